/*
 * Shows the app's about screen: it fills the customer-service WeChat text from a server call,
 * displays the installed version, opens agreement pages in a web view and copies the WeChat number
 * to the clipboard. onCreate runs the WeChat request first, then wires the click targets, then
 * fills the version fields. Every click goes to the one onClick, which either starts an activity
 * or, for the version row, runs an update check. The update check's reply picks a forced dialog,
 * an optional dialog or an up-to-date message.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.customview.MyupdataDialog
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.UpdataModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for all of its own rows, so init_click registers this same instance
 * on each view.
 */
class about_schoolactivity : BaseActivity(), View.OnClickListener {
    /**
     * Both models are lazy, so each is built on first use: MainModel in init_data, and UpdataModel
     * only when the version row is tapped.
     */
    val Mainmodel: MainModel by lazy { MainModel() }
    val updatamodel: UpdataModel by lazy { UpdataModel() }
    /**
     * Clicks from views that were never registered in init_click fall into the empty else branch
     * and are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_xieyi -> {
                val intent = Intent(this@about_schoolactivity, Mywebview_view::class.java)
                // Each agreement row opens the same web view and differs only in the Sp value sent
                // as "param" and the "title" text.
                intent.putExtra("param", Sp.yonghu_xieix)
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }
            R.id.id_click_xieyi_wozhu -> {
                val intent = Intent(this@about_schoolactivity, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghuwozhu_xieix)
                intent.putExtra("title", "窝主协议")
                startActivity(intent)
            }
            R.id.id_click_xieyi_ys -> {
                val intent = Intent(this@about_schoolactivity, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghuys_xieix)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
            R.id.id_kefuweixhao -> {
                // Copies whatever id_kefuhao_text holds when tapped, so before init_data's request
                // succeeds it copies the layout's initial text.
                val cmb = getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = findViewById<TextView>(R.id.id_kefuhao_text).text.toString()
                Show_toast.showText(this@about_schoolactivity, "微信号复制成功")
            }
            R.id.id_goback -> {
                this.onBackPressed()
            }
            R.id.id_click_usermanager -> {
                val intent = Intent(this@about_schoolactivity, Mywebview_view::class.java)
                intent.putExtra("param", Sp.maage_xieix)
                intent.putExtra("title", "用户管理规定")
                startActivity(intent)
            }
            R.id.id_click_version -> {
                startUpdata()
            }
            else -> {

            }
        }
    }

    /**
     * init_data only enqueues a request, so the clicks and version fields are set up before its
     * callback can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_about_schoolview)
        init_data()
        init_click()
        init_view()
    }

    private fun init_data() {
        // Reads the stored user for functionClass.user_id twice and passes elements 0 and 1 as the
        // first two request arguments.
        Mainmodel.AppSysGetWXKF(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
            .enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        // A Throwable that is not a ResultException makes this cast throw, and the
                        // empty catch swallows it, so only server-side errors reach
                        // functionClass.totalfunction.
                        val tret = t as ResultException
                        functionClass.totalfunction(
                            this@about_schoolactivity,
                            tret.ret,
                            tret.msg
                        )
                    } catch (e: Exception) {
                    }
                    // Sends message 0 with the same Sp.zhezhao_timedurtion delay as onResponse, so
                    // the inherited handler_zhezhao gets it whether the call fails or succeeds.
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                }

                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("获取微信号成功", response?.body().toString())
                    // Only a body ret of 200 updates the text, and it takes data.status; other
                    // replies leave the text unchanged.
                    if (response?.body()?.ret == 200) {
                        findViewById<TextView>(R.id.id_kefuhao_text).text = response?.body()?.data?.status
                    }
                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion.toLong())
                }
            })
    }


    private fun init_view() {
        findViewById<TextView>(R.id.id_my_version).text =
            "V" + functionClass.getAppVersionName(this)
        // Keeps only the first two dot-separated parts of the version name, so "1.4.2" becomes
        // "V1.4" here while id_my_version shows "V1.4.2".
        findViewById<TextView>(R.id.id_my_version_small).text = "V" + functionClass.getAppVersionName(this).split(".")[0] + "." +
                functionClass.getAppVersionName(this).split(".")[1]
        // The red marker's visibility comes only from functionClass.getnendred() at creation and
        // is not recomputed after an update check.
        if (functionClass.getnendred()) {
            findViewById<ImageView>(R.id.id_updata_red).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.id_updata_red).visibility = View.GONE
        }
    }


    /**
     * Calls super first so the base class's setup runs before this screen's listeners are added;
     * the back button is looked up inside the Topnavigationbar.
     */
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_click_xieyi).setOnClickListener(this)
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.id_goback).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_kefuweixhao).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_version).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_xieyi_wozhu).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_xieyi_ys).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_usermanager).setOnClickListener(this)
    }

    /**
     * Sends the installed version name to the server; a failed call is only logged, so the user
     * sees nothing.
     */
    private fun startUpdata() {
        updatamodel.checkUpdata(functionClass.getAppVersionName(this)).enqueue(
            object : Callback<Result<UpdataBean>> {
                override fun onFailure(call: Call<Result<UpdataBean>>?, t: Throwable?) {
                    functionClass.MyPrintln("检测更新错误", "$call,$t")
                }

                override fun onResponse(call: Call<Result<UpdataBean>>?, response: Response<Result<UpdataBean>>?) {
                    functionClass.MyPrintln("检测更新成功", response?.body().toString())
                    // Replies whose ret is not 200 are logged above and then dropped without any
                    // message.
                    if (response?.body()?.ret == 200) {
                        val nowc = functionClass.getAppVersionName(this@about_schoolactivity)
                        val max = response?.body()?.data?.android?.max
                        val min = response?.body()?.data?.android?.min
                        val downurl = response?.body()?.data?.android?.downurl
                        val filename = response?.body()?.data?.android?.filename
                        val maxdesc = response?.body()?.data?.android?.maxdesc
                        val toupdate = response?.body()?.data?.to_update
                        // 9: forced update; 2 and 1: optional update
                        when (toupdate) {
                            // Value 9 builds the dialog with false as its fourth argument and
                            // makes it non-cancelable, so back or an outside touch cannot close
                            // it.
                            9 -> {
                                val updataDialog = MyupdataDialog(
                                    this@about_schoolactivity,
                                    downurl,
                                    filename,
                                    false,
                                    maxdesc
                                )
                                updataDialog.setCancelable(false)
                                updataDialog.show()
                            }
                            // Values 2 and 1 pass true and allow cancelling; they share this
                            // branch and get the same dialog.
                            2,
                            1 -> {
                                val updataDialog = MyupdataDialog(
                                    this@about_schoolactivity,
                                    downurl,
                                    filename,
                                    true,
                                    maxdesc
                                )
                                updataDialog.setCancelable(true)
                                updataDialog.show()
                            }
                            else -> {
                                // Reached for any other to_update value, including null from a
                                // missing data or android block, and it replaces the full version
                                // text until the screen is recreated.
                                Show_toast.showText(this@about_schoolactivity, "当前是最新版本")
                                findViewById<TextView>(R.id.id_my_version).text =
                                    "当前是最新版本"
                            }
                        }
                    }
                }
            }
        )
    }
}
