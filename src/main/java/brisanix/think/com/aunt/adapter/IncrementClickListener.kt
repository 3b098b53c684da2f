/*
 * Click handler that raises the number in the dialog's id_center_2 field by one and writes it back
 * as text.
 */
package brisanix.think.com.aunt.adapter

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

import kotlin.jvm.internal.Ref

class IncrementClickListener(private val dialogDel: Ref.ObjectRef<*>) : View.OnClickListener {

    // 自增按钮
    override fun onClick(v: View?) {
        // Empty or non-numeric text counts as 0.
        var value = (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().toIntOrNull() ?: 0
        // So empty text becomes 1, and 7 becomes 8; no upper limit is applied.
        value += 1
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText("" + value)
    }

}
