package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteDaysIncrementClickListener(private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Adds one to the number shown in id_center_2, with no upper bound. Empty text counts as zero;
        // other text that is not an integer throws NumberFormatException, and so does a null view, which parses as "null".
        var s_number = (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().ifEmpty { "0" }.toInt() + 1
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText(""+s_number)
    }
}
