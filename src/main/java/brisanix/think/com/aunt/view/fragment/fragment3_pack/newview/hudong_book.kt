/*
 * Shows a list of books for one of five interaction categories. The starting category comes from
 * the intent, and five tabs can switch it. onCreate reads the category, highlights its tab, and
 * wires the tabs, the back button and the pull-to-refresh layout. It then calls init_hudong, which
 * loads the first page and builds a new adapter over list_data. Pull-down refresh repeats that
 * load, while pull-up calls init_hudong2, which appends the next page to the same list_data and
 * notifies the adapter, so both must already exist.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.newview

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_booktype_list
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Response

//查看喜欢排行等实例
class hudong_book :BaseActivity(),View.OnClickListener ,
        OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Replaced as a whole by each first-page load and extended by load-more; the adapter is built
     * over this list, so addAll followed by notifyDataSetChanged shows the new rows.
     */
    lateinit var list_data: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    lateinit var adapter:adapter_booktype_list
    /**
     * Page number of the last page requested; init_hudong resets it to 1 and init_hudong2 advances
     * it.
     */
    var currient = 1
    var pagesize = 10
    /**
     * Filled in the same order as list_view_text (select 1 to 5), so index i links a tab
     * container, its label and the category chosen in the click handler.
     */
    lateinit var list_view_big:ArrayList<View>
    //需要变色的东西

    lateinit var list_view_text:ArrayList<TextView>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_hudong_more_book)
        // Must run before init_view, because init_view highlights the default tab from category.
        init_intent()
        init_view()
        init_click()
        init_refre()
        init_hudong()
    }
    /**
     * Overwritten by init_intent; each value is one of five strings sent to the server as the
     * category.
     */
    var category = "like"
    private fun init_view() {
        list_view_big= ArrayList()
        list_view_big.add(findViewById<LinearLayout>(R.id.id_select_1))
        list_view_big.add(findViewById<LinearLayout>(R.id.id_select_2))
        list_view_big.add(findViewById<LinearLayout>(R.id.id_select_3))
        list_view_big.add(findViewById<LinearLayout>(R.id.id_select_4))
        list_view_big.add(findViewById<LinearLayout>(R.id.id_select_5))
        list_view_text= ArrayList()
        list_view_text.add(findViewById(R.id.id_select_1_text))
        list_view_text.add(findViewById(R.id.id_select_2_text))
        list_view_text.add(findViewById(R.id.id_select_3_text))
        list_view_text.add(findViewById(R.id.id_select_4_text))
        list_view_text.add(findViewById(R.id.id_select_5_text))

        // Each listener keeps its own i. For example, tapping the third tab (i = 2) resets every
        // label to the default colour, highlights that label, sets category to "comment" and
        // reloads from page 1.
        for (i in 0..list_view_big.size-1){
            list_view_big.get(i).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    for (j in 0..list_view_text.size-1){
                        list_view_text.get(j).setTextColor(resources.getColor(R.color.default_textColor))
                    }

                    list_view_text.get(i).setTextColor(resources.getColor(R.color.color_main_all))

                    when(i){
                        0->{category="like"}
                        1->{category="score"}
                        2->{category="comment"}
                        3->{category="recmd"}
                        4->{category="upload"}
                    }
                    init_hudong()

                }

            })
        }
        //判断默认变色
        when(category){
            "like"->{
                // Sets only the starting highlight; a category string outside the five leaves
                // every label in the default colour.
                findViewById<TextView>(R.id.id_select_1_text).setTextColor(resources.getColor(R.color.color_main_all))
            }
            "score"->{
                findViewById<TextView>(R.id.id_select_2_text).setTextColor(resources.getColor(R.color.color_main_all))
            }
            "comment"->{
                findViewById<TextView>(R.id.id_select_3_text).setTextColor(resources.getColor(R.color.color_main_all))
            }
            "recmd"->{
                findViewById<TextView>(R.id.id_select_4_text).setTextColor(resources.getColor(R.color.color_main_all))
            }
            "upload"->{
                findViewById<TextView>(R.id.id_select_5_text).setTextColor(resources.getColor(R.color.color_main_all))
            }
        }
    }

    override fun init_intent() {
        super.init_intent()
        // The !! throws if the activity is started without a "category" extra, so every caller has
        // to supply one.
        category=intent.getStringExtra("category")!!
    }

    fun init_refre(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        // Set once here; each adapter assigned later by init_hudong reuses this layout manager.
        findViewById<RecyclerView>(R.id.id_book_pinglun_list).layoutManager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.id_book_pinglun_list).clipToPadding = false
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.topTab).findViewById<View>(R.id.id_leftimg).setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_leftimg->{
                onBackPressed()
            }
        }
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_hudong()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Until a first page arrives, adapter and list_data are unset, so load-more stops its
        // spinner and runs a first-page load instead.
        if (!::adapter.isInitialized) {
            refreshLayout.finishLoadMore()
            init_hudong()
            return
        }
        init_hudong2()
    }

    val fragment3Model by lazy { fragment3Model() }
    private fun init_hudong(){


        // Clears a no-more-data state left by an earlier empty load-more, so pull-up works again
        // after a refresh or tab switch.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
        currient = 1



        // The first page is requested as page 1 with -1 as the size argument; the first two
        // entries from loginUpdata.getUser are passed as the user's values.
        val s=fragment3Model.BookShelf_BookinfoGetInteractData(
            loginUpdata.getUser(functionClass.user_id).get(0)
            ,loginUpdata.getUser(functionClass.user_id).get(1),
            category,1,-1)


        s?.enqueue(object : retrofit2.Callback<Result<bean_bookcase_type_item>>{
            override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                try {
                    // The cast succeeds only for ResultException; any other throwable raises
                    // ClassCastException, which the empty catch swallows, so only server result
                    // errors reach totalfunction.
                    functionClass.totalfunction(this@hudong_book,(t as ResultException).ret,t.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("已购记录失败",call.toString()+","+t)
                // Stops the refresh header on failure too; without this call it keeps spinning.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<bean_bookcase_type_item>>,
                response: Response<Result<bean_bookcase_type_item>>

            ) {
                functionClass.MyPrintln("互动",response.body().toString())
                // Any non-200 result leaves list_data and the adapter unchanged and only ends the
                // refresh.
                if(response?.body()?.ret==200){
                    var data=response?.body()?.data?.list
                    // An empty list shows the no-data view, while a non-empty or null list hides
                    // it.
                    if(data!=null&&data.size==0){
                        findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                    }else{
                        findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                    }
                    list_data= data as ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>

                    // A new adapter each time means a tab switch replaces the rows instead of
                    // appending to them.
                    adapter=adapter_booktype_list(this@hudong_book,list_data)

                    findViewById<RecyclerView>(R.id.id_book_pinglun_list).adapter=adapter

                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
            }

        })

    }
    private fun init_hudong2(){
        // currient advances before the request and is rolled back on failure. Starting from 1,
        // the first load-more asks for page 2 with pagesize 10.
        currient++
        val s=fragment3Model.BookShelf_BookinfoGetInteractData(
            loginUpdata.getUser(functionClass.user_id).get(0)
            ,loginUpdata.getUser(functionClass.user_id).get(1),
            category,currient,pagesize)


        s?.enqueue(object : retrofit2.Callback<Result<bean_bookcase_type_item>>{
            override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                try {
                    functionClass.totalfunction(this@hudong_book,(t as ResultException).ret,t.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("已购记录失败",call.toString()+","+t)
                currient--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
            }

            override fun onResponse(
                call: Call<Result<bean_bookcase_type_item>>,
                response: Response<Result<bean_bookcase_type_item>>

            ) {
                functionClass.MyPrintln("互动",response.body().toString())
                if(response?.body()?.ret==200){
                    var data=response?.body()?.data?.list
                    // An empty page marks the end: pull-up is disabled until init_hudong clears
                    // the flag, and currient keeps the advanced value.
                    if(data!=null&&data.size==0){
                         findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()

                    }else{

                        list_data.addAll(data as ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>)
                        adapter.notifyDataSetChanged()
                        findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                    }



                }
                // Runs for every response, 200 or not, so the load-more footer always stops.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }

        })


    }


}
