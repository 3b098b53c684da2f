/*
 * Shows a paged list of message groups in a RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh reloads the host activity's info and page 1 through init_data, which replaces
 * list and builds a new adapter. Load-more runs init_data2, which asks for the next page and
 * appends it to list. Both requests go through fragment3Model.AppSms_SmsGetGroup and share
 * currentpage and pagesize. The first time the fragment becomes visible, it shows a loading dialog
 * and starts the first load; when that load finishes, the dialog is dismissed and a delayed
 * message is posted to the host activity's handler.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_information
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.my_information_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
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

class AntInfomation : BaseFragment(), OnRefreshListener, OnLoadMoreListener {


    /**
     * Casts the host to Ant_infomation, so this throws ClassCastException if the fragment sits in
     * any other activity; the list then restarts from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (activity as Ant_infomation).init_inforation()
        init_data()
    }

    /**
     * Only fetches the next page; the page counter is advanced inside init_data2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.layout_antinfo_3, null)
    }

    /**
     * Created only on the first visible load and dismissed in both callbacks of init_data; it
     * stays null if the load starts from onRefresh or from the fallback below.
     */
    var dialog: Dialog? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_refre()
    }

    /**
     * This can run before onCreateView, so the host call is wrapped in its own try. The outer
     * catch still starts init_data, without a dialog, if anything else throws, for example
     * activity!! on a detached fragment.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                println("==========================xi")
                try {
                    (activity as Ant_infomation).init_inforation2()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Makes the dialog-backed first load happen once per fragment instance; later
                // visibility changes only refresh the host's info.
                if (first_flag == 0) {
                    first_flag = 1
                    dialog = functionClass.show_load_zz(activity!!)
                    init_data()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                init_data()
            }
        }
    }

    var first_flag = 0
    /**
     * Sets the layout manager that init_data relies on when it attaches the adapter, and routes
     * refresh and load-more gestures to this fragment.
     */
    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.RecyclerView).layoutManager =
            LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.RecyclerView).clipToPadding = false
    }

    var adapter: adapter_information? = null

    /**
     * currentpage is 1-based; each request asks for pagesize items (10) on page currentpage.
     */
    var currentpage = 1
    var pagesize = 10
    private fun init_data() {
        currentpage = 1
        // The first two entries returned by loginUpdata.getUser for functionClass.user_id are sent
        // along with the page values.
        var call: Call<Result<my_information_bean>>? =
            fragment3Model?.AppSms_SmsGetGroup(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize
            )
        call?.enqueue(object : Callback<Result<my_information_bean>> {
            override fun onResponse(
                call: Call<Result<my_information_bean>>?,
                response: Response<Result<my_information_bean>>?
            ) {
                functionClass.MyPrintln("获取信息list成功", "${response?.body()}")
                // A body whose ret is not 200 leaves the current list and adapter untouched, but
                // the cleanup block below still runs.
                if (response?.body()?.ret == 200) {
                    try {
                        var result = response?.body()?.data
                        // A null list throws here, and the catch below skips the adapter update
                        // for this reply.
                        list = result?.list ?: throw NullPointerException()
                        if (result?.list?.size == 0) {
                            view!!.findViewById<RelativeLayout>(R.id.id_nodata_view)
                                ?.visibility =
                                View.VISIBLE
                        } else {
                            view!!.findViewById<RelativeLayout>(R.id.id_nodata_view)
                                ?.visibility =
                                View.GONE
                        }
                        // list is set to the same list object passed to this new adapter, which is
                        // how init_data2's addAll plus notifyDataSetChanged shows up on screen.
                        adapter = adapter_information(
                            activity!!,
                            result?.list ?: throw NullPointerException()
                        )
                        view!!.findViewById<RecyclerView>(R.id.RecyclerView).adapter = adapter
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs whatever ret was: it dismisses the dialog, schedules message 0 on the
                // host's handler after Sp.zhezhao_timedurtion, and stops the refresh animation.
                try {
                    dialog?.dismiss()
                    (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(
                        0,
                        Sp.zhezhao_timedurtion
                    )

                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only a ResultException is passed to functionClass.totalfunction with its ret and
            // msg; any other Throwable fails the cast, and the empty catch swallows it.
            override fun onFailure(call: Call<Result<my_information_bean>>?, t: Throwable?) {
                try {
                    (t as ResultException)
                    functionClass.totalfunction(activity!!, t.ret, t.msg)
                } catch (e: Exception) {
                }
                try {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh(true)
                    functionClass.MyPrintln("获取信息列表失败", "$call,$t")
                    dialog?.dismiss()
                    (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(
                        0,
                        Sp.zhezhao_timedurtion
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * Created on first use and reused by both loaders.
     */
    val fragment3Model: fragment3Model by lazy {
        fragment3Model()
    }
    var list = ArrayList<my_information_bean.list_list>()

    /**
     * Example: after a refresh currentpage is 1; load-more asks for page 2, and if that fails
     * currentpage goes back to 1, so the next load-more asks for page 2 again.
     */
    private fun init_data2() {
        // Incremented before the request is sent and rolled back on failure or a non-200 reply,
        // but not on an empty page; a refresh resets it.
        currentpage++
        var call: Call<Result<my_information_bean>>? =
            fragment3Model?.AppSms_SmsGetGroup(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize
            )
        call?.enqueue(object : Callback<Result<my_information_bean>> {
            override fun onResponse(
                call: Call<Result<my_information_bean>>?,
                response: Response<Result<my_information_bean>>?
            ) {
                functionClass.MyPrintln("获取信息列表成功", "${response?.body()}")
                if (response?.body()?.ret == 200) {
                    var result = response?.body()?.data
                    // An empty page marks the footer as having no more data, so the layout stops
                    // offering load-more until a refresh.
                    if (result?.list?.size == 0) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMoreWithNoMoreData()
                    } else {
                        view?.findViewById<RelativeLayout>(R.id.id_nodata_view)
                            ?.visibility = View.GONE
                        // Appends to the list that init_data handed to the adapter; if init_data
                        // has not succeeded yet, adapter is null and nothing is redrawn.
                        list?.addAll(result?.list ?: throw NullPointerException())
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    currentpage--
                }
                // The load-more animation is closed after both the success and non-200 branches.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishLoadMore(true)
            }

            // Handles errors the same way as init_data's onFailure, then rolls back the page so
            // the same page can be requested again.
            override fun onFailure(call: Call<Result<my_information_bean>>?, t: Throwable?) {
                try {
                    (t as ResultException)
                    functionClass.totalfunction(activity!!, t.ret, t.msg)
                } catch (e: Exception) {
                }
                currentpage--

                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishLoadMore(true)
                functionClass.MyPrintln("获取信息列表失败", "$call,$t")
            }

        })
    }
}
