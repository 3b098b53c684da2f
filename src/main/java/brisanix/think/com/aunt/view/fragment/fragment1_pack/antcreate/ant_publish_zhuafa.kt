/*
 * Reposts an existing post into a group the user picks, with the user's own added text. onCreate
 * reads the source post id from the intent and fetches its details to show the quoted content.
 * Tapping the select control opens ant_selecthome, which answers with a Sp.select_ant broadcast
 * that fills ant_id, title and paycont_type. Publishing needs non-empty text and a selected
 * ant_id. It shows a blocking dialog and sends AntNews_NewsAdd3, then either broadcasts
 * Sp.publish_success and closes, or re-enables the button.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_ant_publish_zhuanfa.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//发布蚂蚁
class ant_publish_zhuafa : BaseActivity(), View.OnClickListener {

    /**
     * Handles clicks from the back, select and publish views, which init_click registers.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {//关闭
                onBackPressed()
            }
            R.id.id_click_select -> {
                startActivity(Intent(this, ant_selecthome::class.java))
            }
            R.id.id_click_publish -> {//创建按钮
                // The button is disabled first so a double tap cannot send twice. Every early
                // return turns it back on, while the success path leaves it off because the screen
                // finishes.
                id_click_publish.isEnabled = false
                if (id_edit_content.text.toString()=="") {
                    id_click_publish.isEnabled = true
                    Show_toast.showText(this,"发布内容不能为空")
                    return
                }
                // ant_id starts empty and only the Sp.select_ant receiver sets it. A value of "0"
                // is also treated as nothing selected.
                if (ant_id=="0"||ant_id=="") {
                    id_click_publish.isEnabled = true
                    Show_toast.showText(this, "请选择蚁窝")
                    return
                }
                showdialog()
                gotoupload()
            }
        }
    }

    var dialog: Dialog? = null//进度条dialog

    /**
     * Each call builds a new non-cancelable dialog, so only the request callbacks or onDestroy
     * close it.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    private fun gotoupload() {
        val intro = id_edit_content.text.toString()
        // The first two arguments are elements 0 and 1 of the stored login record. id is the
        // source post from the intent, and "antnews" is sent as a fixed type.
        antModel.AntNews_NewsAdd3(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id,intro, "antnews" ,id).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("最终上传成功", response?.body()?.toString().toString())
                if (response?.body()?.ret == 200) {
                    // A status of "0" means failure. If status is null, Kotlin's nullable equals
                    // returns false, so the post is counted as a success.
                    if (!response?.body()?.data?.status.equals("0")) {
                        Show_toast.showText(this@ant_publish_zhuafa, "发布成功")
                        // Other screens that registered for Sp.publish_success can refresh on this
                        // broadcast.
                        val data = Intent(Sp.publish_success)
                        sendBroadcast(data)
                        finish()
                    } else {
                        Show_toast.showText(this@ant_publish_zhuafa, "发布失败")
                        id_click_publish.isEnabled = true
                        dialog?.dismiss()
                    }
                } else {
                    // Any ret other than 200 shows the server's msg and lets the user retry.
                    Show_toast.showText(this@ant_publish_zhuafa, response?.body()?.msg)
                    id_click_publish.isEnabled = true
                    dialog?.dismiss()
                }
            }

            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    // A network error that is not a ResultException makes this cast throw. The
                    // catch absorbs it, so the second block below still dismisses the dialog and
                    // re-enables the button.
                    functionClass.totalfunction(this@ant_publish_zhuafa, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    dialog?.dismiss()
                    id_click_publish.isEnabled = true
                    functionClass.MyPrintln("最终上传失败", "$call,$t")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * The model is built on first use, when init_Data runs in onCreate.
     */
    val antModel:AntModel by lazy { AntModel() }
    /**
     * 如果是转帖：这些参数才有效：id,forward_content,camp
     */
    var forward_content:String = ""
    var title:String = ""
    var id:String = ""
    var ant_id:String = ""
    var camp:String = ""
    /**
     * The receiver is registered before anything else so a selection broadcast can land at any
     * point while the screen lives. onDestroy unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_publish_zhuanfa)
        registerBoradcastReceiver()
        init_intent()
        init_view()
        init_click()
        init_Data()
    }

    /**
     * Loads the source post. A ret other than 200 closes the screen, but a transport failure only
     * logs and leaves it open.
     */
    fun init_Data(){
        antModel.AntNews_NewsGetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<bean_ant_deatil>> {
            override fun onResponse(call: Call<Result<bean_ant_deatil>>?, response: Response<Result<bean_ant_deatil>>?) {
                functionClass.MyPrintln("获取详情top成功", response?.body().toString())
                if (response?.body()?.ret == 200) {
                    val data = response?.body()?.data
                    // If data is null, toString turns forward_content into the text "null".
                    forward_content = data?.forward_content.toString()
                    id_center_text.text = "${data?.user?.nickname}:$forward_content"
                    id_right_bottom_text.text = "来自：【${data?.ant?.title}】蚁窝"
                } else {
                    Show_toast.showText(this@ant_publish_zhuafa, response?.body()?.msg)
                    finish()
                }
            }

            override fun onFailure(call: Call<Result<bean_ant_deatil>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@ant_publish_zhuafa, (t as ResultException).ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取详情top失败", "$call,$t")
            }
        })
    }

    private fun init_view() {
        // title comes from the intent and is usually empty on first load, so the view keeps its
        // layout text until a group is selected.
        if (title != "") {
            id_title_huati.text = title
        }
        id_edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts UTF-16 chars of the current text; for example, typing "你好" shows "2个字".
                id_right_view.text = "${s.toString().length}个字"
                flag_null()
            }

        })
    }

    /**
     * The publish button is enabled only while the text is non-empty, and grey versus yellow
     * backgrounds mark the two states.
     */
    fun flag_null() {
        if (id_edit_content.text.toString().length == 0) {
            id_click_publish.background = resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            id_click_publish.isEnabled = false
        } else {
            id_click_publish.background = resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            id_click_publish.isEnabled = true
        }
    }

    /**
     * Set by the selection broadcast. Only the value 4 is checked, to choose the group icon.
     */
    var paycont_type:Int = 0
    override fun init_intent(){
        super.init_intent()
        // getStringExtra returns null for a missing extra. Assigning that null to a non-null
        // String throws, so each field keeps its "" default after the catch.
        try {
            camp = intent.getStringExtra("camp")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            title = intent.getStringExtra("title")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            id = intent.getStringExtra("id")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // In the normal onCreate order no broadcast can run yet, so ant_id is still empty and the
        // select control shows the grey style.
        if (ant_id == "") {
            id_click_select.background = resources.getDrawable(R.drawable.back_90cir_yz_gray)
        }
        // An intent extra camp equal to "camp" swaps in the group icon.
        if (camp == "camp") {
            id_type_image.setImageResource(R.mipmap.group_detail_icon)
        }
    }

    override fun init_click(){
        super.init_click()
        id_click_publish.setOnClickListener(this)
        id_click_select.setOnClickListener(this)
        id_back.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering is paired with the registration in onCreate. Skipping it would leak the
        // receiver past the activity.
        unregisterReceiver(mBroadcastReceiver)
        try {
            // Dismissing here keeps a still-open progress dialog from outliving its window when
            // the screen is destroyed mid-request.
            dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //注册广播监听器
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.select_ant)
        //注册监听
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    var  mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
             // The action is checked again even though the filter only holds Sp.select_ant. The id
             // extra becomes ant_id, which unlocks publishing.
             if(intent != null && intent.action== Sp.select_ant){
                 title=intent.getStringExtra("title")
                 ant_id=intent.getStringExtra("id")
                 paycont_type= intent.getIntExtra("paycont_type", 0)
                 id_title_huati.text=title
                 id_click_select.background = resources.getDrawable(R.drawable.back_90cir_add_2)
                 // paycont_type 4 shows the group icon, and any other value, including the default
                 // 0, shows the topic icon.
                 if(paycont_type == 4){
                     id_type_image.setImageResource(R.mipmap.group_detail_icon)
                 }else{
                     id_type_image.setImageResource(R.mipmap.icon_huati_img)
                 }
             }
        }
    }
}
