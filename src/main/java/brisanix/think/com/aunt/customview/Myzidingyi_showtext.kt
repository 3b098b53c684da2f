/*
 * Shows a title and a body text in a dialog that spans the screen width; tapping the body closes
 * it.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import brisanix.think.com.aunt.R

class Myzidingyi_showtext(var mycontext: Context, var title: String, var content: String)
    : Dialog(mycontext, R.style.payDialogStyle){

    var id_title: TextView? = null
    var id_content: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_dialog_text)
        init_view()
        init_thing()

    }
    /**
     * Must run after setContentView, since the view lookups search the inflated layout.
     */
    private fun init_view(){
        id_title = findViewById<TextView>(R.id.id_title)
        id_content = findViewById<TextView>(R.id.id_content)

        id_title?.text = title
        id_content?.text = content
        id_content?.setOnClickListener {
            dismiss()
        }

    }

    private fun init_thing() {
        val dialogWindow = this.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        // MATCH_PARENT width, unlike the renewal dialogs' WRAP_CONTENT, stretches the window
        // across the screen while the height follows the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
    }
}
