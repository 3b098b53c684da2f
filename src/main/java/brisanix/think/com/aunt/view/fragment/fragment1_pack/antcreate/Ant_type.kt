/*
 * A screen that lists items for one type code, filtered by the text in a search box and loaded
 * page by page from the server, with a left column of type tabs fetched separately. onCreate
 * registers a broadcast receiver, reads the starting type code from the intent, wires the search
 * box, click handlers and refresh layout, then requests the tabs and the first page. init_right
 * reloads page 1 and builds a new adapter, while init_right2 asks for the next page and appends it
 * to the current list, so load-more relies on an earlier successful first-page load. State shared
 * by every path is typecode, the search text, currentpage, list and adapter. A tab click, a search
 * key, the clear button, pull-to-refresh and the broadcast all go back through init_right. The
 * create button goes through judge, which asks the server about nickname and avatar updates and
 * opens one of two activities.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antype
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.io.Serializable
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click, load-more and refresh listener, so onClick, onLoadMore and
 * onRefresh below receive those events.
 */
class Ant_type : BaseActivity(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Click handling for the three views registered in init_click; views with any other id are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_create -> {
                // When loginYesorNo returns false, ifHasrecord runs instead of the server check in
                // judge.
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                } else {
                    judge()
                }
            }
            R.id.id_show_delete -> {
                // Emptying the box before init_right means the reload sends an empty search string
                // along with the current typecode.
                findViewById<EditText>(R.id.id_edittext).setText("")
                init_right()
            }
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Holds the items on screen: init_right replaces it with each successful first page, and
     * init_right2 appends later pages to it before notifying the adapter.
     */
    var list: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    var adapter: adapter_antype? = null
    /**
     * Rebuilt on each successful init_top; tab click handlers read their typecode from it by
     * index.
     */
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    /*
    * 页数
    * */
    var currentpage: Int = 1

    var pagesize: Int = 10

    /**
     * init_intent runs before init_data, so both the tab highlighting and the first request use
     * the type code from the intent; init_refre sets the layout manager before any adapter is
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anttype)
        registerBoradcastReceiver()
        this.init_intent()
        this.init_view()
        this.init_click()
        this.init_refre()
        this.init_data()
    }

    /**
     * Any broadcast with this action reloads page 1 with the current typecode and search text; it
     * stays registered from onCreate until onDestroy.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Sp.add_lasted_bor) {
                init_right()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception thrown by unregisterReceiver is caught and ignored, so onDestroy always
        // completes.
        try {
            unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {

        }
    }

    fun registerBoradcastReceiver() {
        //注册广播
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.add_lasted_bor)
        // Registered on the activity itself, which is why onDestroy unregisters it on the same
        // object.
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Created on first use and shared by the tab, list and profile-check requests.
     */
    val antModel: AntModel by lazy { AntModel() }
    /*
    * typecode
    * */
    var typecode: String = "hotAntHome"
    override fun init_intent() {
        super.init_intent()
        try {
            // If the extra is missing, getStringExtra returns null, the !! throws, the catch
            // prints it, and typecode keeps the "hotAntHome" default.
            typecode = intent.getStringExtra("typecode")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init_view() {
        /*edittext*/
        init_edit()

    }

    /**
     * The text watcher only toggles the clear button: an empty box hides it, any other text shows
     * it. Typing alone never starts a search.
     */
    private fun init_edit() {
        findViewById<EditText>(R.id.id_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s.toString() == "") {
                    findViewById<LinearLayout>(R.id.id_show_delete)?.visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.id_show_delete)?.visibility = View.VISIBLE
                }
            }
        })
        findViewById<EditText>(R.id.id_edittext)
            .setOnEditorActionListener { _, actionId, event ->
                // send, search or enter key starts a new search
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN)) {
                    init_right()
                }
                // Returning true consumes every editor action, including ones that did not trigger
                // init_right; checking ACTION_DOWN makes a hardware Enter press search once rather
                // than on both down and up.
                return@setOnEditorActionListener true
            }
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_click_create).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_show_delete).setOnClickListener(this)
    }

    private fun init_data() {
        init_top()
        init_right()
    }

    /**
     * Fetches page 1 with page size 10, the current typecode, the search text and a trailing 1.
     * Clearing the no-more-data flag first lets load-more work again after init_right2 reached the
     * end.
     */
    fun init_right() {
        currentpage = 1
        //=====================================没有更多
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        this.antModel
            .SearchAntHomeByCategory(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, 10, typecode, findViewById<EditText>(R.id.id_edittext).text.toString(), 1
            )
            .enqueue(object :
                Callback<Result<mainyiwo_item>> {
                override fun onResponse(
                    call: Call<Result<mainyiwo_item>>,
                    response: Response<Result<mainyiwo_item>>?
                ) {
                    functionClass.MyPrintln("获取list成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        this@Ant_type.list = response.body()?.data?.list
                        // An empty first page shows the no-data view; otherwise it is hidden.
                        if (this@Ant_type.list?.size == 0) {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // A fresh adapter is attached on every successful first-page load, so
                        // results from an earlier type or search are not merged with the new ones.
                        adapter =
                            adapter_antype(
                                this@Ant_type,
                                list!!, typecode
                            )
                        findViewById<RecyclerView>(R.id.RecyclerViewId2).adapter = adapter
                    } else {
                        // On a non-200 result the old items are cleared and the no-data view
                        // shown, so results from a previous type or search do not stay visible.
                        list?.clear()
                        adapter?.notifyDataSetChanged()
                        findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                    }
                    // The refresh spinner is stopped in both branches here and in onFailure, so a
                    // pull-down never stays stuck.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                }

                override fun onFailure(call: Call<Result<mainyiwo_item>>?, t: Throwable?) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                    try {
                        // The throwable is cast to ResultException to pass its ret and msg on; any
                        // other throwable makes the cast throw ClassCastException, which is caught
                        // and only printed.
                        functionClass.totalfunction(
                            this@Ant_type,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取list失败", "$call,$t")
                }

            })
    }

    /**
     * currentpage is increased before the request and decreased again on a non-200 result or a
     * failure. Example: with page 1 shown, load-more asks for page 2; if that fails, currentpage
     * returns to 1, and the next load-more asks for page 2 again.
     */
    private fun init_right2() {
        currentpage++
        this.antModel
            .SearchAntHomeByCategory(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, 10, typecode, findViewById<EditText>(R.id.id_edittext).text.toString(), 1
            )
            .enqueue(object :
                Callback<Result<mainyiwo_item>> {
                override fun onResponse(
                    call: Call<Result<mainyiwo_item>>,
                    response: Response<Result<mainyiwo_item>>?
                ) {
                    functionClass.MyPrintln("获取list成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        val nextlist = response.body()?.data?.list!!
                        // An empty page marks the layout as having no more data, which blocks
                        // further load-more until init_right clears the flag. currentpage stays
                        // increased in this case.
                        if (nextlist.size == 0) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        } else {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                            list?.addAll(nextlist)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // Rolls back the increment so the same page is requested next time.
                        currentpage--
                    }
                    // Runs after either branch, including after finishLoadMoreWithNoMoreData, to
                    // stop the load-more indicator.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }

                override fun onFailure(call: Call<Result<mainyiwo_item>>?, t: Throwable?) {
                    currentpage--
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    try {
                        functionClass.totalfunction(
                            this@Ant_type,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取list失败", "$call,$t")
                }

            })
    }

    /*分页tab*/
    override fun init_top() {
        // Builds one tab view per item and appends it to id_left_view without removing existing
        // children; in the code here it runs only once, from init_data.
        this.antModel
            .GetAntHomeLeftType(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]
            )
            .enqueue(object :
                Callback<Result<ArrayList<tabselect_bean.tabselect_bean_item>>> {
                override fun onResponse(
                    call: Call<Result<ArrayList<tabselect_bean.tabselect_bean_item>>>,
                    response: Response<Result<ArrayList<tabselect_bean.tabselect_bean_item>>>?
                ) {
                    functionClass.MyPrintln("获取分页tab分类", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        val data = response.body()?.data
                        tabselect_bean_list = ArrayList()
                        tabselect_bean_list?.addAll(data!!)
                        // For an empty list the range is 0..-1, which is empty, so no tabs are
                        // added.
                        for (i in 0..tabselect_bean_list?.size!! - 1) {
                            val view = View.inflate(this@Ant_type, R.layout.layout_antype_view, null)
                            // Only the tab whose typecode equals the current typecode gets the
                            // white background; the rest use color_main_searchback.
                            if (tabselect_bean_list?.get(i)?.typecode.equals(typecode)) {
                                view.findViewById<View>(R.id.id_big_view).background =
                                    this@Ant_type.resources.getDrawable(R.color.white)
                            } else {
                                view.findViewById<View>(R.id.id_big_view).background =
                                    this@Ant_type.resources.getDrawable(R.color.color_main_searchback)
                            }
                            (view.findViewById<View>(R.id.id_center_text) as TextView).setText(tabselect_bean_list?.get(i)?.title)
                            // The listener keeps this loop's index i. The inner loop below
                            // declares its own i, but that i is out of scope by the time typecode
                            // is read, so the clicked tab's index is used.
                            view.findViewById<View>(R.id.id_big_view).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Resets every tab to the unselected colour, then marks the
                                    // clicked one white, so exactly one tab is highlighted.
                                    for (i in 0..findViewById<LinearLayout>(R.id.id_left_view).childCount - 1) {
                                        findViewById<LinearLayout>(R.id.id_left_view).getChildAt(i)
                                            .findViewById<View>(R.id.id_big_view).background =
                                            this@Ant_type.resources.getDrawable(R.color.color_main_searchback)
                                    }
                                    v?.background = this@Ant_type.resources.getDrawable(R.color.white)
                                    typecode = tabselect_bean_list?.get(i)?.typecode.toString()
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                    init_right()
                                }

                            })
                            findViewById<LinearLayout>(R.id.id_left_view).addView(view)
                        }
                    }
                }

                // On failure no tabs are built; a throwable that is not a ResultException is
                // swallowed without being printed.
                override fun onFailure(call: Call<Result<ArrayList<tabselect_bean.tabselect_bean_item>>>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(
                            this@Ant_type,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                    }
                    functionClass.MyPrintln("获取分页tab分类失败", "$call,$t")
                }

            })
    }


    /**
     * The activity registers itself for both refresh gestures; the vertical LinearLayoutManager
     * must be set before the list adapter is attached.
     */
    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        var m: LinearLayoutManager = LinearLayoutManager(this)
        m.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.RecyclerViewId2).layoutManager = m

    }

    /**
     * Pulling up loads the next page through init_right2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_right2()
    }

    /**
     * Pulling down reloads from page 1 through init_right.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_right()
    }

    /**
     * Sends the same two user values as the list requests and picks a screen from the two flags in
     * the reply.
     */
    fun judge() {
        val call = antModel
            .AppUserIsUpdNameAvatar(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]
            )
        call.enqueue(object :
            Callback<Result<isupdnameavatar>> {
            override fun onResponse(
                call: Call<Result<isupdnameavatar>>,
                response: Response<Result<isupdnameavatar>>?
            ) {
                functionClass.MyPrintln("判断用户更新头像与否", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    val nicknameisupd: Boolean? = response?.body()?.data?.nicknameisupd
                    val avatarisupd: Boolean? = response?.body()?.data?.avatarisupd
                    // when(true) takes the first branch whose condition is true. Only
                    // nicknameisupd true with avatarisupd true opens CreateAnt. For example, true
                    // with false, or false with either value, opens default_modfiy_activity.
                    when (true) {
                        nicknameisupd!! -> {
                            when (true) {
                                avatarisupd!! -> {
                                    startActivity(
                                        Intent(
                                            this@Ant_type,
                                            CreateAnt::class.java
                                        )
                                    )
                                }
                                else -> {
                                    startActivity(
                                        Intent(
                                            this@Ant_type,
                                            default_modfiy_activity::class.java
                                        ).putExtra("nicknameisupd", nicknameisupd)
                                            .putExtra("avatarisupd", avatarisupd as Serializable?)
                                    )
                                }
                            }
                        }
                        else -> {
                            // Sends the same two extras as the inner else branch, so the modify
                            // screen gets both flags whichever one is false.
                            startActivity(
                                Intent(
                                    this@Ant_type,
                                    default_modfiy_activity::class.java
                                ).putExtra("nicknameisupd", nicknameisupd)
                                    .putExtra("avatarisupd", avatarisupd as Serializable?)
                            )
                        }
                    }
                } else {
                    // Any non-200 result shows a fixed toast and opens no screen.
                    Show_toast.showText(this@Ant_type, "网络不可用")
                }
            }

            // If t is not a ResultException, or totalfunction throws, the catch shows the same
            // toast as a non-200 result.
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(
                        this@Ant_type,
                        (t as ResultException).ret,
                        t.msg
                    )
                } catch (e: Exception) {
                    Show_toast.showText(this@Ant_type, "网络不可用")
                }
            }

        })
    }
}
