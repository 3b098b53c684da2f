/*
 * Hosts a five-page ViewPager behind a bottom tab bar and runs the launch sequence shown in front
 * of it. onCreate builds the fragments and pager, registers the receiver and phone listener, and
 * requests "open" ads. A non-empty ad list starts the one-second countdown in hanler, which calls
 * tiaozhuan at zero, as the skip button also does. tiaozhuan shows dialog_zhezhao once; the
 * zhezhaoxiaoshi override then opens launactivity_new on an app version's first run, or runs
 * tanchuxiaoshihou, which checks updates and permissions and dispatches the laun_* fields. The
 * receiver fills those fields and MyApplication.goto_type/goto_value, which getadver consumes and
 * clears.
 */
package brisanix.think.com.aunt

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.bean.info_bean
import brisanix.think.com.aunt.customview.MyImageDialog
import brisanix.think.com.aunt.customview.MyupdataDialog
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.UpdataModel
import brisanix.think.com.aunt.model.fragment1Model
import brisanix.think.com.aunt.utils.MyPhoneStateListener
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.activity.launactivity_new
import brisanix.think.com.aunt.view.fragment.BookShop
import brisanix.think.com.aunt.view.fragment.Bookcase
import brisanix.think.com.aunt.view.fragment.fragment1
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.huidapage
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details_wenda
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.frament_newmyself
import brisanix.think.com.aunt.view.fragment.framgnet_group_ant
import brisanix.think.com.aunt.view.fragment.main_fragment
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.view.originalpack.BaseFragment
import brisanix.think.com.mynettest.net.UrlConstant

import com.gyf.immersionbar.ImmersionBar

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_main.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Routes every tab view's clicks through onClick; tab indices 0 to 4 follow the order of
 * bottom_tabist built in init_view.
 */
class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Each model is built on first access and then reused for every later request made through it.
     */
    val updatamodel: UpdataModel by lazy {
        UpdataModel()
    }
    val Mainmodel: MainModel by lazy {
        MainModel()
    }

    val fragment1Model: fragment1Model by lazy {
        fragment1Model()
    }
    val loginModel: LoginModel by lazy {
        LoginModel()
    }
    val groupModel: GroupModel by lazy {
        GroupModel()
    }

    /**
     * One-shot guard for tiaozhuan: once true, further calls return early. The
     * mainactivity_maindialog broadcast also sets it, so after that broadcast neither the skip
     * button nor the countdown shows dialog_zhezhao again.
     */
    var booler = false
    /**
     * Filled by init_view before init_viewpage; the pager adapter dereferences it with !!, so it
     * must be set before the pager first asks for pages.
     */
    var bottom_tabist: ArrayList<BaseFragment>? = null
    /**
     * laun_type, laun_param, laun_title and the other laun_* fields are the arguments
     * tanchuxiaoshihou hands to functionClass.init_guanggao_dianji. The mainactivity_maindialog
     * broadcast sets them; the skip button, and a countdown reaching zero while flag is true,
     * clear the three strings to "" first.
     */
    var laun_type = ""
    /**
     * Mirrors the pager position; written only in onPageSelected.
     */
    var currpage = 0
    var dialog_MyImageDialog: MyImageDialog? = null
    var exitTime: Long = 0
    var laun_param = ""
    var laun_camp_status = 0
    var laun_inHome = 0
    var laun_paycont_type = 0
    var laun_id = 0
    var laun_title = ""
    var laun_pay_type = 0
    var needuserinfo = 0
    /**
     * A tap on the tab of the page already shown broadcasts that page's refresh action instead of
     * switching; otherwise the pager moves there and onPageSelected updates the highlight and
     * status bar. Example: on page 2, tapping icon_2 sends Sp.onRefresh_bookshop; on page 0, the
     * same tap calls setCurrentItem(2). Page 3 has no refresh action, so id_click5 and icon_4
     * always just switch. id_nonetwork has an empty branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_nonetwork -> {
            }
            R.id.id_click1 -> {
                if (myViewpage.currentItem == 0) {
                    sendBroadcast(Intent(Sp.onRefresh_main))
                } else {
                    myViewpage.setCurrentItem(0)
                }
            }
            R.id.id_click1_4 -> {
                if (myViewpage.currentItem == 4) {
                    sendBroadcast(Intent(Sp.onRefresh_my))
                } else {
                    myViewpage.setCurrentItem(4)
                }
            }
            R.id.id_click2 -> {
                if (myViewpage.currentItem == 2) {
                    sendBroadcast(Intent(Sp.onRefresh_bookshop))
                } else {
                    myViewpage.setCurrentItem(2)
                }
            }
            R.id.id_click_1_two_2 -> {
                if (myViewpage.currentItem == 1) {
                    sendBroadcast(Intent(Sp.onRefresh_juedu))
                } else {
                    myViewpage.setCurrentItem(1)
                }
            }
            R.id.id_click5 -> {
                myViewpage.currentItem = 3
            }
            R.id.icon_1_two_2 -> {
                if (myViewpage.currentItem == 1) {
                    sendBroadcast(Intent(Sp.onRefresh_juedu))
                } else {
                    myViewpage.setCurrentItem(1)
                }
            }
            R.id.icon_1 -> {
                if (myViewpage.currentItem == 0) {
                    sendBroadcast(Intent(Sp.onRefresh_main))
                } else {
                    myViewpage.setCurrentItem(0)
                }
            }
            R.id.icon_4 -> {
                myViewpage.currentItem = 3
            }
            R.id.icon_2 -> {
                if (myViewpage.currentItem == 2) {
                    sendBroadcast(Intent(Sp.onRefresh_bookshop))
                } else {
                    myViewpage.setCurrentItem(2)
                }
            }
            R.id.icon_5 -> {
                if (myViewpage.currentItem == 4) {
                    sendBroadcast(Intent(Sp.onRefresh_my))
                } else {
                    myViewpage.setCurrentItem(4)
                }
            }
            // The skip button clears the destination strings so tanchuxiaoshihou dispatches with
            // an empty type.
            R.id.id_tiaozhuan -> {
                laun_type = ""
                laun_param = ""
                laun_title = ""
                tiaozhuan()
            }
        }
    }

    fun tiaozhuan() {
        // Dropping the queued countdown tick and clearing flag stop the countdown from reaching
        // tiaozhuan again.
        hanler.removeMessages(0)
        flag = false
        if (booler) {
            return
        }
        booler = true
        // A failure to show the dialog is swallowed so handler_zhezhao_main still gets its message
        // below.
        try {
            dialog_zhezhao?.show()
        } catch (e: Exception) {
            e.toString()
        }
        handler_zhezhao_main.sendEmptyMessage(0)
    }

    override fun zhezhaoxiaoshi() {
        // Compares the version recorded by setfirst_neice with the running version name. On a
        // mismatch, launactivity_new opens with first=true and the current version is stored, so
        // the next pass takes the else branch; tanchuxiaoshihou is not called on the mismatch
        // path.
        if (functionClass.getfirst_neice() != functionClass.getAppVersionName(this)) {
            val intent = Intent(this, launactivity_new::class.java)
            intent.putExtra("first", true)
            startActivity(intent)
            functionClass.setfirst_neice(functionClass.getAppVersionName(this))
            id_launcher_view?.visibility = View.GONE
        } else {
            tanchuxiaoshihou()
        }
    }

    //移除zhezhao，需要做的东西
    fun tanchuxiaoshihou() {
        // Stops the countdown and hides the launcher overlay, then starts the update check, whose
        // callback calls getadver in every case except to_update 9, then runs the permission
        // check, and finally dispatches the laun_* destination with laun_id passed twice as a
        // string. An exception while hiding is printed and the remaining steps still run.
        try {
            hanler.removeMessages(0)
            id_launcher_view?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
        startUpdata()
        init_check_persion()
        functionClass.init_guanggao_dianji(laun_type, this, laun_param, laun_title, laun_pay_type, laun_inHome, laun_paycont_type,
                laun_id.toString(), laun_id.toString(), laun_camp_status, needuserinfo, true)

    }

    //检查一下，权限
    override fun init_check_persion() {
        // From API 23 the notification reminder runs only once overlay drawing is granted; without
        // it a dialog asks the user to open the overlay setting and the stored timestamp stays
        // unchanged. Below API 23 the reminder logic runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                // Stored and current times are in seconds, and the stamp is rewritten on every
                // pass, so the reminder fires only when 259200 seconds (72 hours) separate two
                // consecutive checks. Example: stored 1000, now 260000 gives 259000, below the
                // limit, so no reminder, yet the stamp becomes 260000 and the wait starts over.
                val parseLong = functionClass.gettongzhi_tankuang().toLong()
                val l = System.currentTimeMillis() / 1000
                if (l - parseLong >= 259200) {
                    checkPushSwitchStatus()
                }
                functionClass.settongzhi_tankuang(l.toString())
            } else {
                try {
                    val builder = AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("开启悬浮窗权限以使用悬浮窗")
                            .setPositiveButton("确定", DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                                pleasexuanfuc()
                                dialogInterface.dismiss()
                            }).setNegativeButton("取消", DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                                dialogInterface.dismiss()
                            })
                    builder.create()
                            .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } else {
            // Same seconds-based comparison and unconditional stamp rewrite as the API 23+ branch.
            val parseLong = functionClass.gettongzhi_tankuang().toLong()
            val l = System.currentTimeMillis() / 1000
            if (l - parseLong >= 259200) {
                checkPushSwitchStatus()
            }
            functionClass.settongzhi_tankuang(l.toString())
        }

    }

    /**
     * Shows Myzidingyi_dialog_guifan only when NotificationManagerCompat reports notifications
     * disabled for this app; with them enabled nothing happens. Its confirm button opens a
     * settings screen, its cancel button only dismisses.
     */
    private fun checkPushSwitchStatus() {
        //判断通知是否打开，关闭了就弹框,提示是否前往手机设置界面打开通知
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            val dialog = Myzidingyi_dialog_guifan(this@MainActivity, "提示", "开启推送，有利于及时接收窝主的最新动态（对不想接收的消息类型和个别窝动态，可在APP内自行屏蔽）", "立即开启", "我知道了")
            dialog.show()
            dialog.id_modify_ok2?.setOnClickListener {
                val intent = Intent()
                // The package name and uid are supplied under several extra keys on one intent. If
                // starting the notification settings screen throws, the same intent object is
                // retargeted at the app details settings screen for this package, keeping the
                // earlier extras; a second failure is printed and the dialog still closes.
                try {
                    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                    intent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid)
                    intent.putExtra("app_package", packageName)
                    intent.putExtra("app_uid", applicationInfo.uid)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        intent.putExtra("package", packageName)
                        intent.data = Uri.fromParts("package", getPackageName(), null)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                dialog.dismiss()
            }
            dialog.id_modify_cancal2?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Each tab has two clickable views, and both are bound here to matching branches of onClick.
     */
    override fun init_click() {
        super.init_click()
        id_tiaozhuan.setOnClickListener(this)
        id_nonetwork.setOnClickListener(this)
        id_click1.setOnClickListener(this)
        id_click_1_two_2.setOnClickListener(this)
        icon_1_two_2.setOnClickListener(this)
        id_click1_4.setOnClickListener(this)
        id_click2.setOnClickListener(this)
        id_click5.setOnClickListener(this)
        icon_1.setOnClickListener(this)
        icon_4.setOnClickListener(this)
        icon_2.setOnClickListener(this)
        icon_5.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: setContentView must precede anything touching the synthetic views;
        // init_envi may reset functionClass.user_id before init_devtoken and showtreaty read it
        // through loginUpdata.getUser; init_view fills bottom_tabist before init_viewpage gives
        // the adapter to the pager.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        init_intent()
        init_envi()
        registerBoradcastReceiver()
        init_view()
        init_viewpage()
        init_click()
        init_devtoken()
        showtreaty()
        init_phone()
    }


    /**
     * Stays true until tiaozhuan runs; a countdown reaching zero triggers tiaozhuan only while it
     * is still true.
     */
    var flag = true
    /**
     * Countdown driven by what-0 messages. Each message parses id_time_count as an integer and
     * decrements it; at zero it calls tiaozhuan if flag is set, otherwise it schedules the next
     * tick one second later. Example: "3" becomes "2" and "1" with a tick rescheduled each time,
     * then "0" ends the chain with tiaozhuan. A text already at 0 ends the chain without calling
     * tiaozhuan. The no-argument Handler binds to the looper of the thread constructing the
     * activity.
     */
    var hanler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val parseInt = id_time_count.text.toString().toInt()
            if (parseInt > 0) {
                id_time_count.text = (parseInt - 1).toString()
                if (parseInt - 1 == 0) {
                    if (flag) {
                        laun_type = ""
                        laun_param = ""
                        laun_title = ""
                        tiaozhuan()
                    }
                } else {
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
        }
    }

    /**
     * Assigned in init_phone; onDestroy uses it to unregister myPhoneStateListener.
     */
    lateinit var tel: TelephonyManager
    val myPhoneStateListener = MyPhoneStateListener()
    /**
     * Only the ringing state has an effect: it broadcasts Sp.phonelail, while idle and off-hook
     * are ignored. Any exception thrown while setting up or registering the listener is swallowed,
     * leaving the activity without call-state updates.
     */
    fun init_phone() {
        tel = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        try {
            myPhoneStateListener.setCallListener(object : MyPhoneStateListener.CallListener {
                override fun onCallIdle() {}
                override fun onCallOffHook() {}
                override fun onCallRinging() {
                    val intent = Intent(Sp.phonelail)
                    sendBroadcast(intent)
                }
            })
            tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: java.lang.Exception) {
        }

    }

    private fun showtreaty() {
        showLauncher()
    }

    private fun showLauncher() {
        // Requests the "open" ad list with the first two entries of loginUpdata.getUser for the
        // current user_id. Only a ret of 200 with a non-empty list starts the countdown; a
        // failure, another ret or an empty list leave it unstarted. The ad entries themselves are
        // not used here.
        fragment1Model.AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]
                , "open", "")
                .enqueue(object : Callback<Result<ArrayList<advertisementbeaan>>> {
                    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
                        //广告
                        when (response?.body()?.ret) {
                            200 -> {
                                if (response.body()?.data!!.isNotEmpty()) {
                                    //开始启动页倒计时
                                    hanler.sendEmptyMessageDelayed(0, 1000)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                })
    }


    /**
     * Runs only for a logged-in user and sends Sp.umengDevicetokens with the first two getUser
     * entries; the response is only logged. Sp.currient is set to false right after the request is
     * queued, whether or not it later succeeds.
     */
    private fun init_devtoken() {
        if (!functionClass.loginYesorNo()) {
            return
        }
        Mainmodel?.devicegot(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                Sp.umengDevicetokens)?.enqueue(object : Callback<Result<devicebean>> {
            override fun onResponse(call: Call<Result<devicebean>>, response: Response<Result<devicebean>>?) {
                functionClass.MyPrintln("设置友盟Token成功", call.toString() + "," + response?.body().toString())
            }

            override fun onFailure(call: Call<Result<devicebean>>, t: Throwable) {
                functionClass.MyPrintln("设置友盟Token错误", call.toString() + "," + t.toString())
            }
        })
        Sp.currient = false
    }

    /**
     * Replacing the stored intent lets jieshouumeng, called from the following onResume, read the
     * extras of the newest intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Runs on every return to the foreground: refreshes unread counts, logs intent extras and
     * broadcasts Sp.main_show.
     */
    override fun onResume() {
        super.onResume()
        println("====================主页出现")
        init_inforation()
        jieshouumeng()
        init_sendbor()
    }

    private fun init_sendbor() {
        sendBroadcast(Intent(Sp.main_show))
    }

    fun jieshouumeng() {
        // Prints only the index of each extra, never its key or value; with no extras, or an empty
        // bundle whose range 0..-1 is empty, nothing is printed.
        val extras = intent.extras
        if (extras != null) {
            val keySet = extras.keySet()
            for (i in 0..keySet.size - 1) {
                println("====================" + i)
            }
        }
    }

    private fun init_envi() {
        // When the base URL differs from the one stored last time, user_id is reset to "0" so
        // later getUser lookups use that id; the new URL is then stored. Example: stored A,
        // current B resets user_id and stores B; the next start with B leaves user_id alone.
        if (functionClass.envi != UrlConstant.BASE_URL) {
            functionClass.user_id = "0"
        }
        functionClass.envi = UrlConstant.BASE_URL
    }

    /**
     * 检测更新
     */
    private fun startUpdata() {
        //更新
        updatamodel.checkUpdata(functionClass.getAppVersionName(this)).enqueue(object : Callback<Result<UpdataBean>> {
            // startUpdata sends the running version name to checkUpdata. A network failure is
            // logged and falls straight through to getadver, so the index ads and any pending
            // navigation still run.
            override fun onFailure(call: Call<Result<UpdataBean>>, t: Throwable) {
                functionClass.MyPrintln("检测更新错误", call.toString() + "," + t.toString())
                getadver()
            }

            // to_update picks the path: 9 shows a MyupdataDialog that cannot be cancelled and
            // skips getadver; 2 shows a cancellable dialog and calls getadver; 1 and any other
            // value only call getadver. setnendred stores whether a_icon_4_red should show (true
            // for 2 and 1), and the Sp.updata_nendred broadcast makes the receiver apply it. A ret
            // other than 200 does nothing, not even getadver. max and min are only printed, and an
            // exception in this block is printed and skips the broadcast.
            override fun onResponse(call: Call<Result<UpdataBean>>, response: Response<Result<UpdataBean>>?) {
                functionClass.MyPrintln("检测更新成功", response?.body().toString())
                //处理更新
                when (response?.body()?.ret) {
                    200 -> {
                        try {
                            val currentversion = functionClass.getAppVersionName(this@MainActivity)
                            val max = response?.body()?.data?.android?.max
                            val min = response?.body()?.data?.android?.min
                            val downurl = response?.body()?.data?.android?.downurl
                            val filename = response?.body()?.data?.android?.filename
                            val maxdesc = response?.body()?.data?.android?.maxdesc
                            println("版本检测：$currentversion,$max,$min")
                            when (response?.body()?.data?.to_update) {
                                9 -> {
                                    val dialog = MyupdataDialog(this@MainActivity, downurl, filename, false, maxdesc)
                                    dialog.setCancelable(false)
                                    dialog.show()
                                    functionClass.setnendred(false)
                                }
                                2 -> {
                                    val dialog = MyupdataDialog(this@MainActivity, downurl, filename, true, maxdesc)
                                    dialog.setCancelable(true)
                                    dialog.show()
                                    getadver()
                                    functionClass.setnendred(true)
                                }
                                1 -> {
                                    getadver()
                                    functionClass.setnendred(true)
                                }
                                else -> {
                                    getadver()
                                    functionClass.setnendred(false)
                                }
                            }
                            sendBroadcast(Intent(Sp.updata_nendred))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })

    }

    fun getadver() {
        // Requests the "index" ad list and hands its data to functionClass.loadFocsmall for
        // child_focus_img_activity in both branches; an empty list also clears Sp.guanggaowang.
        // The request is asynchronous, so the navigation below runs before its response arrives.
        Mainmodel?.AppAd_AdvertisementGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                "index", "")
                ?.enqueue(object : Callback<Result<ArrayList<advertisementbeaan>>> {
                    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
                    }

                    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
                        when (response?.body()?.ret) {
                            200 -> {
                                if (!response.body()?.data!!.isEmpty()) {
                                    functionClass.loadFocsmall(response.body()?.data, child_focus_img_activity)
                                } else {
                                    functionClass.loadFocsmall(response.body()?.data, child_focus_img_activity)
                                    Sp.guanggaowang = ""
                                }
                            }
                            else -> {
                            }
                        }
                    }
                })
        println("=-=-=-=-=--=-=-" + MyApplication.goto_type + "," + MyApplication.goto_value)
        // Consumes a pending destination in MyApplication.goto_type/goto_value. Each known type
        // opens its activity in a new task with goto_value as the extra: "id" for most, "current"
        // for msg, "param" for web, "chat_id" for chat. notice, shop and unknown types open
        // nothing.
        when (MyApplication.goto_type) {
            "notice" -> {//系统消息公告

            }
            "antnews" -> {
                this.startActivity(Intent(this, ant_item_details::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "paidant" -> {//交费窝
                this.startActivity(Intent(this, AntHome_cost::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "ant" -> {//公益窝
                this.startActivity(Intent(this, AntHome_cost::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "msg" -> {//信息列表（消息中心）
                this.startActivity(Intent(this, Ant_infomation::class.java).apply {
                    putExtra("current", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "web" -> {//网页
                this.startActivity(Intent(this, Mywebview_view::class.java).apply {
                    putExtra("param", MyApplication.goto_value)
                    putExtra("title", "网页")
                    putExtra("javafun", 2)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "Q_page" -> {
                this.startActivity(Intent(this, huidapage::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "QA_news" -> {//问答话题
                this.startActivity(Intent(this, wenda_item_details::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "QA_page" -> {//问答
                this.startActivity(Intent(this, wenda_item_details_wenda::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "course" -> {
                this.startActivity(Intent(this, goodbook_introduce::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "book" -> {
                this.startActivity(Intent(this, book_introduce::class.java).apply {
                    putExtra("id", MyApplication.goto_value)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            "chat" -> {
                this.startActivity(Intent(this, private_letter_detail::class.java).apply {
                    putExtra("chat_id", MyApplication.goto_value)
                    // Assigning flags replaces any existing ones; on this fresh intent that equals
                    // the addFlags calls in the other branches.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
            "shop" -> {//购物
            }
        }
        // Clearing both values makes each pending destination open at most once, including types
        // that opened nothing.
        MyApplication.goto_type = ""
        MyApplication.goto_value = ""
    }

    //初始化一下，个人信息
    override fun init_inforation() {
        // Skips the request when logged out, or when the first getUser entry is "0" or empty.
        if (!functionClass.loginYesorNo()) {
            return
        }
        if (loginUpdata.getUser(functionClass.user_id)[0] == "0" || loginUpdata.getUser(functionClass.user_id)[0] == "") {
            return
        }
        Mainmodel?.AppSms_SmsCountNoRead(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])?.enqueue(object : Callback<Result<info_bean>> {
            override fun onResponse(call: Call<Result<info_bean>>, response: Response<Result<info_bean>>?) {
                functionClass.MyPrintln("获取消息已读成功1", response?.body().toString())
                when (response?.body()?.ret) {
                    200 -> {
                        // On ret 200, broadcasts willstartcamp under Sp.jijiang_start_red, then
                        // copies the counts into Sp fields with toString, so a missing count
                        // becomes the string "null".
                        val willstartcamp = response?.body()?.data?.willstartcamp
                        val intent = Intent(Sp.jijiang_start_red)
                        intent.putExtra("willstartcamp", willstartcamp)
                        sendBroadcast(intent)
                        val status = response?.body()?.data?.status
                        //更新一下消息
                        Sp.info_system = response?.body()?.data?.system.toString()
                        Sp.info_antnewszan = response?.body()?.data?.antnewszan.toString()
                        Sp.info_antnewscomment = response?.body()?.data?.antnewscomment.toString()
                        Sp.chat = response?.body()?.data?.chat.toString()
                        // status is compared with the string "0": any other value, null included,
                        // sends Sp.geiinforread with flag true; only "0" sends false. num carries
                        // status either way.
                        if (!"0".equals(status)) {
                            val intent2 = Intent(Sp.geiinforread)
                            intent2.putExtra("flag", true)
                            intent2.putExtra("num", status)
                            sendBroadcast(intent2)
                        } else {
                            val intent2 = Intent(Sp.geiinforread)
                            intent2.putExtra("flag", false)
                            intent2.putExtra("num", status)
                            sendBroadcast(intent2)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<Result<info_bean>>, t: Throwable?) {
                try {
                    // The cast throws when t is not a ResultException or is null; that exception
                    // is caught and printed, so totalfunction only receives ResultException
                    // failures. The failure is logged in every case.
                    t as ResultException
                    functionClass.totalfunction(this@MainActivity, t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取消息已读失败", call.toString() + "," + t.toString())
            }
        })
    }

    //初始化一下控件
    private fun init_view() {
        // List order fixes the pager indices used by onClick, the receiver and onPageSelected: 0
        // main_fragment, 1 fragment1, 2 BookShop, 3 Bookcase, 4 frament_newmyself.
        bottom_tabist = ArrayList()
        // Each fragment instance is created once here and returned by the adapter's getItem for
        // its position.
        val main_fragment = main_fragment()
        var huidawo_fragment = framgnet_group_ant()
        val fragment1: fragment1 = fragment1()
        val myself = frament_newmyself()
        val bookshop = BookShop()
        val bookcase = Bookcase()
        bottom_tabist?.add(main_fragment)
        bottom_tabist?.add(fragment1)
        bottom_tabist?.add(bookshop)
        bottom_tabist?.add(bookcase)
        bottom_tabist?.add(myself)
    }


    /**
     * Switches to page 0 and broadcasts Sp.settwoline.
     */
    fun setoneline() {
        myViewpage.setCurrentItem(0)
        sendBroadcast(Intent(Sp.settwoline))
    }

    private fun init_viewpage() {
        // Tab 0 is highlighted by hand because onPageSelected does not fire for the pager's
        // initial page.
        icon_1.isSelected = true
        id_text_1.isSelected = true
        // With five pages, a limit of 4 on each side puts every page within range of any other, so
        // all five are created up front and none is destroyed by paging.
        myViewpage.offscreenPageLimit = 4
        myViewpage.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): BaseFragment {
                return bottom_tabist?.get(position)!!
            }

            override fun getCount(): Int {
                return bottom_tabist?.size!!
            }

        }
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.lucency_color)
                .init()
        // Each position records currpage, highlights its tab and restyles the status bar: pages 2
        // and 4 use R.color.white with dark font, the others R.color.lucency_color with light
        // font.
        myViewpage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        currpage = (0)
                        clickone()
                        ImmersionBar.with(this@MainActivity)
                                .keyboardEnable(false)
                                .statusBarDarkFont(false)
                                .statusBarColor(R.color.lucency_color)
                                .init()
                    }
                    1 -> {
                        currpage = (1)
                        clicktwo()
                        ImmersionBar.with(this@MainActivity)
                                .keyboardEnable(false)
                                .statusBarDarkFont(false)
                                .statusBarColor(R.color.lucency_color)
                                .init()
                    }
                    2 -> {
                        currpage = (2)
                        clickthree()
                        ImmersionBar.with(this@MainActivity)
                                .keyboardEnable(false)
                                .statusBarDarkFont(true)
                                .statusBarColor(R.color.white)
                                .init()
                    }
                    3 -> {
                        currpage = (3)
                        clickfour()
                        ImmersionBar.with(this@MainActivity)
                                .keyboardEnable(false)
                                .statusBarDarkFont(false)
                                .statusBarColor(R.color.lucency_color)
                                .init()
                    }
                    4 -> {
                        currpage = (4)
                        clickfive()
                        ImmersionBar.with(this@MainActivity)
                                .keyboardEnable(false)
                                .statusBarDarkFont(true)
                                .statusBarColor(R.color.white)
                                .init()
                    }
                }
            }
        })
    }

    /**
     * clickone to clickfive each select exactly one icon and its label. Pages map as clickone 0
     * icon_1, clicktwo 1 icon_1_two_2, clickthree 2 icon_2, clickfour 3 icon_4, clickfive 4
     * icon_5.
     */
    fun clickone() {
        icon_1.isSelected = true
        icon_1_two_2.isSelected = false
        icon_2.isSelected = false
        icon_4.isSelected = false
        icon_5.isSelected = false
        id_text_1.isSelected = true
        id_text_1_two_2.isSelected = false
        id_text_2.isSelected = false
        id_text_4.isSelected = false
        id_text_5.isSelected = false
    }

    fun clicktwo() {
        icon_1.isSelected = false
        icon_1_two_2.isSelected = true
        icon_2.isSelected = false
        icon_4.isSelected = false
        icon_5.isSelected = false
        id_text_1.isSelected = false
        id_text_1_two_2.isSelected = true
        id_text_2.isSelected = false
        id_text_4.isSelected = false
        id_text_5.isSelected = false
    }

    fun clickthree() {
        icon_1.isSelected = false
        icon_1_two_2.isSelected = false
        icon_2.isSelected = true
        icon_4.isSelected = false
        icon_5.isSelected = false
        id_text_1.isSelected = false
        id_text_1_two_2.isSelected = false
        id_text_2.isSelected = true
        id_text_4.isSelected = false
        id_text_5.isSelected = false
    }

    fun clickfour() {
        icon_1.isSelected = false
        icon_1_two_2.isSelected = false
        icon_2.isSelected = false
        icon_4.isSelected = true
        icon_5.isSelected = false
        id_text_1.isSelected = false
        id_text_1_two_2.isSelected = false
        id_text_2.isSelected = false
        id_text_4.isSelected = true
        id_text_5.isSelected = false
    }

    fun clickfive() {
        icon_1.isSelected = false
        icon_1_two_2.isSelected = false
        icon_2.isSelected = false
        icon_4.isSelected = false
        icon_5.isSelected = true
        id_text_1.isSelected = false
        id_text_1_two_2.isSelected = false
        id_text_2.isSelected = false
        id_text_4.isSelected = false
        id_text_5.isSelected = true
    }

    override fun onDestroy() {
        // Each cleanup sits in its own try so one failure, such as an unregistered receiver, does
        // not skip the others.
        super.onDestroy()
        try {
            unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            stopService(Sp.intent_yzm)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            tel.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the actions registered in registerBoradcastReceiver; add_lasted_bor, network and
     * noNetwork have no branch here and pass without effect.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            when (action) {
                Sp.gotobookshop -> {
                    // Refresh is broadcast before switching to page 2.
                    sendBroadcast(Intent(Sp.onRefresh_bookshop))
                    myViewpage.currentItem = 2
                }
                Sp.gotojieduzhuanlan -> {//听专栏
                    myViewpage.currentItem = 1
                }
                Sp.login_info_updata2 -> {//登录成功过后发的
                    myViewpage.currentItem = 0
                    val adverntent = Intent(Sp.login_info_succ)
                    sendBroadcast(adverntent)
                }
                Sp.updata_nendred -> {
                    // The red dot and the tab-4 label share a spot: showing one hides the other,
                    // following the flag stored by setnendred in startUpdata.
                    if (functionClass.getnendred()) {
                        a_icon_4_red.visibility = View.VISIBLE
                        id_text_4.visibility = View.GONE
                    } else {
                        a_icon_4_red.visibility = View.GONE
                        id_text_4.visibility = View.VISIBLE
                    }
                }
                Sp.goumaisuccess -> {
                    val adverntent = Intent(Sp.login_info_succ)
                    sendBroadcast(adverntent)
                }
                Sp.isokcreatecamp -> {
                    val adverntent = Intent(Sp.login_info_succ)
                    sendBroadcast(adverntent)
                    // After rebroadcasting login_info_succ, asks groupModel for status and passes
                    // the result to CreateCampCallback.
                    groupModel.AntHome_AntHomeGetStatusBeforeCreateCamp(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                            .enqueue(CreateCampCallback(this@MainActivity, this@MainActivity))
                }
                Sp.login_info_updatatiaozhuanmain -> {
                    myViewpage.currentItem = 0
                }
                Sp.loginActivity_callFinsh_gotomain -> {
                    // Only non-empty extras overwrite the pending destination; getadver opens it
                    // the next time it runs and then clears it.
                    if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
                        MyApplication.goto_type = intent.getStringExtra("type")
                    }
                    if (!TextUtils.isEmpty(intent.getStringExtra("params"))) {
                        MyApplication.goto_value = intent.getStringExtra("params")
                    }
                }
                Sp.mainactivity_maindialog -> {
                    try {
                        // Setting booler makes later tiaozhuan calls return early, and the extras
                        // are kept in the laun_* fields that tanchuxiaoshihou forwards when it
                        // runs. When MyApplication.covermainactivity is 0 the destination opens at
                        // once through goto_webview_page_main; otherwise only
                        // covermainactivity_content is marked. An exception is printed and stops
                        // the remaining assignments.
                        booler = true
                        laun_type = intent.getStringExtra("type")
                        laun_param = intent.getStringExtra("param")
                        laun_paycont_type = intent.getIntExtra("paycont_type", 0)
                        laun_id = intent.getIntExtra("id", 0)
                        laun_title = intent.getStringExtra("title")
                        laun_pay_type = intent.getIntExtra("pay_type", 0)
                        laun_inHome = intent.getIntExtra("inHome", 0)
                        laun_camp_status = intent.getIntExtra("camp_status", 0)
                        needuserinfo = intent.getIntExtra("needuserinfo", 0)
                        if (MyApplication.covermainactivity == 0) {
                            MyApplication.covermainactivity_content = "未知"
                            functionClass.goto_webview_page_main(this@MainActivity, laun_type, laun_param, laun_title,
                                    laun_pay_type, laun_inHome, laun_paycont_type, laun_id.toString(), laun_id.toString(),
                                    laun_camp_status, needuserinfo)

                        } else {
                            MyApplication.covermainactivity_content = "已知"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back sends the user to the home screen instead of finishing, so this activity stays
        // alive; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 注册广播
     */
    fun registerBoradcastReceiver() {
        // On API 33 and later the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it; older versions use the plain registration. onDestroy
        // unregisters it.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.login_info_updata2)
        myIntentFilter.addAction(Sp.add_lasted_bor)
        myIntentFilter.addAction(Sp.network)
        myIntentFilter.addAction(Sp.noNetwork)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.updata_nendred)
        myIntentFilter.addAction(Sp.isokcreatecamp)
        myIntentFilter.addAction(Sp.login_info_updatatiaozhuanmain)
        myIntentFilter.addAction(Sp.loginActivity_callFinsh_gotomain)
        myIntentFilter.addAction(Sp.gotojieduzhuanlan)
        myIntentFilter.addAction(Sp.gotobookshop)
        myIntentFilter.addAction(Sp.mainactivity_maindialog)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun initImmersionBar() {
        // Applies a white status bar with light font; onPageSelected replaces these settings
        // whenever the page changes.
        super.initImmersionBar()
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.white)
                .init()
    }
}
