/*
 * Deletes a reply on click by calling AntHome_CommentDel with the first two entries
 * loginUpdata.getUser returns for functionClass.user_id and the id in adapter.liiuyanid.
 * Retrofit's enqueue runs the call asynchronously, so the dialog held in the ref is dismissed
 * right after sending, before any response arrives. The server's reply then decides whether a
 * deletion broadcast and a success toast follow, or a failure message.
 */
package brisanix.think.com.aunt.adapter

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The dialog comes in an ObjectRef, so the dismiss reads whatever element it holds at click time;
 * a null element skips the dismiss.
 */
class DeleteReplyClickListener(private val adapter: adapter_finally_bottom_push, private val dialog: Ref.ObjectRef<Any?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.antModel
                .AntHome_CommentDel(
                        loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        adapter.liiuyanid.toString()
                )
                .enqueue(object : Callback<Result<AliInfo>> {
                    // A network failure is only logged, and the user sees no toast.
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("删除此回复失败", "" + call + "," + t)
                    }

                    override fun onResponse(
                            call: Call<Result<AliInfo>>?,
                            response: Response<Result<AliInfo>>?
                    ) {
                        functionClass.MyPrintln("删除此回复成功", "" + response?.body()?.toString())
                        val ret = response?.body()?.ret

                        // A missing body leaves ret null and falls to the else branch, which shows
                        // the body's msg, also null then.
                        if (ret != null && ((ret) == (200))) {
                            // A status of "0" means the server refused the deletion
                            val status = response?.body()?.data?.status
                            // A null status differs from "0", so it counts as a success here.
                            if (status != "0") {
                                // Receivers registered for the Sp.group1_liuyan_del action learn
                                // that the reply was removed.
                                val intent = Intent(Sp.group1_liuyan_del)
                                adapter.mContext?.sendBroadcast(intent)
                                Show_toast.showText(adapter.mContext, "删除回复成功")
                            } else {
                                Show_toast.showText(adapter.mContext, "删除回复失败")
                            }
                        } else {
                            Show_toast.showText(adapter.mContext, response?.body()?.msg)
                        }
                    }

                })

        (dialog.element as Myzidingyi_dialog_guifan?)?.dismiss()
    }
}
