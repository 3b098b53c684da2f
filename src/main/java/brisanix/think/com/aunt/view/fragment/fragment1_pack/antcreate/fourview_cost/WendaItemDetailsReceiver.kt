/*
 * Reacts to three app-wide broadcast actions on behalf of one wenda_item_details screen. A
 * publish-success action refreshes the top section, and a comment-deletion action reloads the
 * list. The mute action opens one of two dialogs, chosen by the owner's ant_forbidden flag: a day
 * picker that sends an "add" mute request, or a confirmation that sends a "del" request. Both
 * requests go through owner.antModel with the logged-in user's credentials. On a success reply the
 * top section is refreshed so the new mute state shows.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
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

/**
 * The owner supplies the context for the dialogs and toasts, the ids and nickname used in the
 * requests, and the init_top and init_list refresh methods.
 */
class WendaItemDetailsReceiver( private val owner: wenda_item_details) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Sp.publish_success) {
            owner.init_top()
        } else if (intent.action == Sp.dongtai_jingyan) {
            // A value of 0 leads to the day picker for adding a mute; any other value leads to the
            // dialog that lifts it.
            if (owner.ant_forbidden == 0) {
                val dialog =
                    Myzidingyi_dialog_guifan_jinyan(
                        owner,
                        "禁言天数", "",
                        "确定", "取消"
                    )
                dialog.show()
                // Places the cursor after any preset text in the day field.
                dialog.id_center_2?.setSelection(dialog.id_center_2?.text!!.length)
                dialog.id_center_2?.addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Keeps the cursor at the end after every change, including the setText
                        // calls from the plus and minus buttons.
                        dialog.id_center_2?.setSelection(dialog.id_center_2?.text!!.length)
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }
                })

                dialog.id_add_but?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Empty or non-numeric text counts as 0, so a first tap on the plus button
                        // gives "1"; for example "abc" becomes 0 and then "1".
                        var i = dialog.id_center_2?.text.toString().toIntOrNull() ?: 0
                        i++
                        dialog.id_center_2?.setText("" + i)
                    }
                })
                dialog.id_delete_but?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Unparseable text leaves the field as it is. The count never drops below
                        // 1, so "3" becomes "2" while "1" stays "1".
                        var i = dialog.id_center_2?.text.toString().toIntOrNull() ?: return
                        if (i > 1) {
                            i--
                            dialog.id_center_2?.setText("" + i)
                        }
                    }
                })
                // The dialog closes before the request is sent. The callbacks only touch owner, so
                // closing first does not affect them.
                dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                        // Indices 0 and 1 of the stored user record are passed as the first two
                        // credentials. The day count is sent as the field's raw text.
                        owner.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(
                            loginUpdata.getUser(
                                functionClass.user_id
                            )[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            owner.ant_id,
                            owner.uid.toString(),
                            "add",
                            dialog.id_center_2?.text.toString()
                        )
                            .enqueue(object :
                                Callback<Result<AliInfo>> {
                                // A network failure is only logged; the user sees no toast.
                                override fun onFailure(
                                    call: Call<Result<AliInfo>>?,
                                    t: Throwable?
                                ) {
                                    functionClass.MyPrintln("禁言失败", call.toString() + "," + t)

                                }

                                override fun onResponse(
                                    call: Call<Result<AliInfo>>?,
                                    response: Response<Result<AliInfo>>?
                                ) {
                                    functionClass.MyPrintln(
                                        "禁言成功", response?.body().toString()
                                    )
                                    // Any ret other than 200, including a missing body, shows the
                                    // server's msg as the toast.
                                    if (response?.body()?.ret != 200) {
                                        Show_toast.showText(
                                            owner,
                                            response?.body()?.msg
                                        )
                                    } else {
                                        // Only a status of exactly "0" counts as a failure. Any
                                        // other value, including a null data or status, is treated
                                        // as success and refreshes the top section.
                                        if (response?.body()?.data?.status != "0") {
                                            Show_toast.showText(owner, "禁言成功")

                                            owner.init_top()
                                        } else {
                                            Show_toast.showText(owner, "禁言失败")
                                        }
                                    }
                                }
                            })
                    }
                }
                )

                dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
            } else {
                // The prompt names the member by owner.nickname.
                val dialog =
                    Myzidingyi_dialog_guifan(
                        owner,
                        "提示", "确定要解除 " + owner.nickname + " 的禁言吗",
                        "确定", "取消"
                    )
                dialog.show()

                dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Lifting a mute sends "del" with an empty day count.
                        owner.antModel.AntHome_AntMemberUpdateForbiddenByAidUid(
                            loginUpdata.getUser(
                                functionClass.user_id
                            )[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            owner.ant_id,
                            owner.uid.toString(),
                            "del",
                            ""
                        )
                            .enqueue(object :
                                Callback<Result<AliInfo>> {
                                override fun onFailure(
                                    call: Call<Result<AliInfo>>?,
                                    t: Throwable?
                                ) {
                                    functionClass.MyPrintln("解除禁言失败", call.toString() + "," + t)

                                }

                                override fun onResponse(
                                    call: Call<Result<AliInfo>>?,
                                    response: Response<Result<AliInfo>>?
                                ) {
                                    functionClass.MyPrintln(
                                        "解除禁言成功", response?.body().toString()
                                    )
                                    // This branch uses the same ret and status rules as the mute
                                    // request: a ret other than 200 shows msg, and a status of "0"
                                    // means the unmute failed.
                                    if (response?.body()?.ret != 200) {
                                        Show_toast.showText(
                                            owner,
                                            response?.body()?.msg
                                        )
                                    } else {
                                        if (response?.body()?.data?.status != "0") {
                                            Show_toast.showText(
                                                owner,
                                                "解除禁言成功"
                                            )
                                            owner.init_top()
                                        } else {
                                            Show_toast.showText(
                                                owner,
                                                "解除禁言失败"
                                            )
                                        }
                                    }
                                }
                            })
                        // Here the dialog is dismissed after the request is queued, not before.
                        // The callback does not use the dialog, so the order does not matter.
                        dialog.dismiss()
                    }
                }
                )

                dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })
            }
        } else if (intent.action == Sp.neibupinglundelete) {
            // A deleted inner comment triggers a reload of the owner's list.
            owner.init_list()
        }
    }
}
