/*
 * Shows a paged list of the user's collection entries of the kind held in default_text, using a
 * RecyclerView inside a SmartRefreshLayout. onViewCreated wires the refresh and load-more
 * listeners, then loads page 1. A pull-to-refresh reloads page 1 and replaces both the list and
 * the adapter, while load-more requests the next page and appends it to the same list. Both
 * requests go through fragment3Model with two values from loginUpdata.getUser, and each callback
 * ends its own refresh or load-more animation. currentpage is shared between the two paths, and
 * load-more rolls it back when a request does not succeed.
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

class book_fragment_collect : Fragment(),  OnLoadMoreListener,OnRefreshListener {
    /**
     * 1-based page index: init_data resets it to 1 and init_data2 increments it before requesting.
     * For example, after pages 1 and 2 it is 2, and a failed load-more moves it to 3 and back to
     * 2, so the next attempt asks for page 2 again.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Reassigned on every successful refresh; init_data2 appends to whichever list init_data
     * assigned last, then notifies the adapter.
     */
    var list: ArrayList<usercollect_bean.usercollect_bean_list> = ArrayList()
    var adapter: adapter_mycollect? = null
    val fragment3Model: fragment3Model  by lazy {
        fragment3Model()
    }
    /**
     * Sent as the third request argument on both paths.
     */
    var default_text = "book"

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
       init_data2()
    }




    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_ant_fragment_collect, container, false)
    }

    /**
     * init_view must run before init_data so the layout manager and listeners exist before the
     * first response sets the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
        init_data()
    }

    private fun init_view() {
        init_refre()
    }

    private fun init_data() {
        currentpage = 1
        fragment3Model.AppUserCollectionGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],default_text,currentpage,pagesize)
            .enqueue(object : Callback<Result<usercollect_bean>> {
            override fun onResponse(
                call: Call<Result<usercollect_bean>>,
                response: Response<Result<usercollect_bean>>?
            ) {
                functionClass.MyPrintln("获取收藏成功", response?.body().toString())
                // The response can arrive after the view is destroyed; returning here keeps the
                // requireView calls below from throwing.
                if (view == null) return
                if (response?.body()?.ret == 200){
                    // Page 1 replaces the whole list, so any pages appended earlier are dropped.
                    list = response?.body()?.data?.list!!
                    if (list.size==0){
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)
                            ?.visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)
                            ?.visibility = View.GONE
                    }
                    // A new adapter is built on each refresh because list now refers to a
                    // different object.
                    adapter =
                        adapter_mycollect(activity!!, list)
                    requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                }
                // Runs for any ret value, so the refresh spinner stops even when the server
                // reports an error.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefresh(true)
            }

            override fun onFailure(call: Call<Result<usercollect_bean>>, t: Throwable?) {
                // The error is passed to totalfunction only when t is a ResultException; for any
                // other throwable the failed cast is caught and the error is only logged.
                try {
                    val tmp: ResultException = t as ResultException
                    functionClass.totalfunction(
                        activity!!,
                        tmp.ret,
                        tmp.msg
                    )
                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取收藏失败", "${call},${t}")
                // Guarded because requireView throws if the failure arrives after the view is
                // gone.
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
    private fun init_data2() {
        // Incremented before the request so the call asks for the next page; the callbacks undo
        // this when the page does not arrive.
        currentpage++
        fragment3Model.AppUserCollectionGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],default_text,currentpage,pagesize)
            .enqueue(object : Callback<Result<usercollect_bean>> {
            override fun onResponse(
                call: Call<Result<usercollect_bean>>,
                response: Response<Result<usercollect_bean>>?
            ) {
                functionClass.MyPrintln("获取收藏成功", response?.body().toString())
                if (view == null) return
                if (response?.body()?.ret == 200) {
                    val tmplist = response?.body()?.data?.list!!
                    // An empty page marks the end of the data; currentpage keeps the incremented
                    // value.
                    if (tmplist.size == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {

                        list.addAll(tmplist)
                        adapter?.notifyDataSetChanged()
                    }

                } else {
                    // A non-200 reply means the page was not loaded, so the index goes back.
                    currentpage--
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore(true)
            }

            override fun onFailure(call: Call<Result<usercollect_bean>>, t: Throwable?) {
                try {
                    val tmp: ResultException = t as ResultException
                    functionClass.totalfunction(
                        activity!!,
                        tmp.ret,
                        tmp.msg
                    )
                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取收藏失败", "${call},${t}")
                // Rolled back so the next load-more retries the same page.
                currentpage--
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // The list scrolls vertically; setClipToPadding(false) lets items draw into the
        // RecyclerView's padding area while scrolling.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }

}
