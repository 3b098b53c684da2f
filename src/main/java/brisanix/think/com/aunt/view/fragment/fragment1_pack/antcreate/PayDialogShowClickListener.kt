/*
 * Opens the Myzidingyi_dialog_xufei_member_dialog passed to its constructor; the same dialog
 * instance is shown on every click.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xufei_member_dialog

internal class PayDialogShowClickListener(private val dialog: Myzidingyi_dialog_xufei_member_dialog) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.show()
    }
}
