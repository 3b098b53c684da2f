/*
 * Toggles the selection state of the shared Myzidingyi_dialog_guifan_tiren dialog on each click.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import kotlin.jvm.internal.Ref

class KickAuthorSelectClickListener(private val dialogDel: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The select flag and the id_login_select checkbox always flip together. A null element
        // throws here, because the cast is non-nullable.
        if (!(dialogDel.element as Myzidingyi_dialog_guifan_tiren).select){
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).id_login_select?.isChecked = true
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).select = true
        }else{
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).id_login_select?.isChecked = false
            (dialogDel.element as Myzidingyi_dialog_guifan_tiren).select = false
        }

    }
}
