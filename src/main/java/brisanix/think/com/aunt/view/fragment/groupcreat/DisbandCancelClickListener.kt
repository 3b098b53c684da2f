/*
 * Dismisses the disband confirmation dialog held in the shared ObjectRef; a null element makes the
 * click do nothing.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class DisbandCancelClickListener internal constructor(private val dialog: Ref.ObjectRef<Any>) :
		View.OnClickListener {
	override fun onClick(v: View?) {
		(dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
	}

}
