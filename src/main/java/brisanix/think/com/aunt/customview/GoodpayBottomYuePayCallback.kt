/*
 * Handles the account-security lookup made before a balance payment. A ret 200 reply with paypwd
 * true lets owner continue with yue_pay_to. A paypwd false reply shows a Myzidingyi_dialog_guifan
 * prompt, and its two buttons get the ok and cancel listeners, which share the dialog through one
 * Ref.ObjectRef. Each handled branch, failure included, re-enables owner.okTo_Pay.
 */
package brisanix.think.com.aunt.customview

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*判断是否要
* 要say：yue_pay_to
* 不要 提示dialog（是否前去设置密码）*/
class GoodpayBottomYuePayCallback(val owner: goodpay_bottom) : Callback<Result<mysecuritybean>> {
    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
        functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
        var ret = response?.body()?.ret
        // Only ret 200 counts as success; a null body or any other code just re-enables okTo_Pay.
        if (ret != null && ret == 200) {
            val paypwd = response?.body()?.data?.paypwd ?: throw NullPointerException()
            if (paypwd) {//设置了密码
                owner.okTo_Pay?.isEnabled = true
                owner.yue_pay_to()
            } else {//没有设置
                //说去前去设置
                var gotopaydialog = Ref.ObjectRef<Myzidingyi_dialog_guifan>()
                // The dialog is placed in a Ref.ObjectRef so both listeners act on the same
                // instance, and it is assigned before show and before the listeners are attached.
                gotopaydialog.element = Myzidingyi_dialog_guifan(
                        owner.activity ?: throw NullPointerException(),
                        "提示",
                        "您尚未设置支付密码，是否去设置？",
                        "去设置",
                        "取消")
                gotopaydialog.element!!.show()
                owner.okTo_Pay?.isEnabled = true
                // The ok listener receives this callback so it can reach owner to start the
                // settings screen.
                gotopaydialog.element?.id_modify_ok2?.setOnClickListener(GoodpayBottomYuePayCallbackOkClickListener(this, gotopaydialog)
                )
                gotopaydialog.element?.id_modify_cancal2?.setOnClickListener(GoodpayBottomYuePayCallbackCancelClickListener(gotopaydialog))
            }
        } else {
            owner.okTo_Pay?.isEnabled = true
        }
    }

    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
        // t is treated as a ResultException so its ret and msg can be forwarded; any other
        // throwable, or a null activity, ends in the empty catch, leaving only the log line below.
        try {
            functionClass.totalfunction(
                    owner.activity ?: throw NullPointerException(),
                    (t as ResultException).ret
                    , (t as ResultException).msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("获取账号安全失败", "$call," + t)
        owner.okTo_Pay?.isEnabled = true
    }
}
