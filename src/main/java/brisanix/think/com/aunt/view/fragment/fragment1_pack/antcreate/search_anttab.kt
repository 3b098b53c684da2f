/*
 * Searches tags by the text in the search box and shows the paged results in a RecyclerView with
 * pull-to-refresh and load-more. Every text change and every refresh reloads page 1 through
 * init_data, which increments query_seq. Each callback checks its captured sequence against
 * query_seq, so responses from superseded searches are dropped. init_data2 fetches the next page
 * under the current sequence and appends it to the list. The right button broadcasts the typed
 * text as a new tab with id "-1" and closes the screen. onCreate wires listeners and the list
 * before issuing the first page-1 load.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_searchAnt
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_antTags
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_search_anttab.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class search_anttab : BaseActivity(), View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    var adapter: adapter_searchAnt? = null
    /**
     * Id put into the broadcast bundle; onClick sets it to "-1" before each send.
     */
    var item_it: String = "-1"
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String = ""
    val antModel by lazy { AntModel() }
    /**
     * Holds the shown rows. A page-1 load replaces it and builds a new adapter from it, and
     * load-more appends to it before notifying that adapter.
     */
    var list = ArrayList<bean_antTags.bean_antTags_list>()
    /**
     * One-based page index. Load-more advances it before the request and steps it back if that
     * request fails.
     */
    var currentpage = 1
    var pagesize = 20
    /**
     * Identifies the latest page-1 search. Typing "a" then "ab" sends sequences 1 and 2, so if
     * response 1 arrives last, 1 != 2 and it is ignored.
     */
    var query_seq = 0

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_search_edittext -> {
                id_search_edittext.setText("")
            }
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.right_but -> {

                // Blank input shows a toast and sends nothing.
                if (id_search_edittext.text.toString() == "") {
                    Show_toast.showText(this, "内容不能为空")

                } else {
                    item_it = "-1"
                    title = id_search_edittext.text.toString()
                    var intent = Intent(Sp.add_tab)
                    var bundle = Bundle()
                    bundle.putString("id", item_it)
                    bundle.putString("title", title)
                    intent.putExtra("bundle", bundle)
                    this@search_anttab.sendBroadcast(intent)
                    finish()

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_search_anttab)
        init_view()
        init_click()
        init_refre()
        init_data()

    }

    private fun init_view() {
        id_search_edittext.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                init_data()

            }
        })
    }

    private fun init_data() {
        // Clears a no-more-data state left by an earlier search, so load-more works again for the
        // new query.
        refreshLayout.setNoMoreData(false)
        currentpage = 1
        val seq = ++query_seq
        antModel.AntHome_AntTagsGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id_search_edittext.text.toString(),
            currentpage,
            pagesize
        ).enqueue(object : Callback<Result<bean_antTags>> {
            override fun onResponse(
                call: Call<Result<bean_antTags>>?,
                response: Response<Result<bean_antTags>>?
            ) {
                functionClass.MyPrintln("获取设置成功", "${response?.body()?.toString()}")
                // Only the newest search with ret 200 updates the list, but the refresh spinner is
                // stopped whatever the outcome.
                if (seq == query_seq && response?.body()?.ret == 200) {
                    // The !! throws if the body, its data or its list is null.
                    list = response?.body()?.data?.list!!
                    if (list.size == 0) {
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.VISIBLE
                    } else {
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                    }
                    adapter = adapter_searchAnt(this@search_anttab, list)
                    RecyclerViewId.adapter = adapter
                }

                refreshLayout.finishRefresh()
            }

            override fun onFailure(call: Call<Result<bean_antTags>>?, t: Throwable?) {

                try {
                    // Throwables other than ResultException fail the cast, and the catch below
                    // only prints them.
                    val e = t as ResultException
                    functionClass.totalfunction(this@search_anttab, e.ret, e.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                functionClass.MyPrintln("获取设置失败", "$call,$t")
                refreshLayout.finishRefresh()
            }
        })
    }

    private fun init_data2() {
        // With page 1 shown, this requests page 2 with the same search text and pagesize.
        currentpage++
        val seq = query_seq
        antModel.AntHome_AntTagsGetList(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id_search_edittext.text.toString(),
            currentpage,
            pagesize
        ).enqueue(object : Callback<Result<bean_antTags>> {
            override fun onResponse(
                call: Call<Result<bean_antTags>>?,
                response: Response<Result<bean_antTags>>?
            ) {
                functionClass.MyPrintln("获取设置成功", "${response?.body()?.toString()}")
                // A stale response is dropped without touching currentpage, because init_data
                // already reset it to 1.
                if (seq == query_seq && response?.body()?.ret == 200) {
                    var yuyue = response?.body()?.data?.list!!
                    // An empty page marks the end so the footer stops offering more.
                    if (yuyue.size == 0) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility = View.GONE
                        list.addAll(yuyue)
                        adapter?.notifyDataSetChanged()
                    }
                } else if (seq == query_seq) {
                    // A non-200 reply for the current search rolls the page back, so the next
                    // load-more retries it.
                    currentpage--
                }

                refreshLayout.finishLoadMore()
            }

            override fun onFailure(call: Call<Result<bean_antTags>>?, t: Throwable?) {

                try {
                    val e = t as ResultException
                    functionClass.totalfunction(this@search_anttab, e.ret, e.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                functionClass.MyPrintln("获取设置失败", "$call,$t")
                if (seq == query_seq) currentpage--
                refreshLayout.finishLoadMore()
            }
        })
    }

    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The RecyclerView needs a layout manager before it can display adapter rows.
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.setClipToPadding(false)
    }

    /**
     * Runs the base click setup, then routes the search box, back and right button clicks to
     * onClick.
     */
    override fun init_click() {
        super.init_click()
        id_search_edittext.setOnClickListener(this)
        id_back.setOnClickListener(this)
        right_but.setOnClickListener(this)
    }
}
