/*
 * Builds a course screen with a header of tab shortcuts, a banner, three recommended items, an ad
 * block, a four-column grid and a paged course list that supports pull-to-refresh and load-more.
 * onCreate wires the layout, click targets and refresh listeners, then starts six independent
 * Retrofit requests whose callbacks fill the views whenever each one returns. The paged list
 * shares currentpage, list and adapter between init_list, which replaces page one, and init_list2,
 * which appends later pages. tabselect_bean_list is written by init_tab_group and read by the
 * more-button dialog. A refresh reruns only the list and tab requests.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_class_house
import brisanix.think.com.aunt.adapter.adapter_newkechengtuijian
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.bean.learn_house_itembean.learn_house_itembean_item
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.bean.tabselect_bean.tabselect_bean_item
import brisanix.think.com.aunt.customview.MymainMoreclickdialog
import brisanix.think.com.aunt.customview.imagebanner
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.Learn_classModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.learn_recordactivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar
import com.nostra13.universalimageloader.core.ImageLoader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class class_newactivity2:BaseActivity(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Resets paging so the next SpecialColumnGetList call asks for page one again. The banner,
     * recommended items and ads are not reloaded on refresh. The spinner on refreshLayout is
     * closed by init_list's callback.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentpage = 1
            init_list()
            init_tab_group()
    }

    /**
     * The page number is raised before the request, so init_list2 asks for the next page. A failed
     * request lowers it again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        currentpage += 1
            init_list2()
    }

    /**
     * Dispatches every click registered to this activity by view id; ids with no branch here are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back,R.id.id_back_iamge->{
                onBackPressed()
            }
            R.id.id_click_more_top->{
                // tabselect_bean_list stays null until init_tab_group gets a ret of 200, so this
                // branch does nothing until that response has arrived.
                tabselect_bean_list?.let { MymainMoreclickdialog(this, it,2).show() }
            }
            R.id.id_main_search->{
                startActivity(Intent(this,SearchActivity::class.java))
            }
            R.id.id_click_record->{
                // Opening the learning record needs a logged-in user; the extra "kec" is passed as
                // true. Otherwise ifHasrecord is called instead.
                if (functionClass.loginYesorNo()) {
                    startActivity(Intent(this,learn_recordactivity::class.java).apply { putExtra("kec",true) })
                }else{
                    ifHasrecord()
                }
            }
        }
    }
    /**
     * The steps run in order: layout first, so findViewById can resolve; then listeners and layout
     * managers; then the network requests, whose callbacks assume the views already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment2_view_new)
        ImmersionBar.with(this).init()
        val framLayout = findViewById<RelativeLayout>(R.id.mybarheight)
        // Sets the top container's height to the value from functionClass.getbarHight, so the
        // content below clears the bar area left by ImmersionBar.
        framLayout.layoutParams.height= functionClass.getbarHight(this)
        init_click()
        init_refre()
        init_list()
        init_tab_group()
        init_banner()
        init_tuijian()
        init_guangao()
    }

    /**
     * Requests the ads for the "coursemid" slot and rebuilds the ad container from them. The first
     * two arguments are entries 0 and 1 of the user record that loginUpdata returns, the same pair
     * every request in this class sends.
     */
    private fun init_guangao() {
        Mainmodel?.AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id).get(0),
            loginUpdata.getUser(functionClass.user_id).get(1),"coursemid",""
        )?.enqueue(object: Callback<Result<ArrayList<advertisementbeaan>>> {
            override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>, t: Throwable) {
                // Closes the refresh spinner on refreshLayout_big, which is a different id from
                // the refreshLayout used by the course list.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
            }

            override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
                functionClass.MyPrintln("获取个人中心广告成功中心",response?.body().toString())
                if (response?.body()?.ret!=200){
                    // A non-200 ret clears any ads shown earlier instead of leaving stale ones on
                    // screen.
                    findViewById<LinearLayout>(R.id.id_big_guanggao_venter).removeAllViews()
                }else{
                    var sss=response?.body()?.data
                    try {
                        findViewById<LinearLayout>(R.id.id_big_guanggao_venter).removeAllViews()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    // The container height is derived from screen width by integer division: a
                    // 1080-pixel-wide screen gives 1080/7 = 154, times 4 = 616 pixels.
                    findViewById<LinearLayout>(R.id.id_big_guanggao_venter).layoutParams.height=(functionClass.getScreenWidth(this@class_newactivity2)/7)*4
                    sss!!.forEachIndexed { index, it ->
                        var viewd=View.inflate(this@class_newactivity2, R.layout.user_guanggao,null)
                        // Ads with an empty img string get no view at all, so the container may
                        // hold fewer views than the list has entries.
                        if (!it.img.equals("")){
                            var imageView=viewd.findViewById<ImageView>(R.id.id_guanggao)
                            try {
                                ImageLoader.getInstance().displayImage(it.img, imageView)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            imageView.setOnClickListener(object: View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The click reads the entry by the captured index, so each
                                    // image opens the ad it was built from. Unlike the banner,
                                    // this call passes 0 where the banner passes needuserinfo.
                                    var type=sss.get(index).types
                                    functionClass.init_guanggao_dianji(type,this@class_newactivity2,sss.get(index).param,sss.get(index).title,sss.get(index).antInfo?.pay_type!!,sss.get(index).antInfo?.inHome!!,sss.get(index).antInfo?.paycont_type!!,sss.get(index).antInfo?.id?.toString()!!,sss.get(index).antInfo?.id?.toString()!!,0,0,true)
                                }
                            })
                            findViewById<LinearLayout>(R.id.id_big_guanggao_venter).addView(viewd)
                        }
                    }
                }
                // Runs on both ret branches, so the spinner stops even when the ads were cleared.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_big)?.finishRefresh(true)
            }
        })
    }

    /**
     * Loads recommended entries for block "index.4" and fills three fixed slots from list
     * positions 0, 1 and 2.
     */
    private fun init_tuijian() {
        antModel?.Pubfile_RecommendGetBlock(loginUpdata.getUser(functionClass.user_id).get(0),
            loginUpdata.getUser(functionClass.user_id).get(1),"index.4","","0"
        )?.enqueue(object: Callback<Result<recommentlistBean>> {
            override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
                functionClass.MyPrintln("获取特推蚁窝失败",call.toString()+ "," + t.toString())
                findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh()
            }

            override fun onResponse(call: Call<Result<recommentlistBean>>, response: Response<Result<recommentlistBean>>?) {
                functionClass.MyPrintln("获取特推蚁窝成功",response?.body().toString())
                if (response?.body()?.ret!=200){
                    // On a non-200 ret, the server's msg is shown as a toast and the three slots
                    // keep whatever they showed before.
                    Show_toast.showText(this@class_newactivity2,response?.body()?.msg)
                }else{
                    var msss=response?.body()?.data?.list
                    // Each slot sits in its own try, so a short list only fails the missing slots.
                    // With two entries, get(2) throws IndexOutOfBoundsException, which is caught,
                    // and slots one and two still fill.
                    try {
                        ImageLoader.getInstance().displayImage(msss?.get(0)?.bookInfo?.list_img,findViewById<roundimage15>(R.id.id_img_img1))
                        findViewById<TextView>(R.id.id_text1).setText(msss?.get(0)?.bookInfo?.booktitle)
                        findViewById<RelativeLayout>(R.id.id_img1_big).setOnClickListener(object: View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Opening goodbook_introduce with the entry's dyid needs a
                                // logged-in user; otherwise ifHasrecord is called.
                                if (functionClass.loginYesorNo()){
                                    val intent=Intent(this@class_newactivity2,goodbook_introduce::class.java)
                                    intent.putExtra("id",msss?.get(0)?.dyid)
                                    startActivity(intent)
                                }else{
                                    ifHasrecord()
                                }
                            }
                        })
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    try {
                        ImageLoader.getInstance().displayImage(msss?.get(1)?.bookInfo?.list_img,findViewById<roundimage15>(R.id.id_img_img2))
                        findViewById<TextView>(R.id.id_text2).setText(msss?.get(1)?.bookInfo?.booktitle)
                        findViewById<RelativeLayout>(R.id.id_img2_big).setOnClickListener(object: View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (functionClass.loginYesorNo()){
                                    val intent=Intent(this@class_newactivity2,goodbook_introduce::class.java)
                                    intent.putExtra("id",msss?.get(1)?.dyid)
                                    startActivity(intent)
                                }else{
                                    ifHasrecord()
                                }
                            }
                        })
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    try {
                        ImageLoader.getInstance().displayImage(msss?.get(2)?.bookInfo?.list_img,findViewById<roundimage15>(R.id.id_img_img3))
                        findViewById<TextView>(R.id.id_text3).setText(msss?.get(2)?.bookInfo?.booktitle)
                        findViewById<RelativeLayout>(R.id.id_img3_big).setOnClickListener(object: View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (functionClass.loginYesorNo()){
                                    val intent=Intent(this@class_newactivity2,goodbook_introduce::class.java)
                                    intent.putExtra("id",msss?.get(2)?.dyid)
                                    startActivity(intent)
                                }else{
                                    ifHasrecord()
                                }
                            }
                        })
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }


        })
    }

    /**
     * Loads the ads for the "coursetop" slot into the image banner, or hides the banner container
     * when there is nothing to show.
     */
    private fun init_banner() {
        Mainmodel?.AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id).get(0),
            loginUpdata.getUser(functionClass.user_id).get(1),"coursetop",""
        )?.enqueue(object: Callback<Result<ArrayList<advertisementbeaan>>> {
            override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>, t: Throwable) {
                findViewById<RelativeLayout>(R.id.id_banner_big).setVisibility(View.GONE)
            }

            override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
                functionClass.MyPrintln("获取课程广告成功",response?.body().toString())
                if (response?.body()?.ret!=200){
                    findViewById<RelativeLayout>(R.id.id_banner_big).setVisibility(View.GONE)
                }else{
                    var sss=response?.body()?.data
                    // The banner is hidden on failure, on a non-200 ret, and when the list is
                    // missing or empty.
                    if (sss==null || sss.size==0){
                        findViewById<RelativeLayout>(R.id.id_banner_big).setVisibility(View.GONE)
                    }else{
                        findViewById<RelativeLayout>(R.id.id_banner_big).setVisibility(View.VISIBLE)
                        // Collects each ad's img in list order, so banner position n maps back to
                        // sss[n] in the click handler.
                        var list=ArrayList<String>()
                        sss!!.forEachIndexed { index, it ->
                            list.add(it.img)
                        }
                        // Clears views left from an earlier load before the new URLs are set.
                        findViewById<imagebanner>(R.id.id_banner).removeAllViews()
                        // With exactly one image, auto-play is turned off and stopdonghua is
                        // called. With two or more images, auto-play is switched on and started.
                        if (sss.size==1){
                            findViewById<imagebanner>(R.id.id_banner).isAutoPlay = false
                            findViewById<imagebanner>(R.id.id_banner).stopdonghua()
                        }else{
                            findViewById<imagebanner>(R.id.id_banner).isAutoPlay = true
                            findViewById<imagebanner>(R.id.id_banner).startAutoPlay()
                        }
                        findViewById<imagebanner>(R.id.id_banner).setViewUrls(this@class_newactivity2,list,null)//传入数据
                        findViewById<imagebanner>(R.id.id_banner).setOnBannerItemClickListener(object : imagebanner.OnBannerItemClickListener{
                            override fun onItemClick(position: Int) {
                                // Position indexes the same sss the URLs came from. Unlike the
                                // mid-page ads, needuserinfo is passed through from the entry.
                                var type=sss.get(position).types
                                functionClass.init_guanggao_dianji(type,this@class_newactivity2,sss.get(position).param,sss.get(position).title,
                                    sss.get(position).antInfo?.pay_type!!,
                                    sss.get(position).antInfo?.inHome!!,
                                    sss.get(position).antInfo?.paycont_type!!,
                                    sss.get(position).antInfo?.id?.toString()!!,
                                    sss.get(position).antInfo?.id?.toString()!!,0,sss.get(position).needuserinfo,true)
                            }
                        })
                    }
                }
            }
        })
    }

    /**
     * Registers this activity as the click listener for the search box, record button, top tab
     * area, more button and back button; onClick then routes them by id.
     */
    override  fun init_click() {
        super.init_click()
        findViewById<LinearLayout>(R.id.id_main_search).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_record).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.topTab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_more_top).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
    }
    /**
     * Fetches the "sctype" category list and rebuilds the horizontal tab row. A leading entry with
     * an empty typecode is put before the server's entries.
     */
    private fun init_tab_group(){
        fragment1Model.SysTypeGetTop(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),"sctype")?.enqueue(object:
            Callback<Result<tabselect_bean>> {
            override fun onFailure(call: Call<Result<tabselect_bean>>, t: Throwable) {
                functionClass.MyPrintln("获取首页tab分类失败",call.toString()+","+t.toString())
            }

            override fun onResponse(call: Call<Result<tabselect_bean>>, response: Response<Result<tabselect_bean>>?) {
                functionClass.MyPrintln("获取首页tab分类",response?.body().toString())
                if (response?.body()?.ret==200){
                    var msss=response?.body()?.data?.list
                    var tab_score=tabselect_bean_item()
                    tab_score.title="全部"
                    tab_score.typecode=""
                    // A fresh list is built on each success, so a refresh replaces the dialog's
                    // data instead of appending duplicates. Its first item is the synthetic entry
                    // and the server items follow in order.
                    tabselect_bean_list= ArrayList()
                    tabselect_bean_list?.add(tab_score)
                    tabselect_bean_list?.addAll(msss!!)
                    // Removes the previous tabs so that repeated calls, such as from onRefresh, do
                    // not stack rows.
                    findViewById<LinearLayout>(R.id.id_main_tab_group).removeAllViews()
                    var views=View.inflate(this@class_newactivity2, R.layout.layout_main_tab,null)
                    var textview1=views.findViewById<TextView>(R.id.id_text)
                    textview1.setText("全部")
                    textview1.setTextColor(Color.WHITE)
                    textview1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    // The leading tab opens All_goodbook with an empty code. Here the listener is
                    // on the whole inflated view, while the server tabs below put it on their
                    // TextView.
                    views.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            var intent=Intent(this@class_newactivity2,All_goodbook::class.java)
                            intent.putExtra("code","")
                            startActivity(intent)
                        }
                    })
                    findViewById<LinearLayout>(R.id.id_main_tab_group).addView(views)

                    msss!!.forEachIndexed { index, it ->
                        var views=View.inflate(this@class_newactivity2, R.layout.layout_main_tab,null)
                        var textview2=views.findViewById<TextView>(R.id.id_text)
                         textview2.setTextColor(resources.getColor(R.color.white))
                        // The typecode is read into a local before the listener is built, so each
                        // tab's click sends its own code to All_goodbook.
                        var code=it.typecode
                        textview2.setText(it.title)
                        textview2.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                var intent=Intent(this@class_newactivity2,All_goodbook::class.java)
                                intent.putExtra("code",code)
                                startActivity(intent)
                            }
                        })
                        findViewById<LinearLayout>(R.id.id_main_tab_group).addView(views)
                    }
                }
            }
        })

    }
    /**
     * All four model objects are created lazily on first access, which happens in the onCreate
     * requests.
     */
    val antModel: AntModel by lazy { AntModel() }//蚂窝逻辑层
    val Mainmodel: MainModel by lazy { MainModel() }
    val fragment1Model: fragment1Model by lazy { fragment1Model() }
    val learn_classModel: Learn_classModel by lazy { Learn_classModel() }
    /**
     * The current page of the course list, starting at 1. onRefresh resets it, onLoadMore raises
     * it, and the load-more callbacks lower it again on failure.
     */
    var currentpage=1
    /**
     * The page size sent with every list request. At 10, page 2 supplies items 11 to 20.
     */
    var  pagesize=10
    var adapter: adapter_class_house? =null
    /**
     * Holds the course items currently shown. init_list replaces it with page one's list, and
     * init_list2 appends later pages to it.
     */
    var list=ArrayList<learn_house_itembean_item>()
    /**
     * Starts as null; only a successful init_tab_group fills it.
     */
    var tabselect_bean_list:ArrayList<tabselect_bean_item>?=null
    /**
     * Sends two requests: the well-selling list for the four-column grid, and page currentpage of
     * the course list for the main RecyclerView.
     */
    private fun init_list(){
        learn_classModel.AppSpecialColumnGetWellSellList(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1))
            .enqueue(object : Callback<Result<learn_house_itembean>> {
                override fun onResponse(call: Call<Result<learn_house_itembean>>, response: Response<Result<learn_house_itembean>>?) {
                    var msss=response?.body()?.data?.list
                    functionClass.MyPrintln("学时殿堂横条成功",response?.body().toString())
                    if (response?.body()?.ret==200) {
                        // Each success builds a new grid adapter from the returned list; on a
                        // non-200 ret the grid keeps its old adapter.
                        var adaptet=adapter_newkechengtuijian(this@class_newactivity2, msss!!)
                        findViewById<RecyclerView>(R.id.id_changxiao).adapter = adaptet
                    }
                }
                override fun onFailure(call: Call<Result<learn_house_itembean>>, t: Throwable) {
                    functionClass.MyPrintln("学时殿堂横条失败",call.toString()+","+t.toString())
                }

            })
        // Uses currentpage, which is 1 both on creation and after onRefresh, so this call always
        // loads the first page.
        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1),currentpage,pagesize,"")
            .enqueue(object :Callback<Result<learn_house_itembean>> {
                override fun onFailure(call: Call<Result<learn_house_itembean>>, t: Throwable) {
                    try{
                        // The spinner is closed on failure as well, with any exception from the
                        // call swallowed, so a failed refresh does not leave it spinning.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    }catch (e: Exception){

                    }
                    functionClass.MyPrintln("学士课堂list失败",call.toString()+","+t.toString())
                }

                override fun onResponse(
                    call: Call<Result<learn_house_itembean>>,
                    response: Response<Result<learn_house_itembean>>?
                ) {
                    var msss=response?.body()?.data?.list
                    functionClass.MyPrintln("学士课堂list",response?.body().toString())
                    if (response?.body()?.ret==200) {
                            // The list field is replaced rather than cleared, and a new
                            // adapter_class_house is built on it. init_list2 later appends to this
                            // same field.
                            list = msss!!
                            adapter =  adapter_class_house(this@class_newactivity2, list)
                            findViewById<RecyclerView>(R.id.recyclerView).adapter=(adapter)
                    }
                    // Stops the refresh spinner whatever ret came back.
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                }
            })
    }
    /**
     * Loads page currentpage, already raised by onLoadMore, and appends it to the shown list.
     */
    private fun init_list2(){
        learn_classModel.SpecialColumnGetList(loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1),currentpage,pagesize,"")
            .enqueue(object :Callback<Result<learn_house_itembean>> {
                override fun onFailure(call: Call<Result<learn_house_itembean>>, t: Throwable) {
                    functionClass.MyPrintln("学士课堂list失败",call.toString()+","+t.toString())
                    // Steps the page back so the next load-more requests the same page again. For
                    // example, if page 3 fails, currentpage returns to 2 and the next pull asks
                    // for 3.
                    currentpage -= 1
                    try {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                    }catch (e:Exception){

                    }
                }

                override fun onResponse(
                    call: Call<Result<learn_house_itembean>>,
                    response: Response<Result<learn_house_itembean>>?
                ) {
                    var msss=response?.body()?.data?.list
                    functionClass.MyPrintln("学士课堂list",response?.body().toString())
                    if (response?.body()?.ret==200) {
                        // An empty page on ret 200 ends paging through
                        // finishLoadMoreWithNoMoreData. The page number is not lowered in this
                        // case.
                        if (msss!!.size==0){
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }else{
                            (list).addAll(msss!!)
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        // A non-200 ret is treated like a failure: the page step is undone.
                        currentpage -= 1
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }
            })
    }
    /**
     * Registers this activity for both refresh and load-more on refreshLayout. It also gives the
     * course list a vertical LinearLayoutManager and the well-selling grid four columns per row.
     */
    private fun init_refre(){
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        //列表
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setClipToPadding(false)

        findViewById<RecyclerView>(R.id.id_changxiao).setLayoutManager(GridLayoutManager(this,4))
        findViewById<RecyclerView>(R.id.id_changxiao).setClipToPadding(false)
    }
}
