/*
 * Shows one comment at the top with its author, text and like state, and below it a paged list of
 * replies loaded from one of two endpoint pairs chosen by the "jinpke" intent extra. onCreate
 * reads the extras, wires listeners and calls init_data(1), which sends a header request and a
 * first-page list request; pull-to-refresh repeats that, and load-more calls init_data2, which
 * requests the next page and appends it. The sort buttons change ordertype and sorttype and reload
 * from page one. A scroll listener moves tv_topView between ll_topView and ll_fixedView using
 * mHeight, which is measured when the window gains focus. Keyboard height, found from the visible
 * window frame, decides whether the large reply editor and its mask or the bottom reply bar are
 * visible.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_book_detailcomment
import brisanix.think.com.aunt.adapter.adapter_good_detailcomment
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.book_communttopinfo
import brisanix.think.com.aunt.bean.book_detailcommentBean
import brisanix.think.com.aunt.bean.bookcommentBean_zan
import brisanix.think.com.aunt.bean.good_recomentlist
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.book_detailModel
import brisanix.think.com.aunt.model.book_intrduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_allreply_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click, scroll, refresh and load-more listener, so every callback below runs on
 * this instance and shares its fields.
 */
class all_reply_list : BaseActivity(),View.OnClickListener,ObservableScrollView.OnObservableScrollViewScrollChanged,
                OnRefreshListener, OnLoadMoreListener {
    /**
     * Both models are created on first use; book_detailModel serves loading, book_intrduceModel
     * serves liking and the profile check.
     */
    val book_detailModel by lazy { book_detailModel() }
    val book_intrduceModel by lazy { book_intrduceModel() }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data(1)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()

    }

    /**
     * True selects the topic endpoints and adapter_good_detailcomment, false selects the
     * book-comment endpoints and adapter_book_detailcomment; the choice holds for the Activity's
     * life.
     */
    var jinpke = false
    /**
     * Top of ll_topView in pixels, taken in onWindowFocusChanged; while it is still 0, any scroll
     * offset of 0 or more counts as past it.
     */
    private var mHeight:Int = 0
    /**
     * Author id of the top comment, filled by the header response and passed to ant_fangkezhongx
     * when the avatar is tapped; it stays 0 until that response arrives.
     */
    var uid = 0
    var status_myorit = true

    /**
     * Only the adapter for the current branch is ever built; init_data replaces it on each
     * first-page load and init_data2 only notifies it.
     */
    var adapter: adapter_good_detailcomment? = null
    var adapter_book: adapter_book_detailcomment? = null

    /**
     * Gives the sticky header. With mHeight 300, scrolling to t = 320 moves tv_topView into
     * ll_fixedView, and scrolling back to t = 250 returns it. The parent checks make each move
     * happen once per crossing, since adding a view that still has a parent throws.
     */
    override fun onObservableScrollViewScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

        if (t >= mHeight) {
            if (tv_topView.parent != ll_fixedView) {
                ll_topView.removeView(tv_topView)
                ll_fixedView.addView(tv_topView)
            }
        } else {
            if (tv_topView.parent != ll_topView) {
                ll_fixedView.removeView(tv_topView)
                ll_topView.addView(tv_topView)
            }
        }
    }

    /**
     * Dispatches taps from the views registered in init_click.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            // Time sort uses ordertype "2". sorttype is shared with the like sort, so each tap
            // flips the direction whichever button was tapped before: from "asc", tapping time
            // gives "desc" with the down arrow, and then tapping likes gives "asc".
            R.id.id_click_time-> {
                ordertype = "2"
                if (sorttype == "asc") {
                    sorttype = "desc"
                    id_image_time.setImageResource(R.mipmap.icon_chage_bottom)
                } else {
                    id_image_time.setImageResource(R.mipmap.icon_chage)
                    sorttype = "asc"
                }
                // Greys the other arrow so only the active sort shows a direction.
                id_image_zan.setImageResource(R.mipmap.icon_chage_gray)

                // Any sort change reloads from page one, because pages already appended were
                // fetched in the old order.
                init_data(1)
            }
            R.id.id_click_zan->{
                // Like-count sort uses ordertype "1"; the direction toggles the same shared
                // sorttype as the time sort.
                ordertype = "1"
                if (sorttype == "asc") {
                    sorttype = "desc"
                    id_image_zan.setImageResource(R.mipmap.icon_chage_bottom)
                } else {
                    id_image_zan.setImageResource(R.mipmap.icon_chage)
                    sorttype = "asc"
                }
                id_image_time.setImageResource(R.mipmap.icon_chage_gray)

                init_data(1)
            }
            R.id.id_back->{
             onBackPressed()

            }
            // Hides the bottom bar and starts the profile check in judge, which shows the keyboard
            // only if the user may post.
            R.id.id_bottom_edit->{
                status_myorit = true
                id_bottom_edit?.visibility = View.GONE
                id_bottom_edit?.visibility = View.GONE

                sousuoeditfouse2()
            }
            R.id.id_edit_send->{
                id_edit_send.isEnabled = false
            }
            R.id.id_toZ->{
                // The current count is read back from the label, where the text "赞" stands for
                // zero.
                var num = 0
                if (id_num.text.toString() != "赞")
                {
                    num = id_num.text.toString().toInt()
                }

                // Sends the first two entries from loginUpdata.getUser with the top comment id;
                // the server decides whether the result is liked or unliked.
                book_intrduceModel.Book_BookCommentZanTurnZan(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<bookcommentBean_zan>> {
                    override fun onFailure(call: Call<Result<bookcommentBean_zan>>?, t: Throwable?) {
                        try {
                            // Only a ResultException carries ret and msg; any other Throwable
                            // fails the cast, which is caught, so that failure is just logged.
                            functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                        }
                        catch (e:Exception){


                        }
                        functionClass.MyPrintln("点赞失败", call.toString() + "," + t)
                    }

                    override fun onResponse(call: Call<Result<bookcommentBean_zan>>?, response: Response<Result<bookcommentBean_zan>>?) {
                        functionClass.MyPrintln("点赞或者取消点赞成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            // status above 0 means the comment is now liked. Label "3" with status
                            // 1 becomes "4" in the liked colour; label "1" with status 0 drops to
                            // 0 and shows "赞". A null status throws here.
                            if (response.body()?.data?.status!! > 0) {
                                id_img_zan?.setImageResource(R.mipmap.icon_parise)
                                id_num?.setTextColor(resources.getColor(R.color.color_origin3))
                                num++
                                id_num?.text = num.toString()
                            } else {
                                num--
                                if (num == 0)
                                {
                                    id_num?.text = "赞"
                                }
                                else{
                                    id_num?.text = num.toString()
                                }
                                id_img_zan?.setImageResource(R.mipmap.icon_unparise)
                                id_num?.setTextColor(resources.getColor(R.color.default_textColor5))
                            }

                        }
                    }
                })
            }
            // Opens the author's page with uid, so a tap before the header loads sends 0.
            R.id.head_Img->{
                val intent = Intent(this, ant_fangkezhongx::class.java)
                intent.putExtra("uid", uid)
                startActivity(intent)
            }
        }
    }

    fun setstatmyorit(){
        status_myorit = false
    }

    /**
     * Comment id from the intent; it keys the header request and is passed to
     * adapter_good_detailcomment. A missing extra leaves "".
     */
    var id:String = ""
    /**
     * "2" means sort by time and "1" by likes, as set in onClick; the value is sent unchanged to
     * both list endpoints.
     */
    var ordertype = "2"
    var sorttype = "asc"
    var bookid = ""
    /**
     * Page state shared by init_data, which resets it, and init_data2, which advances it.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Rows held by the current adapter: replaced on a first-page load and appended to on
     * load-more, so the adapter sees new rows after notifyDataSetChanged.
     */
    var list = ArrayList<good_recomentlist.good_recomentlist_list>()
    var list_book = ArrayList<book_detailcommentBean.book_detailcommentBean_list>()

    /**
     * init_intent must come before init_data so the requests carry id, bookid and jinpke.
     * init_refre runs after the requests are enqueued, which works because Retrofit delivers their
     * callbacks later on the main thread, after the layout manager is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_allreply_list)

        init_view()
        init_intent()
        init_click()
        init_data(1)
        init_refre()


    }

    private fun init_view() {
        sv_contentView.setOnObservableScrollViewScrollChanged(this)
        // Measures the keyboard on every layout pass: root height minus the bottom of the visible
        // frame. With a 2000 px root and r.bottom 1200 the difference is 800, so the keyboard
        // counts as open; a difference under 200 counts as closed.
        id_edit.getViewTreeObserver()
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val r = Rect()

                        window.decorView.getWindowVisibleDisplayFrame(r)

                        val heightDiff = window.decorView.rootView.height - r.bottom
                        Log.d("Keyboard Size", "Size: $heightDiff")

                        if (heightDiff < 200) {
                            id_edit_big?.visibility = View.GONE
                            zhezhao?.visibility = View.GONE
                            id_bottom_edit?.visibility = View.VISIBLE

                        }
                        else{

                            // While the keyboard is open, this re-enables send on every layout
                            // pass whatever the text holds, and shows the large editor with its
                            // mask in place of the bottom bar.
                            id_edit_send.isEnabled = true
                            id_edit_big?.visibility = View.VISIBLE
                            zhezhao?.visibility = View.VISIBLE
                            id_bottom_edit?.visibility = View.GONE



                        }

                    }
                })
        id_edit.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field gives the grey, disabled send button; any character gives the
                // yellow, enabled one.
                if (s.toString().length == 0) {
                    id_edit_send.background = resources.getDrawable(R.drawable.back_cir_soldgray_gray)
                    id_edit_send.isEnabled = false
                }
                else{
                    id_edit_send.background = resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
                    id_edit_send.isEnabled = true
                }


            }
        }

        )
        // Tapping the mask toggles the soft input and so closes the open keyboard; the layout
        // listener then hides the mask and large editor.
        zhezhao.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        })

    }

    /**
     * The send button's click only disables it; the text watcher and layout listener enable it
     * again.
     */
    override fun init_click() {
        super.init_click()

        id_back.setOnClickListener(this)
        id_click_time.setOnClickListener(this)
        id_click_zan.setOnClickListener(this)
        head_Img.setOnClickListener(this)
        id_bottom_edit.setOnClickListener(this)
        id_edit_send.setOnClickListener(this)
        id_toZ.setOnClickListener(this)




    }

    override fun init_intent() {
        super.init_intent()
        // Each extra is read in its own try so a failure leaves that field at its default without
        // affecting the others. Assigning a missing string extra to a non-null String throws,
        // which lands here.
        try {
            id = this.getIntent().getStringExtra("id")
        }
        catch (e:Exception){
            e.toString()
        }
        try {
            bookid = this.getIntent().getStringExtra("bookid")
        }
        catch (e:Exception){
            e.toString()
        }

        try {
            jinpke = this.getIntent().getBooleanExtra("jinpke",false)
        }
        catch (e:Exception){
            e.toString()
        }
        println("---all_reply_list"+id+","+bookid+","+jinpke)


    }

    /**
     * Listeners go on the refresh layout; a refresh runs init_data(1) and a load-more runs
     * init_data2.
     */
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setClipToPadding(false)


    }
    /**
     * Reply target set by sousuoeditfouse; sousuoeditfouse2 leaves it unchanged.
     */
    var pinglun_id = ""
    /**
     * With initport 1, currentpage is 1 and pagesize 10. Any other value also starts at page 1
     * with initport × 10 rows, so 3 gives pagesize 30, which init_data2 then keeps for later
     * pages.
     */
    private fun init_data(initport: Int) {
        if (initport==1)
        {
            currentpage=initport

            pagesize = initport*10
        }
        else{

            currentpage=1

            pagesize = initport*10
        }

        // Each branch sends the header and list requests at once; they finish in any order and
        // update separate views.
        if (jinpke)
        {
            //精品课 教材讨论

            book_detailModel.AppTopicCommentGetInfo(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<book_communttopinfo>> {
                // Failures here leave the header views as laid out; only the list callbacks finish
                // the refresh animation.
                override fun onFailure(call: Call<Result<book_communttopinfo>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                    }
                    catch (e:Exception){


                    }
                    functionClass.MyPrintln("获取次级评论页top失败", call.toString() + "," + t)
                }

                override fun onResponse(call: Call<Result<book_communttopinfo>>?, response: Response<Result<book_communttopinfo>>?) {
                    functionClass.MyPrintln("获取次级评论页jtop成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {

                        ImageLoader.getInstance().displayImage(response.body()?.data?.avatar, head_Img)
                        text_name.text = response.body()?.data?.nickname
                        id_time.text = response.body()?.data?.updatetime

                        id_content.text = response.body()?.data?.content

                        // A response without uid throws here, after the name, time and text are
                        // already shown.
                        uid = response.body()?.data?.uid!!
                        var num = response.body()?.data?.zannum

                        val status = response.body()?.data?.myStatus

                        // zannum arrives as a string, so zero is matched as "0" and shown as "赞",
                        // the same label the like handler parses back as zero.
                        if (num == "0")
                        {
                            id_num.text = "赞"
                        }
                        else{
                            id_num.text = num

                        }
                        // myStatus 0 means the current user has not liked the comment; any other
                        // value shows the liked icon and colour.
                        if (status == 0) {
                            id_img_zan?.setImageResource(R.mipmap.icon_unparise)
                            id_num?.setTextColor(resources.getColor(R.color.default_textColor5))
                        } else {
                            id_img_zan?.setImageResource(R.mipmap.icon_parise)
                            id_num?.setTextColor(resources.getColor(R.color.color_origin3))

                        }

                    }
                }
            })
            book_detailModel.TopicCommentGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id,bookid,ordertype,sorttype).enqueue(object : Callback<Result<good_recomentlist>> {
                override fun onFailure(call: Call<Result<good_recomentlist>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                    }
                    catch (e:Exception){


                    }
                    functionClass.MyPrintln("获取书籍详情页评论列表失败", call.toString() + "," + t)
                    // Ends the refresh on failure too, otherwise the spinner would keep running.
                    refreshLayout.finishRefresh(true)
                }

                override fun onResponse(call: Call<Result<good_recomentlist>>?, response: Response<Result<good_recomentlist>>?) {
                    functionClass.MyPrintln("获取书籍详情页评论列表成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        // A first-page load replaces the list and builds a new adapter, which
                        // drops rows appended earlier. An empty list hides id_tobottom and shows
                        // the no-data view.
                        list = response.body()?.data?.list!!
                        if (list.size == 0) {
                            id_tobottom?.visibility = View.GONE
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_tobottom?.visibility = View.VISIBLE
                            id_nodata_view?.visibility = View.GONE
                        }
                        adapter = adapter_good_detailcomment(this@all_reply_list, list,id)
                        recyclerView.adapter = adapter

                    }

                    // Runs for non-200 responses too, so the refresh always finishes once a
                    // response arrives.
                    refreshLayout.finishRefresh(true)
                }
            })
        }
        else{
            //教材评论

            book_detailModel.AppBook_BookCommentGetInfo(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<book_communttopinfo>> {
                // Same header handling as the topic branch, but for a book comment by id.
                override fun onFailure(call: Call<Result<book_communttopinfo>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                    }
                    catch (e:Exception){


                    }
                    functionClass.MyPrintln("获取次级评论页top失败", call.toString() + "," + t)

                }

                override fun onResponse(call: Call<Result<book_communttopinfo>>?, response: Response<Result<book_communttopinfo>>?) {
                    functionClass.MyPrintln("获取次级评论页top成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {

                        ImageLoader.getInstance().displayImage(response.body()?.data?.avatar, head_Img)
                        text_name.text = response.body()?.data?.nickname
                        id_time.text = response.body()?.data?.updatetime

                        id_content.text = response.body()?.data?.content
                        uid= response.body()?.data?.uid!!

                        val num = response.body()?.data?.zannum
                        val status = response.body()?.data?.myStatus

                        if (num == "0")
                        {
                            id_num.text = "赞"
                        }
                        else{
                            id_num.text = num

                        }
                        if (status == 0) {
                            id_img_zan?.setImageResource(R.mipmap.icon_unparise)
                            id_num?.setTextColor(resources.getColor(R.color.default_textColor5))
                        } else {
                            id_img_zan?.setImageResource(R.mipmap.icon_parise)
                            id_num?.setTextColor(resources.getColor(R.color.color_origin3))

                        }

                    }
                }
            })
            // Book comments pass bookid before the page values, unlike TopicCommentGetList.
            book_detailModel.Book_BookCommentGetDetail(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],bookid, currentpage,pagesize,id,ordertype,sorttype).enqueue(object : Callback<Result<book_detailcommentBean>> {
                override fun onFailure(call: Call<Result<book_detailcommentBean>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                    }
                    catch (e:Exception){


                    }
                    functionClass.MyPrintln("获取次级评论页失败", call.toString() + "," + t)
                    refreshLayout.finishRefresh(true)

                }

                override fun onResponse(call: Call<Result<book_detailcommentBean>>?, response: Response<Result<book_detailcommentBean>>?) {
                    functionClass.MyPrintln("获取次级评论页成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        // A 200 response without a list throws here before the refresh is
                        // finished.
                        list_book = response.body()?.data?.list!!
                        if (list_book.size == 0) {
                            id_tobottom?.visibility = View.GONE
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_tobottom?.visibility = View.VISIBLE
                            id_nodata_view?.visibility = View.GONE
                        }
                        // The book adapter gets bookid, while the topic adapter gets the comment
                        // id.
                        adapter_book = adapter_book_detailcomment(this@all_reply_list, list_book,bookid)
                        recyclerView.adapter = adapter_book

                    }

                    refreshLayout.finishRefresh(true)
                }
            })
        }

    }
    /**
     * Toggles the soft keyboard without moving focus, as the mask does.
     */
    fun sousuoedit(){
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }
    /**
     * Advances currentpage before the request and rolls it back on failure, so a retry asks for
     * the same page. After page 1 of 10 rows, page 2 asks for rows 11 to 20 with the same
     * pagesize.
     */
    private fun init_data2() {

        currentpage ++
        if (jinpke)
        {
            //精品课 教材讨论
            book_detailModel.TopicCommentGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id,bookid,ordertype,sorttype).enqueue(object : Callback<Result<good_recomentlist>> {
                override fun onFailure(call: Call<Result<good_recomentlist>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                    }
                    catch (e:Exception){


                    }
                    functionClass.MyPrintln("获取书籍详情页评论列表失败", call.toString() + "," + t)
                    // Undoes the early increment so the next load-more retries this page.
                    currentpage--
                    refreshLayout.finishLoadMore(true)
                }

                override fun onResponse(call: Call<Result<good_recomentlist>>?, response: Response<Result<good_recomentlist>>?) {
                    functionClass.MyPrintln("获取书籍详情页评论列表成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {

                        val list = response.body()?.data?.list!!

                        if(list.size==0){

                            // An empty page marks the list complete, so the footer stops offering
                            // more until a refresh.
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                        else{
                            // Appends to the same list object the adapter was built with, so
                            // notifyDataSetChanged shows the new rows.
                            this@all_reply_list.list.addAll(list)
                            adapter?.notifyDataSetChanged()
                        }

                    }

                    refreshLayout.finishLoadMore(true)
                }
            })
        }
        else{
            //教材评论

            book_detailModel.Book_BookCommentGetDetail(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],bookid, currentpage,pagesize,id,ordertype,sorttype).enqueue(object : Callback<Result<book_detailcommentBean>> {
                override fun onFailure(call: Call<Result<book_detailcommentBean>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                    }
                    catch (e:Exception){


                    }
                    functionClass.MyPrintln("获取次级评论页失败", call.toString() + "," + t)
                    currentpage--
                    refreshLayout.finishLoadMore(true)

                }

                override fun onResponse(call: Call<Result<book_detailcommentBean>>?, response: Response<Result<book_detailcommentBean>>?) {
                    functionClass.MyPrintln("获取次级评论页成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        // Same append pattern for book comments, with a local list_book shadowing
                        // the field.
                        val list_book = response.body()?.data?.list!!


                        if(list_book.size==0){

                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                        else{
                            this@all_reply_list.list_book.addAll(list_book)
                            adapter_book?.notifyDataSetChanged()
                        }

                    }

                    refreshLayout.finishLoadMore(true)
                }
            })
        }
    }
    /**
     * Records which comment the reply targets, clears the field, then runs the profile check
     * before any keyboard appears.
     */
    fun sousuoeditfouse(id:String){
        pinglun_id = id
        id_edit.setText("")
        judge()

    }
    /**
     * Allows typing only when both profile flags are true: it focuses id_edit and toggles the
     * keyboard. Otherwise it opens default_modfiy_activity with both flags. A non-200 response
     * shows a toast, and a null flag throws at the !! below.
     */
    fun judge() {
        book_intrduceModel.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {

                try {
                    functionClass.totalfunction(this@all_reply_list, (t as ResultException).ret,t.msg)
                }
                catch (e:Exception){


                }
            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                if (response?.body()?.ret == 200) {
                    val usernameisupd = response.body()?.data?.nicknameisupd
                    val useravataris = response.body()?.data?.avatarisupd
                    // Both nickname and avatar must report true; either one false leads to the
                    // modify screen.
                    if (usernameisupd!! && useravataris!!) {
                        id_edit.requestFocus()

                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

                    }
                    else{
                        var intent = Intent(this@all_reply_list, default_modfiy_activity::class.java)
                        intent.putExtra("nicknameisupd",usernameisupd)
                        intent.putExtra("avatarisupd",useravataris)
                        startActivity(intent)
                    }

                }
                else{
                    Show_toast.showText(this@all_reply_list,"网络不可用")
                }
            }
        }
        )


    }
    /**
     * Same as sousuoeditfouse but keeps the previous pinglun_id.
     */
    fun sousuoeditfouse2(){
        id_edit.setText("")
        judge()

    }
    /**
     * Views are laid out by the time the window gains focus, so ll_topView.top is measured then;
     * it is taken again each time focus returns, such as after closing default_modfiy_activity.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            mHeight = ll_topView.top
            println("----------------"+mHeight)
        }
    }
}
