/*
 * Shows a blocked-member list where each row displays a member's avatar, nickname and signature,
 * opens that member's page on tap, and offers unblocking through a confirmation dialog. Unblocking
 * reads the stored login record, sends a blacklist-delete request through a lazily created
 * AntModel, and on a 200 result removes the row from the shared mData list, refreshes the whole
 * list and sends a broadcast. mData is the one list that both the item count and the unblock
 * handler read, so a removal changes the count at once.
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

import java.io.Serializable
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_black_management(context:Context, list:ArrayList<menber_info.menber_info_list>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData:ArrayList<menber_info.menber_info_list>? = list
    /**
     * Created on first access, which is the first confirmed unblock, so showing the list alone
     * sends no request.
     */
    val antModel by lazy {
        AntModel()
    }
    var mContext:Context?= context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * mData is a nullable var, so this throws if it is ever set to null.
     */
    override fun getItemCount()=mData!!.size
    class ItemViewHolder : RecyclerView.ViewHolder {
        var id_click_jiechu:View?=null
        var id_big_view:View?=null
        var user_image: ImageView? = null
        var id_nickname: TextView? = null
        var id_summery: TextView? = null
        /**
         * Starts at -1; this adapter's binding never reads or changes it.
         */
        var tag = -1
        constructor(itemView: View) : super(itemView) {
            id_click_jiechu = itemView.findViewById<View>(R.id.id_click_jiechu)
            id_big_view = itemView.findViewById<View>(R.id.id_big_view)
            user_image = itemView.findViewById<View>(R.id.user_image) as ImageView?
            id_nickname = itemView.findViewById<View>(R.id.id_nickname) as TextView?
            id_summery = itemView.findViewById<View>(R.id.id_summery) as TextView?
        }

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }
    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = mInflater?.inflate(R.layout.layout_black_manageview, parent, false);
        var myViewHolder = ItemViewHolder(view!!)
        return myViewHolder
    }
    /**
     * Each position is its own view type, so a recycled holder is only reused for the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        val holder = viewHolder as ItemViewHolder
        /**
         * 展示头像
         */
        ImageLoader.getInstance().displayImage(bean?.avatar,holder.user_image)
        /**
         * 展示名称
         */
        holder.id_nickname?.setText(bean?.nickname)
        /**
         * 展示个性签名
         */
        holder.id_summery?.setText(bean?.signature)
        /**
         * 点击进入用户页面
         */
        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               var intent = Intent(mContext, ant_fangkezhongx::class.java)
               // The cast picks putExtra's Serializable overload, so "uid" carries a boxed Int, or
               // null when bean or its user_id is null.
               intent.putExtra("uid", bean?.user_id?.toInt() as Serializable?)
               mContext?.startActivity(intent)
            }
        })
        /**
         * 解除屏蔽
         */
        holder.id_click_jiechu?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                // A new dialog is built on every tap, and its buttons are wired below after
                // show().
                val dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定解除屏蔽吗", "确定", "取消")
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                    // Entries 0 and 1 of the stored login record are passed as the user id and
                    // access token.
                    val user_id = loginUpdata.getUser(functionClass.user_id)[0]
                    val access_token=loginUpdata.getUser(functionClass.user_id)[1]
                     // A null value here becomes the text "null" through Kotlin's nullable
                     // toString, not an empty string.
                     val ant_id = bean?.ant_id.toString()
                    val member_id = bean?.user_id.toString()
                    val AntHome_AntMemberBlacklistDelete = antModel.AntHome_AntMemberBlacklistDelete(user_id,access_token,ant_id, member_id)
                        // Asynchronous call; on Android, Retrofit runs these callbacks on the main
                        // thread, so the list can be changed there.
                        AntHome_AntMemberBlacklistDelete.enqueue(object :Callback<Result<AliInfo>>{
                            // A transport failure is only logged, and the row stays in the list.
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("解除屏蔽失败","$call,$t")
                            }
                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("解除屏蔽成功",response?.body()?.toString().toString())
                                val code = response?.body()?.ret
                                // Only ret 200 counts as success; any other code, including a
                                // missing body, goes to the toast branch below.
                                if (code==200){
                                    // The row is looked up by its bean at response time, and the full
                                    // refresh rebinds every row so the remaining listeners pick up
                                    // the shifted positions.
                                    val index = mData?.indexOfFirst { it === bean } ?: -1
                                    if (index >= 0) mData?.removeAt(index)
                                    notifyDataSetChanged()
                                    // Uses Sp.delete_null as the broadcast action so other
                                    // components can react to the unblock.
                                    var intent = Intent(Sp.delete_null)
                                    mContext?.sendBroadcast(intent)
                                }else{
                                    // If the body is null, msg is null and that null is passed to
                                    // the toast.
                                    Show_toast.showText(mContext,response?.body()?.msg)
                                }
                            }
                        })
                        // The dialog closes right after the request is queued, before any response
                        // arrives.
                        dialog.dismiss()
                    }
                })
                dialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
            }
        })
    }
}
