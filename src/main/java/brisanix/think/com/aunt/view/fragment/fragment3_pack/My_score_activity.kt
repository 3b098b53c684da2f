/*
 * Shows the user's point balance and a paged list of point records, loaded through
 * fragment3Model.UserPointRemainGetList. onCreate shows the mask dialog, requests page 1, then
 * wires the back button and the refresh layout. Pull-to-refresh repeats the page-1 load, while
 * load-more fetches the following page. Both loads share currentpage and list: a refresh replaces
 * list and builds a new adapter_scroe around it, and load-more appends to that same field and only
 * notifies the existing adapter.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_scroe
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.myscroe_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.myscore_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class My_score_activity : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    val loginModel by lazy { LoginModel() }
    val fragment3Model by lazy { fragment3Model() }
    var adapter: adapter_scroe ?= null
    /**
     * 1-based page index; init_data resets it to 1 and init_data2 advances it before each request.
     */
    var currentpage=1
    var pagesize=20
    /**
     * Replaced on every successful refresh, so load-more appends to whichever list the current
     * adapter was built with.
     */
    var list= ArrayList<myscroe_bean.myscroe_bean_list>()
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.myscore_view)
        // The mask stays up until a page-1 callback posts to handler_zhezhao, whether the request
        // succeeds or fails.
        dialog_zhezhao?.show()
        init_data()
        init_click()
        init_refre()
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_shangcheng_click.setOnClickListener(this)
    }

    private fun init_refre(){
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager= LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)
    }

    /**
     * Reloads page 1 with pagesize rows, sets the balance text, toggles the empty view and binds
     * the RecyclerView to a new adapter.
     */
    private fun init_data(){
        currentpage=1
        // The first two entries that loginUpdata.getUser returns for the stored user id are passed
        // as the first two request arguments.
        fragment3Model.UserPointRemainGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize).enqueue(object :Callback<Result<myscroe_bean>> {
            override fun onFailure(call: Call<Result<myscroe_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取积分失败","$call,$t")
                refreshLayout.finishRefresh(true)
                handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }

            override fun onResponse(call: Call<Result<myscroe_bean>>, response: Response<Result<myscroe_bean>>?) {
                functionClass.MyPrintln("获取积分成功","${response?.body()}")
                // A response without ret 200 leaves the balance, list and adapter unchanged, but
                // the refresh still ends and the mask is still hidden.
                if(response?.body()?.ret==200){
                    var data=response.body()?.data
                    id_text_scroe.text=response.body()?.data?.totalaccount
                    list=data?.list!!
                    if(list.size==0){
                        id_nodata_view?.visibility=View.VISIBLE
                    }else{
                        id_nodata_view?.visibility=View.GONE
                    }
                    adapter= adapter_scroe(this@My_score_activity, list)
                    RecyclerViewId.adapter=adapter
                }
                refreshLayout.finishRefresh(true)
                // The mask is dismissed after Sp.zhezhao_timedurtion rather than immediately.
                handler_zhezhao.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)
            }
        })
    }

    /**
     * Fetches the next page and appends it; currentpage is advanced first so the request asks for
     * that page, and it is rolled back if the page is not obtained.
     */
    private fun init_data2(){
        currentpage++
        fragment3Model.UserPointRemainGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize).enqueue(object :Callback<Result<myscroe_bean>> {
            override fun onFailure(call: Call<Result<myscroe_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取积分失败","$call,$t")
                // Example: after page 3 has loaded, currentpage becomes 4 and the call fails, so
                // it returns to 3 and the next pull asks for page 4 again.
                currentpage--
                refreshLayout.finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<myscroe_bean>>, response: Response<Result<myscroe_bean>>?) {
                functionClass.MyPrintln("获取积分成功","${response?.body()}")
                if(response?.body()?.ret==200){
                    var tempList=response?.body()?.data?.list
                    // An empty page marks the layout as having no more data instead of appending
                    // anything.
                    if(tempList?.size==0){
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }else {
                        // Appending to the shared list and calling notifyDataSetChanged redraws
                        // the rows without creating a new adapter.
                        list.addAll(tempList!!)
                        adapter?.notifyDataSetChanged()
                    }
                }else{
                    currentpage--
                }
                // Load-more never touches the mask dialog; it only ends the footer's loading
                // state.
                refreshLayout.finishLoadMore(true)
            }
        })
    }
}
