/*
 * Shows an invite image fetched from the server and lets the user save it to storage or share it
 * to WeChat chat, WeChat moments, Weibo or QQ. onCreate reads the intent extras, registers a
 * broadcast receiver, wires the click listeners and sizes the image view, then loads data; when
 * share_yiwo is non-empty, init_data2 fetches the image URL into staties, which every save and
 * share path reads. Each share shows a non-cancelable dialog, schedules a 5-second dismiss on
 * handler, decodes staties into a Bitmap with Glide and hands it to the platform SDK.
 * Storage-permission requests use code 200 for saving and 201 for QQ sharing, and both are
 * answered in onRequestPermissionsResult.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.Manifest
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
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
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

import retrofit2.Callback
import retrofit2.Response

class Share_Group : BaseActivity(), View.OnClickListener, WbShareCallback, IUiListener {
    /**
     * Built on first access, which is the init_data2 request.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }


    /**
     * Stays null until the first WeChat share, and is created again on every WeChat share once its
     * bitmap is ready.
     */
    var api: IWXAPI? = null

    var mTencent: Tencent? = null;
    /**
     * Holds the dialog from the most recent share call; the timeout, the SDK callbacks and the
     * broadcast receiver all dismiss whatever this field currently refers to.
     */
    var dialog: Dialog? = null;

    /**
     * Any message dismisses the dialog; each share method posts what=0 with a 5000 ms delay, so
     * the dialog closes even when no share result ever comes back.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            dialog?.dismiss()
        }
    }

    /**
     * QQ share callbacks: qqshare passes this activity as the IUiListener to shareToQQ, so the QQ
     * results arrive here.
     */
    override fun onCancel() {
        Show_toast.showText(this@Share_Group, "分享取消")
        dialog?.dismiss()
    }

    override fun onComplete(response: Any?) {
        Show_toast.showText(this@Share_Group, "分享完成")
        dialog?.dismiss()

    }


    override fun onError(error: UiError?) {
        Show_toast.showText(this@Share_Group, "分享失败")
        dialog?.dismiss()
    }


    /**
     * WeChat shares have no callback in this class, so a broadcast with action Sp.WXshareBroadcast
     * is the only way besides the timeout to close their dialog.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.WXshareBroadcast) {
                dialog?.dismiss()
            }
        }
    }


    /**
     * Pairs with the registration in onCreate; Android throws IllegalArgumentException when
     * unregistering a receiver that was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver);
    }

    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Sp.WXshareBroadcast)
        registerReceiver(mBroadcastReceiver, filter)
    }




    /**
     * init_intent must run before init_view and the branch below, because both read share_yiwo;
     * setContentView must come before init_click and init_view, because they look up views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_neice_yaoqing)
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()


        // An empty share_yiwo leads to init_data, whose body is empty, so in that case no image is
        // loaded and staties stays empty.
        if (share_yiwo == "") {
            init_data()
        } else {
            init_data2()
        }

    }

    /**
     * Filled from the "share_yiwo" extra; a non-empty value selects the network load in onCreate
     * and changes the title text in init_view.
     */
    var share_yiwo: String = ""

    /**
     * The JvmName annotations make the generated accessors getId and setId. The "0" default stays
     * when the "id" extra is absent.
     */
    @get:JvmName("getId")
    @set:JvmName("setId")
    var id_2: String = "0"

    /**
     * Sends the first two values from loginUpdata.getUser(functionClass.user_id), then id_2 and
     * two zeros. On ret 200 the data.status field is treated as an image URL: it is shown, copied
     * into staties, and only then is the save button wired, so saving is impossible before a
     * successful load. Both the failure and response paths post the delayed handler_zhezhao
     * message.
     */
    private fun init_data2() {
       antModel.UserInviteGetInternalTestCardForAnt(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],id_2, 0, 0)
           .enqueue(object :
               Callback<Result<AliInfo>> {
               override fun onFailure(call: retrofit2.Call<Result<AliInfo>>, t: Throwable) {
                   functionClass.MyPrintln("获得内测页面失败", call.toString() + "," + t)
                   handler_zhezhao.sendEmptyMessageDelayed(
                       0,
                       Sp.zhezhao_timedurtion.toLong()
                   )
               }

               override fun onResponse(
                   call: retrofit2.Call<Result<AliInfo>>?,
                   response: Response<Result<AliInfo>>?
               ) {
                   functionClass.MyPrintln("获得内测页面成功", response?.body().toString())
                   when (response?.body()?.ret) {
                       200 -> {
                           val url = response?.body()?.data?.status
                           ImageLoader.getInstance()
                               .displayImage(url, findViewById<ImageView>(R.id.id_image_center))
                           staties = url.toString()

                           findViewById<RelativeLayout>(R.id.id_save_img).setOnClickListener(object :
                               View.OnClickListener {
                               override fun onClick(v: View?) {
                                   requestfile2()
                               }

                           })
                       }
                       else -> {
                           // Any ret other than 200, including a missing body, shows the server
                           // msg and leaves staties unchanged.
                           Show_toast.showText(this@Share_Group, response?.body()?.msg)
                       }
                   }
                   handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
               }

           })
    }
    /**
     * Each extra is read in its own try, so one missing extra does not skip the others.
     * getStringExtra returns null for an absent key, and assigning that to a non-null String
     * property throws a NullPointerException, which the catch swallows, so the property keeps its
     * default.
     */
    override fun init_intent() {
        super.init_intent()

        try {
            share_yiwo = intent.getStringExtra("share_yiwo");
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            title= intent.getStringExtra("title_text");
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            id_2= intent.getStringExtra("id");
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the image width to 80% of the screen width, truncated to an Int; for example, a 1080 px
     * screen gives 864 px.
     */
    private fun init_view() {
        val imageview = findViewById<ImageView>(R.id.id_image_center)
        val params = imageview.layoutParams
        params.width =  (functionClass.getScreenWidth(this) * 0.8).toInt()
        if (share_yiwo != "") {
            findViewById<Topnavigationbar>(R.id.title_top).findViewById<TextView>(R.id.top_text).text="蚁窝分享"
        }
    }

    /**
     * The image URL that Glide loads for every share and that the save helpers receive; it stays
     * "" until init_data2 succeeds.
     */
    var staties: String = ""
    /**
     * Weibo share callbacks, delivered when onActivityResult passes the result intent to
     * MyApplication.shareHandler.doResultIntent with this activity.
     */
    override fun onWbShareSuccess() {
        Show_toast.showText(this@Share_Group, "分享完成")
        dialog?.dismiss()

    }

    override fun onWbShareCancel() {
        Show_toast.showText(this@Share_Group, "分享取消")
        dialog?.dismiss()

    }

    override fun onWbShareFail() {
        Show_toast.showText(this@Share_Group, "分享失败")
        dialog?.dismiss()
    }


    /**
     * Only the QQ entry goes through a permission check first, because qqshare writes the image to
     * external storage before sharing.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.id_click_weixfreiend -> {
                weixfriend()

            }
            R.id.id_click_weixline -> {
                weixLine()
            }
            R.id.id_click_weibo -> {
                weibo()
            }
            R.id.id_click_qq -> {
                requestqq()
            }
            R.id.back_button_top -> {
                onBackPressed()
            }
        }
    }

    /**
     * On API 23 and above, missing WRITE_EXTERNAL_STORAGE triggers a request with code 200, and
     * the save then happens in onRequestPermissionsResult. Below API 23 the permission is granted
     * at install time, so it saves directly.
     */
    private fun requestfile() {
        if (Build.VERSION.SDK_INT >= 23) {//判断动态权限申请成功没有
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    200
                )
            } else {
                utils_java().saveImg(this, staties)
            }
        } else {
            utils_java().saveImg(this, staties)

        }
    }
    /**
     * The getter is renamed to getTitle_2 so it does not clash with Activity.getTitle(). A
     * non-empty title selects saveImg2 after a permission grant.
     */
    @get:JvmName("getTitle_2")
    @set:JvmName("setTitle")
    var title:String=""
    /**
     * Works like requestfile but saves with saveImg2 and passes title. It is wired to the save
     * button only after init_data2 receives a 200 response.
     */
    internal fun requestfile2(){
        if (Build.VERSION.SDK_INT >= 23) {//判断动态权限申请成功没有
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    200
                )
            } else {
                utils_java().saveImg2(this, staties,title)
            }
        } else {
            utils_java().saveImg2(this, staties,title)

        }
    }
    /**
     * Uses request code 201, so the grant handler knows to continue with qqshare rather than a
     * save.
     */
    private fun requestqq() {
        if (Build.VERSION.SDK_INT >= 23) {//判断动态权限申请成功没有
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    201
                )
            } else {
                qqshare()
            }
        } else {
            qqshare()
        }

    }

    /**
     * The transaction is the current time in milliseconds as a string, which gives each request
     * its own id. WXSceneSession sends the image to a chat, and the result only returns through
     * the broadcast receiver.
     */
    private fun weixfriend() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog);
        dialog?.setCancelable(false);
        dialog?.show();
        handler.sendEmptyMessageDelayed(0, 5000);
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                api = WXAPIFactory.createWXAPI(this@Share_Group, Sp.weix_appid, false)
                val imagObj = WXImageObject(resource)
                val message = WXMediaMessage()
                message.mediaObject = imagObj

                val req = SendMessageToWX.Req()
                req.transaction = System.currentTimeMillis().toString()
                req.message = message
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api?.sendReq(req)
            }

        })
    }

    /**
     * Identical to weixfriend except for WXSceneTimeline, which posts to moments instead of a
     * chat.
     */
    private fun weixLine() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog);
        dialog?.setCancelable(false);
        dialog?.show();
        handler.sendEmptyMessageDelayed(0, 5000);
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                api = WXAPIFactory.createWXAPI(this@Share_Group, Sp.weix_appid, false)
                val imagObj = WXImageObject(resource)
                val message = WXMediaMessage()
                message.mediaObject = imagObj

                val req = SendMessageToWX.Req()
                req.transaction = System.currentTimeMillis().toString()
                req.message = message
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api?.sendReq(req)
            }

        })
    }

    /**
     * The WbShareHandler is stored on MyApplication.shareHandler so that onActivityResult can
     * route the Weibo result back. registerApp runs before shareMessage on each share.
     */
    private fun weibo() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog);
        dialog?.setCancelable(false);
        dialog?.show();
        handler.sendEmptyMessageDelayed(0, 5000);
        Glide.get(this).clearMemory()

        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {


                MyApplication.shareHandler = WbShareHandler(this@Share_Group)
                MyApplication.shareHandler?.registerApp()
                val weiboMessage = WeiboMultiMessage()
                val mediaObject = ImageObject()
                mediaObject.setImageObject(resource)
                weiboMessage.imageObject = mediaObject;
                MyApplication.shareHandler?.shareMessage(weiboMessage, false)

            }

        })
    }

    /**
     * The QQ image share takes a local file path rather than a Bitmap, so the decoded image is
     * first written to external storage and then its absolute path goes into the share bundle.
     */
    private fun qqshare() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog);
        dialog?.setCancelable(false);
        dialog?.show();
        handler.sendEmptyMessageDelayed(0, 5000);
        Glide.get(this).clearMemory()
        //得到bitmap图片本地文件

        Glide.with(this).asBitmap().load(staties).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
            ) {
                // mkdir creates only the last directory level and its result is not checked; if
                // the folder is missing, the write below fails with an exception.
                val filePath = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)
                if (!filePath.exists()) {
                    filePath.mkdir()
                }
                // The fixed file name means each QQ share overwrites the previous cached image.
                val file = File(filePath, "qq_share_cache.jpg")
                try {
                    // JPEG at quality 100; use closes the stream even if compress or flush throws.
                    FileOutputStream(file).use { fileOutputStream ->
                        resource?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.flush()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    Show_toast.showText(this@Share_Group, "分享失败")
                    dialog?.dismiss()
                    return
                } catch (e: IOException) {
                    e.printStackTrace()
                    Show_toast.showText(this@Share_Group, "分享失败")
                    dialog?.dismiss()
                    return
                }


                mTencent = Tencent.createInstance(Sp.qqapp_id, this@Share_Group)

                val bundle: Bundle? = Bundle()
                println("图片${file.getAbsolutePath()}")
                bundle?.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.getAbsolutePath())
                bundle?.putString(QQShare.SHARE_TO_QQ_APP_NAME, resources.getString(R.string.app_name))
                bundle?.putInt(QQShare.SHARE_TO_QQ_REQ_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
                // This flag hides the QZone option in the QQ share dialog, so the image goes only
                // to QQ chats.
                bundle?.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
                mTencent?.shareToQQ(this@Share_Group, bundle, this@Share_Group)
            }

        })
    }

    /**
     * Every share button and the back button send their clicks to this activity's onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_click_weixline).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_qq).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weixfreiend).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weibo).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back_button_top).setOnClickListener(this)
    }

    /**
     * An empty grantResults array, which occurs when the request is interrupted, falls into the
     * denial branch along with an explicit refusal.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 200 comes from requestfile or requestfile2; since both use the same code, title
        // decides which save to run: an empty title gives saveImg, anything else gives saveImg2.
        if (requestCode == 200) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(title==""){
                    utils_java().saveImg(this, staties)
                }else{
                    utils_java().saveImg2(this, staties,title)
                }
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if (requestCode == 201) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                qqshare()
            } else {
                Show_toast.showText(this, "您拒绝了相关权限")
            }
        }
    }

    private fun init_data() {
    }

    /**
     * Passes the result to the QQ SDK, then to the Weibo share handler and the SSO handler stored
     * on MyApplication when they are set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        // handleResultData also runs only when the request code is Constants.REQUEST_API and the
        // result code is 11101.
        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, BaseUiListener())
            }
        }
        if (MyApplication.shareHandler !== null) {
            MyApplication.shareHandler?.doResultIntent(
                data,
                this@Share_Group
            )
        }
        if (MyApplication.mSsoHandler != null) {
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }
    }
}
