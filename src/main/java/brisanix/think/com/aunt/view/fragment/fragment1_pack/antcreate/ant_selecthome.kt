/*
 * Shows a paged list of ant homes, fetched by category for the logged-in user, in a RecyclerView.
 * onCreate reads the category code from the intent, wires the back button and the pull-to-refresh
 * layout, then loads the first page. Pulling down calls init_data, which resets to page 1 and
 * builds a new adapter. Pulling up calls init_data2, which fetches the next page and appends it to
 * list_myyiwo. Both requests strip three reserved home ids from the results and end the matching
 * refresh or load-more animation after every reply or failure.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_select_myyiwo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for refresh, load-more and clicks, so all the layout's
 * callbacks land on the methods below.
 */
class ant_selecthome : BaseActivity(), OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
    }

    /**
     * Only the back button is handled; clicks from any other view, or a null view, do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> onBackPressed()
        }
    }

    val antModel by lazy { AntModel() }
    var adapter: adapter_select_myyiwo? = null
    /**
     * Stays null until the first successful refresh; a load-more before that appends nothing,
     * because addAll is reached through ?.
     */
    var list_myyiwo: ArrayList<mainyiwo_item.mayiwo_item_>? = null
    /**
     * The page number both loaders share. init_data resets it to 1. init_data2 advances it before
     * its request and steps it back when the request fails or returns a ret other than 200.
     */
    var currentpage = 1
    var pagesize = 10
    /**
     * Kept as the category when the intent carries no typecode extra.
     */
    var typecode = "myCanPost"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_selecthome_view)
        // The intent is read before init_data so the first request uses the passed category.
        // setContentView must run before any of these view lookups.
        init_intent()
        init_click()
        init_refre()
        init_data()
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // A missing extra makes !! throw a NullPointerException; the catch below prints it and
            // typecode keeps its default.
            typecode = intent.getStringExtra("typecode")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init_click() {
        super.init_click()
        val mback = findViewById(R.id.id_back) as RelativeLayout
        mback.setOnClickListener(this)
    }

    private fun init_data() {
        currentpage = 1
        // The two values from getUser for the current user id are sent with the page, page size,
        // category, an empty string and 1. The reply is handled asynchronously in the callback
        // below.
        antModel.SearchAntHomeByCategory(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, typecode,"",1).enqueue(object : Callback<Result<mainyiwo_item>> {
            override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                functionClass.MyPrintln("获取我的蚁窝成功", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        // In a 200 reply, !! throws if data or list is missing.
                        list_myyiwo = response?.body()?.data?.list!!

                        // The empty check runs before the reserved ids are filtered out; a page
                        // holding only reserved homes is checked again after filtering so the
                        // no-data view still shows.
                        if (list_myyiwo!!.size == 0) {
                            val objnodataview = findViewById(R.id.id_nodata_view) as RelativeLayout?
                            objnodataview?.visibility = View.VISIBLE
                        } else {
                            val objnodataview = findViewById(R.id.id_nodata_view) as RelativeLayout?
                            objnodataview?.visibility = View.GONE
                        }
                        // drop the reserved ant homes from the selectable list
                        for (i in list_myyiwo!!.indices) {
                            // Each loop removes at most the first match and then breaks. The
                            // indices range is fixed when the loop starts, and removeAt shifts
                            // later items down, so going on would index past the new end.
                            if (list_myyiwo!![i].id.equals(UrlConstant.yinanzazheng)) {
                                list_myyiwo!!.removeAt(i)
                                break
                            }
                        }
                        for (i in list_myyiwo!!.indices) {
                            if (list_myyiwo!![i].id.equals(UrlConstant.lead_ant_id)) {
                                list_myyiwo!!.removeAt(i)
                                break
                            }
                        }
                        for (i in list_myyiwo!!.indices) {
                            if (list_myyiwo!![i].id.equals(UrlConstant.teshu_ant_id)) {
                                list_myyiwo!!.removeAt(i)
                                break
                            }
                        }
                        if (list_myyiwo!!.size == 0) {
                            val objnodataview = findViewById(R.id.id_nodata_view) as RelativeLayout?
                            objnodataview?.visibility = View.VISIBLE
                        }
                        // A fresh adapter replaces the old one on every refresh, so a refresh
                        // never stacks its results onto pages loaded earlier.
                        adapter = adapter_select_myyiwo(this@ant_selecthome, list_myyiwo!!)
                        val tv = findViewById(R.id.RecyclerViewId) as RecyclerView
                        tv.adapter = adapter
                    }
                    else -> {
                        Show_toast.showText(this@ant_selecthome, response?.body()?.msg)
                    }
                }
                // Runs after both branches, so the refresh spinner also stops when the server
                // returns an error code.
                val refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout
                refreshLayout.finishRefresh()
            }

            override fun onFailure(call: Call<Result<mainyiwo_item>>, t: Throwable?) {
                val refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout
                refreshLayout.finishRefresh()
                try {
                    // Only a ResultException carries ret and msg on to totalfunction. Any other
                    // throwable fails the cast, and the catch prints it, so that failure is only
                    // logged.
                    var error: ResultException = t as ResultException
                    functionClass.totalfunction(this@ant_selecthome, error.ret, error.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取我的蚁窝失败", call.toString() + "," + t.toString())
            }
        })
    }

    private fun init_data2() {
        // The page is advanced before the request. For example, after a refresh it goes from 1 to
        // 2, and the server is asked for items 11 to 20 at a page size of 10.
        currentpage += 1
        antModel.SearchAntHomeByCategory(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], currentpage, pagesize, typecode,"",1).enqueue(object : Callback<Result<mainyiwo_item>> {
            override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                functionClass.MyPrintln("获取我的蚁窝成功", response?.body().toString())

                when (response?.body()?.ret) {
                    200 -> {
                        // An empty page tells the layout there is nothing more to load.
                        // currentpage stays at the advanced value.
                        if (response?.body()?.data?.list!!.size == 0) {
                            val refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout?
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        } else {
                            // drop the reserved ant homes from the loaded page
                            for (i in response?.body()?.data!!.list!!.indices) {
                                if (response?.body()?.data!!.list!![i].id.equals(UrlConstant.yinanzazheng)) {
                                    response?.body()?.data!!.list!!.removeAt(i)
                                    break
                                }
                            }
                            for (i in response?.body()?.data!!.list!!.indices) {
                                if (response?.body()?.data!!.list!![i].id.equals(UrlConstant.lead_ant_id)) {
                                    response?.body()?.data!!.list!!.removeAt(i)
                                    break
                                }
                            }
                            for (i in response?.body()?.data!!.list!!.indices) {
                                if (response?.body()?.data!!.list!![i].id.equals(UrlConstant.teshu_ant_id)) {
                                    response?.body()?.data!!.list!!.removeAt(i)
                                    break
                                }
                            }
                            // The filtered page is appended to list_myyiwo, and
                            // notifyDataSetChanged redraws the whole list.
                            list_myyiwo?.addAll(response?.body()?.data!!.list!!)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        // Stepping back means the next pull-up asks for the same page again. For
                        // example, a failed request for page 3 leaves currentpage at 2, so the
                        // retry requests 3.
                        currentpage -= 1
                        Show_toast.showText(this@ant_selecthome, response?.body()?.msg)
                    }
                }
                val refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout
                // Called after every reply, including right after finishLoadMoreWithNoMoreData on
                // an empty page.
                refreshLayout.finishLoadMore()
            }

            override fun onFailure(call: Call<Result<mainyiwo_item>>, t: Throwable?) {
                // A network or parsing failure rolls the page back in the same way as a non-200
                // reply.
                currentpage -= 1
                val refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout
                refreshLayout.finishLoadMore()
                try {
                    var error: ResultException = t as ResultException
                    functionClass.totalfunction(this@ant_selecthome, error.ret, error.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取我的蚁窝失败", call.toString() + "," + t.toString())
            }
        })
    }

    private fun init_refre() {
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(this)
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(this)
        // The layout manager is set up front; the adapter is attached later, in init_data's
        // callback. setClipToPadding(false) lets items scroll into the RecyclerView's padding
        // area.
        val mrecycle = findViewById(R.id.RecyclerViewId) as RecyclerView
        mrecycle.layoutManager = LinearLayoutManager(this)
        mrecycle.setClipToPadding(false)
    }

}
