/*
 * Shows a bottom-sheet payment dialog that charges the amount due (now_coins) for the item in id
 * by Alipay, WeChat Pay or account balance (coins). onCreateDialog builds the window and wires the
 * views and handlers, then picks a default method by comparing the amount due with the balance.
 * The confirm button dispatches on pay_type to one of three network flows. Alipay results return
 * through a worker thread and mHandler, WeChat results arrive later as broadcasts caught by
 * mBroadcastReceiver, and balance payments pass a security check and a password dialog. Successful
 * paths broadcast Sp.goumaisuccess or Sp.add_lasted_bor so other screens can react.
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
import brisanix.think.com.aunt.model.AntModel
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

@SuppressLint("ValidFragment")
class Antpay_bottom2: DialogFragment() {

    /**
     * View references filled by init_view. All are nullable, so a layout missing one of these ids
     * leaves it null and every ?. call on it is skipped.
     */
    var id_please_selest: View?=null
    var okTo_Pay: View?=null
    var id_pay_yuepay: View?=null
    var id_pay_alipay: View?=null
    var id__pay_weixpay: View?=null

    /**
     * The three radio buttons are kept mutually exclusive by hand: each selection handler checks
     * one and unchecks the other two.
     */
    var yue_icon: RadioButton?=null
    var weix_icon: RadioButton?=null
    var ali_icon: RadioButton?=null

    /**
     * id_nomore and id_chongzhi are made visible only when the amount due is greater than the
     * balance, and hidden otherwise.
     */
    var id_nomore: View?=null
    var id_chongzhi: View?=null

    var id_price_show: TextView?=null
    var id_add_num: TextView?=null

    var id_big_payway: LinearLayout?=null
    var id_delete: View?=null
    var id_delete2: View?=null
    var id_yue_value: TextView?=null
 

    /**
     * Selected method: 0 none, 1 Alipay, 2 WeChat, 3 balance. okTo_Pay refuses to proceed while it
     * is 0.
     */
    var pay_type: Int=0
    var pay_types: String="ant_in"
    /**
     * Amount due and balance are kept as text and parsed only when compared. They must be set
     * before the dialog is created, because init_view copies them into the labels once; a later
     * balance change goes through setcoins.
     */
    var now_coins:String="0.00"
    var coins:String="0.00"
    /**
     * Fragment already has a getId() on the JVM, so the getter of this String property is renamed
     * to avoid a clashing signature. The value is sent to all three payment calls and passed to
     * AntHome_cost.
     */
    @get:JvmName("getId_2")
    var id:String="0"
    var term_type: String="year"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // Registered here and unregistered in onDestroy. If the fragment has no activity yet,
         // registerBoradcastReceiver registers nothing.
         registerBoradcastReceiver()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires an attached activity; the !! throws otherwise.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_antbottompay_dialog)

        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        // Pins the dialog to the bottom edge at full screen width, with height following the
        // content.
        lp.gravity=Gravity.BOTTOM
        lp.width= WindowManager.LayoutParams.MATCH_PARENT
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes=lp
        // init_view resets pay_type to 0 and installs the generic selection listeners.
        // init_flag_yue must run afterwards so its choice of pay_type and its balance-row listener
        // replace those defaults.
        init_view(dialog)

        init_flag_yue()

        return dialog
    }

    private fun init_flag_yue(){
        // If either amount is the literal text "null", no default is chosen and pay_type stays 0,
        // so the user must pick a method. Any other non-numeric text makes toFloat throw.
        if(now_coins=="null"||coins=="null")return
        // Example: due "12.50" and balance "10.00" gives 12.5 > 10, so WeChat is preselected and
        // the recharge row appears. Due "8.00" with the same balance preselects balance (pay_type
        // 3).
        if(now_coins.toFloat()>coins.toFloat()) {
            pay_type=2
            ali_icon?.isChecked=false
            weix_icon?.isChecked=true
            yue_icon?.isChecked=false
            id_nomore?.visibility=View.VISIBLE
            id_chongzhi?.visibility=View.VISIBLE
            // Only the radio button is hidden. The balance row stays visible, but its listener
            // below ignores taps.
            yue_icon?.visibility=View.GONE
            // balance is not enough, so choosing the balance does nothing
            id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                }
            })
        }else{
            pay_type=3
            ali_icon?.isChecked=false
            weix_icon?.isChecked=false
            yue_icon?.isChecked=true
            id_nomore?.visibility=View.GONE
            id_chongzhi?.visibility=View.GONE
            yue_icon?.visibility=View.VISIBLE
            id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pay_type=3
                    ali_icon?.isChecked=false
                    weix_icon?.isChecked=false
                    yue_icon?.isChecked=true

                }
            })
        }

    }

    private fun init_view(dialog:Dialog?){
        id_please_selest=dialog?.findViewById(R.id.id_please_selest)
        okTo_Pay=dialog?.findViewById(R.id.okTo_Pay)
        id_pay_yuepay=dialog?.findViewById(R.id.id_pay_yuepay)
        id_pay_alipay=dialog?.findViewById(R.id.id_pay_alipay)
        id__pay_weixpay=dialog?.findViewById(R.id.id__pay_weixpay)
        yue_icon=dialog?.findViewById(R.id.img_yue_right_icon)//余额
        weix_icon=dialog?.findViewById(R.id.img_weix_right_icon)//微信
        ali_icon=dialog?.findViewById(R.id.img_ali_right_icon)//支付宝
        id_nomore=dialog?.findViewById(R.id.id_nomore)
        id_chongzhi=dialog?.findViewById(R.id.id_chongzhi)
        id_price_show=dialog?.findViewById(R.id.id_price_show)
        id_add_num=dialog?.findViewById(R.id.id_add_num)
        id_big_payway=dialog?.findViewById(R.id.id_big_payway)
        id_delete=dialog?.findViewById(R.id.id_delete)
        id_delete2=dialog?.findViewById(R.id.id_delete2)

        id_yue_value=dialog?.findViewById(R.id.id_yue_value)

        id_price_show?.text=now_coins
        id_yue_value?.text=coins

        id_delete2?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        //选择支付
        okTo_Pay?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Reached only when the "null" amounts skipped the default selection and nothing
                // was tapped since.
                if(pay_type==0){
                    Show_toast.showText(activity!!,"请选择支付方式")
                    return
                }
                // Disabled to block duplicate submissions. Each flow re-enables the button in its
                // failure and response paths; Alipay success re-enables it in mHandler.
                okTo_Pay?.isEnabled=false
                when(pay_type){
                    1 ->{//支付宝支付
                        ali_pay()
                    }
                    2 ->{//微信支付
                        weix_pay()
                    }
                    3 ->{//余额支付
                        yue_pay()
                    }
                }
            }
        })

        pay_type=0
        init_click_threeway()

    }

    private fun ali_pay(){
        //生成支付宝预支付
        paymentModel.PaymentAliPayBook(
            loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
            id)
            .enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        // Only a ResultException carries ret and msg. Any other Throwable fails
                        // the cast, the exception is swallowed, and only the log line and the
                        // button re-enable run.
                        functionClass.totalfunction(activity!!,(t as ResultException).ret,(
                                t as ResultException).msg)
                    }catch (e: Exception){}
                    okTo_Pay?.isEnabled=true
                    functionClass.MyPrintln("支付宝支付信息失败",call.toString()+","+t)
                }

                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("支付宝支付信息成功",response?.body().toString())
                    // Only ret 200 continues to the SDK. Any other code re-enables the button and
                    // shows the server's msg.
                    if(response?.body()?.ret==200){
                        Pay_ali(response?.body()?.data!!)
                    }else{
                        okTo_Pay?.isEnabled=true
                        Show_toast.showText(activity!!,response?.body()?.msg)
                    }
                }
            })
    }

    /**
     * Message.what tag used to match Alipay results in mHandler.
     */
    val SDK_PAY_FLAG: Int = 1


    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so results posted
     * from the Alipay worker thread are handled there and may touch views.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Re-enabled before inspecting the result, so the user can retry after a failure or
            // cancellation.
            okTo_Pay?.setEnabled(true)
            when (msg.what){
                SDK_PAY_FLAG->{
                    // msg.obj is the map returned by payV2 in Pay_ali.
                    val payResult= PayResult(msg.obj as Map<String,String>)
                    payResult!!.getResult()//同步返回需要验证的信息
                    var resultStatus=payResult!!.getResultStatus()
                    // Only result status "9000" counts as success. Every other status shows the
                    // failure toast and leaves the dialog open.
                    if(TextUtils.equals(resultStatus,"9000")){
                        Show_toast.showText(activity,"支付成功")
                        // The state-loss variant is used because this callback can arrive after
                        // the host has saved its state.
                        dismissAllowingStateLoss()
                        val goumaisuccess=Sp.goumaisuccess
                        val bor_intent= Intent(goumaisuccess)
                        activity?.sendBroadcast(bor_intent)
                    }else{
                        Show_toast.showText(activity,"支付失败")
                    }
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result reaches
     * the UI only through mHandler.
     */
    fun  Pay_ali(orderInfo: AliInfo){
        var  payRunnable= object : Runnable{
            override fun run() {
                val alipay = PayTask(activity!!)
                // The status string is passed to payV2 as the order string. The second
                // argument allows the SDK's loading UI.
                val result = alipay.payV2(orderInfo.status, true)
                functionClass.MyPrintln("支付宝：",result.toString())
                // The result map travels as msg.obj tagged with SDK_PAY_FLAG; handleMessage casts
                // it back to a Map.
                var msg= Message()
                msg.what= SDK_PAY_FLAG
                msg.obj=result
                mHandler.sendMessage(msg)
            }
        }
        var payThread= Thread(payRunnable)
        payThread.start()
    }

    private fun weix_pay(){
        paymentModel?.PaymentWxPayBook(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id)
            ?.enqueue(object : Callback<Result<WeixinInfo>> {
                override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
                    okTo_Pay?.isEnabled=true
                    try {
                        functionClass.totalfunction(activity!!,(t as ResultException).ret,(
                                t as ResultException).msg)
                    }catch (e: Exception){}
                    functionClass.MyPrintln("生成微信预支付错误",call.toString()+","+t)
                }

                override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
                    if(response?.body()?.ret==200){
                        // Hands the prepay data to WeiXin.createWXAPI. Whether the payment
                        // succeeded is not known here; it arrives later as
                        // Sp.WXPay_callbackBroadcast or Sp.WXPay_callbackBroadcastfail.
                        WeiXin.createWXAPI(response?.body()?.data as WeixinInfo,activity!!)
                        Sp.boolen_weix_payorchongzhi=true
                    }else{
                        Show_toast.showText(activity!!,response?.body()?.msg)
                    }
                    // Re-enabled after both branches, since no further callback in this method
                    // waits on the button.
                    okTo_Pay?.isEnabled=true
                }
            })
    }

    /**
     * First asks the server whether a payment password exists. Only if it does is the password
     * dialog opened through yue_pay_to; otherwise the user is offered the account screen to set
     * one.
     */
    private fun yue_pay(){
        fragment3Model.AppUserExtGetSecurity(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]
        ).enqueue(object : Callback<Result<mysecuritybean>> {
            override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                try{
                    functionClass.totalfunction(
                        activity!!,
                        (t as ResultException).ret,
                        (t as ResultException).msg
                    )
                }catch (e: Exception){}
                functionClass.MyPrintln("获取账号安全失败", call.toString() + "," + t)
                okTo_Pay?.isEnabled = true
            }

            override fun onResponse(
                call: Call<Result<mysecuritybean>>?,
                response: Response<Result<mysecuritybean>>?
            ) {
                functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    // paypwd is force-unwrapped, so a 200 response without data or paypwd throws
                    // here.
                    if (response?.body()?.data?.paypwd!!) {
                        okTo_Pay?.isEnabled = true
                        yue_pay_to()//输入支付密码
                    } else {//没有设置支付密码
                        // A fresh prompt dialog is built for each attempt. Its confirm opens
                        // my_accountbing, and both buttons close the prompt.
                        var myzidingyi_dialog30 =
                            Myzidingyi_dialog_guifan(activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                        myzidingyi_dialog30.show()
                        okTo_Pay?.isEnabled = true
                        myzidingyi_dialog30?.id_modify_ok2
                            ?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    var intent = Intent(activity, my_accountbing::class.java)
                                    // flag_finish is read by my_accountbing.
                                    intent.putExtra("flag_finish", true)
                                    startActivity(intent)
                                    myzidingyi_dialog30?.dismiss()
                                }
                            })
                        myzidingyi_dialog30?.id_modify_cancal2
                            ?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    myzidingyi_dialog30?.dismiss()
                                }
                            })
                    }
                } else {
                    // A non-200 security response only re-enables the button, with no message
                    // shown.
                    okTo_Pay?.isEnabled = true
                }

            }
        })

    }

    /**
     * Installs the selection listeners for all three rows. The balance-row listener set here is
     * replaced by init_flag_yue when it runs.
     */
    private fun init_click_threeway(){
        id_pay_yuepay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pay_type=3
                ali_icon?.isChecked=false
                weix_icon?.isChecked=false
                yue_icon?.isChecked=true

            }
        })

        id_pay_alipay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Alipay and WeChat are refused when the amount due parses to exactly zero: "0.00"
                // gives 0.0 and is blocked. Unparsable text gives null, which is not equal to 0.0,
                // so it is allowed.
                if (now_coins.toDoubleOrNull() == 0.00) {
                    Show_toast.showText(activity!!, "应付金额为0，请选 Y值余额 支付")
                    return
                }
                pay_type=1
                ali_icon?.isChecked=true
                weix_icon?.isChecked=false
                yue_icon?.isChecked=false

            }
        })

        id__pay_weixpay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (now_coins.toDoubleOrNull() == 0.00) {
                    Show_toast.showText(activity!!, "应付金额为0，请选 Y值余额 支付")
                    return
                }
                pay_type=2
                ali_icon?.isChecked=false
                weix_icon?.isChecked=true
                yue_icon?.isChecked=false

            }
        })
        id_chongzhi?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the shortfall as a Float extra. For due "12.50" and balance "10.00" it
                // sends 2.5 to My_wallet.
                val pay_balance = now_coins.toFloat() - coins.toFloat()
                var intent = Intent(activity!!, My_wallet::class.java)
                intent.putExtra("pay_balance", pay_balance)
                startActivity(intent)

            }
        })
    }

    /**
     * Opens a new password dialog on each call. The confirm button posts the typed password with
     * id to PaymentCoinPayBook and keeps that dialog open until success.
     */
    fun yue_pay_to(){
        try {
            var mypaypassword_dialog= Mypaypassword_dialog(activity!!)
            mypaypassword_dialog.show()
            mypaypassword_dialog.id_edittext?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any edit hides the error view that a 451 response shows.
                    mypaypassword_dialog.id_pay_password?.visibility= View.INVISIBLE
                }
            })
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Disabled for the duration of the request. Every path below, including the
                    // empty-input return, re-enables it.
                    mypaypassword_dialog.id_modify_ok?.isEnabled=false
                    var id_edittext_gettext:String=mypaypassword_dialog.id_edittext?.text.toString()
                    // Empty input is rejected locally with a toast, and no request is sent.
                    if (id_edittext_gettext==""){
                        Show_toast.showText(activity,"请填写支付密码")
                        mypaypassword_dialog.id_modify_ok?.isEnabled=true
                        return
                    }
                    paymentModel.PaymentCoinPayBook(
                        loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        id_edittext_gettext, id)
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                try {
                                    functionClass.totalfunction(
                                        activity!!,
                                        (t as ResultException).ret,
                                        (t as ResultException).msg
                                    )
                                } catch (e: Exception) {
                                }
                                functionClass.MyPrintln("支付失败", call.toString() + "," + t)
                                mypaypassword_dialog.id_modify_ok?.isEnabled = true
                            }

                            override fun onResponse(
                                call: Call<Result<AliInfo>>?,
                                response: Response<Result<AliInfo>>?
                            ) {
                                functionClass.MyPrintln("支付成功", response?.body().toString())
                                if (response?.body()?.ret == 200) {
                                    // Both dialogs are closed before the toast, then
                                    // Sp.goumaisuccess is broadcast for other screens.
                                    mypaypassword_dialog.dismiss()
                                    dismissAllowingStateLoss()
                                    Show_toast.showText(activity, "支付成功")
                                    var bor_intent = Intent(Sp.goumaisuccess)
                                    activity?.sendBroadcast(bor_intent)
                                } else if (response?.body()?.ret == 451) {
                                    mypaypassword_dialog.id_pay_password?.visibility =
                                        View.VISIBLE
                                } else {
                                    Show_toast.showText(activity, response?.body()?.msg)
                                }
                                // Runs after every response branch, including the success branch
                                // after the dialog is dismissed.
                                mypaypassword_dialog.id_modify_ok?.isEnabled = true
                            }
                        })
                }
            })
        }catch (e:Exception){
            // Exceptions while building the password dialog, such as a detached activity, are only
            // printed.
            e.printStackTrace()
        }

    }

    /**
     * Call after changing coins on a shown dialog. It refreshes the balance label and recomputes
     * the default method and the balance-row listener.
     */
    fun setcoins(){
        id_yue_value?.text=coins
        init_flag_yue()
    }

    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)//微信回调成功广播
        myIntentFilter.addAction(Sp.good_chongzhilast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        activity?.let {
            // RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching this receiver.
            // The app's own sendBroadcast calls still arrive.
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    /**
     * Of the three registered actions, only the WeChat success and failure actions are handled.
     * Sp.good_chongzhilast matches neither branch and does nothing.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                functionClass.MyPrintln("微信回调成功", "")
                // The outcome of a successful WeChat payment depends on pay_types. Every listed
                // case calls sendbor. A value outside the listed cases only logs.
                when (pay_types) {
                    "ant_in" -> {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()
                        var intent=Intent(activity, AntHome_cost::class.java)
                        intent.putExtra("id", id)
                        activity?.startActivity(intent)
                        // Opens AntHome_cost for the same id and finishes the host activity. The
                        // dialog is not dismissed here, so it closes with the activity.
                        activity?.finish()
                    }
                    "camp_in", "camp_watch" -> {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()
                        var intent = Intent(Sp.goumaisuccess)
                        activity?.sendBroadcast(intent)
                    }
                    "new" -> {
                        Show_toast.showText(activity, "支付成功")
                        sendbor()
                    }
                }
            } else if (action == Sp.WXPay_callbackBroadcastfail) {
                // On WeChat failure the dialog simply closes with no message.
                dismissAllowingStateLoss()
            }
        }
    }
 
    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate through the same activity.
        activity?.unregisterReceiver(mBroadcastReceiver)
    }


    /**
     * Models are created on first use. yue_pay uses fragment3Model, and the three payment calls
     * use paymentModel.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }
    /**
     * Broadcasts Sp.add_lasted_bor through the host activity, after each WeChat success.
     */
    fun sendbor() {
        val add_lasted_bor=Sp.add_lasted_bor
        val bor_intent=Intent(add_lasted_bor)
        activity?.sendBroadcast(bor_intent)
    }

    val antModel: AntModel by lazy { AntModel() }
    /**
     * Only broadcasts Sp.close_jianp through the context. Whatever happens next depends on
     * receivers listening for that action.
     */
    fun hideSoftKeyboard(){
        val intent= Intent(Sp.close_jianp)
        context?.sendBroadcast(intent)
    }

}
