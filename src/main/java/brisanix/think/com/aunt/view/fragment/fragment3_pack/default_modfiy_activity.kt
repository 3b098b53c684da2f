/*
 * Lets the user set a profile avatar and nickname, and closes once the chosen changes are saved.
 * Two intent flags say which fields are already set. init_data then fills and locks those fields
 * from the server profile. The avatar comes from one of two sources. A gallery crop sets
 * image_bool to 2 and is compressed by upload, then posted by uploading. A WeChat authorization
 * sets image_bool to 3; getopenInfo stores the app keys, a Sp.WXBroadcast broadcast delivers the
 * code to dowangluo, and dowangluo2 stores weiximage_url. The confirm button saves an unlocked
 * nickname through a dialog first, then the avatar, then finishes.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UserGetinfo
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.bean.weixOpeninfo
import brisanix.think.com.aunt.customview.MymodifynicknameDialog_zhongji
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.nanchen.compresshelper.CompressHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.model.AspectRatio

import cz.msebera.android.httpclient.Header

import java.io.File
import java.net.URLConnection

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as its own click listener; init_click registers it on the back button, the avatar, the
 * WeChat row and the confirm button, and onClick dispatches on the view id.
 */
class default_modfiy_activity : BaseActivity(),View.OnClickListener{
    /**
     * Set from the "avatarisupd" intent extra in init_intent; when true, init_data shows the
     * server avatar and sets image_bool to 1.
     */
    var avatarisupd=false
    /**
     * Set from the "nicknameisupd" intent extra; when true, the nickname field is filled and
     * disabled, and confirm skips the nickname dialog.
     */
    var nicknameisupd=false
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.imgbt_back ->onBackPressed()
            R.id.id_tiaozhuanweix ->{
                // The app id and secret are fetched from the backend on every tap and stored in
                // Sp, so dowangluo can read them later when the authorization code arrives.
                val openInfo = loginModel?.getopenInfo("wx")
                openInfo?.enqueue(object :Callback<Result<weixOpeninfo>>{
                    override fun onFailure(call: Call<Result<weixOpeninfo>>?, t: Throwable?) {
                        try {
                            // Only a ResultException carries the ret and msg that totalfunction
                            // needs; any other throwable fails the cast, the catch swallows it and
                            // only the log line runs.
                            val resultException = t as ResultException
                            functionClass.totalfunction(this@default_modfiy_activity,resultException.ret,resultException.msg)
                        }catch (e:Exception){}
                        functionClass.MyPrintln("微信登录获取失败","$call,$t")
                    }

                    override fun onResponse(call: Call<Result<weixOpeninfo>>?, response: Response<Result<weixOpeninfo>>?) {
                        functionClass.MyPrintln("微信登录获取成功",response?.body()?.ret.toString())
                        // Only ret 200 continues; the !! on appid and secret throws if either
                        // field is absent from the data.
                        if (response?.body()?.ret== 200){
                            Sp.weixappid= response?.body()?.data?.appid!!
                            Sp.appSecret=response?.body()?.data?.secret!!
                            // The API object is created and registered with the id just saved in
                            // Sp, before the installed check, so sendReq uses the same id.
                            val api = WXAPIFactory.createWXAPI(this@default_modfiy_activity, Sp.weixappid, false);
                            api?.registerApp(Sp.weixappid)
                            // With no WeChat client installed the flow stops here with a toast,
                            // and no authorization request is sent.
                            if (!api.isWXAppInstalled()){
                                Show_toast.showText(this@default_modfiy_activity,"您还未安装微信客户端")
                                return
                            }
                            // The snsapi_userinfo scope is requested so that the access token
                            // obtained later can read nickname and headimgurl in dowangluo2; this
                            // screen expects the code back as a Sp.WXBroadcast broadcast with a
                            // "code" extra.
                            var req= SendAuth.Req()
                            req.scope = "snsapi_userinfo"
                            req.state = "wechat_sdk_bjing"
                            api.sendReq(req)
                        }
                    }
                })
            }
            R.id.id_gotook->{
                // An unlocked nickname must be saved first; all later steps run only after the
                // dialog's ok button gets a successful reply.
                if (!nicknameisupd){
                    var dialog = MymodifynicknameDialog_zhongji(this)
                    dialog.show()
                    dialog.id_modify_ok2?.setOnClickListener {
                        // The text is read from the activity's nickname field at the moment ok is
                        // tapped, not from a field inside the dialog.
                        var find = findViewById<EditText>(R.id.id_nick_name)
                        var ed=find?.text.toString()
                        // Element 0 of getUser is passed as the user id and element 1 as the
                        // token, matching the "user_id" and "token" params in uploading.
                        fragment3Model.AppUserUpdateNickName(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],ed)
                            .enqueue(object :Callback<Result<modify_nickname>>{
                                override fun onResponse(call: Call<Result<modify_nickname>>?, response: Response<Result<modify_nickname>>?) {
                                    functionClass.MyPrintln("修改昵称成功",response?.body().toString())
                                    if (response?.body()?.ret== 200){
                                        val status = response?.body()?.data?.status
                                        // Only a positive status sends the Sp.login_info_updata
                                        // broadcast, so registered receivers can refresh the user
                                        // info; status 0 still dismisses and continues.
                                        if (status!!>0){
                                            var intent= Intent(Sp.login_info_updata)
                                            sendBroadcast(intent)
                                        }
                                        dialog.dismiss()
                                        // After the nickname is saved, the avatar source is
                                        // chosen. For example, a gallery crop left image_bool at
                                        // 2, so the compressed file is uploaded; a WeChat pick
                                        // left it at 3, so only the URL is sent; 0 or 1 just
                                        // finishes.
                                        if (image_bool ==2){
                                            println("修改数据")
                                            upload()
                                        }else if (image_bool ==3){
                                            println("修改url")
                                            fragment3Model.AppUserUpdateFromWx(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],weiximage_url)
                                                .enqueue(object : Callback<Result<AliInfo>> {
                                                    override fun onFailure(call:Call<Result<AliInfo>>?, t:Throwable?) {
                                                        try {
                                                            val resultException = t as ResultException
                                                            functionClass.totalfunction(this@default_modfiy_activity,resultException.ret,resultException.msg)
                                                        }catch (e:Exception){}
                                                        functionClass.MyPrintln("上传url失败","$call,$t")
                                                    }

                                                    override fun onResponse(call:Call<Result<AliInfo>>?, response:Response<Result<AliInfo>>?) {
                                                        functionClass.MyPrintln("上传url成功",response?.body().toString())
                                                        // The screen finishes on any HTTP response, without
                                                        // checking ret.
                                                        finish()
                                                    }
                                                })
                                        }else{
                                            finish()
                                        }
                                    }else{
                                        // A non-200 reply shows the server message and leaves the
                                        // dialog open, so the user can edit and retry.
                                        Show_toast.showText(this@default_modfiy_activity,response?.body()?.msg)
                                    }
                                }
                                override fun onFailure(call: Call<Result<modify_nickname>>?, t: Throwable?) {
                                    try {
                                        val resultException = t as ResultException
                                        functionClass.totalfunction(this@default_modfiy_activity,resultException.ret,resultException.msg)
                                    }catch (e:Exception){}
                                    functionClass.MyPrintln("修改昵称失败","$call,$t")
                                }
                            })
                    }
                }else{
                    // With the nickname locked, confirm goes straight to the same three-way avatar
                    // choice as the dialog path.
                    if (image_bool ==2){
                        println("修改数据")
                        upload()
                    }else if (image_bool ==3){
                        println("修改url")
                        var call_1: Call<Result<AliInfo>>? =null
                        // fragment3Model is a lazy non-null value, so this let block always runs
                        // and call_1 is set before the enqueue.
                        fragment3Model?.let {
                            call_1= it?.AppUserUpdateFromWx(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],weiximage_url)
                        }
                        call_1!!.enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call:Call<Result<AliInfo>>?, t:Throwable?) {
                                try {
                                    val resultException = t as ResultException
                                    functionClass.totalfunction(this@default_modfiy_activity,resultException.ret,resultException.msg)
                                }catch (e:Exception){}
                                functionClass.MyPrintln("上传url失败","$call,$t")
                            }

                            override fun onResponse(call:Call<Result<AliInfo>>?, response:Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("上传url成功",response?.body().toString())
                                finish()
                            }
                        })
                    }else{
                        finish()
                    }
                }

            }
            // Tapping the avatar first checks the storage permission; the gallery opens only once
            // it is granted.
            R.id.user_headimg ->{
                requestcamera()
            }
        }
    }
    /**
     * Both models are created on first use, which happens on the first network call in init_data
     * or onClick.
     */
    val fragment3Model by lazy {
        fragment3Model() }
    val loginModel by lazy { LoginModel() }
    /**
     * Only the Sp.WXBroadcast action is handled; its "code" extra starts the token exchange. The
     * receiver lives from onCreate to onDestroy.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.WXBroadcast) {
                dowangluo(intent.getStringExtra("code"))
            }
        }}

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from unregistering is ignored, so onDestroy always completes.
            unregisterReceiver(mBroadcastReceiver)
        }catch (e:Exception){}

    }
    /**
     * Called in onCreate, before any click can start authorization, so a code broadcast arriving
     * later is received.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXBroadcast)
        //注册广播
        registerReceiver(mBroadcastReceiver,myIntentFilter )}
    /**
     * Set only by dowangluo2 and sent by AppUserUpdateFromWx when image_bool is 3; stays empty
     * until a WeChat profile is read.
     */
    var weiximage_url=""
    /**
     * Exchanges the authorization code for an access token and openid at the public OAuth
     * endpoint, using the appid and secret that getopenInfo stored in Sp.
     */
    fun dowangluo(code:String){
        val client = AsyncHttpClient()
        var params = RequestParams()
        params.put("appid",Sp.weixappid)
        params.put("secret",Sp.appSecret)
        params.put("code",code)
        params.put("grant_type","authorization_code")
        functionClass.MyPrintln("微信获取数据参数","")
        client.post("https://api.weixin.qq.com/sns/oauth2/access_token",params,object : JsonHttpResponseHandler (){
            override fun onSuccess(statusCode:Int, headers:Array<out Header>?, response:JSONObject?) {
                functionClass.MyPrintln("微信获取数据接口","")
                try {
                    // openid and access_token are required, and getString throws a JSONException
                    // when either is missing, which the catch below logs; unionid is optional and
                    // becomes null when absent.
                    var binding = response?.let { it.getString("openid") }
                    var unionblack = response?.let { if (it.has("unionid")) it.getString("unionid") else null }
                    var blacktoke = response?.let { it.getString("access_token") }
                    // unionid is passed along, but dowangluo2 does not use it in its request.
                    dowangluo2(binding!!,blacktoke!!,unionblack)
                }catch (e:JSONException){e.printStackTrace()}
            }
            override fun onFailure(statusCode:Int, headers:Array<out Header>?, responseString:String?, throwable:Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
                functionClass.MyPrintln("微信获取数据接口失败","")
            }
        })
    }
    /**
     * Reads the WeChat profile with the token and openid, then makes the WeChat avatar the pending
     * choice.
     */
    fun dowangluo2(openid:String,access_token:String,unionid:String?){
        val client = AsyncHttpClient()
        var params = RequestParams()
        params.put("access_token",access_token)
        params.put("openid",openid)
        functionClass.MyPrintln("微信获取用户数据参数1","")
        client.post("https://api.weixin.qq.com/sns/userinfo",params,object : JsonHttpResponseHandler (){
            override fun onSuccess(statusCode:Int, headers:Array<out Header>?, response:JSONObject?) {
                functionClass.MyPrintln("微信获取用户数据接口1"+response!!,"")
                try {
                    // Both fields are required; a missing one throws, and the catch at the end
                    // leaves the screen unchanged.
                    var headimg= response.getString("headimgurl")
                    var nickname= response.getString("nickname")
                    weiximage_url=headimg
                    ImageLoader.getInstance().displayImage(headimg, findViewById<RoundImageView>(R.id.user_headimg))
                    // A locked nickname keeps its server value; otherwise the WeChat nickname
                    // replaces the text and the cursor moves to its end.
                    if (nicknameisupd== false){
                        findViewById<EditText>(R.id.id_nick_name).setText(nickname)
                        findViewById<EditText>(R.id.id_nick_name).setSelection(nickname.length);
                    }
                    // The last avatar choice wins. For example, a gallery crop (2) followed by
                    // WeChat becomes 3, so confirm sends the URL and the cropped file is never
                    // uploaded.
                    image_bool=3
                    nick_name=true
                    val gotook = findViewById<TextView>(R.id.id_gotook)
                    // Enabled directly because setText above already ran the TextWatcher with the
                    // old image_bool. If that was 0, the watcher disabled the button, and this
                    // line turns it back on.
                    gotook.isEnabled = true
                    var bottomText = findViewById<TextView>(R.id.id_weix_bottom_text)
                    bottomText?.let {
                        bottomText?.setVisibility(View.VISIBLE)
                    }
                }catch (e:Exception){
                }
            }

            override fun onFailure(statusCode:Int, headers:Array<out Header>?, responseString:String?, throwable:Throwable) {
                super.onFailure(statusCode, headers, responseString, throwable)
            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_default_modify_view)
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_view()
        init_data()
    }

    /**
     * Loads the current profile; it applies values only for fields flagged as already set, so it
     * must run after init_intent.
     */
    private fun init_data() {
        fragment3Model.UserGetinfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
            .enqueue(object :Callback<Result<UserGetinfo>>{
                override fun onResponse(call: Call<Result<UserGetinfo>>?, response: Response<Result<UserGetinfo>>?) {
                    functionClass.MyPrintln("个人中心获取信息",response?.body().toString())
                    if (response?.body()?.ret == 200){
                        val avatar = response?.body()?.data?.avatar
                        val data = response?.body()?.data
                        val nicknames = data?.nickname
                        if (nicknameisupd){
                            findViewById<EditText>(R.id.id_nick_name).setText(nicknames)
                            // The locked nickname is shown with a different text color, and
                            // disabling it stops the TextWatcher from firing on user edits.
                            findViewById<EditText>(R.id.id_nick_name).isEnabled=false
                            findViewById<EditText>(R.id.id_nick_name).setTextColor(resources.getColor(R.color.color_origin17))
                            nick_name=true
                        }
                        if (avatarisupd){
                            ImageLoader.getInstance().displayImage(avatar, findViewById<RoundImageView>(R.id.user_headimg))
                            // image_bool 1 lets the TextWatcher enable confirm, but confirm then
                            // takes the plain finish branch, because only 2 and 3 upload anything.
                            image_bool=1
                        }
                    }
                }
                override fun onFailure(call: Call<Result<UserGetinfo>>?, t: Throwable?) {
                    try {
                        val resultException = t as ResultException
                        functionClass.totalfunction(this@default_modfiy_activity,resultException.ret,resultException.msg)
                    }catch (e:Exception){}
                    functionClass.MyPrintln("个人中心获取信息失败","$call,$t")
                }
            })

    }
    /**
     * Both flags default to false when the extras are absent, so the screen then treats both
     * fields as editable.
     */
    override fun init_intent() {
        super.init_intent()
        nicknameisupd=intent.getBooleanExtra("nicknameisupd",false)
        avatarisupd=intent.getBooleanExtra("avatarisupd",false)
    }
    /**
     * Confirm is enabled only when the text is non-empty and image_bool is non-zero. For example,
     * typing "a" with no avatar chosen (0) keeps it disabled; after a crop (2) the same typing
     * enables it.
     */
    private fun init_view() {
        findViewById<EditText>(R.id.id_nick_name).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after:Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().equals("")||image_bool==0){
                    val gotook = findViewById<TextView>(R.id.id_gotook)
                    gotook.isEnabled = false
                    nick_name=false
                }else{
                    val gotook = findViewById<TextView>(R.id.id_gotook)
                    gotook.isEnabled = true
                    nick_name=true
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }
    override fun init_click() {
        super.init_click()
        // The back button sits inside the Topnavigationbar view, so it is looked up through that
        // view rather than directly on the activity.
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.imgbt_back).setOnClickListener(this)
        findViewById<RoundImageView>(R.id.user_headimg).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_tiaozhuanweix).setOnClickListener(this)
        findViewById<TextView>(R.id.id_gotook).setOnClickListener(this)
    }
    /**
     * Results are only printed; the gallery result arrives through RxGalleryListener instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("------$requestCode")
    }

    /**
     * Request code 200 matches requestcamera. An empty grantResults, as when the prompt is
     * cancelled, counts as denied and shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode==200){
            if (grantResults.isNotEmpty() && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                opImag()
            }else{
                Show_toast.showText(this, "请打开相册相关权限")
            }
        }
    }

    /**
     * Below API 23 the permission is granted at install time, so the gallery opens without a
     * runtime request.
     */
    private fun requestcamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //先判断有没有权限 ,没有就在这里进行权限的申请
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
            }
            else {
                opImag()
            }
        }else{
            opImag()}
    }
    /**
     * Opens a single-image gallery with a 1:1 crop sized 750 by 750; the subscribed onEvent does
     * nothing, and the crop result is handled in cropAfter.
     */
    private fun opImag() {
        val aspectRatio = AspectRatio("1:1",750f,750f)
        RxGalleryFinal.with(this)
            .image()
            .radio()
            .crop()
            .cropAspectRatioOptions(0,aspectRatio)
            .imageLoader(ImageLoaderType.UNIVERSAL)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent?) {}
            })
            .openGallery()
        // The crop listener is a shared singleton, so this screen's cropAfter receives the cropped
        // path as t.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun cropAfter(t: Any) {
                try {
                    System.out.println("--1--"+t.toString())
                    // The path is kept for upload; image_bool becomes 2 below, and the WeChat
                    // bottom text is hidden because the gallery image now replaces a WeChat
                    // avatar.
                    image_object =t.toString()
                    var nickEdit = findViewById<EditText>(R.id.id_nick_name)
                   // Mirrors the TextWatcher rule: with an avatar now chosen, only the nickname
                   // text decides whether confirm is enabled.
                   if (!nickEdit.text.toString().equals("")){
                       val gotook = findViewById<TextView>(R.id.id_gotook)
                       gotook.isEnabled = true
                   }else{
                       val gotook = findViewById<TextView>(R.id.id_gotook)
                       gotook.isEnabled = false
                   }
                    image_bool=2
                    var bottomText = findViewById<TextView>(R.id.id_weix_bottom_text)
                    bottomText?.let {
                        it.setVisibility(View.GONE)
                    }
                    // The path is shown with a "file:/" prefix so ImageLoader treats it as a local
                    // file.
                    ImageLoader.getInstance().displayImage("file:/"+t.toString(), findViewById<RoundImageView>(R.id.user_headimg))

                }catch (e:Exception){
                    // If anything above throws, confirm is disabled until another image is picked.
                    val gotook = findViewById<TextView>(R.id.id_gotook)
                    gotook.isEnabled = false
                    Show_toast.showText(this@default_modfiy_activity,"图片不存在，请选择其他图片")
                }
            }

            override fun isActivityFinish(): Boolean {
                return true
            }
        })
    }
    /**
     * Tracks the pending avatar source: 0 none, 1 server avatar, 2 cropped local file in
     * image_object, 3 WeChat URL in weiximage_url.
     */
    var image_bool =0
    var nick_name=false
    var image_object=""
    /**
     * Holds the compressed image that upload produces and uploading sends.
     */
    var newFile2: File? = null
    /**
     * Compresses the cropped file to fit within 750 by 750, then hands off to uploading through
     * handler_image. Any exception disables confirm and shows a toast.
     */
    fun upload(){
        try {
            val abc =File(image_object)
            var bitmap = CompressHelper.Builder(this)
                .setMaxWidth(750f)
                .setMaxHeight(750f)
                .build()
                .compressToFile(abc)
            newFile2 =bitmap
            // The uncompressed crop is deleted after compression, so from here only newFile2 is
            // uploaded.
            if (abc.exists())
                abc.delete()
            // The message value 0 carries no meaning; any message makes handleMessage call
            // uploading.
            handler_image.sendEmptyMessage(0)
        }catch (e:Exception){
            val gotook = findViewById<TextView>(R.id.id_gotook)
            gotook.isEnabled = false
            Show_toast.showText(this, "图片不存在，请选择其他图片")
        }
    }
    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on that thread's looper.
     */
    var handler_image: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            uploading()
        }
    }
    /**
     * Posts a multipart request to the avatar service with the device id, user id, token and the
     * compressed file as "upfile".
     */
    fun uploading(){
        // The arguments are the no-response-exception fix flag (off), the HTTP port 80 and the
        // HTTPS port 443.
        var http = AsyncHttpClient(false, 80, 443)
        var urls= UrlConstant.BASE_URL+"?service=App.User.Updavatar"
        val params = RequestParams()
        params.put("client", Sp.ANDROID_ID)
        params.put("user_id", loginUpdata.getUser(functionClass.user_id)[0])
        params.put("token", loginUpdata.getUser(functionClass.user_id)[1])
        // The file is decoded only to print its width and height.
        var bit_as=BitmapFactory.decodeFile(newFile2?.path)
        System.out.println("-----sd1----"+bit_as.getWidth()+","+bit_as.getHeight())
        if (newFile2 != null) {
            val fileNameMap = URLConnection.getFileNameMap()
            // The content type is guessed from the file name extension, and the file is sent with
            // that type.
            val type4 = fileNameMap.getContentTypeFor(newFile2?.absolutePath)
            params.put("upfile", newFile2, type4)
        }
        functionClass.MyPrintln("修改信息参数："+urls,"")
        http.post(urls, params, object :JsonHttpResponseHandler(){
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                functionClass.MyPrintln("上传图片","${response?.toString()}")
                try {
                    val ret = response?.getInt("ret")
                    val msg = response?.getString("msg")
                    // ret 200 broadcasts Sp.login_info_updata and closes the screen; any other ret
                    // shows the server msg and keeps the screen open.
                    if (ret == 200){
                        var intent= Intent(Sp.login_info_updata)
                        sendBroadcast(intent)
                        finish()
                    }else{
                        Show_toast.showText(this@default_modfiy_activity,msg)
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                    Show_toast.showText(this@default_modfiy_activity,"接口参数异常")
                }
            }
            // Each of the three onFailure overloads handles a different error body type (raw
            // string, JSON object or JSON array), and each shows that body in a toast.
            override fun onFailure(statuCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                super.onFailure(statuCode, headers, responseString, throwable)
                functionClass.MyPrintln("上传图片2","上传失败1"+responseString)
                Show_toast.showText(this@default_modfiy_activity,"${"上传失败" + responseString}")
            }
            override fun onFailure(statuCode: Int,headers: Array<out Header>?,throwable: Throwable?,errorResponse: JSONObject?) {
                super.onFailure(statuCode, headers, throwable, errorResponse)
                Show_toast.showText(this@default_modfiy_activity,"${"上传失败"+errorResponse}")
                functionClass.MyPrintln("上传图片2","上传失败2"+errorResponse)
            }
            override fun onFailure(stat: Int, heade: Array<out Header>?, throwable: Throwable?, errorRespons: JSONArray?) {
                super.onFailure(stat, heade, throwable, errorRespons)
                Show_toast.showText(this@default_modfiy_activity,"${"上传失败"+errorRespons}")
                functionClass.MyPrintln("上传图片2","上传失败3"+errorRespons)
            }
        })
    }

}
