/*
 * Handles a click that dismisses a shared dialog and sends an admin-update request for member
 * owner.outer.ta_uid in owner.outer.ant_id, with a fixed "9" as the last argument. All state comes
 * from owner.outer. The dialog is read from the Ref holder only at click time, so it can be stored
 * after this listener is built. A ret of 200 broadcasts Sp.neibupinglundelete and shows a success
 * toast. Any other ret shows the server's msg.
 */
package brisanix.think.com.aunt.adapter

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
import android.content.Intent

class CancelAdminClickListener(private val owner: BottomPushOnClickListener, private val dialogDel: Ref.ObjectRef<Any?>): View.OnClickListener
{
    override fun onClick(v: View?)
    {

        // This is a non-null cast, so element must already hold a Myzidingyi_dialog_guifan, or the
        // click throws.
        val pinlun_del_dialog = dialogDel.element as Myzidingyi_dialog_guifan
        pinlun_del_dialog.dismiss()
        // The request is queued asynchronously, and the user arguments are elements 0 and 1 of
        // loginUpdata.getUser.
        owner.outer.antModel.AntHome_AntMemberUpdateAdmin(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], owner.outer.ant_id, owner.outer.ta_uid.toString(), "9").enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("取消管理员成功", response?.body()?.toString().toString())
                if (response?.body()?.ret == 200) {
                    val intent = Intent(Sp.neibupinglundelete)
                    owner.outer.mContext?.sendBroadcast(intent)
                    Show_toast.showText(owner.outer.mContext, "取消助理成功")
                } else {
                    Show_toast.showText(owner.outer.mContext, response?.body()?.msg)
                }
                val pinlun_del_dialog = dialogDel.element as Myzidingyi_dialog_guifan?
                pinlun_del_dialog?.dismiss()


            }

            // A failed call is only logged, and the user sees no toast.
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                functionClass.MyPrintln("取消管理员失败", call.toString() + "," + t)
            }
        })
    }
}
