/*
 * Shows a paged list fetched with AntModel.Chat_ChatGetList in a RecyclerView inside a
 * SmartRefreshLayout, with pull-to-refresh and load-more. init_data reloads page 1 and builds a
 * new adapter, and it runs on every resume and every pull-to-refresh. init_data2 fetches the next
 * page and appends it to list. Both share currentpage, list and adapter, so load-more expects
 * init_data to have installed an adapter first. The code casts the host activity to both
 * Ant_infomation and BaseActivity.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_privateletter
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.item_private_letter
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class private_letter : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * The last page requested. init_data resets it to 1 and init_data2 increments it, so after one
     * refresh and two load-mores the request asks for page 3.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * The rows currently shown. Each successful page-1 response replaces this list, and each
     * non-empty load-more page extends it.
     */
    var list = ArrayList<item_private_letter.item_list>()

    /**
     * Asks the activity to reload through init_inforation, then reloads page 1. init_data's
     * request callbacks close the refresh indicator.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (activity as Ant_infomation).init_inforation()
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_prive_letter, null);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_refre()
    }

    /**
     * This runs on visibility changes, which can happen while activity is null or not an
     * Ant_infomation. The failed cast is only printed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            (activity as Ant_infomation).init_inforation2()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any rows added by load-more are dropped on every resume, because the list restarts at page
     * 1.
     */
    override fun onResume() {

        super.onResume()
        init_data();
    }

    private fun init_refre() {
        // The fragment itself handles both gestures, sending them to onRefresh and onLoadMore.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.RecyclerView).layoutManager = LinearLayoutManager(activity)
        // Rows may draw into the RecyclerView's padding instead of being clipped at it.
        requireView().findViewById<RecyclerView>(R.id.RecyclerView).clipToPadding = false
    }

    var adapter: adapter_privateletter? = null



    val antModel: AntModel by lazy {
        AntModel()
    }

    private fun init_data() {
        currentpage = 1
        // When element 0 of getUser's result is "0" or empty, no request is sent. Only the delayed
        // message 0 is posted to the activity's handler, which the request callbacks also post
        // once they finish.
        if (loginUpdata.getUser(functionClass.user_id)[0] == "0" || loginUpdata.getUser(functionClass.user_id)[0] == "") {
            (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            return
        }
        val call = antModel?.Chat_ChatGetList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage,
                pagesize
        )
        call!!.enqueue(object : Callback<Result<item_private_letter>> {
            override fun onFailure(call: Call<Result<item_private_letter>>, t: Throwable) {
                try {
                    // Only a ResultException carries ret and msg. Any other Throwable fails the
                    // cast, and the empty catch swallows it.
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                } catch (e: java.lang.Exception) {
                }
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    functionClass.MyPrintln("获取信息列表失败", "${call}" + "," + "${t}")
                    (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                } catch (e: java.lang.Exception) {
                }
            }

            override fun onResponse(
                    call: Call<Result<item_private_letter>>,
                    response: Response<Result<item_private_letter>>?
            ) {
                functionClass.MyPrintln("获取信息列表成功", "${response?.body()}")
                // Only ret 200 counts as success. Any other value shows the body's msg as a toast
                // and keeps the old rows.
                if (response?.body()?.ret == 200) {
                    try {
                        list = response.body()?.data?.list!!
                        if (response.body()?.data?.list?.size == 0) {
                            requireView().findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else requireView().findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility =
                                View.GONE
                        // The adapter and list both take the list from the same response body.
                        // init_data2 depends on this, because it appends to list and then only
                        // notifies the adapter.
                        adapter = adapter_privateletter(activity!!, response.body()?.data?.list!!)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerView).adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Show_toast.showText(activity, response?.body()?.msg)
                }
                // This runs after either ret branch, so the refresh indicator closes even when the
                // server rejects the request.
                try {
                    (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                } catch (e: java.lang.Exception) {
                }
            }

        })
    }

    // Loads the next page and appends it to the current list
    private fun init_data2() {
        // The page number advances before the request is sent and is rolled back if it fails.
        currentpage++
        val call = antModel?.Chat_ChatGetList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage,
                pagesize
        )
        call!!.enqueue(object : Callback<Result<item_private_letter>> {
            override fun onFailure(call: Call<Result<item_private_letter>>, t: Throwable) {
                try {
                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                } catch (e: java.lang.Exception) {
                }
                // Undoes the increment from before the request, so a failed request for page 3
                // leaves currentpage at 2 and the next load-more asks for page 3 again.
                currentpage--
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                functionClass.MyPrintln("获取信息列表失败", "${call}" + "," + "${t}")
            }

            override fun onResponse(
                    call: Call<Result<item_private_letter>>,
                    response: Response<Result<item_private_letter>>?
            ) {
                functionClass.MyPrintln("获取信息列表成功", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    // An empty page marks the end of the data, so the layout stops offering
                    // further load-more. The page counter keeps its advanced value.
                    if (response.body()?.data?.list?.size == 0) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    } else {
                        view?.findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                        list.addAll(response.body()?.data?.list!!)
                        adapter?.notifyDataSetChanged()
                    }
                }
                // This closes the load-more indicator after every response, whether the page was
                // empty, appended or rejected.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)

            }

        })

    }
}
