/*
 * Quits the admin role for `homeseting.id` when clicked, using the stored user's credentials, and
 * closes the confirmation dialog held in `dialog`.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

class QuitAdminClickListener(val homeseting:antHomeseting, private val dialog: Ref.ObjectRef<*>) :View.OnClickListener{
    /**
     * Sends the request and dismisses the dialog at once, without waiting for the reply;
     * `dialog.element` must be null or a `Myzidingyi_dialog_guifan`, or the cast throws.
     */
    override fun onClick(v: View?) {
        //退出管理员
        homeseting.antModel.AntHome_AntMemberQuitAdmin(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],homeseting.id).enqueue(QuitAdminCallback(this))

       (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }

}
