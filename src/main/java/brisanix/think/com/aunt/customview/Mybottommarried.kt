/*
 * A bottom sheet with three rows, each of which writes a marital-status code into the hosting
 * myself_datum and then closes the dialog. A tap stores "0" for id_nomarried, "1" for id_marrieded
 * or "-1" for id_baomi in my_married, calls setMarried and dismisses.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myself_datum

/***
 * 婚姻状况
 */
class Mybottommarried(var mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before init_click runs, or its lookups find nothing and the
        // setOnClickListener calls fail.
        setContentView(R.layout.layout_small_married)
        init_thing()
        init_click()
    }

    private fun init_click() {
        findViewById<RelativeLayout>(R.id.id_nomarried).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_marrieded).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_baomi).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The dialog must be built with a myself_datum as its context; any other Context makes
        // this cast throw ClassCastException.
        val mycontext = mycontext as myself_datum
        val id = v?.id
        // An id outside these three leaves my_married unchanged, but setMarried and dismiss still
        // run.
        when (id) {
            R.id.id_nomarried -> mycontext.my_married = "0"
            R.id.id_marrieded -> mycontext.my_married = "1"
            R.id.id_baomi -> mycontext.my_married = "-1"
        }
        // Runs after my_married is set so it reads the code just stored.
        mycontext.setMarried()
        dismiss()
    }

    private fun init_thing() {
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }
}
