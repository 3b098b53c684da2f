/*
 * Text watcher that moves the cursor of the dialog's id_center_2 field to the end of its text
 * after every change; the before and after hooks do nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.text.Editable
import android.text.TextWatcher
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

class CursorToEndWatcher(private val dialog_del: Myzidingyi_dialog_guifan_jinyan) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // If the field is null, the change is ignored.
        if (dialog_del.id_center_2 != null) {
            dialog_del.id_center_2!!.setSelection(
                dialog_del.id_center_2?.text?.length ?: throw NullPointerException()
            )
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

}
