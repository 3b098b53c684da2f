/*
 * Shows an app-update dialog that downloads an APK on a background thread and then launches the
 * system installer. A click on the update button hides the buttons and starts downloadFile, which
 * streams the file into the folder from Sp.filePath and reports progress to the CBProgressBar. The
 * thread talks back through two handlers: handler_un restores the buttons after a failure, and
 * handler restores them and calls openApk after success. When b is false the close button is
 * hidden, and when b is true the dialog closes before the installer opens. Every dismissal clears
 * Sp.error_457.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class MyupdataDialog(var mycontext: Context,var downurl:String?,var filename:String?,var b:Boolean,var maxdesc:String?) : Dialog(mycontext, R.style.payDialogStyle), View.OnClickListener {
    var btu_on2: View? = null
     /**
      * Text view for the release notes; init_view fills it from maxdesc and makes it scroll.
      */
     var id_content:TextView ?=null

    override fun onClick(v: View?) {
        // 非强制更新 点击取消 关闭对话框 强制更新弹框  不能取消
        when(v?.id){
            R.id.btu_on->{
                var btu_on = findViewById<TextView>(R.id.btu_on)
                // Disabling the button and hiding the button row first stops a second click from
                // starting a parallel download into the same file; one of the handlers undoes both
                // when the thread finishes.
                btu_on.isEnabled = false
                var ll = findViewById<LinearLayout>(R.id.buton_lin)
                ll?.visibility = LinearLayout.INVISIBLE
                // Both values must be non-null here, or the !! throws before any thread starts.
                downloadFile(downurl!!,filename!!)
                Sp.error_457=false
            }
            R.id.btu_on2_big ->{
                dismiss()
                Sp.error_457=false
            }
        }


    }

    /**
     * Overridden so that every way of closing, including the dismiss() in handler, resets
     * Sp.error_457.
     */
    override fun dismiss() {
        super.dismiss()
        Sp.error_457=false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_updata_view)
        /**
         * 强制更新
         * 则不能隐藏自己
         */
        if(!b){ // b表示是否强制更新 若0，强制更新，则隐藏关闭按钮
            buthiddler()
        }

        // This field holds the view with id btu_on2, while the close listener is attached to
        // btu_on2_big in init_click.
        btu_on2= findViewById<View>(R.id.btu_on2)
        init_view()
        init_click()

        init_thing()
    }

    private fun init_view(){
        // Shows only the first two dot-separated parts of the version name, so "2.5.1" shows
        // "2.5"; the name needs at least one dot or the [1] index throws.
        findViewById<TextView>(R.id.dangqian_banben).text=functionClass.getAppVersionName(mycontext).split(".")[0]+"."+functionClass.getAppVersionName(mycontext).split(".")[1]
        id_content = findViewById(R.id.id_content)
        id_content?.text=maxdesc
        // Caps the notes at half the screen height, for example 960 px on a 1920 px screen, and
        // longer text scrolls inside it.
        id_content?.maxHeight = functionClass.getScreenHeight(mycontext)/2
        // 设置内容可以滚动
        val method = ScrollingMovementMethod.getInstance()
        id_content?.movementMethod=method

    }
    private fun init_click(){
        var btu_on = findViewById<TextView>(R.id.btu_on)
        btu_on.setOnClickListener(this)
        var btu_on2 = findViewById<RelativeLayout>(R.id.btu_on2_big)
        btu_on2.setOnClickListener(this)
    }

    /**
     * Hides the close button, so the dialog can then only be left through the update path.
     */
    fun buthiddler(){
        var btu_on2 = findViewById<RelativeLayout>(R.id.btu_on2_big)
        btu_on2?.visibility = RelativeLayout.GONE

    }

    /**
     * Called from the download thread for each new whole percentage; any exception from the lookup
     * or the update is only printed.
     */
    fun setprogress(pro:Int){
        try {
            var progress = findViewById<CBProgressBar>(R.id.progress)
        progress.setProgress(pro)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    private fun init_thing() {
        val dialogWindow = this.window
        // Centers the window at full width and content height; without this the dialog keeps its
        // default size.
        val lp = dialogWindow!!.attributes
        dialogWindow.setGravity(Gravity.CENTER)     // 此处可以设置dialog显示的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT   // 高度
        dialogWindow.attributes = lp

    }

    /**
     * Receives failure messages from the download thread: it shows the buttons again, re-enables
     * the update button and shows a network-error toast.
     */
    var handler_un = @SuppressLint("HandlerLeak")
    object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            var ll = findViewById<LinearLayout>(R.id.buton_lin)
            ll?.visibility = LinearLayout.VISIBLE
            Show_toast.showText(mycontext,"网络异常，请重试")
            var btu_on = findViewById<TextView>(R.id.btu_on)
            btu_on.isEnabled = true
        }
    }

    // 下载完成后在主线程恢复按钮并安装
    var handler = @SuppressLint("HandlerLeak")
    /**
     * Receives the success message sent after the stream was fully written and closed.
     */
    object:Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            var btu_on = findViewById<TextView>(R.id.btu_on)
            btu_on.isEnabled = true
            var ll = findViewById<LinearLayout>(R.id.buton_lin)
            ll?.visibility = LinearLayout.VISIBLE
            if (b)
                dismiss()
            openApk()
        }
    }



    fun downloadFile(url:String,name:String){
            // All network and file work runs on this thread, and the UI is only changed through
            // the two handlers.
            Thread(Runnable {
                // 下载文件
                var file = fileInDownloadDir(name)
                // A null file means the name was null or pointed outside the download folder, so
                // it fails before any connection is made.
                if (file == null) {
                    handler_un.sendEmptyMessage(0)
                    return@Runnable
                }
                var net_url = URL(url)
                var connection = net_url.openConnection() as HttpURLConnection
                // Only the connect timeout is set, at two seconds, so a refused or unreachable
                // host fails quickly into handler_un.
                connection.connectTimeout = 2000
                var flag = false
                var incount = 0
                var readcount = 0
                var pre = 0
                // Each pass ends in a return or sets flag to true, so this loop runs at most once.
                while (!flag){
                    try {
                        connection.connect()
                    }catch (e:Exception){
                        e.printStackTrace()
                        handler_un.sendEmptyMessage(0)
                        return@Runnable
                    }

                    // contentLength is -1 when the server sends no length; the incount > 0 check
                    // below then suppresses progress updates.
                    incount=connection.contentLength
                    var ins:InputStream
                    try {
                        ins = connection.inputStream
                    }catch (e:Exception){
                        handler_un.sendEmptyMessage(0)
                        return@Runnable
                    }

                    if (!file.exists()){
                        file.createNewFile()
                    }
                    var out: FileOutputStream? = null
                    var temp = ByteArray(1024)
                    var flag_nothing = true
                    try {
                        // Opening a FileOutputStream without append truncates any earlier partial
                        // file before the new bytes are written.
                        out = FileOutputStream(file)
                        var count_read = ins.read(temp)
                        while (count_read>0){
                            readcount+=count_read
                            out.write(temp, 0, count_read)
                            // Worked case: 512000 of 1024000 bytes read gives 50; pre holds the
                            // last value sent, so each percentage is reported only once.
                            val progress = (readcount.toFloat() / incount.toFloat() * 100.0f).toInt()
                            if (incount > 0 && pre != progress) {
                                functionClass.MyPrintln("下载进度", progress.toString())
                                setprogress(progress)
                                pre = progress
                            }
                            // Stays true only if the first read returns nothing, and that case is
                            // reported as a failure below.
                            flag_nothing = false
                            count_read = ins.read(temp)
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        // Both streams are closed separately, so a failure in one close still lets
                        // the other run.
                        try { out?.close() } catch (e2:Exception) { e2.printStackTrace() }
                        try { ins.close() } catch (e2:Exception) { e2.printStackTrace() }
                        handler_un.sendEmptyMessage(0)
                        return@Runnable
                    }
                    flag = true // 正常下载，
                    try {
                        out?.close()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    try {
                        ins.close()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    if (!flag_nothing){
                        handler.sendEmptyMessage(0)
                    }else{
                        // 没有内容
                        println("没有内容")
                        handler_un.sendEmptyMessage(0)
                        return@Runnable
                    }
                }
            }).start()

    }



    /**
     * Resolves name inside the download folder and returns it only if its canonical path is
     * strictly inside that folder, so a name like "../x.apk" or one equal to the folder gives
     * null.
     */
    private fun fileInDownloadDir(name: String?): File? {
        if (name == null) return null
        val base = File("${Sp.filePath?.absolutePath}")
        val file = File(base, name)
        return if (file.canonicalPath.startsWith(base.canonicalPath + File.separator)) file else null
    }

    private fun openApk() {
        // Resolves the same file again through the containment check; if filename no longer
        // passes, no installer is opened.
        var file = fileInDownloadDir(filename) ?: return
        var intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is needed because mycontext is not required to be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            var uri = FileProvider.getUriForFile(mycontext,"brisanix.think.com.aunt.fileprovider",file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        mycontext.startActivity(intent)
    }

    /**
     * Disables the RoundActivity component and enables launActivity, switching which component the
     * package manager exposes.
     */
    private fun setPrimitiveIcon(){
        var pm = mycontext.packageManager
        pm.setComponentEnabledSetting(ComponentName(mycontext,"${mycontext.packageName}"+".RoundActivity"),PackageManager.COMPONENT_ENABLED_STATE_DISABLED,0)
        pm.setComponentEnabledSetting(ComponentName(mycontext,"${mycontext.packageName}"+".view.originalpack.launActivity"),PackageManager.COMPONENT_ENABLED_STATE_ENABLED,0)
    }
}
