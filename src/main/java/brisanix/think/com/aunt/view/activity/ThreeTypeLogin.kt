/*
 * Binds a third-party social account to a phone number through SMS verification, then logs the
 * user in. onCreate reads the account fields from the launching intent, shows the avatar and
 * nickname, and loads the country-code list. The user requests a code, which switches from the
 * phone panel (left_item) to the code panel (right_item), and mBroadcastReceiver tracks the
 * countdown in flag_bo. Submitting calls one of three binding endpoints chosen by flag. On success
 * it saves the login, broadcasts a login update, registers the push device token and finishes.
 */
package brisanix.think.com.aunt.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.bean.UserRegist
import brisanix.think.com.aunt.bean.UserRegistSms
import brisanix.think.com.aunt.bean.UserloginSms
import brisanix.think.com.aunt.bean.baseBean
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.bean.devicebean
import brisanix.think.com.aunt.customview.My_country_new
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.service.YZM_time
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.threetypelogin_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener itself, so one onClick handles all five buttons wired in
 * init_click.
 */
class ThreeTypeLogin : BaseActivity(),View.OnClickListener{

    /**
     * Created on first use and shared by every network call here.
     */
    val loginModel by lazy { LoginModel() }

    /**
     * openid, unionid and uid are filled from the intent only for the flag that uses them, so
     * unused ones stay empty strings.
     */
    var openid:String=""
    var unionid:String=""
    var uid:String=""
    var nickname:String=""
    var avatar:String=""
    var sex:String=""
    /**
     * Holds "1", "2" or "3" from the intent and picks both the extras read in init_intent and the
     * binding call made on submit.
     */
    var flag:String=""
    /**
     * True while a countdown is running, as reported by mBroadcastReceiver; it lets the get-code
     * button skip a second SMS request.
     */
    var flag_bo:Boolean = false

    override fun onClick(v: View?) {
        when(v?.id){
            //获取验证码
            R.id.but_getsmscodo->{
                // Disabled so repeated taps cannot queue duplicate requests; every exit path below
                // enables it again.
                but_getsmscodo.setEnabled(false)
                // A countdown is still active, so no new code is sent and the user only returns to
                // the code-entry panel.
                if (flag_bo){
                    left_item.visibility= View.INVISIBLE
                    right_item.visibility=View.VISIBLE
                    verify_code_view.setfous(this)
                    but_getsmscodo.setEnabled(true)
                    return
                }

                var shouji: String =id_phone.getText().toString()
                // quhao is "86" unless the user picked another code through clickone.
                var calll: Call<Result<UserRegistSms>> = loginModel.UserGetsmsTorefist(shouji, quhao)
                calll.enqueue(object :Callback<Result<UserRegistSms>>{
                    override fun onFailure(call: Call<Result<UserRegistSms>>, t: Throwable) {
                        functionClass.MyPrintln(getString(R.string.getregistcodeerror), call.toString() + "," + t.toString())
                        Show_toast.showText(this@ThreeTypeLogin, "获取验证码失败")
                        but_getsmscodo.setEnabled(true)
                    }
                    override fun onResponse(call: Call<Result<UserRegistSms>>, response: Response<Result<UserRegistSms>>) {
                        functionClass.MyPrintln(getString(R.string.getregistcode), response.body().toString())
                        // ret 200 marks success; only then does the code panel appear and the
                        // YZM_time service start.
                        if (response.body()?.ret==200){
                            left_item.visibility= View.INVISIBLE
                            right_item.visibility=View.VISIBLE
                            verify_code_view.setfous(this@ThreeTypeLogin)
                            var serverintent = Intent(this@ThreeTypeLogin, YZM_time::class.java)
                            startService(serverintent)
                        }else{
                            Show_toast.showText(this@ThreeTypeLogin,response.body()?.msg ?: "获取验证码失败")
                        }
                        // Enabled again after both the success and the error branch.
                        but_getsmscodo.setEnabled(true)

                    }
                })

            }
            //删除电话号码
            R.id.id_delete_phone->{
                id_phone.setText("")
                verify_code_view.setEditContent()
            }
        //立即注册
            R.id.but_nowregister->{
                var shouji=id_phone.text.toString()
                var yan=verify_code_view.getEditContent().toString()
                // Codes shorter than four characters are rejected locally, so "123" shows a toast
                // and sends nothing.
                if (yan.length<4) {
                    Show_toast.showText(this,"验证码不正确")
                    return
                }else{
                    // Any flag other than "1", "2" or "3" makes submit do nothing.
                    when(flag){
                        "1"-> qqregist(shouji,yan)//qq注册
                        "2"-> weixregist(shouji,yan)//微信注册
                        "3"-> weiboregist(shouji,yan)//微博注册
                    }
                }
            }
        //重新发送短信验证码
            R.id.id_repre_sms->{
                var shouji: String =id_phone.getText().toString()
                // Uses UserGetAuthCode, not the UserGetsmsTorefist endpoint used by
                // but_getsmscodo. The button is not disabled here; mBroadcastReceiver disables
                // id_repre_sms while a countdown runs.
                var calll: Call<Result<UserloginSms>> = loginModel.UserGetAuthCode(shouji, quhao)
                calll.enqueue(object :Callback<Result<UserloginSms>>{
                    override fun onResponse(call: Call<Result<UserloginSms>>, response: Response<Result<UserloginSms>>) {
                        functionClass.MyPrintln(getString(R.string.getregistcode2), response.body().toString())
                        if (response.body()?.ret==200){
                            left_item.visibility= View.INVISIBLE
                            right_item.visibility=View.VISIBLE
                            verify_code_view.setfous(this@ThreeTypeLogin)
                            var serverintent = Intent(this@ThreeTypeLogin, YZM_time::class.java)
                            startService(serverintent)
                        }else{
                            Show_toast.showText(this@ThreeTypeLogin,response.body()?.msg ?: "获取验证码失败")
                        }
                    }
                    override fun onFailure(call: Call<Result<UserloginSms>>, t: Throwable) {
                        functionClass.MyPrintln(getString(R.string.getregistcodeerror2), call.toString() + "," + t.toString())
                        Show_toast.showText(this@ThreeTypeLogin, "获取验证码失败")
                    }
                })
            }
        //返回
            R.id.id_back-> {
                onBackPressed()
            }
        }

    }

    /**
     * Sends uid rather than openid, matching the extras read for flag "3".
     */
    private fun weiboregist(phone: String, ver: String) {
        var call:Call<Result<UserLogin>> = loginModel.UserRegistbyweibo(phone,ver,uid,nickname,avatar,sex,quhao)
        call.enqueue(object : Callback<Result<UserLogin>>{
            override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                functionClass.MyPrintln("绑定微博成功", response?.body().toString())
                // Only ret 200 continues; any other value shows the server message, or a default
                // text when msg is null.
                if(response?.body()?.ret==200){
                    var  result=response!!.body()!!.data
                    // The login counts as done only when loginUpdata.modifier returns true. If it
                    // returns false, the screen stays open and no message is shown.
                    var chongduan=loginUpdata.modifier(result)
                    if (chongduan!!){
                        functionClass.user_id=result.user_id
                        var  intent = Intent(Sp.login_info_updata)
                        sendBroadcast(intent)
                        // Device binding runs after the login broadcast; finish does not wait for
                        // its response.
                        devicebind(result)
                        finish()
                    }

                }else{
                    Show_toast.showText(this@ThreeTypeLogin,response!!.body()?.msg ?: "绑定微博失败")
                }
            }
            // Network failure is only logged here, with no toast, unlike qqregist.
            override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                functionClass.MyPrintln("绑定微博失败", call.toString() + "," + t.toString())
            }
        })
    }

    private fun weixregist(phone: String, ver: String) {
        // Sends both openid and unionid, the two ids read for flag "2".
        var call:Call<Result<UserLogin>> = loginModel.UserRegistbyweix(phone,ver,openid,unionid,nickname,avatar,sex,quhao)
        call.enqueue(object : Callback<Result<UserLogin>>{
            override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                functionClass.MyPrintln("绑定微信失败", call.toString() + "," + t.toString())
            }
            override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                functionClass.MyPrintln("绑定微信成功",response?.body().toString())
                if(response?.body()?.ret==200){
                    var  result=response!!.body()!!.data
                    var chongduan=loginUpdata.modifier(result)
                    if (chongduan!!){
                        functionClass.user_id=result.user_id
                        var  intent = Intent(Sp.login_info_updata)
                        sendBroadcast(intent)
                        devicebind(result)
                        finish()
                    }
                }
                else{
                    Show_toast.showText(this@ThreeTypeLogin,response!!.body()?.msg ?: "绑定微信失败")
                }
            }
        })
    }

    private fun qqregist(phone: String, ver: String) {

        // Sends openid only; unionid is not read for flag "1".
        var call:Call<Result<UserLogin>> = loginModel.UserRefistbyQQ(phone,ver,openid,nickname,avatar,sex,quhao)

        call.enqueue(object : Callback<Result<UserLogin>>{
            override fun onFailure(call: Call<Result<UserLogin>>?, t: Throwable?) {
                functionClass.MyPrintln("绑定qq失败", call.toString() + "," + t.toString())
                // Of the three binding methods, only this one tells the user about a network
                // failure.
                Show_toast.showText(this@ThreeTypeLogin,"绑定qq失败")
            }
            override fun onResponse(call: Call<Result<UserLogin>>?, response: Response<Result<UserLogin>>?) {
                functionClass.MyPrintln("绑定qq成功", response?.body().toString())
                if(response?.body()?.ret==200){
                    var  result=response!!.body()!!.data
                    var chongduan=loginUpdata.modifier(result)
                    if (chongduan!!){
                        functionClass.user_id=result.user_id
                        var  intent = Intent(Sp.login_info_updata)
                        sendBroadcast(intent)
                        devicebind(result)
                        finish()
                    }
                }else {
                    Show_toast.showText(this@ThreeTypeLogin,response!!.body()?.msg ?: "绑定qq失败")
                }

            }
        })
    }

    /**
     * The receiver is registered before any request can start a countdown. init_intent must run
     * before init_view, because init_view reads avatar and nickname.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.threetypelogin_view)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_data()
        init_click()
    }
    private  fun init_view(){
        ImageLoader.getInstance().displayImage(avatar, id_img_head)
        id_text_name.text = nickname
    }

    /**
     * id_left_quhao is not wired here; init_data gives it a listener only after the country list
     * loads.
     */
    override fun init_click() {
        super.init_click()
        but_getsmscodo.setOnClickListener(this)
        id_back.setOnClickListener(this)
        but_nowregister.setOnClickListener(this)
        id_delete_phone.setOnClickListener(this)
        id_repre_sms.setOnClickListener(this)
    }
    /**
     * Each branch copies the ids its binding call needs, plus the shared nickname, avatar and sex.
     */
    override fun init_intent() {
        super.init_intent()
        flag=intent.getStringExtra("flag")
        when(flag){
            "1"->{
                text_type_str.text="请先绑定账号，才能使用快捷登录。"
                openid=intent.getStringExtra("openid")
                nickname=intent.getStringExtra("nickname")
                avatar=intent.getStringExtra("avatar")
                sex=intent.getStringExtra("sex")
            }
            "2"->{
                text_type_str.text="请先绑定账号，才能使用快捷登录。"
                openid=intent.getStringExtra("openid")
                unionid=intent.getStringExtra("unionid")
                nickname=intent.getStringExtra("nickname")
                avatar=intent.getStringExtra("avatar")
                sex=intent.getStringExtra("sex")
            }
            "3"->{
                text_type_str.text="请先绑定账号，才能使用快捷登录。"
                uid=intent.getStringExtra("uid")
                nickname=intent.getStringExtra("nickname")
                avatar=intent.getStringExtra("avatar")
                sex=intent.getStringExtra("sex")
            }
        }
    }
    /**
     * Each countdown broadcast carries a count extra. "Y" ends the countdown: flag_bo is cleared,
     * the label is emptied and resend is enabled. Any other value is shown as the remaining
     * seconds. For example, "42" shows "42秒后", disables resend and sets flag_bo, so the next
     * get-code tap skips the request.
     */
    var mBroadcastReceiver:BroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent:Intent) {
            // Compared by action because the filter below registers only Sp.YZMTimeBroadcast.
            if (intent.getAction().equals(Sp.YZMTimeBroadcast)){
                var  count=intent.getStringExtra("count")
                if (count.equals("Y")){
                    flag_bo=false
                    id_num_min.text=""
                    id_repre_sms.setEnabled(true)
                    chongxfasong_text.setTextColor(resources.getColor(R.color.color_main_all))
                }else{
                    flag_bo=true
                    id_num_min.text=count+"秒后"
                    id_repre_sms.setEnabled(false)
                    chongxfasong_text.setTextColor(resources.getColor(R.color.color_select_uint))
                }
            }
        }
    }
    /**
     * Paired with the unregisterReceiver in onDestroy; registering without that call would leak
     * the receiver.
     */
    fun registerBoradcastReceiver() {
        var filter= IntentFilter();
        filter.addAction(Sp.YZMTimeBroadcast)
        registerReceiver(mBroadcastReceiver, filter)
    }
    override fun onDestroy() {
        super.onDestroy()
        //注销广播
        unregisterReceiver(mBroadcastReceiver)
    }
    /**
     * Back works in two steps. From the code panel it first returns to the phone panel, and the
     * activity closes only when the phone panel is already showing. id_back follows the same path.
     */
    override fun onBackPressed() {
        if (left_item!=null&&left_item.visibility==View.VISIBLE){
            super.onBackPressed()
        }else{
            left_item.visibility=View.VISIBLE
            right_item.visibility=View.INVISIBLE
        }
    }
    /**
     * Clears Sp.currient first in every case, then returns early when no device token is stored.
     * The user_id and token type check picks the bean type, but both branches make the same
     * devicegot call. The three binding methods always pass a UserLogin. The result is only
     * logged.
     */
    private fun devicebind(ur:baseBean) {
        Sp.currient=false
        if (""== Sp.umengDevicetokens)return
        if (ur is UserLogin){
            var callumengd: Call<Result<devicebean>> = loginModel.devicegot(
                    ur.user_id, ur.token, Sp.umengDevicetokens)
            callumengd.enqueue(object : Callback<Result<devicebean>> {
                override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                    functionClass.MyPrintln("umengdevice绑定", response?.body().toString())
                }
                override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                    functionClass.MyPrintln("umengdevice绑定失败", call.toString() + "," + t.toString())

                }
            })
        }
        if (ur is UserRegist){
            var callumengd:Call<Result<devicebean>> = loginModel.devicegot(
                    ur.user_id,ur.token,Sp.umengDevicetokens)
            callumengd.enqueue(object :Callback<Result<devicebean>>{
                override fun onResponse(call: Call<Result<devicebean>>?, response: Response<Result<devicebean>>?) {
                    functionClass.MyPrintln("umengdevice绑定",response?.body().toString())
                }

                override fun onFailure(call: Call<Result<devicebean>>?, t: Throwable?) {
                    functionClass.MyPrintln("umengdevice绑定失败",call.toString()+","+t.toString())
                }
            })
        }
    }
    /**
     * Filled by init_data and passed to My_country_new when the country picker opens.
     */
    var list_country:ArrayList<bean_country>?=null
    var bottomdialog: My_country_new? = null
    /**
     * The dialing code sent with every SMS and binding request; it starts as "86".
     */
    var quhao:String="86"
    /**
     * Until the list loads, and after a failure, tapping id_left_quhao does nothing, because no
     * listener has been set yet.
     */
    private fun init_data() {
        var call:Call<Result<ArrayList<bean_country>>> = loginModel.AppPubfile_CountryCodeGetList()
        call.enqueue(object :Callback<Result<ArrayList<bean_country>>>{
            override fun onResponse(call: Call<Result<ArrayList<bean_country>>>?, response: Response<Result<ArrayList<bean_country>>>?) {
                functionClass.MyPrintln("区号", response?.body().toString())
                // The null check on response guards the body access; with any ret other than 200
                // the picker stays unwired.
                if(response!=null&&response.body()?.ret==200){
                    list_country=response.body()?.data
                    id_left_quhao.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // A new dialog is built on each tap, and bottomdialog keeps the latest
                            // one so that clickone can dismiss it.
                            bottomdialog = My_country_new(this@ThreeTypeLogin,list_country!!)
                            bottomdialog?.show()
                        }
                    })
                }
            }
            // Failure is ignored, so the default "86" stays in use.
            override fun onFailure(call: Call<Result<ArrayList<bean_country>>>?, t: Throwable?) {
            }
        })
    }
    /**
     * Receives the code chosen in the country dialog and stores it for later requests. The label
     * gets a plus sign, so "1" is shown as "+1", and the dialog is closed.
     */
    override fun clickone(code:String) {
        quhao=code
        id_chage_quhao.text="+"+code
        bottomdialog?.dismiss()
    }
}
