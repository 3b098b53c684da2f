/*
 * Lists search options as tappable cells, and each option's choice is stored on the entry itself.
 * Each holder is filled once with its entry's title and a click handler. Tapping a cell flips the
 * entry's zidingyi_status and sets the cell's selected state to the new value. Because mData is
 * the caller's own list, the caller can read the chosen options from those entries.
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

class adapter_gaojisousuo(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    var context: Context? = null
    var mInflater: LayoutInflater? = null
    init {
        mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val it = mInflater!!.inflate(R.layout.layout_gaojisousuo_item, parent, false)
        return ItemViewHolder(it)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ItemViewHolder
        // Read before the bind-once check, but only used when the holder is filled for the first
        // time.
        val bean = mData?.get(position)
        if(viewHolder.gettag()==1){
            return
        }
        viewHolder.settag(1)
        viewHolder.id_text.text = bean?.title
        // Only this handler changes the cell's selected state; binding does not set it from
        // zidingyi_status.
        viewHolder.id_big_view?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Example: when the status is false, a tap selects the cell and sets the
                    // status to true; a second tap deselects it and sets the status back to false.
                    // The !! throws if the entry is null.
                    if(!bean?.zidingyi_status!!){
                        viewHolder.id_big_view?.setSelected(true)
                    }else{
                        viewHolder.id_big_view?.setSelected(false)
                    }
                    bean!!.zidingyi_status=!bean.zidingyi_status
                }
            })
        }
    }

    /**
     * Gives one view type per position, so each holder stays with the entry it was first filled
     * with.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned in the init block below, so it is set before any bind.
         */
        lateinit var id_text: TextView
        var id_big_view:LinearLayout?
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
        var tag = -1
        init {
            id_big_view = itemView.findViewById<LinearLayout>(R.id.id_big_view)
            id_text = itemView.findViewById<TextView>(R.id.id_text)
        }
    }
}
