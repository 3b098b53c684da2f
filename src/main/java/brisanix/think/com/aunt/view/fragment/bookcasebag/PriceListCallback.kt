/*
 * Builds the detail screen's list of shop prices from a Retrofit response. A failure, a ret other
 * than 200, or null or empty data all hide the price section. Otherwise the section is shown and
 * its row container cleared. One row per entry is then inflated with the shop name, price and
 * logo, each wired to a PriceClickListener that holds this callback, the list and the row index.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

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

class PriceListCallback(val bookcaseDetail: Bookcase_detail) : Callback<Result<ArrayList<bean_bookpricelist>>> {
    override fun onFailure(call: Call<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookpricelist>>>, t: Throwable) {
        functionClass.MyPrintln("获取书籍价格失败",call.toString()+","+t.toString())
        bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookprice_view).visibility=View.GONE
    }

    override fun onResponse(call: Call<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookpricelist>>>, response: Response<Result<java.util.ArrayList<brisanix.think.com.aunt.bean.bean_bookpricelist>>>) {
        functionClass.MyPrintln("获取书籍价格成功",response.body().toString())
        // Unlike the list of other books, a non-200 reply hides the section here; a null body also
        // lands here because the safe call yields null.
        if(response.body()?.ret !=200){
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookprice_view).visibility=View.GONE
            return
        }
        val list=response.body()?.data
        if(list==null || list.size==0){
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookprice_view).visibility=View.GONE
            return
        }
        bookcaseDetail.findViewById<LinearLayout>(R.id.id_bookprice_view).visibility=View.VISIBLE
        bookcaseDetail.findViewById<LinearLayout>(R.id.id_book_pricelist_big).removeAllViews()

        for(i in 0 .. list!!.size-1) {
            val view = View.inflate(bookcaseDetail, R.layout.layout_bookpriceitem, null)
            view.findViewById<TextView>(R.id.id_source).text = list!!.get(i)!!.getShop_name()
            // The price follows a yen sign and a space, so a shop_price of 12.5 displays as ¥
            // 12.5; below, a shop type matching none of the three codes keeps the logo the row
            // layout sets.
            view.findViewById<TextView>(R.id.id_price_text).text = "¥ "+list.get(i)!!.getShop_price()
            // shop logo by store type
            when(list.get(i)!!.getShop_type()){
                "dd"->view.findViewById<ImageView>(R.id.id_logo).setImageResource(R.mipmap.icon_dd)
                "ts"->view.findViewById<ImageView>(R.id.id_logo).setImageResource(R.mipmap.icon_ts)
                "jd"->view.findViewById<ImageView>(R.id.id_logo).setImageResource(R.mipmap.icon_jd)
            }
            view.setOnClickListener(PriceClickListener(this,list,i))
            bookcaseDetail.findViewById<LinearLayout>(R.id.id_book_pricelist_big).addView(view)
        }
    }

}
