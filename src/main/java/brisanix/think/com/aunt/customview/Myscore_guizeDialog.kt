/*
 * Shows a centered, content-sized dialog with the layout_score_guize layout, whose only behavior
 * is closing when ic_close is tapped.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import brisanix.think.com.aunt.R

class Myscore_guizeDialog(var mycontext: Context) : Dialog(mycontext,R.style.payDialogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_score_guize)
        // The typed findViewById call is treated as returning a non-null View, so the layout must
        // contain ic_close or onCreate fails when the listener is attached.
        findViewById<View>(R.id.ic_close).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        init_thing()
    }
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        //获取窗口参数
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

}
