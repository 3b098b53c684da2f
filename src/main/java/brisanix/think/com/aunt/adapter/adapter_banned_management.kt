/*
 * Lists the banned members of one ant id in a RecyclerView, each row showing avatar, nickname,
 * signature and forbidden_end. Tapping a row opens ant_fangkezhongx with the member's id as an Int
 * "uid" extra. Tapping id_click_jiechu opens a confirm dialog; confirming sends a "del" request
 * through AntModel. On ret 200 the member is removed from mData, which is the caller's own list
 * object, the rows are refreshed and a Sp.delete_null broadcast is sent; any other result shows
 * the server msg in a toast.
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_banned_management : RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * ant_id is later sent as the third argument of the unban request, alongside the member's id.
     */
    constructor(context: Context, list: ArrayList<menber_info.menber_info_list>, id: String){
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        ant_id=id
    }
    /**
     * Created on the first confirmed unban and then shared by every row of this adapter.
     */
    val antModel: AntModel by lazy { AntModel() }
    var mData: ArrayList<menber_info.menber_info_list>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var ant_id: String = "0"


    override fun getItemCount(): Int {
        // Reads mData live, so a successful removal in onResponse shrinks the count on the next
        // refresh.
        return mData?.size!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This element is captured by both click listeners, so later clicks act on the member that
        // was bound here, even after other rows move.
        var bean = mData?.get(position)

        val itemViewHolder = holder as ItemViewHolder

        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(bean?.avatar, itemViewHolder.user_image)
        itemViewHolder.id_nickname?.setText(bean?.nickname)

        itemViewHolder.id_summery?.setText(bean?.signature)

        itemViewHolder.id_big_view?.setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.id?.toInt())
                mContext?.startActivity(intent)
            }
        })
        itemViewHolder.id_time_banned?.setText("解禁时间："+bean?.forbidden_end)
        itemViewHolder.id_click_jiechu?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A null context throws here, before any dialog is built.
                var dialog = Myzidingyi_dialog_guifan(mContext ?: throw NullPointerException(), "提示", "确定解除禁言吗", "确定", "取消")
                dialog.show()
                // The buttons are wired only after show(), through views the dialog exposes as
                // properties.
                dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The user record is read twice, with its entries 0 and 1 as the first two
                        // arguments. The call runs asynchronously through enqueue, so this handler
                        // returns before any response.
                        antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, bean?.id.toString(), "del","")
                                .enqueue(object : Callback<Result<AliInfo>> {
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        // A failure is only logged, and the row stays in the list.
                                        functionClass.MyPrintln("解除禁言失败", "${call},$t")
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                        functionClass.MyPrintln("解除禁言成功", "${response?.body()?.toString()}")
                                        // A null response or body also fails this check and falls
                                        // through to the toast branch.
                                        if (response?.body()?.ret == 200) {
                                            // The member captured when this row was bound is
                                            // removed by identity, not by index. notifyDataSetChanged
                                            // then rebinds every row after the removal.
                                            bean?.let { mData?.remove(it) }
                                            notifyDataSetChanged()
                                            // Other components registered for the Sp.delete_null
                                            // action are told that a member was removed.
                                            val intent = Intent(Sp.delete_null)
                                            mContext?.sendBroadcast(intent)
                                        }else {
                                            Show_toast.showText(mContext, response?.body()?.msg)
                                        }
                                    }
                                })
                        // The dialog closes right after the request is queued, not when the reply
                        // arrives.
                        dialog.dismiss()
                    }
                })
                dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
            }
        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return ItemViewHolder(mInflater?.inflate(R.layout.layout_banned_manageview, parent, false) ?: throw NullPointerException())
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so recycled holders are pooled per position rather
        // than shared across rows.
        return position
    }

    class ItemViewHolder : RecyclerView.ViewHolder{
        constructor(itemView: View) : super(itemView){
            id_click_jiechu=itemView.findViewById(R.id.id_click_jiechu)
            id_big_view=itemView.findViewById(2131296728)
            user_image=itemView.findViewById(2131298935)
            id_nickname=itemView.findViewById(2131297789)
            id_summery=itemView.findViewById(2131298154)
            id_time_banned=itemView.findViewById(R.id.id_time_banned)
        }

        /**
         * Non-null and assigned in the constructor, unlike the nullable views below.
         */
        var id_click_jiechu: View

        var user_image: ImageView?=null
        var id_nickname: TextView?=null
        var id_summery: TextView?=null
        var id_big_view: View?=null
        var id_time_banned: TextView?=null


        /**
         * Holds -1 until settag is called.
         */
        var tag = -1

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }
}
