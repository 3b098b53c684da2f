/*
 * Handles a tap on a news item's like control. If no login is recorded, it hands off to the
 * hosting activity's ifHasrecord and stops. Otherwise it enqueues AntNews_NewsZanZan with the
 * stored user's two credential fields and the item id. The asynchronous reply then restyles the
 * holder's like button and count text.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo_zan_news
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * bean wraps the list item in a Ref.ObjectRef whose element is read as an ant_newsgetlist_item,
 * and holder must be an ItemViewHolder for the cast in the success branch.
 */
class ZanClickListener(val adapter: adapter_antscrllo,
                       val bean: Ref.ObjectRef<*>,
                       val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!functionClass.loginYesorNo()) {
            //没有登陆成功
            (adapter.mContext as BaseActivity).ifHasrecord()
            return
        }
        // A null item or id reaches the request as the string "null", because toString is called
        // on the nullable result.
        adapter.antModel.AntNews_NewsZanZan(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                (bean as Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>).element?.id.toString()
        ).enqueue(object : Callback<Result<AliInfo_zan_news>> {
            override fun onResponse(call: Call<Result<AliInfo_zan_news>>?,
                                    response: Response<Result<AliInfo_zan_news>>?) {
                functionClass.MyPrintln("点赞或取消成功", response?.body()?.toString().toString())
                val ret = response?.body()?.ret
                // A missing body, missing ret or any code other than 200 shows the server's msg as
                // a toast.
                if (ret == null || ret != 200) {
                    Show_toast.showText(adapter.mContext, response?.body()?.msg)
                } else {
                    val status = response?.body()?.data?.status//1未点赞 2点赞了
                    val zan_num = response?.body()?.data?.zan_num
                    holder as adapter_antscrllo.ItemViewHolder
                    // Any status other than "1", null included, is styled as liked.
                    if (status == "1") {
                        //未点赞的状态
                        holder.id_zan_num_text?.setTextColor(adapter.mContext?.resources?.getColor(R.color.color_select_uint)!!)
                        holder.id_zan_num_btn?.isSelected = false
                        // In the unliked state a count of "0" gives empty text, so zero shows
                        // nothing. A null count would print as "null" here and in the liked
                        // branch.
                        if (zan_num != "0") {
                            holder.id_zan_num_text?.text = zan_num.toString()
                        } else {
                            holder.id_zan_num_text?.text = ""
                        }
                    } else {
                        holder.id_zan_num_btn?.isSelected = true
                        holder.id_zan_num_text?.setTextColor(adapter.mContext?.resources?.getColor(R.color.color_origin3)!!)
                        holder.id_zan_num_text?.text = zan_num.toString()
                    }
                }

            }

            override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                try {
                    // Throwables that are not ResultException fail this cast and only print a
                    // stack trace. The log line below still runs in both cases.
                    val baseexception = t as ResultException
                    functionClass.totalfunction(adapter.mContext!!, baseexception.ret, baseexception.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("点赞或取消失败", call.toString() + "," + t.toString())
            }
        })
    }
}
