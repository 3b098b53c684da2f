package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

/**
 * Confirm button. The dialog sits in a Ref so the listener can reach it, and a null element just
 * skips the dismiss.
 */
class DisbandClickListener(val homeseting: antHomeseting, private val dialog: Ref.ObjectRef<*>) : View.OnClickListener{
    override fun onClick(view: View?) {
        // Sends the delete for homeseting.id with entries 0 and 1 of the stored user. The dialog closes
        // at once, before any reply.
        homeseting.antModel.AntHome_AntHomeDeleteByAid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],homeseting.id).enqueue(DisbandCallback(this))
        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
