/*
 * Shows a list of books in a RecyclerView and draws each row with functionClass.setBookView from
 * one allbook_searchbean item. A tap on a row opens book_introduce with that book's id. Because
 * view types equal positions, each holder stays tied to one position, and its tag stops the row
 * from being drawn twice.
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
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

/*k -- 书籍 */
class adapter_all_book(
    context: Context,
    list: ArrayList<allbook_searchbean.allbook_searchbean_item>
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>(){
    var mData: ArrayList<allbook_searchbean.allbook_searchbean_item>? =null
    var context: Context?=null
    var mInflater: LayoutInflater?=null

    override fun getItemCount(): Int = mData!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = mInflater!!.inflate(R.layout.layout_newbookrecommend, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ItemViewHolder).apply {
            // A holder is only reused for its own position, so once tag is 1 the row already holds
            // its content and the setup is skipped.
            if(gettag()==1) return
            settag(1)
            val item=mData?.get(position)
            // booktitle is forced non-null, so a null item or a null title throws here.
            functionClass.setBookView(context!!,id_big_view!!,item?.booktitle!!,item.teacher_name,item.summary,
                item.list_img,item.clicks,item.textsuffix,item.price,item.lineprice,item.price_msg,item.bookfrom_msg,
                View.OnClickListener {
                    val intent= Intent(context,book_introduce::class.java)
                    // The id is read from mData again at click time by position, not taken from
                    // the captured item.
                    intent.putExtra("id",mData?.get(position)?.id)
                    context?.startActivity(intent)
                },item.freetype,"")
        }
    }

    /**
     * One view type per position keeps holders from moving between rows, which the tag check above
     * depends on.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        var id_big_view: LinearLayout? =null

        var tag = -1
        fun settag(tag1: Int) {
            tag = tag1
        }
        fun gettag(): Int {
            return tag
        }

        init {
            id_big_view= itemView.findViewById<LinearLayout>(R.id.id_big_view)
        }
    }

    /**
     * The list is stored by reference, so later changes to it show up after a notify call.
     */
    init {
        mData=list
        this.context=context
        mInflater= LayoutInflater.from(context)
    }
}
