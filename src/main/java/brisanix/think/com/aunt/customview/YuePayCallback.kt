/*
 * Handles the reply to the book payment that YuePayOnClickListener enqueues, and reaches the
 * listener's dialog and owner sheet through that listener. A ret of 200 closes both, shows a
 * success toast and broadcasts Sp.goumaisuccess. A ret of 451 shows id_pay_password, and any other
 * ret shows the body's msg. On failure, a ResultException's ret and msg go to
 * functionClass.totalfunction. Both callbacks end by re-enabling id_modify_ok.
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

class YuePayCallback(val listener:YuePayOnClickListener):Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付成功",response?.body().toString())
        // A null response or body gives a null subject, which takes the else branch.
        when(response?.body()?.ret){
            200->{
                listener.dialog.dismiss()
                // dismissAllowingStateLoss still closes the owner if its state was saved during
                // the request.
                listener.owner.dismissAllowingStateLoss()
                Show_toast.showText(listener.owner.activity,"支付成功")
                var intent = Intent(Sp.goumaisuccess)
                listener.owner.activity?.sendBroadcast(intent)
            }
            451->{
                listener.dialog.id_pay_password?.visibility= View.VISIBLE
            }
            else->{
                Show_toast.showText(listener.owner.activity,response?.body()?.msg)
            }
        }
        listener.dialog.id_modify_ok?.isEnabled=true
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // Any other Throwable, such as a network error, shows its message instead. Logging and
            // re-enabling still run.
            if (t is ResultException) {
                functionClass.totalfunction(listener.owner.activity!!, t.ret, t.msg)
            } else {
                Show_toast.showText(listener.owner.activity, t?.message)
            }
        }catch (e:Exception){}
        functionClass.MyPrintln("支付失败","$call,$t")
        listener.dialog.id_modify_ok?.isEnabled=true
    }

}
