/*
 * Shows a screen whose lower area is a paged RecyclerView with two tabs, each fed by one of four
 * pairs of request methods chosen by flag_str and by which tab indicator is visible. In each pair,
 * the first-page loader builds a new adapter over the returned list. Its page-2+ companion runs
 * from onLoadMore after currentpage is advanced, appends to that same list and notifies the
 * adapter. Book loaders share adapter_mybook and list_mybook, the others share adapter_mykecheng
 * and list_mykecheng. onCreate must read the intent extras before init_data, because the first
 * request sends uid and teacher_id.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_myself_book
import brisanix.think.com.aunt.adapter.adapter_myself_kecheng
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
import brisanix.think.com.aunt.bean.bookstudygetlist_bean.allbook_searchbean_item
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.bean.topicstudylist_bean.topicstudylist_bean_2
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click and load-more listener, so tab presses and scrolling to the bottom both go
 * through the flag_str dispatch below.
 */
class MyselfView:BaseActivity(),View.OnClickListener,OnLoadMoreListener{

    /**
     * currentpage is raised before the request so the page-2+ loader asks for the next page; that
     * loader steps it back if the request fails or ret is not 200. flag_str values 2, 3 and 4 all
     * go to the teacher_id-based loaders and 0 to the uid-based ones; any other value still raises
     * the page but sends no request.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {

        currentpage+=1

        //左侧指示可见表示当前在书籍页
        if(findViewById<ImageView>(R.id.id_image_left_location)?.visibility == View.VISIBLE){
            if(flag_str == 2){init_data_dakabook2()}
            if(flag_str == 3){init_data_dakabook2()}
            if(flag_str == 4){init_data_dakabook2()}
            if(flag_str == 0){init_data_myselfbook2()}
        }else{
            if(flag_str == 2){init_data_dakakecheng2()}
            if(flag_str == 3){init_data_dakakecheng2()}
            if(flag_str == 4){init_data_dakakecheng2()}
            if(flag_str == 0){init_data_myselfkecheng2()}
        }
    }

    /**
     * Each tab press restarts at page 1, swaps which indicator is visible and recolours the two
     * labels before loading the first page for the current flag_str; onLoadMore later reads the
     * left indicator to tell the tabs apart.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_right_click ->{
                currentpage = 1
                findViewById<ImageView>(R.id.id_image_left_location)?.visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.id_image_right_location)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.id_text_shuji).setTextColor(resources.getColor(R.color.default_textColor2))
                findViewById<TextView>(R.id.id_text_kecheng).setTextColor(resources.getColor(R.color.color_main_all))
                // First-page loaders replace both list and adapter, so switching tabs drops every
                // page the other tab had loaded.
                if(flag_str == 2){init_data_dakakecheng()}
                if(flag_str == 3){init_data_dakakecheng()}
                if(flag_str == 4){init_data_dakakecheng()}
                if(flag_str == 0){init_data_myselfkecheng()}

            }

            R.id.id_left_click ->{
                currentpage = 1
                findViewById<ImageView>(R.id.id_image_left_location)?.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.id_image_right_location)?.visibility = View.INVISIBLE
                findViewById<TextView>(R.id.id_text_shuji).setTextColor(resources.getColor(R.color.color_main_all))
                findViewById<TextView>(R.id.id_text_kecheng).setTextColor(resources.getColor(R.color.default_textColor2))
                if(flag_str == 2){init_data_dakabook()}
                if(flag_str == 3){init_data_dakabook()}
                if(flag_str == 4){init_data_dakabook()}
                if(flag_str == 0){init_data_myselfbook()}
            }

            R.id.id_click_fans ->{
                startActivity(Intent(this,FansActivity::class.java))
            }

            R.id.id_click_attion ->{
                startActivity(Intent(this,attientActivity::class.java))
            }

            R.id.id_back -> onBackPressed()
        }
    }

    /**
     * Built on first use; every request in this class goes through this one instance.
     */
    val fragment3Model:fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }

    /**
     * The layout must be set first, since each init step looks up views with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_myselfview)

        // Shown before any request is queued; no code in this class dismisses it.
        dialog_zhezhao?.show()

        // Must run before init_data, because uid and teacher_id stay 0 until the intent is read.
        init_intent()
        init_view()
        init_click()
        init_hiddleOrshow()
        init_data()
        // None of these steps calls a list loader directly; list pages are requested from
        // init_viewpage, onClick and onLoadMore.
        init_refre()
        init_setting(findViewById<WebView>(R.id.id_text_jianjie))
    }

    /**
     * Only load-more is hooked up, so a list is reset only by a tab press or init_viewpage.
     */
    private fun init_refre(){

        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Lets items draw into the RecyclerView's padding instead of being clipped at its edge.
        findViewById<RecyclerView>(R.id.recyclerView).clipToPadding = false
    }

    /**
     * uid goes to the first request and the uid-based list loaders; teacher_id goes to the first
     * request and the teacher_id-based ones.
     */
    var uid:Int = 0
    var teacher_id:Int = 0

    /**
     * With no uid extra, the default is entry 0 returned by loginUpdata.getUser, converted with
     * toInt; teacher_id defaults to 0. When uid is 0 the id_isfollow row becomes INVISIBLE and
     * keeps its space, while id_myselfline_attiton_fan becomes GONE and takes none.
     */
    override fun init_intent() {
        super.init_intent()
        uid = intent?.getIntExtra("uid", loginUpdata.getUser(functionClass.user_id)[0].toInt()) ?: throw NullPointerException()
        teacher_id = intent?.getIntExtra("teacher_id", 0) ?: throw NullPointerException()
        if(uid == 0){
            findViewById<RelativeLayout>(R.id.id_isfollow)?.visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.id_myselfline_attiton_fan)?.visibility = View.GONE
        }

    }

    var flag_teacher_info:Int = 0

    /**
     * Sends entries 0 and 1 of loginUpdata.getUser as user_id and token, plus uid and teacher_id;
     * the reply goes to MyselfViewInitDataCallback, which is given this activity.
     */
    private fun init_data(){
        fragment3Model.UserGetView(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            uid = uid,
            teacher_id = teacher_id
        ).enqueue(MyselfViewInitDataCallback(this))
    }

    /**
     * post defers the sizing until title_top has been laid out, since its height reads 0 before
     * that. The list container gets the screen height less twice the title height and 10 more,
     * e.g. 1920 - (150 * 2 + 10) = 1610 for a 150-pixel title.
     */
    private fun init_view(){
        findViewById<RelativeLayout>(R.id.title_top).post {
            findViewById<FrameLayout>(R.id.recyclerView_big).layoutParams.height = functionClass.getScreenHeight(this) - (findViewById<RelativeLayout>(R.id.title_top).height * 2 + 10)
        }
    }

    override fun init_click() {
        super.init_click()
        findViewById<LinearLayout>(R.id.id_right_click).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_left_click).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_fans).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_attion).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)

    }

    var height:Int = 0			    //上下滑动距离

    var mHeight:Int = 0		        //头部测量的高度

    /**
     * An OnGlobalLayoutListener runs after layout passes of the tree that holds id_image, so
     * measured sizes are known when it is called; the listener is given this activity.
     */
    private fun init_hiddleOrshow(){
        findViewById<ImageView>(R.id.id_image).viewTreeObserver.addOnGlobalLayoutListener(MyselfViewGlobalLayoutListener(this))
    }

    /**
     * Picks the request family: 2, 3 and 4 choose the teacher_id-based loaders, 0 the uid-based
     * ones. It starts at 0 and changes only through init_viewpage or setFlag_str.
     */
    private var flag_str:Int = 0
    /**
     * flag_str is private, so these public accessors are how code outside the class reads or
     * changes it.
     */
    fun getFlag_str() = flag_str

    fun setFlag_str(value: Int) {
        this.flag_str = value
    }

    /**
     * Stores the mode and loads one first page without resetting currentpage or the tab
     * indicators. Mode 3 starts with the dakakecheng list, while 2 and 4 start with dakabook;
     * onLoadMore still picks its loader from the indicator, not from this choice.
     */
    fun init_viewpage(str:Int){
        flag_str = str
        if(str == 2){init_data_dakabook()}
        if(str == 3){init_data_dakakecheng()}
        if(str == 4){init_data_dakabook()}
        if(str == 0){init_data_myselfbook()}
    }

    /***大咖书籍刷新**/
    private var adapter_mybook:adapter_myself_book? = null		//适配器
    fun getAdapter_mybook() = adapter_mybook

    fun setAdapter_mybook(value: adapter_myself_book?) {
        this.adapter_mybook = value
    }

    /**
     * Shared by the uid-based and teacher_id-based book loaders: first-page loaders replace it and
     * pass it to a new adapter_mybook, and page-2+ loaders append to that same object.
     */
    private var list_mybook:ArrayList<allbook_searchbean_item>? = null	//数据链表
    fun getList_mybook() = list_mybook

    fun setList_mybook(value: ArrayList<allbook_searchbean_item>?) {
        this.list_mybook = value
    }

    /**
     * 1-based page number, reset to 1 by a tab press, raised by onLoadMore and lowered again,
     * never below 1, when a later page fails. For example, if page 3 fails it drops back to 2, and
     * the next scroll asks for page 3 again.
     */
    private var currentpage:Int = 1
    fun getCurrentpage() = currentpage

    fun setCurrentpage(value: Int) {
        this.currentpage = value
    }

    /**
     * Clears any earlier no-more-data state so load-more works again for the new list. Only a ret
     * of 200 changes the screen; failures and other ret values leave the previous list and adapter
     * in place.
     */
    fun init_data_myselfbook(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        fragment3Model.Book_BookStudyGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            uid = uid,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<bookstudygetlist_bean>> {
            // Only a ResultException has its ret and msg passed to totalfunction; any other
            // throwable, or null, fails the cast, the catch skips it, and it is only logged.
            override fun onFailure(call: Call<Result<bookstudygetlist_bean>>, t: Throwable?) {
                try {
                    t as ResultException
                    totalfunction(context = this@MyselfView, ret = t.ret, msg = t.msg)
                }catch(e:Exception){}
                MyPrintln("个人主页书籍失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<bookstudygetlist_bean>>?, response: Response<Result<bookstudygetlist_bean>>?) {
                MyPrintln("个人主页书籍成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            // A missing list throws here and the catch swallows it, leaving list,
                            // adapter and no-data view unchanged.
                            list_mybook = response?.body()?.data?.list ?: throw NullPointerException()
                            if(response?.body()?.data?.list?.size == 0){
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            }

                            // A new adapter is built around this exact list object, which the
                            // page-2+ loader later appends to before calling notifyDataSetChanged.
                            adapter_mybook = adapter_myself_book(this@MyselfView,list_mybook ?: throw NullPointerException())
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter_mybook
                        }catch (e:Exception){}
                    }
                }
            }
        })
    }

    /**
     * Requests the page onLoadMore just raised currentpage to, 10 items per page. An empty page
     * marks the end so load-more stops offering more; any other page is appended to list_mybook
     * and the adapter is refreshed.
     */
    fun init_data_myselfbook2(){

        fragment3Model.Book_BookStudyGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            uid = uid,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<bookstudygetlist_bean>> {
            override fun onFailure(call: Call<Result<bookstudygetlist_bean>>, t: Throwable?) {
                try {
                    t as ResultException
                    totalfunction(context = this@MyselfView, ret = t.ret, msg = t.msg)
                }catch(e:Exception){}
                MyPrintln("个人主页书籍失败","$call,$t")
                // Rolling the page back makes the next scroll retry this page instead of skipping
                // it.
                if(currentpage > 1) currentpage -= 1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<bookstudygetlist_bean>>?, response: Response<Result<bookstudygetlist_bean>>?) {
                MyPrintln("个人主页书籍成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            // If the reply has no list, the catch swallows the
                            // NullPointerException and the page is not rolled back, so the next
                            // scroll asks for the page after it.
                            val getlist = response?.body()?.data?.list ?: throw NullPointerException()
                            when{
                                getlist.size == 0 -> findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                else ->{
                                    // The null-safe call does nothing if no first page has set
                                    // list_mybook yet.
                                    list_mybook?.addAll(getlist)
                                    adapter_mybook?.notifyDataSetChanged()
                                }
                            }
                        }catch (e:Exception){}
                    }
                    else -> if(currentpage > 1) currentpage -= 1
                }
                // Stops the load-more indicator for every reply, including non-200 and empty ones.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)

            }
        })
    }

    /***大咖课程刷新**/
    private var adapter_mykecheng:adapter_myself_kecheng? = null		//适配器
    fun getAdapter_mykecheng() = adapter_mykecheng

    fun setAdapter_mykecheng(value: adapter_myself_kecheng?) {
        this.adapter_mykecheng = value
    }

    /**
     * Shared in the same way as list_mybook by the uid-based and teacher_id-based loaders that
     * fill adapter_mykecheng.
     */
    private var list_mykecheng:ArrayList<topicstudylist_bean_2>? = null	//数据链表
    fun getList_mykecheng() = list_mykecheng

    fun setList_mykecheng(value: ArrayList<topicstudylist_bean_2>?) {
        this.list_mykecheng = value
    }

    /**
     * Same first-page flow as init_data_myselfbook, but it sends uid to TopicStudyGetList and
     * fills list_mykecheng and adapter_mykecheng.
     */
    fun init_data_myselfkecheng(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        fragment3Model.TopicStudyGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            uid = uid,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<topicstudylist_bean>> {
            override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable?) {
                try {
                    t as ResultException
                    totalfunction(context = this@MyselfView, ret = t.ret, msg = t.msg)
                }catch(e:Exception){}
                MyPrintln("个人主页课程失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<topicstudylist_bean>>?, response: Response<Result<topicstudylist_bean>>?) {
                MyPrintln("个人主页课程成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            // With no null check here, a missing list fails the size test, so the
                            // no-data view is hidden, and then throws at the adapter, where the
                            // catch keeps the old adapter. list_mykecheng is already null by then,
                            // so the null-safe addAll of later pages does nothing.
                            list_mykecheng = response?.body()?.data?.list
                            if(response?.body()?.data?.list?.size == 0){
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            }
                            adapter_mykecheng = adapter_myself_kecheng(this@MyselfView,list_mykecheng ?: throw NullPointerException())
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter_mykecheng
                        }catch (e:Exception){}
                    }
                }
            }
        })
    }

    /**
     * Page-2+ companion of init_data_myselfkecheng, with the same rollback, end-of-list and append
     * rules as init_data_myselfbook2.
     */
    fun init_data_myselfkecheng2(){
        fragment3Model.TopicStudyGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            uid = uid,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<topicstudylist_bean>> {
            override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable?) {
                try {
                    t as ResultException
                    totalfunction(context = this@MyselfView, ret = t.ret, msg = t.msg)
                }catch(e:Exception){}
                MyPrintln("个人主页课程失败","$call,$t")
                if(currentpage > 1) currentpage -= 1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<topicstudylist_bean>>?, response: Response<Result<topicstudylist_bean>>?) {
                MyPrintln("个人主页课程成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            val getlistdata = response?.body()?.data?.list ?: throw NullPointerException()
                            when{
                                getlistdata.size == 0 -> findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                else -> {
                                    list_mykecheng?.addAll(getlistdata)
                                    adapter_mykecheng?.notifyDataSetChanged()
                                }
                            }
                        }catch (e:Exception){}
                    }
                    else -> if(currentpage > 1) currentpage -= 1
                }
            // Comes after the when, so the load-more indicator stops even when ret is not 200.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }

    /***大咖书籍刷新**/
    fun init_data_dakabook(){
        // Same first-page flow as init_data_myselfbook but for Book_BookGetList with teacher_id
        // instead of uid; its failure handler only logs and does not call totalfunction.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        fragment3Model.Book_BookGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            teacher_id = teacher_id,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<bookstudygetlist_bean>> {
            override fun onFailure(call: Call<Result<bookstudygetlist_bean>>, t: Throwable?) {
                MyPrintln("大咖书籍失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<bookstudygetlist_bean>>, response: Response<Result<bookstudygetlist_bean>>?) {
                MyPrintln("大咖书籍成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            // As in init_data_myselfkecheng, a missing list hides the no-data view
                            // and leaves list_mybook null.
                            list_mybook = response?.body()?.data?.list
                            if(response?.body()?.data?.list?.size == 0){
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            }
                            adapter_mybook = adapter_myself_book(this@MyselfView,list_mybook ?: throw NullPointerException())
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter_mybook
                        }catch (e:Exception){}
                    }
                }
            }
        })
    }

    /**
     * Appends further Book_BookGetList pages into list_mybook, so it relies on init_data_dakabook
     * having set that list and its adapter; a failure is only logged, then the page is rolled
     * back.
     */
    fun init_data_dakabook2(){

        fragment3Model.Book_BookGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            teacher_id = teacher_id,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<bookstudygetlist_bean>> {
            override fun onFailure(call: Call<Result<bookstudygetlist_bean>>, t: Throwable?) {
                MyPrintln("大咖书籍失败","$call,$t")
                if(currentpage > 1) currentpage -= 1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<bookstudygetlist_bean>>, response: Response<Result<bookstudygetlist_bean>>?) {
                MyPrintln("大咖书籍成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            val mylist = response?.body()?.data?.list ?: throw NullPointerException()
                            when{
                                mylist.size == 0 -> findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                else ->{
                                    list_mybook?.addAll(mylist)
                                    adapter_mybook?.notifyDataSetChanged()
                                }
                            }
                        }catch (e:Exception){}
                    }
                    else -> if(currentpage > 1) currentpage -= 1
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }

    /***大咖课程刷新**/
    fun init_data_dakakecheng(){
        // Always asks for page 1, whatever currentpage holds. onClick sets currentpage to 1 before
        // calling this, so the next onLoadMore asks for page 2; when reached from init_viewpage,
        // currentpage is left as it was and the next scroll advances from that value.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        fragment3Model.SpecialColumnGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            teacher_id = teacher_id,
            currentpage = 1,
            pagesize = 10
        ).enqueue(object : Callback<Result<topicstudylist_bean>> {
            override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable?) {
                MyPrintln("大咖课程失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<topicstudylist_bean>>, response: Response<Result<topicstudylist_bean>>?) {
                MyPrintln("大咖成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            list_mykecheng = response?.body()?.data?.list
                            if(response?.body()?.data?.list?.size == 0){
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            }
                            // Built around the same list_mykecheng object that
                            // init_data_dakakecheng2 later appends to.
                            adapter_mykecheng = adapter_myself_kecheng(this@MyselfView,list_mykecheng ?: throw NullPointerException())
                            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter_mykecheng
                        }catch (e:Exception){}
                    }
                }
            }
        })
    }

    /**
     * Unlike init_data_dakakecheng it sends currentpage, and it appends into list_mykecheng with
     * the same rollback and end-of-list handling as the other page-2+ loaders.
     */
    fun init_data_dakakecheng2(){
        fragment3Model.SpecialColumnGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)[0],
            token = loginUpdata.getUser(functionClass.user_id)[1],
            teacher_id = teacher_id,
            currentpage = currentpage,
            pagesize = 10
        ).enqueue(object : Callback<Result<topicstudylist_bean>> {
            override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable?) {
                MyPrintln("大咖课程失败","$call,$t")
                // Keeps currentpage in step with the pages actually shown after a failed request.
                if(currentpage > 1) currentpage -= 1
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<topicstudylist_bean>>, response: Response<Result<topicstudylist_bean>>?) {
                MyPrintln("大咖成功",response?.body().toString())
                when(response?.body()?.ret){
                    200 ->{
                        try {
                            val listdata = response?.body()?.data?.list ?: throw NullPointerException()
                            when{
                                listdata.size == 0 -> findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                else ->{
                                    list_mykecheng?.addAll(listdata)
                                    adapter_mykecheng?.notifyDataSetChanged()
                                }
                            }
                        }catch (e:Exception){}
                    }
                    else -> if(currentpage > 1) currentpage -= 1
                }

            // Placed after the when, so every reply ends the load-more state, whichever branch
            // ran.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }

}
