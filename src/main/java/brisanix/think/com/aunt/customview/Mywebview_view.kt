/*
 * Shows a web page in an AgentWeb view, using the title and URL from the launching intent, and
 * links it to native payment, package and share screens. onCreate registers a broadcast receiver,
 * reads the extras, builds the web view and wires the back button; onDestroy unregisters the
 * receiver. When a page on the start URL's host finishes loading, the user's id, token, nickname
 * and avatar are sent to a page script as JSON. Broadcasts drive the rest: fetching coins to open
 * or refresh the payment dialog, reacting to a finished purchase, opening the package screen, and
 * sharing after a storage permission check.
 */
package brisanix.think.com.aunt.customview

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.AndroidInterface
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mywebview_view : BaseActivity(), View.OnClickListener {

    /**
     * Created only by getcoin when a coin request succeeds; until then it is uninitialized, which
     * is why other paths check isInitialized before touching it.
     */
    lateinit var dialog_changtingbao_pay_push: zhounianqing_pay_push
    /**
     * Set true once a purchase-success broadcast arrives; after that, the next package-screen
     * broadcast also closes this activity.
     */
    var goumaihao: Boolean = false
    /**
     * Read from the launch intent, defaulting to 0 when the extra is absent.
     */
    var javafun: Int = 0
    /**
     * Holds the most recently created share dialog; each share request replaces it with a new
     * instance.
     */
    var share_small: share_ant_small_new? = null
    lateinit var webview: AgentWeb
    var text_top: String = ""
    /**
     * Start URL filled by init_intent; its host also decides which finished pages receive the user
     * data.
     */
    var param: String = ""
    /**
     * Dispatches on the five actions added in registerBoradcastReceiver; the branches are an
     * if/else chain, so at most one runs per broadcast.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            //跳转到长听包
            if (action == Sp.zhouninqing_tiaozhuan) {
                //跳转
                val intent1 = Intent(context, changtingbao_class::class.java)
                startActivity(intent1)
                //当购买之后直接退出该页面
                if (goumaihao) {
                    finish()
                }
            } else if (action == Sp.goumaisuccess) {
                goumaihao = true
                if (this@Mywebview_view::dialog_changtingbao_pay_push.isInitialized) {
                    dialog_changtingbao_pay_push.dismiss()
                }
                // Calls the page's h5_couponpay_refresh function with no arguments.
                webview.jsAccessEntrace.quickCallJs("h5_couponpay_refresh")
                try {
                    dialog_changtingbao_pay_push.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //支付周年庆的钱
            } else if (action == Sp.zhouninqing_pay) {
                // The payload is JSON text; !! throws if the sender left out the "string" extra,
                // and getcoin parses it only after the coin request succeeds.
                val stringExtra = intent.getStringExtra("string")!!
                getcoin(stringExtra)
            }
            else if (action == Sp.good_chongzhilast) {
                getcoins_late()
            }

            else if (action == Sp.fenxian_tiaozhuan) {
                //分享销售
                stringshare = intent.getStringExtra("string")!!
                gotoshare(stringshare)
            }
        }

    }
    var stringshare: String = ""
    /**
     * Created on first use, which is the first coin request.
     */
    val antModel: AntModel by lazy { AntModel() }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mywebview_view)

        // init_intent must run before init_view, because init_view reads text_top and param.
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
    }

    private fun init_view() {
        // 标题
        val text_title = findViewById<TextView>(R.id.top_text)
        text_title.text = text_top
        // The web view fills Myview_big; -1 is LayoutParams.MATCH_PARENT for both width and
        // height.
        webview = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.Myview_big), LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(0, 0)
            .setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Only pages whose host equals the start URL's host get the user data; a page
                    // reached on a different host sends nothing, and a null URL is skipped.
                    if (url != null && Uri.parse(url).host == Uri.parse(param).host) {
                        shuji_tougao()
                    }
                }
            })
            .createAgentWeb()
            .ready()
            .go(param)
        // Exposes AndroidInterface to page scripts under the name "android".
        webview.jsInterfaceHolder.addJavaObject("android", AndroidInterface(webview, this))

    }

    override fun init_intent() {
        super.init_intent()
        // Both extras are required: !! throws a NullPointerException if the caller omitted title
        // or param.
        text_top = intent.getStringExtra("title")!!
        param = intent.getStringExtra("param")!!
        javafun = intent.getIntExtra("javafun", 0)
    }

    override fun init_click() {
        super.init_click()
        val id_back = findViewById<RelativeLayout>(R.id.id_back)
        id_back.setOnClickListener(this)
    }

    fun shuji_tougao() {
        // Logged-out users get user id "0" and empty token, nickname and avatar, so the page
        // always receives all four keys.
        var bl = functionClass.loginYesorNo()
        var user_id = "0"
        var token = ""
        var nickname = ""
        var avatar = ""
        if (bl) {
            // Index 0 of getUser's result is used as the user id and index 1 as the token, the
            // same layout getcoin and getcoins_late pass to the coin request.
            user_id = loginUpdata.getUser(functionClass.user_id)[0]
            token = loginUpdata.getUser(functionClass.user_id)[1]
            nickname = Sp.nickname
            avatar = Sp.avatar
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("user_id", user_id)
            jsonObject.put("token", token)
            jsonObject.put("nickname", nickname)
            jsonObject.put("avatar", avatar)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val string = jsonObject.toString()
        println("onReceiveValue：" + string)
        // Passes the JSON text as the single argument to the page's getUserInfomation_data
        // function.
        webview.jsAccessEntrace.quickCallJs("getUserInfomation_data", string)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(mBroadcastReceiver)
    }

    //注册广播
    fun registerBoradcastReceiver() {

        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.zhouninqing_pay)
        myIntentFilter.addAction(Sp.good_chongzhilast)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.zhouninqing_tiaozhuan)
        myIntentFilter.addAction(Sp.fenxian_tiaozhuan)
        registerReceiver(mBroadcastReceiver, myIntentFilter)


    }

    private fun gotoshare(panduan: String) {
        // Storage permission is a runtime prompt only from API 23; older versions show the share
        // dialog directly.
        if (Build.VERSION.SDK_INT >= 23) {
            val REQUEST_CODE_CONTACT = 200
            val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            //验证是否许可权限
            for (str in permissions) {
                // When not granted, the prompt is requested with code 200 and the method returns;
                // the dialog then comes from onRequestPermissionsResult using stringshare. When
                // granted, the dialog is shown once per array entry, which is once here.
                if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT)
                    return
                } else {
                    share_small = share_ant_small_new()
                    share_small?.setpanduan(panduan)
                    share_small?.show(supportFragmentManager, "")
                }
            }
        } else {
            share_small = share_ant_small_new()
            share_small?.setpanduan(panduan)
            share_small?.show(supportFragmentManager, "")
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            200 -> {
                // Only the first result is checked, matching the single permission requested; an
                // empty result array counts as refusal and shows the toast.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    share_small = share_ant_small_new()
                    share_small?.setpanduan(stringshare)
                    share_small?.show(supportFragmentManager, "")
                } else {
                    Show_toast.showText(this, "您拒绝了相关存储权限")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Fetches the user's coin balance, then builds the payment dialog from that balance and the
     * JSON text from the broadcast.
     */
    private fun getcoin(string: String) {
        antModel.UserExtGetCoinsPoints(
            loginUpdata.getUser(functionClass.user_id).get(0),
            loginUpdata.getUser(functionClass.user_id).get(1)
        ).enqueue(object : Callback<Result<bean_user_point>> {
            override fun onResponse(
                call: Call<Result<bean_user_point>>?,
                response: Response<Result<bean_user_point>>?
            ) {
                functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                // A ret of 200 marks success; any other value shows the body's msg as a toast.
                if (response?.body()?.ret == 200) {
                    // The payload must hold price, inter_name, inter_name_wx, inter_name_ali and
                    // id; getString throws JSONException for a missing key.
                    val jsonObject = JSONObject(string)
                    val data = response.body()?.data
                    val coins = data?.coins
                    // A new dialog replaces any earlier one in the field, so later recharge and
                    // purchase broadcasts act on the newest dialog.
                    dialog_changtingbao_pay_push = zhounianqing_pay_push()
                    val bundle = Bundle()
                    bundle.putString("vip_price", jsonObject.getString("price"))
                    bundle.putString("inter_name", jsonObject.getString("inter_name"))
                    bundle.putString("inter_name_wx", jsonObject.getString("inter_name_wx"))
                    bundle.putString("inter_name_ali", jsonObject.getString("inter_name_ali"))
                    bundle.putString("vip_id", jsonObject.getString("id"))
                    // The whole original payload is also passed along as string1.
                    bundle.putString("string1", string)
                    bundle.putString("coins", coins)
                    dialog_changtingbao_pay_push?.setdata(bundle)
                    dialog_changtingbao_pay_push?.show(supportFragmentManager,"")
                } else {
                    Show_toast.showText(this@Mywebview_view, response?.body()?.msg)
                }
            }

            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", call.toString() + "," + t)
                try {
                    // A ResultException goes to functionClass.totalfunction with its ret and msg;
                    // any other Throwable fails the cast, and the ClassCastException is caught and
                    // printed.
                    functionClass.totalfunction(this@Mywebview_view, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }
    /**
     * Refreshes the coin count on the payment dialog after a recharge broadcast; nothing changes
     * if no dialog was ever created or ret is not 200.
     */
    fun getcoins_late() {
        antModel.UserExtGetCoinsPoints(
            loginUpdata.getUser(functionClass.user_id).get(0),
            loginUpdata.getUser(functionClass.user_id).get(1)
        ).enqueue(object : Callback<Result<bean_user_point>> {
            override fun onResponse(
                call: Call<Result<bean_user_point>>?,
                response: Response<Result<bean_user_point>>?
            ) {
                functionClass.MyPrintln("获取coins成功", response?.body()?.toString().toString())
                if (response?.body()?.ret == 200) {
                    val coins = response.body()?.data?.coins
                    if (this@Mywebview_view::dialog_changtingbao_pay_push.isInitialized) {
                        // coins.toString() gives the text "null" when the response carries no
                        // coins value.
                        dialog_changtingbao_pay_push.coins = coins.toString()
                        dialog_changtingbao_pay_push.setcoins()
                    }
                }
            }

            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败", call.toString() + "," + t)
                try {
                    functionClass.totalfunction(this@Mywebview_view, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }
}
