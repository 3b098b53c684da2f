/*
 * Fills a dialog's list with tab entries and highlights the one whose typecode equals the code
 * given to the constructor. Each holder is filled once: the cell's width is capped, its title and
 * typecode are set, and it gets either the highlighted or the gray style. Tapping a cell closes
 * the dialog and passes the cell's typecode to click_dialogmore on the All_goodbook activity. That
 * activity must be the context given to the adapter.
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_goodbook

import java.util.ArrayList

class adapter_fragment2_more_nei(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>, mymainMoreclickdialog: MymainMoreclickdialog_nei,code:String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var dialog:MymainMoreclickdialog_nei? = null
    /**
     * Compared with each entry's typecode only at first bind, so changing it later does not
     * restyle cells already filled.
     */
    var code = code
    override fun getItemCount(): Int {
        return mData!!.size
    }
    init {
        dialog=mymainMoreclickdialog
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val it = mInflater!!.inflate(R.layout.layout_item_mainore_item, parent, false)
        return ItemViewHolder(it)
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ItemViewHolder
        //懒加载
        if(viewHolder.gettag()==1){
            return
        }
        // Holders are filled only on their first bind; since getItemViewType returns the position,
        // each holder stays tied to one position.
        viewHolder.settag(1)
        val bean = mData?.get(position)
        val id_tab_text = viewHolder.id_tab_text
        // Caps the width in pixels. For example, if getScreenWidth returns 1080, the cap is 1080/4
        // - 20 = 250.
        id_tab_text?.maxWidth=functionClass.getScreenWidth(context!!)/4-20
        id_tab_text?.let {
            it.text = bean?.title
        }
        id_tab_text?.let {
            // The click handler reads the typecode back from this tag instead of from the entry.
            it.tag = bean?.typecode
        }
        // The matching entry gets back_mainmore_kuang with white text; every other entry gets
        // back_likekuang_gray with default_textColor4.
        if(code == bean?.typecode){
            id_tab_text?.background = context?.resources?.getDrawable(R.drawable.back_mainmore_kuang)
            id_tab_text?.setTextColor(context?.resources?.getColor(R.color.white)!!)
        }else{
            id_tab_text?.background = context?.resources?.getDrawable(R.drawable.back_likekuang_gray)
            id_tab_text?.setTextColor(context?.resources?.getColor(R.color.default_textColor4)!!)
        }
        id_tab_text?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()
                    // Throws ClassCastException if the adapter's context is not an All_goodbook.
                    // The tag cast also needs the entry's typecode to be a non-null String.
                    val all_goodbook = context as All_goodbook
                    all_goodbook.click_dialogmore(v?.tag as String)
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_tab_text:TextView?
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
        var tag = -1
        init {
            id_tab_text = itemView.findViewById<TextView>(R.id.id_tab_text)

        }
    }
}
