package brisanix.think.com.aunt.customview

import android.text.Editable
import android.text.TextWatcher
import android.view.View

//输入变化时隐藏支付密码错误提示
class PayPasswordWatcher(val dialog:Mypaypassword_dialog): TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Any edit hides the wrong-password hint, so it shows only until the user retypes.
        dialog.id_pay_password?.visibility= View.INVISIBLE
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
