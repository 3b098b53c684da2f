/*
 * Shows search results in a RecyclerView. Each row holds two panels, one for books and one for
 * every other result type, and only the panel that matches the item's types field is made visible.
 * onBindViewHolder picks the panel and builds a click listener. For book items the listener checks
 * bookStatus, and for all other items it checks the login state and then bookStatus, before it
 * opens a detail screen. It then passes the item's fields to functionClass.setBookView or
 * setGoodView. The list and context come from the constructor and are read again whenever a row is
 * clicked.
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
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class adapter_all_search(context: Context, list: ArrayList<allbook_searchbean.allbook_searchbean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mInflater: LayoutInflater?
    var mData: ArrayList<allbook_searchbean.allbook_searchbean_item>?
    var context:Context?
    init {
        mData=list
        this.context=context
        mInflater = LayoutInflater.from(context)
    }
    override fun getItemCount(): Int {
        // This throws only if mData is set to null, and the constructor always sets it to the
        // given list.
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_all_search, parent, false)
        return ItemViewHolder(view!!)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val Vh = holder as ItemViewHolder
        // The tag marks a holder that has been bound at least once. A holder that reaches here
        // again already shows this position, and changed item data is drawn into it anew.
        if (Vh.gettag() != 1) {
            Vh.settag(1)
        }
        val sb=mData?.get(position)
         // types is nullable, and String?.equals returns false on null. So "book" selects the book
         // panel, while null or any other string selects the second panel.
         val types=mData?.get(position)?.types
        if(types.equals("book")){
            // Both visibilities are set on every bind, so exactly one panel shows.
            Vh.id_big_view?.visibility=View.VISIBLE
            Vh.big_view2?.visibility=View.GONE
            val click = View.OnClickListener {
                if(mData!=null){
                    val data=mData?.get(position)
                    // If bookStatus is 0, the click shows a toast and returns without opening
                    // book_introduce.
                    if(data!=null&&data.bookStatus==0){
                        Show_toast.showText(context,"抱歉，该书籍已经下架，暂不能观看")
                        return@OnClickListener
                    }
                }
                val intent = Intent(context, book_introduce::class.java)
                // The id is read when the row is clicked, so it belongs to the item at this
                // position at that moment.
                val id=mData?.get(position)?.id
                intent.putExtra("id",id)
                context?.startActivity(intent)
            }
            // A null teacher_name becomes an empty string. booktitle!! throws if the item or its
            // booktitle is null.
            val tearchname = sb?.teacher_name ?:""
            functionClass.setBookView(context!!,Vh.id_big_view!!,sb?.booktitle!!,tearchname,sb.summary,sb.list_img,sb.clicks,sb.textsuffix,sb.price,sb.lineprice,sb.price_msg,sb.bookfrom_msg,click,sb.freetype,"")
        }else{
            Vh.id_big_view?.visibility=View.GONE
            Vh.big_view2?.visibility=View.VISIBLE
            val click = View.OnClickListener {
                // Only a logged-in user reaches the bookStatus check and goodbook_introduce, and
                // anyone else gets ifHasrecord on the hosting activity.
                if(functionClass.loginYesorNo()){
                    if(mData!=null){
                        val data=mData?.get(position)
                        if(data!=null&&data.bookStatus==0){
                            Show_toast.showText(context,"抱歉，该课程已经下架，暂不能观看")
                            return@OnClickListener
                        }
                    }
                    val intent = Intent(context, goodbook_introduce::class.java)
                    val id=mData?.get(position)?.id
                    intent.putExtra("id",id)
                    context?.startActivity(intent)
                }else{
                    (context as BaseActivity).ifHasrecord()
                }
            }
            // The same listener is set on big_view2 here and is also passed to setGoodView below.
            Vh.big_view2?.setOnClickListener(click)
            functionClass.setGoodView(context!!,Vh.big_view2!!,sb?.booktitle!!,sb.summary,sb.priceshow,sb.topic_text,sb.clicks,sb.textsuffix,sb.list_img,sb.linepriceshow,sb?.price_msg,sb?.booktypesArr,click)
        }
    }
    // every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The value -1 means the holder is not yet bound, and the first bind sets it to 1.
         */
        var tag = -1
        var id_big_view: LinearLayout?
        var  big_view2: LinearLayout?
        fun settag(i: Int) {
            this.tag = i
        }
        fun gettag(): Int {
            return tag
        }
        init {
            id_big_view = itemView.findViewById(R.id.id_big_view)
             big_view2 = itemView.findViewById(R.id.big_view2)
        }
    }

}
