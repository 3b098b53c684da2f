/*
 * Backs a ListView of search-history strings with one extra row at the end that clears the whole
 * history. getCount reports the list size plus one, and getView builds a fresh row on every call:
 * the final position shows only the clear control, and every other position shows its string with
 * a delete button. Both click handlers edit the shared list in place, call notifyDataSetChanged,
 * and then tell the hosting SearchActivity what was removed. The Context passed in must therefore
 * be a SearchActivity.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.SearchActivity

import java.util.ArrayList

class adapter_searchhistory(context: Context, list:ArrayList<String>):BaseAdapter() {
    /**
     * Holds the caller's list by reference, not a copy, so deletions made here also change the
     * list the activity passed in.
     */
    var mData:ArrayList<String>?=null
    var mContext:Context?=null
    init {
        this.mData=list
        this.mContext=context
    }
    override fun getItem(position: Int): Any?{
        if(mData==null){
            return null
        }
        return if (mData != null) {
            mData!!.get(position)
        }else{
            null
        }
    }

    override fun getCount(): Int {
       if(mData==null){
           return 0
       }
        // The extra row is the clear-all entry: with three history strings getCount returns 4, and
        // position 3 becomes the clear row.
        return mData!!.size+1
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // convertView is ignored, so each call inflates a new row and new listeners that capture
        // this call's position.
        val holder = ViewHolder()
        val view:View=LayoutInflater.from(mContext).inflate(R.layout.layout_searchview, null,false)
        //初始化holder里的控件
        val id_layout_search_historytext = view.findViewById(R.id.id_layout_search_historytext) as TextView
        holder.itemTextView=(id_layout_search_historytext)
        holder.deletebut=(view.findViewById(R.id.id_layout_search_delete))
        holder.big_view=(view.findViewById(R.id.big_view))
        holder.id_clear=view.findViewById(R.id.id_clear)

        // 最后一项是“清空”行，其余为历史记录
        if ((mData!=null)&&(position==mData!!.size)){
            if (holder.id_clear!=null) {
                holder.id_clear!!.visibility=View.VISIBLE
            }
            if(holder.big_view!=null){
                holder.big_view!!.visibility=View.GONE
            }
            if(holder.id_clear!=null) {
                holder.id_clear!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //点击清空所有
                        mData?.clear()
                        notifyDataSetChanged()
                        (mContext as SearchActivity).setnull()
                    }

                })
            }
        }else {
            if (holder.id_clear!=null) {
                holder.id_clear!!.visibility=View.GONE
            }
            if(holder.big_view!=null){
                holder.big_view!!.visibility=View.VISIBLE
            }
            if (mData != null) {
                val s = mData!!.get(position)
                if(holder.itemTextView!=null) {
                    holder.itemTextView!!.setText(s)
                }
            }

            if(holder.deletebut!=null) {
                holder.deletebut!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Scans for the first index whose string equals this row's string and
                        // removes that index. With ["a","b","a"], deleting position 2 matches num
                        // 0, removes the first "a", and passes 0 to setnullnum.
                        for (num in 0..mData?.size!! - 1) {
                            if (mData?.get(position).equals(mData?.get(num))) {
                                mData?.removeAt(num)
                                notifyDataSetChanged()
                                (mContext as SearchActivity).setnullnum(num)
                                return
                            } else if (num == mData!!.size - 1) {
                                return
                            }
                        }
                    }
                })
            }
        }
        return view

    }

    /**
     * Only groups the views found in one getView call and is not stored on the row, so nothing
     * carries over between calls.
     */
    private inner class ViewHolder {
        var itemTextView: TextView? = null
        var deletebut: View? = null//delete按钮
        var big_view:View?=null//最外层大的VIEW
        var id_clear:View?=null//清空的VIEW
    }
}
