/*
 * A fragment that fetches a list of items through AntModel, shows it in a RecyclerView, pages more
 * in when the user loads more, and patches the loaded rows when app broadcasts arrive.
 * onViewCreated sets up the list, registers the receiver, reads "id" and "orderby" from the
 * arguments and calls init_data for page 1. init_data replaces list and builds a new adapter over
 * it. init_data2 appends the next page to that same list, so it depends on init_data having run
 * first. The receiver finds rows in list by id, edits them in place and notifies the adapter until
 * onDestroy unregisters it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.threeview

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
import brisanix.think.com.aunt.adapter.adapter_antscrllo_ant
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fragment1: Fragment(), OnLoadMoreListener {

    var recyclerViewId: RecyclerView? = null
    var adapter: adapter_antscrllo_ant? = null
    var list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    /**
     * The setter is exposed to Java as setId, but onViewCreated overwrites the value from the "id"
     * argument anyway.
     */
    @set:JvmName("setId")
    var id_2:String = "0"
    var orderby:String = "1"
    /**
     * Built on first use, so no model exists until the first request is sent.
     */
    val antModel by lazy { AntModel() }

    /**
     * SmartRefreshLayout calls this once init_refre has registered the fragment as its load-more
     * listener.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_ant_fragment1, container, false)
    }

    /**
     * init_view uses requireView, so it can run only here and not in onCreateView; the arguments
     * are read before init_data because the request sends id_2 and orderby.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerViewId = view.findViewById(R.id.RecyclerViewId)

        init_view()

        registerBoradcastReceiver()
        id_2 = arguments?.getString("id").toString()
        orderby = arguments?.getString("orderby").toString()
        // No outer refresh layout needs finishing on the first load, and thislookmaster is passed
        // back as its own value, which starts at "0".
        init_data( null,thislookmaster)
    }


    private fun init_view() {
        init_refre()
    }

    /**
     * Page numbers start at 1; with pagesize 10, page 3 asks for the items after the first 20.
     */
    var currentpage:Int = 1
    var pagesize:Int = 10
    /**
     * The posttime returned with the first page; init_data2 sends it with every later page, while
     * init_data sends "-1" in its place.
     */
    var dongtai_timecuo:String = ""

    /**
     * Kept so that load-more pages use the same lookmaster filter as the last full reload.
     */
    var thislookmaster:String= "0"

    /**
     * Resets paging to page 1, replaces the whole list and adapter on success, and finishes
     * refreshLayout_big on success and on failure when one is given.
     */
    fun init_data(refreshLayout_big: SmartRefreshLayout?,lookmaster:String) {
        thislookmaster = lookmaster
        currentpage = 1
        antModel.AntNews_NewsGetListByAnt(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),
            currentpage,pagesize,id_2,"-1",orderby,lookmaster).enqueue(object :
            Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    // Only a ResultException reaches totalfunction; any other throwable fails this
                    // cast, and the catch prints the error and goes on.
                    val t1 = t as ResultException
                    functionClass.totalfunction(activity!!, t1.ret, t1.msg)
                }catch (e:Exception){e.printStackTrace()}
                functionClass.MyPrintln("获取list失败",call.toString()+","+t)
                refreshLayout_big?.finishRefresh(true)
            }
            override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString())
                // Any other ret leaves the current list and adapter unchanged, but the refresh
                // below is still finished.
                if (response?.body()?.ret == 200){
                    try {
                        list = response?.body()?.data?.list
                        println("-=-=-id$list")
                        // An empty list shows the no-data view; a null list hides it and then
                        // fails at list!!, which the catch absorbs, so the previous adapter stays.
                        if (list!=null&&list!!.size == 0){
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        }else{
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        }

                        // The adapter receives the same list instance that init_data2 appends to,
                        // so its notifyDataSetChanged call reaches these rows.
                        adapter = adapter_antscrllo_ant(activity!!,list!!,orderby)
                        recyclerViewId?.adapter =adapter
                        println("RecyclerViewId.id$list")

                        dongtai_timecuo = response?.body()?.data?.posttime.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Runs whatever the ret code was, so the refresh indicator never stays spinning
                // after a response.
                try {
                    refreshLayout_big?.finishRefresh(true)
                }catch (e:Exception){e.printStackTrace()}
            }
        })
    }

    private fun init_data2(){
        // The page advances before the request is sent, steps back if the request fails, and is
        // otherwise reset only by init_data.
        currentpage++
        antModel.AntNews_NewsGetListByAnt(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),
            currentpage,pagesize,id_2,dongtai_timecuo,orderby,thislookmaster).enqueue(object :
            Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    val t1 = t as ResultException
                    functionClass.totalfunction(activity!!, t1.ret, t1.msg)
                }catch (e:Exception){e.printStackTrace()}
                currentpage--
                try{ functionClass.MyPrintln("获取list失败",call.toString()+","+t)
                // requireView throws once the fragment's view is gone, so a late failure after the
                // view is destroyed is swallowed here.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)}catch (e:Exception){  }
            }
            override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString())
                if (response?.body()?.ret == 200){

                    // An empty page marks the end of the data: for example, with pages 1 to 3 full
                    // and page 4 empty, load-more is shut off and currentpage stays at 4.
                    val list2 = response?.body()?.data?.list!!
                    if (list2.size == 0) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else{
                        view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        // Appends to the list the adapter already holds, then redraws every row
                        // rather than only the new range.
                        list?.addAll(list2)
                        adapter?.notifyDataSetChanged()//提示绑定的adapter数据更新
                    }
                }
                // The safe call on view makes a response that arrives after the view is destroyed
                // do nothing here.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }
        })
    }

    /**
     * Needs the inflated view, so onViewCreated is the only caller.
     */
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(this)
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = mLayoutManager

        //设置recycleview的padding属性
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding=false
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when activity was null at registration; the catch ignores it.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception){}
    }


    /**
     * Every branch finds rows by comparing the item's id with the id extra, including the branches
     * whose variable is named userid, and changes only rows that are already loaded.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                action == Sp.dz_sc_borgre -> {
                    // Like and collection counts arrive as strings and are copied onto the row
                    // unchanged; "dzb" and "scb" default to false when absent.
                    val dynamicid = intent.getStringExtra("id")
                    val iszan1 = intent.getBooleanExtra("dzb",false)
                    val iscollection1 = intent.getBooleanExtra("scb",false)

                    val zan_num = intent.getStringExtra("dzn")
                    val collection_num = intent.getStringExtra("scn")

                    println("-=-=$iszan1,$iscollection1,$zan_num,$collection_num")
                    // A list not yet set by any load, or an empty list, gives an empty range
                    // and changes nothing.
                    for (int in 0..((list?.size ?: 0)-1)){
                        if (list?.get(int)?.id == dynamicid){

                            list?.get(int)?.zan_num = zan_num
                            list?.get(int)?.collection_num = collection_num
                            if (iszan1){
                                list?.get(int)?.iszan = true
                            }else{
                                list?.get(int)?.iszan =false
                            }
                            if (iscollection1){
                                list?.get(int)?.iscollection = true
                            }else{
                                list?.get(int)?.iscollection = false
                            }
                            adapter?.notifyItemChanged(int)
                            break
                        }
                    }
                }
                // 关注 广播   false 取消关注
                action == Sp.attion_broadcast -> {
                    // In this branch and the ones after it, stuts "0" turns the flag off, and any
                    // other value, null included, turns it on.
                    val dynamicid = intent.getStringExtra("id1")
                    val ifatt = intent.getStringExtra("stuts")

                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == dynamicid){

                            if (ifatt == "0"){
                                list?.get(int)?.user?.isfollow = false
                                adapter?.notifyItemChanged(int)
                            }else{
                                list?.get(int)?.user?.isfollow = true
                                adapter?.notifyItemChanged(int)
                            }

                            break
                        }
                    }
                }
                // 隐藏动态
                action == Sp.delshow -> {
                    val dynamicid = intent.getStringExtra("id1")
                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == dynamicid){
                            // The row is removed and the adapter told at the same index; the loop
                            // then breaks because the later indexes have shifted.
                            list?.removeAt(int)
                            adapter?.notifyItemRemoved(int)
                            break
                        }
                    }
                }
                // 屏蔽
                action == Sp.shield -> {
                    val userid = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    println("屏蔽$userid,$stuts")
                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == userid){
                            if (stuts == "0"){
                                list?.get(int)?.user?.shield = false
                                adapter?.notifyItemChanged(int)
                            }else{
                                list?.get(int)?.user?.shield = true
                                adapter?.notifyItemChanged(int)
                            }
                            break
                        }
                    }
                }
                // 置顶
                action == Sp.settop -> {
                    val dynamicid = intent.getStringExtra("id1")
                    val ifatt = intent.getStringExtra("stuts")

                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == dynamicid){

                            if (ifatt == "0"){
                                list?.get(int)?.istop = "0"
                                adapter?.notifyItemChanged(int)
                            }else{
                                list?.get(int)?.istop = "1"
                                adapter?.notifyItemChanged(int)
                            }

                            break
                        }
                    }
                }
                // 设置管理员
                action == Sp.setmanager -> {
                    val userid = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == userid){
                            if (stuts == "0"){
                                // "0" sets ant_identify to "9" and any other value sets "2"; no
                                // notify follows, so the row shows the change only when it is next
                                // bound.
                                list?.get(int)?.user?.ant_identify = "9"
                            }else{
                                list?.get(int)?.user?.ant_identify = "2"
                            }
                            break
                        }
                    }
                }
                // 踢出蚁窝
                action == Sp.tichuyiwo -> {
                    val userid = intent.getStringExtra("id1")
                    // This loop has no break, so every row whose id matches is updated and
                    // notified.
                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == userid){
                            list?.get(int)?.user?.ant_identify = "0"
                            adapter?.notifyItemChanged(int)
                        }
                    }
                }
                // 禁言
                action == Sp.jinyan_iten -> {
                    val userid = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    for (int in 0..(list!!.size-1)){
                        if (list?.get(int)?.id == userid){
                            if (stuts == "0"){
                                // Like setmanager, this edits the row without notifying the
                                // adapter.
                                list?.get(int)?.user?.ant_forbidden = "0"
                            }else{
                                list?.get(int)?.user?.ant_forbidden = "1"
                            }
                            break
                        }
                    }
                }
            }
        }
    }
    /**
     * Registers for eight actions on the hosting activity; it runs from onViewCreated, and
     * onDestroy removes the registration.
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

        // 注册广播
        activity?.let {
            // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this
            // receiver.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }
}
