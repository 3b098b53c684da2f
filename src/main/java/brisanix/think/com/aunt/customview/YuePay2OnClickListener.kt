/*
 * On a tap of the dialog's confirm button, sends the typed password, owner.column_id and the first
 * two values from loginUpdata.getUser to CoinPayCelebrity, and hands the reply to YuePay2Callback.
 */
package brisanix.think.com.aunt.customview

import android.view.View

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

class YuePay2OnClickListener(val owner:BookBuy_Bottom_push_new,val dialog: Mypaypassword_dialog):View.OnClickListener {
    override fun onClick(v: View?) {
        // Disabled first to block repeated taps; the empty-input branch and YuePay2Callback each
        // enable it again.
        dialog.id_modify_ok?.isEnabled=false
        val tex=dialog.id_edittext?.text.toString()
        if (tex==""){
            Show_toast.showText(owner.activity,"请填写支付密码")
            dialog.id_modify_ok?.isEnabled=true
            return
        }
        owner.paymentModel.CoinPayCelebrity(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],tex,owner.column_id).enqueue(YuePay2Callback(this))
    }

}
