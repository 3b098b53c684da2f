/*
 * Settings screen for one item, whose id comes from the launch intent and is sent with every
 * request and every navigation. onCreate reads the intent and then wires the click handlers.
 * onResume calls init_data each time the screen is shown, so returning from a sub-screen reloads
 * the labels, switch state, category and identify. onClick sends each row to its own management
 * activity, passing the shared fields. The share switch sends the opposite of is_allowshareall to
 * the server and changes the field only after a successful reply.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.customview.Mywebview_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.CreateAnt_edittab
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_other_activity
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_price_updata
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.kyleduo.switchbutton.SwitchButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ant_setest : BaseActivity() , View.OnClickListener{

    val antModel: AntModel by lazy { AntModel() }
    /**
     * Java callers reach this property as getId/setId. It holds the id as a string, starts at "0",
     * and is replaced in init_intent.
     */
    @get:JvmName("getId") @set:JvmName("setId")
    var id_2 = "0"

    /**
     * 1 means allowed and any other value is treated as not allowed. init_data loads it from the
     * server, and the switch handler changes it only when the server returns ret 200.
     */
    var is_allowshareall = 0
    /**
     * Raw category value from the server, forwarded to Ant_type_list. The screen shows
     * category_show instead.
     */
    var category = ""


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_price -> {
                val intent = Intent(this@Ant_setest, ant_price_updata::class.java)
                // Only this target receives the id as an Int, converted from id_2. The other
                // targets get the string as it is.
                intent.putExtra("id", id_2.toInt())
                startActivity(intent)
            }

            R.id.id_click_anthome_type->{
                val intent = Intent(this@Ant_setest, Ant_type_list::class.java)
                intent.putExtra("category", category)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_click_anthome_zhishu->{
                val intent = Intent(this@Ant_setest, Ant_setest_exponent::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }

            R.id.id_click_tab -> {
                val intent = Intent(this@Ant_setest, CreateAnt_edittab::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_click_jifen -> {
                val intent = Intent(this@Ant_setest, memberjifen_management::class.java)
                intent.putExtra("id", id_2)
                intent.putExtra("type", "1")
                // identify is the value last loaded by init_data, or "1" if no load has succeeded
                // yet.
                intent.putExtra("identify", identify)

                startActivity(intent)
            }
            R.id.id_click_blank->{
                val intent = Intent(this@Ant_setest, black_management::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
           R.id.id_click_banned->{
                val intent = Intent(this@Ant_setest, banned_management::class.java)
               intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_click_lookmember->{
                val intent = Intent(this@Ant_setest, member_management::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_click_admin->{
                val intent = Intent(this@Ant_setest, zhuli_management::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_click_other -> {

                var intent: Intent
                intent = Intent(this@Ant_setest, ant_other_activity::class.java)
                intent.putExtra("id", id_2)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.my_switch -> {
                // The request carries the inverse of the current flag. For example, with
                // is_allowshareall at 1 the call sends 0; a ret of 200 sets the field to 0, and
                // any other ret shows the server msg and leaves the field at 1, so the next tap
                // sends 0 again.
                if (is_allowshareall == 1) {
                    // Both requests pass elements 0 and 1 of the stored user record for
                    // functionClass.user_id as their first two arguments.
                    antModel.AppAntHome_AntHomeUpdateIsAllowShareAll(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id_2, 0)
                            .enqueue(object : Callback<Result<AliInfo>> {
                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("不允许", response?.body().toString())
                                    if (response?.body()?.ret == 200) {
                                        Show_toast.showText(this@Ant_setest, "不允许动态分享全公开")
                                        is_allowshareall =0

                                    } else {
                                        Show_toast.showText(this@Ant_setest, response?.body()?.msg)
                                    }

                                }

                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    functionClass.MyPrintln("", "$call,$t")
                                    try {
                                        // The cast to ResultException throws for any other
                                        // Throwable, including null. That exception is caught and
                                        // printed, so only ResultException failures reach
                                        // totalfunction.
                                        functionClass.totalfunction(this@Ant_setest, (t as ResultException).ret, t.msg)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            })
                }else{
                    // Same request as above with 1 as the new value. Success sets the field to 1.
                    antModel.AppAntHome_AntHomeUpdateIsAllowShareAll(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id_2, 1)
                            .enqueue(object : Callback<Result<AliInfo>> {
                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("允许", response?.body().toString())
                                    if (response?.body()?.ret == 200) {
                                        Show_toast.showText(this@Ant_setest, "允许动态分享全公开")
                                        is_allowshareall=1
                                    } else {
                                        Show_toast.showText(this@Ant_setest, response?.body()?.msg)
                                    }

                                }

                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    functionClass.MyPrintln("", "$call,$t")
                                    try {
                                        functionClass.totalfunction(this@Ant_setest, (t as ResultException).ret, t.msg)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }

                                }
                            })
                }

            }
            R.id.id_click_yaoqingjiab->{
                val intent = Intent(this@Ant_setest, yaoqingjiab_class::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.id_click_shouyi->{
                // Opens a fixed help page in a web dialog. No id is passed.
                Mywebview_dialog(this, "https://ext.vendor.example/doc/incomeRule.html").show()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_setest)
        // init_intent must run before init_data. onResume follows onCreate, so the first settings
        // request already uses the intent's id.
        init_intent()
        init_click()
    }

    override fun onResume() {
        super.onResume()
        init_data()
    }


    override fun init_click() {
        super.init_click()
        // Every row, including id_back, is looked up as a RelativeLayout and routed to the single
        // onClick.
        findViewById<RelativeLayout>(R.id.id_click_jifen).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_other).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_anthome_type).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.id_click_banned).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_admin).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_anthome_zhishu).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_lookmember).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_price).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_blank).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_click_yaoqingjiab).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.id_click_shouyi).setOnClickListener(this)
        // The switch is wired through its click listener, not a checked-change listener. The
        // setChecked calls in init_data therefore update the display without sending a request.
        findViewById<SwitchButton>(R.id.my_switch).setOnClickListener(this)
    }

    override fun init_intent() {
        super.init_intent()
        try {
            // If reading the extra throws, the exception is printed and id_2 keeps its previous
            // value.
            id_2 = intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Set from the server's identify field in init_data. Only "1" shows id_show_line.
     */
    var identify = "1"

    private fun init_data() {
        // Loads all settings for id_2. Runs on every resume, so counts and category reflect
        // changes made in the sub-screens.
        antModel.AntHome_AntHomegetMasterManageInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id_2)
                .enqueue(object : Callback<Result<antseting_beam>> {
                    override fun onResponse(call: Call<Result<antseting_beam>>?, response: Response<Result<antseting_beam>>?) {
                        functionClass.MyPrintln("获取设置成功", response?.body().toString())
                        // Only a ret of 200 updates the screen. Any other response leaves the
                        // views and fields unchanged and shows no message.
                        if (response?.body()?.ret == 200) {
                            // toString turns a missing identify into the text "null", which is not
                            // "1", so later jifen navigation forwards that text.
                            identify = response.body()?.data?.identify.toString()
                            is_allowshareall = response.body()?.data?.is_allowshareall!!
                            // The switch mirrors the server value. For example, 1 shows it checked
                            // and 0 or any other number unchecked.
                            if (is_allowshareall ==1) {
                                findViewById<SwitchButton>(R.id.my_switch).setChecked(true)
                            }else{
                                findViewById<SwitchButton>(R.id.my_switch).setChecked(false)
                            }
                            // Shows the start and end times as one range joined by " 至 ".
                            findViewById<TextView>(R.id.id_timecuo).text = response.body()?.data?.createtime + " 至 " + response.body()?.data?.endtime

                            val price = response.body()?.data?.price
                            findViewById<TextView>(R.id.id_type_text).text = response.body()?.data?.category_show
                            // Same toString pattern as identify: a missing category becomes "null"
                            // and is forwarded as that text.
                            category = response.body()?.data?.category.toString()

                            findViewById<TextView>(R.id.id_price_value).text = price
                            findViewById<TextView>(R.id.id_price_shouyi).text = response.body()?.data?.pay_total
                            findViewById<TextView>(R.id.id_number_black).text = response.body()?.data?.blacklistNumber
                            findViewById<TextView>(R.id.id_forbid_num).text = response.body()?.data?.forbiddenNumber
                            findViewById<TextView>(R.id.id_manage_num).text = response.body()?.data?.adminNumber
                            findViewById<TextView>(R.id.id_ant_number).text = response.body()?.data?.member_num

                            // Reads identify from the response data directly rather than the
                            // converted field. "1" shows id_show_line and anything else hides it.
                            if (response.body()?.data!!.identify == "1"){
                                findViewById<LinearLayout>(R.id.id_show_line).visibility = View.VISIBLE
                            }else{
                                findViewById<LinearLayout>(R.id.id_show_line).visibility = View.GONE
                            }
                        }
                    }
                    override fun onFailure(call: Call<Result<antseting_beam>>?, t: Throwable?) {
                        try {
                            // Same cast-and-catch handling as in the switch callbacks. The log
                            // line still runs afterwards, whatever the throwable's type.
                            functionClass.totalfunction(this@Ant_setest, (t as ResultException).ret, t.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取设置失败", "$call,$t")
                    }
                })
    }


}
