/*
 * Runs a login screen where the user signs in with a phone number and a code sent by SMS, or
 * through QQ, WeChat or Weibo. onCreate registers a broadcast receiver first, then wires up the
 * text watchers, click handlers and the country-code request. The text watchers set flag_phone and
 * flag__yzm, and YS combines them to turn the submit button on or off. Each sign-in path first
 * checks the agreement checkbox. The receiver drives the code button's countdown text, closes the
 * screen, or passes a WeChat code on to the login helper.
 */
package brisanix.think.com.aunt.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import brisanix.think.com.aunt.QQapi.BaseUiListener
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.aboutPage.MyApplication
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserloginSms
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.customview.My_country_new
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.service.YZM_time
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.Three_login_about
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent

import java.util.ArrayList

import kotlinx.android.synthetic.main.login_view_vew.*

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseActivity(), View.OnClickListener {


    /**
     * Starts as an empty list in init_view and is replaced by server data in init_data. The
     * country dialog is only ever built from the server copy, because the prefix click listener is
     * attached only after a successful response.
     */
    var list_country: ArrayList<bean_country>? = null
    var bottomdialog: My_country_new? = null
    /**
     * The dialling prefix is kept without a plus sign and is sent as-is to both UserGetAuthCode
     * and click_login. clickone overwrites it.
     */
    var quhao = "86"

    //登陆逻辑
    var flag_phone = false
    /**
     * Set by the phone and code text watchers and read only by YS.
     */
    var flag__yzm = false
    /**
     * Toggled along with the checkbox in onClick, but the sign-in branches read
     * id_login_select.isChecked rather than this flag.
     */
    var flag_xieyi = false
    //登陆逻辑

    val loginModel: LoginModel by lazy { LoginModel() }

    /**
     * The receiver is registered before the views are wired, so countdown and close broadcasts can
     * be handled as soon as the screen exists. init_data runs last and finishes asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_view_vew)
        init_intent()
        registerBoradcastReceiver()
        init_view()
        init_click()
        init_data()
    }


    override fun init_intent() {
        super.init_intent()
    }


    override fun init_click() {
        super.init_click()
        id_delete_yzm.setOnClickListener(this)
        id_delete_phone.setOnClickListener(this)

        id_but_weibologin.setOnClickListener(this)
        id_but_weixlogin.setOnClickListener(this)
        id_but_qqlogin.setOnClickListener(this)
        id_back.setOnClickListener(this)
        check_getcode.setOnClickListener(this)
        id_ok_but.setOnClickListener(this)
        id_xieyi_bottomline.setOnClickListener(this)

        yinsi_xieyi.setOnClickListener(this)

        id_login_select_big.setOnClickListener(this)
        id_login_select.setOnClickListener(this)
    }

    /**
     * 初始化数据
     */
    private fun init_data() {
        // If the request fails, nothing happens: the prefix view never gets a click listener, and
        // quhao keeps its default.
        loginModel?.AppPubfile_CountryCodeGetList()!!.enqueue(object : Callback<Result<ArrayList<bean_country>>> {
            override fun onFailure(call: Call<Result<ArrayList<bean_country>>>?, t: Throwable?) {
            }

            override fun onResponse(call: Call<Result<ArrayList<bean_country>>>?, response: Response<Result<ArrayList<bean_country>>>?) {
                functionClass.MyPrintln("区号", "${response?.body()}")
                // Only ret == 200 attaches the picker. For any other ret, tapping the prefix does
                // nothing.
                if (response?.body()?.ret == 200) {
                    list_country = response?.body()?.data
                    id_left_quhao.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            bottomdialog = My_country_new(this@LoginActivity, list_country!!)
                            bottomdialog?.show()
                        }
                    })
                }
            }
        })
    }

    /**
     * Stores the chosen code and shows it with a plus sign; for example, "44" gives quhao "44" and
     * the label "+44". It also dismisses the dialog if one was created.
     */
    override fun clickone(code: String) {
        quhao = code
        id_chage_quhao.setText("+" + code)
        bottomdialog?.dismiss()
    }

    /**
     * 登陆注册|
     */
    private fun init_view() {

        list_country = ArrayList<bean_country>()
        panduanyesnocanLogin()
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            //获取验证码
            R.id.check_getcode -> {
                // Disabled before the request so repeated taps cannot send duplicate requests. It
                // is re-enabled directly only on network failure; after any server response, the
                // countdown broadcast re-enables it.
                check_getcode.isEnabled = false
                val phone = id_phone.text.toString()


                loginModel?.UserGetAuthCode(phone, quhao)?.enqueue(object : Callback<Result<UserloginSms>> {
                    override fun onFailure(call: Call<Result<UserloginSms>>?, t: Throwable?) {
                        check_getcode.isEnabled = true
                        functionClass.MyPrintln(getString(R.string.getregistcodeerror2), "${call.toString()},${t.toString()}")
                        Show_toast.showText(this@LoginActivity, "获取验证码失败")
                    }

                    override fun onResponse(call: Call<Result<UserloginSms>>?, response: Response<Result<UserloginSms>>?) {
                        functionClass.MyPrintln(getString(R.string.getregistcode2), "${response?.body()}")
                        // On success, YZM_time starts with a count of 60; on any other ret it
                        // starts with 5, giving a short wait before retrying. The intent is kept
                        // in Sp.intent_yzm.
                        if (response?.body()?.ret == 200) {
                            Sp.intent_yzm = Intent(this@LoginActivity, YZM_time::class.java)
                            Sp.intent_yzm?.putExtra("yzm", 60)
                            startService(Sp.intent_yzm)
                        } else {
                            Sp.intent_yzm = Intent(this@LoginActivity, YZM_time::class.java)
                            Sp.intent_yzm?.putExtra("yzm", 5)
                            startService(Sp.intent_yzm)

                            Show_toast.showText(this@LoginActivity, response?.body()?.msg ?: "获取验证码失败")
                        }
                    }
                })
            }

            R.id.id_ok_but -> {

                // Without agreement, the user only sees the notice dialog and no login call is
                // made. The same check guards QQ, WeChat and Weibo sign-in.
                if (!id_login_select.isChecked) {
                    gotoshowdialog()
                    return
                } else {
                    //获取手机号   验证码  区号
                    val phone = id_phone.text.toString()
                    val yzm = id_yzm.text.toString()
                    // Passes the raw text of both fields with the current prefix; the submit
                    // button is only enabled when YS saw a non-empty phone and a 4-character code.
                    Three_login_about.click_login(phone, yzm, quhao, this)

                }

            }

            R.id.id_but_qqlogin -> {
                //qq 登陆
                if (!id_login_select.isChecked) {
                    gotoshowdialog()
                    return
                } else {
                    // uilistener receives the QQ authorisation result and continues to the app's
                    // own QQ login.
                    Three_login_about.QQlogin_big(uilistener, this)
                }

            }
            R.id.id_but_weixlogin -> {
                //微信登陆
                if (!id_login_select.isChecked) {
                    gotoshowdialog()
                    return
                } else {
                    Three_login_about.weix_login(this)
                }

            }

            R.id.yinsi_xieyi -> {
                //隐私政策
                var intent = Intent(this, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghuys_xieix)
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }

            R.id.id_xieyi_bottomline -> {
                //用户协议
                val intent = Intent(this, Mywebview_view::class.java)
                intent.putExtra("param", Sp.yonghu_xieix)
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }

            // Both the large tap area and the checkbox itself flip the same state. YS is re-run,
            // but it ignores the agreement, so the submit button's enabled state does not depend
            // on the checkbox.
            R.id.id_login_select_big, R.id.id_login_select -> {
                if (!flag_xieyi) {
                    flag_xieyi = true
                    id_login_select.isChecked = true
                } else {
                    flag_xieyi = false
                    id_login_select.isChecked = false
                }
                YS()
            }


            R.id.id_delete_yzm -> {
                id_yzm.setText("")
            }
            R.id.id_delete_phone -> {
                id_phone.setText("")
            }

            R.id.id_but_weibologin -> {
                if (!id_login_select.isChecked) {
                    gotoshowdialog()
                    return
                } else {
                    Three_login_about.weibologin_big(this)
                }

            }
        }
    }

    /**
     * 验证登陆逻辑
     */
    fun YS() {
        // The button enables only when both the phone and the code watchers have accepted their
        // input.
        if (flag_phone && flag__yzm) {
            id_ok_but.isEnabled = true

        } else {
            id_ok_but.isEnabled = false
        }
    }

    /**
     * 关闭广播
     */
    override fun onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; that exception is swallowed
        // here.
        super.onDestroy()
        try {
            unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {

        }
    }

    /**
     * Handles three actions: closing this screen, countdown ticks from YZM_time, and the WeChat
     * result.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Sp.loginActivity_callFinsh) {
                finish()
            } else if(action== Sp.YZMTimeBroadcast) {
                val stringExtra = intent.getStringExtra("count")
                // "Y" marks the end of the countdown and restores the button. Any other value is
                // shown as the remaining count; for example, "12" becomes "(12)重新获取" with the
                // button disabled.
                if (stringExtra == "Y") {
                    check_getcode.isEnabled = true
                    check_getcode.setText("获取验证码")
                    check_getcode.setTextColor(resources.getColor(R.color.default_textColor2))
                } else {
                    check_getcode.isEnabled = false
                    check_getcode.setText("(" + stringExtra + ")" + "重新获取")
                    check_getcode.setTextColor(resources.getColor(R.color.color_select_uint))
                }
            }else if(action==Sp.WXBroadcast){
                // Forwards the "code" extra of the WeChat broadcast to dowangluo along with this
                // activity.
                val getU_openid = intent.getStringExtra("code")
                Three_login_about.dowangluo(getU_openid,this@LoginActivity)


            }

        }
    }


    /**
     * 注册广播
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.YZMTimeBroadcast)
        myIntentFilter.addAction(Sp.WXBroadcast)
        myIntentFilter.addAction(Sp.loginActivity_callFinsh)
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33, the receiver is registered as not exported, so it is not exposed to
            // other apps. Older versions use the two-argument form.
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter)
        }


    }

    /**
     * qq
     */

    var uilistener: BaseUiListener = object : BaseUiListener() {
        // Reads openid, access_token and expires_in, stores them on the shared Tencent instance,
        // and then starts the app login with the openid. If any key is missing, getString throws
        // JSONException, which is printed, and no login happens.
        override fun onComplete(response: Any?) {
            super.onComplete(response)
            println("openid:" + (response as? JSONObject)?.optString("openid"))
            val jsonObject = response as JSONObject
            try {
                val openID = jsonObject.getString("openid")
                val accessToken = jsonObject.getString("access_token")
                val expires = jsonObject.getString("expires_in")
                MyApplication.mTencent?.setOpenId(openID)
                MyApplication.mTencent?.setAccessToken(accessToken, expires)
                Three_login_about.qqlogin(openID,this@LoginActivity)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each result is handed to the Tencent SDK with a new BaseUiListener. Results with REQUEST_API
     * and code 11101 are also passed to handleResultData. If a Weibo SSO handler exists, it
     * receives the result last.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Tencent.onActivityResultData(requestCode, resultCode, data, BaseUiListener())
        // QQ 登陆回调
        if (requestCode == Constants.REQUEST_API && resultCode == 11101) {
            Tencent.handleResultData(data, BaseUiListener())
        }
        if (MyApplication.mSsoHandler != null) {
            MyApplication.mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Shows the agreement notice; both of its buttons only close it.
     */
    fun gotoshowdialog() {
        val id = Myzidingyi_dialog_guifan(this, "提示", "请先勾选同意以下协议后登陆", "我知道了", "")
        id.show()
        id.id_modify_ok2?.setOnClickListener {
            id.dismiss()
        }
        id.id_modify_cancal2?.setOnClickListener {
            id.dismiss()
        }
    }


    /**
     * 检查 手机号 是否合法  验证码是否合法
     */
    private fun panduanyesnocanLogin() {
        // Any non-empty text counts as a valid phone; no length or format check is made here. The
        // clear button is visible only while the field has text.
        id_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //有值的时候
                if (s.toString() == "") {
                    //数据为空
                    flag_phone = false
                    id_delete_phone?.visibility = View.INVISIBLE
                } else {
                    //数据不为空
                    flag_phone = true
                    id_delete_phone?.visibility = View.VISIBLE
                }
                YS()
            }
        }
        )
        id_yzm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() == "") {
                    id_delete_yzm?.visibility = View.INVISIBLE
                } else {
                    id_delete_yzm?.visibility = View.VISIBLE
                }
                // Only exactly four characters pass; for example, "123" and "12345" leave
                // flag__yzm false, while "1234" sets it true. The content is not checked for
                // digits.
                if (s.toString().length == 4) {
                    flag__yzm = true
                } else {
                    flag__yzm = false
                }
                YS()

            }

        }
        )
    }


}
