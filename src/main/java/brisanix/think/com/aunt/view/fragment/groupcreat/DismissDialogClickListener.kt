/*
 * Dismisses the dialog held in the shared reference when clicked; does nothing while the reference
 * is still empty.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.element?.dismiss()
    }
}
