/*
 * Shows a large image in a dialog that is centered and stretched to full width. The constructor
 * flags decide two things: whether back presses and outside taps can cancel it (show_b) and
 * whether the delete view appears (show_delete). The view fields stay null until onCreate runs.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import brisanix.think.com.aunt.R

/**
 * dialog 显示大图
 */
class MyImageDialog(var mycontext: Context, var show_b: Boolean, var show_delete: Boolean) : Dialog(mycontext, R.style.payDialogStyle) {

    /**
     * Filled only in onCreate, so reading these earlier yields null.
     */
    var id_big_view: View? = null

    var id_image_big: ImageView? = null
    var id_delete_img: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layoutimage_dialogview)

        id_big_view = findViewById<View>(R.id.id_big_view)
        id_image_big = findViewById<ImageView>(R.id.id_image_big)
        id_delete_img = findViewById<View>(R.id.id_delete_img)

        init_thing()
        // With show_b false, a back press or an outside tap cannot cancel the dialog; the delete
        // view still closes it.
        setCancelable(show_b)

        if(show_delete){
            id_delete_img?.visibility = View.VISIBLE
        }else{
            id_delete_img?.visibility = View.GONE
        }

        // The delete view only dismisses the dialog; no image is removed here.
        id_delete_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })


    }


    private fun init_thing() {
        // Gravity and size are set on the window after setContentView, which makes the dialog full
        // width and centered.
        val w: Window = window!!
        w.setGravity(Gravity.CENTER)
        val layoutParams: WindowManager.LayoutParams = w.getAttributes()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        w.setAttributes(layoutParams)
    }
}
