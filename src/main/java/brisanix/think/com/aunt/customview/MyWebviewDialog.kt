/*
 * Shows a WebView in a centered, content-sized dialog built from layout_webview_dialog, and a tap
 * on id_big_view closes it. onCreate first inflates the layout and wires the dismiss listener. It
 * then passes my_webview to init_setting to configure its settings and finally sizes the window.
 * The class loads no page itself, so content has to be loaded by whoever holds the dialog once
 * onCreate has run.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import brisanix.think.com.aunt.R

class MyWebviewDialog(var mycontext: Context) : Dialog(mycontext, R.style.payDialogStyle) {
    var id_big_view: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_webview_dialog)
        id_big_view = findViewById(R.id.id_big_view)
        // Any click on this view calls dismiss(), which hides the dialog.
        id_big_view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        val web = findViewById<WebView>(R.id.my_webview)
        // If the layout has no my_webview, findViewById returns null and the cast to a non-null
        // WebView throws.
        init_setting(web as WebView)
        init_thing()
    }

    private fun init_thing() {
        val dialogWindow = this.getWindow()!!
        dialogWindow.setGravity(Gravity.CENTER)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT//高度
        dialogWindow.attributes = lp


    }

    /**
     * Only changes settings and loads nothing, and being public it can also be used on a WebView
     * outside this dialog.
     */
    fun init_setting(webivew: WebView) {
        val ws = webivew.settings
        ws.javaScriptEnabled = true      //支持js
        ws.setSupportMultipleWindows(true)    //多窗口
        ws.loadsImagesAutomatically = true      //支持自动加载图片
        ws.blockNetworkImage = true
        ws.setDisplayZoomControls(false)
        ws.builtInZoomControls = false         // 设置是否支持缩放
        ws.domStorageEnabled = true
        ws.databaseEnabled = true              //开启数据库
        ws.setGeolocationEnabled(true)            // 开启地理定位
        ws.setGeolocationDatabasePath("")        // 设置定位的数据库路径
        ws.setSaveFormData(true)
        ws.userAgentString = ""       // 用户代理
        ws.useWideViewPort = false
        ws.standardFontFamily = ""   //设置  Font
        ws.defaultFontSize = 13                 //设置  font


        ws.setSupportZoom(true)
        ws.textZoom = 100
        ws.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_DEFAULT uses a cached copy while it is still valid under HTTP caching rules and
        // fetches from the network otherwise.
        ws.cacheMode = WebSettings.LOAD_DEFAULT        //默认缓存的使用与网络状态相关联
    }
}
