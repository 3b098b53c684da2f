/*
 * Shows a centered message dialog with one button, and what that button does depends on the text
 * passed in. onCreate inflates the layout and puts str into the center text. It then wires the
 * button: when str matches the exact message tested below, the click finishes the hosting
 * publish_wenti activity, and otherwise the click only dismisses the dialog. init_thing runs last
 * to size and center the window.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.publish_wenti

@SuppressLint("ResourceAsColor")
public class Myzidingyi_dialog_guifan_tixianerror constructor(var mycontext: Context, var str: String) : Dialog(mycontext, R.style.payDialogStyle) {

    var id_modify_ok2_big: View? = null
    var id_center_2: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_view_network)
        id_modify_ok2_big = findViewById(R.id.id_modify_ok2_big)
        id_center_2 = findViewById(R.id.id_center_2)
        id_center_2?.setText(str)
        // Not a member of a paid group: closing leaves the question screen itself
        if (str.equals("对不起，您尚未加入可提问的付费蚁窝。")){
            // The cast requires the dialog's context to be a publish_wenti activity, and any other
            // context throws ClassCastException when the button is tapped.
            id_modify_ok2_big?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    (mycontext as publish_wenti).finish()
                }

            })
        }
        else{
            // Any other text, including an empty string, only closes the dialog and leaves the
            // screen beneath it open.
            id_modify_ok2_big?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                }

            })
        }

        init_thing()
    }

    private fun init_thing() {
        val window = window
        // The Dialog constructor creates the window, so it exists by the time onCreate runs and
        // the !! does not throw here.
        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


}
