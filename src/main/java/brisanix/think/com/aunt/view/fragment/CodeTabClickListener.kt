/*
 * Opens Bookcase_type with the tab's own typecode as the "code" extra; TabGroupCallback creates
 * one per server-sent tab, and a null code is passed on as is.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type

/**
 * 点击其他tab
 */
class CodeTabClickListener(private val callback: TabGroupCallback, private val code: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(callback.shop.activity, Bookcase_type::class.java)
        intent.putExtra("code", code)
        callback.shop.startActivity(intent)
    }
}
