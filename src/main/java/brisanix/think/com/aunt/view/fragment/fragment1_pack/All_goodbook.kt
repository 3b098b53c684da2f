/*
 * Shows a paged list of column items filtered by a category code, with a row of category tabs
 * above it and pull-to-refresh and load-more below. onCreate reads the code from the intent,
 * builds the tabs from a server request and loads page 1 through init_list and init_search.
 * Refresh, load-more, tab taps and click_dialogmore all change the shared fields code and
 * currentpage before they call init_search. That means the response callbacks must check those
 * fields to decide whether to replace the list, append to it or roll back the page counter.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_class_house
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog_nei
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AllbookModel
import brisanix.think.com.aunt.model.Learn_classModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.all_goodbook_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click, refresh and load-more listener, so each of those events lands in the
 * overrides below.
 */
class All_goodbook :BaseActivity(),View.OnClickListener,OnRefreshListener,OnLoadMoreListener  {
    /**
     * The base class setup runs first, then the back, search and more buttons are sent to onClick.
     */
    override fun init_click() {
        super.init_click()
        this.id_back.setOnClickListener(this)
        this.id_serchbut.setOnClickListener(this)
        this.id_click_more_top.setOnClickListener(this)
    }
    /**
     * Pull-to-refresh always goes back to page 1, which replaces the list in init_search's success
     * branch.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage=1
        init_list(currentpage,pagesize)
    }
    /**
     * The page counter moves forward before the request is sent. init_search moves it back if that
     * page fails, so the next load-more asks for the same page again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage++
        init_list(currentpage,pagesize)
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                init_back()
            }
            R.id.id_serchbut->{
                var i=Intent(this,SearchActivity::class.java)
                startActivity(i)
            }
            // The more dialog needs the tab list, so this button does nothing until init_tab_group
            // has succeeded.
            R.id.id_click_more_top->{
                if (tabselect_bean_list!=null) {
                    dialg_more = MymainMoreclickdialog_nei(this, tabselect_bean_list!!,code,2)
                    dialg_more?.show()
                }
            }
        }
    }

    /**
     * The order matters here. The layout must exist before any synthetic view is used, and
     * init_intent must set code before init_tab_group chooses the highlighted tab and before
     * init_list checks for "-1".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.all_goodbook_view)
        dialog_zhezhao?.show()
        init_intent()
        init_click()
        init_refre()
        init_tab_group()
        init_list(currentpage,pagesize)
    }

    /**
     * When code is still "-1", no list request is sent. The refresh and load-more spinners are
     * stopped and the base class handler message is scheduled, just as a finished request would
     * do.
     */
    private fun init_list(page: Int, pagesize: Int) {
        if (code=="-1") {
            refreshLayout.finishRefresh(true)
            refreshLayout.finishLoadMore(true)
            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            return
        }
        // The tab row is shown only once a real code exists.
        id_all_tab_group?.visibility=View.VISIBLE
        init_search(page, pagesize)
    }


    /**
     * Stays null until the tab request succeeds. Index 0 is then the added "全部" item with typecode
     * "", and the server items follow it in the same order as the tab views.
     */
    var tabselect_bean_list:ArrayList<tabselect_bean.tabselect_bean_item>?=null
    /**
     * "-1" remains only if init_intent leaves it unset, and it blocks loading in init_list. The
     * empty string selects the "全部" tab.
     */
    var code="-1"
    var currentpage=1
    var pagesize=10
    val learn_classModel by lazy  {
        Learn_classModel()
    }
    /**
     * Replaced by each successful page-1 response and extended in place by later pages. The
     * adapter holds this same list.
     */
    var list=ArrayList<learn_house_itembean.learn_house_itembean_item>()
    val allbookModel by lazy { AllbookModel() }

    // 获取列表数据
    fun init_search(page: Int, pagesize: Int) {
        // Clears the no-more-data state that an earlier empty page may have set, so load-more
        // works again after a refresh or a tab change.
        refreshLayout.setNoMoreData(false)
        // Records which category this request was for, so that an appended page is dropped if the
        // user changes tab before the response arrives.
        val req_code=code
        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(functionClass.user_id)[0],
        loginUpdata.getUser(functionClass.user_id)[1],page,pagesize,code).enqueue(object :
            Callback<Result<learn_house_itembean>> {
            // The cast succeeds only for ResultException. Any other Throwable raises
            // ClassCastException, which the empty catch swallows, so only server result errors
            // reach totalfunction.
            override fun onFailure(call: Call<Result<learn_house_itembean>>?, t: Throwable?) {
                try {
                    val e = t as ResultException
                    functionClass.totalfunction(application,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("全部精品课失败",call.toString()+","+t.toString())
                // Rolls back only if this failed page is still the newest one. If a refresh has
                // meanwhile reset currentpage to 1, that value is kept. For example, a failed page
                // 3 with currentpage 3 leaves currentpage at 2.
                if (page>1 && page==currentpage) currentpage--
                refreshLayout.finishRefresh(true)
                refreshLayout.finishLoadMore(true)
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

            override fun onResponse(
                call: Call<Result<learn_house_itembean>>?,
                response: Response<Result<learn_house_itembean>>?
            ) {
                functionClass.MyPrintln("学士课堂list",response?.body().toString())
                when(response?.body()?.ret){
                    200->{
                        // A page-1 response replaces the whole list and builds a new adapter
                        // without checking req_code. The empty-state view follows the size of that
                        // new list.
                        if(page==1){
                            this@All_goodbook.list= response?.body()?.data?.list!!
                            if(this@All_goodbook.list.size==0){
                                id_nodata_view?.visibility= View.VISIBLE
                            }
                            else{
                                id_nodata_view?.visibility= View.GONE
                            }
                            adapter= adapter_class_house(this@All_goodbook,this@All_goodbook.list)
                            RecyclerViewId.adapter=adapter
                        }
                        else if (req_code==code){
                            val list_add= response?.body()?.data?.list!!
                            if (list_add.size==0){
                                refreshLayout?.finishLoadMoreWithNoMoreData()
                            }
                            else{
                                this@All_goodbook.list.addAll(list_add)
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    else->{
                        // A response whose ret is not 200 rolls back the page counter by the same
                        // rule as onFailure.
                        if (page>1 && page==currentpage) currentpage--
                    }
                }
                // Every response, successful or not, ends both spinners and schedules the base
                // class handler message.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                refreshLayout.finishRefresh(true)
                refreshLayout.finishLoadMore(true)
            }

        })
    }

    /**
     * Created again on every page-1 response. A load-more response only notifies it.
     */
    var adapter: adapter_class_house?=null
    var dialg_more:MymainMoreclickdialog_nei?=null
    /**
     * Loads page 1 with size 10 for the chosen code and resets currentpage.
     */
    fun click_dialogmore(c: String) {
        code=c
        currentpage=1
        init_search(1, 10)

        // Child index i matches tabselect_bean_list[i] because the "全部" view and its "" item both
        // sit at index 0. The tab whose typecode equals the new code becomes 18sp, bold and in the
        // main colour, and every other tab becomes 15sp and normal.
        for (i in 0..id_all_tab_group.childCount-1){
            val id_text1=id_all_tab_group.getChildAt(i).findViewById<TextView>(R.id.id_text)
            var id_text11=id_text1 as TextView
            val typecode=tabselect_bean_list?.get(i)?.typecode
            if (typecode==code){
                id_text11.setTextColor(resources.getColor(R.color.color_main_all))
                id_text11.setTextSize(18f)
                id_text11.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }
            else{
                id_text11.setTextColor(resources.getColor(R.color.default_textColor))
                id_text11.setTextSize(15f)
                id_text11.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }
    private fun init_refre() {
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        RecyclerViewId.layoutManager= LinearLayoutManager(this)
        // Turning off padding clipping lets list rows scroll into the RecyclerView's padding area.
        RecyclerViewId.setClipToPadding(false)
    }
    /**
     * If reading the extra throws, the exception is printed and code keeps its default of "-1".
     */
    override fun init_intent(){
        try {
            code=intent.getStringExtra("code")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Asks for the categories of type "sctype" and fills id_all_tab_group with one tab view for
     * "全部" followed by one view per returned category.
     */
    private fun init_tab_group() {
        allbookModel.SysTypeGetTop(loginUpdata.getUser(functionClass.user_id)[0],
        loginUpdata.getUser(functionClass.user_id)[1],
        "sctype").enqueue(object :
            Callback<Result<tabselect_bean>> {
            override fun onFailure(call: Call<Result<tabselect_bean>>?, t: Throwable?) {
                try {
                    val e = t as ResultException
                    functionClass.totalfunction(application,e.ret,e.msg)
                }catch (e:Exception){}
                functionClass.MyPrintln("获取分页tab分类失败",call.toString()+","+t.toString())
            }
            override fun onResponse(
                call: Call<Result<tabselect_bean>>?,
                response: Response<Result<tabselect_bean>>?
            ) {
                functionClass.MyPrintln("获取分页tab分类",response?.body().toString())
                when(response?.body()?.ret){
                    200->{
                        val list=response?.body()?.data?.list
                        val item= tabselect_bean.tabselect_bean_item()
                        item.title="全部"
                        item.typecode=""
                        // Builds the list that the more dialog and click_dialogmore index by tab
                        // position, with the "全部" item placed first to match the first view added
                        // below.
                        tabselect_bean_list= ArrayList()
                        tabselect_bean_list?.add(item)
                        tabselect_bean_list?.addAll(list?:throw NullPointerException())
                        var view=View.inflate(this@All_goodbook, R.layout.layout_main_tab,null)
                        var id_text=view.findViewById<TextView>(R.id.id_text)
                        id_text.setText("全部")
                        if (code==""){
                            id_text.setTextColor(resources.getColor(R.color.color_main_all))
                            id_text.setTextSize(18f)
                            id_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        }
                        // A tap selects "全部". It sets code to "", resets all tabs to the
                        // unselected style, highlights this one and loads page 1.
                        view.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                code=""
                                currentpage=1

                                for (i in 0..id_all_tab_group.childCount-1){
                                    findViewById<LinearLayout>(R.id.id_all_tab_group).getChildAt(i)
                                    .findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.default_textColor))
                                    findViewById<LinearLayout>(R.id.id_all_tab_group).getChildAt(i)
                                        .findViewById<TextView>(R.id.id_text).setTextSize(15f)
                                    findViewById<LinearLayout>(R.id.id_all_tab_group).getChildAt(i)
                                        .findViewById<TextView>(R.id.id_text).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                                }

                                id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                id_text.setTextSize(18f)
                                id_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                                init_search(1 ,10)
                            }
                        })
                        id_all_tab_group.addView(view)
                        // Each tab's listener keeps its own typecode, so a tap sets code to that
                        // category before the tabs are restyled and page 1 is reloaded.
                        for (i in 0..(list?:throw NullPointerException()).size-1){
                            var view=View.inflate(this@All_goodbook, R.layout.layout_main_tab,null)
                            var id_text=view.findViewById<TextView>(R.id.id_text)
                            val typecode=list.get(i).typecode
                            id_text.setText(list.get(i).title)
                            // The tab that matches the code from the intent starts out
                            // highlighted, and the others keep the layout's default style.
                            if (typecode==code){
                                id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                id_text.setTextSize(18f)
                                id_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                            }
                            view.setOnClickListener(object :View.OnClickListener{
                                override fun onClick(v: View?) {
                                    code=typecode
                                    currentpage=1

                                    for (i in 0..id_all_tab_group.childCount-1){
                                        findViewById<LinearLayout>(R.id.id_all_tab_group).getChildAt(i)
                                            .findViewById<TextView>(R.id.id_text).setTextColor(resources.getColor(R.color.default_textColor))
                                        findViewById<LinearLayout>(R.id.id_all_tab_group).getChildAt(i)
                                            .findViewById<TextView>(R.id.id_text).setTextSize(15f)
                                        findViewById<LinearLayout>(R.id.id_all_tab_group).getChildAt(i)
                                            .findViewById<TextView>(R.id.id_text).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                                    }

                                    id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                    id_text.setTextSize(18f)
                                    id_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                                    init_search(1 ,10)
                                }
                            })
                            id_all_tab_group.addView(view)
                        }
                    }
                }
            }
        })
    }

}
