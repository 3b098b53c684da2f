package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

/**
 * Only dismisses. Nothing happens when the dialog reference is null.
 */
class adapter_finally_bottom_push_onBindViewHolder_1_onClick_17(
    val dialog: kotlin.jvm.internal.Ref.ObjectRef<Any>) : android.view.View.OnClickListener {
    override fun onClick(v:android.view.View?) {
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
