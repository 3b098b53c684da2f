/*
 * Activity that shows one group's management settings and opens its sub-screens. onCreate sets the
 * layout, reads the group id from the launching intent and wires every clickable view to onClick.
 * Each onResume asks the server for the group's management info and fills the switch, the date
 * range and three counts. Tapping the switch sends the opposite of the stored sharing flag to the
 * server. The field changes only when the reply's ret is 200, and on a network failure the switch
 * is set back to the stored value.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.Intent
import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.banned_management
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack.zhuli_management
import brisanix.think.com.aunt.view.fragment.fragment3_pack.neice_yaoqing
import brisanix.think.com.aunt.view.fragment.groupcreat.master_homework.Group_Homework_manager
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_group_setest.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class group_setest : BaseActivity(), View.OnClickListener {
    /**
     * Group id taken from the intent extra "id", or 0 when the extra is absent. It is sent as a
     * string with every request here and handed to each sub-screen.
     */
    var id: Int = 0
    /**
     * Local copy of the server's sharing flag, where 1 means allowed and anything else means not
     * allowed. init_data sets it, and the switch requests change it only after a 200 reply, so
     * each tap chooses its direction from this value.
     */
    var is_allowshareall: Int = 0
    /**
     * Dispatches on the tapped view's id. A null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            // Sub-screens disagree on the key for the group id. The deposit, homework, member,
            // nearby and earnings screens get it as an Int under "ant_id". The invitation, banned
            // and admin screens get it as a String under "id".
            R.id.id_click_yajin -> {
                var intent = Intent(this, yajin_manager::class.java)
                intent.putExtra("ant_id", id)
                startActivity(intent)
            }
//点击邀请家长
            R.id.id_click_yaoqingjiab -> {
                var intent = Intent(this, neice_yaoqing::class.java)
                // Passes the literal string "share_yiwo" under a key of the same name, as the
                // invitation screen's extra.
                intent.putExtra("share_yiwo", "share_yiwo")
                intent.putExtra("id", id.toString())
                startActivity(intent)
            }


            R.id.id_click_homework_manager -> {
                var intent = Intent(this, Group_Homework_manager::class.java)
                intent.putExtra("ant_id", id)
                startActivity(intent)
            }
//点击成员查看页
            R.id.id_click_lookmember -> {
                var intent = Intent(this, group_memberList::class.java)
                intent.putExtra("ant_id", id)
                startActivity(intent)
            }
//点我查看附近的
            R.id.id_click_looker_near -> {
                var intent = Intent(this, group_set_nearer::class.java)
                intent.putExtra("ant_id", id)
                startActivity(intent)
            }
//点击查看分成
            R.id.id_click_look_shouyi -> {

                val intent = Intent(this, group_look_shouyi::class.java)
                intent.putExtra("ant_id", id)
                startActivity(intent)
            }
//点击禁言管理
            R.id.id_click_banned -> {
                val intent = Intent(this, banned_management::class.java)
                intent.putExtra("id", id.toString())
                startActivity(intent)
            }
//点击助理管理
            R.id.id_click_admin -> {

                val intent = Intent(this, zhuli_management::class.java)
                intent.putExtra("id", id.toString())
                startActivity(intent)
            }
//点击返回
            R.id.id_back -> {
                onBackPressed()
            }
//点击按钮
            R.id.my_switch -> {
                // Sends the opposite of the stored flag. For example, with is_allowshareall 1 this
                // branch sends 0, and a 200 reply sets the field to 0, so the next tap takes the
                // else branch and sends 1.
                if (is_allowshareall == 1) {
                    // Both user values come from getUser(functionClass.user_id): element 0 is the
                    // first argument and element 1 the second, the same pattern every request here
                    // uses.
                    antModel.AppAntHome_AntHomeUpdateIsAllowShareAll(loginUpdata
                            .getUser(functionClass.user_id)[0], loginUpdata
                            .getUser(functionClass.user_id)[1]
                            , id.toString()
                            , 0)
                            .enqueue(object : Callback<Result<AliInfo>> {
                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("不允许", response?.body()?.toString().toString())

                                    // When ret is not 200, the server's msg is shown and the field
                                    // is left unchanged. The switch is not reset in this branch;
                                    // the next onResume reload sets it from the server.
                                    when (response?.body()?.ret) {
                                        200 -> {
                                            Show_toast.showText(this@group_setest, "不允许动态分享全公开")
                                            is_allowshareall = 0
                                        }

                                        else -> {
                                            Show_toast.showText(this@group_setest, response?.body()?.msg)
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    functionClass.MyPrintln("", "$call,$t")
                                    // Puts the switch back to match the unchanged stored flag,
                                    // undoing the visual toggle made by the tap.
                                    my_switch.setCheckedImmediately(is_allowshareall == 1)
                                    try {
                                        // Only a ResultException reaches totalfunction. Any other
                                        // Throwable fails this cast, and the ClassCastException is
                                        // caught below, printed and reported with a toast.
                                        val resultException: ResultException = t as ResultException
                                        functionClass.totalfunction(this@group_setest, resultException?.ret, resultException?.msg)
                                    } catch (e: Exception) {
                                        Show_toast.showText(this@group_setest, "网络异常，请重试")
                                        e.printStackTrace()
                                    }
                                }
                            })
                } else {
                    // Flag is not 1 here, so this requests 1 (allow). A 200 reply stores 1
                    // locally.
                    antModel.AppAntHome_AntHomeUpdateIsAllowShareAll(loginUpdata
                            .getUser(functionClass.user_id)[0], loginUpdata
                            .getUser(functionClass.user_id)[1]
                            , id.toString()
                            , 1)
                            .enqueue(object : Callback<Result<AliInfo>> {
                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("允许", response?.body()?.toString().toString())
                                    when (response?.body()?.ret) {
                                        200 -> {
                                            Show_toast.showText(this@group_setest, "允许动态分享全公开")
                                            is_allowshareall = 1
                                        }

                                        else -> {
                                            Show_toast.showText(this@group_setest, response?.body()?.msg)
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    functionClass.MyPrintln("", "$call,$t")
                                    // Same reset as in the other branch: the switch again reflects
                                    // the last value confirmed by the server.
                                    my_switch.setCheckedImmediately(is_allowshareall == 1)
                                    try {
                                        val resultException: ResultException = t as ResultException
                                        functionClass.totalfunction(this@group_setest, resultException?.ret, resultException?.msg)
                                    } catch (e: Exception) {
                                        Show_toast.showText(this@group_setest, "网络异常，请重试")
                                        e.printStackTrace()
                                    }
                                }
                            })
                }
            }

        }
    }

    /**
     * Created on first use, which is either the first init_data call from onResume or a switch
     * tap.
     */
    val antModel: AntModel by lazy { AntModel() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout must be set before init_click, because the synthetic view properties it touches
        // resolve against this content view. init_intent runs in onCreate, so id is already set
        // when onResume makes the first request.
        setContentView(R.layout.layout_group_setest)
        init_intent()
        init_click()
        init_view()

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from a sub-screen such as banned or admin
        // management refreshes the shown counts.
        init_data()
    }

    /**
     * Registers this activity for every view handled in onClick, including the switch. A view left
     * out here would never reach onClick.
     */
    override fun init_click() {
        super.init_click()
        id_click_look_shouyi.setOnClickListener(this)
        id_click_looker_near.setOnClickListener(this)

        id_click_homework_manager.setOnClickListener(this)
        id_click_banned.setOnClickListener(this)
        id_click_admin.setOnClickListener(this)
        id_click_lookmember.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_yaoqingjiab.setOnClickListener(this)
        my_switch.setOnClickListener(this)
        id_click_yajin.setOnClickListener(this)
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // getIntExtra falls back to 0 when "id" is missing, and every later request then uses
            // "0" as the group id.
            id = this.getIntent().getIntExtra("id", 0)
        } catch (E: Exception) {
            E.printStackTrace()
        }

    }

    private fun init_view() {


    }

    /**
     * Fetches the group's settings with the same two user values and the id as a string. Results
     * are applied only inside onResponse.
     */
    private fun init_data() {
        antModel.AntHome_AntHomegetMasterManageInfo(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                id.toString())
                .enqueue(object : Callback<Result<antseting_beam>> {
                    override fun onResponse(call: Call<Result<antseting_beam>>, response: Response<Result<antseting_beam>>?) {
                        functionClass.MyPrintln("获取设置成功", response?.body()?.toString().toString())
                        // Only ret 200 updates the screen. Any other ret leaves the views and
                        // is_allowshareall as they were.
                        when (response?.body()?.ret) {
                            200 -> {
                                val data = response?.body()?.data
                                // Needs data with is_allowshareall present; the !! throws when
                                // either is null. The switch is then set from the stored value, 1
                                // checked and anything else unchecked.
                                is_allowshareall = data?.is_allowshareall!!
                                if (is_allowshareall == 1) {
                                    my_switch.setCheckedImmediately(true)
                                } else {
                                    my_switch.setCheckedImmediately(false)
                                }
                                // Shows the range as start, " 至 ", then end. The safe-call chain
                                // makes each part nullable, and Kotlin's nullable string plus
                                // renders a missing date as "null".
                                id_timecuo.text = response?.body()?.data?.s_date + " 至 " + response?.body()?.data?.e_date
                                val count = data?.forbiddenNumber
                                // Forbidden, admin and member counts go straight into their
                                // TextViews, each read from the same data object.
                                id_forbid_num.text = count
                                val count2 = data?.adminNumber
                                id_manage_num.text = count2
                                val count3 = data?.member_num

                                id_ant_number.text = count3
                            }

                        }
                    }

                    // Same ResultException cast as the switch handlers. Here any other Throwable
                    // only prints a stack trace and shows no toast.
                    override fun onFailure(call: Call<Result<antseting_beam>>, t: Throwable?) {
                        try {
                            val resultException: ResultException = t as ResultException
                            functionClass.totalfunction(this@group_setest, resultException?.ret, resultException?.msg)
                        } catch (e: Exception) {

                            e.printStackTrace()
                        }

                        // Logs the failed call and throwable after the handling above, whether or
                        // not the cast succeeded.
                        functionClass.MyPrintln("获取设置失败", "$call,$t")
                    }
                })
    }
}
