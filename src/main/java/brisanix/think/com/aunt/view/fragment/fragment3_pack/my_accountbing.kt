/*
 * Shows the account security page: which sign-ins and passwords are set, and whether the QQ,
 * WeChat and Weibo accounts are bound. Each onResume calls the security endpoint through the
 * lazily built fragment3Model. A response with ret 200 fills the rows and copies the flags, phone
 * number, nickname and avatar into the activity's fields. onClick reads those fields and forwards
 * them to account_YZ, so a row tapped before a successful response sends the defaults (false and
 * ""). The companion's intance exposes the live page to other code.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbind_bag.account_YZ
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 账号绑定页面
 */
class my_accountbing : BaseActivity(),View.OnClickListener {
    //密码
    var booble_password = false
    //----是否绑定qq
    var booble_qq = false
    //----是否绑定微信
    var booble_wx = false
    //----是否绑定微博
    var booble_weibo = false
    //----是否设置支付密码
    var paypwd = false
    //-----需要发送短信验证码的电话号码
    var need_sendphone = ""
    //-------结束标志，从启动意图读取并传给支付密码设置
    var flag_finish = false


    companion object {
        /**
         * Holds the most recently created page instance. It is assigned in onCreate and
         * cleared in onDestroy.
         */
        var intance: my_accountbing? = null
    }

    //-----fragment3对象
    private val fragment3ModelDelegate = lazy { fragment3Model() }

    /**
     * Clicks are wired before the intent is read; neither step depends on the other. Data loading
     * is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_accountbing_view)
        intance = this
        init_click()
        init_intent()
    }

    override fun onDestroy() {
        // The identity check means that destroying an older page leaves intance alone when a newer
        // page has already replaced it.
        if (intance === this) intance = null
        super.onDestroy()
    }

    override fun init_intent() {
        super.init_intent()
        // Defaults to false when the launching intent has no "flag_finish" extra. The value is
        // forwarded only by the pay row.
        flag_finish = intent.getBooleanExtra("flag_finish", false)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the rows each time the user comes back from account_YZ after
        // changing a setting.
        init_data()
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_click_password).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_chagephone).setOnClickListener(this)
        // The back button is a child of the Topnavigationbar, so it is looked up inside that view
        // and not at the top level of the layout.
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.fragment_top_bar_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weix).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_weibo).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_qq).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_pay).setOnClickListener(this)
    }
    /**
     * Every row opens account_YZ with booble_password, need_sendphone and a distinct path_password
     * code. For example, the WeChat row sends 3 and the pay row sends 6. The extra flags differ
     * per row, and the password and phone rows add none.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.fragment_top_bar_back->{
                onBackPressed()
            }
            R.id.id_click_weix->{
                val intent=Intent(this, account_YZ::class.java)
                intent.putExtra("booble_password", booble_password)
                intent.putExtra("need_sendphone", need_sendphone)
                // The row also passes its own binding state, here booble_wx, so account_YZ
                // receives it under the matching key.
                intent.putExtra("path_password", 3)
                intent.putExtra("booble_wx", booble_wx)
                startActivity(intent)
            }
            R.id.id_click_qq->{
                val intent=Intent(this, account_YZ::class.java)
                intent.putExtra("booble_password", booble_password)
                intent.putExtra("need_sendphone", need_sendphone)
                intent.putExtra("path_password", 5)
                intent.putExtra("booble_qq", booble_qq)
                startActivity(intent)
            }
            R.id.id_click_weibo->{
                val intent=Intent(this, account_YZ::class.java)
                intent.putExtra("booble_password", booble_password)
                intent.putExtra("need_sendphone", need_sendphone)
                intent.putExtra("path_password", 4)
                intent.putExtra("booble_weibo", booble_weibo)
                startActivity(intent)
            }
            R.id.id_click_password->{
                val intent=Intent(this, account_YZ::class.java)
                intent.putExtra("booble_password", booble_password)
                intent.putExtra("need_sendphone", need_sendphone)
                intent.putExtra("path_password", 1)
                startActivity(intent)
            }
            R.id.id_click_chagephone->{
                val intent=Intent(this, account_YZ::class.java)
                intent.putExtra("booble_password", booble_password)
                intent.putExtra("need_sendphone", need_sendphone)
                intent.putExtra("path_password", 2)
                startActivity(intent)
            }
            R.id.id_click_pay->{
                val intent=Intent(this, account_YZ::class.java)
                intent.putExtra("booble_password", booble_password)
                intent.putExtra("need_sendphone", need_sendphone)
                intent.putExtra("path_password", 6)
                // The pay row is the only one that passes on flag_finish from the launching
                // intent, together with the current paypwd flag.
                intent.putExtra("flag_finish", flag_finish)
                intent.putExtra("paypwd", paypwd)
                startActivity(intent)
            }

        }

    }
    /**
     * Filled from the last successful security response. They stay "" until one arrives.
     */
    var nickname = ""
    var avatar = ""
    //--------------初始化数据
    private fun init_data() {
        // Uses the first two entries of the stored user record for functionClass.user_id as the
        // request arguments. The call is asynchronous, so the rows update later, on the response
        // callback.
        getFragment3Model().AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1]).
                enqueue(object : Callback<Result<mysecuritybean>> {
                    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                        functionClass.MyPrintln("获取账号安全成功",response?.body().toString())
                        // Only ret 200 is handled. Any other ret changes no field and no view, so
                        // the previous values remain.
                        if (response?.body()?.ret == 200){
                            val ideavalue=response?.body()?.data
                            findViewById<TextView>(R.id.id_phone_text).setText(ideavalue?.username)
                            // These fields are what onClick later forwards. need_sendphone takes
                            // the same username that is shown in id_phone_text.
                            booble_password=ideavalue?.password!!
                            need_sendphone=ideavalue?.username!!
                            booble_qq=ideavalue?.qq_openid!!
                            booble_wx=ideavalue?.wx_openid!!
                            booble_weibo=ideavalue?.weibo_uid!!
                            paypwd=ideavalue?.paypwd!!
                            nickname=ideavalue?.nickname!!
                            avatar=ideavalue?.avatar!!
                            val pay=ideavalue?.paypwd
                            val qq_name=ideavalue?.qq_nickname
                            val weibo_name=ideavalue?.wb_nickname
                            val wx_name=ideavalue?.wx_nickname
                            // The avatar string is handed to the Universal Image Loader singleton,
                            // which loads it into the round image view.
                            ImageLoader.getInstance().displayImage(avatar,findViewById<RoundImageView>(R.id.user_image))
                            findViewById<TextView>(R.id.id_text_nickname).setText(nickname)
                            // Each row follows the same rule. When set, it shows a masked value or
                            // the bound nickname in default_textColor5. When not set, it shows the
                            // prompt text in color_main_all. For example, password true shows
                            // eight asterisks in default_textColor5.
                            if (booble_password){
                                findViewById<TextView>(R.id.password_text).setText("********")
                                findViewById<TextView>(R.id.password_text).setTextColor(resources.getColor(R.color.default_textColor5))
                            }else{
                                findViewById<TextView>(R.id.password_text).setText("请及时设置")
                                findViewById<TextView>(R.id.password_text).setTextColor(resources.getColor(R.color.color_main_all))
                            }
                            if(pay!!){
                                findViewById<TextView>(R.id.pay_text).setText("********")
                                findViewById<TextView>(R.id.pay_text).setTextColor(resources.getColor(R.color.default_textColor5))
                            }else{
                                findViewById<TextView>(R.id.pay_text).setText("请及时设置")
                                findViewById<TextView>(R.id.pay_text).setTextColor(resources.getColor(R.color.color_main_all))
                            }
                            // The row ids do not follow the order of the checks: id_bind3_view
                            // shows QQ, id_bind1_view WeChat and id_bind2_view Weibo.
                            if (booble_qq){
                                findViewById<TextView>(R.id.id_bind3_view).setText(qq_name)
                                findViewById<TextView>(R.id.id_bind3_view).setTextColor(resources.getColor(R.color.default_textColor5))
                            }else{
                                findViewById<TextView>(R.id.id_bind3_view).setText("请及时设置")
                                findViewById<TextView>(R.id.id_bind3_view).setTextColor(resources.getColor(R.color.color_main_all))
                            }
                            if (booble_wx){
                                findViewById<TextView>(R.id.id_bind1_view).setText(wx_name)
                                findViewById<TextView>(R.id.id_bind1_view).setTextColor(resources.getColor(R.color.default_textColor5))
                            }else{
                                findViewById<TextView>(R.id.id_bind1_view).setText("请及时设置")
                                findViewById<TextView>(R.id.id_bind1_view).setTextColor(resources.getColor(R.color.color_main_all))
                            }
                            if (booble_weibo){
                                findViewById<TextView>(R.id.id_bind2_view).setText(weibo_name)
                                findViewById<TextView>(R.id.id_bind2_view).setTextColor(resources.getColor(R.color.default_textColor5))
                            }else{
                                findViewById<TextView>(R.id.id_bind2_view).setText("请及时设置")
                                findViewById<TextView>(R.id.id_bind2_view).setTextColor(resources.getColor(R.color.color_main_all))
                            }
                        }
                    }

                    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                        // Logs the call and the throwable before any UI handling.
                        functionClass.MyPrintln("获取账号安全失败",call.toString()+","+t)
                        try {
                            // The cast means only a ResultException reaches totalfunction,
                            // carrying its ret and msg. Any other throwable, or a null one, is
                            // swallowed by the catch, so it is only logged.
                            functionClass.totalfunction(this@my_accountbing, (t as ResultException).ret, t.msg)
                        }catch (x:Exception){}
                    }
                })
    }

    //----获取fragment3代理model
    fun getFragment3Model(): fragment3Model {
        // The first call builds the fragment3Model. Later calls reuse the same instance.
        return fragment3ModelDelegate.value
    }
}
