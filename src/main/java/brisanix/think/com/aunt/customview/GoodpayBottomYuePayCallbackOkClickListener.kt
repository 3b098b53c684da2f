/*
 * Confirm handler of the set-password prompt: it opens my_accountbing with flag_finish set to
 * true, then dismisses the shared dialog.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import kotlin.jvm.internal.Ref

//你点击了前去设置
class GoodpayBottomYuePayCallbackOkClickListener(private val callback: GoodpayBottomYuePayCallback, private val gotopaydialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The Intent is built from the owner's activity, which must be non-null at click time.
        val intent = Intent(callback.owner.activity!!, my_accountbing::class.java)
        intent.putExtra("flag_finish", true)
        callback.owner.startActivity(intent)
        gotopaydialog.element?.dismiss()
    }

}
