/*
 * Opens Bookcase_type for the tag at position i of the list held in book_tag, passing it as the
 * code extra with fixed ordertype and category extras.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View

import kotlin.jvm.internal.Ref

class BookTagClickListener(private val callback: InitDetailCallback, private val book_tag: Ref.ObjectRef<*>, private val i: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(callback.bookcaseDetail, Bookcase_type::class.java)
        // The element is read at click time; a null entry is passed on as a null code.
        intent.putExtra("code", (book_tag.element as List<*>)[i] as String?)
        intent.putExtra("ordertype", "1")
        intent.putExtra("category", "like")
        callback.bookcaseDetail.startActivity(intent)
    }


}
