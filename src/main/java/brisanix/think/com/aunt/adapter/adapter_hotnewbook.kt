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
import java.io.Serializable
import java.util.ArrayList

/**
 * The list is stored as given, not copied; later changes to it appear only after a notify call.
 */
class adapter_hotnewbook(context: Context, list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? = null
    var context: Context? = null

    init {
        mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_shop_sishushudan_item, viewGroup, false);
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        // The tag marks a holder that has been bound at least once. With one view type per
        // position the holder never returns to another row, and every bind, including a rebind
        // after a data change, sets its content and listener again.
        if (holder.gettag() != 1)
            holder.settag(1)

        val bean = mData?.get(position)
        // The listener captures this position's bean. It stays correct because the holder is never
        // moved to a different position and is bound again when its data changes.
        val onclick_listener=object : View.OnClickListener{
            override fun onClick(v: View?) {          //点击进入书吧详情页
                val intent = Intent(context, Bookcase_detail::class.java)
                // The book id is sent as the "id" extra; a null id puts a null extra.
                intent.putExtra("id", bean?.id as Serializable?)
                context?.startActivity(intent)
            }

        };

        // context comes from a non-null constructor argument, so !! holds. id_big_view must exist
        // in the inflated layout or this throws.
        functionClass.sethotnewbook(context!!,holder.id_big_view!!,bean,onclick_listener)

    }

    /**
     * One view type per position keeps each holder tied to one row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {      //item视图
        var id_big_view: LinearLayout? = null

        var tag: Int = -1


        init {
            id_big_view = itemView.findViewById(R.id.id_big_view)
        }

        fun settag(i: Int) {
            tag = i
        }

        fun gettag(): Int {
            return tag
        }
    }
}
