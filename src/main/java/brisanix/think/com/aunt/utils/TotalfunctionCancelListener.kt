/*
 * A click dismisses the dialog held in the shared Ref and sets Sp.error_457 to false.
 */
package brisanix.think.com.aunt.utils

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class TotalfunctionCancelListener(val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The Ref is read at click time, so a dialog stored after construction is still found.
        dialog.element?.dismiss()
        Sp.error_457 = false
    }
}
