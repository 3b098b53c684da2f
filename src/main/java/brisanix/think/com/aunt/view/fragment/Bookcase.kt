/*
 * Shows the user's bookshelf screen. Collection tag sections are fetched from the server, and each
 * section is built as an inflated row of book views. Below them sits a paged "maybe like" list in
 * a RecyclerView, driven by pull-to-refresh and load-more. A broadcast receiver rebuilds the
 * sections on login or logout and toggles a list row's collection status. tabGeneration discards
 * stale section replies, currentpage tracks paging, and list_data and adapter are shared by
 * init_data, init_data2 and soucang, so the latter two rely on init_data having succeeded first.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_booktype_list
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.model.BookshopModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_type
import brisanix.think.com.aunt.view.fragment.bookcasebag.sharebookcase3
import brisanix.think.com.aunt.view.fragment.shujia.Bookcase_type_new
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
我的书架界面
 */


class Bookcase : BaseFragment(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Rows of the "maybe like" list; replaced on each successful init_data, appended to by
     * init_data2, and its collection_status values flipped by soucang at the position taken from
     * the broadcast.
     */
    lateinit var list_data: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    /**
     * Rebuilt around the new list_data on each successful init_data; init_data2 and soucang only
     * notify it of changes.
     */
    lateinit var adapter: adapter_booktype_list
    /**
     * Incremented each time init_tab rebuilds the section views; every request_typelist captures
     * the value and adds its section only if it still matches. Example: replies for generation 1
     * are in flight, a refresh raises it to 2, and those late replies are ignored.
     */
    private var tabGeneration = 0
    /**
     * Created on first use and then reused for the tag, section and "maybe like" requests.
     */
    val bookshopModel by lazy {
        BookshopModel()
    }

    /**
     * Handles the three actions added in registerBoradcastReceiver.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Sp.login_info_updata, Sp.loginout_info_updata -> {
                    //登录或退出后更新分区
                    init_tab()
                }
                // The "int" extra defaults to 1, so a sender that omits it still triggers the
                // toggle; "p1" is the row position, "collection_status" the current status and
                // "id" the book id.
                Sp.bookcase_soucang -> {
                    var p1 = intent.getIntExtra("int", 1)
                    if (p1 == 1) {
                        var position = intent.getIntExtra("p1", 0)
                        var collection_status = intent.getIntExtra("collection_status", 0)
                        var book_id = intent.getIntExtra("id", 0)
                        soucang(collection_status, book_id, position)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_bookcase_view, null)
    }

    /**
     * The init steps call view!!, which is only set once onCreateView has returned, so they run
     * here; the receiver is registered before any request goes out.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        init_click()
        init_refre()
        init_tab()
        init_data()
    }

    /**
     * Logged in: fetch the tags, show the add-book placeholder if there are none, otherwise clear
     * the container and request every tag's books. Logged out: show the placeholder with no
     * network call. On failure the visibility set before the request is kept.
     */
    private fun init_tab() {
        if (functionClass.loginYesorNo()) {
            view!!.findViewById<LinearLayout>(R.id.id_big_addbook).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.id_mytype_list).visibility = View.VISIBLE
            // Elements 0 and 1 of getUser are passed as the first two arguments of every request
            // in this file.
            bookshopModel.AppBookShelf_BookinfoGetCollectionTags(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]
            ).enqueue(object : Callback<Result<tabselect_bean>> {
                override fun onFailure(call: Call<Result<tabselect_bean>>, t: Throwable) {
                }

                override fun onResponse(call: Call<Result<tabselect_bean>>, response: Response<Result<tabselect_bean>>) {
                    // The callback can arrive after the fragment's view is destroyed; without this
                    // check view!! would throw.
                    if (view == null) return
                    if (response.body()?.ret == 200) {
                        val list = response.body()?.data?.list
                        if (list?.size == 0) {
                            view!!.findViewById<LinearLayout>(R.id.id_big_addbook).visibility = View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.id_mytype_list).visibility = View.GONE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.id_big_addbook).visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id.id_mytype_list).visibility = View.VISIBLE
                            // Raised before clearing and re-requesting, so section replies from
                            // any earlier rebuild no longer match.
                            tabGeneration++
                            view!!.findViewById<LinearLayout>(R.id.id_mytype_list).removeAllViews()
                            // One request per tag; sections are appended in the order replies
                            // arrive, which need not be the tag order.
                            for (i in 0 until list!!.size) {
                                request_typelist(list[i])
                            }
                        }
                    }
                }
            })
        } else {
            view!!.findViewById<LinearLayout>(R.id.id_big_addbook).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.id_mytype_list).visibility = View.GONE
        }
    }

    /*
    获取每一个分区的内容
     */
    private fun request_typelist(get: tabselect_bean.tabselect_bean_item) {
        // Captured at request time and compared with the current tabGeneration when the reply
        // arrives.
        val generation = tabGeneration
        bookshopModel.AppBookShelf_BookinfoGetCollectionByUidCode(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                1, -1, get.typecode)
                .enqueue(object : Callback<Result<bean_bookcase_type_item>> {
                    override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {

                    }

                    override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                        if (this@Bookcase.view == null) return
                        // Only a 200 reply from the current rebuild produces a section.
                        if (response.body()?.ret == 200 && generation == tabGeneration) {
                            val list_data = response.body()?.data?.list
                            val view = View.inflate(activity!!, R.layout.layout_bookcase_type_list, null)
                            view.findViewById<TextView>(R.id.id_type_title).text = get.title
                            // "More" opens Bookcase_type_new with this section's typecode under
                            // "code".
                            view.findViewById<View>(R.id.id_more).setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    var intent = Intent(activity, Bookcase_type_new::class.java)
                                    intent.putExtra("code", get.typecode)
                                    startActivity(intent)
                                }
                            })
                            var layout = view.findViewById<LinearLayout>(R.id.id_list_typebook)
                            // list_data here is the reply's list, not the field; each book becomes
                            // a layout_freearea child of the section.
                            for (i in list_data!!.indices) {
                                var view1 = View.inflate(activity, R.layout.layout_freearea, null)
                                var father_layout = view1.findViewById<LinearLayout>(R.id.id_father_view)
                                functionClass.setFreeView(activity!!, father_layout, list_data[i].book_image, list_data[i].book_name, 0)
                                //设置点击事件
                                val index = i
                                view1.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(activity, Bookcase_detail::class.java)
                                        intent.putExtra("id", list_data[index].id)
                                        startActivity(intent)
                                    }
                                })
                                layout.addView(view1)
                            }
                            // Appended to id_mytype_list, which init_tab cleared at the start of
                            // this generation.
                            this@Bookcase.view!!.findViewById<LinearLayout>(R.id.id_mytype_list).addView(view)
                        }
                    }
                })
    }


    /**
     * Registers on the activity, so broadcasts keep arriving while this fragment's view exists;
     * onDestroyView unregisters the same receiver instance.
     */
    fun registerBoradcastReceiver() {
        // 注册广播
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.login_info_updata)
        myIntentFilter.addAction(Sp.loginout_info_updata)
        //监听是否收藏
        myIntentFilter.addAction(Sp.bookcase_soucang)

        activity?.let {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Unregistered before super so no login or collection broadcast reaches init_tab or soucang
     * once the view is gone.
     */
    override fun onDestroyView() {
        activity?.unregisterReceiver(mBroadcastReceiver)
        super.onDestroyView()
    }


    /**
     * One-based page of the "maybe like" list, 10 items per page; init_data resets it, init_data2
     * advances it and rolls it back on failure.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Used only by soucang for adding and removing shelf entries.
     */
    val bookcaseModel by lazy {
        BookcaseModel()
    }

    /**
     * Loads page 1 and replaces list_data and the adapter wholesale; finishRefresh runs on failure
     * and after any reply, so the refresh header always stops.
     */
    private fun init_data() {
        currentpage = 1
        bookshopModel.AppBookShelf_BookinfoGetMaybeLikeList(
                loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize
        ).enqueue(object : Callback<Result<bean_bookcase_type_item>> {
            override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase)?.finishRefresh()
            }

            override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                if (view == null) return
                if (response.body()?.ret == 200) {
                    val list = response.body()?.data?.list
                    list_data = list!!
                    adapter = adapter_booktype_list(activity!!, list_data)
                    adapter.setint(1)
                    view!!.findViewById<RecyclerView>(R.id.id_love_book_list).adapter = adapter
                }
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase).finishRefresh()
            }
        })
    }

    /**
     * Advances the page before the request, so after init_data's page 1 the first load-more asks
     * for page 2.
     */
    private fun init_data2() {
        currentpage++
        bookshopModel.AppBookShelf_BookinfoGetMaybeLikeList(
                loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                currentpage, pagesize
        ).enqueue(object : Callback<Result<bean_bookcase_type_item>> {
            override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                // Rolls the page back so the next load-more retries the same page rather than
                // skipping it.
                currentpage--
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase)?.finishLoadMore()
            }

            override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                if (view == null) return
                if (response.body()?.ret == 200) {
                    val list = response.body()?.data?.list
                    /*
                    补充处理还没有数据的情况
                     */
                    if (list != null) {
                        // An empty page marks the end of the data; finishLoadMore below is still
                        // called afterwards.
                        if (list.size == 0) {
                            view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase)?.finishLoadMoreWithNoMoreData()
                        }
                    }
                    // If init_data has never succeeded, list_data is uninitialized and the fetched
                    // page is dropped rather than throwing.
                    if (list != null && this@Bookcase::list_data.isInitialized) {
                        list_data.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase).finishLoadMore()
            }
        })
    }

    /**
     * Routes the refresh layout's pull and load-more gestures to this fragment's onRefresh and
     * onLoadMore.
     */
    private fun init_refre() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout_bookcase).setOnLoadMoreListener(this)
        view!!.findViewById<RecyclerView>(R.id.id_love_book_list).layoutManager = LinearLayoutManager(activity)
        // Lets rows draw into the list's padding area instead of being clipped at it.
        view!!.findViewById<RecyclerView>(R.id.id_love_book_list).setClipToPadding(false)
    }

    /**
     * Runs the base class setup first, then wires the two click targets to onClick.
     */
    override fun init_click() {
        super.init_click()
        view!!.findViewById<LinearLayout>(R.id.id_click_select_book).setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(R.id.id_bookshare_big).setOnClickListener(this)
    }

    /**
     * The share target opens sharebookcase3 only when logged in; otherwise it calls ifHasrecord,
     * which requires the host activity to be a BaseActivity.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.id_bookshare_big -> {
                if (functionClass.loginYesorNo()) {
                    startActivity(Intent(activity, sharebookcase3::class.java))
                } else {
                    (activity as BaseActivity).ifHasrecord()
                }
            }
            // Opens Bookcase_type with an empty code, ordertype "1" and category "like".
            R.id.id_click_select_book -> {
                var intent = Intent(activity, Bookcase_type::class.java)
                intent.putExtra("code", "")
                intent.putExtra("ordertype", "1")
                intent.putExtra("category", "like")
                startActivity(intent)
            }
        }

    }

    /**
     * A pull-down rebuilds the sections and reloads page 1 of the "maybe like" list.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_tab()
        init_data()
    }

    /**
     * Fetches the next page through init_data2.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    //收藏
    fun soucang(collection_status: Int, book_id: Int, position: Int) {
        if (collection_status == 0) {
            bookcaseModel.UserCollectionAdd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                    "shelf", "0", "" + book_id).enqueue(object : Callback<Result<book_collectbean>> {
                override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                    // Only ResultException carries ret and msg. Any other failure shows its own
                    // message.
                    try {
                        if (t is ResultException) {
                            functionClass.totalfunction(activity!!, t.ret!!, t.msg)
                        } else {
                            Show_toast.showText(activity!!, t.message)
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                    if (view == null) return
                    functionClass.MyPrintln("收藏成功", "" + response.body().toString())

                    if (response.body()?.ret == 200) {
                        Show_toast.showText(activity!!, "加入书架成功")
                        // position must be the adapter position of the same book in list_data. Only that
                        // row is updated and rebound after success.
                        list_data.get(position).collection_status = 1
                        adapter.notifyItemChanged(position)
                    } else {
                        Show_toast.showText(activity!!, response.body()?.msg)
                    }
                }
            })
        } else {
            // The delete call takes the book id before "shelf", the reverse of the add call's
            // argument order.
            bookcaseModel.UserCollectionDelete(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                    "" + book_id, "shelf").enqueue(object : Callback<Result<book_collectbean>> {
                // Same error handling as the add call: ResultException goes through totalfunction,
                // and any other failure shows its own message.
                override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                    try {
                        if (t is ResultException) {
                            functionClass.totalfunction(activity!!, t.ret!!, t.msg)
                        } else {
                            Show_toast.showText(activity!!, t.message)
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                    if (view == null) return
                    functionClass.MyPrintln("取消收藏成功", "" + response.body().toString())
                    if (response.body()?.ret == 200) {
                        Show_toast.showText(activity!!, "移出书架成功")
                        // Successful removal resets the row to 0, so the next toggle on it sends
                        // an add.
                        list_data.get(position).collection_status = 0
                        adapter.notifyItemChanged(position)
                    } else {
                        Show_toast.showText(activity!!, response.body()?.msg)
                    }
                }
            })
        }
    }

}
