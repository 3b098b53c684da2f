/*
 * Shows a list of country entries in a RecyclerView, with each row giving the country name and its
 * dialing code after a plus sign. Rows are inflated from one item layout and filled only on a
 * holder's first bind. A tap on a row passes that entry's code to clickone on the hosting
 * activity, so the adapter must be built with a BaseActivity context.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class adapter_country constructor(context: Context, list: ArrayList<bean_country>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val book_intrduceModel : book_intrduceModel by lazy { book_intrduceModel()}
    var mData: ArrayList<bean_country>?
    var mContext: Context?
    var mInflater: LayoutInflater?

    init {
        mContext = context
        mData = list
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // The holder starts with tag -1 and is set to 1 on its first bind, so any later bind of
        // that holder returns before touching its views.
        if (holder.gettag()==1) return else holder.settag(1)
        var bean = mData?.get(position)
        holder.id_text_country?.setText(bean?.getCountry())
        // A code of 86 is shown as "+86", and a null code comes out as "+null".
        holder.id_text_country_num?.setText("+"+bean?.getCountrycode())
        holder.id_big_view?.setOnClickListener{
            var activity = (mContext as BaseActivity)
            // The cast fails if the adapter was built with a context that is not a BaseActivity,
            // and the !! throws if the entry's code is null.
            activity.clickone(bean?.getCountrycode()!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_count_view_item, parent,false)
        return ItemViewHolder(view!!)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type. The pool then only hands a
        // holder back to the position it was first bound to, which the tag check in
        // onBindViewHolder relies on.
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tag : Int = -1
        var id_text_country: TextView? = null
        var id_text_country_num: TextView? = null
        var id_big_view: View? = null

        init {
            id_text_country = itemView.findViewById(R.id.id_text_country)
            id_text_country_num = itemView.findViewById(R.id.id_text_country_num)
            id_big_view = itemView.findViewById(R.id.id_big_view)
        }

        fun settag(t : Int){
            tag = t
        }

        fun gettag() : Int{
            return tag
        }
    }
}
