/*
 * Handles the confirm tap of the payment-password dialog for a VIP purchase: it locks the confirm
 * button, rejects an empty password with a toast, and otherwise sends the user's credentials, the
 * password and vip_id to PaymentCoinPayVip, with VipPayCallback re-enabling the button when the
 * reply arrives.
 */
package brisanix.think.com.aunt.customview

import android.view.View
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

class VipYuePayListener(_datas: BookBuy_Bottom_push_zhuanlan, _dia: Mypaypassword_dialog) : View.OnClickListener {
    val dialog = _dia
    val owner = _datas
    override fun onClick(v: View?) {
        this.dialog?.id_modify_ok?.isEnabled = false
        val pwd:String = this.dialog?.id_edittext?.text.toString()
        if(pwd == ""){
            Show_toast.showText(this.owner?.activity, "请填写支付密码")
            this.dialog?.id_modify_ok?.isEnabled = true
            return
        }
        this.owner?.paymentModel?.PaymentCoinPayVip(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],pwd, this.owner?.vip_id!!)?.enqueue(
                    VipPayCallback(this)
            )
    }
}
