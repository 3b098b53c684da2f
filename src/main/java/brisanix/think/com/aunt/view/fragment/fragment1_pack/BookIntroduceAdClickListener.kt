/*
 * Click listener for an ad that opens a screen chosen by its type string. On click it sets
 * flag_tiaozhuan on outer.book and then starts book_introduce for "book", Mywebview_view for
 * "link", or goodbook_introduce for "zl". An empty string or any other type does nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.customview.Mywebview_view

/**
 * The constructor arguments are copied into private fields in init.
 */
class BookIntroduceAdClickListener(outer: BookIntroduceGuanggaoCallback, types: String, param: String, adpId: String, title: String) : View.OnClickListener {
    private var adpId = ""
    private var param = ""
    private var title = ""
    private var types = ""
    var outer = outer

    init {
        this.adpId = adpId
        this.param = param
        this.title = title
        this.types = types
    }

    override fun onClick(v: View?) {
        when (this.types) {
            "" -> {
            }
            "book" -> {
                // The flag is set before startActivity in each branch.
                outer.book!!.flag_tiaozhuan = true
                var intent = Intent(outer.book, book_introduce::class.java)
                intent.putExtra("id", param!!)
                (outer.book).startActivity(intent)
            }
            "link" -> {
                outer.book!!.flag_tiaozhuan = true
                var intent = Intent(outer.book, Mywebview_view::class.java)
                intent.putExtra("param", param)
                intent.putExtra("title", title)
                // The web view also gets the title and a javafun value of 2.
                intent.putExtra("javafun", 2)
                (outer.book).startActivity(intent)
            }
            "zl" -> {
                outer.book!!.flag_tiaozhuan = true
                var intent = Intent(outer.book, goodbook_introduce::class.java)
                intent.putExtra("id", param!!)
                // Only the "zl" branch passes the ad position id.
                intent.putExtra("adp_id", adpId)
                outer.book.startActivity(intent)
            }
        }

    }
}
