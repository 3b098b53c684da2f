/*
 * Toggles the blacklist option on the kick-author dialog. The dialog is reached through the
 * Ref.ObjectRef on every click, so the dialog held at that moment is the one changed, and two
 * clicks restore the starting state.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import kotlin.jvm.internal.Ref

/**
 * Flips select2 and its checkbox together; KickAuthorClickListener turns a set select2 into
 * kickdel 1.
 */
class KickAuthorBlacklistClickListener(private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan_tiren>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A null id_login_select2 skips only the checkbox; select2 still flips.
        if (!dialogDel.element.select2) {
            dialogDel.element.id_login_select2?.isChecked= true
            dialogDel.element.select2 = true
        } else {
            dialogDel.element.id_login_select2?.isChecked= false
            dialogDel.element.select2 = false
        }
    }
}
