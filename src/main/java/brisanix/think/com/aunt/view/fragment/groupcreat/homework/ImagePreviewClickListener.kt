/*
 * On click, opens the ImagePreview full-screen gallery over listImgBig, starting at index y. It
 * always loads original images and lets the user drag up or down to close. The gallery's own
 * download button is hidden; a long press on an image opens a save-picture sheet for that image
 * instead.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.app.Activity
import android.view.View

import brisanix.think.com.aunt.customview.savepicture_bottomclick

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

class ImagePreviewClickListener(
    private val initTop: TopInfoCallback,
    private val y: Int,
    private val listImgBig: ArrayList<String>
) : View.OnClickListener {
    override fun onClick(v: View) {
        ImagePreview.getInstance()
            .setContext(initTop.activity)
            .setIndex(y)
            .setImageList(listImgBig)
            .setEnableDragClose(true)
            .setEnableUpDragClose(true)
            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
            .setShowDownButton(false)
            .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                    val savePicture = savepicture_bottomclick()
                    savePicture.setcontext(view?.context!!)
                    // The sheet gets the URL at the pressed position, which can differ from the
                    // starting index y.
                    savePicture.setimagesrc(listImgBig[position])
                    savePicture.show(initTop.activity.supportFragmentManager, "")
                    // Returning true consumes the long press.
                    return true
                }
            })
            .start()
    }
}
