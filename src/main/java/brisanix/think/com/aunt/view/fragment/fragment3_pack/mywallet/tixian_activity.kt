/*
 * Shows the logged-in user's withdrawal records as a paged list. Records are fetched through
 * WalletModel and shown in a RecyclerView inside a SmartRefreshLayout. onCreate sets the layout,
 * wires the back button and the refresh listeners, then loads page one. Pull-to-refresh reloads
 * from page one and builds a new adapter. Load-more requests the next page and appends it to the
 * shared list. The loaders share currentpage, list and adapter, so appending relies on init_data
 * having filled list and adapter first.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_tixian
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.tixianlist_bean
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.WalletModel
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

class tixian_activity : BaseActivity(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Pull-down starts over from page one.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Pull-up asks for the page after currentpage.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    /**
     * Only the back button is handled; a null view or any other id matches no branch and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_btn -> onBackPressed()
            }
    }


        override fun init_click() {
            super.init_click()

            // The back button sits inside the custom top bar, so it is looked up within that view
            // rather than the activity.
            val topView = findViewById<Topnavigationbar>(R.id.title_top)
            topView.findViewById<View>(R.id.back_btn).setOnClickListener(this)
        }

        /**
         * Registers this activity for both SmartRefreshLayout callbacks and gives the list a
         * vertical LinearLayoutManager; clipToPadding false lets rows scroll into the padding
         * area.
         */
        private fun init_refre() {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
            findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
        }

        /**
         * setContentView must come before the helpers, since each of them calls findViewById on
         * this layout.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.layout_tixian_view)
            init_click()
            init_refre()
            init_data()
        }

        /**
         * Requests page one using the first two entries returned by loginUpdata.getUser, with
         * pagesize rows per page.
         */
        private fun init_data() {
            currentpage = 1
            walletModel.AppWithdrawGetList(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    currentpage, pagesize).enqueue(object : Callback<Result<tixianlist_bean>?> {
                override fun onFailure(call: Call<Result<tixianlist_bean>?>?, t: Throwable?) {
                    // The cast throws for any Throwable that is not a ResultException, and the
                    // empty catch swallows it, so the log, handler message and finishRefresh below
                    // still run.
                    try {
                        functionClass.totalfunction(application, (t as ResultException).ret, (t as ResultException).msg)
                    }catch (e:Exception){

                    }
                    functionClass.MyPrintln("list失败", "${call},${t}")
                    // The same delayed message 0 is sent in both the failure and success paths.
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                }

                override fun onResponse(call: Call<Result<tixianlist_bean>?>?, response: Response<Result<tixianlist_bean>?>?) {
                    functionClass.MyPrintln("list成功", response?.body().toString())
                    // Only ret 200 replaces the list; any other code keeps the old rows but still
                    // ends the refresh animation.
                    if (response?.body()?.ret == 200) {
                        list = response?.body()?.data?.list
                        // An empty first page shows the no-data view; a non-empty one hides it
                        // again after an earlier empty result.
                        if (list?.size==0){
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.let {
                                it.visibility = View.VISIBLE
                            }
                        }else{
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.let {
                                it.visibility = View.GONE
                            }
                        }
                        // A new adapter wraps the new list on every refresh, so later load-more
                        // appends go into this list.
                        adapter = adapter_tixian(this@tixian_activity, list!!)
                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                }
            })

        }

        private fun init_data2() {
            // Advanced before the call, e.g. after a refresh at page 1 the first load-more asks
            // for page 2 with 10 rows.
            currentpage += 1
            walletModel.AppWithdrawGetList(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    currentpage, pagesize).enqueue(object : Callback<Result<tixianlist_bean>?> {
                override fun onFailure(call: Call<Result<tixianlist_bean>?>?, t: Throwable?) {
                    try {
                        functionClass.totalfunction(application, (t as ResultException).ret, (t as ResultException).msg)
                    }catch (e:Exception){

                    }
                    functionClass.MyPrintln("list失败", "${call},${t}")
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    // Rolls back the page on failure, e.g. a failed page 3 resets to 2 so the next
                    // pull asks for 3 again.
                    currentpage -= 1
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
                }

                override fun onResponse(call: Call<Result<tixianlist_bean>?>?, response: Response<Result<tixianlist_bean>?>?) {
                    functionClass.MyPrintln("list成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        val newlist = response?.body()?.data?.list!!
                        // An empty page marks the end: the footer switches to no-more-data and
                        // currentpage stays advanced.
                        if (newlist.size == 0) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        } else {
                            // Appends to the list the adapter already holds, then redraws all
                            // rows.
                            list?.addAll(newlist)
                            adapter?.notifyDataSetChanged()
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)

                        }
                    }
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                }
            })
        }
        /**
         * Replaced by each successful refresh; load-more only notifies it.
         */
        var adapter: adapter_tixian? = null
        var list: ArrayList<tixianlist_bean.tixianlist_bean_list>? = null
        /**
         * Last page requested; reset to 1 by init_data and moved by init_data2.
         */
        var currentpage = 1
        /**
         * Sent with every request as the page size.
         */
        var pagesize: Int = 10


        /************************实例化的方法***************************/
        val walletModel by lazy {
            // Built lazily on first use in init_data from onCreate, then reused for every later
            // request.
            WalletModel()
        }
}
