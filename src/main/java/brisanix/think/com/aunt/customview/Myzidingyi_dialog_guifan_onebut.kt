/*
 * Builds a centered one-button dialog whose title, body and button label come from the
 * constructor. onCreate binds the three text views, replaces each text only when its string is
 * non-empty, and then sizes the window. No click listener is set here.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import brisanix.think.com.aunt.R

class Myzidingyi_dialog_guifan_onebut(var mycontext: Context,var title:String,var content:String,var butname:String) : Dialog(mycontext, R.style.payDialogStyle){

    var id_modify_ok2:TextView?=null;
    var id_center_2:TextView?=null;
    var id_content_text:TextView?=null;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_onebut_view)
        id_modify_ok2=findViewById(R.id.id_modify_ok2);
        id_center_2=findViewById(R.id.id_center_2);
        id_content_text=findViewById(R.id.id_content_text);
        // An empty string leaves the layout's own text in place rather than hiding the view. The
        // two-button dialogs differ: there an empty label hides the button's container.
        if(title!="") {
            id_center_2?.setText(title)
        }
        if(content!=""){
            id_content_text?.setText(content)
        }
        if(butname!=""){
            id_modify_ok2?.setText(butname)
        }
        init_thing()
    }


    /**
     * Centers the window and sets both dimensions to WRAP_CONTENT. Assigning the attributes back
     * to the window applies the new size.
     */
    private fun init_thing() {
        getWindow()!!.setGravity(Gravity.CENTER)
        val lp = getWindow()!!.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        getWindow()!!.attributes = lp

    }
}
