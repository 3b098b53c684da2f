/*
 * Shows the admin list for the id passed in the launching intent, fetched once through AntModel
 * and rendered in a RecyclerView. onCreate registers the broadcast receiver, reads the id, wires
 * the back button and sets the layout manager before starting the request, so the id and
 * RecyclerView are ready when the callback arrives. The list field is replaced by the request
 * callback and only read by the receiver, which uses its size to toggle the empty-state view.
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
import brisanix.think.com.aunt.adapter.adapter_admin_management
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.menber_info
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class zhuli_management : BaseActivity(), View.OnClickListener {
    val antModel by lazy {
        AntModel()
    }

    var adapter: adapter_admin_management? = null
    /**
     * Sent with the admin-list request and handed to the adapter; the "0" default is replaced in
     * init_intent before init_data runs.
     */
    var id = "0"
    /**
     * Replaced wholesale on each successful response rather than filled in place, and read by the
     * broadcast receiver.
     */
    var list = ArrayList<menber_info.menber_info_list>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zhuli_management_view)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()
    }

    /**
     * Listens only for the Sp.delete_null action; paired with unregisterReceiver in onDestroy so
     * the receiver does not outlive the activity.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.delete_null)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Does not refetch when Sp.delete_null arrives: it only shows the no-data view when the
     * current list has zero rows and hides it otherwise.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        //重写onReceive方法
        override fun onReceive(context: Context, intent: Intent) {
            var action = intent.action
            if(action.equals(Sp.delete_null)){
                if(list.size==0){
                    findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }


        }
    }

    override fun init_intent() {
        super.init_intent()
        // The launching intent must carry a string extra "id"; if it is absent the non-null
        // assertion throws and onCreate stops before any request is made.
        id = intent.getStringExtra("id")!!
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
    }

    private fun init_view() {
    }

    /**
     * The layout manager is set here so the adapter attached later in the callback can lay out at
     * once; clipToPadding false lets rows scroll through the padding.
     */
    private fun init_refre() {
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false


    }

    private fun init_data() {
        // The first two arguments are index 0 and index 1 of the stored user record for
        // functionClass.user_id; if call comes back null nothing is enqueued.
        var call = antModel.AntHome_AntMemberGetAdminListByAid(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], id
        )
        call?.enqueue(object : Callback<brisanix.think.com.aunt.bean.Result<menber_info>> {
            override fun onResponse(
                call: Call<brisanix.think.com.aunt.bean.Result<menber_info>>,
                response: Response<brisanix.think.com.aunt.bean.Result<menber_info>>
            ) {
                functionClass.MyPrintln("获取成员list", response.body().toString())
                // Only ret 200 counts as success, and a 200 without data or list throws at the
                // assertion; other codes leave list and adapter untouched but still end the
                // refresh.
                if (response.body()?.ret == 200) {
                    list = response.body()?.data?.list!!
                    if(list.size==0){
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                    }else{
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                    }

                    adapter =
                        adapter_admin_management(
                            this@zhuli_management,
                            list, id
                        )
                    findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

            override fun onFailure(call: Call<Result<menber_info>>, t: Throwable) {
                try {
                    // Only a ResultException carries a server ret and msg for totalfunction; other
                    // throwables are just logged, and anything thrown while handling is swallowed
                    // so finishRefresh still runs.
                    if(t is ResultException){
                        functionClass.totalfunction(
                            this@zhuli_management,
                            t.ret,
                            t.msg
                        )
                    }
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("获取成员list失败", "$call,$t")
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }


        })
    }

}
