/*
 * Opens the Bookcase_type screen from the shop fragment with an empty "code" extra when the "全部"
 * tab built by TabGroupCallback is tapped.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type

/**
 * 点击全部tab
 */
class AllTabClickListener(private val callback: TabGroupCallback) : View.OnClickListener {
    override fun onClick(view: View?) {
        val intent = Intent(callback.shop.activity, Bookcase_type::class.java)
        intent.putExtra("code", "")
        callback.shop.startActivity(intent)
    }
}
