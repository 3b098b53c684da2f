/*
 * Shows a bottom-sheet dialog for phone-number registration by SMS code and for sign-in through
 * Weibo, WeChat and QQ. onCreate sets the layout, docks the window at the bottom and routes every
 * button to onClick. onStart and onStop register and unregister mBroadcastReceiver, which drives
 * the SMS countdown and receives the WeChat authorization code. Each third-party path first asks
 * the backend to log in with the provider id. On ret 200 it saves the user through
 * loginUpdata.modifier, copies user_id into Sp and functionClass, and broadcasts
 * Sp.login_info_updata. On any other result it fetches the provider profile and starts
 * ThreeTypeLogin with flag "1", "2" or "3".
 */
package brisanix.think.com.aunt.customview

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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.bean.UserRegist
import brisanix.think.com.aunt.bean.UserRegistSms
import brisanix.think.com.aunt.bean.UserloginSms
import brisanix.think.com.aunt.bean.baseBean
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.bean.weixOpeninfo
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
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.connect.UserInfo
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
 * 注册对话框
 */
class MyBottomDialog(mycontext: Context) : Dialog(mycontext, R.style.ActionSheetDialogStyle), View.OnClickListener {
    /**
     * Set to true by the receiver on every countdown tick other than "Y", and back to false on
     * "Y". While it is true, the get-code button skips a new request and only reopens the
     * code-entry panel.
     */
    var flag_bo: Boolean = false
    /**
     * Used for toasts, broadcasts, starting activities and services, and receiver registration.
     * The Weibo and QQ buttons need it to be an Activity, and the close button needs it to be a
     * BaseActivity.
     */
    var mycontext: Context = mycontext
    /**
     * Stays null until init_thing runs from onCreate. Every network call goes through ?., so a
     * click before that sends nothing.
     */
    var loginModel: LoginModel? = null
    /**
     * A new instance is created on each QQ button click. uilistener then stores the openid and
     * token on it, and reads its qqToken back when the profile is needed.
     */
    var mTencent: Tencent? = null
    /**
     * Handles the QQ login result. getString throws JSONException if openid, access_token or
     * expires_in is missing; the catch below then logs it, and no backend call is made.
     */
    var uilistener: BaseUiListener = object : BaseUiListener() {
        override fun onComplete(o: Any?) {
            super.onComplete(o)
            println("openid:" + (o as? JSONObject)?.optString("openid"))
            val jo = o as JSONObject
            try {
                val openid = jo.getString("openid")
                val access_token = jo.getString("access_token")
                val expires_in = jo.getString("expires_in")
                //设置openid和token
                mTencent?.openId = openid
                // The token is set before the backend call so that, if the account is not bound,
                // UserInfo can be built from mTencent.qqToken in the else branch.
                mTencent?.setAccessToken(access_token, expires_in)
                loginModel?.let {
                    // Only the openid is sent to the backend. The token stays in mTencent for the
                    // profile request.
                    val call = it.UserLoginQQ(openid)
                    call?.enqueue(object : Callback<Result<UserLogin>> {
                        override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                            functionClass.MyPrintln("手机QQ登录", response?.body().toString())
                            // Only ret 200 counts as an existing account. Any other code, or a
                            // null body, falls to the profile branch.
                            when (response?.body()?.ret) {
                                200 -> {
                                    val uu = response?.body()!!.data
                                    // modifier returns a nullable Boolean that is forced with !!.
                                    // The user id and the broadcast are set only when it is true,
                                    // but the dialog closes in either case.
                                    val xxx = loginUpdata.modifier(uu)!!
                                    if (xxx) {
                                        Sp.user_id = uu.user_id
                                        functionClass.user_id = uu.user_id
                                        val intent = Intent(Sp.login_info_updata)
                                        mycontext.sendBroadcast(intent)
                                        Show_toast.showText(mycontext, "登录成功")
                                    } else {
                                        Show_toast.showText(mycontext, "登录失败")
                                    }
                                    dismiss()
                                }
                                else -> {
                                    //从QQ上面获取数据跳转到完善资料界面
                                    val info = UserInfo(mycontext, mTencent?.qqToken)
                                    // The profile arrives asynchronously. The dialog closes only
                                    // after ThreeTypeLogin has been started from inside this
                                    // callback.
                                    info.getUserInfo(object : IUiListener {
                                        override fun onComplete(userInfo: Any?) {
                                            println("-----------------p0:$userInfo")
                                            var jb = userInfo as JSONObject
                                            val nickname = jb.getString("nickname")
                                            val avatar = jb.getString("figureurl_qq_2")
                                            var sex = jb.getString("gender")
                                            // Maps gender "男" to "1" and every other value,
                                            // including an empty one, to "0".
                                            sex = if (sex == "男") {
                                                "1"
                                            } else {
                                                "0"
                                            }
                                            val intent = Intent(mycontext, ThreeTypeLogin::class.java)
                                            intent.putExtra("openid", openid)
                                            intent.putExtra("nickname", nickname)
                                            intent.putExtra("avatar", avatar)
                                            intent.putExtra("sex", sex)
                                            // Source marker for ThreeTypeLogin: this QQ path sends
                                            // "1", the WeChat path "2" and the Weibo path "3".
                                            intent.putExtra("flag", "1")
                                            mycontext.startActivity(intent)
                                            dismiss()
                                        }

                                        // Cancel and error leave the dialog open and show nothing,
                                        // so the user can press the button again.
                                        override fun onCancel() {

                                        }

                                        override fun onError(error: UiError?) {

                                        }

                                    })
                                }
                            }
                        }

                        // A transport failure is only logged. The dialog stays open and shows no
                        // toast.
                        override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                            functionClass.MyPrintln("手机QQ登录错误", "$call,$t")
                        }
                    })
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Registers using the phone typed in id_phone and the code read from
            // VerifyCodeView.editContent. Neither value is checked here before sending.
            R.id.but_nowregister -> {
                //手机号注册
                val id_phone = findViewById<EditText>(R.id.id_phone)
                val phone = id_phone.text.toString()
                val verifyCodeView = findViewById<VerifyCodeView>(R.id.verify_code_view)
                val yzm = verifyCodeView?.editContent.toString()
                loginModel?.UserRefist(phone, yzm, "86")?.enqueue(object : Callback<Result<UserLogin>> {
                    override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
                        // On success it saves the user, publishes the new id and binds the device
                        // token. Any other ret shows the server's msg text.
                        if (response.body()?.ret == 200) {
                            Show_toast.showText(mycontext, mycontext.getString(R.string.registsuccess))
                            //注册成功，更新数据库
                            val rr = response.body()!!.data
                            // The cast to UserLogin is what routes devicebind into its first
                            // branch.
                            val date = rr as UserLogin
                            val xxx = loginUpdata.modifier(date)!!
                            // The device token is bound only after the local save succeeds. A
                            // false from modifier leaves the user id unchanged and sends no
                            // broadcast.
                            if (xxx) {
                                Sp.user_id = rr.user_id
                                functionClass.user_id = rr.user_id
                                val intent = Intent(Sp.login_info_updata)
                                mycontext.sendBroadcast(intent)
                                //同时，将devicetoken绑定
                                devicebind(date)
                            }
                        } else {
                            Show_toast.showText(mycontext, response.body()?.msg)
                        }
                        // Runs after any HTTP response, so a rejected registration also closes the
                        // dialog. A transport failure (onFailure) leaves it open for a retry.
                        dismiss()
                    }

                    override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
                        functionClass.MyPrintln(mycontext.getString(R.string.phoneregisterror), "$call,$t")
                        Show_toast.showText(mycontext, mycontext.getString(R.string.phoneregisterror))
                    }

                })
            }
            R.id.id_but_weibologin -> {
                // Casting mycontext to Activity throws ClassCastException when the dialog was
                // built with a non-Activity context. The handler is kept in
                // MyApplication.mSsoHandler instead of a local variable.
                MyApplication.mSsoHandler = SsoHandler(mycontext as Activity)
                MyApplication.mSsoHandler?.authorize(object : SelfWbAuthListener() {
                    override fun onSuccess(oauth2AccessToken: Oauth2AccessToken?) {
                        super.onSuccess(oauth2AccessToken)
                        println("-----微博登录----" + oauth2AccessToken?.uid!!)
                        // A null uid throws here. The token is passed on possibly null and is
                        // forced only if weibologin reaches the profile-fetch branch.
                        weibologin(oauth2AccessToken?.uid!!, oauth2AccessToken?.token)
                    }
                })
            }
            R.id.id_but_weixlogin -> {
                // The WeChat app id and secret come from the backend on every click. They are
                // written into Sp.weixappid and Sp.appSecret, which dowangluo reads later when it
                // exchanges the code.
                loginModel?.getopenInfo("wx")?.enqueue(object : Callback<Result<weixOpeninfo>> {
                    override fun onFailure(call: Call<Result<weixOpeninfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("微信登录获取失败", "$call,$t")
                    }

                    override fun onResponse(call: Call<Result<weixOpeninfo>>?, response: Response<Result<weixOpeninfo>>?) {
                        functionClass.MyPrintln("微信登录获取成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            Sp.weixappid = response?.body()?.data?.appid!!
                            Sp.appSecret = response?.body()?.data?.secret!!
                            val api = WXAPIFactory.createWXAPI(mycontext, Sp.weixappid, false)
                            api?.registerApp(Sp.weixappid)
                            // With the client installed, an auth request goes out. The code is
                            // expected back through the receiver's Sp.WXBroadcast branch, so the
                            // dialog must still be between onStart and onStop when it arrives.
                            if (!api.isWXAppInstalled) {
                                Show_toast.showText(mycontext, "您还未安装微信客户端")
                            } else {
                                val req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = "wechat_sdk_bjing"
                                api?.sendReq(req)
                            }
                        }
                    }

                })
            }
            R.id.id_but_qqlogin -> {
                // Creates a fresh Tencent instance on every click. When mycontext is not an
                // Activity, the instance is created but no login starts.
                mTencent = Tencent.createInstance(Sp.qqapp_id, mycontext)
                if (mycontext is Activity) {
                    mTencent?.login(mycontext as Activity, "all", uilistener)
                }
            }
            R.id.but_getsmscodo -> {
                val id_phone = findViewById<EditText>(R.id.id_phone)
                // Only the length is checked: anything shorter than 11 characters is rejected, and
                // anything 11 or longer is sent as typed.
                if (id_phone.text.length < 11) {
                    Show_toast.showText(mycontext, "手机号码不正确")
                } else if (flag_bo) {
                    //倒计时未结束，直接显示验证码输入界面
                    val left_item = findViewById<LinearLayout>(R.id.left_item)
                    left_item.visibility = View.INVISIBLE
                    val right_item = findViewById<LinearLayout>(R.id.right_item)
                    right_item.visibility = View.VISIBLE
                    val verifyCodeView = findViewById<VerifyCodeView>(R.id.verify_code_view)
                    verifyCodeView.setfous(context)
                } else {
                    //获取手机验证码的方法
                    val phone = id_phone.text.toString()
                    // Asks for a registration code. On ret 200 it swaps left_item for right_item,
                    // focuses the code view and starts YZM_time, whose broadcasts feed the
                    // countdown branch of mBroadcastReceiver.
                    loginModel?.UserGetsmsTorefist(phone, "86")?.enqueue(object : Callback<Result<UserRegistSms>> {
                        override fun onResponse(call: Call<Result<UserRegistSms>>, response: Response<Result<UserRegistSms>>) {
                            functionClass.MyPrintln(mycontext.getString(R.string.getregistcode), response.body().toString())
                            if (response.body()?.ret == 200) {
                                val left_item = findViewById<LinearLayout>(R.id.left_item)
                                left_item.visibility = View.INVISIBLE
                                val right_item = findViewById<LinearLayout>(R.id.right_item)
                                right_item.visibility = View.VISIBLE
                                val verifyCodeView = findViewById<VerifyCodeView>(R.id.verify_code_view)
                                verifyCodeView.setfous(context)
                                //开启定时器
                                val intent = Intent(mycontext, YZM_time::class.java)
                                mycontext.startService(intent)
                            } else {
                                Show_toast.showText(mycontext, response.body()?.msg)
                            }
                        }

                        override fun onFailure(call: Call<Result<UserRegistSms>>, t: Throwable) {
                            functionClass.MyPrintln(mycontext.getString(R.string.getregistcodeerror), "$call,$t")
                            Show_toast.showText(mycontext, "获取验证码失败")
                        }

                    })
                }
            }
            // Closes the dialog and then calls ifHasrecord. This requires mycontext to be a
            // BaseActivity, or the cast throws.
            R.id.id_regist_delete -> {
                dismiss()
                (mycontext as BaseActivity).ifHasrecord()
            }
            R.id.id_hasaccount -> {
                findViewById<VerifyCodeView>(R.id.verify_code_view)?.setEditContent()
            }
            R.id.id_delete_phone -> {
                val id_phone = findViewById<EditText>(R.id.id_phone)
                id_phone.setText("")
            }
            // Resends the code through UserGetAuthCode rather than the registration endpoint, with
            // no length check. The receiver disables this button while a countdown is running.
            R.id.id_repre_sms -> {
                val id_phone = findViewById<EditText>(R.id.id_phone)
                val phone = id_phone.text.toString()
                loginModel?.UserGetAuthCode(phone, "86")?.enqueue(object : Callback<Result<UserloginSms>> {
                    override fun onResponse(call: Call<Result<UserloginSms>>, response: Response<Result<UserloginSms>>) {
                        functionClass.MyPrintln(mycontext.getString(R.string.getregistcode2), response.body().toString())
                        // The success branch repeats the get-code steps: swap the panels, focus
                        // the code view and restart the YZM_time service.
                        when (response.body()?.ret) {
                            200 -> {
                                val left_item = findViewById<LinearLayout>(R.id.left_item)
                                left_item.visibility = View.INVISIBLE
                                val right_item = findViewById<LinearLayout>(R.id.right_item)
                                right_item.visibility = View.VISIBLE
                                val verifyCodeView = findViewById<VerifyCodeView>(R.id.verify_code_view)
                                verifyCodeView.setfous(context)
                                //开启定时器
                                val intent = Intent(mycontext, YZM_time::class.java)
                                mycontext.startService(intent)
                            }
                            else -> {
                                Show_toast.showText(mycontext, response.body()?.msg)
                            }
                        }
                    }

                    override fun onFailure(call: Call<Result<UserloginSms>>, t: Throwable) {
                        functionClass.MyPrintln(mycontext.getString(R.string.getregistcodeerror2), "$call,$t")
                        Show_toast.showText(mycontext, "获取验证码失败")
                    }

                })
            }
        }
    }

    /**
     * The layout must be set before init_thing and init_click, because both rely on it through
     * window and findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_registerview)
        init_thing()
        init_click()
    }

    /**
     * Pairs with onStop. Countdown ticks and the WeChat code reach the dialog only while it is
     * started.
     */
    override fun onStart() {
        super.onStart()
        registerBoradcastReceiver()
    }

    override fun onStop() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException. This
        // relies on onStart having run first.
        mycontext.unregisterReceiver(mBroadcastReceiver)
        super.onStop()
    }

    /**
     * Routes all nine buttons to onClick. A missing id in the layout would make findViewById
     * return null and throw here.
     */
    private fun init_click() {
        findViewById<View>(R.id.id_but_weibologin).setOnClickListener(this)
        findViewById<View>(R.id.id_but_weixlogin).setOnClickListener(this)
        findViewById<View>(R.id.id_but_qqlogin).setOnClickListener(this)
        findViewById<View>(R.id.but_nowregister).setOnClickListener(this)
        findViewById<View>(R.id.but_getsmscodo).setOnClickListener(this)
        findViewById<View>(R.id.id_regist_delete).setOnClickListener(this)
        findViewById<View>(R.id.id_hasaccount).setOnClickListener(this)
        findViewById<View>(R.id.id_delete_phone).setOnClickListener(this)
        findViewById<View>(R.id.id_repre_sms).setOnClickListener(this)
    }

    /**
     * Creates loginModel, which every network call in this class depends on. It then docks the
     * window at the bottom, full screen width and content height.
     */
    private fun init_thing() {
        loginModel = LoginModel()
        // 设置宽度为屏幕的宽度
        val window = window
        window!!.setGravity(Gravity.BOTTOM) //此处可以设置dialog显示的位置
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    /**
     * 绑定DeviceToken的方法
     */
    private fun devicebind(baseBean: baseBean) {
        // The two branches send the same request and differ only in the smart-cast type. Any other
        // baseBean subtype binds nothing, and a null user_id throws.
        if (baseBean is UserLogin) {
            // Sends the user id, its token and Sp.umengDevicetokens. The response is only logged,
            // so a failed bind does not affect login.
            loginModel?.devicegot(baseBean.user_id!!, baseBean.token, Sp.umengDevicetokens)?.enqueue(object : Callback<Result<devicebean>> {
                override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                    functionClass.MyPrintln("umengdevice绑定", response?.body().toString())
                }

                override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                    functionClass.MyPrintln("umengdevice绑定失败", "$call,$t")
                }

            })
        }
        if (baseBean is UserRegist) {
            loginModel?.devicegot(baseBean.user_id!!, baseBean.token, Sp.umengDevicetokens)?.enqueue(object : Callback<Result<devicebean>> {
                override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                    functionClass.MyPrintln("umengdevice绑定", response?.body().toString())
                }

                override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                    functionClass.MyPrintln("umengdevice绑定失败", "$call,$t")
                }

            })
        }
    }

    /**
     * 验证码倒计时和微信登录的广播
     * */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Handles the two actions registered in registerBoradcastReceiver. Other actions are
        // ignored.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The "count" extra either holds "Y" to end the countdown or a value shown directly.
            // For example, count "42" becomes "42秒后" with the resend button disabled and flag_bo
            // set to true.
            if (action == Sp.YZMTimeBroadcast) {
                //验证码倒计时
                val stringExtra = intent.getStringExtra("count")
                // "Y" clears the label, re-enables resend, restores the main colour and lets the
                // get-code button send a fresh request.
                if (stringExtra == "Y") {
                    flag_bo = false
                    val view_pro = findViewById<TextView>(R.id.id_num_min)
                    view_pro.text = ""
                    val id_repre_sms = findViewById<RelativeLayout>(R.id.id_repre_sms)
                    id_repre_sms.isEnabled = true
                    val chongxfasong_text = findViewById<TextView>(R.id.chongxfasong_text)
                    chongxfasong_text.setTextColor(mycontext.resources.getColor(R.color.color_main_all))
                } else {
                    flag_bo = true
                    val view_pro = findViewById<TextView>(R.id.id_num_min)
                    view_pro.text = "${stringExtra}秒后"
                    val id_repre_sms = findViewById<RelativeLayout>(R.id.id_repre_sms)
                    id_repre_sms.isEnabled = false
                    val chongxfasong_text = findViewById<TextView>(R.id.chongxfasong_text)
                    chongxfasong_text.setTextColor(mycontext.resources.getColor(R.color.color_select_uint))
                }

            } else if (action == Sp.WXBroadcast) {
                //微信登录获取CODE码，
                val stringExtra = intent.getStringExtra("code")
                // Hands the WeChat authorization code to dowangluo, which starts the token
                // exchange.
                dowangluo(stringExtra)
            }
        }

    }

    /**
     * Both actions are registered on mycontext rather than on the dialog. That is why onStop must
     * unregister them from the same context.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.YZMTimeBroadcast)
        myIntentFilter.addAction(Sp.WXBroadcast)
        //注册广播
        mycontext.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    //通过微信返回的code获取access_token和openid
    fun dowangluo(code: String) {
        // Exchanges the WeChat code for openid, unionid and access_token using the app id and
        // secret stored earlier. It then asks the backend to log in with openid and unionid.
        val httpClient = AsyncHttpClient()
        val URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
        val params = RequestParams()
            params.put("appid", Sp.weixappid)
            params.put("secret", Sp.appSecret)
            params.put("code", code)
            params.put("grant_type", "authorization_code")
        functionClass.MyPrintln("微信获取数据参数", "appid=" + Sp.weixappid)
            httpClient.post(URL, params, object : JsonHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                    functionClass.MyPrintln("微信获取数据接口", response.toString())
                    try {
                        // A missing field makes getString throw JSONException. The catch only
                        // prints it, the backend is not called, and the dialog stays open.
                        val openid = response?.getString("openid")
                        val unionid = response?.getString("unionid")
                        val token = response?.getString("access_token")
                        //进行判断是否储存登录信息
                        loginModel?.let {
                            val call = it.UserLofinWX(openid!!, unionid!!)
                            call?.enqueue(object : Callback<Result<UserLogin>> {
                                override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                                    functionClass.MyPrintln("手机微信登录", response?.body().toString())
                                    // ret 200 means the WeChat account is already bound. Anything
                                    // else fetches the WeChat profile through dowangluo2, which
                                    // needs the token obtained above.
                                    when (response?.body()?.ret) {
                                    //说明绑定过直接登录
                                        200 -> {
                                            val uu = response?.body()!!.data
                                            val xxx = loginUpdata.modifier(uu)!!
                                            // When modifier returns false, the dialog still closes
                                            // but, unlike the QQ and Weibo paths, no toast is
                                            // shown.
                                            if (xxx) {
                                                Sp.user_id = uu.user_id
                                                functionClass.user_id = uu.user_id
                                                val intent = Intent(Sp.login_info_updata)
                                                mycontext.sendBroadcast(intent)
                                                Show_toast.showText(mycontext, "登录成功")
                                            }
                                            dismiss()
                                        }
                                    //说明没有绑定商城账号跳转到完善资料界面
                                        else -> {
                                            // access_token is forced non-null here. unionid
                                            // travels on so that ThreeTypeLogin receives it as an
                                            // extra.
                                            dowangluo2(openid, token!!,unionid)
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                                    functionClass.MyPrintln("手机微信登录错误", "$call,$t")
                                }
                            })
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // An exchange failure is only logged, and the dialog stays open.
                override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable)
                    functionClass.MyPrintln("微信获取数据接口失败", "")
                }
            })
    }

    //获取用户信息的接口
    fun dowangluo2(openid: String, access_token: String,unionid: String?) {
        // Fetches the WeChat profile with the token and openid, then starts ThreeTypeLogin with
        // flag "2" and the unionid.
        val httpClient = AsyncHttpClient()
        val URL = "https://api.weixin.qq.com/sns/userinfo"
        val params = RequestParams()
        params.put("access_token", access_token)
        params.put("openid", openid)
        functionClass.MyPrintln("微信获取用户数据参数1" + openid, "")
        httpClient.post(URL, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微信获取用户数据接口1" + response!!, "")

                // Any exception while reading fields is swallowed. Because dismiss runs after the
                // try, the dialog closes even when no activity was started.
                try {
                    val headimgurl = response.getString("headimgurl")
                    val nickname = response.getString("nickname")
                    // The sex value is passed through as WeChat returns it, without the mapping
                    // used by the QQ and Weibo paths.
                    val sex = response.getString("sex")
                    val intent = Intent(mycontext, ThreeTypeLogin::class.java)
                    intent.putExtra("openid", openid)
                    intent.putExtra("nickname", nickname)
                    intent.putExtra("avatar", headimgurl)
                    intent.putExtra("sex", sex)
                    intent.putExtra("flag", "2")
                    intent.putExtra("unionid",unionid)
                    mycontext.startActivity(intent)
                } catch (e: Exception) {
                }
                dismiss()
            }


            // A failed profile request only gets the base handling. The dialog stays open and the
            // user sees nothing.
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
            }
        })

    }

    //获取用户信息的接口
    fun weibodowangluo2(uid: String, access_token: String) {
        // Fetches the Weibo profile with a GET request and starts ThreeTypeLogin with flag "3",
        // passing uid in place of openid.
        val httpClient = AsyncHttpClient()
        val URL = "https://api.weibo.com/2/users/show.json"
        val params = RequestParams()
        params.put("access_token", access_token)
        params.put("uid", uid)
        functionClass.MyPrintln("微博获取用户数据参数" + uid, "")
        httpClient.get(URL, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微博获取用户数据接口" + response!!, "")
                try {
                    val avatar = response.getString("profile_image_url")
                    val sex = response.getString("gender")
                    val nickname = response.getString("nickname")
                    var resex = "0"
                    // Maps gender "f" to "1" and every other value to "0", so "m" becomes "0".
                    if (sex == "f") {
                        resex = "1"
                    }
                    val intent = Intent(mycontext, ThreeTypeLogin::class.java)
                    intent.putExtra("avatar", avatar)
                    intent.putExtra("sex", resex)
                    intent.putExtra("nickname", nickname)
                    intent.putExtra("uid", uid)
                    intent.putExtra("flag", "3")
                    // The dialog is not dismissed on this path, so it stays behind the started
                    // activity.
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

    /**
     * Tries a backend login with the Weibo uid. It mirrors the QQ flow, and any ret other than 200
     * goes to the profile fetch.
     */
    private fun weibologin(uid: String, token: String?) {
        loginModel?.let {
            val call = it.UserLoginWeibo(uid)
            call?.enqueue(object : Callback<Result<UserLogin>> {
                override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                    functionClass.MyPrintln("微博登录成功", response?.body().toString())
                    when (response?.body()?.ret) {
                        200 -> {
                            val uu = response?.body()!!.data
                            // As on the QQ path, the forced Boolean decides between the success
                            // and failure toasts, and the dialog closes either way.
                            val xxx = loginUpdata.modifier(uu)!!
                            if (xxx) {
                                Sp.user_id = uu.user_id
                                functionClass.user_id = uu.user_id
                                Show_toast.showText(mycontext, "登录成功")
                                val intent = Intent(Sp.login_info_updata)
                                mycontext.sendBroadcast(intent)
                            } else {
                                Show_toast.showText(mycontext, "登录失败")
                            }
                            dismiss()
                        }
                        else -> weibodowangluo2(uid, token!!)
                    }
                }

                // A transport failure is only logged. The dialog remains open and no profile
                // request is made.
                override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                    functionClass.MyPrintln("微博登录失败", "$call,$t")
                }
            })
        }
    }

}
