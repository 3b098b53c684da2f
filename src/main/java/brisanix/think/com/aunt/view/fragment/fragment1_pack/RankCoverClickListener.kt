/*
 * Opens book_introduce for the first entry of the list held in the shared reference, passing that
 * entry's dyid as the "id" extra.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.recommentlistBean
import kotlin.jvm.internal.Ref

internal class RankCoverClickListener(private val activity: Book_dakazhuanlan, private val list: Ref.ObjectRef<Any>) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(activity, book_introduce::class.java)
        // The list is read when clicked; an empty list throws IndexOutOfBoundsException, and a
        // null list makes dyid null.
        val dyid = (list.element as ArrayList<recommentlistBean.recomentlist_item>?)?.get(0)?.dyid
        intent.putExtra("id", dyid)
        activity.startActivity(intent)
    }
}
