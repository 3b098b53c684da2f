/*
 * Search screen that sends the typed keyword and a category filter as a paged request, shows the
 * results in a RecyclerView, and keeps a short history of recent keywords. The tabs, the search
 * button, the keyboard search action and history taps all set types, skey and currentpage, then
 * call init_data. The load-more callback only advances currentpage. These fields are state shared
 * between init_data and its asynchronous callbacks. The history is loaded in onCreate, shown
 * newest first in a popup, and saved on destroy, by setnull and by setnullnum.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_all_search
import brisanix.think.com.aunt.adapter.adapter_searchhistory
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.allbook_searchbean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.searchmodel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//搜索主界面
class SearchActivity : BaseActivity(),View.OnClickListener,OnLoadMoreListener {
    /**
     * Created lazily on the first init_data call.
     */
    val searchmodel by lazy { searchmodel() }

    /**
     * Rebuilt on every successful page-1 response; later pages only notify it.
     */
    var adapter: adapter_all_search? = null
    /**
     * Holds every page loaded so far. The adapter is built over this same list, so addAll followed
     * by notifyDataSetChanged shows appended rows.
     */
    var list:ArrayList<allbook_searchbean.allbook_searchbean_item>? = null

    /**
     * Search history, oldest first and newest last, capped at 5 in init_data. It stays null until
     * onCreate loads it, which the !! uses rely on.
     */
    var list_search: ArrayList<String>? = null
    /**
     * Category filter sent with the request: "" for all, "zl" or "book" for the other tabs.
     */
    var types=""
    /**
     * Snapshot of the box text taken when a search starts. Load-more reuses it even if the box has
     * since been edited.
     */
    var skey=""
    /**
     * 1-based page number of the request in flight or last loaded.
     */
    var currentpage=1
    var pagesize=10
    /**
     * Advances the page before requesting it; init_data rolls it back on failure or when the
     * keyword is empty.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage++
        pagesize=10
        init_data()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{//back
                init_back()
            }
            // Clearing the text fires afterTextChanged, which hides the search button.
            R.id.id_delete->{//delete
                    findViewById<EditText>(R.id.id_search_edittext).setText("")

            }
            // The three tab branches differ only in the highlighted label and the types value;
            // each re-reads the box and restarts at page 1.
            R.id.all_click->{//全部
                findViewById<TextView>(R.id.all_click_text).setTextColor(resources.getColor(R.color.color_main_all))
                findViewById<TextView>(R.id.id_class_click_text).setTextColor(resources.getColor(R.color.default_textColor))
                findViewById<TextView>(R.id.id_book_click_text).setTextColor(resources.getColor(R.color.default_textColor))
                types=""
                skey=findViewById<EditText>(R.id.id_search_edittext).text.toString()
                currentpage=1
                pagesize=10
                 init_data()
            }
            R.id.id_class_click->{
                findViewById<TextView>(R.id.all_click_text).setTextColor(resources.getColor(R.color.default_textColor))
                findViewById<TextView>(R.id.id_class_click_text).setTextColor(resources.getColor(R.color.color_main_all))
                findViewById<TextView>(R.id.id_book_click_text).setTextColor(resources.getColor(R.color.default_textColor))
                types="zl"
                skey=findViewById<EditText>(R.id.id_search_edittext).text.toString()
                currentpage=1
                pagesize=10
                init_data()
            }
            R.id.id_book_click->{//电子书
                findViewById<TextView>(R.id.all_click_text).setTextColor(resources.getColor(R.color.default_textColor))
                findViewById<TextView>(R.id.id_class_click_text).setTextColor(resources.getColor(R.color.default_textColor))
                findViewById<TextView>(R.id.id_book_click_text).setTextColor(resources.getColor(R.color.color_main_all))
                types="book"
                skey=findViewById<EditText>(R.id.id_search_edittext).text.toString()
                currentpage=1
                pagesize=10
                init_data()
            }
            R.id.right_but->{//搜索
                init_search()
            }
        }
    }
    /**
     * Any explicit search resets the filter to the all tab.
     */
    private fun init_search(){
        findViewById<TextView>(R.id.all_click_text).setTextColor(resources.getColor(R.color.color_main_all))
        findViewById<TextView>(R.id.id_class_click_text).setTextColor(resources.getColor(R.color.default_textColor))
        findViewById<TextView>(R.id.id_book_click_text).setTextColor(resources.getColor(R.color.default_textColor))
        types=""
        skey=findViewById<EditText>(R.id.id_search_edittext).text.toString()
        currentpage=1
        pagesize=10
        init_data()
    }
    fun init_data(){
        // Only an exactly empty string is rejected; spaces pass. From onLoadMore the page was
        // already advanced, so it is reset to 1, and finishLoadMore(false) stops the spinner as
        // failed.
        if(skey==""){
            Show_toast.showText(this,"搜索内容不能为空")
            currentpage=1
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
            return
        }
        // Captures the page this request is for, so callbacks can drop stale results. Example:
        // page 2 is requested, then a tab sets currentpage to 1; the page-2 reply arrives with
        // page=2≠1 and is ignored.
        val page=currentpage
        // The first two elements returned by getUser are passed as the first two arguments.
        searchmodel.Pubfile_AllSearchSearch(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,skey,types,""
        ).enqueue(object: Callback<Result<allbook_searchbean>> {
            override fun onFailure(call: Call<Result<allbook_searchbean>>?, t: Throwable?) {
                // The cast throws for any other Throwable (or null); the empty catch swallows
                // that, so only ResultException errors reach totalfunction.
                try{
                    functionClass.totalfunction(this@SearchActivity,(t as ResultException).ret,
                        t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("全部书籍searchlist失败",call.toString()+","+t.toString())
                // Rolls back only if no newer search replaced this page and it is past page 1, so
                // the next load-more retries it. Example: page 3 fails with currentpage still 3,
                // which becomes 2.
                if(page==currentpage&&page>1){
                    currentpage--
                }
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)

            }

            override fun onResponse(call: Call<Result<allbook_searchbean>>?, response: Response<Result<allbook_searchbean>>?) {
                functionClass.MyPrintln("全部书籍searchlist",response?.body().toString())
                // A stale reply returns before the history update and before finishLoadMore.
                if(page!=currentpage){
                    return
                }
                // On any other ret the shown list is untouched, but the keyword is still recorded
                // below and loading is finished.
                if(response?.body()?.ret==200){
                    if(currentpage==1){
                        // A new search clears any earlier end-of-data flag so load-more works
                        // again.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                        list=response.body()?.data?.list
                        if(list?.size==0){
                            Show_toast.showText(this@SearchActivity,"没有相关结果")
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                        }else{
                            findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.GONE
                        }
                        // Assumes data.list is present on a page-1 success.
                        adapter= adapter_all_search(this@SearchActivity,list!!)
                        findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter
                    }else{
                        // An empty later page marks the end. currentpage stays on that page until
                        // the next search resets it to 1.
                        if(response.body()?.data?.list?.size==0){
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }else{
                            list?.addAll(response.body()?.data?.list!!)
                            adapter?.notifyDataSetChanged()
                        }

                    }
                }

                //已经存在的搜索词不再记录
                if(!list_search!!.contains(skey)){//新增， 看个数
                    // At 5 entries, indexes 1..4 are copied to drop the oldest before appending,
                    // so the size stays 5. Example: [a,b,c,d,e] plus f gives [b,c,d,e,f].
                    if(list_search?.size==5){
                        var list99=ArrayList<String>()
                        for(i in 1..(list_search?.size?:1)-1){
                            list99.add(list_search!![i])
                        }
                        list_search=list99
                    }
                    list_search?.add(skey)
                }

                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
            }
        })
    }
    /**
     * Routes all six controls to the activity's onClick.
     */
    override fun init_click() {
        super.init_click()
        //添加点击事件
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.all_click).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_class_click).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_book_click).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.right_but).setOnClickListener(this)
    }
    /**
     * History is loaded before init_view so the popup handlers find a non-null list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.searchactivityview)
        list_search=functionClass.getsearcherlist(this)
        init_click()//添加点击事件
        init_view()//初始化控件
        init_refre()
    }
    /**
     * Replaced by a new instance on each showListPopulWindow call.
     */
    var listPopupWindow:ListPopupWindow?=null
    /**
     * Shows a reversed copy, so positions index newest-first entries while list_search stays
     * oldest-first.
     */
    private fun showListPopulWindow() {
        listPopupWindow =  ListPopupWindow(this)
        // With no history nothing is shown, though the new window is already assigned.
        if(list_search?.size==0){
            return
        }
        var listnew= ArrayList<String>()
        listnew.addAll(list_search!!)
        listnew.reverse()
        listPopupWindow?.setAdapter(adapter_searchhistory(this@SearchActivity,listnew))
        listPopupWindow?.setAnchorView(findViewById<LinearLayout>(R.id.topTab))//以哪个控件为基准
        // Non-modal, so the EditText keeps receiving input while the popup is open.
        listPopupWindow?.setModal(false)
        //set listpopuwindow popup's onclick listener
        listPopupWindow?.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // setText fires the TextWatcher, which shows the search button; init_search then
                // reads this text as the keyword.
                findViewById<EditText>(R.id.id_search_edittext).setText(listnew[position])
                listPopupWindow?.dismiss()
                init_search()
            }
        })
        // Any exception from show is only printed, so the screen keeps working.
        try {
            listPopupWindow?.show()//把ListPopupWindow展示出来
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Gives focus back to the box after the popup appears.
        findViewById<EditText>(R.id.id_search_edittext).requestFocus()
    }

    private fun init_refre() {
        // The activity's onLoadMore advances the page for the current keyword.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager= LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }
    private fun init_view() {
        //获得输入焦点
        findViewById<EditText>(R.id.id_search_edittext).requestFocus()
        findViewById<EditText>(R.id.id_search_edittext).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
               showListPopulWindow()
            }

        })


        // Clicking and gaining focus both show the popup, so either the first tap or a later tap
        // on a focused box opens it.
        findViewById<EditText>(R.id.id_search_edittext).setOnFocusChangeListener(object:View.OnFocusChangeListener{
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if(hasFocus){
                    showListPopulWindow()
                }
                println("----"+hasFocus)
            }

        })
        findViewById<EditText>(R.id.id_search_edittext).setOnEditorActionListener(object:TextView.OnEditorActionListener{
            // Only the search action starts a search, but true is returned for every action, so
            // the box consumes them all.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when(actionId){
                    EditorInfo.IME_ACTION_SEARCH->{//搜索
                        listPopupWindow?.dismiss()
                        init_search()
                    }
                }
                return true
            }
        })

        findViewById<EditText>(R.id.id_search_edittext).addTextChangedListener(object: TextWatcher {
            // INVISIBLE keeps the button's layout space; top_tab2 is only ever made visible here.
            override fun afterTextChanged(s: Editable?) {
                if(s.toString()==""){
                    findViewById<RelativeLayout>(R.id.right_but)?.visibility=View.INVISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.top_tab2)?.visibility=View.VISIBLE
                    findViewById<RelativeLayout>(R.id.right_but)?.visibility=View.VISIBLE
                    findViewById<TextView>(R.id.right_but_text).setText("搜索")
                }
                // Moves the cursor to the end after every change, including setText from a history
                // item.
                findViewById<EditText>(R.id.id_search_edittext).setSelection(findViewById<EditText>(R.id.id_search_edittext).text.length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }
    //界面销毁，保存文件数据
    override fun onDestroy() {
        super.onDestroy()
        // Writes the history back.
        functionClass.savesearcherlist(this,list_search!!)
    }
    /**
     * Clears the shared history in place and persists it at once.
     */
    fun setnull(){
        list_search?.clear()
        functionClass.savesearcherlist(this,list_search!!)
    }
    /**
     * a is a newest-first index as shown in the popup. Reversing, removing and reversing back maps
     * it to stored order. Example: stored [x,y,z], shown [z,y,x], a=0 removes z.
     */
    fun setnullnum(a:Int){
        list_search!!.reverse()
        list_search?.removeAt(a)
        list_search?.reverse()
        functionClass.savesearcherlist(this,list_search!!)
    }
}
