/*
 * Shows a bottom sheet of homework actions, and turns a tap on a row into an app-wide broadcast
 * before the sheet closes. Which rows are shown depends on flag, so setflag must be called before
 * the dialog is created: onCreateDialog reads flag once while building the views. The sheet only
 * signals; whatever receives the Sp action strings does the work.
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

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

class homemanage_moreclick : DialogFragment() {

    /**
     * 布置作业 点击更多
     */

    var flag = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        var dialog = Dialog(activity, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_homemanagemoreclick)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom) // 添加动画
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM  // 显示在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT  // 高度自适应
        window.attributes = lp
        init_view(dialog)
        return dialog
    }

    fun setflag(flag: Int){
        this.flag = flag
    }

    private fun init_view(dialog: Dialog?) {
        // With flag 1, the delete, dual-purpose and first_start rows are shown. With flag 2, only
        // delete and the dual-purpose row are shown, and that row is relabelled "修改", so tapping
        // it later sends chehui=2.
        if (flag==1){
            dialog?.findViewById<View>(R.id.id_delete_thing)?.visibility =View.VISIBLE
            dialog?.findViewById<View>(R.id.id_chehui_xiugai)?.visibility =View.VISIBLE
            dialog?.findViewById<View>(R.id.id_first_start)?.visibility =View.VISIBLE
        }else if (flag ==2) {
            dialog?.findViewById<View>(R.id.id_delete_thing)?.visibility =View.VISIBLE
            dialog?.findViewById<View>(R.id.id_chehui_xiugai)?.visibility =View.VISIBLE
            dialog?.findViewById<TextView>(R.id.id_chehui_xiugai_text)?.setText("修改")
        }
        dialog ?.findViewById<View>(R.id.id_cancel)?.setOnClickListener {
            dismiss()
        }
        dialog ?.findViewById<View>(R.id.id_delete_thing)?.setOnClickListener {
            //删除
            val intent = Intent(Sp.group_buzhi_homework_delete)
            // The intent carries only its action, with no extras. If the fragment is detached,
            // context is null and no broadcast is sent.
            context?.sendBroadcast(intent)
            dismiss()
        }
        dialog  ?.findViewById<View>(R.id.id_first_start)?.setOnClickListener {
            //立刻布置 重新启用
            val intent = Intent(Sp.group_buzhi_homework_start)
            context?.sendBroadcast(intent)
            dismiss()
        }

        dialog ?.findViewById<View>(R.id.id_chehui_xiugai)?.setOnClickListener {
            // The action is chosen from the row's current label, not from flag. "撤回修改" sends
            // chehui=1 and "修改" sends chehui=2. Any other text sends nothing but still dismisses.
            val str = dialog?.findViewById<TextView>(R.id.id_chehui_xiugai_text)!!.text
            if (str =="撤回修改"){
                //撤回
                val intent = Intent(Sp.group_buzhi_homework_chehui)
                intent.putExtra("chehui",1)
                context?.sendBroadcast(intent)
            }else if (str == "修改"){
                val intent = Intent(Sp.group_buzhi_homework_chehui)
                intent.putExtra("chehui",2)
                context?.sendBroadcast(intent)
            }
            dismiss()
        }
    }



}
