/*
 * Opens another Bookcase_detail screen for the press book at position i of the list held in
 * pressBook, starting it from callback.bookcaseDetail.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookcase_type_item

import kotlin.jvm.internal.Ref

class PressBookClickListener(private val callback: InitDetailCallback, private val pressBook: Ref.ObjectRef<*>, private val i: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(callback.bookcaseDetail,Bookcase_detail::class.java)
        // The ref is read at click time; a null entry or null id throws at the !! before any
        // activity starts.
        intent.putExtra("id", ((pressBook.element as ArrayList<*>)[i] as bean_bookcase_type_item.bean_bookcase_type_item_item?)?.id!!)
        callback.bookcaseDetail.startActivity(intent)
    }
}
