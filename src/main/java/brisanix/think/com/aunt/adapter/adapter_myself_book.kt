/*
 * Shows book items in a RecyclerView, inflating each row from layout_newbookrecommend and filling
 * it through functionClass.setBookView. Each holder is filled only once, which getItemViewType
 * makes workable by giving every position its own view type. Tapping a row reads the item's
 * bookStatus at that moment and either shows a toast or opens book_introduce with the item's
 * book_id.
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
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

class adapter_myself_book (context: Context, list: java.util.ArrayList<bookstudygetlist_bean.allbook_searchbean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = context
    var mInflater = LayoutInflater.from(context)
    var  mData:java.util.ArrayList<bookstudygetlist_bean.allbook_searchbean_item>?=list




    /**
     * Throws if mData has been set to null; an empty list gives zero rows.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_newbookrecommend, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var holder = viewHolder as ItemViewHolder
        // A tag of 1 means this holder was filled before, so the bind is skipped and its views
        // keep what the first bind set.
        if (holder.gettag() == 1) {
            return
        }
        holder.settag(1)
      var     people=mData?.get(position)

        // The listener looks up mData at the position captured here when it is tapped, so it sees
        // the list as it is at click time.
        val listener = object : View.OnClickListener {

            override fun onClick(v: View) {
                if (mData != null) {
                    var item = mData!!.get(position)
                    if (item != null) {
                        // Only bookStatus 0 stops navigation; any other value, or a null item,
                        // goes on to open the detail screen.
                        if (item.bookStatus == 0) {
                            Show_toast.showText(context, "抱歉，该书籍已经下架，暂不能观看")
                            return
                        }
                    }
                }
                val intent = Intent(context, book_introduce::class.java)
                var item = mData?.get(position)
                intent.putExtra("id", item?.book_id)
                context?.startActivity(intent)
            }

        }
        // The !! calls throw if the item or its title is null; the listener is only handed to
        // setBookView, not attached to a view here.
        functionClass.setBookView(context!!,holder.id_big_view!!,people?.booktitle!!,people!!.teacher_name,people!!.summary,people!!.list_img,people!!.clicks,people!!.textsuffix,people!!.price,people!!.lineprice,people!!.price_msg,people!!.bookfrom_msg,listener,people!!.freetype,"")


    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every row gets its own view type, so a holder is reused only for the same position and the
     * bind-once tag never shows one row's content at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: LinearLayout? = null
        var tag = -1
        init {
            id_big_view = itemView.findViewById(R.id.id_big_view)
        }
        fun settag(type: Int) {
            tag = type
        }

        fun gettag(): Int {
            return tag
        }

    }
}
