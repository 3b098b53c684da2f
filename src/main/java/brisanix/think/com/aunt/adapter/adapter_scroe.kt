/*
 * Shows a list of point records in a RecyclerView, inflating one row per record from
 * layout_myscroesmallview and filling a remark, a points value, a date and a time. Because
 * getItemViewType returns the position, RecyclerView builds a separate ItemViewHolder for each
 * position. onBindViewHolder fills that holder on its first bind only and marks it through the
 * holder's tag. The list given to the constructor is kept by reference, so getItemCount reflects
 * its current size.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.myscroe_bean.myscroe_bean_list

import java.util.ArrayList

class adapter_scroe : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var mContext: Context? = null
    var mData: ArrayList<myscroe_bean_list>? = null
    var mInflater: LayoutInflater? = null

    constructor(context: Context, list: ArrayList<myscroe_bean_list>) : super() {
        mContext = context
        mInflater = LayoutInflater.from(context)
        mData = list
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val scroe_bean_list =
            if (mData != null) mData!![i] else null
        val viewHolder1: ItemViewHolder =
            viewHolder as ItemViewHolder
        // Each position has its own view type, so a holder is filled only once
        if (viewHolder1.gettag() == 1) {
            return
        }
        viewHolder1.settag(1)
        if (viewHolder1.id_remark != null) {
            viewHolder1.id_remark!!.text = scroe_bean_list?.remark
        }
        val points = scroe_bean_list?.points
        // points must be integer text: null throws NullPointerException and text such as "12.5"
        // throws NumberFormatException, so the bind fails. The parsed number only picks the
        // colour; the original string is what gets shown.
        val parseInt: Int = points?.toInt() ?: throw NullPointerException()
        // Negative values get default_textColor5 and zero or positive ones get black. For example,
        // "-20" parses to -20 and takes the first branch, while "0" takes the second.
        if (parseInt < 0) {
            if (viewHolder1.id_originscroe != null) {
                viewHolder1.id_originscroe!!
                    .setTextColor(
                        mContext?.resources?.getColor(R.color.default_textColor5) ?: throw NullPointerException()
                    )
            }
        } else if (viewHolder1.id_originscroe != null) {
            viewHolder1.id_originscroe!!
                .setTextColor(mContext?.resources?.getColor(R.color.black) ?: throw NullPointerException())
        }
        if (viewHolder1.id_originscroe != null) {
            viewHolder1.id_originscroe!!.text = points
        }
        if (viewHolder1.id_time1 != null) {
            viewHolder1.id_time1!!.text = scroe_bean_list?.c_date
        }
        if (viewHolder1.id_time2 != null) {
            viewHolder1.id_time2!!.text = scroe_bean_list?.c_time
        }
    }

    override fun getItemCount(): Int {
        // Throws if mData was set to null after construction; the constructor always stores a
        // non-null list.
        val size = mData!!.size
        return size
    }

    override fun getItemViewType(i: Int): Int {
        return i
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            mInflater!!.inflate(
                R.layout.layout_myscroesmallview,
                viewGroup, false
            ) ?: throw NullPointerException()
        )
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var id_originscroe: TextView? = null
        var id_remark: TextView? = null
        var id_time1: TextView? = null
        var id_time2: TextView? = null
        /**
         * -1 marks a holder that has not been filled yet; onBindViewHolder sets it to 1 after the
         * first fill.
         */
        var tag = -1

        fun settag(i: Int) {
            tag = i
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * findViewById yields null when the layout lacks an id, which is why every field is
         * nullable and checked before use.
         */
        init {
            id_time1 = view.findViewById(R.id.id_time1)
            id_time2 = view.findViewById(R.id.id_time2)
            id_remark = view.findViewById(R.id.id_remark)
            id_originscroe = view.findViewById(R.id.id_originscroe)
        }
    }
}
