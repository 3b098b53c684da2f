/*
 * Searches one of five server listings, picked by the category tag in `types`, using the text in
 * the search box, and shows the hits in one RecyclerView that pages with load-more. A category
 * change sets `types` and calls init_search, which resets paging and hands off to one of four
 * request methods. The change can come from the tab row, from a broadcast, or at start-up from the
 * `nobook` extra. onLoadMore raises `currentpage` and hands off the same way. init_data,
 * init_myant, init_dakazhuanlan and init_list note `types` before sending and apply a 200 reply
 * only if it still matches, so a late reply from an earlier tab cannot replace the current list.
 * Page 1 builds a new adapter over a new list, while later pages append to that list; the
 * recent-search list is loaded in onCreate and saved in onDestroy.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_dakazhuanlan_tuijian
import brisanix.think.com.aunt.adapter.adapter_newselect
import brisanix.think.com.aunt.adapter.adapter_select_myyiwo_tuijian
import brisanix.think.com.aunt.adapter.adapter_selectbook
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.model.searchmodel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as its own click listener for the back, search and clear buttons, and as the load-more
 * listener of the SmartRefreshLayout; the five tab TextViews get their own anonymous listeners in
 * init_view.
 */
class selectbookzlActivity : BaseActivity(), View.OnClickListener, OnLoadMoreListener {

    /**
     * Bookshelf adapter, assigned only in init_list. init_list2 calls notifyDataSetChanged on it
     * and is reached from onLoadMore only once list_data is initialized, which init_list does just
     * before building this adapter.
     */
    lateinit var adapter4:adapter_newselect
    var adapter: adapter_selectbook? = null
    var adapter2: adapter_select_myyiwo_tuijian? = null
    var adapter3: adapter_dakazhuanlan_tuijian? = null
    /**
     * Results for "book" and "zl". init_data replaces it on page 1 and appends to it on later
     * pages; the adapter is built over this same list object, so notifyDataSetChanged is enough
     * after an addAll.
     */
    var list: ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    /**
     * Lateinit on purpose: onLoadMore checks ::list_data.isInitialized to choose between appending
     * (init_list2) and a fresh first load (init_list).
     */
    lateinit var list_data:ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item> //所有目录
    /**
     * Results for "recommendAnt" and "recommendCamp"; on page 1 the first entry whose id is "3" is
     * removed before display.
     */
    var list_myyiwo: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    /**
     * Recent search keywords, at most five, oldest first. Loaded by functionClass.getsearcherlist
     * in onCreate, updated after each init_data response and saved in onDestroy.
     */
    var list_search: ArrayList<String>? = null

    /**
     * Created on first use; init_data is its only caller here.
     */
    val searchmodel: searchmodel by lazy { searchmodel() }

    //    "recommendAnt" 推荐蚁窝，recommendCamp 建议学堂
    //    "book" 教材, "zl" 专栏, "bookzl" 书籍和专栏, "bookshelf" 书架
    var types = "book"
    /**
     * Text read from the search box at the moment a request is sent; init_data also records it in
     * list_search.
     */
    var skey = ""
    //        默认第1页
    var currentpage = 1
    //        每页的数量
    var pagesize = 10

    /**
     * Only used by init_dakazhuanlan.
     */
    val fragment1Model: fragment1Model by lazy { fragment1Model() }

    /**
     * Only used by init_myant.
     */
    val antModel: AntModel by lazy { AntModel() }

    /**
     * Starts as an empty list rather than null, so the append path in init_dakazhuanlan never
     * needs a null check.
     */
    var list_big: ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list> = ArrayList()

    //    书架目录
    val bookcaseModel: BookcaseModel by lazy { BookcaseModel() }

    /**
     * Besides picking the first tab in init_view, an empty value makes init_dakazhuanlan send all
     * = 1; any other value sends 0.
     */
    var nobook = "" //初始标签："2"、"3" 推荐蚁窝，"4" 专栏，"5" 书籍和专栏，其他 教材


    /**
     * Switches category from outside the screen with the same 0–4 codes as the tab row: 0 book, 1
     * zl, 2 bookzl, 3 recommendAnt, 4 bookshelf. Other codes are ignored, and the tab colours are
     * left as they are.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.click_tuijina_smallblack) {
                // A missing extra reads as 0, so it behaves like choosing "book".
                val click_tuijian = intent.getIntExtra("click_tuijina_smallblack", 0)
                when (click_tuijian) {
                    0 -> {
                        types = "book"
                        init_search()
                    }
                    1 -> {
                        types = "zl"
                        init_search()
                    }
                    2 -> {
                        types = "bookzl"
                        init_search()
                    }
                    3 -> {
                        types = "recommendAnt"
                        init_search()
                    }
                    4 -> {
                        types = "bookshelf"
                        init_search()
                    }
                }
            }

        }
    }

    /**
     * Raises the page before dispatching, because each request method reads currentpage when it
     * sends. Every failure path that lowers it again first checks currentpage > 1.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage += 1
        when (types) {
            "book" -> {
                init_data()
            }
            "recommendCamp", "recommendAnt" -> {
                init_myant()
            }
            "zl" -> {
                init_data()
            }
            "bookzl" -> {
                init_dakazhuanlan()
            }
            "bookshelf" -> {
                // If the bookshelf list was never loaded, for example because the first request
                // failed or has not returned yet, this does a page-1 load instead. It closes the
                // load-more indicator at once, since init_list only calls finishRefresh.
                if (::list_data.isInitialized) init_list2() else {
                    currentpage = 1
                    init_list()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }

        }

    }

    /**
     * Back leaves through init_back, the right-hand button re-runs the current category from page
     * 1, and clear only empties the box without sending a new request.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                init_back()
            }
//            右侧按钮
            R.id.right_but -> {
                init_search()
            }
//            清空编辑框
            R.id.id_delete -> {
                findViewById<EditText>(R.id.id_search_edittext).setText("")
            }


        }
    }

    /**
     * The only entry point that restarts paging. With currentpage at 1, every request method takes
     * its replace-the-list path, so a new keyword or category never mixes with old rows.
     */
    private fun init_search() {
        currentpage = 1
        pagesize = 10
        when (types) {
            "book" -> {
                init_data()
            }
            "recommendCamp", "recommendAnt" -> {
                init_myant()
            }
            "zl" -> {
                init_data()
            }
            "bookzl" -> {
                init_dakazhuanlan()
            }
            "bookshelf" -> {
                init_list()
            }

        }
    }



    /**
     * Serves both "book" and "zl": one endpoint, with `types` passed as the category argument.
     * skey is re-read on each call, so a load-more uses whatever is in the box at that moment.
     */
    fun init_data() {
        skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
        // Captured so that onResponse can tell whether the user switched category while this
        // request was in flight.
        val reqType = types
        searchmodel.Pubfile_AllSearchSearch(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize, skey, types, "")
                .enqueue(object : Callback<Result<allbook_searchbean>> {
                    override fun onFailure(call: Call<Result<allbook_searchbean>>?, t: Throwable?) {
                        try {
                            // Only a ResultException carries a server code and message for
                            // functionClass.totalfunction. Any other Throwable, or null, fails the
                            // cast, and the empty catch skips it.
                            functionClass.totalfunction(this@selectbookzlActivity, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("全部书籍searchlist失败", call.toString() + "," + t.toString())
                        // Steps back the page that onLoadMore advanced, so the next load-more asks
                        // for the same page again.
                        if (currentpage > 1) currentpage -= 1
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)

                    }

                    override fun onResponse(call: Call<Result<allbook_searchbean>>?, response: Response<Result<allbook_searchbean>>?) {
                        functionClass.MyPrintln("全部书籍searchlist", response?.body().toString())
                        when (response?.body()?.ret) {
                            // Guards against stale replies. Example: the user taps "zl" while a
                            // "book" request is pending, so reqType is "book" and types is "zl",
                            // and this page is dropped. The keyword recording and finishLoadMore
                            // below still run.
                            200 -> if (reqType == types) {
                                // currentpage is read when the reply arrives, not captured at send
                                // time.
                                if (currentpage == 1) {
                                    // Clears a "no more data" state left by an earlier search, so
                                    // the footer can load again.
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                    list = response?.body()?.data?.list
                                    if (list?.size == 0) {
                                        Show_toast.showText(this@selectbookzlActivity, "没有相关结果")
                                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                    } else {
                                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                    }
                                    // A new adapter is made for each first page, with the row
                                    // style from the `line` extra.
                                    adapter = adapter_selectbook(this@selectbookzlActivity, list!!)
                                    adapter?.setline(line)
                                    findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter

                                } else {
                                    // An empty later page marks the end of the results.
                                    if (response?.body()?.data?.list?.size == 0) {
                                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                    } else {
                                        // Appends in place; the adapter already holds this list,
                                        // so only a notify is needed.
                                        list?.addAll(response?.body()?.data!!.list!!)
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                            else -> {
                                Show_toast.showText(this@selectbookzlActivity, response?.body()?.msg)
                                if (currentpage > 1) currentpage -= 1

                            }
                        }
//                list_search没找到这次搜索就添加
                        var flag = true
                        // Runs for every response that reaches onResponse, whatever ret is. It
                        // looks for skey among the saved keywords and sets flag to false on the
                        // first match.
                        for (i in 0..list_search!!.size - 1) {
                            if (list_search?.get(i) == skey) {
                                flag = false
                                break
                            }
                        }
                        if (flag) {
                            // Keeps the list at five. Example: [a,b,c,d,e] with new keyword f
                            // copies indices 1..4 to give [b,c,d,e], then the add below makes
                            // [b,c,d,e,f].
                            if (list_search != null && list_search?.size == 5) {
                                val list_new: ArrayList<String> = ArrayList()
                                for (i in 1..list_search!!.size - 1) {
                                    list_new.add(list_search!!.get(i))
                                }
                                list_search = list_new
                            }
                            list_search?.add(skey)
                        }
//                让刷新关闭
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)

                    }

                })
    }

    /**
     * Serves "recommendAnt" and "recommendCamp". It passes the category before the keyword, the
     * reverse of init_data, plus a trailing 0.
     */
    fun init_myant() {
        skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
        val reqType = types
        antModel.SearchAntHomeByCategory(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize, types, skey,0)
                .enqueue(object : Callback<Result<mainyiwo_item>> {
                    override fun onFailure(call: Call<Result<mainyiwo_item>>?, t: Throwable?) {
                        // Closes the load-more indicator first, before the error handling below,
                        // which may throw.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        try {
                            // Same cast-or-skip handling as init_data, except that a failed cast
                            // is printed.
                            functionClass.totalfunction(this@selectbookzlActivity, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取我的蚁窝失败", call.toString() + "," + t.toString())
                        // Steps back the page that onLoadMore advanced.
                        if (currentpage > 1) currentpage -= 1

                    }

                    override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                        functionClass.MyPrintln("获取我的蚁窝成功", response?.body().toString())
                        when (response?.body()?.ret) {
                            // Same stale-reply guard as init_data, using the category captured
                            // before sending.
                            200 -> if (reqType == types) {
                                if (currentpage == 1) {
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                    // The page-1 list replaces the previous one, and the adapter
                                    // below is built over it.
                                    list_myyiwo = response?.body()?.data!!.list!!
                                    // Removes only the first entry with id "3". The break ends the
                                    // index loop right after removing it, so the loop never reads
                                    // past the end of the shortened list.
                                    for (i in 0..list_myyiwo!!.size - 1) {
                                        if (list_myyiwo!![i]?.id == "3") {
                                            list_myyiwo!!.removeAt(i)
                                            break
                                        }
                                    }
                                    if (list_myyiwo!!.size == 0) {
                                        Show_toast.showText(this@selectbookzlActivity, "没有相关结果")
                                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                    } else {
                                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                    }
                                    // The adapter gets "camp" for "recommendCamp" and "ant" for
                                    // every other category that reaches here.
                                    val ant = if (types == "recommendCamp") "camp" else "ant"
                                    adapter2 = adapter_select_myyiwo_tuijian(this@selectbookzlActivity, list_myyiwo!!, ant)
                                    adapter2?.setline(line)
                                    findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter2
                                } else {
                                    if (response?.body()?.data?.list?.size == 0) {
                                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                    } else {
                                        // Appended pages are added whole; the id "3" filtering
                                        // above applies only to page 1.
                                        list_myyiwo?.addAll(response?.body()?.data!!.list!!)
                                        adapter2?.notifyDataSetChanged()
                                    }
                                }
                            }
                            else -> {
                                Show_toast.showText(this@selectbookzlActivity, response?.body()?.msg)
                                if (currentpage > 1) currentpage -= 1
                            }
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }

                })
    }

    /**
     * Serves "bookzl". It does not read the search box: it sends fixed arguments 1 and "" plus the
     * `all` flag. Example: nobook "" gives all = 1, and nobook "5" gives 0.
     */
    private fun init_dakazhuanlan() {
        val all = if (nobook == "") 1 else 0
        val reqType = types
        fragment1Model.TeacherGetList(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize, 1, "", all)
                .enqueue(object : Callback<Result<bean_daka_zhuanlan>> {
                    override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable) {
                        functionClass.MyPrintln("大咖专栏失败", call.toString() + "," + t.toString())
                        // Steps back the page before closing the indicators.
                        if (currentpage > 1) currentpage -= 1
                        try {
                            // Both indicators are closed, because this method is reached from both
                            // a first load and a load-more.
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        } catch (e: Exception) {

                        }

                    }

                    override fun onResponse(call: Call<Result<bean_daka_zhuanlan>>, response: Response<Result<bean_daka_zhuanlan>>?) {
                        functionClass.MyPrintln("大咖专栏成功", response?.body().toString())
                        when (response?.body()?.ret) {
                            200 -> if (reqType == types) {
                                // An exception while reading or applying the body is printed, and
                                // whatever list was shown stays on screen.
                                try {
                                    if (currentpage == 1) {
                                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                        list_big = response?.body()?.data!!.list!!
                                        if (list_big.size == 0) {
                                            Show_toast.showText(this@selectbookzlActivity, "没有相关结果")
                                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                        } else {
                                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                        }

                                        // The adapter is built over list_big, so later appends
                                        // only need a notify.
                                        adapter3 = adapter_dakazhuanlan_tuijian(this@selectbookzlActivity, list_big, false)
                                        adapter3?.setline(line)
                                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter3
                                    } else {
                                        // An empty later page ends paging for this category.
                                        if (response?.body()?.data?.list!!.size == 0) {
                                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                        } else {
                                            list_big.addAll(response?.body()?.data!!.list!!)
                                            adapter3?.notifyDataSetChanged()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            else -> {
                                // A non-200 reply shows the server message and steps back the
                                // page.
                                Show_toast.showText(this@selectbookzlActivity, response?.body()?.msg)
                                if (currentpage > 1) currentpage -= 1
                            }
                        }
                        // Closes both indicators after every response, whether the reply was
                        // applied or not.
                        try {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                })
    }

    //    书架目录
    fun init_list() {
        // Always a full replace of the bookshelf list. It resets the no-more-data state first,
        // because an earlier bookshelf search may have ended with finishLoadMoreWithNoMoreData.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
        // Captured for the same stale-reply check as the other request methods.
        val reqType = types
        bookcaseModel.BookShelf_BookinfoGetListFront(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], skey, currentpage, pagesize)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                    // Closes only the refresh indicator and leaves currentpage unchanged.
                    override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                        functionClass.MyPrintln("获取list失败", call.toString() + "," + t.toString())
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }

                    override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        functionClass.MyPrintln("获取list成功", response.body().toString())
                        when (response.body()?.ret) {
                            200 -> if (reqType == types) {
                                // The no-data view is shown for an empty list and hidden
                                // otherwise.
                                val list = response.body()?.data?.list
                                if (list != null && list.size == 0) {
                                    findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                } else {
                                    findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                }
                                // After this assignment ::list_data.isInitialized is true, so
                                // later load-mores go to init_list2 instead of reloading.
                                list_data = list!!
                                // A new adapter is made for each first load; the value passed to
                                // setint is kept as it is.
                                adapter4 = adapter_newselect(this@selectbookzlActivity,list_data)
                                adapter4.setint(2)
                                findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter4
                            }

                            else -> {
                            }
                        }
                        // This is the only indicator call on this path, so a load-more that falls
                        // back to init_list relies on onLoadMore closing the footer itself.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }

                })
    }
    /**
     * Appends the next bookshelf page to list_data, using the current box text and currentpage.
     * Unlike init_list, it applies any 200 reply without comparing categories.
     */
    fun init_list2() {
        skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
        bookcaseModel.BookShelf_BookinfoGetListFront(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], skey, currentpage, pagesize)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                    // Closes load-more and steps back the page so that it is fetched again.
                    override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                        functionClass.MyPrintln("获取list失败", call.toString() + "," + t.toString())
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                        if (currentpage > 1) currentpage -= 1
                    }

                    override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        functionClass.MyPrintln("获取list成功", response.body().toString())
                        when (response.body()?.ret) {
                            200 -> {
                                val list = response.body()?.data?.list
                                // An empty page ends paging; a non-empty page is appended, and the
                                // no-data view is hidden.
                                if (list != null && list.size == 0) {
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                } else {
                                    list_data.addAll(list!!)
                                    adapter4.notifyDataSetChanged()
                                    findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                }

                            }
                            else -> if (currentpage > 1) currentpage -= 1
                        }
                        // Closes the load-more indicator after every response.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }

                })
    }

    /**
     * Calls the base setup first, then hooks the back, clear and right-hand search buttons to
     * onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.right_but).setOnClickListener(this)

    }

    /**
     * The order matters. init_intent must set nobook and line before init_view, because init_view
     * chooses the first tab and sends the first request. list_search must be loaded before that
     * request's reply, because init_data reads it there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selectbookzlview_tuijian)
        init_intent()
        // Registered early so that a category broadcast can take effect while this screen is
        // alive; onDestroy unregisters it.
        registerBoradcastReceiver()
        list_search = functionClass.getsearcherlist(this)
        init_click()
        init_view()
        init_refre()
    }

    /**
     * Both extras are read in one try. If "nobook" is missing, the !! throws before "line" is
     * read, so both keep their defaults ("" and "one"). If only "line" is missing, nobook is
     * already set.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            nobook = intent.getStringExtra("nobook")!!
            line = intent.getStringExtra("line")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Passed to each list adapter through setline when a first page is shown.
     */
    var line = "one" //列表行样式，由 intent 传入
    //        注册动态广播
    fun registerBoradcastReceiver() {
        // Listens for a single action, the same one checked in onReceive.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.click_tuijina_smallblack)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Runs after init_view has sent the first request. Retrofit on Android delivers callbacks on
     * the main thread once onCreate has returned, so the layout manager is in place before any
     * adapter is attached.
     */
    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)//加载更多
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)//允许在内边距区域绘制
    }


    //    五个分类标签：教材、专栏、书籍和专栏、推荐蚁窝、书架
    var list_6view = ArrayList<TextView>()
    /**
     * Index of the last tapped tab, 0–4, set before the category is chosen.
     */
    var flag = 1
    private fun init_view() {
        list_6view.add(findViewById<TextView>(R.id.id_click_one))
        list_6view.add(findViewById<TextView>(R.id.id_click_two))
        list_6view.add(findViewById<TextView>(R.id.id_click_three))
        list_6view.add(findViewById<TextView>(R.id.id_click_four))
        list_6view.add(findViewById<TextView>(R.id.id_click_five))
        // Each listener captures its own loop index i, which ties a tab to its category code.
        for (i in 0..list_6view.size - 1) {
            list_6view[i].setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    for (j in 0..list_6view.size - 1) {
                        // Resets every tab to the default colour before highlighting the tapped
                        // one, so only one tab is highlighted after a tap.
                        list_6view[j].setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    flag = i
                    list_6view[i].setTextColor(resources.getColor(R.color.color_origin1))
                    when (flag) {
                        0 -> {
                            types = "book"
                            init_search()
                        }
                        1 -> {
                            types = "zl"
                            init_search()
                        }
                        2 -> {
                            types = "bookzl"
                            init_search()
                        }
                        3 -> {
                            types = "recommendAnt"
                            init_search()
                        }
                        4 -> {
                            types = "bookshelf"
                            init_search()
                        }
                    }
                }
            })

        }
        // Chooses the opening tab from the nobook extra: "2" and "3" open tab four (recommendAnt),
        // "4" opens tab two (zl), "5" opens tab three (bookzl), and anything else, including an
        // empty value, opens tab one (book).
        when (nobook) {
            "2" -> {
                findViewById<TextView>(R.id.id_click_four).setTextColor(resources.getColor(R.color.color_origin1))
                types = "recommendAnt"
                init_search()
            }
            "4" -> {
                findViewById<TextView>(R.id.id_click_two).setTextColor(resources.getColor(R.color.color_origin1))
                types = "zl"
                init_search()
            }
            "5" -> {
                findViewById<TextView>(R.id.id_click_three).setTextColor(resources.getColor(R.color.color_origin1))
                types = "bookzl"
                init_search()
            }
            "3" -> {
                findViewById<TextView>(R.id.id_click_four).setTextColor(resources.getColor(R.color.color_origin1))
                types = "recommendAnt"
                init_search()
            }
            else -> {
                findViewById<TextView>(R.id.id_click_one).setTextColor(resources.getColor(R.color.color_origin1))
                types = "book"
                init_search()
            }
        }
        //        点击搜索框直接键盘
        findViewById<EditText>(R.id.id_search_edittext).requestFocus()
        //        编辑框的点击搜索，同右边搜索
        findViewById<EditText>(R.id.id_search_edittext).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returns true for every editor action, so the keyboard's own handling is always
            // consumed, but only the search action starts a search.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    init_search()
                }
                return true
            }

        })
        findViewById<EditText>(R.id.id_search_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Sets the right-hand label once the box has text; clearing the box does not
                // change it back.
                if (s.toString() != "") {
                    findViewById<TextView>(R.id.right_but_text).text = "搜索"
                }
//                光标移到末尾
                findViewById<EditText>(R.id.id_search_edittext).setSelection(findViewById<EditText>(R.id.id_search_edittext).text.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Saves the recent keywords before unregistering the receiver, so the next visit starts with
     * this session's searches.
     */
    override fun onDestroy() {
        super.onDestroy()
        // list_search is the list that init_data may have replaced while trimming, so this saves
        // its latest form.
        functionClass.savesearcherlist(this, list_search!!)
        unregisterReceiver(mBroadcastReceiver)
    }

}
