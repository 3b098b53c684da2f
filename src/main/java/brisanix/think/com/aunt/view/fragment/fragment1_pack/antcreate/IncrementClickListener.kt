package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan

class IncrementClickListener(private val dialog_del: Myzidingyi_dialog_guifan_jinyan) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Empty or non-numeric text counts as 0; no upper limit is applied.
        var parseInt = (dialog_del.id_center_2?.text.toString().toIntOrNull() ?: 0) + 1
        dialog_del.id_center_2?.setText(parseInt.toString() + "")
    }
}
