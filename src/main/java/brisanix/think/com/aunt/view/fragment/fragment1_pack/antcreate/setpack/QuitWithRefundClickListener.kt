/*
 * Sends the same AppAntHome_AntMemberQuitMember request as QuitNestClickListener, for outer.id
 * with entries 0 and 1 of the stored user, but routes the reply to QuitWithRefundCallback. The
 * dialog closes before any reply.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

class QuitWithRefundClickListener(val outer: antHomeseting,private val dialog: Ref.ObjectRef<*>) : View.OnClickListener{
    override fun onClick(view: View?) {
        outer.antModel.AppAntHome_AntMemberQuitMember(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],outer.id).enqueue(QuitWithRefundCallback(this))
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
