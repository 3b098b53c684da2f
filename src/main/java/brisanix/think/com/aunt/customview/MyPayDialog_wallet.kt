/*
 * Shows a bottom sheet dialog that lets the user pick one of three payment options and close it.
 * onCreate inflates the layout, stores the views in public fields, clears all three radio buttons,
 * makes the close view dismiss the dialog, and then sizes the window. Because the dialog runs
 * onCreate on its first show, these fields stay null until then, so callers must show the dialog
 * before setting text or listeners on them.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import brisanix.think.com.aunt.R

class MyPayDialog_wallet(var mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {
    var id_pay_alipay: View? = null
    var id_pay_yuepay: View? = null
    var id_yue_value: TextView? = null
    var pay_type = 1
    var id__pay_weixpay: View? = null
    var id_pay_price: TextView? = null
    var okTo_Pay: View? = null
    var id_delete: View? = null
    var img_ali_right_icon: RadioButton? = null
    var img_weix_right_icon: RadioButton? = null
    var img_yue_right_icon: RadioButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mypaydialogview_wallet)
        // The nullable casts leave a field null rather than throwing when an ID is not found in
        // the layout.
        id_yue_value = findViewById(R.id.id_yue_value) as TextView?
        id_delete = findViewById(R.id.id_delete)
        id_pay_alipay = findViewById(R.id.id_pay_alipay)
        id__pay_weixpay = findViewById(R.id.id__pay_weixpay)
        id_pay_yuepay = findViewById(R.id.id_pay_yuepay)
        img_ali_right_icon = findViewById(R.id.img_ali_right_icon) as RadioButton?
        img_weix_right_icon = findViewById(R.id.img_weix_right_icon) as RadioButton?
        img_yue_right_icon = findViewById(R.id.img_yue_right_icon) as RadioButton?
        id_pay_price = findViewById(R.id.id_pay_price) as TextView?
        okTo_Pay = findViewById(R.id.okTo_Pay)
        // All three options start unchecked each time onCreate runs.
        img_ali_right_icon?.isChecked = false
        img_weix_right_icon?.isChecked = false
        img_yue_right_icon?.isChecked = false
        id_delete?.setOnClickListener { dismiss() }
        init_thing()
    }

    /**
     * Places the window at the bottom edge, full width and as tall as its content; writing the
     * changed copy back to window.attributes at the end is what applies it.
     */
    private fun init_thing() {
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window.attributes = lp
    }
}
