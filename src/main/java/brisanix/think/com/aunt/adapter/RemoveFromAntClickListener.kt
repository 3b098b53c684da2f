/*
 * Confirms removing a post from the ant by enqueuing AntNews_NewsOpen for adapter.id1, with
 * RemoveFromAntCallback handling the reply, and then dismissing the dialog.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

public class RemoveFromAntClickListener (val adapter: adapter_share_open,private val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener{
    override fun onClick(v: View?) {
       // The request is queued before the dismiss, but enqueue is asynchronous, so the dialog
       // still closes at once.
       adapter.antModel.AntNews_NewsOpen(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),adapter.id1).enqueue(RemoveFromAntCallback(this))
        dialog.element?.dismiss()
    }
}
