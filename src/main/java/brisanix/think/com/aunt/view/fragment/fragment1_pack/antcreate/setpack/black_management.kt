/*
 * Shows a paged blacklist of members for the id passed in the launching intent, using a
 * SmartRefreshLayout around a RecyclerView. onCreate registers a broadcast receiver, reads the id,
 * wires the back button and the refresh listeners, then loads the first page. Pull-to-refresh
 * reloads page 1 and builds a new adapter, while load-more requests the next page and appends it
 * to the same list. A broadcast with action Sp.delete_null shows or hides the empty view based on
 * that list's size.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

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
import brisanix.think.com.aunt.adapter.adapter_black_management
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.black_management.*

import retrofit2.Call
import retrofit2.Response

class black_management : BaseActivity(),View.OnClickListener,OnRefreshListener,
OnLoadMoreListener {
    val antModel by lazy {
        AntModel()
    }
    var  adapter:adapter_black_management?= null
    /**
     * One-based page counter; init_data resets it to 1, and init_data2 increments it before the
     * request and steps it back if the call fails or returns a ret other than 200.
     */
    var currentpage=1
    var pagesize=10
    /**
     * Starts as "0" and is overwritten in init_intent by the "id" extra; it is the third argument
     * of every list request.
     */
    var id="0"
    /**
     * The adapter and the receiver both read this list; init_data replaces the reference on each
     * successful refresh, while init_data2 appends to it in place.
     */
    var list: ArrayList<menber_info.menber_info_list> = ArrayList<menber_info.menber_info_list>()
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back ->
                onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.black_management)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()
    }
    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)

    }
    override fun init_intent() {
        super.init_intent()
        id=intent.getStringExtra("id")
    }

    //初始化下拉刷新和上拉加载
    private fun init_refre(){
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager= LinearLayoutManager(this)
        RecyclerViewId.clipToPadding=false
    }
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when(action){
                // This is the only action added to the filter, so it is the only branch that runs.
                Sp.delete_null ->
                    //删除完列表数据就没有数据显示 就显示空白页面
                    if (list.size==0){
                        id_nodata_view?.visibility =View.VISIBLE
                    }else{
                        id_nodata_view?.visibility =View.GONE
                    }
            }

        }
    }
    //注冊广播接收器
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.delete_null)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver)
    }
    private fun init_view(){

    }
    private fun  init_data(){
        // A refresh restarts at page 1, so the following load-more asks for page 2.
        currentpage=1
        antModel?.let {
            // The first two elements returned by loginUpdata.getUser are passed as the first two
            // arguments, followed by the id, the page and the page size.
            it.AntHome_AntMemberBlacklistGetList(loginUpdata.getUser(functionClass.user_id)[0],  loginUpdata.getUser(functionClass.user_id)[1], id,currentpage, pagesize
            )?.enqueue(object  : retrofit2.Callback<Result<menber_info>>{
                override fun onResponse(call: Call<Result<menber_info>>?, response: Response<Result<menber_info>>?) {

                    functionClass.MyPrintln("获取成员list", response?.body().toString())
                    when(response?.body()?.ret){
                        200 ->{
                            // On ret 200 the list reference is replaced and a new adapter is built
                            // around it, which drops any pages appended earlier. Any other ret
                            // leaves the list and the adapter unchanged.
                            list=response?.body()?.data?.list!!
                            if (list.size==0){
                                id_nodata_view?.visibility =View.VISIBLE
                            }else{
                                id_nodata_view?.visibility =View.GONE
                            }
                            adapter=adapter_black_management(this@black_management,list)
                            RecyclerViewId.adapter=adapter

                        }

                    }
                    // Called for every response, including those whose ret is not 200, so the
                    // refresh indicator stops.
                    refreshLayout.finishRefresh(true)

                }
                override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                    try {
                        // The cast throws for any other Throwable, including null, and the empty
                        // catch swallows that exception. Only a ResultException reaches
                        // functionClass.totalfunction with its ret and msg.
                        t as ResultException
                        functionClass.totalfunction(this@black_management,t.ret, t.msg)
                    } catch (e: Exception) {

                    }
                    functionClass.MyPrintln("获取成员list失败","$call,$t")
                    refreshLayout.finishRefresh(true)
                }

            }
            )
        }
    }
    private fun  init_data2(){
        // For example, after a refresh currentpage goes from 1 to 2, and the request asks for 10
        // items on page 2.
        currentpage+=1
        antModel?.let {
            it.AntHome_AntMemberBlacklistGetList(loginUpdata.getUser(functionClass.user_id)[0],  loginUpdata.getUser(functionClass.user_id)[1], id,currentpage, pagesize
            )?.enqueue(object  : retrofit2.Callback<Result<menber_info>>{
                override fun onResponse(call: Call<Result<menber_info>>?, response: Response<Result<menber_info>>?) {

                    functionClass.MyPrintln("获取成员list", response?.body().toString())
                    when(response?.body()?.ret){
                        200 ->{
                            var list2=response?.body()?.data?.list!!
                            if (list2.size==0){
                                // An empty page ends paging, and the counter keeps the incremented
                                // value.
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }else{
                                // Appends in place to the list the adapter already holds, so
                                // notifyDataSetChanged is enough and no new adapter is needed.
                                list.addAll(list2)
                                adapter?.notifyDataSetChanged()
                            }

                        }
                        else -> currentpage-=1

                    }
                    refreshLayout.finishLoadMore(true)

                }
                override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                    try {
                        t as ResultException
                        functionClass.totalfunction(this@black_management,t.ret, t.msg)
                    } catch (e: Exception) {

                    }
                    functionClass.MyPrintln("获取成员list失败","$call,$t")
                    // Rolls back the increment so the next load-more retries the same page. For
                    // example, a failed request for page 3 leaves currentpage at 2.
                    currentpage-=1
                    refreshLayout.finishLoadMore(true)
                }

            }
            )
        }
    }
}
