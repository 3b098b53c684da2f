/*
 * Shows a list of tab entries as text cells and opens the All_goodbook screen for the one tapped.
 * onCreateViewHolder inflates a cell, and onBindViewHolder fills it once with the entry's title
 * and typecode and attaches a click handler. The handler closes the dialog passed to the
 * constructor, then starts the activity with the entry's typecode under the "code" extra. Because
 * each position has its own view type and a holder is filled only on its first bind, a cell keeps
 * what it showed first.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_goodbook

import java.util.ArrayList

class adapter_fragment2_more(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>, mymainMoreclickdialog: MymainMoreclickdialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var dialog:MymainMoreclickdialog? = mymainMoreclickdialog
    /**
     * The list passed in is never null, so the count is its size; an empty list shows no cells.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val it = mInflater!!.inflate(R.layout.layout_item_mainore_item, parent, false)
        return ItemViewHolder(it)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ItemViewHolder
        //懒加载
        if(viewHolder.gettag()==1){
            return
        }
        // Marks the holder as filled; any later bind of this holder returns at the check above, so
        // text, tag and listener are set only once.
        viewHolder.settag(1)
        // The click handler captures this entry, so it uses the entry's typecode directly rather
        // than reading the view tag.
        val bean = mData?.get(position)
        val id_tab_text = viewHolder.id_tab_text
        id_tab_text?.let {
            it.text = bean?.title
        }
        id_tab_text?.let {
            it.tag = bean?.typecode
        }
        id_tab_text?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()
                    val intent = Intent(context, All_goodbook::class.java)
                    intent.putExtra("code",bean?.typecode);
                    context?.startActivity(intent)
                }
            })
        }
    }

    /**
     * Returning the position gives every position its own view type, so a recycled holder only
     * comes back to the position it was first bound to, and skipping the rebind never leaves
     * another entry's text in a cell.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_tab_text:TextView?
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
        /**
         * Starts at -1 and becomes 1 on the first bind; no other values are used.
         */
        var tag = -1
        init {
            id_tab_text = itemView.findViewById<TextView>(R.id.id_tab_text)
        }
    }
}
