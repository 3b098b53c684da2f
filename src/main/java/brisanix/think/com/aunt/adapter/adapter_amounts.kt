/*
 * Lists a teacher's earnings records, one row per entry, each showing a title, type name, time,
 * payer nickname and signed amount. onBindViewHolder fills a row once per holder, colours the
 * amount by settlement state and picks an icon by record type. It also makes the row open a detail
 * activity with the record id. Because getItemViewType returns the position and the holder tag
 * blocks repeat binds, each holder keeps the content from its first bind.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.remainFeslist_bean
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.my_shouyi_item

import java.util.ArrayList

/**
 * 教师的收益列表（有自己的布局）
 *
 */
class adapter_amounts(context: Context, list: ArrayList<remainFeslist_bean.remainFeslist_bean_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var mData: ArrayList<remainFeslist_bean.remainFeslist_bean_list>? = null
    init {
        mData=list
    }
    var mContext: Context? = null

    init {
        this.mContext = context
    }

    // 获得LayoutInflater对象
    var mInflater: LayoutInflater? = LayoutInflater.from(context)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 加载布局
        var view: View? = mInflater!!.inflate(R.layout.layout_teacheramount, parent, false)
        return brisanix.think.com.aunt.adapter.adapter_amounts.ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        val holder = viewHolder as ItemViewHolder

        // Skipping on tag 1 means that a later change to the record at this position is not shown
        // by a holder that was already bound.
        if (holder.gettag() == 1) {
            return
        }
        holder.settag(1)
        holder.id_bookname_text?.setText(bean?.pay_title)
        holder.id_type_name?.setText(bean?.types_name)
        holder.id_create_time?.setText(bean?.createtime)
        // The amount is prefixed with a plus and a space, so amounts "12.5" shows as "+ 12.5". A
        // null bean shows "+ null".
        holder.id_amount_text?.setText("+ ${bean?.amounts}")
        holder.id_nick_name?.setText(bean?.pay_nickname)

        // Only settlemented exactly "0" gets color_origin3. Any other value, including null, gets
        // default_textColor5.
        if (bean?.settlemented.equals("0")) {
            holder.id_amount_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
        } else {
            holder.id_amount_text?.setTextColor(mContext!!.resources.getColor(R.color.default_textColor5))

        }
        holder.id_big_view?.setOnClickListener {
            val intent = Intent(mContext, my_shouyi_item::class.java)
            intent.putExtra("id", bean?.id)
            mContext?.startActivity(intent)
        }


        // Only types "ad" gets icon_wallrt_book. Every other value, null included, gets
        // icon_wallrt_ke.
        if (bean?.types.equals("ad")) {
            holder.id_type_image?.setImageResource(R.mipmap.icon_wallrt_book)
        } else {
            holder.id_type_image?.setImageResource(R.mipmap.icon_wallrt_ke)
        }
    }

    /**
     * mData is set from the non-null constructor list, so this force-unwrap holds unless mData is
     * later set to null.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up all seven views once when the holder is created. Each is nullable, so binding skips
     * any view the layout lacks.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_bookname_text: TextView? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_bookname_text)
        var id_type_name: TextView? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_type_name)
        var id_create_time: TextView? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_create_time)
        var id_amount_text: TextView? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_amount_text)
        var id_nick_name: TextView? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_nick_name)
        var id_big_view: View? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_big_view)
        var id_type_image: ImageView? = itemView.findViewById(brisanix.think.com.aunt.R.id.id_type_image)

        //标记是否已绑定，已绑定的条目不再重复绑定
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }
}
