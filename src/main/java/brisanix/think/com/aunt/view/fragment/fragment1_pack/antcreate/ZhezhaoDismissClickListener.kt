/*
 * Click handler that dismisses the given Myzidingyi_dialog_guifan.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

class ZhezhaoDismissClickListener(private val dialog: Myzidingyi_dialog_guifan?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog may be null; in that case the click does nothing.
        if (dialog != null) {
            dialog.dismiss()
        }

    }

}
