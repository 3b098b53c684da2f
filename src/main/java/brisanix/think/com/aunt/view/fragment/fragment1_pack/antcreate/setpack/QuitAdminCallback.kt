/*
 * Handles the reply to a request whose listener exposes homeseting, which is used here as the
 * context for toasts. On ret 200 with a status other than "0" it shows a toast and calls
 * init_data() on homeseting. On failure it logs first, then uses totalfunction or a network-error
 * toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuitAdminCallback(private val outer: QuitAdminClickListener) : Callback<Result<AliInfo>> {
    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        functionClass.MyPrintln("退出管理员失败","$call,$t")
        try {
            // Other throwables fail this cast and show a network error message.
            t as ResultException
            functionClass.totalfunction(outer.homeseting,t.ret,t.msg)
        }catch (e:Exception){
            e.printStackTrace()
            Show_toast.showText(outer.homeseting,"网络连接失败，请稍后重试")
        }
    }

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("退出管理员成功",response?.body().toString())
        // Unlike the other callbacks here, a ret other than 200 shows nothing, and only the log
        // line above records it.
        if (response?.body()?.ret == 200){
            if (response?.body()?.data?.status != "0"){
                Show_toast.showText(outer.homeseting,"您已经卸任管理员")
                outer.homeseting.init_data()
            }
        }
    }
}
