/*
 * An activity that shows one group homework item, chosen by the "id" intent extra, and lets the
 * user post a text comment with at most one image. onCreate sets the layout, stores itself in the
 * companion's intance, registers the broadcast receiver, reads the intent, then calls init_top,
 * init_view and init_click. init_intent has to run before init_top, because every request sends
 * id. A comment with an image is compressed by Luban and uploaded to OSS before gotoupload posts
 * the text and the remote image path; a comment without an image goes straight to gotoupload. The
 * receiver reloads the details on Sp.group_chehui and submits a grading through correct_homework
 * on Sp.group_correct_homework.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_group_comments_item
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_look_group_info
import brisanix.think.com.aunt.customview.antdetail_selectimgclick
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.upoladalicallback_wanxiang
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_selecthome
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.luck.picture.lib.entity.LocalMedia
import com.nostra13.universalimageloader.core.ImageLoader

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_grouphomework_status.*

import retrofit2.Call
import retrofit2.Response

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 群作业详情
 */
class group_homework_status: BaseActivity(), View.OnClickListener {
    var adapter: adapter_group_comments_item? = null
    /**
     * 作业id
     */
    var id = 0
    var ant_id = 0
    /**
     * Holds the modal progress dialog from showdialog. It is dismissed when compression or upload
     * fails, and when the comment request finishes either way.
     */
    var dialog: Dialog? = null
    val groupModel by lazy { GroupModel() }
    val antModel by lazy { AntModel() }
    /**
     * The detail dialog opened from id_wenti_detail_big shows these four values. settet passes it
     * the two shock_text strings that follow.
     */
    var intent_title = ""
    var intent_end_time = ""
    var intent_content = ""
    var intent_img = ""
    var bad_shock_text = ""
    var unsubmit_shock_text = ""
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_image_diaplay->{
                // If an image has already been picked, a tap opens the selected-image fragment.
                // Otherwise the tap goes through the storage-permission check to the picker.
                if ("" != comment_img) {
                    antdetail_selectimgclick().show(supportFragmentManager, "")
                } else {
                    beforechooessimage()
                }
            }
            R.id.id_wenti_detail_big->{
                var myzidingyi_dialog_look_group_info:Myzidingyi_dialog_look_group_info = Myzidingyi_dialog_look_group_info(this,intent_title,intent_end_time,intent_content,intent_img)
                myzidingyi_dialog_look_group_info.settet(unsubmit_shock_text,bad_shock_text)
                myzidingyi_dialog_look_group_info.show()
            }
            R.id.id_edit_send->{
                // If the user is not logged in, control goes to ifHasrecord and nothing is sent.
                if (!functionClass.loginYesorNo()) {
                    ifHasrecord()
                    return
                }
                val id_edit_send = findViewById(R.id.id_edit_send) as TextView
                // The button stays disabled from here until gotoupload's callback or a failed
                // compression or upload re-enables it,
                // which stops a second tap from sending the same comment twice.
                id_edit_send.isEnabled = false
                val id_edit = findViewById(R.id.id_edit) as EditText
                val str = id_edit.text.toString()
                // Only the exact empty string is rejected, so a comment made only of spaces is
                // still sent.
                if (str == "") {
                    Show_toast.showText(this, "内容不能为空")
                    id_edit_send.isEnabled = true
                    return
                }
                //如果用户没有上传图片
                if ("" == comment_img) {
                    // The empty comment_img is passed as the image argument, so the request
                    // carries an empty image path.
                    gotoupload(str, comment_img)
                    return
                }
                //如果用户上传了图片
                showdialog()
                val tth = File(comment_img)
                println("文件信息" + tth.path + "," + tth.length())
                // Element 0 of the stored user record is the first argument of every request here.
                // It is also part of the hash that names the uploaded file.
                val str_aliname = loginUpdata.getUser(functionClass.user_id)[0]
                val long_midtime = System.currentTimeMillis() / 1000
                val str_qianmintime = functionClass.getTime(long_midtime.toString(), "yyyy-MM-dd")
                var wanxiang_str = ""
                // With inJustDecodeBounds set, decodeFile reads only the image header to fill
                // outMimeType and allocates no bitmap. A null type becomes "", and "" takes the
                // .jpg branch.
                if (BitmapFactory.Options().run {
                            inJustDecodeBounds = true
                            BitmapFactory.decodeFile(tth.path, this)
                            outMimeType ?: ""
                        }.toLowerCase().indexOf("gif", 0, false) != -1) {
                    // The object key is /DT/<date>/<MD5>.<ext>. For example, name "u" at 1000
                    // seconds hashes the string "u10001", and a type of image/gif gets the .gif
                    // extension.
                    wanxiang_str = "/DT/" + str_qianmintime + "/" + MyMD5Util.encrypt(str_aliname + long_midtime + "1") + ".gif"
                } else {
                    wanxiang_str = "/DT/" + str_qianmintime + "/" + MyMD5Util.encrypt(str_aliname + long_midtime + "1") + ".jpg"
                }
                // This full remote path is what gotoupload sends as the comment image once the OSS
                // put succeeds.
                val img_weizhi = UrlConstant.wanxiang_pingjie + wanxiang_str
                // ignoreBy(100) leaves files up to 100 KB uncompressed. The filter allows
                // compression only for non-empty paths that do not contain "gif". It tests the
                // path text, not the decoded MIME type used for the key.
                Luban.with(this).load(tth).ignoreBy(100).filter(CompressionPredicate { path ->
                    path != "" && path.toLowerCase().indexOf("gif", 0, false) == -1
                }).setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        println("图片压缩完毕" + file.path + "," + file.length())
                        functionClass.uploadaliFile(this@group_homework_status, wanxiang_str, file.path, object : upoladalicallback_wanxiang() {
                            // Only after the object is stored does the comment request go out with
                            // its remote path. Dismissing the dialog is posted to the UI thread
                            // because this callback comes from the upload task.
                            override fun Success(mkt: OSSAsyncTask<*>, putObjectRequest: PutObjectRequest, putObjectResult: PutObjectResult) {
                                gotoupload(str, img_weizhi)
                                runOnUiThread {
                                    dialog?.dismiss()
                                }
                            }

                            // On upload failure, the dialog closes and the send button is enabled
                            // again. The typed text and chosen image are kept, so the user can
                            // retry.
                            override fun Failure() {
                                functionClass.upload_onfailure_msg(this@group_homework_status)
                                runOnUiThread {
                                    dialog?.dismiss()
                                    id_edit_send.isEnabled = true
                                }
                            }
                        })
                    }

                    override fun onError(e: Throwable) {
                        dialog?.dismiss()
                        id_edit_send.isEnabled = true
                        functionClass.upload_onfailure_msg(this@group_homework_status)
                        println("图片压缩出错" + e)
                    }
                }).launch()
            }
            R.id.id_more_class->{
                startActivity(Intent(this, ant_selecthome::class.java).putExtra("typecode", "antQuestion"))
            }
        }
    }
    /**
     * Set on every global layout and read by showpan and downpan, so that the input method is only
     * toggled when its open or closed state calls for it.
     */
    var jianpan_flag = false//键盘是否弹出
    /**
     * 编辑区
     */
    private fun init_edit() {
        id_edit.setOnClickListener(View.OnClickListener { id_edit.requestFocus() })
        // diff is root height minus the bottom of the visible frame. For example, 1920 - 1100 =
        // 820 counts as the keyboard being open, and 1920 - 1920 = 0 as closed.
        id_edit.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                val height = window.decorView.rootView.height
                val diff = height - r.bottom
                Log.d("Keyboard Size", "Size: $diff")

                jianpan_flag = diff >= 200
            }
        })
        id_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows the current character count and re-checks whether sending is allowed, since
            // clearing the text can disable the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                id_right_view.text = s.toString().length.toString() + ""
                flag_null()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Tapping the mask hides the edit area and, if it is open, the keyboard.
        zhezhao.setOnClickListener { downpan() }
    }
    /**
     * 调出键盘
     */
    fun tiaochupan() {
        id_edit.requestFocus()
        id_edit_big.visibility = View.VISIBLE
        zhezhao.visibility = View.VISIBLE
        showpan()
    }

    /**
     * toggleSoftInput flips the input method's state. Calling it only while jianpan_flag is false
     * keeps a keyboard that is already open from being closed.
     */
    fun showpan() {
        id_edit_big.visibility = View.VISIBLE
        zhezhao.visibility = View.VISIBLE
        id_edit.requestFocus()
        //强制弹出输入法
        if (!jianpan_flag) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        flag_null()

    }

    /**
     * Mirrors showpan: it hides the panel and mask, and toggles only while the keyboard is counted
     * as open.
     */
    fun downpan() {
        id_edit_big.visibility = View.GONE
        zhezhao.visibility = View.GONE
        if (jianpan_flag) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    /**
     * 选择图片的最大数量
     */
    var maxSelectNum = 1

    /**
     * 用户评论的图片
     */
    var comment_img = ""

    /**
     * The current image is passed in as a pre-selected item, so the picker opens with it marked.
     * With maxSelectNum at 1, the result holds at most that one choice.
     */
    private fun chooseImage() {
        var selecyimg = ArrayList<LocalMedia>()
        if (comment_img != "") {
            val media = LocalMedia()
            media.setRealPath(comment_img)
            selecyimg.add(media)
        }
        functionClass.selectMatisse(this, maxSelectNum, selecyimg)
    }

    /**
     * Request code 188 is handled as the picker result. The !! throws if the "selectItems" extra
     * is missing. An empty list makes get(0) throw, and the catch swallows it, leaving comment_img
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == 188) {
                val selectedlist = data?.getStringArrayListExtra("selectItems")
                val selectList_new = functionClass.str2localmedia(selectedlist!!)
                try {
                    comment_img = selectList_new.get(0).realPath
                    // ImageLoader needs a URI scheme, so the local path gets a file: prefix.
                    ImageLoader.getInstance().displayImage("file:/" + comment_img, id_image_diaplay_img)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        /**
         * 控制发布按钮
         */
        flag_null()
    }
    /**
     * 判断评论是否为null或者空
     */
    fun flag_null() {
        // Sending is blocked only when the text is empty and the image view still shows the
        // placeholder, which is checked by comparing drawable constant states. The !! throws if
        // the view has no drawable.
        if (id_edit.getText().length == 0) {
            if (id_image_diaplay_img?.getDrawable()?.getCurrent()?.getConstantState()?.equals(resources.getDrawable(R.mipmap.icon_displayimg).getConstantState())!!) {
                id_edit_send.background= resources.getDrawable(R.drawable.back_cir_soldgray_gray)
                id_edit_send.isEnabled = false
            } else {
                id_edit_send.background= resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
                id_edit_send.isEnabled = true
            }
        } else {
            id_edit_send.background= resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            id_edit_send.isEnabled = true
        }
    }
    fun beforechooessimage() {
        // Runtime permission applies from API 23. When the permission is missing, only the request
        // (code 200) is made and the picker does not open on this tap.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                chooseImage()
            }
        } else {
            chooseImage()
        }
    }
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.getAction()
            //其他界面发送这个广播，这个广播的生命周期是在onCreate()和onDestroy()之间。
            if (action == Sp.group_chehui) {
                //收到广播后要执行的代码
                init_top()
            } else if (action == Sp.group_correct_homework) {
                // A missing "this_status" extra defaults to 1, and a missing "isopen" to 0.
                val status = intent!!.getIntExtra("this_status", 1)
                val isopen = intent.getIntExtra("isopen", 0)
                correct_homework(status,isopen)
            }
        }
    }


    override fun init_intent() {
        super.init_intent()
        try {
            // If there is no extra, id stays 0, and requests are sent with item id 0.
            id = intent.getIntExtra("id",0)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun init_click() {
        super.init_click()
        id_wenti_detail_big.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_edit_send.setOnClickListener(this)
        id_image_diaplay.setOnClickListener(this)

    }
    fun registerBoradcastReceiver(){
        //注册广播
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.group_chehui)
        myIntentFilter.addAction(Sp.group_correct_homework)
        // Where the flags overload exists, RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // these actions. The registration is paired with the unregister in onDestroy.
        if (Build.VERSION.SDK_INT >= 26) {
            this.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            this.registerReceiver(mBroadcastReceiver, myIntentFilter)
        }
        //在onDestroy中销毁
    }
    /**
     * The receiver is unregistered here, matching its registration in onCreate. intance is cleared
     * only if it still points to this activity, so a newer instance already stored is not dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁广播
        unregisterReceiver(mBroadcastReceiver)
        if (intance === this) {
            intance = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_grouphomework_status)
        intance = this
        registerBoradcastReceiver()
        init_intent()
        init_top()
        init_view()
        init_click()

    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so code elsewhere can reach the live screen
         * while it exists.
         */
        var intance: group_homework_status? = null
    }

    private fun init_view() {
        id_nodata_id.text = "暂无点评"
        RecyclerViewId.layoutManager = LinearLayoutManager(this)
        RecyclerViewId.clipToPadding = false
        // Nested scrolling is turned off so the list scrolls together with its parent.
        RecyclerViewId.isNestedScrollingEnabled = false

        init_edit()
    }
    /**
     * 批改作业提交
     */
    private fun correct_homework(status:Int,status1:Int) {
        // Sends the two stored user fields, the homework id and the two status values from the
        // broadcast.
        groupModel.Camp_TasksCorrection(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id,status,status1)
           .enqueue(object : retrofit2.Callback<Result<AliInfo>> {

                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                    functionClass.MyPrintln("批改成功", response.body()?.toString().toString())
                    // A ret other than 200 closes the screen with the server message. With ret
                    // 200, a data status of "0" shows the message and stays on screen. Any other
                    // status, null included, counts as success: the screen closes and
                    // Sp.group_correct_homeworked is broadcast with the id.
                    if (200 != response.body()?.getRet()) {
                        finish()
                        Show_toast.showText(this@group_homework_status, response.body()?.getMsg())
                    } else {
                        val status = response.body()?.getData()?.status
                        if ("0" != status) {
                            Show_toast.showText(this@group_homework_status, "批改成功")
                            finish()
                            //发送广播提交点评
                            val intent = Intent(Sp.group_correct_homeworked)
                            intent.putExtra("zuoye_id", id)
                            sendBroadcast(intent)
                        } else {
                            Show_toast.showText(this@group_homework_status, response.body()?.getMsg())
                        }
                    }
                }

                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                    try {
                        // Only a ResultException carries ret and msg. Any other Throwable fails
                        // the cast, and the catch absorbs it, so only the log line follows.
                        functionClass.totalfunction(this@group_homework_status,(t as ResultException).ret,(t as ResultException).msg)
                    }catch(e:Exception){
                        e.printStackTrace()
                    }
                    functionClass.MyPrintln("批改失败", "$call,$t")
                }
            })
    }

    /**
     * 提交评论
     */
    internal fun gotoupload(str: String, upimg: String) {
        groupModel.AppCamp_TasksComment(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id,str, upimg).enqueue( object : retrofit2.Callback<Result<AliInfo>> {
            override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("评论成功", response?.body()?.toString().toString())
                if (200 != response?.body()?.getRet()) {
                    Show_toast.showText(this@group_homework_status, response?.body()?.getMsg())
                } else {
                    val status = response?.body()?.getData()?.status
                    if ("0" != status) {
                        Show_toast.showText(this@group_homework_status, "评论成功")
                        init_top()
                    } else {
                        Show_toast.showText(this@group_homework_status, "评论失败")
                    }
                }
                downpan()
                id_edit.setText("")
                comment_img = ""
                id_image_diaplay_img.setImageResource(R.mipmap.icon_displayimg)
                id_edit_send.isEnabled = true
                dialog?.dismiss()
            }

            override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@group_homework_status,(t as ResultException).ret,(t as ResultException).msg)
                }catch(e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("评论失败", "$call,$t")
                downpan()
                id_edit.setText("")
                id_edit_send.isEnabled = true
                dialog?.dismiss()
            }
        })
    }

    /**
     * Each call creates a new non-cancelable dialog and replaces the reference, so dismiss acts
     * only on the newest one.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * 获取作业详情
     */
    override fun init_top() {
        groupModel.Camp_TasksGetInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id)
            .enqueue(TopInfoCallback(this))
    }
}
