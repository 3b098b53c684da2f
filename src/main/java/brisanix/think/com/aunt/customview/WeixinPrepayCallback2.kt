/*
 * Handles the Retrofit reply to a WeChat prepay request for a BuyClickListener via its bottomPush.
 * A 200 body's WeixinInfo is handed to WeiXin.createWXAPI and Sp.boolen_weix_payorchongzhi is set
 * true; any other body or a failed call is shown to the user. okTo_Pay is re-enabled first thing
 * in onFailure and after the branch in onResponse.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.wxapi.WeiXin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeixinPrepayCallback2(private val buyListener: BuyClickListener) : Callback<Result<WeixinInfo>> {


    override fun onFailure(call: Call<Result<WeixinInfo>>, t: Throwable?) {
        // The button is re-enabled before the cast, so it returns whichever throwable arrives;
        // other throwables show their message.
        buyListener.bottomPush.okTo_Pay?.isEnabled = true
        try{
            val needtoast = t as ResultException
            totalfunction(buyListener.bottomPush.activity!!,needtoast.ret,needtoast.msg)
        }catch (e:Exception){
            buyListener.bottomPush.activity?.let { Show_toast.showText(it, t?.message) }
        }
        MyPrintln("生成微信预支付错误","$call,$t")
    }

    override fun onResponse(call: Call<Result<WeixinInfo>>, response: Response<Result<WeixinInfo>>?) {
        if (response?.body()?.ret == 200) {
            // The non-null cast throws if data is null.
            val weixinInfo = response.body()?.data as WeixinInfo
            WeiXin.createWXAPI(weixinInfo, buyListener.bottomPush.activity!!)
            Sp.boolen_weix_payorchongzhi = true
        } else {
            Show_toast.showText(buyListener.bottomPush.activity!!, response?.body()?.msg)
        }
        buyListener.bottomPush.okTo_Pay?.isEnabled = true
    }

}
