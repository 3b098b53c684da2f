/*
 * Dismisses the Myzidingyi_dialog_guifan held in dialogDel on click; an unset reference is skipped
 * by the nullable cast.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

class DismissConfirmDialogClickListener(
    val dialogDel: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
