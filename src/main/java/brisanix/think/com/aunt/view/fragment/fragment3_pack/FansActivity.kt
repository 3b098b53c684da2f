/*
 * Displays a paged list of user_follows entries from fragment3Model, with pull-to-refresh and
 * load-more from a SmartRefreshLayout. onCreate shows dialog_zhezhao, registers a broadcast
 * receiver, wires the refresh listeners and layout manager, then requests page 1. init_data
 * replaces the list and rebuilds the adapter, while init_data2 appends the next page to that same
 * list. currentpage is the shared paging cursor: refresh and the broadcast reset it to 1, and
 * load-more advances it and rolls it back when a page fails.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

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
import brisanix.think.com.aunt.adapter.adapter_Getfans
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.user_follows
import brisanix.think.com.aunt.customview.Topnavigationbar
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

//粉丝的页面
class FansActivity :BaseActivity(),View.OnClickListener,OnRefreshListener,OnLoadMoreListener {
    val fragment3Model:fragment3Model by lazy { fragment3Model() }
    var adapter: adapter_Getfans?=null
    /**
     * 1-based page index sent with each request; after a failed load-more it is stepped back to
     * the last page that loaded.
     */
    var currentpage=1
    var pagesize=10//定义一页多少个
    /**
     * Backing list shared with adapter_Getfans: init_data swaps the reference and then builds a
     * new adapter over it, so init_data2's addAll reaches the adapter on screen.
     */
    var list=ArrayList<user_follows.user_followslist>()
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh restarts paging at page 1 and replaces the whole list instead of appending.
        currentpage = 1
        pagesize = 10//定义一页多少个
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The cursor advances before the request, and init_data2 decrements it again if the page
        // cannot be loaded.
        currentpage++
        pagesize=10
        init_data2()
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.Back_LinearLayout->{//返回按钮
                onBackPressed()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fansactivity_view)
        // After this call, the class only posts message 0 to handler_zhezhao, one second after
        // init_data gets a response or failure.
        dialog_zhezhao?.show()
        init_view()
        init_refre()
        init_data()
        init_click()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in init_view, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }
    private fun init_view(){
        registerBoradcastReceiver()
    }
    override fun init_click() {
        super.init_click()
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.Back_LinearLayout)
                .setOnClickListener(this)
    }
    private fun init_data(){
        fragment3Model.UserFollowsGetUsers(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize).enqueue(object:Callback<Result<user_follows>>{
            override fun onResponse(call: Call<Result<user_follows>>?, response: Response<Result<user_follows>>?) {
                functionClass.MyPrintln("获取粉丝列表成功",response?.body().toString())
                // Only ret 200 counts as success; any other code leaves the list and adapter as
                // they were but still ends the refresh and posts to handler_zhezhao.
                if (response?.body()?.ret==200){
                    list= response?.body()?.data?.list!!
                    // An empty first page shows id_nodata_view, and a non-empty one hides it
                    // again, as when a refresh now returns entries.
                    if (list.size==0){
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility= (View.VISIBLE)
                    }else{
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility= (View.GONE)
                    }
                    adapter= adapter_Getfans(this@FansActivity,list)
                    findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter
                }
                handler_zhezhao?.sendEmptyMessageDelayed(0,1000)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

            override fun onFailure(call: Call<Result<user_follows>>?, t: Throwable?) {
                try {
                    // Only a ResultException carries ret and msg for totalfunction; any other
                    // Throwable fails the cast, and the ClassCastException is swallowed.
                    val throwable1 = t as ResultException
                    functionClass.totalfunction(this@FansActivity, throwable1.ret, throwable1.msg)
                }catch (e:Exception){
                }
                functionClass.MyPrintln("获取粉丝列表失败",call.toString()+","+t)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                handler_zhezhao?.sendEmptyMessageDelayed(0,1000)
            }
        })
    }
    private fun init_data2(){
        fragment3Model.UserFollowsGetUsers(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize).enqueue(object:Callback<Result<user_follows>>{
            override fun onResponse(call: Call<Result<user_follows>>?, response: Response<Result<user_follows>>?) {
                functionClass.MyPrintln("获取粉丝列表成功",response?.body().toString())
                if (response?.body()?.ret==200){
                    val list1= response?.body()?.data?.list!!

                    // An empty page means there are no more entries, so the layout is marked as
                    // having no more data and nothing is appended.
                    if (list1.size==0){
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else{
                        list.addAll(list1)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // A non-200 reply steps the cursor back. For example, a failed request for
                    // page 3 leaves currentpage at 2, so the next load-more asks for page 3 again.
                    currentpage--
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
            override fun onFailure(call: Call<Result<user_follows>>?, t: Throwable?) {
                try {
                    val throwable1 = t as ResultException
                    functionClass.totalfunction(this@FansActivity, throwable1.ret, throwable1.msg)
                }catch (e:Exception){
                }
                functionClass.MyPrintln("获取粉丝列表失败",call.toString()+","+t)
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }
    /**
     * On Sp.attion_broadcast the list reloads from page 1, the same path a pull-to-refresh takes.
     */
    var mBroadcastReceiver: BroadcastReceiver =object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action== Sp.attion_broadcast){
                currentpage = 1
                init_data()
            }
        }
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter=IntentFilter()
        myIntentFilter.addAction(Sp.attion_broadcast)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager=LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }
}
