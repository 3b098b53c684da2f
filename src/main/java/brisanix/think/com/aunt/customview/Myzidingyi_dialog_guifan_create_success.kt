/*
 * Shows a centered, wrap-content success dialog and fills the title, body and button texts from
 * the constructor. Any argument that is an empty string leaves the text set by the layout in
 * place. No click listener or cancel setting is changed here, so the dialog closes only through
 * the default Dialog behaviour.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

import brisanix.think.com.aunt.R

/**
 * 创建成功时提示框
 */

class Myzidingyi_dialog_guifan_create_success(var mycontext: Context, var title: String, var content: String, var butname: String, var but_cancel: String) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_modify_ok2: TextView? = null
    var id_center_2: TextView? = null
    var id_content_text: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_create_view)
        id_modify_ok2 = findViewById<TextView>(R.id.id_modify_ok2)
        id_center_2 = findViewById<TextView>(R.id.id_center_2)
        id_content_text = findViewById<TextView>(R.id.id_content_text)
        // The title goes into id_center_2, not into a view named for titles. Content and butname
        // below follow the same empty-string rule.
        if (title != "") {
            id_center_2?.text = title
        }
        if (content != "") {
            id_content_text?.text = content
        }
        if (butname != "") {
            id_modify_ok2?.text = butname
        }
        init_thing()
    }

    /**
     * Must run after setContentView so that the wrap-content size measures the inflated layout.
     */
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

}
