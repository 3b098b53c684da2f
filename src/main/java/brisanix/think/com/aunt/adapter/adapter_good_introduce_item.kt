/*
 * Shows a list of top-level comments, each with its tags, avatar, name, time, content, like count
 * and a nested list of replies loaded in pages of five. onCreateViewHolder inflates one layout per
 * row, and onBindViewHolder fills it and attaches the click handlers. A like click sends
 * AppTopicCommentZan through the shared goodbook_introduceModel. On ret 200 it flips the button
 * and changes the shown count locally. A "more" click sends TopicCommentGetList_intro_nei through
 * the shared book_intrduceModel. The first page replaces the nested adapter and later pages are
 * appended to it. The flag given to setfree is handed to each nested adapter when its row is
 * bound.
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 完美故事的简介 的ITEM2 的外层
 */

class adapter_good_introduce_item(context: Context, list: ArrayList<good_recomentlist.good_recomentlist_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are read from this list by position, and deleteitem removes entries from it. It is
     * assigned from the constructor argument in init.
     */
    var mData: ArrayList<good_recomentlist.good_recomentlist_list>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = context
    init {
        mInflater = LayoutInflater.from(mContext)
        mData = list
    }

    /**
     * Both models are created on first use and shared by every row. Each click still sends its own
     * request.
     */
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val book_intrduceModel: book_intrduceModel by lazy { book_intrduceModel() }

    override fun getItemCount(): Int {
        // The count follows the current size of mData, so removals through deleteitem shrink it at
        // once.
        return mData!!.size
    }
    /**
     * Removing at an index and then notifying the same index moves every later row up by one. An
     * index outside the list makes ArrayList.removeAt throw.
     */
    fun deleteitem(position: Int){
        mData?.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * This value is read only when a row with replies is bound. A call to setfree affects rows
     * bound afterwards, not rows already on screen.
     */
    var thisfree: Boolean = false
    fun setfree(ff: Boolean){
        thisfree=ff
    }

    /**
     * Every row uses the same layout whatever viewType is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_ant_detail_item, parent, false)
        val mViewHolder = ItemViewHolder(view)
        return mViewHolder
    }
    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Holds the row's views, looked up once, so binding does not search the view tree again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag: Int = -1
        var layout_user_tags_big: LinearLayout?
        var id_more_text: TextView?
        var id_top_big: View?
        var id_more_big: View?
        var RecyclerViewId_in: RecyclerView?
        var id_zan_num_btn: Button?
        var id_zan_num_click: View?
        var id_head_img: ImageView?
        var id_name: TextView?
        var id_zan_num_text: TextView?
        var id_time: TextView?
        var id_content: TextView?
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }

        init {
            layout_user_tags_big= itemView.findViewById(R.id.layout_user_tags_big)
            id_more_text = itemView.findViewById(R.id.id_more_text)
            id_top_big =itemView.findViewById(R.id.id_top_big)
            id_more_big =itemView.findViewById(R.id.id_more_big)
            RecyclerViewId_in =itemView.findViewById(R.id.RecyclerViewId_in)
            id_zan_num_btn =itemView.findViewById(R.id.id_zan_num_btn)
            id_zan_num_click =itemView.findViewById(R.id.id_zan_num_click)
            id_head_img =itemView.findViewById(R.id.id_head_img)
            id_name =itemView.findViewById(R.id.id_name)
            id_zan_num_text=itemView.findViewById(R.id.id_zan_num_text)
            id_time=itemView.findViewById(R.id.id_time)
            id_content=itemView.findViewById(R.id.id_content)
        }
    }

    /**
     * Binding fills the header fields, sets the like state, and then either hides the reply area
     * or sets up the nested list and its paging handler. The order matters because the early
     * return for rows without replies skips the paging setup.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        val holder = viewHolder as ItemViewHolder
        //设置标签
        functionClass.set_bz(mContext!!,holder.layout_user_tags_big!!,bean?.user_tags)

        val imageLoader2: ImageLoader = ImageLoader.getInstance()
        // The avatar is loaded into the head image through the shared ImageLoader instance.
        imageLoader2.displayImage(bean?.avatar, holder.id_head_img)
        holder.id_head_img?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the avatar opens ant_fangkezhongx with the row's uid under the "uid"
                // extra.
                val intent = Intent(mContext,ant_fangkezhongx::class.java)
                intent.putExtra("uid",bean?.uid)
                mContext?.startActivity(intent)
            }
        })

        holder.id_name?.setText(bean?.nickname)
        holder.id_time?.setText(bean?.moment)
        holder.id_content?.setText(bean?.content)
        //内容的点击跳转，完美故事
        holder.id_content?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The host is first treated as goodbook_introduce and given the comment id and
                // topic id. If the context is another class, the failed cast is caught and
                // book_detail_chagegood gets only the id. A null id becomes the text "null".
                try {
                    (mContext as goodbook_introduce).sousuoeditfouse((bean?.id).toString(),(bean?.topic_id).toString())
                }catch (e:Exception){
                    (mContext as book_detail_chagegood).sousuoeditfouse((bean?.id).toString())
                }
            }
        })

        // A count of zero shows as blank rather than "0". For example, zannum 3 shows "3".
        if (bean != null && bean.zannum == 0.toInt()) {
            holder.id_zan_num_text?.setText("")
        }else{
            holder.id_zan_num_text?.setText((bean?.zannum).toString())
        }

        // A myStatus of 1 means the user has already liked the comment, so the button is selected
        // and the count is coloured. Otherwise only the selection is cleared.
        if (bean != null && bean.myStatus == 1) {
            holder.id_zan_num_btn?.setSelected(true)
            holder.id_zan_num_text?.setTextColor(mContext?.resources!!.getColor(R.color.color_origin3)!!)
        }else{
            holder.id_zan_num_btn?.setSelected(false)
        }

        // The button and the wider click area share this listener. A user who is not logged in is
        // sent to ifHasrecord on the hosting BaseActivity, and no request is made.
        val mlistner = View.OnClickListener() {
            if (functionClass.loginYesorNo()){
                // The first two entries from loginUpdata.getUser are passed along with the comment
                // id. The same request is used both to like and to unlike.
                goodbook_introduceModel.AppTopicCommentZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                        (bean?.id).toString()).enqueue(object : Callback<Result<bookcommentBean_zan>> {

                    // When the throwable is a ResultException, its ret and msg go to
                    // totalfunction. For any other throwable the cast fails and is swallowed. The
                    // failure is logged in both cases.
                    override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {
                        try {
                            var exp = t as ResultException
                            functionClass.totalfunction(mContext!!,exp.ret,exp.msg)
                        }catch (e:Exception){

                        }
                        functionClass.MyPrintln("点赞失败",call.toString()+","+t)
                    }

                    override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                        functionClass.MyPrintln("点赞或者取消点赞成功",response?.body().toString())
                        // Only a ret of 200 changes the screen, and any other value is ignored.
                        // The new state is taken from the button's current selection, not from the
                        // response body.
                        var ret = response?.body()?.ret
                        when (ret) {
                            200 -> {
                                // Going from unselected to selected adds one to the shown count.
                                // For example, "4" becomes "5", and a blank count becomes "1".
                                if (!holder.id_zan_num_btn?.isSelected!!){
                                    holder.id_zan_num_btn?.setSelected(true)
                                    holder.id_zan_num_text?.setTextColor(mContext?.resources!!.getColor(R.color.color_origin3)!!)
                                    val  strr = holder.id_zan_num_text?.text.toString()
                                    if (!strr.equals("")){
                                        val num = Integer.parseInt(strr.toString())+1
                                        holder.id_zan_num_text?.setText(num.toString())
                                    }else{
                                        holder.id_zan_num_text?.setText("1")
                                    }
                                }else{
                                    //设置字体颜色
                                    holder.id_zan_num_text?.setTextColor(mContext?.resources!!.getColor(R.color.color_select_uint)!!)
                                    holder.id_zan_num_btn?.setSelected(false)
                                    // Unliking subtracts one, and a result of zero is shown as
                                    // blank. For example, "1" becomes "". A blank count stays
                                    // blank.
                                    val strsss = holder.id_zan_num_text?.text.toString()
                                    if (!strsss.equals("")){
                                        val n = Integer.parseInt(strsss.toString()) - 1
                                        if (n!=0){
                                            holder.id_zan_num_text?.setText(n.toString())
                                        }else{
                                            holder.id_zan_num_text?.setText("")
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
            }else{
                (mContext as BaseActivity).ifHasrecord()
            }
        }

        holder.id_zan_num_btn?.setOnClickListener(mlistner)
        holder.id_zan_num_click?.setOnClickListener(mlistner)


        // childInfo carries the first replies and the number of further replies, which drive the
        // nested list and the "more" row.
        var childbean = bean?.childInfo
        // A missing or empty child list hides the nested list and the "more" row. The early return
        // also means the expand listener below is not attached for this row.
        if ((childbean?.list == null) || (childbean?.list?.size == 0)){
            holder.RecyclerViewId_in?.visibility= View.GONE
            holder.id_more_big?.visibility= View.GONE
            return
        }
        holder.RecyclerViewId_in?.visibility= View.VISIBLE
        //设置布局管理器

        holder.RecyclerViewId_in?.layoutManager = LinearLayoutManager(mContext )
        //设置间隔
        holder.RecyclerViewId_in?.setClipToPadding ( false );
        //判断是否显示更多回复的
        if ((childbean != null) && (childbean.more == 0)){
            // A more value of 0 hides the expand row. Otherwise the label shows the count, so a
            // more of 7 reads "展开7条回复".
            holder.id_more_big?.visibility= View.GONE
        }else{
            holder.id_more_big?.visibility= View.VISIBLE
            holder.id_more_text?.setText("展开"+childbean?.more+"条回复")
        }
        //设置适配器
        var smallList = childbean?.list!!
        var adapter = adapter_good_introduce_item_nei(mContext!!,smallList)
        // Only this first nested adapter receives thisfree.
        adapter.setfree(thisfree)
        holder.RecyclerViewId_in?.adapter = adapter


        //点击更多之后加载一页5个评论
        var haveouted  = false
        // This paging state lives only for this bind, so binding the row again starts from page 1
        // and the not-yet-expanded state.
        var currentpage = 1
        val pagesize = 5
        holder.id_more_big?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The flag is set only once the first page arrives, so a click after a failed
                // first request asks for page 1 again.
                if (!haveouted){
                    // The first click asks for page 1 with five items, keyed by the row's
                    // specialcolumn_id and comment id. A null bean makes id!! throw here.
                    book_intrduceModel.TopicCommentGetList_intro_nei(loginUpdata.getUser(functionClass.user_id)[0]
                            ,loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,(bean?.specialcolumn_id).toString(),bean?.id!!).enqueue(object :
                            Callback<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>{
                        // Failures are handled as in the like request: a ResultException goes to
                        // totalfunction, and anything else prints its stack trace before logging.
                        override fun onFailure(call: Call<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>?, t: Throwable?) {
                            try {
                                var exp = t  as ResultException
                                functionClass.totalfunction(mContext!!,exp.ret,exp.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("获取评论列表失败",call.toString()+","+t)
                        }

                        override fun onResponse(call: Call<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>?, response: Response<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>?) {
                            functionClass.MyPrintln("获取评论列表成功",response?.body().toString())
                            val ret = response?.body()?.ret
                            when(ret){
                                200->{
                                    // After each page, a more of 0 hides the expand row. Any other
                                    // value, including a missing one, keeps the row visible with a
                                    // generic label.
                                    val more = response?.body()?.data?.more
                                    if ((more != null) && more == 0){
                                        holder.id_more_big?.visibility= View.GONE
                                    }else{
                                        holder.id_more_big?.visibility= View.VISIBLE
                                        holder.id_more_text?.setText("展开更多回复")
                                    }
                                    // The first page replaces the replies from childInfo, since
                                    // the new adapter holds only the fetched list. A missing data
                                    // or list makes this line throw.
                                    smallList = response?.body()?.data?.list!!
                                    adapter = adapter_good_introduce_item_nei(mContext!!,smallList)
                                    holder.RecyclerViewId_in?.adapter = adapter
                                    // The flag is set here, so only a page-1 response with ret 200
                                    // moves later clicks onto the append branch.
                                    haveouted = true
                                }

                            }
                        }

                    })
                }else{
                    // The next page is requested, and the page number is raised only once that page
                    // arrives. For example, the second click asks for page 2 and the third for
                    // page 3, each of five items.
                    book_intrduceModel.TopicCommentGetList_intro_nei(loginUpdata.getUser(functionClass.user_id)[0]
                            ,loginUpdata.getUser(functionClass.user_id)[1],currentpage+1,pagesize,(bean?.specialcolumn_id).toString(),bean?.id!!).enqueue(object :
                            Callback<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>{
                        // Failures leave currentpage unchanged, so the next click asks for the
                        // same page again.
                        override fun onFailure(call: Call<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>?, t: Throwable?) {
                            try {
                                var exp = t  as ResultException
                                functionClass.totalfunction(mContext!!,exp.ret,exp.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("获取评论列表失败",call.toString()+","+t)
                        }

                        override fun onResponse(call: Call<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>?, response: Response<Result<good_recomentlist.good_recomentlist_list.book_detailcommentBean_list_childinfo>>?) {
                            functionClass.MyPrintln("获取评论列表成功",response?.body().toString())
                            val ret = response?.body()?.ret
                            when(ret){
                                200->{
                                    val more = response?.body()?.data?.more
                                    if ((more != null) && more == 0){
                                        holder.id_more_big?.visibility= View.GONE
                                    }else{
                                        holder.id_more_big?.visibility= View.VISIBLE
                                        holder.id_more_text?.setText("展开更多回复")
                                    }
                                    // The fetched page is appended to the list the current nested
                                    // adapter displays, so the whole list is redrawn. A missing
                                    // data or list throws here.
                                    val list = response?.body()?.data?.list!!
                                    smallList.addAll(list)
                                    // The counter moves up after the append, so the next click
                                    // requests the page after this one.
                                    currentpage++
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    })
                }
            }

        })

    }



}
