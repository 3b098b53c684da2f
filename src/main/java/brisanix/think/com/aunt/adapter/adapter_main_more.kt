/*
 * Each tab title is shown as clickable text. The click reads new_flag at tap time, so calling
 * setnewflag also changes where tabs that are already bound lead. The dialog is dismissed before
 * the activity starts, and typecode is passed as the "code" extra.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_book

import java.util.ArrayList

/**
 * Lists the category tabs inside MymainMoreclickdialog. Tapping one closes the dialog and opens the
 * category by its typecode: the book shop's Bookcase_type when new_flag is set, else All_book.
 */
class adapter_main_more(context: Context, list: ArrayList<tabselect_bean.tabselect_bean_item>, mymainMoreclickdialog: MymainMoreclickdialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<tabselect_bean.tabselect_bean_item>? = list
    var context: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var dialog: MymainMoreclickdialog? = mymainMoreclickdialog
    /**
     * It is false by default, so All_book opens unless setnewflag(true) is called.
     */
    var new_flag: Boolean = false

    fun setnewflag(new_flag: Boolean) {
        this.new_flag = new_flag
    }

    override fun getItemCount(): Int {
        // mData must be non-null; the !! throws otherwise.
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_item_mainore_item, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ItemViewHolder
        val bean = mData?.get(position)
        viewHolder.id_tab_text?.text = bean?.title
        viewHolder.id_tab_text?.setOnClickListener {
            // If dialog is null, only the activity is started.
            dialog?.dismiss()
            val intent = Intent(context, if (new_flag) Bookcase_type::class.java else All_book::class.java)
            // A null bean or typecode puts a null "code" extra.
            intent.putExtra("code", bean?.typecode)
            context?.startActivity(intent)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_tab_text: TextView? = itemView.findViewById(R.id.id_tab_text)
    }
}
