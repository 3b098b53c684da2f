/*
 * Shows recommended column entries as cards, built the same way as the other column list: one
 * layout per row, filled once per holder by functionClass.setBook_dakaView. Any click broadcasts
 * the entry's fields with action Sp.select_bookzl and type "teacherbook", then finishes the host
 * activity, with no login check. The line text comes from setline and is read when the click
 * happens, so calling setline after binding still changes what is sent. The context must be a
 * BaseActivity for a click to work.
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
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

class adapter_dakazhuanlan_tuijian(context: Context, list: ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list>, flag_bo:Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var flag_bo: Boolean = flag_bo
    /**
     * Empty until setline is called, and sent unchanged in the bundle under "line".
     */
    var line = ""

    override fun getItemCount(): Int {
        return mData!!.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var id_big_view: LinearLayout?
        var tag = -1

        init {
            id_big_view = itemView.findViewById(R.id.id_big_view) as LinearLayout?
        }

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int{
            return tag
        }
    }

    fun setline(line: String){
        this.line = line
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = mInflater?.inflate(R.layout.layout_newbookrecommend, parent, false)
        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder:RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // every position has its own view type, so a holder is filled only once
        if (holder.gettag() == 1){
            return
        }
        holder.settag(1)
        var bean = mData?.get(position)


        var listener:View.OnClickListener = object: View.OnClickListener{
            override fun onClick(v: View?) {
                val Intent = Intent(Sp.select_bookzl)
                val bundle = Bundle()
                // Each count and label goes under its own key rather than one joined string. A
                // null field stays null in the bundle instead of turning into the text "null".
                bundle.putString("type", "teacherbook")
                bundle.putString("id", bean?.id)
                bundle.putString("title", bean?.name)
                bundle.putString("summary", bean?.summary)
                bundle.putString("list_img", bean?.avatar)
                bundle.putString("studynum", bean?.studynum)
                bundle.putString("studynum_msg", bean?.studynum_msg)
                bundle.putString("booknum", bean?.booknum)
                bundle.putString("booknum_msg", bean?.booknum_msg)
                bundle.putString("line", line)
                Intent.putExtra("bundle", bundle)
                (context as BaseActivity).sendBroadcast(Intent)
                (context as BaseActivity).finish()
            }
        }

        // Every text value goes through toString, so a missing field reaches the card as "null".
        // study_precess must be non-null, or binding throws a NullPointerException.
        functionClass.setBook_dakaView(context!!, holder.id_big_view!!,
                bean?.name.toString(),
                bean?.summary.toString(),
                bean?.avatar.toString(),
                bean?.studynum.toString(),
                bean?.studynum_msg.toString(),
                bean?.booknum.toString(),
                bean?.booknum_msg.toString(), listener,flag_bo, bean?.study_precess!!, bean)

        holder.id_big_view?.setOnClickListener(listener)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so no holder is reused for
        // another row and the tag guard in onBindViewHolder stays correct.
        return position
    }
}
