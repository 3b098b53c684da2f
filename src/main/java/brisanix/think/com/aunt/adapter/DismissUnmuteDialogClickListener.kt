/*
 * Dismisses the Myzidingyi_dialog_guifan held in dialog when clicked; the nullable cast turns an
 * unset reference into a no-op.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

class DismissUnmuteDialogClickListener(
    val dialog: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
