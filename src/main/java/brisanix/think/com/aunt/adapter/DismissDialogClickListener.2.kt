package brisanix.think.com.aunt.adapter

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

/**
 * Uses a safe cast, so a null element does nothing.
 */
class DismissDialogClickListener(private val dialog: Ref.ObjectRef<*>) : View.OnClickListener {

    // 如果弹窗存在
    override fun onClick(v: View?) {
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }

}
