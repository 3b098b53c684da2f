/*
 * Starts the All_book screen from Book_dakazhuanlan with the fixed extras code "-1" and index
 * "ranking", plus a title and the activity's id as teacher_id.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.recommentlistBean
import kotlin.jvm.internal.Ref

internal class AllBookClickListener(private val activity: Book_dakazhuanlan, private val typesInfo: Ref.ObjectRef<Any>) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, All_book::class.java)
        intent.putExtra("code", "-1")
        // The shared reference is read at click time, so a TypesInfo stored after setup is used; a
        // null element gives a null title.
        intent.putExtra("title", (typesInfo.element as recommentlistBean.TypesInfo?)?.showtitle)
        intent.putExtra("index", "ranking")
        intent.putExtra("teacher_id", activity.id)
        activity.startActivity(intent)
    }
}
