/*
 * Decides, from the account-security response, whether a balance payment on
 * BookBuy_Bottom_push_new can go ahead. A missing body, a null ret or any ret other than 200 only
 * re-enables okTo_Pay. On 200 the paypwd flag picks the path: true calls yue_pay_to(), false shows
 * a Myzidingyi_dialog_guifan prompt whose confirm button opens my_accountbing. Each outcome
 * handled by onResponse and onFailure turns okTo_Pay back on, so the user can press pay again.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountSecurityCallback(private val bottomPush: BookBuy_Bottom_push_new) :
    Callback<Result<mysecuritybean>> {

    override fun onResponse(
        call: Call<Result<mysecuritybean>>?,
        response: Response<Result<mysecuritybean>>?
    ) {
        functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
        val code = response?.body()?.ret
        // A null body, a null ret or a value such as 500 all fall into this branch, and nothing is
        // shown to the user.
        if (code == null || code != 200) {
            bottomPush.okTo_Pay?.isEnabled = true

        } else {
            // On a 200 response, data and paypwd must both be present, because the !! throws a
            // NullPointerException if either is null.
            val paypasswordflag = response?.body()?.data?.paypwd!!//获取是否设置了支付密码
            if (paypasswordflag) {
                bottomPush.okTo_Pay?.isEnabled = true
                bottomPush.yue_pay_to()//去余额支付
            } else {//没有设置密码，跳转到设置
                // The ObjectRef holds the dialog so that both click lambdas below can reach and
                // dismiss the same instance.
                val gotopaydialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?> =
                    Ref.ObjectRef()
                gotopaydialog.element =
                    Myzidingyi_dialog_guifan(
                        bottomPush.activity!!,
                        "提示",
                        "您尚未设置支付密码，是否去设置？",
                        "去设置",
                        "取消"
                    )
                gotopaydialog.element!!.show()
                // The button is re-enabled as soon as the dialog is shown, not after the user
                // chooses.
                bottomPush.okTo_Pay?.isEnabled = true
                gotopaydialog.element?.id_modify_ok2?.setOnClickListener{
                    val intent=Intent(bottomPush.activity,my_accountbing::class.java)
                    intent.putExtra("flag_finish", true)
                    bottomPush.startActivity(intent)
                    gotopaydialog.element?.dismiss()
                }
                gotopaydialog.element?.id_modify_cancal2?.setOnClickListener{
                    gotopaydialog.element?.dismiss()
                }
            }
        }
    }

    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
        try {
            // The cast succeeds only for a ResultException, which carries ret and msg. Any other
            // Throwable, or a null activity, throws here, and the empty catch swallows it so that
            // logging and re-enabling still run.
            functionClass.totalfunction(bottomPush.activity!!, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("获取账号安全失败", "$call,$t")
        bottomPush.okTo_Pay?.isEnabled = true
    }
}
