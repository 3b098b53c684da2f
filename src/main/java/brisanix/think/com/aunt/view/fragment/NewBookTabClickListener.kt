/*
 * Opens Bookcase_type with "code" set to "new", the typecode TabGroupCallback gives its fixed "新书"
 * tab entry.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type

/**
 * 点击新书tab
 */
class NewBookTabClickListener(private val callback: TabGroupCallback) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(callback.shop.activity, Bookcase_type::class.java)
        intent.putExtra("code", "new")
        callback.shop.startActivity(intent)
    }
}
