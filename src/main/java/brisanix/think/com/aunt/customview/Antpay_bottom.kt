/*
 * Shows a bottom payment sheet that lets the user pay one amount by Alipay, WeChat or in-app
 * balance, then routes the result by the service type in pay_types. onCreateDialog builds the
 * views, resets the choice in init_view and then preselects balance or WeChat in init_flag_yue.
 * The confirm button disables itself and calls one of three server requests. Alipay returns
 * through a worker thread and mHandler, WeChat through a broadcast caught by mBroadcastReceiver,
 * and balance through a password dialog. All three share pay_types, id_2 and term_type, and
 * sendbor on success.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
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
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.wxapi.WeiXin
import com.alipay.sdk.app.PayTask
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callers set now_coins, coins, id_2, pay_types and term_type before the dialog is created,
 * because onCreateDialog reads them at once to fill the price and balance texts.
 */
class Antpay_bottom : DialogFragment() {
    var id_please_selest: View? = null//声明为全局变量
    var okTo_Pay: View? = null
    var id__pay_weixpay: View? = null
    var id_pay_alipay: View? = null
    var id_pay_yuepay: View? = null
    var yue_icon: RadioButton? = null
    var weix_icon: RadioButton? = null
    var ali_icon: RadioButton? = null
    var id_nomore: View? = null
    var id_chongzhi: View? = null
    var id_price_show: TextView? = null
    var id_add_num: TextView? = null
    var id_big_payway: LinearLayout? = null
    var id_delete: View? = null
    var id_delete2: View? = null
    var id_yue_value: TextView? = null
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    /**
     * 0 means nothing is chosen; the confirm button refuses to submit while it is 0.
     */
    var pay_type: Int = 0//三种支付方式：支付宝1，微信2，余额3
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }//支付方式model
    val SDK_PAY_FLAG = 1///支付宝flag
    /**
     * Any value other than the four listed still lets payment complete, but no success branch
     * runs, so no toast and no navigation follow.
     */
    var pay_types = "ant_in"//当前支付服务类型：ant_in、new、camp_watch、camp_in
    var now_coins = "0.00"//当前所需支付的coins
    var coins = "0.00"//当前余额coins
    /**
     * Sent as the target id in every payment request as well as to AntHome_cost.
     */
    var id_2 = "0"//支付对象id，支付成功后传入AntHome_cost
    /**
     * Forwarded unchanged to all three payment requests.
     */
    var term_type = "year"//上传选择的服务期限类型
    /**
     * 广播接收者
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Receives the WeChat result that arrives as an in-app broadcast, since the WeChat payment
        // happens outside this fragment.
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                functionClass.MyPrintln("微信回调成功", "")
                // Same routing as the Alipay handler and the balance response: "ant_in" opens
                // AntHome_cost with id_2 and finishes the host activity; the camp types broadcast
                // Sp.goumaisuccess; "new" only notifies through sendbor.
                when (pay_types) {
                    "ant_in" -> {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()
                        val mIntent = Intent(activity, AntHome_cost::class.java)
                        mIntent.putExtra("id", id_2)
                        activity?.startActivity(mIntent)
                        activity?.finish()
                    }
                    "camp_in", "camp_watch" -> {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()
                        val mIntent = Intent(Sp.goumaisuccess)
                        activity?.sendBroadcast(mIntent)
                    }
                    "new" -> {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()
                    }
                }
            } else  if (action == Sp.WXPay_callbackBroadcastfail) {//支付失败-----------------------------------销毁当前fragment
                // The allowing-state-loss variant avoids an exception if the broadcast lands after
                // the host has saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment.
        registerBoradcastReceiver()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached; activity!! throws otherwise.
        val insertCase = Dialog(activity!!, R.style.BottomDialog)
        insertCase.requestWindowFeature(Window.FEATURE_NO_TITLE)
        insertCase.setContentView(R.layout.layout_antbottompay_dialog)
        insertCase.setCanceledOnTouchOutside(true)  //外部点击取消
        //获取当前Activity所在的窗体
        val dialogWindow = insertCase.window
        dialogWindow!!.setWindowAnimations(R.style.AnimBottom)
        //设置Dialog的宽高
        val wl = dialogWindow.attributes
        wl.gravity = Gravity.BOTTOM
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = wl
        // init_view must run before init_flag_yue: init_view resets pay_type to 0 and installs the
        // default row listeners, which init_flag_yue then overrides; in the other order the
        // preselection would be wiped.
        init_view(insertCase)
        init_flag_yue()
        return insertCase
    }

    private fun init_flag_yue() {
        // When either amount is "null", no method is preselected and pay_type stays 0 from
        // init_view.
        if(now_coins!="null" && coins!="null") {
            // Example: now_coins "12.50" and coins "10.00" give 12.5 > 10.0, so WeChat is
            // preselected and the recharge entry appears; "8.00" against "10.00" preselects
            // balance.
            if (now_coins.toFloat() > coins.toFloat()) {//余额不足
                pay_type = 2//初始化为微信，已选择
                ali_icon?.isChecked = false
                weix_icon?.isChecked = true
                yue_icon?.isChecked = false
                id_nomore?.visibility = View.VISIBLE
                id_chongzhi?.visibility = View.VISIBLE
                yue_icon?.visibility = View.GONE
                // Replaces the selecting listener from init_click_threeway with an empty one, so
                // an underfunded balance row cannot be chosen.
                id_pay_yuepay?.setOnClickListener {}
            } else {
                pay_type = 3//初始化为余额，已选择
                ali_icon?.isChecked = false
                weix_icon?.isChecked = false
                yue_icon?.isChecked = true
                id_nomore?.visibility = View.GONE
                id_chongzhi?.visibility = View.GONE
                yue_icon?.visibility = View.VISIBLE
                // Restores a selecting listener, which matters when setcoins reruns this after the
                // balance has risen.
                id_pay_yuepay?.setOnClickListener {
                    pay_type = 3//初始化为余额，已选择
                    ali_icon?.isChecked = false
                    weix_icon?.isChecked = false
                    yue_icon?.isChecked = true
                }
            }
        }
    }

    ///选择多种支付方式， 进行支付
    private fun init_view(payWindow: Dialog?) {
        id_pay_yuepay = payWindow?.findViewById<View>(R.id.id_pay_yuepay)
        id_pay_alipay = payWindow?.findViewById<View>(R.id.id_pay_alipay)
        id__pay_weixpay = payWindow?.findViewById<View>(R.id.id__pay_weixpay)
        yue_icon = payWindow?.findViewById<View>(R.id.img_yue_right_icon) as RadioButton?
        weix_icon = payWindow?.findViewById<View>(R.id.img_weix_right_icon) as RadioButton?
        ali_icon = payWindow?.findViewById<View>(R.id.img_ali_right_icon) as RadioButton?
        id_nomore = payWindow?.findViewById<View>(R.id.id_nomore)
        id_chongzhi = payWindow?.findViewById<View>(R.id.id_chongzhi)
        id_price_show = payWindow?.findViewById<View>(R.id.id_price_show) as TextView?
        id_add_num = payWindow?.findViewById<View>(R.id.id_add_num) as TextView?
        id_big_payway = payWindow?.findViewById<View>(R.id.id_big_payway) as LinearLayout?
        id_delete = payWindow?.findViewById<View>(R.id.id_delete)
        id_delete2 = payWindow?.findViewById<View>(R.id.id_delete2)

        id_yue_value = payWindow?.findViewById<View>(R.id.id_yue_value) as TextView?
        okTo_Pay = payWindow?.findViewById<View>(R.id.okTo_Pay)
        id_please_selest = payWindow?.findViewById<View>(R.id.id_please_selest)

        // Shows the raw strings as given, with no formatting.
        id_price_show?.text = now_coins
        id_yue_value?.text = coins
        id_delete2?.setOnClickListener { dismiss() }
        okTo_Pay?.setOnClickListener(View.OnClickListener {//付款提交
            if (pay_type == 0) {//支付没有选择--提示
                Show_toast.showText(activity!!, "请选择支付方式")
                return@OnClickListener
            }
            // Disabled before the asynchronous request to block double submission; each path
            // re-enables it once it finishes.
            okTo_Pay?.isEnabled = false
            when (pay_type) {
                1 -> ali_pay()
                2 -> weix_pay()
                3 -> yue_pay()
            }
        })
        // Clears any earlier choice so that only init_flag_yue or a user tap can set one.
        pay_type = 0
        init_click_threeway()
    }

    ///选择支付宝付款
    private fun ali_pay() {
        // loginUpdata.getUser gives the account values used as the first two arguments; the
        // service type is always sent as "ant_in" here.
        paymentModel.AliPayAntIn(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id_2, "ant_in", term_type)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        okTo_Pay?.isEnabled = true
                        try {
                            // Only a ResultException reaches totalfunction; any other Throwable
                            // fails the cast and is swallowed by the empty catch.
                            functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("生成ali预支付错误", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        // A null body also fails this test, since null != 200, so it is treated as
                        // an error and shows a null message.
                        if (response?.body()?.ret != 200) {
                            okTo_Pay?.isEnabled = true
                            Show_toast.showText(activity, response?.body()?.msg)
                        } else {
                            val orderInfo = response?.body()?.data!!
                            // The button stays disabled until mHandler receives the SDK result.
                            Pay_ali(orderInfo)
                        }
                    }
                })
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, which
     * lets Pay_ali's worker thread hand results back to UI code.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Re-enables the confirm button for every Alipay outcome, success or not.
            okTo_Pay?.isEnabled = true
            when (msg.what) {//程序员可以把支付成功之后的逻辑流程都写在这里面
                SDK_PAY_FLAG -> {
                    // payV2 returns a String-to-String map, so this cast matches what Pay_ali puts
                    // in msg.obj.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {//付款成功
                        when (pay_types) {
                            "ant_in" -> {
                                Show_toast.showText(activity, "支付成功")
                                sendbor()
                                val mIntent = Intent(activity, AntHome_cost::class.java)
                                mIntent.putExtra("id", id_2)
                                activity?.startActivity(mIntent)
                                activity?.finish()
                            }
                            "camp_in", "camp_watch" -> {
                                Show_toast.showText(activity, "支付成功")
                                sendbor()
                                val mIntent = Intent(Sp.goumaisuccess)
                                activity?.sendBroadcast(mIntent)
                            }
                            "new" -> {
                                Show_toast.showText(activity, "支付成功")
                                sendbor()
                            }
                        }
                    } else {//付款失败
                        Show_toast.showText(activity, "支付失败")
                    }
                }
            }
        }
    }

    ///去支付宝进行付款
    fun Pay_ali(orderInfo: AliInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of the UI
        // thread.
        Thread(Runnable {
            val alipay = PayTask(activity!!)// 构造PayTask 对象
            // The status field of the server's AliInfo is what is passed as the order string; true
            // lets the SDK show its loading UI.
            val result = alipay.payV2(orderInfo.status, true)// 调用支付接口，获取支付结果
            functionClass.MyPrintln("支付宝：", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // Handing the result to mHandler moves it back from this worker thread.
            mHandler.sendMessage(msg)
        }).start()
    }
    ///去微信付款--------------------------获取后台订单后，跳转微信付款
    private fun weix_pay() {
        // Mirrors ali_pay, but success only launches WeChat; the real payment result comes later
        // through mBroadcastReceiver.
        paymentModel.WxPayAntIn(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id_2, "ant_in", term_type)
                .enqueue(object : Callback<Result<WeixinInfo>> {
                    override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
                        okTo_Pay?.isEnabled = true
                        try {
                            functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("生成微信预支付错误", call.toString() + "," + t.toString())
                    }

                    override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
                        if (response?.body()?.ret != 200) {
                            try {
                                Show_toast.showText(activity, response?.body()?.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                val weix_infos = response?.body()?.data!!
                                WeiXin.createWXAPI(weix_infos, activity)
                                // Set only after createWXAPI returns without throwing.
                                Sp.boolen_weix_payorchongzhi = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        // Re-enabled on every response, because the outcome of the WeChat payment
                        // is reported separately by broadcast.
                        okTo_Pay?.isEnabled = true
                    }
                })
    }
    ///余额支付-----------------------------------先查询是否已设置支付密码，再弹出输入支付密码的弹窗
    private fun yue_pay() {
        // Checks the account's security settings before asking for a password, so users without a
        // payment password are sent to set one first.
        fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<mysecuritybean>> {
                    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                        functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
                        if (response?.body()?.ret != 200) {
                            okTo_Pay?.isEnabled = true
                        } else {//获取成功
                            // paypwd is the server's flag for whether a payment password exists;
                            // the password itself is never read here.
                            if (response?.body()?.data?.paypwd!!) {//存在支付密码
                                okTo_Pay?.isEnabled = true
                                yue_pay_to()
                            } else {
                                // The prompt's confirm opens my_accountbing and its cancel only
                                // closes the prompt; either way this payment stops and the user
                                // must submit again.
                                val gotopaydialog = Myzidingyi_dialog_guifan(activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                                gotopaydialog.show()
                                okTo_Pay?.isEnabled = true
                                gotopaydialog.id_modify_ok2?.setOnClickListener {
                                    val mIntent = Intent(activity, my_accountbing::class.java)
                                    // Passes flag_finish as true to my_accountbing; what that page
                                    // does with it is decided there.
                                    mIntent.putExtra("flag_finish",true)
                                    startActivity(mIntent)
                                    gotopaydialog.dismiss()
                                }
                                gotopaydialog.id_modify_cancal2?.setOnClickListener { gotopaydialog.dismiss() }
                            }
                        }
                    }

                    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                        }
                        functionClass.MyPrintln("获取账号安全失败", call.toString() + "," + t.toString())
                        okTo_Pay?.isEnabled = true
                    }
                })
    }
    ///点击事件触发
    private fun init_click_threeway() {//点击支付方式的界面, 单选切换支付方式
        // Each row sets pay_type and checks its own radio button while unchecking the other two,
        // so at most one is shown as selected.
        id_pay_yuepay?.setOnClickListener(View.OnClickListener {
            pay_type = 3
            ali_icon?.isChecked = false
            weix_icon?.isChecked = false
            yue_icon?.isChecked = true
        })
        id_pay_alipay?.setOnClickListener(View.OnClickListener {
            // Example: now_coins "0.00" parses to 0.0, so Alipay and WeChat are refused and the
            // user is told to use balance.
            if(now_coins.toDouble()==0.0){
                Show_toast.showText(activity!!,"应付金额为0，请选 Y值余额 支付")
                return@OnClickListener
            }
            pay_type = 1
            ali_icon?.isChecked = true
            weix_icon?.isChecked = false
            yue_icon?.isChecked = false
        })
        id__pay_weixpay?.setOnClickListener(View.OnClickListener {
            if(now_coins.toDouble()==0.0){
                Show_toast.showText(activity!!,"应付金额为0，请选 Y值余额 支付")
                return@OnClickListener
            }
            pay_type = 2
            ali_icon?.isChecked = false
            weix_icon?.isChecked = true
            yue_icon?.isChecked = false
        })
        id_chongzhi?.setOnClickListener(View.OnClickListener {
            // Example: now_coins "12.50" minus coins "10.00" gives 2.5, passed to My_wallet as a
            // Float extra for the amount to top up.
            var pay_balance = (now_coins.toFloat() - coins.toFloat())
            val mIntent = Intent(activity!!, My_wallet::class.java)
            mIntent.putExtra("pay_balance", pay_balance)//应充值数额
            startActivity(mIntent)
        })
    }

    fun yue_pay_to(){
        try {
            // The whole setup is wrapped in try, so an exception while building the password
            // dialog is only printed.
            val paydialog = Mypaypassword_dialog(activity!!)
            paydialog.show()
            paydialog.id_edittext?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Hides the wrong-password label again as soon as the user edits the input.
                    paydialog.id_pay_password?.visibility = View.INVISIBLE
                }
                override fun afterTextChanged(s: Editable?) {
                }
            })
            paydialog.id_modify_ok?.setOnClickListener(View.OnClickListener {///点击提交余额支付
                // Disabled to block repeat submission while the request is pending.
                paydialog.id_modify_ok?.isEnabled = false
                val paypwd = paydialog.id_edittext?.text.toString()
                hideSoftKeyboard()
                // An empty password never reaches the server; the button is re-enabled for another
                // try.
                if (paypwd == "") {
                    Show_toast.showText(activity, "请填写支付密码")
                    paydialog.id_modify_ok?.isEnabled = true
                    return@OnClickListener
                }
                paymentModel.CoinPayAntIn(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], paypwd, id_2, "ant_in", term_type)
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                try {
                                    functionClass.totalfunction(activity!!, (t as ResultException).ret, t.msg)
                                } catch (e: Exception) {
                                }
                                functionClass.MyPrintln("支付失败", call.toString() + "," + t.toString())
                                paydialog.id_modify_ok?.isEnabled = true
                            }

                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("支付成功", response?.body().toString())
                                // 200 closes both dialogs and routes by pay_types; 451 shows the
                                // password error label; any other code toasts the server message.
                                when (response?.body()?.ret) {
                                    200 -> {
                                        paydialog.dismiss()
                                        dismissAllowingStateLoss()
                                        when (pay_types) {
                                            "ant_in" -> {
                                                Show_toast.showText(activity, "支付成功")
                                                sendbor()
                                                val mIntent = Intent(activity, AntHome_cost::class.java)
                                                mIntent.putExtra("id", id_2)
                                                activity?.startActivity(mIntent)
                                                activity?.finish()
                                            }
                                            "camp_in", "camp_watch" -> {
                                                Show_toast.showText(activity, "支付成功")
                                                sendbor()
                                                val mIntent = Intent(Sp.goumaisuccess)
                                                activity?.sendBroadcast(mIntent)
                                            }
                                            "new" -> {
                                                Show_toast.showText(activity, "支付成功")
                                                sendbor()
                                            }
                                        }
                                    }
                                    // The label stays visible until the next keystroke triggers
                                    // the TextWatcher.
                                    451 -> {
                                        paydialog.id_pay_password?.visibility = View.VISIBLE
                                    }
                                    else -> Show_toast.showText(activity, response?.body()?.msg)
                                }
                                // Runs after every response, including 200 when the dialog has
                                // already been dismissed.
                                paydialog.id_modify_ok?.isEnabled = true
                            }
                        })
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    ///setvalue
    fun setcoins(){
        // Call after updating coins; it refreshes the shown balance and reruns the preselection,
        // so the balance option can switch between available and blocked.
        id_yue_value?.text = coins//余额信息显示
        init_flag_yue()
    }

    ///注册微信回调成功广播
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        activity?.let {
            // Skipped when the fragment has no activity yet; RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }
    ///注销微信回调广播
    override fun onDestroy() {
        // Unregisters on the same activity, which throws if registration was skipped because
        // activity was null in onCreate.
        super.onDestroy()
        //注销广播
        activity?.unregisterReceiver(mBroadcastReceiver)
    }

    ///发送主页最新息订阅更新请求
    fun sendbor() {
        // Each successful payment branch sends this so that any receiver for Sp.add_lasted_bor can
        // refresh its data.
        val mIntent = Intent(Sp.add_lasted_bor)
        activity?.sendBroadcast(mIntent)
    }

    fun hideSoftKeyboard() {
        // This only broadcasts Sp.close_jianp; closing the keyboard is left to whatever receiver
        // listens for that action.
        val mIntent = Intent(Sp.close_jianp)
        context?.sendBroadcast(mIntent)
    }

}
