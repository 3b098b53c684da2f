/*
 * Binds book-type items into RecyclerView rows. Each row is inflated from one layout, and the
 * row's container, item, position and the stored send_i are handed to one of two functionClass
 * routines, chosen by type_main. Every position reports its own view type, and each holder is
 * filled only on its first bind. So settype_main and setint must be called before rows are first
 * bound; later changes never reach rows that are already filled.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.utils.functionClass

import java.util.ArrayList

class adapter_booktype_list(context: Context, list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? = null

    var mInflater: LayoutInflater? = null

    var context: Context? = null

    /**
     * Chooses setbooktypelist2 when true and setbooktypelist when false, read each time a holder
     * is filled.
     */
    var type_main = false

    var send_i = 0
        set(value) {
            field = value
        }
        get() = field

    init {
        this.mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_newbookrecommend, parent, false)
        val holder = ItemViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as adapter_booktype_list.ItemViewHolder
        // Each holder is filled only once
        val tagg = holder.gettag()
        if (tagg == 1) {
            return
        }
        holder.settag(1)
        val bean_data = mData?.get(position)
        if (type_main) {
            functionClass.setbooktypelist2(context!!, holder.id_big_view!!, bean_data, position, send_i)
        } else {
            functionClass.setbooktypelist(context!!, holder.id_big_view!!, bean_data, position, send_i)
        }
    }

    fun settype_main(b: Boolean) {
        this.type_main = b
    }


    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position; this is what lets the fill-once tag in onBindViewHolder skip
     * rebinding without showing another row's content.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: LinearLayout? = null
        /**
         * Stays -1 until the first bind sets it to 1 for the rest of the holder's life.
         */
        var tag: Int = -1
        fun settag(tagg: Int) {
            this.tag = tagg
        }

        fun gettag(): Int {
            return tag
        }

        init {
            id_big_view = itemView!!.findViewById(R.id.id_big_view)

        }

    }

    fun setint(i: Int) {
        this.send_i = i
    }

}
