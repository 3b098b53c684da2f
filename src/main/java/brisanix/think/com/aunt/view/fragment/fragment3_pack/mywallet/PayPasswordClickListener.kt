/*
 * Submits the password typed into the pay-password dialog as a balance payment for wallet.now_id
 * through paymentModel.BalancePayCoin. An empty entry is rejected locally with a toast and never
 * reaches the server. On ret 200 with a status other than "0", both dialogs close and the wallet
 * reloads. Ret 451 reveals id_pay_password, which PasswordTextWatcher hides on the next edit.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Mypaypassword_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PayPasswordClickListener(private val wallet: My_wallet, private val dialog: Mypaypassword_dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Disabling first keeps a double tap from sending the payment twice; the empty check,
        // onFailure and onResponse each turn it back on.
        dialog.id_modify_ok?.isEnabled = false
        val pwd = dialog.id_edittext?.text.toString()
        if (pwd == "") {
            Show_toast.showText(wallet, "请填写支付密码")
            dialog.id_modify_ok?.isEnabled = true
        } else {
            // The first two stored user entries are sent as in PayClickListener, followed by the
            // wallet's now_id and the typed password.
            wallet.paymentModel.BalancePayCoin(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], wallet.now_id, pwd)
                    .enqueue(object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            try {
                                // Only a ResultException reaches totalfunction; other failures are
                                // swallowed here, then logged, and the button is re-enabled.
                                functionClass.totalfunction(wallet.application, (t as ResultException).ret, t.msg)
                            } catch (e: Exception) {

                            }
                            functionClass.MyPrintln("余额支付信息失败", call.toString() + "," + t)
                            dialog.id_modify_ok?.isEnabled = true

                        }

                        override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("余额支付信息成功", response?.body().toString())
                            // A null body gives a null ret and lands in else, which shows the
                            // body's msg as a toast.
                            when (response?.body()?.ret) {
                                200 -> {
                                    // Any status other than "0", including null, takes the success
                                    // branch.
                                    when (response.body()?.data?.status) {
                                        "0" -> {

                                        }
                                        else -> {
                                            Show_toast.showText(wallet, "充值成功")
                                            if (dialog.isShowing) dialog.dismiss()
                                            // Each dialog is dismissed only if it is showing; then
                                            // init_data_top runs before init_cleardata.
                                            if (wallet.showdialog?.isShowing == null) throw NullPointerException()
                                            if (wallet.showdialog?.isShowing == true) wallet.showdialog?.dismiss()
                                            wallet.init_data_top()
                                            wallet.init_cleardata()
                                        }
                                    }
                                }
                                // The password dialog stays open on 451 so the user can correct
                                // the entry.
                                451 -> dialog.id_pay_password?.visibility = View.VISIBLE
                                else -> Show_toast.showText(wallet, response?.body()?.msg)
                            }
                            // Runs after every branch of the reply, so the user can retry without
                            // reopening the dialog.
                            dialog.id_modify_ok?.isEnabled = true

                        }

                    })
        }
    }
}
