/*
 * Runs a paged book search screen and keeps a short history of search keys. A search from the
 * button or the keyboard's search action reads the key, resets paging and bumps a generation
 * counter, then init_data sends the request for the current page. The callbacks compare the
 * captured generation with the current one, so responses from an earlier search are dropped. Page
 * 1 replaces the list and adapter, while later pages from the pull-up load-more are appended. The
 * history is read in onCreate, capped at five keys with the oldest first, and saved on destroy or
 * when entries are removed.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_selectbook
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

import java.util.Collections

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class selectbookzlActivity_lead : BaseActivity(),View.OnClickListener,
    OnLoadMoreListener{
    var adapter: adapter_selectbook?=null
    /**
     * The current search's results. It is replaced on page 1 and extended on later pages, and the
     * adapter is built on this same instance, so appends show after notifyDataSetChanged.
     */
    var list:ArrayList<allbook_searchbean.allbook_searchbean_item>?=null
    /**
     * Search history ordered oldest to newest and held to at most five keys. It is null until
     * onCreate, and the later `!!` uses depend on that.
     */
    var list_search:ArrayList<String>?=null

    val searchmodel by lazy {
        searchmodel()
    }

    var types:String=""
    var skey:String=""
    /**
     * The page index starts at 1. Page 1 means a fresh result set, and higher pages are appended.
     */
    var currentpage = 1//当前页
    var pagesize = 10//每页大小
    /**
     * A generation counter that only init_search increases. init_data captures it so callbacks can
     * tell whether a newer search has started since.
     */
    var searchgen = 0

    /**
     * Load-more keeps the current skey and types and only moves to the next page. If it is at page
     * 2 it requests page 3, and the callbacks set it back to 2 if page 3 does not return ret 200.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number advances before the request. It is rolled back if the request fails.
        currentpage++
        pagesize=10
        init_data()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.id_back->{
                init_back()
            }
            R.id.id_delete->{
            var id_search_edittext=findViewById<EditText>(R.id.id_search_edittext)
                id_search_edittext.setText("")
            }
            R.id.right_but->{
                init_search()
            }
        }
    }

    /**
     * Starting a new search clears types, takes the key from the text field and returns to page 1.
     * Raising searchgen makes any callback still pending for the previous key ignore its result.
     */
    private fun init_search() {
        types=""
        var id_search_edittext=findViewById<EditText>(R.id.id_search_edittext)
        skey=id_search_edittext.text.toString()

        searchgen++
        currentpage=1
        pagesize=10
        init_data()
    }

    /**
     * The page and generation are copied into locals before the async call because the fields can
     * change before the callback runs. The first two values of the stored user record are passed
     * through as the first two request arguments.
     */
    fun init_data(){
        val user=loginUpdata.getUser(functionClass.user_id)
        val page=currentpage
        val gen=searchgen

        searchmodel.Pubfile_AllSearchSearch(user[0],user[1],currentpage,pagesize,skey,types,"1")
            .enqueue(object : Callback<Result<allbook_searchbean>>{
                override fun onFailure(call: Call<Result<allbook_searchbean>>?, t: Throwable?) {
                    try {
                        // If the throwable is not a ResultException, the cast throws and the empty
                        // catch swallows it, so only ResultException failures reach totalfunction.
                        var ex=t as ResultException
                        functionClass.totalfunction(this@selectbookzlActivity_lead,
                            t.getRet(),t.getMsg())
                    }catch (e:Exception){}
                    functionClass.MyPrintln("全部书籍searchlist失败", "$call,$t")

                    // The page is rolled back only for the current search and only past page 1.
                    // For example, a failed page 3 sets currentpage to 2, so the next load-more
                    // asks for page 3 again.
                    if (gen==searchgen&&page>1) currentpage=page-1
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }

                override fun onResponse(
                    call: Call<Result<allbook_searchbean>>?,
                    response: Response<Result<allbook_searchbean>>?
                ) {
                    functionClass.MyPrintln("全部书籍searchlist","${response?.body()}")
                    // A stale response returns here before it can touch the list, the history or
                    // the refresh layout.
                    if (gen!=searchgen) return
                    if (response?.body()?.ret != 200&&page>1) currentpage=page-1
                    if (response?.body()?.ret == 200)
                    {
                        // A first page clears any earlier no-more-data state and puts a new
                        // adapter on the new list. An empty result shows the no-data view.
                        if (page==1)
                        {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                            list=response?.body()?.data?.list
                            //没有数据显示
                            if(list?.size==0){
                                Show_toast.showText(this@selectbookzlActivity_lead,"没有相关结果")
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                            }else{
                                findViewById<RelativeLayout>(R.id.id_nodata_view)?.visibility=View.GONE
                            }

                            adapter= adapter_selectbook(this@selectbookzlActivity_lead,list!!)
                            findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter
                        }else{
                            // An empty later page tells the refresh layout that there is no more
                            // data, and this stops further load-more events.
                            if(response?.body()?.data?.list?.size==0){
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    ?.finishLoadMoreWithNoMoreData()//将不会再次触发加载更多事件
                            }else{
                                list?.addAll(response?.body()?.data?.list!!)

                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    //储存查找的数据
                    var islocation=false
                    // The key is recorded for any response that reaches here from the current
                    // search, whether or not ret was 200. A key already in the history is not
                    // added again.
                    for(i in 0..list_search!!.size-1){
                        if(list_search?.get(i).equals(skey)){
                            islocation=true
                            break
                        }
                    }
                    if(!islocation){
                        // When the history is full, every entry except index 0 is copied, which
                        // drops the oldest one. For example, [a,b,c,d,e] plus f becomes
                        // [b,c,d,e,f].
                        if(list_search?.size==5){
                            var newlist=ArrayList<String>()
                            for(i in 1..list_search!!.size-1){
                                newlist.add(list_search!![i])
                            }
                            list_search=newlist
                        }
                        list_search?.add(skey)
                    }

                    // The load-more animation is ended on every current-generation response,
                    // whether it succeeded or not.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }
            })
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.right_but).setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selectbookzlview_leader)

        // The history must be loaded before anything else runs, because onDestroy and the history
        // helpers dereference it with `!!`.
        list_search=functionClass.getsearcherlist(this@selectbookzlActivity_lead)
        init_click()
        init_view()
        init_refre()

    }

    /**
     * Builds a newest-first copy of the history and focuses the search field. It returns early
     * when the history is known to be empty.
     */
    private fun showListPopulWindow() {
        if(list_search!=null&&list_search!!.size==0){
            return
        }
        //没有搜索记录时直接返回

        var orilist=ArrayList<String>()
        orilist.addAll(list_search!!)
        Collections.reverse(orilist)

        findViewById<EditText>(R.id.id_search_edittext).requestFocus()
    }

    private fun init_refre() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager= LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.RecyclerViewId).clipToPadding = false//列表内容可绘制到padding区域
    }

    private fun init_view() {
        findViewById<EditText>(R.id.id_search_edittext).requestFocus()
        findViewById<EditText>(R.id.id_search_edittext).setOnEditorActionListener(object:
            TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a search. Returning true consumes every editor
                // action, including those that are ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    init_search()
                }
                return true
            }

        })


        findViewById<EditText>(R.id.id_search_edittext).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {//改变后的值
                // The search button is hidden while the field is empty, so the button cannot start
                // an empty search. The keyboard's search action still can.
                if(s.toString().equals("")){
                    findViewById<RelativeLayout>(R.id.right_but)?.visibility=View.INVISIBLE
                }else{
                    findViewById<RelativeLayout>(R.id.right_but)?.visibility=View.VISIBLE
                    findViewById<TextView>(R.id.right_but_text).text="搜索"
                }

                // Moves the cursor to the end of the text after each change.
                findViewById<EditText>(R.id.id_search_edittext).setSelection(
                    findViewById<EditText>(R.id.id_search_edittext).text.length)

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
                //s 变化前的值
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {

            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()

        // Saves the history when the screen is destroyed, so keys added during this visit are
        // kept.
        functionClass.savesearcherlist(this@selectbookzlActivity_lead,list_search!!)
    }

    /**
     * Clears the whole history in memory and saves the empty list right away.
     */
    fun setnull(){
        list_search?.clear()
        functionClass.savesearcherlist(this@selectbookzlActivity_lead,list_search!!)
    }

    /**
     * The index is counted newest-first, matching the reversed order that showListPopulWindow
     * builds. Reversing, removing and reversing back maps it onto the oldest-first list. For
     * example, with [a,b,c], index 0 removes c before the list is saved.
     */
    fun setnullnum(list_search_key:Int){
        Collections.reverse(list_search)
       list_search?.removeAt(list_search_key)
        Collections.reverse(list_search)
        functionClass.savesearcherlist(this@selectbookzlActivity_lead,list_search!!)
    }
}
