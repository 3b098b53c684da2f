/*
 * Activity for a search screen whose six result tabs share one RecyclerView (RecyclerViewId) and
 * one SmartRefreshLayout. The keyword in the edit text, kept in skey, goes to a different request
 * for each tab: AntNews_NewsSearch, SearchAntHomeByCategory, BookShelf_BookinfoGetListFront2,
 * Pubfile_AllSearchSearch with types "book" or "zl", and AppUserGetList. flag picks the active
 * tab, and each tab pairs a first-page method, which resets currentpage and builds a new adapter,
 * with a load-more method that increments currentpage and appends to the same list. Search history
 * lives in listnew, is loaded and saved through functionClass, and is the very list the history
 * adapter shows. A receiver registered in onCreate and removed in onDestroy lets other screens
 * start a search, switch tabs, and patch loaded rows in place.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_all_search
import brisanix.think.com.aunt.adapter.adapter_antscrllo_main
import brisanix.think.com.aunt.adapter.adapter_antype
import brisanix.think.com.aunt.adapter.adapter_booktype_list
import brisanix.think.com.aunt.adapter.adapter_hotsousuo
import brisanix.think.com.aunt.adapter.adapter_search_ant_list
import brisanix.think.com.aunt.adapter.adapter_search_user
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_hotsousuoitem
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.bean.user_follows
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.model.searchmodel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_uploadbook
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click, refresh and load-more listener, so onClick, onRefresh and onLoadMore
 * below get those events once init_click and init_refre have wired the views to this.
 */
class SearchAnt_dynamic : BaseActivity(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    var list_ant: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    /**
     * Bookshelf tab adapter. It is lateinit and set only when an init_list answer succeeds, always
     * over the list_data list assigned in the same step.
     */
    lateinit var adapter_nookcase: adapter_booktype_list
    /**
     * History adapter built in initlishi over listnew. init_search calls notifyDataSetChanged on
     * it, so initlishi has to run in onCreate before any search can start.
     */
    lateinit var adapter_lishi: adapter_hotsousuo
    /**
     * The value is also the tapped label's index plus one, e.g. the third label sets 3.
     * onLoadMore, init_search and the tab listeners all branch on it to pick which request pair
     * runs.
     */
    var flag = 1//1动态，2蚂蚁，3书架 4 单册 5 专辑 6 用户
    /**
     * Starting-tab hint read from the intent in init_intent. init_view maps 6 to flag 3, 7 to flag
     * 4 and any other value, including the default 0, to flag 1.
     */
    var flag_ = 0
    /**
     * Created on first use. Only init_data_bozl and init_data_bozl2 call it.
     */
    val searchmodel: searchmodel by lazy { brisanix.think.com.aunt.model.searchmodel() }
    /**
     * Set just before each init_right or init_data_bozl call so that request carries its category.
     * Nothing resets it between tabs, so it holds whatever the last of those tabs wrote.
     */
    var types = ""//book  zl   hotAntHome:
    /**
     * Keyword sent with most requests. The TextWatcher, init_search and onLoadMore all copy it
     * from the edit text; init_data and init_getuser_list return early while it is empty.
     */
    var skey = ""
    /**
     * One page counter shared by all six tabs. First-page methods set it to 1 and load-more
     * methods add one before asking, so after a refresh and two load-mores the next request is for
     * page 3.
     */
    var currentpage = 1
    /**
     * Page size for the tab 1, tab 3 and tab 4/5 requests. The ant-home and user requests pass the
     * literal 10 instead.
     */
    var pagesize = 10
    /**
     * Rows of tab 1, replaced by init_data and appended by init_data2. Most broadcast branches
     * look rows up here by id and change them in place.
     */
    var list_bottom: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    val antModel by lazy { AntModel() }
    /**
     * Taken from the intent's "ant_id" extra and sent with every tab 1 request. It stays empty
     * when the extra is missing.
     */
    var ant_id = ""
    /**
     * Tab 1 adapter over list_bottom. Broadcast branches call it through ?., so nothing is redrawn
     * while no tab 1 page has loaded.
     */
    var adapter: adapter_antscrllo_main? = null
    /**
     * Adapter shared by tabs 4 and 5, built over list by init_data_bozl.
     */
    var adapter_bozl: adapter_all_search? = null
    /**
     * Tab 6 adapter over list_user.
     */
    var adapter_follo: adapter_search_user? = null
    /**
     * Rows of tabs 4 and 5. Both tabs use this one list, so switching between them replaces it.
     */
    var list: ArrayList<allbook_searchbean.allbook_searchbean_item>? = null
    /**
     * Rows of tab 6, replaced by init_getuser_list and appended by init_getuser_list2.
     */
    var list_user: ArrayList<user_follows.user_followslist>? = null
    /**
     * Tab 2 adapter over list_myyiwo.
     */
    var adapter2: adapter_search_ant_list? = null
    var list_myyiwo: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    var adapter_ant: adapter_antype? = null
    /**
     * The six tab labels in on-screen order, filled in init_view. Label i belongs to flag i + 1,
     * and the highlighted tab is the one whose text has color_origin1.
     */
    var list_6view = ArrayList<TextView>()
    /**
     * Search history, newest first. init_view replaces it with the saved list, and adapter_lishi
     * then holds this same object, so edits made in place show after a notify.
     */
    var listnew = ArrayList<String>()
    /**
     * Runs on the main thread for the actions registered in registerBoradcastReceiver. Each branch
     * compares intent.action with one Sp constant, so at most one branch runs per broadcast.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Another screen supplies a keyword. It is put in the edit text and searched on the
            // current tab, which also adds it to the history.
            if (action == Sp.othersearch) {
                val searchname = intent.getStringExtra("searchname")
                findViewById<EditText>(R.id.id_search_edittext).setText(searchname)
                init_search()
            } else if (action == Sp.bookcase_soucang) {
                //书架增加  收藏 取消收藏 返回收藏状态  id
                val p1 = intent.getIntExtra("p1", 0)
                // p1 is the row position, collection_status the book's current state and id the
                // book. Any missing extra reads as 0, and soucang then sends the request and
                // updates the row.
                val collection_status = intent.getIntExtra("collection_status", 0)
                val book_id = intent.getIntExtra("id", 0)
                soucang(collection_status, book_id, p1)
            } else if (action == Sp.click_search_smallblack) {
                // The extra is a code, not a tab index: codes 1, 2, 3, 4, 5 and 6 highlight labels
                // 0, 1, 3, 4, 5 and 2 and set flag 1, 2, 4, 5, 6 and 3. A missing extra counts as
                // 1. Each branch loads the first page straight away, without touching the history.
                when (intent.getIntExtra("Click_search_smallblack", 1)) {
                    1 -> {
                        // Every label goes back to the default colour first, so only the label set
                        // next stays highlighted.
                        for (i in 0..list_6view.size - 1) {
                            list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                        }
                        list_6view.get(0).setTextColor(resources.getColor(R.color.color_origin1))
                        flag = 1
                        init_data()
                    }
                    2 -> {
                        for (i in 0..list_6view.size - 1) {
                            list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                        }
                        list_6view.get(1).setTextColor(resources.getColor(R.color.color_origin1))
                        flag = 2
                        types = "hotAntHome"
                        init_right()
                    }
                    // Code 3 opens label 3, the single-book tab, and sets flag 4 with types "book"
                    // before the shared tab 4/5 request.
                    3 -> { //单册
                        for (i in 0..list_6view.size - 1) {
                            list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                        }
                        list_6view.get(3).setTextColor(resources.getColor(R.color.color_origin1))
                        types = "book"
                        flag = 4
                        init_data_bozl()
                    }
                    4 -> { //专辑
                        for (i in 0..list_6view.size - 1) {
                            list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                        }
                        list_6view.get(4).setTextColor(resources.getColor(R.color.color_origin1))
                        types = "zl"
                        flag = 5
                        init_data_bozl()
                    }
                    5 -> {
                        for (i in 0..list_6view.size - 1) {
                            list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                        }
                        list_6view.get(5).setTextColor(resources.getColor(R.color.color_origin1))
                        flag = 6
                        init_getuser_list()
                    }
                    // Code 6 opens the bookshelf tab, which is label 2 and flag 3, even though it
                    // is the last code in this when.
                    6 -> {
                        for (i in 0..list_6view.size - 1) {
                            list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                        }
                        list_6view.get(2).setTextColor(resources.getColor(R.color.color_origin1))
                        flag = 3
                        init_list()
                    }
                }
            } else if (action == Sp.jinyan_iten) {
                // Rows are matched by id with Kotlin's null-aware equals. When list_bottom is
                // null, the range 0..-1 is empty and the branch does nothing.
                val id1 = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        // stuts "0" clears ant_forbidden. Any other value, including a missing
                        // extra (null never equals "0"), sets "1". Only the first match changes,
                        // and the row is not redrawn in this branch.
                        if (stuts.equals("0")) list_bottom?.get(i)?.user?.ant_forbidden = "0"
                        else list_bottom?.get(i)?.user?.ant_forbidden = "1"
                        break
                    }
                }
            } else if (action == Sp.tichuyiwo) {
                val id1 = intent.getStringExtra("id1")
                // This loop has no break, so every row with this id gets ant_identify "0" and is
                // redrawn one by one.
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        list_bottom?.get(i)?.user?.ant_identify = "0"
                        adapter?.notifyItemChanged(i)
                    }
                }
            } else if (action == Sp.setmanager) {
                val id1 = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        // stuts "0" gives ant_identify "9" and any other value gives "2". Only the
                        // first match changes, and no notify is sent.
                        if (stuts.equals("0")) list_bottom?.get(i)?.user?.ant_identify = "9"
                        else list_bottom?.get(i)?.user?.ant_identify = "2"
                        break
                    }
                }
            } else if (action == Sp.settop) {
                val id1 = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")

                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        // stuts "0" sets istop to "0" and anything else sets "1" on the first
                        // matching row, without a redraw.
                        if (stuts.equals("0")) list_bottom?.get(i)?.istop = "0"
                        else list_bottom?.get(i)?.istop = "1"
                        break
                    }
                }

            } else if (action == Sp.delshow) {
                val id1 = intent.getStringExtra("id1")
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    // The first row with this id is removed, and notifyItemRemoved keeps the
                    // adapter's positions in step. The range was fixed before removal, so the
                    // break stops the loop before it can index past the shortened list.
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        list_bottom?.removeAt(i)
                        adapter?.notifyItemRemoved(i)
                        break
                    }
                }
            } else if (action == Sp.shield) {
                val id1 = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                System.out.println("屏蔽" + id1 + "," + stuts)
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        // stuts "0" unshields the row's user and any other value shields it. The
                        // row is then redrawn.
                        if (stuts.equals("0")) list_bottom?.get(i)?.user?.shield = false
                        else list_bottom?.get(i)?.user?.shield = true
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            } else if (action == Sp.attion_broadcast) {
                val id1 = intent.getStringExtra("id1")
                val stuts = intent.getStringExtra("stuts")
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id1)) {
                        if (stuts.equals("0")) {
                            // stuts "0" marks the row's user as not followed and anything else as
                            // followed, then redraws that row.
                            list_bottom?.get(i)?.user?.isfollow = false
                        } else {
                            list_bottom?.get(i)?.user?.isfollow = true
                        }
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }
            } else if (action == Sp.dz_sc_borgre) {
                val id = intent.getStringExtra("id")
                // dzb and scb default to false, so a missing flag clears iszan or iscollection.
                // dzn and scn replace the two counts as given, even when null.
                val dzb = intent.getBooleanExtra("dzb", false)
                val scb = intent.getBooleanExtra("scb", false)
                val dzn = intent.getStringExtra("dzn")
                val scn = intent.getStringExtra("scn")
                System.out.println("-=-=" + dzb + "," + scb + "," + dzn + "," + scn)
                for (i in 0..(list_bottom?.size ?: 0) - 1) {
                    if (list_bottom?.get(i)?.id.equals(id)) {
                        list_bottom?.get(i)?.zan_num = dzn
                        list_bottom?.get(i)?.collection_num = scn
                        if (dzb) list_bottom?.get(i)?.iszan = true
                        else list_bottom?.get(i)?.iszan = false
                        if (scb) list_bottom?.get(i)?.iscollection = true
                        else list_bottom?.get(i)?.iscollection = false
                        adapter?.notifyItemChanged(i)
                        break
                    }
                }

            } else if (action == Sp.add_lasted_bor) {
                // Reruns the current tab's search with the text now in the box.
                init_search()
            }
        }
    }

    /**
     * Pull-to-refresh counts as a new search, with a history update and a first-page load for the
     * current flag. init_search ends the refresh itself when the key is empty; otherwise the tab's
     * callback ends it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_search()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The key is read again so load-more pages the text now in the box. An empty box ends the
        // load-more at once and shows the empty-key toast.
        skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
        if (skey == "") {
            refreshLayout.finishLoadMore(true)
            Show_toast.showText(this, "搜索内容不能为空")
            return
        }
        // Same flag dispatch as init_search but to the append methods. types is written again for
        // tabs 2, 4 and 5 because another tab's request may have changed it since.
        when (flag) {
            1 -> init_data2()
            2 -> {
                types = "hotAntHome"
                init_right2()
            }
            3 -> init_list2()
            4 -> { //单册
                types = "book"
                init_data_bozl2()
            }
            5 -> { //专辑
                types = "zl"
                init_data_bozl2()
            }
            6 -> {
                init_getuser_list2()
            }
        }
    }

    /**
     * The history row is shown only while listnew has entries.
     */
    fun ifnulldata() {
        if (listnew.size == 0) findViewById<LinearLayout>(R.id.id_lishi_line).visibility = View.GONE
        else findViewById<LinearLayout>(R.id.id_lishi_line).visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> init_back()
            R.id.right_but -> init_search()
            // Emptying the box also sets skey to "" through the TextWatcher.
            R.id.id_delete -> findViewById<EditText>(R.id.id_search_edittext).setText("")
            R.id.id_hudong_nobook_text2 -> {
                // When functionClass.loginYesorNo is false, ifHasrecord from BaseActivity runs
                // instead and the upload screen is not opened.
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                startActivity(Intent(this, Bookcase_uploadbook::class.java))
            }
            R.id.id_clear_icon -> {
                // Cleared in place, so adapter_lishi, which holds this same list, is empty after
                // the notify. The empty list is then saved and the history row hidden.
                listnew.clear()
                findViewById<RecyclerView>(R.id.id_RecyclerView3).adapter?.notifyDataSetChanged()
                functionClass.savesearcherlist_new(this, listnew)
                ifnulldata()

            }
        }
    }

    private fun init_search() {
        // Hides the hot-keyword panel that tapping the edit text opened, before any check on the
        // key.
        findViewById<LinearLayout>(R.id.id_hot_line_big).visibility = View.GONE
        skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
        if (skey == "") {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
            Show_toast.showText(this, "搜索内容不能为空")
            return
        }
        // A new key goes to the front and a repeat keeps its old place. For example, history [b,
        // a] stays [b, a] for key a and becomes [c, b, a] for key c. No length limit is applied
        // here.
        if (!listnew.contains(skey)) listnew.add(0, skey)
        adapter_lishi.notifyDataSetChanged()
        functionClass.savesearcherlist_new(this, listnew)
        when (flag) {
            1 -> init_data()
            2 -> {
                types = "hotAntHome"
                init_right()
            }
            3 -> init_list()
            4 -> {
                types = "book"
                init_data_bozl()
            }
            5 -> {
                types = "zl"
                init_data_bozl()
            }
            6 -> {
                init_getuser_list()
            }
        }
    }

    /**
     * Tab 1 first page. It hides the bookshelf tab's empty view, which only init_list shows, so a
     * switch from that tab does not leave it on screen.
     */
    fun init_data() {
        findViewById<RelativeLayout>(R.id.id_nodata_view2).visibility = View.GONE
        if ("" == skey) return
        currentpage = 1
        // Credentials are entries 0 and 1 of loginUpdata.getUser for functionClass.user_id, as in
        // every request here. The last argument is the current time in whole seconds, e.g. 5,250
        // ms gives "5".
        antModel.AntNews_NewsSearch(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, skey, ant_id, (System.currentTimeMillis() / 1000).toString())
                .enqueue(object : Callback<Result<ant_newsgetlist>> {
                    override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                    }

                    override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                        functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                        if (response?.body()?.ret == 200) {
                            // Clears a no-more-data state left by an earlier tab or search, so
                            // load-more works again.
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                            list_bottom = response?.body()?.data?.list
                            if (list_bottom?.size == 0) findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            else findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            // A new adapter is built for each first page, so the old rows are
                            // dropped rather than merged.
                            adapter = adapter_antscrllo_main(this@SearchAnt_dynamic, list_bottom!!)
                            findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter
                            // While the server reports next as true, init_data2 starts at once and
                            // chains itself the same way, so tab 1 keeps fetching pages until next
                            // is false.
                            if (response?.body()?.data?.next!!) {
                                init_data2()
                            }
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response?.body()?.msg)
                        }
                        // The refresh is ended after both success and error rets. onFailure ends
                        // it as well.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                    }
                })

    }

    private fun init_data2() {
        // The page number rises before the request and is not lowered on failure, so the next
        // load-more asks for the page after the failed one.
        currentpage++
        antModel.AntNews_NewsSearch(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, skey, ant_id, (System.currentTimeMillis() / 1000).toString())
                .enqueue(object : Callback<Result<ant_newsgetlist>> {
                    override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }

                    override fun onResponse(call: Call<Result<ant_newsgetlist>>?, response: Response<Result<ant_newsgetlist>>?) {
                        functionClass.MyPrintln("获取list成功", response?.body()?.toString().toString())
                        if (response?.body()?.ret == 200) {
                            val list = response?.body()?.data?.list
                            // An empty page sets no-more-data on the footer. The finishLoadMore
                            // call below then runs on every path that returns a body.
                            if (list?.size!! == 0) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                // Rows are appended to the list the tab 1 adapter already holds,
                                // so notifyDataSetChanged is enough and no new adapter is needed.
                                list_bottom?.addAll(list)
                                adapter?.notifyDataSetChanged()
                            }
                            if (response?.body()?.data?.next!!) {
                                init_data2()
                            }
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response?.body()?.msg)
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }
                })
    }

    /**
     * Shared first page for tabs 4 and 5. types, set by the caller, decides which results come
     * back. Unlike init_data, it has no empty-key check.
     */
    fun init_data_bozl() {
        findViewById<RelativeLayout>(R.id.id_nodata_view2).visibility = View.GONE
        currentpage = 1
        // The last argument is always an empty string here and in init_data_bozl2.
        searchmodel.Pubfile_AllSearchSearch(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, skey, types, "")
                .enqueue(object : Callback<Result<allbook_searchbean>> {
                    override fun onFailure(call: Call<Result<allbook_searchbean>>?, t: Throwable?) {
                        try {
                            // Only a ResultException carries ret and msg for
                            // functionClass.totalfunction. Any other throwable fails the cast, the
                            // catch swallows it, and only the log line below runs.
                            functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("全部书籍searchlist失败", "$call,$t")
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    }

                    override fun onResponse(call: Call<Result<allbook_searchbean>>?, response: Response<Result<allbook_searchbean>>?) {
                        functionClass.MyPrintln("全部书籍searchlist", "${response?.body()}")
                        if (response?.body()?.ret == 200) {
                            // The answer is applied only if currentpage is still 1 when it
                            // arrives. If a load-more started in between, it raised the counter to
                            // 2 and this first page is dropped.
                            if (currentpage == 1) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                                list = response?.body()?.data?.list
                                if (list?.size == 0) findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                                else findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                adapter_bozl = adapter_all_search(this@SearchAnt_dynamic, list!!)
                                findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter_bozl
                            }
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response?.body()?.msg)
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    }
                })

    }

    fun init_data_bozl2() {
        // Appends to list for whichever of tabs 4 and 5 last loaded its first page.
        currentpage++
        searchmodel.Pubfile_AllSearchSearch(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, skey, types, "")
                .enqueue(object : Callback<Result<allbook_searchbean>> {
                    override fun onFailure(call: Call<Result<allbook_searchbean>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("全部书籍searchlist失败", "$call,$t")
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }

                    override fun onResponse(call: Call<Result<allbook_searchbean>>?, response: Response<Result<allbook_searchbean>>?) {
                        functionClass.MyPrintln("全部书籍searchlist", "${response?.body()}")
                        if (response?.body()?.ret == 200) {
                            val list_search = response?.body()?.data?.list
                            if (list_search?.size == 0) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                // Appends to the list adapter_bozl was built over, then redraws
                                // it.
                                list?.addAll(response?.body()?.data?.list!!)
                                adapter_bozl?.notifyDataSetChanged()
                            }
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response?.body()?.msg)
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }
                })

    }

    /**
     * Tab 2 first page. No-more-data is cleared before the request and again on success.
     */
    private fun init_right() {
        findViewById<RelativeLayout>(R.id.id_nodata_view2).visibility = View.GONE
        currentpage = 1
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        // Page size is the literal 10, types carries "hotAntHome", and the last argument is always
        // 1 here and in init_right2.
        antModel.SearchAntHomeByCategory(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, 10, types, skey, 1)
                .enqueue(object : Callback<Result<mainyiwo_item>> {
                    override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                        functionClass.MyPrintln("获取list成功", "${response?.body()}")
                        if (response?.body()?.ret == 200) {
                            val data = response?.body()?.data
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                            list_myyiwo = data?.list!!
                            if (list_myyiwo?.size == 0) {
                                // An empty first page shows a toast as well as the empty view,
                                // unlike the other tabs.
                                Show_toast.showText(this@SearchAnt_dynamic, "没有相关结果")
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            } else findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            adapter2 = adapter_search_ant_list(this@SearchAnt_dynamic, list_myyiwo!!)
                            findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter2
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response?.body()?.msg)
                        }
                        // Ends both the load-more and the refresh footers, so whichever gesture is
                        // active is closed.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                    }

                    override fun onFailure(call: Call<Result<mainyiwo_item>>?, t: Throwable?) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                        try {
                            functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                    }
                })

    }

    private fun init_right2() {
        // Tab 2 load-more, appending to list_myyiwo through adapter2.
        currentpage++
        antModel.SearchAntHomeByCategory(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, 10, types, skey, 1)
                .enqueue(object : Callback<Result<mainyiwo_item>> {
                    override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                        functionClass.MyPrintln("获取list成功", "${response?.body()}")
                        if (response?.body()?.ret == 200) {
                            val list = response?.body()?.data?.list
                            if (list?.size!! == 0) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                list_myyiwo?.addAll(list)
                                adapter2?.notifyDataSetChanged()
                            }
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response?.body()?.msg)
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }

                    override fun onFailure(call: Call<Result<mainyiwo_item>>?, t: Throwable?) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        try {
                            functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                    }
                })
    }

    private fun init_getuser_list() {
        findViewById<RelativeLayout>(R.id.id_nodata_view2).visibility = View.GONE
        if ("" == skey) return
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        currentpage = 1
        // Tab 6 first page with page size 10. It returns early on an empty key, like init_data.
        antModel.AppUserGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, 10, skey)
                .enqueue(object : Callback<Result<user_follows>> {

                    override fun onFailure(call: Call<Result<user_follows>>, t: Throwable) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                        try {
                            functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<user_follows>>, response: Response<Result<user_follows>>) {
                        functionClass.MyPrintln("获取list成功", "${response.body()}")
                        if (response.body()?.ret == 200) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)

                            list_user = response.body()?.data?.list
                            if (list_user?.size == 0) findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            else findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            adapter_follo = adapter_search_user(this@SearchAnt_dynamic, list_user!!)
                            findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter_follo
                        } else {
                            // On a non-200 ret, the shown list is emptied and the empty view shown
                            // instead of a toast.
                            list_user?.clear()
                            adapter_follo?.notifyDataSetChanged()
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                    }
                })

    }

    private fun init_getuser_list2() {
        // Tab 6 load-more, appending to list_user through adapter_follo.
        currentpage++
        antModel.AppUserGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, 10, skey)
                .enqueue(object : Callback<Result<user_follows>> {

                    override fun onFailure(call: Call<Result<user_follows>>, t: Throwable) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                        try {
                            functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<user_follows>>, response: Response<Result<user_follows>>) {
                        functionClass.MyPrintln("获取list成功", "${response.body()}")
                        if (response.body()?.ret == 200) {
                            val data = response.body()?.data?.list
                            // An empty page ends paging with no-more-data; otherwise rows are
                            // appended and the empty view hidden.
                            if (data?.size!! == 0) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            } else {
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                                list_user?.addAll(data)
                                adapter_follo?.notifyDataSetChanged()
                            }
                        } else {
                            Show_toast.showText(this@SearchAnt_dynamic, response.body()?.msg)
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }
                })
    }

    override fun init_click() {
        // BaseActivity's own wiring runs first, then this screen's five clickable views get this
        // activity as listener.
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.right_but).setOnClickListener(this)
        findViewById<TextView>(R.id.id_hudong_nobook_text2).setOnClickListener(this)
        findViewById<TextView>(R.id.id_clear_icon).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.searchantdongtaiview)
        // The receiver is registered first. init_intent must come before init_view, which reads
        // flag_ to pick the starting tab, and init_view must come before initlishi so the adapter
        // gets the loaded history list.
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_view()
        init_refre()
        init_hot()
        initlishi()
    }

    private fun initlishi() {
        // Built after init_view reassigned listnew. Built earlier, it would hold the old empty
        // list while later edits went to the loaded one.
        adapter_lishi = adapter_hotsousuo(this@SearchAnt_dynamic, listnew)
        findViewById<RecyclerView>(R.id.id_RecyclerView3).adapter = adapter_lishi

    }

    private fun init_hot() {
        // Fills the hot-keyword grid once per screen with the titles returned for "hotkeyword". On
        // failure or a non-200 ret, the grid is left as it is.
        antModel.AppSysTypeGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "hotkeyword", 1, 20)
                .enqueue(object : Callback<Result<bean_hotsousuoitem>> {
                    override fun onFailure(call: Call<Result<bean_hotsousuoitem>>, t: Throwable) {

                    }

                    override fun onResponse(call: Call<Result<bean_hotsousuoitem>>, response: Response<Result<bean_hotsousuoitem>>) {
                        if (response.body()?.ret == 200) {
                            val list = response.body()?.data?.list
                            if (list?.size == 0) {
                                findViewById<LinearLayout>(R.id.id_hot_line).visibility = View.GONE
                            } else findViewById<LinearLayout>(R.id.id_hot_line).visibility = View.VISIBLE
                            // Titles are copied in server order into a plain string list, since
                            // adapter_hotsousuo takes strings, the same as for the history grid.
                            var list_s = ArrayList<String>()
                            for (i in 0..list!!.size - 1) {
                                list_s.add(list.get(i).title)
                            }
                            val adapter = adapter_hotsousuo(this@SearchAnt_dynamic, list_s)
                            findViewById<RecyclerView>(R.id.id_RecyclerView2).adapter = adapter
                        }

                    }
                })
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // When the extra is missing, !! throws and the catch leaves ant_id as "".
            ant_id = intent.getStringExtra("ant_id")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A missing extra gives 0, which init_view treats as tab 1.
        flag_ = intent.getIntExtra("flag_", 0)
    }

    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // All tabs show their rows in this one vertical list. Each first-page method swaps in its
        // own adapter.
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = LinearLayoutManager(this@SearchAnt_dynamic)
        // Rows may draw into the list's padding instead of being clipped at it.
        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false
        // The hot and history grids each get their own four-column GridLayoutManager, since a
        // layout manager can be attached to only one RecyclerView.
        findViewById<RecyclerView>(R.id.id_RecyclerView2).layoutManager = GridLayoutManager(this@SearchAnt_dynamic, 4)
        var maneger = GridLayoutManager(this@SearchAnt_dynamic, 4)
        findViewById<RecyclerView>(R.id.id_RecyclerView3).layoutManager = maneger
    }

    private fun init_view() {
        // The saved history replaces the field before initlishi builds its adapter, and ifnulldata
        // then shows or hides the history row.
        listnew = functionClass.getsearcherlist_new(this)
        ifnulldata()
        list_6view.add(findViewById(R.id.id_click_one))
        list_6view.add(findViewById(R.id.id_click_two))
        list_6view.add(findViewById(R.id.id_click_three))
        list_6view.add(findViewById(R.id.id_click_four))
        list_6view.add(findViewById(R.id.id_click_five))
        list_6view.add(findViewById(R.id.id_click_six))
        // Each listener captures its own label index i. The inner loop's i shadows it only inside
        // that loop, so flag = i + 1 uses the tapped label. Tapping loads that tab's first page at
        // once and leaves the history unchanged.
        for (i in 0..list_6view.size - 1) {
            list_6view.get(i).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    for (i in 0..list_6view.size - 1) {
                        list_6view.get(i).setTextColor(resources.getColor(R.color.default_textColor))
                    }
                    flag = i + 1
                    list_6view.get(i).setTextColor(resources.getColor(R.color.color_origin1))
                    when (flag) {
                        1 -> init_data()
                        2 -> {
                            types = "hotAntHome"
                            init_right()
                        }
                        3 -> init_list()
                        4 -> {
                            types = "book"
                            init_data_bozl()
                        }
                        5 -> {
                            types = "zl"
                            init_data_bozl()
                        }
                        6 -> {
                            init_getuser_list()
                        }
                    }
                }
            })
        }
        // Only the highlight and flag are set here. No request runs until the user searches.
        if (flag_ == 6) {
            list_6view.get(2).setTextColor(resources.getColor(R.color.color_origin1))
            flag = 3
        }
        else if (flag_ == 7) {
            list_6view.get(3).setTextColor(resources.getColor(R.color.color_origin1))
            flag = 4
        } else {
            list_6view.get(0).setTextColor(resources.getColor(R.color.color_origin1))
            flag = 1
        }

        // Action id 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard's search key runs
        // init_search. The lambda returns true for every editor action, so all of them are
        // consumed.
        findViewById<EditText>(R.id.id_search_edittext).setOnEditorActionListener { view, action, event ->
            if (action == 3) {
                init_search()
            }
            true
        }
        // Tapping the box reopens the hot-keyword panel that init_search hides, and rechecks
        // whether the history row should show.
        findViewById<EditText>(R.id.id_search_edittext).setOnClickListener {
            findViewById<LinearLayout>(R.id.id_hot_line_big).visibility = View.VISIBLE
            ifnulldata()
        }
        findViewById<EditText>(R.id.id_search_edittext).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // skey follows the box on every edit, so clearing the box makes the guarded tabs
            // return early.
            override fun afterTextChanged(s: Editable?) {
                skey = findViewById<EditText>(R.id.id_search_edittext).text.toString()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate, so the receiver stops getting broadcasts once the
        // screen is gone.
        unregisterReceiver(mBroadcastReceiver);
    }

    //注册广播
    fun registerBoradcastReceiver() {
        // Collects every action the receiver should get. onReceive then tells them apart by
        // intent.action.
        var intentFilter = IntentFilter()
        intentFilter.addAction(Sp.othersearch)
        intentFilter.addAction(Sp.click_search_smallblack)
        intentFilter.addAction(Sp.add_lasted_bor)
        intentFilter.addAction(Sp.dz_sc_borgre)
        intentFilter.addAction(Sp.attion_broadcast)
        intentFilter.addAction(Sp.shield)
        intentFilter.addAction(Sp.delshow)
        intentFilter.addAction(Sp.settop)
        intentFilter.addAction(Sp.setmanager)
        intentFilter.addAction(Sp.tichuyiwo)
        intentFilter.addAction(Sp.jinyan_iten)
        intentFilter.addAction(Sp.WXshareBroadcast)
        intentFilter.addAction(Sp.bookcase_soucang)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        this.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    fun init_list() {
        // Tab 3 first page. It hides the shared empty view and uses its own id_nodata_view2 for an
        // empty result instead.
        findViewById<RelativeLayout>(R.id.id_nodata_view).visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        currentpage = 1
        // The keyword is read straight from the edit text rather than skey, and an empty key is
        // still sent.
        bookcaseModel.BookShelf_BookinfoGetListFront2(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], findViewById<EditText>(R.id.id_search_edittext).text.toString(), currentpage, pagesize)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {

                    override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }

                    override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        functionClass.MyPrintln("获取list成功", "${response.body()}")
                        if (response.body()?.ret == 200) {
                            val data = response.body()?.data
                            val list = data?.list
                            // Any non-200 ret leaves the old rows and shows no toast. Only the
                            // refresh is ended.
                            if (list?.size == 0) {
                                findViewById<RelativeLayout>(R.id.id_nodata_view2)?.visibility = View.VISIBLE
                            } else {
                                findViewById<RelativeLayout>(R.id.id_nodata_view2)?.visibility = View.GONE
                            }
                            // list_data is assigned only here. Until a bookshelf first page has
                            // loaded, init_list2 just ends and soucang leaves the rows alone.
                            list_data = list!!
                            adapter_nookcase = adapter_booktype_list(this@SearchAnt_dynamic, list_data)
                            findViewById<RecyclerView>(R.id.RecyclerViewId).adapter = adapter_nookcase
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    }
                })

    }

    fun init_list2() {
        // Without a first bookshelf page (failed or not answered yet) there is no list to append
        // to, so the load-more just ends.
        if (!::list_data.isInitialized) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            return
        }
        // Raised only after the guard, so an early end does not skip a page.
        currentpage++
        bookcaseModel.BookShelf_BookinfoGetListFront2(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], findViewById<EditText>(R.id.id_search_edittext).text.toString(), currentpage, pagesize)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {

                    override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                        functionClass.MyPrintln("获取list失败", "$call,$t")
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }

                    override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        functionClass.MyPrintln("获取list成功", "${response.body()}")
                        if (response.body()?.ret == 200) {
                            val data = response.body()?.data
                            var list_mo = data?.list
                            // An empty page ends paging; otherwise rows go into list_data and the
                            // adapter over it is redrawn.
                            if (list_mo?.size == 0) findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            else {
                                list_data.addAll(list_mo!!)
                                adapter_nookcase.notifyDataSetChanged()
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                            }
                        }
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    }
                })

    }

    /**
     * Bookshelf tab rows, handed by reference to adapter_nookcase. init_list2 appends here, and
     * soucang edits the row at a broadcast position here.
     */
    lateinit var list_data: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    /**
     * Created on first use by the bookshelf and shelf-collection requests.
     */
    val bookcaseModel by lazy { BookcaseModel() }

    /**
     * Sends the add or remove request for a shelf book. On ret 200 the local collection_status at
     * row position, if the bookshelf list holds it, is set to 1 after an add or 0 after a remove,
     * and that row is redrawn. The row is left unchanged on a failure or any other ret.
     */
    fun soucang(collection_status: Int, book_id: Int, position: Int) {
        // A status of 0 sends an add and marks the row 1 on success. Any other status sends a
        // delete and marks the row 0, e.g. status 1 leads to a delete.
        if (collection_status == 0) {
            // The book id goes as a string with the fixed "shelf" and "0" arguments.
            bookcaseModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "shelf", "0", book_id.toString())
                    .enqueue(object : Callback<Result<book_collectbean>> {
                        // As elsewhere, only a ResultException reaches totalfunction. Any other
                        // failure is swallowed and the row stays unchanged.
                        override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                            try {
                                functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                            } catch (e: Exception) {

                            }
                        }

                        override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                            functionClass.MyPrintln("收藏成功", "${response.body()}")
                            if (response.body()?.ret == 200) {
                                Show_toast.showText(this@SearchAnt_dynamic, "加入书架成功")
                                // position is the row reported when the broadcast was sent. The
                                // broadcast may come from another screen's book list, so the row
                                // is updated only when list_data is loaded and holds it.
                                if (::list_data.isInitialized && position in list_data.indices) {
                                    list_data.get(position).collection_status = 1
                                    // adapter_nookcase is assigned in the same step as list_data,
                                    // so it is set whenever the check above passes.
                                    adapter_nookcase?.notifyItemChanged(position)
                                }
                            } else {
                                Show_toast.showText(this@SearchAnt_dynamic, response.body()?.msg)
                            }
                        }
                    })


        } else {
            // The delete call takes the book id before "shelf", in the reverse order of the add
            // call's arguments.
            bookcaseModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id.toString(), "shelf")
                    .enqueue(object : Callback<Result<book_collectbean>> {
                        override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                            try {
                                functionClass.totalfunction(this@SearchAnt_dynamic, (t as ResultException).ret, t.msg)
                            } catch (e: Exception) {

                            }
                        }

                        override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                            functionClass.MyPrintln("取消收藏成功", "${response.body()}")
                            if (response.body()?.ret == 200) {
                                Show_toast.showText(this@SearchAnt_dynamic, "移出书架成功")
                                // Same guard as the add path. A position outside the loaded list,
                                // or no list at all, skips the row update but keeps the toast.
                                if (::list_data.isInitialized && position in list_data.indices) {
                                    list_data.get(position).collection_status = 0
                                    adapter_nookcase.notifyItemChanged(position)
                                }
                            } else {
                                Show_toast.showText(this@SearchAnt_dynamic, response.body()?.msg)
                            }
                        }
                    })


        }
    }
}
