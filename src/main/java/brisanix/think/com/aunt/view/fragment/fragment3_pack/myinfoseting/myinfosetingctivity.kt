/*
 * Shows and edits a user's reminder settings: four on/off switches each send a category with "1"
 * or "0" to the server, and a radio group sends a chat receive type of "1", "2" or "0". onCreate
 * wires the back button, attaches the control listeners, then loads the current settings and marks
 * the matching controls. Every request is an asynchronous Retrofit call built from the first two
 * entries of the stored user record. Failures go to functionClass.totalfunction or are shown as a
 * toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.myinfoseting

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_userremindsetget
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.kyleduo.switchbutton.SwitchButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class myinfosetingctivity : BaseActivity(), View.OnClickListener {
    /**
     * Created on first use, which is the settings load started from onCreate.
     */
    val antModel: AntModel by lazy { AntModel() }

    /**
     * These hold the values as loaded from the server and stay "0" until then. Only init_data
     * writes or reads them, so toggling a control does not update them.
     */
    var sys_notice_value = "0"
    var antnews_value = "0"
    var comment_value = "0"
    var chat_value = "0"
    var chat_receive_type = "0"


    /**
     * Only the back button in the top bar is registered with this listener, and any other id is
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bak -> {//返回按钮
                onBackPressed()
            }
        }
    }

    /**
     * init_view runs before init_data, so the listeners already exist when the loaded values are
     * applied to the controls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myinfoseting_view)
        init_click()
        init_view()
        init_data()
    }

    private fun init_view() {
        // Each switch maps to one server category: my_system_switch to sys_notice,
        // my_dongtai_switch to antnews, my_pinglun_switch to comment and my_switch to chat. Every
        // change sends "1" when checked and "0" when unchecked.
        findViewById<SwitchButton>(R.id.my_system_switch).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    checkchage("sys_notice", "1")
                } else {
                    checkchage("sys_notice", "0")
                }
            }
        })
        findViewById<SwitchButton>(R.id.my_dongtai_switch).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    checkchage("antnews", "1")
                } else {
                    checkchage("antnews", "0")
                }
            }
        })
        findViewById<SwitchButton>(R.id.my_pinglun_switch).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    checkchage("comment", "1")
                } else {
                    checkchage("comment", "0")
                }
            }
        })

        findViewById<SwitchButton>(R.id.my_switch).setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    checkchage("chat", "1")
                } else {
                    checkchage("chat", "0")
                }
            }
        })

        // The ids map to receive types out of order: id_radio_one sends "1", id_radio_two sends
        // "2" and id_radio_three sends "0". Any other id sends nothing.
        findViewById<RadioGroup>(R.id.id_Radiogroup).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.id_radio_one -> {
                        checkchagechat_receive_type("1")
                    }
                    R.id.id_radio_two -> {
                        checkchagechat_receive_type("2")
                    }
                    R.id.id_radio_three -> {
                        checkchagechat_receive_type("0")
                    }
                }
            }
        })

    }

    /**
     * Runs the base setup first, then finds the back button inside the top bar view and routes its
     * clicks to onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<Topnavigationbar>(R.id.title_top).apply {
            this.findViewById<View>(R.id.bak).setOnClickListener(this@myinfosetingctivity)
        }
    }

    private fun init_data() {
        // getUser is called once for each argument, and its entries at index 0 and 1 become the
        // first two request parameters.
        antModel.UserRemindsetGet(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1]
        ).enqueue(object : Callback<Result<bean_userremindsetget>> {
            override fun onFailure(call: Call<Result<bean_userremindsetget>>?, t: Throwable?) {
                try {
                    // Only a ResultException reaches totalfunction. Any other Throwable, or null,
                    // fails the cast and its message is shown as a toast.
                    functionClass.totalfunction(
                        this@myinfosetingctivity,
                        (t as ResultException).ret,
                        t.msg
                    )
                } catch (e: Exception) {
                    Show_toast.showText(this@myinfosetingctivity, t?.message)

                }
            }

            override fun onResponse(
                call: Call<Result<bean_userremindsetget>>?,
                response: Response<Result<bean_userremindsetget>>?
            ) {
                // A null response or null body gives null, which is not 200. That case falls to
                // the toast with a null message.
                if (response?.body()?.ret == 200) {
                    val data = response?.body()?.data
                    // Missing values become the text "null"
                    sys_notice_value = data?.sys_notice?.value.toString()
                    antnews_value = data?.antnews?.value.toString()
                    comment_value = data?.comment?.value.toString()
                    chat_value = data?.chat?.value.toString()
                    chat_receive_type = data?.chat_receive_type.toString()
                    // Switches are only turned on here, never off. Any value other than "1",
                    // including "null", leaves the switch in its layout state.
                    if (sys_notice_value == "1") {
                        findViewById<SwitchButton>(R.id.my_system_switch).setCheckedImmediately(
                            true
                        )
                    }
                    if (antnews_value == "1") {
                        findViewById<SwitchButton>(R.id.my_dongtai_switch).setCheckedImmediately(
                            true
                        )
                    }
                    if (comment_value == "1") {
                        findViewById<SwitchButton>(R.id.my_pinglun_switch).setCheckedImmediately(
                            true
                        )
                    }
                    if (chat_value == "1") {
                        findViewById<SwitchButton>(R.id.my_switch).setCheckedImmediately(true)
                    }
                    // Checking a radio button also fires the group listener attached in init_view,
                    // so the loaded type is sent back through checkchagechat_receive_type. A value
                    // matching none of the three cases, such as "null", checks no button.
                    when (chat_receive_type) {
                        "0" -> {
                            findViewById<RadioButton>(R.id.id_radio_three).isChecked = true
                        }
                        "1" -> {
                            findViewById<RadioButton>(R.id.id_radio_one).isChecked = true
                        }
                        "2" -> {
                            findViewById<RadioButton>(R.id.id_radio_two).isChecked = true
                        }
                    }
                } else {
                    Show_toast.showText(this@myinfosetingctivity, response?.body()?.msg)
                }
            }
        })
    }

    /**
     * Sends one category's on/off value, and callers pass "1" or "0". A ret of 200 is accepted
     * silently; anything else shows the server's message.
     */
    private fun checkchage(category: String, value: String) {
        antModel.UserRemindsetAddUpdate(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            category,
            value
        ).enqueue(object : Callback<Result<AliInfo>> {
            // Uses the same fallback as the settings load: a Throwable that is not a
            // ResultException fails the cast, and its message is toasted instead.
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(
                        this@myinfosetingctivity,
                        (t as ResultException).ret,
                        t.msg
                    )
                } catch (e: Exception) {
                    Show_toast.showText(this@myinfosetingctivity, t?.message)

                }
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                // Success needs no UI change. A rejected change only shows a toast, and the switch
                // keeps the state the user gave it.
                if (response?.body()?.ret == 200) {
                } else {
                    Show_toast.showText(this@myinfosetingctivity, response?.body()?.msg)
                }
            }
        })
    }

    /**
     * Sends the receive type chosen in the radio group ("0", "1" or "2"). It handles errors the
     * same way checkchage does.
     */
    private fun checkchagechat_receive_type(value: String) {
        antModel.UserSetChatReceiveType(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            value
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(
                        this@myinfosetingctivity,
                        (t as ResultException).ret,
                        t.msg
                    )
                } catch (e: Exception) {
                    Show_toast.showText(this@myinfosetingctivity, t?.message)

                }
            }

            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                // As with the switches, a ret of 200 does nothing, because the checked radio
                // button already shows the choice.
                if (response?.body()?.ret == 200) {
                } else {
                    Show_toast.showText(this@myinfosetingctivity, response?.body()?.msg)
                }
            }
        })
    }
}
