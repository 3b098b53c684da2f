/*
 * Opens another Bookcase_detail screen for the author's book at position i of the list held in
 * authorBook, starting it from callback.bookcaseDetail.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookinfogetbyid

import kotlin.jvm.internal.Ref

class AuthorBookClickListener(private val callback: InitDetailCallback, private val authorBook: Ref.ObjectRef<*>, private val i: Int) :View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(callback.bookcaseDetail, Bookcase_detail::class.java)
        // The list is read from the ref at click time, so it sees the ref's current contents; a
        // null entry or null id throws at the !! before any activity starts.
        intent.putExtra("id", ((authorBook.element as ArrayList<*>)[i] as bean_bookinfogetbyid.bean_bookinfogetbyid_authorBook?)?.id!!)
        callback .bookcaseDetail. startActivity( intent)
    }

}
