/*
 * Builds a confirmation dialog with a title and up to two buttons, where an empty label hides its
 * button. onCreate inflates the layout and sets the title. It then checks butname and but_cancel
 * separately: an empty confirm label removes the confirm area, and an empty cancel label removes
 * the cancel area and gives the confirm button a different background and text color. Tapping the
 * cancel text dismisses the dialog, and init_thing then centers the window at content size.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import brisanix.think.com.aunt.R

@SuppressLint("ResourceAsColor")
public class Myzidingyi_dialog_guifan_tixianqueren constructor(var mycontext: Context, var title: String, var content: String, var butname: String, var but_cancel: String) : Dialog(mycontext, R.style.payDialogStyle) {

    var id_text: TextView? = null
    var id_but_2: View? = null
    var id_modify_ok2: TextView? = null
    var id_modify_cancal2: TextView? = null

    var id_modify_cancal2_big: View? = null
    var id_modify_ok2_big: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_view_queren)
        id_modify_cancal2 = findViewById(R.id.id_modify_cancal2)
        id_modify_cancal2_big = findViewById(R.id.id_modify_cancal2_big)
        id_modify_ok2_big = findViewById(R.id.id_modify_ok2_big)
        id_text = findViewById(R.id.id_text)
        id_text?.setText(title)
        id_but_2 = findViewById(R.id.id_but_2)
        id_modify_ok2 = findViewById(R.id.id_modify_ok2)
        // equals("") hides the button only for an exactly empty label, so a label of spaces still
        // shows a blank button.
        if (butname.equals("")) {
            id_modify_ok2_big?.visibility = View.GONE
        } else {
            id_modify_ok2?.setText(butname)
        }
        // With no cancel label the confirm button stands alone, so it takes the back_90cir_add
        // background and the default_textColor2 color, both read from the resources of the
        // passed-in context.
        if (but_cancel.equals("")) {
            id_modify_ok2?.background = mycontext.resources.getDrawable(R.drawable.back_90cir_add)
            id_modify_ok2?.setTextColor(mycontext.resources.getColor(R.color.default_textColor2))
            id_modify_cancal2_big?.visibility = View.GONE
        } else {
            id_modify_cancal2?.setText(but_cancel)
        }

        id_modify_cancal2?.setText(but_cancel)
        // The listener is attached to the text view id_modify_cancal2 rather than to its container
        // id_modify_cancal2_big.
        id_modify_cancal2?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        init_thing()
    }

    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


}
