/*
 * Handles the reply to the coins request that LeaderBroadcastReceiver enqueues. On ret 200 it
 * passes the coins value to the leader's select_fuhuo_type_dialog. Otherwise it shows the server
 * message as a toast. On a transport failure it hands the error code and message to
 * functionClass.totalfunction.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoinsCallback (val owner: LeaderBroadcastReceiver) : Callback<Result<bean_user_point>> {
    override fun onResponse(call: Call<Result<bean_user_point>>?, response: Response<Result<bean_user_point>>?) {
        functionClass.MyPrintln("获取coins成功", response?.body().toString() )
        var str:String?=null
        if (response?.body()?.ret != null && response?.body()?.ret == 200) {
            str=response?.body()?.data?.coins
            // The dialog is optional, so nothing is set when it is null; a null coins value
            // reaches the dialog as the text "null" through the template.
            owner.leader.select_fuhuo_type_dialog?.settextcoins("${str}")
        } else {
            Show_toast.showText(owner.leader, response?.body()?.msg)
        }

    }

    override fun onFailure(call: Call<Result<bean_user_point>>?, t: Throwable?) {
        functionClass.MyPrintln("获取coins失败", "$call,$t")
        try {
            // Only a ResultException carries ret and msg; any other Throwable, or null, makes the
            // cast throw, and the catch only prints it.
            functionClass.totalfunction(owner.leader, (t as ResultException).ret, (t as ResultException).msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
