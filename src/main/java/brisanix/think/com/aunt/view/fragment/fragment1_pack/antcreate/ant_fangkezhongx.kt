/*
 * Shows the page of the user given by uid: onCreate reads uid and teacher_id from the launching
 * intent, then asks for the header, the user's AntHome list and, through init_dakazhuanlan, a
 * column list. One of the four init_viewpage_* methods fills the framgent1 to framgent4 slots and
 * builds a ViewPager over them in mFragments order. The tab labels, the sliding indicator and
 * currentIndex follow the pager. type_fen and currentIndex tell onRefresh which slot to cast and
 * reload, so type_fen must match the init_viewpage_* method used. Follow, unfollow, shield and
 * unshield replies update isfollow and isshield, which the three-dot dialog reads each time it
 * opens.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_dakazhuanlan
import brisanix.think.com.aunt.adapter.adapter_main_anthorizontal_hot
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.bean.chat_id_bean
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.customview.fangkezhuye_threebotdialog
import brisanix.think.com.aunt.customview.my_viewpage
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview.bookcase_fragment
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview.bookfragment
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview.study_fragment3
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview.tafragment1
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.taself_threeview.zlfragment
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener for the three header buttons registered in init_click and
 * its own refresh listener for refreshLayout_big, registered in init_refre.
 */
class ant_fangkezhongx : BaseActivity(), View.OnClickListener, OnRefreshListener {


    /**
     * Id of the user shown here, read from the "uid" extra, or 0 when that extra is absent. It is
     * the target of every request, is put into fragment arguments as a string, and is compared
     * with the logged-in id in init_view.
     */
    var uid: Int = 0
    /**
     * Read from the "teacher_id" extra with default 0. It is sent with the header request and put
     * into the arguments of bookfragment and zlfragment.
     */
    var teacher_id: Int = 0
    /**
     * Picks the onRefresh branch. 0 expects the getfragment_my set, 1 the book set, 2 the zl set
     * and 3 the four-page set. It starts at 0. If it does not match the set that was built, the
     * casts in branches 1 to 3 throw, because those branches have no try.
     */
    var type_fen: Int = 0
    /**
     * Index of the selected page, written only by onPageSelected. onPageScrolled reads it to
     * choose the indicator formula, and onRefresh reads it to choose the fragment to reload.
     */
    var currentIndex: Int = 0
    /**
     * Follow and shield state handed to the three-dot dialog through setsttus. Only a successful
     * reply in guanzhu, quxiaoguanzhu, pingbi or quxiaopingbi changes them here.
     */
    var isfollow: Boolean = false
    var isshield: Boolean = false
    /**
     * The concrete type in each slot depends on the getfragment_* method that filled it, and slot
     * number is not page number. Page 1 is framgent3 in the three-page sets and framgent4 in the
     * four-page set.
     */
    var framgent1: Fragment? = null
    var framgent2: Fragment? = null
    var framgent3: Fragment? = null
    var framgent4: Fragment? = null
    /**
     * Pages in pager order. The adapter's getItem and getCount read this list, and each
     * getfragment_* call appends to it.
     */
    var mFragments = ArrayList<Fragment>()
    var mAdapter: FragmentPagerAdapter? = null
    /**
     * Last list received by init_yiwolist. It backs the adapter on RecyclerViewId.
     */
    var list_tayiwo: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    var adapter: adapter_main_anthorizontal_hot? = null
    /**
     * Created on first use. It issues the header, chat, follow, shield and AntHome list requests.
     */
    val antModel by lazy {
        AntModel()
    }
    /**
     * Passed to the dialog together with uid. Both start empty.
     */
    var nickname: String = ""
    var user_Imag: String = ""
    /**
     * Holds the id of the first item from the last column reply, as a string.
     */
    var dakazhuanlan_id: String = ""
    /**
     * Used only by init_dakazhuanlan, for the TeacherGetList2 request.
     */
    val fragment1Model by lazy {
        fragment1Model()
    }

    /**
     * Runs on a pull of refreshLayout_big. It reloads the AntHome strip and the data of the
     * visible page, but it does not repeat init_top, so the header keeps its last values.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        (findViewById<TextView>(R.id.id_textsummery)).setMaxLines(2)
        init_yiwolist()
        // Each branch repeats the page order its getfragment_* method produced. For example, with
        // type_fen 1 and currentIndex 2, the visible page is framgent2, which getfragment_book
        // filled with a bookfragment.
        when (type_fen) {
            0 -> {
                when (currentIndex) {
                    0 -> {
                        // Only the type_fen 0 branch catches a failed cast or a null slot, logs it
                        // and goes on. The other branches let such an error propagate.
                        try {
                            (framgent1 as tafragment1).init_data(findViewById(R.id.refreshLayout_big))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Page 1 is the bookcase_fragment held in framgent3, not framgent2.
                    1 -> {
                        try {
                            (framgent3 as bookcase_fragment).init_data(findViewById(R.id.refreshLayout_big))

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    2 -> {
                        try {
                            (framgent2 as study_fragment3).init_data(findViewById(R.id.refreshLayout_big))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Matches getfragment_book: page 0 framgent1, page 1 framgent3 and page 2 framgent2 as
            // bookfragment.
            1 -> {
                when (currentIndex) {
                    0 -> {
                        (framgent1 as tafragment1).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    1 -> {
                        (framgent3 as bookcase_fragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    2 -> {
                        (framgent2 as bookfragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                }
            }

            // Matches getfragment_zl, where framgent2 holds the zlfragment shown as page 2.
            2 -> {
                when (currentIndex) {
                    0 -> {
                        (framgent1 as tafragment1).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    1 -> {
                        (framgent3 as bookcase_fragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    2 -> {
                        (framgent2 as zlfragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                }
            }
            // Matches getfragment_all. Pages are framgent1, framgent4, framgent2 and framgent3, so
            // page 3 is the zlfragment in framgent3.
            3 -> {
                when (currentIndex) {
                    0 -> {
                        (framgent1 as tafragment1).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    1 -> {
                        (framgent4 as bookcase_fragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    2 -> {
                        (framgent2 as bookfragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                    3 -> {
                        (framgent3 as zlfragment).init_data(findViewById(R.id.refreshLayout_big))
                    }
                }
            }
        }
    }

    /**
     * The base class setup runs first, then this activity registers itself on the back, chat and
     * three-dot buttons, and onClick dispatches by view id.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_settingbut).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_right_threebot).setOnClickListener(this)
    }

    /**
     * A null view gives a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            // A new dialog is made on each tap. Status and user data are set before show, so the
            // dialog sees the current isfollow and isshield values.
            R.id.id_click_right_threebot -> {
                val mdialog = fangkezhuye_threebotdialog()

                mdialog.setsttus(isfollow, isshield)

                mdialog.setuser(
                    nickname, user_Imag, uid.toString()
                )
                mdialog.show(supportFragmentManager, "")
            }
            R.id.id_settingbut -> {


                // Without a login the chat request is not sent and ifHasrecord is called instead.
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                } else {

                    // The first two entries of loginUpdata.getUser go first, followed by the
                    // target uid. Every request in this class uses the same pattern.
                    antModel.Chat_ChatGetChatId(
                        loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        uid.toString()
                    ).enqueue(object : Callback<Result<chat_id_bean>> {
                        override fun onResponse(
                            call: Call<Result<chat_id_bean>>,
                            response: Response<Result<chat_id_bean>>?
                        ) {
                            functionClass.MyPrintln("获取回话id", response?.body().toString())
                            // Only ret 200 opens the chat screen. Any other ret, or a null body,
                            // is only logged.
                            if (response?.body()?.getRet() == 200) {
                                val p = response?.body()?.getData()
                                val chat_id = p?.chat_id
                                val i =
                                    Intent(this@ant_fangkezhongx, private_letter_detail::class.java)
                                // The chat screen gets the id under the "chat_id" key.
                                i.putExtra("chat_id", chat_id)
                                startActivity(i)
                            }
                        }

                        // The failure is passed to functionClass.totalfunction only when it is a
                        // ResultException. Any other Throwable fails the cast, which is caught and
                        // printed, and the call is still logged.
                        override fun onFailure(call: Call<Result<chat_id_bean>>, t: Throwable?) {
                            try {
                                val ise = t as ResultException
                                functionClass.totalfunction(this@ant_fangkezhongx, ise.ret, ise.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("获取我的蚁窝失败", "$call,$t")
                        }
                    })

                }
            }
        }
    }

    /**
     * The calls below run in a fixed order, each depending on state set by the one before.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_newthem)

        // init_intent must come first, because init_view compares uid and init_data sends uid and
        // teacher_id. Run earlier, both would see 0.
        init_intent()

        init_view()
        // The layout managers are attached here, before init_data starts the requests whose
        // callbacks assign adapters.
        init_refre()
        init_click()
        init_data()


    }

    /**
     * Hides the chat button when uid is the logged-in user's own id, and shows it otherwise. For
     * example, stored id "25" and uid 25 hide it.
     */
    private fun init_view() {

        try {
            // If the stored id cannot be parsed as an Int, or getUser has no first entry, the
            // catch below hides the button.
            val s = uid == loginUpdata.getUser(functionClass.user_id)[0].toInt()
            if (s) {
                findViewById<RelativeLayout>(R.id.id_settingbut).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.id_settingbut).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.id_settingbut).visibility = View.GONE
        }

    }

    /**
     * Fragments must be created before the adapter, because the adapter reads mFragments and the
     * tab click handlers cast the slots.
     */
    fun init_viewpage_my() {
        getfragment_my()
        init_adapter_my()
    }

    fun init_viewpage_book() {
        getfragment_book()
        init_adapter_book()
    }

    fun init_viewpage_zl() {
        getfragment_zl()
        init_adapter_zl()
    }

    fun init_viewpage_all() {
        getfragment_all()
        init_adapter_all()
    }

    /**
     * Each fragment gets its own Bundle with uid as a string, so the fragments never share an
     * arguments object.
     */
    private fun getfragment_my() {
        framgent1 = tafragment1()
        val b1 = Bundle()
        b1.putString("uid", uid.toString())
        (framgent1 as tafragment1).arguments = b1

        framgent2 = study_fragment3()
        val b = Bundle()
        b.putString("uid", uid.toString())
        (framgent2 as study_fragment3).arguments = b

        framgent3 = bookcase_fragment()
        val b3 = Bundle()
        b3.putString("uid", uid.toString())
        (framgent3 as bookcase_fragment).arguments = b3
        // Pager order: 0 tafragment1, 1 bookcase_fragment, 2 study_fragment3. onRefresh branch 0
        // and init_adapter_my use this order.
        mFragments.add(framgent1!!)
        mFragments.add(framgent3!!)
        mFragments.add(framgent2!!)

    }

    /**
     * Same layout as getfragment_my, except page 2 is a bookfragment that gets teacher_id instead
     * of uid.
     */
    private fun getfragment_book() {
        framgent1 = tafragment1()
        val b1 = Bundle()
        b1.putString("uid", uid.toString())
        (framgent1 as tafragment1).arguments = b1

        framgent2 = bookfragment()
        val b2 = Bundle()
        b2.putString("teacher_id", teacher_id.toString())
        (framgent2 as bookfragment).arguments = b2


        framgent3 = bookcase_fragment()
        val b = Bundle()
        b.putString("uid", uid.toString())
        (framgent3 as bookcase_fragment).arguments = b



        // Pager order: 0 framgent1, 1 framgent3 (bookcase), 2 framgent2 (bookfragment).
        mFragments.add(framgent1!!)
        mFragments.add(framgent3!!)
        mFragments.add(framgent2!!)
    }

    /**
     * Same layout as getfragment_book, but page 2 is a zlfragment that receives teacher_id.
     */
    private fun getfragment_zl() {
        framgent1 = tafragment1()
        val b1 = Bundle()
        b1.putString("uid", uid.toString())
        (framgent1 as tafragment1).arguments = b1

        framgent2 = zlfragment()
        val b = Bundle()
        b.putString("teacher_id", teacher_id.toString())
        (framgent2 as zlfragment).arguments = b


        framgent3 = bookcase_fragment()
        val b3 = Bundle()
        b3.putString("uid", uid.toString())
        (framgent3 as bookcase_fragment).arguments = b3


        mFragments.add(framgent1!!)
        mFragments.add(framgent3!!)
        mFragments.add(framgent2!!)
    }

    /**
     * The only four-page set. bookfragment and zlfragment both receive teacher_id, and the
     * bookcase page moves to framgent4.
     */
    private fun getfragment_all() {
        framgent1 = tafragment1()
        val b1 = Bundle()
        b1.putString("uid", uid.toString())
        (framgent1 as tafragment1).arguments = b1

        framgent2 = bookfragment()
        val b2 = Bundle()
        b2.putString("teacher_id", teacher_id.toString())
        (framgent2 as bookfragment).arguments = b2

        framgent3 = zlfragment()
        val b = Bundle()
        b.putString("teacher_id", teacher_id.toString())
        (framgent3 as zlfragment).arguments = b


        framgent4 = bookcase_fragment()
        val b3 = Bundle()
        b3.putString("uid", uid.toString())
        (framgent4 as bookcase_fragment).arguments = b3

        // Pager order: tafragment1, bookcase_fragment, bookfragment, zlfragment, matching
        // onRefresh branch 3 and init_adapter_all.
        mFragments.add(framgent1!!)
        mFragments.add(framgent4!!)
        mFragments.add(framgent2!!)
        mFragments.add(framgent3!!)
    }

    /**
     * Builds the three-page pager for the getfragment_my set, wires tabs 1 to 3 to pages 0 to 2,
     * and moves the indicator while swiping.
     */
    private fun init_adapter_my() {

        // With three pages, a limit of 2 keeps every page in memory while any one of them is
        // shown.
        findViewById<my_viewpage>(R.id.view_pager).offscreenPageLimit = 2
        // The adapter serves mFragments directly, so its count and order are those of the list at
        // the time the pager asks.
        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

        }
        findViewById<my_viewpage>(R.id.view_pager).adapter = mAdapter

        // A tab tap moves the pager and reloads that page with a null refresh layout, unlike
        // onRefresh, which passes refreshLayout_big.
        findViewById<TextView>(R.id.id_line1).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 0
            (framgent1 as tafragment1).init_data(null)
        }
        findViewById<TextView>(R.id.id_line2).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 1
            (framgent3 as bookcase_fragment).init_data(null)
        }
        findViewById<TextView>(R.id.id_line3).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 2
            (framgent2 as study_fragment3).init_data(null)
        }

        // onPageSelected keeps currentIndex in step with the pager, and onPageScrolled uses it to
        // tell a forward swipe from a backward one.
        findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Only four (currentIndex, position) pairs move the indicator, and each branch also
            // bolds the label of currentIndex. Any other pair leaves the indicator and labels as
            // they are.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // The indicator moves a quarter of can_move_view per page. For example, with width
                // 400 (quarter 100), offset 0.5 and id_line1 width 80, the margin is 50 + 0 + 40 -
                // 14 = 76.
                if (currentIndex == 0 && position == 0) {
                    chagetext(0)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    // slide the tab indicator along with the scroll offset
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 1 && position == 0) {

                    // While swiping back from page 1, position is 0, and -(1 - offset) * q + 1 * q
                    // equals offset * q. With offset 0.3 and q 100, the base is 30, the same point
                    // a forward swipe from page 0 would reach.
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 1 && position == 1) {
                    // A forward swipe from page 1: the base is (1 + offset) * q, so offset 0.5
                    // with q 100 gives 150 before the label half-width is added.
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 2 && position == 1) {
                    // A swipe back from page 2 toward page 1: the base is (2 - (1 - offset)) * q,
                    // which is again (position + offset) * q.
                    chagetext(2)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                }
            }

            // The only place currentIndex is written, so the value can change while a swipe is
            // still in progress.
            override fun onPageSelected(position: Int) {

                currentIndex = position

            }
        })
    }

    /**
     * Same as init_adapter_my, except page 2 is the bookfragment in framgent2, matching
     * getfragment_book.
     */
    private fun init_adapter_book() {

        // Three pages with limit 2, so all of them stay created.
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

        // Tab taps reload the tapped page with a null refresh layout, as in the other layouts.
        findViewById<TextView>(R.id.id_line1).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 0
            (framgent1 as tafragment1).init_data(null)
        }
        findViewById<TextView>(R.id.id_line2).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 1
            (framgent3 as bookcase_fragment).init_data(null)
        }
        findViewById<TextView>(R.id.id_line3).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 2
            (framgent2 as bookfragment).init_data(null)
        }

        findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Same four indicator cases and quarter-width step as in init_adapter_my.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // A forward swipe from page 0: the base is offset * q, plus half the id_line1
                // width minus 14.
                if (currentIndex == 0 && position == 0) {
                    chagetext(0)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    // slide the tab indicator along with the scroll offset
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14

                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 1 && position == 0) {

                    // A swipe back from page 1: the base is (0 + offset) * q, so the indicator
                    // follows the finger back toward tab 1.
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14

                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 1 && position == 1) {
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 2 && position == 1) {
                    chagetext(2)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                }

            }

            // Keeps currentIndex in step with the pager for onRefresh and the scroll formulas.
            override fun onPageSelected(position: Int) {

                currentIndex = position
            }
        })
    }

    /**
     * Same as init_adapter_book, except page 2 is the zlfragment in framgent2, matching
     * getfragment_zl.
     */
    private fun init_adapter_zl() {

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
            (framgent1 as tafragment1).init_data(null)
        }
        findViewById<TextView>(R.id.id_line2).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 1
            (framgent3 as bookcase_fragment).init_data(null)
        }
        // The cast must match getfragment_zl, or tapping the third tab throws.
        findViewById<TextView>(R.id.id_line3).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 2
            (framgent2 as zlfragment).init_data(null)
        }

        findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // The indicator logic is identical to the other three-page layouts: one quarter of
            // can_move_view per page.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // A forward swipe from page 0. The offset scales the quarter width, and half the
                // id_line1 width minus 14 is added.
                if (currentIndex == 0 && position == 0) {
                    chagetext(0)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    // slide the tab indicator along with the scroll offset
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14

                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins

                } else if (currentIndex == 1 && position == 0) {
                    // A swipe back from page 1 reduces to offset * q, the same as the forward case
                    // from page 0.
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14

                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 1 && position == 1) {
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 2 && position == 1) {
                    chagetext(2)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                }

            }

            // Keeps currentIndex in step with the pager.
            override fun onPageSelected(position: Int) {

                currentIndex = position
            }
        })
    }

    /**
     * Builds the four-page pager for getfragment_all, wires id_line4 as a fourth tab, and adds
     * cases for pages 2 and 3.
     */
    private fun init_adapter_all() {
        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

        }

        // With four pages, a limit of 3 keeps every page in memory. It is set here after the
        // adapter is created, unlike the three-page methods, which set it first.
        findViewById<my_viewpage>(R.id.view_pager).offscreenPageLimit = 3
        findViewById<my_viewpage>(R.id.view_pager).adapter = mAdapter

        findViewById<TextView>(R.id.id_line1).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 0
            (framgent1 as tafragment1).init_data(null)
        }
        findViewById<TextView>(R.id.id_line2).setOnClickListener {
            // Page 1 here is the bookcase_fragment in framgent4.
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 1
            (framgent4 as bookcase_fragment).init_data(null)
        }
        findViewById<TextView>(R.id.id_line3).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 2
            (framgent2 as bookfragment).init_data(null)
        }

        // The fourth tab exists only in this layout, and it reloads the zlfragment in framgent3.
        findViewById<TextView>(R.id.id_line4).setOnClickListener {
            findViewById<my_viewpage>(R.id.view_pager).currentItem = 3
            (framgent3 as zlfragment).init_data(null)
        }

        findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Six cases cover forward and backward swipes between pages 0 to 3, always using
            // (position + offset) quarter steps.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // A forward swipe from page 0. For example, offset 0.25 with quarter 100 gives a
                // base of 25.
                if (currentIndex == 0 && position == 0) {
                    chagetext(0)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    // slide the tab indicator along with the scroll offset
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14

                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins

                } else if (currentIndex == 1 && position == 0) {

                    // A swipe back from page 1 gives offset * q.
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 1 && position == 1) {
                    // A forward swipe from page 1 gives (1 + offset) * q.
                    chagetext(1)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 2 && position == 1) {
                    // A swipe back from page 2 gives (1 + offset) * q.
                    chagetext(2)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 2 && position == 2) {
                    // A forward swipe from page 2 gives (2 + offset) * q. With offset 0.5 and q
                    // 100, that is 250 plus the label half-width minus 14.
                    chagetext(2)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                } else if (currentIndex == 3 && position == 2) {
                    // A swipe back from the last page gives (2 + offset) * q and bolds the fourth
                    // label.
                    chagetext(3)
                    val imageView = findViewById<ImageView>(R.id.myImgtag)
                    val margins = imageView.layoutParams as RelativeLayout.LayoutParams
                    margins.leftMargin =
                        (-(1 - positionOffset) * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4) + currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width / 4)).toInt() +
                                findViewById<TextView>(R.id.id_line1).width / 2 - 14
                    findViewById<ImageView>(R.id.myImgtag).layoutParams = margins
                }
            }

            // Records the page for onRefresh branch 3 and the six scroll cases.
            override fun onPageSelected(position: Int) {

                currentIndex = position
            }
        })
    }


    /**
     * Registers this activity for pulls and gives both lists a layout manager before any reply can
     * assign their adapters.
     */
    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnRefreshListener(this)
        val manager = LinearLayoutManager(this)
        // The AntHome strip scrolls sideways.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = manager
        val manager0 = LinearLayoutManager(this)
        // The column list is vertical, and with clipToPadding off its items draw into the padding
        // area.
        findViewById<RecyclerView>(R.id.RecyclerViewId_daka).layoutManager = manager0
        findViewById<RecyclerView>(R.id.RecyclerViewId_daka).clipToPadding = false
    }

    /**
     * Both requests are sent at once, and neither waits for the other. The header and the AntHome
     * strip fill in whichever order their replies arrive.
     */
    private fun init_data() {


        init_top()
        init_yiwolist()
    }

    /**
     * Loads the header for uid and teacher_id. The reply is handled by FangkeInitTopCallback, which
     * holds this activity.
     */
    override fun init_top() {
        // uid and teacher_id come from init_intent, so both are 0 when the extras were missing.
        antModel.UserGetView(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid,
            teacher_id
        ).enqueue(FangkeInitTopCallback(this))


    }

    /**
     * Loads the column list for uid into RecyclerViewId_daka and shows or hides id_book_daka_view.
     * Nothing in onCreate or onRefresh calls it.
     */
    fun init_dakazhuanlan() {

        fragment1Model.TeacherGetList2(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString()
        )
            .enqueue(object : Callback<Result<bean_daka_zhuanlan>> {
                override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable?) {
                    functionClass.MyPrintln("大咖专栏失败", "$call,$t")
                }

                override fun onResponse(
                    call: Call<Result<bean_daka_zhuanlan>>,
                    response: Response<Result<bean_daka_zhuanlan>>?
                ) {
                    functionClass.MyPrintln("大咖专栏成功", response?.body().toString())
                    // Replies other than ret 200 change nothing except the log entry.
                    if (response?.body()?.getRet() == 200) {
                        try {


                            val list = response?.body()?.getData()?.list

                            // The first item's id is read before the size check. An empty list
                            // makes get(0) throw, and a null list reaches list!! and throws, so
                            // both end in the catch, which hides the view.
                            dakazhuanlan_id = list?.get(0)?.id.toString()
                            // The size check is reached only with at least one item, so the GONE
                            // branch here runs only if the size changes in between.
                            if (list!!.size == 0) {

                                findViewById<LinearLayout>(R.id.id_book_daka_view).visibility =
                                    View.GONE
                            } else {

                                findViewById<LinearLayout>(R.id.id_book_daka_view).visibility =
                                    View.VISIBLE
                            }


                            // A new adapter replaces any earlier one on each successful reply. The
                            // two false flags are passed through as given.
                            val adapter = adapter_dakazhuanlan(
                                this@ant_fangkezhongx,
                                list,
                                false,
                                false
                            )
                            findViewById<RecyclerView>(R.id.RecyclerViewId_daka).adapter =
                                adapter
                        } catch (e: Exception) {
                            e.printStackTrace()
                            findViewById<LinearLayout>(R.id.id_book_daka_view).visibility =
                                View.GONE
                        }
                    }
                }

            })

    }

    /**
     * Sends an unfollow for uid. On ret 200 with status above 0, it clears isfollow, shows the
     * follow button, hides the followed button and reports the change through updata_attion.
     */
    fun quxiaoguanzhu() {
        antModel.UserFollowsDel(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString()
        ).enqueue(
            object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable?) {
                    functionClass.MyPrintln("取消关注失败", "$call,$t")
                }

                override fun onResponse(
                    call: Call<Result<UserFollowsaddbean>>,
                    response: Response<Result<UserFollowsaddbean>>?
                ) {
                    functionClass.MyPrintln("取消关注成功", response?.body().toString())
                    // A non-200 reply shows the server message as a toast and leaves the state
                    // unchanged.
                    if (response?.body()?.getRet() != 200) {
                        Show_toast.showText(this@ant_fangkezhongx, response?.body()?.getMsg())

                    } else {
                        // A 200 reply must carry data with a status, because status!! throws
                        // otherwise. A status of 0 or less changes nothing.
                        if (response?.body()?.getData()?.status!! > 0) {
                            isfollow = false
                            findViewById<TextView>(R.id.id_click_guanzhu)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.id_click_yiguanzhu)?.visibility = View.GONE
                            updata_attion(false, uid.toString())
                        }
                    }
                }
            })
    }

    /**
     * Mirror of quxiaoguanzhu. A successful follow sets isfollow, shows the followed button in
     * place of the follow button and calls updata_attion with true.
     */
    fun guanzhu() {
        antModel.UserFollowsAdd(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString()
        ).enqueue(
            object : Callback<Result<UserFollowsaddbean>> {
                override fun onFailure(call: Call<Result<UserFollowsaddbean>>, t: Throwable?) {
                    functionClass.MyPrintln("关注失败", "$call,$t")
                }

                override fun onResponse(
                    call: Call<Result<UserFollowsaddbean>>,
                    response: Response<Result<UserFollowsaddbean>>?
                ) {
                    functionClass.MyPrintln("关注成功", response?.body().toString())
                    if (response?.body()?.getRet() != 200) {
                        Show_toast.showText(this@ant_fangkezhongx, response?.body()?.getMsg())

                    } else {
                        // Same rule as in quxiaoguanzhu: a status above 0 is needed, and a missing
                        // status throws.
                        if (response?.body()?.getData()?.status!! > 0) {
                            isfollow = true
                            findViewById<TextView>(R.id.id_click_guanzhu)?.visibility = View.GONE
                            findViewById<TextView>(R.id.id_click_yiguanzhu)?.visibility =
                                View.VISIBLE
                            updata_attion(true, uid.toString())

                        }
                    }
                }
            })
    }

    /**
     * Sends UserShieldShield for uid. On ret 200 it sets isshield and shows a toast; any other ret
     * shows the server message instead.
     */
    fun pingbi() {
        antModel.UserShieldShield(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString()
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                functionClass.MyPrintln("屏蔽失败", "$call,$t")
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln("屏蔽成功", response?.body().toString())
                if (response?.body()?.getRet() != 200) {
                    Show_toast.showText(this@ant_fangkezhongx, response?.body()?.getMsg())
                } else {
                    isshield = true
                    Show_toast.showText(this@ant_fangkezhongx, "屏蔽成功")

                }
            }

        })
    }

    /**
     * Sends the same UserShieldShield request as pingbi. Only the flag it sets on ret 200, the
     * toast text and the log tags differ.
     */
    fun quxiaopingbi() {
        antModel.UserShieldShield(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString()
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                functionClass.MyPrintln("取消屏蔽失败", "$call,$t")
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln("取消屏蔽成功", response?.body().toString())
                if (response?.body()?.getRet() != 200) {
                    Show_toast.showText(this@ant_fangkezhongx, response?.body()?.getMsg())
                } else {
                    isshield = false
                    Show_toast.showText(this@ant_fangkezhongx, "取消屏蔽成功")

                }
            }

        })
    }

    /**
     * Wires the follow and followed buttons. Each one checks the login first and calls ifHasrecord
     * when not logged in.
     */
    fun init_about_guangzhu() {
        findViewById<TextView>(R.id.id_click_yiguanzhu).setOnClickListener {
            if (!functionClass.loginYesorNo()) {
                ifHasrecord()
            } else {
                quxiaoguanzhu()
            }
        }
        findViewById<TextView>(R.id.id_click_guanzhu).setOnClickListener {
            if (!functionClass.loginYesorNo()) {
                ifHasrecord()
            } else {
                guanzhu()
            }
        }
    }

    /**
     * Loads the AntHome list for uid into the horizontal strip. The strip is hidden on failure, on
     * a non-200 reply or on an empty list. The arguments 1, 0, true and "camp" are passed as
     * given.
     */
    private fun init_yiwolist() {

        antModel.AntHome_AntHomeGetListByUid(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            uid.toString(),
            1,
            0,
            true,
            "camp"
        ).enqueue(object : Callback<Result<mainyiwo_item>> {
            // The strip is hidden before the cast, so it disappears even when the Throwable is not
            // a ResultException and the cast fails.
            override fun onFailure(call: Call<Result<mainyiwo_item>>, t: Throwable?) {
                try {
                    findViewById<LinearLayout>(R.id.id_ta_add_ant)?.visibility = View.GONE
                    val s = t as ResultException
                    functionClass.totalfunction(this@ant_fangkezhongx, s.ret, s.msg)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取我的蚁窝失败", "$call,$t")
            }

            override fun onResponse(
                call: Call<Result<mainyiwo_item>>,
                response: Response<Result<mainyiwo_item>>?
            ) {
                functionClass.MyPrintln("获取我的蚁窝成功", response?.body().toString())
                // A null body also yields a ret that is not 200, so the strip is hidden.
                if (response?.body()?.getRet() != 200) {
                    findViewById<LinearLayout>(R.id.id_ta_add_ant)?.visibility = View.GONE
                } else {
                    list_tayiwo = response?.body()?.getData()?.list
                    // A null list gives a null size, which is not 0, so the strip becomes visible.
                    // The !! below then throws, so a 200 reply must carry a list.
                    if (list_tayiwo?.size == 0) {
                        findViewById<LinearLayout>(R.id.id_ta_add_ant)?.visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.id_ta_add_ant)?.visibility = View.VISIBLE

                    }
                    // An empty list still gets an adapter, which replaces the previous one, so a
                    // refresh with no items leaves the strip hidden and empty.
                    adapter = adapter_main_anthorizontal_hot(this@ant_fangkezhongx, list_tayiwo!!)
                    findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter

                }
            }
        })
    }

    /**
     * Runs before everything else in onCreate. A missing extra yields 0, because getIntExtra falls
     * back to its default.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            uid = this.intent.getIntExtra("uid", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            teacher_id = this.intent.getIntExtra("teacher_id", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets all four tab labels to 14sp regular, then makes label i 15sp bold. An i outside 0 to
     * 3 leaves all four plain. All four ids are looked up even in three-page layouts, so
     * layout_newthem must contain id_line4.
     */
    fun chagetext(i: Int) {
        findViewById<TextView>(R.id.id_line1).setTextSize(14f)
        findViewById<TextView>(R.id.id_line1).setTypeface(Typeface.DEFAULT)
        findViewById<TextView>(R.id.id_line2).setTextSize(14f)
        findViewById<TextView>(R.id.id_line2).setTypeface(Typeface.DEFAULT)
        findViewById<TextView>(R.id.id_line3).setTextSize(14f)
        findViewById<TextView>(R.id.id_line3).setTypeface(Typeface.DEFAULT)
        findViewById<TextView>(R.id.id_line4).setTextSize(14f)
        findViewById<TextView>(R.id.id_line4).setTypeface(Typeface.DEFAULT)

        // Index 0 maps to id_line1 and so on up to 3 and id_line4, matching pager positions.
        when (i) {
            0 -> {
                findViewById<TextView>(R.id.id_line1).setTextSize(15f)
                findViewById<TextView>(R.id.id_line1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            }
            1 -> {
                findViewById<TextView>(R.id.id_line2).setTextSize(15f)
                findViewById<TextView>(R.id.id_line2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
            2 -> {
                findViewById<TextView>(R.id.id_line3).setTextSize(15f)
                findViewById<TextView>(R.id.id_line3).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
            3 -> {
                findViewById<TextView>(R.id.id_line4).setTextSize(15f)
                findViewById<TextView>(R.id.id_line4).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
        }
    }


}
