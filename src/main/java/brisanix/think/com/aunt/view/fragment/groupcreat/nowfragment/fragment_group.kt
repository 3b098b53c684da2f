/*
 * Shows a paged list of ant_newsgetlist items in a RecyclerView and keeps it in step with
 * broadcasts sent from elsewhere in the app. onViewCreated sets up the list view and the load-more
 * listener, registers a receiver and reads the id and orderby arguments. It then calls init_data,
 * which fetches page 1 and builds a new adapter over list. Each pull-up runs init_data2, which
 * asks for the next page with the posttime saved from page 1 and appends the rows to the same
 * list. The receiver finds rows by id in that shared list and edits them, and onDestroy
 * unregisters it.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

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
import brisanix.think.com.aunt.adapter.adapter_antscrllo_group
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
 * Implements OnLoadMoreListener itself so init_refre can register the fragment as the listener; it
 * is open, and init_data is open, so subclasses can replace the first-page load.
 */
open class  fragment_group:Fragment(), OnLoadMoreListener {
    var adapter: adapter_antscrllo_group? = null
    /**
     * The shared row list: each successful init_data replaces it, init_data2 appends to it and the
     * receiver edits it in place; it stays null until the first page arrives.
     */
    var list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var recyclerViewId: RecyclerView? = null
    /**
     * Exposed to Java callers as setId; it holds the id sent with every list request and defaults
     * to "0".
     */
    @set:JvmName("setId")
    var id_2="0"
    var orderby="1"
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Page counter for load-more: init_data resets it to 1 and init_data2 moves it before each
     * request, with pagesize rows per page.
     */
    var currentpage=1
    var pagesize=10
    /**
     * Filled from page 1's posttime and sent unchanged with every load-more request until the next
     * init_data; a null posttime becomes the text "null".
     */
    var dongtai_timecuo=""
    /**
     * The last lookmaster given to init_data, reused by init_data2 so later pages use the same
     * value as the first.
     */
    var thislookmaster="0"

    override fun onLoadMore(refreshLayout: RefreshLayout) {//上拉加载
        init_data2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_ant_fragment1,container,false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init_view runs after the view exists because init_refre looks up views through
        // requireView.
        recyclerViewId = view.findViewById<RecyclerView>(R.id.RecyclerViewId)
        init_view()
        // The receiver is registered before any data loads; broadcasts that arrive earlier hit the
        // list null check and are dropped.
        registerBoradcastReceiver()
        // A missing bundle or key keeps the id_2 already set; for orderby it turns into the text
        // "null" through toString(), replacing the "1" default.
        id_2=arguments?.getString("id") ?: id_2
        orderby=arguments?.getString("orderby").toString()
        // Passes no refresh layout, so this first load finishes no refresh indicator.
        init_data(null,thislookmaster)
    }

    private fun init_view() {
        init_refre()
    }
    /**
     * Reloads from page 1 and replaces list and the adapter. A caller that passes its
     * SmartRefreshLayout gets the refresh finished on both success and failure.
     */
    open fun init_data(refreshLayout:SmartRefreshLayout?,lookmaster:String){
        thislookmaster=lookmaster
        currentpage=1
        // The first page passes "-1" in the slot where init_data2 passes dongtai_timecuo.
        antModel.AntNews_NewsGetListByAnt(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id_2,"-1",orderby,lookmaster).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString())
                // Only ret 200 replaces the list; any other code leaves the current list and
                // adapter on screen.
                if (response?.body()?.ret==200) {
                    try {
                        list = response?.body()?.data?.list
                        println("-=-=-id" + list)
                        // An empty list shows the no-data view; a null or non-empty list hides it.
                        if (list != null && list?.size == 0) {
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // A fresh adapter is built for every first-page load, and it drops the one
                        // built before.
                        adapter = adapter_antscrllo_group(requireActivity(), list!!,orderby)
                        recyclerViewId?.adapter = adapter
                        println("RecyclerViewId.id" + list)
                        dongtai_timecuo = response?.body()?.data?.posttime.toString()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                // The refresh is finished whatever ret was, so the indicator does not stay
                // spinning after an error code.
                try{
                refreshLayout?.finishRefresh(true)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    // Only a ResultException reaches totalfunction with its ret and msg; any other
                    // Throwable fails the cast and is just printed.
                    val e=t as ResultException
                    functionClass.totalfunction(requireActivity(),e.ret,e.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败","$call,$t")
                refreshLayout?.finishRefresh(true)

            }
        })
    }
    private fun init_data2(){
        // Advances before the request, so page 1 is followed by page 2, and so on; a failed page
        // moves it back, an empty one does not.
        currentpage++
        antModel.AntNews_NewsGetListByAnt(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,id_2,dongtai_timecuo,orderby,thislookmaster).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString())
                val list1: ArrayList<ant_newsgetlist.ant_newsgetlist_item>?
                if (response?.body()?.ret==200) {
                    list1 = response?.body()?.data?.list
                    // An empty page marks the layout as having no more data; finishLoadMore below
                    // still runs in every case.
                    if (list1!!.size==0){//联网成功但是没有数据
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else {//联网成功并且有数据
                        view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                        // Appends to the shared list and redraws all rows instead of only the new
                        // ones.
                        list?.addAll(list1!!)
                        adapter?.notifyDataSetChanged()
                    }
                } else {
                    currentpage--
                }
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    val e=t as ResultException
                    functionClass.totalfunction(requireActivity(),e.ret,e.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // A failed request also rolls the page back, so the same page is asked for again
                // on the next pull.
                currentpage--
                try {
                    functionClass.MyPrintln("获取list失败","$call,$t")
                    // requireView throws once the fragment has no view, and the empty catch
                    // absorbs that.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                }catch (e:Exception){
                }

            }
        })
    }

    private fun init_refre() {
        // Only load-more is wired here; refresh is finished through the layout a caller passes to
        // init_data.
        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        smartRefreshLayout?.setOnLoadMoreListener(this)
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = linearLayoutManager
        //允许内容绘制在内边距区域
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
    }
    /**
     * Every branch scans for the row whose id matches the id1 extra. A stuts of "0" sets one state
     * and any other value sets the opposite one, and an empty list gives the range 0..-1, so
     * nothing runs.
     */
    var  mBroadcastReceiver =   object :BroadcastReceiver(){//广播接受
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts before the first page loads have no rows to edit and are ignored.
            if (list == null) return
            when(intent.action){
                Sp.jinyan_iten->{
                    val id1 = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){//设置禁言状态
                            if (stuts!! == "0"){
                                list?.get(i)?.user?.ant_forbidden="0"
                            }else{
                                list?.get(i)?.user?.ant_forbidden="1"
                            }
                            break
                        }
                    }
                }
                Sp.tichuyiwo->{
                    val id1 = intent.getStringExtra("id1")
                    // There is no break, so every row with a matching id gets ant_identify "0" and
                    // is redrawn.
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){
                            list?.get(i)?.user?.ant_identify="0"
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
                Sp.setmanager->{
                    val id1 = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){
                            // A stuts of "0" sets ant_identify to "9", and any other value sets it
                            // to "2".
                            if (stuts!! == "0"){
                                list?.get(i)?.user?.ant_identify="9"
                            }else{
                                list?.get(i)?.user?.ant_identify="2"
                            }
                            break
                        }
                    }
                }
                Sp.settop->{
                    val id1 = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){
                            if (stuts!! == "0"){
                                list?.get(i)?.istop="0"//取消置顶
                                adapter?.notifyItemChanged(i)
                            }else{
                                list?.get(i)?.istop="1"
                                adapter?.notifyItemChanged(i)//设置置顶

                            }
                            break
                        }
                    }
                }
                Sp.delshow->{
                    val id1 = intent.getStringExtra("id1")
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){//删除这一条
                            // The break is needed because the loop range was fixed before removal;
                            // going on would shift indices and run past the shortened list.
                            list?.removeAt(i)
                            adapter?.notifyItemRemoved(i)
                            break
                        }
                    }
                }
                Sp.shield->{
                    val id1 = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    println("屏蔽"+id1+","+stuts)
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){//设置是否屏蔽
                            if (stuts!! == "0"){
                                list?.get(i)?.user?.shield=false//取消屏蔽
                                adapter?.notifyItemChanged(i)
                            }else{
                                list?.get(i)?.user?.shield=true//有屏蔽
                                adapter?.notifyItemChanged(i)
                            }
                            break
                        }
                    }
                }
                Sp.attion_broadcast->{//关注状态改变
                    val id1 = intent.getStringExtra("id1")
                    val stuts = intent.getStringExtra("stuts")
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id1){
                            if (stuts!! == "0"){
                                list?.get(i)?.user?.isfollow=false//取消关注状态
                                adapter?.notifyItemChanged(i)
                            }else{
                                list?.get(i)?.user?.isfollow=true//关注状态
                                adapter?.notifyItemChanged(i)
                            }
                            break
                        }
                    }
                }
                // Matches on the "id" extra rather than "id1". Missing booleans count as false,
                // and the like and collection counts are replaced with the strings sent.
                Sp.dz_sc_borgre->{//点赞收藏状态改变（专门用于状态改变的）
                    val id = intent.getStringExtra("id")
                    val dzb = intent.getBooleanExtra("dzb",false)//点赞的布尔变量
                    val scb = intent.getBooleanExtra("scb",false)
                    val dzn = intent.getStringExtra("dzn")
                    val scn = intent.getStringExtra("scn")
                    println("-=-="+dzb+","+scb+","+dzn+","+scn)
                    for (i in 0..list!!.size-1){
                        if (list?.get(i)?.id==id){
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
                            break
                        }
                    }
                }
            }
        }
    }
    override fun onDestroy() {//销毁广播
        super.onDestroy()
        // unregisterReceiver throws if the receiver was never registered, for example when
        // activity was null at registration, and the empty catch swallows that.
        try{
            activity?.unregisterReceiver(mBroadcastReceiver)
        }catch ( e:Exception){

        }

    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.dz_sc_borgre);
        myIntentFilter.addAction(Sp.attion_broadcast);
        myIntentFilter.addAction(Sp.shield);
        myIntentFilter.addAction(Sp.delshow);
        myIntentFilter.addAction(Sp.settop);
        myIntentFilter.addAction(Sp.setmanager);
        myIntentFilter.addAction(Sp.tichuyiwo);
        myIntentFilter.addAction(Sp.jinyan_iten);
        // Registered on the activity with RECEIVER_NOT_EXPORTED, so other apps cannot deliver
        // these actions; onDestroy unregisters it from the same activity.
        activity?.let { it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED) }
        // 注册广播
    }
}
