/*
 * Handles a tap on the owner's pay button. The button is disabled at once. Then pay_type picks the
 * item: 3 buys book bookid, any other value buys VIP vip_id. pay_status picks the method: 1 and 2
 * enqueue a remote payment request, and 3 pays from the coin balance. The balance path first
 * compares coins with the price and offers a recharge when they fall short. Otherwise it checks
 * whether a payment password is set before paying. All state is read from the owner, and the
 * balance path re-enables the button in each of its branches shown here.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet.My_wallet
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ClickBuyListener(private val owner: BookBuy_Bottom_push_zhuanlan):View.OnClickListener {
    /**
     * Public read-only access to the private owner. The Book* callbacks and BookRechargeListener
     * are given this listener, not the owner.
     */
    val bottomPush get() = owner
    override fun onClick(v: View?) {
        // Disabled before any request is enqueued, so a second tap cannot start a second payment
        // while the first is pending.
        owner.okTo_Pay?.isEnabled=false

    if(owner.pay_type==3){
        //用于购买电子书的方法参数
        when(owner.pay_status){
            // The first two arguments are entries 0 and 1 of getUser(user_id). They are fetched
            // again for each argument, and the same pattern is used in every request below.
            1->{owner.paymentModel.PaymentAliPayBook(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],owner.bookid).enqueue(BookAliPayCallback(this))}
            2->{owner.paymentModel?.PaymentWxPayBook(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.bookid)!!.enqueue(BookWxPayCallback(this))}
            3->{
                    // In the book branch the button comes back before the balance check, so both
                    // the shortfall dialog and the security query start with it active.
                    owner.okTo_Pay?.isEnabled=true
                // Compared as floats. For example, coins 5 and book_price 6.5 gives 5 < 6.5, so
                // the recharge dialog appears. Equal amounts go on to the password check.
                if(owner.coins.toFloat()<owner.book_price.toFloat()){
                    val  ref= Myzidingyi_dialog_guifan(owner.activity!!,"提示","Y值余额不足，请先充值。","马上充值","我知道了")
                    ref.show()
                    ref.id_modify_ok2?.setOnClickListener(BookRechargeListener(this,ref))
                    // Stops here so no security query is sent while the balance is short.
                    return
                }
                //查看有没有设置支付密码
                owner.fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1]).enqueue(
                    BookSecurityCallback(this
                    )
                )
            }


    }}
    else{
        // Same pay_status mapping as the book branch, but the requests carry vip_id.
        when(owner.pay_status){
            1->{owner.paymentModel.AppPaymentAliPayVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],owner.vip_id).enqueue(BookAliPayCallback(this))}
            2->{owner.paymentModel?.PaymentWxPayVip(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.vip_id)!!.enqueue(BookWxPayCallback(this))}
            3->{
                if(owner.coins.toFloat()<owner.vip_price.toFloat()){
                    // Here the button is re-enabled only on a shortfall. When funds suffice it
                    // stays disabled until the security response or failure arrives.
                    owner.okTo_Pay?.isEnabled=true
                    val  ref=Myzidingyi_dialog_guifan(owner.activity!!,"提示","Y值余额不足，请先充值。","马上充值","我知道了")
                    ref.show()
                    ref.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            owner.dismiss()
                            // The amount still missing is passed to My_wallet as the Float extra
                            // "pay_balance". For example, vip_price 30 and coins 12.5 gives 17.5.
                            val ff=(owner.vip_price.toFloat()-owner.coins.toFloat())
                            val intent= Intent(owner.activity!!, My_wallet::class.java)
                            intent.putExtra("pay_balance",ff)
                            owner.startActivity(intent)
                            ref?.dismiss()
                        }
                    })
                    return
                }
                //查看有没有设置支付密码
                owner.fragment3Model.AppUserExtGetSecurity(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                    .enqueue(object : Callback<Result<mysecuritybean>> {
                        override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
                            functionClass.MyPrintln("获取账号安全成功", "${response?.body()}")
                            val code=response?.body()?.ret
                            // For any ret other than 200, or a 200 without data, the button is
                            // re-enabled and no message is shown.
                            if(code!=200||response?.body()?.data==null){
                                owner.okTo_Pay?.isEnabled=true
                            }else{
                                val aa=response?.body()?.data
                                // true means a payment password exists, so the balance payment
                                // goes ahead through yue_pay_to2. Otherwise the user is offered a
                                // jump to my_accountbing to set one.
                                if(aa?.paypwd!!){
                                    owner.okTo_Pay?.isEnabled=true
                                    owner.yue_pay_to2()
                                }else{
                                    var gotopaydialog: Myzidingyi_dialog_guifan? = null
                                    gotopaydialog = Myzidingyi_dialog_guifan(owner.activity!!,"提示","您尚未设置支付密码，是否去设置？","去设置","取消")
                                    gotopaydialog.show()
                                    owner.okTo_Pay?.isEnabled=true
                                    gotopaydialog?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            val intent=Intent(owner.activity, my_accountbing::class.java)
                                            intent.putExtra("flag_finish",true)
                                            owner.startActivity(intent)
                                            gotopaydialog?.dismiss()
                                        }

                                    })
                                    gotopaydialog?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            gotopaydialog?.dismiss()
                                        }
                                    })
                                }
                            }
                        }

                        override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
                            try {
                                // The cast throws for any other Throwable. The empty catch
                                // swallows that, so only ResultException errors reach
                                // totalfunction, while the logging and re-enabling below still
                                // run.
                                val ee = t as ResultException
                                functionClass.totalfunction(owner.activity!!, (t as ResultException).ret, (t as ResultException).msg)
                            } catch (e: Exception) {
                            }
                            functionClass.MyPrintln("获取账号安全失败", "$call,$t")
                            owner.okTo_Pay?.isEnabled=true
                        }
                    })
            }
        }

    }
    }
}
