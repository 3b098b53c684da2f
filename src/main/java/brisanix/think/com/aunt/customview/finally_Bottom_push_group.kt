/*
 * Shows a bottom-anchored, full-width dialog whose RecyclerView lists the strings given through
 * setListstr, drawn by adapter_finally_bottom_push_group. Callers set the list and the reply
 * context with setListstr and setaboutdata before the dialog is created. onCreateDialog builds the
 * window, then init_view passes that stored state, together with the dialog itself, to the
 * adapter. A cancel view closes the fragment.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_ant_detail_item_nei
import brisanix.think.com.aunt.adapter.adapter_finally_bottom_push_group
import brisanix.think.com.aunt.adapter.adapter_group_comments_item
import java.util.ArrayList

class finally_Bottom_push_group: DialogFragment() {
    /**
     * Stays null until setListstr is called; init_view unwraps it with !!, so showing the dialog
     * without first setting a list throws a NullPointerException.
     */
    var my_list: ArrayList<String>? = null
    var huifu_id = ""
    var text_content = ""
    var adapter_ant: adapter_group_comments_item? = null
    var p1 = 0
    var adapter_ant_nei: adapter_ant_detail_item_nei? = null
    var ant_id = "0"
    var ta_uid = 0
    var nickname = ""
    var avatar = ""
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! requires the fragment to be attached when the dialog is built.
        val dialog= Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_finally_bottom_push)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        // The window attributes are read, changed and written back so the dialog sits at the
        // bottom of the screen, spans its full width and is only as tall as its content.
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        init_view(dialog)
        return dialog
    }
    fun setListstr(list:ArrayList<String>){
        this.my_list = list
    }

    /**
     * The values are copied into fields that init_view reads only once, inside onCreateDialog, so
     * this must run before the dialog is created; calls made afterwards never reach the adapter.
     */
    fun setaboutdata(
        huifu_id: String,
        content: String,
        adapterAntDetailItem: adapter_group_comments_item,
        position: Int,
        antId: String,
        uid: Int,
        nickname: String,
        avatar: String
    ) {
        this.huifu_id = huifu_id
        this.text_content = content
        this.adapter_ant = adapterAntDetailItem
        this.p1 = position
        this.ant_id = antId
        this.ta_uid = uid
        this.nickname = nickname
        this.avatar = avatar

    }

    private fun init_view(dialog: Dialog?) {
        if (dialog != null) {
            val recycler = dialog.findViewById<RecyclerView>(R.id.bottom_recycler)
            recycler?.setLayoutManager(LinearLayoutManager(context))
        }
        if (dialog != null) {
            val cancel = dialog.findViewById<View>(R.id.id_bottom_cancel)
            cancel?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }

        // The dialog is handed to setdata with the stored fields, so the adapter keeps a reference
        // to this window; the last two setdata arguments are always empty strings here.
        val adapter = adapter_finally_bottom_push_group(context!!,my_list!!,
            false
        )
        adapter.setdata(huifu_id, dialog, text_content, adapter_ant, p1, ant_id, ta_uid, nickname, "", "")

        if (dialog != null) {
            // The layout manager was set on this same RecyclerView at the top of init_view, so it
            // is already in place when the adapter is attached.
            val ff = dialog.findViewById<RecyclerView>(R.id.bottom_recycler)
            ff?.setAdapter(adapter)
        }
    }

}
