/*
 * Processes a WeChat prepay reply for the purchase sheet behind clickBuy.bottomPush. A ret of 200
 * sends the WeixinInfo to WeiXin.createWXAPI and sets Sp.boolen_weix_payorchongzhi. Any other ret
 * toasts the message. Success, rejection and request failure all end with okTo_Pay enabled again.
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

class WeixinPayCallback2(private val clickBuy: BookBuyClickBuy) : Callback<Result<WeixinInfo>> {


    override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
        // The reset comes first, so the button recovers no matter which throwable arrives. The
        // cast below lets only a ResultException reach totalfunction.
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
        try {
            functionClass.totalfunction(clickBuy.bottomPush.activity!!, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {

        }
        functionClass.MyPrintln("生成微信预支付错误", "$call,$t")
    }

    override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
        val ret = response?.body()?.ret
        if (ret != null && ret == 200) {

            val body = response?.body()
            val weixinInfo = body?.data as WeixinInfo
            WeiXin.createWXAPI(weixinInfo, clickBuy.bottomPush.activity!!)
            // Set after the WeChat call is made. A reply with a ret other than 200 does not touch
            // it.
            Sp.boolen_weix_payorchongzhi = true
        } else {
            Show_toast.showText(clickBuy.bottomPush.activity!!, response?.body()?.msg)
        }
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
    }
}
