/*
 * Click listener for the one-button notice dialog. It dismisses the dialog held in the Ref box, or
 * does nothing if the box is empty.
 */
package brisanix.think.com.aunt

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_onebut
import kotlin.jvm.internal.Ref

class OneButtonDialogDismissListener(private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan_onebut?>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.element?.dismiss()
    }
}
