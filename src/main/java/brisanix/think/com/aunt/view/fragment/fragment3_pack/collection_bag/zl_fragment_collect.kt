/*
 * Shows the user's collection list in pages fetched through
 * fragment3Model.AppUserCollectionGetList, with pull-to-refresh and load-more driven by a
 * SmartRefreshLayout. onViewCreated wires the refresh layout and RecyclerView, then loads page 1.
 * A refresh reloads page 1 into a fresh list and adapter, and load-more appends the next page to
 * that same list. currentpage, list and adapter are shared by both loaders, and every response
 * first checks that the view still exists.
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
import brisanix.think.com.aunt.adapter.adapter_mycollect
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.usercollect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class zl_fragment_collect : Fragment(),OnLoadMoreListener,
    OnRefreshListener {

    /**
     * Created on first use, then reused for every page request.
     */
    val fragment3Model by lazy { fragment3Model() }
    /**
     * Replaced on each successful page-1 load; load-more only notifies whichever adapter is
     * current, and does nothing visible if none exists yet.
     */
    private var adapter: adapter_mycollect? = null
    /**
     * One-based page index: reset to 1 by init_data and raised before each load-more request. It
     * is lowered again on failure or a non-200 reply, so page 3 failing leaves it at 2 and the
     * next load-more asks for 3 again.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * init_data replaces this reference with page 1's list, and init_data2 appends to it in place,
     * so the current adapter sees appended rows after notifyDataSetChanged.
     */
    var list: ArrayList<usercollect_bean.usercollect_bean_list> = ArrayList<usercollect_bean.usercollect_bean_list>()
    /**
     * Sent unchanged as the third request argument.
     */
    var default_text = "zl"

    //刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    //加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates here; wiring waits for onViewCreated because init_refre calls
        // requireView(), which throws until this view is returned.
        val view = inflater.inflate(R.layout.layout_ant_fragment_collect, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the layout manager must exist before the first response attaches an
        // adapter.
        init_view()
        init_data()
    }
    private fun init_view(){
        init_refre()
    }


    fun getAdapter(): adapter_mycollect? {
        return adapter
    }

    fun setAdapter(adapter: adapter_mycollect?) {
        this.adapter = adapter
    }

    private fun init_data(){
        currentpage=1
        fragment3Model.AppUserCollectionGetList(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),default_text,currentpage,pagesize)
            .enqueue(object : Callback<Result<usercollect_bean>> {
                override fun onFailure(call: Call<Result<usercollect_bean>>, t: Throwable?) {
                    // The callback can arrive after the view is destroyed, when requireView()
                    // would throw.
                    if (view == null) return
                    try {
                        // Only a ResultException reaches totalfunction; any other or null
                        // Throwable fails the cast, and the catch swallows it.
                        functionClass.totalfunction(requireActivity(),(t as ResultException).ret,t.msg)
                    }catch (e: Exception){}
                    functionClass.MyPrintln("获取收藏失败","$call,$t")
                    // Stops the refresh spinner even on failure.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                }

                override fun onResponse(call: Call<Result<usercollect_bean>>, response: Response<Result<usercollect_bean>>?) {
                    functionClass.MyPrintln("获取收藏成功",response?.body().toString())
                    if (view == null) return
                    // A non-200 reply keeps the old list and adapter but still stops the spinner.
                    if (response?.body()?.ret==200){
                        list = response?.body()?.data?.list?:throw NullPointerException()
                        // An empty first page shows the no-data view instead of an empty list.
                        if (list.size==0){
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        }
                        else{
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility= View.GONE
                        }
                        // A new adapter is needed because list now points to a different instance.
                        adapter = adapter_mycollect(requireActivity(),list)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                }
            })
    }

    private fun init_data2(){
        // Advanced first so the request asks for the next page.
        currentpage++
        fragment3Model.AppUserCollectionGetList(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),default_text,currentpage,pagesize)
            .enqueue(object : Callback<Result<usercollect_bean>> {
                override fun onFailure(call: Call<Result<usercollect_bean>>, t: Throwable?) {
                    if (view == null) return
                    try {
                        functionClass.totalfunction(requireActivity(),(t as ResultException).ret,t.msg)
                    }catch (e: Exception){}
                    // Undo the advance so the same page is retried.
                    currentpage--
                    functionClass.MyPrintln("获取收藏失败","$call,$t")
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }

                override fun onResponse(call: Call<Result<usercollect_bean>>, response: Response<Result<usercollect_bean>>?) {
                    functionClass.MyPrintln("获取收藏成功",response?.body().toString())
                    if (view == null) return
                    if (response?.body()?.ret==200){
                        // This local shadows the field, hence the this@zl_fragment_collect
                        // qualifier below.
                        var list:ArrayList<usercollect_bean.usercollect_bean_list> = response?.body()?.data?.list?:throw NullPointerException()
                        if (list.size==0){
                            // An empty page marks the end of the data; currentpage stays advanced.
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }
                        else{
                            this@zl_fragment_collect.list.addAll(list)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        currentpage--
                    }
                    // Ends the load-more state on every path after the view check.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }
            })
    }

    private fun init_refre(){
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)
        // Lets rows scroll through the RecyclerView's padding instead of being clipped at it.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
    }
}
