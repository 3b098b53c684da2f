/*
 * Binds a list of member records into rows of R.layout.layout_member_manageview for a
 * RecyclerView. onCreateViewHolder inflates a row, and ItemViewHolder looks up its views.
 * onBindViewHolder then fills in the avatar, nickname and signature and wires two clicks. Tapping
 * the row opens ant_fangkezhongx for that member. The more button opens an antusermoreclick
 * dialog, given a Bundle of the member's fields plus ant_id. ant_id is adapter-wide state set
 * through setant_id and read only when the dialog is opened.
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
import brisanix.think.com.aunt.customview.antusermoreclick
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * The context must be a BaseActivity, because the more-button click casts it to reach its
 * supportFragmentManager.
 */
class adapter_menber_management(context: Context, list: ArrayList<menber_info.menber_info_list>) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    var mContext: Context?= context
    var mData:ArrayList<menber_info.menber_info_list>? = list
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Stays "0" until setant_id is called; the click lambda reads this field when it runs, so a
     * later setant_id also reaches rows already bound.
     */
    var ant_id = "0"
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
        // Listeners are replaced on every bind, so a rebound holder acts on the member it was
        // bound to last.
        holder.id_big_view?.setOnClickListener {
            val view = Intent(mContext, ant_fangkezhongx::class.java)
            // user_id is parsed with toInt only when the row is tapped, so a non-numeric id throws
            // NumberFormatException at that moment.
            view.putExtra("uid",bean?.user_id?.toInt() )
            mContext?.startActivity(view)
        }
        holder.id_click_more_do?.setOnClickListener{

                val antusermoreclick = antusermoreclick()
                val bundle = Bundle()
                bundle.putString("uid",bean?.user_id)
                bundle.putString("id",bean?.id)
                bundle.putString("followStatus",bean?.followStatus)
                bundle.putString("ant_id",ant_id)
                bundle.putString("forbiddenStatus",bean?.forbiddenStatus)
                bundle.putString("nickname",bean?.nickname)
                bundle.putString("in_type",bean?.in_type)   //判断是不是普通版  1代表普通版
                bundle.putString("identify",bean?.identify)
                // setbundle runs before show so the dialog already holds its arguments when it is
                // displayed.
                antusermoreclick.setbundle(bundle)
                antusermoreclick.show((mContext as BaseActivity).supportFragmentManager,"")
            }

    }

    override fun onCreateViewHolder(viewgroup: ViewGroup, postion: Int): RecyclerView.ViewHolder {
        val  holder = ItemViewHolder(mInflater?.inflate(R.layout.layout_member_manageview, viewgroup, false)!!)
        return holder
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position and calls onCreateViewHolder at least once per position.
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
        init {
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
}
