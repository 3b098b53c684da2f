/*
 * A fragment that shows the current user's "zan" message list in a RecyclerView inside a
 * SmartRefreshLayout, loading it page by page through AntModel. The first time the fragment
 * becomes visible, it shows a loading dialog and loads page 1. Pull-to-refresh reloads page 1 and
 * rebuilds the adapter, and load-more fetches the next page and appends it to the list. The fields
 * currentpage, list, adapter and dialog are shared by both load paths. Views are looked up again
 * in every network callback.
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
import brisanix.think.com.aunt.adapter.adapter_antdianzan
import brisanix.think.com.aunt.bean.Antzan_bean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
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

class dianzan : BaseFragment(), OnRefreshListener, OnLoadMoreListener{
    var adapter: adapter_antdianzan? = null
    var dialog: Dialog? = null
    /**
     * Stays 0 until the fragment first becomes visible, then becomes 1, so the dialog-backed
     * initial load runs only once.
     */
    var first_flag = 0

    val antModel: AntModel by lazy { AntModel() }

    /**
     * One-based page index sent with each request: init_data resets it to 1, and init_data2
     * increments it and decrements it again on failure.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Stays null until the first successful page-1 response. init_data replaces it and init_data2
     * appends to it.
     */
    var list: java.util.ArrayList<Antzan_bean.Antzan_bean_list>? = null


    /**
     * Refresh also has the host reload its info. The cast throws if the host is not
     * Ant_infomation.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (activity as Ant_infomation).init_inforation()
        init_data()
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) { //加载对应栏目list
        init_data2()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_antinfo_3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
    }
    /**
     * On every visible transition the host's init_inforation2 is called, but the initial load only
     * happens while first_flag is 0. If anything in the outer block throws, such as activity!!
     * being null, init_data still runs, without a dialog.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                println("==========================zan")
                try {
                    (activity as Ant_infomation).init_inforation2()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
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

    private fun init_view() {
        init_refre()
    }

    /**
     * Loads page 1 of type "zan", using the first two values from
     * loginUpdata.getUser(functionClass.user_id) as credentials. A successful ret of 200 replaces
     * the list and builds a fresh adapter. Either way, the refresh spinner, the mask and the
     * dialog are then ended.
     */
    fun init_data() { //重新加载栏目
        currentpage = 1
        antModel.AntHome_MessageGetMyList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize,  "zan")
                .enqueue(object : Callback<Result<Antzan_bean>> {
                    override fun onFailure(call: Call<Result<Antzan_bean>>?, t: Throwable?) {
                        try {
                            // If the throwable is not a ResultException, the cast throws and is
                            // caught here, so totalfunction is skipped but the cleanup below still
                            // runs.
                            functionClass.totalfunction(getActivity()!!, (t as ResultException).ret, t.msg)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        try {
                            functionClass.MyPrintln("获取list失败", call.toString() + "," + t)
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                            (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                            dialog?.dismiss()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onResponse(call: Call<Result<Antzan_bean>>?, response: Response<Result<Antzan_bean>>?) {
                        functionClass.MyPrintln("获取zanlist成功", response?.body()?.toString().toString())
                        // For any ret other than 200, the previous list and adapter stay in place.
                        if (response?.body()?.ret == 200) {
                            try {
                                list = response?.body()?.data?.list
                                // The placeholder is shown only when the server returns a non-null
                                // empty list, and hidden otherwise.
                                if (list!=null&&list!!.size==0){
                                    view!!.findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                                }else{
                                    view!!.findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.GONE
                                }
                                adapter = adapter_antdianzan(activity!!, list!!)
                                view!!.findViewById<RecyclerView>(R.id.RecyclerView).adapter = adapter
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Runs whatever ret was, so the spinner and dialog are always closed after
                        // a response.
                        try {
                            (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                            dialog?.dismiss()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Increments before the request, so after page 1 has loaded, the next load-more asks for page
     * 2.
     */
    private fun init_data2() { //加载下一页
        currentpage++
        antModel.AntHome_MessageGetMyList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize,  "zan")
                .enqueue(object : Callback<Result<Antzan_bean>> {
                    override fun onFailure(call: Call<Result<Antzan_bean>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(getActivity()!!, (t as ResultException).ret, t.msg)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        // Undoes the increment so the next load-more retries the same page instead
                        // of skipping it.
                        currentpage--
                        functionClass.MyPrintln("获取list失败", call.toString() + "," + t)
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }

                    override fun onResponse(call: Call<Result<Antzan_bean>>?, response: Response<Result<Antzan_bean>>?) {
                        functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                        if (response?.body()?.ret == 200) {
                            val tmpmessagebean = response?.body()?.data?.list
                            // A null or empty page marks the end, and the footer switches to the
                            // no-more-data state instead of appending.
                            if (tmpmessagebean == null || tmpmessagebean.size == 0) {
                                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                view?.findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.GONE
                                // Appends to the list built by init_data, then asks the adapter to
                                // redraw. If init_data never succeeded, list is null and nothing
                                // is added.
                                list?.addAll(tmpmessagebean!!)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        (activity as? Ant_infomation)?.init_inforation()
                        // Always closes the load-more footer, whether or not ret was 200.
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }
                })
    }

    /**
     * Called from onViewCreated, so view is set here. It registers this fragment as both the
     * refresh and the load-more listener and gives the list a vertical LinearLayoutManager.
     */
    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.RecyclerView).layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.RecyclerView).clipToPadding = false
    }
}
