/*
 * Click handler that first dismisses the confirm dialog, then asynchronously asks the server to
 * set the user in outer.adapter.ta_uid as admin of outer.adapter.ant_id, with type "2". The two
 * credentials are entries 0 and 1 of loginUpdata.getUser for the current user id. On ret 200 it
 * sends the Sp.neibupinglundelete broadcast and shows a success toast; any other result toasts the
 * server's message.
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
 * outer gives access to the list adapter's context, model and ids; dialogDel holds the dialog to
 * close.
 */
class SetAdminClickListener(private val outer: BottomPushOnClickListener, private val dialogDel: Ref.ObjectRef<*>) : View.OnClickListener {

    // 点击了设置为管理员
    override fun onClick(v: View?) {

        // 取消弹窗
        (dialogDel.element as Myzidingyi_dialog_guifan).dismiss()

        outer.adapter.antModel.AntHome_AntMemberUpdateAdmin(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], outer.adapter.ant_id, outer.adapter.ta_uid.toString(), "2").enqueue(object : Callback<Result<AliInfo>> {
            // Network failures are only logged, with no toast shown.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                functionClass.MyPrintln("设为管理员失败",call.toString()+","+t)
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("设为管理员成功",response?.body()?.toString().toString())
                // A null response or null body falls into the else branch.
                when(response?.body()?.ret){
                    200->{
                        val intent = Intent(Sp.neibupinglundelete)
                        outer.adapter.mContext?.sendBroadcast(intent)
                        Show_toast.showText(outer.adapter.mContext,"设为助理成功")
                    }
                    else->{
                        Show_toast.showText(outer.adapter.mContext,response?.body()?.msg);
                    }
                }
                (dialogDel.element as Myzidingyi_dialog_guifan?)?.dismiss();
            }
        })
    }

}
