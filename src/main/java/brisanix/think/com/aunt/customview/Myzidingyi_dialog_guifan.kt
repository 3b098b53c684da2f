/*
 * Shows a centered, wrap-content dialog with a title, a body text and up to two buttons labelled
 * from the constructor. An empty label hides that button's container. Every close, including a
 * back-key cancel, goes through the overridden dismiss, which clears Sp.error_457. Only the cancel
 * text gets a click listener here.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

/**
 * 规范提示框
 */

class Myzidingyi_dialog_guifan(var mycontext: Context, var title: String, var content: String, var butname: String, var but_cancel: String) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_modify_cancal2: TextView? = null
    var  id_modify_cancal2_big: View? = null
    var  id_modify_ok2_big: View? = null
    var id_modify_ok2: TextView? = null
    var id_text: TextView? = null
    var id_but_2: View? = null
    var id_center_2: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_view)
        id_modify_cancal2 = findViewById<TextView>(R.id.id_modify_cancal2)
        id_modify_cancal2_big = findViewById<View>(R.id.id_modify_cancal2_big)
        id_modify_ok2_big = findViewById(R.id.id_modify_ok2_big)
        id_text = findViewById<TextView>(R.id.id_text)
        id_text?.text = title
        id_center_2 = findViewById<TextView>(R.id.id_center_2)
        id_center_2?.text = content
        id_but_2 = findViewById<View>(R.id.id_but_2)
        id_modify_ok2 = findViewById<TextView>(R.id.id_modify_ok2)
        if (butname == "") {//不显示
            id_modify_ok2_big?.visibility = View.GONE
        } else {//显示
            id_modify_ok2?.text = butname
        }
        // With no cancel label, the OK button is restyled with the back_90cir_add drawable and
        // default_textColor2 text, and the cancel container is hidden.
        if (but_cancel == "") {//不显示
            id_modify_ok2?.background =  mycontext.getResources().getDrawable( R.drawable.back_90cir_add);
            id_modify_ok2?.setTextColor(mycontext.getResources().getColor(R.color.default_textColor2));
            id_modify_cancal2_big?.visibility = View.GONE
        } else {//显示
            id_modify_cancal2?.text = but_cancel
        }
        // Runs whatever the branch above chose, so an empty but_cancel just writes "" into the
        // hidden cancel view.
        id_modify_cancal2?.text = but_cancel
        id_modify_cancal2?.setOnClickListener { dismiss() }
        init_thing()
    }

    /**
     * Dialog.cancel also ends here, so Sp.error_457 is false after any way of closing.
     */
    override fun dismiss() {
        super.dismiss()
        Sp.error_457 = false
    }

    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

}
