/*
 * Click handler that lowers the number in the dialog's id_center_2 field by one, never going below
 * 1.
 */
package brisanix.think.com.aunt.adapter

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

import kotlin.jvm.internal.Ref

class DecrementClickListener(private val dialogDel: Ref.ObjectRef<*>) : View.OnClickListener {

    // 自减按钮
    override fun onClick(v: View?) {
        // Empty or non-numeric text ends the click with no change.
        var value = (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().toIntOrNull() ?: return
        // So 5 becomes 4, while 1 stays 1.
        if (value > 1) {
            value -= 1
            (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText("" + value)
        }
    }

}
