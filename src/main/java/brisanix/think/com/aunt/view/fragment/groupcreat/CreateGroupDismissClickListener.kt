/*
 * Dismisses the dialog held in the shared Ref when the view is clicked, and does nothing while the
 * Ref holds null.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class CreateGroupDismissClickListener(private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.element?.dismiss()
    }
}
