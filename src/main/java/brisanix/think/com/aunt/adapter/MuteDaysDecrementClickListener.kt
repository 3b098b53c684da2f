package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteDaysDecrementClickListener(private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        var s_number = (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().toIntOrNull() ?: return
        // The count never goes below 1; a click at 1 leaves it unchanged, and so does text that
        // is not an integer.
        if (s_number > 1){
            s_number--
            (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText(""+s_number)
        }
    }
}
