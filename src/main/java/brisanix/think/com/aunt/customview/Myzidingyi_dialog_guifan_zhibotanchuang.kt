/*
 * Shows a centered dialog filled from constructor strings: onCreate copies the title, description
 * and two time texts into their text views. The last argument picks the button row. When str is
 * exactly "1", the id_but_2 group is hidden and id_goto_zhibo is shown, and any other value leaves
 * both views as the layout declares them. No click listeners are set here, but the view fields are
 * public vars that hold their views once onCreate has run, which happens on the first show().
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

@SuppressLint("ResourceAsColor")
public class Myzidingyi_dialog_guifan_zhibotanchuang constructor(var mycontext: Context,
                                                                 var title: String, var content: String,
                                                                 var open_time: String, var chang_time: String,
                                                                 var str: String) : Dialog(mycontext, R.style.payDialogStyle) {

    /**
     * Every view field stays null until onCreate looks it up, so code that reads them before the
     * dialog is first shown gets null.
     */
    var id_zhibo_title: TextView? = null
    var id_but_2: View? = null
    var id_modify_ok2: TextView? = null
    var id_delete_text: TextView? = null
    var id_time_text: TextView? = null
    var id_yuji_time: TextView? = null
    var id_goto_zhibo: TextView? = null
    var id_zhibo_shuom: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_guifan_zhibo_tankuang)
        id_but_2 = findViewById(R.id.id_but_2)

        id_goto_zhibo = findViewById(R.id.id_goto_zhibo)
        id_modify_ok2 = findViewById(R.id.id_modify_ok2)
        id_delete_text = findViewById(R.id.id_delete_text)

        id_zhibo_shuom = findViewById(R.id.id_zhibo_shuom)
        id_time_text = findViewById(R.id.id_time_text)
        id_yuji_time = findViewById(R.id.id_yuji_time)
        id_zhibo_title = findViewById(R.id.id_zhibo_title)
        id_zhibo_title?.setText(title)

        id_zhibo_shuom?.setText(content)

        // open_time and chang_time are shown exactly as given, with no parsing or formatting, so
        // they must already be display text.
        id_time_text?.setText(open_time)
        id_yuji_time?.setText(chang_time)
        // Example: str "1" hides id_but_2 and shows id_goto_zhibo, while str "0" or "" changes
        // neither view.
        if (str.equals("1")){
            id_but_2?.visibility=View.GONE
            id_goto_zhibo?.visibility=View.VISIBLE
        }
        init_thing()

    }

    /**
     * This runs after setContentView. WRAP_CONTENT on both axes lets the layout decide the
     * dialog's size, and CENTER keeps the dialog in the middle of the screen.
     */
    private fun init_thing() {
        val window = window
        window!!.setGravity(Gravity.CENTER)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }


}
