/*
 * Shows one of three paged lists in a single RecyclerView, picked by tabs whose keys are "book",
 * "zl" and "zhuanlan", with pull-to-refresh and load-more from SmartRefreshLayout. onCreate reads
 * the "kec" flag, wires the clicks and the refresh layout, then calls init_data. init_data and
 * init_data2 both dispatch on default_text: init_data reaches the first-page loaders, which reset
 * currentpage to 1 and install a fresh adapter, and init_data2 reaches the append loaders, which
 * add to the current list. The tabs share one currentpage counter, and first-page callbacks
 * re-check default_text so a late response for a tab the user has left is dropped.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_dakazhuanlan
import brisanix.think.com.aunt.adapter.adapter_myself_book
import brisanix.think.com.aunt.adapter.adapter_myself_kecheng_learn
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.bean.bookstudygetlist_bean
import brisanix.think.com.aunt.bean.topicstudylist_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.learnrecordview.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class learn_recordactivity:BaseActivity(),
    View.OnClickListener,
    OnRefreshListener,
    OnLoadMoreListener {
    /**
     * Each tab button clears the no-more-data state, stores its key in default_text, highlights
     * its own label with default_textColor2 and greys the other two, shows only its own marker
     * image, then reloads page 1; left_click just goes back.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_book -> {

                // A previous tab that paged to its end leaves the layout in no-more-data mode,
                // which would keep load-more disabled on the newly selected tab.
                refreshLayout.setNoMoreData(false)
                default_text = "book"
                //修改文本的颜色
                id_left_text.setTextColor(resources.getColor(R.color.default_textColor2))
                id_right_text.setTextColor(resources.getColor(R.color.default_textColor5))
                id_rightright_text.setTextColor(resources.getColor(R.color.default_textColor5))

                //进行图片的动作
                id_left_img?.visibility = View.VISIBLE
                id_right_image?.visibility = View.INVISIBLE
                id_right_rightimage?.visibility = View.INVISIBLE

                // currentpage is shared by all three tabs, so it is reset here; the page-1 loaders
                // also set it to 1 themselves.
                currentpage = 1
                init_data()
            }

            R.id.id_click_zl -> {
                //刷新状态
                refreshLayout.setNoMoreData(false)
                default_text = "zl"
                //修改文本的颜色
                id_left_text.setTextColor(resources.getColor(R.color.default_textColor5))
                id_right_text.setTextColor(resources.getColor(R.color.default_textColor2))
                id_rightright_text.setTextColor(resources.getColor(R.color.default_textColor5))

                //进行图片的动作
                id_left_img?.visibility = View.INVISIBLE
                id_right_image?.visibility = View.VISIBLE
                id_right_rightimage?.visibility = View.INVISIBLE
                currentpage = 1
                init_data()
            }

            R.id.left_click -> {
                onBackPressed()
            }



            R.id.id_click_zhuanlan -> {
                //刷新状态
                refreshLayout.setNoMoreData(false)
                default_text = "zhuanlan"
                //修改文本的颜色
                id_left_text.setTextColor(resources.getColor(R.color.default_textColor5))
                id_right_text.setTextColor(resources.getColor(R.color.default_textColor5))
                id_rightright_text.setTextColor(resources.getColor(R.color.default_textColor2))

                //进行图片的动作
                id_left_img?.visibility = View.INVISIBLE
                id_right_image?.visibility = View.INVISIBLE
                id_right_rightimage?.visibility = View.VISIBLE
                currentpage = 1
                init_data()
            }
        }
    }

    /**
     * Comes from the intent extra; while true, the first init_data call switches to the "zl" tab
     * and clears the flag, so later refreshes keep whatever tab the user picks.
     */
    var kec = false

    val fragment3Model by lazy {
        fragment3Model()
    }

    val fragment1Model by lazy {
        fragment1Model()
    }

    /**
     * Tab key read by init_data, init_data2 and the first-page callbacks; any value other than the
     * three keys matches no branch, so nothing would load.
     */
    var default_text = "book"
    /**
     * onLoadMore increments this before the request and the failure callbacks decrement it.
     * Example: page 1 is shown, load-more asks for 2, the call fails, the counter drops back to 1,
     * and the next load-more asks for 2 again.
     */
    var currentpage = 1
    /**
     * Used by the book and zl requests; the zhuanlan requests pass 10 directly.
     */
    var pagesize = 10

    /**
     * Kept so the append callbacks can call notifyDataSetChanged; the zhuanlan adapter is not
     * stored, and its append path goes through RecyclerViewId.adapter instead.
     */
    var adapter1: adapter_myself_book? = null
    var adapter2: adapter_myself_kecheng_learn? = null

    /**
     * Each list is replaced wholesale by its first-page loader and handed to a new adapter; the
     * append loaders then addAll into that same list object before notifying.
     */
    var list1 = arrayListOf<bookstudygetlist_bean.allbook_searchbean_item>()
    var list2 = arrayListOf<topicstudylist_bean.topicstudylist_bean_2>()
    var list_big = arrayListOf<bean_daka_zhuanlan.bean_daka_zhuanlan_list>()

    /**
     * Pull-to-refresh always restarts the current tab at page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
        init_data()
    }

    /**
     * The increment happens before dispatch because the append loaders send currentpage as is and
     * never reset it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage++
        init_data2()
    }

    /**
     * setContentView has to run before any synthetic view access, and init_intent before init_data
     * so the kec flag is read in time. The book and zl first-page callbacks post message 0 to
     * handler_zhezhao one second after each reply.
     */
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.learnrecordview)
        init_intent()
        dialog_zhezhao?.show()
        init_click()
        init_refre()
        init_data()
    }

    override fun init_intent() {
        super.init_intent()
        // Defaults to false when the extra is absent, leaving the "book" tab selected.
        kec = intent.getBooleanExtra("kec",false)
    }

    override fun init_click(){
        super.init_click()
        title_top.findViewById<View>(R.id.left_click).setOnClickListener(this)
        id_click_book.setOnClickListener(this)
        id_click_zl.setOnClickListener(this)
        id_click_zhuanlan.setOnClickListener(this)
    }

    /**
     * The kec branch applies the same label colours and marker images as an id_click_zl click,
     * then falls through to the dispatch with "zl" selected.
     */
    private fun init_data() {
        if(kec){
            kec = false
            default_text = "zl"
            //修改文本的颜色
            id_left_text.setTextColor(resources.getColor(R.color.default_textColor5))
            id_right_text.setTextColor(resources.getColor(R.color.default_textColor2))
            id_rightright_text.setTextColor(resources.getColor(R.color.default_textColor5))

            //进行图片的动作
            id_left_img?.visibility = View.INVISIBLE
            id_right_image?.visibility = View.VISIBLE
            id_right_rightimage?.visibility = View.INVISIBLE
        }
        when(default_text){
            "book" -> {
                init_data_myselfbook()
            }

            "zl" -> {
                init_data_myselfkecheng()
            }

            "zhuanlan" -> {
                init_dakazhuanlan()
            }
        }
    }

    /**
     * The first two entries of loginUpdata.getUser(functionClass.user_id) are sent as the first
     * two arguments, with the page fixed at 1 and size 10. Both refresh and load-more indicators
     * are stopped on every path, with any exceptions from that swallowed.
     */
    private fun init_dakazhuanlan() {
        refreshLayout.setNoMoreData(false)
        currentpage = 1
        fragment1Model.TeacherGetCeleListByUid(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],currentpage,10)
            .enqueue(object :Callback<Result<bean_daka_zhuanlan>>{
                override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable) {
                    functionClass.MyPrintln("大咖专栏失败",call.toString()+","+t)
                    try {
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }catch (e:Exception){ }
                }

                override fun onResponse(call: Call<Result<bean_daka_zhuanlan>>, response: Response<Result<bean_daka_zhuanlan>>?) {
                    functionClass.MyPrintln("大咖专栏成功",response?.body().toString())
                    // The reply is applied only for ret 200 while "zhuanlan" is still selected;
                    // otherwise only the indicators are stopped.
                    if(response?.body()?.ret == 200 && default_text == "zhuanlan"){
                        try {
                            // The !! throws when data or list is null; the catch then leaves the
                            // previous list and adapter on screen.
                            list_big = response?.body()?.data?.list!!
                            // An empty first page shows id_nodata_view; any rows hide it.
                            id_nodata_view?.visibility = if (list_big.size == 0) View.VISIBLE else View.GONE
                            // A new adapter is built on every first-page load, receiving list_big
                            // and the flags true and false.
                            val adapter = adapter_dakazhuanlan(this@learn_recordactivity,list_big,true,false)
                            RecyclerViewId.adapter = adapter
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    try {
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Appends the page currentpage to list_big; unlike the first-page loader it neither resets the
     * page nor checks default_text.
     */
    private fun init_dakazhuanlan_load() {
        fragment1Model.TeacherGetCeleListByUid(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],currentpage,10)
            .enqueue(object :Callback<Result<bean_daka_zhuanlan>>{
                override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable) {
                    functionClass.MyPrintln("大咖专栏失败",call.toString()+","+t)
                    // Rolls the counter back so the failed page is requested again on the next
                    // load-more.
                    currentpage--
                    try {
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }catch (e:Exception){ }
                }

                override fun onResponse(call: Call<Result<bean_daka_zhuanlan>>, response: Response<Result<bean_daka_zhuanlan>>?) {
                    functionClass.MyPrintln("大咖专栏成功",response?.body().toString())
                    if(response?.body()?.ret == 200){
                        try {
                            // An empty page marks the end, so load-more stops offering more; a
                            // non-empty one is appended and the adapter is told to redraw
                            // everything.
                            if (response?.body()?.data?.list?.size == 0){
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }else{
                                list_big.addAll(response?.body()?.data?.list!!)
                                RecyclerViewId.adapter?.notifyDataSetChanged()
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                    }
                    try {
                        refreshLayout.finishRefresh(true)
                        refreshLayout.finishLoadMore(true)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })
    }



    /**
     * 我的主页展示的书籍
     */
    fun init_data_myselfbook(){
        currentpage = 1
        // The first credential is sent twice, once as a string and once parsed with toInt, which
        // runs outside any try; the page is forced to 1 with pagesize rows.
        fragment3Model.Book_BookStudyGetList(loginUpdata.getUser(functionClass.user_id)[0] , loginUpdata.getUser(functionClass.user_id)[1],loginUpdata.getUser(functionClass.user_id)[0].toInt(),currentpage,pagesize)
            .enqueue(object : Callback<Result<bookstudygetlist_bean>> {
                override fun onFailure(call: Call<Result<bookstudygetlist_bean>>, t: Throwable) {
                    functionClass.MyPrintln("个人主页书籍失败",call.toString()+","+t)
                    // On failure only the refresh indicator is stopped, since this path is reached
                    // from refresh or a tab switch, not from load-more.
                    refreshLayout.finishRefresh(true)
                    handler_zhezhao?.sendEmptyMessageDelayed(0,1000)
                }
                override fun onResponse(call: Call<Result<bookstudygetlist_bean>>, response: Response<Result<bookstudygetlist_bean>>?) {
                    functionClass.MyPrintln("个人主页书籍成功",response?.body().toString())
                    // A reply for "book" that arrives after the user switched tabs is ignored, so
                    // it cannot replace the list of the tab now shown.
                    if(response?.body()?.ret == 200 && default_text == "book") {
                        try {
                            // The list from the reply replaces list1 rather than being merged, so
                            // a refresh drops rows appended by earlier load-mores.
                            list1 = response?.body()?.data?.list!!
                            if(response?.body()?.data?.list?.size==0){
                                id_nodata_view?.visibility = View.VISIBLE
                            }else{
                                id_nodata_view?.visibility = View.GONE
                            }
                            // A new adapter bound to the new list1 replaces the old one; adapter1
                            // is updated too so init_data_myselfbook2 notifies the adapter
                            // actually on screen.
                            adapter1 = adapter_myself_book(this@learn_recordactivity, list1)
                            RecyclerViewId.adapter = adapter1
                        } catch (e: Exception) {
                        }
                    }
                    // Posted whatever the result, including a non-200 reply or an exception
                    // swallowed above.
                    handler_zhezhao?.sendEmptyMessageDelayed(0,1000)
                    refreshLayout.finishRefresh(true)
                }
            })
    }

    /**
     * 我的主页展示的书籍
     */
    fun init_data_myselfbook2(){
        // Requests page currentpage, already advanced by onLoadMore, with pagesize rows.
        fragment3Model.Book_BookStudyGetList(loginUpdata.getUser(functionClass.user_id)[0] , loginUpdata.getUser(functionClass.user_id)[1],loginUpdata.getUser(functionClass.user_id)[0].toInt(),currentpage,pagesize)
            .enqueue(object : Callback<Result<bookstudygetlist_bean>> {
                override fun onFailure(call: Call<Result<bookstudygetlist_bean>>, t: Throwable) {
                    functionClass.MyPrintln("个人主页书籍失败",call.toString()+","+t)
                    // On failure the load-more indicator is stopped and the page counter is moved
                    // back, so the same page is requested again.
                    currentpage--
                    refreshLayout.finishLoadMore(true)
                }
                override fun onResponse(call: Call<Result<bookstudygetlist_bean>>, response: Response<Result<bookstudygetlist_bean>>?) {
                    functionClass.MyPrintln("个人主页书籍成功",response?.body().toString())
                    if(response?.body()?.ret == 200) {
                        try {
                            // Example: with 10 rows shown and page 2 returning 4, list1 grows to
                            // 14 and the adapter refreshes; a page of 0 rows marks the end
                            // instead.
                            val list10 = response?.body()?.data?.list!!
                            if(list10.size == 0){
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }else{
                                list10.let {
                                    list1.addAll(it)
                                    adapter1?.notifyDataSetChanged()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    // Stopped after both outcomes; after finishLoadMoreWithNoMoreData this call
                    // only closes the indicator and the no-more-data state stays until
                    // setNoMoreData(false).
                    refreshLayout.finishLoadMore(true)
                }
            })
    }


    /**
     * 我的主页的课程数据加载-----我的课程学习界面
     */
    fun init_data_myselfkecheng(){
        currentpage = 1
        // Same request shape as the book loader but against TopicStudyGetList; the page is forced
        // to 1.
        fragment3Model.TopicStudyGetList(loginUpdata.getUser(functionClass.user_id)[0] , loginUpdata.getUser(functionClass.user_id)[1],loginUpdata.getUser(functionClass.user_id)[0].toInt(),currentpage,pagesize)
            .enqueue(object : Callback<Result<topicstudylist_bean>> {
                override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable) {
                    functionClass.MyPrintln("个人主页课程失败",call.toString()+","+t)
                    refreshLayout.finishRefresh(true)
                    handler_zhezhao?.sendEmptyMessageDelayed(0,1000)
                }
                override fun onResponse(call: Call<Result<topicstudylist_bean>>, response: Response<Result<topicstudylist_bean>>?) {
                    functionClass.MyPrintln("个人主页课程成功",response?.body().toString())
                    // As with books, the reply only replaces list2 while "zl" is still the
                    // selected tab.
                    if(response?.body()?.ret == 200 && default_text == "zl") {
                        try {
                            list2 = response?.body()?.data?.list!!
                            if(response?.body()?.data?.list?.size==0){
                                id_nodata_view?.visibility = View.VISIBLE
                            }else{
                                id_nodata_view?.visibility = View.GONE
                            }
                            // adapter2 is reassigned so later appends notify the adapter now
                            // attached to RecyclerViewId.
                            adapter2 = adapter_myself_kecheng_learn(this@learn_recordactivity, list2)
                            RecyclerViewId.adapter = adapter2
                        } catch (e: Exception) {
                        }
                    }
                    refreshLayout.finishRefresh(true)
                    // Posted after every reply, matching the book first-page loader.
                    handler_zhezhao?.sendEmptyMessageDelayed(0,1000)
                }
            })
    }

    /**
     * 我的主页的课程数据加载-----我的课程学习界面
     */
    fun init_data_myselfkecheng2(){
        // Appends the page currentpage to list2; no tab check is made before adding.
        fragment3Model.TopicStudyGetList(loginUpdata.getUser(functionClass.user_id)[0] , loginUpdata.getUser(functionClass.user_id)[1],loginUpdata.getUser(functionClass.user_id)[0].toInt(),currentpage,pagesize)
            .enqueue(object : Callback<Result<topicstudylist_bean>> {
                override fun onFailure(call: Call<Result<topicstudylist_bean>>, t: Throwable) {
                    functionClass.MyPrintln("个人主页课程失败",call.toString()+","+t)
                    // Decremented so a retry asks for the same page again.
                    currentpage--
                    refreshLayout.finishLoadMore(true)
                }
                override fun onResponse(call: Call<Result<topicstudylist_bean>>, response: Response<Result<topicstudylist_bean>>?) {
                    functionClass.MyPrintln("个人主页课程成功",response?.body().toString())
                    if(response?.body()?.ret == 200) {
                        try {
                            val list10 = response?.body()?.data?.list!!
                            // Zero rows ends paging for this tab; otherwise the rows join list2
                            // and adapter2 redraws.
                            if(list10.size == 0){
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }else{
                                list10.let {
                                    list2.addAll(it)
                                    adapter2?.notifyDataSetChanged()
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    refreshLayout.finishLoadMore(true)
                }
            })
    }

    /**
     * Load-more counterpart of init_data; it assumes currentpage has already been advanced by
     * onLoadMore.
     */
    private fun init_data2() {
        when(default_text){
            "book" -> {
                init_data_myselfbook2()
            }

            "zl" -> {
                init_data_myselfkecheng2()
            }

            "zhuanlan" -> {
                init_dakazhuanlan_load()
            }
        }
    }

    /**
     * Registers this activity for both refresh and load-more callbacks and gives the list a
     * vertical LinearLayoutManager; clipToPadding false lets rows draw into the RecyclerView
     * padding while scrolling.
     */
    private fun init_refre(){
        refreshLayout.setOnRefreshListener (this)
        refreshLayout.setOnLoadMoreListener (this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId!!.clipToPadding = false
    }
}
