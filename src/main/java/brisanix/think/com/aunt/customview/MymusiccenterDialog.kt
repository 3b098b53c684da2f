/*
 * Shows the mypaydialogview layout in a centered, content-sized dialog styled with payDialogStyle.
 * Its option views, radio buttons, title and price text views and confirm view are stored in
 * public nullable fields for the caller. onCreate sets the content, binds the views, preselects
 * the first radio button and then sizes the window. The fields stay null until onCreate runs on
 * the first show() or create().
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView
import brisanix.think.com.aunt.R

class MymusiccenterDialog(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_pay_alipay: View? = null
    var id__pay_weixpay: View? = null
    var img_ali_right_icon: RadioButton? = null
    var img_weix_right_icon: RadioButton? = null
    var id_paytitle: TextView? = null
    var id_pay_price: TextView? = null
    var okTo_Pay: View? = null

    /**
     * Starts at 1 and is never changed within this class.
     */
    var pay_type: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mypaydialogview)
        id_pay_alipay = findViewById(R.id.id_pay_alipay)
        id__pay_weixpay = findViewById(R.id.id__pay_weixpay)
        img_ali_right_icon = findViewById(R.id.img_ali_right_icon)
        img_weix_right_icon = findViewById(R.id.img_weix_right_icon)
        id_paytitle = findViewById(R.id.id_paytitle)
        id_pay_price = findViewById(R.id.id_pay_price)

        okTo_Pay = findViewById(R.id.okTo_Pay)
        // Only img_ali_right_icon starts out checked, because each button is set on its own.
        img_ali_right_icon?.isChecked = true
        img_weix_right_icon?.isChecked = false
        init_thing()
    }

    private fun init_thing() {
        val dialogWindow = this.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT//高度
        // Writing the attributes back through the setter makes the window apply them.
        dialogWindow.attributes = lp


    }
}
