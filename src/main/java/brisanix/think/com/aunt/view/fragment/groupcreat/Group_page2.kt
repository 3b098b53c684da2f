package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.bean.group_four_number
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_zhibotanchuang
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_show
import brisanix.think.com.aunt.customview.ant_bottom_dialog
import brisanix.think.com.aunt.customview.bottom_group_moreclick
import brisanix.think.com.aunt.customview.modify_antavatar_bottom
import brisanix.think.com.aunt.customview.my_viewpage
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.SearchAnt_dynamic
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wendacost
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_info_set
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_memberList
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_rankList
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_setest
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.Group_Homework_my
import brisanix.think.com.aunt.view.fragment.groupcreat.master_homework.Group_Homework_manager
import brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment.fragment_group
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Group screen for one camp, identified by ant_id. The page loads the camp first, then the four
 * counters, and only after the first successful counter load builds the tabs, because the set of
 * tabs depends on identify from the first response.
 */
class Group_page2 : BaseActivity(), View.OnClickListener, OnRefreshListener {

    var currentIndex: Int = 0
    var identify = 0 //10旁观用户
    var lineee_width: Int = 0
    val default_size = 14f
    val bold_size = 15f
    /**
     * Fallback used only when the launching intent carries no "ant_id" extra; init_intent
     * overwrites it before any request is made.
     */
    var ant_id = 158
    var uid = 0
    var framgent1: Fragment? = null
    var framgent2: Fragment? = null
    var dialog_edit_head: modify_antavatar_bottom? = null

    val groupModel: GroupModel by lazy {
        GroupModelInitializer()
    }
    val antModel: AntModel by lazy {
        AntModelInitializer()
    }
    val Mainmodel: MainModel by lazy {
        MainModelInitializer()
    }

    var master_show = ""
    var framgent3: Fragment? = null
    var mFragments = ArrayList<Fragment>()
    var mAdapter: FragmentPagerAdapter? = null
    var show_booble_live: Boolean = false
    var show_booble_num: Boolean = false
    var chat_status = 0
    var chatId: String = ""
    var liveId: String = ""
    var camp_rule: String = ""
    var master_introduce: String = ""
    var live_title: String = ""
    var live_summary: String = ""
    var s_time: String = ""
    var s_time_show: String = ""
    var duration: String = ""
    var live_id: String = ""
    var isShield = 0
    var incomplete: String = ""
    var complete: String = ""
    /**
     * Built at construction time from the default ant_id, so it is stale until init_intent
     * recomputes it. Any code that changes ant_id must rebuild this key, or the rule red dot is
     * stored under the wrong camp.
     */
    var key_red = "camp" + ant_id + "_" + loginUpdata.getUser(functionClass.user_id)[0] //用来标识用户点击了规则按钮
    var refund_type = 0
    var is_postnews = 0
    /**
     * The order matters. The receiver is registered before any request can broadcast. init_intent
     * sets ant_id and key_red before init_view reads key_red and before init_data sends ant_id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_page2)
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_view()
        init_data()
        init_inforation()
    }
    override fun init_intent() {
        super.init_intent()
        ant_id = intent.getIntExtra("ant_id", ant_id)
        key_red = "camp" + ant_id + "_" + loginUpdata.getUser(functionClass.user_id)[0]
    }

    fun init_data() {

        // Every request takes two login fields: index 0 and index 1 of the stored user record.
        antModel.AntHomeGetById(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id.toString()).enqueue(Group_page2InitDataCallback(this))
    }

    /**
     * Loads the four header counters plus the incomplete/complete homework totals. On its first
     * success it also builds the tab pager.
     */
    fun init_get4info() {
        groupModel.AppCamp_TasksGetTasksNum(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id).enqueue(object : Callback<Result<group_four_number>> {
            override fun onFailure(call: Call<Result<group_four_number>>, t: Throwable?) {
                try {
                    var ex = t as ResultException
                    functionClass.totalfunction(this@Group_page2, ex.ret, ex.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取顶部4个信息失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<group_four_number>>, response: Response<Result<group_four_number>>?) {

                functionClass.MyPrintln("获取顶部4个信息成功", response?.body().toString())
                var data = response?.body()?.data
                var ret = response?.body()?.ret
                if (ret == 200) {
                    findViewById<TextView>(R.id.id_all_member).text = data?.member_num
                    findViewById<TextView>(R.id.id_notcorrection).text = data?.notcorrection
                    findViewById<TextView>(R.id.id_unsubmit).text = data?.unsubmit
                    findViewById<TextView>(R.id.id_camps_ongoing).text = data?.camps_ongoing
                    // A null field becomes the string "null" through toString(), and that is what
                    // the homework tab then receives.
                    incomplete = data?.incomplete.toString()
                    complete = data?.complete.toString()
                    // On the first response framgent3 is still null, so the cast throws and is
                    // swallowed. The values still reach the fragment because getfragment below
                    // reads incomplete/complete into its Bundle. On later responses this updates
                    // the live fragment.
                    try {
                        (framgent3 as Group_Homework_my).setnums(incomplete, complete)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Tabs are built once per activity. If a later response changes identify, the
                    // pager is not rebuilt. first_flag also gates init_data2 in onResume.
                    if (!first_flag) {

                        first_flag = true
                        init_viewpage()
                    }


                    // Sent after every successful counter load, not only the first.
                    sendBroadcast(Intent(Sp.usersubmit))
                } else {
                    Show_toast.showText(this@Group_page2, response?.body()?.msg)
                    finish()
                }

            }

        })
    }

    /**
     * Runs only when the camp owner is blocked. Confirming calls quxiaopingbi, which clears the
     * block and reloads the page.
     */
    fun init_laihei() {
        if (isShield == 1) {
            val dialog = Myzidingyi_dialog_guifan(this,
                    "提示", "系统检测到您已将窝主[" + master_show + "]拉黑了，解除屏蔽后才能看到窝主的动态哦。", "马上解除", "黑着吧")
            dialog.show()
            dialog.id_modify_ok2?.setOnClickListener {
                quxiaopingbi()
                dialog.dismiss()
            }
            dialog.id_modify_cancal2?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private fun init_view() {
        //是否显示红点
        if (functionClass.getrulered(key_red)) {
            findViewById<RelativeLayout>(R.id.id_guizhe_red).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.id_guizhe_red).visibility = View.VISIBLE
        }
        init_refre()
        // The four header cells each take a quarter of the screen width, e.g. 1080 px gives 270 px
        // each.
        findViewById<LinearLayout>(R.id.id_click_summary).layoutParams.width = functionClass.getScreenWidth(this) / 4
        findViewById<LinearLayout>(R.id.id_click_showrule_dialog).layoutParams.width = functionClass.getScreenWidth(this) / 4
        findViewById<LinearLayout>(R.id.id_time_look).layoutParams.width = functionClass.getScreenWidth(this) / 4
        findViewById<LinearLayout>(R.id.id_click_rank).layoutParams.width = functionClass.getScreenWidth(this) / 4
        try {
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The placeholder bar is sized to the status bar height so the collapsed header sits below
        // the status bar.
        findViewById<RelativeLayout>(R.id.mybarheight2).layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        init_appbarlayout()
    }


    private fun init_refre() {

        findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout).setOnRefreshListener(this)

    }

    private fun init_appbarlayout() {
        // Posted so the AppBarLayout has been laid out and its height is no longer 0. The height
        // is captured once and reused for every offset change.
        findViewById<AppBarLayout>(R.id.id_appbarlayout).post(object : Runnable {
            override fun run() {
                var swidth = findViewById<AppBarLayout>(R.id.id_appbarlayout).height
                if (Build.VERSION.SDK_INT >= 21) {
                    findViewById<AppBarLayout>(R.id.id_appbarlayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                            var distance = swidth
                            var totall = functionClass.dp2px(this@Group_page2, 93f)
                            // positon is the scroll distance at which the header counts as
                            // collapsed: full height minus 93dp. Example: 600 px high at density 3
                            // gives 600 - 279 = 321.
                            var positon = distance - totall
                            var num = Math.abs(verticalOffset.toFloat() / positon)//绝对值

                            // Past half of positon the status bar switches to dark icons. In the
                            // example, offset -200 gives 200/321 ≈ 0.62, so dark.
                            if (num > 0.5f) {
                                ImmersionBar.with(this@Group_page2).reset().statusBarDarkFont(true).init()
                            } else {
                                ImmersionBar.with(this@Group_page2).reset().statusBarDarkFont(false).init()
                            }
                            // From |offset| >= positon the compact title bar is shown with the
                            // title text. Below that the title is cleared and the compact header
                            // is hidden.
                            if (Math.abs(verticalOffset) - positon >= 0) {
                                findViewById<RelativeLayout>(R.id.mybarheight2).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.id_title).text = title
                                findViewById<View>(R.id.id_header2).visibility = View.VISIBLE

                            } else {

                                findViewById<TextView>(R.id.id_title).text = ""
                                findViewById<View>(R.id.id_header2).visibility = View.GONE
                            }
                            // The compact header fades in while the expanded header fades out by
                            // the same ratio. In the example, offset -160 gives alpha ≈ 0.5 for
                            // both.
                            findViewById<View>(R.id.id_header2).alpha = Math.abs(verticalOffset.toFloat() / positon)

                            findViewById<LinearLayout>(R.id.id_head_holder).alpha = 1 - Math.abs(verticalOffset / positon.toFloat())


                        }
                    })
                } else {
                    Show_toast.showText(this@Group_page2, "版本太低，请升级到5.0以上")
                }

            }
        })
    }

    /**
     * All three fragments are always created, but only those added to mFragments become pages. Any
     * identify other than 1, 2, 9 or 10 (including 0) adds no page, and the adapter count is then
     * 0.
     */
    private fun getfragment() {
        mFragments.clear()


        framgent1 = fragment_group()
        val bu = Bundle()
        bu.putString("id", ant_id.toString())
        bu.putString("orderby", "1")//1 群聊
        framgent1?.arguments = bu


        framgent2 = wendacost()
        val bu1 = Bundle()
        bu1.putString("id", ant_id.toString())
        bu1.putString("orderby", "2")//2 问答
        bu1.putString("identify", identify.toString())
        bu1.putString("title", title)
        framgent2?.arguments = bu1

        framgent3 = Group_Homework_my()
        val bu3 = Bundle()
        bu3.putString("id", ant_id.toString())
        bu3.putString("incomplete", incomplete)
        bu3.putString("complete", complete)
        framgent3?.arguments = bu3

        when (identify) {
            1 -> {
                // identify 1 gets chat and Q&A. identify 2 gets chat only. identify 9 gets all
                // three. identify 10 gets chat and Q&A, but still shows the third tab label, which
                // is blocked in init_adapter.
                mFragments.add(framgent1 as fragment_group)
                mFragments.add(framgent2 as wendacost)
                findViewById<LinearLayout>(R.id.right_view).visibility = View.GONE
            }
            2 -> {
                mFragments.add(framgent1 as fragment_group)
                findViewById<LinearLayout>(R.id.right_view).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.center_view).visibility = View.GONE
            }
            9 -> {
                mFragments.add(framgent1 as fragment_group)
                mFragments.add(framgent2 as wendacost)
                mFragments.add(framgent3 as Group_Homework_my)
                findViewById<LinearLayout>(R.id.right_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.center_view).visibility = View.VISIBLE
            }
            10 -> {
                mFragments.add(framgent1 as fragment_group)
                mFragments.add(framgent2 as wendacost)
                findViewById<LinearLayout>(R.id.right_view).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.center_view).visibility = View.VISIBLE
            }

        }
        // Posted so the tab strip width is measured after layout. Indicator positions use it and
        // treat it as 0 until this runs.
        findViewById<RelativeLayout>(R.id.can_move_view).post(object : Runnable {
            override fun run() {
                lineee_width = findViewById<RelativeLayout>(R.id.can_move_view).width

            }
        })
    }

    private fun init_adapter() {
        // A limit of 2 keeps every page of a 3-page pager alive, so framgent1 and framgent3 stay
        // usable from onRefresh and init_get4info.
        findViewById<my_viewpage>(R.id.view_pager).offscreenPageLimit = 2
        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }
        }
        findViewById<my_viewpage>(R.id.view_pager).adapter = mAdapter
        findViewById<TextView>(R.id.id_line1).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 0
        }
        findViewById<TextView>(R.id.id_line2).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 1
        }
        findViewById<TextView>(R.id.id_line3).setOnClickListener {
            // identify 10 cannot open the homework page even though its tab label is visible.
            if(identify==10){
                Show_toast.showText(this,"旁观用户不能参与作业")
                return@setOnClickListener
            }
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 2
        }
        // Each role gets its own indicator logic, because the number of tab slots differs.
        // currentIndex is the last selected page, and position is the left page of the pair being
        // scrolled. The branches cover dragging right from currentIndex (position == currentIndex)
        // and dragging left from it (position == currentIndex - 1).
        when (identify) {
            1 -> {
                findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        currentIndex = position
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        if (currentIndex == 0 && position == 0) {
                            chagetext(0)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            // The indicator's left margin is (segment * offset + index * segment)
                            // plus half of left_view minus half of the indicator, where segment =
                            // lineee_width / page count using integer division. Example: width 800
                            // with 2 pages gives segment 400, so offset 0.5 from page 0 adds 200.
                            var leftM = ((lineee_width / mFragments.size) * positionOffset + currentIndex * (lineee_width / mFragments.size)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        } else if (currentIndex == 1 && position == 0) {
                            chagetext(1)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            // Dragging back from page 1 reports position 0 with an offset falling
                            // from 1 to 0. Then 1*seg - (1 - offset)*seg equals offset*seg, so
                            // both branches place the indicator at the same spot.
                            var leftM = (-(1 - positionOffset) * (lineee_width / mFragments.size) + currentIndex * (lineee_width / mFragments.size)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        }
                    }
                })
            }
            2 -> {
                findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        currentIndex = position
                    }

                    // With a single page the offset stays 0, so this only keeps the first label
                    // bold and the indicator on the first slot.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        if (currentIndex == 0 && position == 0) {
                            chagetext(0)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            var leftM = ((lineee_width / mFragments.size) * positionOffset + currentIndex * (lineee_width / mFragments.size)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        }
                    }
                })
            }
            9, 10 -> {
                findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        currentIndex = position
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                        if (currentIndex == 0 && position == 0) {
                            chagetext(0)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            // Roles 9 and 10 both use three slots, matching the three visible tab
                            // labels, even though role 10 has only two pages.
                            var leftM = ((lineee_width / 3) * positionOffset + currentIndex * (lineee_width / 3)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        } else if (currentIndex == 1 && position == 0) {
                            chagetext(1)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            var leftM = (-(1 - positionOffset) * (lineee_width / 3) + currentIndex * (lineee_width / 3)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        } else if (currentIndex == 1 && position == 1) {
                            chagetext(1)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            var leftM = ((lineee_width / 3) * positionOffset + currentIndex * (lineee_width / 3)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        } else if (currentIndex == 2 && position == 1) {
                            chagetext(2)
                            var lp = findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                            // This branch reads the strip width live instead of using
                            // lineee_width. Both values are the width of the same view.
                            var leftM = (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 3) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 3)).toInt() + findViewById<LinearLayout>(R.id.left_view).width / 2 - lp.width / 2
                            lp.leftMargin = leftM
                            findViewById<ImageView>(R.id.myImgtag).layoutParams = lp
                        }
                    }
                })
            }
        }
    }

    private fun init_viewpage() {
        getfragment()
        init_adapter()
    }

    /**
     * Resets all three labels to the plain style, then bolds the one at index a. It is called on
     * every scroll frame, and a is the selected page, not the page being dragged toward.
     */
    fun chagetext(a: Int) {
        findViewById<TextView>(R.id.id_line1).textSize = default_size
        findViewById<TextView>(R.id.id_line1).setTextColor(resources.getColor(R.color.default_textColor808080))
        findViewById<TextView>(R.id.id_line1).typeface = Typeface.DEFAULT

        findViewById<TextView>(R.id.id_line2).textSize = default_size
        findViewById<TextView>(R.id.id_line2).setTextColor(resources.getColor(R.color.default_textColor808080))
        findViewById<TextView>(R.id.id_line2).typeface = Typeface.DEFAULT

        findViewById<TextView>(R.id.id_line3).textSize = default_size
        findViewById<TextView>(R.id.id_line3).setTextColor(resources.getColor(R.color.default_textColor808080))
        findViewById<TextView>(R.id.id_line3).typeface = Typeface.DEFAULT

        when (a) {
            0 -> {
                findViewById<TextView>(R.id.id_line1).textSize = bold_size
                findViewById<TextView>(R.id.id_line1).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.id_line1).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1 -> {
                findViewById<TextView>(R.id.id_line2).textSize = bold_size
                findViewById<TextView>(R.id.id_line2).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.id_line2).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            2 -> {
                findViewById<TextView>(R.id.id_line3).textSize = bold_size
                findViewById<TextView>(R.id.id_line3).setTextColor(resources.getColor(R.color.black))
                findViewById<TextView>(R.id.id_line3).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }

    fun moveline() {
    }


    override fun init_click() {
        super.init_click()
        findViewById<ImageView>(R.id.id_click_publish).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_goto_correct).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_showrule_dialog).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_ant_search).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_more_big).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_ant_reply).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_goto_homework).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_rank).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_all_member_big).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_notcorrection_big).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_camps_ongoing_big).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_summary).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_nolive_view).setOnClickListener(this)

        // The avatar editor opens only for identify 1. The long press is consumed for every role.
        findViewById<ImageView>(R.id.id_group_bigimage).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if (identify == 1) {
                    dialog_edit_head = modify_antavatar_bottom()
                    dialog_edit_head?.setmyid(ant_id.toString())
                    dialog_edit_head?.settitle_text("修改训练营头像")
                    dialog_edit_head?.show(supportFragmentManager, "")
                }
                return true
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        //返回按钮
            R.id.id_back -> {
                onBackPressed()
            }R.id.id_nolive_view -> {
                // Roles other than 1 and 2 see the dialog variant "1", where identify 10 is
                // stopped from entering. Roles 1 and 2 see variant "0", where ok is the entry
                // point and the delete-text button deletes the live.
                if (identify != 1 && identify != 2) {
                    val myzidingyi_dialog_guifan2 = Myzidingyi_dialog_guifan_zhibotanchuang(this, live_title, live_summary, s_time_show, duration, "1")
                    myzidingyi_dialog_guifan2.show()
                    myzidingyi_dialog_guifan2.id_goto_zhibo?.setOnClickListener {
                        if (identify == 10) {
                            Show_toast.showText(this, "旁观用户不能参与群聊和直播")
                            return@setOnClickListener
                        }
                        myzidingyi_dialog_guifan2.dismiss()
                        goto_zhibo()
                    }
                } else {
                    val myzidingyi_dialog_guifan2 = Myzidingyi_dialog_guifan_zhibotanchuang(this, live_title, live_summary, s_time_show, duration, "0")
                    myzidingyi_dialog_guifan2.show()
                    myzidingyi_dialog_guifan2.id_modify_ok2?.setOnClickListener {
                        myzidingyi_dialog_guifan2.dismiss()
                        goto_zhibo()
                    }
                    myzidingyi_dialog_guifan2.id_delete_text?.setOnClickListener(DeleteLiveClickListener(this, kotlin.jvm.internal.Ref.ObjectRef<Myzidingyi_dialog_guifan_zhibotanchuang?>().apply { element = myzidingyi_dialog_guifan2 }))
                }
            }
        //查看窝主介绍
            R.id.id_click_summary -> {
                val myzidingyi_dialog_show2 = Myzidingyi_dialog_show(this, master_introduce, master_show)
                myzidingyi_dialog_show2.setidenty(identify, ant_id)
                myzidingyi_dialog_show2.setsumm(master_introduce, camp_rule)
                myzidingyi_dialog_show2.show()

            }
        //查看规则
            R.id.id_click_showrule_dialog -> {
                // Saves the seen flag under key_red, so the red dot also stays hidden the next
                // time init_view runs.
                functionClass.setrulered(key_red, true)
                findViewById<RelativeLayout>(R.id.id_guizhe_red).visibility = View.GONE
                val myzidingyi_dialog_show2 = Myzidingyi_dialog_show(this, camp_rule, "")
                myzidingyi_dialog_show2.setidenty(identify, ant_id)
                myzidingyi_dialog_show2.setsumm(master_introduce, camp_rule)
                myzidingyi_dialog_show2.show()
            }
            R.id.id_click_more_big -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                // The bottom menu is opened with flag 7 for identify 1 and flag 8 for every other
                // role.
                val sf = if (identify == 1) 7 else 8
                var bottom_group_moreclick = bottom_group_moreclick()
                bottom_group_moreclick.setflag(sf)
                bottom_group_moreclick.setmyid(ant_id.toString())
                bottom_group_moreclick.show(supportFragmentManager, "")
            }
            R.id.id_ant_search -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                val intent = Intent(this, SearchAnt_dynamic::class.java)
                intent.putExtra("ant_id", ant_id.toString())
                startActivity(intent)
            }
            R.id.id_ant_reply -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                startActivity(Intent(this, Ant_infomation::class.java))
            }
        //我发布的作业点击
            R.id.id_click_goto_homework -> {
                val intent = Intent(this, Group_Homework_manager::class.java)
                intent.putExtra("ant_id", ant_id)
                startActivity(intent)
            }
            R.id.id_camps_ongoing_big -> {
                val intent = Intent(this, Group_Homework_manager::class.java)
                intent.putExtra("ant_id", ant_id)
                intent.putExtra("statustypes", "")
                startActivity(intent)
            }
        //点击进入排名
            R.id.id_click_rank -> {
                val intent = Intent(this, group_rankList::class.java)
                intent.putExtra("ant_id", ant_id)
                startActivity(intent)
            }

            R.id.id_click_goto_correct -> {
                // identify 1 with chat_status 0 does nothing. Every other status for roles 1, 2
                // and 9 calls goto_zhibo. identify 10 gets a toast, and any other role does
                // nothing.
                when (identify) {
                    1 -> {
                        when (chat_status) {
                            0 -> {
                            }
                            1 -> {
                                goto_zhibo()
                            }
                            else -> {
                                goto_zhibo()
                            }
                        }
                    }
                    2, 9 -> {
                        when (chat_status) {
                            1 -> {
                                goto_zhibo()
                            }
                            2 -> {
                                goto_zhibo()
                            }
                            else -> {
                                goto_zhibo()
                            }
                        }
                    }
                    10 -> {
                        Show_toast.showText(this, "旁观用户不能参与群聊和直播")
                    }
                }
            }

        //点击进入群聊组员列表
            R.id.id_all_member_big -> {
                val intent = Intent(this, group_memberList::class.java)
                intent.putExtra("ant_id", ant_id)
                intent.putExtra("flag", false)
                startActivity(intent)
            }
        //点击进入未批改的作业
            R.id.id_notcorrection_big -> {
                val intent = Intent(this, Group_Homework_manager::class.java)
                intent.putExtra("ant_id", ant_id)
                startActivity(intent)
            }
            R.id.id_click_publish -> {
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                judge()
            }
        }

    }

    fun quxiaopingbi() {
        // uid is the id sent from the last camp load, the one the block prompt refers to. isShield
        // is cleared before reloading so the prompt stays closed unless the new load sets shield
        // back to 1.
        antModel.UserShieldShield(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], uid.toString()).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                functionClass.MyPrintln("取消屏蔽失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {

                functionClass.MyPrintln("取消屏蔽成功", response?.body().toString())
                var ret = response?.body()?.ret
                if (ret == 200) {
                    isShield = 0
                    Show_toast.showText(this@Group_page2, "解除成功")
                    init_data()
                    init_inforation()
                } else {
                    Show_toast.showText(this@Group_page2, response?.body()?.msg)
                }
            }

        })
    }

    override fun init_inforation() {
        if (!functionClass.loginYesorNo()) {
            return
        }
        // Skips the request when the stored user id is "0" or empty.
        if (loginUpdata.getUser(functionClass.user_id)[0] != "0" && loginUpdata.getUser(functionClass.user_id)[0] != "") {
            Mainmodel.AppSms_SmsCountNoRead(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<info_bean>> {
                override fun onResponse(call: Call<Result<info_bean>>, response: Response<Result<info_bean>>?) {
                    functionClass.MyPrintln("获取消息已读成功", response?.body().toString())
                    // The Sp fields are global and are overwritten for every screen that reads
                    // them.
                    if (response?.body()?.ret == 200) {
                        val status = response.body()?.data?.status
                        Sp.info_system = response.body()?.data?.system.toString()
                        Sp.info_antnewszan = response.body()?.data?.antnewszan.toString()
                        Sp.info_antnewscomment = response.body()?.data?.antnewscomment.toString()
                        Sp.chat = response.body()?.data?.chat.toString()
                        // A null status also counts as "not 0", so it broadcasts flag true with a
                        // null num. This activity itself receives geiinforread and toggles its
                        // unread dot.
                        if ("0" != status) {
                            val intent = Intent(Sp.geiinforread)
                            intent.putExtra("flag", true)
                            intent.putExtra("num", status)
                            sendBroadcast(intent)
                        } else {
                            val intent = Intent(Sp.geiinforread)
                            intent.putExtra("flag", false)
                            intent.putExtra("num", status)
                            sendBroadcast(intent)
                        }
                    }
                }

                override fun onFailure(call: Call<Result<info_bean>>, t: Throwable?) {
                    try {
                        val ex = t as ResultException
                        functionClass.totalfunction(this@Group_page2, ex.ret, ex.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取消息已读失败", "$call,$t")
                }
            })
        }
    }

    fun judge() {
        antModel.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>, t: Throwable?) {
                try {
                    val ex = t as ResultException
                    functionClass.totalfunction(this@Group_page2, ex.ret, ex.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Show_toast.showText(this@Group_page2, "网络不可用")
                }
                functionClass.MyPrintln("判断用户更新头像与否失败", "$call,$t")
            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>, response: Response<Result<isupdnameavatar>>?) {
                functionClass.MyPrintln("判断用户更新头像与否", response?.body().toString())
                var ret = response?.body()?.ret
                if (ret == 200) {
                    val nicknameisupd = response?.body()?.data?.nicknameisupd
                    val avatarisupd = response?.body()?.data?.avatarisupd
                    // 名字和头像都已修改过才能发布，否则先去修改
                    if (nicknameisupd!! && avatarisupd!!) {
                        val ant_bottom_dialog1 = ant_bottom_dialog(this@Group_page2)
                        ant_bottom_dialog1.setsrctype(3, ant_id.toString())
                        ant_bottom_dialog1.setidentity(identify)
                        ant_bottom_dialog1.setis_postnews(is_postnews)
                        XPopup.Builder(this@Group_page2).hasShadowBg(true).atView(findViewById<ImageView>(R.id.id_click_publish)).asCustom(ant_bottom_dialog1).show()
                        return
                    }
                    val intent = Intent(this@Group_page2, default_modfiy_activity::class.java)
                    intent.putExtra("nicknameisupd", nicknameisupd)
                    intent.putExtra("avatarisupd", avatarisupd)
                    startActivity(intent)
                } else {
                    Show_toast.showText(this@Group_page2, "网络不可用")
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate. The receiver lives from onCreate to onDestroy,
        // not just while the screen is visible.
        unregisterReceiver(mBroadcastReceiver)
    }

    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val actionx = intent.action
            if (Sp.group_lookmember_goto == actionx) {
                // Selects page 1, which exists for every role except 2.
                findViewById<my_viewpage>(R.id.view_pager).currentItem = 1
            } else if (Sp.group_sharetuiguang_goto == actionx) {

            } else if (Sp.click_ant_smallblack == actionx) {
                finish()
            } else if (Sp.zhibo_updata_info == actionx) {

            } else if (Sp.publish_success == actionx) {

            } else if (Sp.group_sharefriend_goto == actionx) {

            } else if (Sp.group_xiaoxiset == actionx) {

                val intent1 = Intent(baseContext, group_info_set::class.java)
                intent1.putExtra("role", identify)
                intent1.putExtra("id", ant_id)
                intent1.putExtra("title", master_show)
                intent1.putExtra("smallicon", "")
                intent1.putExtra("chatId", chatId)
                intent1.putExtra("liveId", liveId)
                startActivity(intent1)

            } else if (Sp.group_correct_homework == actionx) {
                // Reloads the camp and then the counters. init_data's own success path also
                // requests the counters.
                init_data()
                init_get4info()
            } else if (Sp.editsummary_huidiao == actionx) {
                // Keeps the rule shown by the summary and rule dialogs in step with the edit
                // screen.
                camp_rule = intent.getStringExtra("rule")
            } else if (Sp.group_tallset == actionx) {

                val intent1 = Intent(baseContext, group_setest::class.java)
                intent1.putExtra("id", ant_id)
                intent1.putExtra("ant_name", "")
                intent1.putExtra("content", "")

                startActivity(intent1)
            } else if (Sp.group_myquitgroup_goto == actionx) {
                finish()
            } else if (Sp.edited_anthead == actionx) {
                //更新了头像
            } else if (Sp.geiinforread == actionx) {
                var flag = intent.getBooleanExtra("flag", false)
                if (flag) {
                    findViewById<ImageView>(R.id.id_unread_count).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.id_unread_count).visibility = View.GONE

                }

            } else if (Sp.clear_question_number == actionx) {
                init_data()
            } else if (Sp.setReadMessage == actionx) {
                init_inforation()
            }
        }
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.click_ant_smallblack)
        myIntentFilter.addAction(Sp.group_lookmember_goto)
        myIntentFilter.addAction(Sp.group_sharetuiguang_goto)
        myIntentFilter.addAction(Sp.geiinforread)
        myIntentFilter.addAction(Sp.publish_success)
        myIntentFilter.addAction(Sp.group_correct_homework)
        myIntentFilter.addAction(Sp.editsummary_huidiao)
        myIntentFilter.addAction(Sp.edited_anthead)
        myIntentFilter.addAction(Sp.group_sharefriend_goto)
        myIntentFilter.addAction(Sp.group_xiaoxiset)
        myIntentFilter.addAction(Sp.group_tallset)
        myIntentFilter.addAction(Sp.group_myquitgroup_goto)
        myIntentFilter.addAction(Sp.zhibo_updata_info)
        myIntentFilter.addAction(Sp.setReadMessage)
        myIntentFilter.addAction(Sp.clear_question_number)
        mBroadcastReceiver = Group_page2BroadcastReceiver(this)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * The fragment calls sit in try blocks because framgent1 and framgent3 are null until the
     * first counter load builds the tabs. For identify 1 or 10, framgent3 exists even though it is
     * never added as a page.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        init_data()
        init_inforation()
        try {
            (framgent1 as fragment_group).init_data(findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout), "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            sendBroadcast(Intent(Sp.info_towenda))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            (framgent3 as Group_Homework_my).init_data(findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onResume() {
        super.onResume()
        isLive_login()
        // Skipped on the first resume, when init_data is still in flight. On later resumes only
        // the unsubmitted-homework badge is refreshed.
        if (first_flag){
            init_data2()
        }
    }

    fun sendbor() {
        sendBroadcast(Intent(Sp.add_lasted_bor))
    }

    fun panduan_show_pot() {
        System.out.println("===============" + show_booble_live + "," + show_booble_num)
        if (show_booble_live || show_booble_num) {
            findViewById<ImageView>(R.id.id_pot_live).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.id_pot_live).visibility = View.GONE
        }
    }
    var first_flag = false

    /**
     * Renamed on the JVM so this String property does not clash with Activity.getTitle(), which
     * returns CharSequence. Writing it never changes the window title; it only feeds the collapsed
     * bar and the Q&A tab.
     */
    @get:JvmName("getTitle_2")
    var title: String = ""
    fun isLive_login() {

    }

    private fun init_data2() {

            antModel.AntHomeGetById(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id.toString()).enqueue(object : Callback<Result<bean_anthomebyid>> {
                override fun onFailure(call: Call<Result<bean_anthomebyid>>, t: Throwable?) {
                    // Ends a pull-to-refresh spinner on both failure and response.
                    var layout = findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout)
                    layout?.finishRefresh()
                    try {
                        val ex = t as ResultException
                        functionClass.totalfunction(this@Group_page2, ex.ret, ex.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("获取顶部信息失败", "$call,$t")
                }

                override fun onResponse(call: Call<Result<bean_anthomebyid>>?, response: Response<Result<bean_anthomebyid>>?) {
                    functionClass.MyPrintln("获取顶部信息成功", response?.body().toString())
                    var data = response?.body()?.data
                    var ret = response?.body()?.ret
                    when (ret) {
                        200 -> {
                            // The badge stays blank for "" or "0". Any other value, including a
                            // missing one, is written as is.
                            if (data?.unsubmit_tasks_num != "" && data?.unsubmit_tasks_num != "0") {
                                findViewById<TextView>(R.id.two_num).text = data?.unsubmit_tasks_num
                            } else {
                                findViewById<TextView>(R.id.two_num).text = ""
                            }
                        }
                        421 -> {
                            //这个代表身份没有确定，最好跳去初始页面
                            var inte = Intent(this@Group_page2, Group_page1::class.java)
                            inte.putExtra("ant_id", ant_id)
                            startActivity(inte)
                            finish()
                        }

                        else -> {
                            Show_toast.showText(this@Group_page2, response?.body()?.msg)
                            finish()
                        }
                    }
                    var layout = findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout)
                    layout?.finishRefresh()
                }

            })
        }

    fun goto_zhibo() {

    }
}
