/*
 * Dismisses the shared dialog when cancel is tapped; a still-empty reference makes the click a
 * no-op.
 */
package brisanix.think.com.aunt.customview

import android.view.View
import kotlin.jvm.internal.Ref

//取消 消除dialog
class GoodpayBottomYuePayCallbackCancelClickListener(private val gotopaydialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(v: View?) {
        gotopaydialog.element?.dismiss()
    }
}
