/*
 * Receives the server reply to the VIP coin payment sent by VipYuePayListener, and reaches back
 * through that listener to its password dialog and owning sheet. A ret of 200 closes both, toasts
 * success and broadcasts Sp.goumaisuccess; 451 reveals id_pay_password; other codes toast the
 * server's msg.
 */
package brisanix.think.com.aunt.customview

import android.content.Context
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

class VipPayCallback(private val listener: VipYuePayListener):Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付成功", response?.body().toString())
        val statuscode = response?.body()?.ret
        if((statuscode != null) && (statuscode == 200)){
            this.listener?.dialog?.dismiss()
            this.listener?.owner?.dismissAllowingStateLoss()
            Show_toast.showText(this.listener?.owner?.activity, "支付成功")
            val intent = Intent(Sp.goumaisuccess)
            this?.listener?.owner?.activity?.sendBroadcast(intent)
        }else if((statuscode != null) && (statuscode == 451)){
            this?.listener?.dialog?.id_pay_password?.visibility = View.VISIBLE
        }else{
            Show_toast.showText(this.listener?.owner?.activity, response?.body()?.msg)
        }
        // Runs for every response, so the confirm button that the listener disabled can be tapped
        // again.
        this?.listener?.dialog?.id_modify_ok?.isEnabled = true
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try{
            // If t is not a ResultException, the cast fails and the empty catch swallows it, so
            // the logging and re-enabling below still run.
            functionClass.totalfunction(this.listener.owner.activity as Context, (t as ResultException).ret, t?.msg)
        }catch(e:Exception){
        }
        functionClass.MyPrintln("支付失败", call.toString() + "," + t)
        this.listener?.dialog?.id_modify_ok?.isEnabled = true
    }
}
