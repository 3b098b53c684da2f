/*
 * Shows layout_small_modifyworkmyself in a centered, content-sized payDialogStyle dialog with a
 * text field, a cancel control and an ok control. Cancel closes the dialog; no listener is set on
 * ok here.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText

import brisanix.think.com.aunt.R

class MyworkDialog constructor(mycontext: Context):Dialog(mycontext, R.style.payDialogStyle) {
    lateinit var mycontext: Context
    /**
     * id_modify_cancal, id_modify_ok and id_edittext are public and stay null until onCreate has
     * run.
     */
    var id_modify_cancal: View? =null
    var id_modify_ok: View? =null
    var id_edittext: EditText? =null
    init {
        this.mycontext=mycontext
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_small_modifyworkmyself)
        id_edittext=findViewById<EditText>(R.id.id_edittext)
        id_modify_cancal=findViewById<View>(R.id.id_modify_cancal)
        id_modify_ok=findViewById<View>(R.id.id_modify_ok)
        id_modify_cancal?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // Window sizing happens after the views are bound, once the content is set.
        init_thing()
    }

    /**
     * Centers the window and sets both dimensions to WRAP_CONTENT; it throws NullPointerException
     * when the dialog has no window.
     */
    private fun init_thing() {
        val window = this.getWindow()
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val lp = window.getAttributes()
            lp.width=WindowManager.LayoutParams.WRAP_CONTENT
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
        } else throw NullPointerException()
    }
}
