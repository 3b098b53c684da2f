/*
 * Starts one purchase attempt from the sheet's pay button, reading every input from the owning
 * BookBuy_Bottom_push_new at tap time: flag_tag, pay_status, bookid or column_id, coins and the
 * price. The Alipay and WeChat paths send an order request and hand this listener to a callback
 * object, leaving the result to it. The balance path compares coins with the price. It then either
 * opens a top-up prompt that leads to My_wallet, or fetches account security and, when paypwd is
 * true, calls yue_pay_to for a book or yue_pay_to2 for a column.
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
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the buy button. The flag3 branch buys the book by bookid and the other branch buys the
 * column by column_id. pay_status 1 and 2 call the AliPay and Wx payment requests, and 3 pays from
 * the Y值 balance.
 */
class BuyClickListener(private val owner: BookBuy_Bottom_push_new) : View.OnClickListener {
    /**
     * Returns the private owner, which gives code holding only this listener access to the sheet.
     */
    val bottomPush get() = owner
    /**
     * A pay_status other than 1, 2 or 3 matches no when branch in either purchase kind, so nothing
     * is sent and the button stays disabled after this tap.
     */
    override fun onClick(v: View) {
        // Disabled first so repeated taps cannot start a second request. The balance path
        // re-enables it once its check ends or a dialog is shown.
        owner.okTo_Pay?.isEnabled = false
        // Only the exact string "flag3" buys the book. Any other flag_tag, null included, falls to
        // the column purchase.
        if (owner.flag_tag == "flag3") {
            when (owner.pay_status) {
                // Index 0 and 1 of the stored user record are sent as the credential pair on every
                // request in this listener.
                1 ->
                    owner.paymentModel!!.PaymentAliPayBook(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            owner.bookid)
                            .enqueue(AliPayInfoCallback(this))
                            // Same request shape as Alipay, with the WeChat endpoint and
                            // WxPayBookCallback. On these two paths this listener never re-enables
                            // the button itself.
                            2 ->
                                owner.paymentModel!!.PaymentWxPayBook(loginUpdata.getUser(functionClass.user_id)[0],
                                        loginUpdata.getUser(functionClass.user_id)[1],
                                        owner.bookid)
                                        .enqueue(WxPayBookCallback(this))

                                3 -> {

                                    // The book balance path re-enables the button at once, before
                                    // the balance check and before the security request is even
                                    // sent. The button is therefore tappable again while that
                                    // request is pending.
                                    owner.okTo_Pay?.isEnabled = true
                                    // Both values are strings parsed as floats. Unparsable text
                                    // throws NumberFormatException here, and a null value throws
                                    // NullPointerException.
                                    if (owner.coins!!.toFloat() < owner.book_price!!.toFloat()) {

                                        // Built only when coins are below the price, for example
                                        // coins "8" against book_price "12.5". Only id_modify_ok2
                                        // is given a listener here.
                                        var gotopaydialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "Y值余额不足，请先充值。", "马上充值", "我知道了")
                                        gotopaydialog.show()
                                        gotopaydialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                            override fun onClick(view: View) {
                                                // The prompt closes first, then the whole sheet,
                                                // before the wallet opens. The shortfall below is
                                                // recomputed from the owner's fields at this second
                                                // tap, not reused from the earlier comparison.
                                                gotopaydialog.dismiss()
                                                owner.dismiss()// 关闭所有弹窗
                                                // The shortfall goes to the wallet screen as
                                                // "pay_balance". For example, book_price "12.5" and
                                                // coins "10" give 2.5.
                                                var float_ = (owner.book_price!!.toFloat() - owner.coins!!.toFloat())
                                                var it = Intent(owner.activity!!, My_wallet::class.java)
                                                // pay_balance travels as a Float extra, for example
                                                // 2.5f, not as the original strings.
                                                it.putExtra("pay_balance", float_)
                                                owner.startActivity(it)
                                            }
                                        })
                                    } else {
                                        // Even with enough balance, the account security info is
                                        // fetched first, because paying from the balance needs a
                                        // pay password to be set.
                                        owner.fragment3Model!!.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0]
                                                , loginUpdata.getUser(functionClass.user_id)[1])
                                                .enqueue(object : Callback<Result<mysecuritybean>> {
                                                    override fun onResponse(call: retrofit2.Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                                                        // Logs the body through Result.toString, so the JSON
                                                        // of ret, msg and data is printed before any
                                                        // branching.
                                                        functionClass.MyPrintln("获取账号安全成功", "${response?.body().toString()}")
                                                        // A null body also lands here. The !! inside the try
                                                        // then throws, and the empty catch swallows it, so
                                                        // the button is still re-enabled below.
                                                        if (response?.body()?.ret != 200 || response?.body()?.data == null) {
                                                            // With a body present, the case of a 200 with null
                                                            // data also reaches totalfunction, passing ret 200
                                                            // and msg. Only a null body is dropped by the catch.
                                                            try {
                                                                functionClass.totalfunction(owner.activity!!,
                                                                        response?.body()!!.ret!!,
                                                                        response.body()?.msg)

                                                            } catch (e: Exception) {

                                                            }
                                                            // This re-enable runs for any non-200 or data-less
                                                            // answer, a null body included, because it sits
                                                            // after the try.
                                                            owner.okTo_Pay!!.isEnabled = true
                                                        } else {
                                                            // A 200 without data takes the branch above. Only
                                                            // true goes on to yue_pay_to.
                                                            if (response?.body()?.data!!.paypwd!!) {
                                                                // Reached only when paypwd is true. A null paypwd
                                                                // makes the !! above throw out of onResponse before
                                                                // any line re-enables the button.
                                                                owner.okTo_Pay!!.isEnabled = true
                                                                // The book purchase ends in yue_pay_to and the
                                                                // column purchase in yue_pay_to2. Nothing else here
                                                                // separates the two balance payments.
                                                                owner.yue_pay_to()
                                                            } else {
                                                                // With no pay password, the user is offered
                                                                // my_accountbing with flag_finish set. Cancel only
                                                                // closes this dialog and leaves the purchase sheet
                                                                // open.
                                                                var gotopaydialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                                                                gotopaydialog.show()
                                                                // Re-enabled once the prompt is shown. Neither
                                                                // prompt button touches it again.
                                                                owner.okTo_Pay!!.isEnabled = true
                                                                gotopaydialog.id_modify_ok2!!.setOnClickListener(object : View.OnClickListener {
                                                                    override fun onClick(view: View) {
                                                                        // flag_finish true is sent along to my_accountbing.
                                                                        // The sheet stays open, and nothing in this listener
                                                                        // resumes the payment after a password is set.
                                                                        var it = Intent(owner.activity!!, my_accountbing::class.java)
                                                                        it.putExtra("flag_finish", true)
                                                                        owner.startActivity(it)
                                                                        gotopaydialog.dismiss()
                                                                    }
                                                                })

                                                                gotopaydialog.id_modify_cancal2!!.setOnClickListener(object : View.OnClickListener {
                                                                    override fun onClick(view: View) {
                                                                        gotopaydialog.dismiss()
                                                                    }
                                                                })

                                                            }

                                                        }
                                                    }

                                                    // Only a ResultException carries a ret and msg to
                                                    // show. Any other failure is just logged, and the
                                                    // button is re-enabled either way.
                                                    override fun onFailure(call: retrofit2.Call<Result<mysecuritybean>>?, t: Throwable?) {
                                                        // The try also covers owner.activity!!, which throws
                                                        // when the sheet has no activity. The empty catch
                                                        // then lets the log and the re-enable below still
                                                        // run.
                                                        try {
                                                            if (t is ResultException) {
                                                                functionClass.totalfunction(owner.activity!!, t.ret, t.msg)

                                                            }
                                                        } catch (e: java.lang.Exception) {

                                                        }
                                                        // Logged for every failure, whether or not
                                                        // totalfunction ran.
                                                        functionClass.MyPrintln("获取账号安全失败", "$call,$t")
                                                        owner.okTo_Pay!!.isEnabled = true

                                                    }
                                                })
                                    }
                                }
                            }
        } else {
            // The column purchase mirrors the book branch, but the price is column_need_price and
            // the requests carry column_id.
            when (owner.pay_status) {
                // The column Alipay and WeChat requests use AliPayCelebrity and WxPayCelebrity
                // with AliPayInfoCallback2 and WeixinPrepayCallback2. Each callback receives this
                // listener, and this code again leaves the button disabled.
                1 -> owner.paymentModel!!.AliPayCelebrity(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        owner.column_id)
                        .enqueue(AliPayInfoCallback2(this))
                2 -> owner.paymentModel!!.WxPayCelebrity(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        owner.column_id)
                        .enqueue(WeixinPrepayCallback2(this))


                // coins and column_need_price are read through !!, so a null on either throws here
                // before any branch, with the button still disabled from the start of onClick.
                3 -> {

                    // In this branch the button is re-enabled once the security check answers,
                    // or once the top-up dialog is shown when the balance is short.
                    if (owner.coins!!.toFloat() < owner.column_need_price!!.toFloat()) {

                        var gotopaydialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "Y值余额不足，请先充值。", "马上充值", "我知道了")
                        gotopaydialog.show()
                        // Re-enabled right after the prompt appears, so dismissing the prompt
                        // without choosing leaves the button usable.
                        owner.okTo_Pay?.isEnabled = true
                        gotopaydialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                // Unlike the book prompt, the sheet closes before the prompt does.
                                // The shortfall is read at this tap: column_need_price "30" and
                                // coins "12.5" give 17.5 as pay_balance.
                                owner.dismiss()
                                var float_ = (owner.column_need_price!!.toFloat() - owner.coins!!.toFloat())
                                var it = Intent(owner.activity!!, My_wallet::class.java)
                                it.putExtra("pay_balance", float_)
                                owner.startActivity(it)
                                gotopaydialog.dismiss()
                            }
                        })

                    } else {
                        // Same security request and credential pair as the book branch, but its
                        // success path leads to yue_pay_to2.
                        owner.fragment3Model!!.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0]
                                , loginUpdata.getUser(functionClass.user_id)[1])
                                .enqueue(object : Callback<Result<mysecuritybean>> {
                                    override fun onResponse(call: retrofit2.Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                                        functionClass.MyPrintln("获取账号安全成功", "${response?.body().toString()}")
                                        // Here a non-200 answer, or a 200 without data, passes the
                                        // ret and msg to totalfunction and re-enables the button.
                                        if (response?.body()?.ret != 200 || response?.body()?.data == null) {
                                            // With a null body, body()!! throws inside the try.
                                            // totalfunction is then skipped, and the only effect
                                            // is that the button is re-enabled.
                                            try {
                                                functionClass.totalfunction(owner.activity!!,
                                                        response?.body()!!.ret!!,
                                                        response.body()?.msg)

                                            } catch (e: Exception) {

                                            }
                                            owner.okTo_Pay?.isEnabled = true

                                        } else {
                                            // paypwd is forced with !!. A null value throws out of
                                            // onResponse and leaves the button disabled, while
                                            // true re-enables it and calls yue_pay_to2 for the
                                            // column.
                                            if (response?.body()?.data!!.paypwd!!) {
                                                owner.okTo_Pay?.isEnabled = true
                                                owner.yue_pay_to2()
                                            } else {
                                                // Same set-password prompt as the book branch, shown
                                                // with the button re-enabled and with no link back
                                                // to the purchase.
                                                var gotopaydialog = Myzidingyi_dialog_guifan(owner.activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                                                gotopaydialog.show()
                                                owner.okTo_Pay?.isEnabled = true
                                                gotopaydialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                                    override fun onClick(view: View) {
                                                        var it = Intent(owner.activity, my_accountbing::class.java)
                                                        it.putExtra("flag_finish", true)
                                                        owner.startActivity(it)
                                                        gotopaydialog.dismiss()
                                                    }
                                                })

                                                // Cancel dismisses only the prompt and leaves the
                                                // column sheet open.
                                                gotopaydialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                                                    override fun onClick(view: View) {
                                                        gotopaydialog.dismiss()
                                                    }
                                                })

                                            }

                                        }
                                    }

                                    // Mirrors the book branch: only a ResultException reaches
                                    // totalfunction, the try absorbs a missing activity, and then
                                    // the failure is logged and the button re-enabled.
                                    override fun onFailure(call: retrofit2.Call<Result<mysecuritybean>>?, t: Throwable?) {
                                        try {
                                            if (t is ResultException) {
                                                functionClass.totalfunction(owner.activity!!, t.ret, t.msg)

                                            }
                                        } catch (e: java.lang.Exception) {

                                        }
                                        functionClass.MyPrintln("获取账号安全失败", "$call,$t")
                                        owner.okTo_Pay?.isEnabled = true

                                    }
                                })
                    }
                }
            }
        }
    }
}
