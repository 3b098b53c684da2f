/*
 * Opens Bookcase_detail for the clicked item, with no login check, passing the item id unconverted
 * as "id".
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail

class Setbooktypelist2DetailListener(private val context: Context?, private val bean: bean_bookcase_type_item.bean_bookcase_type_item_item?) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(context, Bookcase_detail::class.java)
        // A null bean or id throws here, while a null context only skips the start.
        intent.putExtra("id",bean?.id!!)
        context?.startActivity(intent)
    }
}
