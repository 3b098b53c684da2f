/*
 * A click listener for the task-start control on an AntHome_leader screen. It asks for
 * confirmation in a dialog. On confirm it disables id_start_task and sends
 * AppAntTasks_UserTasksStart with the user's stored credentials and leader.id. With ret 200 it
 * reveals id_leader_back_top_threeitem and calls leader.member_info(). It re-enables the control
 * in both callbacks.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import android.widget.LinearLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StartAsksListener(var leader: AntHome_leader) : View.OnClickListener {

    override fun onClick(v: View?) {
        println("=-=-=-=-")
        // A new dialog is built on every click; its buttons are wired only after show().
        var dialog= Myzidingyi_dialog_guifan(leader,"提示","确定开始任务吗","确定","取消")
        dialog.show()
        dialog?.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val id_start_task=leader.findViewById<LinearLayout>(R.id.id_start_task)
                // Disabled while the request is pending, so the task cannot be started twice at
                // once.
                id_start_task.isEnabled=false
                leader.antModel.AppAntTasks_UserTasksStart(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                   leader.id).enqueue(object :Callback<Result<AliInfo>>{
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        val id_start_task=leader.findViewById<LinearLayout>(R.id.id_start_task)
                        id_start_task.isEnabled=true
                        try {
                            // Only a ResultException reaches totalfunction; any other Throwable
                            // fails the cast and its message is shown as a toast.
                            functionClass.totalfunction(leader,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){
                            // The toast uses the original Throwable's message, not the exception
                            // from the failed cast.
                            Show_toast.showText(leader,t.message)
                        }



                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("开始任务成功",response.body().toString())
                        // A null body, or any ret other than 200, leaves the panel hidden and
                        // shows the server msg.
                        if (response.body()?.ret==200){
                            Show_toast.showText(leader,"开始任务")
                            val id_leader_back_top_threeitem=leader.findViewById<LinearLayout>(R.id.id_leader_back_top_threeitem)
                            id_leader_back_top_threeitem.visibility= View.VISIBLE
                            leader.member_info()
                        }else{
                            Show_toast.showText(leader,response.body()?.msg)
                        }
                        // Re-enabled whatever ret was returned, so the user can try again.
                        val id_start_task=leader.findViewById<LinearLayout>(R.id.id_start_task)
                        id_start_task.isEnabled=true

                    }
                })
                // The dialog closes right after the request is queued, without waiting for the
                // reply.
                dialog?.dismiss()

            }
        })

        dialog?.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }

        })
    }



}
