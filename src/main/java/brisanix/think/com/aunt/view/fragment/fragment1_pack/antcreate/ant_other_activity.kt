/*
 * Shows a screen of on/off settings for the record whose id arrives in the launching intent, loads
 * their current values from the server, and sends each change back. onCreate runs init_intent,
 * init_click and init_data in that order, so id is read before any request and the switch
 * listeners are attached before the loaded values are applied. Four switches send an update
 * whenever they change and quietly revert through revertSwitch if the server rejects it. The fifth
 * setting can only be turned on, after a confirmation dialog, and once on it cannot be turned off
 * from here.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_other_activity_view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every network call here passes the first two entries from
 * loginUpdata.getUser(functionClass.user_id) along with id, re-reading them on each call instead
 * of caching them.
 */
class ant_other_activity : BaseActivity(), View.OnClickListener {
    /**
     * Only the top bar's back view is routed here; it behaves like the system back button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_fragment -> onBackPressed()
        }
    }
    /**
     * Holds the record id from the intent. It is sent as a string to the settings query and
     * converted with toInt() for every update call.
     */
    var id: String = "0"

    /**
     * Created on first use and then reused by the load request and every update request.
     */
    val antModel by lazy { AntModel() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_other_activity_view)
        init_intent()
        init_click()
        init_data()
    }

    /**
     * Must run before init_data and before any switch can fire, since both send id to the server.
     */
    override fun init_intent() {
        super.init_intent()
        id = intent.getStringExtra("id")
    }

    /**
     * A single asynchronous request whose response sets each switch, wires the image that controls
     * the fifth setting, and decides whether id_showorno is visible. Nothing on the screen changes
     * until the response arrives, and a non-200 result leaves the screen as the layout defines it.
     */
    private fun init_data() {
        antModel.AntHome_AntHomegetMasterManageInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object : Callback<Result<antseting_beam>> {
            override fun onFailure(call: Call<Result<antseting_beam>>?, t: Throwable?) {
                try {
                    // If the error is not a ResultException, the cast throws, and the catch only
                    // prints the stack trace, so the user sees nothing in that case.
                    functionClass.totalfunction(this@ant_other_activity, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取设置失败", "$call,$t")

            }

            override fun onResponse(call: Call<Result<antseting_beam>>?, response: Response<Result<antseting_beam>>?) {
                functionClass.MyPrintln("获取设置成功", "${response?.body().toString()}")

                // Each flag counts as on only when it equals 1. Any other value, or a null data,
                // leaves the switch off.
                if (response?.body()?.ret == 200) {
                    val data = response?.body()?.data
                    if (data?.is_income == 1) {
                        my_bottom_switch.setCheckedImmediately(true)
                    } else {
                        my_bottom_switch.setCheckedImmediately(false)
                    }
                    if (data?.is_postnews ==1) {
                        my_bottom_switch2.setCheckedImmediately(true)
                    } else {
                        my_bottom_switch2.setCheckedImmediately(false)
                    }
                    if (data?.is_needfilter == 1) {
                        my_bottom_switch3.setCheckedImmediately(true)
                    } else {
                        my_bottom_switch3.setCheckedImmediately(false)
                    }
                    if (data?.is_allowshareall == 1) {
                        my_bottom_switch4.setCheckedImmediately(true)
                    } else {
                        my_bottom_switch4.setCheckedImmediately(false)

                    }
                    // The fifth setting is one-way. When it is already on, the switch is disabled
                    // and a tap on id_flag_image only shows a toast saying it cannot be turned
                    // off.
                    if (data?.is_openwork == 1) {
                        my_bottom_switch5.setCheckedImmediately(true)
                        my_bottom_switch5.isEnabled = false
                        id_flag_image.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                Show_toast.showText(this@ant_other_activity, "蚁窝作业系统不可关闭")
                            }
                        })
                    } else {
                        my_bottom_switch5.setCheckedImmediately(false)
                        // When the setting is off, a tap on id_flag_image asks for confirmation
                        // instead of toggling the switch, so the switch itself is never the
                        // trigger for this setting.
                        id_flag_image.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(this@ant_other_activity, "提示", "蚁窝作业系统一旦开启将不能关闭，是否确定开启？", "确定", "取消")
                                myzidingyi_dialog_guifan.show()
                                // The dialog's buttons may be null, so the listeners are attached
                                // only if they exist.
                                myzidingyi_dialog_guifan.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(button: View?) {

                                        // Always sends 1. Turning the setting off is never
                                        // requested from this screen.
                                        antModel.AntHome_AntHomeUpdateIsOpenwork(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id.toInt(), 1).enqueue(object : Callback<Result<AliInfo>> {
                                            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                                Show_toast.showText(this@ant_other_activity, t.message)
                                            }

                                            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                                                functionClass.MyPrintln("获取list成功", "${response.body()?.toString()}")

                                                // On success, the switch is checked and the image's
                                                // click handler is replaced, so a second tap can no
                                                // longer open the dialog.
                                                if (response.body()?.ret == 200) {
                                                    my_bottom_switch5.setCheckedImmediately(true)
                                                    id_flag_image.setOnClickListener(object : View.OnClickListener {
                                                        override fun onClick(view: View?) {
                                                            Show_toast.showText(this@ant_other_activity, "蚁窝作业系统不可关闭")
                                                        }
                                                    })
                                                } else {
                                                    Show_toast.showText(this@ant_other_activity, response.body()?.msg)
                                                }
                                            }

                                        })

                                        // Runs right after the request is queued, so the dialog
                                        // closes before the server answers. The result appears
                                        // only as the switch state or a toast.
                                        myzidingyi_dialog_guifan.dismiss()
                                    }

                                })
                                // Cancel just closes the dialog and sends nothing.
                                myzidingyi_dialog_guifan.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(button: View?) {
                                        myzidingyi_dialog_guifan.dismiss()
                                    }

                                })

                            }
                        }
                        )
                    }
                    // The identify field is compared as a string, unlike the numeric flags above.
                    if (data?.identify == "1") {
                        id_showorno.visibility = View.VISIBLE
                    } else {
                        id_showorno.visibility = View.GONE

                    }
                }
            }
        })



    }

    /**
     * Puts a switch back to its state before the user's tap without sending another update.
     * Example: the user turns a switch on (isChecked = true), the request fails, and the switch is
     * set back to off with the listener detached.
     */
    private fun revertSwitch(button: CompoundButton?, listener: CompoundButton.OnCheckedChangeListener, isChecked: Boolean, msg: String?) {
        // Without detaching first, setting isChecked would call onCheckedChanged again and send a
        // new request for the reverted value.
        button?.setOnCheckedChangeListener(null)
        button?.isChecked = !isChecked
        // Reattaches the same listener object so later taps still send updates.
        button?.setOnCheckedChangeListener(listener)
        Show_toast.showText(this, msg)
    }

    /**
     * Each switch listener sends its new value at once and keeps the new position unless the
     * server fails or returns something other than 200.
     */
    override fun init_click() {
        super.init_click()
        id_top_bar.findViewById<View>(R.id.back_fragment).setOnClickListener(this)
        my_bottom_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // This switch sends 1 when on and 2 when off; the other three switches send 0 when
                // off.
                var is_check = if (isChecked) 1 else 2
                // Saved here because inside the Callback object `this` refers to the callback, and
                // revertSwitch needs the switch's own listener to reattach.
                val listener = this
                antModel.AntHome_AntHomeUpdateIsIncome(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id.toInt(), is_check).enqueue(object : Callback<Result<AliInfo>> {
                    // A failure or a result other than 200 puts the switch back and shows the
                    // message to the user.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(buttonView, listener, isChecked, t.message)
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        // A null body also counts as a rejection, because null is not equal to
                        // 200.
                        if (response.body()?.ret != 200) revertSwitch(buttonView, listener, isChecked, response.body()?.msg)
                    }

                })
            }

        })

        my_bottom_switch2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Sends 1 or 0 and uses the same revert-on-failure pattern as the first switch.
                var is_check = if (isChecked) 1 else 0
                val listener = this
                antModel.AntHome_AntHomeUpdateIsPostnews(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id.toInt(), is_check).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(buttonView, listener, isChecked, t.message)
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        if (response.body()?.ret != 200) revertSwitch(buttonView, listener, isChecked, response.body()?.msg)
                    }

                })
            }

        })
        // Same pattern for the third switch, each with its own update call on antModel.
        my_bottom_switch3.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                var is_check = if (isChecked) 1 else 0
                val listener = this
                antModel.AntHome_AntHomeUpdateIsNeedfilter(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id.toInt(), is_check).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(buttonView, listener, isChecked, t.message)
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        if (response.body()?.ret != 200) revertSwitch(buttonView, listener, isChecked, response.body()?.msg)
                    }

                })
            }

        })
        // Same pattern for the fourth switch. The fifth switch has no change listener; it is
        // controlled only through id_flag_image.
        my_bottom_switch4.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                var is_check = if (isChecked) 1 else 0
                val listener = this
                antModel.AntHome_AntHomeUpdateIsAllowShareAll(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id.toInt(), is_check).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        revertSwitch(buttonView, listener, isChecked, t.message)
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        if (response.body()?.ret != 200) revertSwitch(buttonView, listener, isChecked, response.body()?.msg)
                    }

                })
            }

        })
    }


}
