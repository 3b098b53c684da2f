/*
 * Shows a paged list of items fetched with AntModel.AntNews_NewsGetUnShowList in a RecyclerView,
 * with load-more from a SmartRefreshLayout, and keeps the rows in step with app broadcasts.
 * onViewCreated sets up the views, registers the receiver, reads the "id" and "orderby" arguments
 * and loads page 1 through init_data. That call replaces the list and adapter and saves the
 * response's posttime. Each load-more goes through init_data2, which sends that saved time with
 * the next page number and appends the rows. list, adapter and currentpage are shared by both
 * loaders and by the receiver, which edits rows in place and notifies the adapter by position.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo_saixuan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements OnLoadMoreListener so that the refresh layout, wired up in init_refre, calls
 * onLoadMore when the user scrolls to the end.
 */
class fragmentsaixuancost : Fragment(), OnLoadMoreListener {
    var adapter: adapter_antscrllo_saixuan? = null
    /**
     * The adapter wraps this same list instance, so rows appended by init_data2 or edited by the
     * receiver appear once the adapter is notified. It stays null until a page-1 response
     * succeeds.
     */
    var list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    /**
     * Kotlin names the JVM setter setId rather than setId_2. The value comes from the "id"
     * argument and is sent with every list request.
     */
    @set:JvmName("setId")
    var id_2: String = "0"
    /**
     * Only handed to the adapter and not sent with the request; onViewCreated replaces the default
     * "4" with the "orderby" argument.
     */
    var orderby: String = "4"
    val antModel: AntModel by lazy { AntModel() }
    /**
     * 1-based page number. init_data resets it to 1, init_data2 raises it before each request and
     * lowers it again on failure or non-200, so a retry asks for the same page.
     */
    var currentpage: Int = 1
    var pagesize: Int = 10
    var thislookmaster: String = "0"
    /**
     * Holds the posttime of the last successful page-1 response. Later pages send it where page 1
     * sends "-1". It is empty until then.
     */
    var dongtai_timecuo:String=""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_ant_fragment1, container, false)
    }

    /**
     * init_view must run here because init_refre needs the inflated view. The arguments are read
     * before init_data because the request uses id_2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
        registerBoradcastReceiver()
        // 未传参数时为字符串 "null"
        id_2 =
            arguments?.getString("id").toString()
        orderby = arguments?.getString("orderby").toString()
        init_data(null)
    }

    private fun init_view() {
        init_refre()
    }

    /**
     * Reloads from page 1. The optional outer layout has its refresh finished when the reply or
     * failure arrives.
     */
    public fun init_data(refreshLayoutBig: SmartRefreshLayout?) {
        currentpage = 1
        // Clears a no-more-data state set by an earlier empty load-more page so that loading more
        // works again.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        // The first two arguments are elements 0 and 1 of the stored user record; "-1" marks the
        // first page.
        antModel.AntNews_NewsGetUnShowList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,
            pagesize,
            id_2, "-1"
        )
            .enqueue(object : Callback<Result<ant_newsgetlist>> {
                override fun onResponse(
                    call: Call<Result<ant_newsgetlist>>, response: Response<Result<ant_newsgetlist>>
                ) {
                    functionClass.MyPrintln("获取list成功1", response?.body().toString())
                    // Only ret 200 touches the views; any other ret keeps the previous list and
                    // adapter.
                    if (response?.body()?.ret == 200) {
                        try {
                            list = response?.body()?.data?.list
                            System.out.println("-=-=-id" + list)
                            // Only a non-null empty list shows the no-data view. With a null list,
                            // list!! below throws and the empty catch leaves the old adapter and
                            // timestamp in place.
                            if (list != null && list?.size == 0) {
                                requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility =
                                    View.VISIBLE
                            } else {
                                requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility =
                                    View.GONE
                            }
                            // A new adapter is built on each reload, wrapping the list that later
                            // appends and broadcasts modify.
                            adapter = adapter_antscrllo_saixuan(
                                activity!!,
                                list!!,
                                orderby
                            )
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)?.adapter =
                                adapter
                            System.out.println("RecyclerViewId.id" + list)
                            dongtai_timecuo=response?.body()?.data?.posttime.toString()
                        } catch (e: Exception) {
                        }
                    }

                    // Runs for every response, whether ret is 200 or not, so the outer refresh
                    // spinner always stops.
                    refreshLayoutBig?.finishRefresh(true)
                }

                override fun onFailure(
                    call: Call<Result<ant_newsgetlist>>,
                    t: Throwable?
                ) {
                    // Passes ret and msg only when t is a ResultException; any other throwable, or
                    // a null activity, throws here and is only printed.
                    try {
                        functionClass.totalfunction(
                            activity!!, (t as ResultException).ret,
                            (t as ResultException).msg
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取list失败", "$call" + ",$t")
                    refreshLayoutBig?.finishRefresh(true)
                }

            })
    }

    /**
     * Fetches the next page and appends it to the current list, passing the saved posttime.
     */
    private fun init_data2() {
        currentpage += 1
        antModel.AntNews_NewsGetUnShowList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,
            pagesize,
            id_2,dongtai_timecuo
        )
            .enqueue(object : Callback<Result<ant_newsgetlist>> {
                override fun onResponse(
                    call: Call<Result<ant_newsgetlist>>, response: Response<Result<ant_newsgetlist>>
                ) {
                    functionClass.MyPrintln("获取list成功", response?.body().toString())
                    if (response?.body()?.ret == 200) {
                        var list2 = response?.body()?.data?.list
                        // A 200 reply without a list throws inside the callback, so finishLoadMore
                        // below is not reached.
                        if (list2 == null) throw NullPointerException()
                        // An empty page marks no more data and leaves currentpage raised; the
                        // layout stops calling onLoadMore until init_data clears the flag.
                        if (list2?.size == 0) {
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                ?.finishLoadMoreWithNoMoreData()
                        } else {
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility =
                                View.GONE
                            // For example, with pagesize 10 and 10 rows from page 1, page 2 makes
                            // 20 rows. If page 1 never loaded, list is null and nothing is
                            // appended.
                            list?.addAll(list2)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // Rolls back the increment: a request for page 3 that returns non-200
                        // leaves currentpage at 2.
                        currentpage -= 1
                    }
                    // Called after both branches, including after finishLoadMoreWithNoMoreData, to
                    // end the load-more animation.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore(true)
                }

                override fun onFailure(
                    call: Call<Result<ant_newsgetlist>>,
                    t: Throwable?
                ) {

                    try {
                        functionClass.totalfunction(
                            activity!!, (t as ResultException).ret,
                            (t as ResultException).msg
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    functionClass.MyPrintln("获取list失败", "$call" + ",$t")
                    // Same rollback as for a non-200 reply, so the next scroll retries the failed
                    // page.
                    currentpage -= 1
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishLoadMore(true)
                }

            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }
    /**
     * Uses requireView, so it only works once the view exists, which is why it is called from
     * onViewCreated.
     */
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(this)

        val manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = manager

        // Lets items scroll through the RecyclerView's padding area instead of being clipped at
        // it.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false

    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver was never registered, for example when
        // activity was null at registration; that exception is swallowed here.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Listens for eight actions, each handled by one branch of mBroadcastReceiver.
     */
    public fun registerBoradcastReceiver() {
        //动态注册广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(Sp.dz_sc_borgre)
        intentFilter.addAction(Sp.attion_broadcast)
        intentFilter.addAction(Sp.shield)
        intentFilter.addAction(Sp.delshow)
        intentFilter.addAction(Sp.settop)
        intentFilter.addAction(Sp.setmanager)
        intentFilter.addAction(Sp.tichuyiwo)
        intentFilter.addAction(Sp.jinyan_iten)
        activity?.let {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; with no activity,
            // nothing is registered.
            it.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    //自定义广播系类
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Each branch scans list for the row whose id equals the "id1" extra (or "id" for
        // dz_sc_borgre), changes fields and notifies only that position.
        override fun onReceive(context: Context, intent: Intent) {
            //				获取意图对象的动作
            val action = intent.action
            // Before page 1 has loaded there are no rows to update.
            if (list == null) return
            if (action == Sp.jinyan_iten) {
                var id1 = intent.getStringExtra("id1")
                var stuts = intent.getStringExtra("stuts")
                // With an empty list the range is 0..-1, so the loop body never runs.
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        // stuts is only read once a row matches; "0" sets ant_forbidden to "0" and
                        // any other value sets "1".
                        if (stuts!!.equals("0")) {
                            list?.get(i)?.user?.ant_forbidden = "0"
                        } else {
                            list?.get(i)?.user?.ant_forbidden = "1"
                        }
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            } else if (action == Sp.tichuyiwo) {
                // This branch has no break, so every row with this id gets ant_identify "0".
                var id1 = intent.getStringExtra("id1")
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        list?.get(i)?.user?.ant_identify = "0"
                        adapter?.notifyItemChanged(i)
                    }
                }
            } else if (action == Sp.setmanager) {
                //--------------------------------设置管理员，
                var id1 = intent.getStringExtra("id1")
                var stuts = intent.getStringExtra("stuts")
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        // "0" sets ant_identify to "9" and any other stuts sets "2".
                        if (stuts!!.equals("0")) {
                            list?.get(i)?.user?.ant_identify = "9"
                        } else {
                            list?.get(i)?.user?.ant_identify = "2"
                        }
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            } else if (action == Sp.settop) {
                //--------------------------------设置置顶，
                var id1 = intent.getStringExtra("id1")
                var stuts = intent.getStringExtra("stuts")
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        if (stuts!!.equals("0")) {
                            // stuts "0" clears istop; any other value sets it to "1".
                            list?.get(i)?.istop = "0"
                            adapter?.notifyItemChanged(i)
                        } else {
                            list?.get(i)?.istop = "1"
                            adapter?.notifyItemChanged(i)
                        }
                        break
                    }
                }
            } else if (action == Sp.delshow) {
                var id1 = intent.getStringExtra("id1")

                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        // The break is required: the range was fixed at the old size, so after
                        // removing at 0 from 3 rows the loop would reach index 2 of a 2-row list.
                        list?.removeAt(i)
                        adapter?.notifyItemRemoved(i)
                        break
                    }
                }
            } else if (action == Sp.shield) {
                var id1 = intent.getStringExtra("id1")
                var stuts = intent.getStringExtra("stuts")
                System.out.println("屏蔽" + id1 + "," + stuts)
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        if (stuts!!.equals("0")) {
                            // stuts "0" clears the user's shield flag; any other value sets it.
                            list?.get(i)?.user?.shield = false
                            adapter?.notifyItemChanged(i)
                        } else {
                            list?.get(i)?.user?.shield = true
                            adapter?.notifyItemChanged(i)
                        }
                        break
                    }
                }
            } else if (action == Sp.attion_broadcast) {
                var id1 = intent.getStringExtra("id1")
                var stuts = intent.getStringExtra("stuts")
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id1)) {
                        if (stuts!!.equals("0")) {
                            // stuts "0" sets isfollow false; any other value sets it true.
                            list?.get(i)?.user?.isfollow = false
                            adapter?.notifyItemChanged(i)
                        } else {
                            list?.get(i)?.user?.isfollow = true
                            adapter?.notifyItemChanged(i)
                        }
                        break
                    }
                }
            } else if (action == Sp.dz_sc_borgre) {
                // This action matches on the "id" extra. Missing boolean extras count as false, so
                // an intent carrying only counts clears both flags.
                var id = intent.getStringExtra("id")
                var dzb = intent.getBooleanExtra("dzb", false)
                var scb = intent.getBooleanExtra("scb", false)
                var dzn = intent.getStringExtra("dzn")
                var scn = intent.getStringExtra("scn")
                System.out.println("-=-=" + dzb + "," + scb + "," + dzn + "," + scn)
                for (i in 0..list?.size!! - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        // The count strings are copied as received, including null when the extras
                        // are missing.
                        list?.get(i)?.zan_num = dzn
                        list?.get(i)?.collection_num = scn
                        if (dzb) {
                            list?.get(i)?.iszan = true
                        } else {
                            list?.get(i)?.iszan = false
                        }
                        if (scb) {
                            list?.get(i)?.iscollection = true
                        } else {
                            list?.get(i)?.iscollection = false
                        }
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            }
        }
    }

}
