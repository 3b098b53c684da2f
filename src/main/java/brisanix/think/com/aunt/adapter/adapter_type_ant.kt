/*
 * Shows ant type items in a RecyclerView, each row holding an image loaded by Universal Image
 * Loader, a title and a nest count, and tapping a row opens Ant_type with that item's typecode.
 * onCreateViewHolder inflates a row whose ItemViewHolder looks up its views once, then
 * onBindViewHolder fills them from mData at the given position.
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
import brisanix.think.com.aunt.bean.ant_type_item
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_type

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_type_ant(context: Context, list: ArrayList<ant_type_item.ant_type_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData:ArrayList<ant_type_item.ant_type_item_item>? = list
    var mInflater:LayoutInflater? = LayoutInflater.from(context)

    var mContext:Context? = context

    override fun getItemCount(): Int {
        // An empty list gives zero rows; a null mData throws instead.
        return mData?.size?:throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewholder = holder as ItemViewHolder
        val bean = mData?.get(position)
        ImageLoader.getInstance().displayImage(bean?.imgurl,viewholder.id_ant_type_image)
        viewholder.id_ant_type_name?.text = bean?.title
        viewholder.id_ant_type_num?.text = "${bean?.number}个蚁窝"
        // Each bind sets a new listener that captures that row's bean, so a recycled view launches
        // with the item it shows now.
        viewholder.id_click_big?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext,Ant_type::class.java)
                // The typecode is passed under the extra key "typecode".
                intent.putExtra("typecode",bean?.typecode)
                mContext?.startActivity(intent)
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the elvis throws
        // only when mInflater is null.
        return ItemViewHolder(mInflater?.inflate(R.layout.layout_type_ant_view,parent,false)?:throw NullPointerException())
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position, and viewType is otherwise ignored.
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag = -1
        var id_click_big:View? = null
        var id_ant_type_name: TextView? = null
        var id_ant_type_num: TextView? = null
        var id_ant_type_image: RoundImageView? = null
        fun settag(tag:Int){
            this.tag = tag
        }
        fun gettag():Int{
            return tag
        }
        init{
            id_click_big = itemView.findViewById(R.id.id_click_big)
            id_ant_type_name = itemView.findViewById(R.id.id_ant_type_name)
            id_ant_type_num = itemView.findViewById(R.id.id_ant_type_num)
            id_ant_type_image = itemView.findViewById(R.id.id_ant_type_image)
        }

    }
}
