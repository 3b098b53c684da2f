package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.utils.Sp
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener
import retrofit2.Response

/**
 * Opens a full-screen preview of the single camp task image from the response captured at
 * construction; a long press offers to save that same image.
 */
class TaskImagePreviewClickListener(val outer: GroupItemDetailsInitTopCallback, val response: Response<*>?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only one image is set, so index 0 is the only valid index. Sp.DT_full_size is appended
        // to the image address; a null img turns into the text "null" followed by that suffix.
        ImagePreview
                .getInstance()
                .setContext(outer.detail)

                //Sets the index of the current picture
                .setIndex(0)
                ///Set the picture Uri, must be set
                .setImage((response?.body() as Result<bean_ant_deatil>?)?.data?.camptasks?.img + Sp.DT_full_size)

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
                        // The save source is built the same way as the preview image, so the saved
                        // file matches what is shown.
                        str.setimagesrc((response?.body() as Result<bean_ant_deatil>?)?.data?.camptasks?.img+Sp.DT_full_size)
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
