/*
 * Opens book_introduce for the first of the shared list's items, putting that item's dyid into the
 * "id" extra.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.recommentlistBean
import kotlin.jvm.internal.Ref

internal class RankFirstOfTwoClickListener(private val activity: Book_dakazhuanlan, private val list: Ref.ObjectRef<Any>) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, book_introduce::class.java)
        // A null list or null item gives a null dyid, but an empty list throws
        // IndexOutOfBoundsException at get(0).
        val dyid = (list.element as ArrayList<recommentlistBean.recomentlist_item>?)?.get(0)?.dyid
        intent.putExtra("id", dyid)
        activity.startActivity(intent)
    }
}
