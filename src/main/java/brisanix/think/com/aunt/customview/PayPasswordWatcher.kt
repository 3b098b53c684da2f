/*
 * Hides the dialog's id_pay_password view on any text change, so the wrong-password notice from
 * code 451 clears as the user edits.
 */
package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

internal class PayPasswordWatcher(private val dialog: Mypaypassword_dialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.id_pay_password?.visibility = View.INVISIBLE
    }
}
