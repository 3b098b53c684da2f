/*
 * Completes a WeChat prepay request made through a ClickBuyListener. It passes the returned order
 * and the sheet's activity to WeiXin.createWXAPI.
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

/**
 * WeChat prepay response of the column sheet (book or VIP): ret 200 starts the WeChat request,
 * anything else shows msg. The pay button is re-enabled either way.
 */
internal class BookWxPayCallback(private val clickBuy: ClickBuyListener) : Callback<Result<WeixinInfo>> {
    override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
        if (response?.body()?.ret == 200) {
            // A 200 with null data makes this cast to the non-null WeixinInfo throw inside
            // onResponse, before the flag and the button line run.
            WeiXin.createWXAPI(response.body()?.data as WeixinInfo, clickBuy.bottomPush.activity!!)
            // The Sp flag is set only on ret 200, after the WeChat request is created. The other
            // branches leave it unchanged.
            Sp.boolen_weix_payorchongzhi = true
        } else {
            Show_toast.showText(clickBuy.bottomPush.activity!!, response?.body()?.msg)
        }
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
    }

    override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
        // Unlike BookAliPayCallback, the button is re-enabled before the error is handled. Only a
        // ResultException reaches totalfunction.
        if (t is ResultException) {
            functionClass.totalfunction(clickBuy.bottomPush.activity!!, t.ret, t.msg)
        }
        functionClass.MyPrintln("生成微信预支付错误", "$call,$t")
    }
}
