/*
 * Shows a paged list of books for one type code, with four category tabs, two rows of sort tabs
 * and a shelf toggle on each book. onCreate reads the intent extras, builds the tab views,
 * highlights the tabs that match the incoming category and ordertype, and fires the first load.
 * Tab clicks, pull-to-refresh and broadcasts reset to page 1 through init_list, which rebuilds the
 * adapter; load-more appends pages through init_list2. The fields code, category, ordertype and
 * currentpage form the query state sent with every list request. The receiver registered in
 * onCreate and unregistered in onDestroy lets other screens ask for a reload or a shelf toggle.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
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
import brisanix.think.com.aunt.bean.book_collectbean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog_nei
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click, refresh and load-more listener, so onClick dispatches on view id
 * and the refresh layout's callbacks go to init_list and init_list2.
 */
class Bookcase_type : BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener{

    /**
     * A new dialog is built on each tap of the more button; this field keeps only the latest one.
     */
    var dialg_more: MymainMoreclickdialog_nei? = null

    /**
     * Created on first use and then reused for every request made by this screen.
     */
    val bookcaseModel by lazy { BookcaseModel() }

    /**
     * list_text and list_line are parallel: index i in both is the same category tab (0 like, 1
     * buy, 2 score, 3 recmd). The highlight loops rely on them having equal size and order, and
     * the same holds for the pairs list_text2/list_line2 and list_text3/list_line3.
     */
    lateinit var list_text: ArrayList<View>
    lateinit var list_line: ArrayList<View>
    lateinit var list_text2: ArrayList<View>
    lateinit var list_line2: ArrayList<View>
    lateinit var list_text3: ArrayList<View>
    lateinit var list_line3: ArrayList<View>
    /**
     * Type code sent with every list request. init_intent overwrites it from the intent and
     * click_dialogmore replaces it when another type is picked.
     */
    var code: String = "-1"

    /**
     * Handles two actions: one reloads the list from page 1, the other adds or removes a book on
     * the shelf by list position.
     */
    var mBroadcastReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.refrebookdetail_comment) {
                init_list()
            }else if(action == Sp.bookcase_soucang){
                // Only an "int" extra equal to 2 triggers the toggle, and 2 is also the default
                // when the extra is absent. p1 is used as the list position, id as the book id,
                // and collection_status chooses add (0) or remove (anything else) inside soucang.
                val type = intent.getIntExtra("int", 2)
                if(2 == type){
                    val p1 = intent.getIntExtra("p1",0)
                    val b2 = intent.getIntExtra("collection_status",0)
                    val b4 = intent.getIntExtra("id",0)
                    soucang(b2,b4,p1)

                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the registerReceiver call made in onCreate.
        unregisterReceiver(mBroadcastReceiver)

    }

    /**
     * Registers one receiver for both actions; onCreate calls it before the first load is started.
     */
    fun registerBoradcastReceiver(){
        val intentFilter = IntentFilter()
        intentFilter.addAction(Sp.refrebookdetail_comment)
        intentFilter.addAction(Sp.bookcase_soucang)
        registerReceiver(mBroadcastReceiver,intentFilter)
    }

    // 切换分类并高亮对应的标签
    fun setitem024(a:Int){
        // An index outside 0..3 leaves category unchanged, but the loop below still runs and the
        // list still reloads.
        if(a == 0){
            category = "like"
        }else if(a == 1){
            category = "buy"
        }else if(a == 2){
            category = "score"
        }else if(a == 3){
            category = "recmd"
        }
        // The tab whose index equals a gets the highlight color and a visible underline. Every
        // other tab gets the default color and an INVISIBLE underline, which keeps its layout
        // space.
        for( i in 0 .. list_text.size-1){
            if(a == i){
                (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                list_line.get(i).visibility= View.VISIBLE
            }else{
                (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                list_line.get(i).visibility= View.INVISIBLE
            }
        }
        // Reloads from page 1 with the new category; ordertype is kept as it was.
        init_list()
    }

    /**
     * Sort row shown under like, buy and recmd: index 0 sends ordertype "1", index 1 sends "2".
     */
    fun setitem022(a:Int){
        if(a == 0){
            ordertype = "1"
        }else if(a == 1){
            ordertype = "2"
        }
        for( i in 0 .. list_text2.size-1){
            if(a == i){
                (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                list_line2.get(i).visibility= View.VISIBLE
            }else{
                (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                list_line2.get(i).visibility= View.INVISIBLE
            }
        }
        init_list()
    }

    /**
     * Sets the same ordertype values as setitem022 but highlights list_text3, the row shown only
     * for score. Both rows write the one shared ordertype, so a sort chosen under one category
     * carries over when the category changes.
     */
    fun setitem0222(a:Int){
        if(a == 0){
            ordertype = "1"
        }else if(a == 1){
            ordertype = "2"
        }
        for( i in 0 .. list_text3.size-1){
            if(a == i){
                (list_text3.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                list_line3.get(i).visibility= View.VISIBLE
            }else{
                (list_text3.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                list_line3.get(i).visibility= View.INVISIBLE
            }
        }
        init_list()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before init_view, which reads category and ordertype to decide which tabs start
        // highlighted.
        init_intent()

        // Set up before the layout is inflated; the status-bar spacer below is sized to match.
        ImmersionBar.with(this).init()
        setContentView(R.layout.layout_bookcase_type)
        registerBoradcastReceiver()
        // init_view looks up views and starts the first load, so it needs the content view. The
        // list request is enqueued, and its callback runs after onCreate returns, so init_refre
        // has already set the layout manager before an adapter is attached.
        init_click()
        init_view()
        init_refre()

        val mybarheight = findViewById<RelativeLayout>(R.id.mybarheight)
        // Sizes the top spacer to the status bar height.
        mybarheight.layoutParams.height = ImmersionBar.getStatusBarHeight(this)

        // Started last. Until this request succeeds, tabselect_bean_list stays null, which
        // disables the more dialog and click_dialogmore's highlighting.
        init_tab_group()
    }


    /**
     * Defaults used when the matching extras are absent. The four category strings and the values
     * "1"/"2" are exactly what setitem024, setitem022 and setitem0222 send.
     */
    var ordertype = "1"
    var category = "like"
    /**
     * Fills the three tab/underline pairs in index order, then highlights the tabs that match the
     * incoming category and ordertype and makes the first list request.
     */
    private fun init_view() {
        list_text = ArrayList()
        list_text2 = ArrayList()
        list_text3 = ArrayList()
        list_text.add(findViewById<TextView>(R.id.id_click_text1))
        list_text.add(findViewById<TextView>(R.id.id_click_text2))
        list_text.add(findViewById<TextView>(R.id.id_click_text3))
        list_text.add(findViewById<TextView>(R.id.id_click_text4))
        list_text2.add(findViewById<TextView>(R.id.id_click_text5))
        list_text2.add(findViewById<TextView>(R.id.id_click_text6))
        list_text3.add(findViewById<TextView>(R.id.id_click_text7))
        list_text3.add(findViewById<TextView>(R.id.id_click_text8))

        list_line = ArrayList()
        list_line2 = ArrayList()
        list_line3 = ArrayList()
        list_line.add(findViewById<ImageView>(R.id.id_small_line1))
        list_line.add(findViewById<ImageView>(R.id.id_small_line2))
        list_line.add(findViewById<ImageView>(R.id.id_small_line3))
        list_line.add(findViewById<ImageView>(R.id.id_small_line4))
        list_line2.add(findViewById<ImageView>(R.id.id_small_line5))
        list_line2.add(findViewById<ImageView>(R.id.id_small_line6))
        list_line3.add(findViewById<ImageView>(R.id.id_small_line7))
        list_line3.add(findViewById<ImageView>(R.id.id_small_line8))

        // The category branches below are exclusive. If category is none of the four values, no
        // category tab is highlighted, but the list still loads.
        if("" != ordertype){
            // For score, rows seven/eight are shown and five/six hidden, matching onClick for
            // id_click_three. The other branches leave row visibility as the layout defines it.
            if(category == "score"){
                val id_click_five = findViewById<LinearLayout>(R.id.id_click_five)
                id_click_five.visibility = View.GONE
                val id_click_six = findViewById<LinearLayout>(R.id.id_click_six)
                id_click_six.visibility = View.GONE
                val id_click_seven = findViewById<LinearLayout>(R.id.id_click_seven)
                id_click_seven.visibility = View.VISIBLE
                val id_click_eight = findViewById<LinearLayout>(R.id.id_click_eight)
                id_click_eight.visibility = View.VISIBLE

                for( i in 0 .. list_text.size-1){
                    if(2 == i){
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                        list_line.get(i).visibility= View.VISIBLE
                    }else{
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                        list_line.get(i).visibility= View.INVISIBLE
                    }
                }

                // ordertype "1" highlights the first sort tab and any other value highlights the
                // second. For example, category "buy" with ordertype "2" highlights list_text
                // index 1 and list_text2 index 1.
                if( "1" == ordertype ){
                    for( i in 0 .. list_text3.size-1){
                        if(i == 0){
                            (list_text3.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line3.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text3.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line3.get(i).visibility= View.INVISIBLE
                        }
                    }
                }else{
                    for( i in 0 .. list_text3.size-1){
                        if(1 == i){
                            (list_text3.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line3.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text3.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line3.get(i).visibility= View.INVISIBLE
                        }
                    }
                }
            }

            if(category == "like"){
                for( i in 0 .. list_text.size-1){
                    if(i == 0){
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                        list_line.get(i).visibility= View.VISIBLE
                    }else{
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                        list_line.get(i).visibility= View.INVISIBLE
                    }
                }

                if( "1" == ordertype ){
                    for( i in 0 .. list_text2.size-1){
                        if(i == 0){
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line2.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line2.get(i).visibility= View.INVISIBLE
                        }
                    }
                }else{
                    for( i in 0 .. list_text2.size-1){
                        if(1 == i){
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line2.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line2.get(i).visibility= View.INVISIBLE
                        }
                    }
                }
            }

            if(category == "buy"){
                for( i in 0 .. list_text.size-1){
                    if(1 == i){
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                        list_line.get(i).visibility= View.VISIBLE
                    }else{
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                        list_line.get(i).visibility= View.INVISIBLE
                    }
                }


                if( "1" == ordertype ){
                    for( i in 0 .. list_text2.size-1){
                        if(i == 0){
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line2.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line2.get(i).visibility= View.INVISIBLE
                        }
                    }
                }else{
                    for( i in 0 .. list_text2.size-1){
                        if(1 == i){
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line2.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line2.get(i).visibility= View.INVISIBLE
                        }
                    }
                }
            }

            if(category == "recmd"){
                for( i in 0 .. list_text.size-1){
                    if(3 == i){
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                        list_line.get(i).visibility= View.VISIBLE
                    }else{
                        (list_text.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                        list_line.get(i).visibility= View.INVISIBLE
                    }
                }

                if( "1" == ordertype ){
                    for( i in 0 .. list_text2.size-1){
                        if(i == 0){
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line2.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line2.get(i).visibility= View.INVISIBLE
                        }
                    }
                }else{
                    for( i in 0 .. list_text2.size-1){
                        if(1 == i){
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.color_origin14_2))
                            list_line2.get(i).visibility= View.VISIBLE
                        }else{
                            (list_text2.get(i) as TextView).setTextColor(resources.getColor(R.color.default_textColor))
                            list_line2.get(i).visibility= View.INVISIBLE
                        }
                    }
                }
            }
            // First page load for the state read from the intent.
            init_list()
        }
    }

    /**
     * The search button, back button, more button and all eight tab rows share onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_click_gaojisousuo).setOnClickListener (this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_one).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_two).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_three).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_four).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_five).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_six).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_seven).setOnClickListener (this)
        findViewById<LinearLayout>(R.id.id_click_eight).setOnClickListener (this)
        findViewById<RelativeLayout>(R.id.id_click_more_top).setOnClickListener (this)
    }


    override fun init_intent() {
        super.init_intent()
        // The code extra is required: when it is missing, !! throws and onCreate fails. The two
        // extras below are different: a missing one throws inside try, is caught, and leaves its
        // default.
        code= intent.getStringExtra("code")!!
        try {
            ordertype = intent.getStringExtra("ordertype")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            category = intent.getStringExtra("category")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Replaced by each successful init_list and grown by init_list2. soucang indexes into it by
     * position.
     */
    lateinit var list_data: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>
    lateinit var adapter: adapter_booktype_list
    /**
     * Stays null until the tab request fills it. onClick and click_dialogmore both check it for
     * null.
     */
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>? = null
    /**
     * TabGroupCallback fills tabselect_bean_list and the tab row. While that list is null the
     * more button does nothing.
     */
    private fun init_tab_group(){
        bookcaseModel
            .SysTypeGetShelfTop()
            .enqueue(TabGroupCallback(this))
    }

    /**
     * Posted so that widths are read after layout. It assumes equal tab widths and scrolls until
     * tab position+3 ends near the middle. Example: tab width 100, container 1000, position 4
     * gives num 7, and 700 > 500, so it scrolls to 200. Position 1 gives 400 ≤ 500, so it scrolls
     * to 0.
     */
    fun init_huadongjuli(view: View, position: Int){
        findViewById<RelativeLayout>(R.id.id_main_tab_group_big).post {
            val width: Int = view.getWidth()
            val width2 = findViewById<RelativeLayout>(R.id.id_main_tab_group_big).getWidth()
            val num = position + 3

            if(num*width > width2/2    ){
                findViewById<HorizontalScrollView>(R.id.id_main_tab_group_hor).smoothScrollTo(width*(num)- width2/2,0)
            }else{
                findViewById<HorizontalScrollView>(R.id.id_main_tab_group_hor).smoothScrollTo(0,0)
            }
        }
    }

    /**
     * Wires the refresh layout and prepares the recycler. It must run before the first list
     * response attaches an adapter.
     */
    fun init_refre(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)

        findViewById<RecyclerView>(R.id.id_book_pinglun_list).layoutManager = LinearLayoutManager(this)

        // Lets rows scroll into the recycler's padding area instead of being clipped at it.
        findViewById<RecyclerView>(R.id.id_book_pinglun_list).setClipToPadding( false )
    }

    /**
     * Loads page 1 and swaps in a new adapter. Refresh, tab changes, the dialog and broadcasts all
     * come through here.
     */
    fun init_list(){

        // Clears the no-more-data state that init_list2 sets when it hits an empty page, so
        // load-more works again after a reset.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)

        // Starts over at page 1; init_list2 counts up from this value.
        currentpage = 1
        // The first and second entries returned for the stored user are sent as the user id and
        // the token.
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var user_token = loginUpdata.getUser(functionClass.user_id)[1]

        val call = bookcaseModel
            .BookShelf_BookinfoGetListFront(user_id, user_token, code, ordertype, category, currentpage, pagesize)
        call.enqueue(object :
             Callback<Result<bean_bookcase_type_item>> {
            override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                functionClass.MyPrintln("获取list失败", "${call}," + t.toString())
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
            override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                functionClass.MyPrintln("获取list成功", "${response.body()}")
                var result = response.body()

                var list : ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? =null
                // Only ret 200 replaces the list. Any other ret, or a missing body, keeps the
                // current adapter and only ends the refresh.
                if(result?.getRet() != null && 200 == result.getRet()){
                    list = response.body()?.getData()?.list
                    // An empty first page shows the empty-state view; any non-empty page hides it.
                    if (null != list && list.size == 0) {
                        //显示空空如也的页面
                        var id_nodata_view = findViewById<NestedScrollView>(R.id.id_nodata_view)
                        id_nodata_view?.visibility = View.VISIBLE
                    }else{
                        //隐藏空空如也的页面
                        var id_nodata_view = findViewById<NestedScrollView>(R.id.id_nodata_view)
                        id_nodata_view?.visibility = View.GONE
                    }
                    list_data = list!!
                    // A new adapter is built over list_data on every reset. init_list2 and soucang
                    // then notify this same instance.
                    adapter = adapter_booktype_list(this@Bookcase_type,list_data)
                    adapter.setint(2)
                    findViewById<RecyclerView>(R.id.id_book_pinglun_list).adapter = adapter
                }

                // Ends the refresh animation on both the success and the non-200 path.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()

            }
        })
    }

    /**
     * Ten items are requested per page; both list requests send the same pagesize.
     */
    var pagesize = 10
    var currentpage = 1
    fun init_list2(){

        // Until some first page has loaded, list_data is uninitialized, so a load-more becomes a
        // page-1 load instead.
        if (!::list_data.isInitialized) {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            init_list()
            return
        }

        // The page number is raised before the request and lowered again on failure or non-200.
        // Example: with page 3 loaded, the request asks for 4, and a failure leaves currentpage at
        // 3.
        currentpage++
        var user_id = loginUpdata.getUser(functionClass.user_id)[0]
        var user_token = loginUpdata.getUser(functionClass.user_id)[1]

        val call = bookcaseModel
            .BookShelf_BookinfoGetListFront(user_id, user_token, code, ordertype, category, currentpage, pagesize)
        call.enqueue(object :
            Callback<Result<bean_bookcase_type_item>> {
            override fun onFailure(call: Call<Result<bean_bookcase_type_item>>, t: Throwable) {
                functionClass.MyPrintln("获取list失败", "${call}," + t.toString())
                currentpage--
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
            override fun onResponse(call: Call<Result<bean_bookcase_type_item>>, response: Response<Result<bean_bookcase_type_item>>) {
                functionClass.MyPrintln("获取list成功", "${response.body()}")
                var result = response.body()

                var list : ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? =null
                if(result?.getRet() != null && 200 == result.getRet()){
                    list = response.body()?.getData()?.list
                    // An empty page marks the layout as having no more data. That state holds
                    // until init_list clears it.
                    if (null != list && list.size == 0) {
                        //没有更多数据
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    }else{
                        // Appends the new page to the existing list and redraws the whole adapter.
                        list_data.addAll(list!!)
                        adapter.notifyDataSetChanged()
                        //隐藏空空如也的页面
                        var id_nodata_view = findViewById<NestedScrollView>(R.id.id_nodata_view)
                        id_nodata_view?.visibility = View.GONE
                    }
                }else{
                    // A non-200 reply rolls back the page counter, so the next load-more asks for
                    // the same page again.
                    currentpage--
                }

                // Ends the load-more animation on every response path.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
    }

    /**
     * Receives the type code picked in the dialog, reloads page 1 with it, then restyles the tab
     * strip. Child i of the strip is matched to item i of tabselect_bean_list by index.
     */
    fun click_dialogmore(c:String) {
        code = c
        init_list()

        for( i in 0 .. findViewById<LinearLayout>(R.id.id_main_tab_group).childCount-1){

            val child = findViewById<LinearLayout>(R.id.id_main_tab_group).getChildAt(i)
            val view1 = child.findViewById<View>(R.id.id_text) as TextView
            // When tabselect_bean_list is null, the comparison is false for every child, so all
            // tabs get the normal style.
            if(tabselect_bean_list?.get(i)?.typecode.equals(code)){
                view1.setTextColor(resources.getColor(R.color.color_main_all))
                view1.textSize = 18f
                view1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                // Only the matching tab is scrolled toward the middle of the strip.
                init_huadongjuli(child,i)
            }else{
                view1.setTextColor(resources.getColor(R.color.white))
                view1.textSize = 15f
                view1.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_gaojisousuo -> {
                startActivity(Intent(this, bookcase_gaojisousuo::class.java))
            }
            R.id.id_click_more_top -> {
                // Taps are ignored until the tab request has filled the list.
                if(null!=tabselect_bean_list){

                    // The dialog gets the tab list, the current code to mark, and the constant 1.
                    dialg_more = MymainMoreclickdialog_nei(this@Bookcase_type,tabselect_bean_list!!,code, 1)
                    dialg_more?.show()
                }
            }
            R.id.id_back -> {
                onBackPressed()
            }
            // Like, buy and recmd show sort rows five/six and hide seven/eight; score does the
            // reverse. Visibility is set before setitem024 reloads the list.
            R.id.id_click_one -> {
                findViewById<LinearLayout>(R.id.id_click_five).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_six).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_seven).visibility = View.GONE
                findViewById<LinearLayout>(R.id.id_click_eight).visibility = View.GONE
                setitem024(0)
            }
            R.id.id_click_two -> {
                findViewById<LinearLayout>(R.id.id_click_five).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_six).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_seven).visibility = View.GONE
                findViewById<LinearLayout>(R.id.id_click_eight).visibility = View.GONE
                setitem024(1)
            }
            R.id.id_click_three -> {
                findViewById<LinearLayout>(R.id.id_click_five).visibility = View.GONE
                findViewById<LinearLayout>(R.id.id_click_six).visibility = View.GONE
                findViewById<LinearLayout>(R.id.id_click_seven).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_eight).visibility = View.VISIBLE
                setitem024(2)
            }
            R.id.id_click_four -> {
                findViewById<LinearLayout>(R.id.id_click_five).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_six).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.id_click_seven).visibility = View.GONE
                findViewById<LinearLayout>(R.id.id_click_eight).visibility = View.GONE
                setitem024(3)
            }
            // Sort taps change only ordertype and reload; the category stays as it is.
            R.id.id_click_five -> {
                setitem022(0)
            }
            R.id.id_click_six -> {
                setitem022(1)
            }
            R.id.id_click_seven -> {
                setitem0222(0)
            }
            R.id.id_click_eight -> {
                setitem0222(1)
            }
            else -> {

            }
        }
    }

    /**
     * Pull-to-refresh restarts from page 1.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_list()
    }

    /**
     * Appends the next page, or falls back to a first load if no page has loaded yet.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_list2()
    }

    /**
     * collection_status 0 adds the book to the shelf; any other value removes it. On success,
     * list_data[position] is updated in place and only that row is redrawn, so position must index
     * the list as currently loaded.
     */
    fun soucang(collection_status: Int, book_id:Int,position:Int){
        if(0 == collection_status){
            var user_id = loginUpdata.getUser(functionClass.user_id)[0]
            var user_token = loginUpdata.getUser(functionClass.user_id)[1]

            // The add request sends "shelf" and "0" with the book id as text.
            val call = bookcaseModel
                .UserCollectionAdd(user_id, user_token, "shelf", "0", "${book_id}")

            call.enqueue(object : Callback<Result<book_collectbean>> {
                override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                    try {
                        // Only a ResultException has its code and message passed on. Any other
                        // throwable fails the cast and a general failure message is shown.
                        t as ResultException
                        // The ret and message carried by the exception are handed to
                        // totalfunction.
                        functionClass.totalfunction(this@Bookcase_type, t.getRet(), t.getMsg())
                    }catch (E: java.lang.Exception){ Show_toast.showText(this@Bookcase_type, "加入书架失败") }
                }
                override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                    functionClass.MyPrintln("收藏成功", "${response.body()}")
                    val result = response.body()
                    // A missing ret or any ret other than 200 shows the server's message and
                    // leaves the row unchanged.
                    if (null == result?.getRet() || 200 != result.getRet()){
                        Show_toast.showText(this@Bookcase_type, response.body()?.getMsg())
                    }else{
                        Show_toast.showText(this@Bookcase_type, "加入书架成功")
                        // Marks the row as on the shelf locally so no reload is needed.
                        list_data.get(position).collection_status = 1
                        adapter.notifyItemChanged(position)
                    }
                }
            })
        }else{
            var user_id = loginUpdata.getUser(functionClass.user_id)[0]
            var user_token = loginUpdata.getUser(functionClass.user_id)[1]

            // The delete request takes the book id before "shelf", in the reverse order of the add
            // request.
            val call = bookcaseModel
                .UserCollectionDelete(user_id, user_token, "${book_id}", "shelf")

            call.enqueue(object : Callback<Result<book_collectbean>> {
                override fun onFailure(call: Call<Result<book_collectbean>>, t: Throwable) {
                    try {
                        // Same error path as the add branch: a ResultException is passed on, and
                        // any other throwable shows the fixed message.
                        t as ResultException
                        functionClass.totalfunction(this@Bookcase_type, t.getRet(), t.getMsg())
                    }catch (E: java.lang.Exception){ Show_toast.showText(this@Bookcase_type, "移出书架失败") }
                }
                override fun onResponse(call: Call<Result<book_collectbean>>, response: Response<Result<book_collectbean>>) {
                    functionClass.MyPrintln("取消收藏成功", "${response.body()}")
                    val result = response.body()
                    if (null == result?.getRet() || 200 != result.getRet()){
                        Show_toast.showText(this@Bookcase_type, response.body()?.getMsg())
                    }else{
                        Show_toast.showText(this@Bookcase_type, "移出书架成功")
                        // Marks the row as off the shelf locally and redraws only that row.
                        list_data.get(position).collection_status = 0
                        adapter.notifyItemChanged(position)
                    }
                }
            })
        }
    }
}
