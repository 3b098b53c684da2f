/*
 * Shows tixianlist_bean_list records as rows of layout_tixian_item_view, filling in a price, a
 * geshui amount and a time. onCreateViewHolder inflates the row, and ItemViewHolder looks up its
 * TextViews once. onBindViewHolder reads the record at the position and writes its fields,
 * returning early for holders whose tag is already 1. Because getItemViewType returns the
 * position, each position has its own view type.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.tixianlist_bean

import java.util.ArrayList

class adapter_tixian(context: Context, list: ArrayList<tixianlist_bean.tixianlist_bean_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<tixianlist_bean.tixianlist_bean_list>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Each view is looked up once, when the holder is built; a view stays null if the inflated
        // layout has no matching id.
        var id_price: TextView? = itemView.findViewById(R.id.id_price)
        var id_geshui: TextView? = itemView.findViewById(R.id.id_geshui)
        var id_type_name: TextView? = itemView.findViewById(R.id.id_type_name)
        var id_time: TextView? = itemView.findViewById(R.id.id_time)
        var tag: Int = -1
        fun settag(tag: Int) {
            this.tag = tag
        }
        fun gettag(): Int {
            return tag
        }
    }
    override fun getItemCount(): Int {
        // Throws if mData has been set to null.
        return mData?.size!!
    }
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_tixian_item_view, parent, false)
        return ItemViewHolder(view!!)
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mData?.get(position)
        var holder = viewHolder as ItemViewHolder
        // each holder is bound only once
        if(holder.gettag()==1){
            return
        }
        // The tag is set before the fields are written, so any later bind of this holder returns
        // early.
        holder.settag(1)
        holder?.id_price?.text=item?.price
        // An empty tax shows "0"; otherwise a minus sign is put in front of it, so a tax of "3.50"
        // displays "-3.50".
        if("" == item?.tax){
            holder?.id_geshui?.text="0"
        }else{
            holder?.id_geshui?.text="-"+item?.tax
        }
        holder?.id_time?.text=item?.createtime
    }
}
