/*
 * Asks the user to confirm making the current homework public. On confirm, it sends
 * AppCamp_TasksOpen through the activity's groupModel with the stored login and the activity's id.
 * The reply is handled asynchronously. A body with ret 200 and a status other than "0" shows
 * success and reloads the top section through init_top. Any other reply shows a failure toast or
 * the server's message.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PublishOptionsClickListener(
    private val initTop: TopInfoCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = Myzidingyi_dialog_guifan(
            initTop.activity,
            "温馨提示",
            "公开作业后全部成员可以见，若需撤回可在动态中找到该公开作业删除。确定要公开此作业吗？",
            "确定",
            "取消"
        )
        dialog.show()
        dialog.id_modify_ok2?.setOnClickListener {
            val temp = initTop.activity.groupModel
            // Element 0 of the stored login is sent as the user and element 1 as the token.
            val user = loginUpdata.getUser(functionClass.user_id)[0]
            val token = loginUpdata.getUser(functionClass.user_id)[1]
            val call = temp.AppCamp_TasksOpen(user, token, initTop.activity.id)
            call.enqueue(object : Callback<Result<AliInfo>> {
                // Network failures are only logged, and no toast is shown.
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                    functionClass.MyPrintln("公开失败", "$call,$t")
                }
                override fun onResponse(
                    call: Call<Result<AliInfo>>,
                    response: Response<Result<AliInfo>>
                ) {
                    functionClass.MyPrintln("公开成功", response.body()?.toString().toString())
                    if (response.body()!=null&&response.body()?.ret ==200){
                        // A null data or status still counts as success here, because only the
                        // exact value "0" means failure.
                        if (response.body()?.data?.status=="0"){
                            Show_toast.showText(initTop.activity,"公开失败")
                        }else{
                            Show_toast.showText(initTop.activity,"公开成功")
                            initTop.activity.init_top()
                        }
                    }else{
                        Show_toast.showText(initTop.activity,response.body()?.msg)
                    }
                }
            })
            // The dialog closes right after enqueue, before any reply arrives.
            dialog.dismiss()
        }
        // Cancel only closes the dialog and sends no request.
        dialog.id_modify_cancal2?.setOnClickListener { dialog.dismiss() }
    }

}
