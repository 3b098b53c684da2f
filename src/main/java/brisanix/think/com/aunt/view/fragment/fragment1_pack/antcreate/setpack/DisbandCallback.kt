/*
 * Handles the server reply to a disband request for its owner's homeseting screen. With ret 200 it
 * shows a toast, calls sendbor on that screen and opens MainActivity; with any other reply it
 * toasts the server's msg. Network failures are only logged.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.content.Intent

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DisbandCallback(private val owner: DisbandClickListener) :Callback<Result<AliInfo>>{
    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        functionClass.MyPrintln("解散失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("解散成功", response?.body()?.toString().toString())
        // A null response or body fails this check and takes the else branch, where msg may be
        // null.
        if (response?.body()?.ret==200){
            Show_toast.showText(owner.homeseting, "解散成功")
            owner.homeseting.sendbor()
            val intent = Intent(owner.homeseting, MainActivity::class.java)
            owner.homeseting.startActivity(intent)
        }else{
            Show_toast.showText(owner.homeseting,response?.body()?.msg)
        }
    }
}
