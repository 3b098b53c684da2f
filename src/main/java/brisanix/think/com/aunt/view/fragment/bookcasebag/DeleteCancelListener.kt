/*
 * Closes the delete confirmation dialog without deleting anything; a null dialog makes the tap do
 * nothing.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

class DeleteCancelListener(private val dialog: Myzidingyi_dialog_guifan?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.dismiss()
    }
}
