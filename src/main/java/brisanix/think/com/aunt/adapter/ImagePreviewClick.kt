/*
 * Opens a full-screen image viewer on click, starting at a fixed index in a shared list of image
 * strings. The list is read through its Ref.ObjectRef at click and long-press time, so the viewer
 * shows whatever list the holder points to at that moment. On long press, a bottom sheet receives
 * the pressed image and is shown through the host activity's fragment manager.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.view.View
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener
import kotlin.jvm.internal.Ref

internal class ImagePreviewClick(
    private val outer: adapter_antscrllo_group,
    private val index: Int,
    private val listImgBig: Ref.ObjectRef<ArrayList<String>>
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        ImagePreview.getInstance()
            .setContext(outer.mContext!!)
            .setIndex(index) //点击位置
            .setImageList(listImgBig.element)
            .setEnableDragClose(true) //下拉关闭
            .setEnableUpDragClose(true) //上拉关闭
            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
            .setShowDownButton(false) //隐藏下载按钮
            .setBigImageLongClickListener(object : OnBigImageLongClickListener { //长按事件
                override fun onLongClick(
                    activity: Activity?,
                    view: View?,
                    position: Int
                ): Boolean {
                    val bottomSheetFragment = savepicture_bottomclick()
                    // The context comes from the pressed view, so a null view throws here.
                    bottomSheetFragment.setcontext(view?.context!!)
                    bottomSheetFragment.setimagesrc(
                        listImgBig.element.get(
                            position
                        )
                    )
                    // Precondition: mContext must be a BaseActivity, or this cast throws.
                    val baseActivity = outer.mContext as BaseActivity
                    bottomSheetFragment.show(baseActivity.supportFragmentManager, "")
                    // Returning true marks the long press as handled.
                    return true
                }
            })
            .start()
    }
}
