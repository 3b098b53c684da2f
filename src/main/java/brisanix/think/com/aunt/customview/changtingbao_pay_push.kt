/*
 * Shows a centered dialog that lets the user buy a VIP item with in-app coins, WeChat Pay or
 * Alipay, and reports success by broadcasting Sp.goumaisuccess before closing. The caller fills
 * the fields through setdata (and optionally setbutton) before the dialog is created.
 * onCreateDialog then builds the window, and init_view binds the views, picks a default method by
 * comparing coins with vip_price, and wires the option rows to the shared type field. click_buy
 * reads type when the pay button is pressed and starts one network flow, whose callbacks re-enable
 * the button. Alipay results come back through mHandler and WeChat results as broadcasts to
 * mBroadcastReceiver; failed external payments call paycancel with the stored out_trade_no.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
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
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A bottom-styled DialogFragment that also acts as a click listener. All of its state lives in
 * mutable fields that are filled by setdata, init_view and the network callbacks, and are then
 * read by later clicks.
 */
class changtingbao_pay_push : DialogFragment(), View.OnClickListener {

    /**
     * Lazily created and used only for the account-security lookup that runs before a coin
     * payment.
     */
    val fragment3Model by lazy { fragment3Model() }
    //支付相关
    val paymentModel by lazy { PaymentModel() }

    /**
     * Read from the bundle in setdata; nothing else in this class reads it.
     */
    var flag = false;
    /**
     * The pay button. It is disabled on each press and re-enabled from the callback of whichever
     * payment flow the press started.
     */
    var okTo_Pay: View? = null//点击付款也是重复点击过滤器
    /**
     * Shown together with id_chongzhi only when the coin balance is below vip_price.
     */
    var id_nomore: View? = null
    /**
     * The recharge view. While it is visible, the coin option ignores clicks, so coins cannot be
     * selected when the balance is too low.
     */
    var id_chongzhi: TextView? = null
    var id_pay_alipay: View? = null
    var id__pay_weixpay: View? = null
    var id_pay_yuepay: View? = null
    var id_onebook_title: TextView? = null
    var id_click_alipay: View? = null
    /**
     * The Alipay radio button. It is checked only when type is 3.
     */
    var img_ali_right_icon: RadioButton? = null
    var id_click_weixpay: View? = null
    /**
     * The WeChat radio button. It is checked only when type is 2.
     */
    var img_weix_right_icon: RadioButton? = null
    /**
     * The coin radio button. It is checked only when type is 1, and it is hidden when the balance
     * is insufficient.
     */
    var img_yue_right_icon: RadioButton? = null
    var id_click_Ypay: View? = null
    var img_Y_right_icon: RadioButton? = null
    /**
     * Despite its name, init_view fills this view with vip_price, not book_price.
     */
    var id_book_price: TextView? = null
    var id_yue_value: TextView? = null
    var id_vip_price: TextView? = null
    /**
     * Kept as text and parsed with Float.valueOf when it is compared with coins or used to compute
     * the recharge amount.
     */
    var vip_price = "0"
    /**
     * Stored by setdata but not displayed; id_book_price shows vip_price instead.
     */
    var book_price = ""
    /**
     * Coin balance as text, compared numerically against vip_price in init_view.
     */
    var coins = ""
    var bookid = "0"
    /**
     * Sent to every payment endpoint to identify what is being bought.
     */
    var vip_id = "0"
    var title = ""
    /**
     * An external view passed in through setbutton, re-enabled whenever this dialog is dismissed.
     */
    var id_click_buy: View? = null
    /**
     * 1 means coin payment, 2 means WeChat Pay and 3 means Alipay. It starts at 1, init_view may
     * override it, the option click listeners set it, and click_buy branches on it.
     */
    var type =1;//支付类型

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    /**
     * Runs on every dismissal path (outside tap, back, sendbor, broadcast failure), so the view
     * given to setbutton is re-enabled in each case. The ?. makes this a no-op if setbutton was
     * never called.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        id_click_buy?.isEnabled = true
    }

    /**
     * Requires the fragment to be attached, because activity!! throws otherwise. The fields used
     * by init_view must already be set, so setdata has to be called before the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.BottomDialog_fufei)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_chantingbao_push)
        // Tapping outside the dialog cancels it, and that goes through onDismiss.
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        // The window is only available after setContentView, so the animation and layout changes
        // are applied here rather than earlier.
        window!!.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER//居中
        // Wrap-content width and height with center gravity let the layout decide the dialog size
        // instead of filling the screen.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        //控件初始化
        init_view(dialog)

        return dialog
    }

    /**
     * Copies the purchase parameters from the bundle into fields. getString returns the given
     * default only when the key is missing or holds null, so a missing vip_price or coins becomes
     * "0" and a missing title becomes "".
     */
    fun setdata(bundle: Bundle) {
        this.flag = bundle.getBoolean("flag", false)
        this.bookid = bundle.getString("bookid", "0")//书籍id
        this.title = bundle.getString("title", "")//书名
        this.vip_price = bundle.getString("vip_price", "0")//vip价格
        this.book_price = bundle.getString("book_price", "0")//书籍价格
        this.coins = bundle.getString("coins", "0")//数字币
        this.vip_id = bundle.getString("vip_id", "0")//vipid

    }

    /**
     * Binds all views from the dialog, wires the pay button, shows title, price and balance, then
     * sets the default payment method. The default-method step must come after the views are
     * bound, because it toggles those views.
     */
    private fun init_view(dialog: Dialog?) {
        id_nomore = dialog?.findViewById(R.id.id_nomore)
        id_chongzhi = dialog?.findViewById(R.id.id_chongzhi)
        id_pay_alipay = dialog?.findViewById(R.id.id_pay_alipay)
        id__pay_weixpay = dialog?.findViewById(R.id.id__pay_weixpay)
        id_pay_yuepay = dialog?.findViewById(R.id.id_pay_yuepay)
        id_onebook_title = dialog?.findViewById(R.id.id_onebook_title)

        id_click_alipay = dialog?.findViewById(R.id.id_click_alipay)
        img_ali_right_icon = dialog?.findViewById(R.id.img_ali_right_icon)
        id_click_weixpay = dialog?.findViewById(R.id.id_click_weixpay)
        img_weix_right_icon = dialog?.findViewById(R.id.img_weix_right_icon)
        img_yue_right_icon = dialog?.findViewById(R.id.img_yue_right_icon)
        id_click_Ypay = dialog?.findViewById(R.id.id_click_Ypay)
        img_Y_right_icon = dialog?.findViewById(R.id.img_Y_right_icon)
        id_book_price = dialog?.findViewById(R.id.id_book_price)
        id_yue_value = dialog?.findViewById(R.id.id_yue_value)
        okTo_Pay = dialog?.findViewById(R.id.okTo_Pay)

        // Installs the pay-button listener. The button reads type only at click time, so later
        // changes from the option listeners still take effect.
        click_buy()

        //书籍名称
        id_onebook_title?.text = title
        //vip价格
        id_book_price?.text = vip_price
        //数字币
        id_yue_value?.text = coins

        //默认是数字币支付

        try {
            // Example: coins "30" and vip_price "50" gives 30.0 < 50.0, so WeChat becomes the
            // default and the recharge path is offered. With coins "80", the else branch makes
            // coins the default. If either string is not a number, the exception is caught below
            // and type keeps its previous value.
            if (java.lang.Float.valueOf(coins)!! < java.lang.Float.valueOf(vip_price)!!) {
                //表示不够,默认选择微信支付
                type=2
                img_yue_right_icon?.isChecked = false;
                img_ali_right_icon?.isChecked = false;
                img_weix_right_icon?.isChecked = true;
                id_nomore?.visibility = View.VISIBLE
                id_chongzhi?.visibility = View.VISIBLE
                img_yue_right_icon?.visibility = View.GONE
                // The recharge listener is installed only in the insufficient-balance branch,
                // since id_chongzhi is hidden otherwise.
                id_chongzhi?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The amount still missing. For vip_price "50" and coins "30" this is
                        // 20.0, passed to My_wallet as a Float extra named pay_balance.
                        val balance_p =
                            java.lang.Float.valueOf(vip_price)!! - java.lang.Float.valueOf(coins)!!
                        val intent = Intent(activity!!, My_wallet::class.java)
                        intent.putExtra("pay_balance", balance_p)
                        startActivity(intent)
                    }
                })
            } else {
                type=1
                img_yue_right_icon?.isChecked = true;
                img_ali_right_icon?.isChecked = false;
                img_weix_right_icon?.isChecked = false;
                id_nomore?.visibility = View.GONE
                id_chongzhi?.visibility = View.GONE
                img_yue_right_icon?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // A parse failure only skips the default selection; the option listeners below are
            // still installed.
            e.printStackTrace();
        }

        //点击数字币选项
        val click_pay = object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Blocks choosing coins while the recharge view is showing, i.e. when the balance
                // was found to be too low.
                if (id_chongzhi?.visibility == View.VISIBLE) {
                    return
                }
                type=1
                img_yue_right_icon?.isChecked = true;
                img_ali_right_icon?.isChecked = false;
                img_weix_right_icon?.isChecked = false;
            }
        }
        //数字币支付选项
        id_pay_yuepay?.setOnClickListener(click_pay);
        // The row and its radio button share one listener, so a tap on either gives the same
        // result.
        img_yue_right_icon?.setOnClickListener(click_pay)
        //点击微信支付
        val click_pay1 = object : View.OnClickListener {
            override fun onClick(view: View?) {
                type=2
                img_yue_right_icon?.isChecked = false;
                img_ali_right_icon?.isChecked = false;
                img_weix_right_icon?.isChecked = true;
            }
        }
        // As with coins, both the radio button and its row select WeChat, setting type to 2.
        img_weix_right_icon?.setOnClickListener(click_pay1)
        id__pay_weixpay?.setOnClickListener(click_pay1)
        //点击支付宝
        val click_pay2 = object : View.OnClickListener {
            override fun onClick(view: View?) {
                type=3
                img_yue_right_icon?.isChecked = false;
                img_ali_right_icon?.isChecked = true;
                img_weix_right_icon?.isChecked = false;
            }
        }
        // Both the Alipay radio button and its row set type to 3.
        img_ali_right_icon?.setOnClickListener(click_pay2)
        id_pay_alipay?.setOnClickListener(click_pay2)

    }

    /**
     * Wires the pay button so each press dispatches on type. Coins go through a security check and
     * then yue_pay_to2; WeChat creates an order and hands it to WeiXin; Alipay creates an order
     * and passes it to Pay_ali.
     */
    private fun click_buy() {
        //点完去支付
        okTo_Pay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //不能重复点击
                okTo_Pay?.setEnabled(false)
                //按其选择
                when (type) {
                    // The coin path first asks the server whether a payment password exists. Only
                    // then does it open the password dialog, or otherwise offer to go and set one.
                    1 -> {
                        //数字币支付之前先判断是否有安全桢
                        val userid = loginUpdata.getUser(functionClass.user_id)[0]//用户id
                        val tokenstr = loginUpdata.getUser(functionClass.user_id)[1]//用户token
                        fragment3Model.AppUserExtGetSecurity(userid, tokenstr)
                                .enqueue(object : Callback<Result<mysecuritybean>> {
                                    // The cast succeeds only for ResultException failures, which
                                    // are passed to functionClass.totalfunction. Any other
                                    // throwable makes the cast throw, and the empty catch swallows
                                    // that. Either way, the log and the button re-enable below
                                    // still run.
                                    override fun onFailure(
                                        call: Call<Result<mysecuritybean>>,
                                        t: Throwable?
                                    ) {
                                        try {
                                            val e = t as ResultException
                                            functionClass.totalfunction(
                                                activity!!,
                                                e.ret,
                                                e.msg
                                            )
                                        } catch (e: Exception) {

                                        }

                                        functionClass.MyPrintln(
                                            "获取账号安全失败",
                                            call.toString() + "," + t
                                        )
                                        // Re-enabled after any failure so the user can try again.
                                        okTo_Pay?.setEnabled(true)
                                    }

                                    override fun onResponse(
                                        call: Call<Result<mysecuritybean>>,
                                        response: Response<Result<mysecuritybean>>?
                                    ) {
                                        functionClass.MyPrintln(
                                            "获取账号安全成功",
                                            response?.body().toString()
                                        )
                                        val ret = response?.body()?.ret
                                        // Only ret 200 goes on to inspect the security data. Any
                                        // other value just re-enables the button without a
                                        // message.
                                        if (ret == 200) {

                                            val securitybean = response?.body()?.data
                                            val reqiuired = securitybean?.paypwd
                                            // When paypwd is true, the button is released before
                                            // yue_pay_to2 opens the password dialog, because the
                                            // actual payment is confirmed from that dialog.
                                            if (reqiuired!!) {
                                                //说明提交的是设置密码,直接进行下一步
                                                okTo_Pay?.setEnabled(true)
                                                yue_pay_to2()
                                            }else{
                                                //提示用户需要设置密码
                                                val gotopaydialog = Myzidingyi_dialog_guifan(
                                                    activity!!,
                                                    "提示",
                                                    "您尚未设置支付密码，是否去设置？",
                                                    "去设置",
                                                    "取消"
                                                )
                                                gotopaydialog.show()
                                                // The button is released as soon as the prompt is
                                                // shown, so closing the prompt needs no extra
                                                // cleanup.
                                                okTo_Pay?.setEnabled(true)
                                                gotopaydialog.id_modify_ok2?.setOnClickListener(object:View.OnClickListener{
                                                    override fun onClick(p0: View?) {
                                                        // Opens my_accountbing with flag_finish set to true,
                                                        // then closes the prompt. This purchase dialog stays
                                                        // open.
                                                        startActivity(Intent(activity, my_accountbing::class.java).putExtra("flag_finish",true))
                                                        gotopaydialog.dismiss()
                                                    }
                                                })
                                                gotopaydialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
                                                    override fun onClick(p0: View?) {
                                                        gotopaydialog.dismiss()
                                                    }

                                                })

                                            }

                                        } else {
                                            //直接跳过
                                            okTo_Pay?.setEnabled(true)
                                        }
                                    }
                                });

                    }
                    // Creates a WeChat order for vip_id. The WeChat result is not handled in this
                    // callback; it arrives later through mBroadcastReceiver.
                    2 -> {
                        //微信支付
                        val userid = loginUpdata.getUser(functionClass.user_id)[0]//用户id
                        val tokenstr = loginUpdata.getUser(functionClass.user_id)[1]//用户token
                        paymentModel.PaymentWxPayVip(userid, tokenstr, vip_id)
                                .enqueue(object : Callback<Result<WeixinInfo>> {
                                    override fun onResponse(
                                        call: Call<Result<WeixinInfo>>,
                                        response: Response<Result<WeixinInfo>>?
                                    ) {
                                        val ret = response?.body()?.ret
                                        // On ret 200, the order number is kept for paycancel, and
                                        // the order data is handed to WeiXin.createWXAPI with the
                                        // current activity.
                                        if (ret == 200) {
                                            val weixinInfo = response?.body()?.data as WeixinInfo
                                            // Any?.toString() on a missing out_trade_no stores the
                                            // text "null" rather than throwing.
                                            out_trade_no = response?.body()?.data?.out_trade_no.toString()
                                            WeiXin.createWXAPI(weixinInfo, activity!!)
                                            //微信支付的结果监听
                                            Sp.boolen_weix_payorchongzhi = true
                                        } else {
                                            Show_toast.showText(
                                                activity!!,
                                                response?.body()?.msg
                                            )
                                        }
                                        // Re-enabled on every response, whether or not the order
                                        // was created.
                                        okTo_Pay?.setEnabled(true)
                                    }

                                    override fun onFailure(
                                        call: Call<Result<WeixinInfo>>,
                                        t: Throwable?
                                    ) {
                                        // Re-enabled first here, so a failure in the error
                                        // handling below cannot leave the button stuck disabled.
                                        okTo_Pay?.setEnabled(true)
                                        try {
                                            val e = t as ResultException
                                            functionClass.totalfunction(
                                                activity!!,
                                                e.ret,
                                                e.msg
                                            )
                                        } catch (e: Exception) {

                                        }

                                        functionClass.MyPrintln(
                                            "生成微信预支付错误",
                                            call.toString() + "," + t
                                        )
                                    }
                                })
                    }
                    // Creates an Alipay order for vip_id and passes its data to Pay_ali. On
                    // success, the button stays disabled until mHandler receives the Alipay
                    // result.
                    3 -> {
                        //支付宝支付
                        val userid = loginUpdata.getUser(functionClass.user_id)[0]//用户id
                        val tokenstr = loginUpdata.getUser(functionClass.user_id)[1]//用户token
                        paymentModel.AppPaymentAliPayVip(userid, tokenstr, vip_id).enqueue(object : Callback<Result<AliInfo>> {
                            override fun onResponse(
                                call: Call<Result<AliInfo>>,
                                response: Response<Result<AliInfo>>?
                            ) {
                                functionClass.MyPrintln(
                                    "支付宝支付信息成功",
                                    response?.body().toString()
                                )
                                val ret = response?.body()?.ret
                                // On any ret other than 200, the button is released and the
                                // server's msg is shown as a toast.
                                if (ret == 200) {
                                    //调用支付宝app进行支付
                                    out_trade_no = response?.body()?.data?.out_trade_no.toString()
                                    // out_trade_no is stored first, so a later failure reported to
                                    // mHandler can reset the coupon for this order.
                                    Pay_ali(response?.body()?.data!!)

                                } else {
                                    okTo_Pay?.setEnabled(true)
                                    Show_toast.showText(
                                        activity!!,
                                        response?.body()?.msg
                                    )
                                }
                            }

                            // Same pattern as the other failure callbacks: only ResultException
                            // failures reach totalfunction, and the button is re-enabled
                            // afterwards in all cases.
                            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                                try {
                                    val e = t as ResultException
                                    functionClass.totalfunction(
                                        activity!!,
                                        e.ret,
                                        e.msg
                                    )
                                } catch (e: Exception) {

                                }

                                okTo_Pay?.setEnabled(true)
                                functionClass.MyPrintln(
                                    "支付宝支付信息失败",
                                    call.toString() + "," + t
                                )
                            }
                        })
                    }
                    else -> {
                    }
                }

            }
        })
    }

    /**
     * The what value that tags Alipay result messages. It is the only case mHandler acts on.
     */
    val SDK_PAY_FLAG = 1

    /**
     * Runs the Alipay SDK call on a new thread, because payV2 blocks until the user finishes or
     * leaves the payment. The AliInfo status field is passed as the order string, with true as
     * payV2's second argument.
     */
    fun Pay_ali(orderInfo: AliInfo) {
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(activity!!)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo.status,true)
            functionClass.MyPrintln("支付宝：", result.toString());
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // The result map is posted to mHandler so that the UI updates and follow-up calls
            // happen on the handler's thread, not on the worker thread.
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructed this fragment. It first re-enables the pay button, then uses resultStatus to
     * choose between a success toast with sendbor and a failure toast with paycancel.
     */
    private val mHandler = object : android.os.Handler() {
        @SuppressWarnings("unused")
        override fun handleMessage(msg: Message) {

            okTo_Pay?.setEnabled(true)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @SuppressWarnings("unchecked")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    // Only the status is used for the decision; resultInfo is read but not checked
                    // here.
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Show_toast.showText(activity, "支付成功")
                        // Broadcasts Sp.goumaisuccess and then closes the dialog.
                        sendbor()
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Show_toast.showText(activity, "支付失败")
                        //支付失败切记要把优惠券给重置了
                        paycancel()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Opens the password dialog for coin payment. The dialog's own button is disabled while a
     * request is in flight and re-enabled when the request finishes.
     */
    fun yue_pay_to2() {
        try {
            val mypaypassword_dialog = Mypaypassword_dialog(activity!!)
            mypaypassword_dialog.show()
            mypaypassword_dialog.id_edittext?.addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                    // Any edit hides the wrong-password hint, which is shown again only when the
                    // server returns ret 451.
                    mypaypassword_dialog.id_pay_password?.visibility = View.INVISIBLE//隐藏密码错误的红色提示字眼
                }

                override fun afterTextChanged(editable: Editable?) {

                }
            })
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mypaypassword_dialog.id_modify_ok?.setEnabled(false);//防止重复点击,over的时候重置为true
                    val pass = mypaypassword_dialog.id_edittext?.text.toString()
                    // An empty password never reaches the server. The user gets a toast and the
                    // button is released at once.
                    if ("" == pass) {
                        Show_toast.showText(activity, "请填写支付密码")
                        mypaypassword_dialog.id_modify_ok?.setEnabled(true)
                        return
                    }
                    //掉数字支付接口
                    val userid = loginUpdata.getUser(functionClass.user_id)[0]//用户id
                    val tokenstr = loginUpdata.getUser(functionClass.user_id)[1]//用户token
                    // Sends the typed password with vip_id. This call needs no order number, so
                    // out_trade_no is not touched on the coin path.
                    paymentModel.PaymentCoinPayVip(userid, tokenstr, pass, vip_id)
                            .enqueue(object : Callback<Result<AliInfo>> {
                                override fun onResponse(
                                    call: Call<Result<AliInfo>>,
                                    response: Response<Result<AliInfo>>?
                                ) {
                                    //修改成功后直接弹窗退出
                                    functionClass.MyPrintln(
                                        "支付成功",
                                        response?.body().toString()
                                    )
                                    val ret = response?.body()?.ret
                                    // 200 closes the password dialog and then calls sendbor, which
                                    // broadcasts success and closes this dialog too. 451 shows the
                                    // red hint. Any other value shows the server's msg and leaves
                                    // the dialog open for another try.
                                    if (ret == 200) {
                                        mypaypassword_dialog.dismiss()

                                        Show_toast.showText(
                                            activity,
                                            "支付成功"
                                        )
                                        sendbor()
                                    } else if (ret == 451) {
                                        //密码错误
                                        mypaypassword_dialog.id_pay_password?.visibility =
                                            View.VISIBLE
                                    } else {
                                        Show_toast.showText(
                                            activity,
                                            response?.body()?.msg
                                        )
                                        //别的情况继续的让用户输入

                                    }
                                    // Reached after every response branch, so the password
                                    // dialog's button is always usable again afterwards.
                                    mypaypassword_dialog.id_modify_ok?.setEnabled(true)
                                }

                                override fun onFailure(
                                    call: Call<Result<AliInfo>>,
                                    t: Throwable?
                                ) {
                                    // Same ResultException handling as the other failure
                                    // callbacks. The button is re-enabled at the end regardless.
                                    try {
                                        val e = t as ResultException
                                        functionClass.totalfunction(
                                            activity!!,
                                            e.ret,
                                            e.msg
                                        )
                                    } catch (e: Exception) {

                                    }

                                    functionClass.MyPrintln(
                                        "支付失败",
                                        call.toString() + "," + t
                                    )
                                    mypaypassword_dialog.id_modify_ok?.setEnabled(true)
                                }
                            })
                }
            })
        } catch (e: Exception) {
            // An exception while building or showing the password dialog is only printed, and
            // nothing in this catch re-enables the pay button.
            e.printStackTrace()
        }

    }


    //注册微信支付的监听广播
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration needs an attached activity. If activity is null here, nothing is
        // registered, and the unregister in onDestroy then throws and is caught.
        registerBoradcastReceiver()
    }

    override fun onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when this receiver was never
            // registered with that activity, so that case is caught instead of crashing.
            activity?.unregisterReceiver(mBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Handles the two WeChat result actions. Success closes via sendbor; failure resets the coupon
     * for out_trade_no and then closes with dismissAllowingStateLoss, which does not throw when
     * state has already been saved.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                sendbor()
            } else if (action == Sp.WXPay_callbackBroadcastfail) {
                //支付失败切记要把优惠券给重置了
                paycancel()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this receiver.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Optional. It stores the caller's buy button so onDismiss can re-enable it.
     */
    public fun setbutton(idClickBuy: LinearLayout) {
        this.id_click_buy = idClickBuy
    }


    /**
     * The broadcast and the dismiss run in separate try blocks, so a failure in the first still
     * lets the dialog close.
     */
    public fun sendbor() {
        try {
            // 支付成功，发广播
            val intent = Intent(Sp.goumaisuccess)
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
     * 支付失败接口,需要把优惠券重新给他,并且把订单号一并带来
     */
    fun paycancel() {
        // Uses the same stored user id and token as the payment calls. The coupon reset is sent
        // for whatever out_trade_no holds at this moment.
        val userid = loginUpdata.getUser(functionClass.user_id)[0]//用户id
        val tokenstr = loginUpdata.getUser(functionClass.user_id)[1]//用户token

        // Fire-and-forget: both callbacks only print, so the UI does not reflect whether the reset
        // worked.
        paymentModel.PaymentResetCoupon(userid,tokenstr, out_trade_no)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        println("重置优惠券失败$t")
                    }

                    override fun onResponse(
                        call: Call<Result<AliInfo>>,
                        response: Response<Result<AliInfo>>
                    ) {
                        println("重置优惠券成功" + response.body())

                    }
                })
    }

    /**
     * Written only by the WeChat and Alipay order responses and read only by paycancel. Until a
     * WeChat or Alipay order response arrives, it keeps its initial value.
     */
    var out_trade_no = ""

}
