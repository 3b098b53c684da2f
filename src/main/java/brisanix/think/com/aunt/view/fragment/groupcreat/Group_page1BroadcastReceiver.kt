/*
 * Dispatches each broadcast, by its action, to an action on the page held in fragment. The action
 * is one of: start another screen with ant_id as an extra, reload the page's data, or show a
 * dialog whose buttons get listener classes. For the look-gets, quit and disband dialogs, the
 * dialog is put into a Ref.ObjectRef before its buttons get listeners, and those listeners find
 * the dialog through that shared holder when clicked. editprice is reached both from a broadcast
 * and from LookGetsEditPriceClickListener. It reads the page's price and refund_type when it opens
 * and sends the update from its own ok button.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.EditText

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.group_edit_price_dialog
import brisanix.think.com.aunt.customview.group_lookGets_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.Share_Group
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_editintro
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_memberList

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receiver of Group_page1: the camp menu sheet, pay, comment and join broadcasts act on the page.
 */
class Group_page1BroadcastReceiver(val fragment: Group_page1) : BroadcastReceiver() {

    /**
     * Only the actions listed below do anything. Since the when has no else branch, any other
     * action, or a null one, is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Opens Group_page2 for the same ant_id but leaves this page open, unlike the
            // goumaisuccess branch, which finishes it.
            Sp.itiaozhaun_camp -> {
                val intent1 = Intent(fragment, Group_page2::class.java)
                intent1.putExtra("ant_id", fragment.ant_id)
                fragment.startActivity(intent1)
            }
            Sp.group_lookmember_goto -> {
                val intent1 = Intent(fragment, group_memberList::class.java)
                intent1.putExtra("ant_id", fragment.ant_id)
                intent1.putExtra("flag", true)
                fragment.startActivity(intent1)
            }
            Sp.group_editintro_goto -> {
                val intent1 = Intent(fragment, group_editintro::class.java)
                // The editor receives the page's current msterIntroduce and summary, along with
                // ant_id.
                intent1.putExtra("msterIntroduce", fragment.msterIntroduce)
                intent1.putExtra("summary", fragment.summary)
                intent1.putExtra("ant_id", fragment.ant_id)
                fragment.startActivity(intent1)
            }
            // Both callbacks reload the whole page through init_data instead of updating single
            // fields.
            Sp.editsummary_huidiao, Sp.edited_anthead -> fragment.init_data()
            Sp.group_editprice_goto -> editprice()
            Sp.group_lookgets_goto -> {
                // The holder is filled before the buttons get their listeners, so both listeners
                // share it and see the dialog on any click.
                val dialogDel = Ref.ObjectRef<Any>()
                val dialog = group_lookGets_dialog(fragment, fragment.price, fragment.sales, fragment.revenue)
                dialogDel.element = dialog
                dialog.show()
                // OK only dismisses the dialog. The edit-price button calls editprice and then
                // dismisses this dialog.
                dialog.id_modify_ok2?.setOnClickListener(LookGetsOkClickListener(dialogDel))
                dialog.id_click_editprice?.setOnClickListener(LookGetsEditPriceClickListener(this, dialogDel))
            }
            // Both share actions open neice_yaoqing. Here ant_id is passed as a string under "id",
            // not under "ant_id" as in the branches above.
            Sp.group_sharetuiguang_goto, Sp.group_sharefriend_goto -> {
                val intent1 = Intent(fragment, neice_yaoqing::class.java)
                intent1.putExtra("share_yiwo", "share_yiwo")
                intent1.putExtra("title_text", "分享")
                intent1.putExtra("id", fragment.ant_id.toString())
                fragment.startActivity(intent1)
            }
            // Same extras as the branch above, but the target is Share_Group.
            Sp.group_freeyaoq_goto -> {
                val intent1 = Intent(fragment, Share_Group::class.java)
                intent1.putExtra("share_yiwo", "share_yiwo")
                intent1.putExtra("title_text", "分享")
                intent1.putExtra("id", fragment.ant_id.toString())
                fragment.startActivity(intent1)
            }
            Sp.good_chongzhilast -> fragment.getcoins_late()
            Sp.goumaisuccess -> {
                // With camp_status 1, the user moves to Group_page2 and this page is finished, so
                // back does not return here. Any other status reloads this page instead.
                if (fragment.camp_status == 1) {
                    val intent1 = Intent(fragment, Group_page2::class.java)
                    intent1.putExtra("ant_id", fragment.ant_id)
                    fragment.startActivity(intent1)
                    fragment.finish()
                } else {
                    fragment.init_data()
                }
            }
            Sp.group_myquitgroup_goto -> {
                val dialogDel = Ref.ObjectRef<Any>()
                // Confirm goes to QuitConfirmClickListener, which dismisses the dialog and sends
                // the quit request. Cancel only dismisses.
                val dialog = Myzidingyi_dialog_guifan(fragment, "温馨提示", "是否确定要退出本训练营", "确定退出", "我点错了")
                dialogDel.element = dialog
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(QuitConfirmClickListener(this, dialogDel))
                dialog.id_modify_cancal2?.setOnClickListener(QuitCancelClickListener(dialogDel))
            }
            Sp.jiesaixunly -> {
                val dialogDel = Ref.ObjectRef<Any>()
                // Confirm goes to DisbandConfirmClickListener, which sends the delete and
                // dismisses the dialog right after enqueue.
                val dialog = Myzidingyi_dialog_guifan(fragment, "温馨提示", "解散后训练营将不再存在，是否确定要解散", "确定解散", "我点错了")
                dialogDel.element = dialog
                dialog.show()
                dialog.id_modify_ok2?.setOnClickListener(DisbandConfirmClickListener(this, fragment, dialogDel))
                dialog.id_modify_cancal2?.setOnClickListener(DisbandCancelClickListener(dialogDel))
            }
            Sp.group1_liuyan -> {
                // A reply to a message: the input opens with the replied name as hint.
                fragment.pid = intent.getStringExtra("pid_new") ?: "0"
                fragment.findViewById<EditText>(R.id.id_edit).hint = "回复" + intent.getStringExtra("nickname")
                fragment.judge()
            }
            // A deleted message reloads only the message list, not the whole page.
            Sp.group1_liuyan_del -> fragment.init_leaveMessage()
            Sp.close_activity -> fragment.finish()
        }
    }

    /**
     * Edits the camp price and refund rule; deposit and free join stay as they are.
     */
    fun editprice() {
        // The dialog starts from the page's price and refund_type. On ok, the refund_type chosen
        // in the dialog is read back from it.
        val dialog = group_edit_price_dialog(fragment, fragment.price, fragment.refund_type)
        dialog.show()
        dialog.getId_modify_ok2()?.setOnClickListener {
            val price = dialog.getId_last_price()?.text.toString()
            // Only an empty string is rejected. Any other text is sent as the price unchanged.
            if ("" == price) {
                Show_toast.showText(fragment, "请输入价格")
                return@setOnClickListener
            }
            // The dialog closes before the request is sent, so after a failure the user has to
            // reopen it to retry.
            dialog.dismiss()
            // The typed price and the dialog's refund_type are sent together with the page's
            // current is_freein and deposit, so those two values stay as they were.
            fragment.groupModel.AppAntHome_AntHomeUpdateCampPrice(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],
                    fragment.ant_id, dialog.refund_type, price, fragment.is_freein, fragment.deposit).enqueue(object : Callback<Result<AliInfo>> {
                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    try {
                        // Only a ResultException carries ret and msg. Any other Throwable fails
                        // the cast, its trace is printed and no toast is shown, but the log line
                        // below still runs.
                        functionClass.totalfunction(fragment, (t as ResultException).ret, t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("修改价格失败", "$call,$t")
                }

                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                    functionClass.MyPrintln("修改价格成功", response?.body()?.toString().toString())
                    // On ret 200 a toast is shown and the page reloads. On any other ret, or a
                    // missing body, the server msg is shown, and it may be null.
                    if (response?.body()?.ret == 200) {
                        Show_toast.showText(fragment, "修改成功")
                        fragment.init_data()
                    } else {
                        Show_toast.showText(fragment, response?.body()?.msg)
                    }
                }
            })
        }
    }
}
