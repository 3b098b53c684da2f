/*
 * Shows a centered dialog that switches between two layout areas and fills one text view. title
 * works as a mode flag: exactly "1" shows id_center_text_big and hides id_center_view, and any
 * other value does the reverse. After onCreate exactly one of the two areas is visible, and
 * content is in id_center_text.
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
public class Myzidingyi_dialog_kongbai constructor(var mycontext: Context, var title: String, var content: String, var butname: String, var but_cancel: String) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_center_text_big: View? = null
    var id_center_view: View? = null

    var id_center_text: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_kongbai)
        id_center_text_big = findViewById(R.id.id_center_text_big)
        id_center_view = findViewById(R.id.id_center_view)
        id_center_text = findViewById(R.id.id_center_text)
        // Example: title "1" shows id_center_text_big, while title "" or "0" shows id_center_view
        // instead. Both branches set both views, so the outcome never depends on the layout's
        // default visibility.
        if (title.equals("1")) {
            id_center_text_big?.visibility = View.VISIBLE
            id_center_view?.visibility = View.GONE
        } else {
            id_center_text_big?.visibility = View.GONE
            id_center_view?.visibility = View.VISIBLE
        }
        // The text is set in both modes, so it is already in place whichever area is showing.
        id_center_text?.setText(content)
        init_thing()
    }

    /**
     * WRAP_CONTENT width and height let the inflated layout decide the dialog's size, and CENTER
     * gravity places it mid-screen.
     */
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


}
