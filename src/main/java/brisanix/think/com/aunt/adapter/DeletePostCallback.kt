/*
 * Receives the Retrofit result of the deletion request that DeletePostClickListener enqueues. On
 * ret 200 it broadcasts the adapter's id1 under the Sp.delshow action and toasts a confirmation;
 * otherwise it toasts the server's msg.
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
 * Handles the AntNews_NewsDel result sent by DeletePostClickListener.
 */
public class DeletePostCallback(private val listener: DeletePostClickListener) : Callback<Result<AliInfo>> {
    /**
     * Network or parsing failures are only logged; no toast is shown.
     */
    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        functionClass.MyPrintln("删除失败",call.toString()+","+t)
    }

    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
        functionClass.MyPrintln("删除成功",response?.body().toString())
        // A null response or body also lands in the else branch, which then toasts a null msg.
        if (response?.body()?.ret==200) {
            val intent = Intent(Sp.delshow)
            intent.putExtra("id1",listener.adapter.id1)
            listener.adapter.mContext?.sendBroadcast(intent)
            Show_toast.showText(listener.adapter.mContext,"删除动态成功")
        }else{
            Show_toast.showText(listener.adapter.mContext,response?.body()?.msg)
        }
    }
}
