/*
 * A centred, content-sized dialog that uses only a stage-two style layout: id_center_2, id_but_2
 * and the ok2/cancal2 buttons. id_modify_cancal2 is the only button wired here, and it closes the
 * dialog. id_modify_ok2 and the other views are exposed as public fields, which stay null until
 * onCreate. Any confirm action therefore has to be attached from outside after creation.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import brisanix.think.com.aunt.R

class MymodifynicknameDialog_zhongji(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_modify_ok2: View? = null
    var id_modify_cancal2: View? = null
    var id_center_2: View? = null
    var id_but_2: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_small_modifynicknamedialog_zhongji)


        id_modify_cancal2 = findViewById<View>(R.id.id_modify_cancal2)
        id_center_2 = findViewById<View>(R.id.id_center_2)
        id_but_2 = findViewById<View>(R.id.id_but_2)


        id_modify_ok2 = findViewById<View?>(R.id.id_modify_ok2)
        id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        init_thing()
    }


    private fun init_thing() {
        // Centre gravity with WRAP_CONTENT width and height makes the window take the size of its
        // layout, not the full screen.
        val window = getWindow()!!
        window.setGravity(Gravity.CENTER)
        val lp = window.getAttributes()
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)
    }


}
