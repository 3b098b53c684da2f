/*
 * Handles a tap on one shop-price row. It opens Mywebview_all with that shop's link and name, then
 * sends an asynchronous request through the screen's bookcaseModel with the user's data and the
 * book id.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookpricelist
import brisanix.think.com.aunt.customview.Mywebview_all
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

class BookPriceClickListener : View.OnClickListener {
    private var index = 0
    private var callback: BookPriceCallback?= null
    private var list:ArrayList<bean_bookpricelist> = ArrayList()
    constructor(_callback:BookPriceCallback, _list:ArrayList<bean_bookpricelist>, _index:Int) : super(){
        callback = _callback
        index = _index
        list = _list
    }
    override fun onClick(v: View?) {
        var intent = Intent(callback!!.bookcaseDetail!!, Mywebview_all::class.java)
        intent.putExtra("param", list!![index].getShop_link())
        intent.putExtra("title", list!![index].getShop_name())
        callback!!.bookcaseDetail!!.startActivity(intent)
        // Passes the first two elements looked up for functionClass.user_id, plus the screen's
        // book_id; the indexing fails if that lookup holds fewer than two elements.
        var call = callback!!.bookcaseDetail!!.bookcaseModel.AppBookShelf_BuyDayAddNum(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                callback!!.bookcaseDetail!!.book_id)
        // Fire-and-forget: BuyDayAddNumCallback ignores both outcomes.
        call.enqueue(BuyDayAddNumCallback())
    }
}
