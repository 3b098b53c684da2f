/*
 * Handles a click on the purchase control by asking the server for the current user's coin
 * balance, then opening a bottom purchase sheet that carries the book's price, VIP and column
 * details along with that balance. The request runs asynchronously through Retrofit's enqueue.
 * Both the failure and response callbacks end by setting the overlay and the pay icon enabled,
 * whatever the outcome. The sheet is shown only when the response body reports ret 200. Any other
 * code shows the server's message as a toast instead.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.customview.BookBuy_Bottom_push_new
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * owner.outer supplies the model that makes the request, the two views toggled here and every
 * price, id and text field copied into the sheet's bundle.
 */
class BookPayClickListener(private val owner: BookDetailCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The two arguments are elements 0 and 1 of the stored record for functionClass.user_id,
        // and that record is looked up once for each index.
        owner.outer.antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<bean_user_point>> {
                    override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取coins失败", "$call,$t")
                        try {
                            // Only a ResultException carries ret and msg. Any other Throwable
                            // makes the cast throw, and the catch below just prints it, so plain
                            // network errors are logged but never reach totalfunction.
                            functionClass.totalfunction(owner.outer, (t as ResultException).ret, (t as ResultException).msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The same two views are enabled again in onResponse, so the controls end
                        // up enabled whether the request fails or succeeds.
                        owner.outer.findViewById<RelativeLayout>(R.id.id_book_banzhezhao).isEnabled = true
                        owner.outer.findViewById<ImageView>(R.id.id_click_play_pay4).isEnabled = true
                    }

                    override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                        functionClass.MyPrintln("获取coins成功", "${response?.body()?.toString()}")
                        // coins stays null unless ret is 200. For example, ret 401 shows the
                        // body's msg as a toast and also skips the sheet below.
                        val coins = if (response?.body()?.ret == 200) {
                            response?.body()?.data?.coins
                        } else {
                            Show_toast.showText(owner.outer, response?.body()?.msg)
                            null
                        }


                        if (response?.body()?.ret == 200) {
                            val buy_new = BookBuy_Bottom_push_new()
                            // The sheet is handed the overlay and the pay icon as its buttons.
                            buy_new.setbuttom(owner.outer.findViewById<RelativeLayout>(R.id.id_book_banzhezhao), owner.outer.findViewById<ImageView>(R.id.id_click_play_pay4))
                            val bundle = Bundle()
                            bundle.putInt("freetype", owner.outer.freetype)
                            bundle.putString("vip_price_left", owner.outer.vip_price_left)
                            bundle.putString("vip_price_right", owner.outer.vip_price_right)
                            bundle.putString("book_price", owner.outer.book_price)
                            bundle.putString("column_need_price", owner.outer.column_need_price)
                            bundle.putString("column_id", owner.outer.column_id)
                            bundle.putString("bookid", owner.outer.bookid)
                            bundle.putString("vip_id_left", owner.outer.vip_id_left)
                            bundle.putString("vip_id_right", owner.outer.vip_id_right)
                            // This is the balance taken from the same response whose ret was just
                            // checked to be 200, so it is not the null value from the toast
                            // branch.
                            bundle.putString("coins", coins)
                            bundle.putString("vip_text_left", owner.outer.vip_text_left)
                            bundle.putString("vip_text_right", owner.outer.vip_text_right)
                            bundle.putString("title",owner.outer.title_2)
                            buy_new.setdata(bundle)
                            buy_new.show(owner.outer.supportFragmentManager, "")
                        }

                        // Runs after the sheet is shown or skipped, matching the failure path.
                        owner.outer.findViewById<RelativeLayout>(R.id.id_book_banzhezhao).isEnabled = true
                        owner.outer.findViewById<ImageView>(R.id.id_click_play_pay4).isEnabled = true
                    }
                })
    }
}
