/*
 * Handles confirmation of a balance payment by submitting PaymentCoinPaygiftVip through the
 * payment model of outer.send. It then dismisses the confirmation dialog without waiting for the
 * reply.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

class ChangtingbaoSendYuePayTo22OnClick1OnResponse1(val outer: YuePayToClickListener, val password: String, val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Entries 0 and 1 of the stored user record for user_id come from two separate getUser
        // calls.
        outer.send.paymentModel.PaymentCoinPaygiftVip(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                password,outer.send.now_id,
                outer.send.quhao,
                outer.send.phone1,
                "1"

        ).enqueue(ChangtingbaoSendYuePayTo22OnClick1OnResponse1OnClick1(this))
        dialog.element?.dismiss()
    }
}
