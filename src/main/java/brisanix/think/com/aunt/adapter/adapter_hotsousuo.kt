/*
 * Lists hot search terms as tappable text rows. Tapping a row sends a broadcast with action
 * Sp.othersearch and the term in the "searchname" extra, so the search runs in whatever receiver
 * listens for that action. Each bind sets the text and the click listener again without checking
 * the holder tag.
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
import brisanix.think.com.aunt.utils.Sp
import java.util.ArrayList

class adapter_hotsousuo(context: Context, list: java.util.ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //general
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<String>? = null
    var mContext: Context? = null

    init {
        mData = list
        mContext = context

        mInflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val bean = mData?.get(position)
        val holder = holder as adapter_hotsousuo.ItemViewHolder
        holder.id_item_title.setText(bean)

        // The listener captures this row's term, and a rebind replaces it with the current one.
        holder.id_item_title.setOnClickListener {
            val intent = Intent(Sp.othersearch)
            intent.putExtra("searchname", bean)
            mContext?.sendBroadcast(intent)
        }


    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_hot_sousuoitem, viewgroup, false);
        return adapter_hotsousuo.ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Each position gets its own view type, so holders are reused only within the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //widght
        lateinit var id_item_title: TextView

        //general
        var tag: Int = -1              //绑定holder的标记,-1为未绑定,1为已经绑定

        init {
            id_item_title = itemView.findViewById(R.id.id_item_title)
        }

        //method
        fun settag(i: Int) {                //设置标记值
            tag = i
        }

        fun gettag(): Int {                //获取标记值
            return tag
        }
    }


}
