/*
 * Shows the layoutimage_dialogview layout in a dialog styled with payDialogStyle, centered and
 * sized to its content. It binds no views and sets no listeners.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import brisanix.think.com.aunt.R

class Mynouserlogin(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layoutimage_dialogview)
        init_thing()
    }

    private fun init_thing() {
        // The !! throws if the dialog has no window.
        val dialogWindow = this.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT//高度
        dialogWindow.attributes = lp


    }
}
