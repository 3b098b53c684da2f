/*
 * Lowers the day count in the mute dialog's id_center_2 by one on each click, and never goes below
 * 1.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteDaysMinusClickListener(val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty or non-numeric text is left unchanged.
        var i = (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().toIntOrNull() ?: return
        // Values of 1 or less stay as they are, so "1" stays "1", while "4" becomes "3".
        if (i > 1) {
            i -= 1
            (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText("" + i)
        }

    }
}
