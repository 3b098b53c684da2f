/*
 * Supplies shared behaviour for the app's activities. It creates two overlay dialogs in onCreate,
 * reports resume and pause to MobclickAgent, and pins the font scale at 1.0 whenever resources are
 * read. Subclasses fill in the empty hooks and call the helpers for status-bar transparency,
 * WebView settings, broadcasts and saving images. The two handlers let code that posts a message
 * close the first overlay on the thread that built the activity, and handler_zhezhao_main then
 * runs the zhezhaoxiaoshi hook. The overlays exist only after onCreate, so the handlers and
 * onDestroy check them for null.
 */
package brisanix.think.com.aunt.view.originalpack

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brisanix.think.com.aunt.customview.MyBottomDialog
import brisanix.think.com.aunt.customview.Myzhezhaoplay
import brisanix.think.com.aunt.customview.Myzhezhaoplay_play
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.activity.launactivity_new
import com.umeng.analytics.MobclickAgent

open class BaseActivity : AppCompatActivity() {

    /**
     * When true, onPause skips MobclickAgent.onPause while onResume still reports every resume, so
     * that pause goes unreported.
     */
    var flag_pause = false

    //遮罩层
    var dialog_zhezhao: Myzhezhaoplay? = null
    var dialog_zhezhao_play: Myzhezhaoplay_play? = null

    //如果有遮罩层，就清除遮罩层
    var handler_zhezhao: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialog_zhezhao != null) {
                dialog_zhezhao!!.dismiss()
            }
        }
    }

    /**
     * Empty hook that handler_zhezhao_main calls after the dismissal, so subclasses can react when
     * the overlay goes away.
     */
    open fun zhezhaoxiaoshi() {


    }

    /**
     * Runs the zhezhaoxiaoshi hook after the dismissal, even when the overlay is null.
     */
    var handler_zhezhao_main: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (dialog_zhezhao != null) {
                dialog_zhezhao!!.dismiss()
            }
            zhezhaoxiaoshi()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlays are created here, so both fields are null before onCreate; that is why
        // every use checks them first.
        dialog_zhezhao = Myzhezhaoplay(this)
        dialog_zhezhao_play = Myzhezhaoplay_play(this)
        // Runs after the overlays exist, so a subclass override of initImmersionBar can already
        // use them.
        initImmersionBar()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        if (!flag_pause) {
            MobclickAgent.onPause(this)
        }
    }

    protected open fun initImmersionBar() {

    }

    /**
     * 设置Activity全透明状态栏
     */
    protected fun setStatusBarFullTransparent() {
        // On API 21 and above the layout extends under the status bar and the bar background is
        // drawn transparent. Clearing the translucent flag stops it adding its own tint. On API 19
        // and 20 only the translucent flag is set, which gives a tinted bar. Below 19 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Caches the first child of android.R.id.content, the root view passed to setContentView;
     * setFitSystemWindow looks it up once.
     */
    private var contentViewGroup: View? = null


    open fun init_click() {
    }

    open fun init_intent() {
    }

    // Filled in by the screens that have them: message counts, permission check, page head, pay choice.
    open fun init_inforation() {
    }

    open fun init_check_persion() {
    }

    open fun init_top() {
    }

    open fun show_pay_way() {
    }


    /**
     * 决定状态栏之外的区域是否延伸到状态栏
     *
     * @param fitSystemWindow false 不延伸
     */
    protected fun setFitSystemWindow(fitSystemWindow: Boolean) {
        // Call this after setContentView; before that getChildAt(0) returns null, the call does
        // nothing, and the lookup is tried again next time.
        if (contentViewGroup == null) {
            contentViewGroup = (findViewById<View>(android.R.id.content) as ViewGroup)
                .getChildAt(0)
        }
        contentViewGroup?.fitsSystemWindows = fitSystemWindow
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialog_zhezhao != null) dialog_zhezhao!!.dismiss()
    }


    /**
     * Applies one fixed profile: JavaScript with multiple windows that may open on their own, DOM
     * and database storage, geolocation, zoom supported but no zoom controls shown, text zoom at
     * 100 percent, and default caching.
     */
    open fun init_setting(webivew: WebView) {
        val set = webivew.settings
        set.javaScriptEnabled = true
        set.setSupportMultipleWindows(true)
        set.loadsImagesAutomatically = true
        set.blockNetworkImage = false
        set.displayZoomControls = false
        set.builtInZoomControls = false
        set.databaseEnabled = true
        set.domStorageEnabled = true
        set.setGeolocationEnabled(true)
        set.setGeolocationDatabasePath("")
        set.saveFormData = true
        set.userAgentString = ""
        set.useWideViewPort = false
        set.standardFontFamily = ""
        set.defaultFontSize = 16
        set.minimumFontSize = 8
        set.setSupportZoom(true)
        set.textZoom = 100
        set.javaScriptCanOpenWindowsAutomatically = true
        set.cacheMode = WebSettings.LOAD_DEFAULT

    }

    open fun clickone(code: String) {

    }

    /**
     * Each read resets any non-default fontScale to 1.0, so text ignores the system font-size
     * setting; for example, a user scale of 1.3 becomes 1.0 before the Resources object is
     * returned. If the update throws, the trace is printed and the resources are returned
     * unchanged.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res != null) {
            val config: Configuration
            try {
                if (res.configuration.fontScale != 1.0f) {//非默认值
                    config = Configuration()
                    config.fontScale = 1.0f
                    res.updateConfiguration(config, res.displayMetrics)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reading resources here forces the fontScale reset before the superclass handles the new
        // configuration.
        if (newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Sends the flag and uid extras on the Sp.attion_broadcast action to any receiver registered
     * for it.
     */
    fun updata_attion(flag: Boolean, uid: String) {
        val intent = Intent(Sp.attion_broadcast)
        intent.putExtra("flag", flag)
        intent.putExtra("uid", uid)
        sendBroadcast(intent)
    }

    /**
     * Default back action; subclasses can override it to add steps before going back, or to
     * replace it.
     */
    open fun init_back() {
        onBackPressed()
    }


    /**
     * Starts launactivity_new and leaves the current activity on the back stack.
     */
    fun ifHasrecord() {
        startActivity(Intent(this, launactivity_new::class.java))
    }

    // Opens the phone register sheet (from the login sheet's "register now").
    fun showBottomdialog() {
        MyBottomDialog(this).show()
    }

    /**
     * Shows a short toast, then opens the system screen where the user lets this package draw over
     * other apps.
     */
    fun pleasexuanfuc() {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + packageName)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Toast.makeText(this, "需要取得权限以使用悬浮窗", Toast.LENGTH_SHORT).show()
        startActivity(intent)
    }


    /**
     * Saves img under the file name MyMD5Util.encrypt(img), so the same img always gets the same
     * name. On API 23 and above without write-storage permission, it only requests the permission
     * with code 200 and saves nothing; the caller must call again after the grant.
     */
    open fun requestfile(img: String, imagetype: String) {
        val name = MyMD5Util.encrypt(img)
        if (Build.VERSION.SDK_INT >= 23) {//如果 SDK 版本大于等于 23 ， 需要通过下述方式来申请权限
            val REQUEST_CODE = 200
            //通过 ContextCompat.checkSelfPermission 来检查是否已经授予了权限 ， PackageManager#PERMISSION_GRANTED 表示已经授予
            val checkResult = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (checkResult != PackageManager.PERMISSION_GRANTED) {//未授权，申请权限 ,传入上下文环境 , 申请的权限 , REQUEST_CODE 是请求码
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE
                )
            } else {
                //已授权
                utils_java().saveImg2(this, img, name)
            }
        } else {
            //不需要动态申请权限
            //已授权
            utils_java().saveImg2(this, img, name)
        }
    }

}
