/*
 * Shows a centered two-button dialog that puts the title in id_text and the content in
 * id_center_2, with confirm and cancel labels from the constructor. onCreate binds the views,
 * including two radio-button rows and id_free11. It then hides a button's container when that
 * button's label is empty, makes cancel dismiss, and sizes the window in init_thing. Confirm and
 * the radio rows get no listeners here, so callers reach them through the public fields once
 * onCreate has run.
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

class Myzidingyi_dialog_guifan_tiren(var mycontext: Context, var title:String,var content:String,var butname:String,var but_cancel:String) : Dialog(mycontext, R.style.payDialogStyle){

    /**
     * Each view stays null until onCreate runs on the first show() or create().
     */
    var id_modify_cancal2:TextView?=null;
    var id_center_2:TextView?=null;
    var id_text:TextView?=null;
    var id_free11:View?=null;
    var id_but_2:View?=null;
    var id_modify_ok2:TextView?=null;
    var id_modify_ok2_big:View?=null
    var id_modify_cancal2_big:View?=null
    var id_login_select_big: View?=null;
    var id_login_select: RadioButton?=null;
    var id_login_select_big2: View?=null;
    var id_login_select2: RadioButton?=null;
    var select=false
    var select2=false;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_view_tiren)
        id_free11=findViewById(R.id.id_free11)
        id_login_select_big2=findViewById(R.id.id_login_select_big2)
        id_login_select2=findViewById(R.id.id_login_select2)
        id_login_select_big=findViewById(R.id.id_login_select_big)
        id_login_select=findViewById(R.id.id_login_select)
        id_modify_cancal2=findViewById(R.id.id_modify_cancal2);
        id_modify_cancal2_big=findViewById(R.id.id_modify_cancal2_big);
        id_modify_ok2_big=findViewById(R.id.id_modify_ok2_big);
        id_text=findViewById(R.id.id_text);
        // The title and content are set unconditionally, so an empty string blanks the text view
        // instead of keeping the layout's text.
        id_text?.setText(title)
        id_center_2=findViewById(R.id.id_center_2);
        id_center_2?.setText(content)
        id_but_2=findViewById(R.id.id_but_2);
        id_modify_ok2=findViewById(R.id.id_modify_ok2);
        // An empty butname hides the whole id_modify_ok2_big container. If both labels are empty,
        // the dialog shows no button.
        if(butname==""){
            id_modify_ok2_big?.visibility=View.GONE
        }else{
            id_modify_ok2?.setText(butname)

        }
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
     * Centers the window and sets both its width and height to WRAP_CONTENT, then writes the
     * attributes back so the new size takes effect.
     */
    private fun init_thing() {
        getWindow()!!.setGravity(Gravity.CENTER)
        val lp = getWindow()!!.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        getWindow()!!.attributes = lp

    }
}
