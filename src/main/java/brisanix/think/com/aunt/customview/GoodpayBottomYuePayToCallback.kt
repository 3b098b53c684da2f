/*
 * Processes the reply to the balance payment sent by GoodpayBottomYuePayToClickListener. On ret
 * 200 it dismisses the password dialog and the owner, then refreshes the host activity through
 * init_data. A ret 451 reveals id_pay_password in the dialog, and any other reply shows the server
 * msg as a toast. After every response, and also on failure, id_modify_ok is re-enabled so the
 * user can try again.
 */
package brisanix.think.com.aunt.customview

import android.view.View
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GoodpayBottomYuePayToCallback(private val listener: GoodpayBottomYuePayToClickListener) : Callback<Result<AliInfo>> {
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("支付成功", response?.body().toString())
        val ret = response?.body()?.ret
        if (ret != null && ret == 200) {
            listener.dialog?.dismiss()
            listener.owner.dismissAllowingStateLoss()
            // The host activity must be a goodbook_introduce, because it is cast unconditionally
            // in order to call init_data.
            val activity = listener.owner.activity
            (activity as  goodbook_introduce).init_data()
        } else {
            if (ret != null && ret == 451) {
                listener.dialog.id_pay_password?.visibility = View.VISIBLE
            } else {
                Show_toast.showText((listener.owner.activity), response?.body()?.msg)
            }
        }
        listener.dialog.id_modify_ok?.isEnabled = true
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // ResultException errors go to functionClass.totalfunction with their ret and msg;
            // other throwables show their message as a toast.
            if (t is ResultException) {
                functionClass.totalfunction(
                        listener.owner.activity ?: throw NullPointerException(),
                        t.ret
                        , t.msg)
            } else {
                Show_toast.showText((listener.owner.activity), t?.message)
            }
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("支付失败", "$call," + t)
        listener.dialog.id_modify_ok?.isEnabled = true
    }
}
