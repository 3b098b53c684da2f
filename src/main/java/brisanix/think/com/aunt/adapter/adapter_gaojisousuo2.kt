/*
 * Shows a list of tags where a tap leaves at most one item selected. The adapter keeps the
 * caller's list and uses each item's zidingyi_status flag as its selection state. A tap rewrites
 * those flags and then redraws every row. Because the list is shared, the caller can read the
 * current choice from its own list after any tap.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.tabselect_bean

import java.util.ArrayList

/**
 * 标签适配器（单选）
 */

class adapter_gaojisousuo2(context: Context,list: ArrayList<tabselect_bean.tabselect_bean_item>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    var context: Context? = null
    var mInflater: LayoutInflater? = null

    init {
        this.context=context
        mData=list
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mData?.size ?: throw NullPointerException()
    }
    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position

    }
    //创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = mInflater!!.inflate(R.layout.layout_gaojisousuo_item, viewGroup, false)
        val holder = ItemViewHolder(itemView)
        return holder
    }
    //将数据与界面进行绑定的操作
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val item=mData?.get(position)
        holder.id_text.text=item?.title
        //设置选中状态
        when {
            // The row's selected state mirrors the item's flag on every bind, so recycled or
            // redrawn rows stay consistent with the data.
            item?.zidingyi_status!! -> holder.id_big_view?.isSelected = true
            else -> holder.id_big_view?.isSelected =false
        }
        holder.id_big_view?.setOnClickListener {
            //如果当前项被选中，则取消选中，如果当前项是未选中，则变为选中
            when {

                // Tapping the already selected item clears every flag, leaving nothing selected.
                item?.zidingyi_status!! -> {
                    for (i in 0..mData?.size!!-1){
                        mData?.get(i)?.zidingyi_status=false
                    }
                }
                else -> {
                    // For example, with item 0 selected, tapping item 2 clears all flags and then
                    // sets only item 2.
                    for (i in 0..mData?.size!!-1){
                        mData?.get(i)?.zidingyi_status=false
                    }
                    mData?.get(position)?.zidingyi_status=true

                }
            }
            // A full refresh is needed because the previously selected row, which can be anywhere
            // in the list, must also be rebound.
            notifyDataSetChanged()

        }


    }
    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var tag = -1
        fun settag(mtag: Int){
            tag=mtag
        }
        fun gettag():Int{
            return tag
        }
        var id_big_view: LinearLayout? = itemView.findViewById(R.id.id_big_view)
        lateinit var id_text: TextView

        init {
            id_text=itemView.findViewById(R.id.id_text)
        }


    }
}
