/*
 * Starts book_introduce with the "id" extra set to the dyid of entry 0 in the list the shared
 * reference holds.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.recommentlistBean
import kotlin.jvm.internal.Ref

internal class RankFirstOfThreeClickListener(private val activity: Book_dakazhuanlan, private val list: Ref.ObjectRef<Any>) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, book_introduce::class.java)
        // The reference is read at click time, so a list assigned later is used; an empty list
        // throws IndexOutOfBoundsException.
        val dyid = (list.element as ArrayList<recommentlistBean.recomentlist_item>?)?.get(0)?.dyid
        intent.putExtra("id", dyid)
        activity.startActivity(intent)
    }
}
