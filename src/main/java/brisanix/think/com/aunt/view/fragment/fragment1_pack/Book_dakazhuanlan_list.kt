/*
 * Shows a paged list from fragment1Model.TeacherGetList in a RecyclerView wrapped by a
 * SmartRefreshLayout, and the activity is registered as that layout's refresh and load-more
 * listener. Pull-down and first launch go through init_dakazhuanlan, which resets currentpage to
 * 1, replaces list_big with the response list and sets a new adapter on it. Pull-up goes through
 * init_dakazhuanlan_load, which asks for the next page, appends it to list_big and notifies
 * whatever adapter is already set. The two paths share list_big and currentpage, and every
 * callback ends by stopping both the refresh and the load-more indicators.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_dakazhuanlan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Book_dakazhuanlan_list:BaseActivity(), OnRefreshListener, OnLoadMoreListener {


    val fragment1Model by lazy { fragment1Model() }
    /**
     * Replaced wholesale by a successful refresh and extended in place by each non-empty load-more
     * page.
     */
    var list_big = ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list>()
    /**
     * One-based page index. Refresh resets it to 1, and load-more raises it before sending the
     * request. If that request fails, load-more lowers it again, so a failed load of page 3 leaves
     * 2 and the next pull asks for 3 again.
     */
    var currentpage = 1

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //下拉刷新
        init_dakazhuanlan()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        //上拉加载
        init_dakazhuanlan_load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_bookdakazhuanlan_list)
        init_click()
        init_refre()
        init_dakazhuanlan()
    }

    override fun init_click() {
        super.init_click()
        // The back button lives inside the custom title bar, so it is looked up through that view.
        this.findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.TitleBackId).setOnClickListener({
            this.onBackPressed()
        })
    }

    private fun init_refre(){
        //绑定刷新接口
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        //设置recyclerview参数
        val layoutManager2 = LinearLayoutManager( this)
        this.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager  = layoutManager2
        this.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }



    private fun init_dakazhuanlan(){
        // Clears a no-more-data state left by an earlier empty page, so pull-up loading works
        // again after a refresh.
        this.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        currentpage=1
        // Sends the first two fields returned by getUser for the current user id, the page, a page
        // size of 10 and the fixed arguments 1, "" and 1.
        fragment1Model.TeacherGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,10,
            1,"",1).enqueue(object :
            Callback<Result<bean_daka_zhuanlan>> {
            override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable) {
                functionClass.MyPrintln("大咖专栏失败","${call},${t}")

                try {

                    // Both indicators are finished because the same callback shape serves either
                    // gesture, and any exception here is ignored.
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e:Exception){

                }
            }

            override fun onResponse(call: Call<Result<bean_daka_zhuanlan>>, response: Response<Result<bean_daka_zhuanlan>>?) {

                functionClass.MyPrintln("大咖专栏成功","${response?.body().toString() }")
                // Only a non-null body with ret 200 replaces the list, so any other outcome keeps
                // the previous list and adapter on screen.
                if(response?.body()!=null && response?.body()?.ret ==200) {

                    try {

                        // A null data or list throws into the catch below, which leaves list_big
                        // and the current adapter unchanged.
                        list_big = response?.body()?.data?.list ?: throw NullPointerException()

                        var adapter_dakazhuanlan = adapter_dakazhuanlan(this@Book_dakazhuanlan_list,list_big,true,false)
                        this@Book_dakazhuanlan_list.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter_dakazhuanlan


                    }catch (e:Exception){
                        e.printStackTrace()
                    }


                }

                try {

                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }


            }
        })

    }


    private fun init_dakazhuanlan_load(){

        // requestedPage records which page this call asked for, so its callbacks can tell whether
        // a later refresh or load-more has already moved currentpage.
        currentpage++
        val requestedPage = currentpage
        fragment1Model.TeacherGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,10,
            1,"",1).enqueue(object :
            Callback<Result<bean_daka_zhuanlan>> {
            override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable) {
                functionClass.MyPrintln("大咖专栏失败","${call},${t}")

                // The page is rolled back only if nothing else changed it meanwhile. For example,
                // if loads for pages 2 and 3 are both pending and page 2 fails, currentpage stays
                // 3.
                if (currentpage == requestedPage) {
                    currentpage--
                }
                try {
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e:Exception){

                }
            }

            override fun onResponse(call: Call<Result<bean_daka_zhuanlan>>, response: Response<Result<bean_daka_zhuanlan>>?) {

                functionClass.MyPrintln("大咖专栏成功","${response?.body().toString() }")
                if(response?.body()!=null && response?.body()?.ret ==200) {

                    try {


                        // An empty page marks the end of the list and keeps currentpage at that
                        // page. A null list fails this size check and reaches the else branch,
                        // where the elvis throws and the catch keeps currentpage as well.
                        if(response?.body()?.data?.list?.size ==0){
                            this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }
                        else{

                            list_big.addAll(response?.body()?.data?.list ?: throw NullPointerException())
                            // If no refresh has set an adapter yet, the safe call does nothing,
                            // although list_big still grows.
                            this@Book_dakazhuanlan_list.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter?.notifyDataSetChanged()
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }






                } else if (currentpage == requestedPage) {
                    // A missing body or a ret other than 200 rolls the page back the same way
                    // onFailure does.
                    currentpage--
                }

                try {

                    // Stops the indicators whatever the response held, including after an empty
                    // page has been marked.
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    this@Book_dakazhuanlan_list.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })

    }

}
