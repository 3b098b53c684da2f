/*
 * Lets the user write an answer to the day's task, attach up to nine images and publish it to the
 * server. Publishing disables the button and shows a blocking dialog, then uploads each image in
 * turn. Each image is compressed, then a signed authorization is fetched for its remote path, then
 * the file is uploaded. When the last image is done, gotoupload submits the text with the
 * comma-joined image URLs. img_index and list_str carry that state across the callbacks. A local
 * draft of the text and image paths is saved on back press and restored in init_view.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_gettodayasks
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_look_group_info
import brisanix.think.com.aunt.db.bean.anthomework_data_bean
import brisanix.think.com.aunt.db.donefun.homework_dataupdata
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.nineimageutil.FullyGridLayoutManager
import brisanix.think.com.aunt.utils.nineimageutil.GridImageAdapter
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import cc.shinichi.library.ImagePreview

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_anthomework_publish.*

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Each stopping point in the publish flow both dismisses dialog and re-enables id_click_publish,
 * so the user can retry; keep that pairing when adding a new exit path.
 */
class anthomework_publish_new : BaseActivity(), View.OnClickListener {
    /**
     * Created in init_refre; init_view, the publish click and onBackPressed all read it, so
     * init_refre must run before them.
     */
    lateinit var adapter_nine: GridImageAdapter
    /**
     * A new Dialog is created by each showdialog call; callbacks dismiss whichever one is stored
     * here.
     */
    var dialog: Dialog? = null
    /**
     * Position in the image list of the image being uploaded; reset to 0 on each publish and
     * advanced only after an image's upload callback counts it as stored.
     */
    var img_index=0;
    var intent_title:String=""
    var intent_end_time:String=""
    var intent_content:String=""
    /**
     * Remote URLs in upload order, one added before each image's upload starts; gotoupload joins
     * them with commas.
     */
    var list_str= ArrayList<String>();
    val antModel by lazy { AntModel() }
    /**
     * Shared limit for the grid adapter and the image picker.
     */
    var maxSelectNum = 9
    /**
     * Keeps "0" when the "askid" extra can't be read; sent as the task id in the final submit.
     */
    var askid:String="0"
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_click_publish -> {
                // Disabled first so a second tap can't start a parallel upload chain; every early
                // return below re-enables it.
                id_click_publish.isEnabled=false
                // Cleared so URLs from an earlier failed attempt don't leak into this submit; a
                // retry always restarts at the first image.
                list_str.clear()
                var list_data: List<LocalMedia>;
                list_data = adapter_nine.getData()
                img_index = 0;
                // The button is normally already disabled on empty text by flag_null, but this
                // check still blocks a publish with empty content.
                if(id_edit_content.text.toString()==""){
                    id_click_publish.isEnabled=true
                    Show_toast.showText(this@anthomework_publish_new,"发布内容不能为空")
                    return;
                }
                // id is the group id read from the intent; it stays "" when the extra was missing.
                if(id == ""){
                    id_click_publish.isEnabled=true
                    Show_toast.showText(this@anthomework_publish_new,"请选择蚂窝")
                    return;
                }
                showdialog(  )
                // With images the chain ends in gotoupload after the last one; without images the
                // text is submitted directly.
                if (list_data.size != 0) {
                    uploadimage(list_data as java.util.ArrayList<LocalMedia>)
                } else {
                    gotoupload()
                }
            }
            // Shows the task title, deadline and content that init_data stored, in a detail
            // dialog.
            R.id.id_wenti_detail_big -> {
                var dialog_group_info = Myzidingyi_dialog_look_group_info(
                    this@anthomework_publish_new,
                    intent_title,
                    intent_end_time,
                    intent_content,
                    ""
                );
                dialog_group_info.show()
            }
        }

    }
    fun showdialog() {
        dialog = Dialog(this@anthomework_publish_new, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        // Not cancelable, so the user can't leave the dialog while callbacks are still running;
        // only the code dismisses it.
        dialog?.setCancelable(false)
        dialog?.show()
    }
    /**
     * Uploads img[img_index] and, through its callbacks, calls itself for the next index, so
     * images go up one at a time, never in parallel.
     */
    fun uploadimage(img: java.util.ArrayList<LocalMedia>) {
        var file = File(img.get(img_index).realPath);
        var userid = loginUpdata.getUser(functionClass.user_id)[0]
        // Seconds, not milliseconds; used both for the date folder and in the hash input.
        var timestamp: Long = System.currentTimeMillis() / 1000;
        // One-based image number, so images of the same publish get different names even with the
        // same timestamp.
        var index = img_index + 1;
        // Date part of the remote folder, formatted from the timestamp as yyyy-MM-dd.
        var caogao_time =
            functionClass.getTime((timestamp.toString() + ""), "yyyy-MM-dd")
        var remotePath_out:String="";
        var filePath = file.path
        // inJustDecodeBounds reads only the header, so the MIME type is known without loading the
        // pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        // A file whose MIME type contains "gif" keeps the .gif extension; an undecodable file
        // (null outMimeType gives -1) gets .jpg.
        if ((options.outMimeType?.toLowerCase()?.indexOf("gif") ?: -1) != -1) {
             remotePath_out =
                "/DT/" + caogao_time +
                        "/" + MyMD5Util.encrypt(userid + timestamp + index) + ".gif";

        } else {
             // Example: userid "u1", timestamp 1000, index 1 concatenate to "u110001", whose MD5
             // becomes the file name under /DT/<date>/.
             remotePath_out =
                "/DT/" + caogao_time +
                        "/" + MyMD5Util.encrypt(userid + timestamp + index) + ".jpg"; ;
        }
        // The URL stored for the submit is built on wanxiang_pingjie, while the upload itself goes
        // to data_wanxiang plus the same remote path.
        val war_url_out =
            UrlConstant.wanxiang_pingjie + remotePath_out
        System.out.println("filename" + remotePath_out)
        // Added before the upload succeeds; if the chain stops, the list is cleared on the next
        // publish click.
        list_str.add(war_url_out)
        // Luban's ignoreBy(100) leaves files of 100 KB or less uncompressed.
        Luban.with(this)
            .load(file)
            .ignoreBy(100)
            .filter(object : CompressionPredicate{
                // Returns false for empty paths and paths ending in .gif, which keeps those files
                // out of compression.
                override fun apply(path:kotlin.String ?):kotlin.Boolean{
                    return !(TextUtils.isEmpty(path) || path!!.toLowerCase().endsWith(".gif"))
                }

            })
            .setCompressListener(object  : OnCompressListener{
                override fun onStart() {

                }
                // The file parameter here is the compressed output and shadows the outer original
                // file, so the body below uploads the compressed version.
                override fun onSuccess(file:File?) {
                    System.out.println("文件信息" + file?.path + "," + file?.length())
                    var user: String
                    user = loginUpdata.getUser(functionClass.user_id)[0]
                    var token =
                        loginUpdata.getUser(functionClass.user_id)[1]
                    // Asks the server for upload credentials bound to remotePath_out; the reply's
                    // Authorization and XCosSecurityToken are sent with the file.
                    antModel.GetAuthorization(
                        user,
                        token,
                        remotePath_out
                    )
                        .enqueue(object :
                            Callback<Result<uploadImage_getinfo>> {
                            override fun onFailure(
                                call: Call<Result<uploadImage_getinfo>>?,
                                t: Throwable?
                            ) {
                                try {
                                    // Only a ResultException carries a server code for
                                    // totalfunction; any other Throwable fails the cast, which is
                                    // caught and printed.
                                    var er= t as ResultException
                                    functionClass.totalfunction(this@anthomework_publish_new,er.ret,er.msg)
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }

                                dialog?.dismiss()
                                id_click_publish.isEnabled=true
                                functionClass.MyPrintln(
                                    "获取上传之前失败",
                                    call.toString() + "," + t.toString()
                                )
                            }

                            override fun onResponse(
                                call: Call<Result<uploadImage_getinfo>>?,
                                response: Response<Result<uploadImage_getinfo>>?
                            ) {
                                functionClass.MyPrintln(
                                    "获取上传之前成功",
                                    response?.body().toString()
                                )
                                // Any ret other than 200 shows the message and ends the upload.
                                if (response?.body()?.ret == 200) {
                                    var Authorization =
                                        response?.body()?.data?.Authorization
                                    var  x_cos_security_token =
                                        response?.body()?.data?.XCosSecurityToken;
                                    // A separate Retrofit with its own OkHttpClient is built for
                                    // each image, against data_wanxiang rather than the app's
                                    // usual service.
                                    val retrofit = Retrofit.Builder()
                                        .baseUrl(UrlConstant.data_wanxiang)
                                        .addConverterFactory(
                                            GsonDConverterFactory.create()
                                        ) // 设置使用Gson解析(记得加入依赖)
                                        .client(
                                            OkHttpClient.Builder()
                                                .build()
                                        ) // 设置网络请求框架(默认是OkHttp)
                                        .build()
                                    // Full upload URL: data_wanxiang followed by the same remote
                                    // path the credentials were issued for.
                                    var BASE_URL_down =
                                        UrlConstant.data_wanxiang +
                                                remotePath_out
                                    val body =
                                        RequestBody.create(
                                            MediaType.parse(
                                                "application/json; charset=utf-8"
                                            ), file
                                        )
                                    val ser =
                                        retrofit.create(ApiService::class.java)
                                    // Sends the file at BASE_URL_down with the two credential
                                    // values and a fixed image/jpeg content type, even for gif
                                    // files.
                                    val call_file =
                                        ser.uploadimg(
                                            BASE_URL_down,
                                            Authorization!!,
                                            x_cos_security_token!!,
                                            "image/jpeg",
                                            body
                                        )
                                    call_file.enqueue(object : Callback<AliInfo> {
                                        override fun onResponse(
                                            call: Call<AliInfo>?,
                                            response: Response<AliInfo>?
                                        ) {
                                            functionClass.MyPrintln(
                                                "成功",
                                                response.toString()
                                            )
                                            // A stored image answers an empty body, which the
                                            // converter can't read, so it ends in onFailure. An
                                            // answer that arrives here is a refusal: the upload
                                            // stops.
                                            dialog?.dismiss()
                                            id_click_publish.isEnabled=true
                                        }

                                        override fun onFailure(
                                            call: Call<AliInfo>?,
                                            t: Throwable?
                                        ) {
                                            functionClass.MyPrintln(
                                                "失败",
                                                call.toString() + "," + t.toString()
                                            )
                                            // Only a network error (an IOException) leaves the
                                            // image unstored; then the upload stops. Otherwise the
                                            // index moves on, then either the next image starts
                                            // or, after the last one, the final submit runs.
                                            if (t is IOException) {
                                                dialog?.dismiss()
                                                id_click_publish.isEnabled=true
                                                return
                                            }
                                            img_index = img_index + 1;
                                            if (img_index >= img.size) {
                                                gotoupload()
                                            } else {
                                                uploadimage(img)
                                            }
                                        }

                                    })
                                } else {
                                    Show_toast.showText(
                                        this@anthomework_publish_new,
                                        response?.body()?.msg
                                    )
                                    id_click_publish.isEnabled=true
                                    dialog?.dismiss()
                                }

                            }

                        })
                }
                // Runs when compression fails. It repeats the onSuccess flow, but file here is the
                // original uncompressed file from the enclosing method.
                override fun onError(e: Throwable?) {
                    var user: String
                    user = loginUpdata.getUser(functionClass.user_id)[0]
                    var token =
                        loginUpdata.getUser(functionClass.user_id)[1]
                    // Credentials are requested for the same remotePath_out, so the stored URL in
                    // list_str stays valid.
                    antModel.GetAuthorization(
                        user,
                        token,
                        remotePath_out
                    )
                        .enqueue(object :
                            Callback<Result<uploadImage_getinfo>> {
                            override fun onFailure(
                                call: Call<Result<uploadImage_getinfo>>?,
                                t: Throwable?
                            ) {
                                try {
                                    var er= t as ResultException
                                    functionClass.totalfunction(this@anthomework_publish_new,er.ret,er.msg)
                                }catch (e: Exception){
                                    e.printStackTrace()
                                }

                                dialog?.dismiss()
                                id_click_publish.isEnabled=true
                                functionClass.MyPrintln(
                                    "获取上传之前失败",
                                    call.toString() + "," + t.toString()
                                )
                            }

                            override fun onResponse(
                                call: Call<Result<uploadImage_getinfo>>?,
                                response: Response<Result<uploadImage_getinfo>>?
                            ) {
                                functionClass.MyPrintln(
                                    "获取上传之前成功",
                                    response?.body().toString()
                                )
                                // Any ret other than 200 shows the server message and ends the
                                // upload.
                                if (response?.body()?.ret == 200) {
                                    var Authorization =
                                        response?.body()?.data?.Authorization
                                    var  x_cos_security_token =
                                        response?.body()?.data?.XCosSecurityToken;
                                    val retrofit = Retrofit.Builder()
                                        .baseUrl(UrlConstant.data_wanxiang)
                                        .addConverterFactory(
                                            GsonDConverterFactory.create()
                                        ) // 设置使用Gson解析(记得加入依赖)
                                        .client(
                                            OkHttpClient.Builder()
                                                .build()
                                        ) // 设置网络请求框架(默认是OkHttp)
                                        .build()
                                    var BASE_URL_down =
                                        UrlConstant.data_wanxiang +
                                                remotePath_out
                                    val body =
                                        RequestBody.create(
                                            MediaType.parse(
                                                "application/json; charset=utf-8"
                                            ), file
                                        )
                                    val ser =
                                        retrofit.create(ApiService::class.java)
                                    val call_file =
                                        ser.uploadimg(
                                            BASE_URL_down,
                                            Authorization!!,
                                            x_cos_security_token!!,
                                            "image/jpeg",
                                            body
                                        )
                                    call_file.enqueue(object : Callback<AliInfo> {
                                        override fun onResponse(
                                            call: Call<AliInfo>?,
                                            response: Response<AliInfo>?
                                        ) {
                                            functionClass.MyPrintln(
                                                "成功",
                                                response.toString()
                                            )
                                            // Same rule as the compressed path: a refusal stops the
                                            // upload.
                                            dialog?.dismiss()
                                            id_click_publish.isEnabled=true
                                        }

                                        override fun onFailure(
                                            call: Call<AliInfo>?,
                                            t: Throwable?
                                        ) {
                                            functionClass.MyPrintln(
                                                "失败",
                                                call.toString() + "," + t.toString()
                                            )
                                            // Same rule as the compressed path: a network error
                                            // stops the upload; otherwise step to the next image,
                                            // or submit after the last.
                                            if (t is IOException) {
                                                dialog?.dismiss()
                                                id_click_publish.isEnabled=true
                                                return
                                            }
                                            img_index = img_index + 1;
                                            if (img_index >= img.size) {
                                                gotoupload()
                                            } else {
                                                uploadimage(img)
                                            }
                                        }

                                    })
                                } else {
                                    Show_toast.showText(
                                        this@anthomework_publish_new,
                                        response?.body()?.msg
                                    )
                                    id_click_publish.isEnabled=true
                                    dialog?.dismiss()
                                }

                            }

                        })
                }
            }).launch()


    }
    /**
     * Group id from the intent; init_data and the publish check read it, so init_intent must set
     * it first.
     */
    var id = ""
    /**
     * Final submit: sends askid, the text and the image URLs, then on success clears the draft and
     * closes the screen.
     */
    fun gotoupload() {
        var list=""
        // Joins list_str with commas; for example ["a", "b"] gives "a,b", and an empty list gives
        // "".
        if(list_str.size!=0){
            for(i in 0..(list_str.size-1)){
                if(i!=0){
                    list=list+","
                }
                list=list+list_str.get(i);
            }
        }
        var content=id_edit_content.text.toString()
        var user: String
        user = loginUpdata.getUser(functionClass.user_id)[0]
        var token =
            loginUpdata.getUser(functionClass.user_id)[1]

        antModel.AppAntTasks_UserTasksSubmit(user,token,askid,content,list)
            .enqueue(object :
            Callback<Result<AliInfo>> {
            override fun onFailure(
                call: Call<Result<AliInfo>>?,
                t: Throwable?
            ) {
                // Same ResultException rule as the upload callbacks: only a server-coded failure
                // reaches totalfunction.
                try {
                    var er= t as ResultException
                    functionClass.totalfunction(this@anthomework_publish_new,er.ret,er.msg)
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // Dismissing and re-enabling are wrapped so any exception they throw is caught and
                // printed instead of escaping the callback.
                try {
                    dialog?.dismiss()
                    id_click_publish.isEnabled=true
                    functionClass.MyPrintln(
                        "最终上传失败",
                        call.toString() + "," + t.toString()
                    )
                }catch (e:Exception){
                    e.printStackTrace()
                }

            }

            override fun onResponse(
                call: Call<Result<AliInfo>>?,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln(
                    "最终上传成功",
                    response?.body().toString()
                )
                // Success needs ret 200 and a data status other than "0"; a null status also
                // passes this test.
                if (response?.body()?.ret == 200) {
                    if (response?.body()?.data?.status != "0") {
                        Show_toast.showText(
                            this@anthomework_publish_new,
                            "发布成功"
                        )
                        // Sends the Sp.publish_success action so registered listeners can react to
                        // the new post.
                        var mIntent = Intent(Sp.publish_success)
                        sendBroadcast(mIntent)
                        // Overwrites this user's draft with empty text and images, so the next
                        // open of the screen starts blank.
                        var comp_bean = anthomework_data_bean()
                        var user: String
                        user = loginUpdata.getUser(functionClass.user_id)[0]
                        comp_bean.user_id=user
                        comp_bean.Homework_String=""
                        comp_bean.list_img=""
                        homework_dataupdata.modifier(comp_bean);
                        finish()
                    }else{
                        // Status "0" under ret 200 counts as a failed publish: the user stays here
                        // with the text and images intact.
                        Show_toast.showText(
                            this@anthomework_publish_new,
                            "发布失败"
                        )
                        id_click_publish.isEnabled=true
                        dialog?.dismiss()
                    }


                }else{
                    // Any ret other than 200 shows the server message and lets the user retry.
                    Show_toast.showText(
                        this@anthomework_publish_new,
                        response?.body()?.msg
                    )
                    id_click_publish.isEnabled=true
                    dialog?.dismiss()
                }

            }
        })
    }


    var title = ""

    /**
     * Registered in onCreate and unregistered in onDestroy; onReceive only reads the action.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action
        }
    }

    /**
     * The order matters. init_intent must set id before init_data uses it, and init_refre must
     * create adapter_nine before init_view fills it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthomework_publish)
        // Paired with the unregister in onDestroy; removing one without the other leaks or throws.
        registerBoradcastReceiver()
        init_intent()
        init_refre()
        init_data()
        init_view()
        init_click()

    }


    /**
     * Sets up the image grid: three columns, at most maxSelectNum images, the add cell opening the
     * picker, and a tap on an image opening a preview.
     */
    private fun init_refre(){
        adapter_nine = GridImageAdapter(this@anthomework_publish_new,
            object : GridImageAdapter.onAddPicClickListener{
                override fun onAddPicClick() {
                    chooseImage()
                }

            })

        // The adapter uses this limit to decide when to show the add cell.
        adapter_nine.setSelectMax(maxSelectNum)
        //设置RecyclerView的布局管理器
        snpl_moment_add_photos.setLayoutManager(
            FullyGridLayoutManager(
                this@anthomework_publish_new,
                3,
                GridLayoutManager.VERTICAL, false
            )
        )
        snpl_moment_add_photos.setAdapter(adapter_nine)
        // Previews every selected image by real path, starting at the one tapped; the download
        // button is hidden.
        adapter_nine.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                var list = adapter_nine.getData()
                // Guards an empty list so the preview is never started with no images.
                if (list.size > 0) {
                    var selectList_29 = ArrayList<String>()
                    for (i in 0..(list.size - 1)) {
                        selectList_29.add(list.get(i).realPath)
                    }
                    ImagePreview.getInstance()
                        .setContext(this@anthomework_publish_new)
                        .setIndex(position)
                        .setImageList(selectList_29)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        .setShowDownButton(false)
                        .start()
                }

            }

        })
    }

    /**
     * Loads the day's task for group id and fills the task header and the detail-dialog fields.
     */
    private fun init_data() {
        var user: String
        user = loginUpdata.getUser(functionClass.user_id)[0]
        var token =
            loginUpdata.getUser(functionClass.user_id)[1]
        // Uses id, so it must run after init_intent; if id is "", it is sent as is.
        antModel.AppAntTasks_TasksGetToday(user,token,id,"")
            .enqueue(object :
                Callback<Result<bean_gettodayasks>> {
                override fun onFailure(
                    call: Call<Result<bean_gettodayasks>>,
                    t: Throwable
                ) {
                    // Same ResultException rule: only a server-coded failure goes to
                    // totalfunction; nothing on screen changes.
                    try {
                        var er= t as ResultException
                        functionClass.totalfunction(this@anthomework_publish_new,er.ret,er.msg)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                    functionClass.MyPrintln(
                        "获取今日作业失败",
                        call.toString() + "," + t.toString()
                    )
                }

                override fun onResponse(
                    call: Call<Result<bean_gettodayasks>>,
                    response: Response<Result<bean_gettodayasks>>
                ) {
                    functionClass.MyPrintln(
                        "获取今日作业成功",
                        response.body().toString()
                    )
                    // On ret 200 the header is filled; otherwise only the server message is shown.
                    if (response.body()?.ret == 200) {
                        var data=response.body()?.data
                        // toString on a null value stores the text "null", which the detail dialog
                        // would then show.
                        intent_content=data?.content.toString()
                        intent_end_time=data?.expiretime.toString()
                        // Only types "book" and "zl" fill the header; with any other type,
                        // intent_title stays "" and the content view is left unchanged.
                        if("book"==data?.types){
                            intent_title=data?.book?.booktitle.toString()
                            // Builds a black "[title]：" prefix over its whole length, then the
                            // task content is appended after it.
                            val teacherSpan: SpannableString = SpannableString(
                                "[" + data?.book?.booktitle + "]："
                            )
                            // SPAN_EXCLUSIVE_EXCLUSIVE（标志）表示新插入字符的时候不会扩展该样式
                            teacherSpan.setSpan(
                                ForegroundColorSpan(
                                    this@anthomework_publish_new.resources
                                        .getColor(R.color.black)
                                ),
                                0,
                                teacherSpan.length,
                                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            id_group_homework_content?.append(teacherSpan)
                            id_group_homework_content.append(
                                data?.content
                            )
                        }
                        // Same layout as the "book" case, but the title comes from specialcolumn
                        // instead of book.
                        if("zl"==data?.types){
                            intent_title=data?.specialcolumn?.booktitle.toString()
                            val teacherSpan: SpannableString = SpannableString(
                                "[" + data?.specialcolumn?.booktitle + "]："
                            )
                            // SPAN_EXCLUSIVE_EXCLUSIVE（标志）表示新插入字符的时候不会扩展该样式
                            teacherSpan.setSpan(
                                ForegroundColorSpan(
                                    this@anthomework_publish_new.resources
                                        .getColor(R.color.black)
                                ),
                                0,
                                teacherSpan.length,
                                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            id_group_homework_content?.append(teacherSpan)
                            id_group_homework_content.append(
                                data?.content
                            )
                        }

                    }else{
                        Show_toast.showText(this@anthomework_publish_new,response.body()?.msg)
                    }
                }

            })

    }

    /**
     * Hooks flag_null to text changes and restores this user's saved draft.
     */
    private fun init_view() {
        // Registered before the draft text is set, so setText below also triggers flag_null.
        id_edit_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                flag_null()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Index 0 of the stored user is the user id, which is the draft's key.
        var user = loginUpdata.getUser(functionClass.user_id)
        var dynamic = homework_dataupdata.getDynamic(user[0])
        // The cursor is placed at the end of the restored text.
        if(""!=dynamic.Homework_String){
            id_edit_content.setText(dynamic.Homework_String)
            id_edit_content.setSelection(dynamic.Homework_String.length)
        }
        // An empty list_img is skipped, because splitting "" would give one empty path.
        if(""!=dynamic.list_img){
            // Paths are stored joined by "|", as onBackPressed writes them.
            var tt = dynamic.list_img.split("|");
            var list=ArrayList<String>()
            // Keeps only paths whose file still exists. For example, "a|b" with b deleted restores
            // only a.
            for(i in 0..(tt.size-1)){
                var file = File(tt.get(i))
                if(file.exists()){
                    list.add(tt.get(i))
                }
            }
            // Replaces the grid's contents with the restored images.
            adapter_nine.setList(functionClass.str2localmedia(list))
            flag_null()
        }
    }
    /**
     * Publish is enabled only by non-empty text; images alone leave it gray and disabled.
     */
    fun flag_null(){
        if(id_edit_content.text.toString().length==0){
            id_click_publish.setBackground(getResources().getDrawable(R.drawable.back_cir_soldgray_gray))
            id_click_publish.isEnabled=false
        }else{
            id_click_publish.setBackground(getResources().getDrawable(R.drawable.back_cir_soldgray_yellow))
            id_click_publish.isEnabled=true
        }
    }
    /**
     * Each extra is read in its own try, so a missing one leaves that field at its default and
     * does not stop the others.
     */
    override fun init_intent() {
        super.init_intent()
        // getStringExtra returning null into a non-null String throws; the catch then keeps title
        // as "".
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
        try {
            askid = intent.getStringExtra("askid")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init_click() {
        super.init_click()
        id_click_publish.setOnClickListener(this)
        id_wenti_detail_big.setOnClickListener(this)
        id_back.setOnClickListener(this)
    }

    /**
     * 选择照片9张
     */
    private fun chooseImage() {
        // Passes the current selection so the picker opens with those images already chosen, up to
        // maxSelectNum.
        functionClass.selectMatisse(
            this@anthomework_publish_new,
            maxSelectNum,
            adapter_nine.getData() as ArrayList<LocalMedia>
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For request code 188 with RESULT_OK, the "selectItems" path list replaces the whole
            // grid, not adds to it.
            188 -> if (resultCode == Activity.RESULT_OK) {
                var list_29 = data
                    ?.getStringArrayListExtra("selectItems")
                var list_29_local: List<LocalMedia>
                // Converts the path strings back into LocalMedia items for the adapter.
                list_29_local = functionClass.str2localmedia(list_29!!)
                adapter_nine.setList(list_29_local)
                adapter_nine.notifyDataSetChanged()
            }
        }
        // Runs for every result, even a cancelled one, to refresh the publish button state.
        flag_null()
    }

    /**
     * The filter has no actions added before registering.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * super.onDestroy runs first, then the receiver registered in onCreate is removed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Leaves at once only when both the text and the image list are empty; otherwise it asks
     * whether to save a draft.
     */
    override fun onBackPressed() {
        var id_wenti=id_edit_content.text.toString()
        if(id_wenti==""){
            if(adapter_nine.getData().size==0){
                finish()
                return;
            }
        }
        // Its two buttons either save the current text and images as the draft or clear the draft,
        // then both finish.
        var  guifanDialog=Myzidingyi_dialog_guifan(this@anthomework_publish_new,"提示","是否保存草稿","是","否")
        guifanDialog.show()
        guifanDialog.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{

            override fun onClick(v: View?) {
                // Saves the text and image real paths under the user id; init_view restores them
                // on the next open.
                var comp_bean=anthomework_data_bean()
                var user: String
                user = loginUpdata.getUser(functionClass.user_id)[0]
                comp_bean.user_id=user
                comp_bean.Homework_String=id_edit_content.text.toString()
                var list = adapter_nine.getData()
                var list_str_28 = ""
                // Joins paths with "|" and no trailing separator; for example paths a and b give
                // "a|b".
                for (i in 0..(list.size - 1)) {
                    list_str_28 = list_str_28 + list.get(i).realPath
                    if (i != list.size - 1) {
                        list_str_28 = list_str_28 + "|"
                    }
                }
                comp_bean.list_img=list_str_28
                homework_dataupdata.modifier(comp_bean);
                guifanDialog.dismiss()
                finish()
            }

        })
        guifanDialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{

            override fun onClick(v: View?) {
                // Declining stores empty fields, which drops any earlier draft too, not only the
                // current edits.
                var comp_bean=anthomework_data_bean()
                var user: String
                user = loginUpdata.getUser(functionClass.user_id)[0]
                comp_bean.user_id=user
                comp_bean.Homework_String=""
                comp_bean.list_img=""
                homework_dataupdata.modifier(comp_bean);
                guifanDialog.dismiss()
                finish();

            }

        })
    }
}
