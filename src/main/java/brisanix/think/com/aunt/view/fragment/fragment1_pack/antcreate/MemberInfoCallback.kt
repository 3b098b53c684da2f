/*
 * Handles the Retrofit reply to a member-status request and updates an AntHome_leader screen from
 * it. A failed call passes the error code and message to functionClass.totalfunction when the
 * throwable is a ResultException, then logs. A reply whose ret is 200 stores the recovery count,
 * task ids and price on leader's fields and fills the income and days texts. It then resets the
 * main button (id_start_task) to a default look, and switches on data.status to pick the button's
 * text, colors, enabled state and click listener, or to call one of leader's status methods.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_member_status
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only the leader reference is kept, and every result is written into it: its fields (askid,
 * pay_task_id, pay_task_nend_price, the two recovery counts) and its views. Later taps on the
 * button read those fields through leader.start_asks, leader.submit_asks or JiangliClickListener.
 */
class MemberInfoCallback(var leader: AntHome_leader) : Callback<Result<bean_member_status>> {

    /**
     * Reached on network errors, and on any throwable the call produces.
     */
    override fun onFailure(call: Call<Result<bean_member_status>>, t: Throwable) {
        try {
            // The cast throws ClassCastException for any throwable that is not a ResultException,
            // for example an I/O error. The catch below swallows it, so only the log line runs and
            // totalfunction is skipped.
            val e = t as ResultException
            functionClass.totalfunction(leader, e.ret, e.msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the try, so it logs both ResultException and other failures.
        functionClass.MyPrintln("获取领读窝成员信息失败", call.toString()+","+t.toString())
    }

    /**
     * This is the only place the screen's task state is refreshed. Each call rebuilds the button
     * from the defaults set before the when, then applies the status branch.
     */
    override fun onResponse(call: Call<Result<bean_member_status>>, response: Response<Result<bean_member_status>>) {
        // Retrofit gives a null body for non-2xx HTTP codes. Then result?.ret is null, the check
        // below fails, and a toast shows result?.msg, which is also null.
        val result = response.body()
        functionClass.MyPrintln("获取领读窝成员信息成功", result.toString())
        if (result?.ret != 200) {
            Show_toast.showText(leader, result?.msg)
        } else {
            try {
                // The value is total minus num. For total 5 and num 2, work_recovery_num is 3. A
                // missing field makes !! throw NullPointerException, which the catch swallows. If
                // this line throws, the next line is skipped too, so both counts keep their
                // earlier values.
                leader.work_recovery_num = result?.data?.data?.recovery?.work?.total!! - result?.data?.data?.recovery?.work?.num!!
                leader.buy_recovery_num = result?.data?.data?.user_tasks?.buy_recovery_num!!
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // status and msg1 come from the outer data object, while the task details all sit one
            // level deeper under data.data.
            val status = result?.data?.status
            val msg1 = result?.data?.msg
            // Kotlin's toString on a null receiver yields the text "null", so askid becomes "null"
            // when my_task or its id is missing. The same holds for pay_task_id and
            // pay_task_nend_price below.
            leader.askid = result?.data?.data?.my_task?.id.toString()
            leader.findViewById<TextView>(R.id.id_lejishouyi).text = result?.data?.data?.user_tasks?.coins
            leader.findViewById<TextView>(R.id.id_shenyutianshu).text = result?.data?.data?.user_tasks?.complete_surplus_day

            leader.pay_task_id = result?.data?.data?.recovery?.buy?.id.toString()
            leader.pay_task_nend_price = result?.data?.data?.recovery?.buy?.coins.toString()

            // The right-hand panel is shown by default; only statuses 2 and 3 hide it again.
            leader.findViewById<LinearLayout>(R.id.id_right_view_2).visibility = View.VISIBLE

            //右侧一（），恢复按钮
            leader.findViewById<TextView>(R.id.id_lejishouyi).setTextColor(leader.resources.getColor(R.color.color_origin14_2))
            // The orange background and the white button text are set before the when so each
            // refresh starts from one look. Branches 2, 3, 21 and 22 to 26 then override it as
            // needed.
            leader.findViewById<LinearLayout>(R.id.id_start_task)
                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_ff6f00))
            leader.findViewById<TextView>(R.id.id_leader_but_text).setTextColor(leader.resources.getColor(R.color.white))
            // A status not listed here, or a null status, matches no branch. The button then keeps
            // the default look, plus whatever enabled state and listener an earlier response left
            // on it.
            when (status) {
                1 -> {
                    // The button is re-enabled explicitly because statuses 21, 22 and 24 to 26 can
                    // disable it on an earlier refresh.
                    leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                    leader.findViewById<LinearLayout>(R.id.id_start_task).setOnClickListener(leader.start_asks)
                    leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                    leader.findViewById<TextView>(R.id.id_leader_but_text).text = "开始任务"
                }
                // Uses the same start_asks listener as status 1. The differences are the center
                // message, the grey text, the alternate background and the hidden right panel.
                2 -> {
                    leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                    leader.findViewById<LinearLayout>(R.id.id_start_task).setOnClickListener(leader.start_asks)
                    leader.findViewById<TextView>(R.id.id_task_center_text).text = msg1
                    leader.findViewById<TextView>(R.id.id_leader_but_text).text = "开始新任务"
                    leader.findViewById<TextView>(R.id.id_leader_but_text).setTextColor(leader.resources.getColor(R.color.default_textColor2))
                    // This sets the same coins value already written before the when.
                    leader.findViewById<TextView>(R.id.id_lejishouyi).text = result?.data?.data?.user_tasks?.coins
                    leader.findViewById<LinearLayout>(R.id.id_right_view_2).visibility = View.GONE
                    leader.findViewById<LinearLayout>(R.id.id_start_task)
                            ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_add))
                }
                // The id_leijijiangli_text label is set only in this branch and never reset in
                // this callback. It keeps this text after later responses with other statuses.
                3 -> {
                    leader.findViewById<TextView>(R.id.id_leijijiangli_text).text = "错过奖励"

                    leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                    leader.findViewById<LinearLayout>(R.id.id_start_task).setOnClickListener(leader.start_asks)
                    leader.findViewById<TextView>(R.id.id_task_center_text).text = "重新开始任务，获取奖励"
                    leader.findViewById<TextView>(R.id.id_leader_but_text).text = "重新开始"
                    leader.findViewById<TextView>(R.id.id_leader_but_text).setTextColor(leader.resources.getColor(R.color.default_textColor2))
                    leader.findViewById<TextView>(R.id.id_lejishouyi).text = result?.data?.data?.user_tasks?.coins
                    leader.findViewById<TextView>(R.id.id_lejishouyi).setTextColor(leader.resources.getColor(R.color.default_textColor2))
                    leader.findViewById<LinearLayout>(R.id.id_right_view_2).visibility = View.GONE
                    leader.findViewById<LinearLayout>(R.id.id_start_task)
                            ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_add))
                }
                // Only leader.shacking runs here. The button keeps the default look and its
                // previous listener and enabled state.
                11 -> {
                    val shocking = result?.data?.data?.user_tasks?.shock_surplus_hour
                    leader.shacking(shocking)
                }
                12 -> {
                    leader.get_task_jiangli(msg1)
                    leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                    // The listener receives this callback rather than leader, so it reaches the
                    // screen through this object's leader field.
                    leader.findViewById<LinearLayout>(R.id.id_start_task).setOnClickListener(JiangliClickListener(this))
                }
                // The button is shown grey and disabled. The listener is left as it was, but a
                // disabled view does not deliver clicks.
                21 -> {
                    leader.normal_task_notwork(msg1)

                    leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                    leader.findViewById<LinearLayout>(R.id.id_start_task)
                            ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_999))
                    leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = false
                }
                22 -> {
                    leader.normal_task_notsubmit(msg1)

                    // If my_task, canDo or modify is null, !! throws, and the catch leaves the
                    // button in the default orange look. normal_task_notsubmit has already run by
                    // then.
                    try {
                        // Example: status 22 with modify true gives the text "提交作业", an orange
                        // background, an enabled button and the submit_asks listener. With modify
                        // false, the same button is grey, disabled and labeled "已过期".
                        if (result?.data?.data?.my_task?.canDo?.modify!!) {
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "提交作业"
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_ff6f00))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                        } else {
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "已过期"
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_999))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = false
                            // submit_asks is still attached while the button is disabled, so it
                            // takes effect as soon as a later refresh enables the button.
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Only normal_task_edtsubmit runs. The button keeps the default look from before
                // the when, with its earlier listener and enabled state.
                23 -> {
                    leader.normal_task_edtsubmit(msg1)
                }
                // This branch has the same shape as status 22, but leader.buhegezuoye runs first
                // and the enabled label reads "重新提交".
                24 -> {
                    leader.buhegezuoye(msg1)

                    try {
                        if (result?.data?.data?.my_task?.canDo?.modify!!) {
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_ff6f00))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "重新提交"
                        } else {
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_999))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = false
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "已过期"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Both branches set the label "已提交"; modify only decides the color and whether the
                // button is enabled.
                25 -> {
                    leader.hegezuoye(msg1)

                    try {
                        if (result?.data?.data?.my_task?.canDo?.modify!!) {
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_ff6f00))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "已提交"
                        } else {
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_999))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = false
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "已提交"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // This repeats status 25 exactly, except that leader.youxiuzuoyestatus runs first.
                26 -> {
                    leader.youxiuzuoyestatus(msg1)

                    try {
                        // As in the other modify checks, a missing flag throws inside the try. The
                        // button then keeps the default orange, enabled look.
                        if (result?.data?.data?.my_task?.canDo?.modify!!) {
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_ff6f00))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = true
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "已提交"
                        } else {
                            leader.findViewById<LinearLayout>(R.id.id_start_task).visibility = View.VISIBLE
                            leader.findViewById<LinearLayout>(R.id.id_start_task)
                                    ?.setBackground(leader.resources.getDrawable(R.drawable.back_90cir_999))
                            leader.findViewById<LinearLayout>(R.id.id_start_task).isEnabled = false
                            leader.findViewById<LinearLayout>(R.id.id_start_task)?.setOnClickListener(leader.submit_asks)
                            leader.findViewById<TextView>(R.id.id_leader_but_text).text = "已提交"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
