/*
 * Confirms a post deletion by closing the dialog held in the Ref and then enqueuing
 * AntNews_NewsDel for adapter.id1, with DeletePostCallback handling the reply.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import kotlin.jvm.internal.Ref

 class DeletePostClickListener(val adapter: adapter_share_open,private val dialogDel: Ref.ObjectRef<Myzidingyi_dialog_guifan>) : View.OnClickListener {
     override fun onClick(view: View?) {
         // Dismissing first means the dialog closes whatever the request's outcome.
         dialogDel.element.dismiss()
         adapter.antModel.AntNews_NewsDel(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),adapter.id1).enqueue(DeletePostCallback(this))
    }
}
