/*
 * A second bottom-sheet grid dialog, like the main-list one but for the detail list. It forwards
 * the extra code string to whichever adapter it builds. i chooses the adapter: 1 picks
 * adapter_main_more_nei, and anything else picks adapter_fragment2_more_nei. Both adapters receive
 * the list, this dialog and code. setContentView must come first in onCreate so that the synthetic
 * view lookups find RecyclerViewId, id_big_view and id_more_delete. Only the id_more_delete button
 * closes the dialog.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_fragment2_more_nei
import brisanix.think.com.aunt.adapter.adapter_main_more_nei
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.functionClass
import kotlinx.android.synthetic.main.layout_main_more_clickview.*

import java.util.ArrayList

//详列更多弹框

class MymainMoreclickdialog_nei(
    var mycontext: Context,
    var list: ArrayList<tabselect_bean.tabselect_bean_item>,
    var code: String,
    var i: Int
) : Dialog(mycontext, R.style.more_clickview), View.OnClickListener {


    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.id_more_delete -> {
                dismiss()

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main_more_clickview)
        init_refre()
        init_view()
        init_thing()
        init_click()
    }

    private fun init_view() {

        // Unlike the main-list dialog, there is no new_flag here, and code is passed to both
        // adapter choices unchanged.
        if (i == 1) {

            RecyclerViewId.adapter = adapter_main_more_nei(mycontext, list, this, code)
        } else {

            RecyclerViewId.adapter = adapter_fragment2_more_nei(mycontext, list, this, code)
        }

        // The panel is sized to the screen height minus 44 dp plus functionClass.getbarHight. So
        // the result grows with the bar height and shrinks by a fixed 44 dp converted to pixels.
        val layoutParams = id_big_view.layoutParams
        layoutParams.height = functionClass.getScreenHeight(mycontext) -
                functionClass.dip2px(44f, mycontext) + functionClass.getbarHight(mycontext)


    }


    private fun init_refre() {
        RecyclerViewId.layoutManager = GridLayoutManager(mycontext, 4)
        RecyclerViewId.setClipToPadding(false);
    }

    private fun init_click() {
        id_more_delete.setOnClickListener(this)
    }

    private fun init_thing() {
        // The attributes object is edited in place and then handed back through setAttributes,
        // which applies bottom gravity, full width and content height.
        val window: Window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
