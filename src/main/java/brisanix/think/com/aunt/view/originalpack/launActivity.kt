/*
 * Runs the app's launch screen. The first time, it shows a consent dialog and waits for it. It
 * then sets up the Umeng push SDK, and when device registration reports success or failure, it
 * checks the stored login, refreshes it with the server and moves to MainActivity. The same setup
 * installs a notification click handler that reads a JSON payload from each push. If the app
 * process is running and MyApplication.alive is set, the handler opens the matching screen
 * directly; otherwise it passes the target type and value to MainActivity.
 */
package brisanix.think.com.aunt.view.originalpack

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_zhibo_login_info
import brisanix.think.com.aunt.customview.Myfirst_treaty
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.Ant_infomation
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.huidapage
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details_wenda
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every path through gojixu finishes this activity after starting MainActivity, so it lives only
 * until push registration and the login check complete.
 */
class launActivity : AppCompatActivity() {
    /**
     * Built lazily on first use in gojixu, so it is never created when no user is stored.
     */
    val Mainmodel:MainModel by lazy{
        MainModel()
    }
    /**
     * Any message posted to this handler runs the whole push setup again through init_Umeng.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            init_Umeng()

        }
    }
    /**
     * The theme is set before super.onCreate so the window is created with it, and alive is raised
     * here so the click handler below sees the app as running.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        MyApplication.alive = true
        // When this instance is not the root of its task, it closes at once and none of the
        // startup flow below runs.
        if(!this.isTaskRoot){
            finish()
            return
        }
        // getfirstyinsi stays false until the user accepts; declining never stores the flag, so
        // the dialog appears again on the next launch.
        if (!functionClass.getfirstyinsi()){
            val dialog= Myfirst_treaty(this);
            dialog.show()
            // Declining closes the dialog and the activity without starting push setup or the
            // login check.
            dialog.id_modify_cancel2?.setOnClickListener {
                dialog.dismiss()
                this@launActivity.finish()
            }
            // Accepting starts push setup, then disables the button so a second tap cannot run
            // init_Umeng twice, and saves the flag so later launches skip the dialog.
            dialog.id_modify_ok?.setOnClickListener {
                init_Umeng()
                dialog.dismiss()
                dialog.id_modify_ok?.setEnabled(false);
                functionClass.setfirstyinsi(true);
            }
        }else{
            // Consent was given on an earlier launch, so push setup starts at once.
            init_Umeng()
        }
    }

    /**
     * Called from both registration callbacks in init_Umeng. Element 0 of the stored user is sent
     * as the id and element 1 as the second argument; an id of "0" or an empty string counts as
     * logged out and goes straight to MainActivity.
     */
    fun gojixu(){
        //判断是否登陆了
        if (loginUpdata.getUser(functionClass.user_id)[0] != "0" && loginUpdata.getUser(functionClass.user_id)[0] != "") {
            //登陆了
            Mainmodel.AppTIMUserReg(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<bean_zhibo_login_info>> {
                // A network failure still opens MainActivity and leaves the stored user data
                // unchanged.
                override fun onFailure(call: Call<Result<bean_zhibo_login_info>>, t: Throwable) {
                    println("失败了")
                    var intent= Intent(this@launActivity, MainActivity::class.java)
                    startActivity(intent)
                    this@launActivity.finish()
                }

                // Any HTTP reply lands here, whatever its body says, and the activity always moves
                // on after the when.
                override fun onResponse(call: Call<Result<bean_zhibo_login_info>>, response: Response<Result<bean_zhibo_login_info>>) {
                    println("成功了")
                    // ret is read from the response body, not the HTTP status; a null body or any
                    // code other than 200 or 411 skips both branches.
                    when (response.body()?.ret) {
                        // On 200 the returned openid is saved in Sp; if data or the field is null,
                        // toString on the nullable value stores the text "null".
                        200 -> {
                            //变更用户数据
                            //存更新存储用户id
                            Sp.self_myss_openid = response.body()?.data?.myss_openid.toString()
                            response.body()?.data?.userSig
                        }
                        // 411 means the server has no such user, so the id is reset to "0", which
                        // the check above treats as logged out on the next launch.
                        411 -> {
                            //不存在用户
                            functionClass.user_id = "0"
                        }
                    }
                    // Runs for every ret value so startup never stalls on this screen.
                    var intent= Intent(this@launActivity, MainActivity::class.java)
                    startActivity(intent)
                    this@launActivity.finish()
                }
            })
        }else {

            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Reached only after consent, from onCreate or the dialog's accept button. Registration is
     * asynchronous, and both of its callbacks continue with gojixu.
     */
    private fun init_Umeng(){
        UMConfigure.setLogEnabled(true)
        println("umeng=============" + Sp.umengAppkey)
        // The app key and message secret are read from Sp, and init comes before the PushAgent is
        // fetched and registered.
        UMConfigure.init(this, Sp.umengAppkey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, Sp.UMENG_MESSAGE_SECRET)
        var mPushAgent = PushAgent.getInstance(this)
        if (mPushAgent != null) {
            mPushAgent.register(object : IUmengRegisterCallback {
                // The token is cached in Sp before gojixu runs, so it is stored before the
                // activity moves on.
                override fun onSuccess(deviceToken: String) {
                    functionClass.MyPrintln("umengdeviceToken", deviceToken)
                    Sp.umengDevicetokens = deviceToken;
                    gojixu()
                }

                // A failed registration still proceeds, so the user is not held on the launch
                // screen without a token.
                override fun onFailure(s: String, s1: String) {
                    functionClass.MyPrintln("umengdeviceTokenfail", "$s,$s1")
                    gojixu()
                }
            })
        }
        // 自定义通知打开动作的回调处理，处理类须继承 UmengNotificationClickHandler
        val notificationClickHandler = object : UmengNotificationClickHandler() {
            // This override and the next two keep the SDK's default behaviour and only add a log
            // line.
            override fun launchApp(context: Context?, msg: UMessage?) {
                super.launchApp(context, msg)
                println("1umeng=============")
            }

            override fun openActivity(context: Context?, msg: UMessage?) {
                super.openActivity(context, msg)
                println("3umeng=============")
            }

            override fun openUrl(context: Context?, msg: UMessage?) {
                super.openUrl(context, msg)
                println("4umeng=============")
            }

            // Handles custom-action pushes. msg.custom must be JSON with a params object holding
            // string fields type and value; for example {"params":{"type":"book","value":"12"}}
            // opens book_introduce with id "12". A missing key makes the JSON calls throw, and a
            // null context fails at context!!.
            override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
                Log.d("2umeng=============" + isAppAlive(context!!, "brisanix.think.com.aunt"), msg?.custom.toString() + "," + MyApplication.alive)
                val json = JSONObject(msg?.custom)
                val type_s = json.getJSONObject("params").getString("type")
                val type_value = json.getJSONObject("params").getString("value")


                // A screen opens directly only when a process named like the package is running
                // and MyApplication.alive is true; otherwise the target goes through MainActivity
                // below.
                if (isAppAlive(context, "brisanix.think.com.aunt") && MyApplication.alive) {
                    when (type_s) {
                        "book" -> {
                            var intent = Intent(context, book_introduce::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)
                        }
                        "course" -> {
                            var intent = Intent(context, goodbook_introduce::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)
                        }
                        "Q_page" -> {

                            var intent = Intent(context, huidapage::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)

                        }
                        "QA_news" -> {

                            var intent = Intent(context, wenda_item_details::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)

                        }
                        "QA_page" -> {

                            var intent = Intent(context, wenda_item_details_wenda::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)

                        }
                        "antnews" -> {

                            var intent = Intent(context, ant_item_details::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)

                        }
                        "paidant" -> {

                            // Both paidant and ant open AntHome_cost, with the value as id.
                            var intent = Intent(context, AntHome_cost::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)

                        }
                        "ant" -> {
                            var intent = Intent(context, AntHome_cost::class.java)
                            intent.putExtra("id", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)
                        }
                        "chat" -> {
                            // The value goes under chat_id, and the flags are assigned rather than
                            // added.
                            var intent = Intent(context, private_letter_detail::class.java)

                            intent.putExtra("chat_id", type_value)
                            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        "web" -> {
                            // The value is the page parameter, while the title and javafun values
                            // are fixed here.
                            var intent = Intent(context, Mywebview_view::class.java)

                            intent.putExtra("param", type_value)
                            intent.putExtra("title", "网页")
                            intent.putExtra("javafun", 2)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        "msg" -> {
                            // The value is passed as current, not id.
                            var intent = Intent(context, Ant_infomation::class.java)

                            intent.putExtra("current", type_value)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)//必须加上这个，否则报错
                            context.startActivity(intent)
                        }

                        "notice" -> {
                            // Reopens this launch activity, whose onCreate closes it at once
                            // unless it ends up as its task's root.
                            val intent = Intent(context, launActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)

                        }

                        "shop" -> {

                        }
                    }
                } else {
                    // When the app is not running, the target is kept in MyApplication fields and
                    // also put on the intent as type and value extras. alive is raised so that
                    // later clicks, while the process is up, take the direct path.
                    MyApplication.goto_type = type_s
                    MyApplication.goto_value = type_value
                    MyApplication.alive = true
                    println("=-=-=-=-=--=1-=-" + MyApplication.goto_type + "," + MyApplication.goto_value)
                    val intent = Intent(context, MainActivity::class.java)

                    intent.putExtra("type", type_s)
                    intent.putExtra("value", type_value)


                    intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
        // Custom-action clicks reach dealWithCustomAction only after the handler is set on the
        // agent.
        mPushAgent.setNotificationClickHandler(notificationClickHandler)
        //小米通道
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        //华为通道
        HuaWeiRegister.register(getApplication());
        //VIVO(维沃)通道
        VivoRegister.register(this);
        //OPPO通道
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
    }
}

/**
 * Returns true as soon as any running process's name exactly equals packname. A process whose name
 * adds a suffix to the package does not match.
 */
private fun isAppAlive(context: Context, packname: String): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val procInfos = activityManager.runningAppProcesses
    for (i in procInfos.indices) {
        if (procInfos[i].processName == packname) {
            return true
        }
    }
    return false
}
