/*
 * Shows a centered, content-sized dialog for editing a price. The input field gets a
 * CashierInputFilter and the cancel view dismisses the dialog. The OK view, the text-length label
 * and the field stay in public fields for the caller to wire once the dialog is created.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.CashierInputFilter

class MypriceeditDialog(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_modify_cancal: View? = null
    var id_modify_ok: View? = null
    var id_edittext: EditText? = null
    var id_text_length: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_small_modifyprice)
        id_modify_cancal = findViewById(R.id.id_modify_cancal)
        id_modify_ok = findViewById(R.id.id_modify_ok)
        id_text_length = findViewById(R.id.id_text_length)
        id_edittext = findViewById(R.id.id_edittext)
        // Assigning filters replaces the field's whole filter array, so any filters declared on it
        // in the layout are dropped in favor of this one.
        var filters: Array<InputFilter> = arrayOf(CashierInputFilter())
        id_edittext?.filters = filters
        id_modify_cancal?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        init_thing()

    }

    /**
     * Centers the window and sizes it to its content; the edited params take effect only when
     * written back to window.attributes.
     */
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        //获取窗口参数
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }
}
