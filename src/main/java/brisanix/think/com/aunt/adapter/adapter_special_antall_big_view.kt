/*
 * Shows recommendation list items as large cards. Each row loads an image and writes the book
 * title, the master nickname, and either a stop day or a member count. Tapping a row passes the
 * book info fields to functionClass.tiaozhuan_toother_all. As in the other adapters,
 * getItemViewType returns the position so holders stay tied to one row. The holder tag makes
 * onBindViewHolder fill each holder only once.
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
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_special_antall_big_view : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var context: Context? = null
    var mData: ArrayList<recommentlistBean.recomentlist_item>? = null

    var mInflater: LayoutInflater? = null

    constructor(
        context: Context,
        list: ArrayList<recommentlistBean.recomentlist_item>
    ) : super() {
        this.mData = list
        this.context = context
        this.mInflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return mData?.size!!
    }

    override fun getItemViewType(position: Int): Int {

        // Each position is its own view type, so a bound holder is only ever reused for the row it
        // was filled with.
        return position
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = mInflater?.inflate(R.layout.layout_antall_big_view, parent, false)

        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        //绑定数据
        val holder = viewHolder as ItemViewHolder

        // Tag 1 marks a holder already filled for this row, so the image load and texts are not
        // repeated.
        if (holder.gettag() == 1) {
            return
        }

        holder.settag(1)
        val bean = mData?.get(position)

        println("bean?.img + Sp.Common_IMG_750" + bean?.img + Sp.Common_IMG_750)
        val imageLoader = ImageLoader.getInstance()
        // The URL is the item's img with Sp.Common_IMG_750 appended, and ImageLoader loads it into
        // the card's image view.
        imageLoader.displayImage(bean?.img + Sp.Common_IMG_750, holder.id_big_image)
        holder.id_camp_name?.setText(bean?.bookInfo?.title)
        holder.id_master_name?.setText(bean?.bookInfo?.master_nickname)
        // A paycont_type of 4 shows stop_day as given. Any other type shows the member count
        // followed by " 成员", so a member_num of "12" gives "12 成员".
        if (bean?.bookInfo?.paycont_type == 4) {
            holder.id_time_text?.setText(bean?.bookInfo?.stop_day)
        } else {
            holder.id_time_text?.setText(bean?.bookInfo?.member_num + " 成员")
        }


        holder.id_big_click?.setOnClickListener {
            val fc = functionClass
            // Each bookInfo field is force-unwrapped when the card is tapped, so a null in any of
            // them throws at click time, not at bind time. The book id fills both id arguments.
            fc.tiaozhuan_toother_all(context!!, bean?.bookInfo?.pay_type!!, bean?.bookInfo?.inHome!!, bean?.bookInfo?.paycont_type!!, bean?.bookInfo?.id!!, bean?.bookInfo?.id!!, bean?.bookInfo?.camp_status!!)
        }

    }

    /**
     * 内部类
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_image: ImageView? = null
        var id_camp_name: TextView? = null
        var id_master_name: TextView? = null
        var id_time_text: TextView? = null
        var id_big_click: View? = null

        /**
         * Is -1 until the first bind sets it to 1.
         */
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

        init {
            id_big_image = itemView.findViewById(R.id.id_big_image) as ImageView?
            id_camp_name = itemView.findViewById(R.id.id_camp_name) as TextView?
            id_master_name = itemView.findViewById(R.id.id_master_name) as TextView?
            id_time_text = itemView.findViewById(R.id.id_time_text) as TextView?
            id_big_click = itemView.findViewById<View>(R.id.id_big_click)
        }

    }


}
