/*
 * Shows the question-and-answer list for one item, whose id comes in the "id" argument, with an
 * unanswered tab (wait_reply 0) and an answered tab (wait_reply 1). onViewCreated registers the
 * broadcast receiver, reads the arguments, wires the views and fetches the two tab counts. The
 * first list load waits until setUserVisibleHint first reports the fragment as visible. init_data
 * loads page 1 into the shared list and sets a new adapter; load-more runs init_data2, which
 * appends later pages using the posttime cursor saved by init_data. The ask button first checks
 * whether the user has set a nickname and avatar.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo_wenda_edcost
import brisanix.think.com.aunt.adapter.adapter_antscrllo_wendacost
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_wenda_item
import brisanix.think.com.aunt.bean.bean_wenda_num
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 问答集合处
 */
class wendacost : Fragment(),OnLoadMoreListener, View.OnClickListener {

    /**
     * Handles the two tab headers and the ask button; any other view id is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_left_wait->{
                chageleftright(1)
                //加载未回复内容
                wait_reply=0
                // init_data reads wait_reply when it builds the request and again when it picks
                // the adapter in the response, so the field has to be set before this call.
                // Passing null means no refresh indicator is finished.
                init_data(null)
            }
            R.id.id_click_right_ed->{
                chageleftright(2)
                //加载已回复内容
                wait_reply=1
                init_data(null)
            }
            R.id.id_click_goto_quiz->{
                judge()
            }
        }
    }



    /**
     * 去提问的时候---判断当前用户是否已填写头像和昵称
     * 1、都填写了 跳转到提问界面
     * 2、仅填写头像 只填写昵称  跳转到修改页面 带改进信息Boolean
     * 3、头像和昵称都没填写  跳转到修改页面  带改进信息Boolean
     */
    fun judge() {
        // Sends both values from loginUpdata.getUser(functionClass.user_id) as credentials. The
        // result picks the next screen: the question editor or the profile edit screen.
        antModel?.AppUserIsUpdNameAvatar(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]
        )
            ?.enqueue(object : Callback<Result<isupdnameavatar>> {
                override fun onFailure(call: Call<Result<isupdnameavatar>>, t: Throwable?) {
                    // Only a ResultException reaches totalfunction. Any other Throwable fails the
                    // cast and its message is shown.
                    try {
                        (t as ResultException?)?.let {
                            functionClass.totalfunction(activity!!, it.ret, it.msg)
                        }
                    } catch (e: Exception) {
                        Show_toast.showText(activity, t?.message)
                    }
                }

                override fun onResponse(
                    call: Call<Result<isupdnameavatar>>,
                    response: Response<Result<isupdnameavatar>>?
                ) {
                    functionClass.MyPrintln("判断用户更新头像与否",response?.body().toString())
                    // Only ret 200 moves on to another screen; any other ret shows the server's
                    // msg as a toast.
                    when (response?.body()?.ret) {
                        200 -> {
                            val nicknameisupd = response.body()?.data?.nicknameisupd//昵称是否被修改
                            val avatarisupd = response.body()?.data?.avatarisupd//头像是否被修改
                            //仅填写头像 只填写昵称  都没有填写
                            if (nicknameisupd!! && avatarisupd!!) {
                                // Both flags are true, so the editor opens with this item's id and
                                // title, and the fixed "newquest" marker and "提问" header.
                                val intent = Intent(activity, publish_wenti::class.java)
                                intent.putExtra("id", id_2)//更新的id是谁，可能cost，活动，说说
                                intent.putExtra("newquest", "newquest")
                                intent.putExtra("title1", "提问")
                                intent.putExtra(
                                    "title",
                                    title
                                )//更新的标题是啥，可能是cost、活动、说说
                                startActivity(intent)
                            } else {
                                // At least one flag is false, so both flags are passed on. The
                                // edit screen can then tell which of nickname or avatar is still
                                // missing.
                                val intent = Intent(activity!!, default_modfiy_activity::class.java)
                                intent.putExtra("nicknameisupd", nicknameisupd)
                                intent.putExtra("avatarisupd", avatarisupd)
                                startActivity(intent)
                            }
                        }
                        else -> { Show_toast.showText(activity,response?.body()?.msg) }
                    }
                }
            })
    }

    /**
     * Pull-up on the SmartRefreshLayout asks for the next page of the current tab.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    /**
     * 有两种状态
     * 0-集合--未回复
     * 1-集合--已回复
     */
    var wait_reply=0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_ant_fragment_wendacost, container, false)
    }

    /**
     * The arguments must be read before init_view, which checks identify, and before init_top,
     * which sends id_2. A missing argument becomes the string "null", because toString() is called
     * on the nullable result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        this.id_2 = arguments?.getString("id").toString()//哪条cost、活动id类型
        this.identify = arguments?.getString("identify").toString()//哪条cost、活动id类型
        this.title = arguments?.getString("title").toString()//cost、活动、说说
        init_view()
        init_top()
    }
    /**
     * Tab counts are kept as display strings and shown exactly as received. Both stay "0" until
     * the first successful counts response.
     */
    var not_answer="0"
    var answered="0"

    /**
     * 获取未回复和已回复的问答总数
     */
    fun init_top(){
        // Fetches both tab counts for id_2. Both callbacks also end any running load-more
        // animation on the refresh layout.
        antModel?.AntNews_QandaGetTotalByAnt(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id_2
        )?.enqueue(object : Callback<Result<bean_wenda_num>> {
            override fun onFailure(call: Call<Result<bean_wenda_num>>, t: Throwable?) {
                try {
                    (t as ResultException?)?.let {
                        functionClass.totalfunction(activity!!, it.ret, it.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    functionClass.MyPrintln("获取num失败", "$call,$t")
                    // requireView throws once the view has been destroyed, so the call is wrapped
                    // in a try.
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore(true)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            override fun onResponse(
                call: Call<Result<bean_wenda_num>>,
                response: Response<Result<bean_wenda_num>>?
            ) {
                functionClass.MyPrintln("获取num成功",response?.body()?.toString().toString())
                // On any ret other than 200 the old counts stay on screen.
                when (response?.body()?.ret) {
                    200 -> {
                        // If nums or a field in it is missing, toString() gives "null", and that
                        // text is what gets shown.
                        not_answer= response.body()?.data?.nums?.not_answer.toString()
                        answered= response.body()?.data?.nums?.answered.toString()
                        setnums()
                    }
                }
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 设置左边和已呢容
     * 显示数字
     */
    fun setnums() {
        // setnums is called from network callbacks that can arrive after the view is gone. There,
        // requireView throws, and the catch absorbs it.
        try {
            requireView().findViewById<TextView>(R.id.id_click_left_wait_num).text = not_answer
            requireView().findViewById<TextView>(R.id.id_click_right_ed_num).text = answered
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * Renames the generated setter to setId for Java callers. id_2 is sent as the item id in the
     * counts, list and paging requests, and passed to the question editor.
     */
    @set:JvmName("setId")
    var id_2 = "0"
    /**
     * "1" hides the ask button. "1", "2", "9" and "10" decide when clear_question_number is
     * broadcast after a list load.
     */
    var identify = "0"
    var title = ""
    val antModel: AntModel? by lazy { AntModel() }
    /**
     * init_data resets this to 1. init_data2 raises it by one per page and lowers it again when
     * the page request fails.
     */
    var currentpage = 1 //第几页
    var pagesize = 10//每页显示条目个数

    /**
     * 初始化控件
     */
    private fun init_view() {
        // Any identify other than "1", including the "null" string, shows the ask button.
        if ("1" == identify) {
            requireView().findViewById<TextView>(R.id.id_click_goto_quiz).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.id_click_goto_quiz).visibility = View.VISIBLE
        }
        // The layout manager is set here, before any adapter is attached by init_data.
        init_refre()
        requireView().findViewById<RelativeLayout>(R.id.id_click_right_ed).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.id_click_left_wait)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.id_click_goto_quiz).setOnClickListener(this)
    }

    /**
     * 左右互斥效果
     * 1-左边效果
     * 2-右边效果
     */
    fun chageleftright(number: Int) {
        // 1 makes the left tab black and bold and the right tab grey and plain; 2 does the
        // reverse. Any other number changes nothing.
        when (number) {
            1 -> {
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text).setTextColor(
                    resources.getColor(R.color.black)
                )
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text)
                    .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num).setTextColor(
                    resources.getColor(R.color.black)
                )
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num)
                    .typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                requireView().findViewById<TextView>(R.id.id_click_right_ed_text).setTextColor(
                    resources.getColor(R.color.default_textColor808080)
                )
                requireView().findViewById<TextView>(R.id.id_click_right_ed_text)
                    .typeface = Typeface.DEFAULT
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num).setTextColor(
                    resources.getColor(R.color.default_textColor808080)
                )
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num)
                    .typeface = Typeface.DEFAULT
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text).setTextColor(
                    resources.getColor(R.color.default_textColor808080)
                )
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text)
                    .typeface = Typeface.DEFAULT
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num).setTextColor(
                    resources.getColor(R.color.default_textColor808080)
                )
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num)
                    .typeface = Typeface.DEFAULT
                requireView().findViewById<TextView>(R.id.id_click_right_ed_text).setTextColor(
                    resources.getColor(R.color.black)
                )
                requireView().findViewById<TextView>(R.id.id_click_right_ed_text)
                    .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num).setTextColor(
                    resources.getColor(R.color.black)
                )
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num)
                    .typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    /**
     * An info_towenda broadcast reloads page 1 and the counts, but only while chuxian holds the
     * last visibility hint as true. publish_success is registered but has no action.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Sp.info_towenda -> {
                    if (chuxian) {
                        init_data(null)//刷新数据
                        init_top()
                    }
                }
                Sp.publish_success -> {
                }
            }
        }
    }

    /**
     * Shared by both loaders. init_data replaces it with each first page and builds the adapter
     * from it; init_data2 appends later pages to it and then notifies the current adapter.
     */
    var list: ArrayList<bean_wenda_item.bean_wenda_item_list>? = null

    /**
     * Starts the current tab over from page 1 with cursor "-1". It clears the no-more-data flag so
     * load-more works again after an earlier empty page. The refreshLayout argument is only
     * finished when it is non-null, and every call here passes null.
     */
    fun init_data(refreshLayout: SmartRefreshLayout?) {
        // Prints the current time in whole seconds.
        println("-=-=" + System.currentTimeMillis() / 1000);
        currentpage = 1
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        antModel?.AntNews_QandaGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,
            pagesize,
            id_2,
            wait_reply,
            "-1"
        )?.enqueue(object : Callback<Result<bean_wenda_item>> {
            override fun onFailure(call: Call<Result<bean_wenda_item>>, t: Throwable?) {
                try {
                    (t as ResultException?)?.let {
                        functionClass.totalfunction(activity!!, it.ret, it.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", "$call,$t")
                refreshLayout?.finishRefresh(true)
                // The counts are fetched again even when the list request fails.
                init_top()
            }

            override fun onResponse(
                call: Call<Result<bean_wenda_item>>,
                response: Response<Result<bean_wenda_item>>?
            ) {
                functionClass.MyPrintln("获取list--成功", response?.body()?.toString().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        // On the answered tab, clear_question_number is broadcast only for
                        // identify "9" or "10". On the unanswered tab it is broadcast only for "1"
                        // or "2".
                        if (wait_reply == 1) {
                            if (identify == "9" || identify == "10") {
                                val clear_question_number =
                                    Sp.clear_question_number
                                val intent = Intent(clear_question_number)
                                activity?.sendBroadcast(intent)
                            }
                        } else {
                            if (identify == "1" || identify == "2") {
                                val clear_question_number =
                                    Sp.clear_question_number
                                val intent = Intent(clear_question_number)
                                activity?.sendBroadcast(intent)
                            }
                        }
                        try {
                            list = response?.body()?.data?.list
                            // An empty list shows the no-data view. A null list hides it; list!!
                            // below then throws inside this try, so the old adapter and cursor are
                            // kept.
                            if (list != null && list!!.size == 0) {
                                requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)
                                    ?.visibility = View.VISIBLE
                            } else {
                                requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)
                                    ?.visibility =
                                    View.GONE
                            }
                            // The adapter class is chosen by wait_reply at the time the response
                            // arrives, not when the request was sent.
                            if (wait_reply == 0) {
                                adapter = adapter_antscrllo_wendacost(activity!!, list!!)
                                requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                            } else {
                                adaptered = adapter_antscrllo_wenda_edcost(activity!!, list!!)
                                requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adaptered
                            }
                            // Saves the page's posttime as the cursor that init_data2 sends. A
                            // missing posttime is stored as the string "null".
                            dongtai_timecuo = response?.body()?.data?.posttime.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // This check does not look at the tab, so any successful first-page load
                        // for identify "1" or "2" broadcasts clear_question_number here.
                        if (identify == "1" || identify == "2") {
                            val clear_question_number =
                                Sp.clear_question_number
                            val intent = Intent(clear_question_number)
                            activity?.sendBroadcast(intent)
                        }
                    }
                }
                try {
                    refreshLayout?.finishRefresh(true)
                    // The counts are refreshed after every list response, whatever its ret.
                    init_top()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    private fun init_data2() {
        // Raised before the request and lowered again if the call fails or answers non-200.
        currentpage += 1
        // Sends the cursor saved by the last successful init_data. This method never updates that
        // cursor itself.
        antModel?.AntNews_QandaGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            currentpage,
            pagesize,
            id_2,
            wait_reply,
            dongtai_timecuo
        )?.enqueue(object : Callback<Result<bean_wenda_item>> {
            override fun onFailure(call: Call<Result<bean_wenda_item>>, t: Throwable?) {
                try {
                    (t as ResultException?)?.let {
                        functionClass.totalfunction(activity!!, it.ret, it.msg)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败", "$call,$t")
                currentpage -= 1
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishLoadMore(true)
            }

            override fun onResponse(
                call: Call<Result<bean_wenda_item>>,
                response: Response<Result<bean_wenda_item>>?
            ) {
                functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        var list2 = response.body()?.data?.list
                        // An empty page marks the layout as having no more data, and later
                        // pull-ups stop until init_data clears that flag. currentpage is not
                        // lowered in this case.
                        if (list2!!.size == 0) {
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                ?.finishLoadMoreWithNoMoreData()
                        } else {
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)
                                ?.visibility =
                                View.GONE
                            // If no first page has loaded yet, list is null and nothing is
                            // appended.
                            list?.addAll(list2)
                            // Notifies whichever adapter matches the tab that is selected now.
                            if (wait_reply == 0) {
                                adapter?.notifyDataSetChanged()
                            } else {
                                adaptered?.notifyDataSetChanged()
                            }
                        }
                    }
                    else -> currentpage -= 1
                }
                // Every response ends the load-more animation, whether or not rows were added.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishLoadMore(true)
            }
        })
    }

    //集合--未回复
    var adapter: adapter_antscrllo_wendacost? = null
    /**
     * Adapter for the answered tab; adapter holds the one for the unanswered tab. Only the one
     * matching wait_reply is attached.
     */
    var adaptered: adapter_antscrllo_wenda_edcost? = null
    /**
     * Paging cursor for init_data2. It stays empty until the first successful init_data.
     */
    var dongtai_timecuo: String = ""

    /**
     * 初始化上拉下拉
     */
    private fun init_refre() {
        // Only load-more is wired up here; no refresh listener is set on this layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(this)
        val manager =
            LinearLayoutManager(activity)

        manager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = manager
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // catch keeps onDestroy from failing.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception){}
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.publish_success)
        myIntentFilter.addAction(Sp.info_towenda)
        // The receiver is registered on the host activity, so it lives until onDestroy removes it.
        activity?.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * first makes sure setUserVisibleHint starts the initial list load only once. chuxian holds
     * the latest visibility hint, which the receiver checks.
     */
    var first = false
    var chuxian = false

    /**
     * The first call with a true hint loads page 1. If it runs before onViewCreated, id_2 and
     * identify still hold their "0" defaults for that request.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        println("fragmentmain——$isVisibleToUser")
        chuxian = isVisibleToUser
        if (isVisibleToUser && !first) {
            first = true
            init_data(null)
        }
    }
}
