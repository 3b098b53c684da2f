/*
 * Handles the WeChat prepay response. A 200 ret hands WeixinInfo to WeiXin.createWXAPI and sets
 * Sp.boolen_weix_payorchongzhi. Any other ret toasts the server msg. On failure, a
 * non-ResultException shows a constant message rather than the Throwable's own text.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.wxapi.WeiXin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeixinPrepayCallbackAlt(private val bottomPush: BookBuy_Bottom_push_new) :
    Callback<Result<WeixinInfo>> {
    override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
        // The button is re-enabled first, so it comes back even if the activity is null and the
        // calls below throw.
        bottomPush.okTo_Pay?.isEnabled = true
        try {
            // A ResultException goes to the shared handler; any other Throwable shows a toast.
            if (t is ResultException) {
                functionClass.totalfunction(bottomPush.activity!!, t.ret, t.msg)
            } else {
                // The toast text is the same string used as the log tag below.
                Show_toast.showText(bottomPush.activity!!, "生成微信预支付错误")
            }
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("生成微信预支付错误", "$call,$t")
    }

    override fun onResponse(
        call: Call<Result<WeixinInfo>>?,
        response: Response<Result<WeixinInfo>>?
    ) {
        val code = response?.body()?.ret
        if (code == null || code != 200) {
            // When the body is null, msg is null too.
            Show_toast.showText(bottomPush.activity!!, response?.body()?.msg)
        } else {
            // The cast throws if data is null, which skips the flag and the final re-enable.
            WeiXin.createWXAPI(response?.body()?.data as WeixinInfo, bottomPush.activity!!)
            Sp.boolen_weix_payorchongzhi = true
        }
        // This runs after both branches, and the user can press pay again.
        bottomPush.okTo_Pay?.isEnabled = true
    }
}
