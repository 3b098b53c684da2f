/*
 * Shows a paged list of homework items in a RecyclerView, with pull-to-refresh and load-more,
 * filtered by the id, types and dayno arguments. onViewCreated wires the refresh layout and the
 * list, registers a broadcast receiver, reads the arguments, and loads page 1 through init_data,
 * which builds a new adapter around the list field. Load-more in init_data2 appends later pages to
 * that same list, and the receiver edits its rows in place or reloads it, so all three share list
 * and adapter. requestNo lets a page response that arrives after a newer reload be ignored.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.wozhu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_anthomework_open
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_myhomework_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own listener for both refresh gestures: onRefresh reloads from page 1 and
 * onLoadMore fetches the next page.
 */
class homework_open : Fragment(), OnLoadMoreListener, OnRefreshListener{

    private var recyclerViewId: RecyclerView? = null
    /**
     * The JVM setter is named setId, so Java code sets this field through setId(String);
     * onViewCreated then overwrites it from the "id" argument.
     */
    @set:JvmName("setId")
    var id_2 = "0";
    var orderby = "1";
    var types = "";
    /**
     * Null until the first successful response. After that the adapter holds this same object, so
     * it must be changed in place (addAll, removeAt, clear) for the screen to follow.
     */
    var list: ArrayList<bean_myhomework_item.bean_myhomework_item_class>? = null;
    private var adapter : adapter_anthomework_open? = null
    val antModel by lazy { AntModel() }
    var currentpage = 1; /* 内容集合时，当前页 */
    var pagesize = 10; /* 内容集合时，每页数 */
    var dongtai_timecuo = "";/* 上一次返回时的时间戳 */
    /**
     * Recorded by each init_data call. The first load passes its initial value "0" and later
     * reloads pass an empty string; it is not part of the list request.
     */
    var thislookmaster = "0";
    var dayno = ""
    /**
     * Raised by every init_data call. init_data2 compares it with the value it captured to tell
     * whether a reload started while its page was in flight.
     */
    private var requestNo = 0


    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data(refreshLayout,"");
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2();
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_correct_list, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewId = view.findViewById(R.id.RecyclerViewId);


        init_view();
        registerBoradcastReceiver()
        // toString on a null result gives the text "null", so a missing argument is passed to the
        // list request as "null" rather than as an empty value.
        id_2 = arguments?.getString("id").toString();
        orderby = arguments?.getString("orderby").toString();
        types = arguments?.getString("types").toString();
        dayno = arguments?.getString("dayno").toString();
        // No refresh layout is passed here, so finishRefresh is skipped for this first load.
        init_data(null,thislookmaster)

        }



    fun getRecyclerViewId(): RecyclerView? {
        return recyclerViewId
    }
    fun setRecyclerViewId(recyclerViewId: RecyclerView?) {
        this.recyclerViewId = recyclerViewId
    }
    private fun init_view(){
        init_refre();
    }
    /**
     * Reloads from page 1. It resets the page counter and the no-more-data footer, invalidates any
     * load-more in flight by raising requestNo, and then replaces list and adapter with the
     * response. refreshLayout is non-null only when called from the pull gesture; the other
     * callers pass null.
     */
    fun init_data(refreshLayout: RefreshLayout?,lookmaster: String){
        thislookmaster = lookmaster;
        currentpage = 1;
        requestNo++
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        // The first two values from loginUpdata.getUser(functionClass.user_id) come before the
        // paging and filter fields. This call and the one in init_data2 send the same filters and
        // differ only in currentpage.
        antModel.AppAntTasks_UserTasksGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id_2,types,dayno).enqueue(object : Callback<Result<bean_myhomework_item>?> {
            override fun onResponse(call: Call<Result<bean_myhomework_item>?>?, response: Response<Result<bean_myhomework_item>?>?) {
                functionClass.MyPrintln("获取list-成功", response?.body()?.toString().toString());
                var ret = response?.body()?.ret;
                // Only ret 200 refreshes the list. Any other code, including a missing body where
                // ret is null, goes to the else branch.
                if(ret==200){  /* 200-ok */
                    try {
                        list = response?.body()?.data?.list ?: ArrayList()
                        if(list?.size == 0){
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE;
                        }else{
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE;
                        }
                        // A new adapter is built on the list object itself. Load-more and the
                        // broadcast handlers change that same list, so a notify call is enough for
                        // them. Errors here are caught by the catch below.
                        adapter = adapter_anthomework_open(activity!!,list!!,orderby);
                        recyclerViewId?.setAdapter(adapter)
                        // Stored as text, so a missing posttime becomes "null".
                        dongtai_timecuo = response?.body()?.data?.posttime.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                }else{
                    // Clears the existing list object instead of replacing it, so the adapter
                    // still bound to it redraws as empty behind the no-data view.
                    view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE;
                    list?.clear();
                    adapter?.notifyDataSetChanged();
                }
                try {
                    // Does nothing when refreshLayout is null, which is the case for every caller
                    // except onRefresh.
                    refreshLayout?.finishRefresh(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onFailure(call: Call<Result<bean_myhomework_item>?>?, t: Throwable?) {
                try {
                    // If t is not a ResultException, for example after a network error, the cast
                    // throws and is only printed. totalfunction is therefore reached only for
                    // ResultException failures.
                    var error = t as ResultException
                    functionClass.totalfunction(activity!!,error.ret,error.msg);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败",call.toString()+","+t.toString())
                // Runs whether or not the cast above succeeded, so the pull spinner is closed on
                // every failure.
                refreshLayout?.finishRefresh(true);
            }
        })
    }

    /**
     * Fetches the next page and appends it. currentpage is raised before the call and lowered
     * again if the request fails or ret isn't 200, so the next load-more asks for the same page.
     * Example: after a reload currentpage is 1 and load-more asks for page 2. On ret 500 it drops
     * back to 1; on success it stays 2 and the next load-more asks for page 3.
     */
    private fun init_data2() {
        currentpage++;
        // Captured so the callback can tell whether init_data ran in the meantime. If it did, the
        // counter was already reset to 1, and this page must neither change the counter nor be
        // appended to the new list.
        val thisRequest = requestNo
        antModel.AppAntTasks_UserTasksGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id_2,types,dayno).enqueue(object : Callback<Result<bean_myhomework_item>?> {
            override fun onResponse(call: Call<Result<bean_myhomework_item>?>?, response: Response<Result<bean_myhomework_item>?>?) {
                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString());
                val ret = response?.body()?.ret;
                // This also runs when ret is null, since null != 200.
                if (thisRequest == requestNo && ret != 200) currentpage--;
                if (ret != null && thisRequest == requestNo) {
                    if(ret==200){  /* 200-ok */
                        val list2 = response?.body()?.data?.list ?: ArrayList()
                        // An empty page keeps the footer in its no-more-data state until init_data
                        // resets it, and currentpage keeps the empty page's number.
                        if(list2.size == 0){
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }else{
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.GONE);
                            // Appends to the list object the adapter holds, so a full notify is
                            // enough. If list is still null because no reload has succeeded yet,
                            // nothing is added.
                            list?.addAll(list2)
                            adapter?.notifyDataSetChanged();
                        }
                    }
                }
                // Closes the load-more spinner for every response, including stale and non-200
                // ones.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }
            override fun onFailure(call: Call<Result<bean_myhomework_item>?>?, t: Throwable?) {
                // The same rule as the response path: the page step is undone only if no reload
                // has run since.
                if (thisRequest == requestNo) currentpage--;
                try {
                    var error = t as ResultException
                    functionClass.totalfunction(activity!!,error.ret,error.msg);
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    functionClass.MyPrintln("获取list失败",call.toString()+","+t.toString())
                    // The !! throws when the view is gone, and the empty catch swallows that
                    // exception.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishLoadMore(true)
                } catch (e: Exception) {
                }

            }
        })
    }

    /**
     * Changes the day filter and reloads from page 1; the select_calendar broadcast calls it.
     */
    fun setdayno(dayno: String) {
        this.dayno = dayno;
        init_data(null,"");
    }

    /**
     * Called from onViewCreated, when view is already set, so both listeners and the vertical
     * layout manager attach to this fragment's views.
     */
    private fun init_refre() {
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(this)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(this)

        //初始化recycleview
        var mRecyclerView = view?.findViewById<RecyclerView>(R.id.RecyclerViewId)
        /** 线性布局  */
        var linearLayoutManager=  LinearLayoutManager(activity);
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView?.setLayoutManager(linearLayoutManager)
        // Lets rows scroll under the list's padding instead of being cut off at it.
        mRecyclerView?.setClipToPadding(false);

    }

    fun getAdapter(): adapter_anthomework_open? {
        return adapter
    }
    fun setAdapter(adapter: adapter_anthomework_open?) {
        this.adapter = adapter
    }

    /**
     * Unregisters from the same activity used in registerBoradcastReceiver. The empty catch covers
     * the case where unregisterReceiver throws because the receiver isn't registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }

    }
    /**
     * Keeps the list in step with changes made elsewhere. opencomplete reloads page 1 and
     * select_calendar reloads for a new day. Each other action looks for a row whose id equals the
     * "id1" extra ("id" for dz_sc_borgre), changes fields on it and notifies that row.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.opencomplete) {
                    init_data(null,"");
            }else if(action == Sp.select_calendar){
                // A calendar pick is applied only when orderby is "2"; otherwise the broadcast is
                // ignored.
                if(!orderby.equals("2")){
                    return;
                }
                var str = intent.getStringExtra("time")
                setdayno(str)
            } else if (action == Sp.jinyan_iten) {
                var id1 = intent.getStringExtra("id1");
                var stuts = intent.getStringExtra("stuts");
                // Rows are matched by id. Only the first match is changed, and that row is
                // refreshed.
                for (i2 in 0..(list?.size ?: 0) - 1) {
                    if (list?.get(i2)?.id.equals(id1)) {
                        // A stuts of "0" clears the ban flag; any other value, null included, sets
                        // it to "1".
                        if (stuts.equals("0")) list?.get(i2)?.user?.ant_forbidden = "0"
                        else list?.get(i2)?.user?.ant_forbidden = "1"
                        adapter?.notifyItemChanged(i2)
                        break;
                    }
                }
            } else if (action == Sp.tichuyiwo) {
                var id1 = intent.getStringExtra("id1");
                // Unlike the other handlers, this loop has no break, so every row with a matching
                // id has ant_identify set to "0".
                for (i2 in 0..(list?.size ?: 0) - 1) {
                    if (list?.get(i2)?.id.equals(id1)) {
                        list?.get(i2)?.user?.ant_identify = "0"
                        adapter?.notifyItemChanged(i2)
                    }
                }

            } else if (action == Sp.setmanager) {
                var id1 = intent.getStringExtra("id1");
                var stuts = intent.getStringExtra("stuts");
                // As with the ban flag, the changed row is refreshed.
                for (i2 in 0..(list?.size ?: 0) - 1) {
                    if (list?.get(i2)?.id.equals(id1)) {
                        // A stuts of "0" sets ant_identify to "9"; any other value sets it to "2".
                        if (stuts.equals("0")) {
                            list?.get(i2)?.user?.ant_identify = "9"
                        } else {
                            list?.get(i2)?.user?.ant_identify = "2"
                        }
                        adapter?.notifyItemChanged(i2)
                        break;
                    }
                }
            } else if (action == Sp.settop) {
                var id1 = intent.getStringExtra("id1");
                var stuts = intent.getStringExtra("stuts");
                // A stuts of "0" sets istop to "0"; any other value sets it to "1".
                for (i2 in 0..(list?.size ?: 0) - 1) {
                    if (list?.get(i2)?.id.equals(id1)) {
                        if (stuts.equals("0")) {
                            list?.get(i2)?.istop = "0"
                        } else {
                            list?.get(i2)?.istop = "1"
                        }
                        adapter?.notifyItemChanged(i2)
                        break;
                    }
                }

            } else if (action == Sp.delshow) {
                var id1 = intent.getStringExtra("id1");
                for (i2 in 0..(list?.size ?: 0) - 1) {
                    if (list?.get(i2)?.id.equals(id1)) {
                        // The break right after this is required. The loop's range was fixed from
                        // the old size, so continuing past a removal would index beyond the end of
                        // the shortened list.
                        list?.removeAt(i2)
                        adapter?.notifyItemRemoved(i2)
                        break;
                    }
                }

            } else if (action == Sp.shield) {
                var id1 = intent.getStringExtra("id1");
                var stuts = intent.getStringExtra("stuts");
                println("屏蔽" + id1 + "," + stuts)
                for (i2 in 0..(list?.size ?: 0) - 1) {
                    if (list?.get(i2)?.id.equals(id1)) {
                        // A stuts of "0" unshields the row's user; any other value shields it.
                        if (stuts.equals("0")) list?.get(i2)?.user?.shield = false;
                        else list?.get(i2)?.user?.shield = true;
                        adapter?.notifyItemChanged(i2)
                        break;
                    }
                }
            }else if(action == Sp.attion_broadcast){
                var id1 = intent.getStringExtra("id1");
                var stuts = intent.getStringExtra("stuts");
                for(i2 in 0..(list?.size ?: 0)-1){
                    if(list?.get(i2)?.id.equals(id1)){
                        if(stuts.equals("0")){
                            list?.get(i2)?.user?.isfollow = false;
                        }else{
                            list?.get(i2)?.user?.isfollow = true;
                        }
                        adapter?.notifyItemChanged(i2)
                        break;
                    }
                }
            }else if(action == Sp.dz_sc_borgre){
                var id1 = intent.getStringExtra("id");
                // The like and collect flags default to false when the extras are missing, while
                // the two counts are copied exactly as the extras give them.
                var dzb = intent.getBooleanExtra("dzb",false);
                var scb = intent.getBooleanExtra("scb",false);
                var dzn = intent.getStringExtra("dzn");
                var scn = intent.getStringExtra("scn");
                println("-=-="+dzb+","+scb+","+dzn+","+scn);
                for(i2 in 0..(list?.size ?: 0)-1){
                    if(list?.get(i2)?.id.equals(id1)){
                        list?.get(i2)?.zan_num = dzn;
                        list?.get(i2)?.collection_num = scn;
                        if(dzb){
                            list?.get(i2)?.iszan = true;
                        }else{
                            list?.get(i2)?.iszan = false;
                        }
                        if(scb){
                            list?.get(i2)?.iscollection = true;
                        }else{
                            list?.get(i2)?.iscollection = false;
                        }
                        adapter?.notifyItemChanged(i2);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Registers the receiver on the activity for the ten actions that mBroadcastReceiver handles;
     * onDestroy unregisters it.
     */
    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Sp.opencomplete)
        filter.addAction(Sp.dz_sc_borgre)
        filter.addAction(Sp.attion_broadcast)
        filter.addAction(Sp.select_calendar)
        filter.addAction(Sp.shield)
        filter.addAction(Sp.delshow)
        filter.addAction(Sp.settop)
        filter.addAction(Sp.setmanager)
        filter.addAction(Sp.tichuyiwo)
        filter.addAction(Sp.jinyan_iten)

        activity?.registerReceiver(mBroadcastReceiver, filter)

    }


}
