/*
 * Runs a two-step form that creates a homework item for a group camp or edits an existing one,
 * depending on the intent's chehui flag. onCreate wires the views, reads the extras, then fills
 * the form from either a default-title request or the stored record fetched by id. Step 1 takes
 * title, content and at most one picture; step 2 takes the start and end time, four point values
 * and the two toggle flags. currient records which step is shown and steers both the back action
 * and the next button. On the final click, uploadimage uploads a local picture if there is one,
 * then publish_homework sends the add or update request and, on success, broadcasts and returns to
 * Group_Homework_manager.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.master_homework

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.nineimageutil.FullyGridLayoutManager
import brisanix.think.com.aunt.utils.nineimageutil.GridImageAdapter
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.fragment.groupcreat.AntModelInitializer
import brisanix.think.com.aunt.view.fragment.groupcreat.GroupModelInitializer
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import cc.shinichi.library.ImagePreview

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.luck.picture.lib.entity.LocalMedia

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.layout_master_publish_homework2.*

import retrofit2.Call
import retrofit2.Response

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The fields below are shared between the two steps and the network callbacks, so they hold the
 * form's state for the activity's whole life.
 */
class master_publish_homework2 : BaseActivity(),View.OnClickListener {
    /**
     * Lazy, so the model is built on first use; every request in this activity goes through it.
     */
    val groupModel: GroupModel by lazy {
        GroupModelInitializer()
    }

    val antModel: AntModel by lazy {
        AntModelInitializer()
    }
    /**
     * Both flags only ever hold 0 or 1. A click toggles them, init_data loads them in edit mode,
     * and both requests send them. Each flag's icon is switched together with its value.
     */
    var unsubmit_shock:Int = 0
    var bad_shock:Int = 0
    /**
     * Assigned in init_refre, which onCreate runs before init_data, so the edit-mode response and
     * every click path can rely on it.
     */
    lateinit var adapter_nine: GridImageAdapter
    /**
     * Path or URL of the first picture, read at submit time; an empty string means submit without
     * a picture.
     */
    var image: String =""

    /**
     * ant_id is sent with the default-title and add requests; id is sent with the record fetch and
     * the update request. Both come from init_intent.
     */
    var ant_id : Int = 0
    var chehui : Boolean = false
    var id : Int = 0
    /**
     * 0 while the step-1 panel is shown, 1 while the step-2 panel is shown; onClick and
     * onBackPressed are the only places that change it.
     */
    var currient : Int = 0
    /**
     * Holds the blocking dialog shown during a submit, so each end of the submit chain can dismiss
     * it.
     */
    var dialog : Dialog?=null
    /**
     * Rebuilt on every time-picker click, so it only refers to the picker opened last.
     */
    var pvTime: TimePickerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_master_publish_homework2)
        // This registration is matched by unregisterReceiver in onDestroy; removing one without
        // the other makes onDestroy throw.
        registerBoradcastReceiver()

        init_click()
        // Must run before the branch below, because chehui, id and ant_id are all read from the
        // intent here. init_refre must run before init_data, whose response writes into
        // adapter_nine.
        init_intent()
        init_refre()
        init_view()
        if(!chehui){//发布作业
            init_title()
        }else{//撤回作业
            init_data()
        }
    }


    /**
     * Caps both the grid adapter and the picker at one picture, which is why the submit path only
     * reads index 0.
     */
    var maxSelectNum: Int = 1
    private fun init_refre() {
        // Three-column grid for the picture thumbnails plus the add tile.
        var manager : RecyclerView.LayoutManager = FullyGridLayoutManager(
                this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(brisanix.think.com.aunt.R.id.snpl_moment_add_photos).layoutManager = manager
        adapter_nine =
                GridImageAdapter(this, object : GridImageAdapter.onAddPicClickListener {
                    override fun onAddPicClick() {
                        chooseImage()
                    }
                })
        adapter_nine.selectMax = maxSelectNum
        findViewById<RecyclerView>(brisanix.think.com.aunt.R.id.snpl_moment_add_photos).adapter = adapter_nine
        // Tapping a thumbnail previews every selected picture by its realPath and opens the
        // preview at the tapped position.
        adapter_nine.setOnItemClickListener { v, position ->
            var selectList : MutableList<LocalMedia> = adapter_nine.data
            // With nothing selected, no preview is opened.
            if (selectList.size > 0) {
                val imageList = ArrayList<String>()
                for (i in 0..selectList.size-1){
                    imageList.add(selectList.get(i).realPath)
                }
                // 预览图片
                ImagePreview
                        .getInstance()
                        .setContext(this@master_publish_homework2)
                        .setIndex(position)
                        .setImageList(imageList)
                        //是否可以拖动显示，默认false
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setShowDownButton(false)
                        .start()
            }
        }
    }

    /**
     * All six clickable views send their clicks to this activity's onClick.
     */
    override fun init_click() {
        super.init_click()

        id_back.setOnClickListener(this)
        id_click_open_group.setOnClickListener(this)
        id_click_open_group2.setOnClickListener(this)
        id_next_step.setOnClickListener(this)
        id_click_butijiao.setOnClickListener(this)
        id_click_buhege.setOnClickListener(this)

    }
    /**
     * The title and content watchers re-run the step-1 rule, and the four point fields re-run the
     * step-2 rule. They fire on every change, including the setText calls made by init_data and
     * init_title.
     */
    private fun init_view(){
        id_work_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checknextOk()
            }
        })

        id_edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checknextOk()

            }
        })

        id_good_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checknextOk2()
            }
        })

        id_hege_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checknextOk2()
            }
        })

        id_buhege_num.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checknextOk2()
            }
        })

        id_nosubmit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checknextOk2()
            }
        })
    }

    /**
     * Edit mode: fetches the stored record by id, using the two stored user values as credentials,
     * and fills both steps' fields from it.
     */
    private fun init_data() {
        groupModel.AppCamp_CampGetInfo(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                id).enqueue(object : retrofit2.Callback<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>{
            override fun onFailure(call: Call<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>?, t: Throwable?) {
                // The cast only succeeds for a ResultException. Any other Throwable makes the cast
                // throw, which is caught and printed, and the failure is logged either way.
                try {
                    functionClass.totalfunction(this@master_publish_homework2,
                            (t as ResultException).ret,
                            t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取详情top失败", call.toString()+","+t.toString())
            }

            override fun onResponse(call: Call<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>?, response: Response<Result<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>>?) {
                functionClass.MyPrintln("获取详情top成功", response?.body()?.toString().toString())
                var data : bean_master_buzhihomework_item.bean_master_buzhihomework_item_2? = response?.body()?.data
                // Only ret 200 counts as success; any other code shows the server's msg as a
                // toast.
                if (response?.body()?.ret==200){
                    // The !! operators throw if the body has no data or either flag is null.
                    unsubmit_shock= data?.unsubmit_shock!!
                    bad_shock= data?.bad_shock!!
                    if(unsubmit_shock==0){
                        findViewById<ImageView>(R.id.id_click_butijiao_img).setImageResource(R.mipmap.icon_login_untongyi)//不同意
                    }
                    else{
                        findViewById<ImageView>(R.id.id_click_butijiao_img).setImageResource(R.mipmap.icon_laun_check2)//同意

                    }

                    if(bad_shock==0){
                        findViewById<ImageView>(R.id.id_click_buhege_img).setImageResource(R.mipmap.icon_login_untongyi)//不同意
                    }
                    else{
                        findViewById<ImageView>(R.id.id_click_buhege_img).setImageResource(R.mipmap.icon_laun_check2)//同意
                    }
                    findViewById<EditText>(R.id.id_work_title).setText(data?.title)
                    // Puts the cursor at the end of the loaded title; it throws if title is null.
                    findViewById<EditText>(R.id.id_work_title).setSelection(data?.title?.length!!)//将光标移至文字末尾
                    findViewById<EditText>(R.id.id_edit_content).setText(data?.content)
                    // img is one string. When it is non-empty it becomes a one-item list for the
                    // adapter, so on submit that item's realPath is passed to uploadimage. If it
                    // starts with "http", it is reused there without a new upload.
                    var itemsname : String  = data?.img!!
                    if(itemsname!=""){
                        var aa = ArrayList<String>()
                        aa.add(itemsname)
                        adapter_nine.setList(functionClass.str2localmedia(aa))
                        adapter_nine.notifyDataSetChanged()
                    }
                    // The time strings are shown as the server sent them; getTimes is used only
                    // for times picked here.
                    findViewById<TextView>(R.id.id_start_time).setText(data?.opentime)
                    findViewById<TextView>(R.id.id_end_time).setText(data?.lastsubmittime)
                    findViewById<EditText>(R.id.id_good_num).setText(data?.good_points)
                    findViewById<EditText>(R.id.id_hege_num).setText(data?.complete_points)
                    findViewById<EditText>(R.id.id_buhege_num).setText(data?.bad_points)
                    findViewById<EditText>(R.id.id_nosubmit).setText(data?.unsubmit_points)
                }
                else{
                    Show_toast.showText(this@master_publish_homework2, response?.body()?.msg)

                }
            }

        })

    }

    var title: String =""
    var content: String =""


    /**
     * Missing extras fall back to 0, 0 and false, which selects the publish path.
     */
    override fun init_intent() {
        super.init_intent()
        ant_id = intent.getIntExtra("ant_id",0)
        id = intent.getIntExtra("id",0)
        chehui = intent.getBooleanExtra("chehui",false)
    }

    /**
     * A new dialog is created on each call. It cannot be cancelled, so the user cannot dismiss it
     * while the submit chain runs.
     */
    fun showdialog(){
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * From step 0 the activity closes. From step 1 the panels slide back, the header and button
     * label return to their step-1 values, and checknextOk sets the button from the step-1 fields.
     * Any other currient value does nothing.
     */
    override fun onBackPressed() {
        when(currient){
            0-> {
                super.onBackPressed()
            }
            1->{
                functionClass.setanimvisible_toright(id_big_view1)
                functionClass.setanimgone_toright(id_big_view2)
                currient = 0
                top_text.setText("STEP 1")
                id_next_step.setText("下一步")
                checknextOk()
            }
        }
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back ->{
                onBackPressed()

            }
            R.id.id_next_step ->{
                when(currient){
                    // Moving to step 2 swaps the panels, relabels the button, sets its state from
                    // the step-2 fields and hides the keyboard.
                    0-> {
                        id_next_step.setText("确定")
                        functionClass.setanimgone_toleft(id_big_view1)
                        functionClass.setanimvisible_toleft(id_big_view2)
                        currient = 1
                        top_text.setText("STEP 2")
                        checknextOk2()
                        utils_java.hideInput(this, this@master_publish_homework2)
                    }
                    1->{
                        // Disabled to stop a second submit; every end of the chain (request
                        // failure, response, compression or upload error) enables it again.
                        id_next_step.setEnabled(false);
                        showdialog()
                        // uploadimage adds URLs to list_str before uploading, and a failed upload
                        // leaves that URL there. Clearing on every click keeps a retry from
                        // sending an earlier attempt's URL.
                        list_str.clear()
                            // With no picture selected, get(0) throws, image stays "", and the
                            // homework is submitted without a picture.
                            try {
                                image=adapter_nine.getData().get(0).realPath
                            }catch (e: Exception){
                        image = ""
                        }
                        uploadimage(image)
                    }
                }
            }
            // Start-time picker. The earliest selectable time is one hour from now, and the picker
            // shows year, month, day and hour. The chosen Date is formatted by getTimes, written
            // into the TextView passed to show, and then the step-2 rule runs again.
            R.id.id_click_open_group ->{
                hideSoftKeyboard()

                val selectedDate = Calendar.getInstance()
                selectedDate.add(Calendar.HOUR_OF_DAY,1)//比当前时间延后一个小时
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                endDate.set(2029, 22, 28)
                //时间选择器
                pvTime = TimePickerBuilder(this,
                        OnTimeSelectListener { date: Date?, v: View? ->
                            (v as TextView).text =getTimes(date!!)
                            checknextOk2()
                        })
                        .setRangDate(selectedDate, endDate)//起始终止年月日设定
                        .setDate(selectedDate)
                        .setType(booleanArrayOf(true, true, true, true, false, false))
                        .isDialog(false) //默认设置false ，内部实现将DecorView 作为它的父控件。
                        .build()
                pvTime?.show(findViewById<TextView>(R.id.id_start_time))
            }
            // End-time picker, built the same way as the start picker but with the earliest
            // selectable time two hours from now.
            R.id.id_click_open_group2 ->{
                hideSoftKeyboard()
                val selectedDate = Calendar.getInstance()
                selectedDate.add(Calendar.HOUR_OF_DAY,2)//比当前时间延后两个小时
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                endDate.set(2029, 22, 28)
                //时间选择器
                pvTime = TimePickerBuilder(this,
                        OnTimeSelectListener { date: Date?, v: View? ->
                            (v as TextView).text =getTimes(date!!)
                            checknextOk2()
                        })
                        .setRangDate(selectedDate, endDate)//起始终止年月日设定
                        .setDate(selectedDate)
                        .setType(booleanArrayOf(true, true, true, true, false, false))
                        .isDialog(false) //默认设置false ，内部实现将DecorView 作为它的父控件。
                        .build()
                pvTime?.show(findViewById<TextView>(R.id.id_end_time))
            }
            // Toggles unsubmit_shock between 0 and 1 and swaps its check icon to match.
            R.id.id_click_butijiao ->{
                //同意不提交
                if(unsubmit_shock==0){
                    unsubmit_shock = 1
                    findViewById<ImageView>(R.id.id_click_butijiao_img).setImageResource(R.mipmap.icon_laun_check2)//同意

                }else{
                    unsubmit_shock= 0
                    findViewById<ImageView>(R.id.id_click_butijiao_img).setImageResource(R.mipmap.icon_login_untongyi)//不同意

                }
            }
            // Toggles bad_shock in the same way as the unsubmit flag.
            R.id.id_click_buhege ->{
                //不合格
                if(bad_shock==0){
                    bad_shock = 1
                    findViewById<ImageView>(R.id.id_click_buhege_img).setImageResource(R.mipmap.icon_laun_check2)//同意

                }else{
                    bad_shock= 0
                    findViewById<ImageView>(R.id.id_click_buhege_img).setImageResource(R.mipmap.icon_login_untongyi)//不同意

                }
            }

        }
    }


    /**
     * Reads every form value at call time, so it must only run once uploadimage has finished
     * adding to list_str.
     */
    internal fun publish_homework(){
        title=findViewById<EditText>(R.id.id_work_title).text.toString()
        content=findViewById<EditText>(R.id.id_edit_content).text.toString()
        var start_time = findViewById<TextView>(R.id.id_start_time).text.toString()
        var end_time = findViewById<TextView>(R.id.id_end_time).text.toString()
        var good_points = findViewById<EditText>(R.id.id_good_num).text.toString()//表扬
        // Only plus signs are removed: "+5" becomes "5", while "-3" is sent unchanged.
        good_points= good_points.replace("+","")//去除加号
        var complete_points = findViewById<EditText>(R.id.id_hege_num).text.toString()//合格
        complete_points= complete_points.replace("+","")//去除加号
        var bad_points = findViewById<EditText>(R.id.id_buhege_num).text.toString()//不合格
        bad_points= bad_points.replace("+","")//去除加号
        var unsubmit_points = findViewById<EditText>(R.id.id_nosubmit).text.toString()//未提交
        unsubmit_points= unsubmit_points.replace("+","")//去除加号

        // Joins list_str with commas, with no trailing comma: ["a","b"] gives "a,b", and an empty
        // list gives "".
        var image_str: String=""
        if(list_str.size !=0){
            for (i in 0..list_str.size-1){
                if(i!=0){
                    image_str += ","
                }
                image_str+=list_str[i]
            }
        }
        // Publish sends ant_id to Camp_CampAdd; the edit branch sends the record's id to
        // AppCamp_CampUpdate with the same other values.
        if(!chehui){
            groupModel.Camp_CampAdd(loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    ant_id,
                    title,
                    content,
                    image_str,
                    start_time,
                    end_time,
                    good_points,
                    complete_points,
                    bad_points,
                    unsubmit_points,
                    unsubmit_shock,
                    bad_shock
            ).enqueue(object : retrofit2.Callback<Result<AliInfo>>{
                // A failure closes the dialog and re-enables the button, so the user can retry
                // from step 2.
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                    try {
                        functionClass.totalfunction(this@master_publish_homework2,
                                (t as ResultException).ret,
                                t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog?.dismiss()
                    functionClass.MyPrintln("布置作业失败", call.toString()+","+t.toString())
                    id_next_step.setEnabled(true);
                }
                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                    functionClass.MyPrintln("布置作业成功", response.body().toString())
                    // On ret 200 a broadcast with the Sp.group_publish_homework action goes
                    // out and the manager below, keeping its camp, comes back to the front.
                    if (response.body()?.ret==200){
                        //发送广播
                        var intent : Intent = Intent(Sp.group_publish_homework);
                        sendBroadcast(intent);
                        val intent_to_look = Intent(this@master_publish_homework2, Group_Homework_manager::class.java)
                        intent_to_look.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent_to_look)
                    }
                    else{
                        Show_toast.showText(this@master_publish_homework2, response.body()?.msg)

                    }
                    // The dialog is closed and the button enabled whatever ret was, so an error
                    // code also allows another try.
                    dialog?.dismiss()
                    id_next_step.setEnabled(true);
                }

            })

        }
        else{//撤回作业
            // Same callbacks as the add branch; only the endpoint and the id sent differ.
            groupModel.AppCamp_CampUpdate(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1],
                    id,
                    title,
                    content,
                    image_str,
                    start_time,
                    end_time,
                    good_points,
                    complete_points,
                    bad_points,
                    unsubmit_points,
                    unsubmit_shock,
                    bad_shock
            ).enqueue(object : retrofit2.Callback<Result<AliInfo>>{
                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                    try {
                        functionClass.totalfunction(this@master_publish_homework2,
                                (t as ResultException).ret,
                                t.msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dialog?.dismiss()
                    functionClass.MyPrintln("布置作业失败", call.toString()+","+t.toString())
                    id_next_step.setEnabled(true);
                }
                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                    functionClass.MyPrintln("布置作业成功", response.body().toString())
                    if (response.body()?.ret==200){
                        //发送广播
                        var intent : Intent = Intent(Sp.group_publish_homework);
                        sendBroadcast(intent);
                        val intent_to_look = Intent(this@master_publish_homework2, Group_Homework_manager::class.java)
                        intent_to_look.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent_to_look)
                    }
                    else{
                        Show_toast.showText(this@master_publish_homework2, response.body()?.msg)

                    }
                    dialog?.dismiss()
                    id_next_step.setEnabled(true);
                }

            })

        }

    }

    /**
     * Called once from onCreate; registering again would need a matching extra unregister.
     */
    fun registerBoradcastReceiver() {
        val filter = IntentFilter()
        this.registerReceiver(mBroadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    var mBroadcastReceiver: BroadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(
                        context: Context,
                        intent: Intent
                ) {
                    val action = intent.action

                }
            }


    //下一步是否可点击
    fun checknextOk() {
        // Step-1 rule: the title and content must both be non-empty, so whitespace counts as
        // filled. For example, a title of " " with any content enables the button.
        var a : String = id_work_title.text.toString()
        var b : String = id_edit_content.text.toString()

        if(a!=""&&b!=""){
            id_next_step.setEnabled(true)
            id_next_step.setTextColor(resources.getColor(R.color.color_origin14))
        }else{
            id_next_step.setEnabled(false)
            id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))
        }
    }


    //下一步是否可点击
    fun checknextOk2() {
        // Step-2 rule: all four point fields and both time fields must be non-empty. For example,
        // five filled fields with an empty end time keep the button disabled and grey.
        var a : String = id_good_num.text.toString()
        var b : String = id_hege_num.text.toString()
        var c : String= id_buhege_num.text.toString()
        var d : String = id_nosubmit.text.toString()
        var e : String = id_start_time.text.toString()
        var f : String = id_end_time.text.toString()
        if(""!=a&&""!=b&&""!=c&&""!=d&&""!=e&&""!=f){
            id_next_step.setEnabled(true)
            id_next_step.setTextColor(resources.getColor(R.color.color_origin14))
        }else{
            id_next_step.setEnabled(false)
            id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))
        }
    }

    //隐藏键盘
    fun hideSoftKeyboard() {
        // Only hides the keyboard when some view has focus; otherwise there is no window token to
        // hide it from.
        var view = getCurrentFocus()
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * The pattern writes literal zeros for minutes and seconds, so a picked time at hour 14,
     * minute 37 is formatted with "14:00:00" after the date.
     */
    private fun getTimes(date: Date): String { var sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:00:00") ; return sdf.format(date)}


    /**
     * URLs of the pictures for the current submit. onClick clears it, uploadimage fills it, and
     * publish_homework joins it.
     */
    var list_str = ArrayList<String>()

    //上传封面图
    private fun uploadimage(itemsname :String){
        // There are three cases. An empty path publishes with no picture. A path starting with
        // "http" is already remote (for example, loaded by init_data) and is reused. Anything else
        // is a local file that is compressed and uploaded first.
        if(""==itemsname){
            publish_homework()
            return
        }else{
            if(itemsname.startsWith("http")){
                list_str.add(itemsname)
                publish_homework()
                return
            }

        }
        var file : File = File(itemsname)
        println("newFile"+file.length())
        // Seconds since the epoch. They give both the day folder, through functionClass.getTime,
        // and part of the hashed file name.
        var timestamp: Long = System.currentTimeMillis()/1000
        var dt = functionClass.getTime(timestamp.toString(), "yyyy-MM-dd")
        //生成上传路径：/DT/日期/MD5(用户+时间戳+1).扩展名
        var key_value = loginUpdata.getUser(functionClass.user_id)[0]
        var sound_key = ""
        // inJustDecodeBounds makes decodeFile read only the header, which fills outMimeType
        // without decoding any pixels.
        var options =  BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // "image/gif" contains "gif" at index 6, so it gets the .gif extension; "image/png" gives
        // -1 and gets .jpg. A file that cannot be decoded leaves outMimeType null, which also
        // gives -1.
        val type = options.outMimeType?.toLowerCase()?.indexOf("gif") ?: -1
        if (type != -1) {//是gif
            sound_key = "/DT/"+dt+"/"+ MyMD5Util.encrypt(key_value+timestamp+"1")+".gif"
        }
        else{
            sound_key = "/DT/"+dt+"/"+ MyMD5Util.encrypt(key_value+timestamp+"1")+".jpg"//图片打1
        }
        // The final URL is added before the upload starts, because publish_homework runs from the
        // upload's success callback and reads list_str there.
        var img_url = UrlConstant.getWanxiang_pingjie() + sound_key
        list_str.add(img_url)

        // Files under the ignoreBy threshold are left uncompressed. The filter also skips
        // compression for paths ending in .gif, so animated pictures are uploaded as they are.
        Luban.with(this)
                .load(file) // 传入要压缩的图片
                .ignoreBy(100) // 忽略不压缩图片的大小
                .filter(CompressionPredicate { path -> !path.toLowerCase().endsWith(".gif") }) // 设置压缩规则
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    // The picture is stored under sound_key first; only once it is stored is the
                    // homework that names it published.
                    override fun onSuccess(newFile: File) {
                        functionClass.accessOSS(this@master_publish_homework2, sound_key, null, img_url, object : OnCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File?) {
                                publish_homework()
                            }

                            // An upload error closes the dialog and enables the button without
                            // publishing; list_str still holds this URL until the next click
                            // clears it.
                            override fun onError(e: Throwable?) {
                                dialog?.dismiss()
                                id_next_step.setEnabled(true)
                            }
                        }, newFile, true)
                    }

                    // A compression error ends the chain the same way, without uploading or
                    // publishing.
                    override fun onError(e: Throwable) {
                        dialog?.dismiss()
                        id_next_step.setEnabled(true)
                    }
                })//设置回调
                .launch()    //启动压缩
    }


    //获取默认标题
    private fun init_title(){
        // Publish mode: asks the server for a default title for ant_id and puts it into the title
        // field with the cursor at the end. The !! throws if the returned status is null.
        groupModel.Camp_CampInitTitle(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                ant_id).enqueue(object : retrofit2.Callback<Result<AliInfo>>{
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                try {
                    functionClass.totalfunction(this@master_publish_homework2,
                            (t as ResultException).ret,
                            t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取默认标题失败", call.toString()+","+t.toString())
            }
            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                functionClass.MyPrintln("获取默认标题成功", response.body().toString())
                if (response.body()?.ret==200){
                    findViewById<EditText>(R.id.id_work_title).setText(response.body()?.data?.status)
                    findViewById<EditText>(R.id.id_work_title).setSelection(response.body()?.data?.status?.length!!)//将光标移至文字末尾
                }
                else{
                    Show_toast.showText(this@master_publish_homework2, response.body()?.msg)

                }
            }

        })

    }

    private fun chooseImage() {
        // The current adapter items are handed to the picker along with the cap of one, and the
        // result comes back through onActivityResult.
        functionClass.selectMatisse(this,maxSelectNum,adapter_nine.data as ArrayList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the adapter list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            var selectList : ArrayList<String>?
            when (requestCode) {
                188 -> {
                    // 图片选择结果回调
                    selectList = data!!.getStringArrayListExtra("selectItems")
                    // Replaces the whole list rather than appending to it, which keeps it within
                    // maxSelectNum.
                    adapter_nine.setList(functionClass.str2localmedia(selectList!!))
                    adapter_nine.notifyDataSetChanged()

                }
                else->{

                }
            }
        }
    }


}
