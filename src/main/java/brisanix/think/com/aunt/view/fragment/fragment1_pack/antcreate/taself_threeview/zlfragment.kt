/*
 * Shows a paged list of study items for the teacher id passed in the fragment's arguments, loaded
 * through AntModel.SpecialColumnGetList using credentials from loginUpdata. onViewCreated sets up
 * the refresh layout and RecyclerView, reads the id, then loads page one with init_data, which
 * replaces the list and adapter and toggles the no-data view. Each load-more gesture runs
 * init_data2, which requests the next page, appends it to the same list and notifies the adapter,
 * rolling currentpage back when a request fails. Both loaders share currentpage and
 * list_mykecheng, so init_data has to fill the list before any appends take effect.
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
import brisanix.think.com.aunt.adapter.adapter_myself_kecheng
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class zlfragment : Fragment(), OnLoadMoreListener {
    var list_mykecheng: ArrayList<topicstudylist_bean.topicstudylist_bean_2>? = null
    var adapter_mykecheng: adapter_myself_kecheng? = null

    var adapter: adapter_all_search? = null

    /**
     * Parsed with toInt in both loaders, so it must hold a decimal number.
     */
    var uid: String = "0"

    val antModel by lazy { AntModel() }

    /**
     * init_data resets this to 1, and init_data2 advances it by one per load-more.
     */
    var currentpage: Int = 1 //当前页
    var pagesize: Int = 10   //当前页展示的数量

    /**
     * Called by the SmartRefreshLayout registered in init_refre.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_ant_fragment1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs inside onViewCreated because init_refre dereferences view with !!, which is only
        // non-null from this point.
        init_view()

        //获取老师ID
        uid = arguments?.getString("teacher_id").toString()

        init_data(null)
    }

    private fun init_view() {
        init_refre()
    }

    //首页获取数据
    fun init_data(refreshLayoutBig: SmartRefreshLayout?) {
        currentpage = 1

        // Passes the first two entries of the stored user record, the teacher id, page 1 and page
        // size 10.
        antModel.SpecialColumnGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toInt(), 1, 10
        ).enqueue(object : Callback<Result<topicstudylist_bean>> {
            override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable) {
                functionClass.MyPrintln("课程失败", call.toString() + "," + t.toString())
                // refreshLayoutBig is null on the first load from onViewCreated, so the indicator
                // is only closed when a caller supplies one.
                refreshLayoutBig?.finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<topicstudylist_bean>>,
                response: Response<Result<topicstudylist_bean>>?
            ) {
                functionClass.MyPrintln("课程成功", response?.body().toString())
                refreshLayoutBig?.finishRefresh(true)
                if (response?.body()?.ret == 200) {
                    // Any exception here is swallowed, for example when view or activity is gone
                    // after the fragment detaches.
                    try {
                        list_mykecheng = response?.body()?.data?.list
                        //empty
                        if (list_mykecheng?.size == 0) {
                            view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)
                                ?.setVisibility(View.VISIBLE)
                        } else {
                            view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)
                                ?.setVisibility(View.GONE)
                        }
                        //RecyclerView
                        adapter_mykecheng =
                            adapter_myself_kecheng(activity!!, list_mykecheng!!)
                        val RecyclerViewId =
                            view!!.findViewById<RecyclerView>(R.id.RecyclerViewId)
                        RecyclerViewId.adapter = adapter_mykecheng
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    //加载数据
    private fun init_data2() {
        // Incremented before the request so it names the page being fetched; after page 1, the
        // first load-more asks for page 2.
        currentpage++

        antModel.SpecialColumnGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toInt(),
            currentpage,
            10
        ).enqueue(object : Callback<Result<topicstudylist_bean>> {
            override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable) {
                functionClass.MyPrintln("课程失败", call.toString() + "," + t.toString())
                // Rolling back means the next load-more retries the same page.
                currentpage--
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }

            override fun onResponse(
                call: Call<Result<topicstudylist_bean>>,
                response: Response<Result<topicstudylist_bean>>?
            ) {
                functionClass.MyPrintln("课程成功", response?.body().toString())
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)

                if (response?.body()?.ret == 200) {
                    // A null list returns here without rolling back currentpage.
                    val biglist = response?.body()?.data?.list ?: return

                    //加载完毕
                    if (biglist.size == 0) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        // Appending to the list the adapter already holds, then notifying it,
                        // shows the new rows without building a new adapter.
                        list_mykecheng?.addAll(biglist)
                        adapter_mykecheng?.notifyDataSetChanged()
                    }

                } else {
                    // A non-200 reply also rolls back so the page is requested again.
                    currentpage--
                }
            }
        })
    }

    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId)
            .layoutManager = LinearLayoutManager(activity)
        // Lets rows scroll into the RecyclerView's padding area.
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }

}
