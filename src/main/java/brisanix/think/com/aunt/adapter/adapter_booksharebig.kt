/*
 * Shows a list of shelf items in a RecyclerView, inflating one row layout per item and handing the
 * row's container and its item to functionClass.setsishushudan4 to fill. Each position gets its
 * own view type, and a tag on the holder makes sure each holder is filled only once.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.basesharebookcase3
import brisanix.think.com.aunt.utils.functionClass

class adapter_booksharebig(context:Context,list:ArrayList<basesharebookcase3.basesharebookcase3_shelfInfo.basesharebookcase3_shelfInfo_item>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var mData : ArrayList<basesharebookcase3.basesharebookcase3_shelfInfo.basesharebookcase3_shelfInfo_item>? = null
    var mInflater: LayoutInflater? = null
    var context: Context? = null

    init {
            this.mData = list
            this.mInflater = LayoutInflater.from(context)
            this.context = context
    }

    /**
     * Returning the position as the view type means a holder is only ever reused for the same
     * position, never another one.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun getItemCount(): Int {
        return mData!!.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_shop_sishushudan_item,parent,false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // A holder tagged 1 was already filled, so any later bind of it, including one after
        // notifyItemChanged, leaves the row as it is.
        if (holder.gettag() == 1){
            return
        }
        holder.settag(1)
        val info_item = mData?.get(position)
        functionClass.setsishushudan4(context!!,holder.id_big_view!!,info_item)

    }



    class ItemViewHolder: RecyclerView.ViewHolder{
        var id_big_view: LinearLayout? = null

        constructor(itemView: View): super(itemView) {
                id_big_view = itemView.findViewById(R.id.id_big_view)
        }

        var tag = -1
        fun settag(tag: Int){this.tag = tag}
        fun gettag() = tag
    }

}
