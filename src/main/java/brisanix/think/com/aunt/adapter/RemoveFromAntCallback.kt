/*
 * Receives the result of the AntNews_NewsOpen request that RemoveFromAntClickListener enqueues. On
 * ret 200 it broadcasts the adapter's id1 under Sp.delshow, and it also sends
 * Sp.deletedongtai_success unless data.status is "0". Any other body toasts the server's msg.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles the AntNews_NewsOpen result sent by RemoveFromAntClickListener; no success toast is
 * shown.
 */
public class RemoveFromAntCallback(private val listener: RemoveFromAntClickListener) : Callback<Result<AliInfo>> {
    /**
     * Failures are only logged.
     */
    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        functionClass.MyPrintln("删除为动态失败",call.toString()+","+t)
    }

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("删除为动态成功",response?.body().toString())
        if (response?.body()?.ret==200) {
            val intent = Intent(Sp.delshow)
            intent.putExtra("id1",listener.adapter.id1)
            listener.adapter.mContext?.sendBroadcast(intent)
            // A null data or status also differs from "0", so the second broadcast is sent in that
            // case too. For example, a status of "1" or a missing status both trigger it.
            if (response?.body()?.data?.status!="0") {
                val intent2 = Intent(Sp.deletedongtai_success)
                listener.adapter.mContext?.sendBroadcast(intent2)
            }
        }else{
            Show_toast.showText(listener.adapter.mContext,response?.body()?.msg)
        }
    }
}
