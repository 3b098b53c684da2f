/*
 * Shows a login sheet at the bottom of the screen. It signs a user in with a phone number and SMS
 * code, or through Weibo, WeChat or QQ, and each path ends in a backend call made through
 * LoginModel. When a backend login returns ret 200, the UserLogin data goes to
 * loginUpdata.modifier; if that returns true, user_id is copied into Sp and functionClass and an
 * Sp.login_info_updata broadcast is sent. When a third-party account gets any other ret, its
 * profile is read from the provider and passed to ThreeTypeLogin with flag "1" for QQ, "2" for
 * WeChat or "3" for Weibo. A receiver registered in onStart and unregistered in onStop drives the
 * resend countdown and receives the WeChat code. setuser has to run before onCreate for the avatar
 * and name to show.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.bean.UserRegist
import brisanix.think.com.aunt.bean.UserloginSms
import brisanix.think.com.aunt.bean.baseBean
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.bean.weixOpeninfo
import brisanix.think.com.aunt.db.bean.User
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.service.YZM_time
import brisanix.think.com.aunt.sinaWeibo.SelfWbAuthListener
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.activity.ThreeTypeLogin
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.nostra13.universalimageloader.core.ImageLoader
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import cz.msebera.android.httpclient.Header

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is cast to Activity for Weibo login and to BaseActivity for the register button, so
 * either button throws ClassCastException under any other context. QQ login checks the type first
 * and does nothing if it does not match. The dialog is the click listener for every view wired in
 * init_click.
 */
class MyBottomDialog_login(mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle), View.OnClickListener {

    /**
     * The context behind every toast, resource lookup, broadcast, service start and activity
     * launch. It is also the context the receiver is registered on, so onStart and onStop must use
     * this same object.
     */
    var mycontext: Context
    /**
     * Built once in init, so the same instance is registered in onStart and unregistered in
     * onStop; a second instance could not be unregistered.
     */
    lateinit var mBroadcastReceiver: BroadcastReceiver
    /**
     * Created in init_thing during onCreate. Each call uses ?., so a click that arrives before
     * onCreate sends no request.
     */
    var loginModel: LoginModel? = null
    /**
     * True while countdown broadcasts report seconds left. The get-code button then only reopens
     * the code-entry panel and sends no new SMS request. The broadcast reporting "Y" clears it.
     */
    var flag_bo = false
    /**
     * A new instance is made on every QQ button press. uilistener writes the openid and access
     * token into it so that its qqToken can authorize the later UserInfo profile request.
     */
    var mTencent: Tencent? = null
    /**
     * Both start empty and are filled only by setuser; init_view reads them once when the dialog
     * is created.
     */
    var name = ""
    var img = ""

    init {
        this.mycontext = mycontext
        mBroadcastReceiver = object : BroadcastReceiver() {
            @SuppressLint("SetTextI18n")
            override fun onReceive(context: Context, intent: Intent) {
                // Only the two actions added in registerBoradcastReceiver reach this receiver; any
                // other action is ignored.
                val action = intent.action
                if (action == Sp.YZMTimeBroadcast) {
                    val count = intent.getStringExtra("count")
                    // The count extra "Y" ends the countdown: the label is cleared, resend is
                    // enabled again and its text gets the main colour. Any other value is shown as
                    // seconds with resend disabled, so "45" becomes "45秒后".
                    if (count.equals("Y")) {
                        flag_bo = false
                        findViewById<TextView>(R.id.id_num_min).text = ""
                        findViewById<RelativeLayout>(R.id.id_repre_sms).isEnabled = true
                        // The outer class's mycontext is named explicitly because the receiver's
                        // own onReceive parameter is also called context.
                        findViewById<TextView>(R.id.chongxfasong_text).setTextColor(this@MyBottomDialog_login.mycontext.resources.getColor(R.color.color_main_all))
                    } else {
                        findViewById<RelativeLayout>(R.id.id_repre_sms).isEnabled = false
                        flag_bo = true
                        findViewById<TextView>(R.id.id_num_min).text = count + "秒后"
                        findViewById<RelativeLayout>(R.id.id_repre_sms).isEnabled = false
                        findViewById<TextView>(R.id.chongxfasong_text).setTextColor(this@MyBottomDialog_login.mycontext.resources.getColor(R.color.color_select_uint))
                    }
                } else if (action == Sp.WXBroadcast) {
                    // The code extra is asserted non-null, so an Sp.WXBroadcast intent without one
                    // throws instead of starting the WeChat token exchange.
                    dowangluo(intent.getStringExtra("code")!!)
                }
            }
        }
    }


    /**
     * setContentView has to run before init_view and init_click because both look views up with
     * findViewById. init_thing creates loginModel before any click handler can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_registerlogin_view)
        init_view()
        init_thing()
        init_click()
    }

    /**
     * This registration is paired with the unregister in onStop. Android throws
     * IllegalArgumentException when a receiver that was never registered is unregistered, so the
     * two calls must stay balanced.
     */
    override fun onStart() {
        super.onStart()
        registerBoradcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        mycontext.unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Shows the avatar and name taken from setuser. Any failure, such as a missing view, is caught
     * and printed so the dialog still opens.
     */
    private fun init_view() {
        //  Set_photo
        try {
            // img is an empty string when setuser was not called first; ImageLoader is given that
            // value unchanged.
            ImageLoader.getInstance().displayImage(img, findViewById<RoundImageView>(R.id.id_user_img))
            findViewById<TextView>(R.id.id_user_name)?.text = name
            findViewById<TextView>(R.id.id_user_name).setTextColor(mycontext.resources.getColor(R.color.black))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init_click() {
        // Every listener set here routes to onClick, which picks the branch from the view id.
        findViewById<TextView>(R.id.id_register_but).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_regist_delete).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_but_weibologin).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_but_weixlogin).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_but_qqlogin).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.but_getsmscodo).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.but_nowregister).setOnClickListener(this)
        findViewById<ImageView>(R.id.id_delete_phone).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_repre_sms).setOnClickListener(this)
    }

    /**
     * Anchors the window to the bottom edge, full screen width and only as tall as its content,
     * which gives the sheet its layout.
     */
    private fun init_thing() {
        loginModel = LoginModel()
        val dialogWindow = this.window
        // The window is asserted non-null; a Dialog has its window by the time onCreate runs.
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View?) {
        when (view?.id) {
            // Closes this sheet and asks the host activity to show its own bottom dialog.
            R.id.id_register_but -> {
                //  直接立即注册
                dismiss()
                (mycontext as BaseActivity).showBottomdialog()
            }
            R.id.id_regist_delete -> {
                // Clears whatever digits have been typed into the verify-code view.
                findViewById<VerifyCodeView>(R.id.verify_code_view)?.setEditContent()
            }
            R.id.id_but_weibologin -> {
                //  微博登陆
                MyApplication.mSsoHandler = SsoHandler(mycontext as Activity)
                MyApplication.mSsoHandler
                        ?.authorize(object : SelfWbAuthListener() {
                            override fun onSuccess(token: Oauth2AccessToken?) {
                                super.onSuccess(token)
                                println("----微博登录----${token?.uid!!}")
                                // Only the uid identifies the account to the backend; the token is
                                // kept for the profile lookup made when the account is unknown.
                                weibologin(token?.uid!!, token?.token)
                            }
                        })
            }
            R.id.id_but_weixlogin -> {
                //  微信登陆
                loginModel?.getopenInfo("wx").apply {
                    this?.enqueue(object : Callback<Result<weixOpeninfo>> {
                        override fun onFailure(call: Call<Result<weixOpeninfo>>?, t: Throwable?) {
                            functionClass.MyPrintln("微信登录获取失败", "$call,$t")
                        }

                        override fun onResponse(call: Call<Result<weixOpeninfo>>?, response: Response<Result<weixOpeninfo>>?) {
                            functionClass.MyPrintln("微信登录获取成功", response?.body().toString())
                            when (response?.body()?.ret) {
                                200 -> {
                                    // Saved in Sp because dowangluo reads them later, after the
                                    // authorization code comes back by broadcast.
                                    Sp.weixappid = response?.body()?.data?.appid!!
                                    Sp.appSecret = response?.body()?.data?.secret!!
                                    val api: IWXAPI? = WXAPIFactory.createWXAPI(mycontext, Sp.weixappid, false)
                                    api?.registerApp(Sp.weixappid)
                                    // When the WeChat app is missing, only a toast is shown and no
                                    // authorization request is sent.
                                    if (!api!!.isWXAppInstalled) {
                                        Show_toast.showText(mycontext, "您还未安装微信客户端")
                                    } else {
                                        val req = SendAuth.Req()
                                        req.scope = "snsapi_userinfo"//授权作用域
                                        req.state = "wechat_sdk_bjing"
                                        // The result is not returned here. The code reaches this
                                        // dialog later as an Sp.WXBroadcast intent, and onReceive
                                        // passes it to dowangluo.
                                        api.sendReq(req)
                                    }
                                }
                            }

                        }

                    })
                }
            }
            R.id.id_but_qqlogin -> {
                //  QQ登陆
                mTencent = Tencent.createInstance(Sp.qqapp_id, mycontext)
                if (mycontext is Activity) {
                    mTencent?.login(mycontext as Activity, "all", uilistener)
                }
            }
            R.id.but_getsmscodo -> {
                //  获取验证码
                if (findViewById<EditText>(R.id.id_phone).text.length < 11) {
                    Show_toast.showText(mycontext, "手机号码不正确")
                } else {
                    // A countdown is already running, so no new request is sent; only the
                    // code-entry panel is shown again.
                    if (flag_bo) {
                        findViewById<LinearLayout>(R.id.left_item).visibility = View.INVISIBLE
                        findViewById<LinearLayout>(R.id.right_item).visibility = View.VISIBLE
                        findViewById<VerifyCodeView>(R.id.verify_code_view).setfous(context)
                    } else {
                        // Reached only when no countdown is active: flag_bo is false before the
                        // first request and again after the "Y" broadcast.
                        val phone = findViewById<EditText>(R.id.id_phone).text.toString()
                        loginModel?.UserGetAuthCode(phone, "86")?.apply {
                            this.enqueue(object : Callback<Result<UserloginSms>> {
                                override fun onFailure(call: Call<Result<UserloginSms>>, t: Throwable) {
                                    functionClass.MyPrintln(mycontext.getString(R.string.getregistcodeerror2), "$call,$t")
                                    Show_toast.showText(mycontext, "获取验证码失败")
                                }

                                override fun onResponse(call: Call<Result<UserloginSms>>, response: Response<Result<UserloginSms>>) {
                                    functionClass.MyPrintln(mycontext.getString(R.string.getregistcode2), response.body().toString())
                                    // On ret 200 the code-entry panel replaces the phone panel,
                                    // focus moves to the code view and YZM_time is started. The
                                    // countdown display then depends on Sp.YZMTimeBroadcast
                                    // intents handled by the receiver above.
                                    when (response.body()?.ret) {
                                        200 -> {
                                            findViewById<LinearLayout>(R.id.left_item).visibility = View.INVISIBLE
                                            findViewById<LinearLayout>(R.id.right_item).visibility = View.VISIBLE
                                            findViewById<VerifyCodeView>(R.id.verify_code_view).setfous(context)
                                            val intent = Intent(mycontext, YZM_time::class.java)
                                            mycontext.startService(intent)
                                        }
                                        else -> {
                                            // On any other ret the server's msg is shown and the
                                            // phone panel stays visible.
                                            Show_toast.showText(mycontext, response.body()?.msg)
                                        }
                                    }
                                }
                            })
                        }

                    }
                }
            }
            R.id.but_nowregister -> {
                //  立即注册
                val phone = findViewById<EditText>(R.id.id_phone).text.toString()
                // Reads the typed code through editContent. If the view is missing, toString on
                // null gives "null", and that text is sent as the code.
                val verify = findViewById<VerifyCodeView>(R.id.verify_code_view)?.editContent.toString()
                loginModel?.UserLogin(phone, verify, "86")?.apply {
                    this.enqueue(object : Callback<Result<UserLogin>> {
                        override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
                            functionClass.MyPrintln("登录失败", "$call,$t")
                            Show_toast.showText(mycontext, "登录失败")
                        }

                        override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
                            // dismiss below runs for every response, 200 or not. A network failure
                            // leaves the sheet open.
                            when (response.body()?.ret) {
                                200 -> {
                                    //login success @~
                                    Show_toast.showText(mycontext, "登录成功")
                                    val userlogin = response.body()!!.data
                                    // The result is asserted non-null. When modifier returns
                                    // false, the success toast has already been shown but user_id
                                    // is not stored and nothing is broadcast.
                                    val result: Boolean = loginUpdata.modifier(userlogin)!!
                                    if (result) {
                                        run {
                                            // The id is written to both Sp and functionClass
                                            // before the broadcast so that receivers of
                                            // login_info_updata can read it.
                                            Sp.user_id = userlogin.user_id
                                            functionClass.user_id = userlogin.user_id
                                            val intent = Intent(Sp.login_info_updata)
                                            mycontext.sendBroadcast(intent)
                                            //  注册成功后，绑定友盟设备号
                                            devicebind(userlogin)
                                        }
                                    }
                                }
                                else -> {
                                    // A non-200 reply shows the server's msg; the sheet still
                                    // closes afterwards.
                                    Show_toast.showText(mycontext, response.body()?.msg)
                                }
                            }
                            dismiss()
                        }
                    })
                }


            }
            R.id.id_delete_phone -> {
                // Empties the phone field; the code-entry panel, if shown, stays as it is.
                findViewById<EditText>(R.id.id_phone).setText("")
            }
            R.id.id_repre_sms -> {
                //  重新获取验证码
                val phone = findViewById<EditText>(R.id.id_phone).text.toString()
                // Sends the same request as the get-code branch but skips the 11-character check
                // and the flag_bo test. During a countdown the receiver keeps this view disabled,
                // so it can only fire once the countdown ends.
                loginModel?.UserGetAuthCode(phone, "86")?.apply {
                    this.enqueue(object : Callback<Result<UserloginSms>> {
                        override fun onFailure(call: Call<Result<UserloginSms>>, t: Throwable) {
                            functionClass.MyPrintln(mycontext.getString(R.string.getregistcodeerror2), "$call,$t")
                            Show_toast.showText(mycontext, "获取验证码失败")
                        }

                        override fun onResponse(call: Call<Result<UserloginSms>>, response: Response<Result<UserloginSms>>) {
                            functionClass.MyPrintln(mycontext.getString(R.string.getregistcode2), response.body().toString())
                            when (response.body()?.ret) {
                                200 -> {
                                    findViewById<LinearLayout>(R.id.left_item).visibility = View.INVISIBLE
                                    findViewById<LinearLayout>(R.id.right_item).visibility = View.VISIBLE
                                    findViewById<VerifyCodeView>(R.id.verify_code_view).setfous(context)
                                    val intent = Intent(mycontext, YZM_time::class.java)
                                    mycontext.startService(intent)
                                }
                                else -> {
                                    Show_toast.showText(mycontext, response.body()?.msg)
                                }
                            }
                        }
                    })
                }
            }

        }
    }

    /**
     * Binds Sp.umengDevicetokens to the account using its user_id and token. The UserLogin and
     * UserRegist branches are identical except for the type check; any other baseBean does
     * nothing. Both outcomes are only logged, so a failed bind does not affect the login.
     */
    private fun devicebind(userVO: baseBean) {
        if (userVO is UserLogin) {
            //  --->友盟设备绑定
            loginModel?.devicegot(userVO.user_id!!, userVO.token, Sp.umengDevicetokens)?.apply {
                this.enqueue(object : Callback<Result<devicebean>> {
                    override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                        functionClass.MyPrintln("umengdevice绑定失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                        functionClass.MyPrintln("umengdevice绑定", "${response?.body()}")
                    }

                })
            }
        }
        if (userVO is UserRegist) {
            //  --->友盟设备绑定
            loginModel?.devicegot(userVO.user_id!!, userVO.token, Sp.umengDevicetokens)?.apply {
                this.enqueue(object : Callback<Result<devicebean>> {
                    override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                        functionClass.MyPrintln("umengdevice绑定失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                        functionClass.MyPrintln("umengdevice绑定", "${response?.body()}")
                    }

                })
            }
        }


    }

    //  腾讯QQ登录的回调
    var uilistener: BaseUiListener = object : BaseUiListener() {
        // The QQ SDK result is read as a JSONObject. getString throws JSONException when openid,
        // access_token or expires_in is missing; the catch below then prints it and no backend
        // call is made.
        override fun onComplete(result: Any?) {
            super.onComplete(result)
            println("openid:${(result as? JSONObject)?.optString("openid")}")
            val obj = result as JSONObject
            try {
                val openid = obj.getString("openid")
                val access_token = obj.getString("access_token")
                val expires_in = obj.getString("expires_in")

                // Stores the credentials on mTencent so that its qqToken can authorize the
                // UserInfo request in the non-200 branch.
                mTencent?.openId = openid
                mTencent?.setAccessToken(access_token, expires_in)
                // The backend looks the account up by openid alone; the access token stays on the
                // client.
                loginModel?.UserLoginQQ(openid)?.apply {
                    this.enqueue(object : Callback<Result<UserLogin>> {
                        override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                            functionClass.MyPrintln("手机QQ登录错误", "$call,$t")
                        }

                        override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                            functionClass.MyPrintln("手机QQ登录", "${response?.body()}")
                            // ret 200 means the QQ account is already known. Any other ret, even
                            // when the body is null, goes to the profile lookup and then to
                            // ThreeTypeLogin.
                            if (response?.body()?.ret == 200) {
                                //login success @~
                                val userlogin = response.body()!!.data
                                val loginResult: Boolean = loginUpdata.modifier(userlogin)
                                if (loginResult) {
                                    run {
                                        Sp.user_id = userlogin.user_id
                                        functionClass.user_id = userlogin.user_id
                                        val intent = Intent(Sp.login_info_updata)
                                        this@MyBottomDialog_login.mycontext.sendBroadcast(intent)
                                        Show_toast.showText(this@MyBottomDialog_login.mycontext, "登录成功")
                                    }
                                } else {
                                    // modifier returned false; nothing is stored, but the sheet
                                    // still closes below.
                                    Show_toast.showText(this@MyBottomDialog_login.mycontext, "登录失败")
                                }
                                dismiss()
                            } else {
                                //  需要跳转绑定界面，完善资料！
                                UserInfo(this@MyBottomDialog_login.mycontext, mTencent?.qqToken).getUserInfo(object : IUiListener {
                                    // An error or cancel is ignored, so the sheet stays open and
                                    // nothing is shown to the user.
                                    override fun onError(error: UiError?) {
                                    }

                                    override fun onCancel() {
                                    }

                                    override fun onComplete(userInfo: Any?) {
                                        println("-----------------p0:$userInfo")
                                        // figureurl_qq_2 is used as the avatar. A missing key
                                        // throws JSONException inside this callback, where no
                                        // catch surrounds it.
                                        val jb = userInfo as JSONObject
                                        val nickname = jb.getString("nickname")
                                        val avatar = jb.getString("figureurl_qq_2")
                                        // gender "男" becomes "1"; any other value, such as "女",
                                        // becomes "0".
                                        val sex = if (jb.getString("gender") == "男") {
                                            "1"
                                        } else {
                                            "0"
                                        }
                                        // flag "1" tells ThreeTypeLogin the data comes from QQ.
                                        // The sheet closes only after that screen has been
                                        // launched.
                                        val intent = Intent(this@MyBottomDialog_login.mycontext, ThreeTypeLogin::class.java)
                                        intent.putExtra("openid", openid)
                                        intent.putExtra("nickname", nickname)
                                        intent.putExtra("avatar", avatar)
                                        intent.putExtra("sex", sex)
                                        intent.putExtra("flag", "1")
                                        this@MyBottomDialog_login.mycontext.startActivity(intent)
                                        dismiss()
                                    }
                                })
                            }
                        }

                    })
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    //  注册广播
    fun registerBoradcastReceiver() {
        // Both the countdown and the WeChat code arrive on this one receiver, so both actions go
        // into one filter.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.YZMTimeBroadcast)
        myIntentFilter.addAction(Sp.WXBroadcast)
        mycontext.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    //  用授权码换取微信access_token和openid
    fun dowangluo(code: String) {
        // Step one of WeChat login. The code is exchanged for openid, unionid and access_token
        // with the appid and secret stored earlier. The backend is then asked about the openid and
        // unionid: ret 200 logs the user in, and any other ret goes to dowangluo2 for the profile.
        val client = AsyncHttpClient()
        // Posts to WeChat's OAuth2 access_token endpoint with grant_type authorization_code, as
        // that protocol requires.
        val url = "https://api.weixin.qq.com/sns/oauth2/access_token"
        val pa = RequestParams()
        pa.put("appid", Sp.weixappid)
        pa.put("secret", Sp.appSecret)
        pa.put("code", code)
        pa.put("grant_type", "authorization_code")
        functionClass.MyPrintln("微信获取数据参数", "appid=${Sp.weixappid}")
        client.post(url, pa, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微信获取数据接口", "openid=${response?.optString("openid")}")
                try {
                    // getString throws JSONException when a key is missing, as in an error reply
                    // without openid. The catch below prints it, and no backend call follows.
                    val openid = if (response != null) {
                        response.getString("openid")
                    } else {
                        null
                    }
                    val unionid = if (response != null) {
                        response.getString("unionid")
                    } else {
                        null
                    }
                    val access_token = if (response != null) {
                        response.getString("access_token")
                    } else {
                        null
                    }
                    // Both ids are asserted non-null; they are only null when the response itself
                    // was null.
                    loginModel?.UserLofinWX(openid!!, unionid!!)?.apply {
                        this.enqueue(object : Callback<Result<UserLogin>> {
                            override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                                functionClass.MyPrintln("手机微信登录错误", "$call,$t")
                            }

                            override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                                functionClass.MyPrintln("手机微信登录", "${response?.body()}")
                                // Closes the sheet on every reply before ret is checked. This
                                // differs from the QQ and Weibo paths, and it is why dowangluo2
                                // never dismisses.
                                dismiss()
                                when (response?.body()?.ret) {
                                    200 -> {
                                        //login success @~
                                        val userlogin = response.body()!!.data
                                        // When modifier returns false, nothing is stored and no
                                        // toast is shown.
                                        val result: Boolean = loginUpdata.modifier(userlogin)
                                        if (result) {
                                            run {
                                                Sp.user_id = userlogin.user_id
                                                functionClass.user_id = userlogin.user_id
                                                val intent = Intent(Sp.login_info_updata)
                                                mycontext.sendBroadcast(intent)
                                                Show_toast.showText(mycontext, "登录成功")
                                            }
                                        }
                                    }
                                    else -> {

                                        // An unknown account needs registration data, so the same
                                        // openid and access token are reused to read the WeChat
                                        // profile.
                                        dowangluo2(openid!!, access_token!!, unionid)
                                    }
                                }
                            }

                        })
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
                functionClass.MyPrintln("微信获取数据接口失败", "")
            }
        })
    }

    /**
     * Step two of WeChat login, run only for accounts the backend does not know. It reads
     * headimgurl, nickname and sex from WeChat's userinfo endpoint and opens ThreeTypeLogin with
     * flag "2" and the unionid, which may be null.
     */
    fun dowangluo2(openid: String, access_token: String, unionid: String?) {
        val client = AsyncHttpClient()
        val url = "https://api.weixin.qq.com/sns/userinfo"
        val pa = RequestParams()
        pa.put("access_token", access_token)
        pa.put("openid", openid)
        functionClass.MyPrintln("微信获取用户数据参数openid=$openid", "")
        client.post(url, pa, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                // response is asserted non-null; a null body throws here, before the try block.
                functionClass.MyPrintln("微信获取用户数据接口${response!!}", "")
                try {
                    val imgurl = response.getString("headimgurl")
                    val nickname = response.getString("nickname")
                    // sex is passed on as WeChat returns it, unlike the QQ and Weibo paths, which
                    // map gender to "1" or "0".
                    val sex = response.getString("sex")
                    val intent = Intent(mycontext, ThreeTypeLogin::class.java)
                    intent.putExtra("openid", openid)
                    intent.putExtra("nickname", nickname)
                    intent.putExtra("avatar", imgurl)
                    intent.putExtra("sex", sex)
                    // Any exception, such as a missing key, is swallowed by the empty catch, so
                    // the user sees nothing and no screen opens.
                    intent.putExtra("flag", "2")
                    intent.putExtra("unionid", unionid)
                    mycontext.startActivity(intent)
                } catch (e: Exception) {
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
            }
        })
    }

    /**
     * Weibo profile lookup for a uid the backend does not know. It makes a GET to users/show.json
     * with the access token and opens ThreeTypeLogin with flag "3", passing the uid under the
     * "uid" extra instead of "openid".
     */
    fun weibodowangluo2(uid: String, access_token: String) {
        val client = AsyncHttpClient()
        val url = "https://api.weibo.com/2/users/show.json"
        val pa = RequestParams()
        pa.put("access_token", access_token)
        pa.put("uid", uid)
        functionClass.MyPrintln("微博获取用户数据参数uid=$uid", "")
        client.get(url, pa, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微博获取用户数据接口${response!!}", "")
                try {
                    // A missing key throws and is printed by the catch below; the sheet stays open
                    // because this method never dismisses it.
                    val imgurl = response.getString("profile_image_url")
                    val sex = response.getString("gender")
                    val nickname = response.getString("nickname")
                    // gender "f" becomes "1", and every other value, such as "m", becomes "0".
                    val sex_1 = if (sex == "f") {
                        "1"
                    } else {
                        "0"
                    }
                    val intent = Intent(mycontext, ThreeTypeLogin::class.java)
                    intent.putExtra("avatar", imgurl)
                    intent.putExtra("sex", sex_1)
                    intent.putExtra("nickname", nickname)
                    intent.putExtra("uid", uid)
                    intent.putExtra("flag", "3")
                    mycontext.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
                println(responseString.toString())
            }
        })
    }

    private fun weibologin(uid: String, token: String?) {
        // Asks the backend to log in by Weibo uid. ret 200 runs the shared success steps and
        // closes the sheet. Any other ret fetches the Weibo profile so the user can register.
        loginModel?.UserLoginWeibo(uid)?.apply {
            this.enqueue(object : Callback<Result<UserLogin>> {
                override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                    functionClass.MyPrintln("微博登录失败", "$call,$t")
                }

                override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                    functionClass.MyPrintln("微博登录成功", "${response?.body()}")
                    // A network failure is only logged and leaves the sheet open.
                    when (response?.body()?.ret) {
                        200 -> {
                            //login success @~
                            val userlogin = response.body()!!.data
                            val result: Boolean = loginUpdata.modifier(userlogin)
                            if (result) {
                                run {
                                    Sp.user_id = userlogin.user_id
                                    functionClass.user_id = userlogin.user_id
                                    val intent = Intent(Sp.login_info_updata)
                                    mycontext.sendBroadcast(intent)
                                    Show_toast.showText(mycontext, "登录成功")
                                }
                            } else {
                                Show_toast.showText(mycontext, "登录失败")
                            }
                            // The sheet closes whether or not modifier accepted the login.
                            dismiss()
                        }
                        else -> {
                            // token is asserted non-null only here, so a null token matters only
                            // for unknown accounts.
                            weibodowangluo2(uid, token!!)
                        }
                    }
                }

            })
        }
    }

    /**
     * Fills the fields that init_view reads. Calling this after the dialog has been created does
     * not refresh the views, because init_view runs only once, in onCreate.
     */
    fun setuser(user: User) {
        img = user.avatar
        name = user.nickname
    }

}
