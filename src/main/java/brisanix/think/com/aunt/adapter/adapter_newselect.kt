/*
 * Lists bookcase entries in a RecyclerView and lets the user pick one. A tap broadcasts the chosen
 * entry's fields under the action Sp.select_bookcase and then finishes the hosting BaseActivity.
 * Rows are drawn by functionClass.setbooktypelist3, which receives the item, its position, the
 * send_i value set through setint, and the click listener. As in the other adapters, view types
 * equal positions, and a tag on each holder limits binding to once per holder.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class adapter_newselect(context: Context, list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun settype_main(boolean: Boolean) {
        this.type_main = boolean
    }

    var type_main:Boolean
    /**
     * send_i starts at 0 and is passed unchanged to setbooktypelist3 on each bind; because holders
     * bind only once, setint affects only rows bound after the call.
     */
    var send_i:Int
    fun setint(i:Int)
    {
        send_i=i

    }
    /*数据区*/
    var mData: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? = list
    var context:Context?=context
    var mInflater: LayoutInflater?

    init {
        type_main=false
        send_i=0
        mInflater=LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = mInflater?.inflate(R.layout.layout_newbookrecommend, parent, false)
        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder: ItemViewHolder = viewHolder as ItemViewHolder
        val item: bean_bookcase_type_item.bean_bookcase_type_item_item? = mData?.get(i)
        // each holder is bound only once
        if (holder.gettag()==1) {
            return
        }
        holder.settag(1)

       // The listener captures item from this bind. All values go into one Bundle stored under the
       // extra "bundle", with "type" always set to "bookshelf".
       val o= View.OnClickListener {
           val intent= Intent(Sp.select_bookcase)
           val bundle= Bundle()
           bundle.putString("type","bookshelf")
           // Calling toString on a nullable id gives the text "null" when item is null, not a
           // missing extra.
           bundle.putString("id",item?.id.toString())
           bundle.putString("title",item?.book_name)
           bundle.putString("press_info",item?.press_info)
           bundle.putString("list_img",item?.book_image)
           bundle.putString("like_num_show",item?.like_num_show)
           intent.putExtra("bundle",bundle)
           (context as BaseActivity).sendBroadcast(intent)
           (context as BaseActivity).finish()
       }
        functionClass.setbooktypelist3(
            context!!,
            holder.id_big_view!!,
            mData?.get(i),i,send_i,o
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
     * Each row gets its own view type number, so a pooled holder is only reused for a row with the
     * same number.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
