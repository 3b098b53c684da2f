/*
 * Cancel handler that closes the dialog held in the Ref without sending any request; the safe call
 * skips a null element.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

public class DismissRemoveFromAntDialogClickListener(private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.element?.dismiss()
    }
}
