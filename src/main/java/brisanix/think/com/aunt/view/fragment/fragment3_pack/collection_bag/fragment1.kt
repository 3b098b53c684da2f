/*
 * Shows a paged list of the user's collected items, fetched through AntModel into a RecyclerView,
 * with pull-to-refresh and load-more driven by a SmartRefreshLayout. onViewCreated wires the
 * listeners and layout manager, then loads page one. Refresh reloads page one and installs a new
 * adapter, while load-more requests the following page and appends it. Both paths share
 * currentpage, and each asynchronous callback first checks that the view still exists.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.collection_bag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fragment1 : Fragment(), OnLoadMoreListener, OnRefreshListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    /**
     * Built on first access, so no model exists until the first request is sent.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    /**
     * Replaced wholesale by each successful refresh and grown in place by load-more; it stays null
     * until a refresh succeeds, so an earlier load-more appends nothing.
     */
    var list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var adapter: adapter_antscrllo? = null
    /**
     * Pages are 1-based and hold the page of the last request sent that did not fail.
     */
    var currentpage: Int = 1
    var pagesize: Int = 10

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_ant_fragment_collect, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs here because init_refre looks up views through requireView, which throws
        // until onCreateView has returned a view.
        init_view()
    }

    private fun init_view() {
        init_refre()
        init_data()
    }

    // Reloads the first page of the user's collection list
    fun init_data() {
        // After this reset, a load-more still in flight leaves currentpage alone on failure,
        // because its saved page no longer matches.
        currentpage = 1
        // The last argument is the current Unix time in whole seconds, sent as a string.
        antModel.AntNews_NewsGetMyCollectionList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage, pagesize, (System.currentTimeMillis() / 1000).toString()
        ).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    // Only a ResultException carries ret and msg; any other Throwable makes the
                    // cast throw, and the catch just prints it so the rest of the handler still
                    // runs.
                    functionClass.totalfunction(
                        activity!!,
                        (t as ResultException).ret,
                        t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", call.toString() + "," + t)
                // view becomes null once the fragment's view is destroyed, and requireView would
                // then throw, so a late callback stops here.
                if (view == null) return
                (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.finishRefresh(
                    true
                )
            }

            override fun onResponse(
                call: Call<Result<ant_newsgetlist>>?,
                response: Response<Result<ant_newsgetlist>>?
            ) {
                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                if (view == null) return
                try {
                    // A missing body also counts as not 200, since the safe call yields null; the
                    // old rows are then cleared and the empty view is shown.
                    if (response?.body()?.ret != 200) {
                        list?.clear()
                        adapter?.notifyDataSetChanged()
                        (requireView().findViewById<NestedScrollView>(R.id.id_nodata_view))?.visibility =
                            View.VISIBLE
                    } else {
                        list = response?.body()?.data?.list
                        if (list?.size == 0) {
                            (requireView().findViewById<NestedScrollView>(R.id.id_nodata_view))?.visibility =
                                View.VISIBLE
                        } else {
                            (requireView().findViewById<NestedScrollView>(R.id.id_nodata_view))?.visibility =
                                View.GONE
                        }
                        // Re-enables load-more, which finishLoadMoreWithNoMoreData in init_data2
                        // may have switched off for an earlier list.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .setNoMoreData(false)

                        // Each successful refresh builds a new adapter around the freshly received
                        // list and installs it on the RecyclerView.
                        adapter =
                            adapter_antscrllo(
                                activity!!,
                                list!!
                            )
                        (requireView().findViewById(R.id.RecyclerViewId) as RecyclerView).adapter =
                            adapter
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.finishRefresh(
                    true
                )
            }
        })
    }

    // Loads the next page and appends it to the current list
    private fun init_data2() {
        // Incremented before the request; an empty page still advances the counter, a failed one
        // steps it back so the same page is asked for again.
        currentpage++
        val page = currentpage
        antModel.AntNews_NewsGetMyCollectionList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage, pagesize, (System.currentTimeMillis() / 1000).toString()
        ).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(
                        activity!!,
                        (t as ResultException).ret,
                        t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", call.toString() + "," + t)
                if (view == null) return
                // Example: currentpage 2 becomes 3 and page 3 is requested; on failure it drops
                // back to 2, but if a refresh reset it to 1 meanwhile, it is left at 1.
                if (currentpage == page) {
                    currentpage--
                }
                (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishLoadMore(
                    true
                )
            }

            override fun onResponse(
                call: Call<Result<ant_newsgetlist>>?,
                response: Response<Result<ant_newsgetlist>>?
            ) {
                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                if (view == null) return
                // A ret other than 200, or no body at all, steps the counter back the same way
                // onFailure does.
                if (response?.body()?.ret == 200) {
                    val list2 = response?.body()?.data?.list
                    // An empty page marks the list as finished, so load-more stays off until the
                    // next refresh calls setNoMoreData(false).
                    if (list2!!.size == 0) {
                        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))?.finishLoadMoreWithNoMoreData()
                    } else {
                        (requireView().findViewById<NestedScrollView>(R.id.id_nodata_view))?.visibility =
                            View.GONE
                        // Appends to the list the current adapter was built with, and
                        // notifyDataSetChanged then redraws the rows.
                        list?.addAll(list2)
                        adapter?.notifyDataSetChanged()
                    }
                } else if (currentpage == page) {
                    currentpage--
                }
                (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).finishLoadMore(
                    true
                )
            }
        })
    }

    /**
     * clipToPadding false lets rows scroll through the RecyclerView's padding instead of being cut
     * off at it.
     */
    private fun init_refre() {
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnRefreshListener(
            this
        )
        (requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)).setOnLoadMoreListener(
            this
        )
        (requireView().findViewById(R.id.RecyclerViewId) as RecyclerView).layoutManager =
            LinearLayoutManager(activity)
        (requireView().findViewById(R.id.RecyclerViewId) as RecyclerView).clipToPadding = false
    }
}
