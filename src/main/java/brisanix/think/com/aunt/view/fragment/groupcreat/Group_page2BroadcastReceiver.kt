/*
 * Handles broadcasts for a Group_page2 page through one if/else chain that compares the intent
 * action with Sp constants, so only the first matching branch runs. Most branches reload the page
 * through init_data or onRefresh, update badge views looked up by id on each broadcast, or start
 * another activity with extras taken from groupPage fields such as ant_id, chatId, liveId and
 * title. The quit branch shows a confirmation dialog. Its confirm button sends the quit request,
 * and the page finishes on a successful reply.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_publish_tuijianbook
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.Share_Group
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_info_set
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_memberList
import brisanix.think.com.aunt.view.fragment.groupcreat.erjibag.group_setest

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * groupPage is both the Context for new intents and toasts and the source of the views, models and
 * fields each branch reads.
 */
class Group_page2BroadcastReceiver(private val groupPage: Group_page2) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction()
        if (action == Sp.clear_question_number) {
            val num = groupPage.findViewById<TextView>(R.id.one_num)
            num.setText("")
        }else if(action== Sp.setReadMessage){
            groupPage.moveline()
        }else if(action== Sp.zhibo_updata_info){
            groupPage.init_data()
        }else if(action== Sp.group_myquitgroup_goto){
            var dialogDel: Myzidingyi_dialog_guifan?=null
            // Any refund_type other than -1 picks the warning that the fee is not refunded. For
            // example, refund_type 2 shows that text, and -1 shows the text saying the fee is
            // returned but the user cannot rejoin.
            val text =
                if(groupPage.refund_type!=-1)"本训练营为“一经购买，不支持任何形式的退费”，你若退出将不会返回入营费用，是否确定要退出" else "退出后您入营时支付的费用将原路退还，但您将不能再次加入本训练营，是否确定要退出"
            // The arguments are the title, the message and then two button labels, which are wired
            // below to id_modify_ok2 (confirm) and id_modify_cancal2 (cancel).
            dialogDel = Myzidingyi_dialog_guifan(
                groupPage,
                "温馨提示",
                text,
                "确定退出",
                "我点错了"
            )
            dialogDel.show()
            // The buttons are reached through the dialog after show(); with ?. a null button
            // simply gets no listener.
            dialogDel?.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view3: View?) {
                    // The dialog closes before the request is sent, so the reply is shown only
                    // through toasts and finishing the page.
                    dialogDel.dismiss()
                    groupPage.antModel.AppAntHome_AntMemberQuitMember(
                        loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        groupPage.ant_id.toString()
                    ).enqueue(object :
                        Callback<Result<AliInfo>> {
                        override fun onResponse(
                            call: Call<Result<AliInfo>>?,
                            response: Response<Result<AliInfo>>?
                        ) {
                            functionClass.MyPrintln(
                                "退出成功",
                                response?.body()?.toString().toString()
                            )
                            // On ret 200, a data status of "0" does nothing at all. Any other
                            // status, including a null data or status, counts as a successful
                            // quit.
                            if (response?.body()?.ret == 200) {
                                if (response?.body()?.data?.status != "0") {
                                    // sendbor and the toast run before finish() closes the page.
                                    groupPage.sendbor()
                                    Show_toast.showText(groupPage, "退出成功")
                                    groupPage.finish()
                                }
                            } else {
                                Show_toast.showText(groupPage, response?.body()?.msg)
                            }
                        }

                        override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                            // Only a ResultException reaches totalfunction. Any other throwable,
                            // or null, fails the cast, and the catch prints it and shows its
                            // message. The log line below runs either way.
                            try {
                                val result_e = t as ResultException
                                functionClass.totalfunction(groupPage, result_e.ret, result_e.msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Show_toast.showText(groupPage, t?.message)
                            }
                            functionClass.MyPrintln("退出失败", "" + call + "," + t)


                        }
                    })

                }
            })
            // Cancel only closes the dialog and sends no request.
            dialogDel?.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view3: View?) {
                    dialogDel?.dismiss()

                }
            })
        }else if(action== Sp.group_tallset){
            val intent2 = Intent(groupPage, group_setest::class.java)
            // ant_id!! throws if ant_id is null, so the settings screen is opened only with a real
            // id.
            intent2.putExtra("id", groupPage.ant_id!!)
            groupPage.startActivity(intent2)
        }else if(action== Sp.group_xiaoxiset){
            // The message-settings screen gets the group id together with the chat and live ids
            // the page currently holds.
            val intent2 = Intent(groupPage, group_info_set::class.java)
            intent2.putExtra("id",
                groupPage.ant_id!!
            )
            intent2.putExtra("chatId",
                groupPage.chatId
            )
            intent2.putExtra("liveId",
                groupPage.liveId
            )
            groupPage.startActivity(intent2)
        }else if(action== Sp.group_sharetuiguang_goto){
            // This share action and the friend-share action below start the same screen with
            // identical extras.
            val intent2 = Intent(groupPage, neice_yaoqing::class.java);

            intent2.putExtra("share_yiwo", "share_yiwo")
            intent2.putExtra("title_text", "分享")
            // ant_id.toString() turns a null id into the text "null" rather than throwing.
            intent2.putExtra("id", groupPage.ant_id.toString())
            groupPage.startActivity(intent2)
        }else if(action== Sp.group_sharefriend_goto){
            val intent2 = Intent(groupPage, neice_yaoqing::class.java);

            intent2.putExtra("share_yiwo", "share_yiwo")
            intent2.putExtra("title_text", "分享")
            intent2.putExtra("id", groupPage.ant_id.toString())
            groupPage.startActivity(intent2)
        }else if (action == Sp.edited_anthead) {
            groupPage.init_data()
        }else if(action== Sp.editsummary_huidiao){
            groupPage.init_data()
        }//纠正作业
        else if(action== Sp.group_correct_homework){
            // The pull-to-refresh handler is called directly with the page's refresh layout, as it
            // is after a publish succeeds below.
            val mySmartRefreshLayout=groupPage.findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout)
            groupPage.onRefresh(mySmartRefreshLayout)
        }else if(action== Sp.click_ant_smallblack){

            // The broadcast carries the target group id as a string. Only the page whose ant_id
            // matches it reacts, and a missing extra never matches.
            val getid=intent.getStringExtra("thisid")
            if(groupPage.ant_id.toString()==getid){
                // The default 0 opens ant_publish and 1 opens ant_publish_tuijianbook. Any other
                // type opens nothing.
                val type=intent.getIntExtra("type", 0)
                if(type==0){
                    val intent1 = Intent(groupPage, ant_publish::class.java)
                    intent1.putExtra("id", groupPage.ant_id.toString()!!)
                    intent1.putExtra("title", groupPage.title)
                    intent1.putExtra("camp","camp")
                    groupPage.startActivity(intent1)
                }else if(type==1){
                    val intent1 = Intent(groupPage, ant_publish_tuijianbook::class.java)
                    intent1.putExtra("id", groupPage.ant_id.toString()!!)
                    intent1.putExtra("title", groupPage.title)
                    intent1.putExtra("camp","camp")
                    groupPage.startActivity(intent1)
                }
            }
        }//蚁群发布成功以后刷新
        else if(action== Sp.publish_success){
            val mySmartRefreshLayout=groupPage.findViewById<SmartRefreshLayout>(R.id.id_RefreshLayout)
            groupPage.onRefresh(mySmartRefreshLayout)
        }//有没有阿姨阅读讲义
        else if(action== Sp.geiinforread){
            // With flag true and num "3", the badge is shown with the text 3. With num "0", it is
            // shown and then hidden again. With flag false, it is hidden whatever num is.
            val boolean = intent.getBooleanExtra("flag", false)
            val readnum = intent.getStringExtra("num")
           if(boolean){
               groupPage.findViewById<View>(R.id.id_small_pot_big)?.setVisibility(View.VISIBLE)
               // A missing num extra becomes the string "null" here, so it is not treated as zero
               // and is written into the badge.
               if (readnum.toString() == "0") {
                   groupPage.findViewById<View>(R.id.id_small_pot_big)?.setVisibility(View.GONE)
               } else {
                   val id_small_pot = groupPage.findViewById<TextView>(R.id.id_small_pot)
                   id_small_pot.setText(readnum.toString())
               }

           }else{
               groupPage.findViewById<View>(R.id.id_small_pot_big)?.setVisibility(View.GONE)
           }

        }else if(action== Sp.group_sharetuiguang_goto){
         val intent = Intent(groupPage, Share_Group::class.java)
            groupPage.startActivity(intent)

        }else if(action == Sp.group_lookmember_goto){
            // The member list gets the group id plus flag true, and ant_id!! throws if the id is
            // null.
            val intent = Intent(groupPage, group_memberList::class.java)
            intent.putExtra(
                "ant_id",
                groupPage.ant_id!!
            )
            intent.putExtra("flag", true)
            groupPage.startActivity(intent)
        }
    }


}
