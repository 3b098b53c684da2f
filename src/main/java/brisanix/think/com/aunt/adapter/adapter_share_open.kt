/*
 * Shows a grid of share and moderation tiles, each an icon and a label taken from a
 * bean_share_item, and runs the action whose label was tapped. Before any tile is tapped the host
 * passes in its enclosing dialog and the target ids through setthisdata or setthisdata_small, and
 * where needed through settypes and setthisnickname. The click handlers read these shared fields
 * only at tap time. A tap goes from onBindViewHolder to funflag, which matches the label text and
 * then opens another screen, shows a confirmation dialog, or sends an AntModel request with the
 * current user's login values. When a request succeeds, the handler closes the dialogs, shows a
 * toast and broadcasts an Intent carrying id1 so other screens can update. Share tiles go through
 * requestInfo, which fetches a link from the server and then copies it to the clipboard or passes
 * it, with a Glide-loaded thumbnail, to the WeChat, Weibo or QQ SDK.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.text.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.bean_share_ant
import brisanix.think.com.aunt.bean.bean_share_item
import brisanix.think.com.aunt.bean.bean_share_nickname
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_tiren
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_tip_off
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_modify
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_zhuafa
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.publish_wenti
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.utils.Utility
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance keeps the tile list together with a set of mutable target fields that every click
 * handler shares. Each setthisdata-style call overwrites those fields, so the values from the
 * latest call apply to every later tap.
 */
class adapter_share_open : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created in the constructor and read with !! in onCreateViewHolder, so it must not be cleared
     * afterwards.
     */
    var mInflater: LayoutInflater?=null
    /**
     * Holds the caller's list by reference, so later changes to that list change what getItemCount
     * and onBindViewHolder see.
     */
    var mData: ArrayList<bean_share_item>?=null
    /**
     * Used for screen width, toasts, broadcasts and starting activities. wb casts it to Activity
     * and qq casts it to BaseActivity, so those two share paths need an activity context.
     */
    var mContext: Context?=null
    /**
     * Stores the list and context and builds the inflater once. All target fields keep their
     * defaults until a setter is called.
     */
    constructor(context: Context,
                 list: ArrayList<bean_share_item>) : super() {
        this.mData = list
        this.mContext = context
        mInflater = LayoutInflater.from(context)
    }

    /**
     * Reads mData with !!, which holds as long as mData is not reassigned to null after
     * construction.
     */
    override fun getItemCount() = mData!!.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds because onCreateViewHolder only ever creates ItemViewHolder
        // instances.
        val holder=viewHolder as ItemViewHolder
        var bean=mData?.get(position)
          // The item's id is used as a drawable resource id; the !! throws if a bean or its id is
          // null.
          holder.id_image_head?.setImageResource(bean?.id!!)
        holder.id_name_?.setText(bean?.name)
        // An empty cenlei, which is the default and what setthisdata leaves, sizes each tile to a
        // quarter of the screen width, so four fit per row. Any other value fits five per row. On
        // a 1080-pixel-wide screen that is 270 versus 216 pixels.
        if (cenlei==""){
            holder.id_big_view?.layoutParams?.width=functionClass.getScreenWidth(mContext!!)/4
        }else{
            holder.id_big_view?.layoutParams?.width=functionClass.getScreenWidth(mContext!!)/5
        }
        // The listener captures this position's bean, and its label text is the only key funflag
        // matches on. A label that matches none of the when branches makes the tap do nothing.
        holder.id_big_view?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                funflag(bean?.name)
            }
        })

    }


    /**
     * Looks up the three views once per holder, so binding only sets values and does no view
     * search.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds -1 until settag is called.
         */
        var tag: Int=-1
        var id_big_view:View?=null
        var id_name_:TextView?=null
        var id_image_head:ImageView?=null
        init {
            id_big_view=itemView.findViewById(R.id.id_big_view)
            id_name_=itemView.findViewById(R.id.id_name_)
            id_image_head=itemView.findViewById(R.id.id_image_head)
        }

        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }
    }

    /**
     * Id of the target user, sent by the block, follow, kick and mute requests. Only setthisdata
     * changes it from "0".
     */
    var uid="0"
    /**
     * The host's dialog that contains this grid. Most actions dismiss it, either right away or
     * after their request succeeds.
     */
    var dialog: Dialog?=null
    /**
     * Loading dialog shared by wx, fd, wb and qq. Each share call replaces it with a new,
     * non-cancellable instance.
     */
    var dialog_load:Dialog?=null
    /**
     * Id of the item being acted on. It is passed to most requests and sent as the "id1" extra in
     * every broadcast.
     */
    var id1 = ""
    /**
     * Read only by the kick-out request and by yichufun's remove request.
     */
    var ant_id = ""
    /**
     * Assigned a fresh Tencent instance on every QQ share.
     */
    var mTencent: Tencent?=null
    /**
     * Sent with the share-info request and with both mute requests.
     */
    var category = ""
    /**
     * Only setthisdata_small sets this. Empty versus non-empty chooses the tile width and which
     * removal broadcast yichufun sends.
     */
    var cenlei = ""
    /**
     * Shown inside the assistant, kick and unmute confirmation texts and passed to the tip-off
     * screen.
     */
    var nickname = ""
    /**
     * Passed on, together with summary, to the tip-off screen only.
     */
    var image = ""
    var summary = ""

    /**
     * Created on the first request, so an adapter that is never tapped builds no AntModel.
     */
    val antModel by lazy { AntModel() }
    /**
     * Becomes true after a kick-out or a remove succeeds. Nothing in this adapter reads it, so a
     * holder of the adapter has to check it through the property.
     */
    var flag_zuoye_flag=false
    fun setflag_zuoye_flag(flagZuoyeFlag: Boolean){
        flag_zuoye_flag=flagZuoyeFlag
    }
    /**
     * Sets up the full action set. It leaves cenlei untouched, so the tiles stay four per row
     * unless setthisdata_small ran earlier.
     */
    fun setthisdata(dialog: Dialog, uid: String, id1: String, ant_id: String, category: String){
        this.uid=uid
        this.dialog =dialog
        this.id1 = id1
        this.ant_id = ant_id
        this.category = category
    }
    /**
     * Sets up the smaller action set. It leaves uid and ant_id at their previous values, and any
     * non-empty cenlei switches to five tiles per row and the small removal broadcast.
     */
    fun setthisdata_small(dialog: Dialog,  id1: String,  category: String, cenlei: String){
        this.dialog =dialog
        this.id1 = id1
        this.category = category
        this.cenlei=cenlei
    }

    var now_types=""
    var qanda_id=""
    /**
     * When nowTypes is "qanda", the edit tile opens publish_wenti with qandaId instead of the
     * normal edit screen.
     */
    fun settypes(nowTypes:String,qandaId:String){
        now_types=nowTypes
        qanda_id=qandaId
    }

    /**
     * Supplies the display data that the confirmation texts and the tip-off screen use. It must be
     * called before those tiles are tapped, or they show an empty name.
     */
    fun setthisnickname( nickname: String, image: String, summary: String){
        this.nickname = nickname
        this.image = image
        this.summary = summary
    }

    /**
     * Dispatches on the exact label text of the tapped tile. Every request branch uses the same
     * pattern. On ret 200 it broadcasts, dismisses and toasts. Otherwise it toasts the server's
     * msg. A transport failure is only logged and leaves the dialog open.
     */
    private fun funflag(name: String?) {
        when (name) {
            "拉黑TA"-> {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // The first two entries of what loginUpdata.getUser returns for the current user
                // go with every request. Here the target is uid.
                antModel.UserShieldShield(loginUpdata[0], loginUpdata[1], uid)
                    .enqueue(object : Callback<Result<AliInfo>> {
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("屏蔽成功", response?.body().toString())
                            // A null response or body makes ret null, which also differs from 200,
                            // so those cases take this branch and toast a null msg.
                            if (response?.body()?.ret != 200) {
                                Show_toast.showText(mContext, response?.body()?.msg)
                            } else {
                                // Listeners filter on id1. A stuts of "1" marks the blocked state,
                                // and the unblock branch sends "0" on the same action.
                                val intent = Intent(Sp.shield)
                                intent.putExtra("id1",id1)
                                intent.putExtra("stuts","1")
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                                Show_toast.showText(mContext, "拉黑成功")
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            functionClass.MyPrintln("屏蔽失败", call.toString() + "," + t.toString())
                        }
                    })
            }
            "取消拉黑" -> {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // Sends the same UserShieldShield request as the block branch. Only the stuts
                // value and the toast text differ.
                antModel.UserShieldShield(loginUpdata[0], loginUpdata[1], uid)
                    .enqueue(object : Callback<Result<AliInfo>> {
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("取消屏蔽成功", response?.body().toString())
                            if (response?.body()?.ret != 200) {
                                Show_toast.showText(mContext, response?.body()?.msg)
                            } else {
                                val intent = Intent(Sp.shield)
                                intent.putExtra("id1",id1)
                                intent.putExtra("stuts","0")
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                                Show_toast.showText(mContext, "取消拉黑成功")
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            functionClass.MyPrintln("取消屏蔽失败", call.toString() + "," + t.toString())
                        }
                    })
            }
            "关注TA" -> {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // A successful follow broadcasts on Sp.attion_broadcast with stuts "1". Unfollow
                // uses the same action with "0".
                antModel.UserFollowsAdd(loginUpdata[0], loginUpdata[1], uid)
                    .enqueue(object :Callback<Result<UserFollowsaddbean>>{
                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("关注成功", response?.body().toString())
                            if (response?.body()?.ret!=200){
                                Show_toast.showText(mContext, response?.body()?.msg)
                            }else{
                                val intent = Intent(Sp.attion_broadcast)
                                intent.putExtra("id1",id1)
                                intent.putExtra("stuts","1")
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                                Show_toast.showText(mContext, "关注成功")
                            }
                        }

                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable) {
                            functionClass.MyPrintln("关注失败", call.toString() + "," + t.toString())
                        }
                    })
            }
            "取消关注" -> {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // uid is already a String, so toString() leaves it unchanged.
                antModel.UserFollowsDel(loginUpdata[0], loginUpdata[1], uid.toString())
                    .enqueue(object :Callback<Result<UserFollowsaddbean>>{
                        override fun onResponse(call: Call<Result<UserFollowsaddbean>>, response: Response<Result<UserFollowsaddbean>>?) {
                            functionClass.MyPrintln("取消关注成功", response?.body().toString())
                            if (response?.body()?.ret!=200){
                                Show_toast.showText(mContext, response?.body()?.msg)
                            }else{
                                val intent = Intent(Sp.attion_broadcast)
                                intent.putExtra("id1",id1)
                                intent.putExtra("stuts","0")
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                                Show_toast.showText(mContext, "取消关注成功")
                            }
                        }

                        override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable) {
                            functionClass.MyPrintln("取消关注失败", call.toString() + "," + t.toString())
                        }
                    })

            }
            "举报" -> {
                // Closes the host dialog first and then opens the tip-off screen with the item id
                // and the display data from setthisnickname.
                dialog?.dismiss()
                val intent = Intent(mContext, Ant_tip_off::class.java)
                intent.putExtra("id",id1)
                intent.putExtra("nickname",nickname)
                intent.putExtra("image",image)
                intent.putExtra("summary",summary)
                mContext?.startActivity(intent)
            }
            "删除动态" -> {
                // The host dialog closes before the confirmation appears. Cancelling only closes
                // the confirmation and does not reopen the host dialog.
                dialog?.dismiss()
                val myzidingyi_dialog = Myzidingyi_dialog_guifan(
                    mContext!!, "提示", "确定要删除此动态吗？", "确定", "取消"
                )
                myzidingyi_dialog.show()
                myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                        // The delete request runs only after the user confirms. Until then nothing
                        // is sent.
                        antModel.AntNews_NewsDel(loginUpdata[0], loginUpdata[1], id1)
                            .enqueue(object :Callback<Result<AliInfo>>{
                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("删除动态成功", response?.body().toString())
                                    // This branch tests for == 200, so a null body falls into the
                                    // else branch and toasts a null msg.
                                    if (response?.body()?.ret==200){
                                        Show_toast.showText(mContext,"删除动态成功")
                                        dialog?.dismiss()
                                        myzidingyi_dialog.dismiss()
                                        // Unlike the toggle actions, the delete broadcast carries
                                        // only id1 and no stuts extra.
                                        val intent = Intent(Sp.shared_broadcast)
                                        intent.putExtra("id1",id1)
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)
                                    }
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    functionClass.MyPrintln("删除动态失败", call.toString() + "," + t.toString())
                                }
                            })

                    }
                })
                myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        myzidingyi_dialog.dismiss()
                    }

                })

            }
            "设为精华" -> {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // The final argument is "1" to set the featured state and "0" in the cancel
                // branch. Both broadcast on Sp.settop with a matching stuts.
                antModel.AntNews_NewsSetTop(loginUpdata[0], loginUpdata[1], id1,"1")
                    .enqueue(object :Callback<Result<AliInfo>>{
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("设置精华成功", response?.body().toString())
                            if (response?.body()?.ret!=200){
                                Show_toast.showText(mContext, response?.body()?.msg)
                            }else{
                                val intent = Intent(Sp.settop)
                                intent.putExtra("id1",id1)
                                intent.putExtra("stuts","1")
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                                Show_toast.showText(mContext, "设置精华成功")
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            functionClass.MyPrintln("设置精华失败", call.toString() + "," + t.toString())
                        }
                    })

            }
            "取消精华" -> {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // Same request as setting the featured state, with "0" as the final argument.
                antModel.AntNews_NewsSetTop(loginUpdata[0], loginUpdata[1], id1,"0")
                    .enqueue(object :Callback<Result<AliInfo>>{
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                            functionClass.MyPrintln("取消精华成功", response?.body().toString())
                            if (response?.body()?.ret!=200){
                                Show_toast.showText(mContext, response?.body()?.msg)
                            }else{
                                val intent = Intent(Sp.settop)
                                intent.putExtra("id1",id1)
                                intent.putExtra("stuts","0")
                                mContext?.sendBroadcast(intent)
                                dialog?.dismiss()
                                Show_toast.showText(mContext, "取消精华成功")
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            functionClass.MyPrintln("取消精华失败", call.toString() + "," + t.toString())
                        }
                    })
            }
            "设为助理" -> {
                // The confirmation text names nickname, but the request sends id1, not uid, as its
                // target.
                dialog?.dismiss()
                val myzidingyi_dialog = Myzidingyi_dialog_guifan(
                    mContext!!, "提示", "确定设置 $nickname 为助理吗？", "确定", "取消"
                )
                myzidingyi_dialog.show()
                myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                        // The final argument "1" sets the assistant role, and the cancel branch
                        // sends "0". A successful set broadcasts on Sp.jinghua_assistant.
                        antModel.AntNews_AssistantSet(loginUpdata[0], loginUpdata[1], id1,"1")
                            .enqueue(object :Callback<Result<bean_share_nickname>>{
                                override fun onResponse(call: Call<Result<bean_share_nickname>>, response: Response<Result<bean_share_nickname>>?) {
                                    functionClass.MyPrintln("设置助理成功", response?.body().toString())
                                    if (response?.body()?.ret==200){
                                        Show_toast.showText(mContext,"设置助理成功")
                                        dialog?.dismiss()
                                        myzidingyi_dialog.dismiss()
                                        val intent = Intent(Sp.jinghua_assistant)
                                        intent.putExtra("id1",id1)
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)
                                    }
                                }

                                override fun onFailure(call: Call<Result<bean_share_nickname>>, t: Throwable) {
                                    functionClass.MyPrintln("设置助理失败", call.toString() + "," + t.toString())
                                }
                            })

                    }
                })
                myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        myzidingyi_dialog.dismiss()
                    }

                })

            }
            "取消助理" -> {
                dialog?.dismiss()
                val myzidingyi_dialog = Myzidingyi_dialog_guifan(
                    mContext!!, "提示", "确定取消 $nickname 的助理吗？", "确定", "取消"
                )
                myzidingyi_dialog.show()
                myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                        // Success here broadcasts on the separate action
                        // Sp.jinghua_cancl_assistant instead of reusing a stuts extra.
                        antModel.AntNews_AssistantSet(loginUpdata[0], loginUpdata[1], id1,"0")
                            .enqueue(object :Callback<Result<bean_share_nickname>>{
                                override fun onResponse(call: Call<Result<bean_share_nickname>>, response: Response<Result<bean_share_nickname>>?) {
                                    functionClass.MyPrintln("取消助理成功", response?.body().toString())
                                    if (response?.body()?.ret==200){
                                        Show_toast.showText(mContext,"取消助理成功")
                                        dialog?.dismiss()
                                        myzidingyi_dialog.dismiss()
                                        val intent = Intent(Sp.jinghua_cancl_assistant)
                                        intent.putExtra("id1",id1)
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)
                                    }
                                }

                                override fun onFailure(call: Call<Result<bean_share_nickname>>, t: Throwable) {
                                    functionClass.MyPrintln("取消助理失败", call.toString() + "," + t.toString())
                                }
                            })

                    }
                })
                myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        myzidingyi_dialog.dismiss()
                    }

                })

            }
            "编辑动态"-> {
                // now_types, set by settypes, decides which editor opens. A "qanda" item opens
                // publish_wenti with qanda_id and the edit flag; any other item opens
                // ant_publish_modify with id1.
                if (now_types=="qanda") {
                    val intent = Intent(mContext, publish_wenti::class.java)
                    intent.putExtra("id",qanda_id)
                    intent.putExtra("title1","回答")
                    intent.putExtra("bianji",true)
                    intent.putExtra("bianji",true)
                    mContext?.startActivity(intent)
                }else{
                    val intent = Intent(mContext, ant_publish_modify::class.java)
                    intent.putExtra("id",id1)
                    mContext?.startActivity(intent)
                }
                // Dismisses only after startActivity, so the host dialog closes whichever editor
                // was chosen.
                dialog?.dismiss()
            }
            "复制链接"-> {
                // Each share tile maps to a short code: copy, wx, fd, wb or qq. requestInfo sends
                // that code to the server and switches on it again once the reply arrives.
                requestInfo("copy")
            }
            "微信"-> {
                requestInfo("wx")
            }
            "朋友圈"-> {
                requestInfo("fd")
            }
            "微博"-> {
                requestInfo("wb")
            }
            "QQ"-> {
                requestInfo("qq")
            }
            "转发动态"-> {
                // Opens the forward screen for id1 and then closes the host dialog. No request is
                // sent from here.
                val intent = Intent(mContext, ant_publish_zhuafa::class.java)
                intent.putExtra("id",id1)
                mContext?.startActivity(intent)
                dialog?.dismiss()
            }
            "移除"-> {
                yichufun()
            }
            "踢出蚁窝"-> {
                dialog?.dismiss()
                // The kick confirmation carries two checkbox options, whose states become the two
                // flags of the request.
                val myzidingyi_dialog = Myzidingyi_dialog_guifan_tiren(
                    mContext!!, "提示", "确定要将 $nickname 踢出蚁窝吗？", "确定", "取消"
                )
                myzidingyi_dialog.show()
                // 选中状态记在 isSelected 上，每次点击切换一次并同步到 isChecked
                myzidingyi_dialog.id_login_select_big?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val select = myzidingyi_dialog.id_login_select
                        select?.isSelected = select?.isSelected != true
                        select?.isChecked = select?.isSelected == true
                    }
                })
                // Uses the same toggle as the wrapper row above, attached to the checkbox itself,
                // so a tap on either one flips the option.
                myzidingyi_dialog.id_login_select?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val select = myzidingyi_dialog.id_login_select
                        select?.isSelected = select?.isSelected != true
                        select?.isChecked = select?.isSelected == true
                    }
                })
                // The second option uses the same toggle pattern on id_login_select2 and its
                // wrapper.
                myzidingyi_dialog.id_login_select_big2?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val select2 = myzidingyi_dialog.id_login_select2
                        select2?.isSelected = select2?.isSelected != true
                        select2?.isChecked = select2?.isSelected == true
                    }
                })
                myzidingyi_dialog.id_login_select2?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val select2 = myzidingyi_dialog.id_login_select2
                        select2?.isSelected = select2?.isSelected != true
                        select2?.isChecked = select2?.isSelected == true
                    }
                })
                myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Reads isChecked, which the toggles keep equal to isSelected. A checked
                        // box gives 1 and an unchecked or missing one gives 0.
                        var flag1=if (myzidingyi_dialog.id_login_select?.isChecked == true){
                            1
                        }else{
                            0
                        }
                        var flag2=if (myzidingyi_dialog.id_login_select2?.isChecked == true){
                            1
                        }else{
                            0
                        }
                        var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                        // Sends id1, ant_id and uid. flag1 goes as an Int and flag2 as its String
                        // form, for example "1" when the second box is checked.
                        antModel.AntNews_RemoveRealated(loginUpdata[0], loginUpdata[1], id1,ant_id, uid,flag1, flag2.toString())
                            .enqueue(object :Callback<Result<AliInfo>>{
                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("踢出成功", response?.body().toString())
                                    if (response?.body()?.ret==200){
                                        Show_toast.showText(mContext,"踢出成功")
                                        dialog?.dismiss()
                                        myzidingyi_dialog.dismiss()
                                        flag_zuoye_flag=true
                                        val intent = Intent(Sp.yichu_broadcast)
                                        intent.putExtra("id1",id1)
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)
                                    }
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    functionClass.MyPrintln("踢出失败", call.toString() + "," + t.toString())
                                }
                            })

                    }
                })
                myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        myzidingyi_dialog.dismiss()
                    }

                })

            }
            "禁言TA"-> {
                dialog?.dismiss()
                // The mute dialog has an editable day count, id_center_2, between two step
                // buttons. Its title reads as a number of mute days.
                val myzidingyi_dialog = Myzidingyi_dialog_guifan_jinyan(
                    mContext!!, "禁言天数", "", "确定", "取消"
                )
                myzidingyi_dialog.show()
                // Moves the cursor to the end of whatever text the day field starts with.
                myzidingyi_dialog.id_center_2?.setSelection(myzidingyi_dialog.id_center_2?.text!!.length)
                // Keeps the day count within 1 to 30. "0" or an empty field becomes "1", and
                // anything above 30 becomes "30", so typing 45 leaves 30. The setText calls
                // re-enter this watcher, but "1" and "30" match none of the branches, so the
                // recursion stops after one pass.
                myzidingyi_dialog.id_center_2?.addTextChangedListener(object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {

                        if (s.toString().equals("0")){
                            myzidingyi_dialog.id_center_2?.setText("1")
                        }else if (s.toString().isNullOrEmpty()){
                            myzidingyi_dialog.id_center_2?.setText("1")
                        }else if (s.toString().toInt()>30){
                            myzidingyi_dialog.id_center_2?.setText("30")
                            myzidingyi_dialog.id_center_2?.setSelection(myzidingyi_dialog.id_center_2?.text!!.length)
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })
                // Lowers the count by one and never goes below 1. For example 7 becomes 6, and 1
                // stays 1. An empty field is reset to "1" with no step.
                myzidingyi_dialog.id_add_but?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (myzidingyi_dialog.id_center_2?.text.toString().isNullOrEmpty()){
                            myzidingyi_dialog.id_center_2?.setText("1")
                            return
                        }
                        var integer=myzidingyi_dialog.id_center_2?.text.toString().toInt()
                        if (integer>1){
                            myzidingyi_dialog.id_center_2?.setText("${integer-1}")
                        }else{
                            myzidingyi_dialog.id_center_2?.setText("1")
                        }
                        myzidingyi_dialog.id_center_2?.setSelection(myzidingyi_dialog.id_center_2?.text!!.length)
                    }

                })
                // Raises the count by one and never goes above 30. For example 29 becomes 30, and
                // 30 stays 30. An empty field is reset to "1" with no step.
                myzidingyi_dialog.id_delete_but?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (myzidingyi_dialog.id_center_2?.text.toString().isNullOrEmpty()){
                            myzidingyi_dialog.id_center_2?.setText("1")
                            return
                        }
                        var integer=myzidingyi_dialog.id_center_2?.text.toString().toInt()
                        if (integer<30){
                            myzidingyi_dialog.id_center_2?.setText("${integer+1}")
                        }else{
                            myzidingyi_dialog.id_center_2?.setText("30")
                        }
                        myzidingyi_dialog.id_center_2?.setSelection(myzidingyi_dialog.id_center_2?.text!!.length)

                    }

                })
                myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                        // Sends the field's current text as the number of days, already held
                        // within 1 to 30 by the watcher, with a final "1" to apply the mute.
                        antModel.AntNews_LimitUserPush(loginUpdata[0], loginUpdata[1], id1,
                            category,uid,myzidingyi_dialog.id_center_2?.text.toString(),"1")
                            .enqueue(object :Callback<Result<AliInfo>>{
                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("禁言成功", response?.body().toString())
                                    if (response?.body()?.ret==200){
                                        Show_toast.showText(mContext,"禁言成功")
                                        dialog?.dismiss()
                                        myzidingyi_dialog.dismiss()
                                        // Muting and unmuting share the Sp.banned action and are
                                        // told apart by stuts, "banned" here and "released" below.
                                        val intent = Intent(Sp.banned)
                                        intent.putExtra("id1",id1)
                                        intent.putExtra("stuts","banned")
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)
                                    }
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    functionClass.MyPrintln("禁言失败", call.toString() + "," + t.toString())
                                }
                            })

                    }
                })
                myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        myzidingyi_dialog.dismiss()
                    }

                })

            }
            "解除禁言"-> {
                dialog?.dismiss()
                val myzidingyi_dialog = Myzidingyi_dialog_guifan(
                    mContext!!, "提示", "确定要解除 $nickname 的禁言吗", "确定", "取消"
                )
                myzidingyi_dialog.show()
                myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                        // Unmuting sends an empty day count and a final "0" to the same
                        // LimitUserPush request.
                        antModel.AntNews_LimitUserPush(loginUpdata[0], loginUpdata[1], id1,
                            category,uid,"","0")
                            .enqueue(object :Callback<Result<AliInfo>>{
                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("解除禁言成功", response?.body().toString())
                                    if (response?.body()?.ret==200){
                                        Show_toast.showText(mContext,"解除禁言成功")
                                        dialog?.dismiss()
                                        myzidingyi_dialog.dismiss()
                                        val intent = Intent(Sp.banned)
                                        intent.putExtra("id1",id1)
                                        intent.putExtra("stuts","released")
                                        mContext?.sendBroadcast(intent)
                                    }else{
                                        Show_toast.showText(mContext,response?.body()?.msg)
                                    }
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    functionClass.MyPrintln("解除禁言失败", call.toString() + "," + t.toString())
                                }

                            })

                    }
                })
                myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        myzidingyi_dialog.dismiss()
                    }

                })

            }
        }
    }

    /**
     * Asks for confirmation and then removes item id1 from ant_id. The success broadcast differs
     * between the full and the small action set.
     */
    private fun yichufun() {
        dialog?.dismiss()
        val myzidingyi_dialog = Myzidingyi_dialog_guifan(
            mContext!!, "提示", "确定要剔除此动态吗？", "确定", "取消"
        )
        myzidingyi_dialog.show()
        myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var loginUpdata = loginUpdata.getUser(functionClass.user_id)
                // Unlike the kick-out branch, this request sends no uid and no option flags, only
                // id1 and ant_id.
                antModel.AntNews_NewsRemove(loginUpdata[0], loginUpdata[1], id1, ant_id)
                    .enqueue(object :Callback<Result<bean_share_nickname>>{
                        override fun onResponse(call: Call<Result<bean_share_nickname>>, response: Response<Result<bean_share_nickname>>?) {
                            functionClass.MyPrintln("踢出成功", response?.body().toString())
                            if (response?.body()?.ret==200){
                                Show_toast.showText(mContext,"踢出成功")
                                dialog?.dismiss()
                                myzidingyi_dialog.dismiss()
                                flag_zuoye_flag=true
                                // An empty cenlei, as left by setthisdata, broadcasts on
                                // Sp.tichu_broadcast. Any other value uses
                                // Sp.tichu_small_broadcast, so only the screen that opened the
                                // matching dialog refreshes.
                                if(cenlei == ""){
                                    val intent = Intent(Sp.tichu_broadcast)
                                    intent.putExtra("id1",id1)
                                    mContext?.sendBroadcast(intent)
                                }else{
                                    val intent = Intent(Sp.tichu_small_broadcast)
                                    intent.putExtra("id1",id1)
                                    mContext?.sendBroadcast(intent)
                                }

                            }else{
                                Show_toast.showText(mContext,response?.body()?.msg)
                            }
                        }

                        override fun onFailure(call: Call<Result<bean_share_nickname>>, t: Throwable) {
                            functionClass.MyPrintln("踢出失败", call.toString() + "," + t.toString())
                        }
                    })

            }
        })
        myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                myzidingyi_dialog.dismiss()
            }

        })

    }

    /**
     * Passes attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var root = mInflater!!.inflate(R.layout.layout_share_item, parent, false)
        return ItemViewHolder(root)
    }
    /**
     * Returning the position makes every position its own view type, so RecyclerView never reuses
     * a holder from one position at another and always calls onCreateViewHolder for each.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Closes the host dialog before the request, so the toasts and share screens that follow
     * appear without it. s is one of the five share codes and goes to the server as is.
     */
    fun requestInfo(s:String){
        dialog?.dismiss()
        val loginUpdata = loginUpdata.getUser(functionClass.user_id)
        antModel.Pubfile_ShareGetInfo(loginUpdata[0], loginUpdata[1], s, category,id1)
            .enqueue(object :Callback<Result<bean_share_ant>>{
                override fun onResponse(call: Call<Result<bean_share_ant>>, response: Response<Result<bean_share_ant>>?) {
                    functionClass.MyPrintln("获取分享信息",  response?.body()?.toString().toString())
                    // A null response or body also lands here, because a null ret is not equal to
                    // 200.
                    if (response?.body()?.ret!=200){
                        Show_toast.showText(mContext, response?.body()?.msg)
                    }else{
                        // Any of these four values may be null. They are passed on unchanged, so a
                        // share can go out with a null title or image.
                        var url=response?.body()?.data?.content?.url
                        var content2=response?.body()?.data?.content?.content
                        var title=response?.body()?.data?.content?.title
                        var image=response?.body()?.data?.content?.image
                        // A code other than the five listed does nothing after a successful reply.
                        when(s){
                            "copy"->{
                                // Uses the older android.text.ClipboardManager, whose setText puts
                                // only the plain URL on the clipboard.
                                val cmb = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                cmb.setText(url)
                                Show_toast.showText(mContext, "复制至剪切板")
                            }
                            "wx"->{
                                wx(url, content2, title, image)
                            }
                            "wb"->{
                                wb(url, content2, title,image)
                            }
                            "fd"->{
                                fd(url, content2, title,image)
                            }
                            "qq"->{
                                qq(url, content2, title,image)
                            }
                        }

                    }
                }

                override fun onFailure(call: Call<Result<bean_share_ant>>, t: Throwable) {

                }

            })
    }


    /**
     * Shares to a WeChat chat. The thumbnail must finish loading before the request is sent, and
     * the loading dialog covers that wait.
     */
    private fun wx(share_url:String?, content:String?, title:String?, image:String?){
        // The loading dialog cannot be cancelled, and it is closed from onResourceReady or onLoadFailed.
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load!!.setContentView(R.layout.layout_dialog)
        dialog_load!!.setCancelable(false)
        dialog_load!!.show()
        // Clears Glide's memory cache, so the thumbnail is not taken from memory and has to be
        // loaded from the disk cache or the network.
        Glide.get(mContext!!).clearMemory()
        // A no-argument SimpleTarget asks for the original image size. Both callbacks run on the
        // main thread once loading ends.
        Glide.with(mContext!!)
            .asBitmap()
            .load(image)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val mUtils =utils_java()
                    // This path runs the image through utils_java.getBitmapByBg with the white
                    // colour before using it as the thumbnail, while fd uses the raw bitmap.
                    var bitmap=mUtils.getBitmapByBg(resource,R.color.white)
                    // Builds the WeChat API object with Sp.weix_appid and with signature checking
                    // turned off.
                    val iwxapi = WXAPIFactory.createWXAPI(mContext, Sp.weix_appid, false)
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = share_url
                    val msg = WXMediaMessage(webpage)
                    msg.setThumbImage(bitmap)
                    msg.mediaObject = webpage
                    msg.description = content
                    msg.title = title
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds serves as the transaction id, so each
                    // request carries its own value.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession// WXSceneSession是分享到好友，WXSceneTimeline是分享到朋友圈.WXSceneFavorite是分享收藏
                    iwxapi?.sendReq(req)
                    // Dismisses after sendReq returns, whether or not the WeChat app accepted the
                    // request.
                    dialog_load?.dismiss()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dialog_load?.dismiss()
                }
            })
    }

    /**
     * Shares to WeChat Moments, building the same request as wx but with the raw bitmap as the
     * thumbnail and the timeline scene.
     */
    private fun fd(share_url:String?, content:String?, title:String?, image_r: String?){
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load!!.setContentView(R.layout.layout_dialog)
        dialog_load!!.setCancelable(false)
        dialog_load!!.show()
        Glide.get(mContext!!).clearMemory()
        Glide.with(mContext!!)
            .asBitmap()
            .load(image_r)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val iwxapi = WXAPIFactory.createWXAPI(mContext, Sp.weix_appid, false)
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = share_url
                    val msg = WXMediaMessage(webpage)
                    msg.setThumbImage(resource)
                    msg.mediaObject = webpage
                    msg.description = content
                    msg.title = title
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline// WXSceneSession是分享到好友，WXSceneTimeline是分享到朋友圈.WXSceneFavorite是分享收藏
                    iwxapi?.sendReq(req)
                    dialog_load?.dismiss()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dialog_load?.dismiss()
                }

            })

    }

    /**
     * Shares to Weibo once the thumbnail has loaded, and passes the bitmap into getWebpageObj.
     */
    private fun wb(share_url:String?, content:String?, title:String?, image: String?){
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load!!.setContentView(R.layout.layout_dialog)
        dialog_load!!.setCancelable(false)
        dialog_load!!.show()
        Glide.get(mContext!!).clearMemory()
        Glide.with(mContext!!)
            .asBitmap()
            .load(image)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Stores the share handler on MyApplication.shareHandler, replacing any
                    // earlier one. The cast requires mContext to be an Activity.
                    MyApplication.shareHandler = WbShareHandler(mContext as Activity)
                    MyApplication.shareHandler?.registerApp()
                    val weiboMessage = WeiboMultiMessage()
                    weiboMessage.mediaObject = getWebpageObj(resource,share_url,content,title)
                    MyApplication.shareHandler?.shareMessage(weiboMessage, false)
                    dialog_load?.dismiss()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dialog_load?.dismiss()
                }
            })

    }

    /**
     * Shares to QQ. The thumbnail is written to a file first and the share then points to that
     * file's path.
     */
    private fun qq(share_url:String?, content:String?, title:String?, image: String?){
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load!!.setContentView(R.layout.layout_dialog)
        dialog_load!!.setCancelable(false)
        dialog_load!!.show()
        Glide.get(mContext!!).clearMemory()
        Glide.with(mContext!!)
            .asBitmap().load(image).into(object : SimpleTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // QQ 分享需要本地图片路径，先把缩略图写入缓存文件
                    val root = Environment.getExternalStorageDirectory()
                    // Creates the folder Sp.file_foloder under the external storage root if it is
                    // missing. mkdir creates only the last level of the path.
                    val file_norma = File(root, Sp.file_foloder)
                    if (!file_norma.exists()) {
                        file_norma.mkdir()
                    }
                    // The fixed file name means each QQ share overwrites the previous cached
                    // image. JPEG quality is 100.
                    val file_yasuo = File(file_norma, "qq_share_cache.jpg")
                    try {
                        val out = FileOutputStream(file_yasuo)
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                        out.close()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    mTencent = Tencent.createInstance(Sp.qqapp_id, mContext)
                    val params = Bundle()
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                    params.putString(QQShare.SHARE_TO_QQ_TITLE, title)
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file_yasuo.absolutePath)
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content)
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share_url)
                    // The app name sent to QQ is the app_name string with Sp.qqapp_id appended to
                    // it.
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext?.getResources()?.getString(R.string.app_name) + Sp.qqapp_id)
                    if (mTencent != null) {
                        // The cast requires mContext to be a BaseActivity. The listener's methods
                        // are empty, so completion, error and cancel results are all ignored.
                        mTencent!!.shareToQQ(mContext as BaseActivity, params, object : IUiListener {
                            override fun onComplete(response: Any?) {
                            }

                            override fun onError(error: UiError?) {
                            }

                            override fun onCancel() {
                            }
                        })
                    }
                    // Dismisses once shareToQQ has been called, even when mTencent was null and
                    // nothing was shared.
                    dialog_load?.dismiss()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    dialog_load?.dismiss()
                }

            })



    }

    /**
     * Builds the Weibo web-page object with a fresh GUID, the given title, description, thumbnail
     * and link, and a fixed default text. It always returns a non-null object despite the nullable
     * return type.
     */
    private fun getWebpageObj(resource: Bitmap,share_url:String?, content:String?, title:String?): WebpageObject? {
        val mediaObject = WebpageObject()
        mediaObject.identify = Utility.generateGUID()
        mediaObject.title = title
        mediaObject.description = content
        mediaObject.setThumbImage(resource)
        mediaObject.actionUrl = share_url
        mediaObject.defaultText = "示例学堂"
        return mediaObject
    }

}
