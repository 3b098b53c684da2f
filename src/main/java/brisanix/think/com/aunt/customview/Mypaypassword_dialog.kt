/*
 * Shows a centered, content-sized pay-password dialog whose views are looked up in onCreate and
 * kept in public nullable fields, so callers can reach them only after the dialog has been shown
 * and created. Tapping the forget-password text starts my_accountbing from the dialog's context
 * with a flag_finish extra set to true. No other listener is set here.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing

class Mypaypassword_dialog(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_modify_ok: View? = null
    var id_edittext: EditText? = null
    var id_pay_password: TextView? = null
    var id_click_forgetpassword: TextView?=null
    var id_pass1: TextView? = null
    var id_pass2: TextView? = null
    var id_pass3: TextView? = null
    var id_pass4: TextView? = null
    /**
     * Every view field stays null until this runs, and findViewById can find the views only after
     * setContentView has inflated the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_paypassword_dialog)
        id_click_forgetpassword= findViewById(R.id.id_click_forgetpassword)
        id_modify_ok = findViewById(R.id.id_modify_ok)
        id_edittext = findViewById(R.id.id_edittext)
        id_pay_password = findViewById(R.id.id_pay_password)
        id_pass1 = findViewById(R.id.id_pass1)
        id_pass2 = findViewById(R.id.id_pass2)
        id_pass3 = findViewById(R.id.id_pass3)
        id_pass4 = findViewById(R.id.id_pass4)
        id_click_forgetpassword?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mycontext, my_accountbing::class.java)
                intent.putExtra("flag_finish", true)
                mycontext.startActivity(intent)
            }
        })

        init_thing()
    }

    /**
     * Reassigning window.attributes is what applies the edited params; WRAP_CONTENT lets the
     * layout decide the dialog's size.
     */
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
