/*
 * Shows the main ant tab as one scrolling page with four sections: the signed-in user's own camps,
 * recommended camps, camp types and specially recommended camps. Each section is filled by its own
 * asynchronous Retrofit request. onViewCreated registers a broadcast receiver, attaches click
 * listeners and layout managers, then runs init_data to fire the four requests. Each callback
 * builds a new adapter from its response list and sets it on its RecyclerView, hiding the section
 * when there is nothing to show. Pull-to-refresh, onResume, becoming visible and several app
 * broadcasts repeat all or part of this loading.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo_main
import brisanix.think.com.aunt.adapter.adapter_main_anthorizontal_hot
import brisanix.think.com.aunt.adapter.adapter_main_anthorizontal_my
import brisanix.think.com.aunt.adapter.adapter_special_antall_big_view
import brisanix.think.com.aunt.adapter.adapter_type_ant
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.ant_type_item
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.bean.mainyiwo_item
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.customview.ant_bottom_dialog_main
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_type
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.originalpack.BaseFragment

import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class framgnet_group_ant : BaseFragment(), View.OnClickListener, OnRefreshListener {
    /**
     * Each adapter and list field is replaced with a new instance when its response arrives;
     * nothing updates them in place.
     */
    var adapter: adapter_main_anthorizontal_my?=null
    var list_myyiwo: ArrayList<mainyiwo_item.mayiwo_item_>?=null
    var adapter2: adapter_main_anthorizontal_hot?=null
    var adapter3: adapter_antscrllo_main?=null
    var list_hotyiwo: ArrayList<mainyiwo_item.mayiwo_item_>?=null
    var list_special_ant: ArrayList<recommentlistBean.recomentlist_item>?=null
    var list_type: ArrayList<ant_type_item.ant_type_item_item>?=null
    var list_bottom: ArrayList<ant_newsgetlist.ant_newsgetlist_item>?=null
    /**
     * Both models are created lazily on the first request that needs them and then reused by every
     * later call.
     */
    val loginModel: LoginModel by lazy { LoginModel() }
    val antModel: AntModel by lazy { AntModel() }
    var adapter_type_ant_: adapter_type_ant?=null
    var adapter_special_ant : adapter_special_antall_big_view ?=null
    /**
     * Pull-to-refresh reloads every section and asks the hosting MainActivity to reload its
     * information. The spinner is stopped later by init_special_ant's callback, not here.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        init_data()
        // The cast throws ClassCastException if the host is another activity, and the catch keeps
        // that from affecting the section reload already started.
        try {
            (activity as MainActivity).init_inforation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both branches open Ant_type and differ only in the "typecode" extra; the "more" link and the
     * recommended header share one value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_my_camp -> {
                val intent = Intent(
                    activity,
                    Ant_type::class.java
                )
                intent.putExtra("typecode", "myAntHome")
                startActivity(intent)
            }
            R.id.id_click_anttype_more, R.id.id_click_tuijiang_camp -> {
                val intent2 = Intent(
                    activity,
                    Ant_type::class.java
                )
                intent2.putExtra("typecode", "rmd_allant")
                startActivity(intent2)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_group_ant, null)
    }


    /**
     * Order matters here. The receiver is registered first so broadcasts sent during loading are
     * caught. The layout managers from init_refre are attached before init_data's responses set
     * adapters, and init_tuijiang_yingdi relies on RecyclerViewId2 already having a
     * GridLayoutManager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBoradcastReceiver()
        init_view()
        init_click()
        init_refre()
        init_data()
    }

    /**
     * Reloads only the user's own camps on each resume, so unread counts and the red-dot broadcast
     * are recomputed after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        init_wodeyiwo()
    }
    override fun init_click() {
        super.init_click()
        requireView().findViewById<LinearLayout>(R.id.id_click_my_camp).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_click_tuijiang_camp).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.id_click_anttype_more).setOnClickListener(this)
    }

    /**
     * Sets the refresh listener and the layout managers. Own camps get a horizontal list, and
     * special camps get a vertical list. Recommended camps and types get horizontal grids with
     * span 2, where a horizontal GridLayoutManager's span count is its number of rows.
     */
    private fun init_refre() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).setOnRefreshListener(this)

        var layoutmanager = LinearLayoutManager(activity)
        layoutmanager.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager = layoutmanager

        var layoutmanager2 = androidx.recyclerview.widget.GridLayoutManager(activity, 2)
        layoutmanager2.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId2).layoutManager = layoutmanager2

        var layoutmanager3 = androidx.recyclerview.widget.GridLayoutManager(activity, 2)
        layoutmanager3.orientation = RecyclerView.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_ant_type).layoutManager = layoutmanager3

        var layoutmanager_special_ant = androidx.recyclerview.widget.LinearLayoutManager(activity)
        layoutmanager_special_ant.orientation = RecyclerView.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_special_ant).layoutManager = layoutmanager_special_ant

    }

    /**
     * Fires four independent requests whose callbacks may complete in any order, each touching
     * only its own section.
     */
    fun init_data() {
        init_wodeyiwo()
        init_tuijiang_yingdi()
        init_special_anttype()
        init_special_ant()
    }
    /**
     * Loads the camp-type grid. A non-200 code toasts the server's msg, while a network failure
     * only writes a log line.
     */
    private fun init_special_anttype() {
        antModel.SysTypeGetAntList().enqueue(object : Callback<Result<ant_type_item>> {
            override fun onFailure(call: Call<Result<ant_type_item>>, t: Throwable) {
                functionClass.MyPrintln("获取蚁窝类型失败",call.toString()+","+t.toString())
            }

            override fun onResponse(call: Call<Result<ant_type_item>>, response: Response<Result<ant_type_item>>) {
                functionClass.MyPrintln("获取蚁窝类型成功", response.body().toString())
                when (response.body()?.ret) {
                    200 -> {
                        list_type= response.body()?.data?.list
                        // Skipped when the fragment's view is gone or the list is missing.
                        if (view == null || list_type == null) return
                        adapter_type_ant_=adapter_type_ant(activity!! , list_type!!)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_ant_type).adapter=adapter_type_ant_
                    }
                    else -> Show_toast.showText(activity, response.body()?.msg)
                }
            }
        })
    }
    /**
     * When not logged in, the own-camp section is hidden and no request is made.
     */
    private fun init_wodeyiwo() {
        if (functionClass.loginYesorNo()) {
            requireView().findViewById<LinearLayout>(R.id.id_myyiwo_main_big)?.visibility=View.VISIBLE
        }else{
            requireView().findViewById<LinearLayout>(R.id.id_myyiwo_main_big)?.visibility=View.GONE
            return
        }
        // getUser returns the stored credentials as a list: index 0 is used as the user id and
        // index 1 as the token.
        val userid=loginUpdata.getUser(functionClass.user_id)[0]
        val token=loginUpdata.getUser(functionClass.user_id)[1]
        val from=loginUpdata.getUser(functionClass.user_id)[0]
        antModel.AntHome_AntHomeGetListByUid(userid, token, from, 1, -1, false,"camp").enqueue(object : Callback<Result<mainyiwo_item>> {
            // Failure hides the section, then passes the error code and message to totalfunction.
            // If t is not a ResultException or the activity is gone, the resulting exception is
            // caught and only printed.
            override fun onFailure(call: Call<Result<mainyiwo_item>>, t: Throwable?) {
                try {
                    requireView().findViewById<LinearLayout>(R.id.id_myyiwo_main_big)?.visibility=View.GONE
                    functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                functionClass.MyPrintln("获取我的蚁窝失败", call.toString() + "," + t.toString())
            }

            override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                functionClass.MyPrintln("获取我的蚁窝成功", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                       // Everything below runs inside one try with an empty catch. Any exception
                       // here stops the update and leaves the previous adapter in place, with the
                       // section already made visible.
                       try {
                           requireView().findViewById<LinearLayout>(R.id.id_myyiwo_main_big)?.visibility=View.VISIBLE
                           list_myyiwo = ArrayList<mainyiwo_item.mayiwo_item_>()
                           var data_ = response?.body()?.data?.list
                           if (data_ == null) {
                               throw NullPointerException()
                           }
                           // Entries with unread messages go first, the rest after them
                           var item_1 = ArrayList<mainyiwo_item.mayiwo_item_>()
                           var item_2 = ArrayList<mainyiwo_item.mayiwo_item_>()
                           // Sorting rule, traced. With addchatmsg true, noread_num "3" parses to
                           // 3 and goes to item_1, while "0" or "" gives c = 0 and goes to item_2.
                           // With addchatmsg false the raw string decides: any value other than
                           // "0" or "" goes to item_1. Order within each group follows the
                           // server's order.
                           for (i in 0..data_.size - 1) {
                               if (data_[i].addchatmsg!!) {
                                   var c=0

                                   // The null checks make each comparison count only when
                                   // noread_num is non-null; a non-empty, non-"0" value is then
                                   // parsed as an integer.
                                   if(!(data_[i].noread_num?.equals("")!=null&&data_[i].noread_num?.equals("")!!)&&!(data_[i].noread_num?.equals("0")!=null&&data_[i].noread_num?.equals("0")!!))
                                   {
                                       c=data_[i].noread_num!!.toInt()
                                   }
                                   if(c==0){
                                       item_2.add(data_[i])
                                   }else{
                                       // Stores the parsed value back, so a count such as "05" is
                                       // shown as "5".
                                       data_[i].noread_num=c.toString()
                                       item_1.add(data_[i])
                                   }
                               }else{
                                   if(!(data_[i].noread_num!!.equals("0"))&&!(data_[i].noread_num!!.equals(""))){
                                       item_1.add(data_[i])
                                   }else{
                                       item_2.add(data_[i])
                                   }
                               }
                           }
                           try {
                               // Entries in item_1 never hold "" or "0", so this sends true
                               // whenever item_1 has an element. When item_1 is empty, get(0)
                               // throws and the catch sends false instead. The Sp.main_ant_red
                               // broadcast carries this red-dot flag.
                               if ((item_1?.get(0)?.noread_num?.equals("")!=null&&item_1?.get(0)?.noread_num?.equals("")!!)
                                   ||(item_1?.get(0)?.noread_num?.equals("0")!=null&&item_1?.get(0)?.noread_num?.equals("0")!!)) {
                                   var intent = Intent(Sp.main_ant_red)
                                   intent.putExtra("flag",false)
                                   activity?.sendBroadcast(intent)
                               }else{
                                   var intent = Intent(Sp.main_ant_red)
                                   intent.putExtra("flag",true)
                                   activity?.sendBroadcast(intent)
                               }
                           }catch(e:Exception){
                               e.printStackTrace()
                               var intent = Intent(Sp.main_ant_red)
                               intent.putExtra("flag",false)
                               activity?.sendBroadcast(intent)
                           }

                           // Unread entries come first, followed by the rest, in one list for the
                           // horizontal adapter.
                           list_myyiwo?.addAll(item_1)
                           list_myyiwo?.addAll(item_2)

                           adapter= adapter_main_anthorizontal_my(
                               activity!!,
                               list_myyiwo!!
                           )
                           view?.findViewById<RecyclerView>(R.id.RecyclerViewId)?.adapter = adapter
                       }catch (e:Exception){

                       }
                    }
                    else -> {
                        // Any non-200 code hides the section without a toast.
                        view?.findViewById<LinearLayout>(R.id.id_myyiwo_main_big)?.visibility=View.GONE
                    }
                }
            }
        })
    }

    /**
     * Uses the same stored credentials as the own-camp request, but runs whether or not the user
     * is logged in.
     */
    private fun init_tuijiang_yingdi() {
        val userid=loginUpdata.getUser(functionClass.user_id)[0]
        val token=loginUpdata.getUser(functionClass.user_id)[1]
        antModel.Pubfile_RecommendGetBlock_tuijiantingdi(userid, token , "recommend_ant","","0").enqueue(object : Callback<Result<mainyiwo_item>> {
            override fun onFailure(call: Call<Result<mainyiwo_item>>, t: Throwable?) {
                try {
                    // Same error hand-off as the own-camp failure path: a non-ResultException
                    // throwable or a missing activity is caught and printed.
                    functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                functionClass.MyPrintln("获取推荐蚁窝失败", call.toString() + "," + t.toString())
            }
            override fun onResponse(call: Call<Result<mainyiwo_item>>?, response: Response<Result<mainyiwo_item>>?) {
                functionClass.MyPrintln("获取推荐蚁窝成功", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        try {
                            list_hotyiwo = response?.body()?.data?.list
                            // An empty list hides the whole recommended block. A null list skips
                            // this check and fails at the !! below, and the catch prints that
                            // exception.
                            if(list_hotyiwo?.size==0){
                                requireView().findViewById<LinearLayout>(R.id.id_big_tuijiangview).visibility=View.GONE
                                return
                            }
                            requireView().findViewById<LinearLayout>(R.id.id_big_tuijiangview).visibility=View.VISIBLE
                            // A single item gets a one-row grid rather than a two-row grid. With
                            // two or more items the span count is set back to 2, which also undoes
                            // the one-row manager left by an earlier one-item response.
                            if(list_hotyiwo?.size==1){
                                var layoutmanager3 =GridLayoutManager(activity,1)
                                layoutmanager3.orientation = RecyclerView.HORIZONTAL
                                requireView().findViewById<RecyclerView>(R.id.RecyclerViewId2).layoutManager = layoutmanager3
                            }else{
                                (requireView().findViewById<RecyclerView>(R.id.RecyclerViewId2).layoutManager as? GridLayoutManager)?.spanCount = 2
                            }
                                    adapter2=
                                adapter_main_anthorizontal_hot(
                                    activity!!,
                                    list_hotyiwo!!
                                )
                            view?.findViewById<RecyclerView>(R.id.RecyclerViewId2)?.adapter = adapter2
                        }catch (e:Exception){
                            e.printStackTrace()
                        }

                    }
                    else -> Show_toast.showText(activity, response?.body()?.msg)
                }

            }
        })
    }
    private fun init_view() {

    }
    /**
     * Reacts to app broadcasts. The geiinforread and WXshare branch does nothing, and
     * shield_jiechu is registered but has no branch, so it is ignored too.
     */
    var mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //extract our message from intent
            val action = intent.action
            // Every reload below reads the view, so nothing is done while it is gone.
            if (view == null) return
            // The page-refresh action scrolls back to the top before reloading, so the new content
            // is seen from its first section.
            if (action == Sp.onRefresh_yingdi) {
                requireView().findViewById<ObservableScrollView>(R.id.id_NestedScrollView).scrollTo(0,0)
                init_data()
            } else if (action ==Sp.goumaisuccess) {
                // A purchase success only changes the user's own camps, so only that section
                // reloads.
                init_wodeyiwo()
            } else if (action == Sp.geiinforread||action==Sp.WXshareBroadcast) {

            } else if (action == Sp.login_info_updata) {
                init_data()
            } else if (action == Sp.add_lasted_bor) {
                init_data()
            } else if (action == Sp.loginout_info_updata) {
                init_data()
            }
        }
    }

    /**
     * The receiver is registered on the activity, so it must be removed here or it outlives the
     * fragment. unregisterReceiver throws if the receiver was never registered, and the catch
     * swallows that.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            activity?.unregisterReceiver(mBroadcastReceiver);
        }catch (e:Exception){}

    }
    /**
     * Registers on the host activity, not the fragment; if activity is null, nothing is
     * registered.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.login_info_updata)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.loginout_info_updata)
        myIntentFilter.addAction(Sp.add_lasted_bor)
        myIntentFilter.addAction(Sp.geiinforread);
        myIntentFilter.addAction(Sp.WXshareBroadcast);
        myIntentFilter.addAction(Sp.shield_jiechu);//屏蔽解除
        myIntentFilter.addAction(Sp.onRefresh_yingdi);

        activity?.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    /**
     * This hint can arrive before the view exists. In that case requireView in init_wodeyiwo
     * throws IllegalStateException, which the catch prints.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                (activity as MainActivity).init_inforation()
                init_wodeyiwo()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Asks whether the user's nickname and avatar have been updated. The bottom dialog, anchored
     * at id_edit_publish, is shown only when both flags are true. Otherwise, for example name true
     * and avatar false, the edit screen opens with both flags as extras.
     */
    fun judge() {
        var userid=loginUpdata.getUser(functionClass.user_id)[0]
        var token=loginUpdata.getUser(functionClass.user_id)[1]
        var call=antModel.AppUserIsUpdNameAvatar(userid,token)
        call.enqueue(object:Callback<Result<isupdnameavatar>>{
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(activity!!,(t as ResultException).ret,t.msg)
                }catch (e:Exception){
                }

            }

            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                functionClass.MyPrintln("判断用户更新头像与否",response?.body().toString())
                when(response?.body()?.ret){
                    200->{
                        var isupd_name= response?.body()?.data?.nicknameisupd
                        var isupd_avatar=response?.body()?.data?.avatarisupd
                        // A missing nickname flag ends the handler with a NullPointerException
                        // before any dialog or screen opens.
                        if(isupd_name==null){
                            throw NullPointerException()
                        }
                        if(isupd_name&&isupd_avatar!!){
                            val dialog = ant_bottom_dialog_main(activity!!)
                            dialog.setsrctype(0, "")
                            XPopup.Builder(activity!!)
                                .hasShadowBg(true)
                                .atView(requireView().findViewById<RelativeLayout>(R.id.id_edit_publish))
                                .asCustom(dialog)
                                .show()
                            return
                        }
                        var intent= Intent(activity!!,default_modfiy_activity::class.java)
                        intent.putExtra("nicknameisupd",isupd_name)
                        intent.putExtra("avatarisupd",isupd_avatar)
                        startActivity(intent)
                    }
                    else->Show_toast.showText(activity!!,"网络不可用")
                }
            }

        })
    }
    /**
     * This is the only callback that calls finishRefresh. The pull-to-refresh spinner stops when
     * this request finishes, whether or not the other three are done.
     */
    private fun init_special_ant(){
        var userid=loginUpdata.getUser(functionClass.user_id)[0]
        var token=loginUpdata.getUser(functionClass.user_id)[1]
        antModel.Pubfile_RecommendGetBlock(userid,token,"special_ant","","0").enqueue(object: Callback<Result<recommentlistBean>> {
            override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
                functionClass.MyPrintln("获取特推蚁窝成功", response?.body().toString())
                // The view check guards every requireView below, since the response can arrive
                // after the view is destroyed.
                if (view == null) return
                when(response?.body()?.ret){
                    200->{
                        list_special_ant=response?.body()?.data?.list
                        // An empty list hides the RecyclerView, but an adapter built from the
                        // empty list is still set.
                        if(list_special_ant?.size==0){
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_special_ant).visibility=View.GONE
                        }else{
                            requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_special_ant).visibility=View.VISIBLE
                        }

                        adapter_special_ant= adapter_special_antall_big_view(activity!! , list_special_ant!!)
                        requireView().findViewById<RecyclerView>(R.id.RecyclerViewId_special_ant).adapter=adapter_special_ant
                    }
                    else->Show_toast.showText(activity,response?.body()?.msg)
                }
                // Reached for both 200 and other codes, so the spinner stops even when a toast is
                // shown.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh()
            }
            // Failure also stops the spinner, but only while the view exists.
            override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
                functionClass.MyPrintln("获取特推蚁窝失败", call.toString() + "," + t.toString())
                if (view == null) return
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout_big).finishRefresh()
            }
        })
    }
}
