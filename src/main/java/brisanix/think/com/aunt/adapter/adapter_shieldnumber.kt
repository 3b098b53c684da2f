/*
 * Shows the shielded users as rows with an avatar and a name, and each row has a delete control
 * that opens a confirmation dialog. Confirming calls yichu, which asks the server through AntModel
 * to lift the shield, using the stored login id and token. When the server answers with ret 200,
 * the matching entry is removed from mData, the list is redrawn, and a broadcast tells other
 * listeners to refresh. Any other answer shows the server's message, and network failures are only
 * logged.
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
import brisanix.think.com.aunt.bean.bean_shield_item
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_shieldnumber : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built lazily, so the model is created only when a removal first needs it.
     */
    val antModel: AntModel by lazy { AntModel() }

    /**
     * The caller's own list is stored by reference, so removals made in yichu also change the list
     * the caller holds.
     */
    var mData: ArrayList<bean_shield_item.bean_shield_item_list>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context?=null

    constructor(context: Context, list: ArrayList<bean_shield_item.bean_shield_item_list>){
        this.mInflater = LayoutInflater.from(context)
        this.mData= list
        this.mContext = context
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * row it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_image_left: ImageView? = null
        var id_user_name: TextView? = null
        var tag = -1
        var id_click_delete:View?=null

        init {
            this.id_image_left = itemView.findViewById(R.id.id_image_left)
            this.id_user_name = itemView.findViewById(R.id.id_user_name)
            this.id_click_delete = itemView.findViewById(R.id.id_click_delete)
        }

        fun settag(int: Int) {
            tag = int
        }

        fun gettag(): Int {
            return tag
        }
    }


    /**
     * The constructor always sets mData, so this assertion holds unless the field is set to null
     * later.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewholder as ItemViewHolder

        val bean = mData?.get(position)

        // The avatar URL loads into the image view asynchronously through the shared ImageLoader
        // instance.
        ImageLoader.getInstance().displayImage(bean?.avatar, holder.id_image_left);

        holder.id_user_name?.setText(bean?.nickname)
        // The uid bound here is captured and later used to find and remove the row; the
        // notifyDataSetChanged after a removal rebinds every row, so the captured positions are
        // refreshed.
        holder.id_click_delete?.setOnClickListener {
            // 确认是否解除屏蔽
            val dialog = Myzidingyi_dialog_guifan(mContext!!,"提示","确定要解除屏蔽吗？","确定","取消")

            dialog.show()
            // The OK button starts the removal and closes the dialog at once, without waiting for
            // the server's reply.
            dialog.id_modify_ok2?.setOnClickListener {
               yichu(bean?.uid.toString(),position)
               dialog.dismiss()
            }
            dialog.id_modify_cancal2?.setOnClickListener {
                dialog.dismiss()
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = mInflater?.inflate(R.layout.layout_shieldnumber_item, parent,false)
        return ItemViewHolder(view!!)
    }

    /**
     * Sends the unshield request for uid asynchronously, so the list is not changed until the
     * reply reaches the callback.
     */
    fun yichu(uid: String, position: Int){

        // Index 0 of the stored user record is used as the id and index 1 as the token, and the
        // record is read once for each value.
        val id=loginUpdata.getUser(functionClass.user_id)[0]
        val token=loginUpdata.getUser(functionClass.user_id)[1]
        val shiedObservable = antModel.UserShieldShield(id, token, uid)
        shiedObservable.enqueue(object : Callback<Result<AliInfo>> {

            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                functionClass.MyPrintln("解除屏蔽失败", "$call,$t")
            }
            // On Android, Retrofit delivers this callback on the main thread, so the adapter and
            // the toast can be used here directly.
            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("解除屏蔽成功", response?.body().toString())
                if (response?.body()?.ret==200){
                    // The row is found by uid rather than by the tapped position, because earlier
                    // removals may have shifted positions. For example, with uids [5, 7, 9],
                    // removing 7 finds index 1 and leaves [5, 9]. If no entry matches, the index
                    // is -1, nothing is removed, and the list is still redrawn.
                    val index = mData?.indexOfFirst { it.uid.toString() == uid } ?: -1
                    if (index >= 0) mData?.removeAt(index)
                    notifyDataSetChanged()
                    Show_toast.showText(mContext, "移除成功")
                    // 发送广播 通知控件刷新
                    val intent = Intent(Sp.shield_jiechu)
                    mContext?.sendBroadcast(intent)
                }else{
                    Show_toast.showText(mContext, response?.body()?.msg)
                }
            }

        })
    }

    // 发送广播 通知控件刷新
    fun sendbor(){
        // Sends a broadcast with the Sp.add_lasted_bor action and no extras.
        val intent = Intent(Sp.add_lasted_bor)
        mContext?.sendBroadcast(intent)
    }
}
