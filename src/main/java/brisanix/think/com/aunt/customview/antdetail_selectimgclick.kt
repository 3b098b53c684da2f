/*
 * Shows a bottom-anchored dialog with a close control and two image actions: pick the image again
 * or restore the default image. onCreateDialog sets up the window, then init_view wires the
 * clicks, so the layout is set before any lookup. Each image action calls the host context first
 * as ant_item_details and then, if that throws, as wenda_item_details. It then dismisses the
 * dialog.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details

class antdetail_selectimgclick : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The BottomDialog style is passed
        // straight to the Dialog constructor.
        val dialog= Dialog(activity!!,
                R.style.BottomDialog)
        //去掉dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout must be set before init_view runs, or every findViewById there returns null
        // and no click is wired.
        dialog.setContentView(R.layout.layout_antdetail_selectimgclick)
        dialog.setCanceledOnTouchOutside(true) //外部点击取消
        dialog.window!!.setWindowAnimations(R.style.AnimBottom)

        //设置dialog的位置在底部
        val lp = dialog.window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        //根据需要用代码设置其高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The changed attributes are assigned back so that the window applies bottom gravity, full
        // width and content height.
        dialog.window!!.attributes = lp
        init_view(dialog)
        return dialog
    }

    /**
     * Each control is null-checked on its own, so a layout missing one id just leaves that action
     * unwired.
     */
    private fun init_view(dialog: Dialog?) {
        if (dialog!=null){
            val img_close=dialog.findViewById<View>(R.id.id_delete)
            if (img_close!=null){
                img_close.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dismiss()

                    }
                })
            }
        }
//重新选择图片
        if (dialog!=null){
            val id_chongxin_select=dialog.findViewById<View>(R.id.id_chongxin_select)
            if (id_chongxin_select!=null){
                id_chongxin_select.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                       // Any exception inside the try leads to the wenda_item_details cast, not
                       // just a failed cast. This includes one thrown by chonxselectimg itself.
                       try {
                           (context as ant_item_details).chonxselectimg()
                       }catch (e:Exception){
                           e.printStackTrace()
                           (context as wenda_item_details).chonxselectimg()
                       }


                        // dismiss is only reached if one of the two calls returned normally.
                        dismiss()}
                })
            }
        }

//恢复默认图片
        if (dialog!=null){
            val id_zhijzi=dialog.findViewById<View>(R.id.id_zhijzi)
            if (id_zhijzi!=null){
                id_zhijzi.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        try {
                            (context as ant_item_details).zhihuandefaulimg()
                        }catch (e:Exception){
                            // The same fallback order as for picking again applies here:
                            // ant_item_details first, then wenda_item_details.
                            e.printStackTrace()
                            (context as wenda_item_details).zhihuandefaulimg()
                        }
                        dismiss()}
                })
            }
        }
    }
}
