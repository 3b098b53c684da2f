/*
 * Builds a course screen with a header image, a horizontal strip of items, a paged vertical list
 * and a row of category tabs, all filled from server requests. onCreate wires the clicks and the
 * refresh layout, then starts the header, strip, first-page and tab requests. Pull-to-refresh sets
 * currentpage back to 1 and repeats them, while load-more raises currentpage and appends the next
 * page to the shared list. A layout listener computes a scroll threshold in height, and the scroll
 * listener uses it to fade in topTab's white background and show the second tab group.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_class_house
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.bean.specialcolumntopbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog
import brisanix.think.com.aunt.customview.ScrllViewTranspael
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.Learn_classModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.learn_recordactivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.fragment2_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class class_newactivity : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Replaced with a new instance on every first-page load; init_list2 appends to list and then
     * calls notifyDataSetChanged on whichever instance is current.
     */
    var adapter: adapter_class_house? = null
    /**
     * Holds a leading entry with an empty typecode followed by the server's categories;
     * init_tab_group rebuilds it on each successful response.
     */
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>? = null

    /**
     * Scroll offset in pixels at which topTab becomes fully opaque; the nonzero start value keeps
     * y / height finite before the first layout pass sets it.
     */
    var height: Int = 1

    /**
     * Resetting currentpage to 1 matters because init_list requests page 1 and replaces list, and
     * later load-more calls count from here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
        init_list()
        init_tab_group()
    }

    /**
     * currentpage is raised before the request; init_list2 lowers it again on failure or a non-200
     * reply, so a failed page 2 is requested again as page 2 next time.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage++
        init_list2()
    }

    override fun onClick(v: View?) {
        // Each pair of ids leads to the same action.
        when (v?.id) {
            R.id.id_back2, R.id.id_back -> this.onBackPressed()

            R.id.id_main_search, R.id.id_click_search -> startActivity(Intent(this, SearchActivity::class.java))

            // tabselect_bean_list is filled only by a successful tab request. Until then it is
            // null and the dialog is not shown.
            R.id.id_click_more_top -> tabselect_bean_list?.let { MymainMoreclickdialog(this, it, 2).show() }

            // The record screen opens only when logged in, with the boolean extra "kec" set to
            // true; otherwise ifHasrecord handles it.
            R.id.id_click_record, R.id.id_click_record2 -> {
                if (functionClass.loginYesorNo()) {
                    val intent = Intent(this, learn_recordactivity::class.java)
                    intent.putExtra("kec", true)
                    startActivity(intent)
                } else {
                    ifHasrecord()
                }
            }

            // A zero-velocity fling precedes the smooth scroll back to y = 0, where the scroll
            // listener hides topTab again.
            R.id.topTab -> {
                my_scrllview.fling(0)
                my_scrllview.smoothScrollTo(0, 0)
            }
        }
    }

    /**
     * The global layout listener is never removed, so every layout pass recomputes height and
     * installs a new scroll listener. Example: image 600 px, topTab 150 px, bar 60 px gives height
     * 390. Exceptions from registration are swallowed.
     */
    private fun init_hiddleOrshow() {
        val vto = id_image.viewTreeObserver
        try {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        height = id_image.height - topTab.height - functionClass.getbarHight(this@class_newactivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (my_scrllview == null)
                        return
                    my_scrllview.setScrollViewListener(object : ScrllViewTranspael.ScrollViewListener {

                        // The three checks run in order, and later ones override earlier ones. At
                        // density 3, dip2px(20) is 60 and dip2px(40) is 120. At y = 90 the first
                        // check sets transparency, then the second sets alpha 255 * 90 / 390 = 58.
                        // At y = 390 both the second and third checks match, and the third leaves
                        // alpha at 255 with the big tab group visible.
                        override fun onScrollChanged(scrollView: ScrllViewTranspael, x: Int, y: Int, oldx: Int, oldy: Int) {
                            if (y != 0) {
                                topTab?.visibility = View.VISIBLE
                            } else {
                                topTab?.visibility = View.GONE
                            }
                            if (y <= functionClass.dip2px(40f, this@class_newactivity)) {
                                topTab.setBackgroundColor(Color.argb(0, 255, 255, 255))
                                if (id_main_tab_group_big != null)
                                    id_main_tab_group_big.visibility = View.GONE
                            }
                            if (y > functionClass.dip2px(20f, this@class_newactivity) && y <= height) {
                                // Because y <= height here, scale stays within 0..1 and alpha
                                // within 0..255.
                                val scale = y / height.toFloat()
                                val alpha = 255 * scale
                                topTab.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
                                if (id_main_tab_group_big != null)
                                    id_main_tab_group_big.visibility = View.GONE
                            }
                            if (y > functionClass.dip2px(20f, this@class_newactivity) && y >= height) {
                                topTab.setBackgroundColor(Color.argb(255, 255, 255, 255))
                                if (id_main_tab_group_big != null)
                                    id_main_tab_group_big.visibility = View.VISIBLE
                            }
                        }
                    })
                }
            })
        } catch (e: Exception) {
        }
    }

    val fragment1Model: fragment1Model by lazy { fragment1Model() }
    /**
     * setContentView must run first because the synthetic view properties used by the init methods
     * resolve against this layout. init_refre must run before init_list, so recyclerView has a
     * layout manager and refreshLayout has its listeners before any response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment2_view)
        init_click()
        init_refre()
        init_list()
        init_tab_group()
        init_hiddleOrshow()
    }

    override fun init_click() {
        super.init_click()
        id_main_search.setOnClickListener(this)
        id_click_record2.setOnClickListener(this)
        id_click_record.setOnClickListener(this)
        id_click_search.setOnClickListener(this)
        topTab.setOnClickListener(this)
        id_click_more_top.setOnClickListener(this)
        id_back2.setOnClickListener(this)
        id_back.setOnClickListener(this)
    }

    /**
     * 初始化tab导航
     */
    private fun init_tab_group() {
        // Sends the two user fields from loginUpdata plus "sctype". A failure only logs, so any
        // tabs already shown stay as they were.
        fragment1Model.SysTypeGetTop(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "sctype")
                .enqueue(object : Callback<Result<tabselect_bean>> {
                    override fun onFailure(call: Call<Result<tabselect_bean>>, t: Throwable) {
                        functionClass.MyPrintln("获取首页tab分类失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<tabselect_bean>>, response: Response<Result<tabselect_bean>>?) {
                        functionClass.MyPrintln("获取首页tab分类", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            //全部

                            var lists: ArrayList<tabselect_bean.tabselect_bean_item>? = response?.body()?.data?.list

                            // This leading entry has an empty typecode, matching the empty "code"
                            // extra sent by the first tab's click.
                            val tabselect_bean_item = tabselect_bean.tabselect_bean_item()
                            tabselect_bean_item.title = "全部"
                            tabselect_bean_item.typecode = ""
                            tabselect_bean_list = java.util.ArrayList()
                            tabselect_bean_list?.add(tabselect_bean_item)
                            tabselect_bean_list?.addAll(lists!!)


                            // Clearing first keeps a refresh from stacking a second set of tabs
                            // after the first.
                            id_main_tab_group.removeAllViews()
                            var all_one = View.inflate(this@class_newactivity, R.layout.layout_main_tab, null)
                            var textview = all_one.findViewById<View>(R.id.id_text) as TextView
                            textview.text = "全部"
                            // Only the first tab gets the highlight colour, the 18 sp size and
                            // bold text; the other tabs keep the layout's defaults.
                            textview.setTextColor(resources.getColor(R.color.color_main_all))
                            textview.textSize = 18f
                            textview.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            all_one.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    val intent = Intent(this@class_newactivity, All_goodbook::class.java)
                                    intent.putExtra("code", "")
                                    this@class_newactivity.startActivity(intent)
                                }
                            })
                            id_main_tab_group.addView(all_one)

                            // One tab view is inflated per server category, after the fixed first
                            // tab.
                            for (i in 0..(lists!!.size - 1)) {
                                all_one = View.inflate(this@class_newactivity, R.layout.layout_main_tab, null)
                                textview = all_one.findViewById<View>(R.id.id_text) as TextView

                                // Copied into a local on each pass, so each click listener keeps
                                // its own category code.
                                var typecode = lists[i].typecode
                                textview.text = lists[i].title
                                // Unlike the first tab, the listener here is on the TextView
                                // rather than the inflated root.
                                textview.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(this@class_newactivity, All_goodbook::class.java)
                                        intent.putExtra("code", typecode)
                                        this@class_newactivity.startActivity(intent)
                                    }
                                })
                                id_main_tab_group.addView(all_one)
                            }


                        }
                    }
                })
    }


    val learn_classModel: Learn_classModel by lazy { Learn_classModel() }
    /**
     * 加载顶部图、横条和列表
     */
    private fun init_list() {
        /**
         * top
         */
        learn_classModel.AppSpecialColumnGetTop(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<specialcolumntopbean>> {
                    override fun onFailure(call: Call<Result<specialcolumntopbean>>, t: Throwable) {
                        functionClass.MyPrintln("学时殿堂top失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<specialcolumntopbean>>, response: Response<Result<specialcolumntopbean>>?) {
                        functionClass.MyPrintln("学时殿堂top成功", response?.body().toString())
                        // On a 200 reply the image is loaded into id_image. A click then opens
                        // goodbook_introduce with that response's item id if the user is logged
                        // in, otherwise it calls ifHasrecord.
                        if (response?.body()?.ret == 200) {
                            ImageLoader.getInstance().displayImage(response?.body()?.data?.detail_img, id_image)
                            id_image.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (functionClass.loginYesorNo()) {
                                        val intent = Intent(this@class_newactivity, goodbook_introduce::class.java)
                                        intent.putExtra("id", response?.body()?.data?.id)
                                        startActivity(intent)
                                    } else {
                                        ifHasrecord()
                                    }
                                }
                            })
                        }
                    }
                })

        /**
         * 免费区
         */
        learn_classModel.AppSpecialColumnGetWellSellList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<learn_house_itembean>> {
                    override fun onFailure(call: Call<Result<learn_house_itembean>>, t: Throwable) {
                        functionClass.MyPrintln("学时殿堂横条失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<learn_house_itembean>>, response: Response<Result<learn_house_itembean>>?) {
                        functionClass.MyPrintln("学时殿堂横条成功", response?.body().toString())
                        // The strip is cleared and rebuilt with one inflated row per item. Each
                        // row's click captures its own id and follows the same login rule as the
                        // header image.
                        if (response?.body()?.ret == 200) {
                            var lists: ArrayList<learn_house_itembean.learn_house_itembean_item>? = response?.body()?.data?.list
                            id_main_freeArea_lin.removeAllViews()
                            for (i in 0..(lists!!.size - 1)) {
                                val id = lists[i].id
                                val item = lists[i]
                                val viewgroup = View.inflate(this@class_newactivity, R.layout.layout_freearea, null)
                                val findViewById = viewgroup.findViewById<LinearLayout>(R.id.id_father_view)
                                viewgroup.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        if (functionClass.loginYesorNo()) {
                                            val intent = Intent(this@class_newactivity, goodbook_introduce::class.java)
                                            intent.putExtra("id", id)
                                            startActivity(intent)
                                        } else {
                                            ifHasrecord()
                                        }
                                    }
                                })
                                // Passes the item's image, title and two price fields for display
                                // inside the row's id_father_view container.
                                functionClass.setGoodlineView(this@class_newactivity, findViewById, item.list_img, item.title, item.priceshow, item.price_msg)
                                id_main_freeArea_lin.addView(viewgroup)
                            }

                        }
                    }
                })


        /**
         * 列表
         */
        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, "")
                .enqueue(object : Callback<Result<learn_house_itembean>> {
                    override fun onFailure(call: Call<Result<learn_house_itembean>>, t: Throwable) {
                        // Any exception thrown by finishRefresh here is ignored before logging.
                        try {
                            refreshLayout.finishRefresh(true)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("学士课堂list失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<learn_house_itembean>>, response: Response<Result<learn_house_itembean>>?) {
                        functionClass.MyPrintln("学士课堂list", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            // list now refers to a new object holding page 1, and a fresh adapter
                            // is built over it. An empty page shows id_nodata_view instead.
                            list = response?.body()?.data?.list!!
                            if (list.size == 0) {
                                id_nodata_view?.visibility = View.VISIBLE
                            } else {
                                id_nodata_view?.visibility = View.GONE
                            }
                            adapter = adapter_class_house(this@class_newactivity, list)
                            recyclerView.adapter = adapter
                        }
                        // Runs for every response, including non-200 replies, so the refresh
                        // indicator never stays spinning after an answer.
                        refreshLayout.finishRefresh(true)
                    }
                })


    }

    /**
     * Requests page currentpage from the same list endpoint as init_list, and appends the results
     * instead of replacing them.
     */
    private fun init_list2() {

        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, "")
                .enqueue(object : Callback<Result<learn_house_itembean>> {
                    override fun onFailure(call: Call<Result<learn_house_itembean>>, t: Throwable) {
                        functionClass.MyPrintln("学士课堂list失败", "$call,$t")
                        currentpage--
                        try {
                            refreshLayout.finishLoadMore(true)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onResponse(call: Call<Result<learn_house_itembean>>, response: Response<Result<learn_house_itembean>>?) {
                        functionClass.MyPrintln("学士课堂list", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            var lists = response?.body()?.data?.list!!
                            // An empty page marks the footer as having no more data and leaves
                            // currentpage at the empty page's number.
                            if (lists.size == 0) {
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            } else {
                                list.addAll(lists)
                                adapter?.notifyDataSetChanged()
                            }
                        } else {
                            currentpage--
                        }
                        // Runs after every response, whatever branch was taken above.
                        refreshLayout.finishLoadMore(true)
                    }
                })

    }

    /**
     * Registers this activity for both refresh and load-more. clipToPadding false lets list items
     * draw into the RecyclerView's padding area while scrolling.
     */
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setClipToPadding(false)

    }

    /**
     * Items shown by the adapter. currentpage is 1-based and pagesize is the number of items asked
     * for per request.
     */
    var list = ArrayList<learn_house_itembean.learn_house_itembean_item>()
    var currentpage = 1
    var pagesize = 10
}
