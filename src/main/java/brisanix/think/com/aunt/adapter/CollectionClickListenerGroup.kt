/*
 * Handles a tap on the collect button of an item in adapter_antscrllo_group. A user who is not
 * logged in goes to ifHasrecord on the hosting BaseActivity and no request is sent. Otherwise the
 * button's selected state picks one of two branches. Both branches send the same
 * AntNews_CollectionCollection request with the stored user's two credentials and the item id. The
 * branches differ only in how a successful answer redraws the holder: the selection, the text
 * colour and the count beside the button. Failures that carry a ResultException go to
 * functionClass.totalfunction with its ret and msg.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antscrllo_group.ItemViewHolder
import brisanix.think.com.aunt.bean.AliInfo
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
 * The item is read through bean.element when the tap happens, not when the listener is made. A
 * null element makes bean.element?.id.toString() yield the text "null" as the id.
 */
internal class CollectionClickListenerGroup(
    private val outer: adapter_antscrllo_group,
    private val holder: RecyclerView.ViewHolder,
    private val bean: Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>
) : View.OnClickListener {
    override fun onClick(pz: View?) {
        // This login gate runs first, so a logged-out tap never reaches the network or changes the
        // button.
        if (!functionClass.loginYesorNo()) {
            (outer.mContext as BaseActivity).ifHasrecord()
            return
        }
        // The selected state is whatever the last redraw left on the button. It decides which
        // redraw the answer gets, not which request is sent.
        if ((holder as ItemViewHolder).id_collection_num_btn!!.isSelected) {
            // Already collected: the request cancels the collection
            outer.antModel
                .AntNews_CollectionCollection(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    bean.element?.id.toString()
                )
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo>>?,
                        response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln(
                            "收藏或取消成功",
                            response?.body().toString()
                        )
                        // A missing body gives a null ret. A null ret or any value other than 200
                        // shows the server msg and leaves the button untouched.
                        val ret = response?.body()?.ret
                        if ((ret == null) or (ret != 200)) {
                            val msg = response?.body()?.msg
                            Show_toast.showText(outer.mContext, msg)
                        } else if (response?.body()?.data?.status != "0") {
                            val holder1 = holder as ItemViewHolder
                            holder1.id_collection_num_text?.setTextColor(
                                outer.mContext?.resources?.getColor(
                                    R.color.color_select_uint
                                )!!
                            )
                            holder1.id_collection_num_btn?.isSelected = false
                            // The shown count is parsed back from the text field, where an empty
                            // string stands for zero.
                            val id_collection_number = holder1.id_collection_num_text
                                ?.text.toString()
                            // Worked example: "3" becomes "2", and "1" becomes "" so a count of
                            // zero is drawn blank. An empty field is left as is.
                            if (id_collection_number != "") {
                                val a = id_collection_number.toInt()
                                if (a - 1 != 0) {
                                    holder1.id_collection_num_text?.text = (a - 1).toString()
                                } else {
                                    holder1.id_collection_num_text?.text = ""
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<Result<AliInfo>>?,
                        t: Throwable?
                    ) {
                        // Errors that are not a ResultException, such as plain network failures,
                        // make this cast throw. The catch swallows that, so only the log line
                        // below runs for them.
                        try {
                            val e = t as ResultException
                            functionClass.totalfunction(
                                outer.mContext!!,
                                e.ret,
                                e.msg
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        functionClass.MyPrintln("收藏或取消失败", "$call,$t")
                    }
                })
        } else {
            outer.antModel
                .AntNews_CollectionCollection(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    bean.element?.id.toString()
                )
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo>>?,
                        response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln("收藏或取消成功", response?.body().toString())
                        val ret = response?.body()?.ret
                        // Same gate as the cancel branch: only ret 200 reaches the redraw.
                        if (ret == null || ret != 200) {
                            val msg = response?.body()?.msg
                            Show_toast.showText(outer.mContext, msg)
                        } else if (response?.body()?.data?.status != "0") {
                            val holder1 = holder as ItemViewHolder
                            // Marks the item as collected and switches to the highlight colour.
                            holder1.id_collection_num_btn?.setSelected(true)
                            holder1.id_collection_num_text?.setTextColor(
                                outer.mContext?.resources?.getColor(
                                    R.color.color_origin3
                                )!!
                            )
                            val id_collection_number = holder1.id_collection_num_text
                                ?.text.toString()
                            // Worked example: "5" becomes "6", and a blank field (zero) becomes
                            // "1".
                            if (id_collection_number != "") {
                                val a = id_collection_number.toInt()
                                holder1.id_collection_num_text?.text = (a + 1).toString()
                            } else {
                                holder1.id_collection_num_text?.text = "1"
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<Result<AliInfo>>?,
                        t: Throwable?
                    ) {
                        // Same handling as the cancel branch: only a ResultException reaches
                        // totalfunction.
                        try {
                            val e = t as ResultException
                            functionClass.totalfunction(
                                outer.mContext!!,
                                e.ret,
                                e.msg
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("收藏或取消失败", "$call,$t")
                    }
                })
        }
    }
}
