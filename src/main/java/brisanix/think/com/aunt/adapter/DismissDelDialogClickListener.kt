/*
 * Closes the dialog held in the shared Ref on click. The element is read at click time, and a null
 * element does nothing.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import kotlin.jvm.internal.Ref

class DismissDelDialogClickListener(private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        val pinlun_del_dialog = dialogDel.element as Myzidingyi_dialog_guifan?
        pinlun_del_dialog?.dismiss()
    }
}
