/*
 * A click listener that dismisses the dialog held in a shared Ref.ObjectRef; it reads the
 * reference at click time, so a dialog stored later is used, and null does nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

class GotoPayDismissListener(private val gotopaydialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) : View.OnClickListener {
    override fun onClick(v: View) {
        if (gotopaydialog.element != null) {
            gotopaydialog.element?.dismiss()
        }
    }
}
