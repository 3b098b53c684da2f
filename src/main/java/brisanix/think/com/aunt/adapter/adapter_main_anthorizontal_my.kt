/*
 * Each entry of mData is bound into a small card, and a tap is handed to
 * functionClass.tiaozhuan_toother_all. That call receives the item's pay_type, inHome,
 * paycont_type, id twice and camp_status. The adapter never edits the list itself, so callers that
 * change it must notify the adapter.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * Horizontal strip of the user's own ant homes and camps: avatar, title and the unread message
 * count ("" and "0" show no badge). Tapping an entry opens that home.
 */
class adapter_main_anthorizontal_my(context: Context, list: ArrayList<mainyiwo_item.mayiwo_item_>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<mainyiwo_item.mayiwo_item_>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // mData must be non-null; the !! throws otherwise.
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_main_anthorizontal_my_item, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val item = mData!![position]
        // Sp.yiwotouxianglist is appended to the avatar URL before the image is loaded.
        ImageLoader.getInstance().displayImage(item.avatar + Sp.yiwotouxianglist, holder.id_image_head)
        holder.id_title?.text = item.title
        // The badge is hidden or shown on every bind, because a recycled holder would otherwise
        // keep the badge of the entry it showed before.
        if (item.noread_num == "" || item.noread_num == "0") {
            holder.id_noread_num?.visibility = View.GONE
        } else {
            holder.id_noread_num?.visibility = View.VISIBLE
            holder.id_noread_num?.text = item.noread_num
        }
        holder.id_big_view?.setOnClickListener {
            // The listener uses the item captured at bind, so it opens the entry that is on
            // screen.
            functionClass.tiaozhuan_toother_all(mContext!!, item.pay_type, item.inHome, item.paycont_type, item.id, item.id, item.camp_status)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: View? = itemView.findViewById(R.id.id_big_view)
        var id_image_head: ImageView? = itemView.findViewById(R.id.id_image_head)
        var id_title: TextView? = itemView.findViewById(R.id.id_title)
        var id_noread_num: TextView? = itemView.findViewById(R.id.id_noread_num)
    }
}
