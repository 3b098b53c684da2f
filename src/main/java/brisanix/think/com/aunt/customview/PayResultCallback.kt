/*
 * Receives the Retrofit reply to the coin payment and updates the dialog and bottom sheet that
 * PayClickListener holds, re-enabling the confirm button on every outcome.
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

//支付结果回调
class PayResultCallback(val listener: PayClickListener) : Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付成功", "" + response?.body())
        val integer = response?.body()?.ret;
        // The branch depends on the body's ret code, not the HTTP status, so a null body or null
        // ret falls into the else branch.
        when (integer) {
            200 -> {
                listener.dialog.dismiss();
                listener.bottomPush.dismissAllowingStateLoss()
                Show_toast.showText(listener.bottomPush.activity, "支付成功")
                // The Sp.goumaisuccess broadcast lets other screens react to the completed
                // purchase.
                val intent = Intent(Sp.goumaisuccess)
                listener.bottomPush?.activity?.sendBroadcast(intent);
            }
            451 -> {
                // For ret 451 the dialog stays open and only reveals id_pay_password, with no
                // toast.
                listener.dialog.id_pay_password?.visibility = View.VISIBLE

            }
            else -> {
                Show_toast.showText(listener.bottomPush.activity, response?.body()?.msg)
            }
        }
        listener.dialog.id_modify_ok?.isEnabled = true
    }


    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // If t is not a ResultException, the cast throws and the empty catch swallows it, so
            // only the log line and button re-enable run.
            functionClass.totalfunction(listener.bottomPush.activity!!, (t as ResultException).ret, (t as ResultException).msg)
        } catch (e: Exception) {

        }
        functionClass.MyPrintln("支付失败", "" + call + "," + t)
        listener.dialog.id_modify_ok?.isEnabled = true

    }
}
