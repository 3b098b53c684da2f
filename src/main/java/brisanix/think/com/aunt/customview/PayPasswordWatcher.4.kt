package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Clears the 451 hint as soon as the password is edited.
 */
class PayPasswordWatcher(val dialog:Mypaypassword_dialog):TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // INVISIBLE keeps the hint's space, so the dialog layout does not jump.
        dialog.id_pay_password?.visibility= View.INVISIBLE
    }

}
