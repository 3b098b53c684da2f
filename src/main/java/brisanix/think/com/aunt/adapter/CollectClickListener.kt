/*
 * Handles taps on a feed item's collect button. When functionClass.loginYesorNo() passes, it reads
 * the button's selected state to choose a callback and sends the item id with the stored user's
 * first two values. UnCollectCallback or FavoriteCallback then updates this same holder. Otherwise
 * it asks the BaseActivity context to run ifHasrecord.
 */
package brisanix.think.com.aunt.adapter

import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlin.jvm.internal.Ref
import android.view.View

internal class CollectClickListener : View.OnClickListener {
    val adapter: adapter_antscrllo_ant
    /**
     * A shared mutable holder, so the id sent is whatever element holds at tap time; a null
     * element sends the text "null".
     */
    private val bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>
    val holder: RecyclerView.ViewHolder

    internal constructor(
        adapter: adapter_antscrllo_ant,
        holder: RecyclerView.ViewHolder,
        bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>
    ) {
        this.adapter = adapter
        this.holder = holder
        this.bean = bean
    }

    override fun onClick(pz: View?) {
        //检测是否有用户信息
        if (functionClass.loginYesorNo()) {
            //是否收藏或者未收藏
            val isSelected = (holder as adapter_antscrllo_ant.ItemViewHolder).id_collection_num_btn?.isSelected
            // Selected means already collected, so the result goes to UnCollectCallback; the
            // holder must be an ItemViewHolder or the cast throws.
            if (isSelected!!) {
                //取消收藏
                adapter.antModel.AntNews_CollectionCollection(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    bean.element?.id.toString()
                ).enqueue(UnCollectCallback(this))
            } else {
                //收藏
                adapter.antModel.AntNews_CollectionCollection(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    bean.element?.id.toString()
                ).enqueue(FavoriteCallback(this))
            }
        } else {
            (adapter.mContext as BaseActivity).ifHasrecord()
        }
    }

}
