/*
 * A centred, content-sized dialog for entering a nickname, in two stages that share one layout.
 * Stage one shows id_but_1 and id_center_1 with the text field. Its OK button checks that the
 * field is not empty and then swaps to stage two, id_but_2 and id_center_2. id_modify_cancal2
 * swaps back to stage one, and id_modify_cancal closes the dialog. The view fields are public and
 * stay null until onCreate has run. id_modify_ok2 gets no listener in this class, so any stage-two
 * confirm action must be attached from outside after the dialog is created.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Show_toast

class MymodifynicknameDialog(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    /**
     * All these fields are filled by findViewById in onCreate. Before the first show they are
     * null, and the safe calls below skip them.
     */
    var id_modify_cancal: View? = null
    var id_modify_ok: View? = null
    var id_modify_ok2: View? = null
    var id_modify_cancal2: View? = null
    var id_center_1: View? = null
    var id_center_2: View? = null
    var id_but_2: View? = null
    var id_but_1: View? = null
    var id_edittext: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_small_modifynicknamedialog)

        id_center_1 = findViewById<View>(R.id.id_center_1)
        id_modify_cancal2 = findViewById<View>(R.id.id_modify_cancal2)
        id_center_2 = findViewById<View>(R.id.id_center_2)
        id_but_2 = findViewById<View>(R.id.id_but_2)
        id_but_1 = findViewById<View>(R.id.id_but_1)
        id_edittext = findViewById<EditText>(R.id.id_edittext)


        id_modify_ok = findViewById<View?>(R.id.id_modify_ok)
        id_modify_ok?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Only an exactly empty string is rejected. Text made only of spaces counts as
                // input and moves on to stage two.
                if (id_edittext?.text.toString().equals("")) {
                    Show_toast.showText(mycontext, "请输入昵称")
                    return
                }
                // GONE drops the stage-one buttons from the layout, while INVISIBLE keeps
                // id_center_1's space, so the dialog size does not jump when stage two appears.
                id_but_1?.visibility = View.GONE
                id_center_1?.visibility = View.INVISIBLE

                id_but_2?.visibility = View.VISIBLE
                id_center_2?.visibility = View.VISIBLE
            }
        })
        id_modify_ok2 = findViewById<View?>(R.id.id_modify_ok2)
        id_modify_cancal = findViewById<View?>(R.id.id_modify_cancal)
        id_modify_cancal?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This is the exact reverse of the OK swap. The typed text is left as it is, so
                // the user can edit it and confirm again.
                id_but_1?.visibility = View.VISIBLE
                id_center_1?.visibility = View.VISIBLE

                id_but_2?.visibility = View.GONE
                id_center_2?.visibility = View.INVISIBLE
            }
        })

        init_thing()
    }


    private fun init_thing() {
        val window = getWindow()!!
        window.setGravity(Gravity.CENTER)
        val lp = window.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)
    }


}
