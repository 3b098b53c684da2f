/*
 * Hides the dialog's id_pay_password view as soon as the password text changes, undoing the reveal
 * made on a ret 451 reply; the other two hooks do nothing.
 */
package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

//为dialog的edittext添加变化监听器
class GoodpayBottomYuePayToWatcher(private val dialog: Mypaypassword_dialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.id_pay_password?.visibility = View.INVISIBLE
    }
}
