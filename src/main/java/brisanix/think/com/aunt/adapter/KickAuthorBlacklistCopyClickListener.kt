/*
 * Toggles select2 on the dialog in dialogDel, reading element at each click. A tap while false
 * ticks the checkbox and sets the flag, and a tap while true clears both.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import kotlin.jvm.internal.Ref

/**
 * Same toggle as KickAuthorBlacklistClickListener, so both listeners flip the one shared select2 flag.
 */
public class KickAuthorBlacklistCopyClickListener(private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan_tiren>) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!dialogDel.element.select2) {
            // With id_login_select2 null, select2 is the only change.
            dialogDel.element.id_login_select2?.isChecked= true
            dialogDel.element.select2 = true
        } else {
            dialogDel.element.id_login_select2?.isChecked= false
            dialogDel.element.select2 = false
        }
    }
}
