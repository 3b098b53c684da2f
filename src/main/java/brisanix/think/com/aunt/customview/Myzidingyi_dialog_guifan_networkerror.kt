/*
 * Shows a fixed network-error dialog from its own layout, centered and sized to its content, with
 * no texts passed in. onCreate keeps only the id_modify_ok2_big view and attaches no listener, so
 * callers wire it after the dialog is created.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import brisanix.think.com.aunt.R

class Myzidingyi_dialog_guifan_networkerror(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle){

    var id_modify_ok2_big:View?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_view_network)
        id_modify_ok2_big=findViewById(R.id.id_modify_ok2_big);
        init_thing()
    }


    private fun init_thing() {
        getWindow()!!.setGravity(Gravity.CENTER)
        // Sets the window type to TYPE_TOAST in place of the default application dialog window
        // type.
        getWindow()!!.setType(WindowManager.LayoutParams.TYPE_TOAST)
        val lp = getWindow()!!.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        getWindow()!!.attributes = lp

    }
}
