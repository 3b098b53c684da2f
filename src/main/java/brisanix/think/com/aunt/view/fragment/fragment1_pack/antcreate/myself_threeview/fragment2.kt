/*
 * Shows the user's collected items as a paged list: the first page loads once the view is created,
 * and later pages are added when the user pulls to load more. init_data resets to page 1, sends
 * "-1" as the last argument, builds a new adapter over the returned list and saves the response's
 * posttime in dongtai_timecuo. init_data2 moves to the next page, sends the saved posttime, and
 * appends the results to that same list. Both callbacks share list, adapter and currentpage, so
 * appended pages only show up after init_data has succeeded at least once.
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

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own load-more listener; init_refre registers it on the refresh layout.
 */
class fragment2:Fragment(),OnLoadMoreListener {
    var adapter: adapter_antscrllo? = null
    var list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    val antModel by lazy { AntModel() }
    /**
     * The first page is 1, and each request asks for pagesize items.
     */
    var currentpage: Int = 1
    var pagesize: Int = 10
    /**
     * Only a successful first-page load sets this value; every load-more request then sends it
     * back unchanged.
     */
    var dongtai_timecuo:String="";
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.layout_ant_fragment1,container,false);
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view();
    }
    /**
     * This runs from onViewCreated, where requireView() already returns the inflated layout, so
     * init_refre can look up its views here.
     */
    private fun init_view() {
        //找到view并且实例化
        init_refre();
        init_data(null);
    }


    /**
     * The initial load passes null, so the finishRefresh calls do nothing and no refresh animation
     * needs stopping.
     */
    fun init_data(refreshLayout: SmartRefreshLayout?) {
        currentpage=1;
        // Elements 0 and 1 of the stored user record are sent as the first two request arguments.
        antModel.AntNews_NewsGetMyCollectionList(
            loginUpdata.getUser (functionClass.user_id)[0],
            loginUpdata.getUser (functionClass.user_id)[1],
            currentpage,pagesize,"-1")
            .enqueue(object : Callback<Result<ant_newsgetlist>?> {
                override fun onFailure(
                    call: Call<Result<ant_newsgetlist>?>,
                    t: Throwable
                ) {
                    try{
                        // If t is not a ResultException, the cast throws and the catch below
                        // swallows it, so only ResultException failures reach totalfunction.
                        val tempo=t as ResultException;
                        functionClass.totalfunction(requireActivity(),t.ret,t.msg);
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取list失败",call.toString()+","+t)
                    refreshLayout?.finishRefresh(true)
                }
                override fun onResponse(
                    call: Call<Result<ant_newsgetlist>?>,
                    response: Response<Result<ant_newsgetlist>?>?
                ) {
                    functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString());

                    try {
                        // Only ret 200 counts as success; any other code goes to the else branch.
                        if(response?.body()?.ret==200) {
                            list=response?.body()?.data?.list;
                            if(list?.size==0){
                                requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE;
                            }else{
                                requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE;
                            }
                            // This clears a no-more-data state left by an earlier load-more, so
                            // paging can start again after a refresh.
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                            // A new adapter is built on every first-page load and holds the same
                            // list object that init_data2 appends to.
                            adapter = adapter_antscrllo(requireActivity(),list!!)
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                            dongtai_timecuo= response?.body()?.data?.posttime.toString()
                        }else{
                            // The list is cleared in place, so the adapter that holds it redraws
                            // as empty.
                            list?.clear();
                            adapter?.notifyDataSetChanged()
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE;
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    refreshLayout?.finishRefresh(true)
                }
            })
    }
    private fun init_data2() {
        // The page number goes up before the request is sent, and onFailure undoes it.
        currentpage += 1;
        antModel.AntNews_NewsGetMyCollectionList(
            loginUpdata.getUser (functionClass.user_id)[0],
            loginUpdata.getUser (functionClass.user_id)[1],
            currentpage,pagesize,dongtai_timecuo)
            .enqueue(object : Callback<Result<ant_newsgetlist>?> {
                override fun onFailure(
                    call: Call<Result<ant_newsgetlist>?>,
                    t: Throwable
                ) {
                    try{
                        val tempo=t as ResultException;
                        functionClass.totalfunction(requireActivity(),t.ret,t.msg);
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取list失败",call.toString()+","+t)
                    // This rollback makes the next load-more ask for the same page again. For
                    // example, if page 2 fails, currentpage drops back to 1 and the next attempt
                    // requests 2 again.
                    currentpage -= 1;
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }
                override fun onResponse(
                    call: Call<Result<ant_newsgetlist>?>,
                    response: Response<Result<ant_newsgetlist>?>?
                ) {
                    functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString());

                    // When the fragment's view is gone, requireView() would throw, so the callback
                    // returns early and skips finishLoadMore.
                    if (view == null) return
                    if(response?.body()?.ret==200) {
                        val tempolist = response?.body()?.data?.list!!
                        // An empty page marks the end of the data; finishLoadMore below still runs
                        // afterwards.
                        if(tempolist.size==0){
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData();
                        }else{
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE;
                            // New items go onto the shared list, and notifyDataSetChanged redraws
                            // the whole adapter.
                            list?.addAll(tempolist);
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }
            })
    }
    /**
     * SmartRefreshLayout calls this when the user pulls up past the end of the list.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2();
    }
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this);
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)
        // With clipToPadding off, list items can scroll into the RecyclerView's padding area.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding=false;

    }
}
