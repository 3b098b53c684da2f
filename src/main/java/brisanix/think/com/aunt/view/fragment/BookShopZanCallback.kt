/*
 * Handles the server's answer to a like or unlike on a bookshelf comment, sent by
 * BookShopBroadcastReceiver. It updates the row at the captured position in the shop's
 * list_bookping and redraws it through adapter_bookping.
 */
package brisanix.think.com.aunt.view.fragment

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.bean_bookping_item.bean_bookping_item_item
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookShopZanCallback(private val receiver:BookShopBroadcastReceiver,private val position:Int) : Callback<Result<AliInfo_zan_news>> {

    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
        try {
            // The cast throws for any throwable other than ResultException, as does a null
            // activity; both are caught and printed, so only ResultException errors reach
            // totalfunction.
            functionClass.totalfunction(receiver.shop.activity!!,(t as ResultException).ret,t.msg)
        }
        catch (e:Exception){
            e.printStackTrace()
        }
        functionClass.MyPrintln("点赞或取消失败","$call,$t")
    }

    override fun onResponse(

            call: Call<Result<AliInfo_zan_news>>?,

            response: Response<Result<AliInfo_zan_news>>?
    ) {
        functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())

        if (response?.body()?.ret==200) {
            val status = response?.body()?.data?.status
            // Kotlin's toString on a null gives the text "null", so a missing zan_num is stored as
            // that text.
            val zan_num = response?.body()?.data?.zan_num
            // A status of "1" marks the row as not liked; any other value, null included, marks it
            // liked.
            if (status == "1") {
                (receiver.shop.list_bookping[position] as bean_bookping_item_item).setIszan(false)
            } else {
                (receiver.shop.list_bookping[position] as bean_bookping_item_item).setIszan(true)
            }
            (receiver.shop.list_bookping[position] as bean_bookping_item_item).setZan_num(zan_num.toString())
            receiver.shop.adapter_bookping.notifyItemChanged(position)
        } else {
            // On a non-200 result the row stays as it was and the server's msg is shown as a
            // toast.
            Show_toast.showText(receiver.shop.activity,response?.body()?.msg)
            }


    }

}
