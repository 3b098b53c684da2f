/*
 * Handles the server reply to an Alipay payment request for changtingbao_send: ret 200 passes the
 * AliInfo data to send.Pay_ali, and any other ret shows the server message as a toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 支付宝支付回调
 */
class ChangtingbaoSendAliPayCallback internal constructor(
    private val send: changtingbao_send
) : Callback<Result<AliInfo>> {
    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // Any other Throwable, or a null one, fails the cast and the empty catch drops it, so
            // only the log line below reports it.
            functionClass.totalfunction(send, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("支付宝支付信息失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付宝支付信息成功", "${response?.body()}")
        when (response?.body()?.ret) {
            200 -> send.Pay_ali(response?.body()?.data!!)
            else -> Show_toast.showText(send, response?.body()?.msg)
        }
    }
}
