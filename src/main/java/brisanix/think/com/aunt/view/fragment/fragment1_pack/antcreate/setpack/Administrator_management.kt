/*
 * Shows a list of admin members for the id passed in the launching Intent, fetched once when the
 * screen is created. onCreate registers a broadcast receiver, reads the id, sets up the back
 * button and the RecyclerView, then starts the request. The request callback replaces the list
 * field, toggles the empty-state view and attaches a new adapter. The receiver re-checks that same
 * list field whenever a Sp.delete_null broadcast arrives, so the empty-state view can change
 * without a new request.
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

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Administrator_management : BaseActivity(), View.OnClickListener {


    /**
     * Holds "0" only until init_intent overwrites it with the "id" extra; init_data and the
     * adapter both use the value from the extra.
     */
    var id = "0"
    /**
     * Replaced by the response's list on success. This is the object the receiver measures, so its
     * size at broadcast time decides the empty-state view.
     */
    var list = arrayListOf<menber_info.menber_info_list>()
    var adapter: adapter_admin_management? = null
    val antModel: AntModel by lazy { AntModel() }


    /**
     * Only reacts to Sp.delete_null. It re-checks the list without reloading: the no-data view is
     * shown when the list holds 0 items and hidden otherwise.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == Sp.delete_null) {
                if (list.size == 0) {
                    val idNodataView = findViewById<RelativeLayout>(R.id.id_nodata_view)
                    idNodataView?.visibility = View.VISIBLE
                } else {
                    val idNodataView = findViewById<RelativeLayout>(R.id.id_nodata_view)
                    idNodataView?.visibility = View.GONE
                }
            }

        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.administr_management_view)
        // Registration comes first, and init_intent runs before init_data because the request
        // needs id.
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_data()

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in onCreate, so the receiver is released when the
        // activity is destroyed.
        unregisterReceiver(mBroadcastReceiver)

    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.delete_null)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun init_intent() {
        super.init_intent()
        id = intent.getStringExtra("id")

    }

    override fun init_click() {
        super.init_click()
        (findViewById<RelativeLayout>(R.id.id_back)).setOnClickListener(this)
    }

    private fun init_refre() {
        val RecyclerViewId = findViewById<RecyclerView>(R.id.RecyclerViewId)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.RecyclerViewId)
        // Lets rows draw into the RecyclerView's padding area instead of being clipped at it.
        recyclerView.clipToPadding = false;
    }

    private fun init_view() {

    }


    private fun init_data() {
        // Elements 0 and 1 of the stored user record are passed as the first two request
        // arguments, and the admin id is passed last.
        var call = antModel.AntHome_AntMemberGetAdminListByAid(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
        call?.enqueue(object : Callback<Result<menber_info>> {

            override fun onFailure(call: Call<Result<menber_info>>, t: Throwable?) {
                try {
                    // If the failure is not a ResultException, the cast throws and the empty catch
                    // swallows it, so totalfunction is skipped and only the log line below runs.
                    val e = t as ResultException

                    functionClass.totalfunction(this@Administrator_management, e.ret, e.msg)
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("获取成员list失败", call.toString() + "," + t)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<menber_info>>,
                response: Response<Result<menber_info>>?
            ) {
                functionClass.MyPrintln("获取成员list", response?.body().toString())
                // Any other ret, or a null body, leaves the list, the empty-state view and the
                // adapter unchanged.
                if ((response?.body()?.ret) == 200) {
                    list = response?.body()?.data?.list!!


                    if (list.size == 0) {
                        val idNodataView = findViewById<RelativeLayout>(R.id.id_nodata_view)
                        idNodataView?.visibility = View.VISIBLE
                    } else {
                        val idNodataView = findViewById<RelativeLayout>(R.id.id_nodata_view)
                        idNodataView?.visibility = View.GONE
                    }

                    // A new adapter is built on every successful load, and it shares the list
                    // instance held by the field.
                    adapter = adapter_admin_management(this@Administrator_management, list, id)
                    findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                }

                // Runs whatever the ret value is, just as in onFailure, so the refresh indicator
                // stops after either outcome.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

        })
    }

}
