/*
 * Shows a list of column entries as cards in a RecyclerView, each inflated from one layout and
 * filled by functionClass.setBook_dakaView. Each holder is filled once, and the click listener
 * built while filling it goes both to the card filler and to the card root. A click needs a login
 * first. If group_bo is true, it broadcasts the entry with action Sp.select_bookzl and closes the
 * current activity; otherwise it opens Book_dakazhuanlan for the entry's id. The context must be a
 * BaseActivity for the login prompt and the broadcast path.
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

/**
 * flag_bo is only passed on to setBook_dakaView, while group_bo decides what a click does.
 */
class adapter_dakazhuanlan(context: Context, list: ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list>,flag_bo:Boolean, group_bo:Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var flag_bo: Boolean = flag_bo
    var group_bo:Boolean = group_bo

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
                // Without a login, the host activity's ifHasrecord is called and the click goes no
                // further.
                if (!functionClass.loginYesorNo()){
                    (context as BaseActivity).ifHasrecord()
                    return
                }

                if (group_bo) {
                    val Intent = Intent(Sp.select_bookzl)
                    val bundle = Bundle()
                    bundle.putString("type", "")
                    bundle.putString("id", bean?.id)
                    bundle.putString("booktitle", bean?.name)
                    bundle.putString("summary", bean?.summary)
                    bundle.putString("list_img", bean?.avatar)
                    // The counts and their labels are joined with no space between them, so
                    // studynum "12", studynum_msg " learners", booknum "3" and booknum_msg "
                    // books" give "12 learners . 3 books". A missing field shows as the text
                    // "null".
                    bundle.putString("bookfrom_msg", bean?.studynum.toString() + bean?.studynum_msg.toString() + " . " + bean?.booknum.toString() + bean?.booknum_msg)
                    Intent.putExtra("bundle", bundle)
                    (context as BaseActivity).sendBroadcast(Intent)
                    (context as BaseActivity).finish()
                    return
                }

                val intent = Intent(context, Book_dakazhuanlan::class.java)
                intent.putExtra("id", bean?.id)
                context?.startActivity(intent)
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

        // The card root gets the same listener, so a tap anywhere on the card runs the login check
        // and the same navigation.
        holder.id_big_view?.setOnClickListener(listener)
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so a holder is never reused for
        // another row. This is what lets the tag check in onBindViewHolder skip any rebind.
        return position
    }
}
