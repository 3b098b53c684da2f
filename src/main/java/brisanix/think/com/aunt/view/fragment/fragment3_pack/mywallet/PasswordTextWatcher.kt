/*
 * Hides the pay-password dialog's id_pay_password view whenever the watched text changes, so the
 * view shown after a ret 451 reply disappears as soon as the user edits again.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import brisanix.think.com.aunt.customview.Mypaypassword_dialog

internal class PasswordTextWatcher(private val dialog: Mypaypassword_dialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.id_pay_password?.visibility = View.INVISIBLE
    }

}
