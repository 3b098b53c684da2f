/*
 * Runs a camp home screen. It reads the camp id from the launching intent, requests the camp data
 * through init_data on every resume, and fills one RecyclerView inside a pull-to-refresh layout
 * with either a featured news list or a paged comment list. Joining goes through a direct
 * member-add request or a payment bottom sheet, chosen from camp_status and watch_type. A comment
 * box slides above the soft keyboard. A global layout listener keeps jianpan_flag in step with the
 * keyboard, so showpan and downpan toggle it only when needed. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, lets other screens drive this one, and scrolling fades
 * the toolbar and status bar between a light style and a dark style.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_coment
import brisanix.think.com.aunt.adapter.adapter_group_threeline
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_coment_list
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.Antpay_bottom
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_create_success
import brisanix.think.com.aunt.customview.ScrllViewTranspael
import brisanix.think.com.aunt.customview.bottom_group_moreclick
import brisanix.think.com.aunt.customview.modify_antavatar_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.SearchAnt_dynamic
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_editintro
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_freein
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.layout_group_page1.*

import retrofit2.Call
import retrofit2.Response

/**
 * Holds all page state in public vars. The network callbacks, the broadcast receiver and the click
 * handlers read and write these fields directly, so a value set on one path is what the others see
 * next.
 */
class Group_page1 : BaseActivity(),View.OnClickListener,
    OnLoadMoreListener,OnRefreshListener{
    /**
     * Featured news items from init_threeline. Each successful fetch replaces this list, and it
     * stays null until one arrives.
     */
    var list: java.util.ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var adapter: adapter_group_threeline?=null
    /**
     * Comment rows. init_leaveMessage replaces this list and builds adapter_coment from it.
     * init_leaveMessage2 appends pages to it and then calls notifyDataSetChanged on that adapter.
     */
    var list_coment: java.util.ArrayList<ant_coment_list.ant_coment_list_item>? = null
    var adapter_coment: adapter_group_coment?=null
    /**
     * Camp id from the intent extra "ant_id", 0 when the extra is absent. It is sent with the camp
     * requests and put into the intents this screen starts.
     */
    var ant_id=0
    /**
     * Compared with 1 in two places. Together with watch_type it picks free joining over payment,
     * and after a successful join it decides between opening Group_page2 and reloading this page.
     * It is also passed to group_freein.
     */
    var camp_status=0
    /**
     * Created on first use. Each model supplies the Retrofit calls that this screen enqueues.
     */
    val groupModel: GroupModel by lazy {
        GroupModel()
    }
    val antModel: AntModel by lazy {
        AntModel()
    }
    val Mainmodel: MainModel by lazy {
        MainModel()
    }
    /**
     * The value 1 enables the long-press avatar editor. The value is also handed, as a string, to
     * the comment adapter.
     */
    var my_identify=0
    var watch_type=0
    /**
     * Holds the intent extra "create_success". The value "1" makes the next onResume show the
     * creation dialog, and the value is then reset to "0", so the dialog appears only once.
     */
    var create_success= "0"
    /**
     * Payment sheet, created once in init_view and reused by show_pay_way. Both coin fetches write
     * the balance into it.
     */
    var dialog_bottom:Antpay_bottom?=null
    /**
     * setContentView must come first, because the init calls touch synthetic views. init_click
     * runs before init_intent, which works because ant_id is read only when a listener later
     * fires. No data is loaded here, because onResume follows onCreate and calls init_data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_page1)
        registerBoradcastReceiver()
        init_click()
        init_intent()
        init_view()
        init_refre()
    }

    override fun onResume() {
        super.onResume()
        // The confirm button opens group_editintro for this camp and then closes the dialog. The
        // flag is cleared below, so later resumes skip this block.
        if (create_success=="1"){
            var dialogDel = Myzidingyi_dialog_guifan_create_success(  this@Group_page1, "恭喜您创建了训练营", "您的训练营已成功创建！请现在就去完善营主介绍和训练内容。","立即完善", "")
            dialogDel.show()

            dialogDel.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    var intent=Intent(this@Group_page1,group_editintro::class.java)
                    intent.putExtra("ant_id",ant_id)
                    startActivity(intent)
                  dialogDel.dismiss()
                }
            })
            create_success="0"
        }
        // Runs on every resume, so returning from an editor or from payment reloads the camp data.
        init_data()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver)
    }

    //动态注册广播
    var mBroadcastReceiver: BroadcastReceiver = Group_page1BroadcastReceiver(this)
    /**
     * One receiver handles every action listed below. The receiver was built with this activity,
     * so these actions can call into it.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.itiaozhaun_camp)
        myIntentFilter.addAction(Sp.group_lookmember_goto)
        myIntentFilter.addAction(Sp.group_editintro_goto)
        myIntentFilter.addAction(Sp.editsummary_huidiao)
        myIntentFilter.addAction(Sp.group_editprice_goto)
        myIntentFilter.addAction(Sp.group_lookgets_goto)
        myIntentFilter.addAction(Sp.group_sharetuiguang_goto)
        myIntentFilter.addAction(Sp.group_freeyaoq_goto)
        myIntentFilter.addAction(Sp.group_sharefriend_goto)
        myIntentFilter.addAction(Sp.good_chongzhilast)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.group_myquitgroup_goto)
        myIntentFilter.addAction(Sp.geiinforread)
        myIntentFilter.addAction(Sp.group1_liuyan)
        myIntentFilter.addAction(Sp.group1_liuyan_del)
        myIntentFilter.addAction(Sp.edited_anthead)
        myIntentFilter.addAction(Sp.close_activity)
        myIntentFilter.addAction(Sp.jiesaixunly)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    //上下拉刷新
    private fun init_refre() {
        // This activity handles both gestures. Pull-down reloads the camp and the first comment
        // page, and pull-up fetches the next comment page.
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        RecyclerViewId.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        RecyclerViewId.setClipToPadding(false)
    }

    //初始化效果
    private fun init_view() {
        init_edit()
        // Created once here, so show_pay_way, getcoins and getcoins_late all share one sheet.
        dialog_bottom=Antpay_bottom()
        var barlayoutParams=mybarheight2.layoutParams
        barlayoutParams.height= ImmersionBar.getStatusBarHeight(this)
        // ImmersionBar setup can throw. A failure is only printed, and the rest of init_view still
        // runs.
        try {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // height scales the fade. The fade completes after height/4*2 pixels of scrolling.
        height = functionClass.getScreenWidth(this)
        my_scrllview.setScrollViewListener(object :
            ScrllViewTranspael.ScrollViewListener {
            override fun onScrollChanged(
                scrollView: ScrllViewTranspael?,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int
            ) {
                // Example: with height 1080 the limit is 1080/4*2 = 540. Integer division means
                // 1083 also gives 540. At y = 270, bph = 0.5 and mAlpha = 127. At y = 600, bph is
                // clamped to 1 and mAlpha = 255.
                var aph = y
                var bph = aph.toFloat()/(height/4*2)
                if (bph>1){
                    bph=1f
                }
                var mAlpha = (255 * bph).toInt()
                //发放替换图片
                if (aph > height/4*2) {
                    id_back_img.setImageResource(R.mipmap.icon_left)
                    id_ant_search.setImageResource(R.mipmap.icon_learn_class_search)
                    id_ant_reply.setImageResource(R.mipmap.icon_main_message_big)
                    id_click_more.setImageResource(R.mipmap.icon_ant_4img_black)
                    top_text?.visibility=View.VISIBLE
                    ImmersionBar.with(this@Group_page1)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.white2)
                        .statusBarAlpha(bph)
                        .statusBarColorTransform(R.color.white)
                        .init()
                    // The top line is white, with the same scroll alpha, so it is fully
                    // transparent at y = 0.
                    id_top_line.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255))
                } else {
                    id_back_img.setImageResource(R.mipmap.baise_back)
                    id_ant_search.setImageResource(R.mipmap.icon_learn_class_search2)
                    id_ant_reply.setImageResource(R.mipmap.baise_info)
                    id_click_more.setImageResource(R.mipmap.baise_more)
                    top_text?.visibility=View.GONE
                    ImmersionBar.with(this@Group_page1)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.white2)
                        .statusBarAlpha(bph)
                        .statusBarColorTransform(R.color.white)
                        .init()
                    id_top_line.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255))
                }


            }
        })

    }
    /**
     * Stays 1 until init_view replaces it, which happens before any scroll event can arrive.
     */
    var height=1
    /**
     * A missing "create_success" extra makes getStringExtra return null. The !! then throws, and
     * the catch leaves create_success at "0".
     */
    override fun init_intent() {
        super.init_intent()
        ant_id =intent.getIntExtra("ant_id",0)
        try {
            create_success= intent.getStringExtra("create_success")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both credential values come from loginUpdata for the current user. The reply goes to
     * InitDataCallback, which receives this activity.
     */
    fun init_data() {
        groupModel.AppAntHome_AntHomeGetCampStart(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            ant_id
        ).enqueue(InitDataCallback(this))
    }
    var dialog_edit_head: modify_antavatar_bottom?=null
    /**
     * All ten views share the onClick below and are told apart there by id.
     */
    override fun init_click() {
        super.init_click()
        arrayOf(id_click_gotofree,id_edit_send,id_click_shareTofriend,
            id_ant_search,id_click_more_big,id_ant_reply,id_back,id_click_gotoBuy,
            id_edit_masternick,id_edit_summry).forEach {
            it.setOnClickListener(this)
        }
        // Returns true in every case, so the long press is consumed even when my_identify is not 1
        // and nothing opens.
        id_group_bigimage.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(p0: View?): Boolean {
                if (my_identify==1){
                    dialog_edit_head= modify_antavatar_bottom()
                    dialog_edit_head?.setmyid(ant_id.toString())
                    dialog_edit_head?.settitle_text("修改训练营头像")
                    dialog_edit_head?.show(supportFragmentManager,"")
                }
                return true
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_gotofree//免费加入
            ->{
                var intent= Intent(this,group_freein::class.java)
                intent.putExtra("ant_id",ant_id)
                intent.putExtra("camp_status",camp_status)
                startActivity(intent)
            }
            R.id.id_edit_send//点击发送留言或评论
            ->{
                // Guests are sent to ifHasrecord instead of the action. The same guard comes
                // before search, messages and the more menu.
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }

                // The button is disabled before the empty check and the request, so a second tap
                // cannot post twice. Every exit re-enables it: the empty case below and both
                // callbacks of gotoupload.
                id_edit_send.setEnabled(false)
                val data = id_edit.getText().toString()
                // Only an exactly empty string is rejected. Whitespace-only text is still sent.
                if("" == data){
                    Show_toast.showText(this,"内容不能为空")
                    id_edit_send.setEnabled(true)
                    return
                }
                gotoupload(data)
            }
            R.id.id_click_shareTofriend//弹出留言输入
            ->{
                // Marks the box as a new message by setting pid to "0" and this hint. gotoupload
                // later compares the hint to pick the toast wording. judge then checks the profile
                // before opening the keyboard.
                id_edit.setHint("请输入留言内容")
                pid="0"
                judge()
            }
            R.id.id_ant_search
            ->{
                if (!functionClass.loginYesorNo()){
                    ifHasrecord()
                    return
                }
                var intent= Intent(this,SearchAnt_dynamic::class.java)
                intent.putExtra("ant_id",ant_id.toString())
                startActivity(intent)
            }
            R.id.id_ant_reply
            ->{
                if (!functionClass.loginYesorNo()){
                    ifHasrecord()
                    return
                }
                var intent= Intent(this, Ant_infomation::class.java)
                startActivity(intent)
            }
            R.id.id_click_more_big
            ->{
                if (!functionClass.loginYesorNo()){
                    ifHasrecord()
                    return
                }
                var dialog = bottom_group_moreclick()
                //设置类型，到底部管理员？访客？
                dialog.setflag(user_type)
                dialog.setmyid(ant_id.toString())
                dialog.show(supportFragmentManager,"")
            }
            R.id.id_back//返回
            ->{
                onBackPressed()
            }
            R.id.id_click_gotoBuy
            ->{
                // Free joining happens only when camp_status and watch_type are both 1. Every
                // other combination opens the payment sheet.
                if (camp_status==1&&watch_type==1){
                    //免费加入
                    addAnt()
                    return
                }
                show_pay_way()
            }
            R.id.id_edit_masternick,R.id.id_edit_summry
            ->{
                // Both buttons pass the current msterIntroduce and summary, so the editor starts
                // from the values held here.
                var intent= Intent(this,group_editintro::class.java)
                intent.putExtra("msterIntroduce",msterIntroduce)
                intent.putExtra("summary",summary)
                intent.putExtra("ant_id",ant_id)
                startActivity(intent)
            }

        }
    }
    //v头部编辑修改主介绍
    var msterIntroduce=""
    var summary=""
    var price=""
    /**
     * Default 2, passed to bottom_group_moreclick as its flag.
     */
    var user_type=2
    var deposit=""
    var sales=""
    var revenue=""
    var refund_type=-1
    var is_freein=0

    //点击加入蚂蚁窝
    override fun show_pay_way(){
        // isAdded stops the same DialogFragment instance from being shown while it is still
        // attached, because FragmentManager rejects adding a fragment twice.
        if (dialog_bottom!=null&&!(dialog_bottom!!.isAdded)){
            dialog_bottom!!.show(supportFragmentManager,"antpay_bottom")
        }
    }

    /**
     * Stores the user's coins as text in the payment sheet without calling setcoins. A null coins
     * value becomes the text "null". A non-200 reply changes nothing.
     */
    fun getcoins(){
        antModel.UserExtGetCoinsPoints( loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1)).enqueue(object :
            retrofit2.Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", "$call,$t")
                // The failure is cast to ResultException. Any other Throwable, or null, makes the
                // cast throw. That exception is caught and only printed, so the user sees no
                // error.
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onResponse(
                call: Call<Result<bean_user_point>>?,
                response: Response<Result<bean_user_point>>?) {
                var  result =response?.body()?.toString()
                functionClass.MyPrintln("获取coins成功", result.toString())
                if (response?.body()?.ret == 200) {
                    var coins=response?.body()?.data?.coins
                    dialog_bottom?.coins = coins.toString()
                }
            }
        })
    }

    /**
     * Same request as getcoins. After storing the value it also calls setcoins on the sheet.
     */
    fun getcoins_late(){
        antModel.UserExtGetCoinsPoints( loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1)).enqueue(object :
            retrofit2.Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", "$call,$t")
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onResponse(
                call: Call<Result<bean_user_point>>?,
                response: Response<Result<bean_user_point>>?) {
                var  result =response?.body()?.toString()
                functionClass.MyPrintln("获取coins成功", result.toString())
                if (response?.body()?.ret == 200) {
                    var coins=response?.body()?.data?.coins
                    dialog_bottom?.coins = coins.toString()
                    dialog_bottom?.setcoins()
                }
            }
        })
    }

    //点击加入蚂蚁窝（的接口）
    private fun addAnt() {
        // Joins without payment, with an empty string as the last argument. The join button is
        // re-enabled in both callbacks.
        antModel.AntHome_AntMemberadd( loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1),ant_id.toString(),"").enqueue(object :
            retrofit2.Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                id_click_gotoBuy.setEnabled(true)
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("点击加入蚂蚁窝失败", "$call,$t")
            }


            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?) {
                var  result =response?.body()?.toString()
                functionClass.MyPrintln("点击加入蚂蚁窝成功", result.toString())
                if (response?.body()?.ret == 200) {
                    val status=response.body()?.data?.status
                    // Any status other than "0", including a missing one, counts as joined. A ret
                    // of 200 with status "0" shows no message and only re-enables the button.
                    if (status!="0"){
                        //加入成功
                        sendbor()
                        Show_toast.showText(this@Group_page1,"加入成功")
                        //然后判断是否可跳转
                        if (camp_status==1){
                            //可以跳转到第二页
                            var intent= Intent(this@Group_page1,Group_page2::class.java)
                            intent.putExtra("ant_id",ant_id)
                            startActivity(intent)
                            finish()
                        }else{
                            //刷新当前页数据
                            init_data()
                        }
                    }

                }else{
                    //msg 提示信息
                    Show_toast.showText(this@Group_page1,response?.body()?.msg)

                }

                id_click_gotoBuy.setEnabled(true)

            }
        })
    }
    //广播
    fun sendbor(){
        // A plain broadcast with only the action set, so receivers of Sp.add_lasted_bor learn that
        // a join succeeded.
        val intent = Intent(Sp.add_lasted_bor)
        sendBroadcast(intent)
    }

    //初始化显示内容
    fun init_threeline() {
        // Switches the shared list area to featured news. Load-more is turned off because only
        // page 1, with 10 items, is requested, using "-1" as the last argument.
        id_status_text_liuyan.setText("精选动态")

        refreshLayout.setEnableLoadMore(false)

        antModel.AntNews_NewsGetListByAntFree(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1], 1, 10, ant_id.toString(), "-1"
        ).enqueue(object : retrofit2.Callback<Result<ant_newsgetlist>> {
            override fun onFailure(call: Call<Result<ant_newsgetlist>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    functionClass.MyPrintln("获取list失败", "$call,$t")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(
                call: Call<Result<ant_newsgetlist>>?,
                response: Response<Result<ant_newsgetlist>>?
            ) {
                val result = response?.body()?.toString()
                functionClass.MyPrintln("获取list成功", result.toString())
                if (response?.body()?.ret == 200) {
                    try {
                        list = response?.body()?.data?.list
                        // A null list is not treated as empty. The list area is shown, then list!!
                        // throws, the empty catch swallows it, and the previous adapter stays in
                        // place.
                        if (list?.size == 0) {
                            id_nodata_view.setVisibility(View.VISIBLE)
                            id_liuyan_big_view.setVisibility(View.GONE)
                        } else {
                            id_nodata_view.setVisibility(View.GONE)
                            id_liuyan_big_view.setVisibility(View.VISIBLE)
                        }
                        adapter = adapter_group_threeline(
                            this@Group_page1,
                            list!!
                        )
                        adapter?.settishiwenan("旁观训练营后可操作")
                        RecyclerViewId?.setAdapter(adapter)
                    } catch (e: java.lang.Exception) {

                    }
                } else {
                    try {
                        Show_toast.showText(this@Group_page1, response?.body()?.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }


    //默认留言第一页
    var currentpage=1
    /**
     * Comments are fetched 50 per page. currentpage is shared by the first-page load and by
     * load-more.
     */
    var pagesize=50
    fun init_leaveMessage() {
        // Resetting to 1 makes a refresh start over. The list and adapter are then replaced, not
        // appended to.
        currentpage=1
        antModel.AntHome_CommentGetList(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,ant_id,"0").enqueue(object :
            retrofit2.Callback<Result<ant_coment_list>> {
            override fun onFailure(call: Call<Result<ant_coment_list>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取评论列表失败", "$call,$t")
                // finishRefresh is called in both callbacks, so the refresh spinner stops even
                // when the request fails.
                refreshLayout.finishRefresh(true)
            }

            override fun onResponse(
                call: Call<Result<ant_coment_list>>?,
                response: Response<Result<ant_coment_list>>?
            ) {
                var  result =response?.body()?.toString()
                functionClass.MyPrintln("获取评论列表成功", result.toString())
                if (response?.body()?.ret == 200) {
                    // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData, because
                    // a fresh first page may have more pages after it.
                    refreshLayout?.setNoMoreData(false)
                    list_coment = response.body()?.data?.list
                    // A null list leaves the current adapter and the view visibility untouched.
                    if (list_coment==null){
                        refreshLayout.finishRefresh(true)
                        return
                    }
                    if (list_coment?.size == 0) {
                        id_nodata_view.setVisibility(View.VISIBLE)
                        id_liuyan_big_view.setVisibility(View.GONE)
                    } else {
                        id_nodata_view.setVisibility(View.GONE)
                        id_liuyan_big_view.setVisibility(View.VISIBLE)
                    }
                    adapter_coment= adapter_group_coment( this@Group_page1, list_coment!!)
                    adapter_coment?.setaboutdata(my_identify.toString())
                    RecyclerViewId.setAdapter(adapter_coment)
                }
                refreshLayout.finishRefresh(true)
            }
        })
    }
    //页面消失时执行
    override fun onPause() {
        super.onPause()
    }

    /**
     * True while the layout listener sees a keyboard-sized gap. showpan and downpan read it
     * because toggleSoftInput flips the keyboard's state, so each toggles only from the opposite
     * state.
     */
    var jianpan_flag=false

    private fun init_edit() {
        id_edit.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current character count, then lets flag_null enable or disable send.
                id_right_view.text=""+s.toString().length
                flag_null()
            }

        })
        id_edit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                //而且点一下显示，然后自动显示光标
                id_edit.requestFocus()
            }
        })

        // Runs on every layout pass of the window, so the editor follows the keyboard as it opens,
        // closes or resizes.
        id_edit.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                //r will be populated with the coordinates of your view that area still visible.
                window.decorView.getWindowVisibleDisplayFrame(r)
                // Example: a root height of 2000 and a visible-frame bottom of 1200 give
                // heightDiff 800, which counts as a keyboard. With an editor 120 px tall, the
                // editor is placed at y = 2000 - 800 - 120 = 1080, just above the keyboard. Any
                // gap under 200 px counts as no keyboard.
                val heightDiff = window.decorView.rootView.height - r.bottom
                Log.d("Keyboard Size", "Size: $heightDiff,${window.decorView.rootView.height},")
                if (heightDiff < 200) { // if at least 200 pixels, its probably a keyboard...
                    jianpan_flag=false
                    // Moving the editor to y = root height puts it just below the visible window,
                    // and the mask is hidden.
                    id_edit_big.setY(window.decorView.rootView.height.toFloat())
                    zhezhao.visibility=View.GONE

                }else{
                    jianpan_flag=true
                    id_edit_big.setY(window.decorView.rootView.height-heightDiff.toFloat()-id_edit_big.height)
                    id_edit_big.setVisibility(View.VISIBLE)
                    zhezhao.visibility=View.VISIBLE
                }
            }
        })

        // Tapping the mask outside the editor closes the keyboard through downpan.
        zhezhao.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                downpan()
            }
        })
    }

    /**
     * Posting needs both profile flags. If nickname and avatar are both marked changed, tiaochupan
     * opens the keyboard. Otherwise default_modfiy_activity opens with both flags.
     */
    fun judge() {
        var call = antModel.AppUserIsUpdNameAvatar(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]
        )
        call.enqueue(object : retrofit2.Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@Group_page1,(t as ResultException).ret,(t as ResultException).msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reached when the failure is not a ResultException. The user then gets a
                    // generic network toast.
                    Show_toast.showText(this@Group_page1, "网络不可用")
                }
                functionClass.MyPrintln("判断用户更新头像与否失败", "$call,$t")
            }

            override fun onResponse(
                call: Call<Result<isupdnameavatar>>?,
                response: Response<Result<isupdnameavatar>>?
            ) {
                val result = response?.body()
                functionClass.MyPrintln("判断用户更新头像与否", result.toString())
                if (response?.body()?.ret == 200) {
                    val nicknameisupd = result?.data?.nicknameisupd
                    val avatarisupd = response.body()?.data?.avatarisupd
                    //如果都填写完了就跳过
                    //没有则进入个人信息界面
                    //true为修改了，false为没修改
                    if (nicknameisupd!!) {
                        if (avatarisupd!!) {
                            //全部填完
                            tiaochupan()
                            return
                        }
                    }
                    //如果都没填完的话，就需要跳转并传递结果了
                    var intent = Intent(this@Group_page1, default_modfiy_activity::class.java)
                    intent.putExtra(
                        "nicknameisupd",
                        nicknameisupd
                    )//判断昵称是否需要更改【true为已更改，false为默认#需要用户修改】
                    intent.putExtra(
                        "avatarisupd",
                        avatarisupd
                    )//判断头像是否需要更改【true为已更改，false为默认#需要用户修改】
                    startActivity(intent)
                } else {
                    Show_toast.showText(this@Group_page1, response?.body()?.msg)
                }
            }

        })
    }
    /**
     * Called only after judge has confirmed the profile. showpan repeats the focus and mask steps
     * itself.
     */
    private fun tiaochupan(){
        id_edit.requestFocus()
        zhezhao.visibility=View.VISIBLE
        showpan()
    }

    fun showpan() {
        zhezhao.visibility=View.VISIBLE
        //须跳转layout,跟设置光标焦点，然后显示
        id_edit.requestFocus()
        // toggleSoftInput flips the current keyboard state, so it runs only while the keyboard is
        // believed hidden. Calling it while the keyboard is shown would close it instead.
        if (!jianpan_flag){
            val imm= getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }
        flag_null()
    }
    //隐藏键盘
    fun downpan(){
        zhezhao.visibility=View.GONE
        //移除光标焦点，然后设置不显示

        if (jianpan_flag){
            // Mirror of showpan: toggles only while the keyboard is believed shown, so a hidden
            // keyboard is not opened by mistake.
            val imm= getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Focus is cleared from the container id_edit_big. The hint and pid stay as they were set.
        id_edit_big.clearFocus()
    }

    /**
     * Send is enabled exactly when the box holds text. Called on every text change and from
     * showpan.
     */
    fun flag_null() {
        if (id_edit.text.length==0){
            id_edit_send.setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_gray))
            id_edit_send.setEnabled(false)
        }else{
            id_edit_send.setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_yellow))
            id_edit_send.setEnabled(true)
        }
    }
    private fun gotoupload(data:String) {
        // Posts the text with the current pid and "2" as the last argument. pid is "0" when the
        // box was opened through the share button.
        antModel.AppAntHome_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id.toString(),pid,data,"2").enqueue(object :
            retrofit2.Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("留言失败", "$call,$t")
                downpan()

                id_edit.setText("")
                id_edit_send.setEnabled(true)
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                var  result =response?.body()?.toString()
                functionClass.MyPrintln("评论成功", result.toString())

                if (response?.body()?.ret == 200) {
                    val status=response.body()?.data?.status
                    // Status "0" means the post failed. Any other value, including a missing one,
                    // reloads the first comment page.
                    if (status!="0"){
                        // Messages and replies share this path. The hint set when the box opened
                        // decides which wording the toast uses.
                        if (id_edit.hint=="请输入留言内容"){
                            Show_toast.showText(this@Group_page1,"留言成功")
                        }else{
                            Show_toast.showText(this@Group_page1,"回复成功")
                        }

                        //更新数据
                        init_leaveMessage()
                    }else{
                        if (id_edit.hint=="请输入留言内容"){
                            Show_toast.showText(this@Group_page1,"留言失败")
                        }else{
                            Show_toast.showText(this@Group_page1,"回复失败")
                        }

                    }
                }else{
                    Show_toast.showText(this@Group_page1,response?.body()?.msg)
                }
                // After any response the keyboard closes and the box is cleared. setText("") fires
                // the text watcher, whose flag_null disables send, and the next line enables it
                // again.
                downpan()

                id_edit.setText("")
                id_edit_send.setEnabled(true)

            }
        })
    }

    /**
     * Parent id sent with the next post. The share button resets it to "0".
     */
    var pid="0"

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        init_leaveMessage2()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Both requests run side by side. The comment load calls finishRefresh in both of its
        // callbacks.
        init_data()
        init_leaveMessage()
    }

    /**
     * Example: after init_leaveMessage shows page 1, a pull-up requests page 2 with size 50. A
     * non-200 reply leaves currentpage at 2, so the next pull-up asks for page 3.
     */
    private fun init_leaveMessage2() {
        // The page counter moves forward before the request and goes back if the request fails.
        // Only init_leaveMessage puts it back to 1.
        currentpage++
        antModel.AntHome_CommentGetList(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],currentpage,pagesize,ant_id,"0").enqueue(object :
            retrofit2.Callback<Result<ant_coment_list>> {
            override fun onFailure(call: Call<Result<ant_coment_list>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@Group_page1,
                        ((t) as ResultException).ret,t.msg
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取评论列表失败", "$call,$t")
                currentpage--
                refreshLayout.finishLoadMore(true)
            }

            override fun onResponse(
                call: Call<Result<ant_coment_list>>?,
                response: Response<Result<ant_coment_list>>?
            ) {
                var  result =response?.body()?.toString()
                functionClass.MyPrintln("获取评论列表成功", result.toString())
                if (response?.body()?.ret == 200) {
                    val newList = response.body()?.data?.list
                    if (newList==null){
                        refreshLayout.finishLoadMore(true)
                        return
                    }
                    // An empty page ends paging, and the layout reports no more data until
                    // init_leaveMessage calls setNoMoreData(false).
                    if (newList.size == 0) {
                        //无新内容
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    } else {
                        id_nodata_view?.visibility=View.GONE
                        // New rows are appended to list_coment. If no first page has loaded yet,
                        // list_coment and adapter_coment are both null, so nothing changes on
                        // screen.
                        list_coment?.addAll(newList)
                        adapter_coment?.notifyDataSetChanged()
                    }
                }
                refreshLayout.finishLoadMore(true)
            }
        })
    }
}
