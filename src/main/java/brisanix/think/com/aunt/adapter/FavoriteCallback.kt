/*
 * Retrofit callback for the collect request sent by CollectClickListener. On a 200 result whose
 * data status is not "0", it marks the holder's button selected, recolors the count and adds one
 * to it. Other results show the server message as a toast. Failures go to
 * functionClass.totalfunction when they carry a ResultException.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FavoriteCallback(private val listener: CollectClickListener) :
    Callback<Result<AliInfo>> {
    override fun onResponse(
        call: Call<Result<AliInfo>>,
        response: Response<Result<AliInfo>>?
    ) {
        functionClass.MyPrintln(
            "收藏或取消成功",
            response?.body()?.toString().toString()
        )
        val ret = response?.body()?.ret
        if (ret == 200) {
            val status = response?.body()?.data?.status
            // Any status other than "0", including a missing data object, is treated as success
            // here.
            if (status != "0") {
                val itemViewHolder = listener.holder as adapter_antscrllo_ant.ItemViewHolder
                //设置布局为 已收藏的样式
                itemViewHolder.id_collection_num_btn?.isSelected = true
                itemViewHolder.id_collection_num_text
                    ?.setTextColor(listener.adapter.mContext?.resources?.getColor(R.color.color_origin3)!!)
                val text = itemViewHolder.id_collection_num_text?.text.toString()
                // An empty count means zero, so it becomes "1"; "12" becomes "13"; non-numeric
                // text makes toInt throw.
                if (text != "") {
                    val i = text.toInt() + 1
                    itemViewHolder.id_collection_num_text?.text = i.toString()
                } else {
                    itemViewHolder.id_collection_num_text?.text = "1"
                }
            }
        } else {
            Show_toast.showText(
                listener.adapter.mContext, response?.body()?.msg
            )
        }
    }

    override fun onFailure(
        call: Call<Result<AliInfo>>,
        t: Throwable?
    ) {
        try {
            // A throwable of another type, or null, fails this cast; that exception, like a null
            // context, is caught and printed, and the log line below still runs.
            t as ResultException
            functionClass.totalfunction(
                listener.adapter.mContext!!, t.ret, t.msg
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        functionClass.MyPrintln(
            "收藏或取消失败","$call,$t"
        )
    }

}
