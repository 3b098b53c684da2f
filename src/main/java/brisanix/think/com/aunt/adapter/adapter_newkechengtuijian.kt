/*
 * Shows recommended items in a RecyclerView, inflating each row from layout_newbookrecommend and
 * filling it through functionClass.setGoodlineView with the item's image, title, price text and
 * price message. Tapping a row opens goodbook_introduce with the item id when
 * functionClass.loginYesorNo returns true, and otherwise calls ifHasrecord on the hosting
 * BaseActivity. Each position gets its own view type, and a tag on each holder makes the bind work
 * run once per holder.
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
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class adapter_newkechengtuijian(context: Context, list: ArrayList<learn_house_itembean.learn_house_itembean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*数据区*/
    var mData: ArrayList<learn_house_itembean.learn_house_itembean_item>? = list
     var context:Context?=context
    var mInflater: LayoutInflater?

    init {
         mInflater=LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        // mData must be non-null here; the !! turns a null list into an exception.
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = mInflater?.inflate(R.layout.layout_newbookrecommend, parent, false)
        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder: ItemViewHolder = viewHolder as ItemViewHolder
        // each holder is bound only once
        if (holder.gettag()==1) {
            return
        }
        holder.settag(1)

        val item: learn_house_itembean.learn_house_itembean_item? = mData?.get(i)
        val itemId = item?.id

        val bigView = holder.id_big_view
        // The listener captures itemId from this bind, not the row's current data at tap time.
        bigView?.setOnClickListener {
            val userid = functionClass.loginYesorNo()
            if (userid) {
                val intent = Intent(context, goodbook_introduce::class.java)
                intent.putExtra("id", itemId)
                context?.startActivity(intent)
            } else {
                (context as BaseActivity).ifHasrecord()
            }
        }

       functionClass.setGoodlineView(
           context!!,
           holder.id_big_view!!,
           item?.list_img!!,
           item?.title,
           item?.priceshow,
            item?.price_msg
       )
    }






    class ItemViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {

        var tag=-1
        fun gettag():Int
        {
            return tag
        }
        fun settag(i:Int)
        {
           this.tag=i
        }
        var id_big_view: LinearLayout? = itemView.findViewById(R.id.id_big_view)

    }

    /**
     * Returning the position gives each row a distinct view type number, and a pooled holder is
     * only handed back for a row with the same number.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
