package brisanix.think.com.aunt.adapter

import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

import kotlin.jvm.internal.Ref

class IncrementClickListener(private val dialogDel: Ref.ObjectRef<*>) : View.OnClickListener {

    // 自增按钮
    override fun onClick(v: View?) {
        // Text that is not a whole number makes toInt throw, and nothing is caught.
        var value = (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text.toString().toInt()
        value += 1
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setText("" + value)
    }

}
