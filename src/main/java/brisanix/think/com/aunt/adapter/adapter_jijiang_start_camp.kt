/*
 * A RecyclerView adapter that shows one card per entry of the given list, inflating
 * layout_jijiang_start_item and filling each card from the bean at its position. The cards show
 * the avatar, title, master name, camp period, sign-up count, day count and price. Tapping a
 * card's bit_view opens Group_page1 with that entry's id when functionClass.loginYesorNo() is
 * true. Otherwise the adapter hands off to the hosting BaseActivity through ifHasrecord().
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

import java.io.Serializable
import java.util.ArrayList

class adapter_jijiang_start_camp(context: Context, list: ArrayList<bean_jijiang_start_item.bean_jijiang_start_item_class>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<bean_jijiang_start_item.bean_jijiang_start_item_class>? = list
    var mContext: Context?=context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    val antModel:AntModel by lazy { AntModel() }

    // Every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Since the type equals the position, RecyclerView only reuses a holder for the same
        // position it was created for. onCreateViewHolder ignores the type, so every type inflates
        // the same layout.
        return position
    }
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        var tag: Int = -1
        var id_image_head: ImageView? = null
        var id_ant_name:TextView?=null
        var id_ant_master_name:TextView?=null
        var id_zhouqi_time:TextView?=null
        var id_num_baoming:TextView?=null
        var id_num_day:TextView?=null
        var id_price_text:TextView?=null
        var bit_view: View? = null

        init {
            id_image_head = itemView.findViewById(R.id.id_image_head)
            id_ant_name = itemView.findViewById(R.id.id_ant_name)
            id_ant_master_name = itemView.findViewById(R.id.id_ant_master_name)
            id_zhouqi_time = itemView.findViewById(R.id.id_zhouqi_time)
            id_num_baoming = itemView.findViewById(R.id.id_num_baoming)
            id_num_day = itemView.findViewById(R.id.id_num_day)
            id_price_text = itemView.findViewById(R.id.id_price_text)
            bit_view = itemView.findViewById(R.id.bit_view)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_jijiang_start_item, parent, false)
        // The inflater comes from the constructor context, so the non-null assertion holds unless
        // mInflater is later set to null.
        return ItemViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        // mData must be non-null here, or this assertion throws.
        return mData!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(mData != null){
            var bean = mData!![position]
        }
        val itemViewHolder = holder as ItemViewHolder
        // The image URL is the avatar string with Sp.YWheadimg_detail_size appended.
        ImageLoader.getInstance().displayImage(mData?.get(position)?.avatar+ Sp.YWheadimg_detail_size, itemViewHolder.id_image_head)
        itemViewHolder.id_num_day?.setText(mData?.get(position)?.stop_day)
        itemViewHolder.id_num_baoming?.setText(mData?.get(position)?.member_num)
        itemViewHolder.id_zhouqi_time?.setText(mData?.get(position)?.camp_day)
        itemViewHolder.id_ant_master_name?.setText(mData?.get(position)?.master_name)
        itemViewHolder.id_ant_name?.setText(mData?.get(position)?.title)
        itemViewHolder.id_price_text?.setText(mData?.get(position)?.price)
        // The listener captures the position from this bind; because holders stay tied to one
        // position, it always matches the bound card.
        itemViewHolder.bit_view?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(functionClass.loginYesorNo()){
                    var intent = Intent(mContext,Group_page1::class.java)
                    // The id is cast so that the putExtra(String, Serializable) overload is used.
                    // Group_page1 is started with it under the key "ant_id".
                    intent.putExtra("ant_id",mData?.get(position)?.id as Serializable?)
                    mContext?.startActivity(intent)
                }else{
                    // This cast requires the adapter's context to be a BaseActivity; any other
                    // context throws ClassCastException on this path.
                    var act = mContext as BaseActivity
                    act.ifHasrecord()

                }

            }
        })
    }
}
