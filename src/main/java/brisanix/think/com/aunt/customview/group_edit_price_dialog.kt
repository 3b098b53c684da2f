/*
 * Builds a centered, wrap-content dialog for editing a group price. onCreate inflates
 * layout_group_edit_dialog, binds its views, shows the price passed in and mirrors refund_type in
 * the radio button. One click listener, shared by the radio button and its label, flips
 * refund_type and keeps the check state in step. The getters and setters expose the views, which
 * are only filled after onCreate has run.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import brisanix.think.com.aunt.R

/*拼团编辑*/
class group_edit_price_dialog(mycontext:Context,price:String,refund_type:Int):Dialog(mycontext, R.style.payDialogStyle){
    private var id_modify_ok2:TextView?=null
    private var id_last_price:EditText?=null
    private var id_check_select:RadioButton?=null
    private var id_check_select_text:TextView?=null
    private var id_now_price:TextView?=null

    var mycontext=mycontext
    var price=price
    var refund_type=refund_type
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.layout_group_edit_dialog)
        id_modify_ok2=findViewById<TextView>(R.id.id_modify_ok2)
        id_last_price=findViewById<EditText>(R.id.id_last_price)
        id_check_select_text=findViewById(R.id.id_check_select_text)
        id_now_price=findViewById(R.id.id_now_price)
        id_check_select=findViewById<RadioButton>(R.id.id_check_select)
        id_now_price?.text=price
        // A refund_type of -1 shows the radio button checked; any other value shows it unchecked.
        if(refund_type==-1){
            this.id_check_select?.isChecked=true
        }else{
            this.id_check_select?.isChecked=false
        }
        // Toggle: from -1 it goes to 0, and from any other value (say 2) it goes to -1, so after
        // the first click only -1 and 0 occur; the new value stays in the public refund_type
        // property for callers to read.
        var click= View.OnClickListener {
            if(refund_type==-1){
                refund_type=0
                id_check_select?.isChecked=false
            }else{
                refund_type=-1
                id_check_select?.isChecked=true
            }
        }
        id_check_select?.setOnClickListener(click)
        id_check_select_text?.setOnClickListener(click)
        // Window settings are applied after setContentView, still inside onCreate.
        init_thing()
    }
    private fun init_thing(){
        // Gravity CENTER with WRAP_CONTENT width and height sizes the dialog to its content and
        // places it in the middle of the screen.
        val w = this.window?:throw NullPointerException()
        w.setGravity(Gravity.CENTER)
        val m = w.attributes
        val p = m
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT
        p.height=ViewGroup.LayoutParams.WRAP_CONTENT
        w.attributes = p
    }
    /**
     * Returns null until onCreate has bound the view.
     */
    fun getId_modify_ok2():TextView?{
        return id_modify_ok2
    }
    fun setId_modify_ok2(view:TextView?){
        id_modify_ok2=view
    }
    fun getId_now_price():TextView?{
        return id_now_price
    }
    fun setId_now_price(view:TextView?){
        id_now_price=view
    }
    fun getId_check_select_text():TextView?{
        return id_check_select_text
    }
    fun setId_check_select_text(view:TextView?){
        id_check_select_text=view
    }
    fun getId_check_select():RadioButton?{
        return id_check_select
    }
    fun setId_check_select(view:RadioButton?){
        id_check_select=view
    }
    fun getId_last_price():EditText?{
        return id_last_price
    }
    fun setId_last_price(view:EditText?){
        id_last_price=view
    }
}
