/*
 * Renders a list of nested reply comments in a RecyclerView, one row per ant_childInfo_list entry.
 * onCreateViewHolder inflates one fixed layout, and ItemViewHolder looks up its child views once.
 * onBindViewHolder fills the avatar, name, time, like count and text, and wires three actions:
 * opening the author's page, a long-form action sheet, and a like toggle. The like toggle goes
 * through BookcaseModel, and on success it writes the returned status and count into both the bean
 * and the row. Both the sheet and the like first check login and otherwise call ifHasrecord, which
 * casts the context to BaseActivity, so the adapter must be built with a BaseActivity.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.bean_bookping_detail_item
import brisanix.think.com.aunt.customview.finally_Bottom_bookcase
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_bookcase_detail_comment_nei(context: Context, list: ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo.ant_childInfo_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created lazily on the first like tap and then shared by every row of this adapter.
     */
    val bookcaseModel by lazy { BookcaseModel() }

    var mData: ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo.ant_childInfo_list>? = list

    var mContext: Context? = context

    var mInflater: LayoutInflater? = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // mData is set from the non-null constructor list, so this only throws if mData is later
        // assigned null.
        return mData?.size!!
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The listeners below capture this same bean object, so values the like callback writes
        // into it persist when the row is rebound.
        var bean = mData?.get(position)

        val holder = viewHolder as ItemViewHolder

        // Every bind redraws the row from the current data. The like state is also updated
        // directly by the request callback.
        holder.settag(1)

        var fc=functionClass
        // set_bz fills the tag container from the author's user_tags list.
        fc.set_bz(mContext!!, holder.layout_user_tags_big!!, bean?.getUser()?.user_tags)

        ImageLoader.getInstance().displayImage(bean?.getUser()?.getAvatar(),holder.id_head_img)
        holder.id_head_img?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent =Intent(mContext,ant_fangkezhongx::class.java)
                // The author's uid is passed to ant_fangkezhongx as a Serializable extra under the
                // key "uid".
                intent.putExtra("uid",bean?.getUser()?.getUid() as Serializable?)
                mContext?.startActivity(intent)
            }

        })

        holder.id_name?.setText(bean?.getUser()?.getNickname())

        // A like count of exactly "0" is shown as empty text, and any other value is shown as
        // returned.
        if (bean?.getZan_num() == "0" ){
            holder.id_zan_num_text?.setText("")
        }else{
            holder.id_zan_num_text?.setText(bean?.getZan_num())
        }

        holder.id_time?.setText(bean?.getMoment())

        // Only an exactly empty nickname shows the plain content; a null hfuser or null nickname
        // also takes the reply branch.
        if( bean?.getHfuser()?.getNickname()==""){
            holder.id_content?.setText(bean?.getContent())
        }else {
            holder.id_content?.setText("")
            holder.id_content?.append("回复")

            // For a nickname "abc" this builds "@abc：". Appended after "回复" and before the
            // content, it gives "回复@abc：content", with only the "@abc：" part coloured.
            var string2= SpannableString("@"+bean?.getHfuser()?.getNickname()+"："+"");

            var color=mContext?.resources?.getColor(R.color.default_textColor25)!!
            string2.setSpan( ForegroundColorSpan(color), 0, string2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.id_content?.append(string2)

            holder.id_content?.append(bean?.getContent())
        }

        holder.id_top_big?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (!functionClass.loginYesorNo()){
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // flag is true when the comment's uid string equals the first entry of the stored
                // user record, so the sheet can tell the user's own comment from others'.
                var flag=bean?.getUid().toString()==loginUpdata.getUser(functionClass.user_id)[0]
                var being_that= finally_Bottom_bookcase()
                being_that.setflagself(flag)
                being_that.setflag_nei(true)
                being_that.setpinglunid(bean?.getId())
                being_that.setcopytext(bean?.getContent())
                being_that.setneihufu(bean?.getUid(),bean?.getPid())
                // The sheet is shown with an empty tag on the host activity's fragment manager.
                being_that.show((mContext as BaseActivity).supportFragmentManager,"")
            }
        })

        // This throws if bean or its iszan flag is null. A liked row gets the selected button and
        // color_origin3; otherwise it gets color_select_uint, the same pairs the callback applies.
        if (bean?.getIszan()!!){
            holder.id_zan_num_btn?.isSelected=true
            holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
        }else{
            holder.id_zan_num_btn?.isSelected=false
            holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_select_uint)!!)
        }

        // One listener serves both the button and the wider click area set at the end of the bind.
        var zan_listener= View.OnClickListener {
            if (!functionClass.loginYesorNo()){
                (mContext as BaseActivity).ifHasrecord()
                return@OnClickListener
            }
            // Sends the first two entries of the stored user record and the comment id; the server
            // decides whether this adds or removes the like.
            bookcaseModel.BookShelf_CommentZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean?.getId()!!)
                    .enqueue(object :Callback<Result<AliInfo_zan_news>>{
                        override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                            functionClass.MyPrintln("点赞或取消成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                var status=response?.body()?.data?.status
                                var zan_num=response?.body()?.data?.zan_num
                                // Status "1" means the like was removed, so any other status,
                                // including null, marks the bean as liked. For example, status "1"
                                // with zan_num 0 stores iszan false and count "0".
                                bean?.setIszan(status!="1")
                                bean?.setZan_num(zan_num.toString())
                                if (status=="1"){
                                    //已取消赞
                                    holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_select_uint)!!)
                                    holder.id_zan_num_btn?.isSelected=false
                                    // In the removed case a zero count is blanked, as in the bind;
                                    // in the liked case the count is always shown.
                                    if (zan_num!="0"){
                                        holder.id_zan_num_text?.setText(zan_num.toString())
                                    }else{
                                        holder.id_zan_num_text?.setText("")
                                    }
                                }else{
                                    //点赞成功
                                    holder.id_zan_num_btn?.isSelected=true
                                    holder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
                                    holder.id_zan_num_text?.setText(zan_num.toString())
                                }

                            }else{
                                // For any ret other than 200, neither the bean nor the views
                                // change; only the server message is toasted.
                                Show_toast.showText(mContext,response?.body()?.msg)
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                            try {
                                // Only a ResultException reaches totalfunction with its ret and
                                // msg. Any other failure makes this cast throw, and the catch
                                // prints it instead, so the log line below still runs.
                                var resultException=t as ResultException
                                functionClass.totalfunction(mContext!!,resultException.ret,resultException.msg)
                            }catch (ce:Exception){
                                ce.printStackTrace()
                            }
                            functionClass.MyPrintln("点赞或取消失败","$call,$t")
                        }

                    })
        }

        holder.id_zan_num_btn?.setOnClickListener(zan_listener)
        holder.id_zan_num_click?.setOnClickListener(zan_listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated with the parent for layout params but not attached, as RecyclerView
        // requires.
        return ItemViewHolder(mInflater?.inflate(R.layout.layout_ant_detail_item_nei, parent, false)!!)
    }

    /**
     * Each position gets its own view type, so a holder is never reused for a different position.
     * Rows are still rebound whenever their data changes.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Starts at -1 and is set to 1 on every bind.
         */
        var tag=-1
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return tag
        }

        /**
         * All views are looked up once when the holder is created; a null result here would make
         * the safe calls in the bind silently skip that view.
         */
        var layout_user_tags_big=itemView.findViewById<LinearLayout>(R.id.layout_user_tags_big)

        var id_look_picture=itemView.findViewById<TextView>(R.id.id_look_picture)

        var id_click_look=itemView.findViewById<View>(R.id.id_click_look)

        var id_top_big=itemView.findViewById<View>(R.id.id_top_big)

        var id_zan_num_btn=itemView.findViewById<Button>(R.id.id_zan_num_btn)

        var id_zan_num_click=itemView.findViewById<View>(R.id.id_zan_num_click)

        var id_head_img=itemView.findViewById<ImageView>(R.id.id_head_img)

        var id_name=itemView.findViewById<TextView>(R.id.id_name)

        var id_zan_num_text=itemView.findViewById<TextView>(R.id.id_zan_num_text)

        var id_time=itemView.findViewById<TextView>(R.id.id_time)

        var id_content=itemView.findViewById<TextView>(R.id.id_content)

    }

}
