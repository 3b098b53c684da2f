/*
 * Shows one member's notification and push settings for a group and lets the member change them
 * one switch at a time. onCreate first reads the intent extras, then wires every click to this
 * activity, then covers the chat and live entries with overlays when their ids are empty. Each
 * onResume reloads all eight switch states from the server through init_data. A switch tap sends
 * only that switch's index and new state through settrueto or settruetopush, and revertSwitch
 * flips the switch back when the server does not confirm. The shared state is ant_id, chatId,
 * liveId and the lazily built antModel.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_group_info_get
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment3_pack.myinfoseting.myinfosetingctivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.kyleduo.switchbutton.SwitchButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the single View.OnClickListener for the back button, the switches and the yellow row, so
 * onClick tells them apart by view id.
 */
class group_info_set : BaseActivity(), View.OnClickListener {
    /**
     * Group id from the "id" extra, sent with every load and update request; it stays 0 when the
     * extra is absent or reading it throws.
     */
    var ant_id = 0
    var chatId = ""
    var liveId = ""
    var ant = ""
    /**
     * Built on first use, which is the init_data call from the first onResume, and reused for
     * every later request.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_info_set)
        // init_intent must run before init_getinfo_sdk, because the overlays are chosen from
        // chatId and liveId, which are only filled in here.
        init_intent()
        init_click()
        init_getinfo_sdk()
        init_view()

    }

    override fun onResume() {
        super.onResume()
        // Reloading here rather than in onCreate means returning from myinfosetingctivity, opened
        // by the yellow row, shows any changed state.
        init_data()

    }

    private fun init_getinfo_sdk() {
        // An empty chatId shows overlay id_zhezhao_1, whose click only shows a toast, so the chat
        // entry beneath it cannot be reached; otherwise the overlay is hidden and nothing is
        // attached.
        if("" == chatId){
            findViewById<ImageView>(R.id.id_zhezhao_1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.id_zhezhao_1).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    Show_toast.showText(this@group_info_set,"训练营暂未开启群聊")
                }
            })

        }else{
            findViewById<ImageView>(R.id.id_zhezhao_1).visibility = View.GONE
        }
        if("" == liveId){
            findViewById<ImageView>(R.id.id_zhezhao_2).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.id_zhezhao_2).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    Show_toast.showText(this@group_info_set,"训练营暂未开启直播间")
                }
            })
        }else{
            findViewById<ImageView>(R.id.id_zhezhao_2).visibility = View.GONE
        }
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // getIntExtra returns the default 0 for a missing key; the try keeps a bad extra from
            // stopping onCreate.
            ant_id = intent.getIntExtra("id",0)
        }catch (e: Exception){
            e.printStackTrace()
        }
        try {
            // A missing chatId or liveId extra reads as "", which init_getinfo_sdk treats as
            // not opened.
            chatId = intent.getStringExtra("chatId") ?: ""
            liveId = intent.getStringExtra("liveId") ?: ""
        }catch (e: Exception){
            e.printStackTrace()
        }
        try {
            ant = intent.getStringExtra("ant")
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun init_data() {
        // Passes the first two entries of loginUpdata.getUser for the current user_id plus ant_id;
        // the callback updates views, and a ret other than 200 changes nothing on screen.
        antModel.AppAntHome_AntMemberGetIndexnewsSetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],ant_id)
                .enqueue(object : Callback<Result<bean_group_info_get>> {
                    override fun onResponse(call: Call<Result<bean_group_info_get>>, response: Response<Result<bean_group_info_get>>) {
                        functionClass.MyPrintln("获取4个状态", response.body()?.toString().toString())
                        if (response.body()?.ret == 200) {
                            // newsinfo drives the four system switches and pushinfo the four
                            // bottom switches, position by position; antnews_push decides whether
                            // the bottom switches can be used.
                            val newsinfo: List<String>? = response.body()?.data?.newsinfo
                            val pushinfo: List<String>? = response.body()?.data?.pushinfo
                            val antnews_push: Int? = response.body()?.data?.antnews_push

                            try {
                                // Only the string "1" checks a switch; a null list gives "null"
                                // here, so the switch is unchecked. A list shorter than four
                                // throws inside the try, and every switch after that point keeps
                                // its previous state.
                                if ("1" == newsinfo?.get(0).toString()) {
                                    // setCheckedImmediately is a programmatic change, not a click,
                                    // so onClick does not run and no update request is sent back.
                                    findViewById<SwitchButton>(R.id.my_system_switch2).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch2).setCheckedImmediately(false)
                                }
                                if ("1" == newsinfo?.get(1).toString()) {
                                    findViewById<SwitchButton>(R.id.my_system_switch3).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch3).setCheckedImmediately(false)
                                }
                                if ("1" == newsinfo?.get(2).toString()) {
                                    findViewById<SwitchButton>(R.id.my_system_switch4).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch4).setCheckedImmediately(false)
                                }
                                if ("1" == newsinfo?.get(3).toString()) {
                                    findViewById<SwitchButton>(R.id.my_system_switch5).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_system_switch5).setCheckedImmediately(false)
                                }

                                // pushinfo index 0 to 3 maps to my_bottom_switch1 to
                                // my_bottom_switch4, matching the index that settruetopush sends.
                                if ("1" == pushinfo?.get(0).toString()) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch1).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch1).setCheckedImmediately(false)
                                }
                                if ("1" == pushinfo?.get(1).toString()) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch2).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch2).setCheckedImmediately(false)
                                }
                                if ("1" == pushinfo?.get(2).toString()) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch3).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch3).setCheckedImmediately(false)
                                }
                                if ("1" == pushinfo?.get(3).toString()) {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch4).setCheckedImmediately(true)
                                } else {
                                    findViewById<SwitchButton>(R.id.my_bottom_switch4).setCheckedImmediately(false)
                                }

                                // Only an exact 0 takes the else branch; a null antnews_push is
                                // not equal to 0, so it enables the push switches just like 1
                                // does.
                                if (0 != antnews_push) {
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
                                    findViewById<TextView>(R.id.id_defalut_text6).setTextColor(resources.getColor(R.color.default_textColor4))
                                } else {
                                    // With antnews_push 0, the push switches are disabled, their
                                    // labels are greyed, and the yellow row is shown, whose click
                                    // opens myinfosetingctivity.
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

                    override fun onFailure(call: Call<Result<bean_group_info_get>>, t: Throwable) {
                    }
                })

    }

    override fun init_click() {
        super.init_click()
        // The back view is looked up inside the Topnavigationbar, so its id only needs to be
        // unique within that bar.
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch2).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch3).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch4).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch5).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch6).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_system_switch7).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch1).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch2).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch3).setOnClickListener(this)
        findViewById<SwitchButton>(R.id.my_bottom_switch4).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_yellow).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each switch branch reads the switch's current isChecked and sends it as status 1 or 0
        // with that switch's fixed index. For example, turning my_bottom_switch3 on sends
        // settruetopush(2, 1).
        when (v?.id) {
            R.id.back -> onBackPressed()
            R.id.my_bottom_switch1 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch1).isChecked)
                    settruetopush(0, 1)
                else
                    settruetopush(0, 0)
            }
            R.id.my_bottom_switch2 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch2).isChecked)
                    settruetopush(1, 1)
                else
                    settruetopush(1, 0)
            }
            R.id.my_bottom_switch3 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch3).isChecked)
                    settruetopush(2, 1)
                else
                    settruetopush(2, 0)
            }
            R.id.my_bottom_switch4 -> {
                if (findViewById<SwitchButton>(R.id.my_bottom_switch4).isChecked)
                    settruetopush(3, 1)
                else
                    settruetopush(3, 0)
            }
            //通知1
            R.id.my_system_switch2 -> {
                println("my_system_switch2.isChecked)" + findViewById<SwitchButton>(R.id.my_system_switch2).isChecked)
                if (findViewById<SwitchButton>(R.id.my_system_switch2).isChecked)
                    settrueto(0, 1)
                else
                    settrueto(0, 0)
            }
            //通知2
            R.id.my_system_switch3 -> {
                if (findViewById<SwitchButton>(R.id.my_system_switch3).isChecked)
                    settrueto(1, 1)
                else
                    settrueto(1, 0)


            }
            //通知3
            R.id.my_system_switch4 -> {
                if (findViewById<SwitchButton>(R.id.my_system_switch4).isChecked)
                    settrueto(2, 1)
                else
                    settrueto(2, 0)


            }
            //通知4
            R.id.my_system_switch5 -> {
                if (findViewById<SwitchButton>(R.id.my_system_switch5).isChecked)
                    settrueto(3, 1)
                else
                    settrueto(3, 0)
            }
            // Starts myinfosetingctivity without waiting for a result; onResume reloads the states
            // when this screen comes back.
            R.id.id_click_yellow -> {
                startActivity(Intent(this, myinfosetingctivity::class.java))

            }
        }
    }

    /**
     * 通知
     */
    fun settrueto(index: Int, status: Int) {

        // On a failed call or a ret other than 200 the switch goes back to its previous state.
        // The next onResume reload shows the server's values.
        val switchId = listOf(R.id.my_system_switch2, R.id.my_system_switch3, R.id.my_system_switch4, R.id.my_system_switch5)[index]
        // The index 0 to 3 picks the switch id above before the request is made, so an index
        // outside that range throws here and nothing is sent. status is 1 for on and 0 for off.
        antModel.AntHome_AntMemberSetIndexnewsSetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],ant_id,index,status)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        if (200 != response.body()?.ret) revertSwitch(switchId, status)
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(switchId, status)
                    }
                })

    }

    /**
     * 推送
     */
    fun settruetopush(index: Int, status: Int) {
        // Same index-to-switch mapping as in init_data, for my_bottom_switch1 to
        // my_bottom_switch4.
        val switchId = listOf(R.id.my_bottom_switch1, R.id.my_bottom_switch2, R.id.my_bottom_switch3, R.id.my_bottom_switch4)[index]
        // Sends the same two user entries and ant_id as init_data, plus the single index and
        // status that changed; the other three push settings are not sent.
        antModel.AppAntHome_AntMemberSetUserPushInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],ant_id,index,status)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        // Only a body whose ret is 200 counts as success. A missing body gives
                        // null, which is not 200, so the switch is reverted.
                        if (200 != response.body()?.ret) revertSwitch(switchId, status)
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(switchId, status)
                    }
                })

    }


    /**
     * status is the state that was requested, so the switch is set to its opposite. For example, a
     * failed settruetopush(1, 1) calls revertSwitch with status 1, which sets my_bottom_switch2
     * back to unchecked and shows a failure toast.
     */
    private fun revertSwitch(id: Int, status: Int) {
        findViewById<SwitchButton>(id).setCheckedImmediately(status == 0)
        Show_toast.showText(this, "设置失败")
    }

    private fun init_view() {
    }

}
