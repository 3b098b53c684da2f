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
import brisanix.think.com.aunt.bean.my_information_bean
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.myinformation_class_detail

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_information(context: Context, list: ArrayList<my_information_bean.list_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<my_information_bean.list_list>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = null

    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun onBindViewHolder(v: RecyclerView.ViewHolder, position: Int) {
        val bean: my_information_bean.list_list? = mData?.get(position)
        val holder = v as ItemViewHolder
        if (holder.gettag() === 1) {
            return
        } else {
            holder.settag(1)
            ImageLoader.getInstance().displayImage(bean?.avatar, holder.id_img_head)
            holder.id_title_text?.text = bean?.nickname
            holder.id_time?.text = bean?.moment
            val num = bean?.noreadnum
            if (num == "0") {
                holder.id_num_bule?.visibility = View.GONE

            } else {
                holder.id_num_bule?.visibility = View.VISIBLE
                holder.id_num_bule?.text = num
            }
            holder.id_text_content?.text = bean?.content
            holder.big_biew_click?.setOnClickListener {
                val intent = Intent(mContext, myinformation_class_detail::class.java)
                intent.putExtra("uid", bean?.uid)
                intent.putExtra("types", bean?.types)
                intent.putExtra("nickname", bean?.nickname)
                mContext?.startActivity(intent)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {

        return position
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view: View = mInflater!!.inflate(R.layout.layout_small_informaitoin, viewGroup, false)
        return ItemViewHolder(view)
    }


    //加载项
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag = -1 //已绑定的标记
        var id_img_head = itemView.findViewById(R.id.id_img_head) as ImageView?
        var id_title_text = itemView.findViewById(R.id.id_title_text) as TextView?
        var id_text_content = itemView.findViewById(R.id.id_text_content) as TextView?
        var id_time = itemView.findViewById(R.id.id_time) as TextView?
        var id_num_bule = itemView.findViewById(R.id.id_num_bule) as TextView?
        var big_biew_click = itemView.findViewById(R.id.big_biew_click) as View?

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

    }
}
