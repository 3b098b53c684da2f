/*
 * Confirm handler of the payment-password dialog. It rejects an empty password with a toast.
 * Otherwise it sends CoinPaySpecialColumn with the first two stored user fields, the password,
 * adpid and jpk_pay_id, and hands the reply to GoodpayBottomYuePayToCallback.
 */
package brisanix.think.com.aunt.customview

import android.view.View
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

//点击支付的那个按钮会弹出dialog，现在在该dialog中点击确定的监听器
class GoodpayBottomYuePayToClickListener(val owner: goodpay_bottom, val dialog: Mypaypassword_dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Disabled to block repeat submissions; the empty-input branch below or the callback turns
        // it back on.
        dialog.id_modify_ok?.isEnabled = false
        val modify_pwd = dialog.id_edittext?.text.toString()
        if (modify_pwd == "") {
            Show_toast.showText((owner.activity ), "请填写支付密码")
            dialog.id_modify_ok?.isEnabled = true
            return
        }
        var call = owner.goodbook_introduceModel?.CoinPaySpecialColumn(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                modify_pwd,
                owner.adpid,
                owner.jpk_pay_id
        )
        call!!.enqueue(GoodpayBottomYuePayToCallback(this))
    }
}
