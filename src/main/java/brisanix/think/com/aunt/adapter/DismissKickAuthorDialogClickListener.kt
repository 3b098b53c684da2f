/*
 * Click handler that only closes the kick dialog held in the Ref; the safe call skips a null
 * element.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import kotlin.jvm.internal.Ref

class DismissKickAuthorDialogClickListener(private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan_tiren>) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialogDel.element?.dismiss()
    }
}
