/*
 * Handles the server's reply to a balance payment sent from the pay-password dialog of the column
 * sheet. With ret 200 it closes the dialog and the sheet, shows a toast and sends the
 * Sp.goumaisuccess broadcast; any other result leaves both open. onResponse and onFailure both end
 * by re-enabling the dialog's id_modify_ok button, so the confirm button works again whatever the
 * outcome.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class BookBuyYuePayCallback(private val owner: BookBuy_Bottom_push_zhuanlan, private val dialog: Mypaypassword_dialog):Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

        functionClass.MyPrintln("支付成功", "${response?.body()}")
        when(response?.body()?.ret){
            200->{
                dialog.dismiss()
                // dismissAllowingStateLoss lets the sheet close even after its state was saved, as
                // when the reply arrives while the screen is paused.
                owner.dismissAllowingStateLoss()
                Show_toast.showText(owner.activity,"支付成功")
                val bb= Intent(Sp.goumaisuccess)
                owner.activity?.sendBroadcast(bb)

            }
            // ret 451 only reveals id_pay_password on the dialog; any other ret, or a missing
            // body, toasts the server msg.
            451->dialog.id_pay_password?.visibility=View.VISIBLE
            else->Show_toast.showText(owner.activity, response?.body()?.msg)
        }
        dialog.id_modify_ok?.isEnabled=true
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // A throwable that is not a ResultException, or a null activity, throws here, and the
            // empty catch drops it, so only the log and the button reset run.
            val ee = t as ResultException
            functionClass.totalfunction(owner.activity!!, (t as ResultException).ret, (t as ResultException).msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("支付失败", "$call,$t")
        dialog.id_modify_ok?.isEnabled=true
    }
}
