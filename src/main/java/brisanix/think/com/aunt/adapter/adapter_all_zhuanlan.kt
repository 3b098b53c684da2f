/*
 * Fills a RecyclerView with search results, choosing for each row between two layouts that are
 * both found in the same inflated item view. onBindViewHolder shows either id_big_view or
 * big_view2, depending on the item's types field. It then wires a click that starts an activity
 * with the item id. Because getItemViewType returns the position and each holder's tag is set
 * after its first bind, a holder is filled once and later bind calls for it return early.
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

class adapter_all_zhuanlan(context: Context, list: ArrayList<allbook_searchbean.allbook_searchbean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the list passed to the constructor. getItemCount and onBindViewHolder read it by
     * position, so it must stay non-null.
     */
    var mData: ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    init {
        mData=list
    }
    var context: Context? = null

    init {
        this.context = context
    }

    // 获得LayoutInflater对象
    var mInflater: LayoutInflater? = LayoutInflater.from(context)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // 加载布局
        var view: View? = mInflater!!.inflate(R.layout.layout_all_search, parent, false)
        return brisanix.think.com.aunt.adapter.adapter_all_zhuanlan.ItemViewHolder(view!!)

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        var holder = viewHolder as brisanix.think.com.aunt.adapter.adapter_all_zhuanlan.ItemViewHolder
        // A holder whose tag is already 1 keeps what it showed before. With one view type per
        // position, that holder is only reused for the same position.
        if (holder.gettag() == 1) {
            return
        }
        holder.settag(1)

        var item = mData?.get(position)
        var type = mData?.get(position)?.types
        // A null type, or any value other than exactly "book", falls to the else branch. Only
        // "book" items use id_big_view.
        if (type.equals("book")) {
            holder.id_big_view?.visibility = View.VISIBLE
            holder.big_view2?.visibility = View.GONE
            // The click uses the item captured at bind time, so it opens the item this row shows.
            val click: View.OnClickListener = View.OnClickListener {
                var intent = Intent(context, book_introduce::class.java)
                intent.putExtra("id", item?.id)
                context?.startActivity(intent)
            }
            //每一个item都添加一个点击监听
            functionClass.setBookView_zhuanlan(context!!, holder.id_big_view!!, item?.booktitle!!, item!!.teacher_name, item!!.summary
                    , item!!.list_img, item!!.clicks
                    , item!!.textsuffix, item!!.price, item!!.lineprice, item!!.studyStatusMsg, item!!.booktypesArr!!
                    , item!!.bookfrom_msg, click, item!!.freetype, item!!.studyStatusMsg, item!!.studyColor)
            holder.id_big_view?.setOnClickListener(click)


        } else {


            holder.id_big_view?.visibility = View.GONE
            holder.big_view2?.visibility = View.VISIBLE
            var click: View.OnClickListener = View.OnClickListener {
                // When the user is not logged in, the context is cast to BaseActivity. The adapter
                // must therefore be created with such an activity, or this click throws
                // ClassCastException.
                if (!functionClass.loginYesorNo()) {//未登录
                    (context as BaseActivity).ifHasrecord()
                } else {
                    var intent = Intent(context, goodbook_introduce::class.java)
                    intent.putExtra("id", item?.id)
                    context?.startActivity(intent)
                }
            }
            holder.big_view2?.setOnClickListener(click)
            // booktitle and clicks are force-unwrapped here, so an item lacking either throws
            // during bind.
            functionClass.setGoodView(context!!, holder.big_view2!!, item?.booktitle!!, item?.summary, item?.priceshow, item?.topic_text, item!!.clicks, item?.textsuffix, item?.list_img, item?.linepriceshow, item?.price_msg, item!!.booktypesArr, click)
        }

    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Returning the position gives every row its own view type, which keeps a bound holder tied to
     * one position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var big_view2: LinearLayout? = itemView.findViewById(R.id.big_view2)
        var id_big_view: LinearLayout? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_big_view)
        //标记是否已绑定，已绑定的条目不再重复绑定
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }
}
