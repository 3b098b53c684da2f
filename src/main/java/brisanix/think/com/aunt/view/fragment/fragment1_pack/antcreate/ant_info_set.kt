/*
 * Shows and saves four newsinfo flags and four pushinfo flags tied to ant_id for the user found
 * through functionClass.user_id. onCreate reads ant_id from the Intent and wires the click
 * listeners. Every onResume fetches the stored values and sets the eight switches, plus the push
 * section's enabled state, to match. A tap on a switch sends that switch's index and its new 1 or
 * 0 value through settrueto or settruetopush, and a failed save flips the switch back through
 * revertSwitch. The index order 0 to 3 must stay the same in init_data, onClick and both setters,
 * because one index names the same switch in all of them.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_group_info_get
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myinfoseting.myinfosetingctivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.kyleduo.switchbutton.SwitchButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the single click listener for the back icon, the eight switches and the yellow hint bar;
 * onClick tells them apart by view id.
 */
class ant_info_set : BaseActivity(), View.OnClickListener {
    /**
     * Sent with every fetch and save; it stays 0 when the Intent has no "id" extra, since
     * getIntExtra returns the given default.
     */
    var ant_id = 0
    /**
     * Holds the "ant" extra; if reading it throws, the catch in init_intent leaves the empty
     * default in place.
     */
    var ant = ""
    /**
     * Created on first use, which is the first init_data call from onResume.
     */
    val antModel: AntModel by lazy { AntModel() }

    /**
     * The layout must be set before init_click looks up views, and init_intent fills ant_id before
     * the first fetch that onResume starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_info_set)
        init_intent()
        init_click()
        init_view()
    }

    override fun init_intent() {
        super.init_intent()
        // Each extra is read in its own try, so a failure on one still lets the other be read.
        try {
            ant_id = intent.getIntExtra("id", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            ant = intent.getStringExtra("ant")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init_data() {
        // The request carries the first two entries from loginUpdata.getUser together with ant_id,
        // and the reply fills the switches asynchronously.
        antModel.AppAntHome_AntMemberGetIndexnewsSetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id)
                .enqueue(object : Callback<Result<bean_group_info_get>> {
                    override fun onResponse(call: Call<Result<bean_group_info_get>>, response: Response<Result<bean_group_info_get>>) {
                        functionClass.MyPrintln("获取4个状态", response.body()?.toString().toString())
                        // Only a body with ret 200 updates the view; any other ret or a null body
                        // leaves the switches as they were.
                        if (200 == response.body()?.ret) {
                            val newsinfo = response.body()?.data?.newsinfo
                            val pushinfo = response.body()?.data?.pushinfo
                            val antnews_push = response.body()?.data?.antnews_push
                            // A flag is switched on only when its entry equals the string "1"; a
                            // null list makes every comparison false, so those switches are set
                            // off. A list shorter than four throws on get, and the catch then
                            // skips the remaining switches and the antnews_push block.
                            try {
                                // newsinfo entries 0 to 3 map to my_system_switch2 to
                                // my_system_switch5, the same order settrueto uses.
                                if ("1" == newsinfo?.get(0)) {
                                    findViewById<SwitchButton>(R.id.my_system_switch2).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch2).setCheckedImmediately(false)
                                }

                                if ("1" == newsinfo?.get(1)) {
                                    findViewById<SwitchButton>(R.id.my_system_switch3).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch3).setCheckedImmediately(false)
                                }

                                if ("1" == newsinfo?.get(2)) {
                                    findViewById<SwitchButton>(R.id.my_system_switch4).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch4).setCheckedImmediately(false)
                                }

                                if ("1" == newsinfo?.get(3)) {
                                    findViewById<SwitchButton>(R.id.my_system_switch5).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch5).setCheckedImmediately(false)
                                }

                                // pushinfo entries 0 to 3 map to my_bottom_switch1 to
                                // my_bottom_switch4, matching settruetopush.
                                if ("1" == pushinfo?.get(0)) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch1).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch1).setCheckedImmediately(false)
                                }

                                if ("1" == pushinfo?.get(1)) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch2).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch2).setCheckedImmediately(false)
                                }

                                if ("1" == pushinfo?.get(2)) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch3).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch3).setCheckedImmediately(false)
                                }

                                if ("1" == pushinfo?.get(3) ?: 0) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch4).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch4).setCheckedImmediately(false)
                                }
                                // antnews_push == 0 locks the push switches and shows the yellow hint bar
                                if (antnews_push != 0) {
                                    // A null antnews_push also differs from 0, so it takes this
                                    // branch and enables the push switches.
                                    findViewById<RelativeLayout>(R.id.id_click_yellow).visibility = View.GONE
                                    findViewById<SwitchButton>(R.id.my_bottom_switch1).isEnabled = true
                                    findViewById<SwitchButton>(R.id.my_bottom_switch2).isEnabled = true
                                    findViewById<SwitchButton>(R.id.my_bottom_switch3).isEnabled = true
                                    findViewById<SwitchButton>(R.id.my_bottom_switch4).isEnabled = true
                                    findViewById<TextView>(R.id.id_defalut_text1).setTextColor(resources.getColor(R.color.default_textColor))
                                    findViewById<TextView>(R.id.id_defalut_text2).setTextColor(resources.getColor(R.color.default_textColor))
                                    findViewById<TextView>(R.id.id_defalut_text3).setTextColor(resources.getColor(R.color.default_textColor))
                                    findViewById<TextView>(R.id.id_defalut_text4).setTextColor(resources.getColor(R.color.default_textColor))
                                    findViewById<TextView>(R.id.id_defalut_text5).setTextColor(resources.getColor(R.color.default_textColor))
                                    // Here id_defalut_text6 gets default_textColor4, unlike the
                                    // other five labels, while the locked branch gives all six the
                                    // same color.
                                    findViewById<TextView>(R.id.id_defalut_text6).setTextColor(resources.getColor(R.color.default_textColor4))
                                } else {
                                    findViewById<RelativeLayout>(R.id.id_click_yellow).visibility = View.VISIBLE
                                    findViewById<SwitchButton>(R.id.my_bottom_switch1).isEnabled = false
                                    findViewById<SwitchButton>(R.id.my_bottom_switch2).isEnabled = false
                                    findViewById<SwitchButton>(R.id.my_bottom_switch3).isEnabled = false
                                    findViewById<SwitchButton>(R.id.my_bottom_switch4).isEnabled = false
                                    findViewById<TextView>(R.id.id_defalut_text1).setTextColor(resources.getColor(R.color.color_select_uint))
                                    findViewById<TextView>(R.id.id_defalut_text2).setTextColor(resources.getColor(R.color.color_select_uint))
                                    findViewById<TextView>(R.id.id_defalut_text3).setTextColor(resources.getColor(R.color.color_select_uint))
                                    findViewById<TextView>(R.id.id_defalut_text4).setTextColor(resources.getColor(R.color.color_select_uint))
                                    findViewById<TextView>(R.id.id_defalut_text5).setTextColor(resources.getColor(R.color.color_select_uint))
                                    findViewById<TextView>(R.id.id_defalut_text6).setTextColor(resources.getColor(R.color.color_select_uint))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // On a network failure nothing changes on screen; the next onResume repeats
                    // the fetch.
                    override fun onFailure(call: Call<Result<bean_group_info_get>>, t: Throwable) {
                    }
                })
    }

    override fun init_click() {
        super.init_click()
        // The back icon lives inside the Topnavigationbar view, so it is looked up through that
        // view.
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.lefticon).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch2).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch3).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch4).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch5).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch1).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch2).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch3).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch4).setOnClickListener(this)
        // The yellow bar gets its listener even while it is hidden; init_data makes it visible
        // only when antnews_push is 0.
        findViewById<RelativeLayout>(R.id.id_click_yellow).setOnClickListener(this)

    }

    private fun init_view() {

    }

    /**
     * Sets the switch to the opposite of the status that failed to save and shows a short failure
     * toast. For example, turning a switch off sends status 0; if that fails, status == 0 is true
     * and the switch is set back on.
     */
    private fun revertSwitch(id: Int, status: Int) {
        findViewById<SwitchButton>(id).setCheckedImmediately(status == 0)
        Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Reloading here refreshes the switches each time the screen comes back, for example after
     * returning from the myinfosetingctivity screen opened by the yellow bar.
     */
    override fun onResume() {
        super.onResume()
        init_data()
    }

    /**
     * Each switch sends its fixed index and its isChecked value as 1 or 0. For example,
     * my_system_switch4 while checked gives settrueto(2, 1), and my_bottom_switch1 while unchecked
     * gives settruetopush(0, 0).
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lefticon -> onBackPressed()
            R.id.my_system_switch2 -> {
                println("my_system_switch2.isChecked)" + findViewById<SwitchButton>(R.id.my_system_switch2).isChecked)
                if (findViewById<SwitchButton>(R.id.my_system_switch2).isChecked) {
                    settrueto(0, 1)
                } else {
                    settrueto(0, 0)
                }
            }
            R.id.my_system_switch3 -> {
                if (findViewById<SwitchButton>(R.id.my_system_switch3).isChecked) {
                    settrueto(1, 1)
                } else {
                    settrueto(1, 0)
                }
            }

            R.id.my_system_switch4 -> {
                if (findViewById<SwitchButton>(R.id.my_system_switch4).isChecked) {
                    settrueto(2, 1)
                } else {
                    settrueto(2, 0)
                }
            }

            R.id.my_system_switch5 -> {
                if (findViewById<SwitchButton>(R.id.my_system_switch5).isChecked) {
                    settrueto(3, 1)
                } else {
                    settrueto(3, 0)
                }
            }

            R.id.my_bottom_switch1 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch1).isChecked) {
                    settruetopush(0, 1)
                } else {
                    settruetopush(0, 0)
                }
            }
            R.id.my_bottom_switch2 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch2).isChecked) {
                    settruetopush(1, 1)
                } else {
                    settruetopush(1, 0)
                }
            }
            R.id.my_bottom_switch3 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch3).isChecked) {
                    settruetopush(2, 1)
                } else {
                    settruetopush(2, 0)
                }
            }
            R.id.my_bottom_switch4 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch4).isChecked) {
                    settruetopush(3, 1)
                } else {
                    settruetopush(3, 0)
                }
            }

            R.id.id_click_yellow -> {
               startActivity(Intent(this, myinfosetingctivity::class.java))
            }

        }
    }

    /**
     * 设置group_info info_index info_value
     */
    fun settrueto(index: Int, status: Int) {
        // On a failed call or a ret other than 200 the switch goes back to its previous state.
        // The next onResume reload shows the server's values.
        val switchId = listOf(R.id.my_system_switch2, R.id.my_system_switch3, R.id.my_system_switch4, R.id.my_system_switch5)[index]
        // The list above turns index into the switch to revert; onClick only passes 0 to 3, and
        // any other index would throw before this request is sent. The request carries the first
        // two getUser entries, ant_id, index and status.
        antModel.AntHome_AntMemberSetIndexnewsSetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, index, status)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        // A 200 ret needs no action, since the switch already shows the new value.
                        if (200 == response.body()?.ret) {
                        } else {
                            revertSwitch(switchId, status)
                        }
                    }

                    // A network failure is handled the same way as a ret other than 200.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(switchId, status)
                    }
                })
    }

    /**
     * Follows the same flow as settrueto, but for the four push switches, and it calls
     * AppAntHome_AntMemberSetUserPushInfo instead.
     */
    fun settruetopush(index: Int, status: Int) {
        // Index 0 to 3 picks my_bottom_switch1 to my_bottom_switch4, mirroring the pushinfo order
        // in init_data.
        val switchId = listOf(R.id.my_bottom_switch1, R.id.my_bottom_switch2, R.id.my_bottom_switch3, R.id.my_bottom_switch4)[index]
        antModel.AppAntHome_AntMemberSetUserPushInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, index, status)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        // Any ret other than 200, including a null body, reverts the switch and
                        // shows the toast.
                        if (200 == response.body()?.ret) {
                        } else {
                            revertSwitch(switchId, status)
                        }
                    }

                    // A failed call reverts the switch as well.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(switchId, status)
                    }
                })
    }
}
