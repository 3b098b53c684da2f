/*
 * Shows a full-width bottom sheet with a cancel button and a horizontal RecyclerView of five share
 * targets, each with a label and an icon resource. The targets are built when the dialog is
 * created. They go to adapter_share_open together with the dialog and the id and category stored
 * by setpanduan. Call setpanduan before the dialog is created, or the adapter receives the empty
 * defaults.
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
import brisanix.think.com.aunt.adapter.adapter_share_open
import brisanix.think.com.aunt.bean.bean_share_item
import brisanix.think.com.aunt.model.AntModel

class share_ant_small: DialogFragment() {
    val antModel by lazy { AntModel() }
    var RecyclerViewId1:RecyclerView?=null
    var id_cancel: View? = null
    var id_edit_head:View?=null
    /**
     * Item id and category passed on to the adapter; both stay empty unless setpanduan runs first.
     */
    var id:String=""
    var category:String=""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog= Dialog(activity as Context?, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)    //去掉标题
        dialog.setContentView(R.layout.layout_share_ant_small)
        id_cancel=dialog.findViewById(R.id.id_cancel)
        id_cancel?.setOnClickListener { dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        //设置弹出动画
        window!!.setWindowAnimations(R.style.AnimBottom)
        //设置对话框大小
        val lp: WindowManager.LayoutParams = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        init_view(dialog)
        return dialog
    }
    fun setpanduan(id:String,category:String)
    {
        this.id=id
        this.category=category
    }
    private fun init_view(dialog: Dialog?) {
         functionB1(dialog)
    }

    private fun functionB1(dialog: Dialog?) {
        RecyclerViewId1=dialog?.findViewById(R.id.RecyclerViewId1)
        val layoutManager = LinearLayoutManager(activity as Context?)
        // Horizontal orientation puts the share targets side by side in one scrolling row.
        layoutManager.orientation=LinearLayoutManager.HORIZONTAL
        RecyclerViewId1?.layoutManager=layoutManager
        val list= arrayListOf<bean_share_item>()
        // Each index from 0 to 4 maps to one target in the when below, so index order is the order
        // shown in the row. Adding a target needs both a wider range and a new branch.
        for(i in 0..4)
        {
            when(i)
            {
             0->{
                 val shareItem=bean_share_item()
                 shareItem.name="微信"
                 // The id field holds the icon's drawable resource, not an item identifier.
                 shareItem.id=R.mipmap.icon_share_weixfriend
                 list.add(shareItem)
                }
             1->{
                 val shareItem=bean_share_item()
                 shareItem.name="朋友圈"
                 shareItem.id=R.mipmap.icon_share_weixline
                 list.add(shareItem)
             }
             2->{
                 val shareItem=bean_share_item()
                 shareItem.name="微博"
                 shareItem.id=R.mipmap.icon_share_weibo
                 list.add(shareItem)
             }
             3->{
                 val shareItem=bean_share_item()
                 shareItem.name="QQ"
                 shareItem.id=R.mipmap.icon_share_qq
                 list.add(shareItem)
             }
             4->{
                 val shareItem=bean_share_item()
                 shareItem.name="复制链接"
                 shareItem.id=R.mipmap.icon_share_copyline
                 list.add(shareItem)
             }
            }
        }
        val adapter=adapter_share_open(activity!!,list)
        // Hands the adapter the dialog, the stored id and category, and a fixed tag string. It
        // uses the values present when the dialog is built; later setpanduan calls do not reach
        // it.
        adapter.setthisdata_small(dialog!!,id,category,"cenlei")
        RecyclerViewId1?.adapter=adapter
    }

}
