/*
 * Lets a user create a new live broadcast for a group, or edit an existing one, then sends the
 * form to the server. Intent extras fill the fields, and the publish button is enabled only while
 * the title, start time and duration are all filled in. The start date and hour come from a
 * picker, while the minutes and the duration arrive as broadcasts from two popup dialogs, which
 * this activity's receiver writes back into the views. On publish, a non-zero ant_id selects the
 * add call and otherwise the update call for live_id. Either call, on success, broadcasts
 * Sp.createlive_success and closes the screen.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.zhibo

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.fenzhong10_jiange_dialog
import brisanix.think.com.aunt.customview.live_select_timelong_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.SoftKeyBoardListener
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.lxj.xpopup.XPopup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.layout_create_zhibo.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Create_zhibo:BaseActivity(), View.OnClickListener {
    /**
     * Read from the "ant_id" extra, falling back to 0. Any non-zero value makes publish create a
     * new live; 0 makes it update the live named by live_id.
     */
    var ant_id:Int=0
    /**
     * Set and cleared by the soft-keyboard listener, so downpan only acts while the keyboard is
     * showing.
     */
    var jianpan_flag=false
    var pvTime:TimePickerView?=null
    val groupModel by lazy { GroupModel() }
    var timelong=""
    var jiange=""
    /**
     * Registered in onCreate before anything else and unregistered in onDestroy. It handles the
     * two actions sent back by the duration and minute popups.
     */
    var mBroadcastReceiver:BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getAction()) {
                Sp.live_select_timelong -> {
                    timelong=intent.getStringExtra("time_long")
                    id_select_zhibo_time.setText(timelong)

                }
                Sp.group_live_10min -> {
                    val time=intent.getStringExtra("time")
                    // The start time text normally comes from getTimes and ends in ":00", so
                    // split(":") yields the date-and-hour part and "00". For example, with a
                    // broadcast minute of "30", the text "… 14:00" becomes "… 14:30". This assumes
                    // a start time is already set, which onClick checks before opening the minute
                    // popup.
                    val splite_time=id_start_time.text.split(":")
                    id_start_time.setText("${splite_time[0]}:${time}")
                    id_clickmin.setText(time)


                }
            }
        }
    }
    var live_id=0
    var live_title=""
    var live_summary=""
    var s_time=""
    var duration=""
    /**
     * init_intent runs before init_view, so the edit-mode values are in the fields before they are
     * copied into the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_create_zhibo)
        registerBoradcastReceiver()
        init_click()
        init_intent()
        init_view()
        init_data()
    }

    private fun init_view() {
        id_input_title.setText(live_title)
        id_input_title.setSelection(live_title.length)
        id_start_time.setText(s_time)
        id_select_zhibo_time.setText(duration)
        id_input_content.setText(live_summary)
        // One shared watcher re-runs flag_null on every edit to any of the four fields. This
        // includes the text written by the picker and the broadcast receiver.
        var watcher=object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                flag_null()
            }

        }
        id_input_title.addTextChangedListener(watcher)
        id_start_time.addTextChangedListener(watcher)
        id_select_zhibo_time.addTextChangedListener(watcher)
        id_input_content.addTextChangedListener(watcher)

        //软键盘监听
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                jianpan_flag = true
            }

            override fun keyBoardHide(height: Int) {
                jianpan_flag = false
            }
        })

        // The watchers are attached only after the initial setText calls, so this explicit call
        // sets the button state for prefilled edit data.
        flag_null()
    }

    //隐藏软键盘
    fun downpan() {
        // toggleSoftInput flips the keyboard, so it is only called while the flag says the
        // keyboard is open. The flag is cleared here as well as by the listener.
        if (jianpan_flag) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            jianpan_flag = false
        }
    }
    private fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.live_select_timelong)
        myIntentFilter.addAction(Sp.group_live_10min)

        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    override fun init_click() {
        super.init_click()
        id_click_publish.setOnClickListener(this)
        id_click_open_group.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_click_yuji_group.setOnClickListener(this)
        id_clickmin.setOnClickListener(this)
        id_select_min_image.setOnClickListener(this)
    }

    /**
     * The two try blocks are separate, so a failure reading the string extras cannot undo ant_id.
     * Assigning a missing string extra to a non-null String throws, and the catch swallows it.
     * That leaves that field, and the ones assigned after it, at their defaults.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            ant_id=intent.getIntExtra("ant_id",0)
        }catch (e:Exception){
            e.printStackTrace()
        }
        try {
            live_id=intent.getIntExtra("live_id",0)
            live_title=intent.getStringExtra("live_title")
            live_summary=intent.getStringExtra("live_summary")
            s_time=intent.getStringExtra("s_time")
            duration=intent.getStringExtra("duration")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Only the title, start time and duration are required; the summary and the reminder text may
     * be empty. When the check fails, both the look and the enabled state of the button switch to
     * the gray variant.
     */
    fun flag_null(){
        if(!id_input_title.text.toString().length.equals(0)&&
            !id_start_time.text.length.equals(0)&&
            !id_select_zhibo_time.text.length.equals(0)){
            id_click_publish.background=resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            id_click_publish.isEnabled=true
        }else{
            id_click_publish.background=resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            id_click_publish.isEnabled=false
        }
    }
    @SuppressLint("SimpleDateFormat")
    private fun getTimes(date: Date): String { //可根據需要自行截取資料顯示
        val format = SimpleDateFormat("yyyy-MM-dd HH:00")
        return format.format(date)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_clickmin,R.id.id_select_min_image -> {
                // The minute popup edits the text after the last colon, so it is refused until a
                // start time exists.
                if(id_start_time.text.length.equals(0)){
                    Show_toast.showText(this,"请先选择时间")
                }else{
                    XPopup.Builder(this)
                        .hasShadowBg(false)
                        .atView(id_clickmin)
                        .asCustom(fenzhong10_jiange_dialog(this))
                        .show()
                }

            }
            R.id.id_click_open_group -> {
                //隐藏软键盘
                downpan()

                // 设置选择器中，只允许最多选择的范围
                val startDate = Calendar.getInstance()
                // The earliest selectable time is one hour from now, and the picker also opens on
                // that value.
                startDate.add(Calendar.HOUR_OF_DAY, 1)
                val endDate = Calendar.getInstance()
                endDate[Calendar.YEAR] = 2029
                endDate[Calendar.MONTH] = 22
                endDate[Calendar.DATE] = 28
                // show(id_start_time) hands that view to the picker, and onTimeSelect receives it
                // as v, which is how the chosen time lands in the start field.
                pvTime = TimePickerBuilder(this,object :OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        (v as TextView).text = getTimes(date)
                    }
                }).setRangDate(startDate,endDate) //首先这里设置时间最大最小值
                    .setDate(startDate)
                    .setType(booleanArrayOf(true,true,true,true,false,false))
                    .isDialog(false).build()

                pvTime?.show(id_start_time)
            }

            R.id.id_click_yuji_group -> {
                downpan()
                XPopup.Builder(this)
                    .hasShadowBg(false)
                    .atView(id_click_yuji_group)
                    .asCustom(live_select_timelong_dialog(this))
                    .show()
            }

            R.id.id_back -> {
                onBackPressed()
            }

            R.id.id_click_publish -> {
                val input_title=id_input_title.text.toString()
                val input_content=id_input_content.text.toString()
                val start_time=id_start_time.text.toString()
                val select_zhibo_time=id_select_zhibo_time.text.toString()
                // The switch is sent as 1 or 0, together with the reminder text, to both the add
                // and update calls.
                val is_tixing=if (my_switch.isChecked) 1 else 0
                val tixin_text=id_input_tixin_text.text.toString()
                // Both branches send the same field values and the user's first two stored values
                // from loginUpdata. They differ only in the endpoint and in passing ant_id or
                // live_id.
                if(ant_id!=0){
                    groupModel.AppAntHome_AntLiveAdd(
                        loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                        ant_id,
                        input_title,input_content,is_tixing,tixin_text,start_time,select_zhibo_time
                    )
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onResponse(
                                call: Call<Result<AliInfo>>,
                                response: Response<Result<AliInfo>>
                            ) {
                                functionClass.MyPrintln("创建直播成功",
                                    ""+response.body().toString())
                                // Only a server ret of 200 counts as success. Any other ret, or a
                                // missing body, shows the body's msg instead. On success, the
                                // broadcast tells other screens a live was saved before this one
                                // finishes.
                                if(response.body()?.ret == 200){
                                    Show_toast.showText(this@Create_zhibo,"创建直播成功")
                                    val intent = Intent(Sp.createlive_success)
                                    sendBroadcast(intent)
                                    finish()
                                }else{
                                    Show_toast.showText(this@Create_zhibo,response.body()?.msg)
                                }
                            }

                            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                functionClass.MyPrintln("创建直播失败",
                                    "" + call.toString()+","+t.toString())
                                try {
                                    // Only a ResultException carries ret and msg for
                                    // functionClass.totalfunction. Any other Throwable fails the
                                    // cast, and the catch just prints it.
                                    var e=t as ResultException
                                    functionClass.totalfunction(this@Create_zhibo,(t as ResultException).ret,(t as ResultException).msg)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }

                            }
                        })
                }else{
                    // Edit mode: live_id comes from the intent and is 0 if the extra was absent.
                    groupModel.AntHome_AntLiveUpdate(
                        loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],
                        live_id,
                        input_title,input_content,is_tixing,tixin_text,start_time,select_zhibo_time
                    )
                        .enqueue(object : Callback<Result<AliInfo>> {
                            override fun onResponse(
                                call: Call<Result<AliInfo>>,
                                response: Response<Result<AliInfo>>
                            ) {
                                functionClass.MyPrintln("修改直播成功",
                                    ""+response.body().toString())
                                if(response.body()?.ret == 200){
                                    Show_toast.showText(this@Create_zhibo,"修改直播成功")
                                    val intent = Intent(Sp.createlive_success)
                                    sendBroadcast(intent)
                                    finish()
                                }else{
                                    Show_toast.showText(this@Create_zhibo,response.body()?.msg)
                                }
                            }

                            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                functionClass.MyPrintln("创建直播失败",
                                    "" + call.toString()+","+t.toString())
                                try {
                                    // Same handling as the create branch: a non-ResultException
                                    // failure ends in the catch and is only printed.
                                    var e=t as ResultException
                                    functionClass.totalfunction(this@Create_zhibo,(t as ResultException).ret,(t as ResultException).msg)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }

                            }

                        })
                }


            }
        }
    }

    /**
     * Called last in onCreate, but it has no body, so it currently does nothing.
     */
    private fun init_data() {

    }


}
