/*
 * Shows a paged list of study entries for the logged-in user, with load-more paging. onViewCreated
 * calls init_view, which sets up the RecyclerView and the SmartRefreshLayout load-more listener
 * and then loads page 1 through init_data. Each load-more gesture reaches init_data2, which
 * fetches the next page and appends it. The two loaders share list, adapter and currentpage:
 * init_data replaces list and builds a new adapter, while init_data2 adds to that list and
 * notifies the adapter. When the login check fails, both loaders skip the request, clear the list
 * and show the no-data view.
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("UNREACHABLE_CODE")
class fragment3 : Fragment(), OnLoadMoreListener {


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_ant_fragment1, container, false)

    }

    /**
     * init_view runs here rather than in onCreateView because init_refre and init_data call
     * requireView(), which throws until onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
    }


    /**
     * Stays null until a page-1 response with ret 200 arrives; init_data2 adds to it in place, so
     * a load-more before that point drops its items.
     */
    var list: ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    var adapter: adapter_all_search? = null
    /**
     * Built on first use, which is the first init_data call that passes the login check.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    private fun init_view() {
        init_refre()
        init_data(null)
    }

    /**
     * One-based page number. init_data resets it to 1, and init_data2 increments it before each
     * request.
     */
    var currentpage: Int = 1
    var pagesize: Int = 10

    /**
     * refreshLayoutBig is null when called from init_view. When it is given, its refresh is
     * finished after either callback, but not on the not-logged-in return.
     */
    fun init_data(refreshLayoutBig: SmartRefreshLayout?) {
        //第一次加载。以及刷新用的
        currentpage = 1


        if (!functionClass.loginYesorNo()) {
            //没有初始token
            list?.clear()
            adapter?.notifyDataSetChanged()

            //显示没有数据
            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.VISIBLE)
            return
        }
        //第一次加载的结果
        antModel.UserExtGetStudyList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage,
                pagesize
        ).enqueue(object : Callback<Result<allbook_searchbean>> {
            // Casting a Throwable that is not a ResultException, or a null one, throws. The catch
            // swallows that, so only the log line and finishRefresh run.
            override fun onFailure(call: Call<Result<allbook_searchbean>>, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                functionClass.MyPrintln("获取list失败", "$call,$t")

                //刷新加载结束
                refreshLayoutBig?.finishRefresh(true)

            }

            override fun onResponse(
                    call: Call<Result<allbook_searchbean>>?,
                    response: Response<Result<allbook_searchbean>>?
            ) {
                functionClass.MyPrintln("获取list成功", "${response?.body()?.toString()}")
                try {
                    // If data or its list is null, list becomes null, and list!! further down
                    // throws into the catch, so no adapter is set.
                    if (response?.body()?.ret == 200) {
                        list = response?.body()?.data?.list
                    }
                    if (response?.body()?.ret == 200) {
                        if (list?.size == 0) {
                            //显示没有数据
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.VISIBLE)
                        } else {
                            //隐藏没有数据
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.GONE)
                        }

                        //重新加载第一页时重置“没有更多数据”的状态
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                        // A fresh adapter is built on every page-1 load, so rows from earlier
                        // pages are not kept.
                        adapter = adapter_all_search(activity!!, list!!)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    } else {
                        // On a non-200 ret, the old rows are cleared so that stale data is not
                        // left under the no-data view.
                        list?.clear()
                        adapter?.notifyDataSetChanged()
                        //显示没有数据
                        requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.VISIBLE)

                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //刷新加载结束
                refreshLayoutBig?.finishRefresh(true)


            }


        })

    }


    /**
     * Loads the next page and appends it. currentpage is advanced before the request, stepped back
     * if that request fails, and otherwise only init_data sets it back to 1. For example, two
     * load-mores after a refresh request page 3.
     */
    private fun init_data2() {

        // The load-more footer is finished here too; otherwise it would keep spinning after this
        // early return.
        if (!functionClass.loginYesorNo()) {
            //没有初始token
            //显示没有数据
            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.VISIBLE)
            list?.clear()
            adapter?.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)

            return
        }
        //追加下一页数据
        currentpage++
        val requestedPage = currentpage
        antModel.UserExtGetStudyList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage,
                pagesize
        ).enqueue(object : Callback<Result<allbook_searchbean>> {
            override fun onFailure(call: Call<Result<allbook_searchbean>>, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", "$call,$t")
                // The page is rolled back only if nothing has changed currentpage since the
                // request. For example, if init_data reset it to 1 while page 3 was in flight, 1
                // != 3 and it stays 1.
                if (currentpage == requestedPage) currentpage--

                //刷新加载结束
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)

            }

            override fun onResponse(
                    call: Call<Result<allbook_searchbean>>?,
                    response: Response<Result<allbook_searchbean>>?
            ) {
                functionClass.MyPrintln("获取list成功", "${response?.body()?.toString()}")
                if (response?.body()?.ret == 200) {
                    val temp = response?.body()?.data?.list
                    if (temp!!.size == 0) {
                        // An empty page marks the layout as having no more data, and init_data's
                        // setNoMoreData(false) clears that mark. currentpage stays on the empty
                        // page, so after an empty page 3 it remains 3.
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        // These callbacks use view? instead of requireView(), so a response that
                        // arrives after the view is destroyed skips the UI calls.
                        view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.GONE)
                        list?.addAll(temp)
                        adapter?.notifyDataSetChanged()
                    }

                }


                //刷新加载结束
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)


            }

        })
    }

    private fun init_refre() {
        // Only load-more is wired to this fragment; onLoadMore forwards to init_data2.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // setClipToPadding(false) lets list items draw into the RecyclerView's padding area while
        // scrolling.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)

    }

    /**
     * The passed refreshLayout is not used; init_data2 looks up R.id.refreshLayout itself.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }


}
