/*
 * Shows a pull-to-refresh, paged list of tasks for the signed-in user. A refresh first fetches the
 * user's own tasks. get_list then appends page currentpage of the status-filtered task list and
 * builds a new adapter over the combined rows. Load-more fetches the next page and appends it to
 * the same list in place. The field list is shared by all three callbacks: init_data replaces it,
 * while get_list and init_data2 add to it. currentpage is reset to 1 before get_list runs, and
 * submit or publish broadcasts trigger the same refresh path.
 */
package brisanix.think.com.aunt.view.fragment.mainpage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_taskno
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Callback
import retrofit2.Response

class mainpage_task_list : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Pull-down refresh restarts from page 1 through init_data; the refresh indicator is closed
     * later by get_list's callbacks, not here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Pull-up load-more appends the next page; init_data2 closes the load-more indicator in each
     * of its callbacks.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()

    }

    /**
     * Backing rows for the adapter, null until the first init_data callback assigns it; a 200
     * reply without data leaves it null, and get_list then skips addAll and sets no adapter.
     */
    var list: ArrayList<bean_group_homework_item.bean_group_homework_item_item>? = null
    var adapter: adapter_group_taskno? = null
    /**
     * Reloads from page 1 whenever a submit or publish broadcast arrives, so changes made on other
     * screens show up here.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            when (action) {
                Sp.usersubmit,
                Sp.publish_success -> {
                    init_data()
                }
            }
        }
    }

    /**
     * Listeners and the layout manager are set before init_data runs, so the first reply finds the
     * RecyclerView ready; the receiver registered here is released in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_jijiang_start_task)
        init_click()
        registerBoradcastReceiver()
        init_view()
        init_data()
    }

    private fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Sp.usersubmit)
        filter.addAction(Sp.publish_success)
        registerReceiver(mBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }


    /**
     * The top bar's search view is routed to onClick, which leaves this screen.
     */
    override fun init_click() {
        super.init_click()
        findViewById<Topnavigationbar>(R.id.id_top).findViewById<View>(R.id.id_search).setOnClickListener(this)
    }

    private fun init_view() {

        init_refre()
    }

    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
    }

    /**
     * Resets currentpage before chaining into get_list, which reads it; both callbacks call
     * get_list, so a failed first request still shows page 1 on top of an empty list.
     */
    fun init_data() {
        currentpage = 1
        groupModel.AntTasks_UserTasksGetTasksByUser(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<bean_group_homework_item>> {
                    override fun onFailure(call: retrofit2.Call<Result<bean_group_homework_item>>, t: Throwable) {
                        try {
                            // The cast throws for any other Throwable, and the catch absorbs that,
                            // so only ResultException errors reach totalfunction with their ret
                            // and msg.
                            val ss: ResultException = t as ResultException
                            functionClass.totalfunction(this@mainpage_task_list, t.ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败", call.toString() + "," + t.toString())
                        list = ArrayList()
                        get_list()
                    }

                    override fun onResponse(call: retrofit2.Call<Result<bean_group_homework_item>>, response: Response<Result<bean_group_homework_item>>) {
                        functionClass.MyPrintln("获取list成功", response.body()?.toString().toString())
                        list = ArrayList()
                        // Only ret 200 keeps the returned tasks; any other code leaves an empty
                        // list for get_list to append to.
                        if (response.body()?.ret == 200) {
                            list = response.body()?.data?.list
                        }
                        get_list()
                    }
                })
    }

    /**
     * The page is advanced before the request and stepped back on every failure path, e.g. page 2
     * failing returns currentpage to 1, so the next pull asks for page 2 again.
     */
    private fun init_data2() {
        currentpage++
        groupModel.AppCamp_TasksGetList(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                "", currentpage, pagesize, statustypes
        ).enqueue(object : Callback<Result<bean_group_homework_item>> {
            override fun onFailure(call: retrofit2.Call<Result<bean_group_homework_item>>?, t: Throwable?) {
                try {
                    val ss: ResultException = t as ResultException
                    functionClass.totalfunction(this@mainpage_task_list, t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", call.toString() + "," + t.toString())
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishLoadMore(true)
            }

            override fun onResponse(call: retrofit2.Call<Result<bean_group_homework_item>>?, response: Response<Result<bean_group_homework_item>>?) {
                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                // This local holds just the new page and shadows the field, which is reached
                // through this@mainpage_task_list.
                var list: ArrayList<bean_group_homework_item.bean_group_homework_item_item>? = null
                if (response?.body()?.ret == 200) {
                    list = response?.body()?.data?.list
                    // An empty page ends paging: further load-more is turned off until the next
                    // refresh.
                    if (list!!.size == 0) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        // Appends in place and notifies the existing adapter instead of creating a
                        // new one.
                        this@mainpage_task_list.list?.addAll(list!!)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // A non-200 reply counts as a failure, so the counter goes back and the same
                    // page is asked for next time.
                    currentpage--
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishLoadMore(true)

            }
        })
    }

    /**
     * Only the search view is handled, and it navigates back.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_search -> {
                onBackPressed()
            }
        }
    }

    /**
     * Status filter sent to AppCamp_TasksGetList for the first page and every later page.
     */
    var statustypes: String = "incomplete"
    /**
     * Appends page currentpage to whatever init_data left in list; e.g. 3 user tasks plus a full
     * page of 10 gives 13 rows.
     */
    fun get_list() {
        groupModel.AppCamp_TasksGetList(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                "", currentpage, pagesize, statustypes
        ).enqueue(object : Callback<Result<bean_group_homework_item>> {
            override fun onFailure(call: retrofit2.Call<Result<bean_group_homework_item>>?, t: Throwable?) {
                try {
                    val ss: ResultException = t as ResultException
                    functionClass.totalfunction(this@mainpage_task_list, t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", call.toString() + "," + t.toString())
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
            }

            override fun onResponse(call: retrofit2.Call<Result<bean_group_homework_item>>?, response: Response<Result<bean_group_homework_item>>?) {
                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                if (response?.body()?.ret == 200) {
                    try {
                        // The list!! on the reply throws when data has no list; the catch below
                        // then keeps the previous adapter.
                        list?.addAll(response?.body()?.data?.list!!)
                        if (list != null && list!!.size == 0) {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE

                        }
                        // A new adapter is made on each refresh because init_data may have
                        // replaced list with a different object.
                        adapter = adapter_group_taskno(this@mainpage_task_list, list!!)
                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Non-200 replies show the server's msg and leave the current rows as they
                    // are.
                    Show_toast.showText(this@mainpage_task_list, response?.body()?.msg)
                }
                // finishRefresh runs on every reply, so the pull-down indicator is always closed.
                try {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Page index sent with each AppCamp_TasksGetList call, starting at 1; init_data resets it and
     * init_data2 moves it.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Built on first access, which is the init_data call made from onCreate.
     */
    val groupModel: GroupModel by lazy { GroupModel() }

}
