/*
 * Lets the user choose one of three watch modes for the ant_id passed in the intent, enter a price
 * when the mode needs one, and save the choice through GroupModel. Each time the screen resumes,
 * init_data sends two requests. The first fills up to three description lines, a status text and a
 * bottom tip. The second restores the saved price and mode. The mode lives in pay, and the radio
 * group, the three clickable rows and the server reply all set it and update the same controls.
 * Only mode 2 enables the price field's focus, the button and the switch. Publishing sends pay and
 * the price, and finishes the activity when the server answers 200.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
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
import brisanix.think.com.aunt.bean.bean_FreeOptions
import brisanix.think.com.aunt.bean.pangguan_bean_status
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.kyleduo.switchbutton.SwitchButton

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own click listener, so init_click registers this same object for the back
 * icon, the publish text and the three mode rows.
 */
class group_set_nearer:BaseActivity(),View.OnClickListener {

    /**
     * The call order matters: init_intent sets ant_id, and init_view creates mInputMethodManager.
     * Both must be in place before onResume runs init_data, because the requests read ant_id and
     * the focus helpers use the manager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_set_nearer)
        init_intent()
        init_click()
        init_view()

    }

    /**
     * The data loads here rather than in onCreate, so it is fetched again each time the activity
     * returns to the foreground. A reply then overwrites the mode and any price the user has typed
     * but not yet published.
     */
    override fun onResume() {
        super.onResume()
        init_data()
    }

    /**
     * Two independent asynchronous requests are sent and may finish in either order. Each one only
     * touches its own views, so their order does not matter.
     */
    private fun init_data() {
        // The first two values from loginUpdata.getUser are passed unchanged to every GroupModel
        // call in this class.
        groupModel.AntHome_AntFreeOptionsGetInfoByAid(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id).enqueue(object :
            Callback<Result<bean_FreeOptions>> {
            override fun onFailure(call: Call<Result<bean_FreeOptions>>, t: Throwable) {
                functionClass.MyPrintln("获取当前数据失败", call.toString()+","+t.toString())
            }

            override fun onResponse(call: Call<Result<bean_FreeOptions>>, response: Response<Result<bean_FreeOptions>>) {
                functionClass.MyPrintln("获取当前数据成功", response.body()?.toString().toString())
                // A body that is missing or has any ret other than 200 shows the server's msg as a
                // toast and leaves the lines as they were.
                when(response.body()?.ret){
                    200->{
                        val data=response.body()?.data
                        val status=data?.is_freein
                        // A null list is treated as empty. An empty list gives the
                        // range 0..-1, so nothing runs. Only the first three entries are shown,
                        // and any more are ignored. All lines are hidden first, and only those
                        // with an entry are made visible again.
                        findViewById<TextView>(R.id.line1_text).visibility=View.GONE
                        findViewById<TextView>(R.id.line2_text).visibility=View.GONE
                        findViewById<TextView>(R.id.line3_text).visibility=View.GONE
                        for (i in 0..(data?.list?.size ?: 0)-1){
                            if (i==0){
                                val text="1.    "+data?.list?.get(i)?.category_show+ "    ·    "+  data?.list?.get(i)?.dy_show
                                findViewById<TextView>(R.id.line1_text).visibility=View.VISIBLE
                                findViewById<TextView>(R.id.line1_text).text=text
                            }
                            if (i==1){
                                val text="2.    "+data?.list?.get(i)?.category_show+ "    ·    "+  data?.list?.get(i)?.dy_show
                                findViewById<TextView>(R.id.line2_text).visibility=View.VISIBLE
                                findViewById<TextView>(R.id.line2_text).text=text
                            }
                            if (i==2){
                                val text="3.    "+data?.list?.get(i)?.category_show+ "    ·    "+  data?.list?.get(i)?.dy_show
                                findViewById<TextView>(R.id.line3_text).visibility=View.VISIBLE
                                findViewById<TextView>(R.id.line3_text).text=text
                            }
                        }
                        // A status of 0 hides the bottom tip. Any other value, including a missing
                        // one, shows it.
                        findViewById<TextView>(R.id.id_fuhe_status_text).text=data?.num_text_show
                        if (status==0){
                            findViewById<TextView>(R.id.id_tip_bottom_Text).visibility=View.GONE
                        }else{
                            findViewById<TextView>(R.id.id_tip_bottom_Text).visibility=View.VISIBLE
                        }
                    }
                    else->{
                        Show_toast.showText(this@group_set_nearer, response.body()?.msg)
                    }
                }
            }

        })

        groupModel.AntHome_AntHomeGetWatchPriceInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id).enqueue(object :
            Callback<Result<pangguan_bean_status>> {
            override fun onFailure(call: Call<Result<pangguan_bean_status>>, t: Throwable) {
                functionClass.MyPrintln("获取当前数据失败2", call.toString()+","+t.toString())
            }

            override fun onResponse(call: Call<Result<pangguan_bean_status>>, response: Response<Result<pangguan_bean_status>>) {
                functionClass.MyPrintln("获取当前数据成功2", response.body()?.toString().toString())
                // Unlike the first request, a non-200 reply here changes nothing and shows no
                // message.
                when(response.body()?.ret){
                    200->{
                        val data=response.body()?.data
                        val price=data?.watch_price
                        // When the server sends exactly "0.00", the price field is left as it is,
                        // so a zero price is never written into the field.
                        if (price!="0.00"){
                            findViewById<EditText>(R.id.id_price_string).setText(response.body()?.data?.watch_price.toString())
                        }

                        // The mode from the server is stored in pay before the when below reads
                        // it. A publish after this reply therefore sends the restored mode unless
                        // the user changes it.
                        setPay(response.body()?.data?.watch_type?.toInt()!!)
                        // These branches match the radio listener: 1 checks select2, 2 checks
                        // select3 and 3 checks select1. Only 2 makes the price field editable and
                        // enables the button and switch. A value outside 1 to 3 leaves every
                        // control unchanged.
                        when(pay){
                            1 -> {
                                findViewById<RadioButton>(R.id.id_click_select2).setChecked(true)
                                setshiqujiaodian()
                                findViewById<Button>(R.id.id_click_toum).setEnabled(false)
                                findViewById<SwitchButton>(R.id.my_switch2).setEnabled(false)
                            }
                            2 -> {
                                findViewById<RadioButton>(R.id.id_click_select3).setChecked(true)
                                seteditjiaodian()
                                findViewById<Button>(R.id.id_click_toum).setEnabled(true)
                                findViewById<SwitchButton>(R.id.my_switch2).setEnabled(true)
                            }
                            3 -> {
                                findViewById<RadioButton>(R.id.id_click_select1).setChecked(true)
                                setshiqujiaodian()
                                findViewById<Button>(R.id.id_click_toum).setEnabled(false)
                                findViewById<SwitchButton>(R.id.my_switch2).setEnabled(false)
                            }
                        }
                        }
                    else->{
                    }
                }
            }

        })
    }

    /**
     * This stays null until init_view runs. setshiqujiaodian reads it, so that method relies on
     * init_view having run first.
     */
    var mInputMethodManager :InputMethodManager? = null
    private fun init_view() {
        mInputMethodManager=getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?;

        // Each radio id maps to a pay value: select1 gives 3, select2 gives 1 and select3 gives 2.
        // Only the select3 branch enables price entry; the other two take focus away from the
        // price field and hide the keyboard.
        findViewById<RadioGroup>(R.id.id_group_big).setOnCheckedChangeListener(object:RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.id_click_select1 -> {
                        setPay(3)
                        setshiqujiaodian()
                        findViewById<Button>(R.id.id_click_toum).setEnabled(false)
                        findViewById<SwitchButton>(R.id.my_switch2).setEnabled(false)
                    }
                    R.id.id_click_select2 -> {
                        setPay(1)
                        setshiqujiaodian()
                        findViewById<Button>(R.id.id_click_toum).setEnabled(false)
                        findViewById<SwitchButton>(R.id.my_switch2).setEnabled(false)
                    }
                    R.id.id_click_select3 -> {
                        setPay(2)
                        seteditjiaodian()
                        findViewById<Button>(R.id.id_click_toum).setEnabled(true)
                        findViewById<SwitchButton>(R.id.my_switch2).setEnabled(true)
                    }
                }

            }
        })

    }

    /**
     * This is 0 when the intent has no "ant_id" extra, and that 0 is then sent in every request.
     */
    var ant_id=0
    /**
     * A single GroupModel is created on its first use and reused for all three requests.
     */
    val groupModel : GroupModel by lazy{
        GroupModel()
    }



    /**
     * 旁观方式，为 2 时需填写旁观价格
     */
    private var pay=2
    /**
     * pay starts at 2, so a publish made before the price reply arrives still asks for a price.
     */
    fun getPay():Int{return pay}
    fun setPay(id :Int){pay=id }
    override fun init_intent() {
        super.init_intent()
        ant_id=intent.getIntExtra("ant_id",0)
    }

    override fun init_click() {
        super.init_click()
        val backIcon=findViewById<RelativeLayout>(R.id.id_back)
        backIcon?.setOnClickListener(this)
        findViewById<TextView>(R.id.id_click_publish)?.setOnClickListener(this)

        findViewById<LinearLayout>(R.id.id_click_no)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_free)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_pay)?.setOnClickListener(this)

    }

    private var watch_type=0
    fun getWatch_type():Int{return watch_type}
    fun setWatch_type(id :Int){watch_type=id }
    private var price=""
    fun getPrice():String{return price}
    fun setPrice(string: String){price=string }

    override fun onClick(v: View?) {


        when (v?.id) {
            R.id.id_back->{
                onBackPressed()
            }
            // The three rows repeat the radio-group mapping by checking the matching radio button
            // and setting pay directly. Tapping a row works the same as tapping its radio button.
            R.id.id_click_no->{
                findViewById<RadioButton>(R.id.id_click_select1).setChecked(true)
                setshiqujiaodian()
                pay=3
                findViewById<Button>(R.id.id_click_toum).setEnabled(false)
                findViewById<SwitchButton>(R.id.my_switch2).setEnabled(false)
            }
            R.id.id_click_free->{
                findViewById<RadioButton>(R.id.id_click_select2).setChecked(true)
                setshiqujiaodian()
                pay=1
                findViewById<Button>(R.id.id_click_toum).setEnabled(false)
                findViewById<SwitchButton>(R.id.my_switch2).setEnabled(false)
            }
            R.id.id_click_pay->{
                findViewById<RadioButton>(R.id.id_click_select3).setChecked(true)
                seteditjiaodian()
                pay=2
                findViewById<Button>(R.id.id_click_toum).setEnabled(true)
                findViewById<SwitchButton>(R.id.my_switch2).setEnabled(true)
            }

            // The request uses the pay value read at the moment of the tap. A later mode change
            // does not affect a request already sent.
            R.id.id_click_publish->{

                var priceString=""
                val typeid=pay
                // Only mode 2 reads the price field. Modes 1 and 3 send an empty price string. In
                // mode 2 an empty field shows a prompt and returns before any request is made, but
                // a field holding only spaces passes this check.
                if (typeid==2){
                    priceString= findViewById<EditText>(R.id.id_price_string).text.toString()
                    if (priceString==""){
                        Show_toast.showText(this, "请输入旁观价格")
                        return
                    }

                }
                val switchState=findViewById<SwitchButton>(R.id.my_switch2).isChecked()

                // The request sends the mode as typeid together with priceString.
                groupModel.AppAntHome_AntHomeUpdateWatchPrice(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],ant_id ,  typeid, priceString ).enqueue(object : Callback<Result<AliInfo>> {
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        try {
                            // A failure that is not a ResultException makes this cast throw. The
                            // catch shows a general message for that, and the failure is still logged below.
                            functionClass.totalfunction(this@group_set_nearer, (t as ResultException).ret, t.msg)
                        }catch (e : Exception){
                            e.printStackTrace()
                            Show_toast.showText(this@group_set_nearer, "修改失败")
                        }
                        functionClass.MyPrintln("修改失败", call.toString()+","+t.toString())

                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        functionClass.MyPrintln("修改成功", response.body()?.toString().toString())
                        // On 200 the keyboard is hidden before finish() closes the screen. Any
                        // other ret shows the server's message and keeps the screen open so the
                        // user can retry.
                        when(response.body()?.ret){
                            200->{
                                Show_toast.showText(this@group_set_nearer, "操作成功")
                                setshiqujiaodian()
                                finish()
                            }
                            else->{
                                Show_toast.showText(this@group_set_nearer, response.body()?.msg)
                            }
                        }
                    }

                })



            }

        }
    }

    /**
     * The field is made focusable in both normal and touch mode, takes focus, and then has the
     * soft keyboard forced open. If init_view has not run, the manager is null and the keyboard
     * step is skipped.
     */
    fun seteditjiaodian(){
        findViewById<EditText>(R.id.id_price_string).setFocusable(true);
        findViewById<EditText>(R.id.id_price_string).setFocusableInTouchMode(true);
        findViewById<EditText>(R.id.id_price_string).requestFocus();
        findViewById<EditText>(R.id.id_price_string).findFocus();
        mInputMethodManager?.showSoftInput(findViewById<EditText>(R.id.id_price_string), InputMethodManager.SHOW_FORCED );
    }
    /**
     * Making the field non-focusable stops it from taking focus again. The keyboard is hidden
     * through the field's window token, and only when the manager reports that an input method is
     * active.
     */
    fun setshiqujiaodian(){
        findViewById<EditText>(R.id.id_price_string).setFocusable(false)


        if (mInputMethodManager?.isActive()!!){
            mInputMethodManager?.hideSoftInputFromWindow(findViewById<EditText>(R.id.id_price_string).getWindowToken(),0)
        }
    }
    /**
     * The keyboard is hidden after the parent's back handling, so it closes while the activity is
     * leaving.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setshiqujiaodian()
    }

    /**
     * This hides the keyboard once more on destroy, which covers exits that do not go through
     * onBackPressed, such as finish() after a successful save.
     */
    override fun onDestroy() {
        super.onDestroy()
        setshiqujiaodian()
    }
}
