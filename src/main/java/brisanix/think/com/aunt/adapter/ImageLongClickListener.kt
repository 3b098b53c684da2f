/*
 * Long-press handler for the big image preview that opens a savepicture_bottomclick sheet for the
 * pressed image and reports the press as handled.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

internal class ImageLongClickListener(private val outer: ItemClickListener) :
    OnBigImageLongClickListener {
    override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
        //长按弹出框
        val picture = savepicture_bottomclick()
        picture.setcontext(view?.context!!)
        // position indexes the same list ItemClickListener passed to the preview, read at press
        // time through the shared holder.
        picture.setimagesrc(outer.listImgBig.element[position])
        picture.show(
            (outer.adapter.mContext as BaseActivity).supportFragmentManager,
            ""
        )
        return true
    }

}
