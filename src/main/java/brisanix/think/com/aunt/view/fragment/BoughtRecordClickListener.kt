/*
 * Opens a detail screen for one tapped bought-record row, chosen by the record's type, and passes
 * the record's dyid as the "id" extra. The record is read from the Ref holder at click time, so
 * the row uses whatever the holder contains when it is tapped.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import kotlin.jvm.internal.Ref

//单个布局的点击事件
class BoughtRecordClickListener(
    private val fragment: frament_newmyself,
    private val bean: Ref.ObjectRef<paymentlist.buyed_record_list?>
) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        // Types "zl" or "zlc" open goodbook_introduce, "book" opens book_introduce, and every
        // other type opens Book_dakazhuanlan. A null record or null types throws
        // NullPointerException at the !!.
        if (bean.element?.types!!.equals("zl") || bean.element?.types!!.equals("zlc")) {
            fragment.startActivity(Intent(fragment.activity, goodbook_introduce::class.java).putExtra("id", bean.element?.dyid))
        } else if (bean.element?.types!!.equals("book")) {
            fragment.startActivity(Intent(fragment.activity, book_introduce::class.java).putExtra("id", bean.element?.dyid))
        } else {
            fragment.startActivity(Intent(fragment.activity, Book_dakazhuanlan::class.java).putExtra("id", bean.element?.dyid))
        }
    }

}
