/*
 * Deletes one comment or reply chosen on owner.outer, picking the endpoint by liiuyanid. A
 * non-zero value sends AntHome_CommentDel with that id, and zero sends AntNews_CommentDel with
 * huifu_id. Both paths count a response as success when ret is 200 and data.status is anything
 * other than "0". On success they either broadcast an Intent or, on the news path with flag_nei
 * false, remove row owner.outer.number from owner.outer.adapter directly. The dialog is dismissed
 * right after the request is queued, not when the response arrives.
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

class DeleteCommentClickListener(private val owner: BottomPushOnClickListener,private val dialog: Ref.ObjectRef<Any?>): View.OnClickListener
{
    override fun onClick(v: View?) {
        // For example, liiuyanid 42 takes this branch and sends "42", while liiuyanid 0 falls
        // through to the huifu_id branch.
        if (owner.outer.liiuyanid != 0) {
            owner.outer.antModel.AntHome_CommentDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.outer.liiuyanid.toString()).enqueue(object : Callback<Result<AliInfo>> {
                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("删除此评论成功", response?.body()?.toString().toString())
                    if (response?.body()?.ret == 200) {
                        // A null data or null status is not equal to "0", so it also counts as
                        // success here.
                        if (response?.body()?.data?.status != "0") {
                            val intent = Intent(Sp.group1_liuyan_del)
                            owner.outer.mContext?.sendBroadcast(intent)
                            Show_toast.showText(owner.outer.mContext, "删除评论成功")
                        } else {
                            Show_toast.showText(owner.outer.mContext, "删除评论失败")
                        }
                    } else {
                        // Any ret other than 200 shows the server's msg, which may be null.
                        Show_toast.showText(owner.outer.mContext, response?.body()?.msg)
                    }

                }

                // Failures on this path are only logged, and no toast is shown.
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    functionClass.MyPrintln("删除此评论失败", call.toString() + "," + t)
                }
            })
        }
        else {
            owner.outer.antModel.AntNews_CommentDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.outer.huifu_id).enqueue(object : Callback<Result<AliInfo>> {
                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("删除此评论成功", response?.body()?.toString().toString())
                    if (response?.body()?.ret == 200) {
                        if (response?.body()?.data?.status != "0") {
                            // With flag_nei true, the removal is signalled only by the
                            // Sp.neibupinglundelete broadcast. With it false, the row at
                            // owner.outer.number is removed through the adapter, and a null
                            // adapter skips that step.
                            if (owner.outer.flag_nei) {
                                val intent = Intent(Sp.neibupinglundelete)
                                owner.outer.mContext?.sendBroadcast(intent)
                            } else {
                                val mdata = owner.outer.adapter
                                mdata?.deleteitem(owner.outer.number)
                            }
                            // The type value only picks the toast wording: "1" reports a comment,
                            // and any other value reports a reply.
                            if (owner.outer.type != "1") {
                                Show_toast.showText(owner.outer.mContext, "删除回复成功")
                            } else {
                                Show_toast.showText(owner.outer.mContext, "删除评论成功")
                            }
                        } else {
                            if (owner.outer.type != "1") {
                                Show_toast.showText(owner.outer.mContext, "删除回复失败")
                            } else {
                                Show_toast.showText(owner.outer.mContext, "删除评论失败")
                            }
                        }
                    } else {
                        Show_toast.showText(owner.outer.mContext, response?.body()?.msg)
                    }

                }

                // Failures on the news path are likewise only logged.
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    functionClass.MyPrintln("删除此评论失败", call.toString() + "," + t)
                }
            })
        }
        // This runs right after enqueue, so the dialog closes before any response arrives. The
        // nullable cast lets an empty holder be skipped.
        val pinlun_del_dialog = dialog.element as Myzidingyi_dialog_guifan?
        pinlun_del_dialog?.dismiss()
    }
}
