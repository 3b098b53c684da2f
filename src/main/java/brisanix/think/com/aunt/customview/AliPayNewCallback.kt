/*
 * A Retrofit callback for the Alipay order request made by BookBuy_Bottom_push_new. A ret 200
 * answer hands its data to bottomPush.Pay_ali. Any other answer, and any failure, re-enables
 * okTo_Pay. The button stays disabled only on the success path, which passes control to Pay_ali.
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

class AliPayNewCallback(private val bottomPush: BookBuy_Bottom_push_new) : Callback<Result<AliInfo>> {
    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // Both the cast and activity!! sit inside the try, so a failure that is not a
            // ResultException skips totalfunction without a message.
            functionClass.totalfunction(bottomPush.activity!!, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
        }

        bottomPush.okTo_Pay?.isEnabled = true
        functionClass.MyPrintln("支付宝支付信息失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付宝支付信息成功", response?.body().toString())
        val code = response?.body()?.ret
        // A null ret from a missing body counts as a failure here, just like any ret other than
        // 200.
        if (code == null || code != 200) {
            bottomPush.okTo_Pay?.isEnabled = true
            Show_toast.showText(bottomPush.activity!!, response?.body()?.msg)
        } else
            bottomPush.Pay_ali(response?.body()?.data!!)
    }
}
