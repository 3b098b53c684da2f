/*
 * Hosts one fixed H5 page in an AgentWeb view, gives the page the current user's id, token,
 * nickname and avatar, and drives a coin-payment dialog from local broadcasts. After each page
 * finishes loading on the start page's origin, shuji_tougao sends the user data to the page
 * through a JavaScript call. A pay broadcast carries item JSON; getcoin fetches the coin balance
 * and then shows zhounianqing_pay_push with the price, name, id and coins. Later broadcasts share
 * the dialog field and the goumaihao flag: one refreshes the dialog's coins, one marks the
 * purchase done and refreshes the page, and one opens changtingbao_class.
 */
package brisanix.think.com.aunt.customview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.AndroidInterface
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Mywebview_view2_ctingbao_tuikuan : BaseActivity() ,View.OnClickListener{
    /**
     * Only the back row is handled here; a tap on it goes through onBackPressed.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
        }
    }

    lateinit var webview: AgentWeb
    /**
     * Assigned only when getcoin gets a 200 response, so the other uses check isInitialized first
     * or wrap the call in a try.
     */
    lateinit var dialog_changtingbao_pay_push: zhounianqing_pay_push
    var text_top="";
    /**
     * Built on the first coin request, not in onCreate.
     */
    val antModel:AntModel by lazy{
        AntModel()
    }
    /**
     * Start URL, and also the origin that onPageFinished compares against before sending user
     * data.
     */
    var param=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mywebview_view)
        // The receiver is registered before any other setup and stays registered until onDestroy.
        registerBoradcastReceiver()
        // init_intent must run before init_view, because init_view reads text_top and loads param.
        init_intent()
        init_view()
        init_click()
    }

    private fun init_view() {
        val topText = findViewById<TextView>(R.id.top_text)
        topText.text=text_top
        webview= AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.Myview_big), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(0, 0)
            .setWebViewClient(object : WebViewClient(){
                // Runs after every finished page load, so each page on the starting page's origin
                // gets the user info again.
                override fun onPageFinished(view: WebView?, url: String?) {
                    // A null url parses as an empty Uri with a null scheme, which never matches
                    // "https", so nothing is sent for it.
                    val page = Uri.parse(url ?: "")
                    val home = Uri.parse(param)
                    if (page.scheme == home.scheme && page.host == home.host && page.port == home.port) {
                        shuji_tougao()
                    }
                }
            })
            .createAgentWeb()
            .ready()
            .go(param);
        // The page can call into AndroidInterface under the JavaScript name "android".
        webview.jsInterfaceHolder.addJavaObject("android", AndroidInterface(webview,this))
    }

    override fun init_intent() {
        super.init_intent()
        // A missing "title" extra leaves the top bar empty.
        text_top= intent.getStringExtra("title") ?: ""
        param="https://ext.webapp.example/adH5/tribe.html";
    }

    override fun init_click() {
        super.init_click()
        val idBackRelayout = findViewById<RelativeLayout>(R.id.id_back)
        idBackRelayout.setOnClickListener(this)
    }

    //书籍投稿人的信息
    fun shuji_tougao(){
        // Logged-out users are sent user_id "0" and empty token, nickname and avatar.
        var userid="0";
        var token="";
        var nickname=""
        var avatar=""
        if (functionClass.loginYesorNo()){
            // The stored user record is read twice: entry 0 is the user id and entry 1 is the
            // token.
            userid=loginUpdata.getUser(functionClass.user_id)[0]
            token=loginUpdata.getUser(functionClass.user_id)[1]
            nickname= Sp.nickname
            avatar=Sp.avatar
        }
        val obj= JSONObject()
        try {
            obj.put("user_id",userid)
            obj.put("token",token)
            obj.put("nickname",nickname)
            obj.put("avatar",avatar);
        }catch (e:Exception){
            e.printStackTrace()
        }
        val message = obj.toString()
        println("onReceiveValue："+message)
        // Calls the page's getUserInfomation_data function with the JSON text as its single
        // argument.
        webview.jsAccessEntrace.quickCallJs("getUserInfomation_data",message)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
    //接收广播
    fun registerBoradcastReceiver(){
        val myIntentFilter= IntentFilter()
        myIntentFilter.addAction(Sp.zhouninqing_pay)
        myIntentFilter.addAction(Sp.good_chongzhilast)
        myIntentFilter.addAction(Sp.goumaisuccess)
        myIntentFilter.addAction(Sp.zhouninqing_tiaozhuan)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later the receiver is not exported, so only broadcasts from this
            // app reach it.
            registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mBroadcastReceiver, myIntentFilter)
        }
    }

    /**
     * Set by the purchase-success broadcast and read by the jump broadcast to decide whether to
     * close this screen.
     */
    var goumaihao:Boolean=false;
    var mBroadcastReceiver:BroadcastReceiver=object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The jump always opens changtingbao_class, but closes this activity only if a
            // purchase success arrived earlier.
            if (action==Sp.zhouninqing_tiaozhuan){
                val intent = Intent(context, changtingbao_class::class.java)
                startActivity(intent)
                if (goumaihao){
                    finish()
                }
            }else if (action==Sp.goumaisuccess){
                goumaihao=true;
                if (this@Mywebview_view2_ctingbao_tuikuan::dialog_changtingbao_pay_push.isInitialized){
                    dialog_changtingbao_pay_push.dismiss()
                }
                //刷新h5页面
                webview.jsAccessEntrace.quickCallJs("h5_couponpay_refresh")
                try {
                    dialog_changtingbao_pay_push.dismissAllowingStateLoss()
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }else if (action==Sp.zhouninqing_pay){
                // A pay broadcast without a "string" extra is ignored.
                val string = intent.getStringExtra("string") ?: return
                getcoin(string)
            }else if (action==Sp.good_chongzhilast){
                //获取最新的金币
                getcoins_late()
            }
        }
    };

    //获取金币后弹出支付框
    private fun getcoin(jsonString:String) {
        // Asks the server for the current coins with the stored id and token, then builds the
        // dialog only on success.
        antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object :
            Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败","$call,$t")
                try {
                    // If t is not a ResultException, the cast throws and the catch only prints it,
                    // so no message is shown.
                    var resultException=t as ResultException
                    functionClass.totalfunction(this@Mywebview_view2_ctingbao_tuikuan,(t as ResultException).ret,(t as ResultException).msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                functionClass.MyPrintln("获取coins成功","${response?.body()?.toString()}")
                // A ret of 200 counts as success; getString throws if price, inter_name or id is
                // missing from the broadcast JSON.
                if (response?.body()?.ret==200){
                    val jsonObject = JSONObject(jsonString)
                    // Each successful request builds a new dialog and replaces the field.
                    dialog_changtingbao_pay_push = zhounianqing_pay_push()
                    val bundle= Bundle()
                    bundle.putString("vip_price",jsonObject.getString("price"))
                    bundle.putString("title",jsonObject.getString("inter_name"))
                    bundle.putString("vip_id",jsonObject.getString("id"))
                    //获取最新的金币
                    bundle.putString("coins",response?.body()?.data?.coins)
                    dialog_changtingbao_pay_push.setdata(bundle)
                    dialog_changtingbao_pay_push.show(supportFragmentManager, "")
                }else{
                    // Any ret other than 200 shows the server's msg as a toast.
                    Show_toast.showText(this@Mywebview_view2_ctingbao_tuikuan,response?.body()?.msg)
                }
            }
        })
    }

    /**
     * Repeats the coin request after a recharge and pushes the new balance into the open payment
     * dialog; a ret other than 200 changes nothing.
     */
    fun getcoins_late(){
        antModel.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object :
            Callback<Result<bean_user_point>> {
            override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
                functionClass.MyPrintln("获取coins失败","$call,$t")
                try {
                    var resultException=t as ResultException
                    functionClass.totalfunction(this@Mywebview_view2_ctingbao_tuikuan,(t as ResultException).ret,(t as ResultException).msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

            override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
                functionClass.MyPrintln("获取coins成功","${response?.body()?.toString()}")
                if (response?.body()?.ret==200){
                    // Only updates the dialog once getcoin has assigned it.
                    if (this@Mywebview_view2_ctingbao_tuikuan::dialog_changtingbao_pay_push.isInitialized) {
                        // When data or coins is null, toString yields the text "null", and that
                        // text is what the dialog receives.
                        dialog_changtingbao_pay_push.coins = response?.body()?.data?.coins.toString()
                        dialog_changtingbao_pay_push.setcoins()
                    }
                }
            }
        })
    }
}
