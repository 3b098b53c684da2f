/*
 * Handles the reply to a WeChat payment request for changtingbao_send. Ret 200 opens WeChat
 * payment through WeiXin.createWXAPI and sets Sp.boolen_weix_payorchongzhi. Ret 425 shows a
 * confirm dialog with the server message, and its OK button sends PaymentWxPaygiftVip and handles
 * that reply in an inner callback. Any other ret shows the message as a toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.wxapi.WeiXin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 微信支付回调
 */
class ChangtingbaoSendWxPayCallback internal constructor(
    private val send: changtingbao_send
) : Callback<Result<WeixinInfo>> {
    override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
        try {
            // A failure that is not a ResultException fails this cast and its message is shown as a
            // toast by the catch. So only server result errors reach totalfunction, while the log line below
            // always runs.
            functionClass.totalfunction(send, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
            Show_toast.showText(send, t?.message)
        }
        functionClass.MyPrintln("生成微信预支付错误", "$call,$t")
    }

    override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
        when (response?.body()?.ret) {
            200 -> {
                WeiXin.createWXAPI(response?.body()?.data as WeixinInfo, send)
                // This is set only after the WeChat call is started, and nothing here resets it to
                // false.
                Sp.boolen_weix_payorchongzhi = true
            }
            425 -> {
                // The title and button texts are fixed, and only the body comes from the server
                // message.
                val dialog = Myzidingyi_dialog_guifan(send, "提示", "${response?.body()?.msg}", "确定", "取消")
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener {
                    // Sends the user's first two stored values, now_id, quhao, phone1 and "1". The
                    // call is built on click, so it uses the screen's values at that moment.
                    val call2 = send.paymentModel?.PaymentWxPaygiftVip(
                        loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                        send.now_id, send.quhao, send.phone1,
                        "1"
                    )
                    call2!!.enqueue(object : Callback<Result<WeixinInfo>> {
                        // Same split as the outer onFailure: a ResultException goes to
                        // totalfunction, anything else becomes a toast, and a log line follows.
                        override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(send, (t as ResultException).ret, t.msg)
                            } catch (e: Exception) {
                                Show_toast.showText(send, t?.message)
                            }
                            functionClass.MyPrintln("生成微信预支付错误", "$call,$t")
                        }

                        override fun onResponse(
                            call: Call<Result<WeixinInfo>>?,
                            response: Response<Result<WeixinInfo>>?
                        ) {
                            // This has no 425 branch, so a second 425 only shows its message as a
                            // toast rather than another dialog.
                            when (response?.body()?.ret) {
                                200 -> {
                                    WeiXin.createWXAPI(response?.body()?.data as WeixinInfo, send)
                                    Sp.boolen_weix_payorchongzhi = true
                                }
                                else -> Show_toast.showText(send, response?.body()?.msg)
                            }
                        }
                    })
                    // Closes the dialog right after enqueueing, before the reply arrives.
                    dialog.dismiss()
                }
                // Cancel only closes the dialog and sends nothing.
                dialog.id_modify_cancal2?.setOnClickListener { dialog.dismiss() }
            }
            else -> Show_toast.showText(send, response?.body()?.msg)
        }
    }
}
