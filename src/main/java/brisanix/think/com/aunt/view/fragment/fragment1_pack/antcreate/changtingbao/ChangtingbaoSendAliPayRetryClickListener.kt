/*
 * Answers the confirm button of the Alipay prompt dialog by sending the payment request again and
 * closing the dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

/**
 * 支付宝支付对话框 - 确定按钮点击事件：重新发起支付并关闭对话框
 */
class ChangtingbaoSendAliPayRetryClickListener internal constructor(
    private val send: changtingbao_send,
    private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Uses the first two values stored for functionClass.user_id plus the screen's now_id,
        // quhao and phone1, and the reply goes to ChangtingbaoSendAliPayCallback.
        send.paymentModel.AppPaymentAliPaygiftVip(
            loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
            send.now_id, send.quhao, send.phone1,
            "1"
        ).enqueue(ChangtingbaoSendAliPayCallback(send))
        // The dialog is dismissed at once, without waiting for the reply.
        dialog.element?.dismiss()
    }
}
