/*
 * Handles the Alipay order reply for the purchase sheet held by clickBuy.bottomPush. Success,
 * meaning ret 200, goes to Pay_ali with the returned data. A rejected reply or a failed request
 * re-enables okTo_Pay and reports the error.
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

class AliPayCallback2(private val clickBuy: BookBuyClickBuy) : Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

        functionClass.MyPrintln("支付宝支付信息成功", response?.body().toString())
        val pay = response?.body()
        val ret = pay?.ret
        // A body without ret counts as rejected. On this success path okTo_Pay is not re-enabled
        // here.
        if (ret != null && ret == 200) {

            clickBuy.bottomPush.Pay_ali(pay?.data!!)
        } else {
            clickBuy.bottomPush.okTo_Pay?.isEnabled = true
            Show_toast.showText(clickBuy.bottomPush.activity!!, response?.body()?.msg)
        }

    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // The cast limits totalfunction to ResultException. For other throwables the swallowed
            // cast error lets the finally block run.
            functionClass.totalfunction(clickBuy.bottomPush.activity!!, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {

        }finally {

            clickBuy.bottomPush.okTo_Pay?.isEnabled = true
            functionClass.MyPrintln("支付宝支付信息失败", "$call,$t")
        }

    }
}
