/*
 * Handles the account-security check made before a balance payment on the buy sheet reached
 * through BuyClickListener. With ret 200 and paypwd true it goes on to yue_pay_to; with paypwd
 * false it shows a prompt whose confirm button opens my_accountbing with flag_finish true. Every
 * branch, failure included, re-enables okTo_Pay.
 */
package brisanix.think.com.aunt.customview

import android.content.Intent

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BuySecurityCallback (private val buyListener: BuyClickListener) : Callback<Result<mysecuritybean>> {
    override fun onResponse(call: Call<Result<mysecuritybean>>, response: Response<Result<mysecuritybean>>?) {
        MyPrintln("获取账号安全成功",""+response?.body())
        if (response?.body()?.ret == 200) {
            // A ret-200 body must carry data and paypwd; a null at either throws at the !! instead
            // of reaching a branch.
            val set_password = response.body()?.data?.paypwd!!
            if (set_password) {
                buyListener.bottomPush.okTo_Pay?.isEnabled = true
                buyListener.bottomPush.yue_pay_to()
            } else {
                var gotoPayDialog: Myzidingyi_dialog_guifan? = null
                gotoPayDialog = Myzidingyi_dialog_guifan(buyListener.bottomPush.activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
                gotoPayDialog.show()
                buyListener.bottomPush.okTo_Pay?.isEnabled = true
                // Confirm opens my_accountbing and closes the prompt; cancel only closes it.
                gotoPayDialog?.id_modify_ok2?.setOnClickListener {
                    buyListener.bottomPush.startActivity(Intent(buyListener.bottomPush.activity,my_accountbing::class.java).apply { putExtra("flag_finish", true) })
                    gotoPayDialog?.dismiss()
                }
                gotoPayDialog?.id_modify_cancal2?.setOnClickListener {
                    gotoPayDialog?.dismiss()
                }
            }
        } else {
            // A ret other than 200, or a missing body, shows no message and only re-enables the
            // button.
            buyListener.bottomPush.okTo_Pay?.isEnabled = true
        }
    }
    override fun onFailure(call: Call<Result<mysecuritybean>>, t: Throwable?) {
        try{
            // Only a ResultException reaches totalfunction with its ret and msg; any other
            // throwable fails the cast, and the empty catch skips the report, leaving just the
            // log.
            val needtoast = t as ResultException
            totalfunction(buyListener.bottomPush.activity!!,needtoast.ret,needtoast.msg)
        }catch (e:Exception){}
        MyPrintln("获取账号安全失败","$call,$t")
        buyListener.bottomPush.okTo_Pay?.isEnabled = true
    }

}
