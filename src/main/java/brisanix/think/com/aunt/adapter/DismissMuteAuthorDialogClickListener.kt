/*
 * Closes the shared Myzidingyi_dialog_guifan_jinyan when clicked. A null element is ignored; an
 * element of another type throws ClassCastException.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class DismissMuteAuthorDialogClickListener(private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan?)?.dismiss()
    }
}
