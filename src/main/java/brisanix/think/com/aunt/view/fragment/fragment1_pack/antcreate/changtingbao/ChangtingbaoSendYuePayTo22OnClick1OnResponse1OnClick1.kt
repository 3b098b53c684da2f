/*
 * Handles the reply to the balance payment request queued by
 * ChangtingbaoSendYuePayTo22OnClick1OnResponse1, which it reaches through outer. The body is
 * logged first. A ret of 200 dismisses the dialog held by that listener, shows a success toast and
 * calls sendbor, while any other ret shows the server message.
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
 * Callback for the balance payment; outer.outer.send is the Context that also provides
 * sendbor.
 */
class ChangtingbaoSendYuePayTo22OnClick1OnResponse1OnClick1(val outer: ChangtingbaoSendYuePayTo22OnClick1OnResponse1): Callback<Result<AliInfo>> {

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付成功",response?.body().toString())
        // A null response or body makes ret null, which falls to the else branch.
        when (response?.body()?.ret){
            200 -> {
                outer.dialog.element.dismiss()
                Show_toast.showText(outer.outer.send, "支付成功")
                // sendbor runs only for ret 200, after the success toast.
                outer.outer.send.sendbor()
            }

            else -> {
                Show_toast.showText(outer.outer.send,response?.body()?.msg)
            }
        }

    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        // Only a ResultException reaches totalfunction; other failures show a plain toast.
        try {
            val tt = t as ResultException
            functionClass.totalfunction(outer.outer.send, tt.ret, tt.msg)
        }catch (e:Exception){
            Show_toast.showText(outer.outer.send, "支付失败")
        }

        // This line runs after either failure branch, so every failure is printed.
        functionClass.MyPrintln("支付失败","$call,$t")
    }
}
