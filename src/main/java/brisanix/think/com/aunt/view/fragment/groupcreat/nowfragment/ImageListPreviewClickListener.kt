package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener
import kotlin.jvm.internal.Ref

/**
 * Previews the whole image list, starting at position y. When clicked, listImgBig.element must
 * hold an ArrayList of String, or the cast throws ClassCastException.
 */
class ImageListPreviewClickListener(val outer: GroupItemDetailsInitTopCallback, val y: Int, val listImgBig: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        ImagePreview
                .getInstance()
                .setContext(outer.detail)

                //Sets the index of the current picture
                .setIndex(y)
                ///Set the picture Uri array, must be set
                .setImageList(listImgBig.element as ArrayList<String>)

                // Whether support drag down (you can drag down to close the preview), set true
                .setEnableDragClose(true)

                // Whether support drag up (you can drag up to close the preview), set true
                .setEnableUpDragClose(true)

                //Set the loading mode to display the original image
                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)

                // Whether to show the download button
                .setShowDownButton(false)

                //Long press gesture listener
                .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                    override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {

                        val str = savepicture_bottomclick()
                        // 保存图片
                        val context = view?.context ?: throw NullPointerException()
                        str.setcontext(context)
                        // position is the page currently shown in the preview. Because it indexes
                        // the same list passed to setImageList, the saved image is the one on
                        // screen.
                        str.setimagesrc((listImgBig.element as ArrayList<Any>)[position] as String)
                        // The sheet is attached to the host activity's fragment manager with an
                        // empty tag.
                        str.show(outer.detail.supportFragmentManager, "")

                        // 返回true，拦截事件
                        return true
                    }
                })
                .start()
    }

}
