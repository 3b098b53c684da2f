/*
 * Opens goodbook_introduce with the id given at construction when the view is clicked, after
 * setting flag_tiaozhuan on the callback's activity.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View

internal class RecommendCourseClickListener(private val callback: RecommendBookCallback, private val id: String?) : View.OnClickListener {


    override fun onClick(v: View) {
        callback.activity.flag_tiaozhuan = true
        val intent = Intent(callback.activity, goodbook_introduce::class.java)
        // A null id is still put as the "id" extra.
        intent.putExtra("id", id)
        callback.activity.startActivity(intent)
    }
}
