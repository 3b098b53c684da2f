/*
 * Shows a paged list of forbidden members for the `id` passed in the launching intent, with
 * pull-to-refresh and load-more. `onCreate` registers the broadcast receiver, reads the intent,
 * wires the views and refresh listeners, then loads page 1. A refresh resets `currentpage`,
 * replaces `list` and builds a new adapter, while load-more appends to `list` in place and
 * notifies the existing adapter. A `Sp.delete_null` broadcast re-checks `list` to show or hide the
 * empty view.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_banned_management
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.banned_management.*
import retrofit2.Call
import retrofit2.Response

class banned_management : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created on first use, so the model exists only once a request is made.
     */
    val antModel by lazy {
        AntModel()
    }
    var adapter: adapter_banned_management? = null
    /**
     * On `Sp.delete_null`, shows the no-data view when `list` is empty and hides it otherwise; the
     * view is accessed with `?.`, so a missing view is skipped.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Sp.delete_null -> {
                    if (list.size==0){
                        id_nodata_view?.visibility=View.VISIBLE
                    }else{
                        id_nodata_view?.visibility=View.GONE
                    }
                }
            }
        }

    }
    /**
     * One-based page index, which `init_data` resets to 1 and `init_data2` advances.
     */
    var currentpage=1
    var pagesize=10
    /**
     * Default replaced in `init_intent` by the "id" extra, which is then sent with each request
     * and given to the adapter.
     */
    var id="0"

    /**
     * Replaced by each successful refresh and grown in place by each load-more.
     */
    var list=ArrayList<menber_info.menber_info_list>()
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data();
    }
     override fun onLoadMore(refreshLayout: RefreshLayout) {
         init_data2();
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> this.onBackPressed()
        }
    }

    /**
     * `init_refre` runs before `init_data`, so the `RecyclerView` already has its layout manager
     * when the first response sets the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banned_management)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()
    }



    override fun init_intent() {
        super.init_intent()
        id=intent.getStringExtra("id")

    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
    }

    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        // Lets list items draw into the `RecyclerView` padding instead of being clipped at it.
        RecyclerViewId.clipToPadding=false
    }

    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Sp.delete_null)
        registerReceiver(mBroadcastReceiver, filter)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in `onCreate`, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(mBroadcastReceiver)

    }
    private fun init_view() {

    }

    //加载第一页
    private fun init_data() {
        // Restarts paging: after two load-mores `currentpage` is 3, and a refresh sets it back to
        // 1, so the next load-more asks for page 2.
        currentpage=1
        antModel.AntHome_AntMemberGetForbiddenListByAid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,currentpage,pagesize)
            ?.enqueue(object : retrofit2.Callback<Result<menber_info>> {
                override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                    // Server errors arrive as `ResultException` and are passed to `totalfunction`;
                    // anything it throws is swallowed, so `finishRefresh` below still runs.
                    try {
                        if (t is ResultException){
                            functionClass.totalfunction(this@banned_management,t.ret,t.msg)
                        }
                    }catch (e:Exception){

                    }
                    functionClass.MyPrintln("获取成员list失败", "$call,$t")
                    // The indicator is stopped on failure too, so the refresh spinner does not
                    // hang.
                    refreshLayout.finishRefresh(true)
                }

                override fun onResponse(call: Call<Result<menber_info>>?, response: Response<Result<menber_info>>?) {
                    functionClass.MyPrintln("获取成员list",response?.body().toString())
                    // Only a `ret` of 200 changes the screen; any other code leaves the previous
                    // list showing.
                    if (response?.body()?.ret==200){
                        // A 200 reply must carry a non-null `data.list`, since `!!` throws
                        // otherwise.
                        list=response?.body()?.data?.list!!
                        if (list.size==0){
                            id_nodata_view?.visibility=View.VISIBLE
                        }else{
                            id_nodata_view?.visibility=View.GONE
                        }
                        // A fresh adapter is built on every refresh around the new list object,
                        // rather than notifying the old one.
                        adapter=adapter_banned_management(this@banned_management,list, id)
                        RecyclerViewId.adapter=adapter
                    }
                    refreshLayout.finishRefresh(true)
                }
            })
    }
    //加载下一页
    private fun init_data2() {
        // The page number advances before the request and steps back if the request fails or
        // does not return 200.
        currentpage++
        antModel?.AntHome_AntMemberGetForbiddenListByAid(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,currentpage,pagesize)
            ?.enqueue(object : retrofit2.Callback<Result<menber_info>> {
                override fun onFailure(call: Call<Result<menber_info>>?, t: Throwable?) {
                    try {
                        if (t is ResultException){
                            functionClass.totalfunction(this@banned_management,t.ret,t.msg)
                        }
                    }catch (e:Exception){

                    }
                    functionClass.MyPrintln("获取成员list失败", "$call,$t")
                    currentpage--
                    refreshLayout.finishLoadMore(true)
                }

                override fun onResponse(call: Call<Result<menber_info>>?, response: Response<Result<menber_info>>?) {
                    functionClass.MyPrintln("获取成员list",response?.body().toString())
                    if (response?.body()?.ret==200){
                        val list2: ArrayList<menber_info.menber_info_list> = response?.body()?.data?.list!!
                        // An empty page marks the end; here `currentpage` stays advanced, so if
                        // page 3 comes back empty, `currentpage` remains 3.
                        if (list2.size==0){
                            refreshLayout?.finishLoadMoreWithNoMoreData()

                        }else{
                            // Appends in place to the list object given to the adapter in
                            // `init_data`; if no refresh has succeeded yet, `adapter` is null and
                            // the notify is skipped.
                            this@banned_management.list.addAll(list2)
                            adapter?.notifyDataSetChanged()
                        }
                    }else{
                        currentpage--
                    }
                    refreshLayout.finishLoadMore(true)
                }
            })
    }
}
