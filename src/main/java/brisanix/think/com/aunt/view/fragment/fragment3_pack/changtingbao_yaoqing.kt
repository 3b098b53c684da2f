/*
 * Fetches an invitation image from the server, shows it, and lets the user save it or share it to
 * WeChat chat, WeChat timeline, Weibo or QQ. onCreate reads the intent extras, registers the
 * WeChat broadcast receiver, wires the click listeners, sizes the image and then requests the
 * card; a successful response stores the image URL in staties, and every save and share path loads
 * from it. Each share shows a non-cancelable progress dialog, schedules a 5000 ms handler
 * dismissal, loads the bitmap through Glide and hands it to the platform SDK. The dialog then
 * closes on the QQ or Weibo callbacks, on the WeChat broadcast, or on the timeout, whichever comes
 * first. Storage permission requests use code 200 for saving and 201 for QQ, and
 * onRequestPermissionsResult resumes the matching action.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.Manifest
import android.annotation.SuppressLint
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
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity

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

/**
 * The activity is itself the QQ IUiListener and the Weibo WbShareCallback, so both SDKs report
 * share results directly to the methods below.
 */
class changtingbao_yaoqing : BaseActivity(), View.OnClickListener, WbShareCallback, IUiListener {

    /**
     * Built lazily on first use, which is the init_data call in onCreate.
     */
    val antModel by lazy { AntModel() }
    /**
     * Null until the first WeChat share; each WeChat share replaces it with a new instance.
     */
    var api: IWXAPI? = null
    var mTencent: Tencent? = null
    /**
     * Holds only the most recent share's progress dialog; every dismissal path closes whichever
     * dialog this currently references.
     */
    var dialog: Dialog? = null
    /**
     * Closes the progress dialog. Every share posts a 5000 ms delayed message here, so the dialog
     * closes even if no share callback arrives. A pending message closes whichever dialog is
     * current when it fires. Each share removes any earlier pending message before posting its own.
     */
    var handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialog!=null){
                dialog!!.dismiss()
            }
        }
    }

    /**
     * WeChat results reach this activity only as the Sp.WXshareBroadcast broadcast, which closes
     * the progress dialog. The receiver is registered in onCreate and unregistered in onDestroy.
     */
    var mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.WXshareBroadcast) {
                if (dialog!=null){
                    dialog!!.dismiss()
                }
            }
        }
    }
    /**
     * Non-empty only when the caller passed the share_yiwo extra; init_view then changes the title
     * text.
     */
    var share_yiwo:String=""
    /**
     * Keeps these defaults when the matching extra is absent, because init_intent catches the
     * failed assignment.
     */
    var id:String="0"
    var title=""
    /**
     * QQ results arrive in these three methods because qqshare passes this activity as the
     * listener; each shows a toast and closes the dialog.
     */
    override fun onComplete(response: Any?) {
        Show_toast.showText(this@changtingbao_yaoqing,"分享完成")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    override fun onCancel() {
        Show_toast.showText(this@changtingbao_yaoqing,"分享取消")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    override fun onError(uiError: UiError?) {
        Show_toast.showText(this@changtingbao_yaoqing,"分享失败")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    /**
     * Weibo results arrive in these three methods through doResultIntent in onActivityResult.
     */
    override fun onWbShareFail() {
        Show_toast.showText(this@changtingbao_yaoqing,"分享失败")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    override fun onWbShareCancel() {
        Show_toast.showText(this@changtingbao_yaoqing,"分享取消")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }

    override fun onWbShareSuccess() {
        Show_toast.showText(this@changtingbao_yaoqing,"分享完成")
        if (dialog!=null){
            dialog!!.dismiss()
        }
    }
    /**
     * Maps each share row to its platform path; the back view comes from the top navigation bar
     * wired in init_click.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.id_click_weixfreiend -> {
                //to wxfriend
                weixfriend()
            }
            R.id.id_click_weixline -> {
                //to wxline
                weixLine()
            }
            R.id.id_click_weibo -> {
                //to weibo
                weibo()
            }
            R.id.id_click_qq -> {
                //to qq
                requestqq()
            }

            R.id.back -> {
                onBackPressed()
            }
        }

    }

    /**
     * Only the QQ path asks for write storage, because qqshare saves the bitmap to external
     * storage before sharing. A denied request is reported under code 201, and a granted one
     * resumes qqshare from onRequestPermissionsResult.
     */
    private fun requestqq() {
        if (Build.VERSION.SDK_INT >= 23) {
            //说明是6.0以上的版本
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                //没有权限，申请权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    201
                )
            } else {
                //有权限了，去执行我们的操作
                qqshare()
            }
        } else {
            //说明是6.0以下的版本，不需要做动态的申请
            qqshare()
        }

    }

    /**
     * Saves the image as a local JPEG and shares it to QQ by its file path. The dialog opens
     * before the asynchronous Glide load, so it covers the download time as well.
     */
    private fun qqshare() {
        dialog = Dialog(this, R.style.dialog)
        dialog!!.setContentView(R.layout.layout_dialog)
        dialog!!.setCancelable(false)
        dialog!!.show()
        // Cancels any timeout still pending from an earlier share, so only this share's 5000 ms
        // timer is left running.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 5000)
        // Clearing Glide's memory cache first means the bitmap is decoded again, not reused from
        // memory.
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

                // mkdir creates only this one folder level directly under the external storage
                // root.
                val filePath2 = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)
                if (!filePath2.exists()) {
                    filePath2.mkdir()
                }
                // Uses a fixed file name, so each QQ share overwrites the previous cached image.
                val jpgfile = File(filePath2,"qq_share_cache.jpg")
                // A write failure is only printed; shareToQQ still runs with the same path below.
                try {
                    val fos = FileOutputStream(jpgfile)
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // A fresh Tencent instance is created on each QQ share, using the app id from Sp.
                mTencent = Tencent.createInstance(Sp.qqapp_id, this@changtingbao_yaoqing)
                //分享携带分享回调
                val params = Bundle()
                println("图片" + jpgfile.absolutePath)
                //表示以图片形式分享
                params.putString("imageLocalUrl",jpgfile.absolutePath)
                params.putString("appName", this@changtingbao_yaoqing.resources.getString(R.string.app_name))
                params.putInt("req_type", 5)
                //控制分享是QQ空间还是QQ好友
                params.putInt("cflag", 2)
                // Passing this activity as the listener routes the result to onComplete, onCancel
                // or onError.
                mTencent?.shareToQQ(this@changtingbao_yaoqing, params, this@changtingbao_yaoqing)
            }
        })


    }

    /**
     * Shares the bitmap itself to Weibo; no file is written, so this path needs no storage
     * permission.
     */
    private fun weibo() {
        dialog = Dialog(this, R.style.dialog)
        dialog!!.setContentView(R.layout.layout_dialog)
        dialog!!.setCancelable(false)
        dialog!!.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 5000)
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                //微博
                MyApplication.shareHandler= WbShareHandler(this@changtingbao_yaoqing)
                MyApplication.shareHandler?.registerApp()
                val weiboMessage = WeiboMultiMessage()//初始化微博的分享消息

                val imageObject = ImageObject()
                imageObject.setImageObject(resource)
                weiboMessage.imageObject = imageObject

                MyApplication.shareHandler?.shareMessage(weiboMessage, false)
            }

        })

    }

    /**
     * Shares the bitmap to the WeChat timeline. It differs from weixfriend only in the scene set
     * below, and it closes the dialog through the broadcast receiver or the timeout.
     */
    private fun weixLine() {
        dialog = Dialog(this, R.style.dialog)
        dialog!!.setContentView(R.layout.layout_dialog)
        dialog!!.setCancelable(false)
        dialog!!.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 5000)

        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                api = WXAPIFactory.createWXAPI(this@changtingbao_yaoqing, Sp.weix_appid, false)
                val imgObj = WXImageObject(resource)

                val msg = WXMediaMessage()
                msg.mediaObject = imgObj


                val req = SendMessageToWX.Req()
                // The current time in milliseconds serves as the transaction string for this
                // request.
                req.transaction = System.currentTimeMillis().toString()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline

                api?.sendReq(req)

            }

        })
    }


    /**
     * Same flow as weixLine, but it sends to a WeChat chat session (WXSceneSession) instead of the
     * timeline.
     */
    private fun weixfriend() {
        dialog = Dialog(this, R.style.dialog)
        dialog!!.setContentView(R.layout.layout_dialog)
        dialog!!.setCancelable(false)
        dialog!!.show()
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, 5000)
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                api = WXAPIFactory.createWXAPI(this@changtingbao_yaoqing, Sp.weix_appid, false)
                val imgObj = WXImageObject(resource)

                val msg = WXMediaMessage()
                msg.mediaObject = imgObj

                val req = SendMessageToWX.Req()
                req.transaction = System.currentTimeMillis().toString()
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession

                api?.sendReq(req)
            }
        })

    }

    /**
     * Wires the four share rows and the navigation bar's back view to onClick. The save row is
     * wired separately in init_data, and only after a successful response.
     */
    override fun init_click() {
        super.init_click()

        findViewById<RelativeLayout>(R.id.id_click_weibo).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_qq).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.id_click_weixfreiend).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weixline).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back).setOnClickListener(this)

    }

    var staties=""

    /**
     * Must run before any WeChat share, or its result broadcast is missed; onCreate calls it once,
     * matching the single unregister in onDestroy.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Forwards each returning result to both the QQ SDK and the Weibo SDK. The Weibo and SSO
     * handlers are used only when they have been set in MyApplication.
     */
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, BaseUiListener())
            }
        }
        if (MyApplication.shareHandler!=null){
            MyApplication.shareHandler?.doResultIntent(data, this)
        }
        //SSO 授权回调
        //重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (MyApplication.mSsoHandler!=null){
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }

    }

    /**
     * Removing all handler messages stops a pending 5000 ms timeout from firing after the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        handler.removeCallbacksAndMessages(null)

    }
    /**
     * The order matters: init_intent must run before init_view, which reads share_yiwo, and the
     * receiver must be registered before any share can start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dialog_zhezhao comes from BaseActivity; both callbacks in init_data post handler_zhezhao
        // after Sp.zhezhao_timedurtion.
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_neice_yaoqing)
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()
        init_data()
    }
    /**
     * Each extra is read separately, so one missing extra leaves only its own field at the
     * default.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            share_yiwo =  intent.getStringExtra("share_yiwo")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            title =  intent.getStringExtra("title_text")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            id =  intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the centre image width to 80% of the screen width, for example 1080 px × 0.8 = 864 px.
     */
    private fun init_view() {
        findViewById<ImageView>(R.id.id_image_center).layoutParams.width= (functionClass.getScreenWidth(
            this
        )*0.8).toInt()

        if (share_yiwo!=""){
            findViewById<Topnavigationbar>(R.id.title_top).findViewById<TextView>(R.id.top_text).text = "蚁窝分享"
        }
    }

    /**
     * Requests the card using the first two fields returned by loginUpdata.getUser for the current
     * user id. Only a ret of 200 fills staties and enables saving.
     */
    private fun init_data() {
        antModel.UserInviteGetInternalCardForCtb(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object:
            Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("获得内测页面失败", "$call,$t")
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("获得内测页面成功", "${response?.body().toString()}")
                if (response?.body()?.ret == 200) {
                    val aliFeedInfo = response.body()?.data
                    //设置图片
                    ImageLoader.getInstance().displayImage(aliFeedInfo?.status, findViewById<ImageView>(R.id.id_image_center))
                    // Calling toString on a nullable value gives the text "null" when status is
                    // null; until this line runs, staties is the empty string.
                    staties = aliFeedInfo?.status.toString()
                    //设置点击事件
                    findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            requestfile()
                        }
                    })
                }else{

                    // On a non-200 ret, the server's msg is shown as a toast.
                    Show_toast.showText(this@changtingbao_yaoqing,response?.body()?.msg)
                }
                // Posted on both branches, and in onFailure too, so the base-class message is
                // always sent.
                handler_zhezhao?.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }
        })

    }

    /**
     * Saves staties through utils_java; on API 23 and above without write permission it first
     * requests it under code 200.
     */
    internal fun requestfile() {
        if (Build.VERSION.SDK_INT >= 23) {
            //说明是6.0以上的版本
            //判断有没有权限
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                //没有权限，申请权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    200
                )
            } else {
                //有权限了，去执行我们的操作
                utils_java().saveImg_ctb(this,staties)
            }
        } else {
            //说明是6.0以下的版本，不需要做动态的申请
            //保存当前图片
            utils_java().saveImg_ctb(this,staties)
        }

    }



    /**
     * Resumes the saved-image action for code 200 and the QQ share for code 201. Only
     * grantResults[0] is checked, since each request asks for a single permission, and an empty
     * array counts as a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                utils_java().saveImg_ctb(this,staties)
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if (requestCode == 201) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                qqshare()
            } else {
                Show_toast.showText(this, "您拒绝了相关权限")
            }
        }

    }


}
