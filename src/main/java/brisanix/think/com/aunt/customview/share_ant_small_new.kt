/*
 * Shows a share sheet anchored to the bottom of the screen as a DialogFragment. onCreateDialog
 * builds a styled Dialog, wires its cancel view to dismiss the fragment and sizes the window to
 * full width at the bottom. functionB1 then fills a horizontal RecyclerView with five share
 * targets. The item list, the Dialog and the category string all go to adapter_share_open_new.
 * setpanduan must be called before the dialog is created, because category is read only once, when
 * the adapter is built.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_share_open_new
import brisanix.think.com.aunt.bean.bean_share_item
import brisanix.think.com.aunt.model.AntModel

class share_ant_small_new :DialogFragment(){
    private var RecyclerViewId1: RecyclerView? = null
    var id_edit_head: View? = null
    var id_cancel: View? = null
    val antModel: AntModel by lazy {
        AntModel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomDialog =  Dialog(activity as Context, R.style.BottomDialog)
        // Window features must be requested before setContentView, because Android throws if a
        // feature is requested after content has been added.
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomDialog.setContentView(R.layout.layout_share_ant_small)
        id_cancel = bottomDialog.findViewById(R.id.id_cancel)
        // dismiss() here is the DialogFragment's, so the fragment is removed along with the dialog
        // it owns.
        id_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               dismiss()
            }
        })

        bottomDialog.setCanceledOnTouchOutside(true)
        val window = bottomDialog.window
        // R.style.AnimBottom supplies the enter and exit animations for this window.
        window!!.setWindowAnimations(R.style.AnimBottom)
        val lp = window?.attributes
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height pins the sheet to the
        // bottom edge, spanning the full width and sized to its contents.
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies the gravity and size edits.
        window?.attributes = lp

        // The list is built after the window is set up and before the Dialog is returned, so it is
        // filled by the time the dialog shows.
        init_view(bottomDialog)
        return bottomDialog
    }

    private fun init_view(bottomDialog: Dialog?) {
        functionB1(bottomDialog)
    }
    /**
     * Returns the RecyclerView found in the most recently built dialog, or null before
     * onCreateDialog has run.
     */
    fun getRecyclerViewId1(): RecyclerView? {
        return RecyclerViewId1
    }
    /**
     * A view set here is replaced the next time functionB1 runs.
     */
    fun setRecyclerViewId1(recyclerViewId1: RecyclerView?) {
        RecyclerViewId1 = recyclerViewId1
    }
    /**
     * Empty by default; it changes only through setpanduan and is handed to the adapter in
     * functionB1.
     */
    var category="";
    fun setpanduan(category1:String)
    {
        category=category1
    }
    private fun functionB1(bottomDialog: Dialog?) {
        // The lookup runs on the Dialog's content view. If no view has this id, the field stays
        // null and the later ?. calls skip the layout manager and the adapter.
        RecyclerViewId1 = bottomDialog?.findViewById(R.id.RecyclerViewId1)
        val layoutManager1 = LinearLayoutManager(activity)
        // Horizontal orientation lays the targets out in a single scrollable row.
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        RecyclerViewId1?.layoutManager = layoutManager1

        val  beans = ArrayList<bean_share_item>()
        // The index gives the left-to-right order of the targets. id stores the icon's mipmap
        // resource id.
        for (i in 0..4) {
            // Each branch builds one bean_share_item with a label and an icon, so the list ends
            // with exactly five items. For example, i = 4 appends the copy-link entry last.
            when (i) {
                0 -> {
                    val bean1= bean_share_item()
                    bean1.name = "微信"
                    bean1.id = R.mipmap.icon_share_weixfriend
                    beans.add(bean1)
                }
                1 -> {
                    val bean1= bean_share_item()
                    bean1.name = "朋友圈"
                    bean1.id = R.mipmap.icon_share_weixline
                    beans.add(bean1)
                }
                2 -> {
                    val bean1= bean_share_item()
                    bean1.name = "微博"
                    bean1.id = R.mipmap.icon_share_weibo
                    beans.add(bean1)
                }
                3 -> {
                    val bean1= bean_share_item()
                    bean1.name = "QQ"
                    bean1.id = R.mipmap.icon_share_qq
                    beans.add(bean1)
                }
                4 -> {
                    val bean1= bean_share_item()
                    bean1.name = "复制链接"
                    bean1.id = R.mipmap.icon_share_copyline
                    beans.add(bean1)
                }
            }
        }
        // activity!! throws NullPointerException if the fragment has no activity. bottomDialog!!
        // below cannot fail here, because onCreateDialog always passes a non-null Dialog.
        val adapter_share_open_new= adapter_share_open_new(activity!!, beans)
        // category is passed at its current value, so later setpanduan calls do not reach this
        // adapter.
        adapter_share_open_new.setthisdata_small(bottomDialog!!,category)

        RecyclerViewId1?.adapter = adapter_share_open_new
    }
}
