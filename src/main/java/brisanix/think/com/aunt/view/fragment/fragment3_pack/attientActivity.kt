/*
 * Shows the signed-in user's follow list in a RecyclerView. Pages come from
 * fragment3Model.UserFollowsGetFollows, which gets the first two values of
 * loginUpdata.getUser(functionClass.user_id) plus currentpage, pagesize and the isteacher filter.
 * init_data loads a page and replaces the adapter, so refresh, tab clicks and the attion broadcast
 * all start again at page 1. init_data2 appends the next page to the same list for load-more. The
 * receiver is registered from onCreate through init_view and unregistered in onDetachedFromWindow.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.attientactivity_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class attientActivity:BaseActivity(),View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    val fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }
    var adapter:brisanix.think.com.aunt.adapter.adapter_GetFollows?=null
    /**
     * Filter sent with every request: "" after the left tab and "1" after the right tab; refresh
     * and the broadcast keep whatever is set.
     */
    var isteacher=""
    /**
     * 1-based page index: onLoadMore raises it before requesting, and init_data2 lowers it again
     * when the page is not delivered.
     */
    var currentpage=1
    var pagesize=10
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
        pagesize = 10
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Raised first so init_data2 asks for the next page: after page 1 this requests page 2,
        // and a failed or non-200 reply drops it back to 1 so the next pull asks for page 2 again.
        currentpage++
        pagesize = 10
        init_data2()
    }
    /**
     * Backing data for the current adapter: init_data replaces it and init_data2 appends to it.
     */
    var list: ArrayList<brisanix.think.com.aunt.bean.user_follows.user_followslist> = ArrayList()
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
            R.id.id_click_left->{
                // Each tab toggles its indicator image and text colour, sets the filter, and
                // reloads from page 1 so pages from different filters are never mixed.
                attition_leftimg?.visibility=View.VISIBLE
                attition_rightimg?.visibility=View.INVISIBLE
                id_left_text.setTextColor(resources.getColor(R.color.color_main_all))
                id_right_text.setTextColor(resources.getColor(R.color.default_textColor2))
                isteacher=""
                currentpage=1
                pagesize=10
                init_data()
            }
            R.id.id_click_right->{
                attition_leftimg?.visibility=View.INVISIBLE
                attition_rightimg?.visibility=View.VISIBLE
                id_left_text.setTextColor(resources.getColor(R.color.default_textColor2))
                id_right_text.setTextColor(resources.getColor(R.color.color_main_all))
                isteacher="1"
                currentpage=1
                pagesize=10
                init_data()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.attientactivity_view)
        // The dialog is shown before the first request, and both init_data callbacks later post a
        // delayed message to handler_zhezhao.
        dialog_zhezhao?.show()
        init_view()
        init_refre()
        init_data()
        init_click()
    }
    private fun init_view() {
        registerBoradcastReceiver()
    }
    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_left.setOnClickListener(this)
        id_click_right.setOnClickListener(this)
    }
    /**
     * When `Sp.attion_broadcast` arrives, the list is reloaded from page 1 through init_data with
     * the current filter.
     */
    var mBroadcastReceiver= object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if(action == Sp.attion_broadcast) {
                // Only the page is reset; pagesize and isteacher stay as they are, so the reload
                // uses the active tab.
                currentpage = 1
                init_data()
            }
        }
    }
    private fun init_data() {
        // The two credential values are the first two entries of loginUpdata.getUser for
        // functionClass.user_id, read separately for each argument.
        fragment3Model.UserFollowsGetFollows(
            loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize,isteacher).enqueue(object : Callback<Result<brisanix.think.com.aunt.bean.user_follows>> {
            override fun onResponse(
                call: Call<Result<brisanix.think.com.aunt.bean.user_follows>>,
                response: Response<Result<brisanix.think.com.aunt.bean.user_follows>>?
            ) {
                functionClass.MyPrintln("获取关注列表成功",response?.body().toString())
                // Only a ret of 200 updates the screen; any other reply leaves the previous list
                // and adapter in place.
                if (200 == response?.body()?.ret ) {
                    // Replaces the list reference instead of clearing it, and a new adapter is
                    // built over it below, so a refresh drops any pages appended by load-more.
                    list=response?.body()?.data?.list!!
                    // An empty first page shows id_nodata_view; any rows hide it.
                    if (list.size==0){
                        id_nodata_view?.visibility=View.VISIBLE
                    }else{
                        id_nodata_view?.visibility=View.GONE
                    }
                    adapter = brisanix.think.com.aunt.adapter.adapter_GetFollows(this@attientActivity,list)
                    RecyclerViewId.adapter = adapter
                }

                // Posted on both the success and failure paths, as is finishRefresh(true), so the
                // delayed message and the end of the refresh animation happen however the request
                // ends.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                refreshLayout.finishRefresh(true)//传入false表示刷新失败
            }
            override fun onFailure(call: Call<Result<brisanix.think.com.aunt.bean.user_follows>>, t: Throwable?) {
                try {
                    // A ResultException is passed to functionClass.totalfunction with its ret and
                    // msg; anything that call throws is caught so logging, the handler message and
                    // finishRefresh still run.
                    if (t is ResultException) functionClass.totalfunction(this@attientActivity,t.ret,t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("获取关注列表失败","$call,$t")
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                refreshLayout.finishRefresh(true)//传入false表示刷新失败
            }
        })
    }
    /**
     * Load-more counterpart of init_data: it sends the same request but appends rows instead of
     * replacing them.
     */
    private fun init_data2() {
        fragment3Model.UserFollowsGetFollows(
            loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize,isteacher).enqueue(object : Callback<Result<brisanix.think.com.aunt.bean.user_follows>> {
            override fun onResponse(
                call: Call<Result<brisanix.think.com.aunt.bean.user_follows>>,
                response: Response<Result<brisanix.think.com.aunt.bean.user_follows>>?
            ) {
                functionClass.MyPrintln("获取关 注列表成功",response?.body().toString())
                if (200 == response?.body()?.ret ) {
                    val b = response?.body()?.data?.list
                    // An empty page ends paging with finishLoadMoreWithNoMoreData, and currentpage
                    // stays on that empty page.
                    if (b != null && b.size==0) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }else{
                        // Appends to the list handed to the adapter in init_data, then tells the
                        // adapter the data changed.
                        list.addAll(b!!)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // Rolls back the page raised in onLoadMore so the same page is requested next
                    // time.
                    currentpage--
                }
                // Runs after every reply, 200 or not, including after
                // finishLoadMoreWithNoMoreData.
                refreshLayout.finishLoadMore(true)
            }
            override fun onFailure(call: Call<Result<brisanix.think.com.aunt.bean.user_follows>>, t: Throwable?) {
                try {
                    if (t is ResultException) functionClass.totalfunction(this@attientActivity,t.ret,t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("获取关注列表失败","$call,$t")
                // Same rollback as for a non-200 reply.
                currentpage--
                refreshLayout.finishLoadMore(true)
            }
        })
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.attion_broadcast)
        // Registered from onCreate through init_view; the filter admits only Sp.attion_broadcast,
        // and onReceive checks the action again.
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration made from onCreate.
        unregisterReceiver(mBroadcastReceiver)
    }
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        // With clipToPadding off, rows can draw into the RecyclerView's padding while scrolling.
        RecyclerViewId.clipToPadding=false
    }
}
