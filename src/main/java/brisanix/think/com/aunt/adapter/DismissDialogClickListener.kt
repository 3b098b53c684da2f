/*
 * On click, dismisses whatever Myzidingyi_dialog_guifan the shared Ref holds at that moment. If it
 * holds null, nothing happens.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val dialog: Ref.ObjectRef<Any?>) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        val guifan_dialog = dialog.element as Myzidingyi_dialog_guifan?
        guifan_dialog?.dismiss()
    }
}
