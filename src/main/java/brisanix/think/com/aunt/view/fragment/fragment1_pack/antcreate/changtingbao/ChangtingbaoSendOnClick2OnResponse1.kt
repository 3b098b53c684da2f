/*
 * Handles the confirm button of the ret 425 prompt. It starts my_accountbing from the
 * changtingbao_send screen with flag_finish set to true, then dismisses the prompt.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing

import kotlin.jvm.internal.Ref

class ChangtingbaoSendOnClick2OnResponse1(val outer: ChangtingbaoSendOnClick2, val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(outer.outer, my_accountbing::class.java)
        intent.putExtra("flag_finish",true)
        outer.outer.startActivity(intent)
        dialog.element?.dismiss()
    }
}
