/*
 * Binds a list of upcoming-camp items into RecyclerView cards. The constructor stores the list,
 * the context and an inflater, onCreateViewHolder inflates one layout per row, ItemViewHolder
 * looks up the child views, and onBindViewHolder fills them from the item at that position.
 * Because getItemViewType returns the position itself, every row has its own view type, so a
 * holder is only reused for the same position. Tapping a card either hands a logged-out user to
 * the host activity's ifHasrecord or opens Group_page1 with the item's id.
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
import brisanix.think.com.aunt.bean.bean_jijiang_start_item
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.groupcreat.Group_page1
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_jijiang_start_camp2 : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set only by the constructor; getItemCount and every bind read it through !! or ?., so the
     * adapter needs a non-null list.
     */
    var mData: ArrayList<bean_jijiang_start_item.bean_jijiang_start_item_class>? = null

    var mContext: Context? = null
    var mInflater: LayoutInflater? = null

    val antModel by lazy { AntModel() }

    //获得Item的个数
    override fun getItemCount(): Int = mData?.size!!

    //在这里进行绑定数据
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var holder: adapter_jijiang_start_camp2.ItemViewHolder = viewHolder as adapter_jijiang_start_camp2.ItemViewHolder
        val bean = mData?.get(position)
        //到加载图片的url中结合头像的后缀
        ImageLoader.getInstance().displayImage(mData?.get(position)?.avatar + Sp.yiwotouxianglist, holder.id_image_head)
        holder.id_num_day?.setText(mData?.get(position)?.stop_day)
        holder.id_ant_master_name?.setText(mData?.get(position)?.master_name)
        holder.id_ant_name?.setText(mData?.get(position)?.title)
        //设置卡片的宽度
        holder.id_big_view?.layoutParams?.width = functionClass.getScreenWidth(mContext!!) - functionClass.dip2px(80F,mContext!!)

        // The listener reads the item again at click time, so it uses the list's content at that
        // moment, at the position captured when this row was bound.
        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A logged-out user gets no navigation, and the context is cast to BaseActivity
                // here, so this branch throws unless the adapter was built with a BaseActivity as
                // its context.
                if(!functionClass.loginYesorNo()){
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }

                var intent: Intent = Intent(mContext, Group_page1::class.java)
                // Group_page1 receives the tapped item's id under the key "ant_id"; the captured
                // position stays correct because each holder belongs to one position.
                intent.putExtra("ant_id",mData?.get(position)?.id)
                mContext?.startActivity(intent)
            }
        })
    }

    //在这里决定每一种样式定义我们的样式为一个样式id
    override fun getItemViewType(position: Int): Int = position

    //在这里创建里面的组件
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself; every view type uses this
        // same layout.
        var itemView: View = mInflater?.inflate(R.layout.layout_jijiang_start_item2, parent, false)!!
        return ItemViewHolder(itemView)
    }

    //声明子项viewholder
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_image_head: ImageView? = null //头像
        var id_ant_name: TextView? = null  //项目名称
        var id_ant_master_name: TextView? = null //师名
        var id_num_day: TextView? = null  //倒计时多少天
        var id_big_view: View? = null  //卡片的大视图

        init {
            id_image_head = itemView.findViewById<ImageView>(R.id.id_image_head)
            id_ant_name = itemView.findViewById<TextView>(R.id.id_ant_name)
            id_ant_master_name = itemView.findViewById<TextView>(R.id.id_ant_master_name)
            id_num_day = itemView.findViewById<TextView>(R.id.id_num_day)
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
        }

        //设置和获得tag
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int = this.tag

        /**
         * Starts at -1 and changes only through settag, which nothing in this adapter calls.
         */
        var tag: Int = -1

    }

    /**
     * The inflater is created once from the given context and reused for every row.
     */
    constructor(context: Context,
                list: ArrayList<bean_jijiang_start_item.bean_jijiang_start_item_class>) {
        this.mData = list
        this.mContext = context
        mInflater = LayoutInflater.from(context)
    }

}
