/*
 * Handles the dialog's confirm tap by reading the typed payment password and, when it is not
 * empty, sending a coin payment for the sheet's vip_id whose reply goes to PayResultCallback.
 */
package brisanix.think.com.aunt.customview

import android.view.View

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

class PayClickListener(val bottomPush: BookBuy_Bottom_push, val dialog: Mypaypassword_dialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // The button stays disabled to block repeat submissions; it is enabled again on the
        // empty-password path or by PayResultCallback when the request ends.
        dialog.id_modify_ok?.isEnabled = false;
        var pay_password: String = dialog.id_edittext?.text.toString();
        if (pay_password == "") {
            Show_toast.showText(bottomPush.activity, "请填写支付密码")
            dialog.id_modify_ok?.isEnabled = true
            return

        }
        var model: PaymentModel = bottomPush.paymentModel

        model.PaymentCoinPayVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                pay_password, bottomPush.vip_id)
                .enqueue(PayResultCallback(this))

    }
}
