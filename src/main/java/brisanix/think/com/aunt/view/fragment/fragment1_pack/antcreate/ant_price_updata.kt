/*
 * Loads one item's current price, discount switch, promotional price, date range and sharing flag
 * from the server, lets the user edit them, and sends them back. onCreate reads the item id from
 * the intent, wires the clicks and switches, builds two date pickers, then starts the load
 * request. The load callback fills both the views and the shared properties (price, newprice,
 * cheap, s_date, e_date, is_share), and the switches and pickers keep changing those same
 * properties while the user edits. init_save reads the two price fields, checks the date order and
 * posts everything with the id; a successful save closes the screen, a failed one shows a message
 * and stays.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_getprice_info
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.kyleduo.switchbutton.SwitchButton

import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ant_price_updata : BaseActivity(), View.OnClickListener {
    /**
     * Created on first use, which is the load request made at the end of onCreate.
     */
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Start-date picker, with pvTime2 for the end date; both stay null until the initTimePicker
     * methods run in onCreate, so the click handler calls show through ?.
     */
    private var pvTime: TimePickerView? = null
    private var pvTime2: TimePickerView? = null
    /**
     * Holds the loaded current price, replaced by the text field's content when saving.
     */
    var price: String = ""
    /**
     * Promotional price; when the server sends an empty one it starts equal to the current price.
     */
    var newprice: String = ""
    /**
     * 1 while the discount switch is on, 0 otherwise, and sent unchanged on save.
     */
    var cheap: Int = 0
    /**
     * Item id from the intent; it stays 0 if the extra is absent.
     */
    var id: Int = 0
    var data1: Long = 0
    var data2: Long = 0
    /**
     * Start and end dates as "yyyy-MM-dd" text, compared as plain strings in init_save.
     */
    var s_date = ""
    var e_date = ""
    var is_share = 0
    /**
     * init_intent must run before init_data, because the load request sends the id it reads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_price_updata)
        init_intent()
        init_click()
        init_view()
        initTimePicker()
        initTimePicker2()
        init_data()
    }

    private fun init_view() {
        // Keeps cheap in step with the discount switch and shows the id_big_show section only
        // while it is on.
        findViewById<SwitchButton>(R.id.my_bottom_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                cheap = 1
                findViewById<LinearLayout>(R.id.id_big_show).visibility = View.VISIBLE
            } else {
                cheap = 0
                findViewById<LinearLayout>(R.id.id_big_show).visibility = View.GONE
            }
        }
        // The share switch only changes is_share; no view depends on it.
        findViewById<SwitchButton>(R.id.my_bottom_switch2).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                is_share = 1
            } else {
                is_share = 0
            }
        }
    }

    private fun init_data() {
        // Passes the first two entries of the stored user record plus the item id.
        antModel.AppAntHome_AntHomeGetPriceInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id).enqueue(object :
                Callback<Result<bean_getprice_info>> {
            // On failure a message is shown and the screen closes, so empty fields are never saved.
            override fun onFailure(call: Call<Result<bean_getprice_info>>, t: Throwable) {
                Show_toast.showText(this@ant_price_updata, "获取失败")
                finish()
            }

            override fun onResponse(call: Call<Result<bean_getprice_info>>, response: Response<Result<bean_getprice_info>>) {
                functionClass.MyPrintln("获取成功", response.body()?.toString().toString())
                // Only ret 200 fills the form; any other ret shows the server's msg and leaves the
                // screen open with its empty defaults.
                if (response.body()?.ret == 200) {
                    val data = response.body()?.data
                    price = "${data?.price}"
                    findViewById<EditText>(R.id.id_now_price).setText(data?.price)
                    cheap = data?.cheap!!
                    // Visibility is set here as well as in the switch listener, so the section
                    // matches cheap whether or not setCheckedImmediately fires that listener.
                    if (cheap == 1) {
                        findViewById<SwitchButton>(R.id.my_bottom_switch).setCheckedImmediately(true)
                        findViewById<LinearLayout>(R.id.id_big_show).visibility = View.VISIBLE
                    } else {
                        findViewById<SwitchButton>(R.id.my_bottom_switch).setCheckedImmediately(false)
                        findViewById<LinearLayout>(R.id.id_big_show).visibility = View.GONE
                    }
                    // An empty promotional price falls back to the current one, so a price of "30"
                    // with an empty new price puts "30" in both fields.
                    if (data?.newPrice?.price.equals("")) {
                        newprice = price
                        findViewById<EditText>(R.id.id_new_price).setText(price)
                    } else {
                        newprice = data?.newPrice?.price!!
                        findViewById<EditText>(R.id.id_new_price).setText(data?.newPrice?.price)
                    }
                    // Dates are kept as the server sends them until a picker selection overwrites
                    // them.
                    s_date = data?.newPrice?.s_date!!
                    e_date = data?.newPrice?.e_date!!
                    findViewById<TextView>(R.id.id_s_date).setText(data?.newPrice?.s_date)
                    findViewById<TextView>(R.id.id_e_date).setText(data?.newPrice?.e_date)
                    is_share = data?.newPrice?.is_share!!
                    if (is_share == 1) {
                        findViewById<SwitchButton>(R.id.my_bottom_switch2).setCheckedImmediately(true)
                    } else {
                        findViewById<SwitchButton>(R.id.my_bottom_switch2).setCheckedImmediately(false)
                    }


                } else {
                    Show_toast.showText(this@ant_price_updata, response.body()?.msg)
                }
            }

        })
    }

    override fun init_intent() {
        super.init_intent()
        id = intent.getIntExtra("id", id)
    }

    override fun init_click() {
        super.init_click()
        // The back control lives inside the custom top bar, so it is looked up through that bar's
        // view.
        findViewById<Topnavigationbar>(R.id.id_top_bar).findViewById<View>(R.id.id_menu_back).setOnClickListener(this@ant_price_updata)
        findViewById<TextView>(R.id.id_click_save).setOnClickListener(this@ant_price_updata)
        findViewById<RelativeLayout>(R.id.id_click_start_time).setOnClickListener(this@ant_price_updata)
        findViewById<RelativeLayout>(R.id.id_click_end_time).setOnClickListener(this@ant_price_updata)
        findViewById<TextView>(R.id.id_cancel).setOnClickListener(this@ant_price_updata)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_menu_back -> {
                // Back goes through onBackPressed, while the cancel button below calls finish
                // directly.
                this@ant_price_updata.onBackPressed()
            }

            R.id.id_click_save -> {
                init_save()
            }
            R.id.id_click_start_time -> {
                pvTime?.show()
            }
            R.id.id_click_end_time -> {
                pvTime2?.show()
            }
            R.id.id_cancel -> {
                finish()
            }
        }
    }

    /**
     * The string comparison works because both dates are zero-padded year-month-day text, so a
     * start month "09" against an end month "10" compares '0' before '1' and passes; equal strings
     * also pass, so a one-day range is accepted.
     */
    private fun init_save() {
        // data1 and data2 are epoch millis that are set only when a picker date is chosen, and
        // both start at 0. Save is refused only when the start date text, loaded or chosen, is
        // later than the end date text; both use the "yyyy-MM-dd" form.
        if (s_date > e_date) {
            Show_toast.showText(this@ant_price_updata, "结束时间不能小于开始时间")
            return
        }
        // Prices come from the text fields at save time, so typed edits override the loaded
        // values; nothing here checks that they are numbers.
        price = findViewById<EditText>(R.id.id_now_price).getText().toString()
        newprice = findViewById<EditText>(R.id.id_new_price).getText().toString()
        antModel.AntHome_AntHomeUpdatePrice(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], this.id, price, cheap,
                s_date, e_date, newprice, is_share).enqueue(object : Callback<Result<AliInfo>> {
            // A failed save keeps the screen open, so the user can press save again with the same
            // values.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                Show_toast.showText(this@ant_price_updata, "修改失败")
            }

            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                functionClass.MyPrintln("修改成功", response.body()?.toString().toString())
                if (response.body()?.ret == 200) {
                    Show_toast.showText(this@ant_price_updata, "修改成功")
                    finish()
                } else {
                    Show_toast.showText(this@ant_price_updata, response.body()?.msg)
                }
            }
        })
    }

    /**
     * Offers dates from today to the same day one year later, with only year, month and day
     * columns enabled, shown as a dialog. A selection is formatted by functionClass.getTime and
     * stored in s_date as well as shown in id_s_date.
     */
    private fun initTimePicker() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val endDate = Calendar.getInstance()
        // 可选范围：从今天起一年内
        endDate.set(selectedDate.get(Calendar.YEAR) + 1, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE))
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调

                data1 = date.time
                s_date = functionClass.getTime(date, "yyyy-MM-dd")
                findViewById<TextView>(R.id.id_s_date).setText(this@ant_price_updata.s_date)
            }
        })
                .setRangDate(selectedDate, endDate)//起始终止年月日设定
                .setType(booleanArrayOf(true, true, true, false, false, false)).isDialog(true)
                .build()
    }

    /**
     * Same range and layout as the start picker but writes data2, e_date and id_e_date; neither
     * picker limits itself by the other's choice, so a start later than the end is only rejected
     * by init_save.
     */
    private fun initTimePicker2() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val endDate = Calendar.getInstance()
        // 可选范围：从今天起一年内
        endDate.set(selectedDate.get(Calendar.YEAR) + 1, selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE))
        pvTime2 = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                data2 = date.time
                e_date = functionClass.getTime(date, "yyyy-MM-dd")
                findViewById<TextView>(R.id.id_e_date).setText(e_date)
            }
        })
                .setRangDate(selectedDate, endDate)//起始终止年月日设定
                .setType(booleanArrayOf(true, true, true, false, false, false)).isDialog(true)
                .build()
    }

}
