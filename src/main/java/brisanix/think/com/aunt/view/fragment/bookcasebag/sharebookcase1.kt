/*
 * Loads one shared bookcase entry by the id passed in the intent and renders it into a card. The
 * card can be saved as an image or sent as a picture to QQ, Weibo, WeChat Moments or a WeChat
 * chat. Every action captures id_image_center into the shared bitmap field and needs write-storage
 * permission on API 23 and above; a request granted later is resumed in onRequestPermissionsResult
 * by its request code, 200 to 204. Each share shows a non-cancelable dialog held in the dialog
 * field. SDK callbacks, the WeChat broadcast receiver or a 5-second handler timeout close it.
 * onCreate reads the intent before loading data and registers the receiver that onDestroy
 * unregisters.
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
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_share_bookcase1
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.BookcaseModel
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

import kotlinx.android.synthetic.main.layout_share_bookcase.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements both WbShareCallback and IUiListener so the one activity can be handed to the Weibo
 * and Tencent SDKs as listener; all six callbacks only show a toast and close the current dialog.
 */
class sharebookcase1 : BaseActivity(), View.OnClickListener, WbShareCallback, IUiListener {
    /**
     * Invoked through the listener passed to shareToQQ; the response object is ignored.
     */
    override fun onComplete(response: Any) {
        Show_toast.showText(this, "分享完成")
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }


    override fun onCancel() {
        Show_toast.showText(this, "分享取消")
        if (dialog != null) {
            dialog!!.dismiss()
        }

    }

    override fun onError(uiError: UiError) {
        Show_toast.showText(this, "分享失败")
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * The three Weibo callbacks arrive through doResultIntent, which onActivityResult calls with
     * this activity.
     */
    override fun onWbShareFail() {
        Show_toast.showText(this, "分享失败")
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onWbShareCancel() {

        Show_toast.showText(this, "分享取消")
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onWbShareSuccess() {
        Show_toast.showText(this, "分享完成")
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Created on first use, which is the init_data call in onCreate.
     */
    val antModel: BookcaseModel by lazy {
        BookcaseModel()
    }
    /**
     * Holds the latest snapshot of the card; null until some button captures it. If it is still
     * null, qqshare skips compression and the cache file is left empty.
     */
    var bitmap: Bitmap? = null
    /**
     * Both SDK handles are recreated on every share rather than kept from onCreate.
     */
    var mTencent: Tencent? = null
    var api: IWXAPI? = null
    /**
     * QQ captures the card before the permission check. Weibo and WeChat capture only when
     * permission is already held, otherwise onRequestPermissionsResult captures it after the
     * grant. The codes 202, 203 and 204 tell that method which share to resume.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Repeats the fetch, rebinding every view and rebuilding summary_more.
            R.id.id_click_create -> {
                init_data()
            }
            R.id.id_click_qq -> {
                bitmap = utils_java.getScrollViewBitmap(id_image_center)
                requestqq()

            }
            R.id.id_click_weibo -> {
                // Below API 23 storage permission is granted at install, so only newer devices are
                // checked at runtime.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 202)

                    } else {
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        weibo()
                    }

                } else {
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    weibo()
                }
            }
            R.id.id_click_weixline -> {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 203)

                    } else {
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        weixLine()
                    }

                } else {
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    weixLine()
                }
            }
            R.id.id_click_weixfreiend -> {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 204)

                    } else {
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        weixfriend()
                    }

                } else {
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    weixfriend()
                }
            }
            R.id.title_back -> {
                onBackPressed()
            }
        }
    }

    /**
     * Writes the snapshot as a quality-100 JPEG to one fixed file name, overwriting the previous
     * share, then hands that local path to shareToQQ with this activity as listener. The outcome
     * comes back through onActivityResult.
     */
    private fun qqshare() {
        //加载对话框，5秒后自动关闭
        val context: Context = this
        dialog = Dialog(context, R.style.dialog)
        if (dialog != null) {
            dialog!!.setContentView(R.layout.layout_dialog)
        }
        dialog!!.setCancelable(false)
        dialog!!.show()
        // The handler dismisses whatever dialog the field holds when the message arrives, not
        // necessarily the one shown here.
        handler.sendEmptyMessageDelayed(0, 5000)
        val file = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)    //默认图片存储路径
        // mkdir creates only this last folder level under the external storage root.
        if (!file.exists()) {
            file.mkdir()
        }
        val imagefile = File(file, "qq_share_cache.jpg")    //默认图片
        // On a write failure the exception is printed, the dialog is closed and the share is not
        // started.
        try {
            val outputStream = FileOutputStream(imagefile)
            if (bitmap != null) {
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            outputStream.flush()
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Show_toast.showText(this, "分享失败")
            dialog?.dismiss()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            Show_toast.showText(this, "分享失败")
            dialog?.dismiss()
            return
        }
        // The Tencent instance is built here, after the file is written, so a failed write never
        // creates it.
        mTencent = Tencent.createInstance(Sp.qqapp_id, context)
        val params = Bundle()
        println("图片" + imagefile.absolutePath)
        params.putString("imageLocalUrl", imagefile.absolutePath)
        params.putString("appName", resources.getString(R.string.app_name))
        params.putInt("req_type", 5)
        params.putInt("cflag", 2)
        mTencent?.shareToQQ(this, params, this)
    }


    /**
     * Shared by all four share paths; each share replaces it with a new dialog, and every close
     * path dismisses only the current one.
     */
    var dialog: Dialog? = null
    /**
     * Saves the snapshot through the utils_java helper, which returns the file path. The
     * WbShareHandler is stored in MyApplication so onActivityResult can reach it, and registerApp
     * runs before shareMessage.
     */
    private fun weibo() {
        //保存本地返回一个地址，这个地址传给微博
        val sharebitmap2pathToweix = utils_java.sharebitmap2pathToweix(bitmap, this)
        //加载对话框，5秒后自动关闭
        val context: Context = this
        dialog = Dialog(context, R.style.dialog)
        if (dialog != null) {
            dialog!!.setContentView(R.layout.layout_dialog)
        }
        dialog!!.setCancelable(false)
        dialog!!.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        MyApplication.shareHandler = WbShareHandler(this)
        if (MyApplication.shareHandler != null) {
            MyApplication.shareHandler!!.registerApp()
        }
        val weiboMessage = WeiboMultiMessage()
        val mediaObject = ImageObject()
        mediaObject.imagePath = sharebitmap2pathToweix
        weiboMessage.imageObject = mediaObject
        if (MyApplication.shareHandler != null) {
            MyApplication.shareHandler!!.shareMessage(weiboMessage, false)
        }
    }


    /**
     * Every result is forwarded in turn to Tencent, the Weibo share handler and the SSO handler
     * regardless of request code; only handleResultData is gated by the request and result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())

        if (requestCode == Constants.REQUEST_API && resultCode == 11101) {
            Tencent.handleResultData(data, BaseUiListener())
        }
        // The handler stays in MyApplication after the share, so later activity results here are
        // also passed to doResultIntent.
        if (MyApplication.shareHandler != null) {
            MyApplication.shareHandler!!.doResultIntent(data, this)

        }
        if (MyApplication.mSsoHandler != null) {//认证
            MyApplication.mSsoHandler!!.authorizeCallBack(requestCode, resultCode, data)
        }

    }

    /**
     * Shares the saved snapshot to WeChat Moments. No listener is passed to sendReq, so the dialog
     * closes only through the broadcast receiver or the 5-second timeout.
     */
    private fun weixLine() {
        //保存本地返回一个地址，这个地址传给微信
        val sharebitmap2pathToweix = utils_java.sharebitmap2pathToweix(bitmap, this)
        //加载对话框，5秒后自动关闭
        val context: Context = this
        dialog = Dialog(context, R.style.dialog)
        if (dialog != null) {
            dialog!!.setContentView(R.layout.layout_dialog)
        }
        dialog!!.setCancelable(false)
        dialog!!.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        //微信朋友圈分享
        api = WXAPIFactory.createWXAPI(context, Sp.weix_appid, false)
        val imgObj = WXImageObject()
        imgObj.setImagePath(sharebitmap2pathToweix)////设置文件
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        // The current time in milliseconds serves as the request's transaction tag, so two taps in
        // the same millisecond would share a tag.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline    //分享到微信朋友圈
        if (api != null) {
            api!!.sendReq(req)
        }
    }

    /**
     * Same steps as weixLine; only the scene differs, sending to a chat instead of Moments.
     */
    private fun weixfriend() {

        var sharebitmap2pathToweix = utils_java.sharebitmap2pathToweix(bitmap, this)
        //加载对话框，5秒后自动关闭
        val context: Context = this
        dialog = Dialog(context, R.style.dialog)
        if (dialog != null) {
            dialog!!.setContentView(R.layout.layout_dialog)
        }
        dialog!!.setCancelable(false)
        dialog!!.show()

        handler.sendEmptyMessageDelayed(0, 5000)

        //微信朋友分享
        api = WXAPIFactory.createWXAPI(context, Sp.weix_appid, false)
        val imgObj = WXImageObject()
        imgObj.imagePath = sharebitmap2pathToweix
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession //分享到朋友
        if (api != null) {
            api!!.sendReq(req)
        }
    }

    /**
     * id_save_img is not bound here; init_data binds it once a response arrives, so saving is
     * possible only after the first fetch returns.
     */
    override fun init_click() {
        super.init_click()
        id_click_create.setOnClickListener(this)
        id_click_weibo.setOnClickListener(this)
        id_click_qq.setOnClickListener(this)
        id_click_weixfreiend.setOnClickListener(this)
        id_click_weixline.setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.title_back).setOnClickListener(this)
    }
    /**
     * Read from the intent in init_intent and sent as the third argument of the fetch; 0 when no
     * extra was given.
     */
    var dyid = 0
    //*****************************广播**********************************************
    //动态注册广播
    fun registerBoradcastReceiver() {
        // Registered in onCreate and unregistered in onDestroy. The pair must stay balanced, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    //接收微信分享广播
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        //重写接收到广播的方法
        override fun onReceive(context: Context, intent: Intent) {
            // Other actions are ignored, and the intent's extras are never read.
            if (intent.action == Sp.WXshareBroadcast) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        }

    }

    //延时关闭加载对话框
    var handler = object : Handler() {
        // Created on the main thread with the activity, so it runs there; the message code is not
        // checked, so any message closes the dialog.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialog != null) {
                dialog!!.dismiss()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs even if no share was started, relying on the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The mask dialog is hidden later by handler_zhezhao from either fetch callback.
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_share_bookcase)
        // Must come before init_data, which sends dyid.
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()
        init_data()
    }

    /**
     * Text passed with the snapshot to savebitmaptofile; filled only by a successful fetch.
     */
    var summary_more: String = ""
    /**
     * Sends the two values at indexes 0 and 1 of the stored user record plus dyid. Retrofit runs
     * the call asynchronously and delivers the callbacks on the main thread, so views can be set
     * directly.
     */
    private fun init_data() {
        antModel.Pubfile_ShareGetShelfComment(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], dyid).enqueue(object : Callback<Result<bean_share_bookcase1>> {
            override fun onFailure(call: Call<Result<bean_share_bookcase1>>, t: Throwable) {
                // A failed request leaves every view and summary_more unchanged and never binds
                // the save button.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

            override fun onResponse(call: Call<Result<bean_share_bookcase1>>, response: Response<Result<bean_share_bookcase1>>) {
                // A null body gives a null ret, which fails this check, so the else branch shows a
                // null message.
                if (response.body()?.ret == 200) {
                    val data = response.body()?.data
                    val avatar = data?.bookInfo?.avatar
                    val bookTitle = data?.bookInfo?.booktitle
                    val book_score = data?.bookInfo?.book_score
                    val book_author = data?.bookInfo?.book_author
                    val book_press = data?.bookInfo?.book_press
                    val book_subtitle = data?.bookInfo?.book_subtitle
                    ImageLoader.getInstance().displayImage(
                            avatar, id_mukuan1_head)
                    id_bookname.text = bookTitle
                    // Only an exactly empty subtitle hides the row; a null subtitle keeps it
                    // visible with empty text.
                    if ("" == book_subtitle) {
                        id_othername_big.visibility = View.GONE
                    } else {
                        id_othername_big.visibility = View.VISIBLE
                        id_othername.text = book_subtitle
                    }
                    id_chubanshe.text = book_press
                    id_author.text = book_author
                    // A score of "8.5" shows as 8.5f. A null score throws from the non-null
                    // assertion and "abc" throws NumberFormatException; both are caught and show
                    // 0.
                    try {
                        id_ping_all.shownumber(book_score!!.toFloat())
                    } catch (e: Exception) {
                        id_ping_all.shownumber(0.toFloat())
                    }
                    // The raw score string is still displayed even when parsing failed.
                    id_score_show.text = book_score
                    val userAvatar = data?.user?.avatar
                    val nickName = data?.user?.nickname
                    ImageLoader.getInstance().displayImage(
                            userAvatar, user_head_img)
                    id_user_name.text = nickName
                    // A null content becomes an empty string here.
                    val content: String = data?.content?.toString() ?: ""
                    id_content.text = data?.content
                    id_moment.text = data?.moment
                    id_zan_num.text = data?.zan_num
                    ImageLoader.getInstance().displayImage(data?.qrurl
                            , id_quril)
                    // Null parts are left out: content "abc", avatar null and title "T" give
                    // "abcT". If the request fails, this stays "".
                    summary_more = content + (avatar ?: "") + (bookTitle ?: "")
                } else {
                    Show_toast.showText(this@sharebookcase1, response.body()?.msg)
                }
                // Bound on every response, including non-200 ones, and rebound on each reload. The
                // tap captures the card as currently rendered.
                id_save_img.setOnClickListener {
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    requestfile2()
                }
                // Runs on both branches, so the mask always closes after Sp.zhezhao_timedurtion.
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

        })

    }

    override fun init_intent() {
        super.init_intent()
        try {
            // getIntExtra returns the default 0 when the extra is missing.
            dyid = intent.getIntExtra("dyid", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the card to 90% of the screen width; a 1080-px screen gives 972 px. This happens before
     * the first layout pass.
     */
    private fun init_view() {
        //根据屏幕比设计宽高
        id_image_center.layoutParams.width = (functionClass.getScreenWidth(this) * 0.9).toInt()
    }

    /**
     * Saves the already captured bitmap together with summary_more; request code 200 routes a
     * later grant back to the same save.
     */
    internal fun requestfile2() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                utils_java().savebitmaptofile(this, bitmap, summary_more)
            }

        } else {
            utils_java().savebitmaptofile(this, bitmap, summary_more)

        }
    }

    /**
     * Request code 201 resumes qqshare after a grant; the bitmap was captured in onClick before
     * this call.
     */
    private fun requestqq() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 201)
            } else {
                qqshare()
            }

        } else {
            qqshare()
        }
    }

    /**
     * Each code is checked on its own. An empty grantResults, as after a cancelled request, counts
     * as denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 200 is requested by the save button, so a grant here runs the save path. The Weibo
        // and WeChat buttons use their own codes, so a grant resumes the share that was tapped.
        if (requestCode == 202 || requestCode == 203 || requestCode == 204) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Captured here because onClick skipped the capture when permission was missing.
                bitmap = utils_java.getScrollViewBitmap(id_image_center)
                when (requestCode) {
                    202 -> weibo()
                    203 -> weixLine()
                    else -> weixfriend()
                }
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if (requestCode == 200) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Uses the snapshot taken when the save button was tapped.
                utils_java().savebitmaptofile(this, bitmap, summary_more)
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if (requestCode == 201) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // No recapture is needed here, since the QQ button captured the card before
                // asking.
                qqshare()
            } else {
                Show_toast.showText(this, "您拒绝了相关权限")
            }
        }
    }
}
