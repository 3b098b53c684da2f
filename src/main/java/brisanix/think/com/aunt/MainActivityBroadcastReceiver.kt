/*
 * Reacts to broadcast intents for MainActivity by matching the intent action against constants in
 * Sp. Depending on the action, it toggles the activity's overlay dialog, switches the ViewPager
 * page, updates the red-dot and no-network indicators, refreshes fragments, shows dialogs or
 * starts other screens. Branches read and write state held on the activity, such as
 * dialog_zhezhao, dialog_xz, bottom_tabist and the laun_* fields that
 * MainActivityLauncherClickListener fills in. The isokcreatecamp branch makes an asynchronous
 * Retrofit call with the current user's credentials and acts on the status that comes back.
 */
package brisanix.think.com.aunt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSON

import brisanix.think.com.aunt.bean.Login_user_belogin
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserLogin
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_beizengsong
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xuzhi
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.fragment3_pack.realname.real_name_system
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.fragment.frament_newmyself

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the MainActivity it was built with so its branches can reach that activity's views,
 * dialogs and fields.
 */
class MainActivityBroadcastReceiver(private val activity: MainActivity) : BroadcastReceiver() {

    /**
     * The action is tested against each constant in turn, so at most one branch runs, and an
     * action that matches none of them is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Toggles the overlay: it is shown if it is hidden and dismissed if it is showing.
        if (action == Sp.mainactivity_maindialog) {
            if (!activity.dialog_zhezhao!!.isShowing) {
                activity.dialog_zhezhao?.show()
            } else
                activity.dialog_zhezhao?.dismiss()
        } else if (action == Sp.gotobookshop) {
            (activity.findViewById<View>(R.id.myViewpage) as ViewPager).currentItem = 1
        } else if (action == Sp.gotojieduzhuanlan) {
            (activity.findViewById<View>(R.id.myViewpage) as ViewPager).currentItem = 2
        } else if (action == Sp.loginActivity_callFinsh_gotomain) {
            activity.tanchuxiaoshihou()
        } else if (action == Sp.isokcreatecamp) {
            // The first and second elements from loginUpdata.getUser for the current user id are
            // passed as the two request arguments, and the reply is handled later on the Retrofit
            // callback.
            activity
                    .groupModel
                    .AntHome_AntHomeGetStatusBeforeCreateCamp(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                    .enqueue(object : Callback<Result> {
                        override fun onResponse(call: Call<Result>, response1: Response<Result>) {
                            // Any HTTP code other than 200 ends in the same Sp.loading toast as a
                            // failed request in onFailure.
                            if (response1.code() == 200) {
                                val status = response1.body()!!.status
                                val msg = response1.body()!!.msg
                                // Statuses are compared case-insensitively: "1" means there may be
                                // a running activity, "2" leads to real-name verification, "3"
                                // shows a notice dialog, and any other value just shows msg.
                                if (status.equals("1", ignoreCase = true)) {
                                    if (response1.body()!!.data != null) {
                                        // Serializing data back to JSON and parsing it again turns
                                        // whatever object data was read into a typed
                                        // Login_user_belogin, so its own status can be checked.
                                        val json = JSON.toJSONString(response1.body()!!.data)
                                        // If reading the bean's fields throws, status keeps this
                                        // starting value, which is not "1", so the msg toast is
                                        // shown instead of the fixed one.
                                        var status = ""
                                        var id = ""

                                        val login_user_belogin = JSON.parseObject(json, Login_user_belogin::class.java)
                                        try {
                                            status = login_user_belogin.status
                                            id = login_user_belogin.id
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                        if (status.equals("1", ignoreCase = true)) {
                                            functionClass.ShowTost(context, "请先完结当前活动")
                                        } else {
                                            functionClass.ShowTost(context, msg)
                                        }
                                    } else {
                                        functionClass.ShowTost(context, msg)
                                    }

                                } else if (status.equals("2", ignoreCase = true)) {
                                    //判断是否实名认证
                                    if (activity.dialog_zhezhao != null) {
                                        // The overlay is toggled before real_name_system is
                                        // started, so an overlay that was showing gets closed
                                        // first.
                                        if (!activity.dialog_zhezhao!!.isShowing) {
                                            activity.dialog_zhezhao!!.show()
                                        } else
                                            activity.dialog_zhezhao!!.dismiss()
                                    }

                                    val intent = Intent(context, real_name_system::class.java)
                                    context.startActivity(intent)
                                } else if (status.equals("3", ignoreCase = true)) {
                                    if (activity.dialog_zhezhao != null) {
                                        if (!activity.dialog_zhezhao!!.isShowing) {
                                            activity.dialog_zhezhao!!.show()
                                        } else
                                            activity.dialog_zhezhao!!.dismiss()
                                    }

                                    // dialog_xz is created only once and then reused on later
                                    // broadcasts; setCancelable(false) keeps the back key and
                                    // outside touches from closing it.
                                    if (activity.dialog_xz == null) {
                                        activity.dialog_xz = Myzidingyi_dialog_xuzhi(context, true, false, false)
                                    }
                                    activity.dialog_xz!!.setCancelable(false)
                                    activity.dialog_xz!!.show()
                                } else {
                                    functionClass.ShowTost(context, msg)
                                }
                            } else
                                functionClass.ShowTost(context, Sp.loading)
                        }

                        override fun onFailure(call: Call<Result>, t: Throwable) {

                            functionClass.ShowTost(context, Sp.loading)
                        }
                    })
        } else if (action == Sp.updata_nendred) {

            // The red dot is shown while getnendred() returns true; INVISIBLE keeps the dot's
            // layout space where GONE would give it up.
            if (functionClass.getnendred())
                activity.findViewById<View>(R.id.id_updata_red_main).visibility = View.VISIBLE
            else
                activity.findViewById<View>(R.id.id_updata_red_main).visibility = View.INVISIBLE
        } else if (action == Sp.goumaisuccess) {//更新用户信息
            activity.init_inforation()
        } else if (action == Sp.network) {
            try {
                // When the network returns, the banner is hidden first, and then the fragments at
                // positions 2 and 3 of bottom_tabist reload. A null list or a wrong fragment type
                // is caught and logged, so the banner stays hidden even if a reload is skipped.
                activity.findViewById<View>(R.id.id_nonetwork).visibility = View.GONE
                (activity.bottom_tabist!![2] as fragment1).init_data()
                (activity.bottom_tabist!![3] as frament_newmyself).init_data_big()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (action == Sp.noNetwork) {
            // Only the banner is shown here; nothing is reloaded until the network action arrives.
            activity.findViewById<View>(R.id.id_nonetwork).visibility = View.VISIBLE

        } else if (action == Sp.login_info_updata2) {
            // While Sp.activity_changtingbao is set, the "msg" extra is shown in a dialog with one
            // OK button, and both of its buttons just close it. Otherwise the "info" extra is read
            // as a gift record.
            if (Sp.activity_changtingbao) {
                val resuon_name = intent.getStringExtra("msg")
                val dialog_text = Myzidingyi_dialog_guifan(context, "提示", resuon_name, "确定", "")
                dialog_text.show()
                dialog_text.id_modify_ok2?.setOnClickListener { dialog_text.dismiss() }

                dialog_text.id_modify_cancal2?.setOnClickListener { dialog_text.dismiss() }
            } else {
                val userLogin_gift = intent.getSerializableExtra("info") as UserLogin.UserLogin_gift
                if (userLogin_gift.status == 1) {
                    // One dialog is opened for each msgInfo entry, from index 0 to size − 1, so
                    // three entries stack three dialogs. An empty list gives l = −1, so the loop
                    // never runs.
                    var i = 0
                    val l = userLogin_gift.msgInfo.size - 1
                    while (i <= l) {
                        val ave1 = userLogin_gift.msgInfo[i].buy_nickname
                        val ave2 = userLogin_gift.msgInfo[i].msg
                        val ave3 = userLogin_gift.msgInfo[i].user_prefix
                        val ave4 = userLogin_gift.msgInfo[i].buy_usercolor
                        Myzidingyi_dialog_beizengsong(context, ave1, ave2, ave3, ave4).show()
                        i++
                    }
                }
            }
        } else if (action == Sp.login_info_updatatiaozhuanmain) {
            try {
                // A failure while dismissing the image dialog is logged, so the navigation below
                // still happens.
                activity.dialog_MyImageDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // laun_type picks the destination. laun_param goes in as "id" for zl, teacher and
            // book; for link it goes in as "param", together with the title and javafun 2. An
            // unknown type does nothing.
            if (activity.laun_type == "enjoy") {
                val intent = Intent(context, changtingbao_class::class.java)
                activity.startActivity(intent)
            } else if (activity.laun_type == "zl") {
                val i = Intent(activity, goodbook_introduce::class.java)
                i.putExtra("id", activity.laun_param)
                activity.startActivity(i)
            } else if (activity.laun_type == "teacher") {
                val i = Intent(context, Book_dakazhuanlan::class.java)
                i.putExtra("id", activity.laun_param)
                context.startActivity(i)
            } else if (activity.laun_type == "link") {
                val i = Intent(activity, Mywebview_view::class.java)
                i.putExtra("param", activity.laun_param)
                i.putExtra("title", activity.laun_title)
                i.putExtra("javafun", 2)
                activity.startActivity(i)
            } else if (activity.laun_type == "book") {
                val i = Intent(activity, book_introduce::class.java)
                i.putExtra("id", activity.laun_param)
                activity.startActivity(i)
            } else if (activity.laun_type == "camp") {
                // camp and ant make the same call with the same arguments, and laun_id is passed
                // twice as a string.
                functionClass.tiaozhuan_toother_all(context, activity.laun_pay_type,
                        activity.laun_inHome,
                        activity.laun_paycont_type,
                        activity.laun_id.toString(),activity.laun_id.toString(),
                        activity.laun_camp_status)
            } else if (activity.laun_type == "ant") {
                functionClass.tiaozhuan_toother_all(context, activity.laun_pay_type,
                        activity.laun_inHome,
                        activity.laun_paycont_type,
                        activity.laun_id.toString(),activity.laun_id.toString(),
                        activity.laun_camp_status)
            } else if (activity.laun_type == "invite") {
                val i = Intent(context, neice_yaoqing::class.java)
                i.putExtra("changtingb", true)
                context.startActivity(i)
            }
        }

    }
}
