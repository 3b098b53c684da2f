/*
 * Binds the nested reply rows under one comment on an ant detail screen: each row shows the
 * replier's tags, avatar, name, time, like count, an optional picture link and the reply text,
 * which is prefixed with the replied-to user when there is one. Callers pass the list at
 * construction and set the viewer's role with setaboutdata and the free flag with setfree; these
 * fields are read only when a row's menu is built at click time. Tapping a row's body builds a
 * bottom-sheet menu whose options depend on whether the comment is the viewer's own, the viewer's
 * role and whether author matches the logged-in user. The sheet also receives this adapter and the
 * row position. Tapping like sends a toggle request through AntModel and repaints the count and
 * button from the server reply. Each position is its own view type, and each holder is filled only
 * on its first bind.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.customview.finally_Bottom_push
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The adapter keeps the same list reference in mData, so getItemCount reflects later changes the
 * caller makes to that list.
 */
class adapter_ant_detail_item_nei(context: Context,
    list: ArrayList<ant_coment_list.ant_coment_list_item.ant_childInfo.ant_childInfo_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Created on the first like tap and reused for every later like request from any row.
     */
    val antModel: AntModel by lazy { AntModel() }

    //数据
    var mData: ArrayList<ant_coment_list.ant_coment_list_item.ant_childInfo.ant_childInfo_list>? = list
    //上下文
    var mContext: Context? = context
    /**
     * Built once from the constructor context and used only by onCreateViewHolder.
     */
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Throws NullPointerException if mData has been set to null.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }


    /**
     * When true, the kick option is left out of the owner and assistant menus. The flag is read on
     * each tap, so a later call affects menus opened afterwards without any rebind.
     */
    fun setfree(free:Boolean){
        thisfree = free
    }

    /**
     * 关于数据
     */
    var author:Int = 0
    var thisfree: Boolean = false
    /**
     * "1" selects the owner menu and "2" the assistant menu. Any other value falls through to the
     * author check and then the default menu.
     */
    var my_identify: String = "0"
    /**
     * Stores the viewer's role, and stores isself into author. Both are read at click time rather
     * than bind time, so they can be set after the rows appear.
     */
    fun setaboutdata(my_identify:String,isself:Int){
        println("=====1====" + my_identify + "," + isself)
        this.my_identify = my_identify
        this.author = isself
    }


    /**
     * The bean is looked up by position. The holder's tag is set to 1 on the first pass, so every
     * later bind of that holder returns at the top. As a result, its listeners keep the bean and
     * position captured the first time.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var bean = mData?.get(position)
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        val holder = viewHolder as ItemViewHolder
        if(holder.gettag() == 1){
            return
        }
        holder.settag(1)

        //设置顶部标签和个人信息样式
        functionClass.set_bz(mContext ?: throw NullPointerException(), holder.layout_user_tags_big ?: throw NullPointerException(), bean?.user?.user_tags)
        //头像
        ImageLoader.getInstance().displayImage(bean?.user?.avatar, holder.id_head_img)
        // Opens ant_fangkezhongx for the avatar's owner, passing the user's uid as a Serializable
        // under the "uid" extra.
        holder.id_head_img?.setOnClickListener(object :View.OnClickListener{

            override fun onClick(v: View) {
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid",(bean?.user?.uid as Serializable?))
                mContext?.startActivity(intent)
            }

        })
        //名字
        holder.id_name?.setText(bean?.user?.nickname)
        //设置认证字体的颜色以及string
        functionClass.setwz_zz2(mContext ?: throw NullPointerException(),
            bean?.user?.isAntMaster ?: throw NullPointerException(), bean?.user?.isNewsAuthor ?: throw NullPointerException(),
            holder.id_name ?: throw NullPointerException())

        //查看图片
        if(bean?.img ==""){
            holder.id_click_look?.setVisibility(View.GONE)
        }else{
            // Any non-empty img shows the link. img must also be non-null here, because a null
            // value is not equal to "", skips the empty check and fails the String cast below.
            holder.id_click_look?.setVisibility(View.VISIBLE)
            //验证是否是gif
            if((bean?.img as String).toLowerCase().indexOf(".gif") != -1){
                // The GIF label is chosen when ".gif" appears anywhere in the lower-cased address.
                // For example, "a/B.GIF?w=1" becomes "a/b.gif?w=1" and matches.
                holder.id_look_picture?.setText("查看GIF")
            }else{
                holder.id_look_picture?.setText("查看图片")
            }
            //设置gif图片查看的功能
            holder.id_click_look?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Opens a one-image preview at index 0 using the image address plus
                    // Sp.DT_full_size. It allows drag-to-close both down and up, loads the
                    // original image and hides the download button; saving goes through the long
                    // press instead.
                    ImagePreview.getInstance()
                            .setContext(mContext ?: throw NullPointerException())
                            .setIndex(0)
                            .setImage(bean?.img + Sp.DT_full_size)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setShowDownButton(false)
                            .setBigImageLongClickListener(object : OnBigImageLongClickListener{
                                // Shows the save-picture sheet for the same full-size address and
                                // returns true. The long-pressed view must have a context, or this
                                // throws.
                                override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                    var savepicture_bottomclick = savepicture_bottomclick()
                                    savepicture_bottomclick.setcontext(view?.context?:throw NullPointerException())
                                    savepicture_bottomclick.setimagesrc(bean?.img + Sp.DT_full_size)
                                    // The sheet goes on the preview screen when it can hold one.
                                    // Otherwise mContext must be a BaseActivity, here and in every
                                    // menu below, or the cast throws.
                                    savepicture_bottomclick.show(((activity as? FragmentActivity) ?: (mContext as BaseActivity)).supportFragmentManager,"")
                                    return true
                                }


                            })
                            .start()

                }

            })
        }

        //点赞数量
        //点赞数量:如果是0就不显示；
        if(bean?.zannum!! == "0"){
            // zannum must be non-null or the !! throws. A count of "0" is shown as empty text
            // rather than a zero.
            holder.id_zan_num_text?.setText("")
        }else{
            holder.id_zan_num_text?.setText(bean?.zannum)
        }

        //时间
        holder.id_time?.setText(bean?.moment)
        //文字
        if(bean?.hfuser?.nickname == "") {
            // Only an empty replied-to nickname gives plain text. A missing hfuser also yields a
            // null nickname, which is not "", so it takes the reply branch.
            holder.id_content?.setText(bean?.content)
        }else{
            // Builds the reply label, then a coloured "@name：", then the content. For nickname
            // "abc" the span covers the 5 characters of "@abc：", and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the content appended after it from taking the colour.
            holder.id_content?.setText("")
            holder.id_content?.append("回复")
            val string: SpannableString = SpannableString("@" + bean?.hfuser?.nickname + "：")
            string.setSpan(ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor25) ?: throw NullPointerException()), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.id_content?.append(string)
            holder.id_content?.append(bean?.content)

        }


        //给自己的主体布局,用于弹出框的替代
        holder.id_top_big?.setOnClickListener(object : View.OnClickListener{
            // Picks the menu by checking in order, and the first match wins: own comment, owner
            // role, assistant role, author equal to the logged-in user, then everyone else. So the
            // viewer's own comment gets the plain three options even when the viewer is the owner.
            override fun onClick(v: View?) {
                println("=======" + bean?.user?.uid + "," + my_identify + "," + author)
                // Compares strings: the comment's uid (a null uid becomes "null") against the
                // first value loginUpdata.getUser returns for functionClass.user_id.
                if(bean?.user?.uid.toString() == loginUpdata.getUser(functionClass.user_id)[0]){
                   //自己的评论
                    var stringList = ArrayList<String>()
                    stringList.add("回复")
                    stringList.add("复制")
                    stringList.add("删除")
                    // Every branch gives the sheet its option list plus the comment id, content,
                    // this adapter, the bound position, ant_id, uid, nickname, pid and avatar. id,
                    // content, ant_id, user and pid must be non-null, or the !! throws before the
                    // sheet opens.
                    var finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(stringList)
                    finally_Bottom_push.setaboutdatanei(bean?.id!!,bean?.content!!,
                        this@adapter_ant_detail_item_nei,position,bean?.ant_id!!,bean?.user!!.uid,bean?.user!!.nickname,bean?.pid!!,bean?.user?.avatar.toString()
                        )
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager,"")

                }else if(my_identify == "1"){
             //楼主蚂蚁身份
                    var stringList = ArrayList<String>()
                    stringList.add("回复")
                    stringList.add("复制")
                    stringList.add("删除")
                    // For example, a target with ant_identify 2 and ant_forbidden "0", with
                    // thisfree false, gets six options: reply, copy, delete, cancel assistant,
                    // mute and kick.
                    if(bean?.user?.ant_identify == 2){
                        stringList.add("取消助理")
                    }else{
                        stringList.add("设为助理")
                    }
                    // Only the string "1" counts as muted; any other value, including null, offers
                    // mute.
                    if(bean?.user?.ant_forbidden == "1"){
                        stringList.add("解除禁言")
                    }else{
                        stringList.add("禁言")
                    }
                    if(!thisfree){
                       stringList.add("踢出蚁窝")
                    }
                    var finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(stringList)
                    finally_Bottom_push.setaboutdatanei(bean?.id!!,bean?.content!!,
                        this@adapter_ant_detail_item_nei,position,bean?.ant_id!!,bean?.user!!.uid,bean?.user!!.nickname,bean?.pid!!,bean?.user?.avatar.toString()
                        )
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager,"")


                }else if(my_identify == "2"){
            //助理，蚂蚁身份是2
            //不是楼主
            var stringList = ArrayList<String>()
                    // Same as the owner menu but without the assistant toggle, so an assistant
                    // sees at most five options.
                    stringList.add("回复")
                    stringList.add("复制")
                    stringList.add("删除")
                    if(bean?.user?.ant_forbidden == "1"){
                        stringList.add("解除禁言")
                    }else{
                        stringList.add("禁言")
                    }
                    if(!thisfree){
                        stringList.add("踢出蚁窝")
                    }
            var finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(stringList)
                    finally_Bottom_push.setaboutdatanei(bean?.id!!,bean?.content!!,
                        this@adapter_ant_detail_item_nei,position,bean?.ant_id!!,bean?.user!!.uid,bean?.user!!.nickname,bean?.pid!!,bean?.user?.avatar.toString()
                        )
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager,"")


                }else if(author.toString() == loginUpdata.getUser(functionClass.user_id)[0]){
                      //这是楼层主
                    var stringList = ArrayList<String>()
                    // Reached only when the comment is not the viewer's own, the viewer has
                    // neither role, and author (the isself value from setaboutdata) equals the
                    // logged-in user's id.
                    stringList.add("回复")
                    stringList.add("复制")
                    stringList.add("删除")
                    var finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(stringList)
                    finally_Bottom_push.setaboutdatanei(bean?.id!!,bean?.content!!,
                        this@adapter_ant_detail_item_nei,position,bean?.ant_id!!,bean?.user!!.uid,bean?.user!!.nickname,bean?.pid!!,bean?.user?.avatar.toString()
                        )
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager,"")

                }else{
                    //这是楼层别人
                    var stringList = ArrayList<String>()
                    // Default for every other viewer: report takes the place of delete.
                    stringList.add("回复")
                    stringList.add("复制")
                    stringList.add("举报")
                    var finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(stringList)
                    finally_Bottom_push.setaboutdatanei(bean?.id!!,bean?.content!!,
                        this@adapter_ant_detail_item_nei,position,bean?.ant_id!!,bean?.user!!.uid,bean?.user!!.nickname,bean?.pid!!,bean?.user?.avatar.toString()
                        )
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager,"")
                }
            }

        })

        //评论点赞跟设置赞的功能相关
        if(bean?.iszan!!){
            //点击过的样式
            holder.id_zan_num_btn?.setSelected(true)
            // iszan must be non-null. A liked row gets the selected button and the highlight
            // colour, while an unliked row only has its button deselected and keeps the layout's
            // text colour.
            holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3) ?: throw NullPointerException())
        }else{
            //未点过的样式
            holder.id_zan_num_btn?.setSelected(false)
        }
        //设置++或--功能


        var o = object : View.OnClickListener{
            // One listener is shared by the button and the wider click area, so both toggle the
            // same like.
            override fun onClick(pz: View?) {
                // Without a login no request is sent, and mContext must be a BaseActivity for
                // ifHasrecord.
                if(!functionClass.loginYesorNo()){
                    //没有登录的情况下
                    (mContext as BaseActivity).ifHasrecord()
                }else{
                   // Sends the logged-in user's first two stored values and the comment id. The
                   // server decides whether this is a like or an unlike, and the reply says which.
                   antModel.AntNews_CommentZanZan(loginUpdata.getUser(functionClass.user_id)[0],
                           loginUpdata.getUser(functionClass.user_id)[1],
                           bean?.id.toString())
                           .enqueue(object : Callback<Result<AliInfo_zan_news>> {
                               // The callback updates the holder captured at bind time. Because
                               // that holder only ever serves this position, the repaint lands on
                               // the right row. Only the views change; bean.iszan and bean.zannum
                               // are not updated.
                               override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                                   functionClass.MyPrintln("点赞或取消成功",response?.body().toString())
                                   // Any ret other than 200, including a missing body, shows the
                                   // reply's msg as a toast and leaves the row as it was.
                                   if(response?.body()?.ret != 200){
                                       Show_toast.showText(mContext,response?.body()?.msg)
                                   }else {
                                       // Status "1" means the like was removed; any other status
                                       // is treated as liked. For example, removing the only like
                                       // returns zan_num "0", which clears the text and deselects
                                       // the button.
                                       if (response?.body()?.data?.status == "1") {
                                           //没有点赞
                                           holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_select_uint)?:throw NullPointerException())
                                           holder.id_zan_num_btn?.setSelected(false)
                                           if(response?.body()?.data?.zan_num != "0"){
                                               holder.id_zan_num_text?.setText(response?.body()?.data?.zan_num.toString())
                                           }else{
                                               holder.id_zan_num_text?.setText("")
                                           }
                                       } else{
                                           //点赞
                                               holder.id_zan_num_btn?.setSelected(true)
                                               holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)
                                                       ?: throw NullPointerException())
                                           holder.id_zan_num_text?.setText(response?.body()?.data?.zan_num.toString())

                                       }
                                   }
                               }

                               // A ResultException passes its ret and msg to
                               // functionClass.totalfunction. Any other throwable fails the cast,
                               // which the catch prints. The failure is logged either way.
                               override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                                   try {
                                       val resultException = t as ResultException
                                       functionClass.totalfunction(mContext?: throw NullPointerException(),resultException.ret,resultException.msg)
                                   } catch (e: Exception) {
                                       e.printStackTrace()
                                   }
                                   functionClass.MyPrintln("点赞或取消失败","$call,$t")
                               }

                           })
                }
            }
        }
        holder.id_zan_num_btn?.setOnClickListener(o)
        holder.id_zan_num_click?.setOnClickListener(o)

    }



    //创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against parent with attachToRoot false, so the RecyclerView does the attaching.
        // A null inflater throws.
        var view = mInflater?.inflate(R.layout.layout_ant_detail_item_nei,parent,false)?:throw NullPointerException()
        val holder = ItemViewHolder(view)
        return holder
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * position it was created for. Together with the tag check, this keeps each row's first
     * binding.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * tag stays -1 until the first bind sets it to 1, and onBindViewHolder skips any holder
     * already at 1.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //标识
        var tag:Int = -1
        var layout_user_tags_big: LinearLayout?
        var id_look_picture: TextView?
        var id_click_look: View?
        var id_top_big: View?
        var id_zan_num_btn: Button?
        var id_zan_num_click: View?
        var id_head_img: ImageView?
        var id_name: TextView?
        var id_zan_num_text: TextView?
        var id_time: TextView?
        var id_content: TextView?


        fun settag(checktag:Int){
           tag = checktag
        }
        fun gettag():Int{
            return tag
        }
        /**
         * Each view is looked up once per holder. An id missing from the layout leaves its field
         * null; the bind code skips such fields with ?. except layout_user_tags_big and id_name,
         * which throw.
         */
        init {
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
            id_look_picture = itemView.findViewById(R.id.id_look_picture)
            id_click_look = itemView.findViewById(R.id.id_click_look)
            id_top_big = itemView.findViewById(R.id.id_top_big)
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
            id_head_img = itemView.findViewById(R.id.id_head_img)
            id_name = itemView.findViewById(R.id.id_name)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)
            id_time = itemView.findViewById(R.id.id_time)
            id_content = itemView.findViewById(R.id.id_content)
        }
    }


}
