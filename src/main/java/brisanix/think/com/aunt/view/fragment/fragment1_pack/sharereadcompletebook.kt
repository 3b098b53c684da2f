/*
 * Shows one image, loaded by ImageLoader from the "image" intent extra, and lets the user send it
 * to QQ, a WeChat chat, the WeChat timeline or Weibo, or save it to storage. Every action first
 * reads the Bitmap back out of the center ImageView, so nothing happens until the image has
 * loaded. On API 23 and later, every action except QQ checks WRITE_EXTERNAL_STORAGE before it goes
 * on, and QQ checks it inside requestqq. Each share opens a non-cancelable waiting dialog kept in
 * the shared dialog field. That dialog is closed by the QQ or Weibo callbacks, by the WeChat
 * broadcast, or by the handler five seconds later, and onDestroy clears the timer, the dialog and
 * the receiver.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.connect.common.Constants
import com.tencent.connect.share.QQShare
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

/**
 * The activity is its own QQ IUiListener and Weibo WbShareCallback, so all six result callbacks
 * below end the same way: a toast, then closing whatever waiting dialog is current.
 */
class sharereadcompletebook : BaseActivity(),View.OnClickListener,WbShareCallback,IUiListener{

    override fun onComplete(response: Any?) {
       Show_toast.showText(this,"分享完成")
        dialog?.dismiss()
    }

    override fun onCancel() {
        Show_toast.showText(this,"分享取消")
        dialog?.dismiss()
    }

    override fun onError(error: UiError?) {
        Show_toast.showText(this,"分享失败")
        dialog?.dismiss()
    }

    /**
     * Weibo results reach these methods only through doResultIntent in onActivityResult, which
     * passes this activity as the callback.
     */
    override fun onWbShareFail() {
        Show_toast.showText(this,"分享失败")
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

    /*
* 返回、qq、微信好友、微信朋友圈和微博的点击
* */
    override fun onClick(v: View?) {
        // A null view matches no branch. The WeChat and Weibo branches request the permission with
        // code 200, which onRequestPermissionsResult ignores, so after granting the user has to
        // tap again.
        when(v?.id){
            R.id.id_top_left_iv->{
                onBackPressed()
            }
            // Unlike the other branches, QQ reads the bitmap before any permission check.
            // requestqq then checks the permission with code 201, so a grant can resume the share.
            R.id.id_click_qq->{
                //qq
                bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                requestqq()
            }
            R.id.id_click_weixfreiend->{
                //itemc微信好友
                if(Build.VERSION.SDK_INT>=23){
                    val i=ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if(i!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
                    }
                    else{
                        // Before ImageLoader has set the image there is no BitmapDrawable, and
                        // the tap does nothing.
                        bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                        weixfriend()
                    }
                }else{
                    bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                    weixfriend()
                }
            }
            // Same flow as the WeChat chat branch; only weixLine differs, because it posts to the
            // timeline scene.
            R.id.id_click_weixline->{
                //item微信朋友圈
                if(Build.VERSION.SDK_INT>=23){
                    val i=ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if(i!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
                    }
                    else{
                        bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                        weixLine()
                    }
                }
                else{
                    bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                    weixLine()
                }
            }
            R.id.id_click_weibo->{
                if(Build.VERSION.SDK_INT>=23){
                    val i=ContextCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if(i!= PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(this,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
                    }
                    else{
                        bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                        weibo()
                    }
                }else{
                    bitmap=((findViewById(R.id.id_image_center)as ImageView).drawable as? BitmapDrawable)?.bitmap ?: return
                    weibo()
                }
            }
        }
    }
    /**
     * Created anew on each QQ share.
     */
    var mTencent: Tencent? =null
    /**
     * Image location handed to ImageLoader; set once by init_intent before init_view reads it.
     */
    var image : String = ""
    /**
     * Overwritten by every tap just before the share or save helpers read it.
     */
    var bitmap: Bitmap? = null
    var api:IWXAPI?=null
    /**
     * Holds only the most recent waiting dialog; each share replaces the reference, and the
     * callbacks, timer, receiver and onDestroy all dismiss whatever is current.
     */
    var dialog: Dialog? =null
    /**
     * Every message, whatever its what value, just dismisses the current dialog. Timers are not
     * cancelled between shares, so an earlier share's message can close a later dialog: two taps 3
     * s apart close the second dialog after about 2 s.
     */
    var handler= @SuppressLint("HandlerLeak")
    object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            dialog?.dismiss()
            /*
            * 5秒后消失掉
            * */
        }
    }
    /**
     * Saves the bitmap as a JPEG file, then asks the QQ SDK to share that file as a local image,
     * with this activity as the result listener.
     */
    private fun qqshare() {
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        // 5 * 1000 = 5000 ms, a fallback close in case no result callback arrives.
        handler.sendEmptyMessageDelayed(0,5*1000)
        /*
        * 1.首先创建个了image路劲
        * * */
        var fileDir=File(Environment.getExternalStorageDirectory(),Sp.file_foloder)
        // mkdir creates only this one folder under the external storage root and its result is
        // unchecked; a failure shows up as the FileNotFoundException below.
        if(!fileDir.exists()){
            fileDir.mkdir()
        }
        // A fixed name means each QQ share overwrites the previous cache file instead of adding a
        // new one.
        var img_file=File(fileDir,"qq_share_cache.jpg")
        // A write failure ends the share and closes the waiting dialog. With a
        // null bitmap nothing is compressed, and the freshly opened stream leaves the file empty.
        try {
            var out = FileOutputStream(img_file)
            // Quality 100 is the highest JPEG setting.
            bitmap?.compress(Bitmap.CompressFormat.JPEG,100, out)
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Show_toast.showText(this,"分享失败")
            dialog?.dismiss()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            Show_toast.showText(this,"分享失败")
            dialog?.dismiss()
            return
        }
        //2.实例化tencent
        mTencent= Tencent.createInstance(Sp.qqapp_id,this)
        val bundle=Bundle()
        println("图片"+img_file.absolutePath)
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,img_file.absolutePath)
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME,resources.getString(R.string.app_name))
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        // This flag hides the QZone entry in the QQ share panel, leaving plain QQ sharing.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT,QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)

        mTencent?.shareToQQ(this,bundle,this)
    }
    /**
     * Writes the bitmap through the same helper the WeChat shares use and shares the returned path
     * as a Weibo image.
     */
    private fun weibo() {
        var file= utils_java.sharebitmap2pathToweix(bitmap,this)
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0,5*1000)
        /*
        * 微博
        * */
        MyApplication.shareHandler = WbShareHandler(this)
        MyApplication.shareHandler?.registerApp()
        var multiMessage = WeiboMultiMessage()
        var imageObject = ImageObject()
        imageObject.imagePath = file
        multiMessage.imageObject = imageObject
        MyApplication.shareHandler?.shareMessage(multiMessage,false)
    }
    /**
     * Handles only Sp.WXshareBroadcast. For WeChat this class shows no result toast; the broadcast
     * just closes the dialog.
     */
    var mBroadcastReceiver=object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if(intent.action== Sp.WXshareBroadcast){
                dialog?.dismiss()
                /*
                * 微信分享的直接注销掉
                * */
            }
        }
    }
    /**
     * Builds an image request from the helper's file path and sends it to the WeChat timeline
     * scene; apart from the scene it matches weixfriend.
     */
    private fun weixLine() {
        var file= utils_java.sharebitmap2pathToweix(bitmap,this)
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0,5*1000)
        api=WXAPIFactory.createWXAPI(this,Sp.weix_appid,false)
        val imageObj= WXImageObject()
        imageObj.setImagePath(file)
        val msg= WXMediaMessage()
        msg.mediaObject=imageObj
        var req= SendMessageToWX.Req()
        // The current time in milliseconds serves as the transaction id, so quick repeated shares
        // still get distinct values.
        req.transaction= System.currentTimeMillis().toString()
        req.message=msg
        req.scene= SendMessageToWX.Req.WXSceneTimeline
        /*
        * 分享到朋友圈
        * */
        api?.sendReq(req)
    }

    private fun weixfriend() {
        /*
        * 好友
        * */
        var file= utils_java.sharebitmap2pathToweix(bitmap,this)
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
        handler.sendEmptyMessageDelayed(0,5*1000)
        // Created on each tap with Sp.weix_appid and signature checking off (the third argument).
        api=WXAPIFactory.createWXAPI(this,Sp.weix_appid,false)
        val imageObj= WXImageObject()
        imageObj.imagePath=file
        val msg= WXMediaMessage()
        msg.mediaObject=imageObj
        var req= SendMessageToWX.Req()
        req.transaction= System.currentTimeMillis().toString()
        req.message=msg
        // WXSceneSession targets a single chat; weixLine uses WXSceneTimeline.
        req.scene= SendMessageToWX.Req.WXSceneSession
        /*
        * 分享给微信好友
        * */
        api?.sendReq(req)
    }
    /**
     * Called once from onCreate; onDestroy unregisters the same receiver, so the two must stay
     * paired.
     */
    fun registerBoradcastReceiver() {
        var myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        this.registerReceiver(mBroadcastReceiver,myIntentFilter)
    }
    /*
* 初始化绑定点击事件
* */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_click_weibo).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_qq).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weixfreiend).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weixline).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.id_top_left_iv).setOnClickListener(this)
    }
    /**
     * Forwards every result to both SDKs. The QQ part is given a new BaseUiListener rather than
     * this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /*
            *Qq的分享需要添加
        * */
        Tencent.onActivityResultData(requestCode,resultCode,data, BaseUiListener())
        if(requestCode== Constants.REQUEST_API) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, BaseUiListener())
            }
        }
        /*
        * 微博分享与授权的回调
        * */
        if(MyApplication.shareHandler!=null){
            MyApplication.shareHandler?.doResultIntent(data,this)
        }
        // mSsoHandler is not assigned in this class; the call runs only if MyApplication already
        // holds one.
        if(MyApplication.mSsoHandler!=null){
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode,resultCode,data)
        }
    }

    override fun onDestroy() {
        // Pending timer messages are dropped before the dialog is dismissed, so no delayed dismiss
        // runs once the activity is gone.
        handler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        /*
        * 销毁微信分享的接收器
        * */
    }
    /**
     * init_intent must run before init_view, because init_view displays the image field that
     * init_intent fills. The receiver is registered before any share button is wired up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_neice_yaoqing)
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()
        // The save button follows the share pattern: it stops silently until the image has loaded,
        // then goes to the permission check.
        findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                bitmap=((findViewById<ImageView>(R.id.id_image_center)).drawable as? BitmapDrawable)?.bitmap ?: return
                requestfile2()
            }
        })
    }
    /**
     * Uses request code 200, which onRequestPermissionsResult does not resume, so a newly granted
     * save needs a second tap. The file name is 读完 followed by the current milliseconds, so saves
     * in different milliseconds never share a name.
     */
    private fun requestfile2() {
        if(Build.VERSION.SDK_INT>=23){
            val i= ContextCompat.checkSelfPermission(this,  android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if(i!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),200)
            }
            else{
                utils_java().savebitmaptofile(this, bitmap, "读完"+System.currentTimeMillis().toString())
            }
        }else{
            utils_java().savebitmaptofile(this, bitmap, "读完"+System.currentTimeMillis().toString())
        }
    }
    override fun init_intent() {
        super.init_intent()
        try {
            // A missing extra makes !! throw; the catch logs it and image keeps its initial value.
            image=intent.getStringExtra("image")!!
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun init_view() {
        (findViewById(R.id.id_image_center)as ImageView).layoutParams.width=(functionClass.getScreenWidth(this)*0.8).toInt()
        ImageLoader.getInstance().displayImage(image,(findViewById(R.id.id_image_center)as ImageView))
        var top=findViewById<Topnavigationbar>(R.id.title_top).findViewById<TextView>(R.id.id_top_title_tv)
        top.text="分享"
    }

    /**
     * Checks the permission with code 201, the only code onRequestPermissionsResult acts on, so a
     * grant continues straight into qqshare.
     */
    private fun requestqq() {
        if(Build.VERSION.SDK_INT>=23){
            val i= ContextCompat.checkSelfPermission(this,  android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if(i!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),201)
            }
            else{
                qqshare()
            }
        }
        else{
            qqshare()
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        /*
        * 此为权限设置requestcode
        * */
        if(requestCode==201){
            // An interrupted permission request delivers an empty grantResults array, so the
            // isNotEmpty check comes before reading index 0.
            if(grantResults.isNotEmpty()&&(grantResults[0] ==PackageManager.PERMISSION_GRANTED)){
                qqshare()
            }else{
                Show_toast.showText(this,"您拒绝了相关权限")
            }
        }
    }
}
