/*
 * Shows a paged feed in a RecyclerView inside a SmartRefreshLayout, and keeps it in step with
 * events broadcast elsewhere in the app. init_bottomlist reloads page 1 and replaces the list and
 * adapter. init_bottomlist2 appends later pages, calling itself while the server reports more, and
 * list_gen lets it drop replies from a chain a newer reload has superseded. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView; it either reloads or patches
 * single items of list_bottom in place. QQ and Weibo share results arrive through onActivityResult
 * and end in the toast callbacks, which close the adapter's share sheet.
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

import androidx.core.content.ContextCompat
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

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class main_fragment_onepage : Fragment(), OnLoadMoreListener, OnRefreshListener, WbShareCallback, IUiListener {
    /**
     * QQ share callbacks (IUiListener) and the Weibo ones below all show a toast and close the
     * adapter's share sheet if an adapter exists; share_bottom may itself be null, hence the safe
     * call.
     */
    override fun onComplete(response: Any?) {
        Show_toast.showText(activity, "分享完成")
        if (adapter3!=null)
            adapter3!!.share_bottom?.dismiss()
    }

    override fun onCancel() {
        Show_toast.showText(activity, "分享取消")
        if (adapter3!=null)
            adapter3!!.share_bottom?.dismiss()
    }

    override fun onError(uiError: UiError?) {
        Show_toast.showText(activity, "分享失败")
        if (adapter3!=null)
            adapter3!!.share_bottom?.dismiss()
    }

    override fun onWbShareFail() {
        Show_toast.showText(activity, "分享失败")
        if (adapter3!=null)
            adapter3!!.share_bottom?.dismiss()
    }

    override fun onWbShareCancel() {
        Show_toast.showText(activity, "分享取消")
        if (adapter3!=null)
            adapter3!!.share_bottom?.dismiss()
    }

    override fun onWbShareSuccess() {
        Show_toast.showText(activity, "分享完成")
        if (adapter3!=null)
            adapter3!!.share_bottom?.dismiss()
    }


    /**
     * Recreated on every page-1 reply, so the share callbacks and the receiver always act on the
     * adapter bound to the current list_bottom.
     */
    var adapter3: adapter_antscrllo_main? = null
    /**
     * Pull-to-refresh first broadcasts Sp.calltoprefre to other listeners, then reloads page 1
     * here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        //刷新事件
        val i = Intent(Sp.calltoprefre)
        activity?.sendBroadcast(i)
        init_bottomlist()

    }

    /**
     * Clearing the flag makes the receiver ignore Sp.onRefresh_main until the handler sets it
     * again 800 ms after a load finishes; while a chain is running (bottom_loading) no second
     * chain is started.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        Sp.main_resrenoshau = false
        if (!bottom_loading) init_bottomlist2()
    }

    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Page number of the last request: reset to 1 by init_bottomlist, raised by one per
     * init_bottomlist2 call.
     */
    var currentpage = 1
    /**
     * Generation of the current reload; each init_bottomlist raises it, and init_bottomlist2
     * replies carrying an older value are discarded.
     */
    private var list_gen = 0
    private var bottom_loading = false
    /**
     * Items per request; with 3, a feed of 8 items takes pages 1, 2 and 3, the last holding 2.
     */
    var pagesize = 3
    /**
     * Cursor sent with pages after the first, taken from the posttime of the page-1 reply; page 1
     * itself always sends "-1".
     */
    var dongtai_timecuo: String = ""//查看更多的时间戳标志
    var list_bottom: ArrayList<ant_newsgetlist.ant_newsgetlist_item> = ArrayList()
    /**
     * Created on the thread that builds the fragment; every delayed message it gets sets
     * Sp.main_resrenoshau back to true, so the flag is restored 800 ms after each reload starts or
     * each later page ends.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            Sp.main_resrenoshau = true
        }
    }

    /**
     * Each item branch scans list_bottom for the first item whose id equals the "id1" extra (or
     * "id" for likes) and changes only that item; on an empty list the range 0..-1 is empty and
     * nothing runs.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            // Reloads only while the flag is true, so this event is skipped from a load-more start
            // until 800 ms after that load ends.
            if (action == Sp.onRefresh_main) {//如果是相同的刷新事件，则不取刷新
                if (Sp.main_resrenoshau)
                    init_bottomlist()
            }else if (action == Sp.publish_success||action == Sp.bianji_dongtai) {//发布成功，刷新页面
                init_bottomlist()
            } else if (action == Sp.shield_jiechu) {//解除屏蔽，刷新页面
                init_bottomlist()
            } else if (action == Sp.jinyan_iten) {//禁言
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                // "0" in the stuts extra sets ant_forbidden to "0", any other value to "1".
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {
                        if (stuts == "0") {
                            list_bottom.get(i)?.user?.ant_forbidden = ("0")
                        } else {
                            list_bottom.get(i)?.user?.ant_forbidden = ("1")
                        }
                        break
                    }
                }


            } else if (action == Sp.tichuyiwo) {//踢出一窝
                val id = intent.getStringExtra("id1")
                // Unlike the other branches this loop has no break, so every item with the
                // matching id gets ant_identify "0" and is redrawn.
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {

                        list_bottom.get(i)?.user?.ant_identify = ("0")

                        adapter3?.notifyItemChanged(i)
                    }
                }
            } else if (action == Sp.setmanager) {//设为管理员或者解除
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")

                // "0" maps to identify "9", any other stuts to "2".
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {

                        if (stuts == "0") {
                            list_bottom.get(i)?.user?.ant_identify = ("9")
                        } else {
                            list_bottom.get(i)?.user?.ant_identify = ("2")
                        }
                        break

                    }


                }
            } else if (action == Sp.settop) {//置顶以及取消置顶
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                // stuts "0" clears istop, anything else sets it to "1".
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {
                        if (stuts == "0") {
                            list_bottom.get(i)?.istop = ("0")
                        } else {
                            list_bottom.get(i)?.istop = ("1")
                        }
                        break
                    }
                }
            } else if (action == Sp.delshow) {//删除帖子
                val id = intent.getStringExtra("id1")
                // The range was fixed from the size before removal, so break must follow removeAt;
                // looping on would index past the shortened list.
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {
                        list_bottom.removeAt(i)
                        adapter3?.notifyItemRemoved(i)
                        break
                    }
                }

            } else if (action == Sp.shield) {//屏蔽
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                System.out.println("屏蔽" + id + "," + stuts)
                // stuts "0" clears the item's shield flag, any other value sets it; the row is
                // redrawn either way.
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {
                        if (stuts == "0") {
                            list_bottom.get(i)?.user?.shield = (false)
                            adapter3?.notifyItemChanged(i)
                        } else {
                            list_bottom.get(i)?.user?.shield = (true)
                            adapter3?.notifyItemChanged(i)
                        }
                        break
                    }
                }
            } else if (action == Sp.attion_broadcast) {//关注
                val id = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                // stuts "0" marks the author as not followed, any other value as followed.
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {
                        if (stuts == "0") {
                            list_bottom.get(i)?.user?.isfollow = (false)
                            adapter3?.notifyItemChanged(i)
                        } else {
                            list_bottom.get(i)?.user?.isfollow = (true)
                            adapter3?.notifyItemChanged(i)
                        }
                        break
                    }
                }

            } else if (action == Sp.dz_sc_borgre) {//点赞收藏
                // Likes and collections use the "id" extra rather than "id1"; counts arrive as
                // strings and are stored as given, then the row is redrawn once.
                val id = intent.getStringExtra("id")
                val dzb = intent.getBooleanExtra("dzb", false)//是否点赞
                val scb = intent.getBooleanExtra("scb", false)//是否收藏
                val dzn = intent.getStringExtra("dzn")
                val scn = intent.getStringExtra("scn")

                System.out.println("-=-=" + dzb + "," + scb + "," + dzn + "," + scn)
                for (i in 0..(list_bottom?.size!! - 1)) {
                    if (list_bottom?.get(i)?.id == id) {
                        list_bottom.get(i)?.zan_num = dzn
                        list_bottom.get(i)?.collection_num = scn
                        if (dzb == true) {
                            list_bottom.get(i)?.iszan = true
                        } else {
                            list_bottom.get(i)?.iszan = false
                        }
                        if (scb == true) {
                            list_bottom.get(i)?.iscollection = true
                        } else {
                            list_bottom.get(i)?.iscollection = false
                        }
                        adapter3?.notifyItemChanged(i)
                        break
                    }
                }

            } else if (action == Sp.login_info_updata) {//登录成功,重新初始化
                // Login, logout and the add event all rebuild the list from page 1, since items
                // carry per-user state such as iszan and isfollow.
                init_bottomlist()//重新初始化
            } else if (action == Sp.add_lasted_bor) {//点击新增bor
                init_bottomlist()//重新初始化
            } else if (action == Sp.loginout_info_updata) {//登出成功,重新初始化
                init_bottomlist()//重新初始化
            } else if (action == Sp.WXshareBroadcast) {//分享成功或者失败点击的
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout only; views are wired in onViewCreated, once the view exists for
        // requireView.
        return inflater.inflate(R.layout.layout_main_fragment_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView keeps exactly one registration per
        // created view.
        registerBoradcastReceiver()
        init_view()
    }

    private fun init_view() {
        // The layout manager must be set before init_bottomlist attaches an adapter.
        init_refre()
        init_bottomlist()
    }


    /**
     * Reloads page 1 and resets paging state; the generation bump makes any running
     * init_bottomlist2 chain ignore its replies.
     */
    private fun init_bottomlist() {
        handler.sendEmptyMessageDelayed(0, 800)
        currentpage = 1
        list_gen++
        bottom_loading = false
        // Clears a previous no-more-data footer so load-more works again after the reset.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.setNoMoreData(false)
        // The first two fields of the stored user record are sent with page 1 and cursor "-1".
        antModel.AntNews_NewsIndexList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, "-1").enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                // The reply can arrive after onDestroyView; without a view, requireView below
                // would throw.
                if (view == null) return

                functionClass.MyPrintln("获取list成功_main",response?.body()?.toString().toString())

                if (response?.body()?.ret == 200) {
                    try {
                        // Null asserts on list or next throw inside the try and are only printed,
                        // leaving the old adapter in place.
                        list_bottom = (response?.body()?.data?.list!!)
                        if (list_bottom!!.size==0){//数据为空
                            requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.VISIBLE)
                        }else{
                            requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.GONE)
                        }

                        // A fresh adapter over the new list replaces the old one instead of
                        // notifying it.
                        adapter3 = adapter_antscrllo_main(activity!!, list_bottom)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)!!.setAdapter(adapter3)
                        dongtai_timecuo = response?.body()?.data?.posttime.toString()
                        // When the server reports more, page 2 starts at once, so the whole feed
                        // loads in a chain without scrolling.
                        if (response?.body()?.data?.next!!) {
                            init_bottomlist2()
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // A non-200 ret shows the empty view but keeps the current adapter and list.
                    requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.VISIBLE)

                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)


            }

            // On failure the adapter is rebuilt over the list already held, so earlier items stay
            // visible.
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                if (view == null) return
                functionClass.MyPrintln("获取list失败_main", "$call,$t")
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
                adapter3 = adapter_antscrllo_main(activity!!, list_bottom)
                requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)!!.setAdapter(adapter3)
            }


        })
    }

    /**
     * Loads the next page with the saved cursor; bottom_loading stays true until a reply for the
     * current generation comes back.
     */
    private fun init_bottomlist2() {
        currentpage++
        bottom_loading = true
        // Captured generation; if init_bottomlist runs before this reply, gen differs from
        // list_gen and the reply neither clears bottom_loading nor appends.
        val gen = list_gen
        antModel.AntNews_NewsIndexList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, dongtai_timecuo).enqueue(object : Callback<Result<ant_newsgetlist>> {
            override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                if (gen == list_gen) bottom_loading = false
                // Even without a view the handler message is still posted, so Sp.main_resrenoshau
                // does not stay false.
                if (view == null) { handler.sendEmptyMessageDelayed(0, 800); return }
                functionClass.MyPrintln("获取list成功",response?.body()?.toString().toString())

                if (response?.body()?.ret == 200 && gen == list_gen) {
                    // An empty page ends paging with the no-more-data footer; otherwise items are
                    // appended and the whole adapter refreshed.
                    if (response?.body()?.data?.list!!.size == 0) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMoreWithNoMoreData()//加载完成，数组为空，表示所有数据都刷出来了
                    } else {
                        requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.id_nodata_view)?.setVisibility(View.GONE)

                        list_bottom!!.addAll(response?.body()?.data?.list!!)

                        adapter3?.notifyDataSetChanged()
                    }
                    // Recursion drives the chain: e.g. page 2 reports next, page 3 is requested,
                    // and so on until next is false.
                    if (response?.body()?.data?.next!!) {
                        init_bottomlist2()
                    }
                }
                // The footer is finished for every reply, stale or not.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMore(true)
                handler.sendEmptyMessageDelayed(0, 800)
            }

            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                if (gen == list_gen) bottom_loading = false
                if (view == null) { handler.sendEmptyMessageDelayed(0, 800); return }
                functionClass.MyPrintln("获取list失败", "$call,$t")
                // A failed page does not change currentpage back, so the next load-more asks for
                // the page after it.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishLoadMore(true)
                handler.sendEmptyMessageDelayed(0, 800)
            }


        })
    }

    private fun init_refre() {

        // The fragment itself handles both pull gestures through onLoadMore and onRefresh.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnLoadMoreListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnRefreshListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)!!.setLayoutManager(LinearLayoutManager(activity))
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId)!!.setClipToPadding(false)

    }

    private fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        // Each action listed here is delivered to mBroadcastReceiver; actions with no branch there
        // have no effect.
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        myIntentFilter.addAction(Sp.login_info_updata)
        myIntentFilter.addAction(Sp.loginout_info_updata)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.add_lasted_bor)
        myIntentFilter.addAction(Sp.dz_sc_borgre)
        myIntentFilter.addAction(Sp.attion_broadcast)
        myIntentFilter.addAction(Sp.shield)
        myIntentFilter.addAction(Sp.delshow)
        myIntentFilter.addAction(Sp.settop)
        myIntentFilter.addAction(Sp.setmanager)
        myIntentFilter.addAction(Sp.tichuyiwo)
        myIntentFilter.addAction(Sp.jinyan_iten)
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        myIntentFilter.addAction(Sp.publish_success)
        myIntentFilter.addAction(Sp.bianji_dongtai)
        myIntentFilter.addAction(Sp.shield_jiechu)
        myIntentFilter.addAction(Sp.onRefresh_main)
        //注册广播
        activity?.let {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onDestroyView() {
        // Pairs with registerBoradcastReceiver in onViewCreated, so the receiver never patches a
        // list whose view is gone.
        activity?.unregisterReceiver(mBroadcastReceiver)
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //QQ分享回调
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        if (requestCode == Constants.REQUEST_API && resultCode == 11101) {
            Tencent.handleResultData(data, BaseUiListener())
        }
        //微博
        if(MyApplication.shareHandler!=null){
            // Passes this fragment as the WbShareCallback, so the Weibo result ends in
            // onWbShareSuccess, onWbShareFail or onWbShareCancel above.
            MyApplication.shareHandler?.doResultIntent(data, this)
        }
        //  微博授权回调
        if(MyApplication.mSsoHandler!=null){
            // Forwards the result to the shared Weibo SSO handler so a pending authorization can
            // finish.
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }
    }


}
