/*
 * Shows a paged list of "comment" messages for the logged-in user in a RecyclerView inside a
 * SmartRefreshLayout. The first time the fragment becomes visible it shows a loading dialog and
 * calls init_data, which resets to page 1, fetches through AntModel and builds a fresh adapter
 * over the returned list. Pull-up calls init_data2, which requests the next page, appends it to
 * the same list and notifies the adapter, rolling the page counter back when the request fails.
 * Both paths finish the refresh widget and expect the host activity to be an Ant_infomation and a
 * BaseActivity.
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
import brisanix.think.com.aunt.adapter.adapter_antpinglun
import brisanix.think.com.aunt.bean.Antzan_bean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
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

/**
 * Implements both refresh listeners itself, so init_refre can register this fragment directly on
 * the SmartRefreshLayout.
 */
class pinglun : BaseFragment() , OnRefreshListener, OnLoadMoreListener {
    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
            (activity as Ant_infomation).init_inforation()
            // Pull-down first asks the host activity to reload its own info, then reloads page 1,
            // which replaces the list and adapter and drops any appended pages.
            init_data()
    }

    //上拉加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    var dialog: Dialog? = null
    val antModel by lazy {
        AntModel()
    }
    /**
     * Number of the page last requested: init_data sets it to 1, and init_data2 adds 1 before
     * requesting and subtracts 1 on a non-200 reply or a failure. For example, with pages 1 and 2
     * loaded it is 2; if loading page 3 fails it returns to 2, so the next pull-up asks for page 3
     * again.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Null until init_data gets a 200 reply; until then init_data2 has nothing to append to,
     * because of list?.addAll.
     */
    var list: ArrayList<Antzan_bean.Antzan_bean_list>? = null
    var adapter: adapter_antpinglun? = null
    /**
     * Stays 0 until the fragment is first shown, so the loading dialog and the initial load happen
     * only once.
     */
    var first_flag:Int=0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_antinfo_3, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()
    }

    //页面显示事调用
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // If anything in the first-show block throws, for example activity!! when no activity is
        // attached, the catch calls init_data once more without a dialog.
        if (isVisibleToUser) {
            try {
                println("==========================pinglun")
                try {
                    (activity as Ant_infomation).init_inforation2()
                }catch (e:Exception){e.printStackTrace()}
                if (first_flag==0){
                    first_flag=1
                    dialog= functionClass.show_load_zz(activity!!)
                    init_data()
                }

            }catch (e:Exception){e.printStackTrace()
                init_data()
            }


        }

    }

    private fun init_view() {

        init_refre()
    }


    //网络
    fun init_data() {

        // Every full load starts again from page 1.
        currentpage = 1
        // The first two values from loginUpdata.getUser are passed as the user credentials, and
        // "comment" selects which kind of message list is returned.
        antModel.AntHome_MessageGetMyList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage,
                pagesize,
                "comment"
        )
                .enqueue(object : Callback<Result<Antzan_bean>> {
                    override fun onResponse(call: Call<Result<Antzan_bean>>?, response: Response<Result<Antzan_bean>>?) {

                        functionClass.MyPrintln("获取pinllist成功", response?.body()?.toString().toString())

                        // A missing body also counts as a failure here, because null != 200. In
                        // that case the server message is shown and the current list is left
                        // unchanged.
                        if (response?.body()?.ret != 200) {

                            try {
                                Show_toast.showText(activity, response?.body()?.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            //空视图
                            try {
                                list = response?.body()?.data?.list
                                // An empty page shows the no-data view. A null list makes the
                                // check false and hides the view, and the list!! below then throws
                                // into the catch.
                                if (list?.size == 0) {
                                    requireView().findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                } else {
                                    requireView().findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                }
                                // A new adapter is built over the freshly loaded list each time;
                                // init_data2 later appends to that same list.
                                adapter = adapter_antpinglun(
                                        activity!!,
                                        list!!
                                )
                                requireView().findViewById<RecyclerView>(R.id.RecyclerView)!!.adapter = adapter
                            } catch (e: Exception) {
                                e.printStackTrace()

                            }
                        }
                        // Runs after both success and error replies: it queues message 0 on the
                        // host's overlay handler after the Sp delay, stops the refresh animation
                        // and closes the loading dialog.
                        try {
                            (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true);//传入false表示刷新失败
                            dialog?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                    }

                    override fun onFailure(call: Call<Result<Antzan_bean>>?, t: Throwable?) {
                        try {
                            // Only a ResultException gives a code and message to totalfunction;
                            // any other Throwable fails the cast, and the catch swallows it.
                            functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            functionClass.MyPrintln("获取list失败", call.toString() + "," + t)

                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)//传入false表示刷新失败
                            (activity as BaseActivity).handler_zhezhao_main.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                            dialog?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    private fun init_data2() {

        // The page is advanced before the request; both callbacks undo this when the page does not
        // arrive.
        currentpage += 1
        antModel.AntHome_MessageGetMyList(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                currentpage,
                pagesize,
                "comment"
        )
                .enqueue(object : Callback<Result<Antzan_bean>> {
                    override fun onResponse(call: Call<Result<Antzan_bean>>?, response: Response<Result<Antzan_bean>>?) {

                        functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                        // The rollback happens before the view check, so the counter is correct
                        // even if the fragment was torn down in the meantime.
                        if (response?.body()?.ret != 200) currentpage -= 1
                        if (activity == null || view == null) return
                        if (response?.body()?.ret == 200) {
                            val sublist = response?.body()?.data?.list

                            if (sublist == null) {
                                throw NullPointerException()
                            }
                            // An empty page marks the end of the data.
                            if (sublist.size == 0) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        ?.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            } else {
                                // Appended items exist now, so the no-data view is hidden.
                                requireView().findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                list?.addAll(sublist)
                                adapter?.notifyDataSetChanged()
                            }
                        }

                        (activity as Ant_infomation).init_inforation()
                        // Ends the load-more animation for both 200 and non-200 replies.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true);//传入false表示刷新失败

                    }

                    override fun onFailure(call: Call<Result<Antzan_bean>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Failed page: step back so the same page is requested on the next
                        // pull-up.
                        currentpage -= 1
                        functionClass.MyPrintln("获取list失败", call.toString() + "," + t)

                        // If the view was destroyed before the callback arrived, there is no
                        // widget left to update.
                        if (view == null) return
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true);//传入false表示刷新失败

                    }
                })
    }

    //刷新控件与列表初始化
    private fun init_refre() {

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        requireView().findViewById<RecyclerView>(R.id.RecyclerView)!!.layoutManager = LinearLayoutManager(activity)
        // With clipping turned off, rows are also drawn in the list's padding area while
        // scrolling.
        requireView().findViewById<RecyclerView>(R.id.RecyclerView)!!.setClipToPadding(false)



    }


}
