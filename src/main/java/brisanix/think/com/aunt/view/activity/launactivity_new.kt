/*
 * Shows a login screen with an auto-scrolling splash list, an agreement checkbox, and buttons for
 * the weix, sina, QQ and phone logins. onCreate first registers a broadcast receiver, then reads
 * the launch flags and wires up the list and the click handlers; onDestroy unregisters the
 * receiver. The weix, sina and QQ buttons start a login only once the checkbox state is true;
 * otherwise they show a prompt dialog. Results come back through uilistener and onActivityResult,
 * and through broadcasts, where the launch flags decide what happens before the screen finishes.
 */
package brisanix.think.com.aunt.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.Three_login_about
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.activity.launabout.ScollLinearLayoutManager
import brisanix.think.com.aunt.view.activity.launabout.SplashAdapter
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent

import org.json.JSONException
import org.json.JSONObject

class launactivity_new : BaseActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before any layout work, so login broadcasts that arrive while the screen is
        // alive are caught; onDestroy undoes it.
        registerBoradcastReceiver()
        // A failure in status-bar styling is printed and ignored, so the screen still loads.
        try {
            ImmersionBar.with(this).statusBarDarkFont(false).init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.layout_launactivity_new)
        // The broadcast receiver reads the three flags set here.
        init_intent()
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = SplashAdapter(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            ScollLinearLayoutManager(this)
        // Asks for a smooth scroll toward position Int.MAX_VALUE / 2 (1073741823), a target far
        // past the start, so the list keeps moving; how far it really goes depends on
        // SplashAdapter's item count and ScollLinearLayoutManager.
        findViewById<RecyclerView>(R.id.mRecyclerView).smoothScrollToPosition(
            Int.MAX_VALUE / 2
        )

        init_click()
    }

    /**
     * Launch flags from the intent extras. Each one defaults to false when its extra is absent,
     * and together they choose what the loginActivity_callFinsh broadcast triggers.
     */
    var first = false
    var adv_main = false
    var must_login = false
    override fun init_intent() {
        super.init_intent()

        first = intent.getBooleanExtra("first", false)
        adv_main = intent.getBooleanExtra("adv_main", false)
        must_login = intent.getBooleanExtra("must_login", false)

    }

    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.id_delete_page).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_user_xieyi).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_yinsizhence).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_weixLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_sinaLogin).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_qqLogin).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_phoneLogin).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_check_big).setOnClickListener(this)

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered; catching that keeps
        // teardown from crashing.
        try {
            unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
        }

    }

    /**
     * Agreement checkbox state, false at start. The weix, sina and QQ login buttons read it.
     */
    var check_booble = false
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_delete_page -> {
                onBackPressed()
            }
            R.id.id_click_check_big -> {
                // The icon is picked from the state before the flip. The first tap shows
                // icon_laun_check2 and sets the flag to true; the second tap shows
                // icon_laun_check1 and sets it back to false.
                if (check_booble) {
                    findViewById<ImageView>(R.id.id_check_cir)
                        .setBackground((resources.getDrawable(R.mipmap.icon_laun_check1)))
                } else {
                    findViewById<ImageView>(R.id.id_check_cir)
                        .setBackground((resources.getDrawable(R.mipmap.icon_laun_check2)))
                }
                check_booble = !check_booble
            }
            R.id.id_click_user_xieyi -> {
                val intent = Intent(this, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghu_xieix)
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }
            R.id.id_click_yinsizhence -> {
                val intent = Intent(this, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghuys_xieix)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
            // Without agreement only the prompt dialog shows. Otherwise the login starts and
            // setfirstcheck(true) is recorded.
            R.id.id_click_weixLogin -> {
                if (!check_booble) {
                    gotoshowdialog()
                } else {
                    Three_login_about.weix_login(this)
                    functionClass.setfirstcheck(true)
                }
            }
            // Same gate as the weix button, but it starts weibologin_big.
            R.id.id_click_sinaLogin -> {
                if (!check_booble) {
                    gotoshowdialog()
                } else {
                    Three_login_about.weibologin_big(this)
                    functionClass.setfirstcheck(true)
                }

            }
            // Same gate again. QQlogin_big receives uilistener, which handles the QQ result.
            R.id.id_click_qqLogin -> {
                if (!check_booble) {
                    gotoshowdialog()
                } else {
                    Three_login_about.QQlogin_big(uilistener, this)
                    functionClass.setfirstcheck(true)
                }

            }
            // The phone button opens LoginActivity without checking check_booble.
            R.id.id_click_phoneLogin -> {
                startActivity(Intent(this, LoginActivity::class.java))
                functionClass.setfirstcheck(true)

            }
        }
    }

    /**
     * QQ callback that reads openid, access_token and expires_in from the result, stores them on
     * the shared Tencent instance, then continues the app login with the openid. If a key is
     * missing, a JSONException is printed and the login stops here.
     */
    var uilistener: BaseUiListener = object : BaseUiListener() {
        override fun onComplete(o: Any?) {
            super.onComplete(o)
            var hello = "openid:$o"
            println(hello)
            var jsonObject = o as JSONObject
            try {
                var orc = jsonObject.getString("openid")
                var access_token = jsonObject.getString("access_token")
                var expires_in = jsonObject.getString("expires_in")

                MyApplication.mTencent?.setOpenId(orc)
                MyApplication.mTencent?.setAccessToken(access_token, expires_in)

                Three_login_about.qqlogin(orc, this@launactivity_new)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Tencent SDK with a fresh BaseUiListener rather than uilistener.
        // The REQUEST_API branch below passes the data on again only when the result code is
        // 11101.
        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())

        if (requestCode == Constants.REQUEST_API) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, BaseUiListener())

            }
        }

        // The result is also forwarded to the application's SSO handler when one is set.
        if (MyApplication.mSsoHandler != null) {
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXBroadcast)
        myIntentFilter.addAction(Sp.loginActivity_callFinsh)
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so only broadcasts
        // from within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {          //重写onReceive方法
            var action: String? = intent.action
            when (action) {
                // The flags are checked one by one, so several can fire. For example, with
                // adv_main and first both true, two broadcasts are sent. The screen finishes in
                // every case.
                Sp.loginActivity_callFinsh -> {
                    if (adv_main) {
                        var intent = Intent(Sp.login_info_updatatiaozhuanmain)
                        this@launactivity_new.sendBroadcast(intent)
                    }
                    if (must_login) {
                        var intent = Intent(this@launactivity_new, MainActivity::class.java)
                        this@launactivity_new.startActivity(intent)
                    }
                    if (first) {
                        var intent = Intent(Sp.loginActivity_callFinsh_gotomain)
                        this@launactivity_new.sendBroadcast(intent)
                    }
                    finish()
                }
                Sp.WXBroadcast -> {
                    // Passes the broadcast's "code" extra to dowangluo together with this
                    // activity.
                    Three_login_about.dowangluo(intent.getStringExtra("code")!!, this@launactivity_new)
                }
            }
        }
    }

    /**
     * Warns that the agreement must be checked before logging in; both dialog buttons just dismiss
     * the dialog.
     */
    fun gotoshowdialog() {
        var dialog =
            Myzidingyi_dialog_guifan(this, "提示", "请先勾选同意以下协议后登陆", "我知道了", "")
        dialog.show()
        dialog?.id_modify_ok2?.setOnClickListener {
            dialog?.dismiss()
        }
        dialog?.id_modify_cancal2?.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
