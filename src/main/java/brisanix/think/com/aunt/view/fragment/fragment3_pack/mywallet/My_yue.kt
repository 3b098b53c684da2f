/*
 * An Android screen that shows three summary amounts and a paged list of records filtered by a
 * month the user picks. It also offers a button that checks a status before opening Get_deposit.
 * onCreate wires the clicks, layout, refresh listeners and month picker, then calls init_data.
 * init_data resets to page 1, requests the header summary and the first page at the same time, and
 * rebuilds the adapter. onLoadMore advances currentpage and calls init_data2, which appends the
 * next page to the shared list. select_date, written by the picker in yyMM form, is the filter
 * sent with every list request, and picking a month reloads from page 1.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_amounts
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.amuouts_bean
import brisanix.think.com.aunt.bean.remainFeslist_bean
import brisanix.think.com.aunt.customview.Mywebview_dialog
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.WalletModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.realname.real_name_system
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class My_yue : BaseActivity(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * Stays null until initTimePicker builds it; onClick calls show through ?. so a tap before
     * that does nothing.
     */
    private var pvTime: TimePickerView? = null
    var adapter: adapter_amounts? = null
    val antModel by lazy { AntModel() }
    /**
     * Empty until initTimePicker writes the current month, which onCreate runs before the first
     * init_data so the first list request already carries a month.
     */
    var select_date = ""
    val walletModel by lazy { WalletModel() }
    /**
     * One-based page number: reset to 1 by init_data, raised by onLoadMore, and lowered again when
     * a load-more request fails.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Replaced by each init_data response and extended in place by init_data2, which then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    var list: ArrayList<remainFeslist_bean.remainFeslist_bean_list>? = null

    /**
     * Reloads both the header and page 1; init_data resets currentpage itself, so no reset is
     * needed here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request so init_data2 sends the new number. If page 2
        // fails, onFailure drops it back to 1 and the next pull retries page 2.
        currentpage++
        init_data2()
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.id_back -> onBackPressed()
            R.id.id_select_click -> pvTime?.show()
            R.id.id_i_want_get -> flag_real()
            R.id.id_click_tiaozhuan_webview -> Mywebview_dialog(this, "https://app.example/doc/incomeRule.html").show()
        }
    }

    private fun flag_real() {
        // Both arguments come from the first two entries of loginUpdata.getUser for the current
        // user id, the same pair every request on this screen sends.
        antModel.TencentCloud_IDCardOCRCheckId(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                try {
                    // The cast throws for any other Throwable; the catch swallows that, so only
                    // ResultException errors reach totalfunction, while every failure is still
                    // logged below.
                    t as ResultException
                    functionClass.totalfunction(this@My_yue, t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("确认是否实名失败", call.toString() + "," + t.toString())

            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                functionClass.MyPrintln("确认是否实名成功", response.body().toString())
                // Only ret 200 acts; any other ret only produces the log line above.
                when (response.body()?.ret) {
                    200 -> {
                        // The status must equal the string "true"; any other value, or missing
                        // data, shows the prompt instead.
                        if (response.body()?.data?.status == "true") {
                            startActivity(Intent(this@My_yue, Get_deposit::class.java))
                        } else {
                            val dialog = Myzidingyi_dialog_guifan(this@My_yue, "提示", "需要实名后才能提现", "确定", "取消")
                            dialog.show()
                            // Buttons are wired after show; confirming opens real_name_system and
                            // closes the dialog, and cancelling only closes it.
                            dialog.id_modify_ok2?.setOnClickListener {
                                startActivity(Intent(this@My_yue, real_name_system::class.java))
                                dialog.dismiss()
                            }
                            dialog.id_modify_cancal2?.setOnClickListener {
                                dialog.dismiss()
                            }


                        }

                    }
                }

            }
        })

    }

    override fun init_click() {
        super.init_click()
        findViewById<LinearLayout>(R.id.id_select_click).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_i_want_get).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_tiaozhuan_webview).setOnClickListener(this)
    }

    /**
     * Order matters: views and the RecyclerView layout manager are set up, and initTimePicker
     * fills select_date, before init_data sends its first request. dialog_zhezhao is shown here,
     * and a delayed message goes to handler_zhezhao once the list request completes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myyue_view)
        dialog_zhezhao?.show()
        init_click()
        init_view()
        init_refre()
        initTimePicker()
        init_data()
    }


    private fun initTimePicker() {
        // Sets the label and select_date to the current month before any pick happens.
        var selectedDate = Calendar.getInstance()
        findViewById<TextView>(R.id.id_time_text).setText(getTime(selectedDate.time))//格式化时间
        select_date = getTime2(selectedDate.time)//日期格式
        var startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January; the picker's earliest choice is the
        // first day of 2018.
        startDate.set(2018, 0, 1)
        var endDate = Calendar.getInstance()
        // The range ends at today, so future months cannot be picked.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
        // A pick stores the new filter, updates the label and reloads from page 1 through
        // init_data.
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v -> //选中事件回调
            select_date = getTime2(date)//日期格式
            findViewById<TextView>(R.id.id_time_text).setText(getTime(date))//格式化时间
            init_data()
        })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .isDialog(true)
                .build()

    }

    /**
     * 格式化时间.
     */
    fun getTime(date: java.util.Date): String {
        // Produces the display label: a four-digit year, " - ", then a two-digit month.
        val format = SimpleDateFormat("yyyy - MM")
        return format.format(date)
    }

    /**
     * 格式化时间.
     */
    fun getTime2(date: java.util.Date): String {
        // Produces the request filter: a two-digit year followed by a two-digit month, four
        // characters in all.
        val format = SimpleDateFormat("yyMM")
        return format.format(date)
    }

    private fun init_data() {
        currentpage = 1
        // The header request runs alongside the list request below. Neither waits for the other,
        // and it does not touch the refresh layout or the overlay handler.
        walletModel.TeacherRemainDescGetUserInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<amuouts_bean>> {
            override fun onFailure(call: Call<Result<amuouts_bean>>?, t: Throwable?) {
                try {
                    t as ResultException
                    // Unlike flag_real, errors here are passed the application context, not the
                    // activity.
                    functionClass.totalfunction(application, t.ret, t.msg)
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("头部失败", call.toString() + "," + t)
            }

            override fun onResponse(call: Call<Result<amuouts_bean>>?, response: Response<Result<amuouts_bean>>?) {
                functionClass.MyPrintln("头部成功", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        //加载頭部信息
                        var tamounts_total = response?.body()?.data?.amounts_total
                        var amounts_set = response?.body()?.data?.amounts_set
                        var amounts_unset = response?.body()?.data?.amounts_unset
                        findViewById<TextView>(R.id.id_total_amounts).setText(tamounts_total)
                        findViewById<TextView>(R.id.id_amounts_set).setText(amounts_set)
                        findViewById<TextView>(R.id.id_amounts_unset).setText(amounts_unset)
                    }
                }
            }
        })

        // currentpage was just set to 1, so this always fetches the first page for select_date.
        walletModel.TeacherRemainDescGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, select_date).enqueue(object : Callback<Result<remainFeslist_bean>> {
            override fun onFailure(call: Call<Result<remainFeslist_bean>>?, t: Throwable?) {
                try {
                    t as ResultException
                    functionClass.totalfunction(application, t.ret, t.msg)
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("list失败", call.toString() + "," + t)
                // On failure, the overlay message is still posted and the refresh indicator
                // finished, so the screen does not stay blocked.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)

            }

            override fun onResponse(call: Call<Result<remainFeslist_bean>>?, response: Response<Result<remainFeslist_bean>>?) {
                functionClass.MyPrintln("list成功", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        findViewById<TextView>(R.id.id_month_text).setText(response?.body()?.data?.total)
                        list = response?.body()?.data?.list
                        // An empty list shows id_nodata_view, and any other result hides it.
                        if (list != null && list!!.size == 0) {
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                        }
                        // A new adapter is built on every refresh, so pages appended by earlier
                        // load-more calls are discarded.
                        adapter = adapter_amounts(this@My_yue, list!!)
                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                    }
                }
                // Runs for every response, whether ret is 200 or not, ending the pull animation
                // and posting the overlay message.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

            }
        })


    }

    /**
     * Fetches only the next page for the current filter, leaving the header amounts and
     * currentpage reset to init_data.
     */
    private fun init_data2() {
        walletModel.TeacherRemainDescGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, select_date).enqueue(object : Callback<Result<remainFeslist_bean>> {
            override fun onFailure(call: Call<Result<remainFeslist_bean>>?, t: Throwable?) {
                // Undoes the increment from onLoadMore so the same page is requested on the next
                // attempt.
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                try {
                    t as ResultException
                    functionClass.totalfunction(application, t.ret, t.msg)
                } catch (e: Exception) {
                }
                functionClass.MyPrintln("list失败", call.toString() + "," + t)

            }

            override fun onResponse(call: Call<Result<remainFeslist_bean>>?, response: Response<Result<remainFeslist_bean>>?) {
                functionClass.MyPrintln("list成功", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        var list2 = response?.body()?.data?.list!!
                        // An empty page tells SmartRefreshLayout there is no more data; a
                        // non-empty page is appended to the existing list.
                        if (list2.size == 0) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        } else {
                            list?.addAll(list2)
                            adapter?.notifyDataSetChanged()
                        }


                    }
                }
                // Ends the load-more animation for every response, including non-200 ones.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)

            }
        })


    }

    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(this)
        // Lets list items scroll under the RecyclerView's padding instead of being clipped at it.
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false

    }

    private fun init_view() {
        // Each side gets half the screen width, so on a 1080 px screen both views are 540 px wide.
        findViewById<RelativeLayout>(R.id.id_left_view).layoutParams.width = functionClass.getScreenWidth(this) / 2
        findViewById<RelativeLayout>(R.id.id_right_view).layoutParams.width = functionClass.getScreenWidth(this) / 2
    }


}
