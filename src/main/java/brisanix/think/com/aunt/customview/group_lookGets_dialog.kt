/*
 * Shows a centered dialog that puts three caller-supplied strings (price, sales and revenue) into
 * three text views, once in onCreate. Its only click handler, on id_modify_ok2, dismisses the
 * dialog.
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

class group_lookGets_dialog(var mycontext: Context, var price: String, var sales: String, var revenue: String) : Dialog(mycontext, R.style.payDialogStyle) {

    var id_now_price: TextView? = null
    var id_click_editprice: View? = null
    var id_modify_ok2: TextView? = null
    var id_totel_price: TextView? = null
    var id_yuji_price: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_lookgets_dialog)
        id_now_price = findViewById(R.id.id_now_price)
        id_click_editprice = findViewById(R.id.id_click_editprice)
        id_modify_ok2 = findViewById(R.id.id_modify_ok2)
        id_totel_price = findViewById(R.id.id_totel_price)
        id_yuji_price = findViewById(R.id.id_yuji_price)
        // Views are looked up only after setContentView. If the layout lacks one of these ids, the
        // safe call leaves that text unset instead of throwing.
        id_now_price?.text = price
        id_totel_price?.text = sales
        id_yuji_price?.text = revenue
        id_modify_ok2?.setOnClickListener {
            dismiss()
        }
        init_thing()
    }

    private fun init_thing() {
        val dialogWindow = this.window
        // Edits to the window layout only take effect when the attributes are assigned back, as
        // the last line of this method does.
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
    }
}
