/*
 * Turns the reply to QuitWithRefundClickListener's request into navigation or a toast, using
 * outer.outer as the context. Ret 200 with a status other than "0" starts MainActivity, then
 * sendbor(), then the success toast; other ret values toast msg. On failure a ResultException goes
 * to totalfunction and anything else to the fallback toast, and the failure is logged either way.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.content.Intent
import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles replies the same way as QuitNestCallback, but is tied to
 * QuitWithRefundClickListener.
 */
class QuitWithRefundCallback(private val outer: QuitWithRefundClickListener) :Callback<Result<AliInfo>>{
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("退出成功",response?.body().toString())
        // A missing body gives a null ret, so it falls to the else branch with a null msg.
        if (response?.body()?.ret == 200){
            // Missing data counts as success here, since null != "0".
            if (response?.body()?.data?.status != "0"){
                val intent = Intent(outer.outer, MainActivity::class.java)
                outer.outer.startActivity(intent)
                outer.outer.sendbor()
                Show_toast.showText(outer.outer,"退出成功")
            }
        }else{
            Show_toast.showText(outer.outer,response?.body()?.msg)
        }
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        try {
            // Throwables that are not ResultException are caught from this cast, printed and shown to the user.
            t as ResultException
            functionClass.totalfunction(outer.outer,t.ret,t.msg)
        }catch (e:Exception){
            e.printStackTrace()
            Show_toast.showText(outer.outer,"退出失败")
        }
        functionClass.MyPrintln("退出失败","$call,$t")
    }

}
