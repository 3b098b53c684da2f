/*
 * A Retrofit callback for the coin request started by the revive click listener. On success it
 * builds a select_fuhuo_type dialog, gives it the coins and the pay id, ant id, recovery count and
 * needed price from the AntHome_leader activity, and shows it. On a non-200 result it shows the
 * server message as a toast. Failure and response paths both end by re-enabling the tapped view.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_user_point
import brisanix.think.com.aunt.customview.select_fuhuo_type
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AntHomeLeaderFuhuoCallback(private val listener: AntHomeLeaderFuhuoClickListener, private val v: View?) : Callback<Result<bean_user_point>> {
    override fun onFailure(call: Call<Result<bean_user_point>>, t: Throwable?) {
        functionClass.MyPrintln("获取coins失败", "$call" + "," + t)
        try {
            // If t is not a ResultException, this cast throws, the catch below only prints the
            // stack trace, and no error handling runs.
            t as ResultException
            functionClass.totalfunction(listener.homeLeader, t.ret, t.msg)
        }catch (e:Exception){
            e.printStackTrace()
        }
        v?.isEnabled = true
    }

    override fun onResponse(call: Call<Result<bean_user_point>>, response: Response<Result<bean_user_point>>?) {
        functionClass.MyPrintln("获取coins成功", "${response?.body()?.toString()}")
        // A null response or body also fails this check, so the toast then gets a null message.
        if (response?.body()?.ret != 200) {//返回不成功
            Show_toast.showText(listener.homeLeader, response?.body()?.msg)
        } else {
            val coins = response.body()?.data?.coins
            listener.homeLeader.select_fuhuo_type_dialog = select_fuhuo_type()
            listener.homeLeader.select_fuhuo_type_dialog?.setcoins(coins)
            listener.homeLeader.select_fuhuo_type_dialog?.setpayid(listener.homeLeader.pay_task_id)//设置订单id1
            listener.homeLeader.select_fuhuo_type_dialog?.setantid(listener.homeLeader.id)//设置订单id2
            listener.homeLeader.select_fuhuo_type_dialog?.setworkhuishi(listener.homeLeader.work_recovery_num)
            listener.homeLeader.select_fuhuo_type_dialog?.setneedcoin(listener.homeLeader.pay_task_nend_price)

            listener.homeLeader.select_fuhuo_type_dialog?.show(listener.homeLeader.supportFragmentManager, "")
        }
        v?.isEnabled = true
    }

}
