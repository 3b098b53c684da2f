/*
 * Shows a filter panel of publisher and type chips, four score blocks and a price range, and turns
 * the confirmed choices into comma-joined strings for a paged search whose results fill a
 * pull-to-refresh list. onCreate wires the views, then init_data loads both chip lists
 * asynchronously; lists longer than 20 start collapsed behind a toggle. Pressing confirm runs
 * init_press, init_pingfen, init_type and init_price before init_list fetches page 1; load-more
 * then appends later pages through init_list2. A broadcast carrying a row position and book id
 * adds that book to, or removes it from, the collection and refreshes that row of list_data.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_booktype_list
import brisanix.think.com.aunt.adapter.adapter_gaojisousuo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own refresh, load-more and click listener, so the layout's SmartRefreshLayout and
 * most filter buttons all call back into this one object.
 */
class bookcase_gaojisousuo : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Created on first use and then shared by every request in this activity.
     */
    val bookcaseModel by lazy { BookcaseModel() }
    lateinit var adapter_1: adapter_gaojisousuo
    lateinit var adapter_2: adapter_gaojisousuo
    /**
     * False while the publisher grid shows the first 20 items and true while it shows all of them;
     * the toggle reads it, then flips it.
     */
    var flag_1 = false //展开出版社
    var flag_2 = false //展开类型
    /**
     * list_1 and list_2 hold every item the server returned; the _no lists hold the first 20 of
     * them, or are the same list object when there are 20 or fewer.
     */
    lateinit var list_1: ArrayList<tabselect_bean.tabselect_bean_item>
    lateinit var list_1_no: ArrayList<tabselect_bean.tabselect_bean_item>
    lateinit var list_2: ArrayList<tabselect_bean.tabselect_bean_item>
    lateinit var list_2_no: ArrayList<tabselect_bean.tabselect_bean_item>
    lateinit var adapter_data: adapter_booktype_list
    lateinit var list_data: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    /**
     * Holds the four score blocks in on-screen order; init_pingfen maps index 0 to 4 and index 3
     * to 1, so the order of the adds in init_view matters.
     */
    lateinit var list_pingfen: ArrayList<View>
    /**
     * Registered in onCreate and unregistered in onDestroy; only the Sp.bookcase_soucang action is
     * acted on.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.bookcase_soucang) {
                // A missing extra becomes 0, so an intent with no collection_status takes the add
                // branch of soucang.
                val p1 = intent.getIntExtra("p1", 0)
                val collection_status = intent.getIntExtra("collection_status", 0)
                val book_id = intent.getIntExtra("id", 0)
                soucang(collection_status, book_id, p1)
            }
        }
    }


    /**
     * One-based page number: init_list resets it to 1 and init_list2 increments it before each
     * request.
     */
    var current = 1
    var pagesize = 10

    /**
     * Filter values sent with every search; each stays empty until a confirm press fills it, and
     * reset empties it again.
     */
    var press = ""
    var tag = ""
    var score_category = "" //4,3,2,1
    var price_min = ""
    var price_max = ""
    /**
     * Order matters: init_refre gives the RecyclerViews their layout managers before init_data's
     * callbacks attach adapters, and the receiver is registered before any row can be updated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.layout_gaojisousuo)
        registerBoradcastReceiver()
        init_refre()
        init_click()
        init_view()
        init_data()
    }

    /**
     * Pairs with registerBoradcastReceiver; the receiver is registered for this activity's whole
     * lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.bookcase_soucang)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Each score block only flips its own selected state; nothing is sent until init_pingfen reads
     * these states on confirm.
     */
    private fun init_view() {
        list_pingfen = ArrayList()
        list_pingfen.add(findViewById<LinearLayout>(R.id.id_click_tuijian1))
        list_pingfen.add(findViewById<LinearLayout>(R.id.id_click_tuijian2))
        list_pingfen.add(findViewById<LinearLayout>(R.id.id_click_tuijian3))
        list_pingfen.add(findViewById<LinearLayout>(R.id.id_click_tuijian4))
        for (i in 0..list_pingfen.size - 1) {
            list_pingfen[i].setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (list_pingfen[i].isSelected) {
                        list_pingfen[i].isSelected = false
                    } else {
                        list_pingfen[i].isSelected = true
                    }
                }
            })
        }
    }

    /**
     * Starts two independent requests, one for the publisher list and one for the type list, whose
     * callbacks can arrive in either order; each callback fills only its own list, flag and
     * RecyclerView.
     */
    private fun init_data() {
        //获取出版社列表
        bookcaseModel.SysTypeGetList(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], "press")
                .enqueue(object : Callback<Result<tabselect_bean>> {
                    override fun onFailure(call: retrofit2.Call<Result<tabselect_bean>>, t: Throwable) {
                        try {
                            // If the throwable is not a ResultException the cast throws, the
                            // exception is swallowed, and only the log line below runs.
                            functionClass.totalfunction(this@bookcase_gaojisousuo, (t as ResultException).ret,
                                    t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("获取品牌失败", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: retrofit2.Call<Result<tabselect_bean>>, response: Response<Result<tabselect_bean>>) {
                        functionClass.MyPrintln("获取品牌分类", response.body().toString())
                        val ret = response?.body()?.ret
                        // Only ret 200 fills the grid; any other code or a missing body leaves the
                        // publisher grid without an adapter.
                        if (ret != null && ret == 200) {
                            list_1_no = ArrayList<tabselect_bean.tabselect_bean_item>()
                            list_1 = response!!.body()!!.data?.list ?: throw NullPointerException()
                            // For example, 35 publishers put items 0 to 19 into list_1_no, show
                            // the toggle row with the expand label and the plus icon, and leave
                            // all 35 in list_1.
                            if (list_1.size > 20) {  //进行判断展开收起
                                findViewById<LinearLayout>(R.id.id_show_1_big).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.id_show_1).setText("展开")
                                findViewById<ImageView>(R.id.id_show_1_image).setImageResource(R.mipmap.icon_add)
                                // The short list holds the same item objects as the full list, so
                                // a zidingyi_status change made through either adapter is seen
                                // when init_press scans list_1.
                                for (i in 0..19) {
                                    list_1_no.add(list_1[i])
                                }
                                // Each click swaps the grid between the short and full list by
                                // attaching a new adapter, then flips flag_1 at the end of the
                                // handler.
                                findViewById<LinearLayout>(R.id.id_show_1_big).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        if (flag_1) {
                                            findViewById<TextView>(R.id.id_show_1).setText("展开")
                                            findViewById<ImageView>(R.id.id_show_1_image).setImageResource(R.mipmap.icon_add)
                                            adapter_1 = adapter_gaojisousuo(this@bookcase_gaojisousuo, list_1_no)
                                            findViewById<RecyclerView>(R.id.id_RecyclerView1).setAdapter(adapter_1)
                                        } else {
                                            findViewById<TextView>(R.id.id_show_1).setText("收起")
                                            findViewById<ImageView>(R.id.id_show_1_image).setImageResource(R.mipmap.icon_jian)
                                            adapter_1 = adapter_gaojisousuo(this@bookcase_gaojisousuo, list_1)
                                            findViewById<RecyclerView>(R.id.id_RecyclerView1).setAdapter(adapter_1)
                                        }
                                        flag_1 = !flag_1
                                    }
                                })
                            } else {
                                // With 20 or fewer items both fields point to one list and the
                                // toggle row is hidden, so no collapse state exists.
                                list_1_no = list_1
                                findViewById<LinearLayout>(R.id.id_show_1_big).visibility = View.GONE
                            }
                            // The grid always starts collapsed, matching the initial false value
                            // of flag_1.
                            adapter_1 = adapter_gaojisousuo(this@bookcase_gaojisousuo, list_1_no)
                            findViewById<RecyclerView>(R.id.id_RecyclerView1).setAdapter(adapter_1)
                        }
                    }
                })
        //获取首页tab列表
        bookcaseModel.SysTypeGetShelfTop().enqueue(object : Callback<Result<tabselect_bean>> {
            override fun onFailure(call: retrofit2.Call<Result<tabselect_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取首页tab分类失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: retrofit2.Call<Result<tabselect_bean>>, response: Response<Result<tabselect_bean>>) {
                functionClass.MyPrintln("获取首页tab分类", response.body().toString())
                val ret = response?.body()?.ret
                if (ret != null && ret == 200) {
                    try {
                        list_2_no = ArrayList<tabselect_bean.tabselect_bean_item>()
                        list_2 = response!!.body()!!.data?.list ?: throw NullPointerException()
                        // Uses the same 20-item threshold as the publisher grid, with flag_2
                        // tracking whether the full list is shown.
                        if (list_2.size > 20) {
                            findViewById<LinearLayout>(R.id.id_show_2_big).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.id_show_2).setText("展开")
                            findViewById<ImageView>(R.id.id_show_2_image).setImageResource(R.mipmap.icon_add)
                            for (i in 0..19) {
                                list_2_no.add(list_2[i])
                            }
                            findViewById<LinearLayout>(R.id.id_show_2_big).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (flag_2) {
                                        findViewById<TextView>(R.id.id_show_2).setText("展开")
                                        findViewById<ImageView>(R.id.id_show_2_image).setImageResource(R.mipmap.icon_add)
                                        adapter_2 = adapter_gaojisousuo(this@bookcase_gaojisousuo, list_2_no)
                                        findViewById<RecyclerView>(R.id.id_RecyclerView2).setAdapter(adapter_2)
                                    } else {
                                        findViewById<TextView>(R.id.id_show_2).setText("收起")
                                        findViewById<ImageView>(R.id.id_show_2_image).setImageResource(R.mipmap.icon_jian)
                                        adapter_2 = adapter_gaojisousuo(this@bookcase_gaojisousuo, list_2)
                                        findViewById<RecyclerView>(R.id.id_RecyclerView2).setAdapter(adapter_2)
                                    }
                                    flag_2 = !flag_2
                                }
                            })
                        } else {
                            // Both names refer to the same list when there are 20 or fewer types.
                            list_2_no = list_2
                            findViewById<LinearLayout>(R.id.id_show_2_big).visibility = View.GONE
                        }
                        adapter_2 = adapter_gaojisousuo(this@bookcase_gaojisousuo, list_2_no)
                        findViewById<RecyclerView>(R.id.id_RecyclerView2).setAdapter(adapter_2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * The result list scrolls vertically, while both chip grids lay out four items per row.
     */
    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.id_RecyclerView_big).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.id_RecyclerView_big).setClipToPadding(false)
        findViewById<RecyclerView>(R.id.id_RecyclerView1).setLayoutManager(GridLayoutManager(this, 4))
        findViewById<RecyclerView>(R.id.id_RecyclerView1).setClipToPadding(false)
        findViewById<RecyclerView>(R.id.id_RecyclerView2).setLayoutManager(GridLayoutManager(this, 4))
        findViewById<RecyclerView>(R.id.id_RecyclerView2).setClipToPadding(false)
    }

    /**
     * Starts a fresh search: the page goes back to 1 and list_data and its adapter are replaced
     * rather than appended to.
     */
    fun init_list() {
        current = 1
        bookcaseModel.BookShelf_BookinfoSearchListFront(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], press,
                score_category, tag, price_min, price_max, current, pagesize)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                    override fun onFailure(call: retrofit2.Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                        try {
                            functionClass.totalfunction(this@bookcase_gaojisousuo, (t as ResultException).ret,
                                    t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("获取高级失败", call.toString() + "," + t.toString())
                        // finishRefresh is called on both failure and response, so the refresh
                        // spinner always stops.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }

                    override fun onResponse(call: retrofit2.Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        functionClass.MyPrintln("获取高级成功", response.body().toString())
                        val ret = response?.body()?.ret
                        if (ret != null && ret == 200) {
                            try {
                                // An empty list shows the no-data view; a null list hides it, then
                                // throws inside the try, so the previous results stay.
                                if (response?.body()?.data?.list?.size == 0) {
                                    findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                } else {
                                    findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                                }
                                // list_data and adapter_data are first set here, and both
                                // init_list2 and soucang depend on that having happened.
                                list_data = response!!.body()!!.data?.list ?: throw NullPointerException()
                                adapter_data = adapter_booktype_list(this@bookcase_gaojisousuo, list_data)
                                findViewById<RecyclerView>(R.id.id_RecyclerView_big).setAdapter(adapter_data)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }
                })
    }

    /**
     * The page number is incremented before the request, so the first load-more after a search
     * asks for page 2.
     */
    fun init_list2() {
        current++
        bookcaseModel.BookShelf_BookinfoSearchListFront(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], press,
                score_category, tag, price_min, price_max, current, pagesize)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                    override fun onFailure(call: retrofit2.Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                        try {
                            functionClass.totalfunction(this@bookcase_gaojisousuo, (t as ResultException).ret,
                                    t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("获取高级失败", call.toString() + "," + t.toString())
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }

                    override fun onResponse(call: retrofit2.Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        functionClass.MyPrintln("获取高级成功", response.body().toString())
                        val ret = response?.body()?.ret
                        if (ret != null && ret == 200) {
                            try {
                                val list = response?.body()?.data?.list
                                // An empty page marks the list as having no more data; a null list
                                // reaches the else branch and its exception is caught.
                                if (list != null && list.size == 0) {
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                } else {
                                    // Appends to the list owned by the current adapter, so
                                    // notifyDataSetChanged is enough to show the new rows.
                                    list_data.addAll(list ?: throw NullPointerException())
                                    adapter_data.notifyDataSetChanged()
                                    findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // finishLoadMore runs after every response, including the no-more-data
                        // case.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })
    }

    /**
     * Pull-to-refresh repeats the last confirmed search with the filter fields as they stand.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_list()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_list2()
    }

    /**
     * Every listener set here routes to this activity's onClick; the score blocks use their own
     * listeners from init_view.
     */
    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.id_click_ok).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.fanhui_it).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_20_).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_20_40).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_40_80).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_80_).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_reset).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clears every chip's zidingyi_status, rebinds both grids with their full lists,
            // deselects all score blocks and empties the filter fields; results already on screen
            // are kept.
            R.id.id_click_reset -> {    //重置
                for (i in 0..list_1.size - 1) {
                    list_1[i].zidingyi_status = false
                }
                adapter_1 = adapter_gaojisousuo(this, list_1)
                findViewById<RecyclerView>(R.id.id_RecyclerView1).setAdapter(adapter_1)
                for (j in 0..list_2.size - 1) {
                    list_2[j].zidingyi_status = false
                }
                adapter_2 = adapter_gaojisousuo(this, list_2)
                findViewById<RecyclerView>(R.id.id_RecyclerView2).setAdapter(adapter_2)
                for (i in 0..list_pingfen.size - 1) {
                    list_pingfen[i].isSelected = false
                }
                // The low-price box is set to "0" while price_min becomes empty, so the next
                // confirm sends "0" as the minimum.
                findViewById<EditText>(R.id.id_low_price).setText("0")
                findViewById<EditText>(R.id.id_hight_price).setText("")

                press = ""
                tag = ""
                price_min = ""
                price_max = ""
                score_category = ""
            }
            // The preset buttons only fill the two price boxes; nothing is sent until confirm
            // reads them through init_price.
            R.id.id_click_20_ -> {
                findViewById<EditText>(R.id.id_low_price).setText("0")
                findViewById<EditText>(R.id.id_hight_price).setText("20")
            }
            R.id.id_click_20_40 -> {
                findViewById<EditText>(R.id.id_low_price).setText("20")
                findViewById<EditText>(R.id.id_hight_price).setText("40")
            }
            R.id.id_click_40_80 -> {
                findViewById<EditText>(R.id.id_low_price).setText("40")
                findViewById<EditText>(R.id.id_hight_price).setText("80")
            }
            // An empty upper box means the text sent as price_max is empty.
            R.id.id_click_80_ -> {
                findViewById<EditText>(R.id.id_low_price).setText("80")
                findViewById<EditText>(R.id.id_hight_price).setText("")
            }
            R.id.id_close, R.id.id_back -> {
                onBackPressed()
            }
            // All four filter strings are rebuilt from the current UI state before init_list, so
            // the request always uses the latest choices.
            R.id.id_click_ok -> {
                findViewById<TextView>(R.id.fanhui_it).visibility = View.VISIBLE
                init_press()
                init_pingfen()
                init_type()
                init_price()
                functionClass.setanimgone_tobottomy(findViewById<NestedScrollView>(R.id.id_type_select))
                functionClass.setanimvisible_tbottom(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                findViewById<LinearLayout>(R.id.id_two_view).visibility = View.GONE
                init_list()
            }
            // Reverses the confirm animation, bringing the filter panel back and hiding the
            // results; the results and the filter state are kept.
            R.id.fanhui_it -> {
                functionClass.setanimvisible_totop(findViewById<NestedScrollView>(R.id.id_type_select))
                functionClass.setanimgone_totopy(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
                findViewById<TextView>(R.id.fanhui_it).visibility = View.GONE
                findViewById<LinearLayout>(R.id.id_two_view).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Takes the raw box text without parsing, so any text typed, or an empty box, is sent as it
     * is.
     */
    private fun init_price() {
        price_min = findViewById<EditText>(R.id.id_low_price).text.toString()
        price_max = findViewById<EditText>(R.id.id_hight_price).text.toString()
    }

    /**
     * Joins the typecode of every selected type with commas, e.g. selected codes a and c give
     * "a,c," and then "a,c" after the trim.
     */
    private fun init_type() {
        tag = ""
        for (i in 0..list_2.size - 1) {
            if (list_2.get(i).zidingyi_status) {
                tag += list_2.get(i).typecode + ","
            }
        }
        try {
            // With nothing selected, tag is empty and substring(0, -1) throws; the catch then
            // keeps tag as "".
            tag = tag.substring(0, tag.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
            tag = ""
        }
    }

    /**
     * Maps selected block indexes to scores 4, 3, 2, 1; selecting the first and third blocks gives
     * "4,2," and then "4,2".
     */
    private fun init_pingfen() {
        score_category = "" //4,3,2,1
        for (i in 0..list_pingfen.size - 1) {
            if (list_pingfen[i].isSelected) {
                when (i) {
                    0 -> score_category += "4" + ","
                    1 -> score_category += "3" + ","
                    2 -> score_category += "2" + ","
                    3 -> score_category += "1" + ","
                }
            }
        }
        try {
            // When no block is selected the same exception path as init_type leaves score_category
            // empty.
            score_category = score_category.substring(0, score_category.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
            score_category = ""
        }
    }

    /**
     * Unlike init_type, publishers are identified by their title rather than a code, joined with
     * commas and trimmed the same way.
     */
    private fun init_press() {
        press = ""
        for (i in 0..list_1.size - 1) {
            if (list_1.get(i).zidingyi_status) {
                press += list_1.get(i).title + ","
            }
        }
        try {
            press = press.substring(0, press.length - 1)
        } catch (e: Exception) {
            e.printStackTrace()
            press = ""
        }
    }
    //加入或移出书架
    fun soucang(collection_status: Int, book_id: Int, position: Int) {
        // collection_status 0 takes the add branch and any other value takes the delete branch;
        // position must be a valid index into list_data.
        if (collection_status == 0) {
            // Sends the fixed arguments "shelf" and "0" together with the book id as text.
            bookcaseModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1], "shelf", "0", book_id.toString())
                    .enqueue(object : Callback<Result<book_collectbean>> {
                        override fun onFailure(call: retrofit2.Call<Result<book_collectbean>>, t: Throwable) {
                            try {
                                functionClass.totalfunction(this@bookcase_gaojisousuo, (t as ResultException).ret, t.msg)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onResponse(call: retrofit2.Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                            functionClass.MyPrintln("收藏成功", response.body().toString())
                            // On ret 200 the row's collection_status becomes 1 and only that row
                            // is redrawn; any other result shows the server's msg.
                            when (response?.body()?.ret) {
                                200 -> {
                                    Show_toast.showText(this@bookcase_gaojisousuo, "加入书架成功")
                                    list_data[position].collection_status = 1
                                    adapter_data.notifyItemChanged(position)
                                }
                                else -> {
                                    Show_toast.showText(this@bookcase_gaojisousuo, response?.body()?.msg)
                                }
                            }
                        }
                    })
        } else {
            // The delete call takes the book id before the "shelf" argument, the reverse of the
            // add call's order.
            bookcaseModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1], book_id.toString(), "shelf")
                    .enqueue(object : Callback<Result<book_collectbean>> {
                        override fun onFailure(call: retrofit2.Call<Result<book_collectbean>>, t: Throwable) {
                            try {
                                functionClass.totalfunction(this@bookcase_gaojisousuo, (t as ResultException).ret,
                                        t.msg)
                            } catch (e: Exception) {
                            }
                        }

                        override fun onResponse(call: retrofit2.Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                            functionClass.MyPrintln("取消收藏成功", response.body().toString())
                            val ret = response?.body()?.ret
                            // On ret 200 the row's collection_status is reset to 0, so the next
                            // broadcast for this row takes the add branch again.
                            if (ret != null && ret == 200) {
                                Show_toast.showText(this@bookcase_gaojisousuo, "移出书架成功")
                                list_data[position].collection_status = 0
                                adapter_data.notifyItemChanged(position)
                            } else Show_toast.showText(this@bookcase_gaojisousuo, response?.body()?.msg)
                        }
                    })
        }
    }
}
