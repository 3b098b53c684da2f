/*
 * Shows a payment dialog for a task recovery and lets the user pay by balance (type 1), WeChat
 * (type 2) or Alipay (type 3), or take a share path instead. The host passes in the task id,
 * price, balance, ant id and remaining count through the setters before the dialog is built,
 * because init_view reads those fields once, in onCreateDialog. The confirm button sends type to
 * yue_pay, weix_pay or ali_pay. Each of these disables the button while its request is in flight
 * and enables it again on the outcomes it handles. Every successful path ends in sendbor, which
 * broadcasts the purchase and dismisses the dialog. WeChat results come back through
 * mBroadcastReceiver, which is registered in onCreate and unregistered in onDestroy. Alipay
 * results come back through mHandler on the thread that owns its Looper.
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
import android.widget.ImageView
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
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.model.goodbook_introduceModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class select_fuhuo_type : DialogFragment() {
    /**
     * Stays 0 until a method is chosen, and the confirm button refuses to pay while it is 0.
     * init_view normally sets it to 1 or 2. If the balance or price text cannot be parsed as a
     * number, init_view leaves it unchanged.
     */
    var type: Int = 0 //1余额，2微信，3支付宝
    /**
     * Only the share request uses this model.
     */
    val antModel: AntModel by lazy { AntModel() }

    /**
     * The receiver is registered here so that WeChat callback broadcasts reach this fragment for
     * its whole life. onDestroy undoes the registration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //通知父类去初始化
        super.onCreate(savedInstanceState)

        //注册广播
        registerBoradcastReceiver()

    }

    /**
     * Needs an attached activity, because of activity!!. The content view is set before the window
     * attributes are read, and init_view runs last so that every findViewById call finds the
     * inflated layout.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(activity!!, R.style.payDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_select_fuhui_type)
        dialog.setCanceledOnTouchOutside(true)
        var window = dialog.window

        window?.setWindowAnimations(R.style.AnimBottom)
        // The attribute object is edited as a copy, so it only takes effect when it is assigned
        // back to the window below.
        var layoutParams = window!!.attributes
        //弹窗的尺寸
        layoutParams!!.gravity = Gravity.CENTER
        layoutParams!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window?.attributes = layoutParams!!

        init_view(dialog)
        return dialog
    }

    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    /**
     * center_gray and id_backgroudn get the same visibility and image from both tab handlers.
     */
    var center_gray: View? = null
    var id_backgroudn: ImageView? = null

    /**
     * Only one of these two panels is visible at a time. Which one depends on the selected tab.
     */
    var id_top_content: View? = null
    var id_bottom_content: View? = null

    /**
     * Tapping a whole row does the same thing as tapping its radio button below.
     */
    var id_click_one_line: View? = null
    var id_click_two_line: View? = null

    var id_click_one: RadioButton? = null
    var id_click_two: RadioButton? = null

    /**
     * id_chongzhi and id_nomore are shown only when the balance is below the price.
     */
    var id_chongzhi: View? = null
    var id_nomore: View? = null

    /**
     * Binds every view from the dialog's layout, fills the labels from the fields the setters
     * filled, and wires the share, tab, method and confirm listeners. It also preselects a payment
     * method by comparing the balance with the price.
     */
    private fun init_view(dialogSelf: Dialog) {

        id_shengyu_number = dialogSelf?.findViewById<TextView>(R.id.id_shengyu_number)
        id_click_share = dialogSelf?.findViewById<View>(R.id.id_click_share)
        coin_text = dialogSelf?.findViewById<TextView>(R.id.coin_text)
        id_pay_yuepay = dialogSelf?.findViewById<View>(R.id.id_pay_yuepay)
        id__pay_weixpay = dialogSelf?.findViewById<View>(R.id.id__pay_weixpay)
        id_pay_alipay = dialogSelf?.findViewById<View>(R.id.id_pay_alipay)
        okTo_Pay = dialogSelf?.findViewById<View>(R.id.okTo_Pay)
        img_ali_right_icon = dialogSelf?.findViewById<RadioButton>(R.id.img_ali_right_icon)
        img_weix_right_icon = dialogSelf?.findViewById<RadioButton>(R.id.img_weix_right_icon)
        img_yue_right_icon = dialogSelf?.findViewById<RadioButton>(R.id.img_yue_right_icon)
        id_yue_value = dialogSelf?.findViewById<TextView>(R.id.id_yue_value)
        id_backgroudn = dialogSelf?.findViewById<ImageView>(R.id.id_backgroudn)
        center_gray = dialogSelf?.findViewById<View>(R.id.center_gray)

        id_top_content = dialogSelf?.findViewById<View>(R.id.id_top_content)
        id_bottom_content = dialogSelf?.findViewById<View>(R.id.id_bottom_content)


        id_click_one_line = dialogSelf?.findViewById<View>(R.id.id_click_one_line)
        id_click_two_line = dialogSelf?.findViewById<View>(R.id.id_click_two_line)

        id_click_one = dialogSelf?.findViewById<RadioButton>(R.id.id_click_one)
        id_click_two = dialogSelf?.findViewById<RadioButton>(R.id.id_click_two)

        id_nomore = dialogSelf?.findViewById<View>(R.id.id_nomore)
        id_chongzhi = dialogSelf?.findViewById<View>(R.id.id_chongzhi)
        img_yue_right_icon = dialogSelf?.findViewById<RadioButton>(R.id.img_yue_right_icon)

        id_shengyu_number = dialogSelf?.findViewById<TextView>(R.id.id_shengyu_number)

        // Shows the remaining count from thishuifushinumber, for example 3 gives "(剩3次）". Calling
        // setworkhuishi after the dialog is built does not refresh this label.
        id_shengyu_number?.setText("(剩" + thishuifushinumber + "次）")

        // Asks for the internal test card for ant_id, using the stored user's first two values as
        // credentials. On ret 200 it broadcasts Sp.leadshare with the returned status under
        // "statuss" and closes the dialog. Any other ret shows the server message. A network
        // failure is only logged, and the dialog stays open.
        id_click_share?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                antModel.UserInviteGetInternalTestCardForAnt(loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(0), loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(1)
                        , ant_id, 0, 0).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        brisanix.think.com.aunt.utils.functionClass.MyPrintln("获得内测页面失败", "" + call + "," + t)
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                        brisanix.think.com.aunt.utils.functionClass.MyPrintln("获得内测页面成功", "" + response?.body().toString())
                        when {
                            response?.body()?.getRet() == 200 -> {
                                val intent = Intent(Sp.leadshare)
                                intent.putExtra("statuss", response?.body()?.getData()?.status)
                                activity?.sendBroadcast(intent)
                                dismiss()

                            }
                            else -> {
                                Show_toast.showText(activity, response?.body()?.getMsg())

                            }
                        }

                    }

                })
            }
        })

        // Both checked states are set explicitly, so exactly one of the two tab buttons ends up
        // checked whichever control is tapped.
        id_click_one_line?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_click_one?.isChecked = true
                id_click_two?.isChecked = false
                id_top_content?.visibility = View.VISIBLE
                id_bottom_content?.visibility = View.GONE
                center_gray?.visibility = View.VISIBLE
                id_backgroudn?.setImageResource(R.mipmap.icon_fuhui_dialog_back)
            }

        })
        id_click_one?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_click_one?.isChecked = true
                id_click_two?.isChecked = false
                id_top_content?.visibility = View.VISIBLE
                id_bottom_content?.visibility = View.GONE
                center_gray?.visibility = View.VISIBLE
                id_backgroudn?.setImageResource(R.mipmap.icon_fuhui_dialog_back)
            }

        })
        // This mirrors the first tab, showing the bottom panel instead of the top one.
        id_click_two_line?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_click_one?.isChecked = false
                id_click_two?.isChecked = true
                id_top_content?.visibility = View.GONE
                id_bottom_content?.visibility = View.VISIBLE
                center_gray?.visibility = View.VISIBLE
                id_backgroudn?.setImageResource(R.mipmap.icon_fuhui_dialog_back)
            }

        })
        id_click_two?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                id_click_one?.isChecked = false
                id_click_two?.isChecked = true
                id_top_content?.visibility = View.GONE
                id_bottom_content?.visibility = View.VISIBLE
                center_gray?.visibility = View.VISIBLE
                id_backgroudn?.setImageResource(R.mipmap.icon_fuhui_dialog_back)
            }

        })

        //余额不足时默认选中微信支付
        id_yue_value?.setText(coins)
        // Both values are shown as the raw strings they were set with.
        coin_text?.setText(payTaskNendPrice)
        // An example of the preselection: balance "5" and price "8.5" give 5 < 8.5, so WeChat is
        // preselected and the shortfall hint and recharge button appear. Balance "10" selects
        // balance payment and hides them. A non-numeric string such as "" throws. The catch then
        // skips the preselection, so type keeps its earlier value.
        try {
            if (coins.toFloat() < payTaskNendPrice.toFloat()) {
                type = 2

                img_yue_right_icon?.isChecked = false
                img_weix_right_icon?.isChecked = true
                img_ali_right_icon?.isChecked = false
                id_nomore?.visibility = View.VISIBLE
                id_chongzhi?.visibility = View.VISIBLE
                id_chongzhi?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The shortfall is computed when the button is clicked, from the current
                        // fields. For price 8.5 and balance 5, My_wallet receives 3.5 as a Float
                        // in "pay_balance".
                        var b = payTaskNendPrice.toFloat() - coins.toFloat()
                        var intent = Intent(activity!!, My_wallet::class.java)
                        intent.putExtra("pay_balance", b)
                        startActivity(intent)
                    }
                })
            } else {
                type = 1

                img_yue_right_icon?.isChecked = true
                img_weix_right_icon?.isChecked = false
                img_ali_right_icon?.isChecked = false
                id_nomore?.visibility = View.GONE
                id_chongzhi?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //余额支付
        id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {
            // Balance can be selected even while the shortfall hint is showing. Nothing here
            // checks the amount.
            override fun onClick(v: View?) {
                type = 1

                img_yue_right_icon?.isChecked = true
                img_weix_right_icon?.isChecked = false
                img_ali_right_icon?.isChecked = false

            }

        })
        // The radio button itself repeats the row's selection, so the three method buttons stay
        // mutually exclusive.
        img_yue_right_icon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                type = 1

                img_yue_right_icon?.isChecked = true
                img_weix_right_icon?.isChecked = false
                img_ali_right_icon?.isChecked = false
            }

        })

        //微信支付
        img_weix_right_icon?.setOnClickListener(object : View.OnClickListener {
            // WeChat is selected from either its radio button or its row, as below.
            override fun onClick(v: View?) {

                type = 2
                img_yue_right_icon?.isChecked = false
                img_weix_right_icon?.isChecked = true
                img_ali_right_icon?.isChecked = false

            }

        })
        id__pay_weixpay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                type = 2
                img_yue_right_icon?.isChecked = false
                img_weix_right_icon?.isChecked = true
                img_ali_right_icon?.isChecked = false

            }

        })
        //支付宝支付
        id_pay_alipay?.setOnClickListener(object : View.OnClickListener {
            // Alipay is selected the same way, from its row or its radio button.
            override fun onClick(v: View?) {
                type = 3
                img_yue_right_icon?.isChecked = false
                img_weix_right_icon?.isChecked = false
                img_ali_right_icon?.isChecked = true

            }

        })
        img_ali_right_icon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                type = 3
                img_yue_right_icon?.isChecked = false
                img_weix_right_icon?.isChecked = false
                img_ali_right_icon?.isChecked = true

            }

        })
        //确认支付
        okTo_Pay?.setOnClickListener(object : View.OnClickListener {
            // The button is disabled before the request starts so that repeated taps cannot start
            // a second payment. Each payment path enables it again when its outcome arrives.
            override fun onClick(v: View?) {
                if (type == 0) {
                    Show_toast.showText(activity!!, "请选择支付方式")
                    return
                }
                okTo_Pay?.isEnabled = false
                when (type) {
                    1 -> {
                        yue_pay()

                    }
                    2 -> {
                        weix_pay()

                    }
                    3 -> {
                        ali_pay()
                    }
                }
            }
        })

    }

    var coin_text: TextView? = null
    /**
     * Defaults to "0", so an unset balance compares as zero.
     */
    var coins: String = "0"
    /**
     * A null argument becomes the string "null". It fails to parse later, so no method is
     * preselected.
     */
    fun setcoins(coins: String?) {
        this.coins = coins.toString()
    }

    var id_yue_value: TextView? = null

    /**
     * Updates the balance label and reruns the preselection against payTaskNendPrice, for example
     * after a top-up. The parameter shadows the field, so the recharge shortfall uses the value
     * passed in, and the coins field itself is left unchanged. If the dialog has not been built
     * yet, the views are null and only type changes.
     */
    fun settextcoins(coins: String) {
        id_yue_value?.setText(coins)

        try {
            if (coins.toFloat() < payTaskNendPrice.toFloat()) {
                type = 2

                img_yue_right_icon?.isChecked = false
                img_weix_right_icon?.isChecked = true
                img_ali_right_icon?.isChecked = false
                id_nomore?.visibility = View.VISIBLE
                id_chongzhi?.visibility = View.VISIBLE
                id_chongzhi?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var b = payTaskNendPrice.toFloat() - coins.toFloat()
                        var intent = Intent(activity!!, My_wallet::class.java)
                        intent.putExtra("pay_balance", b)
                        startActivity(intent)
                    }
                })
            } else {
                type = 1

                img_yue_right_icon?.isChecked = true
                img_weix_right_icon?.isChecked = false
                img_ali_right_icon?.isChecked = false
                id_nomore?.visibility = View.GONE
                id_chongzhi?.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var id_shengyu_number: TextView? = null
    var img_yue_right_icon: RadioButton? = null
    var img_weix_right_icon: RadioButton? = null
    var img_ali_right_icon: RadioButton? = null

    var id_click_share: View? = null//点击分享好友

    var id_pay_yuepay: View? = null//点击余额支付
    var id__pay_weixpay: View? = null//点微信支付
    var id_pay_alipay: View? = null//点击支付宝支付
    var okTo_Pay: View? = null//确认支付

    /**
     * Requests an Alipay order for payTaskId. On ret 200 the order goes to Pay_ali, and the button
     * stays disabled until mHandler handles the result. Any other ret enables the button again and
     * shows the server message.
     */
    private fun ali_pay() {

        paymentModel.AntTasks_PaymentAliPayRecovery(loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(0), loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(1)
                , payTaskId).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                // Only a ResultException carries a ret and msg for totalfunction. Any other
                // throwable fails the cast inside the try, so it is only logged.
                okTo_Pay?.isEnabled = true
                try {
                    var e = t as ResultException
                    brisanix.think.com.aunt.utils.functionClass.totalfunction(activity!!, e.getRet(), e.getMsg())
                } catch (e: Exception) {

                }
                brisanix.think.com.aunt.utils.functionClass.MyPrintln("生成ali预支付错误", "" + call + "," + t)
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                when {
                    response?.body()?.getRet() == 200 -> {

                        Pay_ali(response?.body()!!.getData()!!)

                    }
                    else -> {
                        okTo_Pay?.isEnabled = true
                        Show_toast.showText(activity, response?.body()?.getMsg())
                    }
                }
            }

        })
    }

    /**
     * Defaults to "". It is sent as-is by all three payment requests, and setpayid fills it.
     */
    var payTaskId: String = ""

    /**
     * PayTask.payV2 blocks until the Alipay flow finishes, so it runs on a new thread. The result
     * map is posted to mHandler as a Message tagged SDK_PAY_FLAG, so the UI is touched back on the
     * handler's thread. The order string is taken from the status field of orderInfo.
     */
    fun Pay_ali(orderInfo: AliInfo) {
        val payRunnable = Runnable {
            val alipay = PayTask(this.activity!!)
            val result = alipay.payV2(orderInfo.status, true)
            brisanix.think.com.aunt.utils.functionClass.MyPrintln("支付宝：", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Tags Alipay result messages, and mHandler acts only on this value of what.
     */
    val SDK_PAY_FLAG = 1

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * button is enabled again for every message, before the message type is checked.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            okTo_Pay?.isEnabled = true
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The result is wrapped in PayResult, and only its status decides which toast
                    // appears. On success, sendbor broadcasts the purchase and closes the dialog.
                    // Failure only shows a toast.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.getResult()
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()

                    } else {
                        Show_toast.showText(activity, "支付失败")

                    }
                    dismiss()

                }
                else -> {
                }
            }
        }
    }

    /**
     * Requests a WeChat prepay order for payTaskId. On ret 200 it starts the WeChat payment with
     * the returned data and sets the shared flag Sp.boolen_weix_payorchongzhi. The final outcome
     * arrives later as a broadcast to mBroadcastReceiver.
     */
    private fun weix_pay() {

        paymentModel.AntTasks_PaymentWxPayRecovery(loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(0), loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(1)
                , payTaskId).enqueue(object : retrofit2.Callback<Result<WeixinInfo>> {
            override fun onFailure(call: Call<Result<WeixinInfo>>, t: Throwable) {
                // This failure handling is the same as in ali_pay: a ResultException goes to
                // totalfunction, and anything else is only logged.
                okTo_Pay?.isEnabled = true
                try {
                    var e = t as ResultException
                    brisanix.think.com.aunt.utils.functionClass.totalfunction(activity!!, e.getRet(), e.getMsg())
                } catch (e: Exception) {
                }
                brisanix.think.com.aunt.utils.functionClass.MyPrintln("生成微信预支付错误", "" + call + "," + t)
            }

            override fun onResponse(call: Call<Result<WeixinInfo>>, response: Response<Result<WeixinInfo>>?) {
                when {
                    response?.body()?.getRet() == 200 -> {

                        try {
                            WeiXin.createWXAPI(response!!.body()!!.getData()!!, activity)
                            Sp.boolen_weix_payorchongzhi = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    else -> {

                        try {
                            Show_toast.showText(activity, response?.body()?.getMsg())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Unlike the Alipay path, the button is enabled again after any response, before
                // the WeChat result is known.
                okTo_Pay?.isEnabled = true

            }
        })
    }


    /**
     * Checks the account security first. If a pay password exists (paypwd true), it opens the
     * password dialog through yue_pay_to. Otherwise it asks whether to go and set one, where "去设置"
     * opens my_accountbing with flag_finish true. A ret other than 200 only enables the button
     * again.
     */
    private fun yue_pay() {
        fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(0), loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(1)).enqueue(object : Callback<Result<mysecuritybean>> {
            override fun onResponse(call: Call<Result<mysecuritybean>>, response: Response<Result<mysecuritybean>>?) {
                brisanix.think.com.aunt.utils.functionClass.MyPrintln("获取账号安全成功", "" + response?.body().toString())
                when {
                    response?.body()?.getRet() == 200 -> {
                        if (response?.body()?.getData()?.paypwd!!) {
                            okTo_Pay?.isEnabled = true
                            yue_pay_to()
                        } else {
                            var myzidingyi_dialog = Myzidingyi_dialog_guifan(activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                            myzidingyi_dialog.show()
                            okTo_Pay?.isEnabled = true

                            myzidingyi_dialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    var intent = Intent(activity!!, my_accountbing::class.java)
                                    intent.putExtra("flag_finish", true)
                                    startActivity(intent)
                                    myzidingyi_dialog!!.dismiss()
                                }

                            })
                            myzidingyi_dialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    myzidingyi_dialog!!.dismiss()
                                }

                            })
                        }

                    }
                    else -> {
                        okTo_Pay?.isEnabled = true

                    }
                }
            }

            // The button is enabled again after the error has been reported or swallowed.
            override fun onFailure(call: Call<Result<mysecuritybean>>, t: Throwable) {
                try {
                    var e = t as ResultException
                    brisanix.think.com.aunt.utils.functionClass.totalfunction(activity!!, e.getRet(), e.getMsg())
                } catch (e: Exception) {
                }

                brisanix.think.com.aunt.utils.functionClass.MyPrintln("获取账号安全失败", "" + call + "," + t)
                okTo_Pay?.isEnabled = true
            }

        })


    }

    /**
     * Shows the pay-password dialog and pays from the balance with the entered password and
     * payTaskId. The local lateinit variable lets the listeners below refer to the dialog they
     * belong to.
     */
    fun yue_pay_to() {
        try {
            lateinit var mypaypassword_dialog: Mypaypassword_dialog
            mypaypassword_dialog = Mypaypassword_dialog(activity!!)
            mypaypassword_dialog.show()


            mypaypassword_dialog.id_edittext?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Any edit hides the id_pay_password view, which the 451 branch below makes
                // visible.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mypaypassword_dialog.id_pay_password?.visibility = View.INVISIBLE

                }

            })
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The OK button is disabled for the whole request and enabled again on every
                    // outcome, including an empty entry.
                    mypaypassword_dialog.id_modify_ok?.isEnabled = false
                    var old_psd = mypaypassword_dialog.id_edittext?.text.toString()
                    if (old_psd.equals("")) {
                        Show_toast.showText(activity, "请填写支付密码")
                        mypaypassword_dialog.id_modify_ok?.isEnabled = true

                        return
                    }

                    paymentModel.AntTasks_PaymentCoinPayRecovery(loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(0), loginUpdata.getUser(brisanix.think.com.aunt.utils.functionClass.user_id).get(1)
                            , old_psd, payTaskId).enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                        override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                            brisanix.think.com.aunt.utils.functionClass.MyPrintln("支付成功", "" + response?.body().toString())
                            when {
                                // On ret 200 the password dialog closes and sendbor ends the flow.
                                // On 451 the password dialog stays open with id_pay_password
                                // shown. Any other ret shows the server message.
                                response?.body()?.getRet() == 200 -> {
                                    mypaypassword_dialog.dismiss()
                                    sendbor()
                                }
                                response?.body()?.getRet() == 451 -> {
                                    mypaypassword_dialog.id_pay_password?.visibility = View.VISIBLE
                                }
                                else -> {
                                    Show_toast.showText(activity, response?.body()?.getMsg())

                                }
                            }
                            mypaypassword_dialog.id_modify_ok?.isEnabled = true

                        }

                        // Only a ResultException is passed on to totalfunction. Other failures are
                        // only logged.
                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                            try {
                                var e = t as ResultException
                                brisanix.think.com.aunt.utils.functionClass.totalfunction(activity!!, e.getRet(), e.getMsg())
                            } catch (e: Exception) {
                            }

                            brisanix.think.com.aunt.utils.functionClass.MyPrintln("支付失败", "" + call + "," + t)
                            mypaypassword_dialog.id_modify_ok?.isEnabled = true
                        }

                    })
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Must be called before the user confirms, because all three payment requests read this id.
     */
    fun setpayid(payTaskId: String) {
        this.payTaskId = payTaskId
    }

    //注册广播
    fun registerBoradcastReceiver() {
        // Listens for the two WeChat callback actions. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from this app. The receiver is registered on the host activity, which is
        // why onDestroy unregisters it there.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        // 注册广播
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

  /**
   * Unregistration is skipped when the fragment no longer has an activity.
   */
  override fun onDestroy() {
        super.onDestroy()
        // 注销广播
        activity?.unregisterReceiver(mBroadcastReceiver)

    }

    //  定义一个广播  用作微信回调
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        /**
         * 通过action区分广播状态
         */
        override fun onReceive(context: Context?, intent: Intent?) {

            // The success action runs sendbor, which broadcasts the purchase and dismisses. The
            // failure action only dismisses, with no broadcast. dismissAllowingStateLoss lets the
            // dismissal go ahead even if the host's state has already been saved.
            val action: String? = intent?.getAction()
            if (action == Sp.WXPay_callbackBroadcast) {
                functionClass.MyPrintln("微信回调成功", "")
                sendbor()
            } else if (action == Sp.WXPay_callbackBroadcastfail) {

                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * All three payment paths finish here on success. Each step has its own try, so a failed
     * broadcast still lets the dialog close.
     */
    fun sendbor() {
        try {
            val intent = Intent(Sp.goumaisuccess)
            activity?.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Holds the three payment requests, for Alipay, WeChat and balance.
     */
    val paymentModel: PaymentModel by lazy { PaymentModel() }
    /**
     * Defaults to "0". It is parsed as a Float for the preselection and the shortfall, and shown
     * as-is in coin_text.
     */
    var payTaskNendPrice: String = "0"
    fun setneedcoin(payTaskNendPrice: String) {
        this.payTaskNendPrice = payTaskNendPrice
    }

    /**
     * Only the share request sends this id.
     */
    var ant_id: String = ""
    fun setantid(id: String) {
        ant_id = id

    }

    /**
     * Read only once, when init_view fills the remaining-count label.
     */
    var thishuifushinumber: Int = 0
    fun setworkhuishi(workRecoveryNum: Int) {
        this.thishuifushinumber = workRecoveryNum
    }

}
