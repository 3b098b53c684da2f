/*
 * Shows report reasons as tappable rows and keeps a submit button's enabled state in step with
 * them. The constructor stores the list and the context, and setbutton hands over the button to
 * control. Each click flips the item's zidingyi_status flag and switches the row between a bold
 * style with one background and a normal style with another. It then scans the whole list, so the
 * button is enabled only while at least one item is selected. A holder is bound once: its tag
 * becomes 1 on the first bind and later binds return early, which works because getItemViewType
 * gives each position its own holder.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.tabselect_bean

import java.util.ArrayList

class adapter_jubao_list: androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    var context: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Null until setbutton is called; the click handler updates it through ?., so taps before that
     * change only the items and their styling.
     */
    var id_click_submit:Button? = null


    override fun getItemCount(): Int = mData?.size!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = mInflater?.inflate(R.layout.layout_jubao_item, parent, false)!!
        return adapter_jubao_list.ItemViewHolder(itemView)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_jubao_text: TextView? = null //举报选项文字
        var id_big_view: View? = null  //整体布局


        init {
            id_jubao_text = itemView.findViewById<TextView>(R.id.id_jubao_text)
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
        }

        //设置和获得tag,用户更新机制
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int = this.tag

        var tag: Int = -1

    }
    /**
     * Call this before the user starts tapping, or the submit button will not follow the
     * selection.
     */
    fun setbutton(id_click_submit:Button){
        this.id_click_submit = id_click_submit
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var holder: ItemViewHolder = viewHolder as ItemViewHolder
        // Skipping a rebind keeps this holder's listener and styling; with viewType equal to
        // position, the holder never shows another item.
        if (holder.gettag() == 1) return
        holder.settag(1)
        val bean = mData?.get(position)
        holder.id_jubao_text?.setText(bean?.title)

        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Only a view tag whose text is exactly "false" selects. Any other tag, including
                // none, since toString on null gives "null", takes the deselect branch and stores
                // "false", so the next tap selects.
                if("false" == v?.getTag().toString()){
                    v?.tag = "true"
                    bean?.zidingyi_status = true
                    holder.id_jubao_text?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    v?.let { it.background = context?.resources?.getDrawable(R.drawable.back_5cir_origin2) }

                    //判读是否有被选中的button
                    var hasSelected:Boolean = false
                    // For an empty list the range 0..-1 is empty and hasSelected stays false;
                    // otherwise the loop stops at the first selected item.
                    for(i in 0..mData?.size!!-1){
                        if(mData?.get(i)?.zidingyi_status!!){
                            hasSelected = true
                            break
                        }
                    }
                    if(hasSelected){
                        id_click_submit?.isEnabled =true
                    }else{
                        id_click_submit?.isEnabled =false
                    }
                }else{
                    // Deselecting still rescans because other items may stay selected; for
                    // example, with items 0 and 2 selected, clearing 2 leaves the button enabled.
                    v?.tag = "false"
                    bean?.zidingyi_status = false
                    holder.id_jubao_text?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                    v?.let { it.background = context?.resources?.getDrawable(R.drawable.back_5cir_gray) }

                    //判读是否有被选中的button
                    var hasSelected:Boolean = false
                    for(i in 0..mData?.size!!-1){
                        if(mData?.get(i)?.zidingyi_status!!){
                            hasSelected = true
                            break
                        }
                    }
                    if(hasSelected){
                        id_click_submit?.isEnabled =true
                    }else{
                        id_click_submit?.isEnabled =false
                    }
                }
            }
        })

    }

    /**
     * A distinct type per position stops rows from sharing holders, and the once-only bind in
     * onBindViewHolder depends on that.
     */
    override fun getItemViewType(position: Int): Int = position

    constructor(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>) {
        this.mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
    }

}
