/*
 * Shows layout_weibodialog in a payDialogStyle dialog that is centered, sized to its content, and
 * closed by a tap on id_modify_ok2.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import brisanix.think.com.aunt.R

class Myweibo_yichang_dialog constructor(mycontext: Context):Dialog(mycontext, R.style.payDialogStyle) {
    /**
     * Holds the constructor's context and is set in init, so it is ready before onCreate.
     */
    lateinit var mycontext: Context
    var id_modify_ok2: View? =null

    init {
        this.mycontext=mycontext
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_weibodialog)
        id_modify_ok2=findViewById<View>(R.id.id_modify_ok2)
        id_modify_ok2?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        init_thing()
    }

    /**
     * Runs after setContentView in onCreate; it throws NullPointerException when the dialog has no
     * window.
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
