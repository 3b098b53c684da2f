/*
 * Checks the account security reply before a balance payment from the purchase sheet. If
 * data.paypwd is true, it starts the payment with yue_pay_to. If it is false, it shows a dialog
 * that offers to open my_accountbing with flag_finish set. Every outcome, including a failed call,
 * re-enables okTo_Pay.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecurityCallback(private val clickBuy: BookBuyClickBuy) : Callback<Result<mysecuritybean>> {

    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
        try {
            // A throwable that is not a ResultException fails the cast. The empty catch swallows
            // that, so the logging and the button reset below still run.
            functionClass.totalfunction(clickBuy.bottomPush.activity!!, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
        }

        functionClass.MyPrintln("获取账号安全失败", "$call,$t")
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true

    }

    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
        functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
        val ret = response?.body()?.ret
        // A reply without ret, or with a ret other than 200, only re-enables the button in the
        // else branch.
        if (ret != null && ret == 200) {
            val sec = response?.body()
            if (sec?.data?.paypwd!!) {
                clickBuy.bottomPush.okTo_Pay?.isEnabled = true
                clickBuy.bottomPush.yue_pay_to()
            } else {


                // The dialog is shown and the button is re-enabled at once. The listeners below
                // act only when the user taps one of the two buttons.
                var gotopaydialog: Myzidingyi_dialog_guifan? = Myzidingyi_dialog_guifan(clickBuy.bottomPush.activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")

                gotopaydialog?.show()
                clickBuy.bottomPush.okTo_Pay?.isEnabled = true


                gotopaydialog?.id_modify_ok2?.setOnClickListener {
                    val i2 = Intent(clickBuy.bottomPush.activity, my_accountbing::class.java)
                    i2.putExtra("flag_finish", true)
                    clickBuy.bottomPush.startActivity(i2)
                    gotopaydialog?.dismiss()
                }
                gotopaydialog?.id_modify_cancal2?.setOnClickListener {
                    gotopaydialog?.dismiss()
                }
            }
        } else {
            clickBuy.bottomPush.okTo_Pay?.isEnabled = true
        }
    }
}
