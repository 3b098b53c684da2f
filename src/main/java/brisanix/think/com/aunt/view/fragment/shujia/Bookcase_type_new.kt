/*
 * Shows the user's bookshelf collection as a paged list filtered by one tag, with a horizontal
 * strip of tag tabs above it. onCreate reads the starting tag code from the intent, registers a
 * broadcast receiver and wires the click and refresh listeners, then requests the tag list; only
 * when that request returns 200 are the tabs built and the first page loaded. The field code holds
 * the selected tag, and every tab click, dialog choice, refresh and page load reads or writes it.
 * init_list restarts paging at page 1 with a fresh adapter, init_list2 appends later pages into
 * the same list_data the adapter holds, and soucang edits single rows of that list when a
 * broadcast asks it to.
 */
package brisanix.think.com.aunt.view.fragment.shujia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_booktype_list
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog_nei
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.model.BookshopModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//书架种类，看全部，分类的
class Bookcase_type_new : BaseActivity(),View.OnClickListener,OnRefreshListener,OnLoadMoreListener {
    /**
     * Assigned only on a successful init_list response; init_list2 and soucang call notify methods
     * on it, so they rely on that having happened first.
     */
    lateinit var adapter: adapter_booktype_list
    var dialg_more: MymainMoreclickdialog_nei? = null
    /**
     * The same list object is handed to the adapter, so init_list2 appends to it and soucang
     * changes items in place and then notifies the adapter instead of rebuilding it.
     */
    lateinit var list_data:ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    /**
     * The tag list with an extra "全部" entry (typecode "") at index 0, so its indexes line up one
     * to one with the children of id_main_tab_group; click_dialogmore depends on that alignment.
     * It stays null until the tag request succeeds.
     */
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init_intent runs first so code is already set when the tab request later compares tags
        // against it.
        init_intent()
        ImmersionBar.with(this).init()
        setContentView(R.layout.layout_bookcase_type_new)
        registerBoradcastReceiver()
        init_click()
        init_view()
        init_refre()
        // The spacer at the top takes the status bar's height so the page content starts below the
        // bar.
        findViewById<RelativeLayout>(R.id.mybarheight).layoutParams.height= ImmersionBar.getStatusBarHeight(this)
        init_tab_group()
    }
    /**
     * Handles two actions: bookcase_soucang is forwarded to soucang, and refrebookdetail_comment
     * reloads the first page of the current tag.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context, intent: Intent)
        {
            val action = intent.action
            if (action == Sp.bookcase_soucang)
            {
                // A missing "int" extra defaults to 3, so such a broadcast still reaches soucang;
                // any other value is ignored.
                var int=intent.getIntExtra("int",3)
                when(int)
                {
                    3->
                    {
                        // p1 is the row position in list_data; for example p1 = 4 changes the
                        // fifth book, whatever its id is.
                        var p = intent.getIntExtra("p1",0)
                        var collection_status = intent.getIntExtra("collection_status",0)
                        var id = intent.getIntExtra("id",0)
                        soucang(collection_status,id,p)
                    }
                }

            }
            else if (action == Sp.refrebookdetail_comment) //当前界面刷新
            {
                init_list()
            }
        }
    }
    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app; onDestroy
     * unregisters the same receiver object.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.refrebookdetail_comment) //刷新本页
        myIntentFilter.addAction(Sp.bookcase_soucang)
        //注册广播
        this.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁广播
        unregisterReceiver(mBroadcastReceiver)
    }
    fun init_refre() {
        // One refresh layout gets both listeners: pulling down runs init_list (page 1) and pulling
        // up runs init_list2 (next page).
        findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        //刷新加载
        findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.id_book_pinglun_list).layoutManager = LinearLayoutManager(this);
        // With clipToPadding off, rows keep drawing inside the list's padding area while it
        // scrolls.
        findViewById<RecyclerView>(R.id.id_book_pinglun_list).clipToPadding=false
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_more_top).setOnClickListener(this)
    }
    override fun init_intent() {
        super.init_intent()
        // When the intent has no "code" extra, code keeps its initial value and that value is what
        // the first list request sends.
        code=intent.getStringExtra("code") ?: code
    }
    /**
     * This initializer runs when the activity is constructed, before onCreate, so a code passed
     * in the intent and read in init_intent replaces "-1".
     */
    var code = "-1"
    private fun init_view() {

    }

    /**
     * Created on first use, which is the tag request in init_tab_group; init_list and init_list2
     * reuse the same instance.
     */
    val bookshopModel: BookshopModel by lazy {
        BookshopModel()
    }
    private fun init_tab_group() {
        // Sends the two values stored for the current user (entries 0 and 1 of getUser). On a
        // non-200 result or a failure no tabs are built and init_list is not called from here.
        bookshopModel.AppBookShelf_BookinfoGetCollectionTags(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
            .enqueue(object : Callback<Result<tabselect_bean>> {
                override fun onResponse(call: Call<Result<tabselect_bean>>, response: Response<Result<tabselect_bean>>) {
                    if (response.body()?.ret == 200) {
                        var tab_data: ArrayList<tabselect_bean.tabselect_bean_item> = response.body()?.data?.list!!
                        // A synthetic "全部" tab with an empty typecode is put ahead of the server
                        // tags, so selecting it loads the list with code "".
                        var item = tabselect_bean.tabselect_bean_item()
                        item.title = "全部"
                        item.typecode = ""
                        tabselect_bean_list = ArrayList()
                        tabselect_bean_list?.add(item)
                        tabselect_bean_list?.addAll(tab_data)
                        var view_all = View.inflate(this@Bookcase_type_new, R.layout.layout_main_tab, null)
                        view_all.findViewById<TextView>(R.id.id_text).text = "全部"
                        view_all.findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.white))
                        // Selected style is color_main_all, 18sp and bold; unselected is white,
                        // 15sp and normal. "全部" starts selected only when code is "".
                        if (code == "") {

                            view_all.findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.color_main_all))
                            view_all.findViewById<TextView>(R.id.id_text).textSize=18f
                            view_all.findViewById<TextView>(R.id.id_text).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                        // Resets every tab in the strip to the unselected style, highlights "全部",
                        // sets code to "" and reloads page 1; unlike the other tabs it does not
                        // scroll the strip.
                        view_all.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                code = ""
                                //上一个改回白色
                                for (i in 0..findViewById<LinearLayout>(R.id.id_main_tab_group).childCount-1) {
                                    findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.white))
                                    findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<TextView>(R.id.id_text).textSize=15f
                                    findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<TextView>(R.id.id_text).typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                                }
                                //这一个改过去
                                view_all.findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.color_main_all))
                                view_all.findViewById<TextView>(R.id.id_text).textSize=18f
                                view_all.findViewById<TextView>(R.id.id_text).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                                init_list()
                            }
                        })
                        findViewById<LinearLayout>(R.id.id_main_tab_group).addView(view_all)
                        for (j in 0..tab_data.size-1) {
                            var view_other = View.inflate(this@Bookcase_type_new, R.layout.layout_main_tab, null)
                            var textView = view_other.findViewById<TextView>(R.id.id_text)
                            // Each tab's typecode is captured in its own val, so each click
                            // listener later sets code to the tag of the tab that was tapped.
                            var tag = tab_data[j].typecode
                            textView.text = tab_data[j].title
                            textView.setTextColor(resources.getColor(R.color.white))
                            // Every server tag whose typecode equals the starting code is
                            // highlighted and the strip is scrolled toward it.
                            if (tag == code) {
                                textView.setTextColor(resources.getColor(R.color.color_main_all))
                                textView.textSize=18f
                                textView.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                                init_huadongjuli(view_other,j)
                            }

                            view_other.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The strip is scrolled with the loop index j, then code
                                    // changes and the list restarts at page 1 for this tag.
                                    init_huadongjuli(view_other,j)
                                    code = tag
                                    //上一个改回白色
                                    for (i in 0..findViewById<LinearLayout>(R.id.id_main_tab_group).childCount-1) {
                                        findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.white))
                                        findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<TextView>(R.id.id_text).textSize=15f
                                        findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i).findViewById<TextView>(R.id.id_text).typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
                                    }
                                    //这一个改过去
                                    textView.setTextColor(resources.getColor(R.color.color_main_all))
                                    textView.textSize=18f
                                    textView.typeface=Typeface.defaultFromStyle(Typeface.BOLD)
                                    init_list()
                                }
                            })
                            findViewById<LinearLayout>(R.id.id_main_tab_group).addView(view_other)
                        }
                        // The first page is requested only after all tabs exist, so the
                        // highlighted tab and the list always start from the same code.
                        init_list()

                    }
                }

                // A failed tag request leaves the strip empty, with no list loaded and
                // tabselect_bean_list still null.
                override fun onFailure(call: Call<Result<tabselect_bean>>, t: Throwable) {
                }
            })
    }

    // Scrolls the tab strip so the selected tab sits near the middle
    fun init_huadongjuli(view_other: View?, position: Int) {
        // Posted to the container so the widths are read after layout. Every tab is assumed to be
        // as wide as view_other and (position + 3) tab widths is scrolled to half the container
        // width. Example: tab width 100, position 2, container 600 gives 500 > 300, so the strip
        // scrolls to x = 200; at or below half the width it scrolls back to 0.
        findViewById<RelativeLayout>(R.id.id_main_tab_group_big).post(object : Runnable {
            override fun run() {
                val width = view_other?.getWidth()!!
                val width_rel =findViewById<RelativeLayout>(R.id.id_main_tab_group_big).width
                if (width * (position + 3) > width_rel / 2) {
                    findViewById<HorizontalScrollView>(R.id.id_main_tab_group_hor).smoothScrollTo(width * (position + 3) - width_rel / 2, 0)
                } else {
                    findViewById<HorizontalScrollView>(R.id.id_main_tab_group_hor).smoothScrollTo(0, 0)
                }
            }
        })
    }

    /**
     * The page last requested, starting at 1; each request asks for pagesize (10) items.
     */
    var currentpage = 1
    var pagesize = 10
    fun init_list() {
        // Clears any earlier no-more-data flag so pulling up works again after a tag switch or
        // refresh.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        currentpage = 1
        bookshopModel.AppBookShelf_BookinfoGetCollectionByUidCode(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, code)
            .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                    if (response.body()?.ret == 200) {
                        // list_data is replaced by the new page and a new adapter is built on it,
                        // so rows from the previous tag or earlier pages are dropped.
                        list_data= response.body()?.data?.list!!
                        if (list_data!!.size==0)
                        {
                            // An empty first page shows the no-data view; any non-empty page hides
                            // it.
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility= View.VISIBLE
                        }
                        else
                        {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility= View.GONE
                        }
                        //加载适配器
                        adapter = adapter_booktype_list(this@Bookcase_type_new, list_data)
                        adapter.setint(3)
                        findViewById<RecyclerView>(R.id.id_book_pinglun_list).adapter = adapter
                    }
                    // finishRefresh runs for any response, including non-200, and on failure, so
                    // the refresh spinner always stops.
                    findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }

                override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                    findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                }
            })
    }

    fun init_list2() {
        // The page number is advanced before the request, and the page and code used are copied so
        // the response can tell whether init_list or a tab switch ran in the meantime.
        currentpage += 1
        val requestpage = currentpage
        val requestcode = code
        bookshopModel.AppBookShelf_BookinfoGetCollectionByUidCode(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, code)
            .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                    functionClass.MyPrintln("获取list成功","${response.body()}")
                    // Example: load-more asks for page 3 of tag "a", then the user taps tag "b"
                    // and init_list sets currentpage to 1; when page 3 arrives, requestcode "a"
                    // differs from "b", so the response is dropped and currentpage is left alone.
                    val stale = requestcode != code || requestpage != currentpage
                    if (!stale && response.body()?.ret== 200) {
                        var list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
                           = response.body()?.data?.list!!
                        // An empty page marks the end of the data; currentpage stays at that empty
                        // page's number.
                        if (list.size == 0) {
//无更多数据
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        } else {
                            // Appending to list_data updates the adapter's own list, so
                            // notifyDataSetChanged shows the new rows below the existing ones.
                            list_data.addAll(list)
                            adapter.notifyDataSetChanged()
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility= View.GONE
                        }
                    } else if (!stale) {
                        // A current response that is not 200 rolls the page back; for example 2
                        // became 3, goes back to 2, and the next pull-up asks for page 3 again.
                        currentpage -= 1
                    }
                    // finishLoadMore is called even for stale responses so the load-more indicator
                    // always stops.
                    findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }

                override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                    // A failure rolls the page back only when neither the code nor the page moved
                    // since the request was sent.
                    if (requestcode == code && requestpage == currentpage) {
                        currentpage -= 1
                    }
                    findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            })
    }

    /**
     * Takes a tag code, reloads page 1 for it and restyles the strip to match. Child i is matched
     * against tabselect_bean_list[i], which relies on "全部" being both the first child and the
     * first list entry; the matching tab is also scrolled into view with index i.
     */
    fun click_dialogmore(c: String) {
        code = c
        init_list()
        for (i in 0..findViewById<LinearLayout>(R.id.id_main_tab_group).childCount - 1) {
            var view_other = findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i)
            var textView = view_other.findViewById<TextView>(R.id.id_text)
            var tag=tabselect_bean_list?.get(i)?.typecode
            if (tag == code) {
                textView.setTextColor(resources.getColor(R.color.color_main_all))
                textView.textSize=18f
                textView.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
                init_huadongjuli(view_other,i)
            } else {
                textView.setTextColor(resources.getColor(R.color.white))
                textView.textSize=15f
                textView.typeface=Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_more_top -> {
                // The more-tags dialog is offered only once the tag request has succeeded; until
                // then the tap does nothing.
                if (tabselect_bean_list != null) {
                    dialg_more = MymainMoreclickdialog_nei(this, tabselect_bean_list!!, code, 1)
                    dialg_more?.show()
                }
            }
            R.id.id_back -> {

                // The back button behaves like the system back action.
                onBackPressed()
            }

        }
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_list()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_list2()
    }
    val bookcaseModel: BookcaseModel by lazy {
        BookcaseModel()
    }
    //别的页面增加书架,其他的收藏
    fun soucang(collection_status: Int,book_id: Int,position:Int) {
        // collection_status 0 未收藏,1已收藏
        if (collection_status == 0) {
            // Status 0 adds the book to the "shelf" collection and any other status removes it. On
            // 200 the row's status is flipped and only that row is redrawn; otherwise the server's
            // msg is shown.
            bookcaseModel.UserCollectionAdd( loginUpdata.getUser(functionClass.user_id)[0],  loginUpdata.getUser(functionClass.user_id)[1],
                    "shelf", "0", book_id.toString())
                .enqueue(object : Callback<Result<book_collectbean>> {
                    override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                        functionClass.MyPrintln("收藏成功", "${response.body()}")
                        if (response.body()?.ret== 200) {
                            Show_toast.showText(this@Bookcase_type_new, "加入书架成功")
                            // position is used as given, so it has to be the book's index in the
                            // current list_data; book_id is not compared with that row.
                            list_data[position].collection_status = 1
                            adapter.notifyItemChanged(position)
                        } else {
                            Show_toast.showText(this@Bookcase_type_new, response.body()?.msg)
                        }
                    }

                    // Only a ResultException is passed to totalfunction with its ret and msg; any
                    // other throwable fails the cast and the catch drops it, so nothing is shown.
                    override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                        try {
                            var ex = t as ResultException
                            functionClass.totalfunction(this@Bookcase_type_new, ex.ret, ex.msg)
                        } catch (e: Exception) {
                        }
                    }
                })
        } else {
            // The delete call takes the book id before "shelf", the reverse of the add call's
            // argument order.
            bookcaseModel.UserCollectionDelete( loginUpdata.getUser(functionClass.user_id)[0],  loginUpdata.getUser(functionClass.user_id)[1], book_id.toString() , "shelf")
                .enqueue(object : Callback<Result<book_collectbean>> {
                    override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                        functionClass.MyPrintln("取消收藏成功", "${response.body()}")
                        if (response.body()?.ret== 200) {
                            Show_toast.showText(this@Bookcase_type_new, "移出书架成功")
                            // Setting status 0 on the same row lets the adapter show the book as
                            // off the shelf without reloading the page.
                            list_data[position].collection_status = 0
                            adapter.notifyItemChanged(position)
                        } else {
                            Show_toast.showText(this@Bookcase_type_new, response.body()?.msg)
                        }
                    }

                    // Failure handling matches the add branch: only a ResultException reaches
                    // totalfunction.
                    override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                        try {
                            var ex = t as ResultException
                            functionClass.totalfunction(this@Bookcase_type_new, ex.ret, ex.msg)
                        } catch (e: Exception) {
                        }
                    }
                })
        }

    }
}
