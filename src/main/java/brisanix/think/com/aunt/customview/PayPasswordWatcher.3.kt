package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PayPasswordWatcher(private val dialog: Mypaypassword_dialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    /**
     * Any edit, including a deletion, hides id_pay_password again until something shows it.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        dialog.id_pay_password?.setVisibility(View.INVISIBLE)
    }

    override fun afterTextChanged(editable: Editable) {}
}
