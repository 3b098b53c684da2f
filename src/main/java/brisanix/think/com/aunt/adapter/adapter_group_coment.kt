/*
 * Shows a list of comments, each with its author, an optional image, a like count and at most one
 * reply, and handles taps on each of these. The caller passes in a list of ant_coment_list_item
 * beans; onBindViewHolder reads one bean and sets up every click listener for that row. Each
 * listener captures the bean and its holder. Like taps go through AntModel.AntHome_CommentZanZan,
 * and the response updates both the bean and the visible views. The my_identify flag, set by
 * setaboutdata, decides whether someone who did not write a comment still gets the bottom menu for
 * it.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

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
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binds layout_group_coment_item rows. The context must be a BaseActivity, because the click
 * handlers cast mContext to BaseActivity to show dialogs and to call ifHasrecord.
 */
class adapter_group_coment(context: Context,list:ArrayList<ant_coment_list.ant_coment_list_item>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on the first like tap, then shared by every row's like listeners.
     */
    val antModel: AntModel by lazy { AntModel() }
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Holds the same list instance the caller passed in, so removals made by deleteitem are
     * visible to the caller too.
     */
    var mData:ArrayList<ant_coment_list.ant_coment_list_item>? = null
    /**
     * Read when a content view is tapped, not when the row is bound, so a later setaboutdata call
     * still changes the menus that rows bound earlier will show. The value "1" turns on the menu
     * for other users' comments and replies.
     */
    var my_identify ="0"

    init {
        mData = list
        this.mContext = context
        mInflater = LayoutInflater.from(context)
    }

    /**
     * Only stores the flag and logs it. Rows already on screen pick up the new value on their next
     * content tap, without a rebind.
     */
    fun setaboutdata(my_identify:String){
        System.out.println("my_identify:"+my_identify)
        this.my_identify = my_identify
    }


    /**
     * mData is assigned in init from a non-null parameter, so the !! here only fails if a caller
     * later sets mData to null.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Removes the bean and animates only that row out. Items after pos move up by one, so pos must
     * be a current index, or removeAt throws.
     */
    fun deleteitem(pos:Int){
        mData?.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * Resets every view and click listener from the bean at this position. setOnClickListener
     * replaces the listener from any earlier bind, so each tap acts on the bean bound most
     * recently.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemposition = position
        var bean = mData!!.get(itemposition)
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ImageLoader.getInstance().displayImage(bean.user?.avatar,(viewHolder as ItemViewHolder).id_head_img)
        viewHolder.id_head_img?.setOnClickListener {
            // The uid extra comes from the comment author. A missing user puts a null extra.
            var intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid",bean.user?.uid)
            mContext?.startActivity(intent)
        }

        viewHolder?.id_name?.setText(bean.user?.nickname)


        // Only an empty img string hides the image. Any other value shows the image view and goes
        // through the GIF check and image loading below.
        if(""==bean.img){
            viewHolder.id_image_display?.let { viewHolder.id_image_display!!.setVisibility(View.GONE) }
        }else{
            viewHolder.id_image_display?.let { viewHolder.id_image_display!!.setVisibility(View.VISIBLE) }
            // The check is case-insensitive and matches ".gif" anywhere in the URL, query part
            // included. It shows the badge view and resizes gif_view1 for GIFs, and hides the
            // badge for all other images.
            if (bean!!.img!!.toLowerCase().indexOf(".gif")!=-1){
                viewHolder.gif_view1?.findViewById<View>(R.id.id_gif_view_jiaob)?.let { viewHolder.gif_view1?.findViewById<View>(R.id.id_gif_view_jiaob)!!.setVisibility(View.VISIBLE) }
                // The width and height are both screen width / 3 * 0.3. With a 1080-pixel screen
                // width, that is 1080 / 3 = 360, then 360 * 0.3 = 108, so the badge area is 108 by
                // 108.
                viewHolder.gif_view1?.layoutParams?.let {viewHolder.gif_view1?.layoutParams!!.width=(functionClass.getScreenWidth(mContext!!)/3*0.3).toInt() }
                viewHolder.gif_view1?.layoutParams?.let {viewHolder.gif_view1?.layoutParams!!.height=(functionClass.getScreenWidth(mContext!!)/3*0.3).toInt() }
            }else{
                viewHolder.gif_view1?.findViewById<View>(R.id.id_gif_view_jiaob)?.let { viewHolder.gif_view1?.findViewById<View>(R.id.id_gif_view_jiaob)!!.setVisibility(View.GONE) }
            }
            // The list shows img with Sp.DTthumb_big_size appended, while the preview and the save
            // dialog use img with Sp.DT_full_size appended.
            ImageLoader.getInstance().displayImage(bean!!.img+ Sp.DTthumb_big_size,viewHolder?.id_image_display)

            viewHolder.id_image_display?.let { viewHolder.id_image_display?.setOnClickListener {
                // Previews a single image, so the start index is 0.
                ImagePreview.getInstance()
                        // 上下文
                        .setContext(mContext!!)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(0)
                        .setImage(bean!!.img+ Sp.DT_full_size)
                        .setEnableDragClose(true)//单指拖拽，是否支持下拉关闭图片
                        .setEnableUpDragClose(true)//单指拖拽，是否支持上拉关闭图片
                        // 总是加载原图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setShowDownButton(false)//设置是否显示下载按钮
                        // 长按弹出保存图片
                        .setBigImageLongClickListener { activity, v, position ->
                            val addbottom_dialogFragment = savepicture_bottomclick()
                            // The long-pressed view's own context is passed to the dialog, but the
                            // dialog is shown through the adapter's BaseActivity fragment manager.
                            val view = (v)!!
                            addbottom_dialogFragment.setcontext(view.context)
                            addbottom_dialogFragment.setimagesrc(bean.img+ Sp.DT_full_size)
                            addbottom_dialogFragment.show((mContext as BaseActivity).supportFragmentManager, "")
                            // Returning true marks the long press as handled.
                            true
                        }
                        // 开启预览
                        .start()
            } }

        }


        // A tap on the comment text opens finally_Bottom_push. The author gets a one-entry menu.
        // Anyone else gets a two-entry menu, but only when my_identify is "1". Otherwise the tap
        // does nothing.
        viewHolder?.id_content?.let {
            viewHolder.id_content?.setText(bean?.content)

            viewHolder.id_content?.setOnClickListener {
                System.out.println("my_identify:"+my_identify)
                // The owner test compares the author's uid, turned into a string, with the first
                // entry that loginUpdata.getUser returns for functionClass.user_id.
                if(bean?.user?.uid.toString() == loginUpdata.getUser(functionClass.user_id)[0]){
                    val tags =ArrayList<String>()
                    tags.add("删除留言")
                    val finally_Bottom_push: finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(tags)
                    // For a top-level comment the same id is passed twice. The first copy is
                    // parsed to Int, and type "1" sits between them. For example, id "42" gives
                    // (42, "1", "42"). An id that is not numeric makes parseInt throw.
                    finally_Bottom_push.setliuyanid(Integer.parseInt(bean?.id),"1",bean?.id!!)
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager, "")
                }else if (my_identify == "1") {
                    val tags =ArrayList<String>()
                    tags.add("回复")
                    tags.add("删除留言")
                    val finally_Bottom_push: finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(tags)
                    finally_Bottom_push.setliuyanid(Integer.parseInt(bean?.id),"1",bean?.id!!)
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager, "")
                }
            }
        }

        // A count of "0" shows as blank text instead of a zero. Any other string is shown as it
        // is.
        if(bean.zannum!! == "0"){
            viewHolder.id_zan_num_text?.setText("")
        }else{
            viewHolder.id_zan_num_text?.setText(bean.zannum)
        }
        // A liked comment selects the button and colors the count with color_origin3. An unliked
        // comment only deselects the button.
        if (bean.iszan!!) {
            viewHolder.id_zan_num_btn?.setSelected(true)
            viewHolder.id_zan_num_text?.let { viewHolder?.id_zan_num_text?.setTextColor(mContext?.resources!!?.getColor(R.color.color_origin3)!!) }
        }else{
            viewHolder.id_zan_num_btn?.setSelected(false)
        }

        // The button and id_zan_num_click run the same request and the same response handling for
        // this comment. The server toggles the like and sends back the new state.
        viewHolder.id_zan_num_btn?.setOnClickListener{
            // A user who is not logged in gets the activity's ifHasrecord handling, and no request
            // is sent.
            if(!functionClass.loginYesorNo()){
                (mContext as BaseActivity).ifHasrecord()
                return@setOnClickListener
            }
            // The first and second entries from loginUpdata.getUser, plus the comment id, form the
            // request. The call is queued, so the result arrives later in the callbacks below.
            antModel.AntHome_CommentZanZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean.id.toString()).enqueue(object :
                Callback<Result<AliInfo_zan_news>> {
                override fun onResponse(call: Call<Result<AliInfo_zan_news>>, response: Response<Result<AliInfo_zan_news>>?) {
                    functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                    // A missing response or body also lands here, because null != 200. The toast
                    // then gets a null message.
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(mContext,response?.body()?.msg)
                    } else {
                        var status = response?.body()?.data?.status
                        var zan_num = response?.body()?.data?.zan_num
                        // status "1" means the comment is now unliked, so iszan becomes false. Any
                        // other status, null included, means liked. Writing the new values back to
                        // the bean lets a later rebind show the same state.
                        bean.iszan = status != "1"
                        bean.zannum = zan_num.toString()
                        if (status == "1") {
                            viewHolder.id_zan_num_text?.let { viewHolder.id_zan_num_text?.setTextColor(mContext?.resources!!?.getColor(R.color.color_select_uint)!!) }
                            viewHolder.id_zan_num_btn?.setSelected(false)
                            // As at bind time, a zero count is blanked, but only in the unliked
                            // branch. The liked branch below shows zan_num as is.
                            if(zan_num=="0"){
                                viewHolder.id_zan_num_text?.setText("")
                            }else{
                                viewHolder.id_zan_num_text?.setText(zan_num.toString())
                            }
                        }else{
                            viewHolder.id_zan_num_btn?.setSelected(true)
                            viewHolder.id_zan_num_text?.let { viewHolder.id_zan_num_text?.setTextColor(mContext?.resources!!?.getColor(R.color.color_origin3)!!) }
                            viewHolder.id_zan_num_text?.setText(zan_num.toString())
                        }
                    }
                }

                // The failure is passed to functionClass.totalfunction only when t is a
                // ResultException. Any other or null throwable makes the cast throw, which is
                // caught and printed, and the call is still logged afterwards.
                override fun onFailure(call: Call<Result<AliInfo_zan_news>>, t: Throwable?) {
                    try {
                        functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t)
                }
            })
        }

        // A second tap target for the same comment like. Its code is identical to the button's
        // listener above.
        viewHolder.id_zan_num_click?.setOnClickListener {
            if(!functionClass.loginYesorNo()){
                (mContext as BaseActivity).ifHasrecord()
                return@setOnClickListener
            }
            antModel.AntHome_CommentZanZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],bean.id.toString()).enqueue(object :
                Callback<Result<AliInfo_zan_news>> {
                override fun onResponse(call: Call<Result<AliInfo_zan_news>>, response: Response<Result<AliInfo_zan_news>>?) {
                    functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(mContext,response?.body()?.msg)
                    } else {
                        var status = response?.body()?.data?.status
                        var zan_num = response?.body()?.data?.zan_num
                        bean.iszan = status != "1"
                        bean.zannum = zan_num.toString()
                        if (status == "1") {
                            viewHolder.id_zan_num_text?.let { viewHolder.id_zan_num_text?.setTextColor(mContext?.resources!!?.getColor(R.color.color_select_uint)!!) }
                            viewHolder.id_zan_num_btn?.setSelected(false)
                            if(zan_num=="0"){
                                viewHolder.id_zan_num_text?.setText("")
                            }else{
                                viewHolder.id_zan_num_text?.setText(zan_num.toString())
                            }
                        }else{
                            viewHolder.id_zan_num_btn?.setSelected(true)
                            viewHolder.id_zan_num_text?.let { viewHolder.id_zan_num_text?.setTextColor(mContext?.resources!!?.getColor(R.color.color_origin3)!!) }
                            viewHolder.id_zan_num_text?.setText(zan_num.toString())
                        }
                    }
                }

                override fun onFailure(call: Call<Result<AliInfo_zan_news>>, t: Throwable?) {
                    try {
                        functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t)
                }
            })
        }

        // A null childInfo or list, or a list of size 0, hides the reply section.
        if (bean?.childInfo?.list.isNullOrEmpty()){
            viewHolder.id_item_bottom.let { viewHolder.id_item_bottom?.setVisibility(View.GONE) }
        }else{
            viewHolder.id_item_bottom?.let { viewHolder.id_item_bottom?.setVisibility(View.VISIBLE) }
            // Only the first reply in childInfo.list is shown, however many the list holds.
            viewHolder.id_name2?.setText(bean?.childInfo?.list?.get(0)?.user?.nickname)
            viewHolder.id_content2?.setText(bean?.childInfo?.list?.get(0)?.content)

            val childbean = bean?.childInfo?.list?.get(0)
            if(childbean?.zannum=="0"){
                viewHolder.id_zan_num_text2?.setText("")
            }else{
                viewHolder.id_zan_num_text2?.setText(childbean?.zannum)
            }
            // iszan must be set on the reply bean, or the !! throws during binding.
            if (childbean?.iszan!!) {
                viewHolder.id_zan_num_btn2?.setSelected(true)
                viewHolder.id_zan_num_text2?.let { viewHolder?.id_zan_num_text2?.setTextColor(mContext?.resources!!?.getColor(R.color.color_origin3)!!) }
            }else{
                viewHolder.id_zan_num_btn2?.setSelected(false)
            }
            // A reply like sends the reply's own id and writes status and count back into
            // childbean, the same list element that a rebind reads.
            viewHolder.id_zan_num_btn2?.setOnClickListener{
                if(!functionClass.loginYesorNo()){
                    (mContext as BaseActivity).ifHasrecord()
                    return@setOnClickListener
                }
                antModel.AntHome_CommentZanZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],childbean?.id.toString()).enqueue(object :
                    Callback<Result<AliInfo_zan_news>> {
                    override fun onResponse(call: Call<Result<AliInfo_zan_news>>, response: Response<Result<AliInfo_zan_news>>?) {
                        functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                        if (response?.body()?.ret != 200) {
                            Show_toast.showText(mContext,response?.body()?.msg)
                        } else {
                            var status = response?.body()?.data?.status
                            var zan_num = response?.body()?.data?.zan_num
                            // Here status "1" again means unliked. For example, status "1" with
                            // zan_num "0" gives iszan false, a deselected button and blank count
                            // text.
                            childbean?.iszan = status != "1"
                            childbean?.zannum = zan_num.toString()
                            if (status == "1") {
                                viewHolder.id_zan_num_text2?.let { viewHolder.id_zan_num_text2?.setTextColor(mContext?.resources!!?.getColor(R.color.color_select_uint)!!) }
                                viewHolder.id_zan_num_btn2?.setSelected(false)
                                if(zan_num=="0"){
                                    viewHolder.id_zan_num_text2?.setText("")
                                }else{
                                    viewHolder.id_zan_num_text2?.setText(zan_num.toString())
                                }
                            }else{
                                viewHolder.id_zan_num_btn2?.setSelected(true)
                                viewHolder.id_zan_num_text2?.let { viewHolder.id_zan_num_text2?.setTextColor(mContext?.resources!!?.getColor(R.color.color_origin3)!!) }
                                viewHolder.id_zan_num_text2?.setText(zan_num.toString())
                            }
                        }
                    }

                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>, t: Throwable?) {
                        try {
                            functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t)
                    }
                })
            }
            // A second tap target for the reply like. It follows the same flow as id_zan_num_btn2.
            viewHolder.id_zan_num_click2?.setOnClickListener {
                if(!functionClass.loginYesorNo()){
                    (mContext as BaseActivity).ifHasrecord()
                    return@setOnClickListener
                }
                antModel.AntHome_CommentZanZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],childbean?.id.toString()).enqueue(object :
                    Callback<Result<AliInfo_zan_news>> {
                    override fun onResponse(call: Call<Result<AliInfo_zan_news>>, response: Response<Result<AliInfo_zan_news>>?) {
                        functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                        if (response?.body()?.ret != 200) {
                            Show_toast.showText(mContext,response?.body()?.msg)
                        } else {
                            var status = response?.body()?.data?.status
                            var zan_num = response?.body()?.data?.zan_num
                            childbean?.iszan = status != "1"
                            childbean?.zannum = zan_num.toString()
                            if (status == "1") {
                                viewHolder.id_zan_num_text2?.let { viewHolder.id_zan_num_text2?.setTextColor(mContext?.resources!!?.getColor(R.color.color_select_uint)!!) }
                                viewHolder.id_zan_num_btn2?.setSelected(false)
                                if(zan_num=="0"){
                                    viewHolder.id_zan_num_text2?.setText("")
                                }else{
                                    viewHolder.id_zan_num_text2?.setText(zan_num.toString())
                                }
                            }else{
                                viewHolder.id_zan_num_btn2?.setSelected(true)
                                viewHolder.id_zan_num_text2?.let { viewHolder.id_zan_num_text2?.setTextColor(mContext?.resources!!?.getColor(R.color.color_origin3)!!) }
                                viewHolder.id_zan_num_text2?.setText(zan_num.toString())
                            }
                        }
                    }

                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>, t: Throwable?) {
                        try {
                            functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t)
                    }
                })
            }
            // Both branches show the same two-entry menu. It opens when the reply belongs to the
            // current user, or when my_identify is "1".
            viewHolder.id_content2?.let { viewHolder.id_content2?.setOnClickListener {
                val childbean = bean?.childInfo?.list?.get(0)
                if(childbean?.user?.uid.toString() == loginUpdata.getUser(functionClass.user_id)[0]){
                    val tags =ArrayList<String>()
                    tags.add("回复")
                    tags.add("删除回复")
                    val finally_Bottom_push: finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(tags)
                    // For a reply, the reply id comes first as an Int, type "2" in the middle, and
                    // the parent comment id last. For example, reply "7" under comment "42" gives
                    // (7, "2", "42").
                    finally_Bottom_push.setliuyanid(childbean?.id!!.toInt(),"2",bean?.id!!)
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager, "")
                }else if (my_identify == "1") {
                    val tags =ArrayList<String>()
                    tags.add("回复")
                    tags.add("删除回复")
                    val finally_Bottom_push: finally_Bottom_push = finally_Bottom_push()
                    finally_Bottom_push.setListstr(tags)
                    finally_Bottom_push.setliuyanid(childbean?.id!!.toInt(),"2",bean?.id!!)
                    finally_Bottom_push.show((mContext as BaseActivity).supportFragmentManager, "")
                }
            } }
        }
    }

    /**
     * Every row uses one layout, inflated without attaching to the parent. RecyclerView adds the
     * view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_group_coment_item, viewGroup, false)
        return ItemViewHolder(view)
    }

    /**
     * Each position is its own view type. RecyclerView pools holders by view type, so a holder is
     * only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up every row view once at creation. The fields are nullable and used with ?. in
     * binding, so an id missing from the layout turns that step into a no-op.
     */
    class ItemViewHolder (itemView: View):RecyclerView.ViewHolder(itemView) {

        /**
         * Starts at -1 and is only read or written through gettag and settag.
         */
        var tag =-1
        var id_item_bottom:View? = null
        var layout_user_tags_big: LinearLayout? = null
        var gif_view1:View? = null
        var id_image_display:ImageView? = null
        var id_more_text: TextView? = null
        var id_top_big: View? = null
        var id_more_big: View? = null

        var id_zan_num_btn: Button? = null
        var id_zan_num_btn2: Button? = null
        var id_zan_num_click: View? = null
        var id_zan_num_click2: View? = null
        var id_head_img: ImageView? = null
        var id_name: TextView? = null
        var id_name2: TextView? = null
        var id_zan_num_text: TextView? = null
        var id_zan_num_text2: TextView? = null
        var id_content: TextView? = null
        var id_content2: TextView? = null

        /**
         * findViewById is called once per holder, so binding never searches the view tree again.
         */
        init {
            this.id_item_bottom = itemView.findViewById(R.id.id_item_bottom)
            this.layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
            this.gif_view1 = itemView.findViewById(R.id.gif_view1)
            this.id_image_display = itemView.findViewById(R.id.id_image_display)
            this.id_more_text = itemView.findViewById(R.id.id_more_text)
            this.id_top_big = itemView.findViewById(R.id.id_top_big)
            this.id_more_big = itemView.findViewById(R.id.id_more_big)

            this.id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            this.id_zan_num_btn2 = itemView.findViewById(R.id.id_zan_num_btn2)
            this.id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
            this.id_zan_num_click2 = itemView.findViewById(R.id.id_zan_num_click2)
            this.id_head_img = itemView.findViewById(R.id.id_head_img)
            this.id_name = itemView.findViewById(R.id.id_name)
            this.id_name2 = itemView.findViewById(R.id.id_name2)
            this.id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)
            this.id_zan_num_text2= itemView.findViewById(R.id.id_zan_num_text2)
            this.id_content = itemView.findViewById(R.id.id_content)
            this.id_content2 = itemView.findViewById(R.id.id_content2)
        }

        /**
         * Returns -1 until settag has been called.
         */
        fun gettag():Int{
            return tag
        }

        fun settag(tag:Int){
            this.tag = tag
        }
    }

}
