/*
 * Shows a bottom-sheet dialog for unlocking a column with one of three payment methods: account
 * balance, WeChat Pay or Alipay. The host sets now_coins (the price), coins (the balance) and id
 * before the dialog is built. onCreateDialog then wires the views and picks a default method by
 * comparing price and balance. The confirm button dispatches on pay_type and stays disabled until
 * the chosen path's callback re-enables it. Alipay results come back through mHandler, WeChat
 * results through the broadcast receiver registered in onCreate, and balance payments through a
 * security check and a password dialog; on success each of these calls pay_complete on the host
 * activity, cast to Book_dakazhuanlan.
 */
package brisanix.think.com.aunt.customview

import android.annotation.SuppressLint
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
import android.view.Window
import android.view.WindowManager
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class zhuanlan_pay_bottom : DialogFragment() {

    /**
     * Message tag that links the Alipay worker thread in Pay_ali to the handleMessage branch
     * below.
     */
    val SDK_PAY_FLAG = 1
    // 使用Handler
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {

        // The no-argument Handler binds to the Looper of the thread that creates the fragment, so
        // this code runs there and may touch views. The confirm button is re-enabled for every
        // message, before the result is inspected.
        override fun handleMessage(msg: Message) {

            //解除禁止点击
            okTo_Pay?.setEnabled(true)

            when (msg.what) {

                SDK_PAY_FLAG -> {
                    // msg.obj is the Map that PayTask.payV2 returns in Pay_ali. The cast is
                    // unchecked.
                    val resultss = msg.obj as Map<String, String>
                    val payResult = PayResult(resultss)
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    // Only the status string "9000" counts as success. Every other status,
                    // including a cancelled payment, shows the failure toast.
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 解锁成功

                        (activity as Book_dakazhuanlan).pay_complete()
                    } else {
                        // 支付失败

                        Show_toast.showText(activity, "支付失败")
                    }
                }
            }
        }
    }

    /**
     * Price to pay, kept as a decimal string. init_view displays it, init_flag_yue compares it
     * with coins, and the Alipay and WeChat rows reject a value that parses to zero.
     */
    var now_coins = "0.00"
    /**
     * Current balance as a decimal string. It must be set before the dialog is created, or again
     * before calling setcoins.
     */
    var coins = "0.00"
    /**
     * Item id sent with every Alipay, WeChat and balance payment request.
     */
    var id = "0"
    /**
     * Receives the WeChat payment outcome, because that payment finishes outside this dialog. It
     * is registered in onCreate and unregistered in onDestroy.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            val action = intent?.action
            // On success the host is told to complete the unlock. On failure the sheet is only
            // dismissed and no message is shown.
            if (action == Sp.WXPay_callbackBroadcast) {
                functionClass.MyPrintln("微信回调成功", "")
                (activity as Book_dakazhuanlan).pay_complete()

            } else if (action == Sp.WXPay_callbackBroadcastfail) {

                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate means a WeChat result can arrive even before the dialog view
        // exists.
        registerBoradcastReceiver()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The !! throws if the fragment is not attached to an activity when the dialog is built.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_bookbuy_bottom_push_zhuanlan)
        dialog.setCanceledOnTouchOutside(true)
        // The window is pinned to the bottom edge at full width with wrap-content height, so it
        // behaves like a bottom sheet.
        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.setAttributes(lp)
        // The order matters. init_view looks up the views, sets pay_type to 0 and installs the
        // three row listeners. init_flag_yue then overrides pay_type and the balance-row listener,
        // so reversing the calls would act on null views.
        init_view(dialog)
        init_flag_yue()

        return dialog
    }

    //判断充值流程
    private fun init_flag_yue() {

        // Guards against the literal string "null", which toFloat would reject with an exception.
        // If either value is "null", pay_type stays 0, no method is checked and the user must pick
        // one.
        if (now_coins != "null" && coins != "null") {

            // Example: price "12.50" and balance "3.00" give 12.5 > 3.0, so WeChat is preselected.
            // A price equal to the balance, such as "5.00" against "5.00", counts as enough and
            // preselects balance.
            if (now_coins.toFloat() > coins.toFloat()) {

                //余额不足
                pay_type = 2

                //余额不足时，默认微信支付，余额选择框不可见
                ali_icon?.setChecked(false)
                weix_icon?.setChecked(true)
                yue_icon?.setChecked(false)

                id_nomore?.setVisibility(View.VISIBLE)
                id_chongzhi?.setVisibility(View.VISIBLE)

                yue_icon?.setVisibility(View.GONE)
                // Replaces the balance-row listener from init_click_threeway with one that does
                // nothing. Balance cannot be picked while it is too low.
                id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {
                        return
                    }
                })
            } else {
                //余额充足
                pay_type = 3

                //余额充足时，默认余额支付
                ali_icon?.setChecked(false)
                weix_icon?.setChecked(false)
                yue_icon?.setChecked(true)

                id_nomore?.setVisibility(View.GONE)
                id_chongzhi?.setVisibility(View.GONE)

                yue_icon?.setVisibility(View.VISIBLE)

                // The listener is reinstalled because setcoins can run this again after a
                // recharge, when an earlier pass may have left the no-op listener in place.
                id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View?) {

                        pay_type = 3

                        ali_icon?.setChecked(false)
                        weix_icon?.setChecked(false)
                        yue_icon?.setChecked(true)
                    }
                })
            }
        }
    }

    private fun init_view(dialog: Dialog?) {

        // dialog is nullable, so every view reference may stay null. All later uses go through
        // safe calls.
        id_please_selest = dialog?.findViewById(R.id.id_please_selest)
        okTo_Pay = dialog?.findViewById(R.id.okTo_Pay)

        id_pay_yuepay = dialog?.findViewById(R.id.id_pay_yuepay)
        id_pay_alipay = dialog?.findViewById(R.id.id_pay_alipay)
        id__pay_weixpay = dialog?.findViewById(R.id.id__pay_weixpay)
        yue_icon = dialog?.findViewById(R.id.img_yue_right_icon)
        weix_icon = dialog?.findViewById(R.id.img_weix_right_icon)
        ali_icon = dialog?.findViewById(R.id.img_ali_right_icon)
        id_nomore = dialog?.findViewById(R.id.id_nomore)
        id_chongzhi = dialog?.findViewById(R.id.id_chongzhi)
        id_price_show = dialog?.findViewById(R.id.id_price_show)
        id_buttom_text = dialog?.findViewById(R.id.id_buttom_text)
        id_add_num = dialog?.findViewById(R.id.id_add_num)
        id_big_payway = dialog?.findViewById(R.id.id_big_payway)
        id_delete = dialog?.findViewById(R.id.id_delete)
        id_delete2 = dialog?.findViewById(R.id.id_delete2)
        id_yue_value = dialog?.findViewById(R.id.id_yue_value)

        // The raw strings are shown unformatted, for example "12.50" becomes "¥ 12.50  解锁专栏" on
        // the button.
        id_price_show?.setText(now_coins)
        id_buttom_text?.setText("¥ " + now_coins + "  解锁专栏")
        id_yue_value?.setText(coins)

        id_delete2?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                dismiss()
            }
        })

        okTo_Pay?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // A pay_type of 0 means no method is selected. This is possible when init_flag_yue
                // skipped its "null" values.
                if (pay_type == 0) {
                    Show_toast.showText(activity!!, "请选择支付方式")

                    return
                } else {

                    //禁止点击
                    okTo_Pay?.setEnabled(false)
                }
                when (pay_type) {
                    3 -> {//余额支付
                        yue_pay()
                    }
                    2 -> {//微信支付
                        weix_pay()
                    }
                    1 -> {
                        //支付宝支付
                        ali_pay()
                    }
                }
            }
        })
        // pay_type is reset here so that init_flag_yue, called right after init_view, decides the
        // default.
        pay_type = 0
        init_click_threeway()
    }

    /**
     * 支付宝支付
     */
    private fun ali_pay() {

        // The first two entries of loginUpdata.getUser are passed with the item id. The server
        // answers with an order string for the Alipay SDK.
        paymentModel.AliPayCelebrity(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<AliInfo>> {

            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                // A null body or any ret other than 200 falls into else, which re-enables the
                // button and shows the server's msg.
                when (response?.body()?.ret) {
                    200 -> {
                        // The !! throws inside the callback if the server returns 200 without
                        // data. In that case the button is not re-enabled.
                        val payAliInfo = response?.body()?.data
                        Pay_ali(payAliInfo!!)
                    }
                    else -> {

                        //解除禁止点击
                        okTo_Pay?.setEnabled(true)
                        Show_toast.showText(activity, response?.body()?.msg)
                    }
                }
            }

            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {

                //解除禁止点击
                okTo_Pay?.setEnabled(true)
                // Only a ResultException carries ret and msg for totalfunction. Any other
                // Throwable fails the cast, is swallowed, and is only logged below.
                try {
                    var resu: ResultException = t as ResultException
                    functionClass.totalfunction(activity!!, resu.ret, resu.msg)
                } catch (e: Exception) {

                }

                functionClass.MyPrintln("生成ali预支付错误", "$call,$t");
            }
        });
    }

    //调起支付宝
    fun Pay_ali(orderInfo: AliInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // posted to mHandler so that the UI work happens on the handler's thread.
        val authRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity!!)

            // orderInfo.status is passed as the order string. The second argument asks the SDK to
            // show its own loading indicator.
            val result = alipay.payV2(orderInfo.status, true)

            functionClass.MyPrintln("支付宝：", result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 在子线程中调用
        val payThread = Thread(authRunnable)
        payThread.start()
    }

    /**
     * 微信支付
     */
    private fun weix_pay() {

        // Requests WeChat prepay data with the same two user entries and the item id.
        // WeiXin.createWXAPI starts the payment, and the outcome returns later through
        // mBroadcastReceiver.
        paymentModel.WxPayCelebrity(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<WeixinInfo>> {

            override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {

                when (response?.body()?.ret) {
                    200 -> {
                        try {

                            var pay_weixin_info = response?.body()?.data

                            WeiXin.createWXAPI(pay_weixin_info!!, activity)

                            // The flag is set only when createWXAPI returned without throwing.
                            Sp.boolen_weix_payorchongzhi = true
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }
                    else -> {
                        try {

                            Show_toast.showText(activity, response?.body()?.msg)
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }
                    }
                }
                //解除禁止点击
                okTo_Pay?.setEnabled(true)
            }

            override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {

                //解除禁止点击
                okTo_Pay?.setEnabled(true)
                try {
                    var resu: ResultException = t as ResultException
                    functionClass.totalfunction(activity!!, resu.ret, resu.msg)
                } catch (e: Exception) {

                }

                functionClass.MyPrintln("生成微信预支付错误", "$call,$t");
            }
        });
    }

    /**
     * The models are created lazily on first use and then reused for this fragment's lifetime.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }

    /**
     * 余额支付
     */
    private fun yue_pay() {
        // Before asking for a password, this fetches the account security info to learn whether a
        // payment password exists.
        fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<mysecuritybean>> {

            override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {

                functionClass.MyPrintln("获取账号安全成功", "${response?.body()}");

                when (response?.body()?.ret) {
                    200 -> {

                        // A 200 without data re-enables the button and stops here.
                        if (response?.body()?.data == null) {
                            okTo_Pay?.setEnabled(true)
                            return
                        }
                        // A true paypwd opens the password dialog, and false offers to go set one.
                        // The !! throws if the field is null.
                        if (response?.body()?.data?.paypwd!!) {

                            //解除禁止点击
                            okTo_Pay?.setEnabled(true)

                            yue_pay_to()
                        } else {
                            val gotopaydialog: Myzidingyi_dialog_guifan? = Myzidingyi_dialog_guifan(activity!!,
                                    "提示", "您尚未设置支付密码，是否去设置？",
                                    "去设置", "取消")

                            gotopaydialog?.show()

                            //解除禁止点击
                            okTo_Pay?.setEnabled(true)

                            //dialog的确认按钮监听
                            gotopaydialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {

                                override fun onClick(v: View?) {

                                    // Opens my_accountbing with flag_finish set to true. The
                                    // payment sheet stays open behind it.
                                    var intent: Intent? = Intent(activity, my_accountbing::class.java)
                                    intent?.putExtra("flag_finish", true)

                                    startActivity(intent)

                                    gotopaydialog?.dismiss()
                                }
                            })
                            //dialog的取消按钮监听
                            gotopaydialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {

                                override fun onClick(v: View?) {

                                    gotopaydialog?.dismiss()
                                }
                            })
                        }
                    }
                    else -> {

                        //解除禁止点击
                        okTo_Pay?.setEnabled(true)
                    }
                }
            }

            // Same error handling as the other requests: ResultException details go to
            // totalfunction, and anything else is only logged.
            override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {


                try {
                    var resu: ResultException = t as ResultException
                    functionClass.totalfunction(activity!!, resu.ret, resu.msg)
                } catch (e: Exception) {

                }
                functionClass.MyPrintln("获取账号安全失败", "$call,$t");
                //解除禁止点击
                okTo_Pay?.setEnabled(true)
            }
        });
    }

    /**
     * Selected method: 0 means none, 1 Alipay, 2 WeChat, 3 balance. The row listeners and
     * init_flag_yue write it, and the confirm button reads it.
     */
    var pay_type: Int = 0;

    /**
     * View references filled by init_view. They are null until onCreateDialog has run.
     */
    var id_please_selest: View? = null
    var id__pay_weixpay: View? = null
    var id_pay_yuepay: View? = null
    var id_pay_alipay: View? = null
    var yue_icon: RadioButton? = null
    var weix_icon: RadioButton? = null
    var ali_icon: RadioButton? = null
    var id_chongzhi: View? = null
    var id_nomore: View? = null
    var id_price_show: TextView? = null
    var id_buttom_text: TextView? = null
    var id_yue_value: TextView? = null
    var id_big_payway: LinearLayout? = null

    var id_delete: View? = null
    var id_add_num: TextView? = null
    var id_delete2: View? = null
    var okTo_Pay: View? = null

    /**
     * Makes the three rows act like one radio group: each click sets pay_type and checks exactly
     * one of the three buttons.
     */
    private fun init_click_threeway() {

        id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                pay_type = 3

                ali_icon?.setChecked(false)
                weix_icon?.setChecked(false)
                yue_icon?.setChecked(true)
            }
        })
        id_pay_alipay?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                //支付宝支付不可用状况
                if (now_coins.toDoubleOrNull() == 0.00) {
                    Show_toast.showText(activity!!, "应付金额为0，请选 Y值余额 支付")
                    return
                }
                pay_type = 1

                ali_icon?.setChecked(true)
                weix_icon?.setChecked(false)
                yue_icon?.setChecked(false)
            }
        })
        id__pay_weixpay?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                //微信支付不可用状况
                if (now_coins.toDoubleOrNull() == 0.00) {
                    Show_toast.showText(activity!!, "应付金额为0，请选 Y值余额 支付")
                    return
                }

                pay_type = 2

                ali_icon?.setChecked(false)
                weix_icon?.setChecked(true)
                yue_icon?.setChecked(false)
            }
        })

        id_chongzhi?.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                //计算充值金额
                var recharge_price = now_coins.toFloat() - coins.toFloat()

                var intent: Intent? = Intent(activity!!, My_wallet::class.java)

                // The amount goes to My_wallet as a Float extra named pay_balance.
                intent!!.putExtra("pay_balance", recharge_price)

                startActivity(intent)
            }
        })
    }

    /**
     * Shows the password dialog for balance payment and sends the entered password with the item
     * id.
     */
    private fun yue_pay_to() {

        try {
            val yue_dialog = Mypaypassword_dialog(activity!!)

            //显示dialog
            yue_dialog.show()

            yue_dialog.id_edittext?.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {


                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Any edit hides the password error view that a 451 response shows.
                    yue_dialog.id_pay_password?.setVisibility(View.INVISIBLE)
                }

                override fun afterTextChanged(s: Editable?) {


                }
            })

            //dialog的确认按钮监听
            yue_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View?) {

                    //禁止点击
                    yue_dialog.id_modify_ok?.setEnabled(false)

                    //获取输入的支付密码
                    var et_pay_input = "${yue_dialog?.id_edittext?.text}"

                    // An empty input is rejected locally, and the button is re-enabled without
                    // sending a request.
                    if (et_pay_input == "") {
                        Show_toast.showText(activity, "请填写支付密码")

                        //解除禁止点击
                        yue_dialog.id_modify_ok?.setEnabled(true)

                        return
                    }

                    paymentModel.CoinPayCelebrity(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1], et_pay_input, id)
                            .enqueue(object : Callback<Result<AliInfo>> {

                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                                    functionClass.MyPrintln("支付成功", "${response?.body()}");

                                    when (response?.body()?.ret) {
                                        // On 200 both dialogs close before the host is notified.
                                        // The 451 branch only reveals the error view and keeps the
                                        // password dialog open for another try.
                                        200 -> {
                                            yue_dialog.dismiss()
                                            dismissAllowingStateLoss()

                                            (activity as Book_dakazhuanlan).pay_complete()
                                        }
                                        451 -> {
                                            yue_dialog.id_pay_password?.setVisibility(View.VISIBLE)
                                        }
                                        else -> {

                                            Show_toast.showText(activity, response?.body()?.msg)
                                        }
                                    }
                                    //解除禁止点击
                                    yue_dialog.id_modify_ok?.setEnabled(true)
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {

                                    try {
                                        var resu: ResultException = t as ResultException
                                        functionClass.totalfunction(activity!!, resu.ret, resu.msg)
                                    } catch (e: Exception) {

                                    }

                                    functionClass.MyPrintln("支付失败", "$call,$t");
                                    //解除禁止点击
                                    yue_dialog.id_modify_ok?.setEnabled(true)
                                }
                            });
                }
            })
        } catch (e: Exception) {

            // Failures while building the password dialog, such as a detached activity, are
            // printed and otherwise ignored.
            e.printStackTrace()
        }
    }

    /**
     * Lets the host push a new balance, for example after a recharge. The balance text and the
     * default method are recomputed, but the price text is left as it was.
     */
    fun setcoins() {

        id_yue_value?.setText(coins)

        init_flag_yue()
    }

    fun registerBoradcastReceiver() {

        var myIntentFilter = IntentFilter();
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast);
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        //注册广播
        activity?.let {
            // Registered as not exported, so only broadcasts sent from inside the app reach it. If
            // the activity is null, nothing is registered.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁广播
        activity?.unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * 发送 add_lasted_bor 广播
     */
    fun sendbor() {

        // Sends a broadcast with action Sp.add_lasted_bor and no extras. Nothing in this class
        // calls it.
        var intent: Intent? = Intent(Sp.add_lasted_bor)
        activity?.sendBroadcast(intent)
    }

}
