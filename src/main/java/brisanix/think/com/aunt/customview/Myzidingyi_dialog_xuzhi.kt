/*
 * Centred notice dialog whose three text items are each shown or hidden by the matching
 * constructor flag, with a single button that dismisses it.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import brisanix.think.com.aunt.R

/**
 * Notice shown before a camp is created. Each flag shows one of the three notice items; the
 * button closes it.
 */
class Myzidingyi_dialog_xuzhi(var mycontext: Context, var show1: Boolean, var show2: Boolean, var show3: Boolean) : Dialog(mycontext, R.style.payDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_xuzhi_view)
        // The flags are read only here, and onCreate runs once per dialog instance, so changing
        // show1 to show3 after the first show does not change the items.
        findViewById<TextView>(R.id.id_xuzhi_1).visibility = if (show1) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.id_xuzhi_2).visibility = if (show2) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.id_xuzhi_3).visibility = if (show3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.id_modify_ok2).setOnClickListener { dismiss() }
        // The window is centred and sized to wrap its content; the edited attributes must be
        // assigned back for the size to take effect.
        window!!.setGravity(Gravity.CENTER)
        val lp = window!!.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
    }
}
