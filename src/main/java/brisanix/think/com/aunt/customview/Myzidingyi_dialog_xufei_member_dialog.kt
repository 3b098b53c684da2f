/*
 * Shows a notice that renewal is already on for one item, filling the term, price and end time
 * from the constructor and choosing between two button layouts. The choice reads isthree inside
 * onCreate, which runs when the dialog is first shown, so isthreebutton must be called before show
 * to take effect. In the default mode the cancel button calls functionClass.setantxufei with id
 * and then closes. In the other mode the extra view is shown and the centre text is hidden. As in
 * the term dialog, dismiss sets error_457 on Sp to false.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

class Myzidingyi_dialog_xufei_member_dialog(var mycontext: Context, var price: String?, var openMonth: String?, var diffDay: String, var endtime: String, var id: String) : Dialog(mycontext, R.style.payDialogStyle) {

    /**
     * False by default, giving the two-button layout; only isthreebutton sets it.
     */
    var isthree: Boolean = false
    var id_click_wandianzaishuo: View? = null
    var id_center_select_text: TextView? = null
    var id_endtime: TextView? = null
    var id_price: TextView? = null
    var id_modify_cancal2: TextView? = null
    var id_modify_ok2: TextView? = null
    var id_modify_cancal2_big: View? = null
    var id_modify_ok2_big: View? = null
    var id_edit_text: TextView? = null


    var id_but_2: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_xufei_member_view)
        id_click_wandianzaishuo = findViewById<View>(R.id.id_click_wandianzaishuo)
        id_center_select_text = findViewById<TextView>(R.id.id_center_select_text)
        id_modify_cancal2 = findViewById(R.id.id_modify_cancal2)
        id_modify_cancal2_big = findViewById(R.id.id_modify_cancal2_big)
        id_modify_ok2_big = findViewById(R.id.id_modify_ok2_big)

        id_edit_text = findViewById(R.id.id_edit_text)

        id_price = findViewById(R.id.id_price)

        id_endtime = findViewById(R.id.id_endtime)
        // openMonth is concatenated as is, so a null value shows as the text null followed by the
        // month suffix.
        id_edit_text?.setText(openMonth+"个月")
        id_price?.setText(price)
        id_endtime?.setText(endtime)

        id_but_2 = findViewById(R.id.id_but_2)
        id_but_2?.setText("您好，该蚁窝已开启续费")
        id_modify_ok2 = findViewById(R.id.id_modify_ok2)
        if(isthree){
            id_click_wandianzaishuo?.visibility = View.VISIBLE
            id_center_select_text?.visibility = View.GONE
            id_modify_cancal2?.setText("不再续费")
        }else{//两个按钮
            id_modify_cancal2?.setText("晚点再说")
            id_modify_cancal2?.setOnClickListener {
                functionClass.setantxufei(id)
                dismiss()
            }
            id_click_wandianzaishuo?.visibility = View.GONE
        }
        init_thing()
    }


    /**
     * Centres the window and wraps it to its content; the non-null assertion throws if the dialog
     * has no window.
     */
    private fun init_thing() {
        val dialogWindow = this.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
    }


    override fun dismiss() {
        super.dismiss()
        Sp.error_457 = false
    }

    fun isthreebutton() {
        isthree = true
    }
}
