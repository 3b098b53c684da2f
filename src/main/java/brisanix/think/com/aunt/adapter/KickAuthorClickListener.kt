/*
 * Confirms a kick from the tiren dialog by dismissing it and reading its two checkbox flags. It
 * then enqueues AntHome_AntMemberKickoutMember for adapter.ant_id and adapter.uid, and
 * KickAuthorCallback handles the reply.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

public class KickAuthorClickListener(val adapter: adapter_share_open,private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan_tiren>) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialogDel.element.dismiss()
        // select maps to kick as "yes" or "no", and select2 maps to kickdel as 1 or 0. For
        // example, ticking only select2 sends kick="no" and kickdel=1.
        var kick="no"
        var kickdel=0
        if (dialogDel.element.select) {
            kick="yes"
        }
        if (dialogDel.element.select2) {
            kickdel=1
        }
        adapter.antModel.AntHome_AntMemberKickoutMember(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),adapter.ant_id,adapter.uid,kick,kickdel).enqueue(KickAuthorCallback(this))
    }
}
