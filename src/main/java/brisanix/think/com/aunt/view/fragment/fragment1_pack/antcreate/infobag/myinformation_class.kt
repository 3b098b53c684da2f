/*
 * Shows a paged message list with pull-to-refresh and load-more. onCreate registers a broadcast
 * receiver, wires the refresh listeners and loads the first page through init_data.
 * Pull-to-refresh and the receiver also go through init_data, which builds a new adapter.
 * Load-more goes through init_data2, which appends to list. currentpage is the shared state: it is
 * reset to 1 before a first-page load, advanced before a load-more request and stepped back when
 * that request fails.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_information
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.my_information_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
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

class myinformation_class : BaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    /**
     * Created on first access, which happens on the first request in onCreate.
     */
    val fragment3Model by lazy {
        fragment3Model()
    }

    /**
     * Page length sent only by init_data2; the first-page request passes its own literal 10.
     */
    var pagesize = 10
    /**
     * Number of the last page requested; 1 means only the first page has been loaded.
     */
    var currentpage = 1
    /**
     * Starts empty, is replaced by the first page's list on each successful init_data and is grown
     * by init_data2.
     */
    var list = ArrayList<my_information_bean.list_list>()
    /**
     * Null until the first successful init_data response, so adapter?.notifyDataSetChanged in
     * init_data2 does nothing before that.
     */
    var adapter: adapter_information? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                //返回
                onBackPressed()
            }
        }
    }

    /**
     * Resets paging so the next load-more asks for page 2 again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
        init_data()
    }

    /**
     * Incremented before the request so init_data2 asks for the next page, for example going from
     * 1 to 2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage++
        //请求数据
        init_data2()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_information)
        registerBoradcastReceiver()
        init_refre()

        // Both init_data callbacks post a delayed message 0 to handler_zhezhao once the request
        // ends.
        dialog_zhezhao?.show()
        init_data()
        init_click()
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
    }

    private fun init_data() {
        // Both credentials come from the same getUser lookup, at index 0 and index 1.
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var user_pwd = loginUpdata.getUser(functionClass.user_id)[1]
        // Always asks for page 1 with 10 rows, whatever pagesize holds; the !! throws if the model
        // returns null.
        fragment3Model?.AppSms_SmsGetGroup(user_id, user_pwd, 1, 10)!!.enqueue(object : Callback<Result<my_information_bean>> {
            override fun onResponse(
                call: Call<Result<my_information_bean>>,
                response: Response<Result<my_information_bean>>?
            ) {
                functionClass.MyPrintln("获取信息列表成功", response?.body().toString())
                // Only ret 200 replaces the list; any other ret keeps the old adapter but still
                // ends the refresh below.
                if (response?.body()?.ret == 200) {
                    val data = response?.body()?.data
                    // The !! throws if data or its list is null, before the empty-view check runs.
                    list = data?.list!!
                    if (data?.list?.size == 0) {//首页无数据
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                    }
                    // A new adapter is built each time, so a refresh drops the pages appended by
                    // earlier load-more calls.
                    adapter = adapter_information(this@myinformation_class, data?.list!!)
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                }
                // Runs whether or not ret was 200, so the refresh indicator stops even on a
                // server-side error.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

            override fun onFailure(call: Call<Result<my_information_bean>>, t: Throwable?) {
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
                // Only a ResultException carries the ret and msg passed to totalfunction; anything
                // thrown inside is swallowed so the log line still runs.
                try {
                    if (t is ResultException) {
                        functionClass.totalfunction(
                            this@myinformation_class,
                            (t as ResultException).ret,
                            (t as ResultException).msg
                        )
                    }
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("获取信息列表失败", call.toString() + "," + t.toString())
            }
        })
    }

    private fun init_data2() {
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var user_pwd = loginUpdata.getUser(functionClass.user_id)[1]
        // Uses currentpage as already incremented by onLoadMore.
        fragment3Model?.AppSms_SmsGetGroup(user_id, user_pwd, currentpage, pagesize)!!.enqueue(object : Callback<Result<my_information_bean>> {
            override fun onResponse(
                call: Call<Result<my_information_bean>>,
                response: Response<Result<my_information_bean>>?
            ) {
                functionClass.MyPrintln("获取信息列表成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    val data = response?.body()?.data
                    // An empty page is taken as the end of the data, and the layout is told there
                    // is no more to load.
                    if (data?.list?.size == 0) {//没有更多数据
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                        list?.addAll(data?.list!!)
                        adapter?.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }
                } else {
                    // A non-200 reply ends load-more as failed but leaves currentpage advanced,
                    // unlike onFailure.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

            override fun onFailure(call: Call<Result<my_information_bean>>, t: Throwable?) {
                // Undoes the increment from onLoadMore so the next attempt requests the same page
                // again.
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
                try {
                    if (t is ResultException) {
                        functionClass.totalfunction(
                            this@myinformation_class,
                            (t as ResultException).ret,
                            (t as ResultException).msg
                        )
                    }
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("获取信息列表失败", call.toString() + "," + t.toString())
            }
        })
    }

    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Lets the items scroll through the list's padding area.
        findViewById<RecyclerView>(R.id.recyclerView).clipToPadding = false
    }

    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // On this action the list reloads from page 1, just as a pull-to-refresh would.
            if (action == Sp.geiinforread) {//消息已读
                //更新列表
                currentpage = 1
                init_data()
            }
        }
    }

    //注册广播
    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Sp.geiinforread)
        // Registered in onCreate before any request and paired with the unregister in onDestroy.
        registerReceiver(mBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from unregistering is swallowed, so closing the activity does not
            // crash when the receiver cannot be removed.
            unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }
    }
}
