package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import kotlin.jvm.internal.Ref

/**
 * Flips select and its checkbox together, so the flag KickAuthorClickListener reads as kick
 * stays in step.
 */
public class KickAuthorSelectCopyClickListener(private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan_tiren>) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!dialogDel.element.select) {
            dialogDel.element.id_login_select?.isChecked= true
            dialogDel.element.select = true
        } else {
            dialogDel.element.id_login_select?.isChecked= false
            dialogDel.element.select = false
        }
    }
}
