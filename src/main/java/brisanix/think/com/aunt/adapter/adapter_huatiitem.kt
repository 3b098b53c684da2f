/*
 * Builds one row per string in the list, and tapping a row's clickable area opens the
 * huati_AntHome activity. The list's size sets the row count, while the row layout is inflated as
 * it is. Each position has its own view type, and a holder's listener is attached only on its
 * first bind, tracked through the holder tag.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.huati_AntHome
import java.util.ArrayList

class adapter_huatiitem(context: Context, list: java.util.ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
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
        val holder = holder as adapter_huatiitem.ItemViewHolder

        // The per-position view type keeps a holder at one position. Once its tag is 1, the
        // listener from the first bind stays in place and binding returns early.
        if (holder.gettag() == 1)
            return
        else
            holder.settag(1)

        holder.id_click_big?.setOnClickListener {
            // No extras are added, so the opened activity gets nothing telling it which row was
            // tapped.
            val intent = Intent(mContext, huati_AntHome::class.java)
            mContext?.startActivity(intent)
        }


    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_ant_huatiitem, viewgroup, false);
        return adapter_huatiitem.ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //widght
        var id_click_big: View? = null

        //general
        var tag: Int = -1              //绑定holder的标记,-1为未绑定,1为已经绑定

        //method
        fun settag(i: Int) {                //设置标记值
            tag = i
        }

        fun gettag(): Int {                //获取标记值
            return tag
        }

        init {
            id_click_big = itemView.findViewById(R.id.id_click_big)
        }
    }


}
