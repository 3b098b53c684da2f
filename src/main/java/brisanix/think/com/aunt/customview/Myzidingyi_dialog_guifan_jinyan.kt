/*
 * Builds a centered dialog with the payDialogStyle theme that shows a title and optional confirm
 * and cancel buttons, taking its texts from the constructor. onCreate inflates the layout, binds
 * the views, and sets each button label, or hides that button's container when its label is empty.
 * It then makes cancel dismiss and sizes the window in init_thing. Confirm and the radio row get
 * no listeners here, so callers attach them through the public fields after onCreate has run.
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

class Myzidingyi_dialog_guifan_jinyan(var mycontext: Context, var title:String,var content:String,var butname:String,var but_cancel:String) : Dialog(mycontext, R.style.payDialogStyle){

    /**
     * These views stay null until onCreate runs, which Dialog triggers on the first show() or
     * create(), so callers should not touch them before that.
     */
    var id_modify_cancal2:TextView?=null;
    var id_center_2:EditText?=null;
    var id_text:TextView?=null;
    var id_but_2:View?=null;
    var id_modify_ok2:TextView?=null;
    var id_modify_ok2_big:View?=null
    var id_modify_cancal2_big:View?=null
    var id_login_select_big: View?=null;
    var id_login_select: RadioButton?=null;
    var select=false
    var id_delete_but: View?=null
    var id_add_but: View?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_view_jinyang)
        id_add_but=findViewById(R.id.id_add_but)
        id_delete_but= findViewById(R.id.id_delete_but)
        id_login_select_big=findViewById(R.id.id_login_select_big)
        id_login_select=findViewById(R.id.id_login_select)
        id_modify_cancal2=findViewById(R.id.id_modify_cancal2);
        id_modify_cancal2_big=findViewById(R.id.id_modify_cancal2_big);
        id_modify_ok2_big=findViewById(R.id.id_modify_ok2_big);
        id_text=findViewById(R.id.id_text);
        id_text?.setText(title)
        id_center_2=findViewById(R.id.id_center_2);
        id_but_2=findViewById(R.id.id_but_2);
        id_modify_ok2=findViewById(R.id.id_modify_ok2);
        // An empty confirm label hides the whole id_modify_ok2_big container, not just its text,
        // so passing "" for butname leaves at most the cancel button.
        if(butname==""){
            id_modify_ok2_big?.visibility=View.GONE
        }else{
            id_modify_ok2?.setText(butname)

        }
        // Same rule for cancel: "" hides id_modify_cancal2_big.
        if(but_cancel==""){
            id_modify_cancal2_big?.visibility=View.GONE
        }else{
            id_modify_cancal2?.setText(but_cancel)
        }
        id_modify_cancal2?.setText(but_cancel)
        // Cancel closes the dialog and runs no other action.
        id_modify_cancal2?.setOnClickListener {
            dismiss()

        }
        init_thing()
    }


    /**
     * Centers the window and sets both its width and height to WRAP_CONTENT, so the dialog takes
     * its layout's size. Writing the attributes back to the window is what applies the changed
     * values. It runs after setContentView, so the sizing applies to the installed layout.
     */
    private fun init_thing() {
        getWindow()!!.setGravity(Gravity.CENTER)
        val lp = getWindow()!!.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        getWindow()!!.attributes = lp

    }
}
