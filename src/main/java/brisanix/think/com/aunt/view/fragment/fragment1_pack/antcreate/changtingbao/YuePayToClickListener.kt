/*
 * A balance-payment click handler reads the password from a payment-password dialog and sends a
 * payment request through the activity's payment model. The request carries the stored user's
 * first two values, the activity's current id, area code and phone. The reply's ret code chooses
 * the next step: 200 closes the dialog and calls back into the activity, 451 reveals a view in the
 * dialog, 425 swaps in a confirm dialog, and any other code toasts the server message. The OK
 * button stays disabled while a request is pending.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Mypaypassword_dialog
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 余额支付
 */
class YuePayToClickListener(val send: changtingbao_send, val dialog: Mypaypassword_dialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Disabling first blocks a second tap from starting a duplicate request; every exit path
        // below turns the button back on.
        dialog.id_modify_ok?.isEnabled=false
        var password = dialog.id_edittext?.getText().toString()
        // An empty password returns before any request, re-enabling the button so the user can
        // retry.
        if ("" == password) {
            Show_toast.showText(send, "请填写支付密码")
            dialog.id_modify_ok?.isEnabled=true
            return
        }
        send.paymentModel.PaymentCoinPaygiftVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], password, send.now_id, send.quhao, send.phone1, "0")
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        try {
                            // The cast throws when t is not a ResultException. The catch shows a
                            // plain toast then, so only server-coded errors reach totalfunction.
                            val exception = t as ResultException
                            functionClass.totalfunction(send, exception.ret, exception.msg)
                        } catch (e: Exception) {
                            Show_toast.showText(send, "支付失败")
                        }
                        functionClass.MyPrintln("支付失败", "${call},${t}")
                        dialog.id_modify_ok?.isEnabled=true
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("支付成功", "${response?.body()}")
                        // A missing body gives a null ret, which falls to the else branch and
                        // toasts a null message.
                        when (response?.body()?.ret) {
                            200 -> {
                                dialog.dismiss()
                                Show_toast.showText(send, "支付成功")
                                send.sendbor()

                            }
                            //密码非法
                            451 -> {
                                // The password dialog stays open, so the user can correct the
                                // entry and tap OK again.
                                dialog.id_pay_password?.visibility = View.VISIBLE
                            }
                            425 -> {
                                dialog.dismiss()
                                var dialog = Myzidingyi_dialog_guifan(send, "提示", "${response?.body()?.msg}", "确定", "取消")
                                dialog.show()
                                // The OK listener gets this handler, the typed password and the
                                // confirm dialog in a Ref.ObjectRef box; the cancel listener gets
                                // only the box.
                                dialog.id_modify_ok2?.setOnClickListener(ChangtingbaoSendYuePayTo22OnClick1OnResponse1(this@YuePayToClickListener, password, Ref.ObjectRef<Myzidingyi_dialog_guifan>().apply { element = dialog }))
                                dialog.id_modify_cancal2?.setOnClickListener(ChangtingbaoSendYuePayTo22OnClick1OnResponse2(Ref.ObjectRef<Myzidingyi_dialog_guifan>().apply { element = dialog }))
                            }

                            else ->
                                Show_toast.showText(send, response?.body()?.msg)

                        }
                        dialog.id_modify_ok?.isEnabled=true
                    }

                })


    }
}
