/*
 * Lists the members of a group, showing each one's avatar, nickname, explanation text and creation
 * time in a row. Avatars are loaded through Universal Image Loader's shared instance. Tapping a
 * row's more button opens a GroupUsermoreclick dialog, passing that member's fields plus the
 * adapter's ant_id and flag in a Bundle. setant_id and flag should be set before rows are clicked,
 * since their values are read at click time. The hosting context must be a BaseActivity so the
 * dialog can use its support fragment manager.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.GroupUsermoreclick
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_menber_group_list(context: Context, list:ArrayList<menber_info.menber_info_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData:ArrayList<menber_info.menber_info_list>?=null
    var mInflater: LayoutInflater?=null
    var mContext: Context?=null
    /**
     * Group id added to every dialog's bundle; stays "0" until setant_id is called.
     */
    var ant_id="0"
    /**
     * Passed to the dialog as the boolean "flag".
     */
    var flag=false
    init {
        mData=list
        mContext=context
        mInflater = LayoutInflater.from(context)
    }
    override fun getItemCount(): Int {
        return mData?.size!!
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The listener below captures this bean, so the dialog always gets the member shown at
        // bind time.
        var bean=mData?.get(position)
        var holder=viewHolder as ItemViewHolder
        holder.id_nickname?.setText(bean?.nickname)
        // Starts an asynchronous load into the row's avatar view; a null avatar URL is passed
        // through as is.
        ImageLoader.getInstance().displayImage(bean?.avatar, holder.user_image)
        holder.id_summery?.setText(bean?.explainText)
        holder.id_createtime?.setText(bean?.createtime)
          holder.id_click_more_do?.setOnClickListener(object :View.OnClickListener{
              override fun onClick(v: View?) {
                  // A new dialog is built per click, and ant_id and flag are read at that moment,
                  // not at bind time.
                  var fragment= GroupUsermoreclick()
                  var bundle= Bundle()
                  bundle.putString("uid",bean?.user_id)
                  bundle.putString("id",bean?.id)
                  bundle.putString("followStatus",bean?.followStatus)
                  bundle.putString("ant_id",ant_id)
                  bundle.putString("forbiddenStatus",bean?.forbiddenStatus)
                  bundle.putString("nickname",bean?.nickname)
                  bundle.putString("in_type",bean?.in_type)
                  bundle.putString("identify",bean?.identify)
                  bundle.putBoolean("flag",flag)
                 fragment?.setbundle(bundle)
                  // Throws ClassCastException if the context is not a BaseActivity; the dialog is
                  // shown with an empty tag.
                  fragment?.show((mContext as BaseActivity).supportFragmentManager,"")
              }
          })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_member_group, parent, false))
    }



    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag=-1
        var user_image: ImageView? = itemView.findViewById<ImageView>(R.id.user_image)
        var id_nickname: TextView? = itemView.findViewById<TextView>(R.id.id_nickname)
        var id_summery: TextView? = itemView.findViewById<TextView>(R.id.id_summery)
        var id_createtime: TextView? = itemView.findViewById<TextView>(R.id.id_createtime)
        var id_click_more_do: View? =itemView.findViewById<View>(R.id.id_click_more_do)
       var id_big_view: View? =itemView.findViewById<View>(R.id.id_big_view)
       var id_teyao: View? =itemView.findViewById<View>(R.id.id_teyao)
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
    }

    /**
     * Each position gets its own view type, so holders are reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

   // 设置蚂蚁帮id
    fun setant_id(id:String){
        // Later clicks pass this id in the bundle under "ant_id".
        ant_id=id
    }

}
