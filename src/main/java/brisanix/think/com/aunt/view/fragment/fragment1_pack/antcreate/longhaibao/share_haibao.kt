/*
 * Shows a long poster for one item, fetched from the server, and lets the user save it or share it
 * as an image to Weibo, QQ, a WeChat chat or the WeChat timeline. onCreate reads the intent
 * extras, registers the WeChat result receiver, binds the clicks, sizes the views and starts
 * init_data2, whose Retrofit callback fills the layout and hides the cover dialog. Each share or
 * save first captures id_image_center into bitmap. On API 23+ it then needs
 * WRITE_EXTERNAL_STORAGE, and the request codes 200 to 204 let onRequestPermissionsResult resume
 * the right action. Every share shows a non-cancelable loading dialog, closed by an SDK callback,
 * the WeChat broadcast or a 5-second handler message, whichever comes first.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.longhaibao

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
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_longhibao
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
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

import kotlinx.android.synthetic.main.layout_share_haibao.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity implements WbShareCallback and IUiListener itself, so it is the listener handed to
 * the Weibo handler in onActivityResult and to shareToQQ.
 */
class share_haibao: BaseActivity(), View.OnClickListener, WbShareCallback, IUiListener {
    /**
     * Set by getScrollViewBitmap just before each share or save, and read by every share and save
     * path. It is null until the first capture, and then the safe call in qqshare skips compress.
     */
    var bitmap: Bitmap? = null


    /**
     * This callback and the next two are the QQ results: each shows a toast and dismisses the
     * dialog that qqshare opened.
     */
    override fun onComplete(response: Any?) {
        Show_toast.showText(this,"分享完成")
        if(dialog!=null){
            dialog?.dismiss()
        }
    }

    override fun onCancel() {
        Show_toast.showText(this,"分享取消")
        if(dialog!=null){
            dialog?.dismiss()
        }

    }

    override fun onError(error: UiError?) {
        Show_toast.showText(this,"分享失败")
        if(dialog!=null){
            dialog?.dismiss()
        }
    }

    // Closes the loading dialog after the share delay
    var handler: Handler = object : Handler() {
        // Every share method posts message 0 with a 5000 ms delay, so the dialog closes even if no
        // callback or broadcast arrives. The message content is ignored.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if(dialog!=null){
                dialog?.dismiss()
            }
        }
    }
    /**
     * The Weibo results reach this method and the next two through doResultIntent in
     * onActivityResult. Each shows a toast and dismisses the current dialog.
     */
    override fun onWbShareFail() {
        Show_toast.showText(this,"分享失败")
        if(dialog!=null){
            dialog?.dismiss()
        }
    }


    override fun onWbShareCancel() {

        Show_toast.showText(this,"分享取消")
        if(dialog!=null){
            dialog?.dismiss()
        }
    }

    override fun onWbShareSuccess() {
        Show_toast.showText(this,"分享完成")
        if(dialog!=null){
            dialog?.dismiss()
        }
    }


    /**
     * Set in init_data2 to summary followed by answer, each through toString, so a null field adds
     * the text "null". It is passed to savebitmaptofile along with the bitmap.
     */
    var summary_more:String=""
    /**
     * Filled from the "title_text" extra. init_view uses it as the toolbar title and as the check
     * for showing id_last_view.
     */
    var title_2=""
    /**
     * Each button is handled separately. On API 23+, Weibo, WeChat chat and WeChat timeline
     * request storage permission with codes 202, 204 and 203 when it is missing; otherwise they
     * capture the poster and share at once. Below API 23 there are no runtime grants, so they
     * share directly.
     */
    override fun onClick(v: View?) {
       when(v?.id){
           R.id.id_click_weibo ->{
               if(Build.VERSION.SDK_INT>=23){
               if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
               PackageManager.PERMISSION_GRANTED){
               ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),202)
               }else{

                   bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                   weibo()
               }

               }else{
                   bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                   weibo()
               }

           }

           // QQ captures before its permission check in requestqq, so a later grant for code 201
           // shares this capture rather than a new one.
           R.id.id_click_qq ->{
               bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                requestqq()
           }

           R.id.id_click_weixfreiend ->{
               if(Build.VERSION.SDK_INT>=23){
                   if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                           PackageManager.PERMISSION_GRANTED){
                       ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),204)
                   }else{
                       bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                       weixfriend()
                   }

               }else{
                   bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                   weixfriend()
               }
           }

           R.id.id_click_weixline ->{
               if(Build.VERSION.SDK_INT>=23){
                   if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                           PackageManager.PERMISSION_GRANTED){
                       ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),203)
                   }else{
                       bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                       weixLine()
                   }

               }else{
                   bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                   weixLine()
               }
           }

           R.id.idback_img ->{
               onBackPressed()
           }

           // Reruns the server request and refills every section from the new response.
           R.id.id_click_create ->{
               init_data2()
           }


       }
    }

    /**
     * Created again on each qqshare call from Sp.qqapp_id.
     */
    var mTencent: Tencent? = null
    /**
     * Shows the dialog and starts the 5 s timer. It then writes bitmap as a JPEG to the fixed file
     * qq_share_cache.jpg, which is overwritten each time, and passes that absolute path to
     * shareToQQ as a local image. A write failure only prints the stack trace, and the share still
     * goes ahead with that path.
     */
    private fun qqshare(){
        dialog = Dialog(this@share_haibao, R.style.dialog)
        if (dialog != null) {
            dialog?.setContentView(R.layout.layout_dialog)
        }
        if (dialog != null) {
            dialog?.setCancelable(false)
        }
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        // The folder is created only if it is missing; mkdir makes just this one level and its
        // result is not checked.
        val file = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)
        if (!file.exists()) {
            file.mkdir()
        }
        val file2=  File(file, "qq_share_cache.jpg")
        try {
            val fileOutputStream = FileOutputStream(file2)
            // 100 is the highest JPEG quality. When bitmap is null nothing is written and the file
            // stays empty.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mTencent=Tencent.createInstance(Sp.qqapp_id,this)
        val params2 = Bundle()
        System.out.println("图片"+file2.absolutePath)
        params2.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file2.absolutePath)
        params2.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, resources.getString(R.string.app_name))
        params2.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_IMAGE)
        // Shares as a pure image, with the QZone entry hidden in QQ's share dialog.
        params2.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_EXT_INT, com.tencent.connect.share.QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)

        // The result comes back to onComplete, onCancel or onError on this activity;
        // onActivityResult forwards QQ's result data.
        mTencent?.shareToQQ(this,params2,this)

    }




    /**
     * Saves the bitmap to a file through sharebitmap2pathToweix and shows the dialog. It then
     * stores a new WbShareHandler in MyApplication.shareHandler, so onActivityResult can pass
     * Weibo's reply to this activity's WbShareCallback methods.
     */
    private fun weibo() {
        val path = utils_java.sharebitmap2pathToweix(bitmap, this)
        dialog = Dialog(this@share_haibao, R.style.dialog)
        if (dialog != null) {
            dialog?.setContentView(R.layout.layout_dialog)
        }
        if (dialog != null) {
            dialog?.setCancelable(false)
        }
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)

        MyApplication.shareHandler = WbShareHandler(this)
        MyApplication.shareHandler?.registerApp()

        // 初始化微博的分享消息（图片）
        val weiboMessage = WeiboMultiMessage()
            val imageObj = ImageObject()
            imageObj.imagePath = path
            weiboMessage.imageObject = imageObj

        MyApplication.shareHandler?.shareMessage(weiboMessage, false)
    }


    /**
     * Created again by both WeChat methods from Sp.weix_appid. WeChat results do not come back
     * through a callback here; the only early signal is the Sp.WXshareBroadcast broadcast.
     */
    var api: IWXAPI?=null
    /**
     * Sends the saved image to the WeChat timeline (WXSceneTimeline). The transaction is the
     * current time in milliseconds as a string, for example "1700000000000".
     */
    private fun weixLine(){
        val path = utils_java.sharebitmap2pathToweix(bitmap, this)
        dialog = Dialog(this@share_haibao, R.style.dialog)
        if (dialog != null) {
            dialog?.setContentView(R.layout.layout_dialog)
        }
        if (dialog != null) {
            dialog?.setCancelable(false)
        }
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)
        api = WXAPIFactory.createWXAPI(this, Sp.weix_appid, false)
            val imageObject = WXImageObject()
            imageObject.setImagePath(path)
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject
            val req = SendMessageToWX.Req()
            req.transaction = java.lang.String.valueOf(System.currentTimeMillis())
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)

    }
    /**
     * Same steps as weixLine, except the scene is WXSceneSession, which sends to a chat instead of
     * the timeline.
     */
    private fun weixfriend(){
        val path = utils_java.sharebitmap2pathToweix(bitmap, this)
        dialog = Dialog(this@share_haibao, R.style.dialog)
        if (dialog != null) {
            dialog?.setContentView(R.layout.layout_dialog)
        }
        if (dialog != null) {
            dialog?.setCancelable(false)
        }
        dialog?.show()
        handler.sendEmptyMessageDelayed(0, 5000)

        api = WXAPIFactory.createWXAPI(this, Sp.weix_appid, false)
            val imageObject = WXImageObject()
            imageObject.imagePath = path
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject
            val req = SendMessageToWX.Req()
            req.transaction = (System.currentTimeMillis()).toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
    }

    /**
     * Binds the five action buttons and the back image inside title_top to onClick. id_save_img is
     * bound separately in each init_data2 response.
     */
    override fun init_click() {
        super.init_click()
        id_click_create.setOnClickListener(this)
        id_click_weibo.setOnClickListener(this)
        id_click_qq.setOnClickListener(this)
        id_click_weixfreiend.setOnClickListener(this)
        id_click_weixline.setOnClickListener(this)
        title_top.findViewById<View>(R.id.idback_img).setOnClickListener(this)
    }

    /**
     * Listens only for Sp.WXshareBroadcast. It is registered once in onCreate and unregistered in
     * onDestroy.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXshareBroadcast)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * dialog_zhezhao covers the screen until init_data2 finishes and handler_zhezhao hides it.
     * init_intent must run before init_view and init_data2, because they read changtingb,
     * share_yiwo, title_2 and dyid.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog_zhezhao?.show()
        setContentView(R.layout.layout_share_haibao)
        init_intent()
        registerBoradcastReceiver()
        init_click()
        init_view()
        init_data2()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands every result to the QQ SDK with a new BaseUiListener. For REQUEST_API with result
        // code 11101 it also calls handleResultData.
        Tencent.onActivityResultData(requestCode,resultCode,data, BaseUiListener())
        if(requestCode==Constants.REQUEST_API){
            if(resultCode==11101){
                Tencent.handleResultData(data, BaseUiListener())
            }
        }
        //分享回调 处理
        if (MyApplication.shareHandler != null) {
            // shareHandler lives in MyApplication and is set by weibo(), so after any Weibo share
            // every later result here is offered to it.
            MyApplication.shareHandler?.doResultIntent(data, this)
        }
        // SSO 授权回调
        if (MyApplication.mSsoHandler != null) {
            // mSsoHandler is not set in this activity; when it is non-null it receives the raw
            // result.
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerBoradcastReceiver in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Built on first use, which is the init_data2 call in onCreate.
     */
    val antModel by lazy { AntModel() }
    /**
     * Dismisses the loading dialog when the WeChat share broadcast arrives; any other action is
     * ignored.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == Sp.WXshareBroadcast) {
                if(dialog!=null){
                    dialog?.dismiss()
                }

            }
        }
    }

    var free=0
    var neednew=0
    var id = "0"
    /**
     * When true, init_view shows id_changtingbao_shuom.
     */
    var changtingb = false
    /**
     * Sent as a string to Pubfile_SharegetLongNews; it stays 0 when the extra is absent.
     */
    var dyid=0
    /**
     * Each extra is read in its own try, so one failure leaves the others alone. getStringExtra
     * gives null for a missing key, and assigning that to a non-null String throws, so the field
     * keeps its default. For example, with no "title_text" extra, title_2 stays "".
     */
    override fun init_intent() {
        super.init_intent()
        try {
            neednew=intent.getIntExtra("neednew",0)
            free=intent.getIntExtra("free",0)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            share_yiwo = intent.getStringExtra("share_yiwo")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            title_2 = intent.getStringExtra("title_text")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            id = intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            changtingb = intent.getBooleanExtra("changtingb",false)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            dyid = intent.getIntExtra("dyid",0)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Replaced by a new instance in every share method. Each result path dismisses whichever
     * dialog is current.
     */
    var dialog: Dialog? = null
   /**
    * Posts dyid with the first two entries of loginUpdata.getUser(functionClass.user_id). On
    * failure it only hides the cover. With ret 200 it fills every section; with any other ret it
    * toasts msg. Both response cases rebind the save button and hide the cover after
    * Sp.zhezhao_timedurtion.
    */
   private fun init_data2() {
       antModel.Pubfile_SharegetLongNews(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],dyid.toString())
               .enqueue(object : Callback<Result<bean_longhibao>> {
                   override fun onFailure(call: Call<Result<bean_longhibao>>, t: Throwable) {
                       handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                   }

                   override fun onResponse(call: Call<Result<bean_longhibao>>?, response: Response<Result<bean_longhibao>>) {
                       if(response.body()?.ret==200){
                           id_title_name.setText(response.body()?.data?.user?.nickname)
                           id_laiyuan_name.setText(response.body()?.data?.antInfo?.title)
                           id_text_number_string.setText(response.body()?.data?.antInfo?.text_show)
                           ImageLoader.getInstance().displayImage(response.body()?.data?.user?.avatar,id_user_avatar)
                           summary_more=response.body()?.data?.summary.toString()+response.body()?.data?.answer.toString()
                          // types picks the section shown. "" shows the plain summary. "qanda"
                          // shows the question-and-answer block plus more text. "camptask" fills
                          // the same block from usertasks, with summary as the answer. "usertask"
                          // shows the book block. Any other value, null included, leaves all four
                          // sections as they were.
                          when(response.body()?.data?.types){
                              ""->{
                                  id_summary.visibility=View.VISIBLE
                                  id_wenda_view.visibility=View.GONE
                                  id_tasks_top_big.visibility=View.GONE
                                  id_summary.text=response.body()?.data?.summary
                              }
                              "qanda"->{
                                  idmore_text_show.visibility=View.VISIBLE
                                  id_summary.visibility=View.GONE
                                  id_wenda_view.visibility=View.VISIBLE
                                  id_tasks_top_big.visibility=View.GONE
                                  id_quser.setText(response.body()?.data?.fromuser?.nickname)
                                  id_content_text.setText(response.body()?.data?.question)
                                   // The top image is skipped only when topimg equals the empty
                                   // string; otherwise Sp.DT_detail_size is appended to the URL.
                                   if(""!=response.body()?.data?.topimg){
                                       ImageLoader.getInstance().displayImage(response.body()?.data?.topimg+Sp.DT_detail_size,id_quser_image)
                                   }
                                  id_content_answer.setText(response.body()?.data?.answer)
                              }
                              "camptask"->{    //训练营的任务
                                  idmore_text_show.visibility=View.GONE
                                  id_summary.visibility=View.GONE
                                  id_wenda_view.visibility=View.VISIBLE
                                  id_tasks_top_big.visibility=View.GONE
                                  id_quser.setText(response.body()?.data?.usertasks?.title)
                                  id_content_text.setText(response.body()?.data?.usertasks?.content)
                                   if(""!=response.body()?.data?.topimg){
                                       ImageLoader.getInstance().displayImage(response.body()?.data?.topimg+Sp.DT_detail_size,id_quser_image)
                                   }
                                  id_content_answer.setText(response.body()?.data?.summary)
                              }

                              "usertask"->{   //阅读的任务
                                  idmore_text_show.visibility=View.GONE
                                  id_summary.visibility=View.GONE
                                  id_wenda_view.visibility=View.GONE
                                  id_tasks_top_big.visibility=View.VISIBLE
                                  id_book_title.setText(response.body()?.data?.booktitle)
                                  id_content_text2.setText(response.body()?.data?.summary)
                              }

                          }
                           id_time_text.setText(response.body()?.data?.createtime)
                           id_commen_num.setText(response.body()?.data?.comment_num)
                           id_zan_num.setText(response.body()?.data?.zan_num)
                           ImageLoader.getInstance().displayImage(response.body()?.data?.qrurl,id_erweima)
                           // size sets how many thumbnails the loop adds. With 3 URLs the loop
                           // runs for indexes 0, 1 and 2, because it stops once i exceeds size-1.
                           val size = (response.body()?.data?.imgs as ArrayList<*>).size
                           var i =0
                           // The create button reruns this request, so the images of an earlier
                           // answer go first. Each URL gets Sp.Common_Full_size appended and its
                           // own inflated view added to the end of id_top_view, in list order.
                           id_top_view.removeAllViews()
                           while (i<=size-1){
                               val url =
                                       (response.body()?.data?.imgs as ArrayList<String>)[i]+Sp.Common_Full_size
                               val view_small = View.inflate(this@share_haibao, R.layout.layout_share_haibao_smallimage, null)
                               val id_index_image = view_small.findViewById<ImageView>(R.id.id_index_image)
                               ImageLoader.getInstance().displayImage(url, id_index_image)
                               id_top_view.addView(view_small)
                               i+=1
                           }

                           // iscut alone decides whether id_cut_view is visible.
                           if (response.body()?.data?.iscut!!) {
                               id_cut_view.visibility=View.VISIBLE
                           } else {
                               id_cut_view.visibility=View.GONE
                           }
                       }else{
                           Show_toast.showText(this@share_haibao,response.body()?.msg)
                       }

                       // Bound on every response, whatever ret is. A tap captures id_image_center
                       // and goes through requestfile2, which saves at once or requests code 200.
                       id_save_img.setOnClickListener(object : View.OnClickListener  {
                           override fun onClick(v: View?) {
                               bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                           requestfile2()
                           }
                       })

                       // Hides the cover on both ret branches after the same delay that onFailure
                       // uses.
                       handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                   }

               })


    }

    /**
     * Saves bitmap with summary_more when storage writing is granted or the API is below 23.
     * Otherwise it requests code 200, and onRequestPermissionsResult completes the save.
     */
    internal fun requestfile2() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                utils_java().savebitmaptofile(this,bitmap,summary_more)
            }
        } else {
           utils_java().savebitmaptofile(this,bitmap,summary_more)
        }

    }

    /**
     * Same check as requestfile2 but with code 201; qqshare writes its own file afterwards.
     */
    private fun requestqq() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 201)
            } else {
                qqshare()
            }
        } else {
            qqshare()
        }
    }



    /**
     * Filled from the "share_yiwo" extra. Only when it is non-empty does init_view set the toolbar
     * title and id_last_view.
     */
    var share_yiwo=""
    /**
     * Shows id_changtingbao_shuom for changtingb and sizes the poster. When share_yiwo is set, the
     * toolbar shows title_2, or a fixed label if title_2 is empty, and id_last_view is visible
     * only for one exact title. With share_yiwo empty, both keep their layout defaults.
     */
    private fun init_view() {

        if(changtingb){
            id_changtingbao_shuom.visibility=View.VISIBLE
        }

        // The width is 90% of the screen, truncated to an int; a 1080 px screen gives 972 px. It
        // is set before the first layout pass, so no extra request is needed.
        id_image_center.layoutParams.width=(functionClass.getScreenWidth(this)*0.9).toInt()
        if(!share_yiwo.equals("")){
            if(("").equals(title_2)){
                title_top.findViewById<TextView>(R.id.top_text).setText("分享")
            }else{
                title_top.findViewById<TextView>(R.id.top_text).setText(title_2)
            }

           if(title_2.equals("免费邀请")){
               id_last_view.visibility=View.VISIBLE
           }else{
               id_last_view.visibility=View.GONE
           }
        }
    }

    var staties = ""


    /**
     * Each request asks only for WRITE_EXTERNAL_STORAGE, so only the first grant result is
     * checked. An empty array counts as a refusal and shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 200 is requested by the save button. On a grant this branch saves the last captured
        // bitmap with summary_more.
        if (requestCode == 200) {
            if (grantResults.size > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 utils_java().savebitmaptofile(this,bitmap,summary_more)
            } else {
                Show_toast.showText(this,"您拒绝了相关存储权限")
            }
        }
        // Codes 202 to 204 come from the Weibo and WeChat buttons, so a grant resumes that share.
        if (requestCode == 202 || requestCode == 203 || requestCode == 204) {
            if (grantResults.size > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Captures again, so the shared image matches the view at the moment of the grant.
                bitmap=utils_java.getScrollViewBitmap(findViewById(R.id.id_image_center))
                when (requestCode) {
                    202 -> weibo()
                    203 -> weixLine()
                    else -> weixfriend()
                }
            } else {
                Show_toast.showText(this,"您拒绝了相关存储权限")
            }
        }
        // Code 201 comes from requestqq; qqshare uses the bitmap taken at the QQ click without
        // capturing again.
        if (requestCode == 201) {
            if (grantResults.size > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                qqshare()
            } else {
                Show_toast.showText(this,"您拒绝了相关权限")
            }
        }
    }
}
