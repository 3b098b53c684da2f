/*
 * Opens Bookcase_detail for a review item, passing its book id as the "id" extra with no login
 * check.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail

class SetbookpingDetailListener(private val context: Context?, private val bean: bean_bookping_item.bean_bookping_item_item?) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(context, Bookcase_detail::class.java)
        // The book id is passed in its own type, with no String conversion, and a null bean or
        // book id throws.
        intent.putExtra("id",bean?.getBook_id()!!)
        context?.startActivity(intent)
    }
}
