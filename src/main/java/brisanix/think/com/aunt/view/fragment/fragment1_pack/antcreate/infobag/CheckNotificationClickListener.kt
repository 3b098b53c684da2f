/*
 * Dismisses a dialog held in a Ref.ObjectRef, so the dialog can be assigned after the listener is
 * built; a null element makes the click do nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class CheckNotificationClickListener(dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) :View.OnClickListener{
    private val dialog = dialog
    override fun onClick(v: View?) {
        dialog.element?.dismiss()
    }
}
