/*
 * Reacts to broadcasts by matching the intent action against constants in Sp and acting on the
 * ant_item_details it holds, which also serves as the Context for dialogs and toasts. Some actions
 * only call back into detail to reload or finish. Others rewrite ant_forbidden on matching entries
 * of detail.list and redraw the adapter. The mute action opens one of two dialogs based on
 * detail.ant_forbidden, then sends an "add" or "del" request through detail.antModel and calls
 * init_top once the server reports success.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_jinyan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AntItemDetailsReceiver(private var detail: ant_item_details) : BroadcastReceiver() {

    /**
     * 接收广播并分发处理
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Any action without a matching branch is ignored.
        when (intent.action) {
            Sp.addat_detail -> {
                // The "id" extra is passed as is, so it is null when the sender did not set it.
                var status = intent.getStringExtra("id")
                detail.addAnt(status, null)
            }
            Sp.finish_detail -> {
                detail.finish()
            }
            Sp.add_lasted_bor -> {
                // Any exception from dismissing check_dialog is printed and swallowed, so
                // init_data still runs.
                try {
                    detail.check_dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                detail.init_data()
            }
            Sp.dongtai_jingyan -> {//禁言或解除禁言
                // A value of 0 opens the dialog for entering mute days; any other value opens the
                // confirmation to lift the mute.
                if (detail.ant_forbidden == 0) {
                    // 禁言界面
                    val dialog2 = Myzidingyi_dialog_guifan_jinyan(detail, "禁言天数", "", "确定", "取消")
                    dialog2.show()

                    //设置光标位置
                    dialog2.id_center_2?.setSelection(dialog2.id_center_2?.text?.length!!)
                    // 监听内容
                    dialog2.id_center_2?.addTextChangedListener(CursorToEndWatcher(dialog2))

                    dialog2.id_add_but?.setOnClickListener(IncrementClickListener(dialog2))

                    dialog2.id_delete_but?.setOnClickListener(DecrementClickListener(dialog2))

                    //确定按钮
                    dialog2.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The dialog closes before the request is queued; enqueue returns at
                            // once and the result arrives later in the callback.
                            dialog2.dismiss()
                            // Elements 0 and 1 of getUser(functionClass.user_id) come first, then
                            // ant_id, the target uid as a string, the action "add" and the typed
                            // day count as text.
                            detail.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0],
                                    loginUpdata.getUser(functionClass.user_id)[1], detail.ant_id, detail.uid.toString(), "add", dialog2.id_center_2?.text.toString()).enqueue(object : Callback<Result<AliInfo>> {
                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    // A network failure is only logged, and the user sees no
                                    // toast.
                                    functionClass.MyPrintln("禁言失败", call.toString() + "," + t)
                                }

                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("禁言成功", response?.body()?.toString().toString())
                                    // Success needs ret == 200 and a data.status other than "0".
                                    // If ret is 200 but data is null, status is null, which is not
                                    // "0", so it reports success.
                                    if (response?.body()?.ret == 200) {
                                        if (response?.body()?.data?.status != "0") {
                                            Show_toast.showText(detail, "禁言成功")
                                            detail.init_top()
                                        } else {
                                            Show_toast.showText(detail, "禁言失败")
                                        }
                                    } else {
                                        // For any ret other than 200, including a null body, the
                                        // server's msg is shown.
                                        Show_toast.showText(detail, response?.body()?.msg)
                                    }
                                }
                            })
                        }
                    })

                    //取消按钮
                    dialog2.id_modify_cancal2?.setOnClickListener { dialog2.dismiss() }
                } else {/////////取消禁言
                    val dialog2 = Myzidingyi_dialog_guifan(detail, "提示", "确定要解除 " + detail.nickname + " 的禁言吗", "确定", "取消")

                    dialog2.show()

                    //确定按钮
                    dialog2.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // This is the same request with action "del" and an empty day count.
                            detail.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(loginUpdata.getUser(functionClass.user_id)[0],
                                    loginUpdata.getUser(functionClass.user_id)[1], detail.ant_id, detail.uid.toString(), "del", "").enqueue(object : Callback<Result<AliInfo>> {
                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                    functionClass.MyPrintln("解除禁言失败", call.toString() + "," + t)
                                }

                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("解除禁言成功", response?.body()?.toString().toString())
                                    if (response?.body()?.ret == 200) {
                                        if (response?.body()?.data?.status != "0") {
                                            Show_toast.showText(detail, "解除禁言成功")
                                            detail.init_top()
                                        } else {
                                            Show_toast.showText(detail, "解除禁言失败")
                                        }
                                    } else {
                                        Show_toast.showText(detail, response?.body()?.msg)
                                    }
                                }
                            })
                            // Here the dialog closes only after the request is queued.
                            dialog2.dismiss()
                        }
                    })

                    //取消按钮
                    dialog2.id_modify_cancal2?.setOnClickListener { dialog2.dismiss() }
                }
            }
            Sp.bianji_dongtai ->{
                // An edit broadcast refreshes only the top section.
                detail.init_top()
            }
            Sp.pinglun_jinyan_flag -> {
                //说明评论这个人该禁言啦
                val ta_uid = intent.getStringExtra("ta_uid")
                println("=====$ta_uid")
                // For an empty list, end is -1, so 0..-1 has no elements and the loop does
                // nothing.
                var end = detail.list?.size!!.toInt() - 1
                for (i in 0..end) {
                    // Every entry whose user uid string equals ta_uid is marked, not only the
                    // first one, because one user may have several comments.
                    if (detail.list?.get(i)?.user?.uid?.toString()?.equals(ta_uid)!!) {
                        detail.list?.get(i)?.user?.ant_forbidden = "1"
                    }
                }
                // The whole list is redrawn, so all changed rows show the new mute state.
                detail.adapter?.notifyDataSetChanged()
            }
            Sp.pinglun_jinyanjiechu_flag -> {
                //说明评论解除禁言啦
                val ta_uid = intent.getStringExtra("ta_uid")
                // This mirrors the mute branch and sets ant_forbidden back to "0" for every entry
                // by that user.
                var end = detail.list?.size!!.toInt() - 1
                for (i in 0..end) {
                    if (detail.list?.get(i)?.user?.uid?.toString()?.equals(ta_uid)!!) {
                        detail.list?.get(i)?.user?.ant_forbidden = "0"
                    }
                }
                detail.adapter?.notifyDataSetChanged()
            }
            Sp.neibupinglundelete -> {
                // After a comment is deleted, the list is reloaded through init_list.
                detail.init_list()
            }

        }
    }

}
