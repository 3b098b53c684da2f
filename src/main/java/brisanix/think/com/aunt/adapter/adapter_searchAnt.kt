/*
 * Lists tag entries by title and lets the user pick one. Tapping a row broadcasts an Intent with
 * the Sp.add_tab action, carrying the entry's id and title, then closes the hosting screen. The
 * adapter has to be built with a search_anttab as its Context, because the click handler casts to
 * it. As in the other adapters here, the view type equals the position and each holder is filled
 * once, tracked by its tag.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_antTags.bean_antTags_list
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.search_anttab

import java.util.ArrayList

class adapter_searchAnt : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var context: Context? = null
    var mData: ArrayList<bean_antTags_list>? = null
    var mInflater: LayoutInflater? = null

    constructor(context: Context, list: ArrayList<bean_antTags_list>) : super() {
        this.context = context
        mInflater = LayoutInflater.from(context)
        mData = list
    }

    override fun getItemCount(): Int {
        val size = mData!!.size
        return size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_antsearch, viewGroup, false)
            ?: throw NullPointerException())
    }

    override fun getItemViewType(i: Int): Int {
        return i
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder1: ItemViewHolder = viewHolder as ItemViewHolder
        // Each position has its own view type, so a holder is filled only once
        if (viewHolder1.gettag() == 1) {
            return
        }
        viewHolder1.settag(1)
        // The item read here is captured by the click listener, so a tap sends the values the row
        // had when it was first filled.
        val bean_list = if (mData != null) mData!![i] else null
        if (viewHolder1.id_text_name != null) {
            viewHolder1.id_text_name!!.text = bean_list?.title
        }
        if (viewHolder1.id_big_view != null) {
            viewHolder1.id_big_view!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The id and title travel inside a Bundle stored under the "bundle" extra, not
                    // as top-level extras.
                    val intent = Intent(Sp.add_tab)
                    val fragment1_pack_bean = Bundle()
                    fragment1_pack_bean.putString("id", bean_list?.id)
                    fragment1_pack_bean.putString("title", bean_list?.title)
                    intent.putExtra("bundle", fragment1_pack_bean)
                    // The broadcast goes out before the cast below finishes the screen; that cast
                    // throws if the context is not a search_anttab.
                    if (context != null) {
                        context!!.sendBroadcast(intent)
                    }

                    (context as search_anttab).finish()
                }
            })
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var id_big_view: View? = null
        var id_text_name: TextView? = null
        var tag = -1

        fun settag(i: Int) {
            tag = i
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * Either view is null if the layout lacks its id; a missing id_big_view leaves the row
         * without a click action.
         */
        init {
            id_text_name = view.findViewById(R.id.id_text_name)
            id_big_view = view.findViewById(R.id.id_big_view)
        }
    }
}
