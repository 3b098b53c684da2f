/*
 * Builds a scrolling screen of book sections, each filled by its own asynchronous request through
 * fragment1Model, and routes taps on the section headers to list and detail activities.
 * onViewCreated wires the click handlers, the SmartRefreshLayout listeners and the RecyclerView
 * layout managers, and then init_data fires every section loader. Pull to refresh resets
 * currentpage to 1 and reloads every section. Load-more raises currentpage and requests only the
 * next page of the paged book list, which is added to list_data_recomentlistbean. A broadcast
 * receiver registered on the host activity reloads the sections or updates an unread badge, and it
 * is unregistered in onDestroy.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_all_book_list
import brisanix.think.com.aunt.adapter.adapter_dakazhuanlan
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_daka_zhuanlan
import brisanix.think.com.aunt.bean.bookinfo_sishu
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.bean.tabselect_bean
import brisanix.think.com.aunt.customview.MymainMoreclickdialog
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.All_book
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan_list
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.SearchAnt_dynamic
import brisanix.think.com.aunt.view.fragment.fragment3_pack.learn_recordactivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click, refresh and load-more listener, so this one instance receives every tap
 * registered in init_click and every SmartRefreshLayout callback.
 */
class fragment1: BaseFragment(),View.OnClickListener,OnRefreshListener, OnLoadMoreListener {
    val fragment1Model: fragment1Model by lazy { fragment1Model() }
    val loginModel: LoginModel by lazy { LoginModel() }
    /**
     * Backing list for the paged book list. It is replaced by the first page's list when
     * currentpage is 1 and extended for later pages. It stays null until a first page succeeds.
     */
    var list_data_recomentlistbean: ArrayList<recommentlistBean.recomentlist_item>? = null
    /**
     * onClick passes this to MymainMoreclickdialog with a non-null assertion, so it must be set
     * before the top more button is tapped.
     */
    var tabselect_bean_list: ArrayList<tabselect_bean.tabselect_bean_item>?=null
    /**
     * Section titles sent as the title extra when All_book opens. Each stays an empty string until
     * its title is stored. init_3title stores title_newbook.
     */
    var title_newbook=""
    var title_freearea=""
    var title_jiedudasai=""
    /**
     * Page number that init_newbook_recomend sends. A value of 1 replaces the list, and higher
     * values append to it.
     */
    var currentpage=1
    var types=""
    var param=""
    var title=""
    /**
     * With a null root, the inflated view is returned unattached, and its root layout params are
     * not resolved against container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_class_view,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered and the listeners and layout managers are set up before
        // init_data sends any request.
        registerBoradcastReceiver()
        init_click()
        init_refre()
        init_data()
    }

    /**
     * Registers this fragment on eight header and entry views. onClick tells them apart by view
     * id.
     */
    override fun init_click() {
        requireView().findViewById<LinearLayout>(R.id.id_dakazhuanlan_more).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_main_search).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_newbook_more).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_main_freearea_more).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.id_goto_information).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.id_click_learn).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.id_click_more_top).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai_more).setOnClickListener(this)
    }

    fun init_data() {
        // If the network check throws, the catch still runs the full loader sequence. If it
        // returns false, nothing is requested and the refresh layout is finished at once.
        try {
                if (functionClass.isNetworkConnected(requireActivity())){
                    init_banner()
                    init_bangdan()
                    init_tab_group()
                    init_dasaijiedu()
                    init_freeArea()
                    init_3title()
                    init_newbook_recomend()
                    init_dakazhuanlan()
                } else {
                    // Ends a pull-to-refresh as failed so the spinner stops when there is no
                    // network.
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            init_banner()
            init_bangdan()
            init_tab_group()
            init_dasaijiedu()
            init_freeArea()
            init_3title()
            init_newbook_recomend()
            init_dakazhuanlan()
        }
    }

    /**
     * Requests the first 10 entries, with iscelebrity and include_cs set to 1, for the
     * RecyclerViewId_daka section. This list is not paged, so currentpage has no effect on it.
     */
    private fun init_dakazhuanlan() {
        // loginUpdata.getUser must return a non-null list with at least two entries. Index 0 is
        // sent as the user id and index 1 as the token, and every loader except init_3title reads
        // them this way.
        fragment1Model.TeacherGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            currentpage = 1,
            pagesize = 10,
            iscelebrity = 1,
            teacher_id = "",
            include_cs = 1
        ).enqueue(object :Callback<Result<bean_daka_zhuanlan>>{
            // A failed request still finishes refresh and load-more as successful so the
            // indicators stop. Exceptions, such as a missing view after the fragment lost it, are
            // swallowed.
            override fun onFailure(call: Call<Result<bean_daka_zhuanlan>>, t: Throwable) {
                functionClass.MyPrintln("大咖专栏失败","$call,$t")
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e: Exception){

                }
            }
            override fun onResponse(call: Call<Result<bean_daka_zhuanlan>>, response: Response<Result<bean_daka_zhuanlan>>) {
                functionClass.MyPrintln("大咖专栏成功",response?.body().toString())
                // Only a ret of 200 updates the section. Any other ret leaves the old content in
                // place, and the indicators are still ended below.
                if (response?.body()?.getRet() == 200){
                    try {
                        val bean: ArrayList<bean_daka_zhuanlan.bean_daka_zhuanlan_list>? =
                            response?.body()?.getData()?.list
                        requireView().findViewById<TextView>(R.id.id_dakazhuanlan_title)
                            .setText(response?.body()?.getData()?.typesInfo?.showtitle)
                        // An empty moretitle hides the more link. Any other value, null included,
                        // shows the link with that text.
                        if ("" == response?.body()?.getData()?.typesInfo?.moretitle){
                            requireView().findViewById<LinearLayout>(R.id.id_dakazhuanlan_more).visibility = View.GONE
                        }else{
                            requireView().findViewById<LinearLayout>(R.id.id_dakazhuanlan_more).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.id_dakazhuanlan_more_text)
                                .setText(response?.body()?.getData()?.typesInfo?.moretitle)
                        }
                        // For example, an empty list hides the section. A null list takes the
                        // visible branch, then bean!! below throws and the catch hides the
                        // section.
                        if (bean != null && bean.size == 0){
                            requireView().findViewById<LinearLayout>(R.id.id_book_daka_view).visibility = View.GONE
                        }else{
                            requireView().findViewById<LinearLayout>(R.id.id_book_daka_view).visibility = View.VISIBLE
                        }
                        val adapter =
                            adapter_dakazhuanlan(
                                requireActivity(),
                                bean!!,
                                flag_bo = false,
                                group_bo = false
                            )
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_daka)
                            .setAdapter(adapter)
                    }catch (e : Exception){
                        // Uses view?. because requireView would throw again if the fragment has
                        // lost its view.
                        view?.findViewById<LinearLayout>(R.id.id_book_daka_view)?.visibility = View.GONE
                        e.printStackTrace()
                    }


                }
                // Runs for every response, whatever its ret, so refresh and load-more always end
                // when this request returns.
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
    }

    /**
     * The learn, search and information entries need a logged-in user. When loginYesorNo returns
     * false, the host, cast to BaseActivity, handles it through ifHasrecord and nothing opens.
     */
    override fun onClick(v: View?) {
        when (v?.id){
            R.id.id_click_learn,
            R.id.click_learn-> {
                if (functionClass.loginYesorNo() == false){
                    (activity as BaseActivity).ifHasrecord()
                    return
                }
                startActivity(Intent(activity, learn_recordactivity::class.java))
            }
            R.id.id_main_freearea_more-> {
                // The index extra matches the types that init_freeArea sends. The code is empty
                // here, while the other two All_book entries send -1.
                val intent = Intent(activity, All_book::class.java)
                intent.putExtra("code", "")
                intent.putExtra("title", title_freearea)
                intent.putExtra("index", "index.2")
                startActivity(intent)
            }
            R.id.id_newbook_more-> {
                // index.1 is the same key that init_3title and init_newbook_recomend use, so this
                // opens the full list behind the section shown here.
                val intent = Intent(activity, All_book::class.java)
                intent.putExtra("code", "-1")
                intent.putExtra("title", title_newbook)
                intent.putExtra("index", "index.1")
                startActivity(intent)
            }
            R.id.id_main_search-> {
                if (functionClass.loginYesorNo() == false){
                    (activity as BaseActivity).ifHasrecord()
                    return
                }
                val intent = Intent(activity, SearchAnt_dynamic::class.java)
                intent.putExtra("flag_",7)
                startActivity(intent)
            }
            R.id.id_goto_information-> {
                if (functionClass.loginYesorNo() == false){
                    (activity as BaseActivity).ifHasrecord()
                    return
                }
                startActivity(Intent(activity, Ant_infomation::class.java))
            }
            R.id.id_dakazhuanlan_more-> {
                startActivity(Intent(activity, Book_dakazhuanlan_list::class.java))
            }
            R.id.id_main_jiedudasai_more-> {
                // readmatch is the code that init_dasaijiedu queries for this section's title.
                val intent = Intent(activity, All_book::class.java)
                intent.putExtra("code", "-1")
                intent.putExtra("title", title_jiedudasai)
                intent.putExtra("index", "readmatch")
                startActivity(intent)
            }
            R.id.id_click_more_top-> {
               // The list is asserted non-null, so a tap before tabselect_bean_list is set throws.
               MymainMoreclickdialog(requireActivity(), tabselect_bean_list!!, 1).show()//弹出更多view
            }
        }
    }

    /**
     * Calls the same block endpoint as init_bangdan and init_freeArea, differing only in types and
     * callback. Each callback object is handed this fragment.
     */
    private fun init_banner() {
        fragment1Model.Pubfile_RecommendGetBlock(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            types = "unscramble",
            teacher_id = "",
            is_teacher = ""
        ).enqueue(fragment1BannerCallback(this))
    }

    private fun init_bangdan() {
        fragment1Model.Pubfile_RecommendGetBlock(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            types = "ranking",
            teacher_id = "",
            is_teacher = ""
        ).enqueue(BookRankCallback(this))
    }
    /**
     * Fetches only the title info for the readmatch section. fragment1DasaiTitleCallback receives
     * this fragment.
     */
    private fun init_dasaijiedu() {
        fragment1Model.Pubfile_RecommendTypesGetInfo_2(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            code = "readmatch"
        ).enqueue(fragment1DasaiTitleCallback(this))

    }
    /**
     * Fetches the index.1 section header without a user id or token. It sets the header text, the
     * more link and title_newbook.
     */
    private fun init_3title() {
        fragment1Model.Pubfile_RecommendTypesGetInfo(
            code = "index.1"
        ).enqueue(object :Callback<Result<bookinfo_sishu>>{
            override fun onFailure(call: Call<Result<bookinfo_sishu>>, t: Throwable) {
                functionClass.MyPrintln("新书推荐失败","$call,$t")
            }
            override fun onResponse(call: Call<Result<bookinfo_sishu>>, response: Response<Result<bookinfo_sishu>>) {
                functionClass.MyPrintln("私塾推荐",response?.body().toString())
                // A non-200 ret shows the server's msg as a toast instead of updating the header.
                if (response?.body()?.getRet() != 200){
                    try {
                        Show_toast.showText(activity,response?.body()?.getMsg())
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }else{
                    try {
                        val data = response?.body()?.getData()
                        requireView().findViewById<TextView>(R.id.id_newbook_title).setText(data?.showtitle)
                        // If showtitle is null, the header text has already been set, but !!
                        // throws here and the more link is left unchanged.
                        title_newbook = data?.showtitle!!
                        if (data?.moretitle == ""){
                            requireView().findViewById<LinearLayout>(R.id.id_newbook_more)?.visibility = View.GONE
                        }else{
                            requireView().findViewById<LinearLayout>(R.id.id_newbook_more)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.id_newbook_more_text).setText(data?.moretitle)
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }

        })
    }
    /**
     * Requests the top-level types for the book category. fragment1TabGroupCallback receives this
     * fragment.
     */
    private fun init_tab_group() {
        fragment1Model.SysTypeGetTop(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            category = "book"
        ).enqueue(fragment1TabGroupCallback(this))

    }

    /**
     * The page is raised before the request, and onFailure steps it back. For example, from page 2
     * a load-more asks for 3, and a failure returns currentpage to 2, so the next attempt asks for
     * 3 again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.currentpage ++
        init_newbook_recomend()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting the page before init_data makes the paged list's response build a new adapter
        // instead of appending.
        currentpage = 1
        init_data()
        // Also asks the host to refresh its info. The cast throws if the host is not MainActivity,
        // and that exception is caught.
        try {
            (getActivity() as MainActivity).init_inforation()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Gives both RecyclerViews vertical linear layout managers. Setting clipToPadding to false
     * lets items draw inside the padding area while scrolling.
     */
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setLayoutManager(LinearLayoutManager(activity))
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_daka).setLayoutManager(LinearLayoutManager(activity))
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_daka).setClipToPadding(false)
    }
    override fun getemuid(): Int {
        return 111
    }


    /**
     * Loads the index.2 block. FreeAreaCallback receives this fragment.
     */
    private fun init_freeArea() {
        fragment1Model.Pubfile_RecommendGetBlock(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            types = "index.2",
            teacher_id = "",
            is_teacher = ""
        ).enqueue(FreeAreaCallback(this))
    }
    /**
     * Pages through the index.1 list, 8 items per page, at currentpage.
     */
    private fun init_newbook_recomend() {
        fragment1Model.Pubfile_RecommendGetList(
            user_id = loginUpdata.getUser(functionClass.user_id)!![0],
            token = loginUpdata.getUser(functionClass.user_id)!![1],
            types = "index.1",
            currentpage = currentpage,
            pagesize = 8,
            teacher_id = ""
        ).enqueue(object :Callback<Result<recommentlistBean>>{
            override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
                functionClass.MyPrintln("全部书籍indexlist失败","$call,$t")
                // Undoes the increment made in onLoadMore. Page 1 is never decremented, so
                // currentpage stays at least 1.
                if (currentpage > 1) currentpage--
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e: Exception){

                }

            }

            override fun onResponse(call: Call<Result<recommentlistBean>>, response: Response<Result<recommentlistBean>>) {
                functionClass.MyPrintln("全部书籍indexlist",response?.body().toString())
                if (response?.body()?.getRet() == 200){
                    try {
                        // Page 1 builds a new adapter around the fresh list and drops earlier
                        // pages. This path runs on the first load and after a refresh.
                        if (currentpage ==1){
                            list_data_recomentlistbean = response?.body()?.getData()?.list
                            val adapter = adapter_all_book_list(
                                requireActivity(),
                                list_data_recomentlistbean!!
                            )
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setAdapter(adapter)
                        }else{
                            // An empty later page puts the layout into its no-more-data state
                            // instead of appending.
                            if (response?.body()?.getData()?.list?.size == 0){
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                            }else{
                                // Later pages are added to the list given to the adapter on page
                                // 1, and then the whole adapter is redrawn. For example, two pages
                                // of 8 items give 16 rows.
                                list_data_recomentlistbean?.addAll(response?.body()?.getData()?.list!!)
                                requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).adapter?.notifyDataSetChanged()
                            }
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                }
                // Runs for every response, so the indicators stop even when ret is not 200 or the
                // data handling threw.
                try {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

        })

    }
    /**
     * All reload actions re-run every loader. A broadcast that arrives while the fragment has no
     * view is ignored.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (view == null) return
            //获取Action
            val action = intent.action
            if (action == Sp.onRefresh_juedu) {
                // Scrolls the content back to the top before the sections reload.
                requireView().findViewById<ObservableScrollView>(R.id.sv_contentView).scrollTo(0,0)
                init_data()
            }
            else if (action == Sp.login_info_updata) {
                init_data()
            }
            else if (action == Sp.loginout_info_updata) {
                init_data()
            }
            else if (action == Sp.goumaisuccess) {
                init_data()
            }
            else if (action == Sp.geiinforread) {
                // Badge rule: a false flag hides the badge. A true flag shows it, then hides it
                // again if num is "0" and otherwise shows num. For example, flag true with num "5"
                // shows 5. A true flag with no num extra makes num!! throw.
                val flag_ = intent.getBooleanExtra("flag",false)
                val num = intent.getStringExtra("num")
                if (flag_) {
                    requireView().findViewById<View>(R.id.id_small_pot_big)?.visibility = View.VISIBLE
                    if (num!!.toString().equals("0")){
                        requireView().findViewById<View>(R.id.id_small_pot_big)?.visibility = View.GONE
                    }else{
                        requireView().findViewById<TextView>(R.id.id_small_pot).setText(num.toString())
                    }
                }else{
                    requireView().findViewById<View>(R.id.id_small_pot_big)?.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Called from onViewCreated. The receiver is registered on the host activity rather than the
     * fragment, so onDestroy removes it explicitly.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.geiinforread)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.login_info_updata)
        myIntentFilter.addAction(Sp.loginout_info_updata)
        myIntentFilter.addAction(Sp.onRefresh_juedu)
        // From API 33, the overload with RECEIVER_NOT_EXPORTED is used, so broadcasts from other
        // apps are not delivered. Earlier levels use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity()?.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            getActivity()?.registerReceiver(mBroadcastReceiver, myIntentFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Exceptions are swallowed. For example, unregisterReceiver throws
            // IllegalArgumentException if the receiver was never registered, which happens when
            // there was no activity at registration.
            getActivity()?.unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception){

        }

    }

    /**
     * Each time the fragment becomes visible to the user, the host's init_inforation runs. If the
     * host is not MainActivity, the cast throws and the exception is caught.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            try {
                (getActivity() as MainActivity).init_inforation()
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

}
