/*
 * Runs a wallet screen that shows the user's balances, loads a list of recharge items and pays for
 * the chosen one by Alipay, WeChat or wallet balance. onCreate wires the views and starts three
 * requests: init_data_top for the balances, init_data for the items and init_weix for a WeChat id.
 * Tapping the recharge button opens MyPayDialog_wallet, and its confirm button dispatches on
 * pay_type to ali_pay, weix_pay or yue_pay. Alipay results come back through mHandler, and WeChat
 * results come back through mBroadcastReceiver. Each successful payment refreshes the balances and
 * clears the selection via init_cleardata. The shared state is now_id, now_price, amounts and
 * whether okTo_Pay is enabled.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.bean.goodslist
import brisanix.think.com.aunt.bean.remainifo
import brisanix.think.com.aunt.customview.MyPayDialog_wallet
import brisanix.think.com.aunt.customview.Mypaypassword_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.MainModel
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.WalletModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask
import com.gyf.immersionbar.ImmersionBar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class My_wallet : BaseActivity(), View.OnClickListener {

    /**
     * Confirm button taken from the pay dialog each time it opens. It is disabled on tap and
     * re-enabled by every Alipay and WeChat result path, so a tap cannot start a second request
     * while one is pending.
     */
    var okTo_Pay: View? = null
    /**
     * Filled by init_intent from the "pay_balance" extra, with 0f when the extra is missing.
     */
    var pay_balance = 0f

    /**
     * Created in init_view. The recharge click throws NullPointerException while this is null, so
     * init_view must run before clicks are wired.
     */
    var showdialog: MyPayDialog_wallet? = null
    val fragment3Model: fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_left_back -> {
                this.onBackPressed()
            }
            R.id.id_click_yue -> {
                val intent = Intent(this, My_yue::class.java)
                startActivity(intent)
            }
            R.id.now_tochongzhi -> {
                // An empty now_id means no recharge item is selected. init_cleardata sets it back
                // to empty after each successful payment, so the user must pick again.
                if (now_id == "") {
                    Show_toast.showText(this, "请选择充值金额")
                    return
                }
                // If the dialog is already showing, the whole block is skipped, so listeners are
                // not rebound and the selection is not reset mid-payment.
                val showingtope = showdialog?.isShowing ?: throw NullPointerException()
                if (!showingtope) {
                    showdialog?.show()
                    val id_pay_price = showdialog?.id_pay_price
                    id_pay_price?.text = now_price
                    val id_yue_value = showdialog?.id_yue_value
                    id_yue_value?.text = amounts
                    val img_ali_right_icon = showdialog?.img_ali_right_icon
                    val img_weix_right_icon = showdialog?.img_weix_right_icon
                    val img_yue_right_icon = showdialog?.img_yue_right_icon
                    val id_pay_alipay = showdialog?.id_pay_alipay
                    val id__pay_weixpay = showdialog?.id__pay_weixpay
                    val id_pay_yuepay = showdialog?.id_pay_yuepay
                    okTo_Pay = showdialog?.okTo_Pay

                    // Pay types: 1 = Alipay, 2 = WeChat, 3 = balance
                    if ((amounts.toDoubleOrNull() ?: 0.0) >= now_price.toDouble()) {
                        showdialog?.pay_type = 3
                        img_ali_right_icon?.isChecked = false
                        img_weix_right_icon?.isChecked = false
                        img_yue_right_icon?.isChecked = true
                        id_pay_yuepay?.setOnClickListener {
                            showdialog?.pay_type = 3
                            img_ali_right_icon?.isChecked = false
                            img_weix_right_icon?.isChecked = false
                            img_yue_right_icon?.isChecked = true
                        }
                    } else {
                        // With a short balance, tapping the balance row only shows a toast and
                        // leaves pay_type unchanged.
                        id_pay_yuepay?.setOnClickListener { Show_toast.showText(this, "余额不足") }
                        showdialog?.pay_type = 1
                        img_ali_right_icon?.isChecked = true
                        img_weix_right_icon?.isChecked = false
                        img_yue_right_icon?.isChecked = false
                    }

                    id_pay_alipay?.setOnClickListener {
                        showdialog?.pay_type = 1
                        img_ali_right_icon?.isChecked = true
                        img_weix_right_icon?.isChecked = false
                        img_yue_right_icon?.isChecked = false
                    }

                    id__pay_weixpay?.setOnClickListener {
                        showdialog?.pay_type = 2
                        img_ali_right_icon?.isChecked = false
                        img_weix_right_icon?.isChecked = true
                        img_yue_right_icon?.isChecked = false
                    }

                    // Re-enabled on every opening because an earlier attempt may have left it
                    // disabled.
                    okTo_Pay?.isEnabled = true

                    okTo_Pay?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Disabled before dispatch so a double tap cannot place two orders.
                            // Any pay_type other than 1, 2 or 3 leaves it disabled.
                            okTo_Pay?.isEnabled = false
                            when (showdialog?.pay_type) {
                                1 -> {
                                    ali_pay()
                                }
                                2 -> {
                                    functionClass.tencent_kf_tel("参数为：openid=null&price=" + now_price)
                                    // The shared Sp flag is cleared before weix_pay starts, and
                                    // weix_pay clears it again once the order data arrives.
                                    Sp.boolen_weix_payorchongzhi = false
                                    weix_pay()
                                }
                                3 -> {
                                    functionClass.tencent_kf_tel("参数为：openid=null&price=" + now_price)
                                    yue_pay()
                                }
                                else -> {

                                }
                            }
                        }
                    })
                }
            }
            R.id.id_weix_hao -> {
                // Copies weix_str, which stays empty until init_weix gets a 200 response.
                val cmb =  getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb?.text = weix_str
                Show_toast.showText(this,"微信号复制成功")
            }
        }
    }

    /**
     * Opens the pay-password dialog and hands input and confirmation to PasswordTextWatcher and
     * PayPasswordClickListener. The confirm button is re-enabled at once, so this path does not
     * wait for a result to unlock it.
     */
    fun yue_pay() {

        val mPayPassword = Mypaypassword_dialog(this)

        mPayPassword.show()
        mPayPassword.id_edittext?.addTextChangedListener(PasswordTextWatcher(mPayPassword))
        okTo_Pay?.setEnabled(true)
        mPayPassword.id_modify_ok?.setOnClickListener(PayPasswordClickListener(this, mPayPassword))
    }

    fun ali_pay() {
        // The first two arguments are entries 0 and 1 of loginUpdata.getUser for the current
        // user_id, and the same pair is passed to every request in this class. now_id identifies
        // the chosen item.
        paymentModel.AliPayCoin(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],now_id)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {

                        // Only a ResultException carries a server code for totalfunction. Any
                        // other Throwable fails the cast, and that ClassCastException is
                        // swallowed.
                        try {
                            val excepiotion = t as ResultException
                            functionClass.totalfunction(application,excepiotion.ret,excepiotion.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("支付宝支付信息失败", call.toString() + "," + t)
                        okTo_Pay?.setEnabled(true)
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("支付宝支付信息成功", response?.body().toString())
                        val ret = response?.body()?.ret
                        // Only ret 200 goes on to payment. A 200 with null data throws inside the
                        // callback and leaves okTo_Pay disabled. Every other ret shows the server
                        // message and unlocks the button.
                        if (ret == 200) {
                            val orderInfo = response?.body()?.data ?: throw NullPointerException()
                            Pay_ali(orderInfo)
                        } else {
                            val msg = response?.body()?.msg
                            Show_toast.showText(this@My_wallet,msg)
                            okTo_Pay?.setEnabled(true)
                        }
                    }
                })
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * goes back to the main thread as a SDK_PAY_FLAG message on mHandler. orderInfo.status is used
     * as the order string.
     */
    fun Pay_ali(orderInfo: AliInfo) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@My_wallet)
            val result = alipay.payV2(orderInfo.status, true)
            functionClass.MyPrintln("支付宝：", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // Run the payment off the main thread
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    val SDK_PAY_FLAG = 1
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage can touch views and the dialog.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            //判断ali支付是否成功
            okTo_Pay?.setEnabled(true)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String> )
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // Only the exact status "9000" counts as success. On success the balances are
                    // refreshed first, and then the selection is cleared.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Show_toast.showText(this@My_wallet, getResources().getString(R.string.pay_success))
                        init_data_top()
                        init_cleardata()
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Show_toast.showText(this@My_wallet, getResources().getString(R.string.pay_fail))
                    }

                    // The dialog is dismissed after success and after failure alike. A null dialog
                    // throws here.
                    if (showdialog?.isShowing ?: throw NullPointerException()) {
                        showdialog?.dismiss()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Resets every view in list_view to the gray background and empties now_price and now_id, so
     * the next recharge tap asks for a new choice. It then broadcasts Sp.good_chongzhilast.
     */
    fun init_cleardata() {
        for (i in list_view.indices) {
            list_view[i].background = getResources().getDrawable(R.drawable.back_10cir_mywallet_gray)
        }
        now_price = ""
        now_id = ""
        sendBroadcast(Intent(Sp.good_chongzhilast))
    }

    val paymentModel by lazy { PaymentModel() }

    /**
     * Requests WeChat prepay data for now_id and hands it to WeiXin.createWXAPI. The payment
     * outcome arrives later as a broadcast handled by mBroadcastReceiver, not in this callback.
     */
    fun weix_pay() {
        paymentModel.WxPayCoin(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],now_id)
                .enqueue(object : Callback<Result<WeixinInfo>> {
                    override fun onFailure(call: Call<Result<WeixinInfo>>, t: Throwable) {

                        okTo_Pay?.setEnabled(true)
                        try {
                            val excepiotion = t as ResultException
                            functionClass.totalfunction(application,excepiotion.ret,excepiotion.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("生成微信预支付错误", call.toString() + "," + t)

                    }

                    override fun onResponse(call: Call<Result<WeixinInfo>>, response: Response<Result<WeixinInfo>>?) {
                        functionClass.MyPrintln("生成微信预支付", response?.body().toString())
                        val ret = response?.body()?.ret

                        // A null or non-200 ret shows the server message. Both branches re-enable
                        // okTo_Pay at the end.
                        if (ret == null || ret != 200) {
                            val msg = response?.body()?.msg
                            Show_toast.showText(this@My_wallet,msg)
                        } else {
                            // The unchecked cast throws if data is null even when ret is 200, so
                            // okTo_Pay stays disabled in that case.
                            val data = response?.body()?.data as WeixinInfo
                            WeiXin.createWXAPI(data,this@My_wallet)
                            Sp.boolen_weix_payorchongzhi = false
                        }
                        okTo_Pay?.setEnabled(true)
                    }
                })
    }

    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_left_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_yue).setOnClickListener(this)
        findViewById<TextView>(R.id.now_tochongzhi).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_weix_hao).setOnClickListener(this)
    }

    /**
     * init_view runs before init_click so showdialog exists before any click can reach it. The
     * receiver is registered here and unregistered in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mywallet)
        init_intent()

        ImmersionBar.with(this).init()
        registerBoradcastReceiver()

        // Shown while the first data loads. init_data_top posts message 0 to handler_zhezhao after
        // Sp.zhezhao_timedurtion on both response and failure.
        dialog_zhezhao?.show()


        init_view()

        init_click()

        init_data()

        init_weix()

    }

    /**
     * On any exception the stack trace is printed and pay_balance keeps 0f.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            pay_balance = intent.getFloatExtra("pay_balance", 0f)
            val log = "pay_balance---" + pay_balance;
            println(log)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    val Mainmodel by lazy { MainModel() }
    var weix_str:String = ""
    /**
     * Fetches the WeChat id, read from the status field of an AliInfo payload. It is shown in
     * id_text_weixgzh and kept in weix_str for the copy action. On failure or a non-200 ret,
     * weix_str stays "".
     */
    private fun init_weix() {
        Mainmodel.AppSysGetWXKF(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object :Callback<Result<AliInfo>>{
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            val excepiotion = t as ResultException
                            functionClass.totalfunction(application,excepiotion.ret,excepiotion.msg)
                        } catch (e: Exception) {

                        }
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("获取微信号成功", response?.body().toString())
                        val ret = response?.body()?.ret

                        if (ret != null && ret == 200) {
                            // If data or status is null, Kotlin's toString on a null gives the
                            // text "null", and that text is displayed.
                            weix_str =response?.body()?.data?.status.toString()
                            findViewById<TextView>(R.id.id_text_weixgzh).setText(weix_str)
                        }
                    }
                })
    }

    /**
     * now_price and now_id describe the chosen recharge item, and "" means none is chosen.
     * now_price must parse as a number when the dialog opens.
     */
    var now_price: String =""
    var now_id: String =""
    /**
     * Balance text from init_data_top. It is "" before the first success and "null" if data lacks
     * amounts, and both count as 0.0 when the dialog opens.
     */
    var amounts: String =""
    val walletModel by lazy { WalletModel() }
    private fun init_data() {
        init_data_top()

        // Requests the goods list with the arguments "1", "100" and "". Only failures are handled
        // here, and responses are passed to InitDataCallback with this activity.
        walletModel.AppGoodsGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],"1","100","")
                .enqueue(object : Callback<Result<goodslist>> {
                    override fun onFailure(call: Call<Result<goodslist>>, t: Throwable) {
                        try {
                            val excepiotion = t as ResultException
                            functionClass.totalfunction(application,excepiotion.ret,excepiotion.msg)
                        } catch (e: Exception) {

                        }
                    }

                    override fun onResponse(call: Call<Result<goodslist>>, response: Response<Result<goodslist>>?) {
                        functionClass.MyPrintln("goodslist", response?.body().toString())
                        InitDataCallback(this@My_wallet).onResponse(call, response)
                    }
                })
    }

    /**
     * Also called after each successful payment, so the displayed coins and amounts reflect the
     * new balance.
     */
    fun init_data_top(){
        walletModel.AppUserExtRemainInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<remainifo>> {
                    override fun onResponse(call: Call<Result<remainifo>>, response: Response<Result<remainifo>>?) {
                        functionClass.MyPrintln("钱包信息成功", response?.body().toString())
                        val ret = response?.body()?.ret
                        if (ret != null && ret == 200) {
                            val data = response?.body()?.data
                            findViewById<TextView>(R.id.id_Y_value).setText(data?.coins)

                            amounts = data?.amounts.toString()
                            findViewById<TextView>(R.id.id_wallet_value).setText(amounts)

                        }

                        // Posted whatever the ret, so the overlay is released even for error
                        // responses.
                        handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }

                    override fun onFailure(call: Call<Result<remainifo>>, t: Throwable) {

                        try {
                            val excepiotion = t as ResultException
                            // Unlike the other failure handlers, which pass application, this one
                            // passes the activity as the context for totalfunction.
                            functionClass.totalfunction(this@My_wallet,excepiotion.ret,excepiotion.msg)
                        } catch (e: Exception) {

                        }
                        functionClass.MyPrintln("钱包信息失败", call.toString() + "," + t)
                        handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }
                })
    }


    /**
     * Views whose backgrounds init_cleardata resets to gray. An empty list makes that loop do
     * nothing.
     */
    var list_view = ArrayList<View>()

    private fun init_view() {

        showdialog = MyPayDialog_wallet(this)

        // Sizes the status-bar spacer to functionClass.getbarHight. The two tiles below each take
        // half the screen width.
        findViewById<RelativeLayout>(R.id.mybarheight).layoutParams.height = functionClass.getbarHight(this)

        findViewById<RelativeLayout>(R.id.id_click_Yvalue).layoutParams.width = functionClass.getScreenWidth(this) / 2

        findViewById<RelativeLayout>(R.id.id_click_yue).layoutParams.width = functionClass.getScreenWidth(this) / 2

    }

    /**
     * A success broadcast dismisses the dialog, refreshes the balances and clears the selection. A
     * failure broadcast only dismisses the dialog and keeps the selected item. okTo_Pay is not
     * touched here because weix_pay already re-enabled it.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val actionFunction = intent?.action
            when (actionFunction) {
                Sp.WXPay_callbackBroadcast_C -> {
                    functionClass.MyPrintln("微信回调成功", "")
                    showdialog?.dismiss()
                    init_data_top()
                    init_cleardata()
                }
                Sp.WXPay_callbackBroadcastfail_C -> {
                    showdialog?.dismiss()
                }
            }
        }
    }

    /**
     * Called once from onCreate. The onDestroy unregister matches this single registration, so a
     * second call would leave a registration behind.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast_C)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail_C)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
}
