/*
 * Opens book_introduce for the read book at position i of the list held in readBook, starting it
 * from callback.bookcaseDetail with the book_id as the id extra.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookinfogetbyid
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

import kotlin.jvm.internal.Ref

class ReadBookClickListener(private val callback: InitDetailCallback, private val readBook: Ref.ObjectRef<*>, private val i: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(callback.bookcaseDetail, book_introduce::class.java)
        // The cast is to a non-null type, so a null entry throws here; book_id is converted with
        // toString, so the extra is sent as a String.
        intent.putExtra("id", ((readBook.element as ArrayList<*>)[i] as bean_bookinfogetbyid.bean_bookinfogetbyid_readBook).book_id.toString())
        callback.bookcaseDetail.startActivity(intent)
    }
}
