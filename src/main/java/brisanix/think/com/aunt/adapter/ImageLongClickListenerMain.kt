/*
 * Handles a long press inside the big-image preview started by ItemClickListenerMain. It opens a
 * savepicture_bottomclick sheet for the pressed picture. The image list and the adapter's context
 * are read back through the listener that built it.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

class ImageLongClickListenerMain : OnBigImageLongClickListener {

    private var outer : ItemClickListenerMain? = null

     internal constructor(outer:ItemClickListenerMain) {
         this.outer = outer
     }

    override fun onLongClick(
        activity: Activity?,
        view: View?,
        position: Int
    ): Boolean {
        // 返回true拦截事件
        var bottomclick = savepicture_bottomclick()
        bottomclick.setcontext(view!!.context)
        // The position here indexes the same list that was passed to setImageList, so the saved
        // image matches the one on screen.
        bottomclick.setimagesrc((outer!!.list_img_big!!.element as ArrayList<String>)[position])
        // The sheet needs a fragment manager, so the adapter's mContext must be a BaseActivity.
        bottomclick.show((outer!!.adapter!!.mContext as BaseActivity).supportFragmentManager, "")
        return true
    }

}
