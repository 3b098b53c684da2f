/*
 * Opens a full-screen image preview when a banner item is tapped, starting at the tapped position
 * in list_img_b. The preview can be dragged closed in either direction, always loads originals and
 * hides its download button. A long press on an image shows a savepicture_bottomclick sheet for
 * that image on owner.detail's supportFragmentManager.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.customview.BannerLayout_2
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

class BannerItemClickListener(
    private val owner: ItemDetailsInitTopCallback,
    private val list_img_b: ArrayList<String>
) :
    BannerLayout_2.OnBannerItemClickListener {
    override fun onItemClick(v: View, position: Int) {
        ImagePreview.getInstance()
            .setContext(owner.detail)
            .setIndex(position)
            .setImageList(list_img_b)
            .setEnableDragClose(true)
            .setEnableUpDragClose(true)
            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
            .setShowDownButton(false)
            .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                // This position is the page being viewed in the preview, which may differ from the
                // banner position that opened it.
                override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                    try {
                        // 长按弹出保存图片菜单
                        val savepicture_bottomclick = savepicture_bottomclick()
                        // The view!! and the list lookup can throw; the catch only logs the error,
                        // so the method still returns true.
                        savepicture_bottomclick.setcontext(view!!.context)
                        val s = list_img_b[position]
                        savepicture_bottomclick.setimagesrc(s)
                        savepicture_bottomclick.show(owner.detail.supportFragmentManager, "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }

            })
            .start()
    }
}
