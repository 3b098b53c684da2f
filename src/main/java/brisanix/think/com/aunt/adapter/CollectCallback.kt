/*
 * Handles the server reply to a collect or uncollect request for one feed row. It updates that
 * row's views through the holder and adapter of the SoucangClickListener it was built with. A
 * successful reply is treated as a cancel: the button is deselected, the count text is recolored
 * and its number drops by one. Other ret values show the server message. A failure is routed to
 * functionClass.totalfunction when it carries a ret and msg.
 */
package brisanix.think.com.aunt.adapter

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo_main.ItemViewHolder
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CollectCallback : Callback<Result<AliInfo>> {
    private var outer : SoucangClickListener ? =null

    internal  constructor(outer:SoucangClickListener){
        this.outer = outer
    }
    override fun onResponse(
        call: Call<Result<AliInfo>>?,
        response: Response<Result<AliInfo>>?
    ) {
        functionClass.MyPrintln("收藏或取消成功", response?.body().toString())
        if (response?.body()?.ret == 200) {
            // A null data or status also differs from "0", so it takes this cancel branch too.
            if (response.body()?.data?.status != "0") {
                //这里是取消
                if ((outer!!.holder as ItemViewHolder).id_collection_num_text != null) {
                        (outer!!.holder as ItemViewHolder).id_collection_num_text!!.setTextColor(
                        outer!!.adapter!!.mContext!!.resources.getColor(R.color.color_select_uint))
                }
                (outer!!.holder as ItemViewHolder).id_collection_num_btn?.isSelected = false
                var num =   (outer!!.holder as ItemViewHolder).id_collection_num_text?.text.toString()
                if (num!="")
                {
                    //避免空字符串问题
                    var count = 0
                    // For example "5" becomes 4 and is shown; "1" becomes 0, and the text is
                    // cleared instead of showing 0.
                    count = num.toString().toInt()-1
                    if (count==0){
                        (outer!!.holder as ItemViewHolder).id_collection_num_text?.setText("")
                    }else{
                        (outer!!.holder as ItemViewHolder).id_collection_num_text?.setText(count.toString())
                    }
                }
            }
        } else {
            Show_toast.showText(outer!!.adapter!!.mContext, response?.body()?.msg)
        }
    }

    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
        // Only a ResultException gets through the cast; any other throwable raises a
        // ClassCastException, which is caught and printed, and the log line below still runs.
        try {
            (t as ResultException).let {
                functionClass.totalfunction(outer!!.adapter!!.mContext!!, it.ret, it.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        functionClass.MyPrintln("收藏或取消失败", call.toString() + "," + t)
    }
}
