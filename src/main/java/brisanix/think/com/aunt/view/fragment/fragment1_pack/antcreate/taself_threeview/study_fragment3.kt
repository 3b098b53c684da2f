/*
 * Shows a paged list of study entries for the user whose id arrives in the "uid" argument, fetched
 * through AntModel.UserGetOtherStudylist with credentials taken from loginUpdata.getUser. After
 * the view exists, the fragment reads uid, sets up the refresh layout and RecyclerView, then loads
 * page one. init_data resets the page, replaces list and builds a new adapter around it. The
 * refresh layout's load-more callback runs init_data2, which fetches the next page and appends it
 * into that same list, so notifyDataSetChanged shows the new rows. Each response also toggles the
 * empty-data view and the layout's no-more-data state.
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
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class study_fragment3 : Fragment(),OnLoadMoreListener {




    /**
     * Created on first use, which is the first request made by init_data.
     */
    val antModel by lazy {
        AntModel()
    }


    /**
     * The adapter wraps this same instance, so addAll or clear followed by notifyDataSetChanged
     * updates what is shown without a new adapter.
     */
    var list: ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    /**
     * 1-based page number shared by both loaders: init_data sets it to 1 and init_data2 moves it
     * forward.
     */
    var currentpage = 1
    var pagesize = 10
    var adapter:adapter_all_search?=null


    /**
     * SmartRefreshLayout calls this when the list is pulled past its end; the listener is
     * registered in init_refre.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }




    /**
     * Replaced in onViewCreated by the "uid" argument and turned into an Int on every request.
     */
    var uid = "0"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return  inflater.inflate(R.layout.layout_ant_fragment1, container, false)
    }

    /**
     * All views are found through requireView, so setup has to wait until the inflated view
     * exists, which is the case here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arg = arguments
        uid = arg?.getString("uid").toString()
        init_view()
    }


    /**
     * init_refre runs first so the RecyclerView has its layout manager before init_data assigns an
     * adapter.
     */
    private fun init_view() {

        init_refre()
        init_data(null)

    }






    /**
     * 此处是最大的刷新网络啊
     */
    fun init_data( refreshLayoutBig: SmartRefreshLayout?) {
        // Starting again from page 1 means the next load-more asks for page 2.
        currentpage = 1
        // The first two entries of the stored user record are sent as the leading request
        // arguments, followed by page, size and target uid.
        antModel.UserGetOtherStudylist(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage, pagesize,uid.toInt()
        )
            .enqueue(object : Callback<Result<allbook_searchbean>> {
                // Only a ResultException passes the cast and reaches totalfunction with its ret
                // and msg; any other Throwable makes the cast throw, which is caught and printed.
                override fun onFailure(call: Call<Result<allbook_searchbean>>, t: Throwable?) {
                    try {
                        val thisex = t as ResultException
                        functionClass.totalfunction(requireActivity(), thisex.ret, thisex.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取list失败", "${call},${t}")
                    refreshLayoutBig?.finishRefresh(true)

                }

                override fun onResponse(
                    call: Call<Result<allbook_searchbean>>,
                    response: Response<Result<allbook_searchbean>>?
                ) {
                    functionClass.MyPrintln("获取list成功", "${response?.body()?.toString()}")
                    try {

                            // A ret of 200 counts as success; any other code empties the shown
                            // list and shows the no-data view.
                            if (response?.body()?.ret == 200) {
                                list = response?.body()?.data?.list


                               if(list?.size==0){
                                   requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                }else{
                                   requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                               }

                                // Turns load-more back on in case an earlier empty page called
                                // finishLoadMoreWithNoMoreData.
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                // A new adapter is built on every full reload, so later appends go
                                // to this list.
                                adapter = adapter_all_search(requireActivity(), list!!)
                                requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter= adapter

                            }
                        else{
                                // Clears in place so the adapter already attached shows an empty
                                // list.
                                list?.clear()
                                adapter?.notifyDataSetChanged()
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE

                            }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Runs after success, non-200 or a caught exception, so the refresh indicator
                    // always stops; with a null argument nothing happens.
                    refreshLayoutBig?.finishRefresh(true)


                }
            })
    }


    private fun init_data2() {

        // The page number advances before the request and is stepped back if the request fails.
        // Example: after init_data, two load-mores request pages 2 and 3 with 10 rows each.
        currentpage++
        antModel.UserGetOtherStudylist(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage, pagesize,uid.toInt()
        )
                .enqueue(object : Callback<Result<allbook_searchbean>> {
                    override fun onFailure(call: Call<Result<allbook_searchbean>>, t: Throwable?) {
                        try {
                            val thisex = t as ResultException
                            functionClass.totalfunction(requireActivity(), thisex.ret, thisex.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败", "${call},${t}")
                        currentpage--
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }

                    override fun onResponse(
                        call: Call<Result<allbook_searchbean>>,
                        response: Response<Result<allbook_searchbean>>?
                    ) {
                        functionClass.MyPrintln("获取list成功", "${response?.body()?.toString()}")
                        // With any other ret value the list stays as it was and only the load-more
                        // indicator is stopped below.
                        if (response?.body()?.ret == 200) {
                            var list2 = response?.body()?.data?.list
                            if (list2 == null) {
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                                return
                            }

                            // An empty page marks the end of data and stops further load-more
                            // until init_data calls setNoMoreData(false).
                            if (list2!!.size == 0) {
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()


                            } else {
                                // Appending rows hides the empty view that a previous empty first
                                // page may have shown.
                                view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                                list?.addAll(list2)
                                adapter?.notifyDataSetChanged()
                            }

                        }
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }
                })

    }


    /**
     * Sets this fragment as load-more listener, gives the RecyclerView a vertical
     * LinearLayoutManager, and disables clipToPadding so rows can scroll through the padding area.
     */
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(this)
        //初始化线性布局
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager= LinearLayoutManager(activity)
        //精简间距----
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }




}
