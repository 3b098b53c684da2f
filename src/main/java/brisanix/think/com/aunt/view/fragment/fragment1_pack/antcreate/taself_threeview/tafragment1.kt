/*
 * Shows a paged list of another user's posts. Once the view exists it wires pull-up loading, reads
 * the "uid" argument and requests page 1 through AntModel. init_data fills a fresh list into a new
 * adapter_antscrllo, and onLoadMore runs init_data2, which fetches the next page and appends it to
 * that same list. Both requests take credentials from entries 0 and 1 of loginUpdata.getUser.
 * currentpage is shared between them: init_data resets it to 1, and init_data2 raises it before
 * each request and lowers it again only in onFailure.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("NAME_SHADOWING")
class tafragment1: Fragment(),OnLoadMoreListener {
    var adapter: adapter_antscrllo?=null
    /**
     * The list handed to the adapter; init_data2 appends to it and then calls
     * notifyDataSetChanged.
     */
    var list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>?=null
    var uid="0"
    val antModel: AntModel by lazy {
        AntModel()
    }
    var currentpage = 1
    var pagesize = 10
    //记录动态返回的时间错
    var dongtai_timecuo=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.layout_ant_fragment1,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init_refre calls requireView, so it can only run from here onward, after onCreateView
        // has returned the view; earlier it would throw.
        init_view()
        // A missing argument gives null, and toString turns that into the text "null", which is
        // then sent as the uid.
        uid = arguments?.getString("uid").toString()

        init_data(null)

    }

    private fun init_view() {
        init_refre()
    }

    /*
    *
    * 初始化数据
    * */
    fun init_data(refreshLayoutBig: SmartRefreshLayout?){
        currentpage = 1
        // The last argument is "-1" here, whereas init_data2 sends the current time in seconds.
        antModel.AntNews_NewsGetOtherList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize,uid,"-1").enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>, t: Throwable) {
                try{
                    // If t is not a ResultException, the cast throws and the catch only prints it,
                    // so totalfunction runs only for ResultException failures.
                    functionClass.totalfunction(activity!!, ((t as ResultException).ret),t.msg)
                }catch(e: Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败","$call,$t")

                // onViewCreated passes null, so no refresh is finished on first load; only callers
                // passing a layout get finishRefresh.
                refreshLayoutBig?.finishRefresh(true)
            }
            override fun onResponse(call: Call<Result<ant_newsgetlist>>, response: Response<Result<ant_newsgetlist>>) {
                functionClass.MyPrintln("获取list成功",response.body().toString())
                val ret = response.body()?.ret
                if(ret==200){
                    try{
                        list=response.body()?.data?.list

                        // If list is null, the comparison is false and the empty view is hidden;
                        // list!! then throws into the catch and the old adapter stays.
                        if(list?.size==0){
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                        }else{
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                        }

                        adapter = adapter_antscrllo(activity!!, list!!)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter

                        dongtai_timecuo=response.body()?.data?.posttime.toString()
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                refreshLayoutBig?.finishRefresh(true)
            }
        })
    }
    /*
    *底部刷新
    *
    * */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }
    /*
    *
    * 底部上拉加载更多回调
    * */
    private fun init_data2() {
        // Raised before the request, so after the first load (page 1) this asks for page 2.
        currentpage++
        antModel.AntNews_NewsGetOtherList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage, pagesize,uid,((System.currentTimeMillis())/1000).toString()).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>, t: Throwable) {
                try{
                    functionClass.totalfunction(activity!!, ((t as ResultException).ret),t.msg)
                }catch(e: Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败","$call,$t")
                // Steps back so the next pull-up asks for the same page again. An empty page or a
                // non-200 reply does not step back.
                currentpage--

                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }
            override fun onResponse(call: Call<Result<ant_newsgetlist>>, response: Response<Result<ant_newsgetlist>>) {
                functionClass.MyPrintln("获取list成功",response.body().toString())
                // The view may be gone when the reply arrives, and requireView would then throw.
                if (view == null) return
                val ret = response.body()?.ret
                if(ret==200){
                    val list_judge=response.body()?.data?.list
                    if (list_judge == null) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        return
                    }
                    // An empty page marks the end of the data, so the layout stops offering
                    // load-more.
                    if(list_judge.size==0){
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else{
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE

                        // If init_data never set list, nothing is appended, but the adapter is
                        // still notified.
                        list?.addAll(list_judge)
                        adapter?.notifyDataSetChanged()
                    }
                }
                // Reached for any reply that did not return early, including non-200 ones.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }
    /*
   *初始化上拉refreshlayout
   * */
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager= androidx.recyclerview.widget.LinearLayoutManager(activity)
        // Lets items draw into the RecyclerView's padding area while scrolling.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding=false
    }
}
