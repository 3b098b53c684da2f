/*
 * A bottom sheet of eleven TextView work choices for the host myself_datum. Ten of them copy their
 * own label into my_work, call setWork and close. id_click_11 instead calls showWorkmyself and
 * closes without touching my_work. The dialog must be created with a myself_datum as its context,
 * because onClick casts to it.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myself_datum

/***
 * 我的工作选择
 */
class Mybottomwork(var mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_small_work)
        init_thing()
        // init_click must follow setContentView because its eleven lookups need the inflated
        // layout_small_work views.
        init_click()
    }

    private fun init_click() {
        findViewById<TextView>(R.id.id_click_1).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_2).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_3).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_4).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_5).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_6).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_7).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_8).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_9).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_10).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_11).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Throws ClassCastException if the dialog was built with any context other than a
        // myself_datum.
        val mycontext = mycontext as myself_datum
        // This check runs before the else branch, so the eleventh option never writes its label
        // into my_work and only hands control to the host.
        if (v != null && v.id == R.id.id_click_11) {
            mycontext.showWorkmyself()
            dismiss()
        } else {
            // The cast holds because every registered view is a TextView. setWork runs after
            // my_work is set so it sees the new value.
            mycontext.my_work = (v as TextView).text.toString()
            mycontext.setWork()
            dismiss()
        }
    }

    private fun init_thing() {
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height docks the list along the
        // lower edge at the height of its content.
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }
}
