/*
 * Shows a full-screen, centered dialog with its own layout. A tap outside does not close it, but
 * setCancelable is left unchanged, so the back key can still cancel it.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import brisanix.think.com.aunt.R

/**
 * 弹出标识
 */

class Myzhezhaoplay_play(var mycontext: Context ) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_zhezhaoplayview_play)
        init_thing()
        setCanceledOnTouchOutside(false)
    }

    /**
     * Stretches the dialog window to MATCH_PARENT in both directions, with center gravity.
     */
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

}
