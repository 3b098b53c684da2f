/*
 * Shows a list of titled bookcase sections, each holding a nested five-column grid of its books
 * supplied by adapter_small_bookcase_usercenter. Each holder is bound once: the first bind sets
 * the title and builds the inner adapter, then sets the holder's tag to 1 so later binds return
 * early. Because the view type equals the position, a holder only comes back to its own position.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bookcase_small_item

import java.util.ArrayList

class adapter_bookcase_small(context:Context,list:ArrayList<bookcase_small_item.bookcase_small_item_class>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var id_click_submit:Button?=null
    var mData:ArrayList<bookcase_small_item.bookcase_small_item_class>? = list
    var context:Context?= context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Throws if mData has been set to null.
     */
    override fun getItemCount()=mData!!.size
    class ItemViewHolder : RecyclerView.ViewHolder {
        var id_big_view: View? = null
        var id_nei_RecyclerViewId: RecyclerView? = null
        var id_book_type: TextView? = null
        constructor(itemView: View) : super(itemView) {
            id_nei_RecyclerViewId = itemView.findViewById<View>(R.id.id_nei_RecyclerViewId) as RecyclerView?
            id_book_type = itemView.findViewById<View>(R.id.id_book_type) as TextView?
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
        }
        fun settag(tag: Int) {
            this.tag = tag
        }
        fun gettag(): Int {
            return tag
        }
        /**
         * -1 marks a holder that has not been bound yet; onBindViewHolder sets it to 1.
         */
        var tag = -1

    }
    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = mInflater?.inflate(R.layout.layout_bookcase_userceter_big, parent, false);
        var myViewHolder = ItemViewHolder(view!!)
        return myViewHolder
    }
    /**
     * Replaces any earlier button; the binding code shown here does not read it.
     */
    fun setbutton(id_click_submit:Button){
        this.id_click_submit=id_click_submit
    }
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // After the first bind, changes to this position's bean are not shown, because the holder
        // skips rebinding.
        if (holder.gettag() == 1) return
        holder.settag(1)
        val bean = mData?.get(position)
        holder.id_book_type?.setText(bean?.title)
        // The nested grid lays out five books per row.
        holder.id_nei_RecyclerViewId?.layoutManager= GridLayoutManager(context, 5)
        // books!! throws if the section has no book list, and each holder gets its own inner
        // adapter.
        holder.id_nei_RecyclerViewId?.adapter= adapter_small_bookcase_usercenter(context!!,bean?.books!!)
    }
}
