/*
 * Applies the server's answer to a like or unlike request to one group list row.
 * ZanClickListenerGroup enqueues the call with this callback, which reaches the row holder and
 * context through that listener. On success it updates the button's selected state, the count
 * colour and the count text; on error it shows a toast or logs the failure.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GroupZanResponseCallback:Callback<Result<AliInfo_zan_news>> {
    val listener:ZanClickListenerGroup
    constructor(listener:ZanClickListenerGroup){
        this.listener=listener
    }
    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
        try {
            // Only a ResultException carries the ret and msg that totalfunction needs; any other
            // Throwable fails the cast, and the catch prints it before the log line below still
            // runs.
            functionClass.totalfunction(listener.adapter.mContext!!,(t as ResultException).ret,t.msg)
        }catch (e:Exception){
            e.printStackTrace()
        }
        functionClass.MyPrintln("点赞或取消失败","$call,$t")
    }

    override fun onResponse(call: Call<Result<AliInfo_zan_news>>?, response: Response<Result<AliInfo_zan_news>>?) {
        functionClass.MyPrintln("点赞或取消成功",response?.body().toString())
        // Any ret other than 200, or a missing body, falls through to the toast with the body's
        // msg.
        if(response?.body()?.ret==200){
            val status=response?.body()?.data?.status
            val zan_num=response?.body()?.data?.zan_num
            // A null status also fails this check and takes the else branch. The holder cast here
            // lets the later lines use listener.holder's ItemViewHolder fields directly.
            if(status.equals("1")){
                (listener.holder as adapter_antscrllo_group.ItemViewHolder).id_zan_num_text?.setTextColor(listener.adapter.mContext!!.resources.getColor(R.color.color_select_uint))
                listener.holder.id_zan_num_btn?.setSelected(false)
                // A count of "0" clears the text, so an unselected row shows no number: zan_num
                // "0" gives "", while "12" gives "12".
                if(!zan_num.equals("0")){listener.holder.id_zan_num_text?.setText(""+zan_num)
                }else listener.holder.id_zan_num_text?.setText("")
            }else{
                (listener.holder as adapter_antscrllo_group.ItemViewHolder).id_zan_num_btn?.setSelected(true)
                listener.holder.id_zan_num_text?.setTextColor(listener.adapter.mContext!!.resources.getColor(R.color.color_origin3))
                // Unlike the branch above, the count is shown even when it is "0", and a null
                // count becomes the text "null".
                listener.holder.id_zan_num_text?.setText(""+zan_num)
            }
        }else{
            Show_toast.showText(listener.adapter.mContext,response?.body()?.msg)
        }
    }

}
