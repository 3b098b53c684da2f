/*
 * Shows a renewal dialog where the user picks a term of 1, 3, 6 or 12 months from four option
 * views, with the price in an editable field and the days left in a prompt. onCreate inflates the
 * layout and fills the views from the constructor values. It then maps openMonth to the
 * highlighted option, wires each option to update valid_type and the highlight, and sizes the
 * window. valid_type is the state shared by the initial mapping and the tap handlers, and dismiss
 * clears error_457 on Sp each time the dialog closes.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

class Myzidingyi_dialog_xufei_dialog(var mycontext: Context, var price: String?, var openMonth: String?, var diffDay: String) : Dialog(mycontext, R.style.payDialogStyle) {

    /**
     * The selected term in months, set from openMonth in onCreate and rewritten by each option tap
     * to 1, 3, 6 or 12.
     */
    var valid_type:Int = 0
    var id_modify_cancal2: TextView? = null
    var id_modify_ok2: TextView? = null
    var id_modify_cancal2_big: View? = null
    var id_modify_ok2_big: View? = null
    var id_edit_text: EditText? = null
    /**
     * Holds the option views in list order 0..3, which both the openMonth mapping and the tap
     * handler treat as 1, 3, 6 and 12 months; it is assigned in onCreate, so reading it earlier
     * throws.
     */
    lateinit var list4item_text:ArrayList<TextView>
    var id_but_2: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myzidingyi_dialog_xufei_view)
        list4item_text= ArrayList()
        list4item_text.add(findViewById<TextView>(R.id.id_select_1_text))
        list4item_text.add(findViewById<TextView>(R.id.id_select_3_text))
        list4item_text.add(findViewById<TextView>(R.id.id_select_6_text))
        list4item_text.add(findViewById<TextView>(R.id.id_select_12_text))

        id_edit_text = findViewById<EditText>(R.id.id_edit_text)

        id_modify_cancal2 = findViewById(R.id.id_modify_cancal2)
        id_modify_cancal2_big = findViewById(R.id.id_modify_cancal2_big)
        id_modify_ok2_big = findViewById(R.id.id_modify_ok2_big)
        id_but_2 = findViewById(R.id.id_but_2)
        id_but_2?.setText("您的蚁窝"+diffDay+"天后到期，现在可以开启续费")
        id_modify_ok2 = findViewById(R.id.id_modify_ok2)
        // A null openMonth throws NullPointerException here and a non-numeric one throws
        // NumberFormatException, before any listener is set.
        valid_type = openMonth?.toInt()!!
        id_edit_text?.setText(price)
        id_modify_cancal2?.setOnClickListener {
            dismiss()
        }

        // Any term other than 1, 3, 6 or 12 keeps index 1: openMonth "2" highlights the second
        // option while valid_type stays 2 until the user taps.
        var index:Int = 1//默认3个月
        when(valid_type){
            1 ->{
                index = 0
            }
            3 ->{
                index = 1
            }
            6 ->{
                index = 2
            }
            12 ->{
                index = 3
            }
        }
        // Every option is first drawn unselected, so only the one at index ends up highlighted.
        for (i in 0..list4item_text.size-1) {
            list4item_text.get(i).setTextColor(mycontext.getResources().getColor(R.color.white))
            list4item_text.get(i).setBackground(mycontext.getResources().getDrawable(R.drawable.back_3cir_d7d7d7))
        }
        list4item_text.get(index).setTextColor(mycontext.getResources().getColor(R.color.color_origin14_2))
        list4item_text.get(index).setBackground(mycontext.getResources().getDrawable(R.drawable.back_3cir_ffe7d7))
        for (i in 0..list4item_text.size-1){
            list4item_text.get(i).setOnClickListener(View.OnClickListener {
                when(i){
                    0 ->{
                        valid_type = 1
                    }
                    1 ->{
                        valid_type = 3
                    }
                    2 ->{
                        valid_type = 6
                    }
                    3 ->{
                        valid_type = 12
                    }
                }
                // This loop's i shadows the tapped index only inside the loop, so the two lines
                // after it restyle the option that was tapped.
                for (i in 0..list4item_text.size-1) {
                    list4item_text.get(i).setTextColor(mycontext.getResources().getColor(R.color.white))
                    list4item_text.get(i).setBackground(mycontext.getResources().getDrawable(R.drawable.back_3cir_d7d7d7))
                }

                list4item_text.get(i).setTextColor(mycontext.getResources().getColor(R.color.color_origin14_2))
                list4item_text.get(i).setBackground(mycontext.getResources().getDrawable(R.drawable.back_3cir_ffe7d7))
            })
        }

        init_thing()
    }


    private fun init_thing() {
        val dialogWindow = this.window
        dialogWindow!!.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
    }


    /**
     * The cancel button closes through this method too, so the flag is cleared on that path as
     * well.
     */
    override fun dismiss() {
        super.dismiss()
        Sp.error_457 = false
    }

}
