/*
 * Shows a paged feed of posts in a RecyclerView inside a SmartRefreshLayout. The first page loads
 * when the view is created or on pull-to-refresh, and each load-more appends the next page, using
 * the lastorder value of the last loaded item as a cursor. list_bottom holds the feed: a
 * first-page load replaces it and builds a new adapter, load-more appends to it, and a broadcast
 * receiver either reloads it or patches single items when other screens report likes, follows,
 * deletions and similar changes. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView. The shared flag Sp.main_resrenoshau is cleared when a load-more starts and set
 * again by a delayed handler message; while it is false, Sp.onRefresh_main broadcasts do not
 * reload the list.
 */
package brisanix.think.com.aunt.view.fragment.mainpage

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.adapter.adapter_antscrllo_main
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sina.weibo.sdk.share.WbShareCallback
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own refresh and load-more listener for the SmartRefreshLayout and as the Weibo share
 * callback; its IUiListener methods serve any Tencent request that is given this fragment as its
 * listener.
 */
class main_fragment_onepage2 : Fragment(), OnLoadMoreListener, OnRefreshListener, WbShareCallback, IUiListener {
    /**
     * Each of the six share outcome callbacks toasts a success, cancel or failure message and,
     * once an adapter exists, dismisses its share_bottom sheet; before the first load builds
     * adapter3, only the toast is shown.
     */
    override fun onComplete(response: Any?) {
       Show_toast.showText(activity,"分享完成")

        adapter3?.let {
            it.share_bottom?.dismiss()

        } }

    override fun onCancel() {
        Show_toast.showText(activity,"分享取消")
        adapter3?.let {
            it.share_bottom?.dismiss()

        }
    }

    override fun onError(uiError: UiError?) {
        Show_toast.showText(activity,"分享失败")
        adapter3?.let {
            it.share_bottom?.dismiss()

        }

    }

    override fun onWbShareFail() {
        Show_toast.showText(activity,"分享失败")
        adapter3?.let {
            it.share_bottom?.dismiss()

        }
    }

    override fun onWbShareCancel() {
        Show_toast.showText(activity,"分享取消")
        adapter3?.let {
            it.share_bottom?.dismiss()

        }

    }

    override fun onWbShareSuccess() {
        Show_toast.showText(activity,"分享完成")
        adapter3?.let {
            it.share_bottom?.dismiss()

        }

    }

    /**
     * Broadcasts Sp.calltoprefre so other receivers can react to the pull, then reloads the first
     * page, which also resets the cursor.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        val intent =   Intent(Sp.calltoprefre)
        activity?.sendBroadcast(intent)
        init_bottomlist()

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Clearing the flag makes the receiver ignore Sp.onRefresh_main until init_bottomlist2
        // finishes and its delayed handler message sets the flag back to true, so a reload
        // broadcast cannot replace the list while a page is being appended.
        Sp.main_resrenoshau=false

        init_bottomlist2()
    }

    /**
     * Rebuilt on every first-page load, whether it succeeds or fails; it is null until then, so
     * every use goes through a safe call.
     */
    var adapter3: adapter_antscrllo_main? =null
    private val antModel by lazy {
        AntModel()
    }
    /**
     * Page size sent with both the first-page and the load-more requests.
     */
    var pagesize = 10
    /**
     * Backing list of the feed: the first-page response replaces it, load-more appends to it and
     * the receiver edits it in place, so its indices match adapter positions.
     */
    var list_bottom: ArrayList<ant_newsgetlist.ant_newsgetlist_item> =ArrayList()
    /**
     * Paging cursor: "0" for the first page, then the lastorder of the last item received, which
     * init_bottomlist2 sends to fetch the items after it.
     */
    var lastorder="0"

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment; the message content is ignored, and every delivery re-enables
     * Sp.main_resrenoshau.
     */
    var handler= object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Sp.main_resrenoshau=true
        }
    }

    /**
     * Actions are compared one by one in order; a registered action that has no branch, such as
     * Sp.goumaisuccess, is received and does nothing.
     */
    var mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            if (action.equals(Sp.onRefresh_main)){
                // Skipped while a load-more is running, because onLoadMore cleared this flag.
                if (Sp.main_resrenoshau){
                    init_bottomlist()
                }
            }
           else  if (action.equals(Sp.publish_success) ||action.equals(Sp.bianji_dongtai)){
                init_bottomlist()
            }
            else if(action.equals(Sp.shield_jiechu)) {
                init_bottomlist()
            }
            else if (action.equals( Sp.jinyan_iten)){
               // The item-patching branches look up the post whose id equals the "id1" extra;
               // their loops run over 0..size-1, which is an empty range for an empty list, and
               // most of them return from onReceive on the first match.
               val huati_id=  intent.getStringExtra("id1")
                val  jinyanstuts=intent.getStringExtra("stuts")
               for (i in 0..list_bottom.size.minus(1)) {

                   if (list_bottom?.get(i)?.id.equals(huati_id)){
                       // A status of "0" sets ant_forbidden to "0"; any other value, including a
                       // missing extra (null.equals("0") is false in Kotlin), sets it to "1".
                       if (jinyanstuts.equals("0")){
                           list_bottom?.get(i)?.user?.ant_forbidden="0"
                       }else{
                           list_bottom?.get(i)?.user?.ant_forbidden="1"
                       }
                        return
                       
                   }
                   
               }
                

            }
            else if (action.equals(Sp.tichuyiwo)){
                val huati_id=  intent.getStringExtra("id1")

                // This loop has no return, so every item with a matching id gets ant_identify "0"
                // and its row refreshed.
                for (i in 0..list_bottom.size.minus(1)) {

                    if (list_bottom?.get(i)?.id.equals(huati_id)){
                        list_bottom?.get(i)?.user?.ant_identify ="0"
                        adapter3?.notifyItemChanged(i)
                    }

                }

            }

            else if (action.equals(Sp.setmanager)){
                val huati_id=  intent.getStringExtra("id1")
                val  jinyanstuts=intent.getStringExtra("stuts")
                for (i in 0..list_bottom.size.minus(1)) {

                    if (list_bottom?.get(i)?.id.equals(huati_id)) {
                        // A status of "0" maps to ant_identify "9", and any other value maps to
                        // "2".
                        if (jinyanstuts.equals("0")) {
                            list_bottom?.get(i)?.user?.ant_identify = "9"
                        } else {
                            list_bottom?.get(i)?.user?.ant_identify = "2"
                        }
                        return
                    }

                }

            }

            else if (action.equals(Sp.settop)){
                val huati_id=  intent.getStringExtra("id1")
                val  istopstuts=intent.getStringExtra("stuts")
                for (i in 0..list_bottom.size.minus(1)) {

                    if (list_bottom?.get(i)?.id.equals(huati_id)){
                        // istop follows the same rule: "0" versus anything else.
                        if (istopstuts.equals("0")){
                            list_bottom?.get(i)?.istop="0"
                        }else{
                            list_bottom?.get(i)?.istop="1"
                        }
                        return

                    }
                  
                }

            }

            else if (action.equals(Sp.delshow)){
                val huati_id=  intent.getStringExtra("id1")

                for (i in 0..list_bottom.size.minus(1)) {

                    if (list_bottom?.get(i)?.id.equals(huati_id)){
                          // Returning right after removeAt keeps the loop from reading past the
                          // shortened list; notifyItemRemoved lets the RecyclerView remove just
                          // that row instead of rebinding everything.
                          list_bottom?.removeAt(i)
                          adapter3?.notifyItemRemoved(i)

                          return

                    }

                }

            }  else if (action.equals(Sp.shield)){
                val huati_id=  intent.getStringExtra("id1")
                val  jinyanstuts=intent.getStringExtra("stuts")

                println("屏蔽"+huati_id+","+jinyanstuts)
                for (i in 0..list_bottom.size.minus(1)) {

                    if (list_bottom?.get(i)?.id.equals(huati_id)){
                        // A status of "0" clears the user's shield flag and any other value sets
                        // it; the row is then rebound to show the change.
                        if (jinyanstuts.equals("0")){
                            list_bottom?.get(i)?.user?.shield =false
                        }else{
                            list_bottom?.get(i)?.user?.shield =true
                        }

                        adapter3?.notifyItemChanged(i)
                        return

                    }

                }

            } else if (action.equals(Sp.attion_broadcast)){
                // Same pattern as the shield branch, applied to the user's isfollow flag.
                val huati_id=  intent.getStringExtra("id1")
                val  jinyanstuts=intent.getStringExtra("stuts")
                for (i in 0..list_bottom.size.minus(1)) {

                    if (list_bottom?.get(i)?.id.equals(huati_id)){
                        if (jinyanstuts.equals("0")){
                            list_bottom?.get(i)?.user?.isfollow =false
                        }else{
                            list_bottom?.get(i)?.user?.isfollow =true
                        }

                        adapter3?.notifyItemChanged(i)
                        return


                    }

                }

            }
            else if (action.equals(Sp.dz_sc_borgre)){
               // This action keys on the "id" extra rather than "id1"; dzb and scb default to
               // false when absent, and the like and collection counts are copied as the strings
               // received, which are null when missing.
               val  boranticle_id =intent.getStringExtra("id")
                val dzb=intent.getBooleanExtra("dzb",false)
                val scb=intent.getBooleanExtra("scb",false)
                val zannum=intent.getStringExtra("dzn")
                val scannum=intent.getStringExtra("scn")
                println("-=-="+dzb+","+scb+","+zannum+","+scannum)
                for (i in 0..list_bottom.size.minus(1)) {
                    if (list_bottom?.get(i)?.id.equals(boranticle_id)){
                        list_bottom?.get(i)?.zan_num=zannum
                        list_bottom?.get(i)?.collection_num=scannum
                        if (dzb){
                            list_bottom?.get(i)?.iszan=true
                        }else{
                            list_bottom?.get(i)?.iszan=false
                        }

                        if (scb){
                            list_bottom?.get(i)?.iscollection=true
                        }else{
                            list_bottom?.get(i)?.iscollection=false
                        }

                        adapter3?.notifyItemChanged(i)
                        return


                    }

                }

            }
            else if (action == (Sp.login_info_updata)) {
                init_bottomlist()
            }
            else if(action == Sp.add_lasted_bor){
                //更新最新帖子，获取最新数据

                init_bottomlist()
            }
            else if (action == (Sp.loginout_info_updata)) {
                init_bottomlist()
            }
            else if(action == Sp.WXshareBroadcast){


                //微信分享。
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_main_fragment_page, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered before the first load, so changes broadcast during that load
        // are not missed; init_view relies on the view, which exists from this point on.
        registerBoradcastReceiver()
        init_view()

    }

    private fun init_view() {

        init_refre()
        init_bottomlist()

    }


    /**
     * Loads the first page and replaces the feed: it resets the cursor, schedules the flag
     * re-enable, clears any no-more-data state left by an earlier load-more, and requests pagesize
     * items with the stored user id and token.
     */
    private fun init_bottomlist() {

        lastorder = "0"


        // Also scheduled on each reload, so a flag cleared by an earlier load-more becomes true
        // again 800 ms later.
        handler.sendEmptyMessageDelayed(0, 800)

        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.setNoMoreData(false)
        antModel.Pubfile_IndexRecommendUserRecommendTop(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            pagesize = pagesize
        ).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onResponse(
                call: Call<Result<ant_newsgetlist>>?,
                response: Response<Result<ant_newsgetlist>>?
            ) {

                functionClass.MyPrintln("获取list成功_main", response?.body()?.toString().toString())
                // The response can arrive after the fragment has lost its view or activity;
                // returning in that case avoids touching views that no longer exist.
                if (view == null || activity == null) return

                // Only a ret of 200 counts as success; any other ret, or a missing body, shows the
                // empty view and keeps the previous list.
                if (null != response?.body()?.ret && 200 == response?.body()?.ret!!) {
                    try {
                        // A null data or list throws here and is caught below, which leaves
                        // list_bottom and the adapter as they were.
                        list_bottom = response?.body()?.data?.list!!
                        if (list_bottom!!.size.equals(0)) {


                            view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {


                            view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE

                        }

                        // A new adapter is built over the new list; load-more later appends to
                        // this same list_bottom instance and notifies adapter3.
                        adapter3 = adapter_antscrllo_main(activity!!, list_bottom)
                        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter3


                        // Trace for an empty page: the empty view is shown and the adapter is set,
                        // then get(-1) throws, and the catch leaves lastorder at "0". For ten
                        // items, lastorder becomes the lastorder of item 9.
                        lastorder = list_bottom!!.get(list_bottom!!.size.minus(1)).lastorder
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                }
                // The refresh spinner is stopped for every response that gets past the view check,
                // success or not.
                if (null != view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)) {

                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh(true)
                }

        }

           override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                functionClass.MyPrintln("获取list失败_main", call.toString() + "," + t.toString())
                if (view == null || activity == null) return


                if (null != view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)) {

                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh(true)
                }


                // On network failure, the adapter is rebuilt over the list already held, so
                // earlier items stay on screen once the refresh spinner stops.
                adapter3 = adapter_antscrllo_main(activity!!, list_bottom!!)
                view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter3


            }

        })

    }

    /**
     * Loads the page after lastorder and appends it to the feed; an empty page marks the footer as
     * having no more data. After the response is handled, or on failure, the footer spinner is
     * finished and the flag is re-enabled 800 ms later.
     */
    private fun init_bottomlist2() {

        antModel.Pubfile_IndexRecommendUserRecommendFoot(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            pagesize = pagesize,
            lastorder = lastorder
        ).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onResponse(
                call: Call<Result<ant_newsgetlist>>?,
                response: Response<Result<ant_newsgetlist>>?
            ) {

                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())

                if (null != response?.body()?.ret && 200 == response?.body()?.ret!!) {
                    val list = response?.body()?.data?.list


                    // An empty page means the end of the feed; the footer then refuses further
                    // pulls until init_bottomlist calls setNoMoreData(false).
                    if (list!!.size.equals(0)) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMoreWithNoMoreData()
                    }
                    else {
                        // The cursor moves to the last new item before the append, so the next
                        // pull asks for what follows it.
                        lastorder = list.get(list!!.size.minus(1)).lastorder
                        view!!.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE

                        list_bottom?.addAll(list!!)

                        // notifyDataSetChanged rebinds every row, not only the newly added range.
                        adapter3?.notifyDataSetChanged()

                    }

                }
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMore(true)


                handler.sendEmptyMessageDelayed(0, 800)


            }

            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                functionClass.MyPrintln("获取list失败", call.toString() + "," + t.toString())

                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMore(true)
               handler.sendEmptyMessageDelayed(0, 800)
            }

        })
    }

    /**
     * Needs a created view because of the view!! calls; it registers this fragment as both
     * SmartRefreshLayout listeners and gives the RecyclerView a vertical LinearLayoutManager.
     */
    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnLoadMoreListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnRefreshListener(this)

        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(activity)

        // With clipping turned off, rows can draw into the RecyclerView's padding while scrolling.
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)

    }
    /**
     * Collects the actions that onReceive tests, plus Sp.goumaisuccess, which onReceive does not
     * test.
     */
    private fun registerBoradcastReceiver() {
        var myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)

        myIntentFilter.addAction(Sp.login_info_updata)
        myIntentFilter.addAction(Sp.loginout_info_updata)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.add_lasted_bor) //获取最新帖子
        myIntentFilter.addAction(Sp.dz_sc_borgre) //点赞和收藏
        myIntentFilter.addAction(Sp.attion_broadcast) //关注或者取关
        myIntentFilter.addAction(Sp.shield) //屏蔽或者解除屏蔽
        myIntentFilter.addAction(Sp.delshow) //删除帖子
        myIntentFilter.addAction(Sp.settop) //置顶帖子
        myIntentFilter.addAction(Sp.setmanager) //设置版管
        myIntentFilter.addAction(Sp.tichuyiwo)
        myIntentFilter.addAction(Sp.jinyan_iten) //禁言


        myIntentFilter.addAction(Sp.WXshareBroadcast)
        myIntentFilter.addAction(Sp.publish_success)
        myIntentFilter.addAction(Sp.bianji_dongtai)
        myIntentFilter.addAction(Sp.shield_jiechu)
        myIntentFilter.addAction(Sp.onRefresh_main)

        // Registered on the activity rather than the fragment, so onDestroyView unregisters it
        // from the same activity to keep the receiver from outliving the view.
        activity?.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onDestroyView() {
        activity?.unregisterReceiver(mBroadcastReceiver)
        super.onDestroyView()
    }

    /**
     * Forwards result intents to the QQ SDK with a new BaseUiListener, and to the Weibo share
     * handler with this fragment, so Weibo share outcomes reach the onWbShare callbacks above.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //腾讯回掉
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())

        // For Constants.REQUEST_API with result code 11101, the data is also passed to
        // Tencent.handleResultData.
        if (requestCode == Constants.REQUEST_API && resultCode == 11101) {
            Tencent.handleResultData(data, BaseUiListener())
        }
        if (MyApplication.shareHandler != null) {
            //新浪回掉
            MyApplication.shareHandler?.doResultIntent(data, this)
        }

        // When MyApplication holds a Weibo sign-on handler, it receives the request code, result
        // code and data to finish authorization.
        if (MyApplication.mSsoHandler != null) {
            //新浪授权登陆回调
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }


    }
}
