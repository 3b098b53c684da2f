/*
 * Handles clicks on a list row's like button. With no user logged in, it calls the hosting
 * activity's ifHasrecord. Otherwise it sends two values from loginUpdata.getUser and the row
 * item's id through adapter.antModel, then updates the row's like button, count text and colour
 * from the async reply. The bean ref holds the row's item, and the holder must be an
 * ItemViewHolder because the callback casts it.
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

class ZanListener(
    private val adapter: adapter_antscrllo_ant,
    private val bean: Ref.ObjectRef<*>,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    /**
     * The clicked view is unused; everything comes from the constructor's adapter, bean and
     * holder.
     */
    override fun onClick(pz: View?) {
        // mContext is cast to BaseActivity, so the adapter's context must be one when no user is
        // logged in.
        if (!functionClass.loginYesorNo()) {
            (adapter.mContext as BaseActivity).ifHasrecord()
        } else {
            // Elements 0 and 1 of getUser's result are passed first. The bean element is
            // force-unwrapped, so a null item throws here before any request is made.
            adapter.antModel.AntNews_NewsZanZan(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                (bean.element as ant_newsgetlist.ant_newsgetlist_item?)!!.id.toString()
            )
                .enqueue(object : Callback<Result<AliInfo_zan_news>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo_zan_news>>?,
                        response: Response<Result<AliInfo_zan_news>>?
                    ) {
                        functionClass.MyPrintln("点赞或取消成功", response?.body()?.toString().toString())
                        // Only ret 200 counts as success; any other value shows the body's msg as
                        // a toast.
                        if (response?.body()?.getRet() == 200) {
                            val status = response?.body()?.getData()?.status
                            val zan_num: String? = response?.body()?.getData()?.zan_num
                            // A status of "1" clears the selection and uses color_select_uint; any
                            // other status, null included, selects the button and uses
                            // color_origin3.
                            if (status.equals("1")) {
                                (holder as adapter_antscrllo_ant.ItemViewHolder).id_zan_num_text?.setTextColor(
                                    adapter.mContext?.getResources()!!
                                        .getColor(R.color.color_select_uint)
                                )
                                holder.id_zan_num_btn?.setSelected(false)
                                // A count of "0" is shown as empty text, so "0" gives "" and "5"
                                // gives "5".
                                if (!zan_num.equals("0")) {
                                    holder.id_zan_num_text?.setText(
                                        zan_num.toString()
                                    )
                                } else {
                                    holder.id_zan_num_text?.setText("")
                                }
                            } else {
                                (holder as adapter_antscrllo_ant.ItemViewHolder).id_zan_num_btn?.setSelected(true)
                                holder.id_zan_num_text?.setTextColor(
                                    adapter.mContext?.getResources()!!.getColor(
                                        R.color.color_origin3
                                    )
                                )
                                // In this branch the count is shown as received, even "0".
                                holder.id_zan_num_text?.setText(zan_num.toString())
                            }

                        } else {
                            Show_toast.showText(
                                adapter.mContext,
                                response?.body()?.getMsg()
                            )
                        }
                    }

                    override fun onFailure(call: Call<Result<AliInfo_zan_news>>?, t: Throwable?) {
                        try {
                            // A throwable that is not a ResultException fails the cast, and a null
                            // one fails at e!!. Both are caught below, leaving only the log line.
                            val e: ResultException? = t as ResultException?
                            functionClass.totalfunction(
                                adapter.mContext!!,
                                e!!.getRet(),
                                e.getMsg()
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("点赞或取消失败", "$call,$t")
                    }
                })
        }
    }

}
