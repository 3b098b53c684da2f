/*
 * A test screen that starts a payment through either WeChat or Alipay. For WeChat, the prepay
 * reply is stored in pendingWeixinInfo and announced with an app-only broadcast; this activity's
 * own receiver takes the stored info and launches WeChat through WeiXin.createWXAPI. For Alipay,
 * the order reply is passed to PayTask on a worker thread, and the result map is posted back to
 * mHandler, which shows a success or failure toast. The receiver is registered in onCreate and
 * unregistered in onDestroy, so broadcasts only act while the activity exists.
 */
package brisanix.think.com.aunt.view.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.PayResult
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.WeixinInfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.PaymentModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.aunt.wxapi.WeiXin

import com.alipay.sdk.app.PayTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 微信预支付交易类
 */
class WeiXOrderTrst:BaseActivity(),View.OnClickListener{
    override fun onClick(p0: View?) {
        when(p0?.id)
        {
            R.id.but_order->
            {
                // Reads the stored user record twice and sends its first two entries with "3", so
                // that record must hold at least two entries.
                paymentModel.WeixPayment(loginUpdata.getUser(Sp.user_id)[0],loginUpdata.getUser(Sp.user_id)[1],"3").
                        enqueue(object :Callback<Result<WeixinInfo>>{
                            override fun onFailure(call: Call<Result<WeixinInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("生成微信预支付错误","${call},${t}")
                            }

                            override fun onResponse(call: Call<Result<WeixinInfo>>?, response: Response<Result<WeixinInfo>>?) {
                                functionClass.MyPrintln("生成微信预支付",response?.body().toString())
                                var ret= response?.body()?.ret
                                if (ret==200)
                                {
                                  // A 200 reply must carry data, because the cast does not accept
                                  // null.
                                  var weixinInfo=response?.body()?.data as WeixinInfo
                                   println("weixinInfo"+weixinInfo)
                                    // Stored before the broadcast is sent, because the receiver
                                    // reads this field and not the Bundle extra.
                                    pendingWeixinInfo=weixinInfo
                                    var intent_send=Intent(Sp.WXPayBroadcast)
                                    // Limits delivery to this app's own receivers.
                                    intent_send.setPackage(packageName)
                                    var mBundle=Bundle()
                                    mBundle?.putSerializable("weixinInfo",weixinInfo)
                                    intent_send.putExtras(mBundle)
                                    // Delivery is asynchronous; onReceive later runs on the main
                                    // thread and consumes the stored info.
                                    sendBroadcast(intent_send)
                                }
                            }
                        })
            }
            R.id.but_ali->
            {
                paymentModel.AliPayment(loginUpdata.getUser(Sp.user_id)[0],loginUpdata.getUser(Sp.user_id)[1],"3").
                        enqueue(object :Callback<Result<AliInfo>>{
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                functionClass.MyPrintln("生成阿里预支付错误","${call},${t}")
                            }

                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("生成阿里预支付",response?.body().toString())
                                var ret= response?.body()?.ret
                                if (ret==200)
                                {
                                    // As with the WeChat branch, a 200 reply without data throws
                                    // here.
                                    Pay_ali(response?.body()?.data!!)
                                }
                            }
                        })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.weixorderview)
        registerBoradcastReceiver()
        init_click()
    }
    override  fun init_click()
    {
        super.init_click()
        findViewById<Button>(R.id.but_order).setOnClickListener(this)
        findViewById<Button>(R.id.but_ali).setOnClickListener(this)
    }
    val paymentModel: PaymentModel by lazy { PaymentModel() }
    private var pendingWeixinInfo: WeixinInfo? = null

    /**
     * Listens for two actions: the prepay broadcast sent by this activity, and the WeChat callback
     * broadcast, which is only logged.
     */
    var mBroadcastReceiver : BroadcastReceiver =  object : BroadcastReceiver() {
                    override fun onReceive(p0: Context?, p1: Intent?) {
                        val action=p1?.action
                        if (action==Sp.WXPayBroadcast)
                        {
                            // A broadcast with no stored info, such as a second delivery, is
                            // ignored. Clearing the field means each prepay reply launches WeChat
                            // only once.
                            var weiXinInfo=pendingWeixinInfo ?: return
                            pendingWeixinInfo=null
                            WeiXin.createWXAPI(weiXinInfo,this@WeiXOrderTrst)
                            functionClass.MyPrintln("发起微信","")
                        }else if (action==Sp.WXPay_callbackBroadcast)
                        {
                            functionClass.MyPrintln("微信回调成功","")
                        }
                    }
                }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(mBroadcastReceiver)
    }
    /**
     * 注册订单回调广播
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.WXPayBroadcast)
        myIntentFilter.addAction(Sp.WXPay_callbackBroadcast)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }
    /**
     * Tags the Alipay result message so the handler can tell it apart from other messages.
     */
    val SDK_PAY_FLAG = 1
    /**
     * 阿里预支付
     */
    fun  Pay_ali(orderInfo:AliInfo):Unit
    {
        // payV2 blocks until the user leaves the payment flow, so it runs on its own thread
        // instead of the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            // The status field of AliInfo is passed as the order string.
            val result = alipay.payV2(orderInfo.status, true)
            functionClass.MyPrintln("支付宝：",result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // Moves the result map to the main thread, where toasts can be shown.
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as Map<String, String>)
                // 支付宝返回此次支付结果及加签
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                        // Any other status code, including a cancel, leads to the failure toast
                        // below.
                        Show_toast.showText(this@WeiXOrderTrst,resources.getString(R.string.pay_success))
                } else {
                        Show_toast.showText(this@WeiXOrderTrst,resources.getString(R.string.pay_fail))
                }
            }
        }
    }
}
