/*
 * Keeps the cursor of the jinyan dialog's id_center_2 field at the end after each text change; the
 * other two callbacks do nothing.
 */
package brisanix.think.com.aunt.adapter

import android.text.Editable
import android.text.TextWatcher
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteDaysCursorWatcher(private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan_jinyan>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The null check keeps the !! below from being reached when the field is missing.
        if (dialogDel.element.id_center_2 != null)
            dialogDel.element.id_center_2?.setSelection(dialogDel.element.id_center_2?.text!!.length);
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
