/*
 * Shows a bottom share sheet that sends a titled link to Weibo, QQ, a WeChat chat or the WeChat
 * timeline. onCreate inflates the layout, registers the dialog as click listener for five rows,
 * and onClick sends each tap to one share method. The Weibo and QQ paths build their messages
 * locally and call the SDK at once. Both WeChat paths first ask the server for the WeChat app id
 * through weixModel and only build and send the request inside the async callback. The dialog is
 * also the QQ result listener, and mycontext must be an Activity (a BaseActivity for QQ) or the
 * casts throw.
 */
package brisanix.think.com.aunt.customview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.weixsharebean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.weixModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.utils.Utility
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * title is the message title for Weibo, QQ and WeChat chat, while sharetitle is used only for the
 * timeline; summary is the description on every target.
 */
class MyShareDialog_new(var mycontext: Context, var title: String, var summary: String, var share_url: String, var sharetitle: String) : Dialog(mycontext, R.style.ActionSheetDialogStyle), View.OnClickListener, IUiListener {
    /**
     * Replaced on every successful WeChat app id response and stays null until the first one
     * arrives.
     */
    var api: IWXAPI? = null
    var mTencent: Tencent? = null
    /**
     * Built on the first WeChat share tap, so Weibo and QQ shares never create it.
     */
    val weixModel: weixModel by lazy {
        weixModel()
    }

    /**
     * Called by the QQ SDK because this dialog is passed as the listener in shareqq; a finished
     * share closes the dialog, while a cancel only shows a toast and leaves it open for another
     * target.
     */
    override fun onComplete(o: Any?) {
        Show_toast.showText(mycontext, "分享完成")
        dismiss()
    }

    override fun onCancel() {
        Show_toast.showText(mycontext, "分享取消")
    }

    override fun onError(uiError: UiError?) {

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.id_click_weibo -> weiboshare()
            R.id.id_click_qq -> shareqq()
            R.id.id_click_weixfreiend -> weixfreiend()
            R.id.id_click_weixline -> weixline()
            R.id.id_cancel -> dismiss()

        }
    }


    /**
     * 分享到微博
     */
    private fun weiboshare() {
        // The handler is kept on MyApplication instead of in this dialog; the cast throws
        // ClassCastException if mycontext is not an Activity.
        MyApplication.shareHandler = WbShareHandler(mycontext as Activity?)

        // The app is registered before shareMessage is called on the same handler.
        MyApplication.shareHandler?.registerApp()
        val weiboMultiMessage = WeiboMultiMessage()
        weiboMultiMessage.mediaObject = getWebpageObj()
        MyApplication.shareHandler?.shareMessage(weiboMultiMessage, false)

    }

    private fun getImageObj(): ImageObject {
        val imageObject = ImageObject()
        val bitmap = BitmapFactory.decodeResource(mycontext.resources, R.drawable.icon_share_image)
        imageObject.setImageObject(bitmap)
        return imageObject
    }

    /**
     * 创建多媒体（网页）消息对象。

     * @return 多媒体（网页）消息对象。
     */
    private fun getWebpageObj(): WebpageObject {
        val mediaObject = WebpageObject()
        // A new GUID is generated for every message built.
        mediaObject.identify = Utility.generateGUID()
        mediaObject.title = title
        mediaObject.description = summary

        val bitmap = BitmapFactory.decodeResource(mycontext.resources, R.drawable.icon_share_image)

        // The shared drawable is decoded each time and converted to bytes as the link thumbnail.
        mediaObject.thumbData = utils_java.bitmapBytes(bitmap, true)
        mediaObject.actionUrl = share_url
        mediaObject.defaultText = "蚂蚁私塾"
        return mediaObject
    }

    /**
     * 分享消息
     */
    private fun getTextObj(): TextObject {
        val textObject = TextObject()
        textObject.title = title
        textObject.text = summary
        textObject.actionUrl = (share_url)
        return textObject
    }


    /**
     * 分享到qq
     */
    private fun shareqq() {
        // A new Tencent instance is created on every tap, using the app id held in Sp.
        mTencent = Tencent.createInstance(Sp.qqapp_id, mycontext.applicationContext)
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", summary)
        params.putString("targetUrl", share_url)
        // The app name sent is the string resource with the QQ app id appended to it.
        params.putString("appName", mycontext.resources.getString(R.string.app_name) + Sp.qqapp_id)
        // The context must be a BaseActivity or this cast throws; results come back to onComplete
        // or onCancel.
        mTencent?.shareToQQ(mycontext as BaseActivity?, params, this)
    }


    /**
     * 分享到微信-好友
     */
    private fun weixfreiend() {

        // The first two values returned by getUser are sent to fetch the WeChat app id; the share
        // itself happens later in onResponse, after the dialog method has already returned.
        weixModel.AppWxMessageGetWxAppId(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<weixsharebean>> {
            override fun onResponse(call: Call<Result<weixsharebean>>?, response: Response<Result<weixsharebean>>?) {
                functionClass.MyPrintln("微信分享" + response?.body()?.data?.wxappid, "")
                // Only ret 200 goes on to share; any other ret, or an empty body, ends silently
                // without a toast.
                if (response?.body()?.ret == 200) {

                    val wx_id = response?.body()?.data?.wxappid
                    // The WeChat API object is created from the app id sent by the server instead
                    // of a fixed one.
                    api = WXAPIFactory.createWXAPI(mycontext, wx_id, false)
                    //初始化一个WXWebpageObject，填写url
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = share_url

                    //用WXWebpageObject对象初始化一个WXMediaMessage对象
                    val msg = WXMediaMessage(webpage)

                    val bitmap = BitmapFactory.decodeResource(mycontext.resources, R.drawable.icon_share_image)
                    val s = "changdu" + bitmap.allocationByteCount
                    println(s)

                    msg.thumbData = utils_java.bitmapBytes(bitmap, true)



                    msg.mediaObject = webpage
                    msg.description = summary
                    msg.title = title
                    //构造一个Req
                    val req = SendMessageToWX.Req()
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    // The chat scene is the only difference from weixline apart from the title.
                    req.scene = SendMessageToWX.Req.WXSceneSession//代表好友
                    api?.sendReq(req)
                }

            }

            override fun onFailure(call: Call<Result<weixsharebean>>?, t: Throwable) {
                try {
                    // Only a ResultException is passed on with its ret and msg. Any other
                    // throwable fails the cast and shows a generic share failure toast.
                    functionClass.totalfunction(mycontext, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    Show_toast.showText(mycontext, "分享失败")
                }

            }
        })
    }

    private fun weixline() {
        // Makes the same app id request as weixfreiend, but shares to the timeline and uses
        // sharetitle as the title.
        weixModel.AppWxMessageGetWxAppId(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<weixsharebean>> {
            override fun onResponse(call: Call<Result<weixsharebean>>, response: Response<Result<weixsharebean>>?) {
                functionClass.MyPrintln("微信分享朋友圈" + response?.body()?.data?.wxappid, "")
                if (response?.body()?.ret == 200) {

                    val wx_id = response?.body()?.data?.wxappid
                    api = WXAPIFactory.createWXAPI(mycontext, wx_id, false)
                    //初始化一个WXWebpageObject，填写url
                    val webpage = WXWebpageObject()
                    webpage.webpageUrl = share_url
                    //用WXWebpageObject对象初始化一个WXMediaMessage对象
                    val msg = WXMediaMessage(webpage)
                    // The thumbnail is decoded and converted inline here, unlike the chat path,
                    // which keeps the bitmap in a local variable.
                    msg.thumbData = utils_java.bitmapBytes(BitmapFactory.decodeResource(mycontext.resources, R.drawable.icon_share_image), true)
                    msg.mediaObject = webpage
                    msg.description = summary
                    msg.title = sharetitle
                    //构造一个Req
                    val req = SendMessageToWX.Req()
                    req.transaction = System.currentTimeMillis().toString()
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline//代表朋友圈
                    api?.sendReq(req)
                }
            }

            // A failed app id request is reported to the user as in the chat share.
            override fun onFailure(call: Call<Result<weixsharebean>>?, t: Throwable) {
                try {
                    functionClass.totalfunction(mycontext, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    Show_toast.showText(mycontext, "分享失败")
                }
            }
        })


    }

    /**
     * setContentView must come first, because init_click looks up the row views in the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_share_view)
        init_view()
        init_click()
        init_thing()

    }

    /**
     * Each cast requires the ID to exist and be a RelativeLayout; otherwise onCreate throws.
     */
    private fun init_click() {
        (findViewById(R.id.id_click_qq) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.id_click_weibo) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.id_click_weixline) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.id_click_weixfreiend) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.id_cancel) as RelativeLayout).setOnClickListener(this)
    }

    private fun init_view() {


    }

    /**
     * Puts the sheet at the bottom, full width and as tall as its content, the same setup as the
     * payment dialog.
     */
    private fun init_thing() {
        val window = this.window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window.attributes = lp
    }

}
