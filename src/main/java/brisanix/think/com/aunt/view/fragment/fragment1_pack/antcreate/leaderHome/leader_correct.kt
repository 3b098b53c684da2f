/*
 * Shows a leader's homework-correction screen for one group: two homework_open pages in a
 * ViewPager, one for uncorrected work and one for corrected work for a given day, plus a title
 * loaded from today's task. onCreate sets things up in a fixed order, because the fragment
 * arguments and the network call read id and dayno. The shared currentIndex tells onRefresh which
 * page to reload and onPageScrolled how to place the tab indicator. A broadcast carrying a chosen
 * date updates dayno and fetches the task again.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_gettodayasks
import brisanix.think.com.aunt.customview.calendar_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.wozhu.homework_open
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_anthome_leader_correct.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class leader_correct : BaseActivity(),
    View.OnClickListener, OnRefreshListener {
    /**
     * Forwards the pull-to-refresh to the homework_open page that is shown, passing the refresh
     * layout along with an empty string.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if(currentIndex==0){
            (framgent1 as homework_open).init_data(refreshLayout,"")
        }else{
            (framgent2 as homework_open).init_data(refreshLayout,"")

        }
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
            R.id.id_show_cancel->{
                calendar_bottom().show(supportFragmentManager, "")
            }

        }
    }
    /**
     * Index of the selected ViewPager page. It starts at 0 to match the first page and is updated
     * only in onPageSelected.
     */
    var currentIndex = 0
    var framgent1: Fragment? = null
    var framgent2: Fragment? = null
    var mAdapter: FragmentPagerAdapter? = null
    /**
     * Tab text sizes in sp: unselected tabs use 14 and the selected tab uses 15.
     */
    val default_size = 14f
    val bold_size = 15f
    val antModel: AntModel by lazy {
        AntModel() }
    /**
     * init_intent must run before init_viewpage and init_data because both read id. init_view
     * gives dayno a value before init_data uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthome_leader_correct)
        registerBoradcastReceiver()
        init_view()
        init_intent()
        init_click()
        init_viewpage()
        init_data()
        init_refre()
    }

    private fun init_refre() {
        val refrensh_view:SmartRefreshLayout?=findViewById(R.id.refreshLayout_big)
        // Only refreshLayout_big triggers onRefresh. The cast-free nullable lookup means a layout
        // without that view simply gets no refresh listener.
        refrensh_view?.setOnRefreshListener(this)
        val recy=LinearLayoutManager(this)
        recy.orientation=LinearLayoutManager.VERTICAL
    }

    private fun init_view() {
        val times = System.currentTimeMillis()
        // dayno holds today's date as yyyy-MM-dd. It is the date the first task request asks for.
        dayno = functionClass.getTime_ms("$times","yyyy-MM-dd")
        findViewById<TextView>(R.id.id_time_show).setText(functionClass.getTime_ms("$times", "yyyy-MM-dd"))
    }

    private fun init_data() {
        // Requests the task for the group id and the date dayno, using the first two stored user
        // fields as credentials. The callback only updates the book title view.
        antModel.AppAntTasks_TasksGetToday(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,dayno)
                .enqueue(object : Callback<Result<bean_gettodayasks>> {
                    override fun onFailure(call: Call<Result<bean_gettodayasks>>, t: Throwable) {
                        // If t is not a ResultException, the cast throws a ClassCastException,
                        // which is caught and printed. The failure log below is written in both
                        // cases.
                        try {
                            val resultException = t as ResultException
                            functionClass.totalfunction(this@leader_correct, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取今日作业失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<bean_gettodayasks>>, response: Response<Result<bean_gettodayasks>>) {
                        functionClass.MyPrintln("获取今日作业成功", "${response.body()?.toString()}")
                        // A ret of 200 counts as success. For types "book" the title comes from
                        // data.book, and for "zl" it comes from data.specialcolumn. Any other type
                        // leaves the title as it was.
                        if (200 == response.body()?.ret) {
                            if ("book" == response.body()?.data?.types){
                                findViewById<TextView>(R.id.id_book_title)?.let{
                                    it.setText(response.body()?.data?.book?.booktitle)
                                }
                            }
                            if ("zl" == response.body()?.data?.types){
                                findViewById<TextView>(R.id.id_book_title)?.let{
                                    it.setText(response.body()?.data?.specialcolumn?.booktitle)
                                }
                            }

                        } else {
                            // On a non-200 ret, the server's msg is shown as a toast.
                            Show_toast.showText(this@leader_correct, response.body()?.msg)
                        }
                    }
                })
    }

    var id:String=""
    var dayno:String=""
    override fun init_intent() {
        super.init_intent()
        try {
            // If the "id" extra is missing, assigning null to the non-null String throws. The
            // exception is caught and id stays "".
            id=intent.getStringExtra("id")
        }catch(e:Exception){
            e.printStackTrace()
        }
    }
    override fun init_click() {
        super.init_click()
        // The back button is looked up inside the title_top include, while id_show_cancel is
        // reached directly through the synthetic view.
        title_top.findViewById<View>(R.id.id_back).setOnClickListener(this)
        id_show_cancel.setOnClickListener(this)
    }

    private fun init_viewpage() {
        getfragment()
        init_adapter()
    }

    var mFragments: ArrayList<Fragment>  = ArrayList<Fragment>()
    private fun getfragment() {
        val times = System.currentTimeMillis()
        dayno = functionClass.getTime_ms("$times","yyyy-MM-dd")

        // Page 0 lists uncorrected work (orderby 1) with an empty dayno. Page 1 lists corrected
        // work (orderby 2) for today's dayno. Their order in mFragments sets the tab order.
        framgent1 = homework_open()
        var f =Bundle()
        f.putString("id",id)
        f.putString("orderby","1")
        f.putString("types","notcorrection")
        f.putString("dayno","")
        framgent1?.arguments=f

        framgent2 = homework_open()
        var f2 =Bundle()
        f2.putString("id",id)
        f2.putString("orderby","2")
        f2.putString("types","correction")
        f2.putString("dayno",dayno)
        framgent2?.arguments=f2

        mFragments.add(framgent1 as Fragment)
        mFragments.add(framgent2 as Fragment)
    }

    private fun init_adapter() {
        // A limit of 2 keeps both pages alive, so the casts in onRefresh always act on fragments
        // that already exist.
        view_pager.offscreenPageLimit=2
        mAdapter=object: FragmentPagerAdapter(supportFragmentManager){
            override fun getCount(): Int {
                return mFragments.size
            }
            override fun getItem(position: Int): Fragment {
                return mFragments.get(position)!!
            }
        }
        view_pager.adapter=mAdapter

        id_line1.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                view_pager.setCurrentItem(0)
            }
        })
        id_line2.setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                view_pager.setCurrentItem(1)
            }
        })
        view_pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Slides the tab indicator image along with the page scroll
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // ViewPager reports the left page of a swipe, and with two pages that is always
                // position 0. The offset then moves the indicator across half of can_move_view.
                // For example, with can_move_view 400px wide, id_line1 100px wide and offset 0.5,
                // left is 200 and f1 is 100, so leftMargin is 100+50-14=136. At offset 0 it is 36,
                // and at offset 1 it is 236.
                if (currentIndex == 0) {
                    if (position == 0) {
                        chagetext(0)
                        val params = myImgtag.layoutParams as RelativeLayout.LayoutParams
                        val left = (can_move_view.width / 2)
                        val f1 = left.toFloat() * positionOffset + currentIndex * (can_move_view.width / 2)
                        val location_x = f1.toInt() + (id_line1.width / 2) - 14
                        params.leftMargin = location_x
                        myImgtag.layoutParams = params
                    }

                } else if (currentIndex == 1) {
                    if (position == 0) {
                        chagetext(1)
                        val params = myImgtag.layoutParams as RelativeLayout.LayoutParams
                        val left = (can_move_view.width / 2)
                        // Seen from page 1, the offset runs backward from the page-1 position.
                        // With the same sizes and offset 0.5, f1 is 200*(-0.5)+200=100, which
                        // gives the same 136 as the forward case.
                        val f1 = left.toFloat() * (-(1 - positionOffset)) + currentIndex * (can_move_view.width / 2)
                        val location_x = f1.toInt() + (id_line1.width / 2) - 14
                        params.leftMargin = location_x
                        myImgtag.layoutParams = params
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position

                if (currentIndex == 0) {
                    // 8 is View.GONE and 0 is View.VISIBLE, so the calendar button shows only on
                    // the corrected page, which is the one that uses dayno.
                    id_show_cancel.visibility = 8
                } else {
                    id_show_cancel.visibility = 0
                }

            }

        }
        )
    }
    /**
     * Resets both tabs to 14sp grey regular text, then makes the tab at index bold, black and
     * 15sp. Any index other than 0 or 1 leaves both tabs plain.
     */
    public fun   chagetext(index: Int) {
        id_line1.textSize=default_size
        id_line1.setTextColor(resources.getColor(R.color.default_textColor808080))
        id_line1.typeface=Typeface.DEFAULT

        id_line2.textSize=default_size
        id_line2.setTextColor(resources.getColor(R.color.default_textColor808080))
        id_line2.typeface=Typeface.DEFAULT
        when(index){
            0->{
                id_line1.textSize=bold_size
                id_line1.setTextColor(resources.getColor(R.color.black))
                id_line1.typeface=Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1->{
                id_line2.textSize=bold_size
                id_line2.setTextColor(resources.getColor(R.color.black))
                id_line2.typeface=Typeface.defaultFromStyle(Typeface.BOLD) }
        }
    }



    var mBroadcastReceiver: BroadcastReceiver =object:BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Handles select_calendar broadcasts. The "time" extra replaces the date label and
            // dayno, then init_data requests that day's task again.
            if (intent.action == Sp.select_calendar){
                val time_str=intent.getStringExtra("time")
                id_time_show.setText(time_str)
                dayno=time_str
                init_data()}
        }
    }


    fun sendbor(){
        // Sends an add_lasted_bor broadcast with no extras.
        sendBroadcast(Intent(Sp.add_lasted_bor))
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.select_calendar)
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
}
