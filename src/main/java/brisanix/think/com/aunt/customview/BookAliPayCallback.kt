/*
 * Completes one Alipay order request made through a ClickBuyListener. It reaches the sheet only
 * via clickBuy.bottomPush, for the activity, the okTo_Pay button and Pay_ali.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Alipay order response of the column sheet (book or VIP): ret 200 hands the order to Pay_ali,
 * anything else re-enables the pay button and shows msg.
 */
internal class BookAliPayCallback(private val clickBuy: ClickBuyListener) : Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付宝支付信息成功", response?.body().toString())
        // A null response or body compares unequal to 200, so it falls to the else branch, which
        // re-enables the button and shows a null msg.
        if (response?.body()?.ret == 200) {
            clickBuy.bottomPush.Pay_ali(response.body()?.data!!)
        } else {
            clickBuy.bottomPush.okTo_Pay?.isEnabled = true
            Show_toast.showText(clickBuy.bottomPush.activity!!, response?.body()?.msg)
        }
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        // Only a ResultException reaches totalfunction. Other throwables skip it, and the button
        // is re-enabled after either case.
        if (t is ResultException) {
            functionClass.totalfunction(clickBuy.bottomPush.activity!!, t.ret, t.msg)
        }
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
        functionClass.MyPrintln("支付宝支付信息失败", "$call,$t")
    }
}
