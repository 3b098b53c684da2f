/*
 * Shows the signed-in user's purchase records in a pull-to-refresh list that loads more rows page
 * by page. A refresh reloads page 1, replaces the list and builds a new adapter. A load-more
 * fetches the next page and appends it to that same list. Both paths send the same request and
 * differ only in page handling, and each one ends by closing the refresh layout's spinner.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_buyed_record
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.paymentlist
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click, refresh and load-more listener, so every gesture is sent to one
 * of the methods below.
 */
class buyed_record : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * This relies on init_data having set the adapter first; otherwise appended rows are stored
     * but never shown.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> onBackPressed()
        }
    }

    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    /**
     * This is the last page requested. It is 1 after a refresh and grows by one with each
     * successful load-more.
     */
    var currentpage:Int = 1
    var pagesize:Int = 10
    /**
     * This list is the one object given to the adapter, so appending to it and notifying shows new
     * rows without a new adapter.
     */
    var list:ArrayList<paymentlist.buyed_record_list> = arrayListOf()
    var adapter:adapter_buyed_record? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_buyed_recored)
        init_click()
        // Listeners and the layout manager are set up before the first request, so a response that
        // comes back early finds the list ready.
        init_refre()
        init_data()
    }

    override fun init_click() {
        super.init_click()
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back).setOnClickListener(this)
    }

    private fun init_refre(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager =
            LinearLayoutManager(this)
        // With clipping off, rows can scroll into the RecyclerView's padding instead of being cut
        // off at it.
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false

    }

    /**
     * The page is reset before the request, so a refresh always starts from page 1, whatever
     * load-more has reached.
     */
    private fun init_data() {
        currentpage = 1
    fragment3Model?.PaymentGetList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage.toString(),
                pagesize.toString(),
                1
            )?.enqueue(object : Callback<Result<paymentlist>> {
                override fun onFailure(call: Call<Result<paymentlist>>, t: Throwable?) {
                    // The handler runs only when t is a ResultException; for any other error the
                    // cast throws and the empty catch skips it, so only the log line below runs.
                    try {
                        functionClass.totalfunction(
                            this@buyed_record,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                    }
                    functionClass.MyPrintln("已购记录失败", "$call,$t")
                    // The spinner is closed on failure too; otherwise the layout would stay in its
                    // refreshing state.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                }
                override fun onResponse(
                    call: Call<Result<paymentlist>>,
                    response: Response<Result<paymentlist>>?
                ) {
                    functionClass.MyPrintln("已购记录信息", response?.body().toString())
                    // On any status other than 200 the current list and the empty-state view stay
                    // as they were.
                    if (response?.body()?.ret == 200) {
                        list = response?.body()?.data?.list!!
                        // The empty-state view is shown only when page 1 returns no rows.
                        if (list.size == 0){
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        }else{
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        adapter = adapter_buyed_record(this@buyed_record,list)
                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                }
            })
    }

    /**
     * The page is advanced before the call and moved back on failure, so a later pull asks for the
     * same page again. Example: after two good loads the page is 3, and if page 4 fails it returns
     * to 3.
     */
    private fun init_data2() {
        currentpage++
    fragment3Model?.PaymentGetList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage.toString(),
                pagesize.toString(),
                1
            )?.enqueue(object : Callback<Result<paymentlist>> {
                override fun onFailure(call: Call<Result<paymentlist>>, t: Throwable?) {
                    try {
                        functionClass.totalfunction(
                            this@buyed_record,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                    }
                    functionClass.MyPrintln("已购记录失败", "$call,$t")
                    currentpage--
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }
                override fun onResponse(
                    call: Call<Result<paymentlist>>,
                    response: Response<Result<paymentlist>>?
                ) {
                    functionClass.MyPrintln("已购记录信息", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        // This local list hides the field, so the append below has to name the
                        // activity's list directly.
                        val list = response?.body()?.data?.list!!
                        // An empty page marks the end of the data, and the layout then stops
                        // offering load-more.
                        if (list.size == 0){//没有数据了
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }else{
                            this@buyed_record.list.addAll(list)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // A non-200 reply undoes the increment just as a failure does.
                        currentpage--
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }
            })
    }
}
