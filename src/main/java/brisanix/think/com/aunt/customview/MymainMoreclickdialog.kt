/*
 * A bottom-anchored, full-width pop-up that shows the given tabselect items in a four-column grid
 * and closes from its id_more_delete button. The adapter depends on i, and the dialog passes
 * itself to that adapter. onCreate sets the grid layout first, then the adapter and panel height,
 * then the window attributes, and last the close listener. Call setnewflag before the dialog is
 * first shown, because new_flag is read only once, while onCreate runs.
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
import brisanix.think.com.aunt.adapter.adapter_fragment2_more
import brisanix.think.com.aunt.adapter.adapter_main_more
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.utils.functionClass
import kotlinx.android.synthetic.main.layout_main_more_clickview.*

import java.util.ArrayList

//主列更多弹框
class MymainMoreclickdialog(
    var mycontext: Context,
    var list: ArrayList<tabselect_bean.tabselect_bean_item>,
    var i: Int
) : Dialog(mycontext, R.style.more_clickview), View.OnClickListener {


    /**
     * init_click registers this dialog only on id_more_delete, so that button is the only case;
     * any other id does nothing.
     */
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

    /**
     * Read only by init_view during onCreate, so changing it after the first show never reaches
     * the adapter.
     */
    var new_flag: Boolean=false

    fun setnewflag(new_flag: Boolean) {
        this.new_flag=new_flag
    }

    private fun init_view() {

        // When i is 1, adapter_main_more is used and also gets new_flag; any other value uses
        // adapter_fragment2_more, which gets no flag.
        if (i == 1) {
            val adapter_main_more = adapter_main_more(mycontext, list, this)
            adapter_main_more.setnewflag(new_flag)
            RecyclerViewId.adapter = adapter_main_more
        } else {

            RecyclerViewId.adapter = adapter_fragment2_more(mycontext, list, this)
        }

        val layoutParams = id_big_view.layoutParams
        // The height is the screen height minus 44 dp plus the bar height. For example, a 1920 px
        // screen, with 44 dp converting to 132 px and a 72 px bar, gives 1860 px.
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
        val window: Window = getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
