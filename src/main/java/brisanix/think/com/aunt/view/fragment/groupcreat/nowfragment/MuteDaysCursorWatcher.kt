/*
 * After every text change, moves the cursor of the mute dialog's id_center_2 field to the end of
 * its text. Digits set by the plus and minus buttons or typed by hand therefore leave the caret
 * after the last character.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

import android.text.Editable
import android.text.TextWatcher
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import kotlin.jvm.internal.Ref

class MuteDaysCursorWatcher(val dialogDel: Ref.ObjectRef<Any?>) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.let {
            /*setSelection()定位方法的参数一为 要定位输入框（corsor）显示的位置,
                            这里就控制字符个数就行了 editText.getText().length()-----获取输入内容的字符串长度*/
            it.setSelection((dialogDel.element as Myzidingyi_dialog_guifan_jinyan).id_center_2?.text?.length!!)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

}
