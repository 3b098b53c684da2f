/*
 * Binds a list of book comments into RecyclerView rows: each row shows the commenter, an optional
 * score, a like count with a toggle, and a nested list of replies that can be paged in on demand.
 * The adapter keeps the list in mData and one lazily built BookcaseModel, whose Retrofit callbacks
 * write straight back into the bound ItemViewHolder to update the like state or the reply list.
 * Actions that need an account first check functionClass.loginYesorNo and otherwise hand off to
 * the hosting BaseActivity, so the context passed in must be a BaseActivity. Reply paging state
 * lives in locals captured by each bind's click listener, so a rebind starts over at page 1.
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
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.bean_bookping_detail_item
import brisanix.think.com.aunt.customview.bookmostcolorpingfen
import brisanix.think.com.aunt.customview.finally_Bottom_bookcase
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_bookcase_detail_comment : RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Rows read from this list by adapter position; entries may be null, and binding treats a null
     * entry's fields as null.
     */
    var mData: ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item?>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Built on first use and then shared by every row's like and reply-paging requests.
     */
    val bookcaseModel:BookcaseModel by lazy {
        BookcaseModel()
    }
    /**
     * Stores the list itself rather than a copy, so changes the caller makes to it show up after
     * the adapter is notified.
     */
    constructor(context: Context, list: java.util.ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item?>) {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {

        // The constructor always sets mData, and !! throws if it is later set to null.
        return mData!!.size
    }

    /**
     * Fills every view of the row from the comment at this position and re-attaches all click
     * listeners, so no state from a previous bind of the same holder leaks into the new one.
     */
    override fun onBindViewHolder(viewHolder_out: RecyclerView.ViewHolder, position: Int) {
        val bean=mData?.get(position)
       // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
       var viewHolder:brisanix.think.com.aunt.adapter.adapter_bookcase_detail_comment.ItemViewHolder=viewHolder_out as adapter_bookcase_detail_comment.ItemViewHolder
        // An empty or "0" score hides both the rating widget and its label.
        if (bean?.getUser_score() == ""||bean?.getUser_score() == "0"){
            viewHolder?.id_pinlun_pingfen?.visibility=View.GONE
            viewHolder?.id_pinlun_pingfen_text?.visibility=View.GONE
        }else{
            viewHolder?.id_pinlun_pingfen?.visibility=View.VISIBLE
            viewHolder?.id_pinlun_pingfen_text?.visibility=View.VISIBLE
            // A score that does not parse, for example "abc", draws the widget at 0.0 while the
            // label still shows "abc"; "4.5" draws 4.5.
            try {
            viewHolder?.id_pinlun_pingfen?.shownumber(bean?.getUser_score()!!.toFloat())
            }catch (e:Exception){
                viewHolder?.id_pinlun_pingfen?.shownumber(0.0f)
            }
            viewHolder?.id_pinlun_pingfen_text?.text=bean?.getUser_score()!!
        }
        //设置标签
        functionClass.set_bz(mContext!!,viewHolder?.layout_user_tags_big!!,bean?.user?.user_tags)
        //font--headimg
        ImageLoader.getInstance().displayImage(bean?.user?.getAvatar(), viewHolder?.id_head_img)
        // Opens the commenter's page, passing the user's uid under the key "uid".
        viewHolder?.id_head_img?.setOnClickListener {
            val intent1= Intent(mContext, ant_fangkezhongx::class.java)
            intent1.putExtra("uid",bean?.user?.getUid())
            mContext?.startActivity(intent1)
        }
        //font--name
        viewHolder?.id_name?.text=bean?.user?.getNickname()
        //font--zan_num
        if (bean?.getZan_num()=="0"){
            viewHolder?.id_zan_num_text?.text=""
        }else{
            viewHolder?.id_zan_num_text?.text = bean?.getZan_num()
        }
        //font--time
        viewHolder?.id_time?.text = bean?.getMoment()
        //font--content
        viewHolder?.id_content?.text = bean?.getContent()
        // Opens the bottom sheet for this comment, telling it whether the commenter is the
        // logged-in user so it can offer the matching actions.
        viewHolder?.id_top_big?.setOnClickListener {
            // A logged-out tap is handed to the host activity and nothing else happens.
            if(!functionClass.loginYesorNo()){
                (mContext as BaseActivity).ifHasrecord()
                return@setOnClickListener
            }
            // Compares the comment's uid as a string with the first value that loginUpdata.getUser
            // returns for functionClass.user_id.
            val isself=bean?.getUid().toString() == loginUpdata.getUser(functionClass.user_id)[0]
            val bottom_bookcase= finally_Bottom_bookcase()
            bottom_bookcase.setflagself(isself)
            bottom_bookcase.setpinglunid(bean?.getId())
            bottom_bookcase.setcopytext(bean?.getContent())
            bottom_bookcase.show((mContext as BaseActivity).supportFragmentManager,"")
        }
        //font--是否已点赞
        if (bean?.getIszan()!!){
            viewHolder.id_zan_num_btn?.setSelected(true)
            viewHolder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
        }else{
            viewHolder.id_zan_num_btn?.setSelected(false)

        }
        //font--热评点赞操作
        val onclass=object :View.OnClickListener{
            override fun onClick(pz: View?) {
                if(!functionClass.loginYesorNo()){
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // Sends the first two values from loginUpdata.getUser together with the comment
                // id; the server's answer, not local state, decides which look the row takes next.
                bookcaseModel.BookShelf_CommentZan(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        bean?.getId()!!).enqueue(object :retrofit2.Callback<Result<AliInfo_zan_news>>{
                    // Errors that are ResultException go to functionClass.totalfunction with their
                    // code and message; any other throwable fails the cast, which is caught and
                    // printed, and the failure is logged either way.
                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                       functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
                        functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                        // Only ret 200 changes the row; any other code shows the server message as
                        // a toast.
                        if (response?.body()?.ret==200){
                            val status=response?.body()?.data?.status
                            val num=response?.body()?.data?.zan_num
                            // Status "1" puts the button in the unselected look with
                            // color_select_uint, and a count of "0" is blanked; any other status
                            // selects the button, uses color_origin3 and shows the count as given.
                            if (status == "1"){
                                viewHolder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_select_uint)!!)
                                viewHolder.id_zan_num_btn?.setSelected(false)
                                if (num!="0") {
                                    viewHolder.id_zan_num_text?.text = num.toString()
                                }else{
                                    viewHolder.id_zan_num_text?.text =""
                                }
                            }else{
                                viewHolder.id_zan_num_btn?.setSelected(true)
                                viewHolder.id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
                                viewHolder.id_zan_num_text?.text = num.toString()
                            }
                        }else{
                            Show_toast.showText(mContext,response?.body()?.msg)
                        }
                    }
                })
            }
        }
        // Binding both views to the same listener object keeps their behavior identical.
        viewHolder?.id_zan_num_btn?.setOnClickListener(onclass)
        viewHolder?.id_zan_num_click?.setOnClickListener(onclass)
        //font--热评移交列表
        if (bean?.getChildInfo()?.getList()==null|| bean?.getChildInfo()?.getList()?.size==0){
            viewHolder.RecyclerViewId_in?.visibility=View.GONE
            viewHolder.id_more_big?.visibility=View.GONE
            return
        }else{
            viewHolder.RecyclerViewId_in?.visibility=View.VISIBLE
        }
        // A fresh layout manager is set on every bind because each bind also swaps in a fresh
        // nested adapter.
        viewHolder.RecyclerViewId_in?.layoutManager= LinearLayoutManager(mContext)
        viewHolder.RecyclerViewId_in?.clipToPadding = false
        // A more count of "0" hides the expand control; otherwise, for example, a count of "12"
        // shows "展开12条回复".
        if (bean?.getChildInfo()?.getMore()=="0"){
            viewHolder.id_more_big?.visibility=View.GONE
        }else{
            viewHolder.id_more_big?.visibility=View.VISIBLE
            viewHolder.id_more_text?.text = "展开"+bean?.getChildInfo()?.getMore()+"条回复"
        }
       // The replies embedded in the comment are shown first as a preview; small_list and
       // adapter_small are reassigned by the first expand response below.
       var small_list=bean?.getChildInfo()?.getList()!!
        var adapter_small= adapter_bookcase_detail_comment_nei(mContext!!,small_list)
        viewHolder.RecyclerViewId_in?.adapter=adapter_small
        // flag records whether page 1 has already replaced the preview; currentpage is the last
        // page loaded, with 5 replies asked for per page.
        var  flag:Boolean=false
        var  currentpage=1
        //热评展开操作
        viewHolder.id_more_big?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The first tap asks for page 1 and replaces the preview entirely instead of
                // appending to it, since the preview and page 1 can hold the same replies.
                if (!flag){
                    bookcaseModel.BookShelf_CommentGetList_small(
                            loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            currentpage,5,bean?.getBook_id()!!,bean?.getId()!!).enqueue(object :
                            Callback<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>{
                        override fun onFailure(call: Call<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                          functionClass.MyPrintln("获取评论列表失败",call.toString()+","+t.toString())
                        }

                        override fun onResponse(call: Call<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>?, response: Response<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>?) {
                           functionClass.MyPrintln("获取评论列表成功",response?.body().toString())
                            if(response?.body()?.ret==200){
                              // flag turns true only after a successful page 1, so after a failed
                              // or rejected first request the next tap asks for page 1 again.
                              flag=true
                              // From here on the label no longer gives a count, only "展开更多回复", and
                              // the control hides once the server reports "0" more.
                              if (response?.body()?.data?.getMore()=="0"){
                                  viewHolder.id_more_big?.visibility=View.GONE
                              }else{
                                  viewHolder.id_more_big?.visibility=View.VISIBLE
                                  viewHolder.id_more_text?.text="展开更多回复"
                              }
                              // The new list becomes small_list, so later pages are appended to
                              // the same list that the new nested adapter holds.
                              small_list=response?.body()?.data?.getList()!!
                               adapter_small=adapter_bookcase_detail_comment_nei(mContext!!,small_list)
                               viewHolder.RecyclerViewId_in?.adapter=adapter_small
                            }
                        }
                    })
                }else{
                    // The page is advanced before the request and is rolled back on failure,
                    // so a failed page is asked for again on the next tap.
                    currentpage++
                    bookcaseModel.BookShelf_CommentGetList_small(
                            loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            currentpage,5,bean?.getBook_id()!!,bean?.getId()!!).enqueue(object :
                            Callback<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>{
                        override fun onFailure(call: Call<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(mContext!!,(t as ResultException).ret,t.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                          functionClass.MyPrintln("获取评论列表失败",call.toString()+","+t.toString())
                            currentpage--

                        }

                        override fun onResponse(call: Call<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>?, response: Response<Result<bean_bookping_detail_item.bean_bookping_detail_item_item.bean_bookping_item_item_childInfo>>?) {
                          // Example: page 1 gave 5 replies, and a successful page 2 appends 5
                          // more, so the nested list shows 10.
                          functionClass.MyPrintln("获取评论列表成功",response?.body().toString())
                            if(response?.body()?.ret==200){
                                if (response?.body()?.data?.getMore()=="0"){
                                    viewHolder.id_more_big?.visibility=View.GONE
                                }else{
                                    viewHolder.id_more_big?.visibility=View.VISIBLE
                                    viewHolder.id_more_text?.text="展开更多回复"
                                }
                                // Appends in place and refreshes the existing nested adapter,
                                // which keeps the replies already shown.
                                small_list.addAll(response?.body()?.data?.getList()!!)
                                adapter_small.notifyDataSetChanged()
                            }
                        }
                    })
                }
            }

        })
    }

    /**
     * Inflates with attachToRoot false, as RecyclerView requires, so the RecyclerView decides when
     * the row view is attached.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = mInflater?.inflate(R.layout.layout_bookcase_detail_item, viewGroup, false)!!
        val holder= adapter_bookcase_detail_comment.ItemViewHolder(view)
        return holder
    }
    /**
     * Every position gets its own view type, so RecyclerView hands a recycled holder only to the
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Holds the views of one comment row so that binding does not repeat findViewById.
     */
    class ItemViewHolder : RecyclerView.ViewHolder {
        var id_pinlun_pingfen_text: TextView? = null
        var id_pinlun_pingfen: bookmostcolorpingfen? = null
        var layout_user_tags_big: LinearLayout? = null
        var gif_view1: View? = null
        var id_image_display: ImageView? = null
        var id_more_text: TextView? = null
        var id_top_big: View? = null
        var id_more_big: View? = null
        var RecyclerViewId_in: RecyclerView? = null
        var id_zan_num_btn: Button? = null
        var id_zan_num_click: View? = null
        var id_head_img: ImageView? = null
        var id_name: TextView? = null
        var id_zan_num_text: TextView? = null
        var id_time: TextView? = null
        var id_content: TextView? = null
        /**
         * Starts at -1; settag and gettag write and read it.
         */
        var tag = -1

        /**
         * The nullable casts leave a field null when its id is absent from the layout, and the
         * binding reaches most of these fields with ?.; a view of the wrong type still throws
         * ClassCastException here.
         */
        constructor(itemView: View) : super(itemView) {
            id_pinlun_pingfen_text = itemView.findViewById(R.id.id_pinlun_pingfen_text) as TextView?
            id_pinlun_pingfen = itemView.findViewById(R.id.id_pinlun_pingfen) as bookmostcolorpingfen?
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big) as LinearLayout?
            gif_view1 = itemView.findViewById(R.id.gif_view1) as View?
            id_image_display = itemView.findViewById(R.id.id_image_display) as ImageView?
            id_more_text = itemView.findViewById(R.id.id_more_text) as TextView?
            id_top_big = itemView.findViewById(R.id.id_top_big) as View?
            id_more_big = itemView.findViewById(R.id.id_more_big) as View?
            RecyclerViewId_in = itemView.findViewById(R.id.RecyclerViewId_in) as RecyclerView?
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn) as Button?
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click) as View?
            id_head_img = itemView.findViewById(R.id.id_head_img) as ImageView?
            id_name = itemView.findViewById(R.id.id_name) as TextView?
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text) as TextView?
            id_time = itemView.findViewById(R.id.id_time) as TextView?
            id_content = itemView.findViewById(R.id.id_content) as TextView?
        }

    fun settag(tag:Int){
       this.tag=tag
       }

       fun gettag():Int{
        return  tag
       }
    }



}
