/*
 * Shows a list of bean_zengsong_record entries in a RecyclerView. The constructor keeps the
 * caller's list and creates a LayoutInflater. onCreateViewHolder inflates
 * layout_zengsong_list_item and wraps it in an ItemViewHolder, which looks up its text views once.
 * onBindViewHolder then copies each record's types_name, give_username, year, day and hour into
 * those views.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_zengsong_record

class adapter_zengsong_list(context: Context, list: ArrayList<bean_zengsong_record>) :
androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Holds the list object passed to the constructor rather than a copy, so changes to that list
     * appear on the next bind.
     */
    var mData: ArrayList<bean_zengsong_record>? = null//完成的列表
    var context: Context? = context//上下文句柄

    class ItemViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        /**
         * Stays -1 until settag is called.
         */
        var tag: Int = -1//自定义的表记符
        var id_time1: TextView? = null
        var id_time2: TextView? = null//时间头
        var id_time3: TextView? = null//时间尾
        var id_phone_text: TextView? = null//赠送用户名
        var id_big_view: LinearLayout? = null//所有控件的视图
        var id_type_text: TextView? = null//类型
        //每条视图的子空间，，
        init {
            // Each lookup is cast to a nullable type, so a missing id gives null instead of
            // failing, and onBindViewHolder skips null views.
            id_time1 = itemView.findViewById(R.id.id_time1) as TextView?
            id_time2 = itemView.findViewById(R.id.id_time2) as TextView?
            id_time3 = itemView.findViewById(R.id.id_time3) as TextView?
            id_phone_text = itemView.findViewById(R.id.id_phone_name) as TextView?
            id_big_view = itemView.findViewById(R.id.id_big_view) as LinearLayout?
            id_type_text = itemView.findViewById(R.id.id_type_text) as TextView?
        }
        //自定义的标记
        fun settag(tag: Int) {
            this.tag = tag
        }
        //自定义的标记
        fun gettag(): Int {
            return tag
        }
    }

    var mInflater: LayoutInflater? = null//线条界面的Inflate

    init {
        this.mData = list//启动的时候吧数据集合添加进去
        this.context = context
        mInflater = LayoutInflater.from(this.context)
    }
    //返回最大个数
    override fun getItemCount(): Int {
        // Throws if mData has been set to null after construction.
        return mData!!.size
    }
    //创建每个布局的哪一个选取的类型加载的xml前台界面
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        var view = mInflater!!.inflate(R.layout.layout_zengsong_list_item, viewGroup, false)
        var holder = ItemViewHolder(view)
        return holder
    }

   //设置数据
    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val pos = position
        // This cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        val holder = viewHolder as ItemViewHolder

        if (null != holder.id_type_text) {
            // Each field is written only when its view was found, so a layout that lacks one view
            // still binds the others.
            holder.id_type_text!!.text = mData?.get(pos)?.types_name
        }
        if (null != holder.id_phone_text){
            holder.id_phone_text!!.text = mData?.get(pos)?.give_username
        }
        if (null != holder.id_time1) {
            holder.id_time1!!.text = mData?.get(pos)?.year
        }
        if (null != holder.id_time2) {
            holder.id_time2!!.text = mData?.get(pos)?.day
        }
        if (null != holder.id_time3) {
            holder.id_time3!!.text = mData?.get(pos)?.hour
        }
    }
    //每个位置返回各自的类型
    override fun getItemViewType(position: Int): Int {
        // With one type per position, RecyclerView only reuses a holder for the same position. For
        // example, a holder made for row 3 is never bound to row 4.
        return position
    }

}
