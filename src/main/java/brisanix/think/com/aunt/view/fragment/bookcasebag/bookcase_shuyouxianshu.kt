/*
 * Shows a paged list of book comments and lets the user like or unlike any row. The first page
 * comes from BookcaseModel.BookShelf_CommentGetList_istj and becomes a new list and adapter;
 * pull-to-refresh repeats that load, and load-more appends the next page to the same list. A
 * broadcast with action Sp.gotozanbookcase2 carries a row position p1 and a comment id, sends
 * BookShelf_CommentZan, and rewrites only that row from the reply. list_bookping and
 * adapter_bookping are shared by all three paths and are set only after a successful first page,
 * so the receiver and load-more check that they exist first.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_bookping2
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_bookcase_shuyoujianshu.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class bookcase_shuyouxianshu :BaseActivity(), OnRefreshListener, OnLoadMoreListener,View.OnClickListener{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(R.layout.layout_bookcase_shuyoujianshu)
        // The receiver is registered before any list exists, which is why onReceive checks
        // list_bookping before it touches a row.
        registerBoradcastReceiver();
        init_click()

        init_view()

        init_refre()

        // Loads page 1, which creates the list and adapter that the other paths rely on.
        init_book_ping()
    }

    fun registerBoradcastReceiver() {
        var myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.gotozanbookcase2)
        //注册广播
        this.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must stay paired with the registration in onCreate, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * 声明一个广播接收者
     */
    var mBroadcastReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.gotozanbookcase2) {
                // Both extras default to 0 when missing, so a broadcast without p1 targets the
                // first row.
                val p1 = intent.getIntExtra("p1", 0)
                val id = intent.getIntExtra("id",0)
                // Drops broadcasts that arrive before page 1 has loaded or that name a position
                // outside the list. With 10 rows, p1 = 10 is outside 0..9 and is ignored.
                if(!::list_bookping.isInitialized || p1 !in list_bookping.indices){
                    return
                }
                // With no login, no request is sent and ifHasrecord() runs instead.
                if(!functionClass.loginYesorNo()){
                    if(!functionClass.loginYesorNo()){
                        ifHasrecord()
                    }
                    return
                }

                // The first two entries from loginUpdata.getUser are passed as the user arguments,
                // in the same order the list requests use.
                bookcaseModel.BookShelf_CommentZan(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],id)
                    .enqueue(object: Callback<Result<AliInfo_zan_news>> {
                        override fun onResponse(
                            call: Call<Result<AliInfo_zan_news>>?,
                            response: Response<Result<AliInfo_zan_news>>?
                        ) {
                            functionClass.MyPrintln("点赞或取消成功",response?.body()?.toString().toString())
                            if(response?.body()?.ret?:0==200){
                                // The status in the reply sets the row's new state: "1" means the
                                // row is now not liked, and any other value means it is liked.
                                if(response?.body()?.data?.status=="1"){
                                    list_bookping[p1].setIszan(false)
                                }else{
                                    list_bookping[p1].setIszan(true)
                                }
                                list_bookping[p1].setZan_num(response?.body()?.data?.zan_num.toString())
                                // Rebinds only row p1, not the whole list.
                                adapter_bookping.notifyItemChanged(p1)
                            }else{
                                Show_toast.showText(this@bookcase_shuyouxianshu,response?.body()?.msg)
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                            try {
                                // A throwable that is not a ResultException makes this cast throw.
                                // That exception is caught and printed, so totalfunction runs only
                                // for ResultException.
                                val resultException = t as ResultException
                                functionClass.totalfunction(this@bookcase_shuyouxianshu,resultException.ret,resultException.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            functionClass.MyPrintln("点赞或取消失败",call.toString()+","+t.toString())
                        }

                    })
            }
        }
    }




    /**
     * Created on first use, and the same instance serves paging and likes.
     */
    val bookcaseModel: BookcaseModel by lazy {
        BookcaseModel()
    }
    /**
     * Replaced on each refresh, and appended to by load-more. Reading it before it is set throws
     * UninitializedPropertyAccessException, which is why there are isInitialized guards.
     */
    lateinit var list_bookping: ArrayList<bean_bookping_item.bean_bookping_item_item>
    lateinit var adapter_bookping: adapter_bookping2



    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
    }


    private fun init_view(){
        val lp = id_top_bar.layoutParams
        lp.height = functionClass.getbarHight(this)
    }

    private fun init_refre(){
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        id_book_pinglun_list.layoutManager =
            LinearLayoutManager(this)
        id_book_pinglun_list.clipToPadding = false
    }

    /**
     * 1-based page number, shared by refresh and load-more.
     */
    var currentpage = 1
    var pagesize = 10
    private fun init_book_ping(){
        // Resetting to 1 makes the next load-more ask for page 2 after a refresh.
        currentpage = 1
        bookcaseModel.BookShelf_CommentGetList_istj(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage, pagesize, 1)
            .enqueue(object : Callback<Result<bean_bookping_item>> {
                override fun onResponse(
                    call: Call<Result<bean_bookping_item>>,
                    response: Response<Result<bean_bookping_item>>
                ) {
                    functionClass.MyPrintln("获取书籍评论分类", response.body().toString())
                    if (response.body()?.ret ?: 0 == 200) {
                        val list_bookping1 = response.body()?.data?.list

                        // An empty first page still installs an adapter, so the no-data view shows
                        // over an empty list.
                        if(list_bookping1?.size==0){
                            id_nodata_view?.visibility = View.VISIBLE
                        }else{
                            id_nodata_view?.visibility = View.GONE
                        }

                        list_bookping = list_bookping1!!
                        // Each successful refresh builds a new adapter around the new list, and
                        // the old list is dropped.
                        adapter_bookping = adapter_bookping2(this@bookcase_shuyouxianshu,list_bookping)
                        id_book_pinglun_list.adapter = adapter_bookping


                    }else{
                        id_nodata_view?.visibility = View.VISIBLE
                    }
                    // The refresh spinner is stopped on both ret outcomes as well as in onFailure.
                    refreshLayout?.finishRefresh(true)
                }

                override fun onFailure(call: Call<Result<bean_bookping_item>>, t: Throwable) {
                    functionClass.MyPrintln("获取书籍评论失败", call.toString() + "," + t.toString())
                    refreshLayout?.finishRefresh(true)
                    id_nodata_view?.visibility = View.VISIBLE
                }
            })

    }


    /**
     * Pull-to-refresh reloads from page 1 and discards appended pages.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_book_ping()
    }
    /**
     * Load-more fetches currentpage + 1 and appends it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_book_pingmore()

    }

    private fun init_book_pingmore(){
        // Without a first page (failed, refused or not answered yet) there is no list to append
        // to, so the load-more just ends.
        if(!::adapter_bookping.isInitialized){
            refreshLayout?.finishLoadMore(true)
            return
        }
        // The page is advanced before the request and moved back if that page fails. With
        // pagesize 10, the third call asks for page 3, meaning rows 21–30.
        currentpage++
        bookcaseModel.BookShelf_CommentGetList_istj(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage, pagesize, 1)
            .enqueue(object : Callback<Result<bean_bookping_item>> {
                override fun onResponse(
                    call: Call<Result<bean_bookping_item>>,
                    response: Response<Result<bean_bookping_item>>
                ) {
                    functionClass.MyPrintln("获取书籍评论分类", response.body().toString())
                    if (response.body()?.ret ?: 0 == 200) {
                        val list_bookping1 = response.body()?.data?.list
                        if(list_bookping1?.size==0){
                            // An empty page ends paging. currentpage is left advanced, so a later
                            // load-more would ask for the page after it.
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }else{
                            // The new rows go into the same list object the adapter holds, so a
                            // data-set notification is enough and no new adapter is needed.
                            list_bookping.addAll(list_bookping1!!)
                            adapter_bookping.notifyDataSetChanged()
                            id_nodata_view?.visibility = View.GONE
                        }


                    }else{
                        // A non-200 ret moves the page back, so the next load-more asks for the
                        // same page again.
                        currentpage--
                    }
                    // The footer is closed whether or not rows were added.
                    refreshLayout?.finishLoadMore(true)
                }

                override fun onFailure(call: Call<Result<bean_bookping_item>>, t: Throwable) {
                    functionClass.MyPrintln("获取书籍评论失败", call.toString() + "," + t.toString())
                    // Moves back just as a non-200 reply does.
                    currentpage--
                    refreshLayout?.finishLoadMore(true)
                }
            })


    }



    override fun onClick(v: View?) {
        when(v?.id){
            // Back is the only click registered, in init_click.
            R.id.id_back->{onBackPressed()}
        }
    }
}
