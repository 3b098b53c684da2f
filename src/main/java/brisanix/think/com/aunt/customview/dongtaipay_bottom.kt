/*
 * Shows a bottom-sheet payment dialog that charges an order identified by id_2 through Alipay,
 * WeChat or the account balance, and then reacts according to pay_types. onCreateDialog inflates
 * the sheet, wires the buttons, and preselects a method by comparing the amount due (now_coins)
 * with the balance (coins). The pay button disables itself and dispatches on pay_type to one of
 * three request chains, and each of their outcomes enables it again. Alipay results return through
 * mHandler, WeChat results arrive as broadcasts caught by mBroadcastReceiver, and balance payment
 * goes through a security check and a password dialog. On success, every path sends the same
 * add_lasted_bor broadcast and runs the same per-pay_types branch.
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask

import retrofit2.Call
import retrofit2.Response

class dongtaipay_bottom : DialogFragment() {
    /**
     * View references found in init_view. They stay null until onCreateDialog runs, which is why
     * every use goes through ?.
     */
    var id_please_selest:View? = null
    var okTo_Pay: View? = null
    var id_pay_yuepay:View? = null
    var id_pay_alipay:View? = null
    var id__pay_weixpay:View? = null
    var yue_icon:RadioButton? = null
    var  weix_icon:RadioButton? = null
    var ali_icon:RadioButton? = null
    var id_nomore:View? = null
    var id_chongzhi:View? = null
    var id_price_show:TextView? = null
    var id_yue_value:TextView? = null
    var id_add_num:TextView? = null
    var id_big_payway:LinearLayout? = null
    var id_delete:View? = null
    var id_delete2:View? = null

    /**
     * Chooses the success branch in mHandler, yue_pay_to and mBroadcastReceiver. Any other value
     * shows no success feedback.
     */
    var pay_types="ant_in"//ant_in,camp_watch,camp_in,new
    /**
     * Amount due as text, shown in id_price_show. Unless it is the literal "null", it must parse
     * as a number, because init_flag_yue and the top-up click call toFloat on it.
     */
    var now_coins="0.00"
    /**
     * Current balance as text, shown in id_yue_value and compared with now_coins. The same parsing
     * rule as now_coins applies.
     */
    var coins="0.00"
    /**
     * Order id sent with each of the three payment requests and passed as the "id" extra to
     * AntHome_cost.
     */
    var id_2="0"
    var term_type="year"


    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    val goodbook_introduceModel: goodbook_introduceModel by lazy { goodbook_introduceModel() }
    val paymentModel: PaymentModel by lazy { PaymentModel() }

    /**
     * Selected method: 0 means none, 1 Alipay, 2 WeChat, 3 balance. The pay button only acts when
     * this is non-zero.
     */
    var pay_type=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers here rather than when the view is created, so WeChat results are heard for the
        // fragment's whole life until onDestroy unregisters.
        registerBoradcastReceiver()
    }

    private val SDK_PAY_FLAG = 1
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. That
     * lets Pay_ali's worker thread hand its result back to the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {

            // Each Alipay result, whether success or failure, enables the pay button again after
            // ali_pay disabled it.
            okTo_Pay?.isEnabled = true
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only the "new" branch closes this dialog. The ant_in branch finishes the
                        // host activity and the camp branches leave the sheet open.
                        when (pay_types) {

                            "ant_in"-> {
                                Show_toast.showText(activity,"支付成功")
                                sendbor()
                                val intent = Intent(activity, AntHome_cost::class.java)
                                intent.putExtra("id", id_2)
                                activity?.startActivity(intent)
                                activity?.finish()
                            }

                            "camp_in" ,"camp_watch"-> {
                                Show_toast.showText(activity,"支付成功")
                                sendbor()
                                val intent = Intent(Sp.goumaisuccess)
                                activity?.sendBroadcast(intent)
                            }
                            "new" -> {
                                dismiss()
                                Show_toast.showText(activity,"支付成功")
                                sendbor()
                            }
                        }

                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Show_toast.showText(activity,"支付失败")

                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Exposes the message code, 1, that Pay_ali uses to tag Alipay results.
     */
    fun getSDK_PAY_FLAG(): Int {
        return SDK_PAY_FLAG
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Needs the fragment to be attached to an activity, because the Dialog is built on
        // activity!!.
        val bottomDialog = Dialog(activity!!, R.style.BottomDialog)
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomDialog.setContentView(R.layout.layout_antbottompay_dialog)
        //设置点击外部是否可取消
        bottomDialog.setCanceledOnTouchOutside(true)
        val dialogWindow = bottomDialog.window
        dialogWindow!!.setWindowAnimations(R.style.AnimBottom)
        //进入和出去的动画
        val lp = dialogWindow.attributes
        // Pins the window to the bottom at full width and content height, so it opens as a sheet.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp

        // init_view must run before init_flag_yue, which writes to the views found here and
        // replaces the balance-row listener that init_view installs.
        init_view(bottomDialog)

        init_flag_yue()


        return bottomDialog
    }

    /**
     * Preselects a method from the two amounts. For example, now_coins "12.50" and coins "8.00"
     * gives 12.5 > 8.0, so WeChat is checked, the balance radio is hidden, the shortfall and
     * top-up views are shown, and tapping the balance row does nothing. With "5.00" against
     * "8.00", balance is checked and the row keeps a select-balance listener. If either value is
     * "null", nothing changes and pay_type stays at the 0 set by init_view.
     */
    private fun init_flag_yue() {
        if(now_coins!="null"&&coins!="null") {
            if (now_coins.toFloat() > coins.toFloat()) {
                pay_type = 2
                ali_icon?.isChecked=false
                weix_icon?.isChecked=true
                yue_icon?.isChecked=false
                id_nomore?.visibility=View.VISIBLE
                id_chongzhi?.visibility=View.VISIBLE
                yue_icon?.visibility=View.GONE
                // Overrides the listener from init_click_threeway with an empty one, so balance
                // cannot be chosen when it is too low.
                id_pay_yuepay?.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {

                    }
                })

            } else {
                // Equal amounts also land here, because the test is a strict greater-than.
                pay_type=3
                ali_icon?.isChecked=false
                weix_icon?.isChecked=false
                yue_icon?.isChecked=true
                id_nomore?.visibility=View.GONE
                id_chongzhi?.visibility=View.GONE
                yue_icon?.visibility=View.VISIBLE
                id_pay_yuepay?.setOnClickListener(object:View.OnClickListener{
                    override fun onClick(v: View?) {
                        pay_type=3
                        ali_icon?.isChecked=false
                        weix_icon?.isChecked=false
                        yue_icon?.isChecked=true
                    }

                })
            }
        }
    }

    private fun init_view(bottomDialog: Dialog) {
        id_please_selest= bottomDialog.findViewById<View>(R.id.id_please_selest)
        okTo_Pay= bottomDialog.findViewById<View>(R.id.okTo_Pay)
        id_pay_yuepay= bottomDialog.findViewById<View>(R.id.id_pay_yuepay)
        id_pay_alipay= bottomDialog.findViewById<View>(R.id.id_pay_alipay)
        id__pay_weixpay= bottomDialog.findViewById<View>(R.id.id__pay_weixpay)
        yue_icon=bottomDialog.findViewById<RadioButton>(R.id.img_yue_right_icon)
        weix_icon=bottomDialog.findViewById<RadioButton>(R.id.img_weix_right_icon)
        ali_icon=bottomDialog.findViewById<RadioButton>(R.id.img_ali_right_icon)
        id_nomore=bottomDialog.findViewById<View>(R.id.id_nomore)
        id_chongzhi=bottomDialog.findViewById<View>(R.id.id_chongzhi)
        id_price_show=bottomDialog.findViewById<TextView>(R.id.id_price_show)
        id_add_num=bottomDialog.findViewById<TextView>(R.id.id_add_num)
        id_big_payway=bottomDialog.findViewById<LinearLayout>(R.id.id_big_payway)
        id_delete=bottomDialog.findViewById<View>(R.id.id_delete21)
        id_delete2=bottomDialog.findViewById<View>(R.id.id_delete2)
        id_yue_value=bottomDialog.findViewById<TextView>(R.id.id_yue_value)

        // Fills in the amounts only when the dialog is created. A later change to now_coins is not
        // redrawn, and setcoins redraws only the balance.
        id_price_show?.setText(now_coins)
        id_yue_value?.setText(coins)

        id_delete2?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })

        // Disabling the button before dispatch blocks a second request while one is in flight.
        // Every response and failure path of the chosen method enables it again.
        okTo_Pay?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if(pay_type==0)
                {
                    Show_toast.showText(activity!!,"请选择支付方式")
                }
                else
                {
                    okTo_Pay?.isEnabled=false
                    when(pay_type)
                    {
                    1->ali_pay()
                    2->weix_pay()
                    3-> yue_pay()
                    }
                }
            }
        })

        // Resets any earlier selection before init_flag_yue picks a default.
        pay_type=0
        init_click_threeway()
    }

    /**
     * Requests an Alipay order for id_2. The first two entries of loginUpdata.getUser are sent as
     * the first two arguments, and the same pattern appears in the other requests.
     */
    private fun ali_pay() {
        paymentModel.AliPayAntNewsIn(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],id_2).enqueue(object :
                retrofit2.Callback<Result<AliInfo>>{
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {

                okTo_Pay?.isEnabled=true
                // Only a ResultException is passed to totalfunction with its ret and msg. Any
                // other Throwable, or null, fails the cast, and the empty catch swallows it.
                try {
                    t as ResultException
                    functionClass.totalfunction(activity!!, t.ret, t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("生成ali预支付错误",call.toString()+","+t)
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>,
                response: Response<Result<AliInfo>>?
            ) {
                // Any ret other than 200 counts as failure, including a missing body, where ret
                // reads as null. The server's msg is then shown.
                if (response?.body()?.ret!=200)
                {
                    okTo_Pay?.isEnabled=true
                    Show_toast.showText(activity,response?.body()?.msg)
                }
                else
                {
                    val  orderInfo=response?.body()?.data
                    // A 200 reply is expected to carry data, which the !! enforces.
                    Pay_ali(orderInfo!!)
                }
            }
        })
    }
    /**
     * Passes orderInfo.status to PayTask.payV2 as the order string on a new thread, then posts the
     * result Map to mHandler with what = SDK_PAY_FLAG so it is handled on the UI thread.
     */
    fun Pay_ali(orderInfo: AliInfo) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity!!)
            val result = alipay.payV2(orderInfo.status, true)
            functionClass.MyPrintln("支付宝：", result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }


    /**
     * Requests a WeChat order for id_2. Unlike the Alipay path, the button is enabled again after
     * either branch of onResponse, not only on failure.
     */
    private fun weix_pay() {
        paymentModel.AppPaymentWxPayAntNews(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],id_2).enqueue(object :
                retrofit2.Callback<Result<WeixinInfo>>{
            override fun onFailure(call: Call<Result<WeixinInfo>>, t: Throwable?) {

                okTo_Pay?.isEnabled=true
                try {
                    t as ResultException
                    functionClass.totalfunction(activity!!, t.ret, t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("生成微信预支付错误",call.toString()+","+t)
            }

            override fun onResponse(
                call: Call<Result<WeixinInfo>>,
                response: Response<Result<WeixinInfo>>?
            ) {
                if (response?.body()?.ret!=200)
                {
                    try {
                        Show_toast.showText(activity, response?.body()?.msg)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                else
                {
                    try {
                        val  orderInfo=response?.body()?.data
                        // Only launches the WeChat payment here. The outcome comes back later as a
                        // broadcast to mBroadcastReceiver.
                        WeiXin.createWXAPI(orderInfo!!,activity)
                        // Set to true once the order has been handed to WeiXin.createWXAPI.
                        Sp.boolen_weix_payorchongzhi=true
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                okTo_Pay?.isEnabled=true
            }
        })
    }

    /**
     * Before a balance payment, fetches the account's security settings to find out whether a
     * payment password exists. If it does, the password dialog opens. If not, the user is offered
     * the account-binding screen. The pay button is enabled again in every branch.
     */
    private fun yue_pay() {
        fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : retrofit2.Callback<Result<mysecuritybean>> {
            override fun onResponse(call: Call<Result<mysecuritybean>>, response: Response<Result<mysecuritybean>>?) {
                functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
                if (response?.body()?.ret!=200)
                {
                    okTo_Pay?.isEnabled=true
                }
                else
                {
                    // Expects data.paypwd to be present on a 200 reply, as the !! enforces. True
                    // means a payment password is set.
                    if (response?.body()?.data?.paypwd!!){
                        okTo_Pay?.isEnabled=true
                        yue_pay_to()
                    }
                    else
                    {

                        var gotopaydialog = Myzidingyi_dialog_guifan(activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                        gotopaydialog.show()
                        okTo_Pay?.isEnabled=true
                        gotopaydialog.id_modify_ok2?.setOnClickListener(object:View.OnClickListener{
                            override fun onClick(v: View?) {
                                val intent = Intent(activity,my_accountbing::class.java)
                                // Passes flag_finish = true to my_accountbing.
                                intent.putExtra("flag_finish",true)
                                startActivity(intent)
                                gotopaydialog.dismiss()
                            }

                        })
                        gotopaydialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                gotopaydialog.dismiss()
                            }
                        })
                    }
                }


            }
            override fun onFailure(call: Call<Result<mysecuritybean>>, t: Throwable?) {
                try {
                    t as ResultException
                    functionClass.totalfunction(activity!!, t.ret, t.msg)
                }catch (e:Exception){

                }
                functionClass.MyPrintln("获取账号安全失败",call.toString()+","+t)
                okTo_Pay?.isEnabled=true
            }
        })
    }

    private fun init_click_threeway() {
        id_pay_yuepay?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                pay_type=3
                ali_icon?.isChecked=false
                weix_icon?.isChecked=false
                yue_icon?.isChecked=true
            }

        })

        id_pay_alipay?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(now_coins.toDoubleOrNull()==0.0)
                {
                    Show_toast.showText(activity!!,"应付金额为0，请选 Y值余额 支付")
                }
                else {
                    pay_type = 1
                    ali_icon?.isChecked = true
                    weix_icon?.isChecked = false
                    yue_icon?.isChecked = false
                }
            }

        })

        id__pay_weixpay?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(now_coins.toDoubleOrNull()==0.0)
                {
                    Show_toast.showText(activity!!,"应付金额为0，请选 Y值余额 支付")
                }
                else
                {
                    pay_type=2
                    ali_icon?.isChecked=false
                    weix_icon?.isChecked=true
                    yue_icon?.isChecked=false}
                }

        })

        // Opens the wallet with the shortfall as a Float. For example, 12.50 due against 8.00
        // passes 4.5 as pay_balance.
        id_chongzhi?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val num= (now_coins.toFloat()-coins.toFloat())
                val intent=Intent(activity!!, My_wallet::class.java)
                intent.putExtra("pay_balance",num)
                startActivity(intent)
            }
        })
    }

    /**
     * Asks for the payment password and charges the balance for id_2. Typing hides the password
     * error hint, and the confirm button disables itself during each attempt and is enabled again
     * when it ends.
     */
    internal fun yue_pay_to() {
        try {

            val mypaypassword_dialog= Mypaypassword_dialog(activity!!)
            mypaypassword_dialog.show()
            mypaypassword_dialog.id_edittext?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    mypaypassword_dialog.id_pay_password?.visibility=View.INVISIBLE
                }
            }
            )
            mypaypassword_dialog.id_modify_ok?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mypaypassword_dialog.id_modify_ok?.isEnabled=false
                    val yue_pwd = mypaypassword_dialog.id_edittext?.text.toString()
                    // Sends the Sp.close_jianp broadcast before validating or submitting.
                    hideSoftKeyboard()
                    if (yue_pwd == "") {
                        Show_toast.showText(activity, "请填写支付密码")
                        mypaypassword_dialog.id_modify_ok?.isEnabled=true
                    } else {
                        paymentModel.AppPaymentCoinPayAntNews(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],yue_pwd,id_2).enqueue(object :
                            retrofit2.Callback<Result<AliInfo>>{
                            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                                try {
                                    t as ResultException
                                    functionClass.totalfunction(activity!!, t.ret, t.msg)
                                }catch (e:Exception){

                                }
                                functionClass.MyPrintln("支付失败",call.toString()+","+t)
                                mypaypassword_dialog.id_modify_ok?.isEnabled=true
                            }

                            override fun onResponse(
                                call: Call<Result<AliInfo>>,
                                response: Response<Result<AliInfo>>?
                            ) {
                                functionClass.MyPrintln("支付成功",response?.body().toString())
                                // A ret of 451 keeps the password dialog open and shows its
                                // password hint view. Any other non-200 ret shows the server's
                                // message.
                                if (response?.body()?.ret!=200)
                                {if (response?.body()?.ret==451)
                                {
                                    mypaypassword_dialog.id_pay_password?.visibility=View.VISIBLE
                                }else{
                                Show_toast.showText(activity,response?.body()?.msg)}
                                }
                                else
                                {
                                    // On success, both dialogs close first.
                                    // dismissAllowingStateLoss avoids an exception if the host
                                    // state has already been saved.
                                    mypaypassword_dialog.dismiss()
                                    dismissAllowingStateLoss()
                                when(pay_types)
                                {
                                    "ant_in"->{
                                        Show_toast.showText(activity,"支付成功")
                                        sendbor()
                                        val intent = Intent(activity, AntHome_cost::class.java)
                                        intent.putExtra("id", id_2)
                                        activity?.startActivity(intent)
                                        activity?.finish()
                                    }
                                    "camp_in",
                                    "camp_watch"-> {
                                        Show_toast.showText(activity,"支付成功")
                                        sendbor()
                                        val intent = Intent(Sp.goumaisuccess)
                                        activity?.sendBroadcast(intent)
                                    }
                                    "new" -> {
                                        dismiss()
                                        Show_toast.showText(activity,"支付成功")
                                        sendbor()
                                    }
                                }
                    }
                                // Runs after every reply, so the confirm button is usable again if
                                // the password dialog is still showing.
                                mypaypassword_dialog.id_modify_ok?.isEnabled=true
                            }
                        })

                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Refreshes the balance text and re-runs the method preselection after coins has been updated
     * from outside. It does not update the amount due.
     */
    fun setcoins() {
        id_yue_value?.setText(coins)
        init_flag_yue()
    }


    /**
     * Listens for the WeChat success and failure actions. RECEIVER_NOT_EXPORTED limits delivery to
     * this app's own broadcasts, and nothing is registered while the fragment has no activity.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcastfail)
        // 注册广播
        activity?.let {
            it.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not outlive the fragment.
        activity?.unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * Broadcasts Sp.add_lasted_bor after each successful payment, before any navigation or
     * dismissal.
     */
    fun sendbor()
    {
        val intent = Intent(Sp.add_lasted_bor)
        activity?.sendBroadcast(intent)
    }

    /**
     * Sends the Sp.close_jianp broadcast through the context, without naming a receiver.
     */
    fun hideSoftKeyboard() {
        val intent = Intent(Sp.close_jianp)
        context?.sendBroadcast(intent)
    }


    /**
     * Completes the WeChat flow started in weix_pay. Success runs the shared per-pay_types branch,
     * and failure only closes the sheet without a toast.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.action
            if (action == Sp.WXPay_callbackBroadcast) {
                functionClass.MyPrintln("微信回调成功", "")
                when(pay_types)
                {
                    "ant_in"-> {
                        Show_toast.showText(activity,"支付成功")
                        sendbor()
                        val intent = Intent(activity, AntHome_cost::class.java)
                        intent.putExtra("id", id_2)
                        activity?.startActivity(intent)
                        activity?.finish()
                    }
                    "camp_in",
                    "camp_watch"-> {
                        Show_toast.showText(activity,"支付成功")
                        sendbor()
                        val intent = Intent(Sp.goumaisuccess)
                        activity?.sendBroadcast(intent)
                    }
                    "new" -> {
                        dismiss()
                        Show_toast.showText(activity,"支付成功")
                        sendbor()
                    }
                }
            } else if (action == Sp.WXPay_callbackBroadcastfail) {
                // Uses the state-loss variant because the broadcast can arrive while the host is
                // in the background after the WeChat hand-off.
                dismissAllowingStateLoss()
            }
        }
    }

}
