/*
 * Loads and edits a deposit refund setting for the item given by the "ant_id" intent extra.
 * onCreate reads the extra, registers click listeners, hooks the radio group and input method
 * manager, then fetches the current setting and shows it as one of three checked radio buttons,
 * filling the points box for "points". Three click targets read the checked button back into a
 * type string ("all", "no", "points") plus the points text and send an update. Two of them then
 * open fuhe_celue_list with the same ant_id and a boolean "flag" extra; the third shows a toast.
 * Choosing the third button focuses the points box and shows the keyboard, while the other two
 * make the box unfocusable and hide the keyboard.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.yajin_manage_info
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener for every view registered in init_click, and onClick
 * dispatches on the view id.
 */
class yajin_manager : BaseActivity(), View.OnClickListener {
    /**
     * Id sent with both the fetch and every update; it stays 0 when the intent has no "ant_id"
     * extra, and 0 is then sent as is.
     */
    var ant_id = 0
    /**
     * Set in init_View and read by both focus helpers, so init_View has to run before any response
     * or click reaches them.
     */
    var mInputMethodManager: android.view.inputmethod.InputMethodManager? = null
    /**
     * Created on first use, which is the fetch in init_data.
     */
    val groupModel by lazy { GroupModel() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_yajin_manager)
        // The order matters: ant_id must be read before init_data sends it, and init_View must set
        // the input method manager before a fetched setting calls the focus helpers.
        init_intent()
        init_click()
        init_View()
        init_data()
    }

    private fun init_data() {
        // Retrofit on Android delivers these callbacks on the main thread by default, so the views
        // can be updated directly inside them.
        groupModel.AppAntHome_AntHomeGetRefundDepositSet(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id).enqueue(object : Callback<Result<yajin_manage_info>> {
            override fun onFailure(call: Call<Result<yajin_manage_info>>, t: Throwable) {
                // A ResultException hands its ret and msg to functionClass.totalfunction; any
                // other throwable is shown as its message, or as its toString when the message is
                // null.
                if (t is ResultException) functionClass.totalfunction(this@yajin_manager, t.ret, t.msg) else Show_toast.showText(this@yajin_manager, t.message ?: t.toString())
            }

            override fun onResponse(call: Call<Result<yajin_manage_info>>, response: Response<Result<yajin_manage_info>>) {
                functionClass.MyPrintln("获取押金成功", response.body().toString())
                // Any ret other than 200 shows the server message and leaves the views untouched;
                // a null body also lands here, because null != 200.
                if (response.body()?.ret != 200) {
                    Show_toast.showText(this@yajin_manager, response.body()?.msg)
                    return
                }
                findViewById<TextView>(R.id.id_yajin_price).text = response.body()?.data?.deposits
                // An unknown or null type leaves the buttons as the layout set them. Checking a
                // button here can also fire the group listener from init_View, which runs the same
                // focus helper again.
                when (response.body()?.data?.deposit_refund_type) {
                    "all" -> {
                        findViewById<RadioButton>(R.id.id_click_select1).isChecked = true
                        setshiqujiaodian()
                    }
                    "no" -> {
                        findViewById<RadioButton>(R.id.id_click_select2).isChecked = true
                        setshiqujiaodian()
                    }
                    "points" -> {
                        findViewById<RadioButton>(R.id.id_click_select3).isChecked = true
                        seteditjiaodian()
                        // Worked example: a null deposit_refund_points gives "", which becomes
                        // "0"; a value of 12 gives "12", and the cursor is placed after its 2
                        // characters.
                        var deposit_refund_points = response.body()?.data?.deposit_refund_points?.toString() ?: ""
                        if (deposit_refund_points == "") {
                            deposit_refund_points = "0"
                        }
                        findViewById<EditText>(R.id.id_price_string).setText(deposit_refund_points)
                        findViewById<EditText>(R.id.id_price_string).setSelection(deposit_refund_points.length)
                    }
                }
            }
        })
    }

    private fun init_View() {
        mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        // Keeps focus and keyboard in step when a radio button is tapped directly; ids other than
        // the three buttons do nothing.
        findViewById<RadioGroup>(R.id.id_group_big).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                when (checkedId) {
                    R.id.id_click_select1 -> setshiqujiaodian()
                    R.id.id_click_select2 -> setshiqujiaodian()
                    R.id.id_click_select3 -> seteditjiaodian()
                }
            }
        })
    }

    override fun init_intent() {
        super.init_intent()
        // Read before any request is built; an absent extra falls back to 0.
        ant_id = intent.getIntExtra("ant_id", 0)
    }

    override fun init_click() {
        super.init_click()
        // The back view lives inside the Topnavigationbar, so it is looked up within that bar, not
        // at activity level.
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.id_topnav_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_fuhecelue_user).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_butuiyajin_user).setOnClickListener(this)
        // The three rows act as larger tap targets for the three radio buttons; see the matching
        // branches in onClick.
        findViewById<LinearLayout>(R.id.id_click_no).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_free).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_ok).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_topnav_back -> this.onBackPressed()
            R.id.id_click_no -> {
                setshiqujiaodian()
                findViewById<RadioButton>(R.id.id_click_select1).isChecked = true
            }
            R.id.id_click_free -> {
                setshiqujiaodian()
                findViewById<RadioButton>(R.id.id_click_select2).isChecked = true
            }
            // This branch checks the button before focusing, while the other two rows drop focus
            // first; either way the group listener may run the same helper once more.
            R.id.id_click_pay -> {
                findViewById<RadioButton>(R.id.id_click_select3).isChecked = true
                seteditjiaodian()
            }
            // If no button is checked, both the type and points are sent as empty strings. Points
            // are only filled for the third button and are the raw box text, which may be empty.
            R.id.id_butuiyajin_user -> {
                var deposit_refund_type = ""
                var points = ""
                // Mapping example: with id_click_select2 checked, this sends type "no" and points
                // "".
                when (findViewById<RadioGroup>(R.id.id_group_big).checkedRadioButtonId) {
                    R.id.id_click_select1 -> deposit_refund_type = "all"
                    R.id.id_click_select2 -> deposit_refund_type = "no"
                    R.id.id_click_select3 -> {
                        deposit_refund_type = "points"
                        points = findViewById<EditText>(R.id.id_price_string).text.toString()
                    }
                }

                groupModel.AppAntHome_AntHomeUpdateRefundDepositSet(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, deposit_refund_type, points).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        if (t is ResultException) functionClass.totalfunction(this@yajin_manager, t.ret, t.msg) else Show_toast.showText(this@yajin_manager, t.message ?: t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("设置押金成功", response.body().toString())
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@yajin_manager, response.body()?.msg)
                            return
                        }
                        // fuhe_celue_list opens only after the server returns 200. This path
                        // passes flag false; the id_click_fuhecelue_user path passes true.
                        val intent = Intent(this@yajin_manager, fuhe_celue_list::class.java)
                        intent.putExtra("ant_id", ant_id)
                        intent.putExtra("flag", false)
                        startActivity(intent)
                    }
                })

            }
            R.id.id_click_fuhecelue_user -> {
                var deposit_refund_type = ""
                var points = ""
                when (findViewById<RadioGroup>(R.id.id_group_big).checkedRadioButtonId) {
                    R.id.id_click_select1 -> deposit_refund_type = "all"
                    R.id.id_click_select2 -> deposit_refund_type = "no"
                    R.id.id_click_select3 -> {
                        deposit_refund_type = "points"
                        points = findViewById<EditText>(R.id.id_price_string).text.toString()
                    }
                }

                groupModel.AppAntHome_AntHomeUpdateRefundDepositSet(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, deposit_refund_type, points).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        if (t is ResultException) functionClass.totalfunction(this@yajin_manager, t.ret, t.msg) else Show_toast.showText(this@yajin_manager, t.message ?: t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("设置押金成功", response.body().toString())
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@yajin_manager, response.body()?.msg)
                            return
                        }
                        val intent = Intent(this@yajin_manager, fuhe_celue_list::class.java)
                        intent.putExtra("ant_id", ant_id)
                        intent.putExtra("flag", true)
                        startActivity(intent)
                    }
                })
            }
            // Sends the same update as the two branches above, but stays on this screen and only
            // confirms with a toast on success.
            R.id.id_click_ok -> {
                var deposit_refund_type = ""
                var points = ""
                when (findViewById<RadioGroup>(R.id.id_group_big).checkedRadioButtonId) {
                    R.id.id_click_select1 -> deposit_refund_type = "all"
                    R.id.id_click_select2 -> deposit_refund_type = "no"
                    R.id.id_click_select3 -> {
                        deposit_refund_type = "points"
                        points = findViewById<EditText>(R.id.id_price_string).text.toString()
                    }
                }

                groupModel.AppAntHome_AntHomeUpdateRefundDepositSet(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id, deposit_refund_type, points).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        if (t is ResultException) functionClass.totalfunction(this@yajin_manager, t.ret, t.msg) else Show_toast.showText(this@yajin_manager, t.message ?: t.toString())
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("设置押金成功", response.body().toString())
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(this@yajin_manager, response.body()?.msg)
                            return
                        }
                        Show_toast.showText(this@yajin_manager, "设置成功")
                    }
                })
            }
        }
    }

    //获取焦点  弹出键盘
    fun seteditjiaodian() {
        // Both focusable flags have to be restored first, because setshiqujiaodian clears
        // isFocusable; requestFocus refuses a view that cannot take focus.
        findViewById<EditText>(R.id.id_price_string).isFocusable = true
        findViewById<EditText>(R.id.id_price_string).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.id_price_string).requestFocus()
        findViewById<EditText>(R.id.id_price_string).findFocus()
        // SHOW_FORCED asks for the keyboard even though the focus came from code rather than a
        // user tap.
        mInputMethodManager?.showSoftInput(findViewById<EditText>(R.id.id_price_string), InputMethodManager.SHOW_FORCED)
    }

    //释放焦点  收缩键盘
    fun setshiqujiaodian() {
        // Making the box unfocusable also drops its current focus, so typing cannot continue after
        // "all" or "no" is chosen.
        findViewById<EditText>(R.id.id_price_string).isFocusable = false
        // The keyboard is only hidden when the input method manager reports itself active; the
        // box's window token tells it which window to hide the keyboard from.
        if (mInputMethodManager?.isActive!!) {
            mInputMethodManager?.hideSoftInputFromWindow(findViewById<EditText>(R.id.id_price_string).windowToken, 0)
        }
    }
}
