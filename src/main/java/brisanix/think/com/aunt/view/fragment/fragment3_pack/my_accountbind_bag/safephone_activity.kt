/*
 * Screen for changing the bound phone number. The user enters a phone number and asks for an SMS
 * code, which is requested with the current area code `quhao`. On success the code button is
 * locked while `handler_60s2` counts down. Submitting sends the number, the code and `quhao`,
 * together with the `editcontent` and `anquanmima` extras read in `init_intent`, to
 * `AppUserExtUpdateUserName`. At startup the screen loads a WeChat ID that can be copied to the
 * clipboard, plus the country code list that feeds the area code picker; `clickone` takes the
 * picked code back into `quhao`.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserRegistSms
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.bean.modify_phonebean
import brisanix.think.com.aunt.customview.My_country_new
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.safephoneview.*

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class safephone_activity:BaseActivity(),View.OnClickListener {
    /**
     * Built anew on each tap of the area code label and dismissed in `clickone` once a code is
     * chosen.
     */
    var bottomdialog: brisanix.think.com.aunt.customview.My_country_new? = null
    var list_country: ArrayList<bean_country>? = null
    var select_booble=true
    /**
     * Seconds left in the resend countdown; it is put back to 60 when it reaches zero, so the next
     * request starts a full cycle.
     */
    var time_60_2=60
    /**
     * Each message lowers the count and posts itself again one second later. After a successful
     * request the label reads "(60)". The first message, one second on, shows 59, and the 60th
     * shows 0. The 61st message takes the else branch and re-enables the button, so the button
     * stays locked for about 61 seconds.
     */
    var handler_60s2 = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (time_60_2!=0){
                time_60_2--
                huoquyzm2.text="($time_60_2)重新获取"
                sendEmptyMessageDelayed(0,1000)
            }else{
                time_60_2=60
                huoquyzm2.text="获取验证码"
                huoquyzm2.isEnabled=true
            }
        }
    }

    val fragment3Model by lazy {
        fragment3Model()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->onBackPressed()
            R.id.huoquyzm2-> {
                // The button is disabled before validating, so repeat taps cannot fire parallel
                // requests. It is enabled again on empty input, a non-200 reply or a network
                // failure; on success it stays off until the countdown ends.
                huoquyzm2.isEnabled=false
                val tel_no = id_phone_edit.text.toString()
                if (tel_no == "") {
                    Show_toast.showText(this, "手机号不能为空")
                    huoquyzm2.isEnabled=true
                } else {
                    // `quhao` travels with the number; it is "86" unless the picker has changed
                    // it.
                    fragment3Model.UserGetsmsTorefist(tel_no,quhao)?.enqueue(object : Callback<brisanix.think.com.aunt.bean.Result<UserRegistSms>> {
                        override fun onResponse(call: Call<brisanix.think.com.aunt.bean.Result<UserRegistSms>>?, response: Response<brisanix.think.com.aunt.bean.Result<UserRegistSms>>?) {
                            functionClass.MyPrintln("获取短信成功",response?.body().toString())
                            if(response?.body()?.ret==200){
                                // Only a reply with ret 200 starts the countdown; any other reply
                                // shows the server's msg instead.
                                handler_60s2.sendEmptyMessageDelayed(0,1000)
                                huoquyzm2.text="(60)重新获取"
                            }else{
                                Show_toast.showText(this@safephone_activity,response?.body()?.msg)
                                huoquyzm2.isEnabled=true
                            }
                        }

                        override fun onFailure(call: Call<brisanix.think.com.aunt.bean.Result<UserRegistSms>>?, t: Throwable?) {
                            functionClass.MyPrintln("获取短信失败","$call,$t")
                            huoquyzm2.isEnabled=true
                        }
                    })
                }
            }
            R.id.id_ok_modifynext2->{
                // Uses the same disable-then-re-enable pattern as the code button, so a submit
                // cannot be sent twice while one is pending.
                id_ok_modifynext2.isEnabled=false
                val tel_no = id_phone_edit.text.toString()
                val code_str = verify_code_view2.text.toString()
                if (tel_no == "") {
                    Show_toast.showText(this, "手机号不能为空")
                    id_ok_modifynext2.isEnabled=true
                } else if (code_str == "") {
                    Show_toast.showText(this, "验证码不能为空")
                    id_ok_modifynext2.isEnabled=true
                } else{
                    // The first two entries of `loginUpdata.getUser` for the current user are
                    // passed first, followed by the extras from `init_intent` and the values typed
                    // on this screen.
                    fragment3Model.AppUserExtUpdateUserName(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],editcontent,anquanmima,tel_no,code_str,quhao)?.enqueue(object :Callback<brisanix.think.com.aunt.bean.Result<modify_phonebean>>{
                        override fun onResponse(call: Call<brisanix.think.com.aunt.bean.Result<modify_phonebean>>?, response: Response<brisanix.think.com.aunt.bean.Result<modify_phonebean>>?) {
                            functionClass.MyPrintln("修改手机号成功",response?.body().toString())
                            if (response?.body()?.ret==200){
                                // Navigation needs both ret 200 and a true `data.status`; a false
                                // status keeps the user here with the button usable again.
                                if (response?.body()?.data?.status!!){
                                    Show_toast.showText(this@safephone_activity,"修改手机号成功")
                                    // Nothing calls finish, so this screen stays on the back stack
                                    // under the binding screen.
                                    val intent = Intent(this@safephone_activity,my_accountbing::class.java)
                                    startActivity(intent)
                                }else{
                                    Show_toast.showText(this@safephone_activity,"修改手机号失败")
                                    id_ok_modifynext2.isEnabled=true
                                }
                            }else{
                                Show_toast.showText(this@safephone_activity,response?.body()?.msg)
                                id_ok_modifynext2.isEnabled=true
                            }
                        }

                        override fun onFailure(call: Call<brisanix.think.com.aunt.bean.Result<modify_phonebean>>?, t: Throwable?) {
                            functionClass.MyPrintln("修改手机号失败","$call,$t")
                            id_ok_modifynext2.isEnabled=true
                        }
                    })
                }
            }
        //复制微信号到剪贴板
            R.id.id_click_weixgzh->{
                // Copies whatever `id_text_weixgzh` currently shows, which `init_data` replaces
                // with the server value only on a ret 200 reply.
                val cmb=getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text=id_text_weixgzh.text.toString()
                Show_toast.showText(this,"微信号复制成功")
            }

            R.id.id_regist_delete2->verify_code_view2.setText("")
            R.id.id_regist_delete3->id_phone_edit.setText("")
        }
    }
    val Mainmodel by lazy {
        MainModel()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.safephoneview)
        // `init_intent` runs before `init_data` and before any submit can happen, so the extras
        // are in place by the time they are sent.
        init_click()
        init_intent()
        init_data()
    }
    /**
     * The default area code, sent without a plus sign.
     */
    var quhao="86"
    /**
     * Stores the picked code bare and shows it with a plus; for example, "852" gives `quhao` "852"
     * and the label "+852".
     */
    override fun clickone(code: String) {
        quhao=code.toString()
        id_chage_quhao.text="+$code"
        bottomdialog?.dismiss()
    }
    val loginModel by lazy {
        LoginModel()
    }
    private fun init_data() {
        // Starts two independent requests. The WeChat one posts to `handler_zhezhao` after
        // `Sp.zhezhao_timedurtion` in both the success and the failure path.
        Mainmodel?.AppSysGetWXKF(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])?.enqueue(object :Callback<Result<AliInfo>>{
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("获取微信号成功",response?.body().toString())
                if (response?.body()?.ret==200){
                    // The `status` field of the reply becomes the displayed WeChat ID.
                    id_text_weixgzh.setText(response?.body()?.data?.status)
                }
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

        })
        // The area code label gets its click listener only after this list arrives with ret 200.
        // Until then this class gives the label no handler.
        loginModel?.AppPubfile_CountryCodeGetList()!!.enqueue(object :Callback<Result<ArrayList<bean_country>>>{
            override fun onResponse(call: Call<Result<ArrayList<bean_country>>>?, response: Response<Result<ArrayList<bean_country>>>?) {
                functionClass.MyPrintln("区号",response?.body().toString())
                if (response?.body()?.ret==200){
                    list_country= response?.body()?.data
                    id_left_quhao.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Each tap builds a fresh dialog from the stored list.
                            bottomdialog = My_country_new(this@safephone_activity,list_country!!)
                            bottomdialog?.show()
                        }
                    })
                }
            }

            // A failure is ignored, so `quhao` stays at "86" and the picker never opens.
            override fun onFailure(call: Call<Result<ArrayList<bean_country>>>?, t: Throwable?) {
            }
        })
    }

    var editcontent=""//要被修改的内容
    var anquanmima=""//安全密码
    override fun init_intent(){
        super.init_intent()
        // Both extras are read once here and forwarded unchanged in the update request.
        editcontent=intent.getStringExtra("editcontent")
        anquanmima=intent.getStringExtra("password")
    }
    override fun init_click(){
        super.init_click()
        id_back.setOnClickListener(this)
        huoquyzm2.setOnClickListener(this)
        id_ok_modifynext2.setOnClickListener(this)
        id_click_weixgzh.setOnClickListener(this)
        id_regist_delete3.setOnClickListener(this)
        id_regist_delete2.setOnClickListener(this)
    }
    override fun onDestroy() {
        // Drops pending countdown messages so the handler does not update views after the activity
        // is destroyed.
        handler_60s2.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

}
