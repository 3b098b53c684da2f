/*
 * Shows a paged list of books with pull-to-refresh and load-more, in one of two modes chosen by
 * the "code" extra. When code stays "-1", init_list hides the category tabs and pages through a
 * recommendation list by index and teacher_id via init_index. Otherwise it pages through a book
 * search filtered by code and sorted by ordertype via init_search. init_tab_group builds the
 * category tab strip from the server, with a local "全部" entry first, so that entries of
 * tabselect_bean_list line up with the strip's children. Both loaders share currentpage: page 1
 * replaces the adapter, later pages append to the list, and a failed later page rolls the counter
 * back.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_all_book
import brisanix.think.com.aunt.adapter.adapter_all_book_list
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.bean.allbook_searchbean.allbook_searchbean_item
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.recommentlistBean.recomentlist_item
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.bean.tabselect_bean.tabselect_bean_item
import brisanix.think.com.aunt.customview.MymainMoreclickdialog_nei
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AllbookModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.all_book_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class All_book : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * "-1" selects recommendation mode, "" is the "全部" tab, and any other value is a category
     * typecode sent as the search filter.
     */
    var code = "-1"
    /**
     * Renames the generated getter so it does not clash with Activity.getTitle().
     */
    @get:JvmName("getTitle_2")
    var title = "全部解读"
    var index = ""
    /**
     * Page being requested; onLoadMore raises it before the request and the callbacks lower it
     * again if that page fails.
     */
    var currentpage = 1
    var pagesize = 10
    var teacher_id = ""
    var tabselect_bean_list: ArrayList<tabselect_bean_item>? = null
    /**
     * 1, 2 and 3 match the id_left_last, id_right_hot and id_good_book sort buttons and are sent
     * unchanged to Book_BookGetList.
     */
    var ordertype = 1
    /**
     * Kept as a field so that init_search can call notifyDataSetChanged on it when later pages
     * arrive.
     */
    var adapter: adapter_all_book? = null
    var list_data_allbook_searchbean: ArrayList<allbook_searchbean_item>? =
        null
    var list_data_recomentlistbean: ArrayList<recomentlist_item>? =
        null
    val allbookModel: AllbookModel by lazy {
        AllbookModel()
    }
    var dialg_more: MymainMoreclickdialog_nei? =
        null

    /**
     * A refresh always reloads from page 1, which replaces the adapter in either loader.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
        init_list(currentpage, pagesize)
    }

    /**
     * Example: on page 2, this asks for page 3; if page 3 fails, the callback sets currentpage
     * back to 2 so the next load-more asks for 3 again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage++
        init_list(currentpage, pagesize)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                init_back()
            }
            R.id.id_serchbut -> {
                startActivity(
                    Intent(
                        this,
                        SearchActivity::class.java
                    )
                )
            }
            // Each sort button highlights only itself and restarts the search from page 1;
            // init_search(1, 10) also resets currentpage.
            R.id.id_left_last -> {
                ordertype = 1
                //排序
                id_left_last.background = resources.getDrawable(R.drawable.back_90cir_gray)
                id_right_hot.background = null
                id_good_book.background = null

                init_search(1, 10)
            }
            R.id.id_right_hot -> {
                ordertype = 2

                id_left_last.background = null
                id_right_hot.background = resources.getDrawable(R.drawable.back_90cir_gray)
                id_good_book.background = null

                init_search(1, 10)
            }
            R.id.id_good_book -> {
                ordertype = 3

                id_left_last.background = null
                id_right_hot.background = null
                id_good_book.background =
                    resources.getDrawable(R.drawable.back_90cir_gray)

                init_search(1, 10)
            }
            // The dialog is only built once init_tab_group has filled tabselect_bean_list, and it
            // is given the current code.
            R.id.id_click_more_top -> {
                //更多
                if (tabselect_bean_list != null) {
                    dialg_more =
                        MymainMoreclickdialog_nei(
                            this,
                            tabselect_bean_list!!,
                            code,
                            1
                        )
                    dialg_more!!.show()
                }
            }
        }
    }

    /**
     * All six ids send their clicks to the single onClick above.
     */
    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_serchbut.setOnClickListener(this)
        id_left_last.setOnClickListener(this)
        id_right_hot.setOnClickListener(this)
        id_good_book.setOnClickListener(this)
        id_click_more_top.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because init_intent and the rest read views from it.
        setContentView(R.layout.all_book_view)
        // The overlay shown here is left to the delayed handler_zhezhao message that each list
        // callback sends.
        dialog_zhezhao?.show()
        // Must run before init_list, because init_list chooses its mode from the code read here.
        init_intent()
        init_click()
        init_refre()
        // Asynchronous: the tab strip may fill in before or after the first page of the list
        // arrives.
        init_tab_group()
        init_list(currentpage, pagesize)

    }

    /**
     * a and b are the page number and page size, passed on unchanged.
     */
    private fun init_list(a: Int, b: Int) {
        if (code != "-1") {
            id_all_tab_group?.visibility = View.VISIBLE
            init_search(a, b)
        } else {
            // Recommendation mode has no category tabs, so the tab group, its line and its
            // container are all hidden, and the header shows the title extra.
            id_all_tab_group?.visibility = View.GONE
            id_tabbottom_line?.visibility = View.GONE
            id_main_tab_group_big?.visibility = View.GONE
            top_text.text = title
            // The first two entries are passed on as the user id and token.
            var user = loginUpdata.getUser(functionClass.user_id)
            init_index(
                user[0],
                user[1],
                index,
                a,
                b
            )
        }

    }

    /**
     * Both the refresh and the load-more gestures call back into this activity.
     */
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        RecyclerViewId.setClipToPadding(false)
    }

    /**
     * Each extra is read in its own try, so if one is missing and the assignment throws, the field
     * keeps its default and the other extras are still read.
     */
    override fun init_intent() {
        try {
            // If there is no "code" extra, code stays "-1" and the screen opens in recommendation
            // mode.
            code = intent.getStringExtra("code")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            teacher_id = intent.getStringExtra("teacher_id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            title = intent.getStringExtra("title")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            index = intent.getStringExtra("index")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Only ordertype 2 moves the highlight, from the latest button to the hot button;
            // other values leave the layout's initial backgrounds.
            ordertype = intent.getIntExtra("ordertype", 1)
            if (ordertype == 2) {
                id_left_last.background = null
                id_right_hot.background =
                    resources.getDrawable(R.drawable.back_90cir_gray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //获取分页tab分类
    private fun init_tab_group() {

        var user = loginUpdata.getUser(functionClass.user_id)
        // The tab categories are requested with the type "book".
        allbookModel.SysTypeGetTop(user[0], user[1], "book")
            .enqueue(object : Callback<Result<tabselect_bean>> {
                override fun onFailure(call: Call<Result<tabselect_bean>>, t: Throwable) {
                    // Only a ResultException is passed to totalfunction; any other throwable fails
                    // the cast, is swallowed here, and is just logged below.
                    try {
                        val e = t as ResultException
                        functionClass.totalfunction(this@All_book, e.ret, e.msg)
                    } catch (e: Exception) {

                    }
                    functionClass.MyPrintln("获取分页tab分类失败", "$call,$t")
                }

                override fun onResponse(
                    call: Call<Result<tabselect_bean>>,
                    response: Response<Result<tabselect_bean>>?
                ) {
                    functionClass.MyPrintln("获取分页tab分类", response?.body().toString())
                    // Any other ret leaves the tab strip empty and tabselect_bean_list null.
                    if (response?.body()?.ret == 200) {
                        var leijiantuijianlist =
                            response?.body()?.data?.list
                        var tabselect_bean_item =
                            tabselect_bean_item()
                        // The empty typecode matches the "" code that the "全部" tab sets, so a
                        // dialog choice of "" finds this entry in click_dialogmore.
                        tabselect_bean_item.title = "全部"
                        tabselect_bean_item.typecode = ""
                        // The list is rebuilt each time, with "全部" at index 0, so list index i
                        // matches child index i in id_all_tab_group.
                        tabselect_bean_list =
                            ArrayList()
                        tabselect_bean_list!!.add(
                            tabselect_bean_item
                        )
                        tabselect_bean_list?.addAll(
                            leijiantuijianlist!!
                        )
                        // The "全部" tab is added as the first child, ahead of the server
                        // categories.
                        var view = View.inflate(
                            this@All_book,
                            R.layout.layout_main_tab,
                            null
                        )
                        var id_text =
                            view.findViewById<TextView>(R.id.id_text)
                        id_text.text = "全部"

                        // Highlighted only when the screen was opened with an empty code.
                        if (code == "") {
                            id_text.setTextColor(resources.getColor(R.color.color_main_all))
                            id_text.textSize = 18f
                            id_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        }
                        // A tab click first resets every tab to the normal style (15sp, default
                        // colour, not bold), then marks itself (18sp, main colour, bold), then
                        // reloads page 1.
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                code = ""
                                var a = id_all_tab_group.childCount - 1
                                if (a >= 0) {
                                    for (i in 0..a) {
                                        id_all_tab_group.getChildAt(i).findViewById<TextView>(R.id.id_text)
                                            .setTextColor(
                                                resources.getColor(R.color.default_textColor)
                                            )
                                        id_all_tab_group.getChildAt(i).findViewById<TextView>(R.id.id_text).textSize =
                                            15f
                                        id_all_tab_group.getChildAt(i).findViewById<TextView>(R.id.id_text).typeface =
                                            Typeface.defaultFromStyle(Typeface.NORMAL)
                                    }
                                }

                                id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                id_text.textSize = 18f
                                id_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                init_search(1, 10)
                            }
                        })
                        id_all_tab_group.addView(view)
                        // a is the last index; for an empty list it is -1, so the guard skips the
                        // loop.
                        var a = leijiantuijianlist?.size?.minus(1)
                        if (a != null) {
                            if (a >= 0) {
                                for (i in 0..a) {
                                    var view = View.inflate(
                                        this@All_book,
                                        R.layout.layout_main_tab,
                                        null
                                    )
                                    var id_text =
                                        view.findViewById<TextView>(R.id.id_text)
                                    // Captured per tab, so each click listener sets code to its
                                    // own typecode.
                                    var typecode = leijiantuijianlist?.get(i)!!.typecode
                                    id_text.text = leijiantuijianlist?.get(i)!!.title
                                    // The tab that matches the opening code is highlighted and
                                    // scrolled into view, with i counted from the first server
                                    // category.
                                    if (typecode == code) {
                                        id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                        id_text.textSize = 18f
                                        id_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                        init_huadongjuli(view, i)
                                    }
                                    view.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            // Scrolls first, then updates code, restyles the tabs
                                            // and reloads page 1 with the new filter.
                                            init_huadongjuli(view, i)
                                            code = typecode
                                            var a =
                                                id_all_tab_group.childCount - 1
                                            if (a >= 0) {
                                                for (i in 0..a) {
                                                    id_all_tab_group.getChildAt(i).findViewById<TextView>(
                                                        R.id.id_text
                                                    ).setTextColor(
                                                        resources.getColor(R.color.default_textColor)
                                                    )
                                                    id_all_tab_group.getChildAt(i).findViewById<TextView>(
                                                        R.id.id_text
                                                    ).textSize =
                                                        15f
                                                    id_all_tab_group.getChildAt(i).findViewById<TextView>(
                                                        R.id.id_text
                                                    ).typeface =
                                                        Typeface.defaultFromStyle(Typeface.NORMAL)
                                                }
                                            }
                                            id_text.setTextColor(
                                                resources.getColor(
                                                    R.color.color_main_all
                                                )
                                            )
                                            id_text.textSize = 18f
                                            id_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                            init_search(1, 10)
                                        }
                                    })
                                    id_all_tab_group.addView(view)
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Posted to the container so that the widths are read after layout. It scrolls so the tab sits
     * near the middle, treating every tab as the same width as this one. Example: width 100, i 2,
     * container 600: 500 > 300, so it scrolls to 200; with i 0, 300 is not > 300, so it scrolls to
     * 0.
     */
    fun init_huadongjuli(view: View, i: Int) {
        id_main_tab_group_big.post(Runnable {
            var juli = view.width
            if ((i + 3) * juli > (id_main_tab_group_big!!.width / 2)) {
                id_all_tab_group_horizontal.smoothScrollTo(
                    juli * (i + 3) - (id_main_tab_group_big!!.width / 2),
                    0
                )
            } else {
                id_all_tab_group_horizontal.smoothScrollTo(0, 0)
            }
        })
    }

    /**
     * Used only in recommendation mode; teacher_id comes from the intent and may be the empty
     * default.
     */
    private fun init_index(user_id: String, user_token: String, index: String, a: Int, b: Int) {
        // Clears any no-more-data state from an earlier run so that load-more works again after a
        // refresh.
        refreshLayout.setNoMoreData(false)
        allbookModel.Pubfile_RecommendGetList(user_id, user_token, index, a, b, teacher_id)
            .enqueue(object : Callback<Result<recommentlistBean>> {
                override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
                    functionClass.MyPrintln("全部书籍indexlist失败", "$call,$t")
                    // Rolls back only for a later page that is still the current one, so a reply
                    // for an older page does not undo a newer load-more.
                    if (a > 1 && currentpage == a) currentpage--
                    refreshLayout.finishRefresh(true)
                    refreshLayout.finishLoadMore(true)
                    handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                }

                override fun onResponse(
                    call: Call<Result<recommentlistBean>>,
                    response: Response<Result<recommentlistBean>>?
                ) {
                    functionClass.MyPrintln("全部书籍indexlist", response?.body().toString())

                    if (response?.body()?.ret == 200) {
                        // Page 1 builds a new adapter on the fresh list; later pages are added to
                        // that same list.
                        if (a == 1) {

                            list_data_recomentlistbean =
                                response?.body()?.data?.list

                            var adapter =
                                adapter_all_book_list(
                                    this@All_book,
                                    list_data_recomentlistbean!!
                                )
                            RecyclerViewId.adapter = adapter
                        } else {

                            // An empty later page marks the end, so the footer stops offering
                            // load-more.
                            if (response?.body()?.data?.list?.size == 0) {
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                list_data_recomentlistbean?.addAll(response?.body()?.data?.list!!)
                                // This adapter is not stored in a field, so it is reached through
                                // the RecyclerView.
                                RecyclerViewId.adapter?.notifyDataSetChanged()
                            }
                        }
                    } else if (a > 1 && currentpage == a) {
                        currentpage--
                    }
                    handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                    // Both are finished because either gesture may have started this request.
                    refreshLayout.finishRefresh(true)
                    refreshLayout.finishLoadMore(true)

                }
            })

    }

    /**
     * Callers pass (1, 10) to restart the list, which also resets `currentpage` to 1.
     */
    fun init_search(a: Int, b: Int) {
        if (a == 1) currentpage = 1
        refreshLayout.setNoMoreData(false)
        var user = loginUpdata.getUser(functionClass.user_id)
        // code is sent as the filter, so "" asks for all categories.
        allbookModel.Book_BookGetList(
            user[0],
            user[1],
            code,
            a,
            b,
            ordertype, ""
        ).enqueue(object : Callback<Result<allbook_searchbean>> {
            override fun onFailure(call: Call<Result<allbook_searchbean>>, t: Throwable) {
                functionClass.MyPrintln("全部书籍searchlist失败", "$call,$t")
                // Same rollback rule as in init_index.
                if (a > 1 && currentpage == a) currentpage--
                refreshLayout.finishRefresh(true)
                refreshLayout.finishLoadMore(true)
                handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
            }

            override fun onResponse(
                call: Call<Result<allbook_searchbean>>,
                response: Response<Result<allbook_searchbean>>?
            ) {
                functionClass.MyPrintln("全部书籍searchlist", response?.body().toString())

                if (response?.body()?.ret == 200) {
                    if (a == 1) {
                        list_data_allbook_searchbean =
                            response?.body()?.data?.list

                        // Only the search path toggles the no-data view: it is shown when page 1
                        // is empty and hidden otherwise.
                        if (list_data_allbook_searchbean?.size == 0) {
                            id_nodata_view?.visibility = View.VISIBLE
                        } else {
                            id_nodata_view?.visibility = View.GONE
                        }

                        adapter =
                            adapter_all_book(
                                this@All_book,
                                list_data_allbook_searchbean!!
                            )
                        RecyclerViewId.adapter = adapter
                    } else {
                        // An empty later page ends paging; a non-empty one is added to the list
                        // that the stored adapter already holds.
                        if (response?.body()?.data?.list?.size == 0) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            list_data_allbook_searchbean?.addAll(response?.body()?.data?.list!!)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                } else if (a > 1 && currentpage == a) {
                    currentpage--
                }
                // Runs after any reply, success or not, along with finishing the refresh and
                // load-more states.
                handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                refreshLayout.finishRefresh(true)
                refreshLayout.finishLoadMore(true)

            }
        })
    }

    /**
     * Applies a chosen typecode: it reloads page 1, then styles each tab by comparing its list
     * entry with code. This relies on tabselect_bean_list and the strip's children sharing
     * indexes.
     */
    fun click_dialogmore(c: String) {
        code = c
        init_search(1, 10)
        var a = id_all_tab_group.childCount - 1
        if (a >= 0) {
            for (i in 0..a) {
                var view1 =
                    id_all_tab_group.getChildAt(i).findViewById<TextView>(R.id.id_text)
                // If the tabs were never loaded, the list is null, this is never true, and every
                // tab gets the normal style.
                if (tabselect_bean_list?.get(i)?.typecode == code) {
                    view1.setTextColor(resources.getColor(R.color.color_main_all))
                    view1.textSize = 18f
                    view1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    // Here i counts the "全部" tab too, as it is the index of the child in the
                    // strip.
                    init_huadongjuli(id_all_tab_group.getChildAt(i), i)
                } else {
                    view1.setTextColor(resources.getColor(R.color.default_textColor))
                    view1.textSize = 15f
                    view1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }


}
