/*
 * Closes the dialog held in the shared Ref when tapped. The element is read at click time, so it
 * can be filled in after this listener is created.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class DismissDeletePostDialogClickListener(private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialogDel.element?.dismiss()
    }
}
