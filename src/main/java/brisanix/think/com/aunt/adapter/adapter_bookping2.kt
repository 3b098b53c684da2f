package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.bookcasebag.sharebookcase1
import brisanix.think.com.aunt.view.originalpack.BaseActivity

/**
 * 书评
 */
class adapter_bookping2(context: Context, list:ArrayList<bean_bookping_item.bean_bookping_item_item>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var mData: ArrayList<bean_bookping_item.bean_bookping_item_item>? = null
    var context:Context? = null
    var mInflater: LayoutInflater? = null

    init {
        this.mData = list
        this.context = context
        this.mInflater = LayoutInflater.from(context)
    }


    /**
     * Each position gets its own view type, so a holder is never recycled into another position.
     * A rebind of the same position still refreshes the row in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        // mData must stay non-null; setting it to null makes this throw.
        return mData!!.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_bookping_item,parent,false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // The tag marks a holder that has been bound at least once. Every bind, including a rebind
        // after notifyItemChanged, fills the row again.
        if (holder.gettag() != 1){
            holder.settag(1)
        }
        val bean = mData?.get(position)

        //去换书详情
        var onDetailClick = View.OnClickListener {
            var intent = Intent(context, Bookcase_detail::class.java)
            intent.putExtra("id",bean?.getBook_id())
            intent.putExtra("pinglun",true)
            if (context != null)
                context!!.startActivity(intent)
        }

        //赞
        var onZanClick = View.OnClickListener {
            // Logged-out users are routed through ifHasrecord, which requires the adapter's
            // context to be a BaseActivity.
            if (!functionClass.loginYesorNo()){
                (context  as BaseActivity).ifHasrecord()
                return@OnClickListener
            }
            // Uses a different broadcast action from adapter_bookping, so like clicks from the two
            // lists are sent separately.
            var intent = Intent(Sp.gotozanbookcase2)
            intent.putExtra("id",bean?.getId())
            // position is captured at the last bind and is not updated if the list shifts.
            intent.putExtra("p1",position)
            if (context != null)
                context!!.sendBroadcast(intent)
        }

        //分享
        var onShareClick = View.OnClickListener {
            if (!functionClass.loginYesorNo()){
                (context  as BaseActivity).ifHasrecord()
                return@OnClickListener
            }
            var intent = Intent(context,sharebookcase1::class.java)
            intent.putExtra("dyid",bean?.getId())
            if (context != null)
                context!!.startActivity(intent)
        }
        functionClass.setbookping(context!!,
                holder.id_big_view!!,bean,onDetailClick,onZanClick,onShareClick)
    }


    class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var id_big_view: LinearLayout? = null
        init {
            id_big_view = itemView.findViewById(R.id.id_big_view)
        }


        var tag = -1
        fun settag(tag: Int){
            this.tag = tag
        }
        fun gettag() = tag
    }
}
