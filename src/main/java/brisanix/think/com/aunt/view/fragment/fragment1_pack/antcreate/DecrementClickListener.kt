/*
 * Click handler that lowers the number in the dialog's id_center_2 field by one, never going below
 * 1.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

class DecrementClickListener(private val dialog_del: Myzidingyi_dialog_guifan_jinyan ) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty, non-numeric or missing text returns with nothing changed.
        var parseInt = dialog_del.id_center_2?.text.toString().toIntOrNull() ?: return
        // Decrements while the value is above 1; for example, 3 becomes 2 and 1 stays 1.
        if (parseInt > 1) {
            parseInt--
            dialog_del.id_center_2?.setText(parseInt.toString() + "")
        }
    }
}
