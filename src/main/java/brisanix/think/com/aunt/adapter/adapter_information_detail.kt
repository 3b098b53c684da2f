/*
 * RecyclerView adapter that shows a list of detail entries, each row inflated from one layout with
 * an avatar, title, time, nickname, an indicator image and HTML content in a WebView. Each holder
 * remembers a tag taken from the hash code of the bean it last showed, so binding the same bean
 * again skips all work. The context passed in must be a myinformation_class_detail, because
 * binding casts it to call init_setting on each row's WebView.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.informaition_detail_bean
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.myinformation_class_detail

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_information_detail(context: Context, list: ArrayList<informaition_detail_bean.informaition_detail_bean_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<informaition_detail_bean.informaition_detail_bean_list>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = null

    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(v: RecyclerView.ViewHolder, position: Int) {
        val bean: informaition_detail_bean.informaition_detail_bean_list? = mData?.get(position)
        val holder = v as ItemViewHolder
        // A null bean gives tag 0, so a row whose bean is null is bound once and then skipped on
        // later binds.
        val bindTag = bean?.hashCode() ?: 0
        if (holder.gettag() == bindTag) {
            return
        } else {
            holder.settag(bindTag)
            val type = mData?.get(position)?.status

            // Only the exact status "0" shows the indicator; any other value, including null,
            // hides it.
            if (type == "0") {
                holder.id_potton?.visibility = View.VISIBLE
            } else {
                holder.id_potton?.visibility = View.GONE

            }
            ImageLoader.getInstance().displayImage(bean?.avatar, holder.id_img_head)
            holder.id_title_text?.text = mData?.get(position)?.title
            holder.id_time?.text = mData?.get(position)?.moment
            (mContext as myinformation_class_detail).init_setting(holder.id_text_content!!)
            var content = bean?.content

            // The content is passed as HTML with a UTF-8 charset; a null encoding tells the
            // WebView the data is not base64.
            holder.id_text_content?.loadData(content, "text/html; charset=UTF-8", null)
            holder.id_xitonggonggao?.text = bean?.nickname

        }
    }

    /**
     * Returning the position gives each row its own view type, e.g. position 3 gets type 3, so a
     * holder is reused only for the same row.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }

    override fun getItemCount(): Int {
        // mData is set in init, so it is non-null here.
        return mData!!.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // The view type i is ignored; all rows use the same layout.
        val view: View = mInflater!!.inflate(R.layout.layout_small_informationdetail, viewGroup, false)
        return ItemViewHolder(view)
    }


    //加载项
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts at -1 so a fresh holder never matches a null bean's tag of 0.
         */
        var tag = -1 //已绑定的标记
        var id_xitonggonggao = itemView.findViewById(R.id.id_xitonggonggao) as TextView?
        var id_img_head = itemView.findViewById(R.id.id_img_head) as ImageView?
        var id_title_text = itemView.findViewById(R.id.id_title_text) as TextView?
        var id_text_content = itemView.findViewById(R.id.id_text_content) as WebView?
        var id_time = itemView.findViewById(R.id.id_time) as TextView?
        var id_potton = itemView.findViewById(R.id.id_potton) as ImageView?


        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

    }
}
