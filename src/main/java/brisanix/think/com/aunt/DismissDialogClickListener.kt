/*
 * Click listener that closes whichever dialog the shared Ref box holds when clicked. An empty box
 * is skipped.
 */
package brisanix.think.com.aunt

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.element?.dismiss()
    }
}
