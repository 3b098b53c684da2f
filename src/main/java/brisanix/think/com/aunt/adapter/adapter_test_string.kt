/*
 * Binds a list of strings to rows inflated from layout_test_string. Each position reports its own
 * view type, so RecyclerView reuses a holder only for the position it was created for. The
 * holder's tag marks it as bound after its first onBindViewHolder.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R

import java.util.ArrayList

class adapter_test_string(context: Context, list: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<String>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // -1 means not yet bound; onBindViewHolder sets it to 1.
        var tag: Int = -1
        fun settag(tag: Int) {
            this.tag = tag
        }
        fun gettag(): Int {
            return tag
        }
    }
    override fun getItemCount(): Int {
        // The !! after the safe call throws if mData has been set to null.
        return mData?.size!!
    }
    override fun getItemViewType(position: Int): Int {
        // Giving every position a distinct type keeps holders from being shared between positions.
        return position
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_test_string, parent, false)
        return ItemViewHolder(view!!)
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mData?.get(position)
        var holder = viewHolder as ItemViewHolder
        // each holder is bound only once
        if(holder.gettag()==1){
            return
        }
        holder.settag(1)
    }
}
