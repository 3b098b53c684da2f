/*
 * Fills the book detail screen's price panel from a Retrofit response that lists shop prices for a
 * book. onResponse hides the panel on a non-200 result or an empty list. Otherwise it rebuilds one
 * inflated row per entry, showing the shop name, price and icon, and gives each row a
 * BookPriceClickListener holding this callback, the list and the row index. Both the success and
 * failure paths end by resetting the refresh label, and onFailure also hides the panel.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookpricelist
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookPriceCallback : Callback<Result<ArrayList<bean_bookpricelist>>> {
    /**
     * Screen that owns the views; set only by the constructor and read again by
     * BookPriceClickListener to open pages and send requests.
     */
    var bookcaseDetail: Bookcase_detail ?= null
    constructor(s: Bookcase_detail) : super() {
        bookcaseDetail = s
    }

    override fun onResponse(call: Call<Result<ArrayList<bean_bookpricelist>>>, response: Response<Result<ArrayList<bean_bookpricelist>>>) {
        functionClass.MyPrintln("获取书籍价格成功", response.body().toString())
        var result: Result<ArrayList<bean_bookpricelist>>? = response.body()
        // A null body makes result?.ret null, which is not 200, so a missing body hides the panel
        // the same way an error code does.
        if(result?.ret != 200){
            var pricelayout = bookcaseDetail!!.findViewById<LinearLayout>(R.id.id_bookprice_view)
            pricelayout.visibility = View.GONE
        }else{
            var listbookprice: ArrayList<bean_bookpricelist>? = result?.data
            // A null or empty list hides the panel here.
            if(listbookprice == null || listbookprice.size == 0){
                var pricelayout = bookcaseDetail!!.findViewById<LinearLayout>(R.id.id_bookprice_view)
                pricelayout.visibility = View.GONE
            }else{
                var pricelayout = bookcaseDetail!!.findViewById<LinearLayout>(R.id.id_bookprice_view)
                pricelayout.visibility = View.VISIBLE
                var pricelist = bookcaseDetail!!.findViewById<LinearLayout>(R.id.id_book_pricelist_big)
                // Clears rows from an earlier load so that a refresh does not append duplicates.
                pricelist.removeAllViews()
                for(i in 0 until listbookprice!!.size){
                    // The cast throws unless Bookcase_detail is a Context at runtime.
                    var item = bookcaseDetail as Context
                    var view = View.inflate(item, R.layout.layout_bookpriceitem, null)
                    var price_text = view.findViewById<TextView>(R.id.id_source)
                    price_text.setText(listbookprice!![i].getShop_name())
                    var name_text = view.findViewById<TextView>(R.id.id_price_text)
                    name_text.setText("¥ " + listbookprice!![i].getShop_price())
                    var source = view.findViewById<ImageView>(R.id.id_price_source)
                    // shop icon by shop type
                    when(listbookprice!![i].getShop_type()){
                        "jd" ->source.setImageResource(R.mipmap.icon_jd)
                        "dd" ->source.setImageResource(R.mipmap.icon_dd)
                        "ts" ->source.setImageResource(R.mipmap.icon_ts)
                    }
                    // Each row gets its own listener holding index i, so a tap opens that row's
                    // shop.
                    view.setOnClickListener(BookPriceClickListener(this, listbookprice!!, i))
                    pricelist.addView(view)
                }
            }
        }
        // Runs after every branch above, restoring the refresh label once the request finishes.
        var refre = bookcaseDetail!!.findViewById<TextView>(R.id.id_refreprice_text)
        refre.setText("获取最新价格")
    }
    override fun onFailure(call: Call<Result<ArrayList<bean_bookpricelist>>>, t: Throwable) {
        functionClass.MyPrintln("获取书籍价格失败", call.toString() + "," + t.toString())
        var pricelayout = bookcaseDetail!!.findViewById<LinearLayout>(R.id.id_bookprice_view)
        pricelayout.visibility = View.GONE
        var refre = bookcaseDetail!!.findViewById<TextView>(R.id.id_refreprice_text)
        refre.setText("获取最新价格")
    }

}
