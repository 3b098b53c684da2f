/*
 * Shows a row of selectable category tabs inside the MymainMoreclickdialog_nei dialog and sends
 * the chosen tab's typecode back to the screen that opened it. Each item is a tabselect_bean_item
 * whose title becomes the tab text and whose typecode is kept as the view tag. The tab whose
 * typecode equals the constructor's code is drawn as selected. A click dismisses the dialog, then
 * hands the tag to click_dialogmore on the hosting context.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog_nei
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_book
import brisanix.think.com.aunt.view.fragment.shujia.Bookcase_type_new

import java.util.ArrayList

/**
 * code is the typecode to highlight; the context must be one of the three screens tried in the
 * click handler, or the click throws.
 */
class adapter_main_more_nei(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>, mymainMoreclickdialog: MymainMoreclickdialog_nei, code: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context? = null
    var dialog:MymainMoreclickdialog_nei?=null
    var mInflater: LayoutInflater?=null
    var mData :ArrayList<tabselect_bean.tabselect_bean_item>?=null
    var code:String=""
    init {
        mData=list
        this.context=context
        mInflater = LayoutInflater.from(context)
        dialog=mymainMoreclickdialog
        this.code=code
    }
    override fun getItemCount(): Int {
        return mData?.size!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_item_mainore_item, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var holder=viewHolder as ItemViewHolder
        // A holder is filled only on its first bind; because each position has its own view type,
        // a reused holder only ever returns to the position whose content it already shows.
        if(holder.gettag()==1){
            return
        }
        holder.settag(1)
        val bean=mData?.get(position)
        // Caps each tab at a quarter of the screen minus 20, e.g. 1080 px wide gives 250 px.
        holder.id_tab_text?.maxWidth= functionClass.getScreenWidth(context!!)/4-20

        holder.id_tab_text?.text=bean?.title
        holder.id_tab_text?.tag=bean?.typecode
        // A null typecode never equals code, so such a tab is drawn gray.
        if(code.equals(bean?.typecode)){
            holder.id_tab_text?.background=context?.resources?.getDrawable(R.drawable.back_mainmore_kuang)
            holder.id_tab_text?.setTextColor(context?.resources?.getColor(R.color.white)!!)
        }else{
            holder.id_tab_text?.background=context?.resources?.getDrawable(R.drawable.back_likekuang_gray)
            holder.id_tab_text?.setTextColor(context?.resources?.getColor(R.color.default_textColor4)!!) }

        holder.id_tab_text?.setOnClickListener(object :View.OnClickListener{
            // Reads the typecode from the clicked view's tag, then tries the context as All_book,
            // then Bookcase_type, then Bookcase_type_new; each failed cast throws and falls
            // through to the next, and a failure of the last one is not caught.
            override fun onClick(v: View?) {
               if(dialog!=null){
                   dialog?.dismiss()
               }
                //进入相应的页面

                try {
                    (context as All_book).click_dialogmore( v?.tag as String)
                } catch ( e:Exception){
                    try {
                        (context as Bookcase_type).click_dialogmore( v?.tag as String)
                    } catch ( e:Exception){
                        (context as Bookcase_type_new).click_dialogmore( v?.tag as String)
                    }
                }
            }
        })
    }


    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag=-1
        var id_tab_text: TextView? =itemView.findViewById<TextView>(R.id.id_tab_text)
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
    }


    /**
     * Returning the position gives every item a distinct view type, so holders are never shared
     * between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
