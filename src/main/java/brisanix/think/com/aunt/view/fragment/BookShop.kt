/*
 * Builds the book-shop screen, a fragment made of ad banners, five book sections, a tab-list
 * dialog and a paged list of book comments. onViewCreated registers the broadcast receiver, sizes
 * the banners, wires clicks and layout managers, and then calls init_data. init_data starts one
 * asynchronous Retrofit request per block. Each callback checks the view is still alive, then
 * shows or hides its own section and attaches a freshly built adapter. Pull-to-refresh calls
 * init_data again, and load-more appends the next comments page to list_bookping through
 * adapter_bookping. soucang toggles shelf collection for an entry of the recommended section, so
 * it relies on the list_sishushudan and adapter_sishushudansmall set by init_zuiduotuijian.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_bookping
import brisanix.think.com.aunt.adapter.adapter_booktype_list
import brisanix.think.com.aunt.adapter.adapter_hotnewbook
import brisanix.think.com.aunt.adapter.adapter_sishushudan
import brisanix.think.com.aunt.adapter.adapter_sishushudan2
import brisanix.think.com.aunt.adapter.adapter_tounilike
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.bean_bookping_item
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog
import brisanix.think.com.aunt.customview.imagebanner
import brisanix.think.com.aunt.customview.imagebanner2
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_uploadbook
import brisanix.think.com.aunt.view.fragment.bookcasebag.bookcase_gaojisousuo
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.SearchAnt_dynamic
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own pull-to-refresh, load-more and click listener. init_refre and init_click
 * register this instance, so onRefresh, onLoadMore and onClick receive every event from the
 * refresh layout and from the nine buttons.
 */
class BookShop : BaseFragment(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    /**
     * Stays null until a response to init_tab_group arrives. Every response then assigns a list,
     * and it is empty when the server sends no list, an empty list or a non-200 code. A failed
     * request leaves the field unchanged, and the more-tabs button in onClick does nothing while
     * it is null.
     */
    var tabselect_bean_list: java.util.ArrayList<tabselect_bean.tabselect_bean_item>? = null

    /**
     * Holds the comment rows given to adapter_bookping. init_book_ping replaces it with each first
     * page. init_book_pingmore appends later pages to it and then calls notifyDataSetChanged on
     * the adapter built from it.
     */
    lateinit var list_bookping: java.util.ArrayList<bean_bookping_item.bean_bookping_item_item>


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a null parent, so the layout_* attributes of the root element are not
        // resolved against the container.
        return inflater.inflate(R.layout.layout_bookshop, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters. The receiver is registered first, then views are sized and wired.
        // init_refre sets every layout manager before init_data starts the requests whose
        // callbacks attach adapters.
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        init_view()
        init_click()
        init_refre()
        init_data()
    }


    /**
     * 初始化view
     */
    private fun init_view() {
        var fc = functionClass
        // Both banners take the full screen width, and their heights use integer division. On a
        // 1080-pixel-wide screen, id_banner becomes 1080x360 and id_banner2 becomes 1080x270.
        requireView().findViewById<imagebanner>(R.id.id_banner).layoutParams.width = fc.getScreenWidth(getActivity()!!)
        requireView().findViewById<imagebanner>(R.id.id_banner).layoutParams.height = fc.getScreenWidth(getActivity()!!) / 3
        requireView().findViewById<imagebanner2>(R.id.id_banner2).layoutParams.width = fc.getScreenWidth(getActivity()!!)
        requireView().findViewById<imagebanner2>(R.id.id_banner2).layoutParams.height = fc.getScreenWidth(getActivity()!!) / 4
    }


    private fun init_tab_group() {
        // Fetches the tab list. Only the id_click_more_top branch of onClick reads the result, and
        // it passes the list to MymainMoreclickdialog.
        bookcaseModel.SysTypeGetShelfTop()
                .enqueue(object : Callback<Result<tabselect_bean>?> {
                    override fun onFailure(
                            call: Call<Result<tabselect_bean>?>, t:
                            Throwable
                    ) {

                    }

                    override fun onResponse(
                            call: Call<Result<tabselect_bean>?>, response:
                            Response<Result<tabselect_bean>?>
                    ) {
                        functionClass.MyPrintln("获取top_tab菜单获取成功", response.body().toString())
                        // ret is a status field inside the response body, separate from the HTTP
                        // code. A null body makes this comparison false, so the else branch stores
                        // an empty list.
                        if (response.body()?.ret == 200) {
                            if (response != null) {
                                if (response.body()?.data?.list != null) {
                                    if (response.body()?.data?.list?.size != 0) {
                                        tabselect_bean_list = ArrayList<tabselect_bean.tabselect_bean_item>()
                                        // The non-empty list from the body becomes the field value
                                        // and replaces the empty list created on the line above.
                                        tabselect_bean_list = response.body()?.data?.list
                                    } else {
                                        tabselect_bean_list = ArrayList<tabselect_bean.tabselect_bean_item>()
                                    }
                                } else {
                                    tabselect_bean_list = ArrayList<tabselect_bean.tabselect_bean_item>()
                                }
                            }
                        } else {
                            tabselect_bean_list = ArrayList<tabselect_bean.tabselect_bean_item>()
                        }
                    }

                })
    }


    /**
     * Registers this fragment on the nine clickable views. onClick tells them apart by view id.
     */
    override fun init_click() {
        super.init_click()
        requireView().findViewById<LinearLayout>(R.id.id_click_upload).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.id_click_more_top).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.id_click_gaojisousuo).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_clicl_search).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_touninlike_more).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_sishu_book_more).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_hot_book_more).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_gaofenselect_more).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_zuiduogoumai_more).setOnClickListener(this)
    }

    /**
     * Created on first access, during the first init_data call. It serves the tab, comment and
     * shelf-collection requests.
     */
    val bookcaseModel: BookcaseModel by lazy { BookcaseModel() }


    /**
     * Starts nine independent requests: tabs, two banners, five book sections and the first
     * comments page. Their responses arrive in any order, and each callback updates only its own
     * part of the screen. onRefresh also calls this method, so a pull-to-refresh rebuilds every
     * section. Only the comments callbacks end the refresh animation.
     */
    fun init_data() {
        init_tab_group()

        init_topbanner()
        init_topbanner2()

        init_tounilike()
        init_zuiduotuijian()

        init_renqinewbook()
        init_gaofenjingxuan()
        init_zuiduogoumai()
        init_book_ping()
    }


    /**
     * Page index for the comments list. init_book_ping resets it to 1, and init_book_pingmore adds
     * 1 before each request. After a refresh and two load-mores, the request asks for page 3 with
     * pagesize 10.
     */
    var currentpage = 1
    var pagesize = 10

    /**
     * 获取书评
     */
    private fun init_book_ping() {
        currentpage = 1
        // Passes the first two entries that loginUpdata.getUser returns for the current user id,
        // then the page and the size. The banner, section and collection requests in this fragment
        // start with the same two values.
        bookcaseModel.BookShelf_CommentIndexList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize)
                .enqueue(object : Callback<Result<bean_bookping_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookping_item>?>, t:
                            Throwable
                    ) {
                        functionClass.MyPrintln("获取书籍评论失败", call.toString() + "," + t.toString())
                        // getView() is null once the fragment's view is destroyed, and callbacks
                        // can still arrive after that. requireView() would then throw, so every
                        // callback here returns early when the view is gone.
                        if (view == null) return

                        requireView()?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)

                        // A failed first page shows the no-data view. Any adapter from an earlier
                        // load stays attached to the list.
                        requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookping_item>?>, response:
                            Response<Result<bean_bookping_item>?>
                    ) {
                        functionClass.MyPrintln("获取书籍评论分类", response.body().toString())
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            // The no-data view appears for a missing or empty list. Any other 200
                            // response hides it.
                            if (response.body()?.data?.list == null || response.body()?.data?.list?.size == 0) {
                                requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                            } else {

                                requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                            }
                            // A 200 response without a list still initializes list_bookping and
                            // adapter_bookping, using an empty list. A later load-more then has a
                            // list to append to.
                            list_bookping = response.body()?.data?.list ?: ArrayList()

                            // A new adapter is built for every first-page load. Rows added by
                            // earlier load-mores are dropped, and paging continues from the list
                            // set here.
                            adapter_bookping = adapter_bookping(getActivity()!!, list_bookping)
                            requireView().findViewById<RecyclerView>(R.id.id_book_pinglun_list)
                                    .adapter = adapter_bookping
                        } else {
                            // A non-200 code shows the no-data view and leaves the current list
                            // and adapter unchanged.
                            requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                        }
                        // Runs after both the 200 and non-200 branches, ending the pull-to-refresh
                        // animation.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
                    }

                })
    }


    /**
     * 加载更多书评
     */
    private fun init_book_pingmore() {
        // Without a first page (failed, refused or not answered yet) there is no list to append
        // to, so the load-more just ends.
        if (!this::adapter_bookping.isInitialized) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            return
        }
        // The page advances before the request is sent. Right after a refresh, the first load-more
        // asks for page 2.
        currentpage += 1
        bookcaseModel.BookShelf_CommentIndexList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize)
                .enqueue(object : Callback<Result<bean_bookping_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookping_item>?>, t:
                            Throwable
                    ) {
                        functionClass.MyPrintln("获取书籍评论失败", call.toString() + "," + t.toString())
                        if (view == null) return

                        // A failed page only ends the load-more animation. The list, the adapter
                        // and the no-data view stay untouched.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookping_item>?>, response:
                            Response<Result<bean_bookping_item>?>
                    ) {
                        functionClass.MyPrintln("获取书籍评论分类", response.body().toString())
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            if (response.body()?.data?.list == null || response.body()?.data?.list?.size == 0) {

                                // A missing or empty page marks the footer as having no more
                                // data. The finishLoadMore below still runs afterwards.
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()

                            } else {

                                // This branch runs only when the list is non-null and non-empty,
                                // so the assertion holds. The rows are added to list_bookping, and
                                // the whole adapter is then notified.
                                list_bookping.addAll(response.body()?.data?.list!!)
                                adapter_bookping.notifyDataSetChanged()



                                requireView()?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility = View.GONE
                            }
                        }
                        // Also runs for a non-200 code, which appends nothing and leaves the
                        // footer open for another attempt.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
                    }

                })
    }


    /**
     * Set by init_book_ping. init_book_pingmore checks isInitialized before using it, because
     * reading an unset lateinit property throws.
     */
    lateinit var adapter_bookping: adapter_bookping


    private fun init_topbanner2() {

        // Requests ads for the "shelftop" position and enqueues the call with a TopBannerCallback
        // built from this fragment. Mainmodel has a non-null type, so the run block always
        // executes.
        Mainmodel?.run {
            AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "shelftop", "")
        }
            ?.enqueue(TopBannerCallback(this))
    }

    /**
     * Fills id_banner with "shelfmiddle" ads.
     */
    private fun init_topbanner() {

        Mainmodel?.run {
            // Same request with position "shelfmiddle". The response goes to
            // BookShopMiddleBannerCallback, which also receives this fragment.
            AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "shelfmiddle", "")
        }
            ?.enqueue(BookShopMiddleBannerCallback(this))
    }


    /**
     * Created lazily on first access, during the banner or book-section requests of the first
     * init_data call.
     */
    val Mainmodel: MainModel by lazy { MainModel() }


    /**
     * Each section list starts empty. Its callback replaces it, and never appends to it, on a 200
     * response with a non-empty list.
     */
    var list_gaofen = java.util.ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>()//高分精选
    var list_zuiduogoumai = java.util.ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>()//最多购买
    var list_hotnewbook = java.util.ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>()//热门新书
    /**
     * soucang changes collection_status on entries of this list by position, so its indices must
     * match the rows of adapter_sishushudansmall.
     */
    var list_sishushudan = java.util.ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>()//四书书单
    /**
     * Assigned only by the like-section callback. It stays unset while that request fails, returns
     * a non-200 code, or returns no list.
     */
    lateinit var list_jijiang: java.util.ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    /**
     * 获取高分精选
     */
    private fun init_gaofenjingxuan() {
        // Fetches category "selected" for the high-score section, which uses the four-column grid
        // set up in init_refre.
        Mainmodel.BookShelf_BookinfoGetListIndex(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "selected")
                .enqueue(object : Callback<Result<bean_bookcase_type_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            t: Throwable
                    ) {
                        if (view == null) return
                        requireView().findViewById<LinearLayout>(R.id.id_gaofenselect).visibility = View.GONE
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            response: Response<Result<bean_bookcase_type_item>?>
                    ) {
                        functionClass.MyPrintln(
                                "获取高分成功",
                                response.body().toString()
                        )
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            // A failed request, a non-200 code or a missing or empty list hides the
                            // section. Any other response shows it with a freshly built adapter.
                            if (response.body()?.data?.list == null || response.body()?.data?.list?.size == 0) {
                                requireView().findViewById<LinearLayout>(R.id.id_gaofenselect).visibility = View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.id_gaofenselect).visibility = View.VISIBLE
                                list_gaofen = response.body()?.data?.list!!

                                // Replaced on every non-empty response, so adapter_gaofen always
                                // wraps the latest list_gaofen.
                                adapter_gaofen = adapter_sishushudan(getActivity()!!, list_gaofen)
                                requireView().findViewById<RecyclerView>(R.id.id_gaofenselect_list)
                                        .adapter = adapter_gaofen
                            }
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.id_gaofenselect).visibility = View.GONE
                        }
                    }

                })
    }

    /**
     * 获取最多购买
     */
    private fun init_zuiduogoumai() {
        // Fetches category "buy" for the most-bought section. It follows the same show/hide rule
        // as the high-score section, but its rows use adapter_sishushudan2 in a four-column grid.
        Mainmodel.BookShelf_BookinfoGetListIndex(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "buy")
                .enqueue(object : Callback<Result<bean_bookcase_type_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            t: Throwable
                    ) {
                        if (view == null) return
                        requireView().findViewById<LinearLayout>(R.id.id_zuiduogoumai).visibility = View.GONE
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            response: Response<Result<bean_bookcase_type_item>?>
                    ) {
                        functionClass.MyPrintln(
                                "获取最多购买成功",
                                response.body().toString()
                        )
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            if (response.body()?.data?.list == null || response.body()?.data?.list?.size == 0) {
                                requireView().findViewById<LinearLayout>(R.id.id_zuiduogoumai).visibility = View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.id_zuiduogoumai).visibility = View.VISIBLE
                                list_zuiduogoumai = response.body()?.data?.list!!

                                adapter_zuiduogoumai = adapter_sishushudan2(getActivity()!!, list_zuiduogoumai)
                                requireView().findViewById<RecyclerView>(R.id.id_zuiduogoumai_list)
                                        .adapter = adapter_zuiduogoumai
                            }
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.id_zuiduogoumai).visibility = View.GONE
                        }
                    }

                })
    }

    lateinit var adapter_zuiduogoumai: adapter_sishushudan2

    /**
     * 初始化人气新书
     */
    private fun init_renqinewbook() {
        // Fetches category "new" for the new-books section, shown in the vertical list that
        // init_refre gives id_hot_book_title_list.
        Mainmodel.BookShelf_BookinfoGetListIndex(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "new")
                .enqueue(object : Callback<Result<bean_bookcase_type_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            t: Throwable
                    ) {
                        if (view == null) return
                        requireView().findViewById<LinearLayout>(R.id.id_hot_book).visibility = View.GONE
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            response: Response<Result<bean_bookcase_type_item>?>
                    ) {
                        functionClass.MyPrintln(
                                "获取热门新书成功",
                                response.body().toString()
                        )
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            if (response.body()?.data?.list == null || response.body()?.data?.list?.size == 0) {
                                requireView().findViewById<LinearLayout>(R.id.id_hot_book).visibility = View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.id_hot_book).visibility = View.VISIBLE
                                list_hotnewbook = response.body()?.data?.list!!

                                adapter_hotnewbooksmall = adapter_hotnewbook(getActivity()!!, list_hotnewbook)
                                requireView().findViewById<RecyclerView>(R.id.id_hot_book_title_list)
                                        .adapter = adapter_hotnewbooksmall
                            }
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.id_hot_book).visibility = View.GONE
                        }
                    }

                })
    }

    lateinit var adapter_hotnewbooksmall: adapter_hotnewbook

    /**
     * 初始化最多推荐
     */
    private fun init_zuiduotuijian() {
        // Fetches category "recmd". soucang later updates the list and adapter set in this
        // callback by position.
        Mainmodel.BookShelf_BookinfoGetListIndex(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "recmd")
                .enqueue(object : Callback<Result<bean_bookcase_type_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            t: Throwable
                    ) {
                        if (view == null) return
                        requireView().findViewById<LinearLayout>(R.id.id_sishu_book).visibility = View.GONE
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            response: Response<Result<bean_bookcase_type_item>?>
                    ) {
                        functionClass.MyPrintln(
                                "获取最多推荐成功",
                                response.body().toString()
                        )
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            if (response.body()?.data?.list == null || response.body()?.data?.list?.size == 0) {
                                requireView().findViewById<LinearLayout>(R.id.id_sishu_book).visibility = View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.id_sishu_book).visibility = View.VISIBLE
                                list_sishushudan = response.body()?.data?.list!!

                                adapter_sishushudansmall = adapter_booktype_list(getActivity()!!, list_sishushudan)
                                // Both setters run before the adapter is attached to the
                                // RecyclerView, so every row is bound with these settings already
                                // in place.
                                adapter_sishushudansmall.settype_main(true)
                                adapter_sishushudansmall.setint(0)
                                requireView().findViewById<RecyclerView>(R.id.id_sishu_book_list)
                                        .adapter = adapter_sishushudansmall
                            }
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.id_sishu_book).visibility = View.GONE
                        }
                    }

                })
    }

    lateinit var adapter_sishushudansmall: adapter_booktype_list
    lateinit var adapter_gaofen: adapter_sishushudan

    lateinit var adapterTounilike: adapter_tounilike

    /**
     * 获取投你喜欢
     */
    private fun init_tounilike() {
        // Fetches category "like" for the section inside id_big_jijiangkaishi. Unlike the other
        // sections, a missing list here does not hide the section.
        Mainmodel.BookShelf_BookinfoGetListIndex(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "like")
                .enqueue(object : Callback<Result<bean_bookcase_type_item>?> {
                    override fun onFailure(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            t: Throwable
                    ) {
                        if (view == null) return
                        requireView().findViewById<LinearLayout>(R.id.id_big_jijiangkaishi).visibility = View.GONE
                    }

                    override fun onResponse(
                            call: Call<Result<bean_bookcase_type_item>?>,
                            response: Response<Result<bean_bookcase_type_item>?>
                    ) {
                        functionClass.MyPrintln(
                                "获取投你喜欢成功",
                                response.body().toString()
                        )
                        if (view == null) return
                        if (response.body()?.ret == 200) {
                            if (response.body()?.ret == 200) {


                                try {
                                    // A null list throws at this assertion. The catch below prints
                                    // the stack trace, and the section keeps whatever visibility
                                    // it had before.
                                    list_jijiang = response.body()?.data?.list!!
                                    if (list_jijiang.size == 0) {
                                        requireView().findViewById<LinearLayout>(R.id.id_big_jijiangkaishi).visibility = View.GONE
                                        // Returns from onResponse. Any adapter from a previous
                                        // response stays attached to the now hidden list.
                                        return
                                    }
                                    requireView().findViewById<LinearLayout>(R.id.id_big_jijiangkaishi).visibility = View.VISIBLE
                                    // In a horizontal grid the span count is the number of rows,
                                    // so one to three items each get their own row. For example,
                                    // two items give a two-row grid with a single column. For four
                                    // or more items none of these branches runs, and the layout
                                    // manager set last stays in place. Until a one-, two- or
                                    // three-item response replaces it, that is the three-row grid
                                    // from init_refre.
                                    if (list_jijiang.size == 1) {
                                        var sgl = GridLayoutManager(getActivity(), 1)
                                        sgl.orientation = GridLayoutManager.HORIZONTAL
                                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_jijiang_start).layoutManager = sgl
                                    }

                                    if (list_jijiang.size == 2) {
                                        var sgl = GridLayoutManager(getActivity(), 2)
                                        sgl.orientation = GridLayoutManager.HORIZONTAL
                                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_jijiang_start).layoutManager = sgl
                                    }

                                    if (list_jijiang.size == 3) {
                                        var sgl = GridLayoutManager(getActivity(), 3)
                                        sgl.orientation = GridLayoutManager.HORIZONTAL
                                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_jijiang_start).layoutManager = sgl
                                    }
                                    adapterTounilike = adapter_tounilike(getActivity()!!, list_jijiang)
                                    requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_jijiang_start).adapter = adapterTounilike
                                } catch (
                                        e: Exception
                                ) {
                                    e.printStackTrace()
                                }
                            } else {
                                Show_toast.showText(
                                        getActivity(),
                                        response.body()?.msg
                                )
                            }
                        } else {
                            // A non-200 code hides the section.
                            requireView().findViewById<LinearLayout>(R.id.id_big_jijiangkaishi).visibility = View.GONE
                        }
                    }

                })
    }

    /**
     * 初始化下拉刷新上拉加载
     */
    private fun init_refre() {
        // Must run before init_data. The section callbacks only attach adapters and rely on the
        // layout managers set here, except that the like section may swap its grid.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.id_hot_book_title_list).layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.id_hot_book_title_list).clipToPadding = false
        requireView().findViewById<RecyclerView>(R.id.id_sishu_book_list).layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.id_sishu_book_list).clipToPadding = false
        requireView().findViewById<RecyclerView>(R.id.id_book_pinglun_list).layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.id_book_pinglun_list).clipToPadding = false
        // The high-score and most-bought lists are vertical grids of four columns. The comment,
        // new-book and recommended lists are plain vertical lists.
        requireView().findViewById<RecyclerView>(R.id.id_gaofenselect_list).layoutManager = GridLayoutManager(getActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.id_gaofenselect_list).clipToPadding = false
        requireView().findViewById<RecyclerView>(R.id.id_zuiduogoumai_list).layoutManager = GridLayoutManager(getActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.id_zuiduogoumai_list).clipToPadding = false
        //普通的gridview,滚动方向也只能是水平方向
        var sgl = GridLayoutManager(getActivity(), 3)
        sgl.orientation = GridLayoutManager.HORIZONTAL
        // Default manager for the like section: three rows scrolling horizontally. The like
        // callback replaces it when the list holds one to three items.
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_jijiang_start).layoutManager = sgl

    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reruns every request. This includes the first comments page, which resets currentpage to
        // 1.
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Only the comments list pages. The other sections load once per init_data call.
        init_book_pingmore()
    }


    /**
     * 注册广播接收器
     */
    fun registerBoradcastReceiver() {
        // BookShopBroadcastReceiver routes these actions. It registers in onViewCreated and
        // unregisters in onDestroy.
        var mIntentFilter = IntentFilter()
        mIntentFilter.addAction(Sp.login_info_updata)//登录成功

        mIntentFilter.addAction(Sp.loginout_info_updata)//用户登出

        mIntentFilter.addAction(Sp.listdianzantoupiao)//头条点赞投票后更新列表

        mIntentFilter.addAction(Sp.gotozanbookcase)

        mIntentFilter.addAction(Sp.bookcase_soucang)

        mIntentFilter.addAction(Sp.onRefresh_bookshop)//更新书城信息
        // Registers on the host activity. With no activity attached nothing is registered, and the
        // try in onDestroy absorbs the failed unregister that follows.
        getActivity()?.registerReceiver(mBroadcastReceiver, mIntentFilter)
    }


    //广播接收器
    var mBroadcastReceiver: BroadcastReceiver = BookShopBroadcastReceiver(this)


    override fun onDestroy() {
        super.onDestroy()
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The exception is swallowed, so onDestroy always completes.
            getActivity()?.unregisterReceiver(mBroadcastReceiver)
        } catch (
                e: Exception
        ) {

        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Runs only when the page becomes visible. If getActivity() is null or not a
            // MainActivity, the cast throws and the exception is only printed.
            try {
                (getActivity() as MainActivity).init_inforation()
            } catch (
                    e: Exception
            ) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Upload, search and the id-literal branch below require login. Without it, the host
            // BaseActivity's ifHasrecord is called and nothing opens.
            R.id.id_click_upload -> {
                if (!functionClass.loginYesorNo()) {
                    (getActivity() as BaseActivity).ifHasrecord()
                    return
                }
                var intent = Intent(getActivity() as Context, Bookcase_uploadbook::class.java)
                startActivity(intent)
            }
            R.id.id_click_more_top -> {
                // Does nothing until a tab response has arrived.
                var itempop = MymainMoreclickdialog(
                        getActivity()!!, tabselect_bean_list ?: return,
                        1
                )
                itempop.setnewflag(true)
                itempop.show()
            }
            R.id.id_click_gaojisousuo -> {
                var intent = Intent(getActivity() as Context, bookcase_gaojisousuo::class.java)
                startActivity(intent)
            }
            R.id.id_clicl_search -> {
                if (!functionClass.loginYesorNo()) {
                    (getActivity() as BaseActivity).ifHasrecord()
                    return
                }

                var intent = Intent(getActivity() as Context, SearchAnt_dynamic::class.java)
                intent.putExtra("flag_", 6)
                startActivity(intent)
            }
            // Every "more" button opens Bookcase_type with three string extras: code, ordertype
            // and category. This one sends code "", ordertype "1" and category "recmd", the
            // category this section was loaded with.
            R.id.id_sishu_book_more -> {
                var intent = Intent(getActivity() as Context, Bookcase_type::class.java)
                intent.putExtra("code", "")
                intent.putExtra("ordertype", "1")
                intent.putExtra("category", "recmd")
                startActivity(intent)
            }
            R.id.id_touninlike_more -> {
                var intent = Intent(getActivity() as Context, Bookcase_type::class.java)
                intent.putExtra("code", "")
                intent.putExtra("ordertype", "1")
                intent.putExtra("category", "like")
                startActivity(intent)
            }
            R.id.id_hot_book_more -> {
                var intent = Intent(getActivity() as Context, Bookcase_type::class.java)
                // Sends code "new" with ordertype "1" and category "like".
                intent.putExtra("code", "new")
                intent.putExtra("ordertype", "1")
                intent.putExtra("category", "like")
                startActivity(intent)
            }
            R.id.id_gaofenselect_more -> {
                var intent = Intent(getActivity() as Context, Bookcase_type::class.java)
                intent.putExtra("code", "")
                // Sends ordertype "2" with category "score".
                intent.putExtra("ordertype", "2")
                intent.putExtra("category", "score")
                startActivity(intent)
            }
            R.id.id_zuiduogoumai_more -> {
                var intent = Intent(getActivity() as Context, Bookcase_type::class.java)
                intent.putExtra("code", "")
                intent.putExtra("ordertype", "1")
                intent.putExtra("category", "buy")
                startActivity(intent)
            }
            // Handled like upload and search. Without login, ifHasrecord is called; otherwise
            // Ant_infomation opens.
            2131297406 -> {
                if (!functionClass.loginYesorNo()) {
                    (getActivity() as BaseActivity).ifHasrecord()
                    return
                }
                var intent = Intent(getActivity() as Context, Ant_infomation::class.java)
                startActivity(intent)
            }

        }
    }


    /**
     * 收藏
     */
    fun soucang(collection_status: Int, book_id: Int, position: Int) {
        //0:未收藏，1：已收藏
        if (collection_status == 0) {
            // A collection_status of 0 adds the book to the shelf, and any other value removes it.
            // For example, soucang(0, 42, 3) sends book id "42". On ret 200, entry 3 of
            // list_sishushudan gets status 1 and only row 3 of adapter_sishushudansmall is
            // rebound.
            bookcaseModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], "shelf", "0", book_id.toString())
                    .enqueue(object : Callback<Result<book_collectbean>?> {
                        override fun onFailure(
                                call: Call<Result<book_collectbean>?>,
                                t: Throwable
                        ) {
                            // The failure reaches functionClass.totalfunction only when t is a
                            // ResultException. Any other throwable, or a missing activity, throws
                            // inside the try and is ignored.
                            try {
                                functionClass.totalfunction(
                                        getActivity()!!,
                                        (t as ResultException).ret,
                                        t.msg
                                )
                            } catch (e: Exception) {
                            }
                        }

                        override fun onResponse(
                                call: Call<Result<book_collectbean>?>,
                                response: Response<Result<book_collectbean>?>
                        ) {
                            functionClass.MyPrintln(
                                    "收藏成功",
                                    response.body().toString()
                            )
                            if (view == null) return
                            if (response.body()?.ret == 200) {

                                Show_toast.showText(
                                        getActivity()!!,
                                        "加入书架成功"
                                )
                                // Requires that position is a valid index into list_sishushudan
                                // and that adapter_sishushudansmall is initialized. Both come from
                                // the recommended-section callback.
                                list_sishushudan.get(position).collection_status = 1
                                adapter_sishushudansmall.notifyItemChanged(position)
                            } else {
                                // A non-200 code shows the server's msg as a toast and leaves the
                                // entry unchanged.
                                Show_toast.showText(
                                        getActivity()!!,
                                        response.body()?.msg
                                )
                            }
                        }

                    })
        } else {
            // The removal call takes the book id before the "shelf" argument, the reverse of the
            // add call's order.
            bookcaseModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_id.toString(), "shelf")
                    .enqueue(object : Callback<Result<book_collectbean>?> {
                        override fun onFailure(
                                call: Call<Result<book_collectbean>?>,
                                t: Throwable
                        ) {
                            try {
                                functionClass.totalfunction(
                                        getActivity()!!,
                                        (t as ResultException).ret,
                                        t.msg
                                )
                            } catch (e: Exception) {

                            }
                        }

                        override fun onResponse(
                                call: Call<Result<book_collectbean>?>,
                                response: Response<Result<book_collectbean>?>
                        ) {
                            functionClass.MyPrintln(
                                    "取消收藏成功",
                                    response.body().toString()
                            )
                            if (view == null) return
                            if (response.body()?.ret == 200) {

                                Show_toast.showText(
                                        getActivity()!!,
                                        "移出书架成功"
                                )


                                // On success the entry goes back to status 0, so the next soucang
                                // call for it adds the book again.
                                list_sishushudan.get(position).collection_status = 0
                                adapter_sishushudansmall.notifyItemChanged(position)
                            } else {
                                Show_toast.showText(
                                        getActivity()!!,
                                        response.body()?.msg
                                )
                            }
                        }

                    })
        }
    }
}
