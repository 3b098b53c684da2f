/*
 * Shows the user's shield list as a paged, pull-to-refresh list, with a SmartRefreshLayout around
 * a RecyclerView. Once the view exists, the listeners and layout manager are set up and page 1 is
 * requested. Pulling down repeats that request, and pulling up asks AntModel for the next page. A
 * refresh replaces the fragment's list and builds a new adapter over it, while a load-more appends
 * to that same list and shares the page counter with it.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.shield_number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_shieldnumber
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_shield_item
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

class shield_userlist : Fragment() ,OnLoadMoreListener,OnRefreshListener{

    val antModel: AntModel by lazy { AntModel() }
    var adapter: adapter_shieldnumber?=null
    /**
     * Null until the first successful refresh. init_data2 appends through a null-safe call, so a
     * load-more before then adds no rows.
     */
    var list: ArrayList<bean_shield_item.bean_shield_item_list>?=null
    /**
     * Page counter shared by both requests: init_data resets it to 1 and init_data2 moves it.
     */
    var currentpage=1
    var pagesize=10
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.layout_ant_fragment_collect, container, false)
    }

    /**
     * init_view looks up views through requireView, so it must run here and not in onCreateView.
     * It also runs before the asynchronous first page request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
        init_data()

    }
    private fun init_view(){
        init_refre()
    }
    private fun init_data(){
        currentpage=1
        // Sends the first two entries that loginUpdata.getUser returns for functionClass.user_id,
        // then the page number and the page size.
        antModel.UserShieldGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize).enqueue(object :
            Callback<Result<bean_shield_item>> {
            override fun onResponse(call: Call<Result<bean_shield_item>>?, response: Response<Result<bean_shield_item>>?) {
                functionClass.MyPrintln("获取收藏成功",response?.body().toString())
                // The reply can arrive after the view is destroyed. Fragment.view is then null,
                // and returning here keeps the requireView calls below from throwing
                // IllegalStateException.
                if (view == null) return

                if (response?.body()?.ret==200){
                    list=response?.body()?.data?.list?:throw NullPointerException()


                    // An empty first page shows the no-data view, and any rows hide it again, for
                    // example after a refresh that finds new entries.
                    if (list!=null&& list!!.size==0){
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                    }else{
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                    }
                    adapter= adapter_shieldnumber(activity?:throw NullPointerException(), list?:throw NullPointerException())
                    requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter

                }
                // Runs even when ret is not 200, so the refresh indicator stops and the old rows
                // stay in place.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)

            }

            override fun onFailure(call: Call<Result<bean_shield_item>>?, t: Throwable?) {
                try{
                    // Only a ResultException passes the cast. Any other throwable, or a missing
                    // activity, throws inside the try, and the empty catch drops it, so the
                    // logging and finishRefresh below still run.
                    functionClass.totalfunction(activity?:throw NullPointerException(),(t as ResultException).ret,t.msg)
                }catch (e: Exception) {

                }
                functionClass.MyPrintln("获取收藏失败",call.toString()+","+t)
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

        })
    }
    private fun init_data2(){
        // The page number advances before the request is sent; a refresh sets it back to 1 and a
        // failed load-more steps it back. With pagesize 10, the second load-more asks for page 3.
        currentpage++
        antModel.UserShieldGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize).enqueue(object :
            Callback<Result<bean_shield_item>> {
            override fun onResponse(call: Call<Result<bean_shield_item>>?, response: Response<Result<bean_shield_item>>?) {
                functionClass.MyPrintln("获取收藏成功",response?.body().toString())
                if (view == null) return

                if (response?.body()?.ret==200){
                    val list: ArrayList<bean_shield_item.bean_shield_item_list>? =response?.body()?.data?.list
                    if (list==null){
                        // A response without a list adds no rows.
                    }else if (list.size==0){
                        // An empty page marks the layout as having no more data. currentpage is
                        // not stepped back here, so it stays on that empty page's number.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else{
                        this@shield_userlist.list?.addAll(list)
                        adapter?.notifyDataSetChanged()
                    }

                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

            override fun onFailure(call: Call<Result<bean_shield_item>>?, t: Throwable?) {
                try{
                    functionClass.totalfunction(activity?:throw NullPointerException(),(t as ResultException).ret,t.msg)
                }catch (e: Exception) {

                }
                functionClass.MyPrintln("获取收藏失败",call.toString()+","+t)
                // The counter steps back before the view check, so it is restored even when the
                // view is already gone.
                currentpage--
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

        })
    }
    private fun init_refre(){
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager= LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }
}
