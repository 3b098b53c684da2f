/*
 * Handles a tap on a feed item's collection button. A logged-out user is sent to the activity's
 * ifHasrecord flow. Otherwise the same collection endpoint is called with the stored user
 * credentials and the item id, and the reply sets the button's selected state, text color and
 * count. The isSelected flag read at click time decides which way the UI flips once the server
 * confirms. The count exists only in the text view, so it is parsed, adjusted and written back.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo.ItemViewHolder
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The adapter supplies the context and the AntModel, while bean is read through element on each
 * click, so the request uses whatever item it holds at that moment.
 */
class CollectionToggleClickListener(private val adapter: adapter_antscrllo,private val holder: RecyclerView.ViewHolder,private val bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>) : View.OnClickListener {
    override fun onClick(pz: View?) {
        if (!functionClass.loginYesorNo()) {
            (adapter.mContext as BaseActivity).ifHasrecord()
        } else {
            // Both branches send the identical request and differ only in the UI update on
            // success, so a selected button is treated as un-collecting and an unselected one as
            // collecting.
            if ((holder as ItemViewHolder).id_collection_num_btn?.isSelected!!) {
                // The getUser entries at indices 0 and 1 become the first two request arguments,
                // and a null item id is sent as the string "null".
                adapter.antModel.AntNews_CollectionCollection(
                        loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1),
                        bean.element?.id.toString())
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                try {
                                    // Only a ResultException carries ret and msg for
                                    // totalfunction; any other Throwable fails the cast, which is
                                    // caught here so that the log line below still runs.
                                    functionClass.totalfunction(adapter.mContext!!, (t as ResultException).ret, t.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }
                                functionClass.MyPrintln("收藏或取消失败", "$call,$t")
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("收藏或取消成功", response?.body().toString())
                                // A missing ret, or any ret other than 200, counts as a failure
                                // and only shows the server's msg as a toast, leaving the button
                                // untouched.
                                if (response?.body()?.ret == null || response.body()?.ret != 200) {
                                    Show_toast.showText( adapter.mContext,response?.body()?.msg)

                                } else {
                                    // A status of "0" leaves the view unchanged. Any other value
                                    // applies the un-collect, including null, because a null
                                    // receiver compares unequal to "0".
                                    if (!response?.body()?.data?.status.equals("0")) {

                                        holder.id_collection_num_text?.setTextColor(adapter.mContext?.resources?.getColor(R.color.color_select_uint)!!)
                                        holder.id_collection_num_btn?.isSelected=false
                                        val right_collection_item_value = (holder.id_collection_num_text?.text).toString()

                                        if (right_collection_item_value != "") {
                                            // Decrements the shown count, and a result of zero
                                            // clears the text: "1" becomes "" and "5" becomes "4".
                                            // An already empty count is left as it is.
                                            val i = right_collection_item_value.toInt()-1
                                            if(i==0){
                                                holder.id_collection_num_text?.text = ""
                                            }else{
                                                holder.id_collection_num_text?.text = "$i"
                                            }

                                        }

                                    }
                                }

                            }
                        })
            } else {
                adapter.antModel.AntNews_CollectionCollection(
                        loginUpdata.getUser(functionClass.user_id).get(0), loginUpdata.getUser(functionClass.user_id).get(1),
                        bean.element?.id.toString())
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                try {
                                    functionClass.totalfunction(adapter.mContext!!, (t as ResultException).ret, t.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                functionClass.MyPrintln("收藏或取消失败", "$call,$t")
                            }

                            @SuppressLint("SetTextI18n")
                            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                functionClass.MyPrintln("收藏或取消成功", response?.body().toString())
                                if (response?.body()?.ret == null || response.body()?.ret != 200) {
                                    Show_toast.showText( adapter.mContext,response?.body()?.msg)

                                } else {
                                    // Uses the same status rule as the other branch, but here it
                                    // marks the item as collected.
                                    if (!response?.body()?.data?.status.equals("0")) {
                                        holder.id_collection_num_btn?.isSelected=true
                                        holder.id_collection_num_text?.setTextColor(adapter.mContext?.resources?.getColor(R.color.color_origin3)!!)

                                        val right_collection_item_value = (holder.id_collection_num_text?.text).toString()
                                        // Increments the shown count and treats empty text as
                                        // zero, so "" becomes "1" and "4" becomes "5".
                                        if (right_collection_item_value != "") {
                                            val i = right_collection_item_value.toInt()+1
                                            holder.id_collection_num_text?.text = "$i"
                                        }else{
                                            holder.id_collection_num_text?.text = "1"
                                        }

                                    }
                                }

                            }
                        })
            }
    }
    }

}
