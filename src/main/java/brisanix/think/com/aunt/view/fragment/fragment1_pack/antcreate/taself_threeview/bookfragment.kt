/*
 * Shows a teacher's books as a paged list that loads more as the user scrolls to the end. Once the
 * view exists, the page is wired to the load-more control. The teacher id is then read from the
 * arguments and the first page is requested. Each later load-more asks for the next page and adds
 * its items to the same list. The shared list, its adapter and currentpage link the two loaders,
 * so init_data must have succeeded before init_data2 can add anything visible.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_all_search
import brisanix.think.com.aunt.adapter.adapter_myself_book
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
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
 * Acts as its own load-more listener, and the refresh layout calls it back through onLoadMore.
 */
class bookfragment : Fragment() ,OnLoadMoreListener{
    var adapter: adapter_all_search? = null
    var adapter_mybook: adapter_myself_book? = null
    /**
     * Belongs to adapter_mybook: the first load replaces it, and each later page is added to it in
     * place so the adapter sees the new rows.
     */
    var list_mybook: ArrayList<bookstudygetlist_bean.allbook_searchbean_item>? = null
    /**
     * Read from the "teacher_id" argument and parsed with toInt for each request.
     */
    var uid:String = "0"
    //获取对应的model
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Last page requested; init_data sets it back to 1 and init_data2 moves it up or down by one.
     */
    var currentpage = 1
    var pagesize = 10

    //加载更多的时候监听
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.layout_ant_fragment1,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because init_refre uses requireView, which needs the view that onCreateView
        // has just made.
        init_view()
        //获取传递进来的
        arguments?.getString("teacher_id").toString().apply {
            uid = this
        }

        // Passes null because no pull-to-refresh layout is waiting to be told the load is done.
        init_data(null)
    }

    private fun init_view() {
        init_refre()
    }

    fun init_data(refreshLayoutBig: SmartRefreshLayout?) {
        // Starting again from page 1 keeps later load-more calls in step, so the next one asks for
        // page 2.
        currentpage = 1
        antModel.Book_BookGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toInt(),
            currentpage,
            10
        )
            .enqueue(object : Callback<Result<bookstudygetlist_bean>> {

                override fun onFailure(
                    call: Call<Result<bookstudygetlist_bean>>,
                    t: Throwable
                ) {
                    functionClass.MyPrintln(
                        "书籍失败",
                        "${call},${t}"
                    )
                    // The layout is closed on failure too, so its spinner does not keep running.
                    refreshLayoutBig?.finishRefresh(true)
                }

                override fun onResponse(
                    call: Call<Result<bookstudygetlist_bean>>,
                    response: Response<Result<bookstudygetlist_bean>>?
                ) {
                    functionClass.MyPrintln(
                        "书籍成功",
                        "${response?.body().toString()}"
                    )
                    refreshLayoutBig?.finishRefresh(true)
                    // Only ret 200 counts as success; any other value leaves the list and adapter
                    // as they were.
                    if (response?.body()?.ret == 200) {
                        try {
                            list_mybook = response?.body()?.data?.list

                            //如果获取的数据长度等于0
                            if(response?.body()?.data?.list?.size==0){
                                requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            }else{
                                requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                            }

                            // Each first load makes a new adapter over the new list, replacing the
                            // one on the RecyclerView.
                            adapter_mybook =
                                adapter_myself_book(
                                    activity!!,
                                    list_mybook!!
                                )
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter =
                                adapter_mybook
                        } catch (e: Exception) {
                        }

                    }
                }
            })
    }

    private fun init_data2() {
        // Moves up before the request, so a failed or rejected call must move it back.
        currentpage++
        antModel.Book_BookGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toInt(),
            currentpage,
            10
        )
            .enqueue(object : Callback<Result<bookstudygetlist_bean>> {

                override fun onFailure(
                    call: Call<Result<bookstudygetlist_bean>>,
                    t: Throwable
                ) {
                    functionClass.MyPrintln(
                        "书籍失败",
                        "${call},${t}"
                    )

                    // The error is shown through totalfunction only when the throwable is a
                    // ResultException. Any other kind fails the cast, and that exception is caught
                    // here.
                    try {
                        functionClass.totalfunction(
                            activity!!,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Moving back lets the next attempt ask for the same page again, for example a
                    // failed page 3 is asked for again as 3.
                    currentpage--
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }

                override fun onResponse(
                    call: Call<Result<bookstudygetlist_bean>>,
                    response: Response<Result<bookstudygetlist_bean>>?
                ) {
                    functionClass.MyPrintln(
                        "书籍成功",
                        "${response?.body().toString()}"
                    )
                    if (response?.body()?.ret == 200) {


                        val list_temp = response?.body()?.data?.list
                        //如果获取的数据长度等于0
                        if (list_temp == null) {
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                            return
                        } else if (list_temp!!.size == 0) {
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                ?.finishLoadMoreWithNoMoreData()
                        } else {
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                            // If no first load has succeeded, list_mybook and adapter_mybook are
                            // null, so these safe calls do nothing.
                            list_mybook?.addAll(list_temp)
                            adapter_mybook?.notifyDataSetChanged()
                        }
                    } else {
                        // A reply other than 200 moves the page back, the same as a network
                        // failure.
                        currentpage--
                    }
                    //刷新完毕
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }
            })


    }

    private fun init_refre() {
        // Registering here gives onLoadMore, and so init_data2, its only caller.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)
            .layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)
            .clipToPadding = false
    }
}
