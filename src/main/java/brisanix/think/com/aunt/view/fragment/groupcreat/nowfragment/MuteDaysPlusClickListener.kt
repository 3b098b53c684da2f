package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteDaysPlusClickListener(val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Adds one to the number in id_center_2, so "3" becomes "4". Empty or non-numeric text
        // counts as 0.
        val i = ((dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().toIntOrNull() ?: 0) + 1
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText("" + i)
    }
}
