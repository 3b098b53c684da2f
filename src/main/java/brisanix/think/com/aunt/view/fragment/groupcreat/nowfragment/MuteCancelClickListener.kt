/*
 * Closes the mute dialog held in the shared Ref when clicked. If the Ref still holds null, the
 * safe call makes the click do nothing.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteCancelClickListener(val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan?)?.dismiss()
    }
}
