/*
 * Keeps the caret of the dialog's id_center_2 field at the end of its text: on every text change
 * it reads the dialog from the shared reference and moves the selection to the current text
 * length.
 */
package brisanix.think.com.aunt.adapter

import android.text.Editable
import android.text.TextWatcher

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

import kotlin.jvm.internal.Ref

// 对edittext加监听，光标永远在末尾
class CursorToEndTextWatcher(private val dialogDel: Ref.ObjectRef<*>) : TextWatcher {

    /**
     * Left empty; only onTextChanged acts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 如果内容存在
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.setSelection((dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text!!.length);
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
