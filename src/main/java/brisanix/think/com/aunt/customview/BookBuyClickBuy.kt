/*
 * Handles the pay button of BookBuy_Bottom_push. It disables the button, then routes on pay_type
 * (3 means a book, any other value means VIP) and on pay_status. Alipay and WeChat send an order
 * request whose callback gets this listener. Y-value payment first compares coins with the price.
 * If the balance is short, it opens a recharge dialog. Otherwise it asks for the account's
 * security status before paying. Each branch or callback re-enables okTo_Pay on its own path.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callbacks built with this reach the sheet's state through bottomPush.
 */
class BookBuyClickBuy(private val owner: BookBuy_Bottom_push) : View.OnClickListener {
    val bottomPush get() = owner
    override fun onClick(v: View?) {
        // The button is disabled before the request, so a second tap cannot start a second order
        // while the first is in flight.
        owner.okTo_Pay?.isEnabled = false;
        //书籍为3，否则为VIP
        if (owner.pay_type == 3) {
            //阿里支付为1，微信支付为2,Y值支付为3
            when (owner.pay_status) {
                1 -> {//阿里支付
                    // The book branch uses bookid with AliPayCallback and WeixinPayCallback. The
                    // VIP branch uses vip_id with the callbacks whose names end in 2.
                    owner.paymentModel.PaymentAliPayBook(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.bookid).enqueue(AliPayCallback(this))
                }
                2 -> {//微信支付
                    owner.paymentModel?.PaymentWxPayBook(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.bookid)?.enqueue(WeixinPayCallback(this))
                }
                3 -> {//Y值支付
                    // In the book branch the button is re-enabled before the balance check, since
                    // neither outcome sends an order right away.
                    owner.okTo_Pay?.isEnabled = true;
                    // coins and book_price are strings parsed as floats. For example, coins "5.0"
                    // against a price of "9.9" opens the recharge dialog, while "10" against "9.9"
                    // goes on to the security check.
                    if (owner.coins.toFloat() < owner.book_price.toFloat()) {
                        val mybuy_dialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "Y值余额不足，请先充值。", "马上充值", "我知道了")
                        mybuy_dialog.show()
                        // The recharge dialog's confirm button is handled by
                        // BookPriceWalletClickListener, which gets both this listener and the
                        // dialog.
                        mybuy_dialog.id_modify_ok2?.setOnClickListener(BookPriceWalletClickListener(this, mybuy_dialog))
                    } else {
                        // With enough balance, SecurityCallback receives the security status and
                        // decides the next step for the book.
                        owner.fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(SecurityCallback(this))
                    }
                }
            }
        } else {
            when (owner.pay_status) {
                1 -> {//阿里支付
                    owner.paymentModel.AppPaymentAliPayVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.vip_id).enqueue(AliPayCallback2(this))
                }
                2 -> {//微信支付
                    owner.paymentModel?.PaymentWxPayVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.vip_id)?.enqueue(WeixinPayCallback2(this))
                }
                3 -> {//Y值支付
                    // Same balance rule as for books, compared against vip_price.
                    if (owner.coins.toFloat() < owner.vip_price.toFloat()) {
                        val mybuy_dialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "Y值余额不足，请先充值。", "马上充值", "我知道了")
                        mybuy_dialog.show()
                        mybuy_dialog.id_modify_ok2?.setOnClickListener(VipPriceWalletClickListener(this, mybuy_dialog))
                        owner.okTo_Pay?.isEnabled = true;
                    } else {
                        // The VIP security check is handled inline rather than by
                        // SecurityCallback. Every outcome below re-enables the button.
                        owner.fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<mysecuritybean>> {
                            override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                                try {
                                    // The cast and activity!! are both inside the try, so
                                    // non-ResultException failures only log and re-enable the
                                    // button.
                                    val resultException = t as ResultException
                                    functionClass.totalfunction(owner.activity!!, resultException.ret, resultException.msg)
                                } catch (e: Exception) {
                                }
                                functionClass.MyPrintln("获取账号安全失败", call.toString() + "," + t.toString())
                                owner.okTo_Pay?.isEnabled = true;
                            }

                            override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                                functionClass.MyPrintln("获取账号安全成功", response?.body().toString())

                                when (response?.body()?.ret) {
                                    200 -> {
                                        val mysecuritybean = response?.body()?.data
                                        // A set pay password continues to yue_pay_to2. Otherwise a
                                        // dialog offers to open my_accountbing.
                                        if (mysecuritybean?.paypwd!!) {
                                            owner.okTo_Pay?.isEnabled = true;
                                            owner.yue_pay_to2()
                                        } else {
                                            val gotopaydialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                                            gotopaydialog.show()
                                            owner.okTo_Pay?.isEnabled = true;
                                            gotopaydialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(v: View?) {
                                                    val intent = Intent(owner.activity, my_accountbing::class.java)
                                                    // The flag_finish extra is sent as true with this
                                                    // navigation.
                                                    intent.putExtra("flag_finish", true)
                                                    owner.startActivity(intent)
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
                                    else -> {
                                        // Any ret other than 200 only re-enables the button. No
                                        // message is shown on this path.
                                        owner.okTo_Pay?.isEnabled = true;
                                    }
                                }
                            }

                        })
                    }
                }
            }
        }
    }
}
