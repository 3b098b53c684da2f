/*
 * Handles the reply to an account security query made for changtingbao_send and decides whether
 * balance payment can go on. On ret 200, a true paypwd flag calls yue_pay_to2 directly. A false
 * flag opens a prompt offering to set a payment password, wired to the two listeners through a
 * shared dialog holder. Any other ret code is only logged. On failure, a ResultException goes to
 * totalfunction, any other throwable is dropped, and the call is logged.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangtingbaoSendOnClick4(val outer: changtingbao_send) : Callback<Result<mysecuritybean>> {

    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
        functionClass.MyPrintln("获取账号安全成功",response?.body().toString())
        when(response?.body()?.ret){
            200 ->{
                // A null body, data or paypwd on a 200 reply throws at the !! assertion.
                if (response?.body()?.data?.paypwd!!){
                    outer.yue_pay_to2()
                }else{
                    val dialog = Ref.ObjectRef<Myzidingyi_dialog_guifan>()
                    dialog.element = Myzidingyi_dialog_guifan(outer, "提示", "您尚未设置支付密码，是否去设置？",
                            "去设置", "取消")
                    dialog.element.show()
                    dialog.element?.id_modify_ok2?.setOnClickListener(ChangtingbaoSendOnClick4OnResponse1(this, dialog))
                    dialog.element?.id_modify_cancal2?.setOnClickListener(ChangtingbaoSendOnClick4OnResponse2(dialog))
                }
            }
        }

    }

    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
        try {
            val tt = t as ResultException
            functionClass.totalfunction(outer, tt.ret, tt.msg)
        }catch (e:Exception){

        }

        functionClass.MyPrintln("获取账号安全失败","$call,$t")
    }
}
