/*
 * Shows a column page for the "id" passed in the launching intent: a header, two recommendation
 * blocks and a paged book list, each loaded by its own Retrofit request that sends the two
 * credential values from loginUpdata. Pull-to-refresh resets to page 1 and reloads everything,
 * while load-more advances currentpage and appends to the list that the adapter already holds.
 * Scrolling fades in the top bar up to mHeight. A receiver registered in onCreate and unregistered
 * in onDestroy refreshes the coin balance in the zhuanlan_pay_bottom dialog. After payment,
 * pay_complete either opens book_introduce for bookid or reloads this page.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_all_zhuanlan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.bean_dakabook
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.customview.zhuanlan_pay_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_book_dakazhuanlan.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Book_dakazhuanlan : BaseActivity(), View.OnClickListener , OnRefreshListener,OnLoadMoreListener{
    /**
     * Created on first use; each loading method uses these to build its request.
     */
    val fragment1Model by lazy { fragment1Model() }
    val antModel by lazy { AntModel() }
    /**
     * Replaced each time page 1 arrives; later pages only append to its list and notify it.
     */
    var adapter: adapter_all_zhuanlan? = null
    var dialog_bottom: zhuanlan_pay_bottom? = null
    /**
     * The same list instance is handed to the adapter, so pages appended here show up after
     * notifyDataSetChanged.
     */
    var list_data_allbook_searchbean: java.util.ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    /**
     * Scroll offset at which the top bar becomes fully opaque; the fade uses it both as a divisor
     * and as a threshold.
     */
    var mHeight: Int = 0
    /**
     * An empty value makes pay_complete reload this page instead of opening book_introduce.
     */
    var bookid = ""
    /**
     * Sent as a string to the header and block requests and parsed with Integer.parseInt for the
     * list request, so a non-numeric value throws there.
     */
    var id="0"
    /**
     * One-based page index; 1 means the list response replaces the data instead of appending to
     * it.
     */
    var currentpage=1

    /**
     * init_intent must run before init_data because the requests read id, and init_view must run
     * before it because init_list uses refreshLayout and the RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_book_dakazhuanlan)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
        init_data()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerBoradcastReceiver in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }

    override fun init_intent() {
        super.init_intent()
         this.id= getIntent().getStringExtra("id")
        // Any exception here is only printed, and bookid keeps its previous value, which is "" on
        // first launch.
        try {

            this.bookid= getIntent().getStringExtra("bookid")

        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Only bookid is taken from the new intent; id and the loaded content stay as they were.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {

            this.bookid= intent?.getStringExtra("bookid") ?: ""

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Starts four independent requests whose responses can arrive in any order; only init_list
     * depends on currentpage.
     */
    private fun init_data() {
        currentpage=1
        init_top()
        init_banner()
        init_bangdan()
        init_list()
    }

    override fun init_top() {
        fragment1Model.TeacherGetCelebrity(
                loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1), this.id)
                .enqueue(object : Callback<Result<bean_dakabook>> {
                    override fun onResponse(call: Call<Result<bean_dakabook>>, response: Response<Result<bean_dakabook>>) {
                        // Response handling is delegated to TopDetailCallback with this activity.
                        TopDetailCallback(this@Book_dakazhuanlan).onResponse(call, response)
                    }
                    override fun onFailure(call: Call<Result<bean_dakabook>>, t: Throwable) {
                        try {
                            // Throwables that are not ResultException, such as network errors,
                            // fail this cast, and the empty catch swallows the error, so only the
                            // log line below runs.
                            val resultException = t as ResultException
                            functionClass.totalfunction(this@Book_dakazhuanlan , resultException.ret,resultException.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("老师查詳情失敗",call.toString() + ","+t.toString())
                    }

                })
    }

    internal fun do_pay_view() {
        show_pay_way()
    }

    /**
     * The isAdded check keeps the same DialogFragment instance from being shown twice while it is
     * already attached.
     */
    override fun show_pay_way() {
        if (null != dialog_bottom && !dialog_bottom!!.isAdded()) {
            dialog_bottom!!.show(getSupportFragmentManager(), "antpay_bottom")
        }
    }

    private fun init_banner() {
        // Same endpoint as init_bangdan, but asks for the "unscramble" block.
        fragment1Model.Pubfile_RecommendGetBlock(
                loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1), "unscramble", this.id, "1")
                .enqueue(object : Callback<Result<recommentlistBean>> {

                    override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
                        BannerResponseCallback(this@Book_dakazhuanlan).onResponse(call, response)
                    }

                    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
                        functionClass.MyPrintln(" banner图",call.toString() + ","+t.toString())
                    }

                })
    }
    private fun init_bangdan() {
        // Asks for the "ranking" block; the response goes to BangdanCallback.
        fragment1Model.Pubfile_RecommendGetBlock(
                loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1), "ranking", this.id, "1")
                .enqueue(object : Callback<Result<recommentlistBean>> {

                    override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
                        BangdanCallback(this@Book_dakazhuanlan).onResponse(call, response)
                    }

                    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
                        functionClass.MyPrintln(" 排行榜",call.toString() + ","+t.toString())
                    }

                })
    }

    private fun init_list() {
        refreshLayout.setNoMoreData(false)
        // Requests ten items per page for the current page; the other arguments are passed through
        // unchanged.
        fragment1Model.Book_BookGetList2(
                loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1), Integer.parseInt(this.id), currentpage, 10, 999)
                .enqueue(object : Callback<Result<allbook_searchbean>> {
                    override fun onResponse(call: Call<Result<allbook_searchbean>>?, response: Response<Result<allbook_searchbean>>?) {
                        functionClass.MyPrintln("全部书籍searchlist", response?.body().toString())
                        var ret = response?.body()?.ret
                        // Only ret 200 counts as success; any other value, including a missing
                        // body, takes the else branch.
                        if (null != ret && 200 == ret) {
                            // A refresh or first load rebuilds the adapter from the new list,
                            // discarding pages appended earlier.
                            if (currentpage==1){
                                refreshLayout.setNoMoreData(false)
                                //第一页
                                list_data_allbook_searchbean = response?.body()?.data?.list
                                adapter = adapter_all_zhuanlan(this@Book_dakazhuanlan, list_data_allbook_searchbean!!)
                                val RecyclerViewId: RecyclerView? = findViewById(R.id.RecyclerViewId) as RecyclerView
                                RecyclerViewId?.adapter = adapter
                            }else{

                                //不是第一页
                                if (response?.body()?.data?.list?.size==0){

                                    // An empty later page stops further load-more; currentpage
                                    // keeps the incremented value.
                                    refreshLayout?.finishLoadMoreWithNoMoreData()

                                }else{
                                    // Pages are appended only if page 1 already created the list;
                                    // otherwise this page's items are dropped.
                                    if (null != list_data_allbook_searchbean) {
                                        list_data_allbook_searchbean!!.addAll(response?.body()?.data?.list!!)
                                    }

                                    adapter?.notifyDataSetChanged()
                                }


                            }




                        }else{
                            // Rolls back the increment from onLoadMore so the next load-more asks
                            // for the same page again, e.g. a failed request for page 3 resets
                            // currentpage to 2, and the next attempt requests 3.
                            if (currentpage > 1) currentpage--
                            Show_toast.showText(this@Book_dakazhuanlan, response?.body()?.msg)
                        }
                        // Both indicators are finished because this path serves both refresh and
                        // load-more.
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }

                    override fun onFailure(call: Call<Result<allbook_searchbean>>?, t: Throwable?) {
                        try {
                            val resultException = t as ResultException
                            functionClass.totalfunction(this@Book_dakazhuanlan , resultException.ret,resultException.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("全部书籍searchlist失败", call.toString() + "," +t.toString())
                        // Same rollback as a non-200 response, so a network failure on a later
                        // page is retried the next time.
                        if (currentpage > 1) currentpage--
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }

                })
    }

    private fun init_view() {

        // Created once and reused; show_pay_way and the coin callbacks all act on this instance.
        dialog_bottom=zhuanlan_pay_bottom()
        //smartrefshlayout
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        val RecyclerViewId: RecyclerView? = findViewById(R.id.RecyclerViewId) as RecyclerView
        RecyclerViewId?.layoutManager = LinearLayoutManager(this)
        RecyclerViewId?.setClipToPadding(false)
        //滚动过程中渐变


        sv_contentView.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollChanged(scrollView: ObservableScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
                // Between 20dp and mHeight the alpha grows linearly with scroll, e.g. mHeight 400
                // and y 200 give f = 127.5, so alpha 127 for both text and background.
                if (y > functionClass.dip2px(20.0f, this@Book_dakazhuanlan) && y <= mHeight) {
                    val f = 255 * (y / mHeight.toFloat())
                    top_text?.visibility = View.VISIBLE
                    top_text.setTextColor(Color.argb(f.toInt(), 0, 0, 0))
                    topTab.setBackgroundColor(Color.argb(f.toInt(), 255, 255, 255))
                }
                // At or beyond mHeight both are fully opaque, so fast scrolls that skip the fade
                // range still end opaque.
                if (y > functionClass.dip2px(20.0f, this@Book_dakazhuanlan) && y >= mHeight) {
                    topTab.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    top_text.visibility = View.VISIBLE
                    top_text.setTextColor(Color.argb(255, 0, 0, 0))
                }
            }

        })


    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
        }
    }

    /**
     * Reloads every section, which also resets currentpage to 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }



    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; init_list undoes this if the page fails.
        currentpage++
        init_list()

    }
    /**
     * Only stores the balance on the dialog; unlike getcoins_late it does not call setcoins to
     * apply the value.
     */
    fun getcoins() {
        antModel.UserExtGetCoinsPoints(
                loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1))
                .enqueue(object : Callback<Result<bean_user_point>?> {
                    override fun onResponse(call: Call<Result<bean_user_point>?>?, response: Response<Result<bean_user_point>?>?) {
                        functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                        var ret = response?.body()?.ret
                        if (null != ret && 200 == ret) {
                            var mcoins = response?.body()?.data?.coins
                            // A missing coins value becomes the string "null" through toString().
                            dialog_bottom?.coins = mcoins.toString()
                        }
                    }

                    override fun onFailure(call: Call<Result<bean_user_point>?>?, t: Throwable?) {
                        functionClass.MyPrintln("获取coins失败", call.toString() + ","+ t.toString())
                        try {
                            val resultException = t as ResultException
                            functionClass.totalfunction(this@Book_dakazhuanlan ,  resultException.ret,resultException.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
    }
    /**
     * Dismissal errors are printed and ignored so the toast, broadcast and navigation still run.
     */
    fun pay_complete( ) {
        try {
            dialog_bottom?.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }
        Show_toast.showText(this,"支付成功")
        println("bookid===="+bookid)
        // Sent before navigating so that receivers of this action react to the completed payment.
        sendBroadcast(Intent(Sp.select_close_page_book))
        if (""!=bookid){
            val intent = Intent(this,book_introduce::class.java)
            intent.putExtra("id",bookid)
            startActivity(intent)
            // This page is closed, so the back stack returns to whatever opened it instead of the
            // pre-payment view.
            finish()
        }else{
            init_data()
        }
    }
    fun getcoins_late( ) {
        antModel.UserExtGetCoinsPoints(
                loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1))
                .enqueue(object : Callback<Result<bean_user_point>?> {
                    override fun onResponse(call: Call<Result<bean_user_point>?>?, response: Response<Result<bean_user_point>?>?) {
                        functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                        var ret = response?.body()?.ret
                        if (null != ret && 200 == ret) {
                            var mcoins = response?.body()?.data?.coins
                            dialog_bottom?.coins = mcoins.toString()
                            // setcoins is called after storing the value so the dialog applies the
                            // new balance while it may still be visible.
                            dialog_bottom?.setcoins()
                        }
                    }

                    override fun onFailure(call: Call<Result<bean_user_point>?>?, t: Throwable?) {
                        functionClass.MyPrintln("获取coins失败", call.toString() + ","+ t.toString())
                        try {
                            val resultException = t as ResultException
                            functionClass.totalfunction(this@Book_dakazhuanlan ,  resultException.ret,resultException.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })
    }
    /**
     * Handles only the Sp.good_chongzhilast action, fetching the balance again through
     * getcoins_late.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            var action = intent.action
            when (action) {
                Sp.good_chongzhilast -> {

                    getcoins_late( )
                }
            }
        }
    }

    /**
     * The filter lists just the one action that the receiver handles.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.good_chongzhilast)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }


}
