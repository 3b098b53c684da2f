/*
 * Closes the unmute dialog held in the shared Ref when clicked. Nothing happens while the Ref
 * holds null.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class UnmuteCancelClickListener(val dialog: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
