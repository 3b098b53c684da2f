/*
 * Shows the signed-in user's bookshelves as a shareable card and sends a snapshot of that card to
 * QQ, Weibo or WeChat, or saves it to storage. On create, init_data fetches the shelf data and
 * fills the avatar, nickname, QR image and one five-column grid per shelf inside id_image_center.
 * Each share or save tap first captures id_image_center into the shared bitmap field, then checks
 * the storage permission. If the permission is missing, the request code (200–204) carries the
 * pending action to onRequestPermissionsResult. Every share shows a non-cancelable dialog that an
 * SDK callback, the WeChat broadcast or a 5-second handler message dismisses.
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
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_booksharebig
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.basesharebookcase3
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

import kotlinx.android.synthetic.main.layout_share_bookcase_big.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the Weibo and QQ SDK callback interfaces itself, so each share result ends in a toast
 * and a dismissal of the current progress dialog.
 */
class sharebookcase3 : BaseActivity(),View.OnClickListener, WbShareCallback, IUiListener {
    /**
     * The Weibo SDK reaches these three callbacks through doResultIntent in onActivityResult,
     * which passes this activity as the callback.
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

    /**
     * The QQ SDK reaches these three callbacks because qqshare passes this activity as the
     * listener to shareToQQ.
     */
    override fun onCancel() {
        Show_toast.showText(this,"分享取消")
        dialog?.dismiss()
    }

    override fun onComplete(response: Any?) {
        Show_toast.showText(this,"分享完成")
        dialog?.dismiss()
    }

    override fun onError(e: UiError?) {
        Show_toast.showText(this,"分享失败")
        dialog?.dismiss()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(v?.id){
            R.id.id_click_create ->{

                init_data()
            }
            R.id.id_click_qq ->{
                // The bitmap is captured before requestqq so that a deferred share after
                // permission code 201 still has an image.
                bitmap = utils_java.getScrollViewBitmap(id_image_center)
                requestqq()
            }
            R.id.id_click_weibo ->{
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 202 comes back to onRequestPermissionsResult. On grant it
                        // calls weibo() with the bitmap captured here.
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        ActivityCompat.requestPermissions(this,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                202)
                        return
                    }else{
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        weibo()
                    }
                }else{
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    weibo()
                }

            }
            // Follows the same flow as the Weibo branch, with request code 203 leading to
            // weixLine.
            R.id.id_click_weixline ->{
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        ActivityCompat.requestPermissions(this,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                203)
                        return
                    }else{
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        weixLine()
                    }
                }else{
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    weixLine()
                }

            }
            // Follows the same flow, with request code 204 leading to weixfriend.
            R.id.id_click_weixfreiend ->{
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        ActivityCompat.requestPermissions(this,
                                arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                204)
                        return
                    }else{
                        bitmap = utils_java.getScrollViewBitmap(id_image_center)
                        weixfriend()
                    }
                }else{
                    bitmap = utils_java.getScrollViewBitmap(id_image_center)
                    weixfriend()
                }

            }
            R.id.id_click_back ->{
                onBackPressed()
            }
        }

    }

    private fun weixLine() {
        // Uses the bitmap captured in onClick. weixfriend and weibo make the same call to turn
        // that bitmap into a file path.
        val share_file_path = utils_java.sharebitmap2pathToweix(bitmap,this)

        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        // Because the dialog cannot be cancelled, it closes only through dismiss calls: the
        // broadcast receiver, the delayed handler message or an SDK callback.
        dialog?.setCancelable(false)
        dialog?.show()

        // Fallback close after 5000 ms. The handler dismisses whatever dialog is in the field at
        // that moment, which may be a newer one.
        handler?.sendEmptyMessageDelayed(0,5000)

        // A new IWXAPI is created for every share with the app id from Sp.
        api = WXAPIFactory.createWXAPI(this, Sp.weix_appid, false)

        //初始化 WXImageObject 和 WXMediaMessage 对象
        val imgObj = WXImageObject()
        imgObj.setImagePath(share_file_path)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        // The millisecond timestamp makes each request's transaction string distinct unless two
        // requests fall in the same millisecond.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        // Timeline scene posts to the moments feed. weixfriend differs from this method only in
        // using the session scene.
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        api?.sendReq(req)

    }

    private fun weixfriend() {
        val share_file_path = utils_java.sharebitmap2pathToweix(bitmap,this)

        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()

        handler?.sendEmptyMessageDelayed(0,5000)

        api = WXAPIFactory.createWXAPI(this, Sp.weix_appid, false)

        //初始化 WXImageObject 和 WXMediaMessage 对象
        val imgObj = WXImageObject()
        imgObj.imagePath = share_file_path

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        val req = SendMessageToWX.Req()
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req)
    }



    /**
     * Shows the same dialog and fallback timer as the WeChat paths, then sends the captured image
     * to Weibo as a single image object.
     */
    private fun weibo() {

        val share_file_path = utils_java.sharebitmap2pathToweix(bitmap,this)

        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()

        handler?.sendEmptyMessageDelayed(0,5000)



        // 1. 初始化微博的分享消息
        MyApplication.shareHandler = WbShareHandler(this)
        MyApplication.shareHandler?.registerApp()
        val weiboMessage = WeiboMultiMessage()

        val imageObj = ImageObject() //获得一个ImageObject对象
        imageObj.imagePath = share_file_path

        weiboMessage.imageObject = imageObj
        MyApplication.shareHandler?.shareMessage(weiboMessage, false)
    }
    /**
     * Writes the captured bitmap to a JPEG on external storage and shares that local file to QQ,
     * with this activity as the result listener.
     */
    private fun qqshare() {
        dialog = Dialog(this,R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()

        handler?.sendEmptyMessageDelayed(0,5000)


        //把需要分享的图片保存为外部存储中的缓存文件

        val share_filefoloder = File(Environment.getExternalStorageDirectory(),Sp.file_foloder)
        // mkdir creates only the last folder level, and its boolean result is ignored.
        if(!share_filefoloder.exists()){
            share_filefoloder.mkdir()
        }
        // The fixed file name means each QQ share overwrites the previous cache image.
        val share_file = File(share_filefoloder,"qq_share_cache.jpg")

        try {
            // FileOutputStream creates or truncates the file. If bitmap is null, the safe call
            // skips compress and the file stays empty.
            val fos = FileOutputStream(share_file)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()

        } catch (e: IOException) {
            e.printStackTrace()

        }
        mTencent = Tencent.createInstance(Sp.qqapp_id, this)


        val params = Bundle()
        println("图片"+share_file.absolutePath)
        // The SDK reads the image from this absolute path, so the file must be fully written and
        // closed before shareToQQ runs.
        params.putString("imageLocalUrl", share_file.absolutePath)

        params.putString("appName",this.resources.getString(R.string.app_name))
        params.putInt("req_type", 5)
        params.putInt("cflag", 2)
        // Completion, error or cancel comes back through onComplete, onError or onCancel.
        mTencent?.shareToQQ(this, params, this)
    }



    /**
     * Closes the progress dialog when a broadcast with action Sp.WXshareBroadcast arrives. This is
     * the non-timer way the WeChat share dialogs close in this class.
     */
    var mBroadcastReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Sp.WXshareBroadcast) {
                dialog?.dismiss()
            }
        }
    }
    /**
     * Holds the one progress dialog in use. Each share replaces it, and all dismiss paths act on
     * the current value.
     */
    var dialog: Dialog? = null

    var api: IWXAPI? = null

    var mTencent: Tencent? = null
    /**
     * Handles every message the same way, whatever its what value, by dismissing the current
     * dialog.
     */
    var handler:Handler = object:Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            dialog?.dismiss()
        }
    }

    /**
     * Routes returned results to both SDKs. For Tencent, a fresh BaseUiListener receives the data
     * rather than this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode,resultCode,data,BaseUiListener())
        // QQ 接口请求的登录结果
        if (requestCode == Constants.REQUEST_API && resultCode == 11101){
            Tencent.handleResultData(data,BaseUiListener())
        }

        // Safe calls make these lines no-ops when the corresponding handler on MyApplication was
        // never set.
        MyApplication.shareHandler?.doResultIntent(data,this)
        MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)

    }
    /**
     * Pairs with registerBoradcastReceiver in onCreate. The receiver is registered exactly once
     * per instance, so this single unregister matches it.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(mBroadcastReceiver)

    }
    fun registerBoradcastReceiver(){
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * setContentView must run before init_click, init_view and init_data, because those reach
     * views through synthetic layout properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_share_bookcase_big)

        init_intent()
        registerBoradcastReceiver()
        init_click()

        init_view()
        init_data()
    }

    /**
     * Also bound to id_click_create. Each successful call replaces the shelf views it added
     * earlier to id_big_view.
     */
    private fun init_data(){
        // Passes the first two entries of the stored user record for functionClass.user_id as the
        // request arguments.
        antModel
                .AppPubfile_ShareGetMyShelf(loginUpdata.getUser(functionClass.user_id).get(0),loginUpdata.getUser(functionClass.user_id).get(1))
                .enqueue(object : Callback<Result<basesharebookcase3>?>{
                    // On failure the shelf area stays as it was, and id_save_img gets no listener
                    // from this call.
                    override fun onFailure(call: Call<Result<basesharebookcase3>?>, t: Throwable) {

                        handler_zhezhao?.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)

                    }

                    override fun onResponse(call: Call<Result<basesharebookcase3>?>, response: Response<Result<basesharebookcase3>?>) {

                        // Only ret 200 fills the card. Any other value, or a missing body, shows
                        // the body's msg as a toast.
                        if(200==response.body()?.ret){
                            val sharebookcase3 = response.body()?.data
                            val avatar = sharebookcase3?.userInfo?.avatar
                            val nickname = sharebookcase3?.userInfo?.nickname
                            ImageLoader.getInstance().displayImage(avatar, user_head_img)
                            id_user_name.text = nickname
                            ImageLoader.getInstance().displayImage(sharebookcase3?.qrurl, id_quril)

                            val mshelf = sharebookcase3?.shelfInfo

                            // Removes only the views added by earlier runs and tracked in
                            // shelfViews, so repeated taps on id_click_create do not stack
                            // duplicate shelves.
                            shelfViews.forEach { id_big_view.removeView(it) }
                            shelfViews.clear()
                            try {
                                // With an empty list the range is 0..-1 and the loop does not run.
                                // With a null list, the !! throws into the catch below.
                                for(i in 0..(mshelf!!.size - 1)){
                                    val share_book_item_view = View.inflate(this@sharebookcase3,R.layout.layout_bookshareviewbig,null)
                                    val id_title_view = share_book_item_view.findViewById<TextView>(R.id.id_title_name)
                                    val id_share_recy = share_book_item_view.findViewById<RecyclerView>(R.id.id_RecyclerView_share)
                                    id_title_view.text = mshelf.get(i)?.title

                                    // A shelf with null books throws here. Shelves added before it
                                    // stay on screen and in shelfViews. With three shelves and a
                                    // null second one, only the first is shown.
                                    val adapter_booksharebig5 = adapter_booksharebig(this@sharebookcase3,mshelf.get(i)?.books!!)
                                    // Books are laid out five per row, so a shelf with 12 books
                                    // fills three rows: 5, 5 and 2.
                                    id_share_recy.layoutManager = GridLayoutManager(this@sharebookcase3,5)
                                    id_share_recy.adapter = adapter_booksharebig5

                                    id_big_view.addView(share_book_item_view)
                                    shelfViews.add(share_book_item_view)
                                }

                            }
                            catch ( e :Exception){
                                e .printStackTrace()
                            }


                        }else{
                            Show_toast.showText(this@sharebookcase3,response.body()?.msg)
                        }
                        // The save button is bound only here, after a response arrives. Until
                        // then, or after a network failure, tapping it does nothing.
                        id_save_img.setOnClickListener( object : View.OnClickListener {
                            override fun onClick(v: View?) {

                                bitmap = utils_java.getScrollViewBitmap(id_image_center)

                                requestfile2()

                            }
                        })

                        // Posted on both success and failure, so handler_zhezhao gets its message
                        // whatever the outcome.
                        handler_zhezhao?.sendEmptyMessageDelayed(0,Sp.zhezhao_timedurtion)

                    }
                })
    }
    private fun init_view(){
        // Sets the card to 90% of the screen width, truncated; for example, 1080 px gives 972.
        id_image_center.layoutParams.width = (functionClass.getScreenWidth(this) * 0.9).toInt()
    }

    var dyid: Int = 0

    override fun init_intent() {
        super.init_intent()
        try {
            // Defaults to 0 when the extra is absent.
            dyid = intent.getIntExtra("dyid", 0)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }
    /**
     * Tracks the shelf views added to id_big_view so the next successful load can remove exactly
     * those.
     */
    private val shelfViews = ArrayList<View>()

    /**
     * Created on first access, which is the init_data call in onCreate.
     */
    val antModel: BookcaseModel by lazy {
        BookcaseModel()
    }

    override fun init_click() {
        super.init_click()

        id_click_create.setOnClickListener(this)
        id_click_weibo.setOnClickListener(this)
        id_click_qq.setOnClickListener(this)
        id_click_weixfreiend.setOnClickListener(this)
        id_click_weixline.setOnClickListener(this)
        // The back button lives inside the title_top include, so it is found through that view.
        title_top.findViewById<View>(R.id.id_click_back).setOnClickListener(this)
    }

    var summary_more = ""

    /**
     * Saves the captured bitmap directly when storage permission is held. Otherwise it asks with
     * code 200, and onRequestPermissionsResult performs the save.
     */
    internal fun requestfile2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {//弹窗需要授权
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        200)
                return
            }
            utils_java().savebitmaptofile(this, bitmap, summary_more)

        } else {
            utils_java().savebitmaptofile(this, bitmap, summary_more)
        }
    }

    /**
     * The last captured snapshot of id_image_center, shared by every save and share path and
     * reused by deferred permission results.
     */
    var bitmap: Bitmap? = null
    /**
     * Runs qqshare directly when permitted. Otherwise request code 201 defers it to
     * onRequestPermissionsResult.
     */
    private fun requestqq(){
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {//弹窗需要授权
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        201)
                return
            }
            qqshare()
        }else{
            qqshare()
        }
    }
    /**
     * Each code resumes the action that requested it: 200 save, 201 QQ, 202 Weibo, 203 WeChat
     * timeline, 204 WeChat session. All use the bitmap captured before the request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 200) {
            // Only the first result is checked. An empty array, as when the request is
            // interrupted, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                utils_java().savebitmaptofile(this, bitmap, summary_more)
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
        if(requestCode == 201){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                qqshare()
            } else {
                Show_toast.showText(this, "您拒绝了相关权限")
            }
        }
        // Codes 202–204 share one grant check. Inside it, any code other than 202 or 203 goes to
        // weixfriend.
        if(requestCode == 202 || requestCode == 203 || requestCode == 204){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                when(requestCode){
                    202 -> weibo()
                    203 -> weixLine()
                    else -> weixfriend()
                }
            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }

    }

}
