/*
 * Shows and edits the signed-in user's extended profile, and uploads a new avatar. On create it
 * builds the birthday picker and the three-level province, city and area lists, wires click
 * listeners, then loads the profile through fragment3Model and fills the views and the my_*
 * fields. Nickname (once only) and signature are sent straight from their dialogs. Sex, marriage,
 * work, city, birthday and the like tags are kept in fields and in view tags until the save button
 * sends them all in one call. A successful change broadcasts login_info_updata, and a city choice
 * only reaches this screen as an updata_area broadcast to the receiver registered in onCreate and
 * removed in onDestroy.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.JsonBean
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.modify_nickname
import brisanix.think.com.aunt.bean.modify_phonebean
import brisanix.think.com.aunt.bean.userext_info
import brisanix.think.com.aunt.customview.Mybottommarried
import brisanix.think.com.aunt.customview.Mybottomsex
import brisanix.think.com.aunt.customview.Mybottomwork
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.fragment3Model
import brisanix.think.com.aunt.utils.GetJsonDataUtil
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp.ANDROID_ID
import brisanix.think.com.aunt.utils.Sp.login_info_updata
import brisanix.think.com.aunt.utils.Sp.updata_area
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.utils.utils_java
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.Gson
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams
import com.nanchen.compresshelper.CompressHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.yalantis.ucrop.model.AspectRatio

import cz.msebera.android.httpclient.Header

import kotlinx.android.synthetic.main.layout_myself_datum.*

import java.io.File
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click handler for every row it registers in init_click, and keeps the pending
 * profile values in its public fields between picker callbacks and the save call.
 */
class myself_datum : BaseActivity(), View.OnClickListener {
    /**
     * Created lazily on first use. Every server call here passes the user id and token, read from
     * loginUpdata.getUser(functionClass.user_id) at index 0 and index 1.
     */
    val fragment3Model: fragment3Model by lazy { fragment3Model() }
    /**
     * A single dispatcher for all views registered in init_click; an id that matches no branch
     * does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> onBackPressed()
            R.id.id_click_head -> requestcamera()//======修改头像
            R.id.id_nickname_click -> {
                // boolen_name holds the server's nicknameisupd value set in init_data. Any value
                // other than "0" blocks the edit with a notice dialog, and that includes the
                // initial empty string before the load returns.
                if (boolen_name != "0") {
                    AlertDialog.Builder(this)
                            .setMessage("对不起，您的昵称已经修改过了，不能再次修改")
                            .setPositiveButton("确定") { _, _ -> }
                            .create().show()
                    return
                }
                // The dialog is shown first and its confirm button is checked afterwards; if the
                // button is null, the dialog stays open with no handler attached.
                var dialg = brisanix.think.com.aunt.customview.MymodifynicknameDialog(this);
                dialg.show()
                if (dialg.id_modify_ok2 == null) return
                dialg.id_modify_ok2!!.setOnClickListener {
                    // The text is read when confirm is pressed and captured by the callback, so
                    // the label later shows exactly the string that was sent.
                    var nick_name = dialg.id_edittext?.text.toString()
                    fragment3Model.AppUserUpdateNickName(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            nick_name).enqueue(object : Callback<Result<modify_nickname>> {
                        override fun onFailure(call: Call<Result<modify_nickname>>?, t: Throwable?) {
                            MyPrintln("修改昵称失败", "$call," + t)
                        }

                        override fun onResponse(call: Call<Result<modify_nickname>>?, response: Response<Result<modify_nickname>>?) {
                            MyPrintln("修改昵称成功", "" + response?.body().toString())
                            // ret 200 marks success at server level. Setting boolen_name to "1"
                            // makes any later attempt in this session hit the block above, even
                            // when status is not positive.
                            if (response?.body()?.ret == 200) {
                                boolen_name = "1"
                                // Only a positive status updates the label and broadcasts
                                // login_info_updata to the receivers registered for it.
                                if (response.body()?.data?.status!! > 0) {
                                    id_nickname.text = nick_name
                                    //通知刷新
                                    var intent = Intent(login_info_updata)
                                    sendBroadcast(intent)
                                }
                                // The dialog closes on any ret 200, whatever the status. Any other
                                // ret keeps it open and toasts the server message, so the user can
                                // try again.
                                dialg.dismiss()
                            } else {
                                Show_toast.showText(this@myself_datum, response?.body()?.msg)
                            }
                        }
                    })

                }
            }
            // The signature has no one-time limit. The dialog is filled with the current text and
            // the cursor is placed at its end.
            R.id.id_signature_click -> {
                var dialg = brisanix.think.com.aunt.customview.MymodifysigntureDialog(this);
                dialg.show()
                dialg.id_edittext?.setText(id_signature.text.toString())
                dialg.id_edittext?.setSelection(id_signature.text.toString().length)
                dialg.id_modify_ok?.setOnClickListener {
                    // The filtered string, not the raw input, is what goes to the server and then
                    // into the label.
                    var signature = functionClass.stringFilter(dialg.id_edittext?.text.toString())
                    fragment3Model.AppUserSignature(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            signature).enqueue(object : Callback<Result<modify_nickname>> {
                        override fun onFailure(call: Call<Result<modify_nickname>>?, t: Throwable?) {
                            functionClass.MyPrintln("修改简介失败", "$call," + t)
                        }

                        override fun onResponse(call: Call<Result<modify_nickname>>?, response: Response<Result<modify_nickname>>?) {
                            functionClass.MyPrintln("修改简介成功", "" + response?.body().toString())
                            if (response?.body()?.ret == 200) {
                                if (response.body()?.data?.status!! > 0) {
                                    id_signature.text = signature
                                    var intent = Intent(login_info_updata)
                                    sendBroadcast(intent)
                                }
                                dialg.dismiss()
                            } else {
                                Show_toast.showText(this@myself_datum, response?.body()?.msg)
                            }
                        }
                    })
                }
            }
            R.id.id_click_sex -> Mybottomsex(this).show()
            R.id.id_click_married -> Mybottommarried(this).show()
            R.id.id_click_work -> Mybottomwork(this).show()
            // Save gathers every pending field and sends them all in one AppUserExtUpdate call.
            R.id.id_save_bottom -> {
                //=============点击完成发送信息修改
                my_likes = ""
                // Each like tag's TextView has its typecode as its tag when selected, and "0" when
                // not. Selected codes are joined with commas: tags "3", "0" and "7" give my_likes
                // "3,7", and no selection gives "".
                for (i in 0 until id_layout_hor.childCount) {
                    var tx = id_layout_hor.getChildAt(i).findViewById<View>(R.id.id_text)
                    if (tx.tag != "0") {
                        if (my_likes != "") {
                            my_likes += ","
                        }
                        my_likes += tx.tag
                    }
                }
                println("my_likes" + my_likes + "," + id_layout_hor.childCount)
                // my_work is read back from the label, so whatever text the work picker,
                // showWorkmyself or init_data last put there is what gets sent.
                my_work = id_work.text.toString()
                typelikeremark = edit_text_other.text.toString()
                // my_sex, my_married, my_birthday and my_city come from the fields set by the
                // pickers, the city receiver and init_data.
                fragment3Model.AppUserExtUpdate(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],
                        my_sex, my_married, my_birthday, my_work, my_city, my_likes, typelikeremark
                )
                        .enqueue(object : Callback<Result<modify_phonebean>> {
                            override fun onFailure(call: Call<Result<modify_phonebean>>?, t: Throwable?) {

                            }

                            // Any HTTP response, whatever its ret, toasts success, broadcasts
                            // login_info_updata and closes the screen. onFailure does nothing, so
                            // the screen stays open.
                            override fun onResponse(call: Call<Result<modify_phonebean>>?, response: Response<Result<modify_phonebean>>?) {
                                MyPrintln("修改信息", response.toString())
                                Show_toast.showText(this@myself_datum, "修改成功")
                                //发送通知登陆信息的改变
                                val intent = Intent(login_info_updata)
                                sendBroadcast(intent)
                                finish()
                            }
                        })
            }
            R.id.id_click_city -> {
                // The picker gets the three index-aligned lists built by initJsonData. This screen
                // receives a chosen city only through the updata_area broadcast handled by
                // mBroadcastReceiver.
                utils_java().showPickerView(this, options1Items, options2Items, options3Items)
            }
            // pvTime is built in init_view, which onCreate runs before init_click wires this
            // listener.
            R.id.id_click_birthday -> pvTime?.show()
        }
    }

    /**
     * The birthday picker is created once in initTimePicker and reused each time it opens.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Lets the user type an occupation freely; it sets both my_work and the label, and save later
     * reads the label back.
     */
    fun showWorkmyself() {
        var dialg = brisanix.think.com.aunt.customview.MyworkDialog(this)
        dialg.show()
        dialg.id_modify_ok?.setOnClickListener {
            var str = dialg.id_edittext?.text.toString()
            my_work = str
            id_work.text = my_work
            dialg.dismiss()
        }
    }

    /**
     * Codes "0", "1" and "-1" map to labels in setSex; any other value leaves the label unchanged.
     */
    var my_sex: String = "-1"
    /**
     * The label is not bound to my_sex, so this must be called after my_sex changes; init_data
     * calls it right after loading.
     */
    fun setSex() {
        when (my_sex) {
            "0" -> id_sex.text = "女"
            "1" -> id_sex.text = "男"
            "-1" -> id_sex.text = "保密"
        }
    }

    /**
     * Uses the same codes as my_sex, and setMarried maps them to the marriage label the same way.
     */
    var my_married: String = "-1"
    fun setMarried() {
        when (my_married) {
            "0" -> id_married.text = "未婚"
            "1" -> id_married.text = "已婚"
            "-1" -> id_married.text = "保密"
        }
    }

    /**
     * This default holds until init_data or a picker replaces it; setWork copies the field into
     * the label.
     */
    var my_work: String = "未毕业"
    fun setWork() {
        id_work.text = my_work
    }

    /**
     * Holds the yyyy-MM-dd string from getTime; an empty string is sent if no date is picked in
     * this session.
     */
    var my_birthday: String = ""
    /**
     * Holds the full comma-separated city value; only its second part is shown in id_city.
     */
    var my_city: String = ""

    /**
     * Pairs with registerBoradcastReceiver in onCreate, so no updata_area broadcast reaches the
     * views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * The receiver is registered first. init_view runs before init_click, so the birthday picker
     * and city lists exist before their click handlers are wired. init_data runs last and fills
     * the views when its async callback returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_myself_datum)
        registerBoradcastReceiver()
        init_view()
        init_click()
        init_data()
    }

    private fun init_view() {
        initTimePicker()
        initJsonData()
    }

    /**
     * Builds three index-aligned levels. options1Items holds the provinces, options2Items[i] holds
     * the city names of province i, and options3Items[i][c] holds the area names of city c. For
     * example, a province with two cities gives options2Items[i] and options3Items[i] two entries
     * each.
     */
    private fun initJsonData() {//解析数据

        val JsonData = GetJsonDataUtil().getJson(this, "province.json")//获取json文件数据

        var jsonBean = parseData(JsonData)//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean

        // If parsing failed, jsonBean is empty and all three lists stay empty.
        var num = jsonBean.size
        for (i in 0 until num) {//遍历省份
            var cityList = ArrayList<String>()//该省的城市列表（第二级）
            var province_AreaList = ArrayList<ArrayList<String>>()//该省的所有地区列表（第三极）

            var c_num = jsonBean[i].cityList.size
            for (c in 0 until c_num) {//遍历该省份的所有城市
                var cityName = jsonBean[i].cityList[c].name
                cityList.add(cityName)//添加城市
                var city_AreaList = ArrayList<String>()//该城市的所有地区列表
                // Copied into a new ArrayList so the picker gets its own list rather than the
                // bean's.
                city_AreaList.addAll(jsonBean[i].cityList[c].area)
                province_AreaList.add(city_AreaList)//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList)

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }
    }

    /**
     * Turns each element of a JSON array text into a JsonBean with Gson. If the text is not a
     * valid JSON array, the JSONArray constructor throws, the error is printed, and an empty list
     * is returned.
     */
    fun parseData(result: String): ArrayList<JsonBean> {//Gson 解析
        var detail = ArrayList<JsonBean>()
        try {
            var data = JSONArray(result)
            var gson = Gson()
            for (i in 0 until data.length()) {
                var entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return detail
    }

    /**
     * 时间选择器
     */
    private fun initTimePicker() {
        //Dialog 模式
        var today = Calendar.getInstance();
        // The lower bound is 1 January 1920; Calendar months are zero-based, so 0 means January.
        val calendar = Calendar.getInstance()
        calendar.set(1920, 0, 1)

        // The upper bound is today's date, so no future day can be picked.
        val selectedDate = Calendar.getInstance()
        selectedDate.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))


        // A selection stores the yyyy-MM-dd string and shows it. The boolean array below shows
        // only the year, month and day columns.
        pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->//选中事件回调
            my_birthday = getTime(date)
            id_birthday.text = my_birthday
        })
                .setRangDate(calendar, selectedDate)//起始终止年月日设定
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .isDialog(true)
                .build()
    }


    /**
     * Loads the extended profile. onFailure casts the throwable to ResultException and passes its
     * ret and msg to totalfunction; any other throwable fails the cast and is ignored.
     */
    private fun init_data() {//========获取信息
        fragment3Model.AppUserExtGetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1])
                .enqueue(object : Callback<Result<userext_info>> {
                    override fun onFailure(call: Call<Result<userext_info>>?, t: Throwable?) {
                        MyPrintln("获取个人资料失败", "$call,$t")
                        try {
                            var er=t as ResultException
                            totalfunction(this@myself_datum,er.ret,er.msg)
                        } catch (e: Exception) {
                        }
                    }

                    override fun onResponse(call: Call<Result<userext_info>>?, response: Response<Result<userext_info>>?) {
                        MyPrintln("获取个人资料成功", response?.body().toString())
                        // Only ret 200 fills the screen; any other response leaves the fields at
                        // their defaults.
                        if (response?.body()?.ret == 200) {
                            //=======写数据

                            val indata = response?.body()?.data
                            ImageLoader.getInstance().displayImage(indata?.avatar, user_headimg)
                            id_nickname.text = indata?.nickname
                            boolen_name = indata?.nicknameisupd ?: throw NullPointerException()
                            id_signature.text = indata?.signature

                            my_sex = indata?.sex!!//性别
                            my_married = indata.married!!//婚否
                            typelikeremark = indata.typelikeremark!!//其他
                            // The cursor goes to the end of the prefilled remark.
                            edit_text_other.setText(typelikeremark)
                            edit_text_other.setSelection(typelikeremark.length)
                            setSex()
                            setMarried()
                            // The birthday label is set only when the server value is not empty.
                            if (indata?.birthday!! != "") {
                                my_birthday = indata?.birthday!!//生日
                                id_birthday.text = my_birthday
                            }
                            my_birthday = ""
                            id_work.text = indata?.occupation//职业
                            // The city is kept whole while the label shows its second comma part,
                            // so "A,B,C" shows "B". With fewer than two parts the index access
                            // throws; the error is printed and the label keeps its old text.
                            my_city = indata?.city!!//城市
                            try {
                                id_city.text = my_city.split(",")[1]
                            }catch (e:Exception){
                                e.printStackTrace()
                            }


                            // One tag view is appended to id_layout_hor for each type. Selected
                            // types get the main colour, the bordered background and their
                            // typecode as tag; the rest get grey and "0". Save reads these tags
                            // back.
                            var types_list = indata?.types!!
                            for (i in 0 until types_list.size) {//======喜好标签
                                var item = View.inflate(this@myself_datum, R.layout.layout_likeitem, null);
                                var id_text = item.findViewById(R.id.id_text) as TextView
                                id_text.text = types_list[i].title
                                if (types_list[i].selected) {
                                    id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                    id_text.background = resources.getDrawable(R.drawable.back_likekuang)
                                    id_text.tag = types_list[i].typecode
                                } else {
                                    id_text.setTextColor(resources.getColor(R.color.color_select_uint))
                                    id_text.tag = "0"
                                    id_text.background = resources.getDrawable(R.drawable.back_likekuang_gray)
                                }
                                // Tapping flips the tag between the typecode and "0", and the
                                // colours follow. This changes only local state until save is
                                // pressed.
                                id_text.setOnClickListener {
                                    if (it?.tag!!.equals("0")){
                                        id_text.setTextColor(resources.getColor(R.color.color_main_all))
                                        id_text.background = resources.getDrawable(R.drawable.back_likekuang)
                                        id_text.tag = types_list[i].typecode
                                    }else{
                                        id_text.setTextColor(resources.getColor(R.color.color_select_uint))
                                        id_text.background = resources.getDrawable(R.drawable.back_likekuang_gray)
                                        id_text.tag = "0"
                                    }
                                }
                                id_layout_hor.addView(item)


                            }


                        }
                    }
                })

    }
    /**
     * Filled once by initJsonData and passed to the city picker on each click.
     */
    private var options1Items: List<JsonBean> = ArrayList()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * Registers this activity for each editable row; the back button is looked up inside
     * title_top.
     */
    override fun init_click() {
        super.init_click()
        id_click_head.setOnClickListener(this)
        title_top.findViewById<View>(R.id.back).setOnClickListener(this)
        id_nickname_click.setOnClickListener(this)//昵称
        id_signature_click.setOnClickListener(this)//简介
        id_save_bottom.setOnClickListener(this)//保存信息
        id_click_sex.setOnClickListener(this)//性别
        id_click_married.setOnClickListener(this)//婚否
        id_click_work.setOnClickListener(this)//工作
        id_click_city.setOnClickListener(this)//地址
        id_click_birthday.setOnClickListener(this)

        // When the remark field gains focus, a task posted 100 ms later scrolls my_scll to the
        // bottom and asks for focus on the field again.
        edit_text_other.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        my_scll?.fullScroll(ScrollView.FOCUS_DOWN)
                        edit_text_other.requestFocus()
                    }
                }, 100

                )
            }

        }
    }

    /**
     * Created while the activity is built, so with no looper argument it posts to that thread's
     * looper.
     */
    var handler: Handler = object : Handler() {}


    /**
     * Request code 200 opens the gallery; any other code shows a toast about album permission.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("------" + requestCode + "," + resultCode)
        if (requestCode == 200) {
            opImag()
        } else {
            Show_toast.showText(this, "请打开相册相关权限")
        }
    }

    /**
     * On API 23 and up, external storage write permission is checked at run time. If it is
     * missing, it is requested with code 200 and the answer arrives in onRequestPermissionsResult;
     * older versions open the gallery directly.
     */
    private fun requestcamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                opImag()
            }
        } else {
            opImag()
        }
    }

    /**
     * Opens a single-image gallery with a 1:1 crop at 750 by 750. The subscription's onEvent is
     * empty, so the result is handled by cropAfter on the shared RxGalleryListener set just after.
     */
    private fun opImag() {
        RxGalleryFinal
                .with(this@myself_datum)
                .image()
                .radio()
                .crop().cropAspectRatioOptions(0, AspectRatio("1:1", 750f, 750f))
                .imageLoader(ImageLoaderType.UNIVERSAL)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(t: ImageRadioResultEvent?) {

                    }
                })
                .openGallery()
        RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun isActivityFinish(): Boolean {
                return true
            }

            // Takes t's string form as the cropped file path and compresses it to at most 750 by
            // 750 into newFile2. It then previews the result, sends a message to handler_image to
            // start the upload, and deletes the cropped file.
            override fun cropAfter(t: Any) {
                try {
                    val oldfile = File(t.toString())
                    println("--1--" + oldfile.absolutePath + "," + oldfile.length())
                    newFile2 = CompressHelper.Builder(this@myself_datum)
                            .setMaxWidth(750f)
                            .setMaxHeight(750f)
                            .build()
                            .compressToFile(oldfile)
                    println("--1--" + newFile2?.absolutePath + "," + newFile2?.length())

                    val uri = "file:/" + newFile2?.absolutePath.toString()
                    ImageLoader.getInstance().displayImage(uri, user_headimg)
                    handler_image.sendEmptyMessage(0)
                    if (oldfile.exists()) {
                        oldfile.delete()
                    }
                } catch (e: Exception) {
                    // If an exception happens before the message is sent, the upload is skipped
                    // and the user is asked to choose another image.
                    Show_toast.showText(this@myself_datum, "图片不存在，请选择其他图片")
                }
            }
        })
    }

    /**
     * Holds the compressed avatar between cropAfter and uploading.
     */
    var newFile2: File? = null
    /**
     * Any message it receives starts uploading on this handler's thread.
     */
    var handler_image = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            uploading()
        }
    }

    /**
     * Posts a multipart request to BASE_URL with service App.User.Updavatar, sending the device
     * id, user id, token and the image. The client is set to use port 80 for http and port 443 for
     * https.
     */
    fun uploading() {
        val client = AsyncHttpClient(false, 80, 443)
        var path = UrlConstant.BASE_URL + "?service=App.User.Updavatar"
        val map = RequestParams()
        map.put("client", ANDROID_ID)
        map.put("user_id", loginUpdata.getUser(functionClass.user_id)[0])
        map.put("token", loginUpdata.getUser(functionClass.user_id)[1])
        val op = BitmapFactory.decodeFile(newFile2?.path)
        println("-----sd1----" + op.width + "," + op.height)
        newFile2?.let {
            // The MIME type is guessed from the file name; if newFile2 is null, no file part is
            // added.
            map.put("upfile", it, URLConnection.getFileNameMap().getContentTypeFor(it.absolutePath))
        }
        functionClass.MyPrintln("修改信息参数：$path", "")
        client.post(path, map, object : JsonHttpResponseHandler() {//单图上传
            // A JSON object body leads to a login_info_updata broadcast. If the ret or msg key is
            // missing, getInt or getString throws and a parameter-error toast is shown instead.
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, response: JSONObject?) {
                super.onSuccess(statusCode, headers, response)
                MyPrintln( "上传图片","" + response)
                try {
                    val ret = response?.getInt("ret")
                    val msg = response?.getString("msg")
                    val intent = Intent(login_info_updata)
                    sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Show_toast.showText(this@myself_datum, "接口参数异常")
                }

            }

            // The three onFailure overloads cover text, JSON object and JSON array error bodies,
            // and each toasts the body it received.
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseString: String?, throwable: Throwable?) {
                super.onFailure(statusCode, headers, responseString, throwable)
                functionClass.MyPrintln("上传图片2","上传失败1" + responseString)
                Show_toast.showText(this@myself_datum, "上传失败" + responseString)
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                Show_toast.showText(this@myself_datum, "上传失败" + errorResponse)
                functionClass.MyPrintln("上传图片2","上传失败2" + errorResponse)
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                super.onFailure(statusCode, headers, throwable, errorResponse)
                Show_toast.showText(this@myself_datum, "上传失败" + errorResponse)
                functionClass.MyPrintln("上传图片2","上传失败3" + errorResponse)
            }

        })


    }

    /**
     * Formats the date with the device's default locale, so 5 March 1990 becomes "1990-03-05".
     */
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    /**
     * Stays empty until init_data sets it; only "0" allows one nickname change.
     */
    var boolen_name: String = ""

    /**
     * For updata_area it reads the "tx" extra and ignores values with fewer than two comma parts.
     * Otherwise it stores the whole value in my_city and shows the second part, so "A,B,C" shows
     * "B".
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == updata_area) {
                var msg = intent.getStringExtra("tx") ?: return
                val parts = msg.split(",")
                if (parts.size < 2) return
                my_city = msg
                var cityname = parts[1]
                id_city.text = cityname
            }
        }
    }

    /**
     * 注册广播
     */
    fun registerBoradcastReceiver() {
        // The filter holds only updata_area, so any other action never reaches mBroadcastReceiver.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(updata_area)
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * The free-text remark is read from edit_text_other on save and sent with the other fields.
     */
    var typelikeremark: String = ""//其他爱好
    /**
     * Rebuilt from the tag views on each save, as comma-joined typecodes.
     */
    var my_likes = ""//参数
    /**
     * Handles the answer to requestcamera's code-200 request. Only the first grant result is
     * checked; an empty or denied result shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            if (grantResults.size > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                opImag()

            } else {
                Show_toast.showText(this, "您拒绝了相关存储权限")
            }
        }
    }
}
