/*
 * Deletes the message whose id is owner.outer.liiuyanid through AntHome_CommentDel when clicked,
 * then closes the dialog held in the shared Ref. The request is queued asynchronously, and the
 * dialog is dismissed straight after without waiting for it. Success needs ret 200 and a
 * data.status other than "0", and a null status also passes. On success it broadcasts
 * Sp.group1_liuyan_del and shows a toast. Unlike DeleteCommentClickListener, a zero liiuyanid is
 * sent as "0" rather than switching to another endpoint.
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

class DeleteMessageClickListener(private val owner: BottomPushOnClickListener, private val dialog: Ref.ObjectRef<Any?>): View.OnClickListener
{
    override fun onClick(v: View?) {

        owner.outer.antModel.AntHome_CommentDel(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.outer.liiuyanid.toString()).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("删除此留言成功", response?.body()?.toString().toString())
                if (response?.body()?.ret == 200) {
                    if (response?.body()?.data?.status != "0") {
                        val intent = Intent(Sp.group1_liuyan_del)
                        owner.outer.mContext?.sendBroadcast(intent)
                        Show_toast.showText(owner.outer.mContext, "删除留言成功")
                    } else {
                        Show_toast.showText(owner.outer.mContext, "删除留言失败")
                    }
                } else {
                    // Any ret other than 200 shows the server's msg.
                    Show_toast.showText(owner.outer.mContext, response?.body()?.msg)
                }

            }

            // Network failures are only logged, with no toast.
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("删除此留言失败", call.toString() + "," + t)
            }
        })
        val pinlun_del_dialog = dialog.element as Myzidingyi_dialog_guifan?
        pinlun_del_dialog?.dismiss()
    }
}
