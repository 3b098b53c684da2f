/*
 * Sends the AppAntHome_AntMemberquiteDayEnjoy request for outer.id with entries 0 and 1 of the
 * stored user. It passes itself to EndTrialCallback so the reply can reach outer, and closes the
 * dialog without waiting.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

class EndTrialClickListener(val outer: antHomeseting, private val dialog: Ref.ObjectRef<*>) : View.OnClickListener{
    override fun onClick(view: View?) {
        outer.antModel.AppAntHome_AntMemberquiteDayEnjoy(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],outer.id).enqueue(EndTrialCallback(this))
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
