/*
 * Shows the signed-in user's collection as a paged, pull-to-refresh list with two category tabs.
 * The selected tab sets default_text, which goes into each AppUserCollectionGetList request with
 * currentpage and pagesize. init_data loads page 1, replaces list and builds a fresh adapter.
 * init_data2 fetches the next page and appends it to that same list. refreshGen, bumped on every
 * page-1 load, drops a load-more reply that arrives after a refresh or tab switch, so the reply
 * neither appends stale rows nor rolls back currentpage.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_mycollect
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.usercollect_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_collect_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mycollect_Activity : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    val fragment3Model by lazy {
        fragment3Model()
    }

    var adapter: adapter_mycollect? = null

    /**
     * Category key sent with every request; only the two tab handlers change it.
     */
    var default_text = "book"
    /**
     * One-based number of the last page requested; pagesize caps the rows per page.
     */
    var currentpage = 1
    var pagesize = 10

    /**
     * Advanced each time page 1 is requested again, so an older load-more response can tell it is out of date.
     */
    private var refreshGen = 0

    /**
     * Rows shown by the adapter. Load-more appends here, so this must be the instance last handed
     * to adapter_mycollect.
     */
    var list = arrayListOf<usercollect_bean.usercollect_bean_list>()


    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number advances before the request and is changed back if the request
        // fails.
        currentpage++
        init_data2()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back ->
                onBackPressed()
            // Switching tabs restarts at page 1, so the new category replaces the rows rather than
            // extending them.
            R.id.id_click_book -> {
                default_text = "book"
                id_left_text.setTextColor(resources.getColor(R.color.default_textColor2))
                id_right_text.setTextColor(resources.getColor(R.color.default_textColor5))
                id_left_img.visibility = View.VISIBLE
                id_right_image.visibility = View.INVISIBLE
                currentpage = 1
                init_data()
            }
            R.id.id_click_zl -> {
                default_text = "zl"
                id_left_text.setTextColor(resources.getColor(R.color.default_textColor5))
                id_right_text.setTextColor(resources.getColor(R.color.default_textColor2))
                id_left_img.visibility = View.INVISIBLE
                id_right_image.visibility = View.VISIBLE
                currentpage = 1
                init_data()
            }
        }
    }


    /**
     * The first load runs only after listeners and the list are wired, since its callbacks touch
     * RecyclerViewId and refreshLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_collect_view)
        init_click()
        init_refre()
        init_data()
    }

    /**
     * 下拉刷新
     */
    private fun init_data() {
        // Bumping the generation here invalidates any pending load-more: a reply sent with
        // generation 5 is ignored once this makes it 6.
        refreshGen++
        fragment3Model.AppUserCollectionGetList(loginUpdata.getUser(Sp.user_id)[0], loginUpdata.getUser(Sp.user_id)[1], default_text, currentpage, pagesize).enqueue(object : Callback<brisanix.think.com.aunt.bean.Result<usercollect_bean>> {
            override fun onResponse(call: Call<brisanix.think.com.aunt.bean.Result<usercollect_bean>>?, response: Response<brisanix.think.com.aunt.bean.Result<usercollect_bean>>?) {
                functionClass.MyPrintln("获取收藏成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    // The response list replaces the field and a new adapter is built on it,
                    // discarding any rows appended earlier.
                    list = response?.body()?.data?.list!!
                    if (list.size == 0) {
                        id_nodata_view.visibility = View.VISIBLE
                    } else {
                        id_nodata_view.visibility = View.GONE
                    }
                    adapter = adapter_mycollect(this@Mycollect_Activity, list)
                    RecyclerViewId.adapter = adapter
                }
                // Runs whatever the result, so the refresh spinner always stops.
                refreshLayout.finishRefresh(true)
            }

            override fun onFailure(call: Call<brisanix.think.com.aunt.bean.Result<usercollect_bean>>?, t: Throwable?) {
                functionClass.MyPrintln("获取收藏失败", call.toString() + "," + t)
                refreshLayout.finishRefresh(true)
            }
        })
    }

    /**
     * 上拉加载更多
     */
    private fun init_data2() {
        // Captures the generation at send time so the callbacks can tell whether a page-1 load has
        // happened since.
        val gen = refreshGen
        fragment3Model.AppUserCollectionGetList(loginUpdata.getUser(Sp.user_id)[0], loginUpdata.getUser(Sp.user_id)[1], default_text, currentpage, pagesize).enqueue(object : Callback<brisanix.think.com.aunt.bean.Result<usercollect_bean>> {
            override fun onResponse(call: Call<brisanix.think.com.aunt.bean.Result<usercollect_bean>>?, response: Response<brisanix.think.com.aunt.bean.Result<usercollect_bean>>?) {
                functionClass.MyPrintln("获取收藏成功", response?.body().toString())
                // A stale reply is ignored entirely, while a current non-200 reply rolls the page
                // back. For example, page 3 is pending when the user refreshes, so currentpage
                // becomes 1 and refreshGen becomes 6. The reply still carries generation 5, so it
                // neither appends nor decrements, and the page stays 1.
                if (gen == refreshGen && response?.body()?.ret == 200) {
                    val list_smal = response?.body()?.data?.list!!
                    if (list_smal.size == 0) {
                        // An empty page marks the end, so the layout stops offering further
                        // load-more.
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        list.addAll(list_smal)
                        adapter?.notifyDataSetChanged()
                    }
                } else if (gen == refreshGen) {
                    currentpage--
                }
                refreshLayout.finishLoadMore(true)
            }

            override fun onFailure(call: Call<brisanix.think.com.aunt.bean.Result<usercollect_bean>>?, t: Throwable?) {
                functionClass.MyPrintln("获取收藏失败", call.toString() + "," + t)
                // Same guard as onResponse: after a refresh, currentpage already belongs to the
                // new load and must not be decremented.
                if (gen == refreshGen) {
                    currentpage--
                }
                refreshLayout.finishLoadMore(true)
            }
        })
    }

    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)

    }

    /**
     * Registers this activity for the back button and both tab rows; onClick dispatches on the
     * view id.
     */
    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_book.setOnClickListener(this)
        id_click_zl.setOnClickListener(this)
    }


}
