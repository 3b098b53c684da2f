/*
 * Signs a user in by phone and verification code, or through WeChat, Weibo or QQ, and then
 * announces the result to the rest of the app by broadcast. Each third-party flow first gets the
 * platform's user id and asks the backend, through the shared LoginModel, whether that id is
 * known. A 200 reply stores the user with loginUpdata.modifier, sets functionClass.user_id, runs
 * login_last and devicebind, and broadcasts the finish action. A 452 reply shows the server
 * message in a dialog. Any other reply fetches the platform profile and opens ThreeTypeLogin with
 * flag "1" for QQ, "2" for WeChat or "3" for Weibo. All network work is asynchronous, so every
 * outcome is handled inside callbacks.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.bean.UserRegist
import brisanix.think.com.aunt.bean.baseBean
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.customview.Myweibo_yichang_dialog
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.sinaWeibo.SelfWbAuthListener
import brisanix.think.com.aunt.view.activity.ThreeTypeLogin
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import cz.msebera.android.httpclient.Header
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.Serializable

/**
 * Singleton holding no per-login state, so concurrent logins only share the lazily built
 * loginModel and the global fields they write.
 */
object Three_login_about{
    /**
     * Created on first use and reused by every backend call in this object.
     */
    val loginModel by lazy {LoginModel()}


    /**
     * Starts WeChat sign-in by building the SDK API with the app id from Sp, registering it and
     * sending a SendAuth request. It returns with a toast when the WeChat client is not installed.
     * The authorization code arrives asynchronously and is later handed to dowangluo.
     */
    fun  weix_login(context:Context){
        val api : IWXAPI = WXAPIFactory.createWXAPI(context, Sp.weixappid, false)
        // Registration must happen before sendReq, or the request is not tied to this app id.
        api?.registerApp(Sp.weixappid)
        if(!api.isWXAppInstalled()){
            Show_toast.showText(context,"您还未安装微信客户端")
            return
        }
        val req : SendAuth.Req  = SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes the state string back with its auth response.
        req.state = "wechat_sdk_bjing";
        api.sendReq(req);
    }

    /**
     * Exchanges a WeChat authorization code for openid, unionid and access_token by POSTing app
     * id, secret, code and grant_type to the oauth2 endpoint. It then asks the backend whether the
     * openid/unionid pair already has an account.
     */
    fun  dowangluo(code: String,context: Context){
        val client : AsyncHttpClient  = AsyncHttpClient();
        val params : RequestParams  = RequestParams();
        params.put("appid", Sp.weixappid);
        params.put("secret",Sp.appSecret);
        params.put("code",code);
        params.put("grant_type", "authorization_code");
        functionClass.MyPrintln("微信获取数据参数",params.toString())

        val url : String  = "https://api.weixin.qq.com/sns/oauth2/access_token";
        client.post(url, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微信获取数据接口",response?.toString().toString())
                try {
                    // JSONObject.getString throws JSONException when a key is absent, and the
                    // catch below turns that into a failure toast; openid and unionid are then
                    // forced non-null for the backend call.
                    val openid : String? = response?.getString("openid");
                    val unionid: String? = response?.getString("unionid");
                    val access_token : String? = response?.getString("access_token");
                    loginModel?.UserLofinWX(openid!!,unionid!!)?.enqueue(object : Callback<Result<UserLogin>> {
                        override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                            functionClass.MyPrintln("手机微信登录",response?.body().toString())
                            // A null body gives a null ret and falls into the else branch, so it
                            // is treated the same as an unknown account and fetches the WeChat
                            // profile.
                            when(response?.body()?.ret){
                                200->{
                                    val data: UserLogin = response?.body()!!.data
                                    // Only a true result continues the login; on false this branch
                                    // ends silently, unlike click_login, which toasts.
                                    val reult = loginUpdata.modifier(data)
                                    if (reult) {
                                        functionClass.user_id = data.user_id   //全局user_id
                                        val myss_openid : String?= response?.body()?.data?.myss_openid
                                        val userSig : String?= response?.body()?.data?.userSig
                                        // When freevip or its type is null, toString yields the
                                        // text "null", so login_last sees a type other than
                                        // "active" and sets the flag to false.
                                        val type : String= response?.body()?.data?.freevip?.type.toString()
                                        val msg : String= response?.body()?.data?.freevip?.msg.toString()
                                        // The gift info must be non-null here because of the !!
                                        // and because login_last casts it to Serializable.
                                        val getinfo : UserLogin.UserLogin_gift = response?.body()?.data?.giftInfo!!  //赠送信息
                                        // Here login_last runs before devicebind, and the finish
                                        // broadcast is always sent last.
                                        login_last(myss_openid,userSig,type,context,msg,getinfo)
                                        Show_toast.showText(context, "登录成功")
                                        devicebind(data)
                                        sendfinshloginactivity(context)
                                    }
                                }
                                // Account-level notice: the dialog shows the server's msg, and
                                // both buttons just dismiss it.
                                452->{
                                    val msg : String = response?.body()?.msg.toString()
                                    var dialog : Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(context,"提示",msg,"确定","")
                                    dialog.show()
                                    dialog.id_modify_ok2?.setOnClickListener {
                                        dialog.dismiss()
                                    }
                                    dialog.id_modify_cancal2?.setOnClickListener {
                                        dialog.dismiss()
                                    }
                                }
                                else->{
                                    // Not logged in yet, so the access token from the exchange is
                                    // used to read the profile, which then goes to the
                                    // registration screen.
                                    dowangluo2(openid,access_token!!,unionid,context)
                                }
                            }
                        }
                        // Backend failure is only logged, and the user gets no message.
                        override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                            functionClass.MyPrintln("手机微信登录错误",call.toString() + "," + t.toString())

                        }
                    })
                } catch (e : JSONException) {
                    e.printStackTrace()
                    Show_toast.showText(context, "登录失败")
                }
            }
            // Calls the base handler and logs, with no UI feedback if the token exchange fails.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
                functionClass.MyPrintln("微信获取数据接口失败","")
            }

        });
    }

    /**
     * Reads the WeChat profile with access_token and openid. It launches ThreeTypeLogin with
     * openid, nickname, avatar, sex, unionid and flag "2", then sends the finish broadcast. A null
     * unionid is put into the intent as a null extra.
     */
    fun  dowangluo2(openid :String,access_token :String,unionid : String ?,context: Context){
        var client : AsyncHttpClient? = AsyncHttpClient();
        var params : RequestParams? = RequestParams();
        params?.put("access_token", access_token);
        params?.put("openid", openid);
        functionClass.MyPrintln("微信获取用户数据参数1"+params,"")
        val url: String? = "https://api.weixin.qq.com/sns/userinfo";
        client?.post(url, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微信获取用户数据接口1"+response!!,"")
                try {
                    val headimgurl : String = response.getString("headimgurl")
                    val nickname : String = response.getString("nickname")
                    // The WeChat sex value is passed through unchanged, whereas the Weibo and QQ
                    // paths map gender to "1" or "0" themselves.
                    val sex : String = response.getString("sex")

                    var intent : Intent? = Intent(context, ThreeTypeLogin::class.java);
                    intent?.putExtra("openid",openid);
                    intent?.putExtra("nickname",nickname);
                    intent?.putExtra("avatar",headimgurl);
                    intent?.putExtra("sex",sex);
                    intent?.putExtra("flag","2");
                    intent?.putExtra("unionid",unionid);
                    // The new screen is started before the finish broadcast, so the next screen
                    // exists before the login screen is told to close.
                    context.startActivity(intent);
                    sendfinshloginactivity(context)
                }catch (e : Exception){
                    Show_toast.showText(context, "登录失败")

                }
            }
            // Profile fetch failure only calls the base handler, with no toast.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)

            }
        })

    }


    /**
     * Broadcasts the action named by Sp.loginActivity_callFinsh. Every successful login path and
     * every hand-off to ThreeTypeLogin in this object ends with it.
     */
    internal fun sendfinshloginactivity(context: Context){
        context.sendBroadcast(Intent(Sp.loginActivity_callFinsh))
    }


    /**
     * Phone login with number, verification code and area code. A 200 reply logs in, 450 offers
     * registration with the same inputs, 452 shows the server notice, and any other ret toasts the
     * server msg.
     */
    fun click_login(my_phone :String,my_yzm:String,quhao:String,context: Context){
        loginModel?.UserLogin(my_phone,my_yzm,quhao)?.enqueue(object : Callback<Result<UserLogin>> {
            override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
                functionClass.MyPrintln("登录信息",response.body().toString())
                // Unlike the other flows, the body is forced non-null here, so a null body throws
                // instead of reaching else.
                when (response.body()!!.ret){
                    200->{
                        val data : UserLogin  = response.body()!!.data;
                         val reult =  loginUpdata.modifier(data)
                        // A false result from storing the user shows the failure toast and skips
                        // everything after it.
                        if (reult!!){
                            Show_toast.showText(context , "登录成功")
                            functionClass.user_id = data.user_id   //全局user_id
                            // In this path devicebind runs before login_last, the reverse of the
                            // WeChat and QQ paths; both finish with the broadcast.
                            devicebind(data)
                            val myss_openid : String?= response?.body()?.data?.myss_openid
                            val userSig : String?= response?.body()?.data?.userSig
                            val type : String= response?.body()?.data?.freevip?.type.toString()
                            val msg : String= response?.body()?.data?.freevip?.msg.toString()
                            val getinfo : UserLogin.UserLogin_gift = response?.body()?.data?.giftInfo!!  //赠送信息
                            login_last(myss_openid,userSig,type,context,msg,getinfo)
                            sendfinshloginactivity(context)
                        } else {
                            Show_toast.showText(context, "登录失败")
                        }
                    }
                    // 450 means the number has no account. Only the confirm button gets a listener
                    // here, and it starts registration with the same phone, code and area code.
                    450->{
                        val dialog : Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(context,"提示","该账号尚未注册，是否立即注册","立即注册","取消");
                        dialog.show();
                        dialog.id_modify_ok2?.setOnClickListener {  //确定调注册接口
                            gotoregister(my_phone,my_yzm,context,quhao)
                            // Disabling the button before dismissing keeps a quick second tap from
                            // starting a second registration.
                            dialog.id_modify_ok2?.isEnabled = false
                            dialog.dismiss()
                        }
                    }
                    452->{
                        val msg : String = response?.body()?.msg.toString()
                        var dialog : Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(context,"提示",msg,"确定","")
                        dialog.show()
                        dialog.id_modify_ok2?.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.id_modify_cancal2?.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                    else ->
                        Show_toast.showText(context,response?.body()?.msg )

                }
            }

            // Failure shows a message only when the Throwable is a ResultException, whose ret and
            // msg go to functionClass.totalfunction. Any other type fails the cast with
            // ClassCastException, which is caught and printed.
            override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
                functionClass.MyPrintln("登录失败",call.toString() + "," + t.toString())
                try {
                    val bf = t as ResultException
                    functionClass.totalfunction(context, bf.ret, bf.msg)
                }catch (e : Exception){
                    e.printStackTrace()
                }

            }
        })
    }


    /**
     * Registers the phone number and, on ret 200, logs in at once with the returned UserLogin
     * through the same modifier, devicebind, login_last and finish chain. Any other ret toasts the
     * server msg.
     */
    fun gotoregister(my_phone :String,my_yzm:String,context: Context,quhao:String){
        loginModel?.UserRefist(my_phone,my_yzm,quhao)?.enqueue(object:Callback<Result<UserLogin>>{
            override fun onResponse(call: Call<Result<UserLogin>>, response: Response<Result<UserLogin>>) {
                functionClass.MyPrintln("注册信息",response?.body().toString())
                if( response?.body()?.ret == 200){
                    // The success toast is shown before the user is stored, so it appears even
                    // when modifier later returns false and nothing else happens.
                    Show_toast.showText(context, context .getString(R.string.registsuccess))
                    val  data : UserLogin = response?.body()!!.data
                    val result =  loginUpdata.modifier(data)
                    if (result!!){

                        functionClass.user_id = data.user_id   //全局user_id
                        devicebind(data)
                        val myss_openid : String?= response?.body()?.data?.myss_openid
                        val userSig : String?= response?.body()?.data?.userSig
                        val type : String= response?.body()?.data?.freevip?.type.toString()
                        val msg : String= response?.body()?.data?.freevip?.msg.toString()
                        val getinfo : UserLogin.UserLogin_gift = response?.body()?.data?.giftInfo!!  //赠送信息
                        login_last(myss_openid,userSig,type,context,msg,getinfo)
                        sendfinshloginactivity(context)
                    }
                }else{
                    Show_toast.showText(context,response?.body()?.msg )
                }
            }

            // Same ResultException handling as click_login; other throwables are only printed.
            override fun onFailure(call: Call<Result<UserLogin>>, t: Throwable) {
                functionClass.MyPrintln(context.getString(R.string.phoneregisterror),call.toString() + "," + t.toString())
                try {
                val bf = t as ResultException
                functionClass.totalfunction(context, bf.ret, bf.msg)
                }catch (e : Exception){
                   e.printStackTrace()
                }
            }
        })
    }


    /**
     * Sends the stored device token to the backend together with the user id and token. It does
     * nothing when Sp.umengDevicetokens equals the empty string. It accepts either UserLogin or
     * UserRegist, and any other baseBean subtype sends nothing.
     */
    internal fun devicebind(ur : baseBean){
        if(""==Sp.umengDevicetokens){

            return ;
        }
        // Both type branches make the same call; each is needed because user_id and token are read
        // through the smart-cast type, and user_id must be non-null.
        if (ur is UserLogin ){
            // The binding result is only logged and never affects the login outcome.
            loginModel?.devicegot(ur.user_id!!,ur.token,Sp.umengDevicetokens)?.enqueue(object : Callback<Result<devicebean>>{
                override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                    functionClass.MyPrintln("umengdevice绑定",response?.body().toString())
                }
                override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                    functionClass.MyPrintln("umengdevice绑定失败","$call,$t")
                }
            })
        }
        if (ur is UserRegist){
            loginModel?.devicegot(ur.user_id!!,ur.token,Sp.umengDevicetokens)?.enqueue(object : Callback<Result<devicebean>>{
                override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                    functionClass.MyPrintln("umengdevice绑定",response?.body().toString())
                }
                override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                    functionClass.MyPrintln("umengdevice绑定失败","$call,$t")
                }
            })
        }
    }


    /**
     * Finalizes a login by setting Sp.activity_changtingbao to whether type equals "active", then
     * sending two broadcasts. The first is the plain login_info_updata action; the second is
     * login_info_updata2 carrying the freevip msg and the gift object. For example, type "active"
     * sets the flag to true, while "null" or any other text sets it to false.
     */
    fun login_last(myss_openid : String?,userSig : String?,type : String, context: Context,msg : String,getinfo : UserLogin.UserLogin_gift){
        if (type == "active" ){
            Sp.activity_changtingbao = true
        }else{
            Sp.activity_changtingbao = false
        }
        // This broadcast is sent before the one carrying msg and info.
        context.sendBroadcast(Intent(Sp.login_info_updata));//广播通知各界面刷新信息
        val intent = Intent(Sp.login_info_updata2)
        intent.putExtra("msg",msg)
        // The cast throws ClassCastException unless UserLogin_gift implements Serializable, which
        // putExtra needs here.
        intent.putExtra("info",getinfo as Serializable)
        context.sendBroadcast(intent)
    }

    /**
     * 微博登录第一步：授权
     * @param context 上下文
     */
    fun weibologin_big(context: Context){
        // The context must be a BaseActivity, or the cast throws. The handler is kept in
        // MyApplication.mSsoHandler, so it outlives this call while the Weibo authorization is in
        // progress.
        MyApplication.mSsoHandler = (context as BaseActivity?)?.let { SsoHandler(it) }
        // Only onSuccess is overridden; cancel and error behaviour comes from SelfWbAuthListener.
        MyApplication.mSsoHandler?.authorize(object : SelfWbAuthListener() {
            override fun onSuccess(oauth2AccessToken : Oauth2AccessToken ?) {
                super.onSuccess(oauth2AccessToken)
                val  uid  = oauth2AccessToken?.uid
                // uid must be present because of the !!, while the token may be null and is
                // checked only if the profile fetch is reached.
                weibologin(uid!!,oauth2AccessToken?.token,context)

            }
        })
    }

    /**
     * 微博登录第二步：用uid登录后台，未登录过时获取用户微博的信息
     * @param uid 用户唯一标识
     * @param access_token access_token
     * @param context 上下文
     */
    internal  fun weibologin(uid :String,access_token : String ?,context: Context){
        // Weibo counterpart of the WeChat backend lookup, keyed by uid alone, with the same
        // 200/452/other dispatch.
        loginModel?.UserLoginWeibo(uid)?.enqueue(object : Callback<Result<UserLogin>>{
            override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                functionClass.MyPrintln("微博登录成功",response?.body().toString())
                when (response?.body()?.ret){
                    200-> {
                        val data: UserLogin = response?.body()!!.data
                        val result = loginUpdata.modifier(data)
                        // false shows the failure toast and stops.
                        if (result) {
                            functionClass.user_id = data.user_id   //全局user_id
                            Show_toast.showText(context, "登录成功")
                            val myss_openid : String?= response?.body()?.data?.myss_openid
                            val userSig : String?= response?.body()?.data?.userSig
                            val type : String= response?.body()?.data?.freevip?.type.toString()
                            val msg : String= response?.body()?.data?.freevip?.msg.toString()
                            val getinfo : UserLogin.UserLogin_gift = response?.body()?.data?.giftInfo!!  //赠送信息
                            login_last(myss_openid,userSig,type,context,msg,getinfo)
                            // As in the WeChat path, login_last runs before devicebind and the
                            // finish broadcast comes last.
                            devicebind(data)
                            sendfinshloginactivity(context)
                        } else {
                            Show_toast.showText(context, "登录失败")
                        }
                    }
                    452->{
                        val msg : String = response?.body()?.msg.toString()
                        var dialog : Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(context,"提示",msg,"确定","")
                        dialog.show()
                        dialog.id_modify_ok2?.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.id_modify_cancal2?.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                    else->{
                        // Unknown account: the token is forced non-null here to read the Weibo
                        // profile.
                        weibodowangluo2(uid,access_token!!,context)
                    }
                }

            }

            // Backend failure is only logged.
            override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                functionClass.MyPrintln("微博登录失败",call.toString() + "," + t.toString())

            }
        })


    }

    /**
     * Reads the Weibo profile with a GET to users/show.json. It opens ThreeTypeLogin with avatar,
     * nickname, uid, a mapped sex and flag "3", then sends the finish broadcast. Unlike the WeChat
     * and QQ hand-offs, the id travels under the key "uid" rather than "openid".
     */
    fun  weibodowangluo2(uid :String,access_token :String,context: Context){
        var client : AsyncHttpClient? = AsyncHttpClient();
        var params : RequestParams? = RequestParams();
        params?.put("access_token", access_token);
        params?.put("uid", uid);
        functionClass.MyPrintln("微博获取用户数据参数"+params,"")
        val url: String? = "https://api.weibo.com/2/users/show.json";
        client?.get(url, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                functionClass.MyPrintln("微博获取用户数据接口"+response!!,"")
                try {
                    val profile_image_url : String = response.getString("profile_image_url")
                    val gender : String = response.getString("gender")
                    val name : String = response.getString("name")
                        var intent : Intent? = Intent(context, ThreeTypeLogin::class.java);
                        intent?.putExtra("avatar",profile_image_url);
                        // Gender "f" maps to sex "1", and every other value, for example "m", maps
                        // to "0".
                        if(gender == "f"){
                            intent?.putExtra("sex", "1");
                        }else{
                            intent?.putExtra("sex", "0");
                        }
                        intent?.putExtra("nickname",name);
                        intent?.putExtra("uid",uid);
                        intent?.putExtra("flag","3");
                        context.startActivity(intent);
                        sendfinshloginactivity(context)

                }catch (e : Exception){
                    e.printStackTrace()
                    Show_toast.showText(context, "登录失败")
                }
            }
            // The async HTTP library picks one of these three failure overloads by the shape of
            // the error body (JSON array, JSON object or plain string). Each one shows the same
            // Weibo error dialog.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                var dialog: Myweibo_yichang_dialog = Myweibo_yichang_dialog(context)
                dialog.show()
            }
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                var dialog: Myweibo_yichang_dialog = Myweibo_yichang_dialog(context)
                dialog.show()
            }
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
                var dialog: Myweibo_yichang_dialog = Myweibo_yichang_dialog(context)
                dialog.show()
            }
        })

    }


    /**
     * Starts QQ authorization with scope "all" and the caller's listener. The context must be a
     * BaseActivity, and nothing happens when MyApplication.mTencent is null because of the safe
     * call.
     */
    fun QQlogin_big(uilistener: BaseUiListener,context: Context){
        MyApplication.mTencent?.login(context as BaseActivity?, "all", uilistener)
    }

    /**
     * QQ counterpart of the backend lookup, keyed by openid alone, with the same 200/452/other
     * dispatch.
     */
    fun qqlogin(openid :String,context: Context){ //每次找到openid 先直接登录后台接口
        loginModel?.UserLoginQQ(openid)?.enqueue(object : Callback<Result<UserLogin>>{   //判断是否已存在这个openid
            override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                functionClass.MyPrintln("手机QQ登录",response?.body().toString())
                when (response?.body()?.ret){
                    200->{
                        val data: UserLogin = response?.body()!!.data
                        val result = loginUpdata.modifier(data)
                        // false shows the failure toast and stops.
                        if (result) {
                            functionClass.user_id = data.user_id   //全局user_id
                            val myss_openid : String?= response?.body()?.data?.myss_openid
                            val userSig : String?= response?.body()?.data?.userSig
                            val type : String= response?.body()?.data?.freevip?.type.toString()
                            val msg : String= response?.body()?.data?.freevip?.msg.toString()
                            val getinfo : UserLogin.UserLogin_gift = response?.body()?.data?.giftInfo!!  //赠送信息
                            login_last(myss_openid,userSig,type,context,msg,getinfo)
                            Show_toast.showText(context, "登录成功")
                            // Same order as the WeChat path: login_last, then the success toast,
                            // devicebind and the finish broadcast.
                            devicebind(data)
                            sendfinshloginactivity(context)
                        } else {
                            Show_toast.showText(context, "登录失败")
                        }
                    }
                    452->{
                        val msg : String = response?.body()?.msg.toString()
                        var dialog : Myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(context,"提示",msg,"确定","")
                        dialog.show()
                        dialog.id_modify_ok2?.setOnClickListener {
                            dialog.dismiss()
                        }
                        dialog.id_modify_cancal2?.setOnClickListener {
                            dialog.dismiss()
                        }
                    }
                    else-> {
                                        //获取用户QQ数据
                            var qQtoken: QQToken? = MyApplication.mTencent?.qqToken
                            // Reads the QQ profile with the token currently held by
                            // MyApplication.mTencent, so it relies on the authorization from
                            // QQlogin_big having completed.
                            val userInfo = UserInfo(context, qQtoken)
                            userInfo.getUserInfo(object : IUiListener {
                                override fun onComplete(response: Any?) {
                                    println("-----------------p0:" + response)
                                    // The SDK delivers the profile as an Object, which is cast to
                                    // JSONObject before the fields are read.
                                    val `object` = response as JSONObject
                                    var nickname :String = `object`.getString("nickname")
                                    var eaters :String  = `object`.getString("figureurl_qq_2")
                                    // A gender equal to "男" maps to sex "1", and any other value
                                    // maps to "0".
                                    var sex :String = if (`object`.getString("gender") == "男"){ "1" } else{"0"}
                                   var  intent : Intent? = Intent(context, ThreeTypeLogin::class.java);
                                   intent?.putExtra("openid",openid);
                                   intent?.putExtra("nickname",nickname);
                                   intent?.putExtra("avatar",eaters);
                                   intent?.putExtra("sex",sex);
                                   // flag "1" marks the QQ source for ThreeTypeLogin, which
                                   // receives openid, nickname, avatar and sex but no unionid.
                                   intent?.putExtra("flag","1");
                                   context.startActivity(intent);
                                   sendfinshloginactivity(context)
                                }

                                // Cancelling the profile request leaves the user on the current
                                // screen with no message.
                                override fun onCancel() {
                                }

                                // Profile errors are ignored here as well, with no toast and no
                                // navigation.
                                override fun onError(error: UiError?) {
                                }
                            })
                    }
                }

            }

            // Backend failure is only logged.
            override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                functionClass.MyPrintln("手机QQ登录错误","$call,$t")
            }
        } )
    }

}
