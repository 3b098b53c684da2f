/*
 * Shows a paged list from SpecialColumnGetList in a RecyclerView with SmartRefreshLayout pull to
 * refresh and load more. A refresh fetches page 1, replaces the list and binds a new adapter, and
 * each load more fetches the next page and appends it to that same list. Both paths share
 * currentpage and list, so a load more only works once a refresh or the first load has set the
 * adapter.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_class_house
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.Learn_classModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.learn_class_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Learn_class : BaseActivity(), View.OnClickListener , OnRefreshListener ,OnLoadMoreListener{

    val learn_classModel: Learn_classModel by lazy {  Learn_classModel()}

    var adapter : adapter_class_house? = null

    /**
     * One-based page counter shared by the refresh and load-more requests.
     */
    var currentpage = 1

    var pagesize = 10
    /**
     * The list the adapter displays. init_list replaces this reference and init_list2 appends to
     * it in place.
     */
    var list :ArrayList<learn_house_itembean.learn_house_itembean_item> = ArrayList()

    override fun onRefresh(refreshLayout: RefreshLayout) {

       // Resetting before init_list makes a refresh always ask for the first page.
       currentpage = 1
        init_list()

    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                init_back()
           }
        }
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.learn_class_view)
        init_click()
        // Sets the listeners and layout manager before the first request is queued.
        init_refre()
        init_list()
    }

    private fun init_refre() {
       refreshLayout.setOnRefreshListener(this)
       refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        // Lets rows draw into the RecyclerView's padding area while scrolling.
        RecyclerViewId.clipToPadding = false
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is advanced before the request and is stepped back on failure or a
        // non-200 ret. Only a pull to refresh resets it to 1.
        currentpage=currentpage+1
        init_list2()
    }

    private fun init_list(){
        // Sends the first two values of the stored user record, the current page and a page size
        // of 10. The reply arrives asynchronously on the callback.
        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(Sp.user_id)[0],loginUpdata.getUser(Sp.user_id)[1],currentpage,pagesize,"").enqueue(object : Callback<Result<learn_house_itembean>>{
            override fun onFailure(call: Call<Result<learn_house_itembean>>?, t: Throwable?) {
                functionClass.MyPrintln("学士课堂list失败","$call,$t")
                // Stops the refresh animation on failure too. The displayed list stays as it was.
                refreshLayout.finishRefresh(true)
            }

            override fun onResponse(call: Call<Result<learn_house_itembean>>?, response: Response<Result<learn_house_itembean>>?) {
                functionClass.MyPrintln("学士课堂list","${response?.body().toString()}")
                val ret = response?.body()?.ret
                if (ret == 200) {
                    // With ret 200 the page replaces the whole list, so a refresh drops any pages
                    // that were appended before.
                    list = response?.body()?.data?.list!!
                    if (list.size==0){
                        id_nodata_view.visibility = View.VISIBLE
                    }else{
                        id_nodata_view.visibility = View.GONE
                    }
                    // A new adapter is built around the new list, so appending to that list in
                    // init_list2 shows up through notifyDataSetChanged.
                    adapter = adapter_class_house(this@Learn_class,list)
                    RecyclerViewId.adapter= adapter
                }
                // Runs for any ret, so the refresh indicator always ends.
                refreshLayout.finishRefresh(true)
            }

        })
    }


    private fun init_list2(){
        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(Sp.user_id)[0],loginUpdata.getUser(Sp.user_id)[1],currentpage,pagesize,"").enqueue(object : Callback<Result<learn_house_itembean>>{
            override fun onFailure(call: Call<Result<learn_house_itembean>>?, t: Throwable?) {
                functionClass.MyPrintln("学士课堂list失败","$call,$t")
                // For example, if page 3 fails, the counter returns to 2 and the next load more
                // asks for page 3 again.
                currentpage = currentpage - 1
                refreshLayout.finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<learn_house_itembean>>?, response: Response<Result<learn_house_itembean>>?) {
                functionClass.MyPrintln("学士课堂list","${response?.body().toString()}")
                val ret = response?.body()?.ret
                if (ret == 200) {
                   val list_smal = response?.body()?.data?.list!!
                    if (list_smal.size==0){
                        // An empty page marks the end of the data and leaves the counter on that
                        // page.
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }else{
                        // Appends to the list the current adapter holds, so a full redraw is
                        // enough.
                        list.addAll(list_smal)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    currentpage = currentpage - 1
                }
                refreshLayout.finishLoadMore(true)
            }
        })
    }
}
