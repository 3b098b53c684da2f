/*
 * Shows a paged list of posts fetched through AntModel and keeps it current with broadcasts sent
 * inside the app. onViewCreated sets up the load-more layout and RecyclerView, registers the
 * receiver, reads the "id" and "orderby" arguments and loads page 1 through init_data. A load-more
 * gesture calls init_data2, which appends later pages using the posttime value saved from the
 * first page. The list field is shared by the adapter, both loaders and the receiver, which edits
 * items in place and notifies the adapter. init_data is public and takes an outer
 * SmartRefreshLayout whose refresh it ends when the request returns.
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
import brisanix.think.com.aunt.adapter.adapter_antscrllo_cost
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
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

class fragmentcost : Fragment() , OnLoadMoreListener{
    /**
     * Backing list handed to the adapter; init_data replaces it, init_data2 appends to it, and the
     * receiver edits or removes its items, so all three must act on this same instance.
     */
    var list: java.util.ArrayList<ant_newsgetlist.ant_newsgetlist_item>?= null
    var adapter: adapter_antscrllo_cost?= null
    var RecyclerViewId : RecyclerView?= null
    /**
     * From Java the setter of this property is named setId; it holds the "id" argument sent with
     * every list request.
     */
    @set:JvmName("setId")
    var id_2 = "0"
    var orderby = "1"
    val antModel by lazy { AntModel() }
    /**
     * Page number sent with each request; init_data resets it to 1, and init_data2 raises it
     * before asking.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * posttime from the last successful first-page load, sent on every load-more in place of the
     * "-1" used for page 1; it stays empty until that load succeeds.
     */
    var dongtai_timecuo = ""
    /**
     * Filter value saved by init_data so that load-more requests reuse the one the current list
     * was fetched with.
     */
    var thislookmaster = "0"
    /**
     * Called by the SmartRefreshLayout once init_refre has set this fragment as its load-more
     * listener.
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

        val view = inflater.inflate(R.layout.layout_ant_fragment1, container, false)
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerViewId= view.findViewById<RecyclerView>(R.id.RecyclerViewId)
        init_view()
        // The receiver is registered before the first load, so changes broadcast while page 1 is
        // in flight are dropped by the null-list check in onReceive.
        registerBoradcastReceiver()
        // The arguments are read before init_data because the request uses id_2 and orderby.
        id_2 = arguments?.getString("id").toString()
        orderby = arguments?.getString("orderby").toString()
        init_data(null,thislookmaster)
    }

    private fun init_view() {
        init_refre()
    }
    /**
     * Starts the list over from page 1. It clears the layout's no-more-data flag so load-more
     * works again after an earlier empty page, and it ends refreshLayout_big's refresh on both
     * success and failure.
     */
    fun  init_data(refreshLayout_big: SmartRefreshLayout?,lookmaster:String) {
        thislookmaster = lookmaster
        currentpage=1
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        // The user record fetched from loginUpdata supplies its first two entries as the first two
        // request arguments.
        antModel.AntNews_NewsGetListByAnt(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id_2,"-1",orderby,lookmaster).enqueue(object :
            Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>, t: Throwable?) {
                // The cast only succeeds for a ResultException; any other throwable throws here
                // and is caught, which is why finishing the refresh sits in a separate try block
                // that still runs.
                try {
                        functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {

                    functionClass.MyPrintln("获取list失败",call.toString()+","+t)
                    if (refreshLayout_big!= null) {
                        refreshLayout_big.finishRefresh(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onResponse(call: Call<Result<ant_newsgetlist>>, response: Response<Result<ant_newsgetlist>>?) {

                functionClass.MyPrintln("获取list成功",response?.body().toString())
                // A body with any ret other than 200, including a missing body, shows the server's
                // msg as a toast and leaves the current list and adapter unchanged.
                if (response?.body()?.ret == 200) {
                    try {
                        list = response?.body()?.data?.list
                        System.out.println("-=-=-id"+list)
                        // An empty page shows the no-data view; a non-empty one hides it.
                        if (list!=null&&list!!.size==0){
                            requireView()!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        }else{
                            requireView()!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // A new adapter is built on each refresh instead of notifying the old one,
                        // since list now refers to a new object.
                        adapter = adapter_antscrllo_cost(activity!!,list!!,orderby)
                        RecyclerViewId?.adapter = adapter
                        System.out.println("RecyclerViewId.id"+list)
                        // Any exception in this block, such as a missing list, is caught without
                        // output, and the refresh below is still finished.
                        dongtai_timecuo = response?.body()?.data?.posttime.toString()
                    } catch (e: Exception) {
                    }
                }else{
                    try {
                        Show_toast.showText(activity,response?.body()?.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    if (refreshLayout_big!= null) {
                        refreshLayout_big.finishRefresh(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
    private fun init_data2() {
        // The page number advances before the request and steps back on failure or a non-200
        // answer. After a refresh (page 1), the first load-more asks for page 2.
        currentpage+=1
        // dongtai_timecuo and thislookmaster come from the last init_data, so every later page is
        // asked for against the same first-page snapshot and filter.
        antModel.AntNews_NewsGetListByAnt(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id_2,dongtai_timecuo,orderby,thislookmaster).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    currentpage-=1
                    functionClass.MyPrintln("获取list失败",call.toString()+","+t)
                            requireView()!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(
                        R.id.refreshLayout
                    )
                        .finishLoadMore(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onResponse(call: Call<Result<ant_newsgetlist>>, response: Response<Result<ant_newsgetlist>>?) {

                functionClass.MyPrintln("获取list成功",response?.body().toString())
                if (response?.body()?.ret == 200) {
                    var dataitem=response?.body()?.data?.list
                    try {
                        // An empty page marks the layout as having no more data; currentpage stays
                        // raised, and load-more stops until init_data clears the flag.
                        if (dataitem!!.size==0){
                            requireView()!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(
                                R.id.refreshLayout
                            )?.finishLoadMoreWithNoMoreData()
                        }else{
                            requireView()!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                           // Appending to the shared list is what lets the receiver find and
                           // update items from later pages too.
                           list?.addAll(dataitem!!)
                            adapter?.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else{
                    // For example, a non-200 answer for page 3 sets currentpage back to 2, so the
                    // next load-more asks for page 3 again.
                    currentpage-=1
                }
                try {
                    requireView()!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
    private fun init_refre() {

        // Called from onViewCreated, since requireView throws before the view exists.
        requireView()!!.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refreshLayout)!!.setOnLoadMoreListener(this)

        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView()!!.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = manager
        requireView()!!.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws if the receiver was never registered, as when activity was
            // null in registerBoradcastReceiver; the catch ignores that case.
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: java.lang.Exception) { }
    }
    // Keeps the loaded items in step with changes broadcast from other screens
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Broadcasts that arrive before the first list is loaded are ignored.
            if (list == null) return
            if (action == Sp.jinyan_iten) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                // Each branch scans the list for the item whose id equals the "id1" extra; on an
                // empty list the range 0..-1 is empty and nothing happens.
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        // A "stuts" of "0" sets ant_forbidden to "0", any other value sets "1";
                        // this branch changes the data without notifying the adapter.
                        if (stuts!! == "0"){
                            list?.get(i)?.user?.ant_forbidden = "0"
                        }else{
                            list?.get(i)?.user?.ant_forbidden = "1"
                        }
                        return
                    }
                }
            }else if (action == Sp.tichuyiwo) {
                val id = intent.getStringExtra("id1")
                // Every matching item is updated here instead of only the first; the check below
                // ends the method after the last index.
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        list?.get(i)?.user?.ant_identify = "0"
                        adapter?.notifyItemChanged(i)
                    }
                    if (i==list?.size!! - 1){
                        return
                    }
                }
            }else if (action == Sp.setmanager) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        // "0" sets ant_identify to "9", any other value to "2", with no adapter
                        // notification.
                        if (stuts!! == "0"){
                            list?.get(i)?.user?.ant_identify = "9"
                        }else{
                            list?.get(i)?.user?.ant_identify = "2"
                        }
                        return
                    }
                }
            }else if (action == Sp.settop) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        if (stuts!! == "0"){
                            list?.get(i)?.istop = "0"
                            adapter?.notifyItemChanged(i)
                        }else{
                            list?.get(i)?.istop = "1"
                            adapter?.notifyItemChanged(i)
                        }
                        return
                    }
                }
            }else if (action == Sp.delshow) {
                val id = intent.getStringExtra("id1")
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        // The return right after the removal matters: the loop range was fixed at
                        // the old size, so going on would index past the shortened list.
                        list?.removeAt(i)
                        adapter?.notifyItemRemoved(i)
                        return
                    }
                }
            }else if (action == Sp.shield) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                println("屏蔽"+id +","+stuts)
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        if (stuts!! == "0"){
                            list?.get(i)?.user?.shield = false
                            adapter?.notifyItemChanged(i)
                        }else{
                            list?.get(i)?.user?.shield = true
                            adapter?.notifyItemChanged(i)
                        }
                        return
                    }
                }
            }else if (action == Sp.attion_broadcast) {
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        if (stuts!! == "0"){
                            list?.get(i)?.user?.isfollow = false
                            adapter?.notifyItemChanged(i)
                        }else{
                            list?.get(i)?.user?.isfollow = true
                            adapter?.notifyItemChanged(i)
                        }
                        return
                    }
                }
            }else if (action == Sp.dz_sc_borgre) {
                // This action matches on the "id" extra rather than "id1", and updates both counts
                // and both flags of the first matching item.
                val id = intent.getStringExtra("id")
                val dzb = intent.getBooleanExtra("dzb",false)
                val scb = intent.getBooleanExtra("scb",false)
                val dzn = intent.getStringExtra("dzn")
                val scn = intent.getStringExtra("scn")
                println("-=-=$dzb,$scb,$dzn,$scn")
                for (i in 0..(list?.size)!! - 1){
                    if (list?.get(i)?.id.equals(id)){
                        // The counts are taken as sent, as strings; a missing "dzn" or "scn" extra
                        // throws at these non-null assertions.
                        list?.get(i)?.zan_num = dzn!!
                        list?.get(i)?.collection_num = scn!!
                        if (dzb){
                            list?.get(i)?.iszan = true
                        }else{
                            list?.get(i)?.iszan = false
                        }
                        if (scb){
                            list?.get(i)?.iscollection = true
                        }else{
                            list?.get(i)?.iscollection = false
                        }
                        adapter?.notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }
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
        activity?.let {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; nothing is
            // registered if the fragment has no activity.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }
}
