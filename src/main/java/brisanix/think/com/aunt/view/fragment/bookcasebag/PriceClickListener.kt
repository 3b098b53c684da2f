/*
 * Handles a tap on one price row by opening Mywebview_all with that shop's link as param and its
 * name as title. It then sends AppBookShelf_BuyDayAddNum with the current user's two loginUpdata
 * values and the book id, queued with PriceClickCallback. The index picks the entry from the list
 * captured when the row was built.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.bean_bookpricelist
import brisanix.think.com.aunt.customview.Mywebview_all
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

class PriceClickListener(private val outer: PriceListCallback, private val list: ArrayList<bean_bookpricelist>, private val i: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent= Intent(outer.bookcaseDetail,Mywebview_all::class.java)
        intent.putExtra("param",list!!.get(i)!!.getShop_link())
        intent.putExtra("title",list!!.get(i)!!.getShop_name())
        outer.bookcaseDetail.startActivity(intent)
        outer.bookcaseDetail.bookcaseModel.AppBookShelf_BuyDayAddNum(
            loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1], outer.bookcaseDetail.book_id
        ).enqueue(PriceClickCallback())
    }
}
