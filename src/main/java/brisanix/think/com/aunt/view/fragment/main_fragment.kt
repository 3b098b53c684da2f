/*
 * Drives a home screen fragment that holds an advertisement banner, a row of shortcut buttons and
 * a two-page ViewPager of child fragments, and keeps them in step with the rest of the app through
 * broadcasts. onViewCreated does its setup in a fixed order. It registers a BroadcastReceiver on
 * the host activity, sizes and loads the banner, builds the pager and then wires the click
 * handlers. Network requests are Retrofit calls from MainModel and AntModel, and their callbacks
 * touch views only while the fragment still has a view. A page-change listener keeps currentIndex
 * and the sliding indicator myImgtag in step with the two tab labels, while several broadcast
 * actions and setUserVisibleHint re-run init_top_small to refresh the task count badge.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.bean_task_nosubmit
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.ant_bottom_dialog_main
import brisanix.think.com.aunt.customview.imagebanner
import brisanix.think.com.aunt.customview.my_viewpage
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.getScreenWidth
import brisanix.think.com.aunt.utils.functionClass.init_guanggao_dianji
import brisanix.think.com.aunt.utils.functionClass.loginYesorNo
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.view.fragment.bookcasebag.bookcase_gaojisousuo
import brisanix.think.com.aunt.view.fragment.bookcasebag.bookcase_shuyouxianshu
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan_list
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.SearchAnt_dynamic
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_tuijianbook
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.publish_wenti
import brisanix.think.com.aunt.view.fragment.fragment1_pack.class_newactivity2
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.learn_recordactivity
import brisanix.think.com.aunt.view.fragment.mainpage.main_fragment_onepage
import brisanix.think.com.aunt.view.fragment.mainpage.mainpage_task_list
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup

import java.io.Serializable

import kotlinx.android.synthetic.main.layout_newfragmentl.*
import kotlinx.android.synthetic.main.layout_newfragmentl.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener itself, so every shortcut registered in init_click is routed to
 * the single onClick dispatcher below.
 */
class main_fragment : BaseFragment(), View.OnClickListener {
    /**
     * Both models are created lazily on first access. The banner request uses MainModel, and the
     * profile check and task count requests use AntModel.
     */
    val Mainmodel: MainModel by lazy { MainModel() }
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Index of the page last selected in the pager, set by onPageSelected and starting at 0.
     * onPageScrolled reads it to pick which indicator formula and which label style apply.
     */
    var currentIndex = 0
    /**
     * Page 0 and page 1 of the pager, filled by getfragment and held both here and in mFragments.
     */
    var framgent1: Fragment? = null
    var framgent3: Fragment? = null
    /**
     * Backing list for the pager adapter: getItem returns the entry at the requested index and
     * getCount returns its size, so the order of the add calls in getfragment decides which
     * fragment each tab shows.
     */
    var mFragments = ArrayList<Fragment>()
    var mAdapter: FragmentPagerAdapter? = null
    /**
     * Runs last in onViewCreated because the synthetic view references it uses need the inflated
     * layout to exist.
     */
    override fun init_click() {
        super.init_click()
        id_edit_publish.setOnClickListener(this)
        id_click_searcher.setOnClickListener(this)
        id_click_information.setOnClickListener(this)
        id_click_task.setOnClickListener(this)
        id_click_jieduzhuanlan.setOnClickListener(this)
        id_click_jingpinkecheng.setOnClickListener(this)
        id_click_xuexijilu.setOnClickListener(this)
        id_click_shuyoutuijian.setOnClickListener(this)
        id_click_tiaojiansoushu.setOnClickListener(this)
    }

    /**
     * Dispatches shortcut taps by view id. The searcher, publish, learning record, information and
     * task entries first call loginYesorNo; when it returns false they pass control to the host's
     * ifHasrecord instead of opening a screen, and this requires the host to be a BaseActivity.
     * The other four entries open their screens with no login check. Ids that are not listed do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_shuyoutuijian -> startActivity(
                Intent(
                    requireActivity(),
                    bookcase_shuyouxianshu::class.java
                )
            )
            R.id.id_click_searcher -> {
                if (!loginYesorNo()) {
                    (requireActivity() as BaseActivity).ifHasrecord()
                } else {
                    startActivity(Intent(requireActivity(), SearchAnt_dynamic::class.java))
                }
            }
            // Publishing goes through judge, which asks the server about the profile before
            // choosing between the bottom dialog and the profile screen.
            R.id.id_edit_publish -> {
                if (!loginYesorNo()) {
                    (requireActivity() as BaseActivity).ifHasrecord()
                } else {
                    judge()
                }
            }
            R.id.id_click_xuexijilu-> {
                if (!loginYesorNo()) {
                    (requireActivity() as BaseActivity).ifHasrecord()
                }else{
                    startActivity(Intent(requireActivity(), learn_recordactivity::class.java))

                }
            }
            R.id.id_click_information -> {
                if (!loginYesorNo()) {
                    (requireActivity() as BaseActivity).ifHasrecord()
                } else {
                    startActivity(Intent(requireActivity(), Ant_infomation::class.java))
                }
            }
            R.id.id_click_jieduzhuanlan -> {
                startActivity(Intent(requireActivity(), Book_dakazhuanlan_list::class.java))
            }
            R.id.id_click_task -> {
                if (!loginYesorNo()) {
                    (requireActivity() as BaseActivity).ifHasrecord()
                } else {
                    startActivity(Intent(requireActivity(), mainpage_task_list::class.java))
                }
            }
            R.id.id_click_jingpinkecheng -> {
                //优质课程
                startActivity(Intent(requireActivity(), class_newactivity2::class.java))
            }
            R.id.id_click_tiaojiansoushu -> {//条件筛选
                startActivity(Intent(requireActivity(), bookcase_gaojisousuo::class.java))
            }
        }

    }


    /**
     * Checks the user's nickname and avatar flags on the server and routes the publish tap from
     * the result. The credentials come from loginUpdata.getUser, with index 0 passed as the user
     * id and index 1 as the token; init_banner and init_top_small read them the same way.
     */
    fun judge() {
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var token = loginUpdata.getUser(functionClass.user_id)[1]

        var call1 = antModel.AppUserIsUpdNameAvatar(user_id, token)
        call1.enqueue(object : Callback<Result<isupdnameavatar>> {
            // The cast throws ClassCastException for any failure that is not a ResultException,
            // and the empty catch swallows it, so only ResultException failures reach
            // totalfunction with their ret and msg. A requireActivity failure after the fragment
            // detaches is swallowed in the same way.
            override fun onFailure(call: Call<Result<isupdnameavatar>>, t: Throwable) {
                try {
                    t as ResultException
                    totalfunction(requireActivity(), t.ret, t.msg)
                } catch (e: Exception) {
                }
            }

            override fun onResponse(
                call: Call<Result<isupdnameavatar>>,
                response: Response<Result<isupdnameavatar>>
            ) {
                MyPrintln("判断用户更新头像与否", response.body().toString())
                // A missing body or a ret other than 200 both take the toast branch below.
                if (response.body()?.ret == 200) {
                    var nicknameisupd = response.body()?.data?.nicknameisupd
                    var avatarisupd = response.body()?.data?.avatarisupd
                    // When both flags are true, the bottom dialog is shown anchored at
                    // id_edit_publish over a shadow background and the method returns. Otherwise
                    // default_modfiy_activity opens with both flags passed as extras.
                    if (nicknameisupd!! && avatarisupd!!) {
                        var cus = ant_bottom_dialog_main(requireActivity())
                        cus.setsrctype(0, "")
                        XPopup.Builder(requireActivity())
                            .hasShadowBg(true)
                            .atView(id_edit_publish)
                            .asCustom(cus).show()
                        return
                    } else {
                        var intent = Intent(
                            requireActivity(),
                            default_modfiy_activity::class.java
                        )
                        intent.putExtra("nicknameisupd", nicknameisupd)
                        // In this branch avatarisupd may still be null, because the right side of
                        // && is never evaluated when nicknameisupd is false. It is therefore cast
                        // to Serializable? to pick a putExtra overload that accepts null.
                        // nicknameisupd is already smart-cast to Boolean by the earlier !!.
                        intent.putExtra("avatarisupd", avatarisupd as Serializable?)
                        startActivity(intent)
                    }

                } else {

                    Show_toast.showText(requireActivity(), "网络不可用")

                }


            }


        })

    }

    /**
     * Inflates the layout without a parent, so the returned root view is attached by the fragment
     * manager, not by inflate.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_newfragmentl, null)
    }

    /**
     * The order matters. The receiver is registered first, init_view sizes the banner before
     * init_data fills it, and init_viewpage and init_click both look up views through requireView,
     * which needs the view passed in here to exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        init_view()
        init_data()
        init_viewpage()
        init_click()
    }

    /**
     * Handles the actions added in registerBoradcastReceiver. Each branch reads its extras from
     * the received intent. Because the receiver is registered on the host activity, it can fire
     * while this fragment has no view, so the branches that look up the host or the views wrap
     * those calls in try where shown.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // The boolean extra flag toggles id_red_ant. A missing extra reads as false and
                // hides it.
                Sp.main_ant_red -> {//相遇红点展示
                    var flag = intent.getBooleanExtra("flag", false)
                    if (flag) {
                        id_red_ant.visibility = View.VISIBLE

                    } else {
                        id_red_ant.visibility = View.GONE

                    }
                }
                Sp.click_ant_smallblack -> {
                    //中间发布点击后广播
                    var EventBusBean = intent.getStringExtra("thisid")
                    if ("".equals(EventBusBean)) {
                        var type = intent.getIntExtra("type", 0)
                        var abc = "===========" + EventBusBean + "," + type
                        println(abc)
                        when (type) {
                            0 -> {
                                var intent = Intent(requireActivity(), ant_publish::class.java)
                                startActivity(intent)
                            }
                            1 -> {
                                var intent =
                                    Intent(requireActivity(), ant_publish_tuijianbook::class.java)
                                startActivity(intent)
                            }
                            2 -> {//提问
                                var intent = Intent(requireActivity(), publish_wenti::class.java)
                                intent.putExtra("newquest", "newquest")
                                intent.putExtra("title1", "提问")
                                startActivity(intent)
                            }
                        }
                    }
                }
                // main_show and calltoprefre do the same work: refresh the task badge, then ask
                // the host MainActivity to run init_inforation. If the host is of another type,
                // the cast throws, and the exception is caught and printed.
                Sp.main_show -> {
                    init_top_small()
                    try {
                        (requireActivity() as MainActivity).init_inforation()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                Sp.calltoprefre -> {
                    init_top_small()
                    try {
                        (requireActivity() as MainActivity).init_inforation()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                //刷新
                Sp.onRefresh_main -> {
                    // Runs the same two refreshes as main_show, in the opposite order, and then
                    // resets the app bar.
                    try {
                        (requireActivity() as MainActivity).init_inforation()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    init_top_small()
                    try {
                        // Setting the AppBarLayout.Behavior offset to 0 returns the app bar to its
                        // fully expanded position. The cast chain needs the bar's layout params to
                        // be CoordinatorLayout.LayoutParams with an AppBarLayout.Behavior
                        // attached; any mismatch, a null behavior or a missing view is caught and
                        // printed.
                        var toplayout = requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                        val layoutParams: ViewGroup.LayoutParams = toplayout.getLayoutParams()
                        //获得其Behavior
                        val behavior =
                            (layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
                        behavior.setTopAndBottomOffset(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
                Sp.jijiang_start_red -> {
                }
                // Switches the pager to page 1, the framgnet_group_ant page built in getfragment.
                // The page listener then updates currentIndex and moves the indicator.
                Sp.settwoline -> {
                    var id_view_pager =
                        requireView().findViewById<my_viewpage>(R.id.view_pager)
                    id_view_pager.setCurrentItem(1)
                }
                // Drives the id_small_pot_big badge and its count id_small_pot. With flag true and
                // num "5", the badge is shown with the text 5. With flag true and num "0", it is
                // shown and then hidden again in the same pass, so it ends hidden. With flag
                // false, it is hidden whatever num holds.
                Sp.geiinforread -> {
                    var flag2 = intent.getBooleanExtra("flag", false)
                    var num = intent.getStringExtra("num")
                    if (flag2) {
                        var id_small_pot_big = requireView().findViewById<View>(R.id.id_small_pot_big)
                        if (id_small_pot_big != null) {
                            id_small_pot_big.visibility = View.VISIBLE
                        }
                        if (num.toString() == "0") {
                            id_small_pot_big = requireView().findViewById<View>(R.id.id_small_pot_big)
                            if (id_small_pot_big != null) {
                                id_small_pot_big.visibility = View.GONE
                            }
                        } else {
                            var id_small_pot =
                                requireView().findViewById<TextView>(R.id.id_small_pot)
                            id_small_pot.text = num.toString()
                        }
                    }else
                    {
                        var id_small_pot_big = requireView().findViewById<View>(R.id.id_small_pot_big)
                        if (id_small_pot_big != null) {
                            id_small_pot_big.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the banner the full screen width and a height of one third of it; for example, 1080
     * pixels wide gives 360 high. The integer division truncates, so a width of 1081 also gives
     * 360. The existing layout params are edited in place before the first layout pass.
     */
    private fun init_view() {
        requireView().id_banner.layoutParams.width = getScreenWidth(requireActivity())
        requireView().id_banner.layoutParams.height = getScreenWidth(requireActivity()) / 3
    }

    /**
     * Only loads the banner; this is the single data step that onViewCreated calls.
     */
    private fun init_data() {
        init_banner()
    }

    /**
     * Requests the banner ads and rebuilds id_banner from them. A failure, a ret other than 200 or
     * an empty list hides the whole id_banner_big container. Otherwise the container is shown and
     * each ad's img URL is added in list order.
     */
    private fun init_banner() {
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var token = loginUpdata.getUser(functionClass.user_id)[1]
        var call = Mainmodel.AppAd_AdvertisementGetList(user_id, token, "banner", "")
        call.enqueue(object :
            Callback<Result<ArrayList<advertisementbeaan>>> {
            // Uses the safe-call view reference because this callback can arrive after the
            // fragment's view has been destroyed.
            override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>, t: Throwable) {
                view?.id_banner_big?.visibility = View.GONE
            }

            override fun onResponse(
                call: Call<Result<ArrayList<advertisementbeaan>>>,
                response: Response<Result<ArrayList<advertisementbeaan>>>
            ) {
                MyPrintln("获取书城广告成功", response.body().toString())
                // requireView would throw once the view is gone, so in that case the response is
                // dropped.
                if (view == null) return
                if (response.body()?.ret == 200) {
                    var da = response.body()?.data
                    if (da?.size == 0) {
                        requireView().id_banner_big.visibility = View.GONE
                        return
                    } else {
                        requireView().id_banner_big.visibility = View.VISIBLE
                    }
                    var urlList = ArrayList<String>()
                    for (i in 0..da!!.size - 1) {
                        urlList.add(da.get(i).img)
                    }
                    // Existing children are cleared before the new URLs are set. A single ad turns
                    // autoplay off and stops the animation, while two or more ads start autoplay.
                    requireView().id_banner.removeAllViews()
                    if (da?.size!! == 1) {
                        requireView().id_banner.isAutoPlay = false
                        requireView().id_banner.stopdonghua()
                    } else {
                        requireView().id_banner.isAutoPlay = true
                        requireView().id_banner.startAutoPlay()
                    }

                    requireView().id_banner.setViewUrls(requireActivity(), urlList, null)
                    requireView().id_banner.setOnBannerItemClickListener(object :
                        imagebanner.OnBannerItemClickListener {
                        // position indexes into da, the same list the URLs were built from, so
                        // banner item n maps to advertisement n. An ad that the server sends
                        // without antInfo passes zeros for its fields.
                        override fun onItemClick(position: Int) {
                            init_guanggao_dianji(
                                da.get(position).types,
                                requireActivity(),
                                da.get(position).param,
                                da.get(position).title,
                                da.get(position).antInfo?.pay_type ?: 0,
                                da.get(position).antInfo?.inHome ?: 0,
                                da.get(position).antInfo?.paycont_type ?: 0,
                                (da.get(position).antInfo?.id ?: 0).toString(),
                                (da.get(position).antInfo?.id ?: 0).toString(),
                                0, da.get(position).needuserinfo, true
                            )
                        }
                    })
                } else {
                    requireView().id_banner_big.visibility = View.GONE
                }
            }
        })
    }


    /**
     * Refreshes the unsubmitted task count in id_small_pottop1. It returns at once when
     * loginYesorNo is false, so a logged-out user sends no request and the badge keeps whatever
     * state it had.
     */
    private fun init_top_small() {
        if (!loginYesorNo()) {
            return
        }
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var token = loginUpdata.getUser(functionClass.user_id)[1]

        var call1 = antModel.Camp_TasksGetTasksNumByUser(user_id, token)
        call1.enqueue(object : Callback<Result<bean_task_nosubmit>> {
            // Failures are handled the same way as in judge: only ResultException failures are
            // reported, and the catch also absorbs a detached fragment.
            override fun onFailure(call: Call<Result<bean_task_nosubmit>>, t: Throwable) {
                try {
                    t as ResultException
                    totalfunction(requireActivity(), t.ret, t.msg)
                } catch (e: Exception) {
                }
            }

            override fun onResponse(
                call: Call<Result<bean_task_nosubmit>>,
                response: Response<Result<bean_task_nosubmit>>
            ) {
                MyPrintln("获取顶部任务数", response.body().toString())
                if (view == null) return

                if (response.body()?.ret == 200) {
                    var unsubmit = response.body()?.data?.unsubmit

                    // unsubmit is compared as a string. Exactly "0" hides the badge; any other
                    // value, for example "3", shows the badge with that text.
                    if ("0".equals(unsubmit)) {
                        id_small_pottop1.visibility = View.GONE
                    } else {
                        id_small_pottop1.visibility = View.VISIBLE
                        id_small_pottop1.text = unsubmit

                    }
                } else {
                    // On a ret other than 200, the server's msg is toasted as it was received.
                    var msg = response.body()?.msg
                    Show_toast.showText(requireActivity(), msg)
                }
            }


        })


    }


    /**
     * Registers mBroadcastReceiver on the host activity, not on the fragment, which is why
     * onDestroy unregisters it through the same activity. When activity is null, the safe call
     * skips registration.
     */
    private fun registerBoradcastReceiver() {
        // 动态注册广播接收器
        var intentFilter = IntentFilter()
        intentFilter.addAction(Sp.click_ant_smallblack)
        intentFilter.addAction(Sp.geiinforread)
        intentFilter.addAction(Sp.setReadMessage)
        intentFilter.addAction(Sp.settwoline)
        intentFilter.addAction(Sp.jijiang_start_red)
        intentFilter.addAction(Sp.onRefresh_main)
        intentFilter.addAction(Sp.calltoprefre)

        intentFilter.addAction(Sp.login_info_updata)
        intentFilter.addAction(Sp.loginout_info_updata)
        intentFilter.addAction(Sp.clear_question_number)
        intentFilter.addAction(Sp.main_show)
        intentFilter.addAction(Sp.main_ant_red)



        activity?.registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * The pages must be in mFragments before init_adapter builds the adapter over that list.
     */
    private fun init_viewpage() {
        getfragment()
        init_adapter()


    }

    /**
     * Each call appends two new fragments. onViewCreated calls it once per view, which places
     * main_fragment_onepage at index 0 and framgnet_group_ant at index 1.
     */
    private fun getfragment() {
        framgent1 = main_fragment_onepage()
        framgent3 = framgnet_group_ant()
        mFragments.add(framgent1!!)
        mFragments.add(framgent3!!)


    }

    /**
     * Builds the pager adapter over mFragments with childFragmentManager, so both pages are child
     * fragments of this one. An offscreenPageLimit of 1 keeps one page on each side of the current
     * page alive, which with two pages keeps both alive.
     */
    private fun init_adapter() {
        var id_view_pager = requireView().findViewById<my_viewpage>(R.id.view_pager)
        id_view_pager.offscreenPageLimit = 1
        mAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }
        }
        var id_view_pager2 = requireView().findViewById<my_viewpage>(R.id.view_pager)
        id_view_pager2.adapter = mAdapter

        // Tapping id_line1 selects page 0 and tapping id_line3 selects page 1. The indicator then
        // moves through the page listener below, not in these handlers.
        requireView().findViewById<TextView>(R.id.id_line1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var id_view_pager = requireView().findViewById<my_viewpage>(R.id.view_pager)
                id_view_pager.setCurrentItem(0)
            }
        })

        requireView().findViewById<TextView>(R.id.id_line3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var id_view_pager = requireView().findViewById<my_viewpage>(R.id.view_pager)
                id_view_pager.setCurrentItem(1)
            }
        })

        requireView().findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {

            // Moves myImgtag by setting its leftMargin while the pages scroll. Only position 0 is
            // handled, which in a two-page pager covers every drag between the pages. The margin
            // is the scrolled fraction of half of can_move_view's width, plus half of id_line1's
            // width, minus half of the indicator's width.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The label style follows currentIndex, the page selected before the drag, and
                // only flips once onPageSelected has updated currentIndex and a later scroll event
                // arrives.
                if (currentIndex == 0 && position == 0) {
                    chagetext(0)
                    val layoutParams = requireView().findViewById<ImageView>(R.id.myImgtag).getLayoutParams()
                    val params = layoutParams as RelativeLayout.LayoutParams
                    // Suppose can_move_view is 400 wide, id_line1 is 100 and myImgtag is 20. At
                    // offset 0 the margin is 0 + 50 - 10 = 40, and at offset 0.5 it is 0.5 * 200 +
                    // 40 = 140. The half widths use integer division, and the total is truncated
                    // by toInt.
                    params.leftMargin =
                        (positionOffset * (requireView().findViewById<RelativeLayout>(R.id.can_move_view).width / 2)
                                + currentIndex * (requireView().findViewById<RelativeLayout>(R.id.can_move_view)!!.width / 2)).toInt() + requireView().findViewById<TextView>(R.id.id_line1).width/2 - requireView().findViewById<ImageView>(R.id.myImgtag).width / 2

                    requireView().findViewById<ImageView>(R.id.myImgtag).setLayoutParams(params)

                } else if (currentIndex == 1 && position == 0) {
                    // Dragging back from page 1 reports position 0 with the offset falling from
                    // near 1 toward 0. With the same widths, offset 0.5 gives -0.5 * 200 + 1 * 200
                    // = 100, so 140, which matches the first branch at the same point. An offset
                    // near 1 gives about 200, so about 240, which is half the container width to
                    // the right of page 0's 40.
                    chagetext(1)
                    val layoutParams = requireView().findViewById<ImageView>(R.id.myImgtag).getLayoutParams()
                    val params = layoutParams as RelativeLayout.LayoutParams
                    params.leftMargin =
                        (-(1 - positionOffset) * (requireView().findViewById<RelativeLayout>(R.id.can_move_view).width / 2)
                                + currentIndex * ( requireView().findViewById<RelativeLayout>(R.id.can_move_view)!!.width / 2)).toInt() + requireView().findViewById<TextView>(R.id.id_line1).width/2  - requireView().findViewById<ImageView>(R.id.myImgtag).width / 2

                    requireView().findViewById<ImageView>(R.id.myImgtag).setLayoutParams(params)
                }


            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Records the newly selected page for the next onPageScrolled call.
            override fun onPageSelected(position: Int) {
                currentIndex = position
            }
        })


    }

    /**
     * Resets both tab labels to 16 sp with the default typeface, then makes the label matching i
     * 18 sp and bold: 0 selects id_line1 and 1 selects id_line3. Any other value leaves both
     * labels plain.
     */
    fun chagetext(i: Int) {
        requireView().findViewById<TextView>(R.id.id_line1).textSize = 16f
        requireView().findViewById<TextView>(R.id.id_line1).typeface = Typeface.DEFAULT
        requireView().findViewById<TextView>(R.id.id_line3).textSize = 16f
        requireView().findViewById<TextView>(R.id.id_line3).typeface = Typeface.DEFAULT

        when (i) {
            0 -> {
                requireView().findViewById<TextView>(R.id.id_line1).textSize = 18f
                requireView().findViewById<TextView>(R.id.id_line1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            1 -> {
                requireView().findViewById<TextView>(R.id.id_line3).textSize = 18f
                requireView().findViewById<TextView>(R.id.id_line3).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }


        }
    }


    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, for
     * example when registration was skipped because activity was null. The call is therefore
     * wrapped and the exception ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)

        } catch (e: Exception) {

        }


    }

    /**
     * When this fragment is reported visible, it asks the host MainActivity to run init_inforation
     * and then refreshes the task badge. This can run before the fragment has a view or a host, so
     * the host lookup and cast are caught, and init_top_small's callback drops its response while
     * view is null.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        var aaaa = "fragmentmain——" + isVisibleToUser
        println(aaaa)
        if (isVisibleToUser) {
            try {
                (requireActivity() as MainActivity).init_inforation()

            } catch (e: Exception) {
                e.printStackTrace()
            }


            init_top_small()
        }
    }
}
