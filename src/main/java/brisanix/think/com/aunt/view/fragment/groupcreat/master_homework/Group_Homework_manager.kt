/*
 * Shows one camp's homework in three tabs and keeps their count labels current. `statustypes`
 * picks the tab: "notcorrection" and "correction" load rows from `AppCamp_TasksGetList` into
 * `adapter_group_completed`, and "" loads camp-assigned homework from `Camp_CampGetList` into
 * `adapter_group_buzhi_zuoye`. Pull-to-refresh resets `currentpage` to 1 and replaces the tab's
 * list, while load-more increments it, appends, and rolls it back on any error. `init_get4info`
 * refetches the count labels after most tab changes. A broadcast receiver registered in `onCreate`
 * and unregistered in `onDestroy` reloads or edits the shown list when homework is published,
 * corrected or deleted elsewhere.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.master_homework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_buzhi_zuoye
import brisanix.think.com.aunt.adapter.adapter_group_completed
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.bean.bean_group_homework_item.bean_group_homework_item_item
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item.bean_master_buzhihomework_item_2
import brisanix.think.com.aunt.bean.group_four_number
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_group_homeworkmanager.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Group_Homework_manager : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_homeworkmanager)
        // Registered first, so broadcasts arriving while the first requests are in flight are
        // still handled; `onDestroy` must undo this.
        registerBoradcastReceiver()

        init_click()
        // Must run before any loader, because it sets `ant_id` and `statustypes`, which every
        // request and the branch below read.
        init_intent()
        // Sets the layout manager and listeners before any callback can assign an adapter to
        // `RecyclerViewId`.
        init_refre()
        init_get4info()
        // An empty status selects the camp-assigned tab and highlights index 2. The other statuses
        // load through `init_data` with no `init_check_item` call here.
        if (statustypes.equals("")) {
            init_data2()
            init_check_item(2)
            init_get4info()
        } else {
            init_data()
        }
    }

    /**
     * Fetches the counts for `ant_id`, passing elements 0 and 1 of
     * `loginUpdata.getUser(functionClass.user_id)` as credentials, as every request here does.
     * Retrofit delivers the callback on the main thread, so the views can be set directly.
     */
    fun init_get4info() {      //获取顶部4个信息
        groupModel
            .AppCamp_TasksGetTasksNum(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id)
            .enqueue(object : Callback<Result<group_four_number>> {
                override fun onResponse(call: Call<Result<group_four_number>>?, response: Response<Result<group_four_number>>?) {
                    functionClass.MyPrintln("获取顶部4个信息成功", response?.body().toString())
                    val data = response?.body()?.data
                    val statusCode = response?.body()?.ret
                    // Only a body whose `ret` is exactly 200 counts as success. A missing body
                    // gives a null status and falls into the toast branch.
                    if (statusCode == null || statusCode != 200) {
                        Show_toast.showText(this@Group_Homework_manager, response?.body()?.msg)
                    } else {
                        // `toString()` on a null-safe chain turns a missing field into the text
                        // "null". For example, when data is null all three labels show "null".
                        notcorrection = data?.notcorrection.toString()
                        correction = data?.correction.toString()
                        camps_all = data?.camps_all.toString()

                        id_notcorrection.text = notcorrection.toString()
                        id_correction.text = correction.toString()
                        id_camps_all.text = camps_all.toString()
                    }
                }

                // Only a `ResultException` carries `ret` and `msg` for
                // `functionClass.totalfunction`. Any other throwable fails the cast, and the
                // exception is printed instead. The failure is logged either way.
                override fun onFailure(call: Call<Result<group_four_number>>?, t: Throwable?) {
                    try {
                        val res = t as ResultException
                        functionClass.totalfunction(this@Group_Homework_manager, t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取顶部4个信息失败", call.toString() + "," + t)
                }

            })
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_one.setOnClickListener(this)
        id_click_two.setOnClickListener(this)
        id_click_three.setOnClickListener(this)
        id_click_publish.setOnClickListener(this)
    }

    /**
     * A missing `ant_id` extra keeps the current value, 0.
     */
    override fun init_intent() {
        super.init_intent()
        ant_id = intent.getIntExtra("ant_id", ant_id)
        try {
            // A missing extra yields null, which the non-null property rejects with an exception.
            // The catch then falls back to the to-correct tab.
            statustypes = intent.getStringExtra("statustypes")
        } catch (e: Exception) {
            statustypes = "notcorrection"
        }
    }

    /**
     * Loads the first page for the two correction tabs. `setNoMoreData(false)` re-enables
     * load-more after an earlier page came back empty. Resetting `currentpage` to 1 lets the next
     * load-more ask for page 2.
     */
    private fun init_data() {  //待批改  已批改
        refreshLayout?.setNoMoreData(false)
        currentpage = 1
        groupModel
            .AppCamp_TasksGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id.toString(), currentpage, pagesize, statustypes)
            .enqueue(object : Callback<Result<bean_group_homework_item>> {
                override fun onResponse(call: Call<Result<bean_group_homework_item>>, response: Response<Result<bean_group_homework_item>>) {
                    functionClass.MyPrintln("获取作业list成功", response.body().toString())
                    response.body()?.data
                    val statusCode = response?.body()?.ret
                    if (statusCode == null || statusCode != 200) {
                        Show_toast.showText(this@Group_Homework_manager, response.body()?.msg)
                    } else {
                        list = response?.body()?.data?.list
                        // An empty first page shows the no-data view. A non-empty page hides it.
                        if (list?.size == 0) {
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_nodata_view?.visibility = View.GONE
                        }
                        // Both correction statuses build the same adapter over the new `list`,
                        // replacing whatever adapter the view held. Any other status leaves the
                        // adapter untouched.
                        when (statustypes) {
                            "notcorrection" -> {
                                adapter = adapter_group_completed(this@Group_Homework_manager, list!!)
                                RecyclerViewId.adapter = adapter
                            }
                            "correction" -> {
                                adapter = adapter_group_completed(this@Group_Homework_manager, list!!)
                                RecyclerViewId.adapter = adapter
                            }
                        }
                    }
                    // Runs after both the error and success branches, so the refresh spinner
                    // always stops.
                    refreshLayout.finishRefresh()
                }

                override fun onFailure(call: Call<Result<bean_group_homework_item>>, t: Throwable) {
                    try {
                        val res = t as ResultException
                        functionClass.totalfunction(this@Group_Homework_manager, t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取作业list失败", call.toString() + "," + t.toString())
                    refreshLayout.finishRefresh()
                }
            })
    }

    /**
     * Fetches the next correction page. The page number is raised before the request and lowered
     * again on a non-200 result or a failure. For example, with page 1 shown, a failed pull moves
     * 2 back to 1, so the next pull asks for page 2 again.
     */
    private fun init_data_1() {
        currentpage++
        groupModel
            .AppCamp_TasksGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id.toString(), currentpage, pagesize, statustypes)
            .enqueue(object : Callback<Result<bean_group_homework_item>> {
                override fun onResponse(call: Call<Result<bean_group_homework_item>>, response: Response<Result<bean_group_homework_item>>) {
                    functionClass.MyPrintln("获取作业list成功", response.body().toString())
                    response.body()?.data
                    val statusCode = response?.body()?.ret
                    if (statusCode == null || statusCode != 200) {
                        Show_toast.showText(this@Group_Homework_manager, response.body()?.msg)
                        currentpage--
                    } else {
                        val list_2 = response?.body()?.data?.list
                        // A null or empty page marks the end, which blocks further load-more until
                        // `init_data` clears the flag.
                        if (list_2 == null || list_2.size == 0) {
                            refreshLayout?.finishLoadMoreWithNoMoreData() //没有更多数据
                        } else {
                            id_nodata_view?.visibility = View.GONE
                            // Appends to `list`, the list given to the adapter in `init_data`,
                            // then redraws. If no first page has been stored, `list` is null and
                            // nothing is appended.
                            list?.addAll(list_2)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // Ends the load-more animation on every response path, including the
                    // no-more-data one.
                    refreshLayout.finishLoadMore()
                }

                override fun onFailure(call: Call<Result<bean_group_homework_item>>, t: Throwable) {
                    try {
                        val res = t as ResultException
                        functionClass.totalfunction(this@Group_Homework_manager, t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取作业list失败", call.toString() + "," + t.toString())
                    currentpage--
                    refreshLayout.finishLoadMore()
                }
            })
    }
    //获取营地布置的作业列表
    private fun init_data2() {
        // Loads the first page of camp-assigned homework, with the same reset rules as
        // `init_data`. This endpoint takes `ant_id` as an Int, while the task list takes it as a
        // String.
        refreshLayout?.setNoMoreData(false)
        currentpage = 1
        groupModel
            .Camp_CampGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],ant_id, currentpage, pagesize)
            .enqueue(object : Callback<Result<bean_master_buzhihomework_item>> {
                override fun onResponse(call: Call<Result<bean_master_buzhihomework_item>>, response: Response<Result<bean_master_buzhihomework_item>>) {
                    functionClass.MyPrintln("获取作业list成功", response.body().toString())
                    val statusCode = response?.body()?.ret
                    if (statusCode == null || statusCode != 200) {
                        Show_toast.showText(this@Group_Homework_manager, response.body()?.msg)
                    } else {
                        list2 = response?.body()?.data?.list
                        if (list2?.size == 0) {
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_nodata_view?.visibility = View.GONE
                        }
                        // Swaps the RecyclerView to the assigned-homework adapter. `list` and
                        // `adapter` from the correction tabs stay in their fields but are no
                        // longer shown.
                        adapter2 = adapter_group_buzhi_zuoye(this@Group_Homework_manager, list2!!)
                        RecyclerViewId.adapter = adapter2
                    }
                    refreshLayout.finishRefresh()
                }

                override fun onFailure(call: Call<Result<bean_master_buzhihomework_item>>, t: Throwable) {
                    try {
                        val res = t as ResultException
                        functionClass.totalfunction(this@Group_Homework_manager, t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取作业list失败", call.toString() + "," + t.toString())
                    refreshLayout.finishRefresh()
                }
            })
    }

    /**
     * Next-page counterpart of `init_data2`, with the same increment-then-rollback handling of
     * `currentpage`, applied to `list2` and `adapter2`.
     */
    private fun init_data2_2() {
        currentpage++
        groupModel
            .Camp_CampGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],ant_id,currentpage, pagesize)
            .enqueue(object : Callback<Result<bean_master_buzhihomework_item>> {
                override fun onResponse(call: Call<Result<bean_master_buzhihomework_item>>, response: Response<Result<bean_master_buzhihomework_item>>) {
                    functionClass.MyPrintln("获取作业list成功", response.body().toString())
                    val statusCode = response?.body()?.ret
                    if (statusCode == null || statusCode != 200) {
                        Show_toast.showText(this@Group_Homework_manager, response.body()?.msg)
                        currentpage--
                    } else {
                        val list_2 = response?.body()?.data?.list
                        // An empty page ends paging for this tab until the next first-page load.
                        if (list_2!!.size == 0) {
                            refreshLayout?.finishLoadMoreWithNoMoreData() //没有更多数据
                        } else {
                            id_nodata_view?.visibility = View.GONE
                            list2?.addAll(list_2)
                            adapter2?.notifyDataSetChanged()
                        }
                    }
                    refreshLayout.finishLoadMore()
                }

                override fun onFailure(call: Call<Result<bean_master_buzhihomework_item>>, t: Throwable) {
                    try {
                        val res = t as ResultException
                        functionClass.totalfunction(this@Group_Homework_manager, t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取作业list失败", call.toString() + "," + t.toString())
                    currentpage--
                    refreshLayout.finishLoadMore()
                }
            })
    }

    /**
     * The activity itself handles refresh and load-more. Turning clip-to-padding off lets rows
     * scroll through the list's padding.
     */
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)
    }

    /**
     * Dispatches on the current tab to its first-page loader, then refreshes the counts. A status
     * outside the three known values reloads only the counts.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        when (statustypes) {
            "notcorrection" -> {
                init_data()
            }
            "correction" -> {
                init_data()
            }
            "" -> {
                init_data2()
            }
        }
        init_get4info()
    }

    /**
     * Continues paging for the current tab. Unlike refresh, this does not refetch the counts.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (statustypes) {
            "notcorrection" -> {
                init_data_1()
            }
            "correction" -> {
                init_data_1()
            }
            "" -> {
                init_data2_2()
            }
        }
    }

    /**
     * Each tab click sets `statustypes` before loading, because the request and later paging read
     * it. For example, tapping the second tab sends "correction" and highlights index 1.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                this.onBackPressed()
            }
            R.id.id_click_one -> {
                statustypes = "notcorrection"
                init_data()
                init_check_item(0)
                init_get4info()
            }
            R.id.id_click_two -> {
                statustypes = "correction"
                init_data()
                init_check_item(1)
                init_get4info()
            }
            R.id.id_click_three -> {
                statustypes = ""
                init_data2()
                init_check_item(2)
                init_get4info()
            }
            R.id.id_click_publish -> {
                // Opens the publishing screen for the same camp. A `Sp.group_publish_homework`
                // broadcast is handled below by switching to the assigned tab.
                val intent = Intent(this, master_publish_homework2::class.java)
                intent.putExtra("ant_id", ant_id)
                startActivity(intent)
            }
        }
    }

    /**
     * Highlights tab 0, 1 or 2: the chosen label turns black and its count turns `color_origin14`,
     * while the others get the grey colours. Any other index changes nothing.
     */
    private fun init_check_item(a: Int) {
        when (a) {
            0 -> {
                id_notcorrection_text.setTextColor(resources.getColor(R.color.black))
                id_correction_text.setTextColor(resources.getColor(R.color.default_textColor808080))
                id_camps_all_text.setTextColor(resources.getColor(R.color.default_textColor808080))

                id_notcorrection.setTextColor(resources.getColor(R.color.color_origin14))
                id_correction.setTextColor(resources.getColor(R.color.default_textColor5))
                id_camps_all.setTextColor(resources.getColor(R.color.default_textColor5))
            }
            1 -> {
                id_notcorrection_text.setTextColor(resources.getColor(R.color.default_textColor808080))
                id_correction_text.setTextColor(resources.getColor(R.color.black))
                id_camps_all_text.setTextColor(resources.getColor(R.color.default_textColor808080))

                id_notcorrection.setTextColor(resources.getColor(R.color.default_textColor5))
                id_correction.setTextColor(resources.getColor(R.color.color_origin14))
                id_camps_all.setTextColor(resources.getColor(R.color.default_textColor5))
            }
            2 -> {
                id_notcorrection_text.setTextColor(resources.getColor(R.color.default_textColor808080))
                id_correction_text.setTextColor(resources.getColor(R.color.default_textColor808080))
                id_camps_all_text.setTextColor(resources.getColor(R.color.black))

                id_notcorrection.setTextColor(resources.getColor(R.color.default_textColor5))
                id_correction.setTextColor(resources.getColor(R.color.default_textColor5))
                id_camps_all.setTextColor(resources.getColor(R.color.color_origin14))
            }
        }
    }


    /**
     * Stays 0 until `init_intent` reads the extra.
     */
    var ant_id = 0
    /**
     * Backing rows for the two correction tabs. Null until the first successful `init_data`.
     */
    var list: ArrayList<bean_group_homework_item_item>? = null
    /**
     * Backing rows for the camp-assigned tab, filled by `init_data2` and extended by
     * `init_data2_2`.
     */
    var list2: ArrayList<bean_master_buzhihomework_item_2>? = null
    var adapter: adapter_group_completed? = null
    var adapter2: adapter_group_buzhi_zuoye? = null
    val groupModel by lazy { GroupModel() }
    var notcorrection: String = ""
    var correction: String = ""
    var camps_all: String = ""
    /**
     * Shared by both paging paths. Each first-page load resets it to 1, so switching tabs restarts
     * paging.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Also takes "", which means the camp-assigned tab.
     */
    var statustypes: String = "notcorrection" //notcorrection：待批改 correction：已批改

    /**
     * Listens for four actions named by `Sp` constants. The matching unregister is in `onDestroy`.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.group_publish_homework)
        myIntentFilter.addAction(Sp.group_correct_homeworked)
        myIntentFilter.addAction(Sp.group_goto_correct_homeworked)
        myIntentFilter.addAction(Sp.group_delete_homework)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Runs on the main thread, as registered without a handler, so it can touch views and the
     * lists directly. Each action is handled according to the tab showing at that moment.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // A deletion reloads only when the assigned tab is visible. On the correction tabs it
            // is ignored.
            if (action == Sp.group_delete_homework) {
                when (statustypes) {
                    "notcorrection" -> {
                    }
                    "correction" -> {
                    }
                    "" -> {
                        init_data2()
                        init_get4info()
                    }
                }
            } else if (action == Sp.group_publish_homework) {
                // After publishing, the view jumps to the assigned tab and reloads both the list
                // and the counts.
                statustypes = ""
                init_data2()
                init_check_item(2)
                init_get4info()
            } else if (action == Sp.group_correct_homeworked) {
                when (statustypes) {
                    "notcorrection" -> {
                        // Defaults to 0 when the extra is absent.
                        val zuoyeid = intent.getIntExtra("zuoye_id", 0)
                        // The correction is applied locally instead of refetching. For example,
                        // with row ids [5, 8, 9] and zuoye_id 8, index 1 is removed. A null or
                        // empty list gives the range 0..-1, which runs no iterations.
                        for (s in 0..((list?.size ?: 0) - 1)) {
                            val item = list?.get(s)
                            if (item != null && item.id == zuoyeid) {
                                list?.removeAt(s)
                                adapter?.notifyItemRemoved(s)
                                adapter?.notifyDataSetChanged()
                                // Stops at the first match, because the removal shifts later
                                // indices and the loop range was computed before it.
                                break
                            }
                        }
                        init_get4info()
                    }
                    "correction" -> {
                    }
                    "" -> {
                    }
                }
            }else if(action== Sp.group_goto_correct_homeworked){    //待批改
                // Switches to the to-correct tab and reloads it.
                statustypes = "notcorrection"
                init_data()
                init_check_item(0)
                init_get4info()
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with `registerBoradcastReceiver`. Without it, Android reports a leaked receiver
        // and the callbacks could reach a destroyed activity.
        unregisterReceiver(mBroadcastReceiver)
    }
}
