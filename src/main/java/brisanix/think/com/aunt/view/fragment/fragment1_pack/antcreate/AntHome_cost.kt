package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.group_four_number
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.bean.isupdnameavatar
import brisanix.think.com.aunt.customview.Antpay_bottom
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_create_success
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xufei_member_dialog
import brisanix.think.com.aunt.customview.ant_bottom_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.Sp.add_lasted_bor
import brisanix.think.com.aunt.utils.Sp.bianjigonggao_send_success
import brisanix.think.com.aunt.utils.Sp.clear_question_number
import brisanix.think.com.aunt.utils.Sp.click_ant_smallblack
import brisanix.think.com.aunt.utils.Sp.deletedongtai_success
import brisanix.think.com.aunt.utils.Sp.geiinforread
import brisanix.think.com.aunt.utils.Sp.publish_success
import brisanix.think.com.aunt.utils.Sp.shaixuanTodongtai_success
import brisanix.think.com.aunt.utils.Sp.usersubmit
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.loginYesorNo
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.fragmentcost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.fragmentsaixuancost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.publish_wenti
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wendacost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.Ant_setest
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.Ant_setest_free
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.antHomeseting
import brisanix.think.com.aunt.view.fragment.fragment3_pack.default_modfiy_activity
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_rankList
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.Group_Homework_my
import brisanix.think.com.aunt.view.fragment.groupcreat.master_homework.Group_Homework_manager
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_anthomeview_cost.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AntHome_cost: BaseActivity(), View.OnClickListener,OnRefreshListener {
    val default_size = 14f
    val bold_size = 15f
    var first = false
    var first_flag = false
    var mheight =0
    var rvNewHeight =0
    var identify=0
    var is_openwork=0
    var is_postnews=0
    var uid=0
    var pay_type=0
    var dialog_bottom: Antpay_bottom?=null
    val antModel by lazy {
        AntModel()
    }
    val Mainmodel by lazy {
        MainModel()
    }
    var create_success: String = "0"
    @get:JvmName("getId") @set:JvmName("setId")
    var id_2: String = "0"
    /**
     * Renames the JVM getter so this String property does not clash with the inherited
     * Activity.getTitle(), which returns CharSequence.
     */
    @get:JvmName("getTitle_2")
    var title: String = ""
    var master_show: String = ""
    lateinit var gotopaydialog_1: Myzidingyi_dialog_xufei_member_dialog //续费对话框
    var flag: Boolean =false
    var first_boooo=true
    var isShield=0
    var mBroadcastReceiver: BroadcastReceiver
    var framgent1: Fragment? = null
    var framgent2: Fragment? = null
    var framgent3: Fragment? = null
    var framgent4: Fragment? = null
    var mFragments = ArrayList<Fragment>()
    var currentIndex = 0
    var mAdapter: FragmentPagerAdapter? = null
    var count:Int=4
    /**
     * A Handler built with no Looper binds to the creating thread's looper. It dismisses the
     * overlay and closes the creation page if that is still open.
     */
    var handler_finish: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            dialog_zhezhao?.dismiss()
            if (addAntHomepage.intance != null) {
                addAntHomepage.intance!!.finish()//结束创建主页
            }
        }
    }
    /**
     * The casts below assume the page order built in getfragment. Index 2 is fragmentsaixuancost
     * only for identify 2, and index 3 exists as fragmentsaixuancost only for identify 1. Until
     * init_get4info has built the pages, mFragments is empty, so this throws and is caught. Any
     * throw also skips the remaining calls in the try.
     */
    fun init_refre_data() {
        init_top()
        try {
            (mFragments[0] as fragmentcost).init_data(refreshLayout_big,"")
            (mFragments[1] as fragmentcost).init_data(refreshLayout_big,"")
            if(identify==2){
                (mFragments[2] as fragmentsaixuancost).init_data(refreshLayout_big)
            }else{
                (mFragments[2]as  wendacost).init_data(refreshLayout_big)
                (mFragments[2]as  wendacost).init_top()
            }
            if(identify==1){
                (mFragments[3] as fragmentsaixuancost).init_data(refreshLayout_big)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * init_refre_data calls init_top itself, so a pull-to-refresh issues the top request twice.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
      init_top()
      init_refre_data()
      init_inforation()
    }
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.id_click_onclick->{
                var intent=Intent(this,group_rankList::class.java)
                // toInt throws if id_2 is not numeric; the same applies to the other toInt calls
                // on id_2.
                intent.putExtra("ant_id",id_2.toInt())
                intent.putExtra("flag_ant",true)
                startActivity(intent)
            }
            R.id.id_back->{
                onBackPressed()
            }
            R.id.id_click_more_big->{
                // A signed-out user is routed to ifHasrecord instead of opening the settings page.
                if (!loginYesorNo()) {
                    ifHasrecord()
                    return
                } else {
                    // pay_type comes from the last init_top response; 1 selects the paid settings
                    // page.
                    if (pay_type==1) {
                        var intent = Intent(this, Ant_setest::class.java)
                        intent.putExtra("id", id_2)
                        startActivity(intent)
                    } else {
                        var intent = Intent(this, Ant_setest_free::class.java)
                        intent.putExtra("id", id_2)
                        startActivity(intent)
                    }
                }
            }
            R.id.id_ant_search->{
                if (!loginYesorNo()) {
                    ifHasrecord()
                    return
                } else {
                    var intent = Intent(this, SearchAnt_dynamic::class.java)
                    intent.putExtra("ant_id", id_2)
                    startActivity(intent)
                }
            }
            R.id.id_click_info_xlick->{
                var intent = Intent(this, ant_info_set::class.java)
                intent.putExtra("id", id_2.toInt())
                intent.putExtra("ant","ant")
                startActivity(intent)
            }
            R.id.id_ant_reply->{
                if (!loginYesorNo()) {
                    ifHasrecord()
                    return
                } else {
                    var intent = Intent(this, Ant_infomation::class.java)
                    startActivity(intent)
                }
            }
            R.id.id_head_image_big, R.id.id_right_view, R.id.notify_text->{
                var intent=Intent(this,antHomeseting::class.java)
                intent.putExtra("id",id_2)
                intent.putExtra("flag",true)
                startActivity(intent)
            }
            R.id.id_click_user->{
                var intent=Intent(this,ant_fangkezhongx::class.java)
                intent.putExtra("uid",uid)
                startActivity(intent)

            }
            R.id.id_click_share->{
                var intent=Intent(this,neice_yaoqing::class.java)
                intent.putExtra("share_yiwo","share_yiwo")
                intent.putExtra("title_text",title)
                intent.putExtra("id",id_2)
                startActivity(intent)

            }
            R.id.id_click_goto_homework->{
               var intent=Intent(this,Group_Homework_manager::class.java)
                intent.putExtra("ant_id",id_2.toInt())
                startActivity(intent)
            }
            R.id.id_top_background->{
                init_refre_data()
            }
        }
    }

    /**
     * The overlay is shown only on the first start. A successful init_top or handler_finish
     * dismisses it.
     */
    override fun onStart() {
        super.onStart()
        if(!flag){
            flag=true
            dialog_zhezhao?.show()
        }
    }
    /**
     * setContentView must come before init_view, init_refre and init_click, because they touch
     * layout views. The receiver registered here is unregistered in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthomeview_cost)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_refre()
        init_click()
        init_mohu()
    }

    /**
     * Top info and unread counts reload on every resume. create_success is reset so the created
     * dialog shows only once.
     */
    override fun onResume() {
        super.onResume()
        init_data()
        init_inforation()
        if(create_success.equals("1")){
            var dialog= Myzidingyi_dialog_guifan_create_success(this,"","","","")
            dialog.show()
            dialog.id_modify_ok2?.setOnClickListener {
                var intent = Intent(this, antHomeseting::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
                dialog.dismiss()
            }
            create_success="0"
        }

    }
    /**
     * getStringExtra returns null when the extra is absent. Assigning that to a non-null String
     * throws, which is caught, so the field keeps its default "0".
     */
    override  fun init_intent(){
        super.init_intent()
        try {
            id_2 = intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            create_success = intent.getStringExtra("create_success")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun init_data(){
        init_top()
    }
    /**
     * This runs only once per activity. isShield is only set when init_top answers, so if this
     * runs earlier the unshield prompt will not appear later.
     */
    override fun zhezhaoxiaoshi() {
        super.zhezhaoxiaoshi()
        if(first_flag){
            return
        }
        first_flag=true
        if(isShield==1){
            var dialog=Myzidingyi_dialog_guifan(this,"提示","系统检测到您已将窝主["+master_show+"]拉黑了，解除屏蔽后才能看到窝主的动态哦。","马上解除","黑着吧")
            dialog.show()
            dialog.id_modify_ok2?.setOnClickListener {
                quxiaopingbi()
                dialog.dismiss()
            }
            dialog.id_modify_cancal2?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }
    /**
     * This unshields uid, which init_top sets from ant_info.uid. On success the flag is cleared
     * and the page reloads.
     */
    fun quxiaopingbi(){
        antModel.UserShieldShield(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],uid.toString()).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                MyPrintln("取消屏蔽失败",(call.toString() + "," + t))
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                MyPrintln("取消屏蔽成功",response?.body().toString())
                if(response?.body()?.getRet()!=200){
                    Show_toast.showText(this@AntHome_cost,response?.body()?.msg)
                }else{
                    isShield=0
                    Show_toast.showText(this@AntHome_cost,"解除成功")
                    init_top()
                    init_refre_data()
                    init_inforation()
                }
            }
        })
    }

    //获取群组信息
    override fun init_top(){
        antModel.AntHomeGetById(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],id_2).enqueue(AntHomeCostTopCallback(this))
    }

    fun init_get4info() {
        groupModel.AppCamp_TasksGetTasksNum(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],id_2.toInt()).enqueue(object : Callback<Result<group_four_number>> {
            override fun onFailure(call: Call<Result<group_four_number>>?, t: Throwable?) {
                try {
                    var exception: ResultException =t  as ResultException
                    totalfunction(this@AntHome_cost, exception.ret,exception.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                MyPrintln("获取顶部4个信息失败", call.toString() + "," + t)
            }
            override fun onResponse(call: Call<Result<group_four_number>>?, response: Response<Result<group_four_number>>?) {
                MyPrintln("获取顶部4个信息成功", response?.body().toString())
                var hData = response?.body()?.data
                if (response?.body()?.ret != 200) {
                    Show_toast.showText(this@AntHome_cost, response?.body()?.msg)
                    // A non-200 answer closes the page.
                    finish()
                }else{
                    incomplete=hData?.incomplete.toString()
                    complete=hData?.complete.toString()
                    var not_rev = hData?.notcorrection.toString()
                    // An empty or "0" count hides the badge. Values 1 to 98 show as is; anything
                    // else shows "99+", so 98 shows "98" and 99 shows "99+". A non-empty value
                    // must be numeric for parseInt.
                    if((not_rev.equals("0"))||(not_rev.equals("")))
                    {  //待批改数是0，就隐藏它
                        id_daipigai_big_view.visibility = View.GONE
                    }else{
                        if((Integer.parseInt(not_rev)>0)&&(Integer.parseInt(not_rev)<99))
                        {
                            id_daipigai_big_view.visibility = View.VISIBLE
                            id_daipigai_text_view.text = not_rev
                        }else{   //超过99个
                            id_daipigai_big_view.visibility = View.VISIBLE
                            id_daipigai_text_view.text = "99+"
                        }
                    }
                    // The cast only succeeds when page 4 is Group_Homework_my. On the first
                    // response framgent4 is still null, since the pages are built below, so the
                    // first counts reach it through the bundle in getfragment instead.
                    try {
                        (framgent4 as Group_Homework_my).setnums(incomplete,complete)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    var intent=Intent(usersubmit)
                    sendBroadcast(intent)
                }
                // Pages are built only from the first response, even one that is not 200. Later
                // membership changes update the fields but do not rebuild the tabs.
                if(!first){
                    init_viewpage()
                    init_appbarlayout()
                    first=true
                }
            }
        })
    }
    private fun init_view(){
        // A single pay sheet instance is created once and reused for every show_pay_way call.
        dialog_bottom=  Antpay_bottom()
        dialog_bottom!!.pay_types = "new"
    }

    /**
     * These are set by init_top and init_get4info, and are handed to Group_Homework_my through its
     * bundle and setnums.
     */
    var incomplete:String=""
    var complete:String=""

    private fun init_refre(){
        refreshLayout_big.setOnRefreshListener(this)
    }

    /**
     * post defers the read until layout has given the bar its height.
     */
    private fun init_appbarlayout(){
        id_appbarlayout.post {
            mheight = id_appbarlayout.height
        }
    }


    override fun init_click() {
        super.init_click()
        id_top_background.setOnClickListener(this)
        id_head_image_big.setOnClickListener(this)
        id_right_view.setOnClickListener(this)
        notify_text.setOnClickListener(this)
        id_click_user.setOnClickListener(this)
        id_ant_reply.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_more_big.setOnClickListener(this)
        id_ant_search.setOnClickListener(this)
        id_click_share.setOnClickListener(this)
        id_click_goto_homework.setOnClickListener(this)
        id_click_info_xlick.setOnClickListener(this)
        id_click_onclick.setOnClickListener(this)

    }

    private fun init_viewpage() {
        getfragment()
        init_adapter()
    }

    /**
     * Page layout by identify. For 1: cost "1", cost "2", wendacost, saixuan "4" (count 4). For 2:
     * cost, cost, saixuan, with tab 3 hidden (count 3). For any other identify with is_openwork 1:
     * cost, cost, wendacost, Group_Homework_my (count 4). Otherwise: cost, cost, wendacost, with
     * tab 4 hidden (count 3). count drives the indicator slot width.
     */
    private fun getfragment() {
        framgent1=fragmentcost()
        var bundle = Bundle()
        bundle.putString("id", id_2)
        bundle.putString("orderby","1")
        framgent1?.setArguments(bundle)
        framgent2=fragmentcost()
        var bundle1 = Bundle()
        bundle1.putString("id", id_2)
        bundle1.putString("orderby","2")
        framgent2?.setArguments(bundle1)
        mFragments.add(framgent1!!)
        mFragments.add(framgent2!!)
        if((identify==2)||(identify==1)){
            if(identify==1){
                framgent3=wendacost()
                var bundle3 = Bundle()
                bundle3.putString("id", id_2)
                bundle3.putString("title", title)
                bundle3.putString("identify",identify.toString())
                framgent3?.setArguments(bundle3)
                mFragments.add(framgent3!!)
                framgent4=fragmentsaixuancost()
                var bundle2 = Bundle()
                bundle2.putString("id", id_2)
                bundle2.putString("orderby","4")
                framgent4?.setArguments(bundle2)
                mFragments.add(framgent4!!)
                id_line4.visibility=View.VISIBLE
                count=4
            }else{
                // Here there are only three pages, so tab 4's currentItem = 3 is clamped by
                // ViewPager to the last page, index 2.
                framgent4=fragmentsaixuancost()
                var bundle4 = Bundle()
                bundle4.putString("id", id_2)
                bundle4.putString("orderby","4")
                framgent4?.setArguments(bundle4)
                mFragments.add(framgent4!!)
                id_line4.visibility=View.VISIBLE
                id_line3.visibility=View.GONE
                count=3
            }
        }else{
            if(is_openwork==1){
                framgent3=wendacost()
                var bundle3 = Bundle()
                bundle3.putString("id", id_2)
                bundle3.putString("title", title)
                bundle3.putString("identify",identify.toString())
                framgent3?.setArguments(bundle3)
                mFragments.add(framgent3!!)
                id_line4.visibility=View.VISIBLE
                framgent4=Group_Homework_my()
                var bundle4 = Bundle()
                bundle4.putString("id", id_2.toString())
                bundle4.putString("incomplete",incomplete)
                bundle4.putString("complete",complete)
                framgent4?.setArguments(bundle4)
                mFragments.add(framgent4!!)
                count=4
            }else{
                framgent3=wendacost()
                var bundle3 = Bundle()
                bundle3.putString("id", id_2)
                bundle3.putString("title", title)
                bundle3.putString("identify",identify.toString())
                framgent3?.setArguments(bundle3)
                mFragments.add(framgent3!!)
                id_line4.visibility=View.GONE
                count=3
            }

        }
    }
    private fun init_adapter() {
        // A limit of 3 keeps all four pages alive, so the direct casts on mFragments reach pages
        // that have been created.
        view_pager.offscreenPageLimit=3//设置viewpage缓存页面
        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }
            override fun getCount(): Int {
                return mFragments.size
            }
        }
        view_pager.adapter = mAdapter
        id_line1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view_pager.currentItem = 0
            }
        })
        id_line2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view_pager.currentItem = 1
            }
        })
        id_line3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view_pager.currentItem = 2
            }
        })
        id_line4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view_pager.currentItem = 3
            }
        })



        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            // Indicator position: each slot is can_move_view.width/count pixels, using integer
            // division. When position equals currentIndex, the drag is toward the next tab, so the
            // offset is added. For example, with width 1080 and count 4, each slot is 270; at
            // currentIndex 1, position 1 and offset 0.5, a = 135 + 270 = 405. Pairs not listed
            // here, such as currentIndex 3 with position 3, leave the indicator where it was.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (currentIndex == 0 && position == 0) {
                    // This highlights the tab at currentIndex, not the drag target. currentIndex
                    // only changes in onPageSelected below.
                    chagetext(0)
                    val lp = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    var a = (positionOffset * (can_move_view.width/count) + currentIndex * (can_move_view.width/count)).toInt()
                    lp.leftMargin = a + id_line1.width / 2 - 14
                    myImgtag.layoutParams = lp
                } else if (currentIndex == 1 && position == 0) {
                    chagetext(1)
                    val lp = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    // When position is currentIndex - 1, the drag is toward the previous tab, so
                    // the margin shrinks by (1 - offset) of a slot. For example, with a 270 slot
                    // at currentIndex 1, offset 0.25 gives -202.5 + 270 = 67.
                    var a = (-(1-positionOffset) * (can_move_view.width/count) + currentIndex * (can_move_view.width/count)).toInt()
                    lp.leftMargin = a + id_line1.width / 2 - 14
                    myImgtag.layoutParams = lp
                } else if (currentIndex == 1 && position == 1) {
                    chagetext(1)
                    val lp = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    var a = (positionOffset * (can_move_view.width/count) + currentIndex * (can_move_view.width/count)).toInt()
                    lp.leftMargin = a + id_line1.width / 2 - 14
                    myImgtag.layoutParams = lp
                } else if (currentIndex == 2 && position == 1) {
                    chagetext(2)
                    val lp = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    var a = (-(1-positionOffset) * (can_move_view.width/count) + currentIndex * (can_move_view.width/count)).toInt()
                    lp.leftMargin = a + id_line1.width / 2 - 14
                    myImgtag.layoutParams = lp
                } else if (currentIndex == 2 && position == 2) {
                    chagetext(2)
                    val lp = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    var a = (positionOffset * (can_move_view.width/count) + currentIndex * (can_move_view.width/count)).toInt()
                    lp.leftMargin = a + id_line1.width / 2 - 14
                    myImgtag.layoutParams = lp
                }else if (currentIndex == 3 && position == 2) {
                    chagetext(3)
                    val lp = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    var a = (-(1-positionOffset) * (can_move_view.width/count) + currentIndex * (can_move_view.width/count)).toInt()
                    lp.leftMargin = a + id_line1.width / 2 - 14
                    myImgtag.layoutParams = lp
                }
            }
            override fun onPageSelected(position: Int) {
                currentIndex = position
            }
        })
    }
    /**
     * This resets all four tabs, then bolds tab i. An i outside 0 to 3 leaves every tab plain.
     */
    fun chagetext(i:Int){
        id_line1.textSize=default_size
        id_line1.setTextColor(resources.getColor(R.color.default_textColor808080))
        id_line1.typeface  =Typeface.DEFAULT
        id_line2.textSize=default_size
        id_line2.setTextColor(resources.getColor(R.color.default_textColor808080))
        id_line2.typeface  =Typeface.DEFAULT
        id_line3.textSize=default_size
        id_line3.setTextColor(resources.getColor(R.color.default_textColor808080))
        id_line3.typeface  =Typeface.DEFAULT
        id_line4.textSize=default_size
        id_line4.setTextColor(resources.getColor(R.color.default_textColor808080))
        id_line4.typeface  =Typeface.DEFAULT
        when(i){
            0->{
                id_line1.textSize=bold_size
                id_line1.setTextColor(resources.getColor(R.color.black))
                id_line1.typeface  =Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1->{
                id_line2.textSize=bold_size
                id_line2.setTextColor(resources.getColor(R.color.black))
                id_line2.typeface  =Typeface.defaultFromStyle(Typeface.BOLD)
            }
            2->{
                id_line3.textSize=bold_size
                id_line3.setTextColor(resources.getColor(R.color.black))
                id_line3.typeface  =Typeface.defaultFromStyle(Typeface.BOLD)
            }
            3->{
                id_line4.textSize=bold_size
                id_line4.setTextColor(resources.getColor(R.color.black))
                id_line4.typeface  =Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
    fun sendbor(){
        var intent=Intent(add_lasted_bor)
        sendBroadcast(intent)
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(click_ant_smallblack)
        myIntentFilter.addAction(publish_success)
        myIntentFilter.addAction(deletedongtai_success)
        myIntentFilter.addAction(bianjigonggao_send_success)
        myIntentFilter.addAction(shaixuanTodongtai_success)
        myIntentFilter.addAction(geiinforread)
        myIntentFilter.addAction(clear_question_number)
        myIntentFilter.addAction(add_lasted_bor)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    /**
     * The receiver is created here because the non-null property has no initializer. It must exist
     * before onCreate registers it.
     */
    init {
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                //关键,通过intent.getAction获取action
                val action = intent.action
                // The sendbor broadcast also lands here, so joining reloads this page.
                // gotopaydialog_1 is lateinit, and reading it before assignment throws, which the
                // catch absorbs.
                if (action == add_lasted_bor) {
                    init_data()
                    try {
                        gotopaydialog_1.dismiss()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }else if(action==clear_question_number){//点击小红点进入数字清空
                    one_num.text=""
                }else if(action==click_ant_smallblack){
                    // Other open instances receive the same broadcast, so only the page whose id
                    // matches acts on it. A missing type counts as 0, and types outside 0 to 3 do
                    // nothing.
                    var thisid:String?=intent.getStringExtra("thisid")
                    if(!id_2.equals(thisid)){
                        return
                    }
                    var type:Int=intent.getIntExtra("type",0)
                    when(type){
                        0->{
                            //发布动态
                            var intent= Intent(this@AntHome_cost, ant_publish::class.java)
                            intent.putExtra("id",id_2)
                            intent.putExtra("title",title)
                            startActivity(intent)
                        }
                        1->{
                            var intent= Intent(this@AntHome_cost, ant_publish_tuijianbook::class.java)
                            intent.putExtra("id",id_2)
                            intent.putExtra("title",title)
                            startActivity(intent)
                        }
                        2->{
                            //创建提问
                            var intent= Intent(this@AntHome_cost, publish_wenti::class.java)
                            intent.putExtra("id",id_2)
                            intent.putExtra("newquest","newquest")
                            intent.putExtra("title1","提问")
                            intent.putExtra("title",title)
                            startActivity(intent)
                        }
                        3->{
                            var intent= Intent(this@AntHome_cost, ant_publish_fufei::class.java)
                            intent.putExtra("id",id_2)
                            intent.putExtra("title",title)
                            startActivity(intent)
                        }
                    }
                }else if(action==geiinforread){
                    // flag true with num "0" still hides the dot; only a non-zero count is shown.
                    var flag=intent.getBooleanExtra("flag",false)
                    var num= intent.getStringExtra("num")
                    if(flag){
                        id_small_pot_big?.visibility=View.VISIBLE
                        if(num.toString().equals("0")){
                            id_small_pot_big?.visibility=View.GONE
                        }else{
                            id_small_pot.text=num.toString()
                        }
                    }else{
                        id_small_pot_big?.visibility=View.GONE
                    }
                }else if(action==shaixuanTodongtai_success){//筛选返回后刷新动态
                    (mFragments[0] as fragmentcost).init_data(refreshLayout_big,"")
                }else if (action == bianjigonggao_send_success) {
                   init_refre_data()
                }else if (action == publish_success) {
                   // Deletion refreshes the saixuan page: index 3 when identify is 1, with index 2
                   // as the fallback for identify 2.
                   init_refre_data()
                }else if (action == deletedongtai_success) {
                    //刷新动态
                    try {
                        (mFragments[3] as fragmentsaixuancost).init_data(refreshLayout_big)
                    }catch (e:Exception){
                        (mFragments[2] as fragmentsaixuancost).init_data(refreshLayout_big)
                    }
                }
            }
        }
    }

    /**
     * Signed-out users skip the unread query. The result is cached in Sp and broadcast as
     * geiinforread, which this activity's receiver turns into the red dot.
     */
    override fun init_inforation() {
        if (!loginYesorNo()) {
            return
        }
        Mainmodel?.AppSms_SmsCountNoRead(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1])?.enqueue(object : Callback<Result<info_bean>> {
            override fun onFailure(call: Call<Result<info_bean>>?, t: Throwable?) {
                try {
                    var exception: ResultException =t  as ResultException
                    totalfunction(this@AntHome_cost, exception.ret,exception.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                MyPrintln("获取消息已读失败",(call.toString() + "," + t))
            }

            override fun onResponse(call: Call<Result<info_bean>>?, response: Response<Result<info_bean>>?) {
                MyPrintln("获取消息已读成功",response?.body().toString())
                if(response?.body()?.ret==200){
                    var status=response?.body()?.data?.status
                    Sp.info_system=response?.body()?.data?.system.toString()
                    Sp.info_antnewszan=response?.body()?.data?.antnewszan.toString()
                    Sp.info_antnewscomment=response?.body()?.data?.antnewscomment.toString()
                    Sp.chat=response?.body()?.data?.chat.toString()
                    // status "0" hides the dot; any other value is passed on as the count.
                    if(!"0".equals(status)){
                        var intent=Intent(geiinforread)
                        intent.putExtra("flag",true)
                        intent.putExtra("num",status)
                        sendBroadcast(intent)
                    }else{
                        var intent=Intent(geiinforread)
                        intent.putExtra("flag",false)
                        intent.putExtra("num",status)
                        sendBroadcast(intent)
                    }
                }
            }
        })
    }

    /**
     * This pairs with registerReceiver in onCreate; unregistering a receiver that was never
     * registered throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
    /**
     * Only when both nickname and avatar are updated does the publish popup open, anchored at
     * id_click_publish. Otherwise the user is sent to update them. Both flags must be present for
     * !!.
     */
    fun judge(){
        antModel.AppUserIsUpdNameAvatar(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<isupdnameavatar>> {
            override fun onFailure(call: Call<Result<isupdnameavatar>>?, t: Throwable?) {
                try {
                    var exception: ResultException =t  as ResultException
                    totalfunction(this@AntHome_cost, exception.ret,exception.msg)
                }catch (e:Exception){

                }
            }
            override fun onResponse(call: Call<Result<isupdnameavatar>>?, response: Response<Result<isupdnameavatar>>?) {
                MyPrintln("判断用户更新头像与否",response?.body().toString())
                if(response?.body()?.ret!=200){
                    Show_toast.showText(this@AntHome_cost,"网络不可用")
                }else{
                    var nicknameisupd=response?.body()?.data?.nicknameisupd
                    var avatarisupd=response?.body()?.data?.avatarisupd
                    if((nicknameisupd!!)&&(avatarisupd!!))
                    {
                        var antbottom= ant_bottom_dialog(this@AntHome_cost)
                        antbottom.setsrctype(2,id_2)
                        antbottom.setidentity(identify)
                        antbottom.setis_postnews(is_postnews)
                        XPopup.Builder(this@AntHome_cost)
                                .hasShadowBg(true)
                                .atView(id_click_publish)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                                .asCustom(antbottom)
                                .show()
                    }else{
                        var int=Intent(this@AntHome_cost,default_modfiy_activity::class.java)
                        int.putExtra("nicknameisupd",nicknameisupd)
                        int.putExtra("avatarisupd",avatarisupd)
                        startActivity(int)
                    }

                }
            }
        })
    }
    fun addAnt(){
        antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],id_2,"").enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    var exception: ResultException =t  as ResultException
                    totalfunction(this@AntHome_cost, exception.ret,exception.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                MyPrintln("点击加入蚁窝失败",(call.toString() + "," + t))
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                MyPrintln("点击加入蚁窝成功",response?.body().toString())
                if(response?.body()?.getRet()!=200){
                    Show_toast.showText(this@AntHome_cost,response?.body()?.msg)
                }else{
                    // Any status other than "0" counts as joined, including a missing one, since a
                    // null status does not equal "0".
                    if(!response?.body()?.getData()?.status.equals("0")){
                        // The broadcast also reaches this activity's receiver, so init_top runs
                        // again through it besides the direct init_data call.
                        sendbor()
                        Show_toast.showText(this@AntHome_cost,"加入成功")
                        init_data()//刷新数据
                    }
                }
            }
        })
    }
    /**
     * Coins arrive asynchronously and may be set on the sheet after it is already shown.
     */
    fun getcoins(){
        antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                MyPrintln("获取coins失败",(call.toString() + "," + t))
                try {
                    var exception: ResultException =t  as ResultException
                    totalfunction(this@AntHome_cost, exception.ret,exception.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                MyPrintln("获取coins成功",response?.body().toString())
                if(response?.body()?.getRet()==200){
                    var coins=response?.body()?.data?.coins
                    dialog_bottom?.coins = coins.toString()
                }
            }
        })
    }
    /**
     * Choice from the renewal dialog: "0" opens the pay sheet to renew, "1" declines the renewal.
     */
    fun buy_product_ant_1(type: String) {
        if (type == "0") {
            show_pay_way()
        } else {
            NoRenewalClickListener(this).onClick(null)
        }
    }

    override fun show_pay_way(){
        // The isAdded check keeps the same DialogFragment instance from being added twice, which
        // the fragment manager rejects.
        if((dialog_bottom!=null)&&(!dialog_bottom!!.isAdded)){
            dialog_bottom?.show(supportFragmentManager,"antpay_bottom")
        }
    }

    /**
     * Being lazy, it is created on first use in init_get4info, even though it is declared after
     * the methods that use it.
     */
    val groupModel by lazy {
        GroupModel()
    }
    private fun init_mohu(){

    }

}
