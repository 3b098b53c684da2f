/*
 * An Android screen that shows how many members the id passed in as the "id" extra has invited,
 * and shares an invitation page to WeChat or QQ. onCreate reads the extra, wires the click
 * listeners, then requests the invite count. Each share button requests share content for its
 * channel ("wx" or "qq") under the "invitehome" scene, and a successful reply calls wx() or qq().
 * Both show a loading dialog, load the reply's image through Glide, build the platform message,
 * and dismiss the dialog. The id field and dialog_load are shared between these steps.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView


import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_share_ant
import brisanix.think.com.aunt.bean.yaoqing_number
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
import com.bumptech.glide.request.transition.Transition
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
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

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class yaoqingjiab_class : BaseActivity(), View.OnClickListener {
    override fun onClick(view: View?) {
        // A null view gives a null id, so no branch matches and the click is ignored.
        when (view?.getId()) {
            R.id.id_click_wx -> {
                requestInfo("wx")
            }
            R.id.id_click_qq -> {
                requestInfo("qq")
            }
            R.id.iv_back -> {
                onBackPressed()
            }


        }

    }


    var dialog_load: Dialog? = null
    var mTencent: Tencent? = null
    /**
     * Stays "0" unless init_intent replaces it; both network requests send it.
     */
    var id: String = "0"
    val antModel by lazy {
        AntModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_yaoqingjiab)
        // init_intent must run before init_data so the count request uses the extra id rather than
        // "0"; all three run after setContentView because they look up views in that layout.
        init_intent()
        init_click()
        init_data()
    }

    private fun init_data() {
        // The first two entries of the list from getUser are passed as the first two arguments;
        // the list must hold at least two entries or get(1) throws.
        antModel.AntHome_AntMemberGetInviteNumber(loginUpdata.getUser(functionClass.user_id).get(0),
                loginUpdata.getUser(functionClass.user_id).get(1), id
        ).enqueue(object : Callback<Result<yaoqing_number>> {
            override fun onFailure(call: Call<Result<yaoqing_number>>?, t: Throwable?) {
                try {
                    // Only a ResultException carries ret and msg; any other Throwable fails this
                    // cast, and the catch below shows its message instead.
                    var huoqu_data = t as ResultException
                    functionClass.totalfunction(this@yaoqingjiab_class, huoqu_data.ret, huoqu_data.msg)
                } catch (e: Exception) {
                    Show_toast.showText(this@yaoqingjiab_class, t?.message)
                }
            }

            override fun onResponse(call: Call<Result<yaoqing_number>>?, response: Response<Result<yaoqing_number>>?) {
                // ret is compared as a string, so this works whatever type ret has; a null body
                // becomes "null", takes the else branch and shows a null msg.
                if (response?.body()?.ret.toString() == "200") {
                    // If data is null the TextView is given null and shows no text.
                    findViewById<TextView>(R.id.id_num_menber).text = response?.body()?.data?.number
                } else {
                    Show_toast.showText(this@yaoqingjiab_class, response?.body()?.msg)
                }
            }

        })
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // If the extra is absent, getStringExtra returns null and assigning it to the non-null
            // id throws; the catch below keeps id at "0".
            var get_list_bean = intent.getStringExtra("id")
            id = get_list_bean

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init_click() {
        super.init_click()
        findViewById<LinearLayout>(R.id.id_click_wx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_qq).setOnClickListener(this)
        // The back arrow is looked up inside the Topnavigationbar, not in the activity layout
        // directly.
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.iv_back).setOnClickListener(this)
    }

    /**
     * s is both the channel sent to the server and the selector for the share branch in
     * onResponse.
     */
    fun requestInfo(s: String) {
        antModel.Pubfile_ShareGetInfo(loginUpdata.getUser(functionClass.user_id).get(0),
                loginUpdata.getUser(functionClass.user_id).get(1),
                s,
                "invitehome",
                id

        ).enqueue(object : Callback<Result<bean_share_ant>> {
            override fun onFailure(call: Call<Result<bean_share_ant>>?, t: Throwable?) {
                Show_toast.showText(this@yaoqingjiab_class, t?.message)
            }

            override fun onResponse(call: Call<Result<bean_share_ant>>?, response: Response<Result<bean_share_ant>>?) {
                functionClass.MyPrintln("获取分享信息", response?.body().toString())
                if (response?.body()?.ret.toString() == "200") {

                    // Values other than "wx" and "qq" do nothing, but onClick only ever passes
                    // those two.
                    when (s) {
                        "wx" -> {
                            // Each field is null if data or content is missing; wx and qq accept
                            // nullable values.
                            wx(
                                    response?.body()?.data?.content?.url,
                                    response?.body()?.data?.content?.content,
                                    response?.body()?.data?.content?.title,
                                    response?.body()?.data?.content?.image
                            )
                        }

                        "qq" -> {
                            qq(
                                    response?.body()?.data?.content?.url,
                                    response?.body()?.data?.content?.content,
                                    response?.body()?.data?.content?.title,
                                    response?.body()?.data?.content?.image
                            )
                        }


                    }
                } else {
                    Show_toast.showText(this@yaoqingjiab_class, response?.body()?.msg)

                }

            }


        })


    }

    private fun wx(shareUrl: String?, summary: String?, title: String?, image: String?) {
        // A new dialog replaces the reference on every call; it is shown before the load starts.
        dialog_load = Dialog(this, R.style.dialog)
        dialog_load?.setContentView(R.layout.layout_dialog)
        dialog_load?.setCancelable(false)
        dialog_load?.show()
        // Clearing Glide's memory cache means the bitmap is not served from a cached in-memory
        // copy.
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(image).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // The result of getBitmapByBg, not the raw bitmap, becomes the WeChat thumbnail.
                val bitmap_real = utils_java().getBitmapByBg(bitmap, R.color.white)
                var iwxapi: IWXAPI? = WXAPIFactory.createWXAPI(
                        this@yaoqingjiab_class, Sp.weix_appid, false)

                val webpage = WXWebpageObject()
                webpage.webpageUrl = shareUrl
                val msg = WXMediaMessage(webpage)
                msg.setThumbImage(bitmap_real)
                msg.mediaObject = webpage
                msg.description = summary
                msg.title = title

                val req = SendMessageToWX.Req()
                // The current time in milliseconds gives each request a distinct transaction
                // string unless two requests fall in the same millisecond.
                req.transaction = System.currentTimeMillis().toString()
                req.message = msg
                // WXSceneSession sends the page to a chat rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession
                iwxapi?.sendReq(req)
                // The loading dialog cannot be cancelled and is dismissed here once the bitmap
                // has loaded, or in onLoadFailed if it does not load.
                dialog_load?.dismiss()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                dialog_load?.dismiss()
            }
        })

    }

    private fun qq(url: String?, summary: String?, title: String?, image: String?) {
        dialog_load = Dialog(this, R.style.dialog)
        dialog_load?.setContentView(R.layout.layout_dialog)
        dialog_load?.setCancelable(false)
        dialog_load?.show()
        Glide.get(this).clearMemory()
        Glide.with(this).asBitmap().load(image).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // QQ shares the thumbnail from a local file path
                val sdcard = File(Environment.getExternalStorageDirectory(), Sp.file_foloder)
                // mkdir creates only this last folder and relies on the external storage directory
                // already existing.
                if (!sdcard.exists())
                    sdcard.mkdir()
                // Every QQ share writes to this same file name, so each share overwrites the
                // previous image.
                val iconFile = File(sdcard, "qq_share_cache.jpg")
                // Write failures are only logged; the share still goes ahead with this path, which
                // may then point to a missing or older file.
                try {
                    val fos = FileOutputStream(iconFile)
                    // Written at quality 100; JPEG keeps no alpha channel.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // A new Tencent instance is created for every share and replaces the one held in
                // mTencent.
                mTencent = Tencent.createInstance(Sp.qqapp_id, this@yaoqingjiab_class)
                val msg = Bundle()
                msg.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                msg.putString(QQShare.SHARE_TO_QQ_TITLE, title)
                msg.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, iconFile.absolutePath)
                msg.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary)
                msg.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
                // The app name sent to QQ is the app_name string with Sp.qqapp_id appended.
                msg.putString(QQShare.SHARE_TO_QQ_APP_NAME, resources?.getString(R.string.app_name).toString() + Sp.qqapp_id)
                // All three callbacks are empty, so success, error and cancel are not reported to
                // the user.
                mTencent?.shareToQQ(this@yaoqingjiab_class, msg, object : IUiListener {
                    override fun onComplete(o: Any?) {

                    }

                    override fun onError(uiError: UiError?) {
                    }

                    override fun onCancel() {
                    }
                })
                // Dismissed as soon as shareToQQ returns, not when a listener callback fires.
                dialog_load?.dismiss()
            }

            // If the image fails to load, nothing is shared and only the dialog is closed, with no
            // message.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                dialog_load?.dismiss()
            }
        })
    }

}
