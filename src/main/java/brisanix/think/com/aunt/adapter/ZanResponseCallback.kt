/*
 * Handles the server reply to a toggle request on one list item and restyles that item's button
 * and count text. On ret 200 it reads status and zan_num from the response data and applies them
 * to the holder supplied by the listener. Any other ret shows the server's msg as a toast. On a
 * transport failure it forwards ret and msg to functionClass.totalfunction when the Throwable is a
 * ResultException.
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

class ZanResponseCallback(
    val listener: ZanClickListenerCost
) : Callback<Result<AliInfo_zan_news>> {
    override fun onResponse(
        call: Call<Result<AliInfo_zan_news>>?,
        response: Response<Result<AliInfo_zan_news>>?
    ) {
        functionClass.MyPrintln("点赞或取消成功", response?.body().toString())
        if (response?.body()?.ret == 200) {
            var staustus: String? = response?.body()?.data?.status
            var zan_num: String? = response?.body()?.data?.zan_num
            // The listener's holder must be an adapter_antscrllo_cost.ItemViewHolder, or this cast
            // throws.
            val holder = listener.holder as adapter_antscrllo_cost.ItemViewHolder
            // A null status compares unequal to "1", so it takes the selected branch.
            if (staustus.equals("1")) {
                holder.id_zan_num_text?.setTextColor(listener.adapter
                    .mContext?.resources?.getColor(R.color.color_select_uint)!!
                )
                holder.id_zan_num_btn?.isSelected = false

                // A count of "0" clears the text, for example status "1" with zan_num "0" gives an
                // unselected button and no number.
                if (!zan_num.equals("0")) {
                    holder.id_zan_num_text?.text = zan_num.toString()
                } else {
                    holder.id_zan_num_text?.text = ""
                }

            } else {
                holder.id_zan_num_btn?.isSelected = true
                holder.id_zan_num_text?.setTextColor(
                    listener.adapter.mContext?.resources?.getColor(
                        R.color.color_origin3
                    )!!
                )
                holder.id_zan_num_text?.text = zan_num.toString()
            }
        } else {
            Show_toast.showText(listener.adapter.mContext, response?.body()?.msg)
        }
    }

    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
        try {
            // Any other Throwable fails this cast and is only stack-printed, but the log line
            // below still runs.
            val e = t as ResultException
            functionClass.totalfunction(listener.adapter.mContext!!, e.ret, e.msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        functionClass.MyPrintln("点赞或取消失败", "${call},${t}")
    }
}
