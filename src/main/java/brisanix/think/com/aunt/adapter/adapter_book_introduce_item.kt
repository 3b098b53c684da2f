/*
 * Binds a list of book comments into rows, each showing the author's avatar, name, time and text,
 * a like toggle and an optional nested list of replies. onBindViewHolder fills a row from the bean
 * at its position and wires click handlers that start Retrofit calls through the model objects.
 * Those callbacks write results into the row's views and also into the same bean, so a later
 * rebind shows the new state. Reply paging state lives in local variables captured by the row's
 * click listener, so it starts afresh each time the row is bound. Click handlers cast the host
 * Context to book_introduce or BaseActivity, so the adapter must run inside such activities.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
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
import brisanix.think.com.aunt.bean.book_detailcommentBean
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.book_detailModel
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor list is kept by reference in mData, so the like callbacks change the entries of
 * the caller's own list.
 */
class adapter_book_introduce_item(context: Context, list: ArrayList<book_detailcommentBean.book_detailcommentBean_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The three models are created lazily on first use and belong to this adapter instance.
     */
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val book_detailModel: book_detailModel by lazy { book_detailModel() }
    val book_intrduceModel: book_intrduceModel by lazy { book_intrduceModel() }
    /**
     * The inflater is bound to the constructor context and is used only by onCreateViewHolder.
     */
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var mData: ArrayList<book_detailcommentBean.book_detailcommentBean_list>? = null
    var mContext: Context? = null

    init {
        mData = list
        mContext = context
    }

    /**
     * mData is set in init, so the non-null assertion holds unless something later assigns null to
     * it.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    @SuppressLint("WrongConstant")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var tempViewHolder: RecyclerView.ViewHolder? = viewHolder
        // get throws for an out-of-range position; a null entry makes every field read below null,
        // and id.toString() then yields "null".
        val bean: book_detailcommentBean.book_detailcommentBean_list? = mData?.get(position)
        (tempViewHolder as adapter_book_introduce_item.ItemViewHolder).run {
            // functionClass.set_bz fills the tag container from the bean's user_tags.
            functionClass.set_bz(mContext!!, layout_user_tags_big!!, bean?.user_tags)
            // ImageLoader loads the avatar URL asynchronously into the head image.
            ImageLoader.getInstance().displayImage(bean?.avatar, id_head_img)
            // Tapping the avatar opens ant_fangkezhongx and passes the comment author's uid as the
            // "uid" extra.
            id_head_img?.setOnClickListener {
                var intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.uid)
                mContext?.startActivity(intent)
            }
            id_name?.text = bean?.nickname
            id_time?.text = bean?.moment
            id_content?.text = bean?.content
            // Tapping the text hands the comment id to the host activity, which must be a
            // book_introduce or the cast throws.
            id_content?.setOnClickListener {
                (mContext as book_introduce).sousuoeditfouse(bean?.id.toString())
            }
            // A count of "0" is shown as blank text; the like callback relies on this and treats
            // blank as zero.
            if (bean?.zannum.equals("0")) {
                id_zan_num_text?.text = ""
            } else {
                id_zan_num_text?.text = bean?.zannum.toString()
            }
            // myStatus "1" shows the button selected with color_origin3; any other value, null
            // included, shows it unselected with color_select_uint.
            if (bean?.myStatus.equals("1")) {
                id_zan_num_btn?.isSelected = true
                id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
            } else {
                id_zan_num_btn?.isSelected = false
                id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
            }
            // One listener object serves both the button and the larger click area, so either one
            // toggles the like.
            var onClickze = object : View.OnClickListener {
                override fun onClick(pz: View?) {
                    // Without a login the host, cast to BaseActivity, gets ifHasrecord and no
                    // request is sent.
                    if (!functionClass.loginYesorNo()) {
                        (mContext as BaseActivity).ifHasrecord()
                        return
                    }
                    // The first two arguments are entries 0 and 1 of the array that
                    // loginUpdata.getUser returns for the current user; the third is the comment
                    // id.
                    book_intrduceModel.Book_BookCommentZanTurnZan(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            bean?.id.toString()).enqueue(object : Callback<Result<bookcommentBean_zan>> {
                        override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                            functionClass.MyPrintln("点赞或者取消点赞成功", response?.body().toString())
                            // Only ret 200 changes the row; any other body is just logged.
                            if (response?.body()?.ret == 200) {
                                // The server's status is kept only to be written back into the
                                // bean at the end.
                                var mystatus: Int? = response?.body()?.data?.status
                                // The direction comes from the button's current selected state,
                                // not from the returned status, and the views are reached through
                                // the bind-time holder.
                                if (!(viewHolder as adapter_book_introduce_item.ItemViewHolder).id_zan_num_btn!!.isSelected) {
                                    viewHolder.id_zan_num_btn?.isSelected = true
                                    viewHolder.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
                                    var str = viewHolder.id_zan_num_text?.text.toString()
                                    if (str != "") {
                                        // Example: text "3" becomes "4", and blank text becomes
                                        // "1"; non-numeric text would make toInt throw.
                                        var addone = str.toInt() + 1
                                        viewHolder.id_zan_num_text?.text = addone.toString()
                                    } else {
                                        viewHolder.id_zan_num_text?.text = "1"
                                    }
                                } else {
                                    viewHolder.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
                                    viewHolder.id_zan_num_btn?.isSelected = false
                                    var str = viewHolder.id_zan_num_text?.text.toString()
                                    if (str != "") {
                                        // Example: text "1" gives 0, which is shown as blank;
                                        // blank text stays blank.
                                        var addone = str.toInt() - 1
                                        if (addone != 0) {
                                            viewHolder.id_zan_num_text?.text = addone.toString()
                                        } else {
                                            viewHolder.id_zan_num_text?.text = ""
                                        }
                                    }
                                }
                                // Writing back into the bean keeps the state when the row is
                                // rebound; a null status is stored as "null".
                                bean?.myStatus = mystatus.toString()
                                // Blank text is stored as "0", matching the rule at the top of the
                                // bind.
                                bean?.zannum = viewHolder.id_zan_num_text?.text.toString().ifEmpty { "0" }
                            }
                        }

                        // A Throwable that is not a ResultException fails the cast, the catch
                        // swallows it, and only the log line below runs.
                        override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {
                            try {
                                functionClass.totalfunction(mContext!!, (t as ResultException).ret, t.msg)
                            } catch (e: Exception) {
                            }
                            functionClass.MyPrintln("点赞失败", "$call,$t")
                        }

                    })
                }

            }
            id_zan_num_btn?.setOnClickListener(onClickze)
            id_zan_num_click?.setOnClickListener(onClickze)
            // The reply area is hidden when the reply list is absent or empty. Any other
            // case takes the branch that builds the nested list.
            if (bean?.childInfo?.list == null || bean?.childInfo?.list?.size == 0) {
                /*没有回复*/
                RecyclerViewId_in?.visibility = View.GONE
                id_more_big?.visibility = View.GONE
            } else {
                // A new layout manager is made on every bind that shows replies.
                var linearLayoutManager = LinearLayoutManager(mContext)
                RecyclerViewId_in?.visibility = View.VISIBLE
                RecyclerViewId_in?.layoutManager = linearLayoutManager
                RecyclerViewId_in?.clipToPadding = false

                // A more count of 0 hides the expand control; any other value, null included,
                // shows it with a label built from that count.
                if (bean?.childInfo?.more == 0) {
                    id_more_big?.visibility = View.GONE
                } else {
                    id_more_big?.visibility = View.VISIBLE
                    id_more_text?.text = "展开" + bean?.childInfo?.more + "条回复"
                }

                // The reply list must be an ArrayList at runtime, or this cast throws.
                var smallList = bean?.childInfo?.list as ArrayList<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist>
                // The nested adapter first shows only the preview replies that came with the
                // comment.
                var bookdetailAdapter_nei: adapter_book_introduce_item_nei = adapter_book_introduce_item_nei(mContext!!, smallList)
                RecyclerViewId_in?.adapter = bookdetailAdapter_nei
                // flag marks that the first page has loaded, currentpage is the last page
                // appended, pagesize is 5, and loading blocks a second request while one is in
                // flight.
                var flag = false
                var currentpage = 1
                var pagesize = 5
                var loading = false

                id_more_big?.setOnClickListener {
                    // Clicks during a pending request are ignored.
                    if (loading) return@setOnClickListener
                    if (!flag) {
                        // The flag flips when the first page arrives, not when its request
                        // is sent.
                        loading = true
                        // The first click asks for page currentpage, which is 1 at this point,
                        // with size 5, the comment id and the arguments "1" and "desc".
                        book_detailModel.Book_BookCommentGetDetail_nei(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1],
                                bean?.book_id.toString(),
                                currentpage,
                                pagesize,
                                bean?.id.toString(),
                                "1", "desc").enqueue(object : Callback<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>> {
                            override fun onResponse(call: Call<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>?, response: Response<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>?) {
                                // loading is cleared before ret is checked, so a non-200 reply
                                // still lets the user click again.
                                loading = false
                                functionClass.MyPrintln("获取书籍详情页评论列表成功${response?.body()?.data?.list?.size}", response?.body().toString())
                                if (response?.body()?.ret == 200) {
                                    // A nonzero more keeps the control visible with a generic
                                    // label; 0 hides it.
                                    if (response?.body()?.data?.more != 0) {
                                        /*还有更多回复*/
                                        id_more_big?.visibility = View.VISIBLE
                                        id_more_text?.text = "展开更多回复"
                                    } else {
                                        id_more_big?.visibility = View.GONE
                                    }
                                    // Once flag is set, every later click takes the append branch.
                                    flag = true
                                    // The preview list is replaced by the fetched page and a new
                                    // adapter, so later appends go into this new list.
                                    smallList = response?.body()?.data?.list as java.util.ArrayList<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist>
                                    bookdetailAdapter_nei = adapter_book_introduce_item_nei(mContext!!, smallList)
                                    RecyclerViewId_in?.adapter = bookdetailAdapter_nei
                                }
                            }

                            override fun onFailure(call: Call<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>?, t: Throwable?) {
                                try {
                                    functionClass.totalfunction(mContext!!, (t as ResultException).ret, t.msg)
                                } catch (e: Exception) {
                                }
                                functionClass.MyPrintln("获取书籍详情页评论列表失败", "$call,$t")
                                loading = false
                            }

                        })

                    } else {
                        // Each later click asks for the page after currentpage.
                        loading = true
                        // currentpage advances only on success, so a failed request retries the
                        // same page. Example: after the first load currentpage is 1 and page 2 is
                        // requested; success makes it 2 and the next click asks for page 3.
                        book_detailModel.Book_BookCommentGetDetail_nei(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1],
                                bean?.book_id.toString(),
                                currentpage + 1,
                                pagesize,
                                bean?.id.toString(),
                                "1", "desc").enqueue(object : Callback<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>> {
                            override fun onResponse(call: Call<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>?, response: Response<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>?) {
                                loading = false
                                functionClass.MyPrintln("获取书籍详情页评论列表成功${response?.body()?.data?.list?.size}", response?.body().toString())
                                if (response?.body()?.ret == 200) {
                                    if (response?.body()?.data?.more != 0) {
                                        /*还有更多回复*/
                                        id_more_big?.visibility = View.VISIBLE
                                        id_more_text?.text = "展开更多回复"
                                    } else {
                                        id_more_big?.visibility = View.GONE
                                    }
                                    var small: java.util.ArrayList<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist> = response?.body()?.data?.list as java.util.ArrayList<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo.book_detailcommentBean_list_childinfolist>
                                    currentpage += 1
                                    // Appending to the list the nested adapter holds, then
                                    // notifying it, adds the rows without building a new adapter.
                                    smallList.addAll(small)
                                    bookdetailAdapter_nei.notifyDataSetChanged()
                                }
                            }

                            override fun onFailure(call: Call<Result<book_detailcommentBean.book_detailcommentBean_list.book_detailcommentBean_list_childinfo>>?, t: Throwable?) {
                                try {
                                    functionClass.totalfunction(mContext!!, (t as ResultException).ret, t.msg)
                                } catch (e: Exception) {
                                }
                                functionClass.MyPrintln("获取书籍详情页评论列表失败", "$call,$t")
                                // loading is cleared on failure too, so the control can be clicked
                                // again.
                                loading = false
                            }

                        })
                    }
                }
            }

        }

    }

    /**
     * The row is inflated with the parent for its layout params but not attached, as RecyclerView
     * requires.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_ant_detail_item, viewGroup,false))
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView pools holders per
     * type and reuses a holder only for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The holder looks up each view once; findViewById returns null for an id the layout lacks,
     * hence the nullable fields.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout_user_tags_big: LinearLayout? = null
        var id_more_text: TextView? = null
        var id_top_big: View? = null
        var id_more_big: View? = null
        var RecyclerViewId_in: RecyclerView? = null
        var id_head_img: ImageView? = null
        var id_name: TextView? = null
        var id_content: TextView? = null
        var id_time: TextView? = null
        var id_zan_num_btn: Button? = null
        var id_zan_num_text: TextView? = null
        var id_zan_num_click: View? = null
        /**
         * The tag stays -1 until settag is called.
         */
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        init {
            this.layout_user_tags_big = itemView.findViewById<LinearLayout>(R.id.layout_user_tags_big)
            this.id_more_text = itemView.findViewById<TextView>(R.id.id_more_text)
            this.id_top_big = itemView.findViewById<View>(R.id.id_top_big)
            this.id_more_big = itemView.findViewById<View>(R.id.id_more_big)
            this.RecyclerViewId_in = itemView.findViewById<RecyclerView>(R.id.RecyclerViewId_in)
            this.id_head_img = itemView.findViewById<ImageView>(R.id.id_head_img)
            this.id_name = itemView.findViewById<TextView>(R.id.id_name)
            this.id_content = itemView.findViewById<TextView>(R.id.id_content)
            this.id_time = itemView.findViewById<TextView>(R.id.id_time)
            this.id_zan_num_btn = itemView.findViewById<Button>(R.id.id_zan_num_btn)
            this.id_zan_num_text = itemView.findViewById<TextView>(R.id.id_zan_num_text)
            this.id_zan_num_click = itemView.findViewById<View>(R.id.id_zan_num_click)
        }
    }

}
