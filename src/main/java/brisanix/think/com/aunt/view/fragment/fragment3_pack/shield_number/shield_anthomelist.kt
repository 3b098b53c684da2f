/*
 * Shows a paged list in a RecyclerView, fetched through AntModel.AntHome_ShieldGetList, inside a
 * SmartRefreshLayout that drives both reloading and paging. Pull-to-refresh and the first display
 * call init_data, which resets to page 1 and builds a new adapter over a freshly received list.
 * Load-more calls init_data2, which fetches the next page and appends it to that same list, so the
 * adapter only needs a change notification. currentpage is shared state: init_data2 moves it
 * forward before the request and moves it back when the request fails.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.shield_number

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_shieldanthome
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_shieldanthome_item
import brisanix.think.com.aunt.bean.bean_shieldanthome_item.bean_shield_item_list
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the refresh and load-more listener, so one instance handles both gestures
 * for its own layout.
 */
class shield_anthomelist : Fragment(), OnLoadMoreListener, OnRefreshListener {
    /**
     * Stays null until a first-page response succeeds, so an earlier load-more only notifies
     * nothing.
     */
    var adapter: adapter_shieldanthome? = null
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    /**
     * This object is handed to the adapter, so rows appended to it by init_data2 appear after
     * notifyDataSetChanged.
     */
    var list: ArrayList<bean_shield_item_list>? = null
    /**
     * Created on the first request rather than with the fragment.
     */
    val antModel by lazy {
        AntModel()
    }

    /**
     * Pages are numbered from 1; with pagesize 10, page 3 asks for rows 21 to 30.
     */
    var currentpage = 1
    var pagesize = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_ant_fragment_collect, container, false)
    }

    /**
     * init_view must run here, after onCreateView, because init_refre reads the view through
     * view!!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
        init_data()
    }

    private fun init_view() {
        init_refre()
    }


    // Loads the first page and rebuilds the adapter
    private fun init_data() {


        currentpage = 1
        // The first two request arguments are elements 0 and 1 of the stored user entry for
        // functionClass.user_id.
        antModel.AntHome_ShieldGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize).enqueue(object : Callback<Result<bean_shieldanthome_item>> {
            override fun onFailure(call: Call<Result<bean_shieldanthome_item>>?, t: Throwable?) {

                try {
                    // Only a ResultException supplies ret and msg; another throwable, or a
                    // detached fragment, throws here and is dropped so the log and finishRefresh
                    // still run.
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)

                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取收藏失败", "$call,$t")

                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)


            }

            override fun onResponse(call: Call<Result<bean_shieldanthome_item>>?, response: Response<Result<bean_shieldanthome_item>>?) {

                functionClass.MyPrintln("获取收藏成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    try {
                        // If data or its list is null this throws and is caught, so the old
                        // adapter and list stay on screen.
                        list = response?.body()?.data?.list!!
                        if (list!!.size == 0) {
                            view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // A new adapter is built on every successful refresh, discarding rows that
                        // earlier load-mores appended.
                        adapter = adapter_shieldanthome(activity!!, list!!)

                        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    try {

                        Show_toast.showText(activity, response?.body()?.msg)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    // The refresh indicator is closed whether the response succeeded or not.
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })


    }

    // Loads the next page and appends it to the current list
    private fun init_data2() {


        // The page number moves forward before the request; for example, going from 1 to 2 asks
        // for rows 11 to 20.
        currentpage++
        antModel.AntHome_ShieldGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize).enqueue(object : Callback<Result<bean_shieldanthome_item>> {
            override fun onFailure(call: Call<Result<bean_shieldanthome_item>>?, t: Throwable?) {

                try {
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)

                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取收藏失败", "$call,$t")
                // Rolls back, so a failed page 2 leaves currentpage at 1 and the next load-more
                // asks for page 2 again.
                currentpage--

                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)


            }

            override fun onResponse(call: Call<Result<bean_shieldanthome_item>>?, response: Response<Result<bean_shieldanthome_item>>?) {

                functionClass.MyPrintln("获取收藏成功", response?.body().toString())
                if (response?.body()?.ret == 200) {

                    val list__: ArrayList<bean_shield_item_list>? = response?.body()?.data?.list
                    val lasi: SmartRefreshLayout? = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    if (list__ == null) {
                        // A response without a list adds no rows.
                    } else if (list__.size == 0) {
                        // An empty page marks the end of the data; currentpage keeps its advanced
                        // value.
                        lasi?.finishLoadMoreWithNoMoreData()
                    } else {
                        list?.addAll(list__)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    // A non-200 response rolls the page back like a network failure.
                    currentpage--
                }
                // The load-more indicator is closed on every response outcome.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)

            }
        })
    }


    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)
        // Lets rows draw into the RecyclerView's padding while scrolling.
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false


    }

}
