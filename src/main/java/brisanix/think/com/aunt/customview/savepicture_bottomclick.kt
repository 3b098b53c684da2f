/*
 * Shows a bottom sheet that offers to save one image. setimagesrc stores the image address and
 * works out its file extension. The save button passes both to the hosting BaseActivity's
 * requestfile and then dismisses. Only the address goes into saved instance state; when the dialog
 * is rebuilt, onCreateDialog passes it back through setimagesrc, which works out the extension
 * again.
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
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class savepicture_bottomclick : DialogFragment() {
    /**
     * Set through setcontext; a dialog the system re-creates without it opens on the fragment's
     * own activity.
     */
    var context1:Context?=null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.getString("imgagesrc")?.let { setimagesrc(it) }
        val dialog = Dialog(context1 ?: requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)    //去掉标题
        dialog.setContentView(R.layout.layout_savepicture)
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
    fun setcontext(con:Context)
    {
        this.context1=con
    }
    private fun init_view(dialog: Dialog?) {
        dialog?.findViewById<View>(R.id.id_cancel)?.setOnClickListener {
            dismiss()
        }
        // The host activity must be a BaseActivity, since it is cast to that type on each tap
        // before requestfile is called.
        dialog?.findViewById<View>(R.id.id_savepicture)?.setOnClickListener {
             (activity as BaseActivity).requestfile(imgagesrc,imagetype)
             dismiss()
        }
    }
    var imagetype:String=""
    var imgagesrc:String=""
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("imgagesrc", imgagesrc)
    }
    fun setimagesrc(get:String){
        imgagesrc=get
        // Any .gif in the string, in any letter case and at any position, picks .gif. For example,
        // a.GIF?w=1 gives .gif, while a.png, or an address with no extension, gives .jpg.
        if(get.toLowerCase().indexOf(".gif")!=-1)
        {
           imagetype=".gif"
        }else
        {
           imagetype=".jpg"
        }
    }
}
