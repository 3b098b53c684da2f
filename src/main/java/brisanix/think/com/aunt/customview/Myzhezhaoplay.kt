/*
 * Shows a full-screen dialog that the user cannot cancel and that closes itself. onCreate sizes
 * the window and sends the first message, and the handler then counts time_current down once a
 * second until it dismisses the dialog.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.WindowManager

import brisanix.think.com.aunt.R

/**
 * 弹出标识，10秒自动关闭
 */

class Myzhezhaoplay(var mycontext: Context) : Dialog(mycontext, R.style.zhezhaoDialogStyle) {
    var time_current = 10
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Starting at 10, the first message is sent at once and leaves 9. The tenth delayed
            // message then finds 0, so dismissal comes about 10 seconds after onCreate.
            if (time_current == 0) {
                dismiss()
            } else {
                time_current--
                sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_zhezhaoplayview)
        init_thing()
        setCanceledOnTouchOutside(false)
        setCancelable(false)//按键无效
        handler.sendEmptyMessage(0)
    }

    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }

}
