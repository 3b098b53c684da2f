/*
 * Shows a list of recommended books in a RecyclerView and fills each row through
 * functionClass.setBookView. The constructor's list and context are kept for the adapter's life.
 * onCreateViewHolder inflates a row into an ItemViewHolder, and onBindViewHolder fills that row
 * only on its first bind. Because getItemViewType returns the position, a holder is never shared
 * between positions, and the one-time binding relies on that.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

class adapter_all_book_list(context: Context, list: ArrayList<recommentlistBean.recomentlist_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mInflater: LayoutInflater?
    var mData: ArrayList<recommentlistBean.recomentlist_item>?
     var context:Context?
    init {
        mData=list
         this.context=context
        mInflater = LayoutInflater.from(context)
    }
    override fun getItemCount(): Int {
        // This throws if mData is ever set to null, but the constructor always sets it to the
        // given list.
        return mData!!.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_newbookrecommend, parent, false)
        return ItemViewHolder(view!!)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        val Vh = holder as ItemViewHolder
        // each holder is bound only once
        if (Vh.gettag() == 1) {
            return
        } else {
            Vh.settag(1)
        }
        // The booktitle!! below throws if bookInfo or its booktitle is null.
        val big=mData?.get(position)?.bookInfo
        // The listener reads mData when it is clicked, not when it is bound, so it sends the dyid
        // of whatever item is at this position at click time.
        val click = View.OnClickListener {
            val intent = Intent(this.context, book_introduce::class.java)
            val id = mData?.get(position)?.dyid
            intent.putExtra("id", id)
            context?.startActivity(intent)
        }
        functionClass.setBookView(context!!,Vh.id_big_view!!,big?.booktitle!!,big.teacher_name,big.summary,big.list_img,big.clicks,big.textsuffix,big.price,big.lineprice,big.price_msg,big.bookfrom_msg,click,big.freetype,"")
    }
    // every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The value -1 means the holder is not yet bound, and onBindViewHolder sets it to 1.
         */
        var tag = -1
        var id_big_view: LinearLayout?
        fun settag(i: Int) {
            this.tag = i
        }

        fun gettag(): Int {
            return tag
        }

        init {
            id_big_view = itemView.findViewById(R.id.id_big_view)

        }
    }

}
