/*
 * Click handler that dismisses the dialog held in the shared reference, which must be filled
 * before any click arrives.
 */
package brisanix.think.com.aunt.customview

import android.view.View
import kotlin.jvm.internal.Ref

class GoodpayBottomInitLineClickListener(private val gotopaydialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(v: View?) {
        gotopaydialog.element!!.dismiss()
    }
}
