/*
 * Shows a RecyclerView list of bookcase type items. Each row inflates one item layout and hands
 * its container, its bean and a click listener to functionClass.setsishushudan3, which fills the
 * row. Tapping a row opens Bookcase_detail with the bean's id as the "id" extra. Because
 * getItemViewType returns the position, each row is its own view type, so a holder is only reused
 * for the same position. The holder tag then lets onBindViewHolder fill each holder just once.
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
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail

import java.util.ArrayList

class adapter_sishushudan2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var context: Context? = null
    var mData: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? = null

    var mInflater: LayoutInflater? = null

    constructor(
        context: Context,
        list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    ) : super() {
        this.mData = list
        this.context = context
        this.mInflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return mData?.size!!
    }

    override fun getItemViewType(position: Int): Int {

        // Returning the position gives every row a distinct view type, so RecyclerView never hands
        // a holder filled for one position to another position.
        return position
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = mInflater?.inflate(R.layout.layout_shop_sishushudan_item, parent, false)

        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        //绑定数据
        val holder = viewHolder as ItemViewHolder

        // A tag of 1 means this holder was already filled for this same position, so binding again
        // is skipped.
        if (holder.gettag() == 1) {
            return
        }

        holder.settag(1)
        val bean = mData?.get(position)
        val fc = functionClass
        fc.setsishushudan3(context!!, holder.id_big_view!!, bean, View.OnClickListener {
            val intent = Intent(context, Bookcase_detail::class.java)
            intent.putExtra("id", bean?.id)
            context?.startActivity(intent)
        })

    }

    /**
     * 内部类
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: LinearLayout? = null

        /**
         * Starts at -1 and becomes 1 after the first bind.
         */
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

        init {
            id_big_view = itemView.findViewById(R.id.id_big_view) as LinearLayout?
        }

    }


}
