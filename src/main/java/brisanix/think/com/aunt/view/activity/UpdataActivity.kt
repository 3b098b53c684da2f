/*
 * Checks the server for a newer version and, if there is one, downloads the package and hands it
 * to the system installer. A click on updataId sends the installed version name through
 * UpdataModel; a qualifying reply starts downloadFile on a worker thread, which writes the file
 * under Sp.filePath. On success it signals the handler, which runs openApk on the main thread.
 * openApk only launches the installer when hasSameSigner finds that the downloaded package's
 * signatures match this app's own. The lookPath button logs the download directory's contents and
 * then calls openApk on whatever file is already there.
 */
package brisanix.think.com.aunt.view.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.Button

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.model.UpdataModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 更新activity
 */
class UpdataActivity: BaseActivity(){
    var url:String="http://api.test.app.example/uploads/apps/app-release.apk"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
          setContentView(R.layout.updataactivity_view)
        findViewById<Button>(R.id.lookPath).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
              // Lists the directory that downloads are written to, so the logged paths show
              // whether an earlier download is present before the install is tried.
              val localFile=  File(Sp.filePath?.absolutePath)
              val files=localFile!!.listFiles()
                for (file in files)
                {
                    val absolutePath=file.absolutePath
                   functionClass.MyPrintln("查看文件",absolutePath)
                }
                openApk()
            }
        })
        findViewById<Button>(R.id.updataId).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Sends the installed version name; the reply decides whether an update exists.
                updatamodel.checkUpdata(functionClass.getAppVersionName(this@UpdataActivity)).enqueue(object : Callback<Result<UpdataBean>> {
                    override fun onFailure(call: Call<Result<UpdataBean>>?, t: Throwable?) {
                        functionClass.MyPrintln("检测更新错误","${call},${t}")
                    }

                    override fun onResponse(call: Call<Result<UpdataBean>>?, response: Response<Result<UpdataBean>>?) {
                        functionClass.MyPrintln("检测更新成功",response?.body().toString())
                        // As the app's other update checks read it, to_update 1, 2 or 9 means a newer version.
                        val data = response?.body()?.data
                        // Falls back to the url field when the reply has no download link, and
                        // saves under the name "skl", which is the only name openApk looks for.
                        if (response?.body()?.ret == 200 && data?.to_update in arrayOf(1, 2, 9)) downloadFile(data?.android?.downurl ?: url,"skl")
                    }
                })
            }
        })

    }
  /**
   * Created on first use, which is the first update-check click.
   */
  val  updatamodel: UpdataModel by lazy {UpdataModel()}

    fun downloadFile(url:String,name:String)
    {
        var thread1= Thread(Runnable {
            var conn: HttpURLConnection?=null
            var input: InputStream?=null
            var fileOutputStream: FileOutputStream?=null
            try {
            conn= URL(url).openConnection() as HttpURLConnection
            conn.connect()
            val length=conn.contentLength
            input = conn.inputStream
            // With Sp.filePath at /d and name "skl", the target is /d/skl.apk.
            val file=File("${Sp.filePath?.absolutePath}/$name.apk")
            if (!file.exists())
            {
                file.createNewFile()
            }
            // Opening the stream truncates an existing file, so an earlier download is overwritten
            // rather than appended to.
            fileOutputStream=FileOutputStream(file)
            var buffer=ByteArray(1024)
            var len:Int=0
            var per:Int=0
            var total=0
            while (true)
            {
                len=    input.read(buffer)
                total+=len
                if (len<=0)
                {
                    break
                }
                fileOutputStream.write(buffer,0,len)
                // Logs only when the whole-number percentage changes: with length 2048, the first
                // 1024-byte chunk gives 50 and the second gives 100.
                if (per!=(total.toFloat()/length.toFloat()*100f).toInt())
                {
                    per=(total.toFloat()/length.toFloat()*100f).toInt()
                    functionClass.MyPrintln("下载进度","${per}")
                }
            }
            // Closing before signalling means the file is fully written when the installer reads
            // it; the finally block repeats the closes to cover the error path.
            fileOutputStream.close()
            input.close()
            // Crosses from the worker thread back to the main thread, where the handler opens the
            // installer.
            handler.sendEmptyMessage(0)
            } catch (e: IOException) {
                // Errors are only logged, so no install is attempted after a failed download.
                functionClass.MyPrintln("下载错误","${e}")
            } finally {
                try { fileOutputStream?.close() } catch (e: IOException) {}
                try { input?.close() } catch (e: IOException) {}
                conn?.disconnect()
            }
        })
        thread1.start()
    }
    /**
     * Created during activity construction on the main thread, so handleMessage runs there no
     * matter which thread sends.
     */
    var handler: Handler=object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            openApk()
        }
    }
    private   fun openApk() {

        val file: File =File("${Sp.filePath?.absolutePath}/skl.apk")
        // Stops before starting the installer when the file is missing or is not signed like this
        // app.
        if (!hasSameSigner(file))
        {
            functionClass.MyPrintln("安装包签名不一致",file.absolutePath)
            return
        }
        val intent:Intent=Intent(Intent.ACTION_VIEW)
        // Needed because the intent may start outside this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        //兼容7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(this, "brisanix.think.com.aunt.fileprovider", file)
            // Gives the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }

    /**
     * Returns false for a missing file, an archive the package manager cannot parse, absent
     * signature arrays or an archive without signatures. The comparison is between sets, so order
     * and duplicates don't matter: archive [A] against own [A] is true, while [A, B] against [A]
     * is false.
     */
    private fun hasSameSigner(file: File): Boolean {
        if (!file.exists()) return false
        val pm = packageManager
        val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
        val archiveSignatures = archive.signatures ?: return false
        val ownSignatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return false
        return archiveSignatures.isNotEmpty() && archiveSignatures.toSet() == ownSignatures.toSet()
    }
}
