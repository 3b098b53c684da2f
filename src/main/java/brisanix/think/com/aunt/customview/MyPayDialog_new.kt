/*
 * Shows a payment sheet anchored to the bottom of the screen at full width. Its view fields stay
 * null until onCreate looks them up. The caller's listener obj is attached only to
 * id_goto_chongzhi. The amount texts, id_big_payway and okTo_Pay get no content or listener here,
 * so anything they show or do must be set on these fields after onCreate.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import brisanix.think.com.aunt.R

/**
 * obj is the one click handler this dialog wires up itself.
 */
class MyPayDialog_new(var mycontext: Context, var obj: View.OnClickListener) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {
    var id_coins_text: TextView? = null
    var id_points_text: TextView? = null
    var id_big_payway: LinearLayout? = null
    var id_goto_chongzhi: View? = null
    var okTo_Pay: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mypaydialogview_new)
        id_goto_chongzhi = findViewById<View>(R.id.id_goto_chongzhi)
        okTo_Pay = findViewById<View>(R.id.okTo_Pay)
        id_coins_text = findViewById<TextView>(R.id.id_coins_text)
        id_points_text = findViewById<TextView>(R.id.id_points_text)
        id_big_payway = findViewById<LinearLayout>(R.id.id_big_payway)
        // Only this view gets obj; okTo_Pay is looked up but left without a listener.
        id_goto_chongzhi?.setOnClickListener(obj)
        init_thing()
    }

    private fun init_thing() {
        // getWindow()!! assumes the window exists, which holds once the Dialog has been
        // constructed.
        val w: Window = getWindow()!!
        w.setGravity(Gravity.BOTTOM)
        val layoutParams: WindowManager.LayoutParams = w.getAttributes()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        w.setAttributes(layoutParams)
    }
}
