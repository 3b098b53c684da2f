/*
 * Lets the user buy one of two server-supplied packages as a gift for a phone number and pay for
 * it in one of three ways. onCreate registers a broadcast receiver, wires the clicks and starts
 * three independent requests: the coin balance, the country code list and the two package options,
 * which fill the shared now_id and now_price fields. The buy click checks the phone fields, then
 * branches on pay_ment, which checkicon sets. Path 0 requests an order from PaymentModel, path 1
 * also hands the returned order to Alipay's PayTask on a worker thread, and path 2 checks the
 * balance and the security settings before showing a payment password dialog. Both success
 * signals, the receiver's success action and a 9000 status in mHandler, end in sendbor, which
 * broadcasts Sp.goumaisuccess and closes the screen.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao

import android.content.BroadcastReceiver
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.bean.bean_country
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.bean.changyingbao_bean
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.customview.My_country_new2
import brisanix.think.com.aunt.customview.Mypaypassword_dialog
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.LoginModel
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.alipay.sdk.app.PayTask

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class changtingbao_send : BaseActivity(), View.OnClickListener {

    /**
     * Created on first use by getcoin or init_data, both of which run during onCreate.
     */
    val antModel by lazy { AntModel() }
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while the activity
     * exists. The success action closes the screen through sendbor, and the failure action does
     * nothing.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.getAction()
            if (action == Sp.WXPay_callbackBroadcast) {
                //支付成功-广播
                sendbor()
            } else if (action == Sp.WXPay_callbackBroadcastfail) {
                //支付失败-广播

            }
        }
    }

    /**
     * Holds the three payment icons in the order payment1, payment2, payment3, so an icon's index
     * equals the pay_ment value it selects. init_view fills it, and checkicon depends on that.
     */
    var list_icon_pay = ArrayList<ImageView>()
    val fragment3Model: fragment3Model by lazy { brisanix.think.com.aunt.model.fragment3Model() }
    /**
     * Package id sent with both payment requests. It stays "0" until init_data succeeds or an
     * option is tapped.
     */
    var now_id = "0"
    var phone1 = ""
    var phone2 = ""
    /**
     * Calling code sent with phone1 in both payment requests. It defaults to "86" and is replaced
     * by clickone.
     */
    var quhao = "86"
    val loginModel by lazy { LoginModel() }
    /**
     * Stays empty until getcoin succeeds. An empty string makes toFloatOrNull return null, so the
     * balance path shows the retry toast instead of comparing amounts.
     */
    var now_coin = ""//现在拥有的金额
    /**
     * The left_ fields come from list entry 0 in init_data and the right_ fields from entry 1.
     * They are kept as strings, so a null price becomes the text "null".
     */
    var left_price = ""
    var right_price = ""
    var now_price = ""
    var left_id = ""
    var right_id = ""
    var left_title = ""
    var right_title = ""
    val paymentModel by lazy { PaymentModel() }//支付和支付回调接口
    /**
     * The `what` value that tags the PayTask result posted from the Pay_ali worker thread, so
     * handleMessage can tell it apart.
     */
    val SDK_PAY_FLAG = 1
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the activity. handleMessage therefore shows toasts and calls finish on that
     * thread, not on the Pay_ali worker.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map that payV2 returned, set in Pay_ali. The cast is
                    // unchecked.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    // Only "9000" closes the screen through sendbor. Every other status, including
                    // 8000, shows the failure toast and leaves the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /*返回码的解释：
                        9000	订单支付成功
                        8000	正在处理中
                        4000	订单支付失败
                        5000	重复请求
                        6001	用户中途取消
                        6002	网络连接出错
                        */
                        Show_toast.showText(this@changtingbao_send, "支付成功")
                        sendbor()
                    } else {
                        Show_toast.showText(this@changtingbao_send, "支付失败")
                    }
                }
                else -> {
                }
            }
        }

    }
    /**
     * Dismissed in clickone after a code is chosen. The safe call skips this while it is null.
     */
    var bottomdialog: My_country_new2? = null
    var list_country: ArrayList<bean_country>? = null
    /**
     * Selects the branch taken by the buy click: 0, 1 or 2, matching the list_icon_pay index. It
     * starts at 0, so path 0 is used until checkicon runs.
     */
    var pay_ment = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_changtingbao_send_view)
        // setContentView must run first because every later step looks up views. The three
        // requests after init_view run in parallel with no set order, so the buy button can be
        // pressed before now_id, now_price or now_coin have been filled.
        registerBoradcastReceiver()
        init_click()
        init_view()
        getcoin()
        init_quhao()
        init_data()
    }
    fun registerBoradcastReceiver(){
        val myIntentFilter =  IntentFilter();
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast);
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail);

        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver);//取消注册
    }
    /**
     * Reached both from the receiver's success action and from a 9000 status in mHandler. The
     * broadcast sits in its own try, so finish still runs if sendBroadcast throws.
     */
    fun sendbor() {
        //支付成功 发送广播
        try {
            sendBroadcast(Intent(Sp.goumaisuccess))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    /**
     * Receives the chosen calling code and shows it on both code labels, since both phone fields
     * use the same quhao value.
     */
    override fun clickone(code: String) {
        quhao = code
        val id_chage_quhao = findViewById<TextView>(R.id.id_chage_quhao)
        id_chage_quhao.setText("+" + code)
        val id_chage_quhao2 = findViewById<TextView>(R.id.id_chage_quhao2)
        id_chage_quhao2.setText("+" + quhao)
        bottomdialog?.dismiss()
    }

    /**
     * Must run before any checkicon call, or indexing list_icon_pay fails on the empty list.
     */
    private fun init_view() {
        list_icon_pay.add(findViewById(R.id.id_click_payment1_icon))
        list_icon_pay.add(findViewById(R.id.id_click_payment2_icon))
        list_icon_pay.add(findViewById(R.id.id_click_payment3_icon))
        list_country = ArrayList()
    }

    /**
     * Every listener here is this activity, so all of these views are handled by the when in
     * onClick.
     */
    override fun init_click() {
        super.init_click()
        val topbar = findViewById<Topnavigationbar>(R.id.id_top_bar)
        topbar.findViewById<View>(R.id.id_top_left)
                .setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_send_record)
                .setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_payment1)
                .setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_payment2)
                .setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_payment3)
                .setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_item_1)
                .setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_item_2)
                .setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_buy)
                .setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_send_record)
                .setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id. Clicking an option updates the shared now_price and
     * now_id, clicking a payment row updates pay_ment, and buy reads all three.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.id_click_send_record -> {
                val intent = Intent(this, changtingbao_zengsonglist::class.java)
                startActivity(intent)
            }
            R.id.id_top_left -> {
                this.onBackPressed()
            }
            // Selects the right-hand option: it swaps the two backgrounds and text colours, then
            // shows the right price. Before init_data succeeds, right_price is "", so the label
            // reads just "¥" and now_id becomes "".
            R.id.id_click_item_2 -> {
                val id_click_item_1 = findViewById<TextView>(R.id.id_click_item_1)
                id_click_item_1.setBackground(getResources().getDrawable(R.drawable.back_90cir_f2f2f2))
                val id_click_item_2 = findViewById<TextView>(R.id.id_click_item_2)
                id_click_item_2.setBackground(getResources().getDrawable(R.drawable.back_90cir_originffdc00))

                findViewById<TextView>(R.id.id_click_item_1)
                        .setTextColor(getResources().getColor(R.color.default_textColor5))
                findViewById<TextView>(R.id.id_click_item_2)
                        .setTextColor(getResources().getColor(R.color.default_textColor2))
                findViewById<TextView>(R.id.id_price_Text)
                        .setText("¥" + right_price)

                now_price = right_price
                now_id = right_id
            }
            // Mirror of the branch above for the left-hand option, which init_data also selects by
            // default.
            R.id.id_click_item_1 -> {
                val id_click_item_1 = findViewById<TextView>(R.id.id_click_item_1)
                id_click_item_1.setBackground(getResources().getDrawable(R.drawable.back_90cir_originffdc00))
                val id_click_item_2 = findViewById<TextView>(R.id.id_click_item_2)
                id_click_item_2.setBackground(getResources().getDrawable(R.drawable.back_90cir_f2f2f2))

                findViewById<TextView>(R.id.id_click_item_1)
                        .setTextColor(getResources().getColor(R.color.default_textColor2))
                findViewById<TextView>(R.id.id_click_item_2)
                        .setTextColor(getResources().getColor(R.color.default_textColor5))
                findViewById<TextView>(R.id.id_price_Text)
                        .setText("¥" + left_price)

                now_price = left_price
                now_id = left_id
            }
            R.id.id_click_payment1 -> {
                checkicon(0)
            }
            R.id.id_click_payment2 -> {
                checkicon(1)
            }
            R.id.id_click_payment3 -> {
                checkicon(2)
            }
            R.id.id_click_buy -> {
                // The text is compared exactly as typed, with no trimming. For example, "138" and
                // "138 " fail the equality check and show the mismatch toast.
                phone1 = findViewById<EditText>(R.id.id_phone)
                        .getText().toString()
                phone2 = findViewById<EditText>(R.id.id_phone2)
                        .getText().toString()
                if (phone1 == "") {
                    Show_toast.showText(this, "请输入手机号")
                    return
                }
                if (phone1 != phone2) {
                    Show_toast.showText(this, "两次输入手机号不相同")
                    return
                }
                when (pay_ment) {
                    0 -> {
                        // Sends the two stored user fields, now_id, quhao, phone1 and "0". A ret
                        // of 200 only re-enables the button. Completion on this path is left to
                        // mBroadcastReceiver, which finishes the screen when
                        // Sp.WXPay_callbackBroadcast arrives.
                        paymentModel?.PaymentWxPaygiftVip(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1], now_id, quhao, phone1, "0")!!.enqueue(
                        object : Callback<Result<WeixinInfo>> {
                            override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("失败",t.toString())

                                // Server errors arrive as ResultException and are passed to
                                // functionClass.totalfunction. Any other Throwable fails the cast,
                                // and the catch shows its message as a toast instead.
                                try {
                                    functionClass.totalfunction(this@changtingbao_send,
                                            (t as ResultException)!!.getRet(), (t as ResultException)!!.getMsg())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    Show_toast.showText(this@changtingbao_send, t?.message)
                                }
                                val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                                id_click_buy.setEnabled(true)
                            }

                            override fun onResponse(call: Call<Result<WeixinInfo>>, response: Response<Result<WeixinInfo>>?) {
                                functionClass.MyPrintln("成功", response?.body()?.toString())
                                if (response?.body()?.getRet() == 200) {
                                    val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                                    id_click_buy.setEnabled(true)
                                } else {
                                    Show_toast.showText(this@changtingbao_send, response?.body()?.getMsg())
                                    val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                                    id_click_buy.setEnabled(true)
                                }

                            }
                        })
                    }
                    1 -> {
                        // Same request arguments as path 0. On ret 200 the returned AliInfo goes
                        // to Pay_ali, and getData()!! throws if the body has no data.
                        paymentModel?.AppPaymentAliPaygiftVip(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1], now_id, quhao, phone1, "0")!!.enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("失败", call.toString()+","+t.toString())

                                // Unlike path 0, a failed cast here only prints the stack trace
                                // and shows no toast.
                                try {
                                    functionClass.totalfunction(this@changtingbao_send,
                                            (t as ResultException)!!.getRet(), (t as ResultException)!!.getMsg())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                                id_click_buy.setEnabled(true)
                            }

                            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("成功", response?.body()?.toString())
                                if (response?.body()?.getRet() == 200) {
                                    //支付宝支付
                                    Pay_ali(response?.body()?.getData()!!)
                                    val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                                    id_click_buy.setEnabled(true)
                                } else {

                                    Show_toast.showText(this@changtingbao_send, response?.body()?.getMsg())
                                    val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                                    id_click_buy.setEnabled(true)
                                }

                            }
                        })
                    }
                    2 -> {
                        //先判断余额是否足够
                        val coin_value = now_coin.toFloatOrNull()
                        val price_value = now_price.toFloatOrNull()
                        if (coin_value == null || price_value == null) {
                            Show_toast.showText(this, "请再次尝试")
                            return
                        }
                        // For example, now_coin "12.5" and now_price "30" gives 12.5 < 30, so the
                        // top-up dialog appears. Equal amounts count as enough.
                        if (coin_value < price_value) {
                            val myzidingyi_dialog = Myzidingyi_dialog_guifan(this
                                    , "提示", "Y值余额不足，请先充值。", "马上充值", "我知道了")
                            myzidingyi_dialog?.show()
                            val id_modify_ok2 = myzidingyi_dialog?.id_modify_ok2
                            // Only the dialog's id_modify_ok2 button gets a listener here, and it
                            // opens My_wallet.
                            id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    myzidingyi_dialog?.dismiss()
                                    //差多少Y值 主动带过去
                                    val pay_balance = (price_value - coin_value)
                                    val intent = Intent(this@changtingbao_send, My_wallet::class.java)
                                    intent.putExtra("pay_balance", pay_balance)
                                    startActivity(intent)
                                    myzidingyi_dialog?.dismiss()
                                }

                            })
                        } else {
                            // With enough balance, the security settings are fetched before any
                            // password is asked for. Only ret 200 with paypwd true opens
                            // yue_pay_to2.
                            fragment3Model?.AppUserExtGetSecurity(loginUpdata
                                    .getUser(functionClass.user_id)[0],loginUpdata
                                    .getUser(functionClass.user_id)[1])!!
                                    .enqueue(object : Callback<Result<mysecuritybean>> {
                                        override fun onResponse(call: Call<Result<mysecuritybean>>, response: Response<Result<mysecuritybean>>) {
                                            functionClass.MyPrintln("提现获取安全设置成功", response.body()?.toString())
                                            if (response?.body()?.getRet() == 200) {
                                                if (response.body()?.getData()?.paypwd == true) {
                                                    yue_pay_to2()
                                                } else
                                                    Show_toast.showText(this@changtingbao_send, "请再次尝试")
                                            } else if (response?.body()?.getRet() == 30014) {
                                                functionClass.Gotopaypaget(this@changtingbao_send)
                                            } else {
                                                Show_toast.showText(this@changtingbao_send, response?.body()?.getMsg())
                                            }
                                        }

                                        override fun onFailure(call: Call<Result<mysecuritybean>>, t: Throwable) {
                                            functionClass.MyPrintln("提现获取安全设置失败", call.toString() + "," + t.toString())
                                            // Same ResultException handling as the other
                                            // callbacks. Any other Throwable is only printed.
                                            try {
                                                val resultException = t as ResultException
                                                functionClass.totalfunction(this@changtingbao_send
                                                        , resultException.getRet(), resultException.getMsg())
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                        }
                    }
                }

            }
        }
    }


    /**
     * The country code result is handled by ChangtingbaoSendQuhaoCallback, which is given this
     * activity.
     */
    private fun init_quhao() {
        loginModel?.AppPubfile_CountryCodeGetList()!!
                .enqueue(ChangtingbaoSendQuhaoCallback(this))
    }

    fun checkicon(i: Int) {
        // The loop variable i shadows the parameter only inside the loop. The line after it uses
        // the parameter again, so checkicon(2) clears all three icons, marks index 2 and sets
        // pay_ment to 2.
        for (i in 0..list_icon_pay.size - 1)
            list_icon_pay[i].setImageResource(R.mipmap.icon_pay_unselect)
        list_icon_pay[i].setImageResource(R.mipmap.icon_pay_select)
        pay_ment = i
    }

    /**
     * Fills now_coin, which path 2 of the buy click needs before it can compare amounts.
     */
    private fun getcoin() {
        antModel?.UserExtGetCoinsPoints(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1])!!
                .enqueue(object : Callback<Result<bean_user_point>?> {
                    override fun onResponse(call: Call<Result<bean_user_point>?>?, response: Response<Result<bean_user_point>?>?) {
                        functionClass.MyPrintln("获取coins成功", "" + response?.body()?.toString())
                        if (response?.body()?.getRet() == 200) {
                            // A null coins value becomes the string "null", which toFloatOrNull
                            // rejects later, giving the retry toast.
                            now_coin = response?.body()?.getData()?.coins.toString()
                            findViewById<TextView>(R.id.id_yue_number)
                                    .setText(now_coin)
                        } else {
                            Show_toast.showText(this@changtingbao_send, response?.body()?.getMsg())
                            val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                            id_click_buy.setEnabled(true)
                        }
                    }

                    override fun onFailure(call: Call<Result<bean_user_point>?>?, t: Throwable?) {
                        functionClass.MyPrintln("获取coins失败",call.toString()+","+t.toString())
                        // Same ResultException handling as the payment callbacks, after which the
                        // buy button is re-enabled.
                        try {
                            functionClass.totalfunction(this@changtingbao_send,
                                    (t as ResultException)!!.getRet(), (t as ResultException)!!.getMsg())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val id_click_buy = findViewById<LinearLayout>(R.id.id_click_buy)
                        id_click_buy.setEnabled(true)
                    }

                })
    }

    /**
     * Requests the package options with "1" and reads list entries 0 and 1 as the left and right
     * options.
     */
    private fun init_data() {
        antModel?.AppUserVipGetInfoByVip(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],"1")!!.enqueue(
                object : Callback<Result<changyingbao_bean>?> {
                    override fun onResponse(call: Call<Result<changyingbao_bean>?>,
                                            response: Response<Result<changyingbao_bean>?>) {
                        functionClass.MyPrintln("获取coins成功", "" + response?.body()?.toString())
                        if (response?.body()?.getRet() == 200) {
                            // Each read repeats the full safe-call chain, so a null data object or
                            // list turns every field into the string "null".
                            left_id = response?.body()?.getData()?.list?.get(0)?.id.toString()
                            right_id = response?.body()?.getData()?.list?.get(1)?.id.toString()
                            left_price = response?.body()?.getData()?.list?.get(0)?.price.toString()
                            right_price = response?.body()?.getData()?.list?.get(1)?.price.toString()
                            left_title = response?.body()?.getData()?.list?.get(0)?.title.toString()
                            right_title = response?.body()?.getData()?.list?.get(1)?.title.toString()

                            // Selects the left option by default, matching what the
                            // id_click_item_1 branch of onClick sets.
                            now_price = left_price
                            now_id = left_id
                            findViewById<TextView>(R.id.id_click_item_1)
                                    .setText(left_title)
                            findViewById<TextView>(R.id.id_click_item_2)
                                    .setText(right_title)
                            findViewById<TextView>(R.id.id_price_Text)
                                    .setText("¥" + left_price)
                        } else {
                            Show_toast.showText(this@changtingbao_send, response?.body()?.getMsg())
                        }
                    }

                    override fun onFailure(call: Call<Result<changyingbao_bean>?>, t: Throwable) {
                        functionClass.MyPrintln("获取数据失败",call.toString()+","+t.toString())
                        try {
                            functionClass.totalfunction(this@changtingbao_send,
                                    (t as ResultException)!!.getRet(), (t as ResultException)!!.getMsg())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
        )

    }
    /**
     * Shows the payment password dialog and connects its confirm button. The try/catch keeps any
     * exception thrown while building the dialog from leaving this method.
     */
    fun yue_pay_to2() {
        try {
            val mypaypassword_dialog = Mypaypassword_dialog(this)
            mypaypassword_dialog?.show()
            val id_edittext = mypaypassword_dialog?.id_edittext
            id_edittext?.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                        override fun afterTextChanged(s: Editable?) {
                            //输入密码完毕之后，自动提交
                            if (s?.length == 6) {
                                mypaypassword_dialog.id_modify_ok?.performClick()
                            }
                        }

                    }
            )
            // The click listener is attached after the watcher. The watcher only fires on later
            // typing, so the listener is already in place when performClick runs.
            val id_modify_ok = mypaypassword_dialog.id_modify_ok
            // The submit step itself is in YuePayToClickListener, which receives both this
            // activity and the dialog.
            id_modify_ok?.setOnClickListener(YuePayToClickListener(this, mypaypassword_dialog))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 支付宝支付调支付宝
     */
    fun Pay_ali(orderInfo:AliInfo) {
        // payV2 is called on a new thread, and its result reaches the screen only through
        // mHandler.
        val req_name =Runnable() {
        var aliPay: PayTask? = null
            aliPay = PayTask(this@changtingbao_send)
            // orderInfo.status is the order string handed to payV2. The returned map is what
            // handleMessage wraps in PayResult.
            val result = aliPay.payV2(orderInfo.status, true)
            functionClass.MyPrintln("支付宝：",result.toString())
            val msg = Message().apply {

                what = SDK_PAY_FLAG
                obj = result
            }
            // The message carries SDK_PAY_FLAG so handleMessage takes the PayResult branch on
            // mHandler's thread.
            mHandler.sendMessage(msg)
        }
        val thread = Thread(req_name);
        thread.start();
    }

}
