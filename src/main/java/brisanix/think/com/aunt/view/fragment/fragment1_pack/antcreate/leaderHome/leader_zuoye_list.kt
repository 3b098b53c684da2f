/*
 * Shows a paged list of tasks for one id and one date, loaded through AntModel into a
 * RecyclerView, with pull-to-refresh and load-more. onCreate registers the broadcast receiver,
 * reads the id extra, wires clicks, sets the date to today and loads the first page, in that
 * order. The request reads id and dateno, so both must be set before init_data runs. init_data
 * resets to page 1 and rebuilds the adapter, while init_data2 appends later pages into the same
 * list. Calendar and publish broadcasts change the date or trigger a reload, and the receiver is
 * unregistered in onDestroy.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_buzhizuoye_list_ant
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_leader_buzhizuoyelist
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.customview.calendar_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.wozhu.leader_publish_homework
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 布置作业 list 页面
 */
class leader_zuoye_list :BaseActivity(),View.OnClickListener,OnRefreshListener,OnLoadMoreListener{
    /**
     * Pull-to-refresh discards loaded pages and reloads from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Load-more requests the page after currentpage and appends its rows.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // tv_add sits inside the custom top bar, and tapping it acts as back navigation.
            R.id.tv_add -> onBackPressed()
            R.id.id_click_publish_zuoye -> {
                // Passes this screen's id on. A later publish_success broadcast makes the receiver
                // below reload the list.
                val intent=Intent(this, leader_publish_homework::class.java).putExtra("id",id)
                startActivity(intent)
            }
            R.id.id_select_time -> {
                 // The receiver below only reacts to select_calendar broadcasts whose thisfrom
                 // extra is true.
                 val dialog=calendar_bottom()
                    dialog.setfrom(true)
                    dialog.show(supportFragmentManager,"")


            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthome_leader_zuoyelist)
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_view()
        init_refre()
        init_data()

    }
    override fun init_intent() {
        super.init_intent()
        try{
            // If reading the extra throws, the exception is only printed and id keeps its empty
            // default.
            id=intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    var adapter:adapter_buzhizuoye_list_ant?=null
    /**
     * Load-more appends into this same list object, which the adapter was built with, so
     * notifyDataSetChanged shows the new rows without a new adapter.
     */
    var list:ArrayList<bean_leader_buzhizuoyelist.bean_leader_buzhizuoyelist_class>?=null
    val default_size:Float=14f
    val bold_size:Float=15f
    val antModel by lazy {
        AntModel()
    }
    private fun init_data(){
        // Resetting here means the next load-more asks for page 2. For example, if pages 1 to 3
        // were loaded, a refresh starts again at 1.
        currentpage=1
        antModel.AppAntTasks_TasksGetList(  loginUpdata.getUser(functionClass.user_id).get(0) ,
            loginUpdata.getUser(functionClass.user_id).get(1) ,
            currentpage ,pagesize,id,dateno ).enqueue(object: Callback<Result<bean_leader_buzhizuoyelist>>{
            override fun onFailure(call: Call<Result<bean_leader_buzhizuoyelist>>?, t: Throwable?) {
                try{
                    // Only a ResultException carries ret and msg. Any other Throwable fails the
                    // cast, and that exception is caught and printed.
                    functionClass.totalfunction(this@leader_zuoye_list,(t as ResultException).ret, t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败",call.toString()+","+t)

                // The refresh spinner is stopped even when the request failed.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
            }
            override fun onResponse(
                call: Call<Result<bean_leader_buzhizuoyelist>>?,
                response: Response<Result<bean_leader_buzhizuoyelist>>?
            ) {
                functionClass.MyPrintln("获取list-成功",response?.body()?.toString().toString())
                // Only ret 200 counts as success. Any other value shows the server's msg as a
                // toast.
                if(response?.body()?.ret==200)
                {
                    try{
                        list=response?.body()?.data?.list
                        println("-=-=-id${list}")
                        // An empty first page shows the no-data view. When list is null the check
                        // is false, the view is hidden, and list!! below throws into the catch.
                        if(list?.size==0){
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                        }else{
                            findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE

                        }
                        // A new adapter is created on every refresh, so rows from earlier pages
                        // are dropped.
                        adapter= adapter_buzhizuoye_list_ant(this@leader_zuoye_list, list!!)
                        findViewById<RecyclerView>(R.id.RecyclerViewId)?.adapter=adapter

                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else{
                    Show_toast.showText(this@leader_zuoye_list, response?.body()?.msg)
                }
                try{
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })
    }
    private fun init_data2(){
        // The page is advanced before the request. Failure or a non-200 reply rolls it back, so a
        // retry asks for the same page.
        currentpage++
        antModel.AppAntTasks_TasksGetList(  loginUpdata.getUser(functionClass.user_id).get(0) ,
            loginUpdata.getUser(functionClass.user_id).get(1) ,
            currentpage ,pagesize,id,dateno ).enqueue(object: Callback<Result<bean_leader_buzhizuoyelist>>{
            override fun onFailure(call: Call<Result<bean_leader_buzhizuoyelist>>?, t: Throwable?) {
                try{
                    functionClass.totalfunction(this@leader_zuoye_list,(t as ResultException).ret, t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败",call.toString()+","+t)

                // Undoes the increment so the next load-more retries this page. For example, 3
                // goes back to 2.
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }
            override fun onResponse(
                call: Call<Result<bean_leader_buzhizuoyelist>>?,
                response: Response<Result<bean_leader_buzhizuoyelist>>?
            ) {
                functionClass.MyPrintln("获取list-成功",response?.body()?.toString().toString())
                if(response?.body()?.ret==200) {
                    var list2=response?.body()?.data?.list
                    // An empty page marks the end of data. currentpage keeps the empty page
                    // number, and load-more stops until a refresh.
                    if(list2!!.size==0){
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else{
                        findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                        // If no first page has loaded yet, list is null and nothing is appended.
                        list?.addAll(list2!!)
                        adapter?.notifyDataSetChanged()
                    }
                }else{
                    currentpage--
                    Show_toast.showText(this@leader_zuoye_list,response?.body()?.msg)
                }
                try{
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
    }
    /**
     * Task owner id from the launching intent, sent with every list request.
     */
    var id:String=""
    var dateno:String=""//日期 yyyy-MM-dd
    /**
     * One-based page index, kept in step by init_data, init_data2 and their rollbacks.
     */
    var currentpage=1
    /**
     * Rows requested per page.
     */
    var pagesize=10
    private fun init_refre(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager=LinearLayoutManager(this)
        // Lets list items draw into the RecyclerView's padding area while scrolling.
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding=false
    }
    private fun init_view(){
        // Formats the current millisecond time as yyyy-MM-dd, so the first load filters by today.
        dateno= functionClass.getTime_ms(System.currentTimeMillis().toString(),"yyyy-MM-dd")
        findViewById<TextView>(R.id.id_time_show).setText(dateno)
    }

    override fun init_click(){
        super.init_click()
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.tv_add).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_publish_zuoye).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_select_time).setOnClickListener(this)
    }

    fun sendbor(){
        sendBroadcast(Intent(Sp.add_lasted_bor))
    }

    /**
     * Reloads the list after a date pick or a publish. Both cases go through init_data, so paging
     * restarts at page 1.
     */
    var mBroadcastReceiver:BroadcastReceiver=object:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action){
                Sp.select_calendar ->{
                    // Calendar picks meant for other screens carry thisfrom false and are ignored
                    // here.
                    if(intent.getBooleanExtra("thisfrom",false))
                    {
                        val time=intent.getStringExtra("time")
                        // The picked date replaces the filter before the reload, because init_data
                        // reads dateno when building the request.
                        dateno=time
                        findViewById<TextView>(R.id.id_time_show).setText(dateno)//选择日历上面文字显示已经选择的日期
                        init_data()
                    }

                }
                Sp.publish_success ->{
                    init_data()
                }
            }

        }

    }
    fun registerBoradcastReceiver() {
        var myIntentFilter=  IntentFilter()
        myIntentFilter.addAction(Sp.select_calendar)
        myIntentFilter.addAction(Sp.publish_success)
        // Registered in onCreate and unregistered in onDestroy, so broadcasts are handled only
        // while the activity exists.
        registerReceiver(mBroadcastReceiver,myIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerBoradcastReceiver so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver)
    }


}
