package brisanix.think.com.aunt.aboutPage

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.raizlabs.android.dbflow.config.FlowManager
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.tauth.Tencent

/**
 * The application: sets up the local database, the image loader and the QQ handle, and holds the
 * app-wide state the screens share.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        a = applicationContext
        FlowManager.init(this)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
        mTencent = Tencent.createInstance(Sp.qqapp_id, this)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var a: Context

        var shareHandler: WbShareHandler? = null
        var mSsoHandler: SsoHandler? = null
        var mTencent: Tencent? = null

        /** Page to open once MainActivity is up (from a push or a login), as type and value. */
        var goto_type = ""
        var goto_value = ""

        /** True once the launcher has run in this process. */
        var alive = false

        /** 0 while nothing covers MainActivity, so a pushed page may open at once. */
        var covermainactivity = 0
        var covermainactivity_content = ""

        /** Told by the response converter, off the main thread, that a request failed. */
        val handler_network: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                Show_toast.showText(a, "网络请求失败，请稍后重试")
            }
        }
    }
}
