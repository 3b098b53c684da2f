/*
 * Confirm handler of the payment-password dialog for buying book bookid with coins. The typed
 * password is sent with PaymentCoinPayBook. The dialog's ok button stays disabled while the
 * request runs and is re-enabled after every outcome, including an empty entry. On code 200 both
 * dialogs close and the Sp.goumaisuccess broadcast is sent. Code 451 shows the dialog's
 * id_pay_password view, which PayPasswordWatcher hides again on the next edit. Other codes show
 * the server's msg.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PayDialogOkListener(private val owner: BookBuy_Bottom_push, private val dialog: Mypaypassword_dialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.id_modify_ok?.isEnabled = false;
        val paypassword = dialog.id_edittext?.text.toString()
        // Only an exactly empty entry is rejected here; whitespace is sent as typed.
        if (paypassword==""){
            Show_toast.showText(owner.activity,"请填写支付密码")
            dialog.id_modify_ok?.isEnabled = true;
        }else{
            owner.paymentModel.PaymentCoinPayBook(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],paypassword,owner.bookid).enqueue(object :Callback<Result<AliInfo>>{
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    // Errors other than ResultException get a generic toast. The catch keeps a
                    // failure inside this handling from skipping the re-enable below.
                    try {
                        if (t is ResultException) {
                            val resultException = t as ResultException
                            functionClass.totalfunction(owner.activity!!, resultException.ret, resultException.msg)
                        } else {
                            Show_toast.showText(owner.activity,"支付失败")
                        }
                    }catch (e:Exception){}
                    functionClass.MyPrintln("支付失败",call.toString()+","+t.toString())
                    dialog.id_modify_ok?.isEnabled = true;
                }

                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("支付成功",response?.body().toString())
                    when (response?.body()?.ret) {
                        200 -> {
                            dialog.dismiss()
                            // Allowing state loss lets the dismissal go through even if the host's
                            // state was already saved, which can happen because this runs when the
                            // response arrives.
                            owner.dismissAllowingStateLoss()
                            Show_toast.showText(owner.activity,"支付成功")
                            val intent = Intent(Sp.goumaisuccess)
                            owner.activity?.sendBroadcast(intent)
                        }
                        451 -> {
                            //支付密码错误
                            dialog.id_pay_password?.visibility = View.VISIBLE
                        }
                        else -> {
                            Show_toast.showText(owner.activity, response?.body()?.msg)
                        }
                    }
                    // Runs after every response code, so a wrong password can be retried at once.
                    dialog.id_modify_ok?.isEnabled = true;
                }
            })
        }
    }
}
