/*
 * Shows a bottom-anchored action dialog for memberjifen_management. It has a close control and two
 * options, and each option reports its choice to the host through clickmore before closing.
 * onCreateDialog sets the window to bottom gravity, full width and content height, then calls
 * init_view to attach the listeners.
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

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.memberjifen_management

/**
 * 底部弹窗 操作
 */
class antuserjifen_big_moreclick : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null activity would pass this cast and reach the Dialog constructor.
        val dialog= Dialog(activity as Context?,
                R.style.BottomDialog)
        //去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This must come before init_view, because the listeners are looked up in this layout.
        dialog.setContentView(R.layout.layout_antuserjife_bigmoreclick)
        dialog.setCanceledOnTouchOutside(true) //外部点击取消
        dialog.window!!.setWindowAnimations(R.style.AnimBottom)

        //设置dialog的位置在底部
        val lp = dialog.window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        //根据需要用代码设置其高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The edited attributes are written back so that the window takes the new position and
        // size.
        dialog.window!!.attributes = lp
        init_view(dialog)
        return dialog
    }

    /**
     * A missing id in the layout only skips that option, because every lookup is null-checked.
     */
    private fun init_view(dialog: Dialog?) {
        if (dialog!=null){
            val img_close=   dialog.findViewById<View>(R.id.id_delete)
            if (img_close!=null){
                img_close.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        dismiss()
                    }
                })
            }
        }


//复制
        if (dialog!=null){
            val id_fuzhi=   dialog.findViewById<View>(R.id.id_fuzhi)
            if (id_fuzhi!=null){
                id_fuzhi.setOnClickListener(object :View.OnClickListener{
                    // The host tells the options apart only by this number: 0 for copy and 1 for
                    // remove. A host that is not memberjifen_management makes the cast throw
                    // before dismiss runs.
                    override fun onClick(v: View?) {
                        (context as memberjifen_management).clickmore(0)
                        dismiss()
                    }
                })
            }
        } //移除
        if (dialog!=null){
            val id_removeit=   dialog.findViewById<View>(R.id.id_removeit)
            if (id_removeit!=null){
                id_removeit.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        (context as memberjifen_management).clickmore(1)
                        dismiss()
                    }
                })
            }
        }
    }
}
