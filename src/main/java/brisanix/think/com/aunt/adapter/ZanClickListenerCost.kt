/*
 * Handles a like tap for items in adapter_antscrllo_cost. For a logged-in user it sends
 * AntNews_NewsZanZan with the two stored credentials and the item id. The answer goes to
 * ZanResponseCallback, which receives this listener and so can reach adapter, bean and holder. A
 * user who is not logged in goes to ifHasrecord instead.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlin.jvm.internal.Ref

class ZanClickListenerCost(
    val adapter: adapter_antscrllo_cost,
    val bean: Ref.ObjectRef<*>,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(pz: View?) {
        var user_id_use: String
        var device_re_use: String
        // The login gate comes before any request, so a logged-out tap sends nothing.
        if (functionClass.loginYesorNo()) {
            val antModel = adapter.antModel
            user_id_use = loginUpdata.getUser(functionClass.user_id)[0]
            device_re_use = loginUpdata.getUser(functionClass.user_id)[1]
            // A null element sends the text "null" as the id, because toString() follows the
            // null-safe chain.
            antModel.AntNews_NewsZanZan(
                user_id_use,
                device_re_use,
                (bean.element as ant_newsgetlist.ant_newsgetlist_item?)?.id.toString()
            ).enqueue(ZanResponseCallback(this))
        } else {// 用户未登陆处理
            (adapter.mContext as BaseActivity).ifHasrecord()
        }
    }
}
