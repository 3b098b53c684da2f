/*
 * Runs a settings screen for one nest, whose id comes from the launching intent and is reused by
 * every request and child screen started here. onCreate builds the views, registers a broadcast
 * receiver and wires clicks; onResume reloads the management info each time, so edits made on
 * other screens show up on return. Clicks either open editor or settings screens, passing id and
 * the cached text, or send one of two asynchronous toggle requests. Each toggle changes its local
 * status string only after the server answers with ret 200. The leave, disband and give-up-admin
 * actions only show a confirmation dialog and attach listeners to its two buttons.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_antseting_fivei
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.modify_antavatar_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_info_set
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_seting_editview
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.leader_setest
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import java.util.ArrayList

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.layout_setting.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class antHomeseting : BaseActivity(), View.OnClickListener {
    /**
     * Created on first access through AntModelProvider, so no model exists until the first click
     * or data load needs one.
     */
    val antModel: AntModel by lazy(AntModelProvider)  //初始化AntModel
    /**
     * Built in init_view with the nest id, so init_intent must run before it or the dialog gets
     * the default "0".
     */
    var dialog_edit_head: modify_antavatar_bottom? = null  //编辑蚁窝头像
    var adapter: adapter_antseting_fivei? = null   //adapter
    var list: ArrayList<antseting_beam.antseting_beam_info.antseting_beam_info_bean>? =
        null //adapterlist数据
    /**
     * Read by id_tall_manager and logout_anthome: 1 selects the paid branch, and every other value
     * is treated as free. This file only reads it; it never assigns it.
     */
    var pay_type = 0 //蚁窝收费方式
    var uid = 0
    /**
     * Stays "0" when the intent carries no usable id. It is sent as-is in every request and
     * intent.
     */
    var id = "0" //蚁窝id
    /**
     * Cached text passed to the notice editor so the editor can open prefilled; this file never
     * assigns it, so it stays empty unless set elsewhere.
     */
    var notify = "" //公告
    var summary = "" //简介
    /**
     * Local mirror of the server flag, "0" or "1". my_switch reads it to pick the value to send
     * and flips it only on a confirmed success.
     */
    var only_master_status = "0" //蚁后开关，0关闭
    /**
     * Same contract as only_master_status, but for the do-not-disturb switch my_switch2.
     */
    var setmiandaorao_status = "0" //免打扰开关，0关闭
    var title_text = ""
    /**
     * Only meaningful when pay_type is 1: the value 3 selects the official-lead wording in
     * logout_anthome.
     */
    var paycont_type = 1;   //收费类型

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_edit_gg -> {
                val intent =
                    Intent(this, ant_seting_editview::class.java)
                // The editor screen tells the two modes apart by this extra: "2" opens notice
                // editing and sends notify, while "1" opens summary editing and sends summary.
                intent.putExtra("type", "2")
                intent.putExtra("id", id)
                intent.putExtra("notify", notify)//编辑蚁窝公告或简介，type为1编辑蚁窝简介，type为2编辑蚁窝公告
                startActivity(intent)
            }
            R.id.id_edit_jianjie -> {
                val intent =
                    Intent(this, ant_seting_editview::class.java)
                intent.putExtra("type", "1")
                intent.putExtra("id", id)
                intent.putExtra("summary", summary)//编辑蚁窝公告或简介，type为1编辑蚁窝简介，type为2编辑蚁窝公告
                startActivity(intent)
            }
            R.id.id_info_set -> { //获取设置基本信息
                val intent = Intent(this, ant_info_set::class.java)
                // Sent as an Int, unlike the String id the other screens get, so id must hold a
                // numeric string here or toInt throws.
                intent.putExtra("id", id.toInt())
                intent.putExtra("ant", "ant")
                startActivity(intent)
            }
            R.id.id_tall_manager -> { //获取设置蚁窝设置
                // Routing example: if id equals UrlConstant.lead_ant_id, the leader screen opens
                // whatever pay_type is; otherwise pay_type 1 opens Ant_setest, and 0 or any other
                // value opens Ant_setest_free.
                if (id == UrlConstant.lead_ant_id) {//如果是官方领读蚁窝
                    val intent = Intent(this, leader_setest::class.java)
                    intent.putExtra("id", id)
                    startActivity(intent)
                } else {
                    if (pay_type == 1) {
                        val intent = Intent(this, Ant_setest::class.java)
                        intent.putExtra("id", id)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, Ant_setest_free::class.java)
                        intent.putExtra("id", id)
                        startActivity(intent)
                    }
                }
            }
            R.id.id_click_erweima -> {//跳到分享蚁窝界面
                val intent = Intent(this, neice_yaoqing::class.java)
                // The share screen sees this marker extra plus the title and id, which tells it to
                // share this nest.
                intent.putExtra("share_yiwo", "share_yiwo")
                intent.putExtra("title_text", title_text)
                intent.putExtra("id", id)
                startActivity(intent)
            }
            R.id.id_edit_manager -> {//放弃管理员身份
                var dialog: Myzidingyi_dialog_guifan? = null
                dialog = Myzidingyi_dialog_guifan(
                    this,
                    "温馨提示",
                    "确认要放弃管理员身份密码？\n要不要再想想呢？",
                    "我再想想",
                    "确定放弃"
                )
                dialog.show()
                // Each button gets its own listener, and the shown dialog is handed in through a
                // new Ref.ObjectRef. The cancel-side listener also receives this activity.
                dialog.id_modify_ok2?.setOnClickListener(QuitAdminDismissClickListener(Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
                dialog.id_modify_cancal2?.setOnClickListener(QuitAdminClickListener(this, Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
            }
            R.id.my_switch2 -> {//开启关闭免打扰
                // Sends the opposite of the cached state: "0" asks the server for "1", and
                // anything else asks for "0".
                if (setmiandaorao_status == "0") {
                    // getUser is called twice to take its first and second elements, and those are
                    // sent ahead of the nest id and the new value.
                    antModel.AntHome_AntMemberUpdateAntPushStatus(
                        loginUpdata.getUser(
                            functionClass.user_id
                        )[0], loginUpdata.getUser(
                            functionClass.user_id
                        )[1], id, "1"
                    ).enqueue(object : Callback<Result<AliInfo>> {

                        override fun onResponse(
                            call: Call<Result<AliInfo>>,
                            response: Response<Result<AliInfo>>?
                        ) {
                            functionClass.MyPrintln(
                                "修改推送成功",
                                "" + response?.body()?.toString()
                            )
                            // A missing body or any ret other than 200 leaves the cached state
                            // unchanged, so the next tap sends the same request again.
                            if (response?.body()?.getRet() == 200) {
                                setmiandaorao_status = "1"
                            }
                            // Posted on success and failure alike, after the delay
                            // Sp.zhezhao_timedurtion.
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                            try {
                                // If t is not a ResultException, the cast throws
                                // ClassCastException, which is caught and printed, so only
                                // server-reported errors reach totalfunction.
                                val resultException: ResultException = t as ResultException
                                functionClass.totalfunction(
                                    this@antHomeseting,
                                    resultException.getRet(),
                                    resultException.getMsg()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                            functionClass.MyPrintln("修改推送失败", "" + call.toString() + "," + t)
                        }
                    })
                } else {
                    // Mirror of the branch above: it asks for "0" and sets the cache to "0" only
                    // on ret 200.
                    antModel.AntHome_AntMemberUpdateAntPushStatus(
                        loginUpdata.getUser(
                            functionClass.user_id
                        )[0], loginUpdata.getUser(
                            functionClass.user_id
                        )[1], id, "0"
                    ).enqueue(object : Callback<Result<AliInfo>> {

                        override fun onResponse(
                            call: Call<Result<AliInfo>>,
                            response: Response<Result<AliInfo>>?
                        ) {
                            functionClass.MyPrintln(
                                "修改推送成功",
                                "" + response?.body()?.toString()
                            )
                            if (response?.body()?.getRet() == 200) {
                                setmiandaorao_status = "0"
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                            try {
                                val resultException: ResultException = t as ResultException
                                functionClass.totalfunction(
                                    this@antHomeseting,
                                    resultException.getRet(),
                                    resultException.getMsg()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                            functionClass.MyPrintln("修改推送失败", "" + call.toString() + "," + t)
                        }
                    })
                }

            }

            R.id.my_switch -> {//更改状态
                // Same request, cache and ret-200 pattern as my_switch2, but through
                // AntMemberUpdateOnlyMaster and the only_master_status flag.
                if (only_master_status == "0") {//值更改为一
                    antModel.AntHome_AntMemberUpdateOnlyMaster(
                        loginUpdata.getUser(
                            functionClass.user_id
                        )[0], loginUpdata.getUser(
                            functionClass.user_id
                        )[1], id, "1"
                    ).enqueue(object : Callback<Result<AliInfo>> {

                        override fun onResponse(
                            call: Call<Result<AliInfo>>,
                            response: Response<Result<AliInfo>>?
                        ) {
                            functionClass.MyPrintln(
                                "获取设置成功",
                                "" + response?.body()?.toString()
                            )
                            if (response?.body()?.getRet() == 200) {
                                only_master_status = "1"
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                            try {
                                val resultException: ResultException = t as ResultException
                                functionClass.totalfunction(
                                    this@antHomeseting,
                                    resultException.getRet(),
                                    resultException.getMsg()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                            functionClass.MyPrintln("获取设置失败", "" + call.toString() + "," + t)
                        }
                    })
                } else {
                    antModel.AntHome_AntMemberUpdateOnlyMaster(
                        loginUpdata.getUser(
                            functionClass.user_id
                        )[0], loginUpdata.getUser(
                            functionClass.user_id
                        )[1], id, "0"
                    ).enqueue(object : Callback<Result<AliInfo>> {

                        override fun onResponse(
                            call: Call<Result<AliInfo>>,
                            response: Response<Result<AliInfo>>?
                        ) {
                            functionClass.MyPrintln(
                                "获取设置成功",
                                "" + response?.body()?.toString()
                            )
                            if (response?.body()?.getRet() == 200) {
                                only_master_status = "0"
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)

                        }

                        override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                            try {
                                val resultException: ResultException = t as ResultException
                                functionClass.totalfunction(
                                    this@antHomeseting,
                                    resultException.getRet(),
                                    resultException.getMsg()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                            functionClass.MyPrintln("获取设置失败", "" + call.toString() + "," + t)
                        }
                    })
                }

            }
            R.id.id_user_big -> {
                val intent = Intent(this, ant_fangkezhongx::class.java)
                // uid stays 0 unless something outside this file assigns it.
                intent.putExtra("uid", uid)
                startActivity(intent)
            }
        }

    }

    //点击解散蚁窝
    internal fun jiesanyiwo() {
        var dialog: Myzidingyi_dialog_guifan? = null
        dialog = Myzidingyi_dialog_guifan(this, "提示", "确定解散蚁窝吗", "确定", "取消")
        dialog.show()
        // Here the confirm button (ok2) gets the listener that also receives this activity, and
        // the cancel button gets the one with only the dialog.
        dialog.id_modify_ok2?.setOnClickListener(DisbandClickListener(this, Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
        dialog.id_modify_cancal2?.setOnClickListener(DisbandDismissClickListener(Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
    }

    //点击退出蚁窝
    internal fun logout_anthome2() {
        var dialog: Myzidingyi_dialog_guifan? = null
        dialog = Myzidingyi_dialog_guifan(
            this,
            "提示",
            "退出蚁窝并退款或退还Y值，且该蚁窝无法再次加入，是否继续退出？",
            "取消",
            "确定"
        )
        dialog.show()
        // Listeners are attached the same way as in the give-up-admin dialog: ok2 gets the one
        // with only the dialog, and cancel2 gets the one that also gets this activity.
        dialog.id_modify_ok2?.setOnClickListener(QuitWithRefundDismissClickListener(Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
        dialog.id_modify_cancal2?.setOnClickListener(QuitWithRefundClickListener(this, Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
    }

    //点击退出蚁窝
    internal fun logout_anthome() {

        //普通ant，进行退出蚁窝
        var tishiString: String = if (pay_type == 1) {//如果收费
            if (paycont_type == 3) {
                "您可随时返回“官方领读”蚁窝。\n且只要您满足如下两个条件，返回后可以继续任务：\n1.确保当前未处于休克状态；\n2.今日作业已完成，且未被评定为不合格。\n是否确定要暂时退出“官方领读”蚁窝？"
            } else {
                "退出蚁窝后若需要再次加入蚁窝需要重新付费，是否确认退出？"
            }

        } else {
            "确定要退出该蚁窝吗?"
        }
        var dialog: Myzidingyi_dialog_guifan? = null
        dialog = Myzidingyi_dialog_guifan(
            this,
            "提示",
            tishiString,
            "我再想想",
            "确定退出"
        )

        dialog.show()
        // Same listener layout as logout_anthome2. Only the prompt text differs.
        dialog.id_modify_ok2?.setOnClickListener(QuitNestDismissClickListener(Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
        dialog.id_modify_cancal2?.setOnClickListener(QuitNestClickListener(this, Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
    }

    //如果试用结束退出蚁窝
    //点击退出蚁窝
    internal fun logout_anthome_jieshutiyan() {

        // Fixed prompt with no branching. The same listener layout is used as the other quit
        // dialogs.
        var dialog: Myzidingyi_dialog_guifan? = null
        dialog = Myzidingyi_dialog_guifan(
            this,
            "提示",
            "结束领读服务体验后您的账号将发生如下变化：\n1.您的领读畅听包将降为书籍畅听包\n2.我们将原路退还您支付的差价66元\n3.如需重回“官方领读”蚁窝则需重新支付领读·畅听包全价\n是否确定结束体验？",
            "我再想想",
            "确定结束"
        )

        dialog.show()
        dialog.id_modify_ok2?.setOnClickListener(EndTrialDismissClickListener(Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
        dialog.id_modify_cancal2?.setOnClickListener(EndTrialClickListener(this, Ref.ObjectRef<Myzidingyi_dialog_guifan?>().apply { element = dialog }))
    }

    private fun init_refre() {
        // Five items per row. The adapter and list fields are not attached here.
        val layoutManager = GridLayoutManager(this, 5)
        RecyclerViewId.setLayoutManager(layoutManager)
        // Turning clipping off lets rows draw into the RecyclerView's padding instead of being cut
        // off at it.
        RecyclerViewId.setClipToPadding(false);
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // getStringExtra returns null when the extra is absent. Assigning that to the non-null
            // id throws, the throw is caught, and id keeps "0".
            id = intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // Defaults to false when absent, so the section stays visible unless the caller passes
            // true.
            val flag = intent.getBooleanExtra("flag", false);
            if (flag) {
                id_jinghuaview.visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_setting)
        // Registered before anything else, so an edited_anthead broadcast is handled as soon as
        // creation starts. The onDestroy unregister must stay paired with it.
        registerBoradcastReceiver()
        // Must run before init_view and before the first init_data, because both rely on id being
        // set.
        init_intent()
        init_view()
        // Runs after setContentView, because the synthetic view properties need the inflated
        // layout.
        init_click()
        init_refre()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here instead of in onCreate refreshes the screen after each editor or settings
        // screen returns.
        init_data()
    }

    override fun init_click() {
        super.init_click()
        // Every button shares this activity as its listener, and onClick tells them apart by view
        // id. The later-shown methods are not wired here.
        id_info_set.setOnClickListener(this)
        id_click_erweima.setOnClickListener(this)
        my_switch.setOnClickListener(this)
        my_switch2.setOnClickListener(this)
        id_user_big.setOnClickListener(this)
        id_edit_gg.setOnClickListener(this)
        id_edit_jianjie.setOnClickListener(this)
        id_edit_manager.setOnClickListener(this)
        id_tall_manager.setOnClickListener(this)
        id_back.setOnClickListener(this)

    }


    private fun init_view() {
        // 弹出修改头像
        dialog_edit_head =
            modify_antavatar_bottom()
        dialog_edit_head?.setmyid(id)

    }


    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only edited_anthead is registered, but the action is still checked. On a match it
            // confirms with a toast and reloads the same way onResume does.
            if (intent.action == Sp.edited_anthead) {
                Show_toast.showText(this@antHomeseting, "修改成功")
                init_data()
            }
        }
    }


    internal fun init_data() {

        // The response goes to InitDataCallback, which receives this activity. A missing or
        // default id is still sent.
        antModel.AntHome_AntHomeGetManageInfoById(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id
        ).enqueue(InitDataCallback(this))
    }

    fun sendbor() {
        // Sends an intent with only the Sp.add_lasted_bor action and no extras.
        sendBroadcast(Intent(Sp.add_lasted_bor))
    }

    // 注册广播
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        // This filter takes one action. Any action the receiver should handle must be added here
        // as well.
        myIntentFilter.addAction(Sp.edited_anthead)
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs unconditionally, so it relies on onCreate having registered the receiver; calling
        // it for a receiver that is not registered throws IllegalArgumentException.
        unregisterReceiver(mBroadcastReceiver)
    }

}
