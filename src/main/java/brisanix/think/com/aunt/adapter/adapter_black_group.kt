/*
 * A RecyclerView adapter that lists blocked members, showing each one's avatar, nickname,
 * explanation text and creation time. Tapping a row opens ant_fangkezhongx with the member's user
 * id. Tapping the unblock control opens a confirm dialog, and OK sends AntModel's blacklist-delete
 * request with the logged-in user's stored credentials. On ret 200 the row is removed from the
 * list, the list is redrawn and a Sp.delete_null broadcast is sent; otherwise the server message
 * is toasted. The list is kept by reference, so removals also change the caller's list.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_black_group : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {

    /**
     * Set by the constructor to the caller's own list, not a copy; getItemCount relies on it being
     * non-null.
     */
    var  mData :ArrayList<menber_info.menber_info_list> ? = null
    var  mContext :Context ?= null
    var mInflater  :  LayoutInflater?= null
    /**
     * Created on first use, which is the first confirmed unblock.
     */
    val antModel by lazy { AntModel() }

    constructor(context: Context, list: ArrayList<menber_info.menber_info_list>) : super() {

        mContext=context;
        mData = list
        mInflater = LayoutInflater.from(context) //获得LayoutInflater的对象
    }


    override fun getItemCount(): Int {
       return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

        // Both click listeners capture this exact object, which the identity-based removal below
        // depends on.
        var ant_old = mData?.get(position)
        var holder = viewHolder as ItemViewHolder

        ImageLoader.getInstance().displayImage(ant_old?.avatar,holder.user_image)
        holder.id_nickname?.text = ant_old?.nickname
        holder.id_summery?.text=ant_old?.explainText
        holder.id_createtime?.text = ant_old?.createtime

        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(mContext,ant_fangkezhongx::class.java)
                // The user id is converted to Int before being stored as the "uid" extra.
                intent.putExtra("uid",(ant_old?.user_id?.toInt()))
                mContext?.startActivity(intent)
            }

        })

        holder.id_click_jiechu?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var dialog  =  Myzidingyi_dialog_guifan(mContext!!, "提示",
                        "确定解除屏蔽吗", "确定", "取消")
                dialog. show()
                dialog?.id_modify_ok2?.setOnClickListener { v ->
                    //2解除屏蔽接口
                    antModel.AntHome_AntMemberBlacklistDelete( loginUpdata.getUser(functionClass.user_id).get(0),
                            loginUpdata.getUser(functionClass.user_id).get(1),
                            ant_old?.ant_id.toString(),ant_old?.user_id.toString()).
                            enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                                override fun onResponse(call: retrofit2.Call<Result<AliInfo>>?, response: retrofit2.Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("解除屏蔽成功",response?.body()?.toString().toString())
                                    if (response?.body()?.ret==200){
                                        // The === check removes only this instance, not equal
                                        // copies. notifyDataSetChanged then rebinds every row,
                                        // because positions after the removed one shift down.
                                        mData?.removeAll { it === ant_old }
                                        notifyDataSetChanged()
                                        // Tells other listening components that a member was
                                        // unblocked.
                                        val intent =  Intent(Sp.delete_null)
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)}
                                }

                                // A failure is only logged; the row stays and the dialog is
                                // already closed.
                                override fun onFailure(call: retrofit2.Call<Result<AliInfo>>?, t: Throwable?) {
                                    functionClass.MyPrintln("解除屏蔽失败",call?.toString()+",$t")
                                }

                            })
                    // Runs right after enqueuing, so the dialog closes before the response
                    // arrives.
                    dialog.dismiss()
                }
                dialog?.id_modify_cancal2?.setOnClickListener {
                    dialog.dismiss()
                }
            }
        })



    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // viewType is ignored; every row uses the same layout.
        val view = mInflater!!.inflate(R.layout.layout_black_groupview, parent, false);
        return ItemViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // positions.
        return position
    }


    class ItemViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {


         var id_click_jiechu =  itemView.findViewById<View>(R.id.id_click_jiechu)
        var id_big_view =  itemView.findViewById<View>(R.id.id_big_view)
        var user_image =  itemView.findViewById<ImageView>(R.id.user_image)
        /**
         * Starts at -1 until settag is called.
         */
        var tag=   -1
        var id_nickname =  itemView.findViewById<TextView>(R.id.id_nickname)
        var id_summery =  itemView.findViewById<TextView>(R.id.id_summery)
        var id_createtime =  itemView.findViewById<TextView>(R.id.id_createtime)

        
        fun settag(tag: Int) {
            this.tag = tag
        }


        fun gettag() = tag
    }


}
