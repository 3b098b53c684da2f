/*
 * Shows a row of share-target icons in a RecyclerView and, when one is tapped, sends a prepared
 * payload to QQ, WeChat chat, WeChat Moments or Weibo. The caller first hands in the picker dialog
 * and a JSON payload through setthisdata_small; a tap then runs funflag, which picks a platform
 * code, and requestInfo, which closes the picker, parses the payload and calls one of the four
 * platform methods. A payload of type "img" shares only a picture: Glide downloads it and the
 * platform request is built inside the load callback. Any other type shares a webpage link with a
 * title, a summary and a fixed app icon as thumbnail. Each platform method shows the shared
 * dialog_load spinner while it works.
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_share_item
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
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
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.utils.Utility
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is cast to Activity for Weibo sharing and to BaseActivity for QQ sharing, so those
 * targets throw a ClassCastException when the adapter is built with any other context.
 */
class adapter_share_open_new(context: Context, list: ArrayList<bean_share_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read with !! in getItemCount, so the list must never be set to null while the adapter is
     * attached.
     */
    var mData: ArrayList<bean_share_item>? = list
    var mContext: Context? = context
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    var dialog: Dialog? = null
    var dialog_load: Dialog? = null
    var flag_zuoye_flag = false
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Replaced with a new Tencent instance on every QQ share rather than reused.
     */
    var mTencent: Tencent? = null
    var uid = "0"
    var id1 = ""
    var ant_id = ""
    var category = ""
    /**
     * Controls the item width in onBindViewHolder: empty gives four items per screen width,
     * anything else five.
     */
    var cenlei = ""

    var now_types = ""
    var qanda_id = ""

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position and never for another item.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Every position uses the same item layout, despite the per-position view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_share_item, parent, false)
        return ItemViewHolder(view!!)
    }

    /**
     * The item's id field is used as a drawable resource id for the icon, so a null id throws at
     * the !! call.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val item = mData?.get(position)
        holder.id_image_head?.setImageResource(item!!.id!!)
        holder.id_name_?.text = item?.name
        // Width is a share of the full screen width, not of the parent: on a 1080 px wide screen
        // an item is 1080 / 4 = 270 px when cenlei is empty, otherwise 1080 / 5 = 216 px.
        if (cenlei == "") {
            holder.id_big_view?.layoutParams?.width = functionClass.getScreenWidth(mContext!!) / 4
        } else {
            holder.id_big_view?.layoutParams?.width = functionClass.getScreenWidth(mContext!!) / 5
        }
        // The listener captures this item's name, and that name alone decides which platform the
        // tap shares to.
        holder?.id_big_view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                funflag(item?.name)
            }
        })
    }

    /**
     * Looks up the item's container, label and icon views once per holder, so binding only sets
     * values on them.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: View? = itemView.findViewById(R.id.id_big_view)
        var id_name_ = itemView.findViewById(R.id.id_name_) as TextView?
        var id_image_head = itemView.findViewById(R.id.id_image_head) as ImageView?
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }

    /**
     * Must be called before any item is tapped, because requestInfo parses category as a JSON
     * object and dismisses this dialog; without it the parse throws.
     */
    fun setthisdata_small(dialog: Dialog, category: String) {
        this.dialog = dialog
        this.category = category
    }

    /**
     * Matches the displayed item name exactly: "QQ" and the Chinese names for WeChat, Weibo and
     * Moments map to the codes qq, wx, wb and fd. Any other name, or null, does nothing.
     */
    private fun funflag(name: String?) {
        when (name) {
            "QQ" -> requestInfo("qq")
            "微信" -> requestInfo("wx")
            "微博" -> requestInfo("wb")

            "朋友圈" -> {
                requestInfo("fd")
            }

        }
    }

    private fun yichufun() {
        dialog?.dismiss()
        val dialog_guifan = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定要剔除此动态吗？", "确定", "取消")
        dialog_guifan.show()
        dialog_guifan.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                antModel.AntNews_NewsOpen(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1], id1)
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("删除为动态失败", "$call,$t")
                            }

                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("删除为动态成功", "${response?.body()?.toString()}")
                                if (response?.body()?.ret == 200) {
                                    val intent = Intent(Sp.delshow)
                                    intent.putExtra("id1", id1)
                                    mContext?.sendBroadcast(intent)
                                    if (!response?.body()?.data?.status.equals("0")) {
                                        mContext?.sendBroadcast(Intent(Sp.deletedongtai_success))
                                    }
                                } else {
                                    Show_toast.showText(mContext, response?.body()?.msg)
                                }
                            }
                        })
                dialog_guifan.dismiss()
            }
        })
        dialog_guifan.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog_guifan.dismiss()
            }
        })
    }

    // Reads the share payload from category and hands it to the chosen platform
    fun requestInfo(s: String) {
        // The picker closes before parsing, so it is already gone even if the JSON below throws.
        dialog?.dismiss()
        var title = ""
        var content = ""
        var share_url = ""
        // JSONObject and getString throw JSONException on text that is not a JSON object or on a
        // missing key. An "img" payload needs only url; every other type also needs content and
        // title, which otherwise stay empty.
        val jsonObject = JSONObject(category)
        val type = jsonObject.getString("type")
        if (type == "img") {
            share_url = jsonObject.getString("url")
        } else {
            share_url = jsonObject.getString("url")
            content = jsonObject.getString("content")
            title = jsonObject.getString("title")
        }
        // An unknown code shares nothing, though the picker has already been dismissed.
        when (s) {
            "fd" -> {
                fd(share_url,content,title,type)
            }
            "wb" -> {
                wb(share_url,content,title,type)
            }
            "qq" -> {
                qq(share_url,content,title,type)
            }
            "wx" -> {
                wx(share_url,content,title,type)
            }
        }
    }

    /**
     * Shares to a WeChat chat
     */
    private fun wx(share_url: String, summary: String, title: String, type: String) {
        // The spinner cannot be cancelled by the user; it closes only when the request is sent or
        // the image load fails.
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load?.setContentView(R.layout.layout_dialog)
        dialog_load?.setCancelable(false)
        dialog_load?.show()
        var api: IWXAPI? = WXAPIFactory.createWXAPI(mContext, Sp.weix_appid, false)
        // Image shares load the picture by URL as a Bitmap; link shares build the message at once
        // without loading anything.
        if (type == "img") {
            Glide.get(mContext!!).clearMemory()
            Glide.with(mContext!!)
                    .asBitmap()
                    .load(share_url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            api = WXAPIFactory.createWXAPI(mContext, Sp.weix_appid, false)

                            // WXImageObject takes a file path here rather than the bitmap, so the
                            // downloaded bitmap is first turned into a path by the helper.
                            val path = utils_java.sharebitmap2pathToweix(bitmap,mContext)

                            val imgObj = WXImageObject()
                            imgObj.imagePath = path;

                            val msg = WXMediaMessage();
                            msg.mediaObject = imgObj;

                            val req = SendMessageToWX.Req();
                            // The current time in milliseconds is used as the request's
                            // transaction string.
                            req.transaction = System.currentTimeMillis().toString()
                            req.message = msg;
                            // WXSceneSession sends to a chat; fd is the same flow with
                            // WXSceneTimeline, which posts to Moments.
                            req.scene = SendMessageToWX.Req.WXSceneSession
                            api?.sendReq(req)
                            dialog_load?.dismiss()
                        }

                        // If the download fails, only the spinner closes and nothing is sent to
                        // WeChat.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            dialog_load?.dismiss()
                        }
                    })
        } else {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = share_url
            val msg = WXMediaMessage(webpage)
            // The link thumbnail is always the bundled share icon, not an image from the payload.
            val bmp = BitmapFactory.decodeResource(mContext?.resources, R.drawable.icon_share_image)
            msg.thumbData = utils_java.bitmapBytes(bmp, true)
            msg.mediaObject = webpage
            msg.description = summary
            msg.title = title
            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            api?.sendReq(req)
            // Link sharing sends at once, so the spinner closes right after the request is handed
            // to the WeChat API.
            dialog_load?.dismiss()
        }
    }

    /**
     * Shares to WeChat Moments
     */
    private fun fd(share_url: String, summary: String, title: String, type: String) {
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load?.setContentView(R.layout.layout_dialog)
        dialog_load?.setCancelable(false)
        dialog_load?.show()
        var api: IWXAPI? = WXAPIFactory.createWXAPI(mContext, Sp.weix_appid, false)
        if (type == "img") {
            Glide.get(mContext!!).clearMemory()
            Glide.with(mContext!!)
                    .asBitmap()
                    .load(share_url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            api = WXAPIFactory.createWXAPI(mContext, Sp.weix_appid, false)


                            val path = utils_java.sharebitmap2pathToweix(bitmap,mContext)

                            val imgObj = WXImageObject()
                            imgObj.imagePath = path;

                            val msg = WXMediaMessage();
                            msg.mediaObject = imgObj;

                            val req = SendMessageToWX.Req();
                            req.transaction = System.currentTimeMillis().toString()
                            req.message = msg;
                            // The only difference from wx: the request targets Moments instead of
                            // a chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline
                            api?.sendReq(req)
                            dialog_load?.dismiss()
                        }

                        // As in wx, a failed download sends nothing and only closes the spinner.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            dialog_load?.dismiss()
                        }
                    })
        } else {
            val webpage = WXWebpageObject()
            webpage.webpageUrl = share_url
            val msg = WXMediaMessage(webpage)
            val bmp = BitmapFactory.decodeResource(mContext?.resources, R.drawable.icon_share_image)
            msg.thumbData = utils_java.bitmapBytes(bmp, true)
            msg.mediaObject = webpage
            msg.description = summary
            msg.title = title
            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString()
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneTimeline
            api?.sendReq(req)
            dialog_load?.dismiss()
        }
    }

    /**
     * wb
     */
    private fun wb(share_url: String, summary: String, title: String, type: String) {
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load?.setContentView(R.layout.layout_dialog)
        dialog_load?.setCancelable(false)
        dialog_load?.show()
        if (type == "img") {
            Glide.get(mContext!!).clearMemory()
            Glide.with(mContext!!)
                    .asBitmap()
                    .load(share_url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            // The Weibo handler needs an Activity. It is created and registered
                            // anew for each share and kept in the static
                            // MyApplication.shareHandler field, replacing any earlier one.
                            MyApplication.shareHandler = WbShareHandler((mContext as Activity?)!!)
                            MyApplication.shareHandler?.registerApp()
                            val message = WeiboMultiMessage()
                            val imageObj = ImageObject()
                            // An image share carries only the bitmap, with no text or link.
                            imageObj.setImageObject(bitmap);
                            message.imageObject = imageObj
                            MyApplication.shareHandler?.shareMessage(message, false)
                        }
                    })
        } else {
            MyApplication.shareHandler = WbShareHandler((mContext as Activity?)!!)
            MyApplication.shareHandler?.registerApp()
            val message = WeiboMultiMessage()  //初始化微博的分享消息
            // A link share goes out as a WebpageObject built by getWebpageObj with the title,
            // summary and URL.
            message.mediaObject = getWebpageObj(share_url, summary, title)
            MyApplication.shareHandler?.shareMessage(message, false)
        }
        dialog_load?.dismiss()
    }

    /**
     * qq
     */
    private fun qq(share_url: String, summary: String, title: String, type: String) {
        dialog_load = Dialog(mContext!!, R.style.dialog)
        dialog_load?.setContentView(R.layout.layout_dialog)
        dialog_load?.setCancelable(false)
        dialog_load?.show()
        if (type == "img") {
            Glide.get(mContext!!).clearMemory()
            Glide.with(mContext!!)
                    .asBitmap()
                    .load(share_url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                            // The QQ image share reads a local file, so the bitmap is written as a
                            // full-quality JPEG into Sp.file_foloder on external storage. mkdir
                            // creates only that last folder level.
                            val bitmapFile = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)
                            if (!bitmapFile.exists()) {
                                bitmapFile.mkdir()
                            }
                            // The same fixed file name is used every time, so each QQ image share
                            // overwrites the previous picture.
                            val mqqImageFile = File(bitmapFile, "qq_share_cache.jpg")
                            try {
                                val fileOutputStream = FileOutputStream(mqqImageFile)
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                                fileOutputStream.flush()
                                fileOutputStream.close()
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                                return
                            } catch (e: IOException) {
                                e.printStackTrace()
                                return
                            }

                            // If the file cannot be written, nothing is shared.
                            mTencent = Tencent.createInstance(Sp.qqapp_id, mContext)
                            //这里的url是你要分享图片的本地目录，不是网址
                            val params = Bundle()
                            // Logs the local path of the cached picture before it is put into the
                            // share parameters.
                            System.out.println("图片" + mqqImageFile.absolutePath)
                            params.putString("imageLocalUrl", mqqImageFile.absolutePath)
                            params.putString("appName", mContext!!.getResources().getString(R.string.app_name))
                            params.putInt("req_type", 5)
                            params.putInt("cflag", 2)
                            // The result listener's methods are empty, so success, error and
                            // cancel all look the same to this adapter.
                            mTencent?.shareToQQ(mContext as BaseActivity, params, object : IUiListener {
                                override fun onComplete(o: Any?) {
                                }

                                override fun onError(uiError: UiError?) {
                                }

                                override fun onCancel() {
                                }
                            })
                        }
                    })
        } else {
            // A link share needs no download, so the QQ parameters are built at once from title,
            // summary and target URL.
            mTencent = Tencent.createInstance(Sp.qqapp_id, mContext)
            val params = Bundle()
            params.putInt("req_type", 1)
            params.putString("title", title)
            params.putString("summary", summary)
            params.putString("targetUrl", share_url)
            // The appName value here is the app name with the QQ app id appended, e.g. app name
            // "X" and id "123" give "X123"; the image branch passes the plain app name.
            params.putString("appName", mContext?.resources?.getString(R.string.app_name) + Sp.qqapp_id)
            mTencent?.shareToQQ(mContext as BaseActivity, params, object : IUiListener {
                override fun onComplete(o: Any?) {
                }

                override fun onError(uiError: UiError?) {
                }

                override fun onCancel() {
                }
            })
        }
        dialog_load?.dismiss()
    }

    /**
     * WEBPAGE DATA
     */
    private fun getWebpageObj(share_url: String, summary: String, title: String): WebpageObject? {
        // Builds the Weibo webpage card. Each call gets a freshly generated GUID as identify, the
        // bundled share icon as thumbnail, the share URL as actionUrl and a fixed default text.
        val mediaObject = WebpageObject()
        mediaObject.identify = Utility.generateGUID()
        mediaObject.title = title
        mediaObject.description = summary

        // 设置缩略图
        mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext?.resources, R.drawable.icon_share_image))
        mediaObject.actionUrl = share_url
        mediaObject.defaultText = "蚂蚁私塾"
        return mediaObject
    }

    fun setflag_zuoye_flag(flagZuoyeFlag: Boolean) {
        this.flag_zuoye_flag = flagZuoyeFlag
    }

    fun settypes(nowTypes: String, qandaId: String) {
        this.now_types = nowTypes
        this.qanda_id = qandaId
    }
}
