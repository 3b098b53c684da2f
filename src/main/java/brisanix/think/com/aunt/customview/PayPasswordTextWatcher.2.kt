package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PayPasswordTextWatcher(private val dlg : Mypaypassword_dialog) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Any edit hides the wrong-password hint that a 451 reply makes visible.
        this.dlg?.id_pay_password?.visibility = View.INVISIBLE
    }

}
