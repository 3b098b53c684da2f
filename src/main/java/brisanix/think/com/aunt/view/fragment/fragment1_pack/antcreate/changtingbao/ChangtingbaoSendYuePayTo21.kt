/*
 * Watches an input of a Mypaypassword_dialog and, on every text change, hides its id_pay_password
 * view while keeping its layout space. The before and after callbacks do nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import brisanix.think.com.aunt.customview.Mypaypassword_dialog

class ChangtingbaoSendYuePayTo21(val dialog: Mypaypassword_dialog):TextWatcher{
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.id_pay_password?.visibility = View.INVISIBLE
    }
}
