/*
 * Dismisses the quit confirmation dialog from the shared ObjectRef; nothing happens when the
 * element is still null.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class QuitCancelClickListener internal constructor(private val dialogDel: Ref.ObjectRef<Any>) :
		View.OnClickListener {
	override fun onClick(v: View?) {
		(dialogDel.element as Myzidingyi_dialog_guifan?)?.dismiss()
	}

}
