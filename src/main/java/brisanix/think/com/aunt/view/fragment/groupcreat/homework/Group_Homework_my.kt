/*
 * Shows a paged list of group homework items in two tabs, incomplete and complete, for the group
 * whose id arrives in the fragment arguments. A tab click sets statustypes and wait_reply
 * together, restyles the tab headers and reloads page 1. Pulling up fetches the following page and
 * appends it to list. Each tab has its own adapter type, rebuilt on every first-page load. A
 * receiver registered on the activity in onViewCreated and removed in onDestroy reloads the list
 * or re-shows the counts when certain broadcasts arrive.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_completed
import brisanix.think.com.aunt.adapter.adapter_group_nocomplete
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Group_Homework_my : Fragment() ,OnLoadMoreListener ,View.OnClickListener{

    /**
     * Built fresh by init_data when wait_reply is 0, and notified by init_data2 when a later page
     * is appended.
     */
    var adapter: adapter_group_nocomplete? = null
    var adaptered: adapter_group_completed? = null
    /**
     * Items of the current tab; each first-page load replaces it and each load-more page extends
     * it.
     */
    var list:ArrayList<bean_group_homework_item.bean_group_homework_item_item>? = null
    /**
     * onClick keeps it in step with statustypes: 0 goes with "incomplete", 1 with "complete". It
     * picks which adapter is built and notified.
     */
    var wait_reply:Int=0 // 0 为待批阅
    /**
     * Java sees the setter of id_2 under the name setId. Every list request sends the value as the
     * group id.
     */
    @set:JvmName("setId")
    var id_2="0";
    var identify = "0";
    var title ="";
    /**
     * Header counts as text, shown by setnums(). Only the arguments or the two-argument setnums
     * change them.
     */
    var incomplete ="";
    var complete ="";
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_group_homework_my, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        // A missing argument makes toString give the text "null", which is stored and sent as it
        // is.
        id_2=arguments?.getString("id").toString()
        identify=arguments?.getString("identify").toString()

        title=arguments?.getString("title").toString()
        incomplete=arguments?.getString("incomplete").toString()
        complete=arguments?.getString("complete").toString()
        // init_view must run before init_data, so the RecyclerView has its layout manager and the
        // refresh layout its load-more listener when the first page arrives.
        init_view()
        init_top()
        init_data(null)

    }
    fun init_top(){
        setnums()
    }
    /**
     * Exceptions, such as requireView throwing after the view is gone, are printed and ignored, so
     * callbacks that arrive late do not crash.
     */
    fun setnums(){
        try {
            requireView().findViewById<TextView>(R.id.id_click_left_wait_num).text=incomplete
            requireView().findViewById<TextView>(R.id.id_click_right_ed_num).text=complete

        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Unlike setnums(), this also stores the values, so later init_top calls from the list
     * callbacks keep showing them instead of the argument counts.
     */
    fun setnums(a:String,b:String){
        try {
            requireView().findViewById<TextView>(R.id.id_click_left_wait_num).text=a
            requireView().findViewById<TextView>(R.id.id_click_right_ed_num).text=b
            incomplete=a
            complete=b
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private fun init_view() {
        init_refre()
        requireView().findViewById<RelativeLayout>(R.id.id_click_right_ed).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.id_click_left_wait).setOnClickListener(this)
    }
    /**
     * wait_reply is set before init_data, so the request captures the new tab. A reply still
     * pending for the old tab then fails the tab check in onResponse and is dropped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_left_wait -> {
                statustypes="incomplete"
                chageleftright(1)
                wait_reply=0
                init_data(null)
            }
            R.id.id_click_right_ed -> {
                statustypes="complete"
                chageleftright(2)
                wait_reply=1
                init_data(null)
            }
        }
    }
    /**
     * 1 makes the left texts black and bold and the right ones grey and plain; 2 does the reverse;
     * any other id changes nothing.
     */
    fun chageleftright(id:Int){
        when(id){
            1 ->{
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text).setTextColor( resources.getColor(R.color.black))
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num).setTextColor(resources.getColor(R.color.black))
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num).typeface = Typeface.defaultFromStyle(Typeface.BOLD)


                requireView().findViewById<TextView>(R.id.id_click_right_ed_text).setTextColor( resources.getColor(R.color.default_textColor808080))
                requireView().findViewById<TextView>(R.id.id_click_right_ed_text).typeface = Typeface.DEFAULT
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num).setTextColor(resources.getColor(R.color.default_textColor808080))
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num).typeface = Typeface.DEFAULT
            }
            2->{
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text).setTextColor( resources.getColor(R.color.default_textColor808080))
                requireView().findViewById<TextView>(R.id.id_click_left_wait_text).typeface = Typeface.DEFAULT
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num).setTextColor(resources.getColor(R.color.default_textColor808080))
                requireView().findViewById<TextView>(R.id.id_click_left_wait_num).typeface = Typeface.DEFAULT


                requireView().findViewById<TextView>(R.id.id_click_right_ed_text).setTextColor( resources.getColor(R.color.black))
                requireView().findViewById<TextView>(R.id.id_click_right_ed_text).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num).setTextColor(resources.getColor(R.color.black))
                requireView().findViewById<TextView>(R.id.id_click_right_ed_num).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
    /**
     * Created on the first list request and reused for all later ones.
     */
    val groupModel:GroupModel by lazy {
        GroupModel()
    }
    var currentpage =1;//获取第几页数据
    var pagesize=10; //页面一共多少条数据
    /**
     * Every call shown passes null for refreshLayout, so in those cases the finishRefresh calls do
     * nothing.
     */
    fun init_data(refreshLayout: SmartRefreshLayout?){
        currentpage =1
        // Clears a no-more-data state left by an earlier load-more, so pulling up works again
        // after a reload.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        // Example: tap complete, then incomplete before the first reply comes. The first request
        // captured 1, but wait_reply is now 0, so its reply is ignored.
        val requestedTab = wait_reply
        groupModel.AppCamp_TasksGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
            id_2,currentpage, pagesize , statustypes).enqueue(object :Callback<Result<bean_group_homework_item>>{
            override fun onFailure(call: Call<Result<bean_group_homework_item>>, t: Throwable?) {
                try {
                    // Only a ResultException reaches totalfunction. Any other throwable fails the
                    // cast inside the try and is only printed.
                    functionClass.totalfunction(activity!!,(t as ResultException).ret,(t as ResultException).msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败","$call,$t")
                refreshLayout?.finishRefresh(true)
                init_top()
            }

            override fun onResponse(call: Call<Result<bean_group_homework_item>>, response: Response<Result<bean_group_homework_item>>?) {
                functionClass.MyPrintln("获取list成功",response?.body().toString())
                val ret=response?.body()?.ret
                // Non-200 bodies and replies for a tab no longer shown leave the list and adapter
                // untouched, but the header counts are still redrawn below.
                if (ret == 200 && requestedTab == wait_reply){
                    try {
                        list= response?.body()?.data?.list
                        // An empty list shows the no-data view; a null list hides it.
                        if (list!=null&& list!!.size==0){
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.VISIBLE
                        }else{
                            requireView().findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                        }
                        // Every first-page load builds a new adapter, which also drops rows
                        // appended by earlier load-more pages.
                        if(wait_reply==0){
                            adapter= adapter_group_nocomplete(activity!!, list!!)
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setAdapter(adapter)
                        }else{
                            adaptered=adapter_group_completed(activity!!, list!!)
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).setAdapter(adaptered)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                try {
                    refreshLayout?.finishRefresh(true)
                    init_top()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }
        })
    }

    private fun init_data2() {
        // The next page is requested, and the page number goes up once it loads. With pagesize 10, the first
        // load-more asks for page 2, items 11 to 20.
        val nextpage = currentpage + 1
        groupModel.AppCamp_TasksGetList(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id_2,nextpage, pagesize , statustypes).enqueue(object :Callback<Result<bean_group_homework_item>>{
            override fun onFailure(call: Call<Result<bean_group_homework_item>>, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!,(t as ResultException).ret,(t as ResultException).msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取list失败","$call,$t")
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }

            override fun onResponse(call: Call<Result<bean_group_homework_item>>, response: Response<Result<bean_group_homework_item>>?) {
                functionClass.MyPrintln("获取list成功",response?.body().toString())
                val ret=response?.body()?.ret
                if (ret == 200){
                        val list1=response?.body()?.data?.list
                        // currentpage moves only on a 200 reply. A failure or any other code keeps
                        // it, so the next pull asks for the same page again.
                        currentpage = nextpage
                        // An empty or missing page ends paging until init_data clears the flag.
                        if(list1==null||list1.size==0){
                            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                        }else{
                            view?.findViewById<NestedScrollView>(R.id.id_nodata_view)?.visibility=View.GONE
                            // Appends to list, the list the current adapter was given, then
                            // notifies whichever adapter wait_reply selects.
                            list?.addAll(list1)
                            if(wait_reply==0){
                                adapter?.notifyDataSetChanged()
                            }else{
                                adaptered?.notifyDataSetChanged()
                            }
                        }
                }
                // Runs for every reply, so the load-more spinner stops even when ret is not 200.
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(true)
            }
        })
    }
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(this)
        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = manager
    }
    /**
     * SmartRefreshLayout calls this when the user pulls past the end of the list; init_refre
     * registers it.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_data2()
    }
    /**
     * Sent as the status filter in both requests. It starts as "incomplete" to match wait_reply 0.
     */
    var statustypes="incomplete"
    override fun onDestroy() {
        super.onDestroy()
        try {
            // The catch swallows the exception thrown when the receiver was never registered, for
            // example when no activity was attached at registration.
            activity?.unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception){ }
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.publish_success)
        myIntentFilter.addAction(Sp.usersubmit)
        myIntentFilter.addAction(Sp.group_chehui)
        activity?.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    /**
     * Created with the fragment, so it already exists when onViewCreated registers it.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // group_chehui and usersubmit reload page 1 only while the incomplete tab is shown.
            // publish_success only re-shows the stored counts, without any request.
            if (action == Sp.group_chehui) {
                if(statustypes.equals("incomplete")){
                    init_data(null)
                }
            }else if (action == Sp.usersubmit){
                if(statustypes.equals("incomplete")){
                    init_data(null)
                }
            }else if(action == Sp.publish_success){
                init_top()
            }
        }
    }
}
