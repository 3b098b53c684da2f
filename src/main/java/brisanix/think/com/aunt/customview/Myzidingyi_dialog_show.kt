/*
 * Shows a block of text in a centred, full-width dialog, with an optional name line. For one
 * identity value it also shows an edit button that opens group_editintro. setidenty and setsumm
 * only store values, and onCreate reads them once, so both must be called before the dialog is
 * first shown. Clicking edit passes the stored id and texts to the new screen and then closes the
 * dialog.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_editintro

class Myzidingyi_dialog_show(var mycontext: Context, var text: String, var zxc: String) : Dialog(mycontext, R.style.payDialogStyle) {

    var id_text: TextView? = null
    var id_name: TextView? = null
    var id_view1: View? = null
    var id_click_edit: View? = null

    /**
     * onCreate checks only for the value 1. The default 0 and every other value hide the edit
     * button.
     */
    var identify: Int = 0 //认证身份
    var antId: Int = 0//蚁吧id
    var msterIntroduce: String = ""//简介
    var summary: String = ""//要求

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_show_text_dialog)

        id_text = findViewById<View>(R.id.id_text) as TextView?
        id_name = findViewById<View>(R.id.id_name) as TextView?
        id_view1 = findViewById<View>(R.id.id_view1)
        id_click_edit = findViewById<View>(R.id.id_click_edit)



        if (id_text != null) {
            id_text!!.text = text
        }

        val attributes = id_view1?.layoutParams
        if (attributes != null) {
            attributes.height = (functionClass.getScreenHeight(mycontext) * 0.7).toInt()
        }

        // In the else branch, INVISIBLE keeps the button's space in the layout, unlike the GONE
        // used for the name line.
        if (identify == 1) {
            //是我的蚁吧
            if (id_click_edit != null) {
                id_click_edit!!.visibility = View.VISIBLE

            }

            if (id_click_edit != null)
                // The listener is attached only in this branch, so a hidden button never gets a
                // click action.
                id_click_edit!!.setOnClickListener {
                    // The opened screen receives the extras ant_id, msterIntroduce, summary and
                    // flag, and flag is always true from here. dismiss runs after startActivity,
                    // so this dialog closes once the new screen has been started.
                    val intent2 = Intent(context, group_editintro::class.java)
                    intent2.putExtra("ant_id", antId)
                    intent2.putExtra("msterIntroduce", msterIntroduce)
                    intent2.putExtra("summary", summary)
                    intent2.putExtra("flag", true)
                    context.startActivity(intent2)
                    dismiss()
                }
        } else {

            if (id_click_edit != null) {
                id_click_edit!!.visibility = View.INVISIBLE

            }
        }


        // zxc is shown only when it is not the exact empty string. Otherwise id_name is removed
        // with GONE.
        if ("" != zxc) {
            if (id_name != null) {
                id_name!!.visibility = View.VISIBLE
            }
            if (id_name != null) {
                id_name!!.text = zxc
            }
        } else {
            if (id_name != null)
                id_name!!.visibility = View.GONE
        }
        init_thing()
    }

    /**
     * 设置窗口位置和大小
     */
    private fun init_thing() {
        val window = window

        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


    /**
     * Call this before the first show, since onCreate reads identify and antId only once.
     */
    fun setidenty(identify: Int, antId: Int) {
        this.identify = identify
        this.antId = antId
    }

    /**
     * Stores the two texts that the edit click passes on. They are read when the button is
     * clicked, not when onCreate binds the views.
     */
    fun setsumm(msterIntroduce: String, summary: String) {
        this.msterIntroduce = msterIntroduce
        this.summary = summary
    }
}
