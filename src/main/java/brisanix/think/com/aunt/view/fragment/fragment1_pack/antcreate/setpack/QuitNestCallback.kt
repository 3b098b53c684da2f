/*
 * Handles the reply to QuitNestClickListener's request through outer.outer. Ret 200 with a status
 * other than "0" starts MainActivity, calls sendbor() and toasts success, while any other ret
 * toasts the server's msg. Failures that are ResultException go to totalfunction with their ret
 * and msg.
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

class QuitNestCallback(private val outer: QuitNestClickListener) :Callback<Result<AliInfo>>{
    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("退出成功",response?.body().toString())
        // With a null body, ret is null, so the else branch runs and shows a null msg.
        if (response?.body()?.ret == 200){
            // This also holds when data is null, because null != "0" is true.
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
            // Any other throwable fails this cast, is printed and shown to the user. The log line
            // below still runs.
            t as ResultException
            functionClass.totalfunction(outer.outer,t.ret,t.msg)
        }catch (e:Exception){
            e.printStackTrace()
            Show_toast.showText(outer.outer,"退出失败")
        }
        functionClass.MyPrintln("退出失败","$call,$t")
    }

}
