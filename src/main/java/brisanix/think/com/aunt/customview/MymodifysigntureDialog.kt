/*
 * A centred dialog for editing a signature, with a live character counter. Each text change writes
 * the current length into id_text_length. Above 100 characters, the counter turns red and the OK
 * button gets the cancel-style background and is disabled. At 100 or fewer, it switches back to
 * the normal colour and background and is enabled. The cancel button closes the dialog. The OK
 * button gets no click listener here and is exposed, with the other views, as a public field.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import brisanix.think.com.aunt.R

class MymodifysigntureDialog(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_modify_cancal: View? = null
    var id_modify_ok: View? = null
    var id_edittext: EditText? = null
    var id_text_length: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_small_modifysignture)


        id_modify_cancal = findViewById<View>(R.id.id_modify_cancal)
        id_modify_ok = findViewById<View>(R.id.id_modify_ok)
        id_text_length = findViewById<TextView>(R.id.id_text_length)
        id_edittext = findViewById<EditText>(R.id.id_edittext)


        id_modify_cancal?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
        // The counter and button state change only on edits, so until the first change they show
        // whatever the layout defines.
        id_edittext?.addTextChangedListener(object : TextWatcher {
            // This is empty, but TextWatcher requires it to be implemented.
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            @SuppressLint("ResourceAsColor")
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // The count is the length in UTF-16 characters. For example, 100 characters keeps
                // OK enabled, while 101 turns the counter red and disables it.
                var count = charSequence.toString().length
                id_text_length?.text = count.toString()
                if (count > 100) {
                    id_text_length?.setTextColor(mycontext.resources.getColor(R.color.red))
                    id_modify_ok?.background = mycontext.resources.getDrawable(R.drawable.back_90cir_gerenziliao_cancel)
                    id_modify_ok?.isEnabled = false
                } else {
                    id_text_length?.setTextColor(mycontext.resources.getColor(R.color.color_select_uint))
                    id_modify_ok?.background = mycontext.resources.getDrawable(R.drawable.back_90cir_gerenziliao_ok)
                    id_modify_ok?.isEnabled = true

                }
            }

            // This is empty too, because all the work happens in onTextChanged.
            override fun afterTextChanged(editable: Editable?) {

            }
        })


        init_thing()
    }


    private fun init_thing() {
        // getWindow() is force-unwrapped, so it throws if the dialog has no window. The attributes
        // then centre the dialog and size it to its content.
        val window = getWindow()!!
        window.setGravity(Gravity.CENTER)
        val lp = window.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)
    }


}
