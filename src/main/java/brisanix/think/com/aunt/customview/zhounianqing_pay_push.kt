/*
 * Shows a centered payment dialog for a VIP or book purchase and runs the chosen method: account
 * balance with a pay password, WeChat, or Alipay. The caller fills the price, balance, service
 * names and ids through setdata, and its buy button through setbutton, before the dialog is
 * created, because onCreateDialog reads those fields in init_view to pick the default method and
 * wire the pay button. The type field carries the selected method from the radio listeners to
 * click_buy, which posts to BASE_URL with ?service= set to one of three service names. Success
 * from the balance path, from the Alipay handler or from the WeChat broadcast all ends in sendbor,
 * which broadcasts Sp.goumaisuccess and closes the dialog.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.Sp.ANDROID_ID
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.utils.functionClass.user_id
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header

import brisanix.think.com.mynettest.net.UrlConstant.BASE_URL

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class zhounianqing_pay_push: DialogFragment(), View.OnClickListener {
    var id_nomore: View?=null
    var id_chongzhi: TextView?=null
    var id_pay_alipay: View?=null
    var id__pay_weixpay: View?=null
    var id_pay_yuepay: View?=null
    var okTo_Pay: View?=null
    var id_onebook_title: TextView?=null
    var id_click_alipay: View?=null
    var img_ali_right_icon: RadioButton?=null
    var id_click_weixpay: View?=null
    var img_weix_right_icon: RadioButton?=null
    var img_yue_right_icon: RadioButton?=null
    var id_click_Ypay: View?=null
    var img_Y_right_icon: RadioButton?=null
    var id_book_price: TextView?=null
    var id_yue_value: TextView?=null
    /**
     * Order id that paycancel sends when it asks for the coupon to be reset.
     */
    var out_trade_no="" // 订单id
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_nomore->{//去充值

            }
        }
    }
    /**
     * Kept as a string and parsed with toFloat() only when it is compared with coins or used for
     * the recharge shortfall; default "0".
     */
    var vip_price="0"//要支付的价格

    var book_price=""
    var coins=""
    var bookid="0"
    /**
     * Sent as the id parameter in every payment request, whichever method is chosen.
     */
    var vip_id="0"
    /**
     * Service names appended as ?service= to BASE_URL: inter_name_wx for WeChat, inter_name_ali
     * for Alipay and inter_name for balance payment.
     */
    var inter_name_wx=""
    var inter_name_ali=""
    var inter_name=""
    /**
     * Payload from the bundle key "string1", sent unchanged as the params field in all three
     * payment requests.
     */
    var string1:String=""

    /**
     * Read only when the pay button is clicked, so the last radio tap or balance check before that
     * click decides the method.
     */
    var type=1//1代表余额支付，2代表微信支付，3代表支付宝支付

    /**
     * Re-enables the caller's buy button given to setbutton whenever this dialog closes: through
     * sendbor, an outside touch or the WeChat-cancel broadcast. If setbutton was never called, the
     * safe call does nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        id_click_buy?.isEnabled=true
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached; the theme and the AnimBottom
        // animation come from resources.
        val normalDialog = Dialog(activity!!,R.style.BottomDialog_fufei)
        normalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        normalDialog.setContentView(R.layout.layout_zhounianqing_push)
        normalDialog.setCanceledOnTouchOutside(true)
        normalDialog!!.window!!.setWindowAnimations(R.style.AnimBottom)
        val window = normalDialog!!.window
        val lp = window!!.attributes
        // Overrides the window to a centered wrap-content size after setContentView, so the layout
        // decides the dialog's width and height.
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // init_view must run before the dialog is returned, so every view field is bound and the
        // pay button is wired before show. It also reads vip_price and coins, which is why setdata
        // has to be called first.
        init_view(normalDialog)
        return normalDialog
    }

    /**
     * Copies the purchase arguments from the bundle into fields. Bundle.getString with a default
     * returns that default when the key is missing or mapped to null, so an absent price becomes
     * "0" and an absent service name becomes an empty string. Calling it after the dialog exists
     * changes the fields but not the shown price text.
     */
    fun setdata(bundle: Bundle){
        bookid= bundle.getString("bookid","0")
        inter_name_wx=bundle.getString("inter_name_wx","")
        string1=bundle.getString("string1","")
        inter_name_ali=bundle.getString("inter_name_ali","")
        inter_name=bundle.getString("inter_name","")
        vip_price=bundle.getString("vip_price","0")
        book_price=bundle.getString("book_price","0")
        coins=bundle.getString("coins","0")
        vip_id=bundle.getString("vip_id","0")
    }
    /**
     * Refreshes the balance text and reruns the choice init_view makes. A balance below the price
     * forces WeChat, shows the recharge views and hides the balance radio; otherwise it selects
     * balance and hides the recharge views. Example: coins "5" and vip_price "12.5" give type 2,
     * and a recharge tap passes 7.5. A non-numeric string such as "" makes toFloat() throw; the
     * catch prints it, and type and the radios keep their previous state.
     */
    fun setcoins(){
        id_yue_value?.text=coins
        try {
            if(coins.toFloat()<vip_price.toFloat()){
                type=2
                img_yue_right_icon?.isChecked=false
                img_weix_right_icon?.isChecked=true
                img_ali_right_icon?.isChecked=false

                id_nomore?.visibility=View.VISIBLE
                id_chongzhi?.visibility=View.VISIBLE
                img_yue_right_icon?.visibility=View.GONE
                // Each call replaces the recharge listener. The shortfall is computed at tap time,
                // so later changes to coins or vip_price are reflected.
                id_chongzhi?.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        val pay_balance=vip_price.toFloat()-coins.toFloat()
                        var intent = Intent(activity!!,My_wallet::class.java)
                        // The extra is a Float, the price minus the balance, stored under the key
                        // pay_balance.
                        intent.putExtra("pay_balance",pay_balance)
                        startActivity(intent)
                    }

                })

            }else{
                type=1
                img_yue_right_icon?.isChecked=true
                img_weix_right_icon?.isChecked=false
                img_ali_right_icon?.isChecked=false

                id_nomore?.visibility=View.GONE
                id_chongzhi?.visibility=View.GONE
                img_yue_right_icon?.visibility=View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Binds every view field from the dialog layout, wires the pay button, shows the price and
     * balance, then picks the default method and attaches the method listeners. Each method has a
     * row view and a radio button that share one listener, so tapping either one selects it.
     */
    private fun init_view(dialog: Dialog?) {
        id_nomore=dialog?.findViewById(R.id.id_nomore)
        id_chongzhi=dialog?.findViewById(R.id.id_chongzhi)
        id_pay_alipay=dialog?.findViewById(R.id.id_pay_alipay)
        id__pay_weixpay=dialog?.findViewById(R.id.id__pay_weixpay)
        id_pay_yuepay=dialog?.findViewById(R.id.id_pay_yuepay)

        id_onebook_title=dialog?.findViewById(R.id.id_onebook_title)
        id_click_alipay=dialog?.findViewById(R.id.id_click_alipay)
        img_ali_right_icon=dialog?.findViewById(R.id.img_ali_right_icon)
        id_click_weixpay=dialog?.findViewById(R.id.id_click_weixpay)
        img_weix_right_icon=dialog?.findViewById(R.id.img_weix_right_icon)
        img_yue_right_icon=dialog?.findViewById(R.id.img_yue_right_icon)
        id_click_Ypay=dialog?.findViewById(R.id.id_click_Ypay)
        img_Y_right_icon=dialog?.findViewById(R.id.img_Y_right_icon)
        id_book_price=dialog?.findViewById(R.id.id_book_price)
        id_yue_value=dialog?.findViewById(R.id.id_yue_value)
        okTo_Pay=dialog?.findViewById(R.id.okTo_Pay)
        click_buy()
        id_book_price?.text=vip_price
        id_yue_value?.text=coins
        try {
            // This is the same balance-versus-price rule as in setcoins. The comparison is
            // numeric, so coins "10" against price "9.5" tests 10.0 < 9.5, which is false, and
            // balance stays selected.
            if(coins.toFloat()<vip_price.toFloat()){
                type=2
                img_yue_right_icon?.isChecked=false
                img_weix_right_icon?.isChecked=true
                img_ali_right_icon?.isChecked=false

                id_nomore?.visibility=View.VISIBLE
                id_chongzhi?.visibility=View.VISIBLE
                img_yue_right_icon?.visibility=View.GONE
                id_chongzhi?.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        val pay_balance=vip_price.toFloat()-coins.toFloat()
                        var intent = Intent(activity!!,My_wallet::class.java)
                        intent.putExtra("pay_balance",pay_balance)
                        startActivity(intent)
                    }

                })

            }else{
                type=1
                img_yue_right_icon?.isChecked=true
                img_weix_right_icon?.isChecked=false
                img_ali_right_icon?.isChecked=false

                id_nomore?.visibility=View.GONE
                id_chongzhi?.visibility=View.GONE
                img_yue_right_icon?.visibility=View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val yueClick = object : View.OnClickListener{
            override fun onClick(v: View?) {
                // While the recharge link is visible the balance is short, so balance payment
                // cannot be picked. The tap is ignored and the previous selection stays.
                if(id_chongzhi?.visibility==View.VISIBLE){
                    return
                }
                type=1
                img_yue_right_icon?.isChecked=true
                img_weix_right_icon?.isChecked=false
                img_ali_right_icon?.isChecked=false
            }

        }
        id_pay_yuepay?.setOnClickListener(yueClick)
        img_yue_right_icon?.setOnClickListener(yueClick)

        // 微信
        val weixinClick = object : View.OnClickListener{
            override fun onClick(v: View?) {
                // WeChat and Alipay can be chosen at any time. Each listener sets all three radios
                // explicitly so that exactly one shows as checked.
                type=2
                img_yue_right_icon?.isChecked=false
                img_weix_right_icon?.isChecked=true
                img_ali_right_icon?.isChecked=false

            }

        }
        img_weix_right_icon?.setOnClickListener(weixinClick)
        id__pay_weixpay?.setOnClickListener(weixinClick)

        // 支付宝
        val alipayClick = object : View.OnClickListener{
            override fun onClick(v: View?) {
                type=3
                img_yue_right_icon?.isChecked=false
                img_weix_right_icon?.isChecked=false
                img_ali_right_icon?.isChecked=true
            }

        }
        id_pay_alipay?.setOnClickListener(alipayClick)
        img_ali_right_icon?.setOnClickListener(alipayClick)
    }


    /**
     * The caller's buy button; this class only touches it in onDismiss.
     */
    var id_click_buy: View?=null
    fun setbutton(idClickBuy: TextView){
        id_click_buy=idClickBuy
    }
    /**
     * Wires the pay button to dispatch on type. The button is disabled on the click to block
     * duplicate requests and is re-enabled in every callback. The exception is a successful Alipay
     * order request, after which it stays disabled until mHandler receives the SDK result.
     */
    private fun click_buy(){
        okTo_Pay?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                okTo_Pay?.isEnabled=false
                when(type){
                    1->{//余额支付
                        // Balance payment first fetches the account's security settings with the
                        // stored credentials (index 0 is the user id, index 1 the token) to learn
                        // whether a pay password exists.
                        fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(user_id)[0],loginUpdata.getUser(user_id)[1]).enqueue(object: Callback<Result<mysecuritybean>> {
                            override fun onResponse(call: Call<Result<mysecuritybean>>, response: Response<Result<mysecuritybean>>?) {
                                MyPrintln("获取账号安全成功","${response?.body()}")
                                if(response?.body()?.getRet()==200){
                                    // With a pay password set, the button is re-enabled and the
                                    // password dialog from yue_pay_to2 takes over the request.
                                    if(response?.body()?.getData()?.paypwd!!){//有设置支付密码
                                        okTo_Pay?.isEnabled=true
                                        yue_pay_to2()
                                    }else{
// 提示为设置支付密码
                                        val gotopaydialog = Myzidingyi_dialog_guifan(activity!!,"提示","您尚未设置支付密码，是否去设置？","去设置","取消")
                                        gotopaydialog?.show()
                                        okTo_Pay?.isEnabled=true
                                        gotopaydialog?.id_modify_ok2?.setOnClickListener(object:View.OnClickListener{
                                            override fun onClick(v: View?) {
                                                var intent = Intent(activity,my_accountbing::class.java)
                                                intent.putExtra("flag_finish",true)
                                                startActivity(intent)
                                                gotopaydialog?.dismiss()
                                            }
                                        })
                                        gotopaydialog?.id_modify_cancal2?.setOnClickListener(object:View.OnClickListener{
                                            override fun onClick(v: View?) {
                                                gotopaydialog?.dismiss()
                                            }
                                        })
                                    }
                                }else{
                                    // A non-200 ret just re-enables the button and shows no
                                    // message.
                                    okTo_Pay?.isEnabled=true
                                }
                            }
                            override fun onFailure(call: Call<Result<mysecuritybean>>, t: Throwable) {
                                try {
                                    // Only a ResultException carries the ret and msg that
                                    // totalfunction needs. For any other throwable the cast
                                    // throws, and the empty catch moves on to logging and
                                    // re-enabling.
                                    functionClass.totalfunction(activity!!,(t as ResultException).ret, t?.msg)
                                } catch (e: Exception) {
                                }
                                MyPrintln("获取账号安全失败","$call,$t")
                                okTo_Pay?.isEnabled=true
                            }
                        })
                    }
                    2->{//微信支付
                        val client = AsyncHttpClient()
                        // WeChat order request; trade_type APP and the device ANDROID_ID go along
                        // with the shared user id, token, vip_id and string1.
                        val url = BASE_URL +"?service=" + inter_name_wx
                        val params = RequestParams()
                        params.put("user_id",loginUpdata.getUser(user_id)[0])
                        params.put("token",loginUpdata.getUser(user_id)[1])
                        params.put("id",vip_id)
                        params.put("params",string1)
                        params.put("client", ANDROID_ID)
                        params.put("trade_type","APP")
                        functionClass.MyPrintln("微信户数据参数1" + params,","+inter_name_wx)
                        client.post(url, params, object : JsonHttpResponseHandler() {
                            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                                functionClass.MyPrintln("微信户信息成功",response.toString())
                                val code = response?.getInt("ret")
                                when(code){
                                    200 ->{
                                        // The data object is handed to WeiXin.createWXAPI. The
                                        // payment outcome is not known here; it arrives later as
                                        // one of the WXPay broadcasts that mBroadcastReceiver
                                        // handles.
                                        WeiXin.createWXAPI( response?.getJSONObject("data"),activity!!)
                                        Sp.boolen_weix_payorchongzhi=true
                                    }
                                    else ->{
                                        Show_toast.showText(activity!!,response?.getString("msg"))
                                    }
                                }
                                // Re-enabled for both success and error codes, since the WeChat
                                // result no longer depends on this button.
                                okTo_Pay?.isEnabled=true
                            }

                            // JsonHttpResponseHandler calls this overload when the error body is
                            // not JSON and the next one when it parses as JSON. Both must
                            // re-enable the button.
                            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable)
                                try {
                                    totalfunction(activity!!,(throwable as ResultException).ret, throwable?.msg)
                                } catch (e: Exception) {
                                }
                                okTo_Pay?.isEnabled=true
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                                super.onFailure(statusCode, headers, throwable, errorResponse)
                                okTo_Pay?.isEnabled=true
                            }

                        })
                    }
                    3->{//支付宝支付
                        // 0,获取支付宝订单号
                        val client = AsyncHttpClient()
                        // Alipay first asks the server for an order. The data.status string in the
                        // reply is the order string that Pay_ali passes to the SDK.
                        val url = BASE_URL +"?service=" + inter_name_ali
                        val params = RequestParams()
                        params.put("user_id",loginUpdata.getUser(user_id)[0])
                        params.put("token",loginUpdata.getUser(user_id)[1])
                        params.put("id",vip_id)
                        params.put("params",string1)

                        params.put("client", ANDROID_ID)
                        params.put("trade_type","APP")
                        functionClass.MyPrintln("支付宝支付户数据参数1" + params,"")
                        client.post(url, params, object : JsonHttpResponseHandler() {
                            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                                functionClass.MyPrintln("支付宝支付信息成功",response.toString())
                                val code = response?.getInt("ret")
                                when(code){
                                    200 ->{
                                        // The button is left disabled here; mHandler re-enables it
                                        // once the Alipay SDK returns.
                                        Pay_ali(response!!.getJSONObject("data").getString("status"))
                                    }
                                    else ->{
                                        okTo_Pay?.isEnabled=true
                                        Show_toast.showText(activity!!,response?.getString("msg"))
                                    }
                                }
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable)
                                try {
                                    totalfunction(activity!!,(throwable as ResultException).ret, throwable?.msg)
                                } catch (e: Exception) {
                                }
                                okTo_Pay?.isEnabled=true
                            }

                            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                                super.onFailure(statusCode, headers, throwable, errorResponse)
                                okTo_Pay?.isEnabled=true
                            }

                        })
                    }
                }
            }
        })
    }
    /**
     * Message.what tag that marks Alipay results for mHandler.
     */
    val SDK_PAY_FLAG = 1
    /**
     * Both models are created lazily on first use, so a dialog that never pays and never cancels
     * builds neither.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that constructed this fragment. The worker thread in Pay_ali posts here to get back to that
     * thread before touching views.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Re-enabled before what is checked, so any message reaching this handler frees the
            // pay button.
            okTo_Pay?.isEnabled=true
            if (msg.what === SDK_PAY_FLAG) {
                // payV2 returns a Map<String, String>, and PayResult reads resultStatus from it.
                val payResult = PayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Show_toast.showText(activity,"支付成功")
                    // Success takes the same exit as the other methods. Failure leaves the dialog
                    // open for another attempt.
                    sendbor()
                } else {
                    Show_toast.showText(activity,"支付失败")

                }
            }
        }
    }

    /**
     * Runs PayTask.payV2 with the server's order string on a new thread, because the call blocks
     * until the Alipay flow ends. activity!! is read on that thread, so the fragment must still be
     * attached when it runs.
     */
    fun Pay_ali(str:String){
        val payRunnable = Runnable {
            val alipay = PayTask(activity!!)
            val result = alipay.payV2(str, true)
            functionClass.MyPrintln("支付宝：",result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
    /**
     * Asks the payment model to reset the coupon for out_trade_no with the stored user id and
     * token. Both outcomes are only printed, so no view or field changes.
     */
    fun paycancel(){
        paymentModel.PaymentResetCoupon(loginUpdata.getUser(user_id)[0],loginUpdata.getUser(user_id)[1], out_trade_no).enqueue(object:
            Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                println("重置优惠券失败"+t)
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                println("重置优惠券成功"+response.body())
            }
        })
    }

    /**
     * Success goes through sendbor like the other methods. Cancel closes the dialog with
     * dismissAllowingStateLoss, which also works after the activity has saved its state.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?,intent: Intent?) {
            val action = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                sendbor()
            } else if (action == Sp.WXPay_callbackBroadcastfail) { //取消微信支付
                this@zhounianqing_pay_push.dismissAllowingStateLoss()
            }
        }
    }
    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. If activity is null at
     * this point nothing is registered, and the unregister in onDestroy then throws, which its
     * catch absorbs.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail) //取消微信支付
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }
    /**
     * Registering in onCreate, rather than when WeChat is picked, keeps the receiver active for
     * the fragment's whole lifetime; onDestroy removes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerBoradcastReceiver()
    }
    override fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. The catch lets super.onDestroy still run.
        try {
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
    /**
     * Shared success exit: broadcasts the Sp.goumaisuccess action and dismisses this dialog. The
     * two steps sit in separate try blocks, so a failure in one does not skip the other.
     * Dismissing also runs onDismiss, which re-enables the caller's button.
     */
    fun sendbor(){
        try {
            var intent =Intent(Sp.goumaisuccess)
            activity?.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Shows the pay password dialog and sends the balance payment from its confirm button. Typing
     * hides id_pay_password, the view that a 451 reply shows, so the error mark clears as soon as
     * the user edits.
     */
    fun yue_pay_to2(){
        try {
            val mypaypassword_dialog = Mypaypassword_dialog(activity!!)
            mypaypassword_dialog?.show()
            mypaypassword_dialog.id_edittext?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mypaypassword_dialog.id_pay_password?.visibility = View.INVISIBLE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // 确定
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Disabled during the request and re-enabled after each reply, so a double tap
                    // sends only one request.
                    mypaypassword_dialog.id_modify_ok?.isEnabled = false
                    val pay_password = mypaypassword_dialog.id_edittext
                    val string = pay_password?.getText().toString()
                    // An empty password never reaches the server.
                    if (string.equals("")) {
                        Show_toast.showText(activity, "请填写支付密码")
                        mypaypassword_dialog.id_modify_ok?.isEnabled = true
                        return
                    }
                    val client = AsyncHttpClient()
                    val url = BASE_URL+"?service="+inter_name
                    val params = RequestParams()
                    params.put("user_id",loginUpdata.getUser(user_id)[0])
                    params.put("token",loginUpdata.getUser(user_id)[1])
                    // The entered password goes as the form field password, together with the user
                    // id, token, vip_id, string1 and ANDROID_ID, to the service inter_name.
                    params.put("password",string)
                    params.put("id",vip_id)
                    params.put("params",string1)
                    params.put("client", ANDROID_ID)
                    MyPrintln("余额支付参数","")
                    client.post(url, params,object: JsonHttpResponseHandler(){
                        override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                            MyPrintln("余额支付"+response!!,"")
                            try {
                                functionClass.MyPrintln("支付成功",response.toString())
                                val code = response?.getInt("ret")
                                when(code){
                                    // A ret of 200 closes both dialogs: the password dialog here
                                    // and this fragment through sendbor.
                                    200 ->{
                                        // 关闭弹框
                                        mypaypassword_dialog.dismiss()
                                        Show_toast.showText(activity,"支付成功")
                                        sendbor()
                                    }
                                    // A ret of 451 keeps the password dialog open and shows
                                    // id_pay_password so the user can retry. Any other ret shows
                                    // the server's msg and closes only the password dialog.
                                    451->{
                                        mypaypassword_dialog.id_pay_password?.visibility=View.VISIBLE
                                    }
                                    else ->{
                                        Show_toast.showText(activity,response?.getString("msg"))
                                        mypaypassword_dialog.dismiss()
                                    }
                                }
                                // Re-enabled after every ret. If an earlier line in this block
                                // throws, for example because the ret key is missing, the empty
                                // catch skips this step.
                                mypaypassword_dialog?.id_modify_ok?.isEnabled = true
                            } catch (e: Exception) {
                            }
                        }

                        override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable)
                            try {
                                // Same ResultException-only mapping as the failure handlers in
                                // click_buy; any other throwable skips straight to re-enabling the
                                // button.
                                totalfunction(activity!!,(throwable as ResultException).ret, throwable?.msg)
                            } catch (e: Exception) {
                            }
                            mypaypassword_dialog?.id_modify_ok?.isEnabled = true
                        }

                        override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable, errorResponse: JSONObject?) {
                            super.onFailure(statusCode, headers, throwable, errorResponse)
                            mypaypassword_dialog?.id_modify_ok?.isEnabled = true
                        }
                    })

                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
