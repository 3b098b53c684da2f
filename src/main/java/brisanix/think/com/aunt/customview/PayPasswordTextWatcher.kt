/*
 * Watches text edits in the Mypaypassword_dialog password field and hides the dialog's
 * id_pay_password view on every change; the before and after hooks do nothing.
 */
package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/*
* 支付密码输入监听
* */
internal class PayPasswordTextWatcher(private val dialog: Mypaypassword_dialog):TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs for every edit, deletions included; the ?. skips the hide when id_pay_password is
        // null.
        dialog.id_pay_password?.visibility=View.INVISIBLE

    }
}
