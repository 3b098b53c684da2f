/*
 * Shows a RecyclerView list of items to pick from, with an avatar, title, owner label and master
 * nickname on each row. Each position gets its own view type, and each holder is bound only once,
 * guarded by its tag. Tapping a row broadcasts an Intent with action Sp.select_ant carrying the
 * item's id, title and paycont_type, then finishes the host. The host Context must be an
 * ant_selecthome.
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
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_selecthome

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_select_myyiwo(context: Context, list: ArrayList<mainyiwo_item.mayiwo_item_>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the caller's list by reference, and getItemCount reads its size directly.
     */
    var mData: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null

    init {
        this.mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View? = mInflater?.inflate(R.layout.layout_select_yiwo_view_item, parent,false)


        return ItemViewHolder(view!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        // 每个holder只绑定一次
        if (holder.gettag()==1) {
            return
        }else{
            holder.settag(1)
        }
        val item = if (mData != null) {
            mData!!.get(position)
        } else {
            null
        }
       // The image URL is the item's avatar with the Sp.yiwotouxianglist suffix appended.
       ImageLoader.getInstance().displayImage(item?.avatar+Sp.yiwotouxianglist,holder.id_image_head)
        holder.id_title?.setText(item?.title)
       // paycont_type 4 gives the "营主:" label; any other value, or a null item, gives "窝主:".
       if((item!=null)&&(item.paycont_type==4)) {
           holder.id_type_name?.setText("营主:")
       }else{
            holder.id_type_name?.setText("窝主:")
       }
        holder.id_menber_number?.setText(item?.master_nickname)
        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // The broadcast is sent before finish, so listeners for Sp.select_ant get the
                // choice as the picker closes; the cast fails unless mContext is an
                // ant_selecthome.
                var intent=Intent(Sp.select_ant)
                intent.putExtra("id",item?.id)
                intent.putExtra("title",item?.title)
                intent.putExtra("paycont_type",item?.paycont_type)
                if (mContext!=null) {
                    mContext?.sendBroadcast(intent)
                }
                (mContext as ant_selecthome).finish()
            }
        })

    }
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
    class ItemViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * -1 means the holder has not been bound yet; onBindViewHolder sets it to 1.
         */
        var tag=-1
        var id_title:TextView?//窝儿名字
        var id_type_text:TextView?//窝儿的类型
        var id_type_name:TextView?//窝儿的类型；营主or窝主
        var id_menber_number:TextView?//营主的昵称
        var id_big_view:View?
        var id_name_:TextView?//窝主的名字
        var id_image_head:ImageView?//窝儿的头像
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
        init {
            this.id_title=itemView.findViewById(R.id.id_title)
            this.id_type_text=itemView.findViewById(R.id.id_type__)
            this.id_type_name=itemView.findViewById(R.id.id_type_name)
            this.id_menber_number=itemView.findViewById(R.id.id_menber_number)
            this.id_big_view=itemView.findViewById(R.id.id_big_view)
            this.id_name_=itemView.findViewById(R.id.id_name_)
            this.id_image_head=itemView.findViewById(R.id.id_image_head)
        }
    }
}
