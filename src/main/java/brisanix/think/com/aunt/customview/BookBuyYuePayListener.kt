/*
 * Handles the confirm tap of the payment-password dialog for a book purchase: it locks the confirm
 * button, rejects an empty password with a toast, and otherwise calls PaymentCoinPayBook with the
 * user's stored credentials, the password and bookid, passing the reply to BookBuyYuePayCallback.
 */
package brisanix.think.com.aunt.customview

import android.view.View
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

class BookBuyYuePayListener(_con : BookBuy_Bottom_push_zhuanlan, _dlg : Mypaypassword_dialog) : View.OnClickListener{
    val dialog = _dlg
    val owner = _con
    override fun onClick(v: View?) {
        this.dialog?.id_modify_ok?.isEnabled = false
        val pwd:String = this.dialog?.id_edittext?.text.toString()
        if(pwd == ""){
            Show_toast.showText(owner?.activity, "请填写支付密码")
            this.dialog?.id_modify_ok?.isEnabled = true
            return
        }
        this.owner?.paymentModel?.PaymentCoinPayBook(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],pwd, this.owner?.bookid!!)?.enqueue(BookBuyYuePayCallback(owner, dialog))
    }
}
