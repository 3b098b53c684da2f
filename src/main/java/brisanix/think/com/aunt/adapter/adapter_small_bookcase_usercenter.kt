/*
 * Renders a RecyclerView of bookcase_small_item book beans, reusing the item layout of
 * adapter_sishushudan2. Filling each row is left to functionClass.setsishushudan4, which gets the
 * context, the row's container, the bean and a listener. That listener opens Bookcase_detail with
 * the book's id. View types equal positions, so each holder belongs to one row, and the holder tag
 * stops it being filled twice.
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
import brisanix.think.com.aunt.bean.bookcase_small_item
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail

import java.util.ArrayList

class adapter_small_bookcase_usercenter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var context: Context? = null
    var mData: ArrayList<bookcase_small_item.bookcase_small_item_class.bookcase_small_item_class_book>? = null

    var mInflater: LayoutInflater? = null

    constructor(
        context: Context,
        list: ArrayList<bookcase_small_item.bookcase_small_item_class.bookcase_small_item_class_book>
    ) : super() {
        this.mData = list
        this.context = context
        this.mInflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        // The constructor always sets mData, so the !! only throws if mData is later set to null.
        return mData?.size!!
    }

    override fun getItemViewType(position: Int): Int {

        // One view type per position keeps a holder from being rebound to a different book, which
        // the tag check below relies on.
        return position
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = mInflater?.inflate(R.layout.layout_shop_sishushudan_item, parent, false)

        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        //绑定数据
        val holder = viewHolder as ItemViewHolder

        // A holder already tagged 1 has been filled for this position, so nothing is redone.
        if (holder.gettag() == 1) {
            return
        }

        holder.settag(1)
        val bean = mData?.get(position)
        val fc = functionClass
        fc.setsishushudan4(context!!, holder.id_big_view!!, bean, View.OnClickListener {
            val intent = Intent(context, Bookcase_detail::class.java)
            // When bean is null, bean?.id puts a null extra under "id".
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
         * Is -1 for a new holder and 1 once it has been bound.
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
