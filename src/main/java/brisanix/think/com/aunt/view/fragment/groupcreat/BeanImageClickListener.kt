/*
 * On click, opens a full-screen ImagePreview of the avatar from the bean held in the ObjectRef,
 * with Sp.Common_Full_size appended, loading the original image and allowing drag-to-close. The
 * ref's element is read at click time, so it reflects whatever was assigned last. A long press on
 * the big image opens a savepicture_bottomclick sheet for the same URL.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.utils.Sp

import cc.shinichi.library.ImagePreview

import kotlin.jvm.internal.Ref

class BeanImageClickListener(private val page: Group_page2, private val bean: Ref.ObjectRef<*>
) : View.OnClickListener {


    override fun onClick(v: View?) {
        ImagePreview
            .getInstance()
            .setContext(page).setIndex(0)
            .setImage((bean.element as bean_anthomebyid?)?.avatar + Sp.Common_Full_size).setEnableDragClose(true)
            .setEnableUpDragClose(true)
            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)//原图和缩略图的加载策略
            .setShowDownButton(false)
            .setBigImageLongClickListener { activity, view, position ->
                val savePicture = savepicture_bottomclick()
                // If the preview passes a null view, this throws instead of opening the sheet.
                savePicture.setcontext(view?.context ?: throw NullPointerException())
                savePicture.setimagesrc((bean.element as bean_anthomebyid?)?.avatar + Sp.Common_Full_size)
                savePicture.show(page.supportFragmentManager, "")
                // Returning true marks the long press as consumed.
                true
            }
            .start()
    }


}
