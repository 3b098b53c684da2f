/*
 * Handles the reply to a request for AliInfo payment data made for changtingbao_send, which serves
 * as both the Context and the receiver of results. Each response body is logged, and then its ret
 * code picks the path. A 200 passes the data to Pay_ali, a 425 opens a two-button prompt showing
 * the server message, and any other code shows that message as a toast. On failure, only a
 * ResultException is forwarded to totalfunction, and the call is logged either way.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangtingbaoSendOnClick2(val outer: changtingbao_send) : Callback<Result<AliInfo>> {

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付宝支付信息成功",response?.body().toString())
        when (response?.body()?.ret){
            200 -> {
                val body = response?.body()?.data
                // A 200 reply must carry data, because a null value throws at the !! assertion.
                outer.Pay_ali(body!!)
            }
            425 -> {
                // The holder lets both click listeners reach the dialog once it is built.
                val dialog = Ref.ObjectRef<Myzidingyi_dialog_guifan>()
                dialog.element = Myzidingyi_dialog_guifan(outer, "提示", response?.body()?.msg.toString(),
                        "确定", "取消")
                dialog.element.show()
                dialog.element?.id_modify_ok2?.setOnClickListener(ChangtingbaoSendOnClick2OnResponse1(this, dialog))
                dialog.element?.id_modify_cancal2?.setOnClickListener(ChangtingbaoSendOnClick2OnResponse2(dialog))
            }

            else -> {
                Show_toast.showText(outer,response?.body()?.msg)
            }
        }

    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            val tt = t as ResultException
            functionClass.totalfunction(outer, tt.ret, tt.msg)
        }catch (e:Exception){

        }

        functionClass.MyPrintln("支付宝支付信息失败","$call,$t")
    }
}
