package brisanix.think.com.aunt.customview

import android.content.Intent
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.mysecuritybean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.my_accountbing
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Account security check before a balance payment for a book on the column sheet: with a pay
 * password set the password dialog opens, otherwise the user is offered to set one. Every path
 * re-enables the pay button.
 */
internal class BookSecurityCallback(private val clickBuy: ClickBuyListener) : Callback<Result<mysecuritybean>> {
    override fun onResponse(call: Call<Result<mysecuritybean>>?, response: Response<Result<mysecuritybean>>?) {
        functionClass.MyPrintln("获取账号安全成功", response?.body().toString())
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
        if (response?.body()?.ret != 200) return
        if (response.body()?.data?.paypwd!!) {
            clickBuy.bottomPush.yue_pay_to()
        } else {
            val gotopaydialog = Myzidingyi_dialog_guifan(clickBuy.bottomPush.activity!!, "提示", "您尚未设置支付密码，是否去设置？", "去设置", "取消")
            gotopaydialog.show()
            gotopaydialog.id_modify_ok2?.setOnClickListener {
                clickBuy.bottomPush.startActivity(Intent(clickBuy.bottomPush.activity, my_accountbing::class.java).putExtra("flag_finish", true))
                gotopaydialog.dismiss()
            }
            gotopaydialog.id_modify_cancal2?.setOnClickListener { gotopaydialog.dismiss() }
        }
    }

    override fun onFailure(call: Call<Result<mysecuritybean>>?, t: Throwable?) {
        if (t is ResultException) {
            functionClass.totalfunction(clickBuy.bottomPush.activity!!, t.ret, t.msg)
        }
        functionClass.MyPrintln("获取账号安全失败", "$call,$t")
        clickBuy.bottomPush.okTo_Pay?.isEnabled = true
    }
}
