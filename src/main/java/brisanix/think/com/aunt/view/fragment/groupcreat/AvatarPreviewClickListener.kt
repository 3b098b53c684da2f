/*
 * Shows the camp-start avatar full screen when clicked, and on a long press offers a save-picture
 * sheet for the same image. The bean is read through its ObjectRef only at click time, so it may
 * be filled in after the listener is built.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.app.Activity
import android.view.View

import brisanix.think.com.aunt.bean.bean_campstart
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.utils.Sp

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import kotlin.jvm.internal.Ref

class AvatarPreviewClickListener internal constructor(private val initData: brisanix.think.com.aunt.view.fragment.groupcreat.InitDataCallback, private val bean: Ref.ObjectRef<Any>) :
		View.OnClickListener {
	override fun onClick(v: View?) {
		ImagePreview.getInstance()
				.setContext(initData.page)
				.setIndex(0)
				.setImage((bean.element as bean_campstart?)?.getAvatar() + Sp.Common_Full_size)
				.setEnableDragClose(true) //是否启用上拉/下拉关闭
				.setEnableUpDragClose(true) //上拉关闭
				.setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
				.setShowDownButton(false)
				.setBigImageLongClickListener(object : OnBigImageLongClickListener {
					override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
						val dialog = savepicture_bottomclick()
						// The long-pressed view must be non-null; its context feeds the dialog.
						dialog.setcontext(view?.context ?: throw  NullPointerException())
						dialog.setimagesrc((bean?.element as bean_campstart?)?.getAvatar().toString() + Sp.Common_Full_size)
						dialog.show(initData.page.supportFragmentManager, "")
						return true
					}
				})
				.start()
	}

}
