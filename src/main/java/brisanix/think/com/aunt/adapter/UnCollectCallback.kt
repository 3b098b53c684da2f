/*
 * Retrofit callback for the uncollect request sent by CollectClickListener. On a 200 result whose
 * data status is not "0", it clears the holder's selected state, restores the unselected count
 * color and lowers the count by one. Other results show the server message as a toast. Failures go
 * to functionClass.totalfunction when they are ResultExceptions.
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

internal class UnCollectCallback(private val listener: CollectClickListener) :
    Callback<Result<AliInfo>> {
    override fun onResponse(
        call: Call<Result<AliInfo>>,
        response: Response<Result<AliInfo>>?
    ) {
        functionClass.MyPrintln(
            "收藏或取消成功",response?.body()?.toString().toString()
        )
        val ret = response?.body()?.ret
        if (ret == 200) {
            val status = response?.body()?.data?.status
            if (status != "0") {
                //减少收藏数量
                val itemViewHolder = listener.holder as adapter_antscrllo_ant.ItemViewHolder
                itemViewHolder.id_collection_num_text
                    ?.setTextColor(listener.adapter.mContext?.resources?.getColor(R.color.color_select_uint)!!)
                //设置布局为 未收藏的样式
                itemViewHolder.id_collection_num_btn?.isSelected = false
                val text = itemViewHolder.id_collection_num_text?.text.toString()
                // An empty count is left as is; otherwise "5" becomes "4", while "1" drops to 0
                // and is shown as an empty string, matching how FavoriteCallback reads empty as
                // zero.
                if (text != "") {
                    val i = text.toInt() - 1
                    if (i != 0) {
                        itemViewHolder.id_collection_num_text?.text = i.toString()
                    } else {
                        itemViewHolder.id_collection_num_text?.text = ""
                    }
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
            // Other throwable types or null fail the cast and, like a null context, end in the
            // caught printout; the log line below runs either way.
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
