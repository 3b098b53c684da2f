/*
 * Shows search results in a RecyclerView where each row is drawn as either a book card or a goods
 * card, chosen by the item's types field. Tapping a row broadcasts an Intent with the
 * Sp.select_book action, carrying the item's fields in a Bundle stored under "bundle", then
 * finishes the hosting activity. Each holder is bound at most once, tracked by its tag field.
 * Because getItemViewType returns the position, every row has its own view type.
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
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

/**
 * The context must be a BaseActivity, because both click listeners cast it to send the broadcast
 * and to finish the activity.
 */
class adapter_selectbook(context: Context, list: ArrayList<allbook_searchbean.allbook_searchbean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    var context:Context?=null
    /**
     * Added to every broadcast under the key "line", and stays empty until setline is called. It
     * is read when a click happens, so a later setline call also changes the extra sent by
     * listeners that already exist.
     */
    var line:String=""
    init {
        mData=list
        this.context=context
        mInflater=LayoutInflater.from(context)
    }
    override fun getItemCount():Int{
        // mData is assigned in init from a non-null parameter, so the !! here holds.
        return mData!!.size
    }
    fun setline(line:String){
        this.line=line
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):RecyclerView.ViewHolder{
        val view=mInflater?.inflate(R.layout.layout_all_search, parent, false)
        val itemViewHolder=ItemViewHolder(view!!)
        return itemViewHolder
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int){
        var holder=viewHolder as ItemViewHolder
        // each holder is bound only once
        var tag_all=holder.gettag()
        // A new holder starts with tag -1. The first bind sets it to 1, and any later bind of that
        // holder returns here and keeps the content it already shows.
        if(tag_all==1)
            return
        holder.settag(1)
        var bean=mData?.get(position)

        // The comparison is case-sensitive, so "book" picks the book card and any other value
        // picks the goods card. A null types also goes to the else branch, because the nullable
        // equals compares null with "book".
        if(mData?.get(position)?.types.equals("book")){
            holder.id_big_view?.visibility=View.VISIBLE
            holder.big_view2?.visibility=View.GONE
            var onclick=object : View.OnClickListener{
                override fun onClick(v: View?) {
                    var intent= Intent(Sp.select_book)
                    var bundle= Bundle()
                    bundle.putString("type",bean?.types)
                    bundle.putString("id",bean?.id)
                    bundle.putString("booktitle",bean?.booktitle)
                    bundle.putString("summary",bean?.summary)
                    bundle.putString("teacher_name",bean?.teacher_name)
                    bundle.putString("list_img",bean?.list_img)
                    bundle.putString("bookfrom_msg",bean?.bookfrom_msg)
                    bundle.putString("line",line)
                    intent.putExtra("bundle",bundle)
                    (context as BaseActivity).sendBroadcast(intent)
                    (context as BaseActivity).finish()
                }
            }
            // The book listener is passed only into setBookView, while the goods branch also
            // attaches its listener directly. The booktitle!! throws if the item has no title.
            functionClass.setBookView(context!!,
                    holder.id_big_view!!,bean?.booktitle!!,bean.teacher_name,bean.summary,bean.list_img,
                    bean.clicks,bean.textsuffix,bean.price,bean.lineprice,bean.price_msg,bean.bookfrom_msg,onclick,
                    bean.freetype,"")
        }else {
            holder.id_big_view?.visibility=View.GONE
            holder.big_view2?.visibility=View.VISIBLE
            var onclick=object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The goods broadcast sends clicks and textsuffix instead of bookfrom_msg.
                    var intent= Intent(Sp.select_book)
                    var bundle= Bundle()
                    bundle.putString("type",bean?.types)
                    bundle.putString("id",bean?.id)
                    bundle.putString("booktitle",bean?.booktitle)
                    bundle.putString("summary",bean?.summary)
                    bundle.putString("teacher_name",bean?.teacher_name)
                    bundle.putString("list_img",bean?.list_img)
                    bundle.putString("clicks",bean?.clicks)
                    bundle.putString("textsuffix",bean?.textsuffix)
                    bundle.putString("line",line)
                    intent.putExtra("bundle",bundle)
                    (context as BaseActivity).sendBroadcast(intent)
                    (context as BaseActivity).finish()
                }
            }
            // The same listener is also handed to setGoodView.
            holder.big_view2?.setOnClickListener(onclick)
            functionClass.setGoodView(context!!,holder.big_view2!!,bean?.booktitle!!,bean.summary,bean.priceshow,bean.topic_text,bean.clicks,
                    bean.textsuffix,bean.list_img,bean.linepriceshow,bean?.price_msg,bean?.booktypesArr,onclick)
        }
    }
    override fun getItemViewType(position:Int):Int{
        // Because every position is a distinct view type, the RecyclerView does not recycle a
        // holder from one position into another.
        return position
    }
    class ItemViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        var id_big_view=itemView.findViewById<LinearLayout>(R.id.id_big_view)
        var big_view2=itemView.findViewById<LinearLayout>(R.id.big_view2)
        /**
         * -1 means the holder is unbound and 1 means it is bound; onBindViewHolder only checks for
         * 1.
         */
        var tag=-1

        fun settag(it: Int) {
            tag=it
        }
        fun gettag():Int{
            return tag
        }

    }
}
