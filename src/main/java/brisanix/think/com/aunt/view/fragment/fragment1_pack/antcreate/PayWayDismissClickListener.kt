/*
 * Click handler that calls AntHome_cost.show_pay_way() and then dismisses the given dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xufei_member_dialog

internal class PayWayDismissClickListener(
    private val outer: AntHome_cost,
    private val dialog: Myzidingyi_dialog_xufei_member_dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // show_pay_way() runs first, while the dialog is still showing.
        outer.show_pay_way()
        dialog.dismiss()
    }
}
