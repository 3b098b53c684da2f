/*
 * Runs the identity check and the step that follows it. onCreate reads the intent extras, wires
 * the clicks, registers the WeChat code receiver and loads a copyable WeChat ID. The code button
 * asks the server to send an SMS code and starts a 60-second countdown. The confirm button stores
 * smscode and password, then posts them to AppUserExtCanBand, and a 200 reply calls next().
 * Binding paths chain SDK login, then getjson calls to the platform's APIs, then bind() to the
 * server, then open(). smscode and password are set at confirm time and reused by every later
 * server call and by the next screen.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.jiechubindbean
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.bean.myself_yanzbean
import brisanix.think.com.aunt.bean.weixOpeninfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.sinaWeibo.SelfWbAuthListener
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.Three_login_about
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.tauth.Tencent

import cz.msebera.android.httpclient.Header

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Identity check before a security change: the SMS code sent to the account's phone (and the
 * security password, when one is set) is verified, then the change chosen by path_password opens:
 * 1 login password, 2 phone, 3 WeChat, 4 Weibo, 5 QQ, 6 pay password. A WeChat, Weibo or QQ
 * account that is not bound yet is bound here through its SDK.
 */
class account_YZ : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
         * a newer instance is not cleared when an older one is destroyed.
         */
        var intance: account_YZ? = null
    }

    val fragment3Model by lazy(account_YZFragment3ModelProvider)
    val loginModel by lazy(account_YZLoginModelProvider)
    val Mainmodel by lazy(account_YZMainmodelProvider)
    var mTencent: Tencent? = null

    /**
     * booble_password decides whether the security password field is shown and required;
     * booble_bind says whether the chosen account (by bindkey) is already bound.
     */
    var booble_password = false
    var need_sendphone = ""
    var path_password = 0
    var booble_bind = false
    var flag_finish = false
    /**
     * Filled from the inputs on each confirm tap and reused by the AppUserExtBand* calls and the
     * extras given in open().
     */
    var smscode = ""
    var password = ""

    /**
     * Each message decrements before showing the count, so a start of 60 shows 59 down to 1 at
     * one-second steps; the message that brings it to 0 resets it to 60 and re-enables the button
     * that was disabled on tap.
     */
    var time_60 = 60
    val handler_60s = object : Handler() {
        override fun handleMessage(msg: Message) {
            val getcode = findViewById<TextView>(R.id.id_getcode)
            if (--time_60 > 0) {
                getcode.text = "(${time_60})重新获取"
                sendEmptyMessageDelayed(0, 1000)
            } else {
                time_60 = 60
                getcode.text = "获取验证码"
                getcode.isEnabled = true
            }
        }
    }

    // The WeChat login code arrives from WXEntryActivity.
    val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // An intent without a code extra returns here, so no token exchange starts.
            wxtoken(intent.getStringExtra("code") ?: return)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_account_yz)
        intance = this
        init_intent()
        init_click()
        // Registered before any WeChat login can start in next(), and unregistered in onDestroy.
        registerReceiver(mBroadcastReceiver, IntentFilter(Sp.WXBroadcast))
        // Only a ret of 200 writes the status text; other replies and failures leave the view as
        // laid out.
        Mainmodel.AppSysGetWXKF(user(0), user(1)).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                if (response?.body()?.ret == 200) findViewById<TextView>(R.id.id_text_weixgzh).text = response.body()?.data?.status
            }

            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        // Drops pending countdown ticks so the handler no longer touches this screen's views after
        // it is destroyed.
        handler_60s.removeCallbacksAndMessages(null)
        if (intance == this) intance = null
    }

    override fun init_intent() {
        super.init_intent()
        booble_password = intent.getBooleanExtra("booble_password", false)
        need_sendphone = intent.getStringExtra("need_sendphone") ?: ""
        path_password = intent.getIntExtra("path_password", 0)
        // bindkey() reads path_password, so path_password must be read first, as on the line
        // above.
        booble_bind = intent.getBooleanExtra(bindkey(), false)
        flag_finish = intent.getBooleanExtra("flag_finish", false)
        findViewById<TextView>(R.id.id_phone_text).text = need_sendphone
        findViewById<EditText>(R.id.id_password_edit).visibility = if (booble_password) View.VISIBLE else View.GONE
    }

    override fun init_click() {
        super.init_click()
        findViewById<View>(R.id.id_back).setOnClickListener(this)
        findViewById<TextView>(R.id.id_getcode).setOnClickListener(this)
        findViewById<TextView>(R.id.id_anquanmima_queren).setOnClickListener(this)
        findViewById<View>(R.id.id_click_weixgzh).setOnClickListener(this)
    }

    /**
     * Indexes the list getUser returns for the current user_id; entries 0 and 1 lead the arguments
     * of every server call here.
     */
    fun user(i: Int) = loginUpdata.getUser(functionClass.user_id)[i]

    /**
     * Every value other than 3 and 4, including 1, 2 and 6, maps to "booble_qq", so open() also
     * sets that extra on the password, phone and pay screens.
     */
    fun bindkey() = when (path_password) {
        3 -> "booble_wx"
        4 -> "booble_weibo"
        else -> "booble_qq"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> onBackPressed()
            R.id.id_click_weixgzh -> {
                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text = findViewById<TextView>(R.id.id_text_weixgzh).text
                Show_toast.showText(this, "微信号复制成功")
            }
            R.id.id_getcode -> {
                // Disabled at once so repeat taps cannot send duplicate code requests; a rejected
                // or failed request enables it again, a 200 leaves that to the countdown.
                v.isEnabled = false
                fragment3Model.AppUserGetAuthCodeByUid(user(0), user(1)).enqueue(object : Callback<Result<modify_nickname>> {
                    override fun onResponse(call: Call<Result<modify_nickname>>?, response: Response<Result<modify_nickname>>?) {
                        functionClass.MyPrintln("获取验证码", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            handler_60s.sendEmptyMessage(0)
                        } else {
                            Show_toast.showText(this@account_YZ, response?.body()?.msg)
                            v.isEnabled = true
                        }
                    }

                    override fun onFailure(call: Call<Result<modify_nickname>>?, t: Throwable?) {
                        failure(t)
                        v.isEnabled = true
                    }
                })
            }
            R.id.id_anquanmima_queren -> {
                smscode = findViewById<EditText>(R.id.id_yzm_edit).text.toString()
                password = findViewById<EditText>(R.id.id_password_edit).text.toString()
                // The code is always required; the password is required only when its field is
                // shown.
                if (smscode == "") {
                    Show_toast.showText(this, "验证码不能为空")
                    return
                }
                if (booble_password && password == "") {
                    Show_toast.showText(this, "安全密码不能为空")
                    return
                }
                // The button stays disabled while next() runs; open(), bind() failures and the SDK
                // callbacks enable it again.
                v.isEnabled = false
                fragment3Model.AppUserExtCanBand(user(0), user(1), smscode, password).enqueue(object : Callback<Result<myself_yanzbean>> {
                    override fun onResponse(call: Call<Result<myself_yanzbean>>?, response: Response<Result<myself_yanzbean>>?) {
                        functionClass.MyPrintln("身份验证", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            next()
                        } else {
                            Show_toast.showText(this@account_YZ, response?.body()?.msg)
                            v.isEnabled = true
                        }
                    }

                    override fun onFailure(call: Call<Result<myself_yanzbean>>?, t: Throwable?) {
                        failure(t)
                        v.isEnabled = true
                    }
                })
            }
        }
    }

    /**
     * Only a ResultException reaches totalfunction with its ret and msg; any other throwable is
     * only logged.
     */
    fun failure(t: Throwable?) {
        if (t is ResultException) functionClass.totalfunction(this, t.ret, t.msg)
        functionClass.MyPrintln("身份验证失败", "$t")
    }

    // Opens the change screen with the verified code and password.
    fun open(cls: Class<*>, nickname: String? = null, avatar: String? = null) {
        // Enabled again so the user can confirm once more after returning from the opened screen.
        findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
        // The bind flag is true when the account was already bound or a nickname is given, which
        // happens only after bind() succeeds; for example a new Weibo bind opens
        // bindweibo_activity with booble_weibo true.
        startActivity(Intent(this, cls).putExtra("editcontent", smscode).putExtra("password", password)
            .putExtra("flag_finish", flag_finish).putExtra(bindkey(), booble_bind || nickname != null)
            .putExtra("nickname", nickname).putExtra("avatar", avatar))
    }

    fun next() {
        when (path_password) {
            1 -> open(safepassword_activity::class.java)
            2 -> open(safephone_activity::class.java)
            // Unbound WeChat first fetches the app credentials; the login code then comes back
            // through mBroadcastReceiver into wxtoken.
            3 -> if (booble_bind) open(bindweixin_activity::class.java) else loginModel.getopenInfo("wx").enqueue(object : Callback<Result<weixOpeninfo>> {
                override fun onResponse(call: Call<Result<weixOpeninfo>>?, response: Response<Result<weixOpeninfo>>?) {
                    if (response?.body()?.ret == 200) {
                        // A missing appid or secret in the reply keeps the value already stored in
                        // Sp.
                        Sp.weixappid = response.body()?.data?.appid ?: Sp.weixappid
                        Sp.appSecret = response.body()?.data?.secret ?: Sp.appSecret
                        Three_login_about.weix_login(this@account_YZ)
                    }
                    // Enabled whatever ret was, even when no login was started.
                    findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
                }

                override fun onFailure(call: Call<Result<weixOpeninfo>>?, t: Throwable?) {
                    failure(t)
                    findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
                }
            })
            4 -> if (booble_bind) open(bindweibo_activity::class.java) else {
                // Kept on MyApplication so onActivityResult can pass the SSO result back to this
                // handler.
                MyApplication.mSsoHandler = SsoHandler(this)
                MyApplication.mSsoHandler?.authorize(object : SelfWbAuthListener() {
                    override fun onSuccess(token: Oauth2AccessToken) {
                        // The token's uid is looked up for name and profile_image_url, which go
                        // both to the server bind and to the next screen.
                        getjson("https://api.weibo.com/2/users/show.json", RequestParams("access_token", token.token, "uid", token.uid)) {
                            bind(fragment3Model.AppUserExtBandWB(user(0), user(1), smscode, password, token.uid, it.getString("name"), it.getString("profile_image_url")),
                                bindweibo_activity::class.java, it.getString("name"), it.getString("profile_image_url"))
                        }
                    }

                    override fun cancel() {
                        findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
                    }

                    override fun onFailure(errorMessage: WbConnectErrorMessage?) {
                        findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
                    }
                })
            }
            5 -> if (booble_bind) open(bindweiQQ_activity::class.java) else {
                // Uses the application's Tencent instance when there is one, else makes one from
                // Sp.qqapp_id.
                mTencent = MyApplication.mTencent ?: Tencent.createInstance(Sp.qqapp_id, this)
                mTencent?.login(this, "all", QqLoginUiListener(this))
            }
            6 -> open(pay_passwordsetting::class.java)
        }
    }

    // Second step of the WeChat binding: the login code gives openid and token, then the profile.
    fun wxtoken(code: String) {
        // Two chained GETs: the code is exchanged for access_token and openid, which then fetch
        // the profile; optString gives "" when unionid is absent, while a missing getString key
        // throws.
        getjson("https://api.weixin.qq.com/sns/oauth2/access_token",
            RequestParams("appid", Sp.weixappid, "secret", Sp.appSecret, "code", code, "grant_type", "authorization_code")) { tok ->
            getjson("https://api.weixin.qq.com/sns/userinfo", RequestParams("access_token", tok.getString("access_token"), "openid", tok.getString("openid"))) {
                bind(fragment3Model.AppUserExtBandWX(user(0), user(1), smscode, password, tok.getString("openid"), tok.optString("unionid"), it.getString("nickname"), it.getString("headimgurl")),
                    bindweixin_activity::class.java, it.getString("nickname"), it.getString("headimgurl"))
            }
        }
    }

    /**
     * done runs only on a successful JSON object; an exception inside it, such as a null response
     * or a missing key, is caught and re-enables the confirm button, as both failure overloads do.
     */
    fun getjson(url: String, params: RequestParams, done: (JSONObject) -> Unit) {
        AsyncHttpClient().get(url, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                try {
                    done(response!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
            }
        })
    }

    fun bindQQ(openid: String, nickname: String, avatar: String) {
        // Sends the QQ profile through the same bind() path as WeChat and Weibo, with the stored
        // smscode and password.
        bind(fragment3Model.AppUserExtBandQQ(user(0), user(1), smscode, password, openid, nickname, avatar), bindweiQQ_activity::class.java, nickname, avatar)
    }

    fun bind(call: Call<Result<jiechubindbean>>, cls: Class<*>, nickname: String, avatar: String) {
        call.enqueue(object : Callback<Result<jiechubindbean>> {
            override fun onResponse(call: Call<Result<jiechubindbean>>?, response: Response<Result<jiechubindbean>>?) {
                functionClass.MyPrintln("绑定", response?.body().toString())
                // Success needs both ret 200 and data.status "1"; then login_info_updata is
                // broadcast before the bound screen opens.
                if (response?.body()?.ret == 200 && response.body()?.data?.status == "1") {
                    sendBroadcast(Intent(Sp.login_info_updata))
                    open(cls, nickname, avatar)
                } else {
                    Show_toast.showText(this@account_YZ, response?.body()?.msg)
                    findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
                }
            }

            override fun onFailure(call: Call<Result<jiechubindbean>>?, t: Throwable?) {
                failure(t)
                findViewById<TextView>(R.id.id_anquanmima_queren).isEnabled = true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the QQ SDK with a new listener, and to the Weibo handler when
        // next() has created one.
        Tencent.onActivityResultData(requestCode, resultCode, data, QqLoginUiListener(this))
        MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
    }
}
