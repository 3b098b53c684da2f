/*
 * Receives the Alipay payment-info response for a BuyClickListener and works through its
 * bottomPush: ret 200 hands the body's data to Pay_ali, while any other ret or a failed call makes
 * okTo_Pay clickable again and tells the user why.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AliPayInfoCallback2(private val buyListener: BuyClickListener) : Callback<Result<AliInfo>> {


    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
        try{
            // The cast fails for any throwable other than ResultException, and the swallowed
            // exception means such failures only re-enable the button and log.
            val needtoast = t as ResultException
            totalfunction(buyListener.bottomPush.activity!!,needtoast.ret,needtoast.msg)
        }catch (e:Exception){}
        buyListener.bottomPush.okTo_Pay?.isEnabled = true
        MyPrintln("支付宝支付信息失败","$call,$t")
    }

    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
        MyPrintln("支付宝支付信息成功",""+response?.body())
        if (response?.body()?.ret == 200) {
            buyListener.bottomPush.Pay_ali(response.body()?.data!!)
        } else {
            buyListener.bottomPush.okTo_Pay?.isEnabled = true
            Show_toast.showText(buyListener.bottomPush.activity!!, response?.body()?.msg)
        }
    }
}
