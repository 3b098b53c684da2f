/*
 * Shows a paged list of news items for the stored user in a RecyclerView inside a
 * SmartRefreshLayout, fetching pages through AntModel with Retrofit callbacks. Pull-to-refresh
 * runs init_data, which resets to page 1, replaces the list and builds a new adapter; load-more
 * runs init_data2, which advances the page and appends to that same list. Both share currentpage,
 * list, adapter and dongtai_timecuo, so appending only reaches the screen after a successful
 * refresh has set list and adapter. Setup runs from onViewCreated because init_refre reads view!!.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.myself_threeview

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

class fragment1: Fragment(),
        OnRefreshListener,// 刷新
        OnLoadMoreListener //加载更多
{
    // Holds the list object handed to the current adapter, so appending to it and calling
    // notifyDataSetChanged updates the screen without a new adapter.
    var list : ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    val antModel by lazy { AntModel() }
    // Page counter: 1 after each refresh, incremented before each load-more and decremented again
    // if that load fails, so the failed page is retried next time.
    var currentpage = 1
    var pagesize = 10
    override fun onRefresh(refreshLayout: RefreshLayout) {
        ///刷新
        init_data()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        ///加载更多
        init_data2()
    }


    // Replaced on every successful refresh; stays null until then, so load-more appends make no
    // visible change before that.
    var  adapter = null as adapter_antscrllo?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_ant_fragment1,container,false)
    }

    // The view exists from here on, which init_refre needs.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init_view()
    }

    private fun init_view() {
        init_refre()

        //初始化数据
        init_data()
    }

    // The fetch passes the first two entries of the stored user record, page 1, the page size and
    // the literal "-1" as the last argument.
    fun init_data() {
        currentpage = 1
        antModel.AntNews_NewsGetMyList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,"-1")
                .enqueue(object : Callback<Result<ant_newsgetlist>> {
                    override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                        try {
                            // If t is not a ResultException the cast throws and is caught, so only
                            // the log line below runs.
                            functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败","$call,$t")
                        // The callback can arrive after the fragment's view is destroyed;
                        // returning here avoids view!! throwing.
                        if (view == null) return
                        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh(true)
                    }

                    override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                        functionClass.MyPrintln("获取list成功_12",response?.body()?.toString().toString())
                        if (view == null) return
                        try {
                            // On a missing or non-200 ret, the old rows are cleared and the
                            // empty-state view is shown instead of keeping stale data.
                            if(response?.body()?.ret == null || response?.body()?.ret != 200) {
                                list?.clear()
                                adapter?.notifyDataSetChanged()
                                view!!.findViewById<NestedScrollView?>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            }
                            else {
                                // The fragment now points at the list from the response, so later
                                // appends go into this list.
                                list = response?.body()?.data?.list
                                if(list?.size == 0) {
                                    ///出现无数据层
                                    view!!.findViewById<NestedScrollView?>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                }
                                else {
                                    view!!.findViewById<NestedScrollView?>(R.id.id_nodata_view)?.visibility = View.GONE
                                }
                                // Clears a no-more-data state left by an earlier load-more, so
                                // paging can resume after refresh.
                                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                adapter = adapter_antscrllo(activity!!,list!!)
                                view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                                // Saved for load-more, which sends it as its last argument in
                                // place of "-1".
                                dongtai_timecuo = response?.body()?.data?.posttime.toString()
                            }
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                        view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishRefresh(true)
                    }
                })
    }

    var  dongtai_timecuo = ""
    // Example: after a refresh currentpage is 1; a load-more requests page 2 and, on failure or a
    // non-200 ret, returns currentpage to 1.
    private fun init_data2() {
        currentpage+=1
        antModel.AntNews_NewsGetMyList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,dongtai_timecuo)
                .enqueue(object : Callback<Result<ant_newsgetlist>> {
                    override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                        }
                        catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败","$call,$t")
                        // Undoes the increment from the top of init_data2 so the same page is
                        // requested again.
                        currentpage -= 1
                        if (view == null) return
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }

                    override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                        functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString())
                        if (view == null) return

                        if(response?.body()?.ret != null && response?.body()?.ret == 200) {
                            // The !! throws if a 200 response has no data or list; nothing here
                            // catches that.
                            var listlist = response?.body()?.data?.list!!
                            // An empty page ends paging until the next refresh resets the
                            // no-more-data flag.
                            if(listlist.size  == 0) {
                                view!!.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            }
                            else {
                                view!!.findViewById<NestedScrollView?>(R.id.id_nodata_view)?.visibility = View.GONE
                                list?.addAll(listlist!!)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        else {
                            // A non-200 reply counts as a failed page and is rolled back like
                            // onFailure.
                            currentpage -= 1
                        }
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }
                })
    }

    // Wires this fragment as both refresh and load-more listener and gives the RecyclerView a
    // vertical linear layout.
    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }
}
