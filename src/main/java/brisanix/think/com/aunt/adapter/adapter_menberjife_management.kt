/*
 * Binds member records into rows of R.layout.layout_memberjife_manageview, showing points and
 * shock status alongside avatar, nickname and signature. onCreateViewHolder inflates a row and
 * ItemViewHolder looks up its views. onBindViewHolder fills them, makes the row open
 * ant_fangkezhongx and makes the more button open an antuserjifenmoreclick dialog. The dialog's
 * Bundle carries the member's fields plus two adapter-wide values, ant_id and ant_identify, which
 * default to "0" and are changed through setant_id and setant_identify. The more button is visible
 * only for members whose shock_status is "1".
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.antuserjifenmoreclick
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_menberjife_management(context: Context, list: ArrayList<menber_info.menber_info_list>) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mContext: Context?= context
    var mData:ArrayList<menber_info.menber_info_list>? = list
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var ant_id = "0"
    /**
     * Read when the more button is clicked and passed on under "ant_identify"; stays "0" until
     * setant_identify is called.
     */
    var ant_identify = "0" //当前用户的身份
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val holder = viewholder as ItemViewHolder
        val bean = mData?.get(position)

        // Only in_type "1" hides id_teyao; any other value, null included, shows it.
        if(bean?.in_type == "1"){ //普通版
            holder.id_teyao?.visibility = View.GONE
        }else{ //高级版或者至尊版
            holder.id_teyao?.visibility = View.VISIBLE
        }

        ImageLoader.getInstance().displayImage(
                bean?.avatar, holder.user_image)
        holder.id_nickname?.text = bean?.nickname
        holder.id_summery?.text = bean?.signature
        holder.id_jifen?.text = bean?.points

        // shock_status "1" shows the shock label in color_main_all and reveals the more button.
        // Any other value, null included, shows the normal label in default_textColor and hides
        // the button, so the dialog is reachable only for members in shock.
        if(bean?.shock_status == "1"){      //休克中
            holder.id_status?.text = "休克中"
            // The !! relies on mContext being non-null, which it is when set from the constructor
            // argument.
            holder.id_status?.setTextColor(mContext?.resources?.getColor(R.color.color_main_all)!!)
            holder.id_click_more_do?.visibility = View.VISIBLE
        }else{
            holder.id_status?.text = "正常"
            holder.id_status?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor)!!)
            holder.id_click_more_do?.visibility = View.GONE
        }
        holder.id_big_view?.setOnClickListener {
            val view = Intent(mContext, ant_fangkezhongx::class.java)
            // user_id is parsed with toInt only when the row is tapped, so a non-numeric id throws
            // NumberFormatException at that moment.
            view.putExtra("uid",bean?.user_id?.toInt() )
            mContext?.startActivity(view)
        }
        holder.id_click_more_do?.setOnClickListener{

                val antuserjifenmoreclick = antuserjifenmoreclick()
                val bundle = Bundle()
                bundle.putString("uid",bean?.user_id)
                bundle.putString("id",bean?.id)
                bundle.putString("followStatus",bean?.followStatus)
                bundle.putString("ant_id",ant_id)
                bundle.putString("forbiddenStatus",bean?.forbiddenStatus)
                bundle.putString("nickname",bean?.nickname)
                bundle.putString("in_type",bean?.in_type)   //判断是不是普通版  1代表普通版
                bundle.putString("identify",bean?.identify)
                // Beyond the keys sent by adapter_menber_management, this dialog also receives
                // shock_status and ant_identify.
                bundle.putString("shock_status",bean?.shock_status)
                bundle.putString("ant_identify",ant_identify)
                antuserjifenmoreclick.setbundle(bundle)
                // mContext must be a BaseActivity, or this cast throws ClassCastException on
                // click.
                antuserjifenmoreclick.show((mContext as BaseActivity).supportFragmentManager,"")
            }

    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, postion: Int): RecyclerView.ViewHolder {
        val  holder = ItemViewHolder(mInflater?.inflate(R.layout.layout_memberjife_manageview, viewgroup, false)!!)
        return holder
    }

    /**
     * Each position becomes its own view type, so holders are reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    class ItemViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        /**
         * Holds -1 until settag is called.
         */
        var tag : Int = -1
        fun settag(index:Int){
            tag = index
        }
        fun gettag():Int{
            return tag
        }
        var id_big_view:View?
        var user_image:ImageView?
        var id_nickname:TextView?
        var id_summery:TextView?
        var id_click_more_do:View?
        var id_teyao:View?
        var id_jifen:TextView?
        var id_status:TextView?
        init {
            // findViewById returns null when the layout lacks the id; the nullable fields and safe
            // calls in onBindViewHolder then skip that view.
            id_status = itemview?.findViewById(R.id.id_status)
            id_jifen = itemview?.findViewById(R.id.id_jifen)
            id_teyao = itemview?.findViewById(R.id.id_teyao)
            id_big_view = itemview?.findViewById(R.id.id_big_view)
            user_image = itemview?.findViewById(R.id.user_image)
            id_nickname = itemview?.findViewById(R.id.id_nickname)
            id_summery = itemview?.findViewById(R.id.id_summery)
            id_click_more_do = itemview?.findViewById(R.id.id_click_more_do)
        }

    }

    fun setant_id(id:String){
        ant_id = id
    }

    fun setant_identify(id:String){
        ant_identify = id
    }
}
