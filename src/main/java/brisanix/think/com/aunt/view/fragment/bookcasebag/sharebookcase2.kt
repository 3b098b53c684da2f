/*
 * Uploads one local image for the record named by the `id` extra and shows the image URL the
 * server returns. It then lets the user save that image or share it to Weibo, QQ, a WeChat chat or
 * the WeChat timeline. Startup runs `init_intent`, `registerBoradcastReceiver`, `init_click`,
 * `init_view`, then a storage-permission check that leads into `init_data`. `init_data` compresses
 * the file with Luban, or keeps the original if compression fails, and posts it with the user id
 * and token. The returned URL is kept in `staties`, which the save and share paths all read. Each
 * share shows a non-cancelable dialog, which closes on an SDK callback, a WeChat broadcast or a
 * 5-second timeout.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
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

import cz.msebera.android.httpclient.Header

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection

import kotlinx.android.synthetic.main.layout_neice_yaoqing.*

import org.json.JSONArray
import org.json.JSONObject

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class sharebookcase2:BaseActivity(),View.OnClickListener,WbShareCallback,IUiListener{
    /**
     * Weibo results reach these `WbShareCallback` methods through
     * `MyApplication.shareHandler.doResultIntent` in `onActivityResult`. Each one dismisses the
     * dialog that `weibo()` opened.
     */
    override fun onWbShareFail() {
        Show_toast.showText(this,"分享失败")
        dialog?.dismiss()
    }

    /**
     * `onCancel`, `onError` and `onComplete` are the `IUiListener` callbacks, because `qqshare`
     * passes this activity as the listener to `shareToQQ`.
     */
    override fun onCancel() {
        Show_toast.showText(this,"分享取消")
        dialog?.dismiss()
    }

    override fun onWbShareCancel() {
        Show_toast.showText(this,"分享取消")
        dialog?.dismiss()
    }

    override fun onWbShareSuccess() {
        Show_toast.showText(this,"分享完成")
        dialog?.dismiss()
    }

    override fun onError(uiError: UiError?) {
        Show_toast.showText(this,"分享失败")
        dialog?.dismiss()
    }

    override fun onComplete(response: Any?) {
        Show_toast.showText(this,"分享完成")
        dialog?.dismiss()
    }

    /**
     * Each share method replaces this with a new dialog. The last one created is closed by
     * whichever comes first: an SDK callback, the WeChat broadcast, or the handler timeout.
     */
    var dialog: Dialog?=null
    var mTencent: Tencent? = null
    /**
     * Any message dismisses the current dialog. Each share method posts what 0 with a 5000 ms
     * delay, so the non-cancelable dialog still closes if no result ever arrives.
     */
    var handler= object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            dialog?.dismiss()
        }
    }
    //创建微信广播接收者
    var mBroadcastReceiver:BroadcastReceiver= object :BroadcastReceiver(){
        // WeChat sends nothing back through this class's methods, so the WeChat share dialogs are
        // closed when a broadcast with action `Sp.WXshareBroadcast` is received.
        override fun onReceive(context: Context, intent: Intent) {
            var action=intent.action
            if(action==Sp.WXshareBroadcast){
                dialog?.dismiss()
            }
        }
    }
    //获取图书的信息
    var id=0
    //图书的图片
    var image:String=""
    //微信的api
    var api: IWXAPI?=null
    //后台的model页面
    val antModel:AntModel by lazy { AntModel() }
    //生成的图片状态
    var staties:String=""
    /**
     * Wires the four share buttons and the back arrow to `onClick`. The save button is left out
     * here; it only gets a listener after a successful upload.
     */
    override fun init_click() {
        super.init_click()
        id_click_weibo.setOnClickListener(this)
        id_click_qq.setOnClickListener(this)
        id_click_weixfreiend.setOnClickListener(this)
        id_click_weixline.setOnClickListener(this)
        title_top.findViewById<View>(R.id.id_topnavigatio_back).setOnClickListener(this)
    }
    /**
     * Called once from `onCreate`. `onDestroy` unregisters the receiver, so the two calls must
     * stay paired.
     */
    fun registerBoradcastReceiver(){
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    /**
     * Forwards every activity result to the QQ SDK, the Weibo share handler (which calls back into
     * this activity's `WbShareCallback` methods) and the stored SSO handler. The extra
     * `handleResultData` call runs only when the request code is `Constants.REQUEST_API` and the
     * result code is 11101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        if (requestCode == Constants.REQUEST_API && resultCode == 11101) {
            Tencent.handleResultData(data, BaseUiListener())
        }
        MyApplication.shareHandler?.doResultIntent(data,this)
        MyApplication.mSsoHandler?.authorizeCallBack(requestCode,resultCode,data)
    }
    /**
     * Balances `registerBoradcastReceiver`. Removing either call leaves the receiver registered or
     * makes this call throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
    /**
     * The order matters. Extras must be read before `init_data` uses `image` and `id`. The
     * receiver must exist before any share. `init_view` needs the layout set so the synthetic
     * views resolve. The upload starts at once if storage access is held, or otherwise resumes in
     * `onRequestPermissionsResult` with code 202.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay goes up before anything else. Every exit from the upload path (no file,
        // denied permission, each HTTP outcome) posts to `handler_zhezhao`.
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_neice_yaoqing)
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 202)
            }else{
                init_data()
            }
        }else{
            init_data()
        }
    }

    /**
     * `getStringExtra` yields null when "image" is absent, and assigning that to the non-null
     * `image` throws. The catch then leaves `image` as "", which makes `init_data` stop at its
     * file check. `getIntExtra` falls back to 0 when "id" is missing.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            image=intent.getStringExtra("image")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            id=intent.getIntExtra("id",0)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Mutates the existing layout params before the first layout pass. For example, a 1080 px wide
     * screen gives 1080 × 0.8 = 864 px.
     */
    private fun init_view(){
        var layoutparam=id_image_center.layoutParams
        layoutparam.width=(functionClass.getScreenWidth(this)*0.8).toInt()
    }
    private fun init_data(){
        println("输出一下"+image)
        val file=File(image)
        // Without an image file (no extra, or a path that was never written) nothing can be
        // uploaded, so the overlay is ended here instead.
        if(!file.isFile){
            Show_toast.showText(this,"上传失败")
            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            return
        }
        // Luban runs the compression asynchronously and reports to the listener. `ignoreBy(1000)`
        // sets the size threshold (Luban measures it in KB) below which a file is not compressed.
        Luban.with(this)
                .load(file) //传人要压缩的图片列表
                .ignoreBy(1000) //忽略不压缩图片的大小
                .filter(object : CompressionPredicate {
                    override fun apply(path: String?): Boolean {
                        // Returns false for an empty path or any name ending in ".gif" in any
                        // case, e.g. "Cover.GIF", so those files are not compressed.
                        return !(TextUtils.isEmpty(path) || path!!.toLowerCase().endsWith(".gif"))
                    }

                }).setCompressListener(object : OnCompressListener {
            // Receives the file Luban produced. The decoded bitmap is only used for logging its
            // dimensions, and the upload sends the file itself.
            override fun onSuccess(file: File?) {
                //压缩成功后调用，返回压缩后的图片文件
                try {
                    Log.e("--------",""+file?.length())
                    val bitmap=BitmapFactory.decodeFile(file?.absolutePath)
                    println("输出一1下${bitmap?.width},${bitmap?.height}")
                    // Arguments: no fix for missing HTTP responses, port 80 for http and port 443
                    // for https.
                    var ans=AsyncHttpClient(false,80,443)
                    val url=UrlConstant.BASE_URL+"?service=App.Pubfile_Share.GetShelfImg"
                    var params=RequestParams()
                    params.put("client",Sp.ANDROID_ID)
                    // `getUser` is called once per field. Index 0 supplies the user id and index 1
                    // the token.
                    params.put("user_id", loginUpdata.getUser(functionClass.user_id)[0])
                    params.put("token",loginUpdata.getUser(functionClass.user_id)[1])
                    params.put("id", id)
                    // The MIME type is guessed from the file name, so a ".jpg" path gives
                    // "image/jpeg"; an unknown extension gives null.
                    params.put("upfile",file, URLConnection.getFileNameMap().getContentTypeFor(file?.absolutePath))
                    functionClass.MyPrintln("上传信息参数："+url+"&"+params.toString(),"")
                    ans.post(url, params, object : JsonHttpResponseHandler(){
                        override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                            super.onSuccess(statusCode, headers, response)
                            functionClass.MyPrintln("上传图片",response?.toString()+"")
                            try {
                                // `data.status` carries the URL of the generated image. If "data"
                                // or "status" is missing, the JSON getters throw, the catch
                                // swallows it, `staties` stays "" and the save button never gets a
                                // listener.
                                val ret=response?.getInt("ret")
                                val msg=response?.getString("msg")
                                val status=response?.getJSONObject("data")?.getString("status")
                                ImageLoader.getInstance().displayImage(status,id_image_center)
                                staties=status.toString()
                                // The save listener is attached only here, after a parsed
                                // response, so the save button stays inert until an upload
                                // succeeds.
                                findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        requestfile()
                                    }
                                })
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            // Posted whether parsing worked or not, so the overlay always ends
                            // after a successful HTTP response.
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                        // The three `onFailure` overloads cover a plain-text body, a JSON object
                        // body and a JSON array body. Each one ends the overlay, and only the JSON
                        // variants show a toast.
                        override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                            super.onFailure(statusCode, headers, responseString, throwable)
                            functionClass.MyPrintln("上传图片2","上传失败1"+responseString)
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                            super.onFailure(statusCode, headers, throwable, errorResponse)
                            Show_toast.showText(this@sharebookcase2,"上传失败"+errorResponse)
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                            super.onFailure(statusCode, headers, throwable, errorResponse)
                            Show_toast.showText(this@sharebookcase2,"上传失败"+errorResponse)
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                    })
                }finally {

                }

            }

            // If compression fails, the original uncompressed `file` from `init_data` is uploaded
            // with the same parameters and the same response handling as the success path.
            override fun onError(e: Throwable?) {
                //当压缩过程出现问题时调用
                try {
                    //上传图片信息
                    var ans=AsyncHttpClient(false,80,443)
                    val url=UrlConstant.BASE_URL+"?service=App.Pubfile_Share.GetShelfImg"
                    var params=RequestParams()
                    params.put("client",Sp.ANDROID_ID)
                    params.put("user_id", loginUpdata.getUser(functionClass.user_id)[0])
                    params.put("token",loginUpdata.getUser(functionClass.user_id)[1])
                    params.put("id", id)
                    // `file` here is the non-null outer file that passed the `isFile` check, not a
                    // Luban result.
                    params.put("upfile",file, URLConnection.getFileNameMap().getContentTypeFor(file.absolutePath))
                    functionClass.MyPrintln("上传信息参数："+url+"&"+params.toString(),"")
                    ans.post(url, params, object : JsonHttpResponseHandler(){
                        override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                            super.onSuccess(statusCode, headers, response)
                            functionClass.MyPrintln("上传图片",response?.toString()+"")
                            try {
                                val ret=response?.getInt("ret")
                                val msg=response?.getString("msg")
                                val status=response?.getJSONObject("data")?.getString("status")
                                ImageLoader.getInstance().displayImage(status,id_image_center)
                                staties=status.toString()
                                findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        requestfile()
                                    }
                                })
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                        override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                            super.onFailure(statusCode, headers, responseString, throwable)
                            functionClass.MyPrintln("上传图片2","上传失败1"+responseString)
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                            super.onFailure(statusCode, headers, throwable, errorResponse)
                            Show_toast.showText(this@sharebookcase2,"上传失败"+errorResponse)
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                        override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                            super.onFailure(statusCode, headers, throwable, errorResponse)
                            Show_toast.showText(this@sharebookcase2,"上传失败"+errorResponse)
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                        }
                    })
                }finally {

                }
            }

            // Intentionally empty. The overlay shown in `onCreate` already covers the compression
            // phase.
            override fun onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
            }
        }).launch()
    }
    /**
     * Saves the image at `staties` through `utils_java`. Without storage access it requests it
     * with code 200, and `onRequestPermissionsResult` performs the save once access is granted.
     */
    fun requestfile(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else{
                utils_java().saveImgbookdetailnew(this,staties)
            }
        }else{
            utils_java().saveImgbookdetailnew(this,staties)
        }
    }
    /**
     * QQ is the only share route gated on storage access, because `qqshare` writes a cache file to
     * external storage. Code 201 resumes the share after the grant.
     */
    private fun requestqq(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 201)
            } else{
                qqshare()
            }
        }else{
            qqshare()
        }
    }
    /**
     * Dispatches by view id. A null view, or an id not listed, does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_weibo->{
                weibo()
            }
            R.id.id_click_qq->{
                requestqq()
            }
            R.id.id_click_weixline->{
                weixLine()
            }
            R.id.id_click_weixfreiend->{
                weixfriend()
            }
            R.id.id_topnavigatio_back->{
                onBackPressed()
            }
        }
    }
    /**
     * Glide's memory cache is cleared before loading `staties` as a bitmap. Only `onResourceReady`
     * is overridden, so if `staties` is still "" or the load fails, the share never starts and the
     * 5-second timeout closes the dialog.
     */
    private fun qqshare(){
        dialog= Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        Glide.get(this).clearMemory()
        Glide.with(this)
                .asBitmap()//必须
                .load(staties)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // `mkdir` creates only the last path segment, which is enough because the
                        // folder is a direct child of the external storage root.
                        val folder=File(Environment.getExternalStorageDirectory(),Sp.file_foloder)
                        if(!folder.exists()){
                            folder.mkdir()
                        }
                        // A fixed file name is used, so each QQ share overwrites the previous
                        // cache file rather than accumulating copies.
                        val file=File(folder,"qq_share_cache.jpg")
                        // If writing fails, the stack trace is printed and the share still goes
                        // ahead with the same path.
                        try {
                            val out=FileOutputStream(file)
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.flush()
                            out.close()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // A Tencent instance is created for each share from `Sp.qqapp_id`. This
                        // activity is passed as the listener, so the result arrives at
                        // `onComplete`, `onError` or `onCancel`.
                        mTencent = Tencent.createInstance(Sp.qqapp_id, this@sharebookcase2)
                        val params = Bundle()
                        println("图片"+file.absolutePath)
                        params.putString("imageLocalUrl",file.absolutePath )
                        params.putString("appName", resources.getString(R.string.app_name))
                        params.putInt("req_type", 5)
                        params.putInt("cflag", 2)
                        mTencent?.shareToQQ(this@sharebookcase2, params, this@sharebookcase2)
                    }
                })
    }
    /**
     * Shares the bitmap in memory, without a temporary file. The dialog setup and timeout match
     * the other share methods.
     */
    private fun weibo(){
        dialog= Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        Glide.get(this).clearMemory()
        Glide.with(this)
                .asBitmap()//必须
                .load(staties)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The handler is stored on `MyApplication` so that `onActivityResult` can
                        // pass the Weibo result to it, and through it back to this activity.
                        MyApplication.shareHandler= WbShareHandler(this@sharebookcase2)
                        MyApplication.shareHandler?.registerApp()
                        var message=WeiboMultiMessage()
                        var imageobject=ImageObject()
                        imageobject.setImageObject(resource)
                        message.imageObject=imageobject
                        MyApplication.shareHandler?.shareMessage(message,false)
                    }
                })
    }
    /**
     * Shares to the WeChat timeline. WeChat gives no direct callback here, so the dialog closes on
     * the `Sp.WXshareBroadcast` broadcast or the 5-second timeout.
     */
    private fun weixLine(){
        dialog= Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        Glide.get(this).clearMemory()
        Glide.with(this)
                .asBitmap()//必须
                .load(staties)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // A new `IWXAPI` is created on every share and kept in `api`, replacing
                        // any earlier instance.
                        api = WXAPIFactory.createWXAPI(this@sharebookcase2, Sp.weix_appid, false)
                        //初始化WXImageObject 和 WXMediaMessage 对象
                        val imageObj= WXImageObject(resource)
                        val msg= WXMediaMessage()
                        msg.mediaObject= imageObj
                        //构造请求
                        val req=SendMessageToWX.Req()
                        // The current millisecond count tags each request, so two shares made at
                        // different moments carry different transaction strings.
                        req.transaction=System.currentTimeMillis().toString()
                        req.message=msg
                        req.scene=SendMessageToWX.Req.WXSceneTimeline
                        //调用api接口发送数据到微信
                        api?.sendReq(req)
                    }
                })
    }
    /**
     * Identical to `weixLine` except for the target: `WXSceneSession` sends to a chat instead of
     * the timeline.
     */
    private fun weixfriend(){
        dialog= Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        Glide.get(this).clearMemory()
        Glide.with(this)
                .asBitmap()//必须
                .load(staties)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        api = WXAPIFactory.createWXAPI(this@sharebookcase2, Sp.weix_appid, false)
                        //初始化WXImageObject 和 WXMediaMessage 对象
                        val imageObj= WXImageObject(resource)
                        val msg= WXMediaMessage()
                        msg.mediaObject= imageObj
                        //构造请求
                        val req=SendMessageToWX.Req()
                        req.transaction=System.currentTimeMillis().toString()
                        req.message=msg
                        req.scene=SendMessageToWX.Req.WXSceneSession
                        //调用api接口发送数据到微信
                        api?.sendReq(req)
                    }
                })
    }
    /**
     * Request codes map to actions: 202 resumes the upload, 200 the save, and 201 the QQ share. An
     * empty `grantResults` (an interrupted request) counts as a denial. Only a denial on 202 also
     * ends the overlay, because otherwise no upload path would ever post to `handler_zhezhao`.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==202){
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init_data()
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }
        }
        if(requestCode==200){
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                utils_java().saveImgbookdetailnew(this, staties)
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if(requestCode==201){
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                qqshare()
            }else{
                Show_toast.showText(this, "您拒绝了相关权限")
            }
        }
    }
}
