/*
 * Shows one book's detail screen. On create it registers a broadcast receiver, inflates the layout
 * and reads the book id from the launching intent. It then fires four requests through
 * BookcaseModel: the book info, the price list, the readers who also liked the book, and the first
 * comment page. Taps on the page go through a single onClick switch to like, shelf, mark, share,
 * scroll and comment actions, and most of these check login first. Composing a comment passes
 * through judge, which opens the input panel only once nickname and avatar are both updated, and
 * then gotoupload, whose target ids come from fields set by gotocommit or by broadcasts. Comment
 * paging keeps currentpage in step with SmartRefreshLayout's refresh and load-more callbacks.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_bookcase_detail_comment
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcaselike
import brisanix.think.com.aunt.bean.bean_bookcommentadd
import brisanix.think.com.aunt.bean.bean_bookping_detail_item
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.Bottom_bookcase_right_top
import brisanix.think.com.aunt.customview.Myzidingyi_showtext
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click, refresh and load-more listener, so onClick, onRefresh and onLoadMore
 * below receive every event wired in init_click and init_refre.
 */
class Bookcase_detail : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Whether the soft keyboard is judged open. Only the global layout listener in init_edit
     * writes it, and showpan and downpan read it to decide whether a keyboard toggle is needed.
     */
    var jianpan_flag = false  //键盘打开还是关闭
    /**
     * One-shot flag: when true, the next layout pass clears it and calls showpan.
     */
    var huidiaohou = false

    //传过来的id
    var book_id = 0
    //是否打开评论框
    var pinglun = false
    /**
     * One third of the screen width in pixels, set in init_view; for example, a 1080 px wide
     * screen gives 360 px to each of the three bottom buttons.
     */
    var line_3 = 0

    /**
     * Current like state, set from the like response in gotocollect and passed to the bottom sheet
     * opened from the heart button.
     */
    var like_status = false
    /**
     * Shelf state: soucang adds the book when it is 0 and removes it otherwise, then sets it to 1
     * or 0 after a successful response.
     */
    var collection_status = 0
    //书详情
    var book_summary = ""
    /**
     * These text fields feed the three text dialogs and the extras sent to Bookcase_mark; they
     * start empty, so until they are assigned the dialogs and extras carry empty strings.
     */
    var book_dirs = ""
    var book_author_summary = ""
    var book_image: String = ""
    var book_name = ""
    var book_press = ""
    var book_author = ""
    var user_score = ""

    /**
     * Created on first use and shared by every book request in this screen.
     */
    val bookcaseModel by lazy {
        BookcaseModel()
    }

    /**
     * Both lateinit fields must be assigned before init_bookcomment2 appends to them; reading
     * either one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter_comment: adapter_bookcase_detail_comment
    lateinit var list_detail_comment: ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item>
    /**
     * Number of the last comment page requested: init_bookcomment resets it to 1,
     * init_bookcomment2 advances it, and a failed load moves it back.
     */
    var currentpage = 1
    /**
     * Ten comments per page; a page that comes back empty ends paging.
     */
    var pagesize = 10
    /**
     * Together with hfid, hfuid, score and istj, these are the parameters of the next
     * BookShelf_CommentAdd call. gotocommit zeroes the three ids for a top-level comment, and the
     * reply broadcasts fill them from their extras.
     */
    var pinglun_id = 0
    var score: Int = 0
    var istj: Int = 0
    var hfuid: Int = 0
    var hfid: Int = 0

    //换一组倒计时
    var daojishi = 5
    /**
     * Drives the countdown on the refresh-others button: each message shows the remaining seconds,
     * decrements daojishi and posts itself again one second later. Starting from 5, it shows 5, 4,
     * 3, 2 and 1 seconds. On the sixth message, about five seconds after the tap, it re-enables
     * the button, restores its label and resets daojishi to 5 for the next round.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (daojishi == 0) {
                val id_replete_other = findViewById(R.id.id_replete_other) as LinearLayout
                id_replete_other.setEnabled(true)
                val id_huanyizu_text = findViewById(R.id.id_huanyizu_text) as TextView
                id_huanyizu_text.setText("换一组")
                daojishi = 5

            } else {
                val id_huanyizu_text = findViewById(R.id.id_huanyizu_text) as TextView
                id_huanyizu_text.setText((daojishi).toString() + "秒")
                daojishi--
                this.sendEmptyMessageDelayed(0, 1000)
            }
        }
    }

    /**
     * Created on first use; used only by judge for the nickname and avatar check.
     */
    val antModel by lazy {
        AntModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before setContentView; the receiver field already exists here because
        // property initializers run in the constructor.
        registerBoradcastReceiver()
        setContentView(R.layout.layout_bookcasedetail)
        init_refre()
        init_view()
        // init_intent must run before init_data, because every request there sends book_id, which
        // stays 0 until the extra is read.
        init_intent()
        init_click()
        init_data()
    }

    /**
     * Routes the refresh layout to this activity's onRefresh and onLoadMore and gives the comment
     * list a vertical linear layout.
     */
    fun init_refre() {
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(this)
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(this)
        (findViewById(R.id.id_book_pinglun_list) as RecyclerView)?.setLayoutManager(LinearLayoutManager(this))
        (findViewById(R.id.id_book_pinglun_list) as RecyclerView)?.setClipToPadding(false)
    }

    /**
     * Sizes the three bottom buttons to a third of the screen each, then sets up the comment
     * input.
     */
    private fun init_view() {
        line_3 = functionClass.getScreenWidth(this) / 3
        (findViewById(R.id.id_like_num_big_big) as LinearLayout).layoutParams.width = line_3
        (findViewById(R.id.id_click_mark) as LinearLayout).layoutParams.width = line_3
        (findViewById(R.id.id_pinglun_big_big) as LinearLayout).layoutParams.width = line_3
        init_edit()
    }

    override fun init_intent() {
        super.init_intent()
        // Missing extras fall back to 0 and false.
        book_id = intent.getIntExtra("id", 0)
        pinglun = intent.getBooleanExtra("pinglun", false)
    }

    private fun init_data() {
        // All four requests are enqueued asynchronously and do not depend on each other, so their
        // callbacks may arrive in any order.
        init_detail()
        init_pricelist()
        init_otherpeople()
        init_bookcomment()
    }

    //获取价格列表
    private fun init_pricelist() {
        // Each request here passes the first two entries of the stored user record from
        // loginUpdata, followed by book_id.
        bookcaseModel?.BookShelf_PriceGetListFront(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id)?.enqueue(
                PriceListCallback(this)
        )
    }

    //获取评论列表
    internal fun init_bookcomment() {
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setNoMoreData(false)
        // Starting over at page 1 and clearing the no-more-data state lets load-more work again
        // after a refresh, a new comment or a deletion.
        currentpage = 1
        bookcaseModel?.BookShelf_CommentGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, book_id, 0)?.enqueue(
                BookCommentCallback(this)
        )
    }

    //获取评论列表2
    private fun init_bookcomment2() {
        // The page advances before the request, and the failure path and a non-200 reply step it
        // back, so the next load-more asks for the same page again. For example, after page 1, a
        // failed load of page 2 leaves currentpage at 1, and the next attempt requests page 2
        // again.
        currentpage++
        bookcaseModel?.BookShelf_CommentGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, book_id, 0)?.enqueue(
                object : Callback<Result<bean_bookping_detail_item>> {
                    override fun onFailure(call: Call<Result<bean_bookping_detail_item>>, t: Throwable) {
                        functionClass.MyPrintln("获取书籍评论失败", call.toString() + "," + t.toString())
                        currentpage--
                        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore(true)
                    }

                    override fun onResponse(call: Call<Result<bean_bookping_detail_item>>, response: Response<Result<bean_bookping_detail_item>>) {
                        functionClass.MyPrintln("获取书籍评论分类", response.body().toString() + "")
                        var list: ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item>? = null
                        if (response.body()?.ret == 200) {
                            list = response.body()?.data?.list
                            // An empty page means the server has no more comments, so load-more
                            // stays off until init_bookcomment resets it.
                            if (list != null && list.size == 0) {
                                var refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout?
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                // New rows are appended to the list the adapter displays, and the
                                // empty-state view is hidden once rows exist.
                                list_detail_comment.addAll(list!!)
                                adapter_comment.notifyDataSetChanged()
                                var id_nodata_view = findViewById(R.id.id_nodata_view) as NestedScrollView?
                                id_nodata_view?.visibility = View.GONE
                            }
                        } else {
                            currentpage--
                        }
                        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadMore(true)
                    }
                }
        )
    }

    //获取详情
    internal fun init_detail() {
        bookcaseModel?.BookShelf_BookinfoGetById(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id)
                ?.enqueue(
                        InitDetailCallback(this)
                )
    }

    //获取其他人点赞
    private fun init_otherpeople() {
        // Also called by the refresh-others button while its countdown runs.
        bookcaseModel?.BookShelf_BookinfoGetListByLikeToo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id)?.enqueue(
                OtherPeopleCallback(this)
        )
    }

    //广播接收器
    var mBroadcastReceiver: BroadcastReceiver = BookcaseBroadcastReceiver(this)

    /**
     * The back icon is looked up inside the Topnavigationbar view; every listener set here points
     * to onClick.
     */
    override fun init_click() {
        super.init_click()
        (findViewById(R.id.id_topbar) as Topnavigationbar).findViewById<View>(R.id.id_back).setOnClickListener(this)
        (findViewById(R.id.id_click_mark) as LinearLayout).setOnClickListener(this)
        (findViewById(R.id.id_share_click) as RelativeLayout).setOnClickListener(this)      //分享
        (findViewById(R.id.id_book_collect) as RelativeLayout).setOnClickListener(this)     //收藏图案
        (findViewById(R.id.id_click_book_jianjie) as LinearLayout).setOnClickListener(this) //点击图书简介
        (findViewById(R.id.id_click_bir) as LinearLayout).setOnClickListener(this)          //目录
        (findViewById(R.id.id_click_author) as LinearLayout).setOnClickListener(this)        //作者
        (findViewById(R.id.id_click_common) as RelativeLayout).setOnClickListener(this)      //点击大家点评
        (findViewById(R.id.id_click_collect) as LinearLayout).setOnClickListener(this)        //点击收藏
        (findViewById(R.id.id_click_collect_but) as Button).setOnClickListener(this)           //点击收藏按钮
        (findViewById(R.id.id_like_num_big_big) as LinearLayout).setOnClickListener(this)         //喜欢个数
        (findViewById(R.id.id_pinglun_big_big) as LinearLayout).setOnClickListener(this)         //评论
        (findViewById(R.id.id_click_commit) as LinearLayout).setOnClickListener(this)          //点击评论
        (findViewById(R.id.id_refreprice) as LinearLayout).setOnClickListener(this)            //刷新价格
        (findViewById(R.id.id_edit_send) as TextView).setOnClickListener(this)             //发送事件
        (findViewById(R.id.id_replete_other) as LinearLayout).setOnClickListener(this)      //换一组
        (findViewById(R.id.id_pingfen_click) as LinearLayout).setOnClickListener(this)     //评分
    }

    /**
     * Actions that change user data or open the mark or comment flow first call
     * functionClass.loginYesorNo; when it fails, they hand over to ifHasrecord and return without
     * acting.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }

            R.id.id_right_heart -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                // Opens the bottom sheet with the current like and shelf states.
                Bottom_bookcase_right_top(like_status, collection_status).show(supportFragmentManager, "")
            }

            //评分事件，跳出layout玩
            R.id.id_pingfen_click, R.id.id_click_mark -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                // Sends the same extras as gotopingfen: the cached book fields plus book_id.
                val intent = Intent(this, Bookcase_mark::class.java)
                intent.putExtra("book_name", book_name)
                intent.putExtra("book_author", book_author)
                intent.putExtra("book_press", book_press)
                intent.putExtra("user_score", user_score)
                intent.putExtra("book_image", book_image)
                intent.putExtra("book_id", book_id)
                startActivity(intent)
            }
            R.id.id_book_collect -> {
                soucang()
            }
            //分享
            R.id.id_share_click -> {
                // Sharing does not happen here: the broadcast carries the share action that
                // registerBoradcastReceiver listens for, so the screenshot path runs in the
                // receiver.
                val i = Intent(Sp.sharebookcasedetail)
                sendBroadcast(i)
            }
            R.id.id_click_book_jianjie -> {
                Myzidingyi_showtext(this, "书籍简介", book_summary).show()
            }
            R.id.id_click_bir -> {
                Myzidingyi_showtext(this, "目录", book_dirs).show()
            }
            R.id.id_click_author -> {
                Myzidingyi_showtext(this, "作者简介", book_author_summary).show()
            }
            R.id.id_click_commit -> {
                var scrollview = findViewById(R.id.id_main_scrollview) as ScrollView
                var id_book_pinglun = findViewById(R.id.id_book_pinglun) as LinearLayout
                // Scrolls the main ScrollView by the comment block's top offset within its parent,
                // bringing the comment section up; id_pinglun_big_big does the same.
                scrollview.scrollTo(0, id_book_pinglun.top)
            }
            R.id.id_click_collect_but, R.id.id_click_collect, R.id.id_like_num_big_big -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                gotocollect()
            }
            R.id.id_click_common -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                gotocommit()
            }
            R.id.id_refreprice -> {
                (findViewById(R.id.id_refreprice_text) as TextView).setText("正在更新价格")
                // Shows an updating label before enqueueing the price refresh request.
                refreprice()
            }
            R.id.id_edit_send -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                (findViewById(R.id.id_edit_send) as TextView).isEnabled = false
                //判断内容是否为空
                var id_edit = findViewById(R.id.id_edit) as EditText
                var edit_text = id_edit.text.toString()
                // The send button was disabled just before this check so repeated taps cannot post
                // twice. It is re-enabled here on empty input, or later when a post callback
                // finishes. Only an exactly empty string is rejected, so whitespace-only text is
                // posted.
                if (edit_text != "") {
                    gotoupload(edit_text)
                } else {
                    Show_toast.showText(this, "内容不能为空")
                    (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                    return
                }
            }
            R.id.id_pinglun_big_big -> {
                var view = findViewById(R.id.id_main_scrollview) as ScrollView
                var id_book_pinglun = findViewById(R.id.id_book_pinglun) as LinearLayout
                view.scrollTo(0, id_book_pinglun.top)
            }

            //换一组
            R.id.id_replete_other -> {
                // Disables the button and starts the five-second countdown in handler before
                // asking for another set of readers.
                var id_replete_other2 = findViewById(R.id.id_replete_other) as LinearLayout
                id_replete_other2.setEnabled(false)
                handler.sendEmptyMessage(0)
                init_otherpeople()
            }
        }
    }

    //刷新价格
    private fun refreprice() {
        bookcaseModel.BookShelf_PriceRefreshPrice(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id)
                .enqueue(
                        BookPriceCallback(this)
                )
    }

    //点赞相关
    fun gotocollect() {
        // Toggles the like on the server; the response says which way it went and gives the new
        // count.
        bookcaseModel.BookShelf_LikeLogUpdateLikeLog(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id)
                .enqueue(object : Callback<Result<bean_bookcaselike>> {
                    override fun onFailure(call: Call<Result<bean_bookcaselike>>, t: Throwable) {
                        Show_toast.showText(this@Bookcase_detail, "网络不可用")
                    }

                    override fun onResponse(call: Call<Result<bean_bookcaselike>>, response: Response<Result<bean_bookcaselike>>) {
                        functionClass.MyPrintln("点赞成功", response.body().toString() + "")
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@Bookcase_detail, response.body()?.msg)
                            return
                        }
                        // A status of 1 means the like was removed. Any other value, including
                        // null, counts as liked, which selects the button, recolors the count and
                        // switches to the filled heart icon.
                        var data = response.body()?.data?.status  //1是取消
                        var like_num = response.body()?.data?.like_num

                        if (data != 1) {
                            like_status = true
                            (findViewById(R.id.id_click_collect_but) as Button).setSelected(true)
                            (findViewById(R.id.id_collection_num_text) as TextView).setTextColor(resources.getColor(R.color.default_textColor19))
                            //设置图标
                            (findViewById(R.id.id_white_love) as ImageView).setImageResource(R.mipmap.icon_aixin_white2)
                        } else {      //取消
                            like_status = false
                            (findViewById(R.id.id_click_collect_but) as Button).setSelected(false)
                            (findViewById(R.id.id_collection_num_text) as TextView).setTextColor(resources.getColor(R.color.color_select_uint))
                            //设置图标
                            (findViewById(R.id.id_white_love) as ImageView).setImageResource(R.mipmap.icon_aixin_white)
                        }

                        // After either outcome, both like count views show the count returned by
                        // the server.
                        Show_toast.showText(this@Bookcase_detail, "操作成功")
                        (findViewById(R.id.id_collection_num_text) as TextView).setText(like_num)
                        (findViewById(R.id.id_like_num) as TextView).setText(like_num)
                    }
                })
    }

    //去评分
    fun gotopingfen() {
        // Opens Bookcase_mark with the cached book fields; unlike the onClick branch, it does no
        // login check of its own.
        val intent = Intent(this, Bookcase_mark::class.java)
        intent.putExtra("book_name", book_name)
        intent.putExtra("book_author", book_author)
        intent.putExtra("book_press", book_press)
        intent.putExtra("user_score", user_score)
        intent.putExtra("book_image", book_image)
        intent.putExtra("book_id", book_id)
        startActivity(intent)
    }

    //加入或移出书架
    fun soucang() {
        // Chooses add or delete from collection_status. Both calls pass the literal "shelf", and
        // the add call also passes "0" and book_id as a string.
        if (collection_status == 0) {
            bookcaseModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "shelf", "0", book_id.toString())
                    .enqueue(object : Callback<Result<book_collectbean>> {
                        override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                            // Only a ResultException carries the ret and msg handed to
                            // functionClass.totalfunction. Any other Throwable fails the cast and
                            // is dropped by the empty catch, so such errors show nothing.
                            try {
                                val rsex = t as ResultException
                                functionClass.totalfunction(this@Bookcase_detail, t.ret, t.msg)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                            functionClass.MyPrintln("收藏成功", response.body().toString() + "")
                            if (response.body()?.ret != 200) {
                                Show_toast.showText(this@Bookcase_detail, response.body()?.msg)
                            } else {
                                Show_toast.showText(this@Bookcase_detail, "加入书架成功")
                                // The state flips only on ret 200, and the shelf icon is then
                                // chosen from the new value.
                                collection_status = 1
                                if (collection_status == 0) {
                                    (findViewById(R.id.id_book_collect_img) as ImageView).setImageResource(R.mipmap.icon_add_bookcase_imageblack)
                                } else {
                                    (findViewById(R.id.id_book_collect_img) as ImageView).setImageResource(R.mipmap.icon_detel_collect)
                                }
                            }
                        }
                    })
        } else {
            bookcaseModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id.toString(), "shelf")
                    .enqueue(object : Callback<Result<book_collectbean>> {
                        override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                            try {
                                val rsex = t as ResultException
                                functionClass.totalfunction(this@Bookcase_detail, t.ret, t.msg)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                            functionClass.MyPrintln("取消收藏成功", response.body().toString() + "")
                            if (response.body()?.ret != 200) {
                                Show_toast.showText(this@Bookcase_detail, response.body()?.msg)
                            } else {
                                Show_toast.showText(this@Bookcase_detail, "移出书架成功")
                                // Mirrors the add branch: status returns to 0 and the add-to-shelf
                                // icon comes back.
                                collection_status = 0
                                if (collection_status == 0) {
                                    (findViewById(R.id.id_book_collect_img) as ImageView).setImageResource(R.mipmap.icon_add_bookcase_imageblack)
                                } else {
                                    (findViewById(R.id.id_book_collect_img) as ImageView).setImageResource(R.mipmap.icon_detel_collect)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Starts a top-level comment: zeroing pinglun_id, hfid and hfuid sends gotoupload into its
     * plain comment branch. score and istj keep whatever a reply broadcast last set.
     */
    fun gotocommit() {
        if (!functionClass.loginYesorNo()) {
            ifHasrecord()
            return
        }
        pinglun_id = 0
        hfid = 0
        hfuid = 0
        judge()
    }

    /**
     * Pull-to-refresh reloads the detail, prices, readers and the first comment page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Load-more fetches the next comment page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_bookcomment2()
    }

    //去评论相关的
    fun judge() {
        // Checks with the server whether the user has updated both nickname and avatar before
        // letting them write a comment.
        antModel?.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])!!.enqueue(object : Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>, t: Throwable?) {
                try {
                    val rsex = t as ResultException
                    functionClass.totalfunction(this@Bookcase_detail, t.ret, t.msg)
                } catch (e: Exception) {
                }
            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                functionClass.MyPrintln("判断用户更新头像与否", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    var nicknameisupd = response.body()?.data?.nicknameisupd!!
                    var avatarisupd = response.body()?.data?.avatarisupd
                    // If both are true, the input panel opens; otherwise default_modfiy_activity
                    // starts with both flags as extras and no panel is shown.
                    if (nicknameisupd && avatarisupd!!) {
                        tiaochupan()
                        return
                    } else {
                        var intent = Intent(this@Bookcase_detail, default_modfiy_activity::class.java)
                        intent.putExtra("nicknameisupd", nicknameisupd)
                        intent.putExtra("avatarisupd", avatarisupd)
                        startActivity(intent)
                    }
                } else {
                    // Any non-200 reply is reported as the network being unavailable.
                    Show_toast.showText(this@Bookcase_detail, "网络不可用")
                }
            }
        }
        )
    }

    /**
     * Focuses the input and shows the panel and mask; showpan repeats these steps and also handles
     * the keyboard.
     */
    private fun tiaochupan() {
        (findViewById(R.id.id_edit) as EditText).requestFocus()
        (findViewById(R.id.id_edit_big) as ConstraintLayout).visibility = View.VISIBLE
        (findViewById(R.id.zhezhao) as RelativeLayout).visibility = View.VISIBLE
        showpan()
    }

    fun showpan() {
        (findViewById(R.id.id_edit_big) as ConstraintLayout).visibility = View.VISIBLE
        (findViewById(R.id.zhezhao) as RelativeLayout).visibility = View.VISIBLE
        (findViewById(R.id.id_edit) as EditText).requestFocus()
        // toggleSoftInput flips the keyboard, so it is called only while jianpan_flag says the
        // keyboard is closed; calling it with the keyboard open would hide it. flag_null then
        // matches the send button to the current text.
        if (!jianpan_flag) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        flag_null()
    }

    fun downpan() {
        (findViewById(R.id.id_edit_big) as ConstraintLayout).visibility = View.GONE
        (findViewById(R.id.zhezhao) as RelativeLayout).visibility = View.GONE
        // Uses the same toggle rule in reverse, closing the keyboard only when it is judged open.
        if (jianpan_flag) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Attaches the counter and send-state watcher, the keyboard detector and the mask's close
     * action to the comment input.
     */
    private fun init_edit() {
        (findViewById(R.id.id_edit) as EditText).addTextChangedListener(object : TextWatcher {
            // Each edit updates the character counter and the send button state.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                (findViewById(R.id.id_right_view) as TextView).setText(s.toString().length.toString() + "")
                flag_null()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        (findViewById(R.id.id_edit) as EditText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (findViewById(R.id.id_edit) as EditText).requestFocus()
            }
        })

        (findViewById(R.id.id_edit) as EditText).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                // Keyboard height is estimated as the root view height minus the bottom of the
                // visible frame. For example, a root of 2340 with a visible bottom of 1500 gives
                // 840, judged open, while a gap under 200 px, such as a navigation bar, counts as
                // closed.
                val heightDiff = window.decorView.rootView.height - r.bottom
                Log.d("Keyboard Size", "Size: $heightDiff")
                if (heightDiff < 200) {
                    jianpan_flag = false
                } else {
                    jianpan_flag = true
                }
                // Cleared before showpan is called, so it fires on only one layout pass.
                if (huidiaohou) {
                    huidiaohou = false
                    showpan()
                }
            }
        })

        (findViewById(R.id.zhezhao) as RelativeLayout).setOnClickListener(object : View.OnClickListener {
            // Tapping the mask closes the input panel and, if it is open, the keyboard.
            override fun onClick(v: View?) {
                downpan()
            }
        })
    }

    fun flag_null() {
        var id_edit = findViewById(R.id.id_edit) as EditText
        // An empty field gets the gray background and a disabled send button; any text gets the
        // yellow background and enables send.
        if (id_edit.text.length == 0) {
            (findViewById(R.id.id_edit_send) as TextView).background = resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            (findViewById(R.id.id_edit_send) as TextView).isEnabled = false
        } else {
            (findViewById(R.id.id_edit_send) as TextView).background = resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun gotoupload(edit_text: String) {
        // All three branches send the same BookShelf_CommentAdd arguments and differ only in their
        // toasts. A nonzero hfid means a reply, a pinglun_id of 0 means a new comment, and
        // otherwise the comment goes under pinglun_id. For example, after a reply broadcast sets
        // hfid to 42, the first branch runs.
        if (hfid != 0) {
            bookcaseModel?.BookShelf_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id, pinglun_id, edit_text, hfid, hfuid, score.toString(), istj)?.enqueue(object : Callback<Result<bean_bookcommentadd>> {
                override fun onResponse(call: Call<Result<bean_bookcommentadd>>?, response: Response<Result<bean_bookcommentadd>>?) {
                    functionClass.MyPrintln("评论成功", response?.body()?.toString() + "")
                    if (response?.body()?.ret != 200) {
                        Show_toast.showText(this@Bookcase_detail, response?.body()?.msg)
                    } else {
                        // A positive comment status counts as success and reloads comments from
                        // page 1; zero or less shows the failure toast.
                        var status = response?.body()?.data?.status?.comment!!
                        if (status > 0) {
                            Show_toast.showText(this@Bookcase_detail, "回复成功")
                            init_bookcomment()
                        } else {
                            Show_toast.showText(this@Bookcase_detail, "回复失败")
                        }
                    }
                    // Whatever the outcome, the panel closes, the text is cleared and send is
                    // enabled again for the next post.
                    downpan()
                    (findViewById(R.id.id_edit) as EditText).setText("")
                    (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                }

                override fun onFailure(call: Call<Result<bean_bookcommentadd>>?, t: Throwable?) {
                    try {
                        val rsex = t as ResultException
                        functionClass.totalfunction(this@Bookcase_detail, t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                    functionClass.MyPrintln("评论失败", call.toString() + "," + t.toString())
                    downpan()
                    (findViewById(R.id.id_edit) as EditText).setText("")
                }
            })
        } else {
            if (pinglun_id == 0) {
                bookcaseModel?.BookShelf_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id, pinglun_id, edit_text, hfid, hfuid, score.toString(), istj)?.enqueue(
                        object : Callback<Result<bean_bookcommentadd>> {
                            override fun onFailure(call: Call<Result<bean_bookcommentadd>>, t: Throwable) {
                                try {
                                    val rsex = t as ResultException
                                    functionClass.totalfunction(this@Bookcase_detail, t.ret, t.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                functionClass.MyPrintln("评论失败", call.toString() + "," + t.toString())
                                downpan()
                                (findViewById(R.id.id_edit) as EditText).setText("")
                                (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                            }

                            override fun onResponse(call: Call<Result<bean_bookcommentadd>>?, response: Response<Result<bean_bookcommentadd>>?) {
                                functionClass.MyPrintln("评论成功", response?.body()?.toString() + "")
                                if (response?.body()?.ret != 200) {
                                    Show_toast.showText(this@Bookcase_detail, response?.body()?.msg)
                                } else {
                                    var status = response?.body()?.data?.status?.comment!!
                                    if (status > 0) {
                                        Show_toast.showText(this@Bookcase_detail, "评论成功")
                                        init_bookcomment()
                                    } else {
                                        Show_toast.showText(this@Bookcase_detail, "评论失败")
                                    }
                                }
                                downpan()
                                (findViewById(R.id.id_edit) as EditText).setText("")
                                (findViewById(R.id.id_edit_send) as TextView).isEnabled = true

                            }
                        }
                )
            } else {
                bookcaseModel?.BookShelf_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id, pinglun_id, edit_text, hfid, hfuid, score.toString(), istj)?.enqueue(object : Callback<Result<bean_bookcommentadd>> {
                    override fun onResponse(call: Call<Result<bean_bookcommentadd>>?, response: Response<Result<bean_bookcommentadd>>?) {
                        functionClass.MyPrintln("评论成功", response?.body()?.toString() + "")
                        if (response?.body()?.ret != 200) {
                            Show_toast.showText(this@Bookcase_detail, response?.body()?.msg)
                        } else {
                            var status = response?.body()?.data?.status?.comment!!
                            if (status > 0) {
                                Show_toast.showText(this@Bookcase_detail, "评论成功")
                                init_bookcomment()
                            } else {
                                Show_toast.showText(this@Bookcase_detail, "评论失败")
                            }
                        }
                        downpan()
                        (findViewById(R.id.id_edit) as EditText).setText("")
                        (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                    }

                    override fun onFailure(call: Call<Result<bean_bookcommentadd>>?, t: Throwable?) {
                        try {
                            val rsex = t as ResultException
                            functionClass.totalfunction(this@Bookcase_detail, t.ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        functionClass.MyPrintln("评论失败", call.toString() + "," + t.toString())
                        downpan()
                        (findViewById(R.id.id_edit) as EditText).setText("")
                        (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                    }
                })
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * 注册广播
     */
    fun registerBoradcastReceiver() {

        var mFilter = IntentFilter()
        // Listens for the reply, inner reply, copy, delete, comment-refresh and share actions;
        // RECEIVER_NOT_EXPORTED keeps out broadcasts sent by other apps.
        mFilter.addAction(Sp.bookcase_huifu)
        mFilter.addAction(Sp.bookcase_huifu_nei)
        mFilter.addAction(Sp.bookcase_copy)
        mFilter.addAction(Sp.bookcase_delete)
        mFilter.addAction(Sp.refrebookdetail_comment)
        mFilter.addAction(Sp.sharebookcasedetail)
        this.registerReceiver(mBroadcastReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED)

    }

    /**
     * 广播接收器
     */
    internal inner class BookcaseDetailReceiver(var act: Bookcase_detail) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Dispatches on the action: the reply actions set the comment target fields and then
            // go through judge, just as a new comment does.
            when (intent.action) {
                //拷贝
                Sp.bookcase_copy -> {
                    val string = intent.getStringExtra("string")
                    // Copies the broadcast's "string" extra to the clipboard, then closes and
                    // clears the input panel.
                    functionClass.copybord(string, act)
                    Show_toast.showText(act, "已复制")
                    downpan()
                    (findViewById(R.id.id_edit) as EditText).setText("")
                    (findViewById(R.id.id_edit_send) as TextView).isEnabled = true
                }
                //写评论
                Sp.bookcase_huifu -> {
                    val user_id = intent.getIntExtra("user_id", 0)
                    val nick_name = intent.getStringExtra("nick_name")
                    // A reply to a comment takes the comment's id as pinglun_id and the author's
                    // user id for both hfid and hfuid. score is read only when istj is 1;
                    // otherwise the previous score stays.
                    pinglun_id = intent.getIntExtra("id", 0)
                    hfid = user_id
                    hfuid = user_id
                    istj = intent.getIntExtra("istj", 0)
                    if (istj == 1) {
                        score = intent.getIntExtra("score", 0)
                    }
                    judge()
                }
                //回复评论
                Sp.bookcase_huifu_nei -> {
                    val user_id = intent.getIntExtra("user_id", 0)
                    val nick_name = intent.getStringExtra("nick_name")
                    // A reply inside a thread reads its parent from the pinglun_id extra rather
                    // than id, and leaves istj and score unchanged.
                    pinglun_id = intent.getIntExtra("pinglun_id", 0)
                    hfid = user_id     //回复的id
                    hfuid = user_id
                    judge()
                }
                Sp.sharebookcasedetail -> {
                    //如果是安卓M，需要获取屏幕截图的权限
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        var bookcase = findViewById(R.id.id_main_scrollview) as ScrollView
                        // The whole scroll view is captured to a bitmap and compressed, and the
                        // return value goes to sharebookcase2 as the image extra along with
                        // book_id.
                        val takesScreenshotOfView = utils_java.getScrollViewBitmap(bookcase)
                        val image = utils_java().compressImage2(this@Bookcase_detail, takesScreenshotOfView, "书籍缓存")
                        var intent = Intent(this@Bookcase_detail, sharebookcase2::class.java)
                        intent.putExtra("image", "" + image)
                        intent.putExtra("id", book_id)
                        startActivity(intent)
                    } else {
                        ActivityCompat.requestPermissions(this@Bookcase_detail, Array(1) { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200)
                    }
                }
                Sp.refrebookdetail_comment -> {
                    // Reloads comments from page 1.
                    init_bookcomment()
                }
            }
        }
    }

    //权限回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            200 -> {
                // An empty grantResults, which happens when the request is interrupted, is handled
                // the same as a denial.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    var bookcase = findViewById(R.id.id_main_scrollview) as ScrollView
                    var takesScreenshotOfView = utils_java.getScrollViewBitmap(bookcase)
                    var compressImage2 = utils_java().compressImage2(this@Bookcase_detail, takesScreenshotOfView, "书籍缓存")
                    var intent = Intent(this@Bookcase_detail, sharebookcase2::class.java)
                    intent.putExtra("image", compressImage2)
                    intent.putExtra("id", book_id)
                    startActivity(intent)
                } else {
                    Show_toast.showText(this@Bookcase_detail, "您拒绝了相关存储权限")
                }
            }
        }
    }

    //删除评论
    internal fun deletepinglun(id: Int) {
        // Deletes the comment with the given id; on ret 200 the list reloads from page 1, while a
        // failed call is only logged.
        bookcaseModel?.AppBookShelf_CommentDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)?.enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                functionClass.MyPrintln("删除评论失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                functionClass.MyPrintln("删除评论成功", response.body().toString() + "")
                if (response.body()?.ret != 200) {
                    Show_toast.showText(this@Bookcase_detail, "删除失败")
                } else {
                    Show_toast.showText(this@Bookcase_detail, "删除成功")
                    init_bookcomment()
                }
            }
        })
    }

}
