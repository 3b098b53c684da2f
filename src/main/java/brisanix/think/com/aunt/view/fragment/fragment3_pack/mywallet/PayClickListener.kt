/*
 * Handles a tap on the wallet's pay button by branching on the pay dialog's pay_type. Values 1 and
 * 2 hand off to the wallet's ali_pay and weix_pay. Value 3 first fetches the user's security
 * settings through fragment3Model. It then pays from the balance with yue_pay only when the reply
 * reports paypwd as true. When paypwd is false, it offers a dialog that leads to my_accountbing so
 * a password can be set. The listener works only through My_wallet's fields and its showdialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PayClickListener(private val wallet: My_wallet) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The button is disabled first so repeated taps cannot start overlapping requests; on the
        // balance path, every callback outcome re-enables showdialog's okTo_Pay.
        wallet.okTo_Pay?.isEnabled = false
        when (wallet.showdialog?.pay_type) {
            1 -> wallet.ali_pay()
            2 -> wallet.weix_pay()
            3 -> {
                // The first two entries of the stored user record for functionClass.user_id are
                // the request's first two arguments; the call is asynchronous, so the result
                // arrives in onFailure or onResponse below.
                wallet.fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<mysecuritybean>> {
                    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                        try {
                            // Only a ResultException reaches totalfunction with its ret and msg;
                            // any other Throwable, or null, fails the cast and is swallowed,
                            // leaving just the log line and the re-enable.
                            functionClass.totalfunction(wallet.application, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("获取账号安全失败", call.toString() + "," + t)
                        wallet.showdialog?.okTo_Pay?.isEnabled = true

                    }

                    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                        functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
                        // A missing body gives a null ret, which falls to else along with every
                        // non-200 code and only re-enables the button.
                        when (response?.body()?.ret) {
                            200 -> {
                                // A 200 reply without a paypwd flag re-enables the button and
                                // stops here instead of reaching either branch.
                                if (response.body()?.data?.paypwd == null) {
                                    wallet.showdialog?.okTo_Pay?.isEnabled = true
                                    return
                                }
                                // Comparing with true turns the nullable flag into a plain
                                // Boolean; null was handled above, so else here means paypwd is
                                // false.
                                when (response.body()?.data?.paypwd == true) {

                                    true -> {
                                        wallet.showdialog?.okTo_Pay?.isEnabled = true
                                        wallet.yue_pay()
                                    }
                                    else -> {

                                        // The button is re-enabled right after this prompt
                                        // appears, before the user answers it.
                                        var gotopaydialog = Myzidingyi_dialog_guifan(wallet, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                                        gotopaydialog.show()
                                        wallet.showdialog?.okTo_Pay?.isEnabled = true
                                        // Confirm opens my_accountbing with flag_finish set to
                                        // true and then dismisses the prompt; cancel only
                                        // dismisses it.
                                        gotopaydialog?.id_modify_ok2?.setOnClickListener({
                                            val intent = Intent(wallet, my_accountbing::class.java)
                                            intent.putExtra("flag_finish", true)
                                            wallet.startActivity(intent)
                                            if (gotopaydialog != null) gotopaydialog.dismiss()
                                        })
                                        gotopaydialog?.id_modify_cancal2?.setOnClickListener({
                                            gotopaydialog?.dismiss()
                                        })


                                    }
                                }
                            }
                            else -> wallet.showdialog?.okTo_Pay?.isEnabled = true
                        }
                    }
                })
            }
        }
    }
}
