/*
 * Shows a paged list of task items fetched through AntModel.AppAntTasks_UserTasksGetList, loads
 * more rows when the user pulls up, and patches rows in place when app broadcasts arrive.
 * onViewCreated binds the RecyclerView, registers this fragment as the refresh layout's load-more
 * listener, registers the receiver, reads the arguments and then loads page one. init_data
 * rebuilds the adapter from page one, init_data2 appends later pages to the same list field, and
 * the receiver edits items in that field. The fields list, adapter and currentpage are shared by
 * all three, and list stays null until a first-page response arrives.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan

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
import brisanix.think.com.aunt.adapter.adapter_anthomework
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_myhomework_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class my_homework : Fragment(), OnLoadMoreListener {

    /**
     * The setter is exposed to JVM callers under the name setId. The value is sent as the id
     * filter of every list request and stays "0" until onViewCreated overwrites it.
     */
    @set:JvmName("setId")
    var id_2="0"
    var orderby="1"
    var types=""
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Page numbers are 1-based: init_data resets this to 1, and init_data2 raises it by one per
     * load-more request.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * SmartRefreshLayout calls this because init_refre registers the fragment as its load-more
     * listener.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_ant_fragment1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerViewId = view.findViewById(R.id.RecyclerViewId)
        init_view()
        registerBoradcastReceiver()
        // Any?.toString() turns a missing bundle or key into the text "null", not Kotlin null, so
        // these fields then hold "null" instead of their defaults.
        id_2=arguments?.getString("id").toString()
        orderby=arguments?.getString("orderby").toString()
        types=arguments?.getString("types").toString()
        // No refresh layout is passed, so the first load ends no refresh animation; thislookmaster
        // is passed so init_data stores its current value back.
        init_data(null,thislookmaster)
    }

    var dongtai_timecuo=""
    /**
     * Holds every loaded row. It is null until a first-page response with ret 200, and the
     * broadcast receiver does nothing while it is null.
     */
    var list: ArrayList<bean_myhomework_item.bean_myhomework_item_class>?=null
    private fun init_view() {
        init_refre()
    }
    var RecyclerViewId: RecyclerView? = null
    var adapter: adapter_anthomework?=null
    var thislookmaster="0"
    /**
     * Public so a caller can reload from page one and pass its own refresh layout to be finished.
     * The first two request arguments come from loginUpdata.getUser(functionClass.user_id), read
     * twice by index.
     */
    fun init_data(refreshLayoutBig: SmartRefreshLayout?, lookmaster: String) {
        thislookmaster=lookmaster
        currentpage=1
        antModel.AppAntTasks_UserTasksGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,
            pagesize, id_2,types,"").enqueue(object : Callback<Result<bean_myhomework_item>> {
            override fun onFailure(call: Call<Result<bean_myhomework_item>>, t: Throwable?) {
                // The cast throws for any other Throwable or for null, and the catch swallows
                // that, so totalfunction runs only for a ResultException.
                try {
                    t as ResultException
                    functionClass.totalfunction(requireActivity(), t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", "$call,$t")
                // The caller's refresh animation is always ended, even when the request fails.
                refreshLayoutBig?.finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<bean_myhomework_item>>,
                response: Response<Result<bean_myhomework_item>>?
            ) {
                functionClass.MyPrintln("获取list-成功", "${response?.body()?.toString()}")
                // A null response or body gives a null ret, which goes to the else branch and
                // shows a toast with a null message.
                when (response?.body()?.ret) {
                    200 -> {
                        try {
                            list = response?.body()?.data?.list
                            println("-=-=-id" + list)
                            // If the list comes back null, the size check is false and the empty
                            // view is hidden; then list!! throws, the catch prints it, and the old
                            // adapter stays.
                            val findViewById = requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)
                            if (list?.size == 0) {
                                findViewById?.visibility=View.VISIBLE
                            } else {
                                findViewById?.visibility=View.GONE
                            }
                            //第一页数据
                            adapter  =
                                adapter_anthomework(requireActivity(), list!!, orderby)
                            // Each first-page load sets a new adapter, so rows appended by earlier
                            // load-more calls are no longer shown. init_data2 later appends to the
                            // list field and notifies this adapter.
                            RecyclerViewId?.adapter = adapter
                            println("RecyclerViewId.id" + list)
                            // A null posttime is stored as the text "null".
                            dongtai_timecuo=response?.body()?.data?.posttime.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    else -> {
                        Show_toast.showText(activity, response?.body()?.msg);
                    }

                }
                // Runs after both branches, so the refresh ends whether ret was 200 or not.
                try {
                    refreshLayoutBig?.finishRefresh(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Requests the next page with the same id_2 and types as init_data. Only onFailure moves the
     * page back. A response whose ret is not 200 keeps the advanced page, so the next pull asks
     * for the page after it. For example, after page one, a failed pull requests page 2, rolls
     * back to 1, and the next pull asks for page 2 again.
     */
    private fun init_data2() {
        // The page advances before the request; a failed request moves it back.
        currentpage++
        antModel.AppAntTasks_UserTasksGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,
            pagesize, id_2,types,"")
            .enqueue(object : Callback<Result<bean_myhomework_item>> {

                override fun onFailure(call: Call<Result<bean_myhomework_item>>, t: Throwable?) {
                    currentpage--
                    try {
                        t as ResultException
                        functionClass.totalfunction(requireActivity(), t.ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                        // requireView throws IllegalStateException once the view is gone, and the
                        // empty catch keeps a late callback from crashing.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            .finishLoadMore(true)
                    } catch (e: java.lang.Exception) {
                    }
                }

                override fun onResponse(
                    call: Call<Result<bean_myhomework_item>>,
                    response: Response<Result<bean_myhomework_item>>?
                ) {
                        functionClass.MyPrintln("获取list成功", "${response?.body()?.toString()}")
                        when (response?.body()?.ret) {
                            200 -> {
                                var cc = response?.body()?.data?.list

                                // A null or empty page switches the footer to no-more-data and
                                // ends paging.
                                if ((cc?.size ?: 0) == 0) {
                                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        ?.finishLoadMoreWithNoMoreData()
                                }
                                else
                                {
                                    // Rows exist, so the empty-state view is hidden.
                                    view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                                    if (cc == null) {
                                        throw NullPointerException()
                                    } else {
                                        // If list is still null because no first page has loaded,
                                        // ?. skips addAll and this page's rows are dropped, though
                                        // currentpage stays advanced.
                                        list?.addAll(
                                            cc
                                        )
                                        adapter?.notifyDataSetChanged()
                                    }
                                }

                            }
                        }
                        // Runs after every response, whatever its ret, including after the
                        // no-more-data branch above.
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                            ?.finishLoadMore(true)
                    }
            })

    }


    /**
     * Only a load-more listener is set here. Pull-to-refresh reloads happen only when a caller
     * passes the layout to init_data.
     */
    private fun init_refre() {
        val refreshLayoutBig =
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayoutBig?.setOnLoadMoreListener(this)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // clipToPadding false on the next line lets rows scroll into the list's padding instead of
        // being clipped at it.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId!!).layoutManager =
            linearLayoutManager
        //评论自适应属性
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId!!).clipToPadding = false

    }


    /**
     * The catch swallows the error unregisterReceiver throws when the receiver was never
     * registered, for example when activity was null at registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception)
        {

        }
    }
    /**
     * Listens for eight app actions. RECEIVER_NOT_EXPORTED keeps other apps from delivering these
     * broadcasts to this receiver.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.dz_sc_borgre)
        myIntentFilter.addAction(Sp.attion_broadcast)
        myIntentFilter.addAction(Sp.shield)
        myIntentFilter.addAction(Sp.delshow)
        myIntentFilter.addAction(Sp.settop)
        myIntentFilter.addAction(Sp.setmanager)
        myIntentFilter.addAction(Sp.tichuyiwo)
        myIntentFilter.addAction(Sp.jinyan_iten)
        //注册广播
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }
    /**
     * Each branch finds the row whose id equals the "id1" extra (the "id" extra for dz_sc_borgre)
     * and changes one field. stuts is nullable, so stuts.equals("0") is false for null, and a
     * missing stuts takes the else value. On an empty list the range 0..-1 has no steps, so
     * nothing happens.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //获取Action
            val action = intent.action
            // This early return is what keeps the list!! calls below from throwing on a null list.
            if (list == null) return
            // The forbidden flag changes without notifyItemChanged, so the row shows the new value
            // only when it is next bound.
            if (action == Sp.jinyan_iten) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        if (stuts.equals("0")) {
                            list?.get(i)?.user?.ant_forbidden = "0"
                            return
                        } else {
                            list?.get(i)?.user?.ant_forbidden = "1"
                            return
                        }
                    } else {
                        if (i == list!!.size - 1) {
                            break
                        }
                    }
                }
            } else if (action == Sp.tichuyiwo) {
                // There is no return after a match, so every row with this id is updated and
                // redrawn, not just the first.
                val id = intent.getStringExtra("id1")
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        list?.get(i)?.user?.ant_identify = "0"
                        adapter?.notifyItemChanged(i)
                    }
                    if (i == list!!.size - 1) {
                        break
                    }
                }
            } else if (action == Sp.setmanager) {
                // Like jinyan_iten, this sets ant_identify to "9" for stuts "0" and "2" otherwise,
                // without notifying the adapter.
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        if (stuts.equals("0")) {
                            list?.get(i)?.user?.ant_identify = "9"
                            return
                        } else {
                            list?.get(i)?.user?.ant_identify = "2"
                            return
                        }
                    } else {
                        if (i == list!!.size - 1) {
                            break
                        }
                    }
                }
            }
            else if (action == Sp.settop) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        if (stuts.equals("0")) {
                            list?.get(i)?.istop="0"
                            adapter?.notifyItemChanged(i)
                            return
                        } else {
                            list?.get(i)?.istop="1"
                            adapter?.notifyItemChanged(i)
                            return
                        }
                    } else {
                        if (i == list!!.size - 1) {
                            break
                        }
                    }
                }
            } else if (action == Sp.delshow) {
                val id = intent.getStringExtra("id1")
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        //刷新RecyclerView
                        list?.removeAt(i)
                        adapter?.notifyItemRemoved(i);
                        // The return is needed because the range was fixed from the size before
                        // removal. With 3 rows, removing index 1 leaves 2, and going on to i = 2
                        // would throw IndexOutOfBoundsException.
                        return
                    } else {
                        if (i == list!!.size - 1) {
                            break
                        }
                    }
                }
            } else if (action == Sp.shield) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                println("屏蔽$id,$stuts")
                //实现自刷新就需要在这里写上刷新的代码
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(id)) {
                        if (stuts.equals("0")) {
                            list?.get(i)?.user?.shield = false
                            adapter?.notifyItemChanged(i)
                            return
                        } else {
                            list?.get(i)?.user?.shield = true
                            adapter?.notifyItemChanged(i)
                            return
                        }
                    } else {
                        if (i == list!!.size - 1) {
                            break

                        }
                    }
                }
            } else if (Sp.attion_broadcast == (action)) {
                val dz = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(dz)) {
                        if (stuts.equals("0")) {
                            list?.get(i)?.user?.isfollow = false
                            adapter?.notifyItemChanged(i)
                            return
                        } else {
                            list?.get(i)?.user?.isfollow = true
                            adapter?.notifyItemChanged(i)
                            return
                        }
                    } else {
                        if (i == list!!.size - 1) {
                            break

                        }
                    }
                }
            }
            else if (action == Sp.dz_sc_borgre) {

                // This action carries the row id under "id", not "id1". The dzn and scn extras
                // must be present when a row matches, because the !! below throws on a missing
                // one.
                var dz = intent.getStringExtra("id")
                var dzb = intent.getBooleanExtra("dzb", false)
                var scb = intent.getBooleanExtra("scb", false)
                var dzn = intent.getStringExtra("dzn")
                var scn = intent.getStringExtra("scn")
                println("-=-=" + dzb + "," + scb + "," + dzn + "," + scn)
                for (i in 0..list!!.size - 1) {
                    if (list?.get(i)?.id.equals(dz)) {

                        list?.get(i)?.zan_num = dzn!!
                        list?.get(i)?.collection_num = scn!!
                        // The booleans default to false when their extras are missing, so a
                        // broadcast without them clears both flags on the matched row.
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
                        //刷新RecyclerView
                        adapter?.notifyItemChanged(i)
                        return
                    } else {
                        if (i == list!!.size - 1) {
                            break

                        }
                    }
                }
            }

        }

    }

}
