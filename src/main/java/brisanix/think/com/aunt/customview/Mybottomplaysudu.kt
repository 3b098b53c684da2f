/*
 * A playback-speed bottom sheet: onCreate inflates layout_playsudu, keeps references to its five
 * option views in public fields, and docks the window full width at the bottom.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import brisanix.think.com.aunt.R

/***
 * 播放速度
 */
class Mybottomplaysudu(var mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {

    /**
     * These five fields are null until onCreate runs, so callers can reach the option views only
     * after the dialog has been shown.
     */
    var id_click_075: View? = null
    var id_click_1: View? = null
    var id_click_125: View? = null
    var id_click_15: View? = null
    var id_click_20: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_playsudu)
        id_click_075 = findViewById(R.id.id_click_075)
        id_click_1 = findViewById(R.id.id_click_1)
        id_click_125 = findViewById(R.id.id_click_125)
        id_click_15 = findViewById(R.id.id_click_15)
        // Each field is typed View?, so an id missing from the layout leaves its field null
        // instead of failing here.
        id_click_20 = findViewById(R.id.id_click_20)
        init_thing()
    }

    private fun init_thing() {
        val window = window!!
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height puts the sheet along the
        // lower edge, as tall as its rows.
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }
}
