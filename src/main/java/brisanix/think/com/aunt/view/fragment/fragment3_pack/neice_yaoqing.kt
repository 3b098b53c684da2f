/*
 * Loads a shareable invite image URL from the server and lets the user preview it full screen,
 * save it to storage, or share it as an image to Weibo, WeChat Moments, a WeChat chat or QQ.
 * onCreate reads the intent extras first, because both the screen layout and the choice between
 * init_data and init_data2 depend on share_yiwo. Whichever loader runs stores the URL in staties;
 * preview, save and every share path then read it from there. Each share shows a blocking dialog
 * held in dialog, which is closed by the QQ or Weibo callbacks, by a WeChat broadcast, or by a 5
 * second timeout posted to handler.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.bean.AliInfo_share_zxc
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.nostra13.universalimageloader.core.ImageLoader
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class neice_yaoqing : BaseActivity(), View.OnClickListener ,WbShareCallback,IUiListener{

    /**
     * Created lazily, on the first network request made by either loader.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Read from the "changtingb" extra; when true, init_view shows the explanation block.
     */
    var changtingb =false

    /**
     * Replaced with a new instance on every QQ share, once the bitmap has loaded.
     */
    var mTencent: Tencent? = null
    /**
     * Both WeChat share methods assign this right before sendReq, so it stays null until the first
     * WeChat share.
     */
    var api: IWXAPI? = null
    /**
     * Holds only the most recent share dialog; every dismissal path closes whatever this field
     * holds at that moment.
     */
    var dialog: Dialog? = null
    /**
     * Starts as the "neednew" extra and is sent to UserInviteGetInternalTestCardForAnt. The create
     * button sets it to 1 before reloading, so extra 0 sends 0 on the first load and 1 after a
     * tap.
     */
    var neednew =0
    /**
     * Read from the "free" extra and sent unchanged to UserInviteGetInternalTestCardForAnt.
     */
    var free =0

    /**
     * Any message closes the dialog. Each share method removes pending message 0 and posts a new
     * one 5000 ms later, so the dialog closes at most 5 s after the latest share starts, even if
     * no callback arrives.
     */
    var handler=object :Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialog!=null){
                dialog!!.dismiss()
            }
        }
    }
 /**
  * WeChat sharing has no callback on this class, so apart from the timeout, this broadcast is what
  * closes the dialog after a WeChat share.
  */
 var mBroadcastReceiver=object :BroadcastReceiver(){
     override fun onReceive(context: Context, intent: Intent) {
         val action = intent.action
         // Kotlin's String? equals treats a null action as unequal, so an intent without an action
         // is ignored.
         if (action.equals(Sp.WXshareBroadcast)) {
             if (dialog!=null){
                 dialog!!.dismiss()
             }
         }
     }
 }
    /**
     * The IUiListener callbacks below fire because qqshare passes this activity as the listener to
     * shareToQQ; each shows a toast and closes the dialog.
     */
    override fun onComplete(bundle: Any?) {
        Show_toast.showText(this, "分享完成")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    override fun onCancel() {
        Show_toast.showText(this, "分享取消")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    override fun onError(uiError: UiError?) {
        Show_toast.showText(this, "分享失败")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }
    /**
     * Weibo results reach these callbacks through doResultIntent in onActivityResult, which passes
     * this activity as the callback.
     */
    override fun onWbShareFail() {
        Show_toast.showText(this, "分享失败")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }
    override fun onWbShareCancel() {
        Show_toast.showText(this, "分享取消")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }
    override fun onWbShareSuccess() {
        Show_toast.showText(this, "分享完成")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_create->{
                // An empty share_yiwo means the page came from the init_data path, so the image is
                // fetched again from that endpoint; otherwise the second endpoint is called with
                // neednew forced to 1.
                if (share_yiwo==""){
                    init_data()
                }else{
                    neednew=1
                    init_data2()
                }

            }
            R.id.id_click_weibo->{
                weibo()
            }
            R.id.id_click_weixline->{
                weixLine()
            }
            R.id.id_click_qq->{
                requestqq()
            }
            R.id.id_click_weixfreiend->{
                weixfriend()
            }
            // 标题栏返回按钮
            2131296691->{
                // This literal id is the same one bound on the title bar's child view in
                // init_click.
                onBackPressed()
            }
            R.id.id_image_center->{
                // Opens the single image in staties at index 0 in a full-screen viewer, always at
                // original size and without a download button; saving is offered through the
                // long-press sheet instead.
                ImagePreview
                    .getInstance()
                    // 设置context
                    .setContext(this)
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(0)
                    // 设置图片地址
                    .setImage(staties)
                    // 开启下拉图片关闭功能
                    .setEnableDragClose(true)
                    // 开启上拉图片关闭功能
                    .setEnableUpDragClose(true)
                    // 可以根据加载策略智能展示大图
                    .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                    // 是否显示下载按钮
                    .setShowDownButton(false)
                    //大图的长按事件
                    .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                        // Shows a savepicture_bottomclick sheet for the same URL; returning true
                        // marks the long press as handled.
                        override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                            var sp = savepicture_bottomclick()
                            sp.setcontext(view!!.context);
                            sp.setimagesrc(staties);
                            sp.show(supportFragmentManager,"");
                            return true
                        }
                    })
                    // 开始预览
                    .start()
            }
        }
    }
    /**
     * Reached only through requestqq, because QQ receives the image as a local file path and this
     * method writes that file to external storage. The bitmap is compressed to JPEG at quality 100
     * under Sp.file_foloder, with the same file name on every share, so each share overwrites the
     * last. If the write throws, the stack trace is printed and the share is still sent with that
     * path.
     */
    private fun qqshare() {
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0,5*1000)
        // Clears Glide's memory cache before loading, so the bitmap is not taken from memory.
        Glide.get(this).clearMemory();
        Glide.with(this)
            .asBitmap()
            .load(staties)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    //向外存
                    val file = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)
                    // mkdir creates only the last folder level, so its parent must already exist.
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    val file1 = File(file, "qq_share_cache" + ".jpg")
                    try {
                        val stream = FileOutputStream(file1)
                        resource.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.flush()
                        stream.close()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // A new Tencent instance is made for each share and receives this activity as
                    // both context and result listener.
                    mTencent = Tencent.createInstance(Sp.qqapp_id, this@neice_yaoqing)
                    val bundle = Bundle()
                    println("图片" + file1.absolutePath)
                    bundle.putString("imageLocalUrl", file1.absolutePath)
                    bundle.putString("appName", resources.getString(R.string.app_name))
                    bundle.putInt("req_type", 5)
                    bundle.putInt("cflag", 2)
                    mTencent?.shareToQQ(this@neice_yaoqing, bundle, this@neice_yaoqing)
                }
            })
    }

    /**
     * The bitmap goes straight into the Weibo message, so no file and no storage permission are
     * needed. The handler is kept in MyApplication.shareHandler so that onActivityResult can pass
     * the returned intent to it.
     */
    private fun weibo() {
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0,5*1000)
        Glide.get(this).clearMemory();
        Glide.with(this)
            .asBitmap()
            .load(staties)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    MyApplication.shareHandler =  WbShareHandler(this@neice_yaoqing);
                    // registerApp runs on the new handler before shareMessage.
                    MyApplication.shareHandler?.registerApp();
                    val weiboMessage = WeiboMultiMessage()

                    val imageObject = ImageObject()
                    imageObject.setImageObject(resource);
                    weiboMessage.imageObject = imageObject
                    MyApplication.shareHandler?.shareMessage(weiboMessage, false)
                }
            })
    }

    /**
     * Shares the bitmap to WeChat Moments (WXSceneTimeline); apart from the scene, it matches
     * weixfriend.
     */
    private fun weixLine() {
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0,5*1000)
        Glide.get(this).clearMemory();
        Glide.with(this)
            .asBitmap()
            .load(staties)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    this@neice_yaoqing.api = WXAPIFactory.createWXAPI(this@neice_yaoqing, Sp.weix_appid,false)
                    val file = WXImageObject(resource)
                    val wxMediaMessage = WXMediaMessage()
                    wxMediaMessage.mediaObject = file
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = wxMediaMessage
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    api?.sendReq(req)
                }
            })
    }
    /**
     * Same flow as weixLine, but sends to a WeChat chat (WXSceneSession). The dialog is closed by
     * the WeChat broadcast or the timeout.
     */
    private fun weixfriend() {
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0,5*1000)
        Glide.get(this).clearMemory();
        Glide.with(this)
            .asBitmap()
            .load(staties)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    this@neice_yaoqing.api = WXAPIFactory.createWXAPI(this@neice_yaoqing, Sp.weix_appid,false)
                    val file = WXImageObject(resource)
                    val wxMediaMessage = WXMediaMessage()
                    wxMediaMessage.mediaObject = file
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = wxMediaMessage
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    api?.sendReq(req)
                }
            })
    }

    /**
     * The save button is not bound here; the loaders bind it after a successful response, because
     * which save function it calls depends on the endpoint used.
     */
    override fun init_click() {
        super.init_click()
        findViewById<ImageView>(R.id.id_image_center).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_create).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weibo).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_qq).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weixfreiend).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weixline).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(2131296691).setOnClickListener(this)
    }
    /**
     * Called once from onCreate; onDestroy unregisters the same receiver object, so the two calls
     * must stay paired.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    /**
     * The same result intent is passed to Tencent with a fresh BaseUiListener, then to the Weibo
     * share handler and the SSO handler held in MyApplication, and each of those two is skipped
     * when null. For Weibo shares this is the path into the WbShareCallback methods above.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        // QQ 分享回调
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, BaseUiListener())
            }
        }



        if (MyApplication.shareHandler != null) {
            MyApplication.shareHandler?.doResultIntent(data, this);
        }

        if (MyApplication.mSsoHandler != null) {
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    /**
     * Removing all pending messages stops the 5 second timeout from touching the dialog after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * dialog_zhezhao, shown before the layout is set, stays up until a loader posts to
     * handler_zhezhao in its success or failure callback, after Sp.zhezhao_timedurtion.
     * init_intent must run before init_view and before the loader choice, because both read the
     * extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_neice_yaoqing)
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()
        if (share_yiwo==""){
            init_data()
        }else{
            init_data2()
        }

    }
    /**
     * Sends the user id and token, taken as entries 0 and 1 of loginUpdata.getUser, together with
     * id, neednew and free. A ret of 200 shows data.status as the image, stores it in staties and
     * binds the save button to requestfile2. Any other ret shows the server's msg. handler_zhezhao
     * is posted in every case, so the overlay is released even after a failure.
     */
    private fun init_data2() {
    val user_id = loginUpdata.getUser(functionClass.user_id)[0]
    val token = loginUpdata.getUser(functionClass.user_id)[1]
    antModel.UserInviteGetInternalTestCardForAnt(user_id, token,id,neednew,free).enqueue(object :Callback< Result<AliInfo> >{
        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
            functionClass.MyPrintln("获得内测页面失败",(call.toString()+","+t))
            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion);
        }

        override fun onResponse(
            call: Call<Result<AliInfo>>?,
            response: Response<Result<AliInfo>>?
        ) {
            var rs = response?.body()?.toString();
            functionClass.MyPrintln("获得内测页面成功",rs.toString());
                val s = response?.body()?.ret
                if (s!=200) {
                    Show_toast.showText(this@neice_yaoqing,response?.body()?.msg)
                }else{
                    var status= response?.body()?.data?.status
                    ImageLoader.getInstance().displayImage(status, findViewById<ImageView>(R.id.id_image_center))
                    staties=status.toString()
                    findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            requestfile2()
                        }
                    })
                }
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion);

        }
    })

    }
    /**
     * These defaults stay in place when an extra is missing. staties stays empty until a loader
     * succeeds.
     */
    var id="0";
    var title_2="";
    var share_yiwo="";
    var staties="";
    /**
     * Each extra is read in its own try block, so an exception on one leaves that field at its
     * default and the later reads still run.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            neednew= intent.getIntExtra("neednew",0)
            free= intent.getIntExtra("free",0)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            share_yiwo= intent.getStringExtra("share_yiwo")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            title_2= intent.getStringExtra("title_text")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            id= intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            changtingb= intent.getBooleanExtra("changtingb",false)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * The center image is set to 80% of the screen width, for example 1080 px gives 864 px. The
     * title and the bottom block are only adjusted on the share_yiwo path. An empty title_2 shows
     * "分享", any other value is shown as given, and id_last_view appears only when title_2 is
     * exactly "免费邀请".
     */
    private fun init_view() {
        if (changtingb){
            findViewById<LinearLayout>(R.id.id_changtingbao_shuom).visibility=View.VISIBLE
        }
        findViewById<ImageView>(R.id.id_image_center).layoutParams.width=(functionClass.getScreenWidth(this)*0.8).toInt()
        if (share_yiwo!=""){
            if (title_2==""){
                findViewById<Topnavigationbar>(R.id.title_top).findViewById<TextView>(R.id.top_text).text="分享"
            }else{
                findViewById<Topnavigationbar>(R.id.title_top).findViewById<TextView>(R.id.top_text).text=title_2
            }
            if (title_2=="免费邀请"){
                findViewById<LinearLayout>(R.id.id_last_view).visibility=View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.id_last_view).visibility=View.GONE
            }
        }
    }
    /**
     * Sends only the user id and token. On ret 200 the image URL comes from data.statuss, and the
     * save button is bound to requestfile, matching the saveImg branch in
     * onRequestPermissionsResult.
     */
    private fun init_data() {
        val user_id = loginUpdata.getUser(functionClass.user_id)[0]
        val token = loginUpdata.getUser(functionClass.user_id)[1]
        antModel.UserInviteGetInternalTestCard(user_id, token).enqueue(object :Callback< Result<AliInfo_share_zxc> >{
            override fun onFailure(call: Call<Result<AliInfo_share_zxc>>?, t: Throwable?) {
                functionClass.MyPrintln("获得内测页面失败",(call.toString()+","+t))
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion);
            }

            override fun onResponse(
                call: Call<Result<AliInfo_share_zxc>>?,
                response: Response<Result<AliInfo_share_zxc>>?
            ) {
                var rs = response?.body()?.toString();
                functionClass.MyPrintln("获得内测页面成功",rs.toString());
                    val s = response?.body()?.ret
                    if (s!=200) {
                        Show_toast.showText(this@neice_yaoqing,response?.body()?.msg)
                    }else{
                        var status= response?.body()?.data?.statuss
                        ImageLoader.getInstance().displayImage(status, findViewById<ImageView>(R.id.id_image_center))
                        staties=status.toString()
                        findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                requestfile()
                            }
                        })
                        var msg= response?.body()?.data?.msg
                        // The explanation text is hidden when msg is the empty string and
                        // otherwise shown with msg as its text.
                        if (""==msg){
                            findViewById<TextView>(R.id.id_changtingbao_shuom_text).visibility=View.GONE
                        }else{
                            findViewById<TextView>(R.id.id_changtingbao_shuom_text).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.id_changtingbao_shuom_text).text=response?.body()?.data?.msg
                        }
                    }
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion);

            }

        })
}
    /**
     * requestfile and requestfile2 share request code 200. After the permission is granted,
     * onRequestPermissionsResult picks saveImg or saveImg2 by whether share_yiwo is empty, which
     * also decides which function the save button calls. Below API 23 the save runs at once, since runtime checks start at 23.
     */
    fun requestfile() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
           else
                utils_java().saveImg(this, staties)
        } else {
            utils_java().saveImg(this, staties)
        }
    }
    fun requestfile2() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            else
                utils_java().saveImg2(this, staties,title_2)
        } else {
            utils_java().saveImg2(this, staties,title_2)
        }
    }
    /**
     * Request code 201 sends the permission result to the QQ branch of onRequestPermissionsResult,
     * which calls qqshare once access is granted.
     */
    private fun requestqq() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 201)
            else
                 qqshare();
        } else {
            qqshare();
        }
    }
    /**
     * Only the first grant result is checked, because each request asks for a single permission.
     * An empty array counts as a denial and shows the toast. For code 200 the save function is
     * chosen again from share_yiwo rather than from which button was pressed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (share_yiwo==""){
                    utils_java().saveImg(this, staties)
                }else{
                    utils_java().saveImg2(this, staties,title_2)
                }

            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if (requestCode == 201) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                qqshare();
            } else {
                Show_toast.showText(this, "您拒绝了相关权限")
            }
        }
    }
}
