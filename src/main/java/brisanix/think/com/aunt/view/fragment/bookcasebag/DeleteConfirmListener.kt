/*
 * Confirms a comment deletion: it asks the receiver's detail screen to delete the comment with the
 * stored id, then closes the dialog.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

class DeleteConfirmListener(private val receiver: BookcaseBroadcastReceiver, private val id: Int, private val dialog: Myzidingyi_dialog_guifan) : View.OnClickListener {
    override fun onClick(v: View?) {
        receiver.bookcaseDetail.deletepinglun(id)
        dialog.dismiss()
    }
}
