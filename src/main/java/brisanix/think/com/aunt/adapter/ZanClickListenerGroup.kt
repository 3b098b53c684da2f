/*
 * Handles a tap on a group row's like button. A user who is not logged in is sent to the
 * activity's ifHasrecord check. A logged-in user triggers the like or unlike request, and
 * GroupZanResponseCallback writes its result back into the same holder.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlin.jvm.internal.Ref

class ZanClickListenerGroup:View.OnClickListener {
    val adapter: adapter_antscrllo_group
    /**
     * The item is read through element only at click time, so the item the reference holds at that
     * moment supplies the id.
     */
    val bean:Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>
    val holder:RecyclerView.ViewHolder
    constructor(adapter: adapter_antscrllo_group,bean:Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>,holder:RecyclerView.ViewHolder) {
        this.adapter=adapter
        this.bean=bean
        this.holder=holder
    }
    override fun onClick(pz: View?) {
        if (!functionClass.loginYesorNo()) { //没有登陆
            (adapter.mContext as BaseActivity).ifHasrecord()
        }else{
            // Entries 0 and 1 of the stored user record become the first two arguments, and a null
            // item turns the id argument into "null". Passing this gives the callback the adapter
            // and holder.
            adapter.antModel.AntNews_NewsZanZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean.element?.id.toString())
                .enqueue(GroupZanResponseCallback(this))
        }
    }
}
