/*
 * Shows a bottom-sheet action menu for a bookcase detail screen, with labels that reflect the like
 * and collection states given to the constructor. onCreateDialog copies those states into working
 * fields and builds a full-width dialog anchored to the bottom, then init_view sets the labels and
 * click handlers. Every action dismisses the sheet; three of them call back into the hosting
 * Bookcase_detail, and one sends a broadcast instead.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail

class Bottom_bookcase_right_top(lstatus : Boolean, collstatus:Int): DialogFragment() {
    var likeStatus = lstatus
    var collectionStatus = collstatus
    var thislike_status = false
    var thiscollectionStatus = 0


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Snapshot of the constructor values; init_view reads these copies, so they must be set
        // before it runs.
        thislike_status = likeStatus
        thiscollectionStatus = collectionStatus
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_bookcaseright_top)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        // Window attributes are read, changed and written back so the sheet spans the full width
        // and sits at the bottom edge.
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        init_view(dialog)
        return dialog
    }
    private fun init_view(dialog: Dialog?){
        dialog?.findViewById<RecyclerView>(R.id.id_item_recyclerview)?.layoutManager = LinearLayoutManager(context)
        dialog?.findViewById<View>(R.id.id_share_weixin)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        dialog?.findViewById<View>(R.id.id_content_text_4)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // Announces this action by a broadcast with action Sp.sharebookcasedetail instead
                // of calling the host directly.
                val intent = Intent(Sp.sharebookcasedetail)
                context?.sendBroadcast(intent)
            }
        })
        //喜欢-取消喜欢
        if(this.thislike_status){
            dialog?.findViewById<TextView>(R.id.id_content_text1)?.text = "取消喜欢"
        }else{
            dialog?.findViewById<TextView>(R.id.id_content_text1)?.text = "喜欢"
        }
        // The handler casts context to Bookcase_detail; any other host throws ClassCastException
        // before dismiss runs.
        dialog?.findViewById<View>(R.id.id_content_text1)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as Bookcase_detail).gotocollect()
                dismiss()
            }
        })

        //收藏状态：0 加入书架，其他 移出书架
        when(this.thiscollectionStatus){
            0 -> {
                dialog?.findViewById<TextView>(R.id.id_content_text2)?.text = "加入书架"
            }
            else -> {
                dialog?.findViewById<TextView>(R.id.id_content_text2)?.text = "移出书架"
            }
        }

        dialog?.findViewById<View>(R.id.id_content_text2)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as Bookcase_detail).soucang()
                dismiss()

            }
        })

        dialog?.findViewById<View>(R.id.id_content_text3)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as Bookcase_detail).gotopingfen()
                dismiss()
            }
        })
    }
}
