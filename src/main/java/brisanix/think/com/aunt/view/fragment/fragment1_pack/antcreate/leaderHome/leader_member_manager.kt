/*
 * Shows the members of one task, grouped by their submission status. A caller can search members
 * by name, page through them, and prompt those who have not yet submitted. The caller passes the
 * task id and an optional starting status. onCreate reads the starting status and selects a tab,
 * and that tab loads the first page of members. init_data then loads the per-status counters. The
 * fields list, adapter, types and currentpage are shared by the tab clicks, the search box, the
 * refresh and load-more callbacks, and the broadcast receiver, which edits single rows in place.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_chengyuan_manager
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_leader_member_mnage
import brisanix.think.com.aunt.bean.leader_task_Statistics_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *    创建蚂蚁成员管理界面
 */
class leader_member_manager : BaseActivity(), OnLoadMoreListener, OnRefreshListener, View.OnClickListener {


    /**
     * The order of steps matters here. init_intent must run before init_view, because init_view
     * branches on type, and the list request it starts sends id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_leader_member_manager)
        // This registration is paired with unregisterReceiver in onDestroy. Both use the same
        // mBroadcastReceiver field, so that field must not be reassigned in between.
        registerBoradcastReceiver()
        init_click()
        init_intent()
        init_view()
        init_data()
    }

    /**
     * Every one of these views routes to this activity's onClick, which picks the action by view
     * id.
     */
    override fun init_click() {
        super.init_click()
        val listener = this
        findViewById<View>(R.id.id_delete).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_all_member).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_nosubmit).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_nohege).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_complete).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_shock).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_fail).setOnClickListener(listener)
        findViewById<View>(R.id.id_click_publish).setOnClickListener(listener)
        findViewById<View>(R.id.id_back).setOnClickListener(listener)
    }

    /**
     * Unregistering here matches the single registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Three actions are subscribed. onReceive takes no action for Sp.jinyan_iten.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.attion_broadcast)
        myIntentFilter.addAction(Sp.huifu_iten)
        myIntentFilter.addAction(Sp.jinyan_iten)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * A single AntModel is created on first use and is reused for every request on this screen.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * For both handled actions, the receiver updates only the first row whose user_id equals the
     * "uid" extra, and it redraws just that row.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.huifu_iten) {//回复接口
                val uid = intent.getStringExtra("uid")
                // i is the last index. For a null or empty list it is -1, so the search is
                // skipped. For size 3, i is 2 and j steps 0, 1, 2, stopping at the first match or
                // at j == i.
                var i = (list?.size ?: 0) - 1
                if (i >= 0) {
                    var j = 0
                    while (true) {
                        if (list!![j].user_id == uid) {
                            // The row's status is rewritten locally and only that item is redrawn.
                            // No list reload follows.
                            list!![j]?.task_status?.status = -365
                            adapter?.notifyItemChanged(j)
                            break
                        }
                        if (j == i) break
                        j++
                    }
                }
                // This runs whether or not a row matched. It reloads the counters only, not the
                // member list.
                init_data()
            } else if (action == Sp.jinyan_iten) {//禁言接口

            } else if (action == Sp.attion_broadcast) {//关注状态变化
                // A missing "flag" extra reads as false, so the row is then marked as not
                // followed.
                val aBoolean = intent.getBooleanExtra("flag", false)
                val uid = intent.getStringExtra("uid")
                var i = (list?.size ?: 0) - 1
                if (i >= 0) {
                    var j = 0
                    while (true) {
                        if (list!![j].user_id == uid) {
                            if (aBoolean) {
                                list!![j]?.isfollow = true
                            } else {
                                list!![j]?.isfollow = false//表示未关注
                            }
                            adapter?.notifyItemChanged(j)
                            break
                        }
                        if (j == i) break
                        j++
                    }
                }
            }
        }
    }

    //六个顶部textview;
    val list_text_top = ArrayList<TextView>()
    //六个底部textview;
    val list_text_bottom = ArrayList<TextView>()
    //点击区域
    var list_all_member = ArrayList<View>()
    /**
     * The list is null until the first successful first-page load and is replaced by each later
     * one. init_list2 appends to it and then calls notifyDataSetChanged, and the receiver edits
     * its items by index.
     */
    var list: ArrayList<bean_leader_member_mnage.bean_leader_member_mnage_class>? = null
    var adapter: adapter_chengyuan_manager? = null
    /**
     * The original background is captured before init_data can swap it, so that a non-zero count
     * can restore it later.
     */
    private var publishBackground: Drawable? = null
    private fun init_view() {
        publishBackground = findViewById<TextView>(R.id.id_click_publish).background
        findViewById<EditText>(R.id.id_search_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Emptying the search box reloads the counters only. The filtered list stays as it is
            // until a search action, the delete button or a tab click calls init_list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if ("" == s.toString()) {
                    init_data()
                }
            }

        })
        // This returns true for every editor action, so all of them are consumed. Only
        // IME_ACTION_SEARCH starts a first-page load, using the current text as the keyword.
        findViewById<EditText>(R.id.id_search_edittext).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    init_list()
                }
                return true
            }
        })
        init_refre()
        // All three lists are filled in the same order, so one index addresses the top text,
        // bottom text and click area of a tab. The order is 0 all, 1 not submitted, 2 unqualified,
        // 3 complete, 4 shock, 5 fail.
        list_text_top.add(findViewById(R.id.id_member_number))
        list_text_top.add(findViewById(R.id.id_click_no_publish_text))
        list_text_top.add(findViewById(R.id.id_fail_num))
        list_text_top.add(findViewById(R.id.id_completed_text))
        list_text_top.add(findViewById(R.id.id_shock_num_text))
        list_text_top.add(findViewById(R.id.id_fail_click_text))

        list_text_bottom.add(findViewById(R.id.id_member_number2))
        list_text_bottom.add(findViewById(R.id.id_click_no_publish_text2))
        list_text_bottom.add(findViewById(R.id.id_fail_num2))
        list_text_bottom.add(findViewById(R.id.id_completed_text2))
        list_text_bottom.add(findViewById(R.id.id_shock_num_text2))
        list_text_bottom.add(findViewById(R.id.id_fail_click_text2))

        list_all_member.add(findViewById(R.id.id_click_all_member))
        list_all_member.add(findViewById(R.id.id_click_nosubmit))
        list_all_member.add(findViewById(R.id.id_click_nohege))
        list_all_member.add(findViewById(R.id.id_click_complete))
        list_all_member.add(findViewById(R.id.id_click_shock))
        list_all_member.add(findViewById(R.id.id_click_fail))

        // The passed type chooses both the tab index and the request filter. For example, "nohege"
        // highlights tab 2 and requests "unqualified". A type matching no branch highlights
        // nothing and loads no list at startup. Only "notsubmit" shows the prompt button.
        when (type) {//type 传递过来的状态
            "notsubmit" -> {
                findViewById<TextView>(R.id.id_click_publish).visibility = View.VISIBLE
                setclickselect(1)
                types = "notsubmit"
                init_list()
            }
            "nohege" -> {
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(2)
                types = "unqualified"
                init_list()
            }
            "complete" -> {
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(3)
                types = "complete"
                init_list()
            }
            "" -> {
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(0)
                types = ""
                init_list()
            }
            "fail" -> {
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(5)
                types = "fail"
                init_list()
            }
            "shock" -> {
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(4)
                types = "shock"
                init_list()
            }
        }
    }

    /**
     * 设置顶部按钮的点击状态
     */
    fun setclickselect(item: Int) {
        // Every tab is reset to the default colors first, then only the given index is
        // highlighted. This relies on the three lists having equal sizes, and item must be 0 to 5
        // or indexing throws.
        for (j in list_text_top.indices) {
            list_text_top[j].setTextColor(resources.getColor(R.color.default_textColor))
            list_text_bottom[j].setTextColor(resources.getColor(R.color.default_textColor5))
            list_all_member[j].background = resources.getDrawable(R.color.white)
        }
        list_text_top[item].setTextColor(resources.getColor(R.color.white))
        list_text_bottom[item].setTextColor(resources.getColor(R.color.white))
        list_all_member[item].background = resources.getDrawable(R.color.color_origin14_2)
    }

    /**
     * 设置刷新
     */
    private fun init_refre() {
        // The activity serves as both listeners. Pull-down runs onRefresh and pull-up runs
        // onLoadMore.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(this) //加载监听
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(this) //刷新监听
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = linearLayoutManager
        // With clipping to padding turned off, rows can scroll into the RecyclerView's padding
        // area instead of being cut at its edge.
        findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }

    /**
     * The task id is sent with every request. It stays empty when the extra is missing.
     */
    var id = ""//传递过来的id
    var type = ""//传递过来的任务的类型  eg:notsubmit
    /**
     * This holds the filter value sent to the server. It can differ from type, for example
     * "nohege" becomes "unqualified".
     */
    var types = "" //请求的类型
    /**
     * A missing extra makes !! throw. The exception is caught and printed, leaving id at its
     * previous value and setting type to "", which selects the all-members tab.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            id = intent.getStringExtra("id")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            type = intent.getStringExtra("type")!!
        } catch (e: Exception) {
            e.printStackTrace()
            type = ""
        }
    }

    /**
     * 获取任务统计
     */
    private fun init_data() {
        // The first two entries of loginUpdata.getUser(functionClass.user_id) are passed as the
        // first two arguments of every request on this screen.
        antModel.AntTasks_TasksStatistics(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
            .enqueue(object : Callback<Result<leader_task_Statistics_bean>> {
                override fun onFailure(call: Call<Result<leader_task_Statistics_bean>>, t: Throwable) {
                    // The same delayed handler_zhezhao message is sent on failure and at the end
                    // of onResponse, so both outcomes end the same way.
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    try {
                        // Only a ResultException carries ret and msg. Any other Throwable fails
                        // the cast, and the exception is caught and printed instead.
                        functionClass.totalfunction(this@leader_member_manager, (t as ResultException).ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取领读窝信息失败", call.toString() + "," + t.toString())
                }

                override fun onResponse(call: Call<Result<leader_task_Statistics_bean>>, response: Response<Result<leader_task_Statistics_bean>>) {
                    functionClass.MyPrintln("获取领读窝信息成功", response.body()?.toString().toString())
                    // Only ret 200 updates the counters. Any other code shows the server message
                    // and leaves the previous numbers on screen.
                    if (response.body()?.ret == 200) {

                        val nosubmit = response.body()?.data?.notsubmit       //未提交
                        val good = response.body()?.data?.good    //合格
                        val complete = response.body()?.data?.complete  //完成
                        val waitcompleted = response.body()?.data?.notcorrection  //未批改
                        val fail_num = response.body()?.data?.fail_num //未完成
                        val shock_num = response.body()?.data?.shock_num //震撼
                        val unqualified = response.body()?.data?.unqualified //不合格
                        val member_num = response.body()?.data?.member_num  //成员数

                        // The counts are assigned to TextViews in this pattern: unqualified goes
                        // to id_fail_num (tab 2), and fail_num goes to id_fail_click_text (tab 5).
                        findViewById<TextView>(R.id.id_click_no_publish_text).setText(nosubmit)
                        findViewById<TextView>(R.id.id_fail_num).setText(unqualified)
                        findViewById<TextView>(R.id.id_member_number).setText(member_num)

                        findViewById<TextView>(R.id.id_shock_num_text).setText(shock_num)
                        findViewById<TextView>(R.id.id_completed_text).setText(complete)

                        findViewById<TextView>(R.id.id_fail_click_text).setText(fail_num)

                        // Counts arrive as strings, so the check is against the text "0". A
                        // non-zero count enables the button again with its own background.
                        if ("0" == nosubmit) {
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = false
                            findViewById<TextView>(R.id.id_click_publish).setBackground(resources.getDrawable(R.drawable.back_90cir_999))
                        } else {
                            // A null notsubmit count is not equal to "0", so it also lands here
                            // and enables the button.
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                            findViewById<TextView>(R.id.id_click_publish).setBackground(publishBackground)
                        }
                    } else {
                        Show_toast.showText(this@leader_member_manager, response.body()?.msg)
                    }
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                }
            })

    }

    /**
     * 根据类型获取某一种状态的集合  notsubmit:代表未提交 unqualified:不合格 fail:未完成  shock:震撼  complete:完成
     */
    var currentpage = 1//当前页
    /**
     * Ten rows are requested per page. currentpage is reset to 1 by each init_list call.
     */
    var pagesize = 10 //每页条数
    /**
     * This loads page 1 for the current types filter and search text. It also clears any earlier
     * no-more-data state, so load-more works again after a filter change.
     */
    private fun init_list() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        currentpage = 1
        antModel.AppAntTasks_UserTasksGetMembers(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage, pagesize, id, types, findViewById<EditText>(R.id.id_search_edittext).getText().toString()
        )
            .enqueue(object : Callback<Result<bean_leader_member_mnage>> {
                override fun onFailure(call: Call<Result<bean_leader_member_mnage>>, t: Throwable) {
                    Show_toast.showText(this@leader_member_manager, "网络异常请重试")
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                }

                override fun onResponse(call: Call<Result<bean_leader_member_mnage>>, response: Response<Result<bean_leader_member_mnage>>) {
                    if (response.body()?.ret == 200) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
                        list = response.body()?.data?.list
                        // The empty view is shown only for a non-null list with zero rows.
                        if (list != null && list?.size == 0) {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // A new adapter is built on the freshly loaded list, replacing any adapter
                        // from an earlier load.
                        adapter = adapter_chengyuan_manager(this@leader_member_manager, list as ArrayList<bean_leader_member_mnage.bean_leader_member_mnage_class>, id)
                        findViewById<RecyclerView>(R.id.RecyclerViewId)?.adapter = adapter
                    } else {
                        Show_toast.showText(this@leader_member_manager, response.body()?.msg)
                    }
                    // The refresh animation is stopped on both branches, so a failed server code
                    // does not leave the spinner running.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                }
            })
    }

    /**
     * 加载下一页
     */
    private fun init_list2() {
        // The page number is advanced before the request and is stepped back when the request
        // fails.
        currentpage++
        antModel.AppAntTasks_UserTasksGetMembers(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage, pagesize, id, types, findViewById<EditText>(R.id.id_search_edittext).getText().toString()
        )
            .enqueue(object : Callback<Result<bean_leader_member_mnage>> {
                override fun onFailure(call: Call<Result<bean_leader_member_mnage>>, t: Throwable) {
                    Show_toast.showText(this@leader_member_manager, "网络异常请重试")
                    currentpage--
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }

                override fun onResponse(call: Call<Result<bean_leader_member_mnage>>, response: Response<Result<bean_leader_member_mnage>>) {
                    if (response.body()?.ret == 200) {
                        var list: ArrayList<bean_leader_member_mnage.bean_leader_member_mnage_class>? = response.body()?.data?.list

                        // Only an empty page ends paging. With 25 members, pages 1 to 3 return 10,
                        // 10 and 5 rows. Page 3 still appends, and the next pull requests page 4,
                        // which returns 0 and triggers finishLoadMoreWithNoMoreData.
                        if (list!!.size == 0) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        } else {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                            // If no first page ever loaded, the field is null and the safe call
                            // skips the append.
                            this@leader_member_manager.list?.addAll(list)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        Show_toast.showText(this@leader_member_manager, response.body()?.msg)
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }
            })
    }

    /**
     * Pull-up always asks for the next page with the current filter and search text.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_list2()
    }

    /**
     * Pull-down reloads both the counters and page 1 of the current filter.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
        init_list()
    }

    /**
     * Each status tab applies the same three steps: highlight its index, set the filter value, and
     * reload from page 1. The prompt button is visible only on the not-submitted tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Setting empty text also fires the TextWatcher, which reloads the counters. So both
            // the counters and the list are refreshed.
            R.id.id_delete -> {//删除
                findViewById<EditText>(R.id.id_search_edittext).setText("")
                init_list()
            }
            R.id.id_back -> {//返回
                onBackPressed()
            }
            R.id.id_click_all_member -> {//全体蚂蚁
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(0)
                types = ""
                init_list()
            }
            R.id.id_click_nosubmit -> {//未提交
                findViewById<TextView>(R.id.id_click_publish).visibility = View.VISIBLE
                setclickselect(1)
                types = "notsubmit"
                init_list()
            }
            R.id.id_click_nohege -> {//不合格
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(2)//unqualified
                types = "unqualified"
                init_list()
            }
            R.id.id_click_shock -> {//震撼
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(4)
                types = "shock"
                init_list()
            }
            R.id.id_click_complete -> {//完成
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(3)
                types = "complete"
                init_list()
            }
            R.id.id_click_fail -> {//不完成
                findViewById<TextView>(R.id.id_click_publish).visibility = View.GONE
                setclickselect(5)
                types = "fail"
                init_list()
            }
            R.id.id_click_publish -> {//催促发布
                // The button stays disabled while the request is in flight to block repeated taps.
                // Both callbacks enable it again.
                findViewById<TextView>(R.id.id_click_publish).isEnabled = false
                // Only the task id is sent here. The current filter and search text do not affect
                // the prompt.
                antModel.AppAntTasks_UserTasksPrompt(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
                    .enqueue(object : Callback<Result<AliInfo>> {
                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            Show_toast.showText(this@leader_member_manager, "催作业失败")
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        }

                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                            if (response.body()?.ret == 200) {
                                Show_toast.showText(this@leader_member_manager, "催作业成功")
                            } else {
                                Show_toast.showText(this@leader_member_manager, response.body()?.msg)
                            }
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        }
                    })
            }
        }
    }
}
