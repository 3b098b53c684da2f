/*
 * Lets a user write and submit an answer to one group task: text in an edit box plus up to nine
 * images in a grid. onCreate reads the task id and any prefilled content from the intent, loads
 * the task header through groupModel, and fills the editor either from the intent or from a draft
 * stored per user and task. Tapping publish shows a modal dialog and walks the grid images one at
 * a time through uploadimage, using img_index as the shared cursor and collecting each final URL
 * in list_str. gotoupload then submits the text with the comma-joined URLs. Leaving with unsaved
 * input offers to store a draft, and a successful submit clears it.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_look_group_info
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.model.GroupModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Database_camp_homework_save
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

import kotlinx.android.synthetic.main.layout_publish_grouphomework.*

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
 * The activity is its own click listener: the single onClick dispatches the back arrow, the
 * publish button and the task-detail area by view id.
 */
class publish_group_homework: BaseActivity(), View.OnClickListener {
    /**
     * Set to true by init_intent when reading content_text or content_imgs from the intent throws,
     * which happens when either extra is missing.
     */
    var flag_flag = false
    /**
     * Task id from the intent extra "id", or 0 when it is absent. It keys the task-info request,
     * the final submit and both draft entries.
     */
    var id: Int = 0
    /**
     * Position in the grid's image list during one publish. onClick resets it to 0, and it is
     * advanced only after the current image is resolved to a URL and, for local files, uploaded.
     */
    var img_index = 0
    /**
     * Text and "|"-joined image paths passed in the intent. A non-empty content_text makes
     * init_view show it instead of the stored draft, and a non-empty content_imgs makes back close
     * the screen without the draft prompt.
     */
    var content_text: String = ""
    var content_imgs: String = ""
    val antModel: AntModel by lazy {  AntModel() }
    /**
     * Final image URLs in grid order, read by gotoupload. onClick clears it on each publish tap,
     * so a retried publish does not carry URLs from a failed attempt.
     */
    var list_str = arrayListOf<String>()
    /**
     * Progress dialog created by showdialog. Every failure path in the upload chain and gotoupload
     * dismisses it through this field.
     */
    var dialog: Dialog? = null
    var check_b = false
    val groupModel: GroupModel by lazy {  GroupModel() }
    /**
     * Both texts are filled when init_top's response arrives and are handed to the detail dialog.
     * They stay empty if the dialog is opened before that.
     */
    var bad_shock_text = ""
    var unsubmit_shock_text = ""
    /**
     * Caps both the grid adapter and the image picker at nine images, which FullyGridLayoutManager
     * shows as three rows of three.
     */
    var maxSelectNum = 9
    /**
     * Assigned in init_refre. onCreate runs that before init_view, and init_view already fills the
     * grid; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter_nine: GridImageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_publish_grouphomework)
        // The order matters. init_intent must run before init_top and init_view, because both read
        // id and content_text. init_refre must run before init_view, because init_view fills
        // adapter_nine.
        registerBoradcastReceiver()
        init_intent()
        init_refre()
        init_top()
        init_view()
        init_click()

    }

    private fun init_refre() {
        val manager =
            FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        snpl_moment_add_photos.setLayoutManager(manager)
        // The adapter shows an add tile while fewer than the set maximum of images are in the
        // grid. Tapping that tile opens the picker via chooseImage.
        adapter_nine = GridImageAdapter(this,
            object : GridImageAdapter.onAddPicClickListener {
                override fun onAddPicClick() {
                    //打开选择
                    chooseImage()
                }
            })
        adapter_nine.setSelectMax(maxSelectNum)
        snpl_moment_add_photos.setAdapter(adapter_nine)
        // Tapping an image opens a full-screen preview of every grid image, starting at the tapped
        // position. Paths come from getRealPath, so both local files and http entries restored
        // from content_imgs can be previewed.
        adapter_nine.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                val selectList = adapter_nine.getData()
                if (selectList.size > 0) {
                    val picList = arrayListOf<String>()
                    for (index in 0..selectList.size - 1) {
                        picList.add(selectList[index].getRealPath())
                    }
                    // The preview can be closed by dragging in either direction, always loads the
                    // original image and hides its download button.
                    ImagePreview.getInstance()
                        .setContext(this@publish_group_homework)
                        .setIndex(position)
                        .setImageList(picList)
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
     * Requests the task's details for id with the [0] and [1] login values. The response supplies
     * the two texts for the detail dialog and the header shown above the editor.
     */
    override fun init_top() {
        groupModel.Camp_TasksGetInfo(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id
        ).enqueue(object : Callback<Result<bean_group_homework_item.bean_group_homework_item_item>> {
            override fun onFailure(
                call: Call<Result<bean_group_homework_item.bean_group_homework_item_item>>,
                t: Throwable?
            ) {
                //失败
                try {
                    // The cast throws for any throwable that is not a ResultException. The catch
                    // below swallows that, so only server-side result errors reach
                    // functionClass.totalfunction.
                    t as ResultException
                    functionClass.totalfunction(this@publish_group_homework, t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取详情top失败", call.toString() + "," + t)
            }

            override fun onResponse(
                call: Call<Result<bean_group_homework_item.bean_group_homework_item_item>>,
                response: Response<Result<bean_group_homework_item.bean_group_homework_item_item>>?
            ) {
                functionClass.MyPrintln("获取详情top成功", response?.body().toString())
                // Only ret 200 is treated as success. Any other ret, including a missing body,
                // shows the server message and closes the screen, so no answer can be written
                // without the header.
                if (response?.body()?.ret == 200) {
                    response?.body()?.data.let {
                        bad_shock_text = it?.tasks?.bad_shock_text.toString()
                        unsubmit_shock_text = it?.tasks?.unsubmit_shock_text.toString()
                        // The task title is wrapped in brackets and colored black, and the task
                        // content follows it unstyled. For a title "Week 1" the header starts with
                        // "[Week 1]：" in black.
                        var hh = SpannableString("[" + it?.ant_tasks?.title + "]：")
                        hh.setSpan(
                            ForegroundColorSpan(
                                this@publish_group_homework.resources?.getColor(R.color.black)!!
                            ), 0, hh.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        id_group_homework_content?.append(hh)
                        id_group_homework_content.append(it?.ant_tasks?.content)

                    }
                } else {
                    Show_toast.showText(this@publish_group_homework,response?.body()?.msg)
                    finish()

                }
            }

        })

    }

    private fun init_view() {
        //监听改变方法
        id_edit_content.setOnTouchListener(object : View.OnTouchListener {
            // While a finger is down or moving on the edit box, the parent is asked not to
            // intercept touches, so a long text scrolls inside the box instead of moving the page.
            // ACTION_UP hands touches back to the parent.
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                if (motionEvent?.action == MotionEvent.ACTION_DOWN && view != null) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (motionEvent?.action == MotionEvent.ACTION_MOVE && view != null) {
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (motionEvent?.action == MotionEvent.ACTION_UP && view != null) {
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false leaves the event unconsumed, so the edit box still handles
                // focus, cursor placement and its own scrolling.
                return false

            }
        })
        id_edit_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the current length as a character count, e.g. "abc" gives "3个字". flag_null is
            // rerun on every change, so the publish button tracks whether the text is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                id_right_view.setText(s.toString().length.toString() + "个字")
                flag_null()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Content passed in the intent takes priority over any stored draft. The cursor is placed
        // at the end of the restored text.
        if (content_text.length != 0) {
            id_edit_content.setText(content_text)
            id_edit_content.setSelection(content_text.length)
            //显示图片
            var hhhh = arrayListOf<String>()
            println("content_imgs" + content_imgs)
            if (!content_imgs.equals("")) {
                var cc = content_imgs.split("|")
                for (index in 0..cc.size - 1) {
                    hhhh.add(cc[index])
                }
            }
            adapter_nine.setList(functionClass.str2localmedia(hhhh))
        } else {

            //判断编辑框是否有存储字符
            var s =
                Database_camp_homework_save.getcamp_home_string(loginUpdata.getUser(functionClass.user_id)[0],id.toString())
            // Draft text is looked up by the [0] login value and the task id, the same keys
            // onBackPressed writes and zhikong_cache clears.
            id_edit_content.setText(s)
            id_edit_content.setSelection(s.length)

            //进行填充
            var ss =
                Database_camp_homework_save.getcamp_home_list_img(loginUpdata.getUser(functionClass.user_id)[0],id.toString())
            // Draft image paths are split on "|", and only files that still exist are kept. For a
            // draft "a.jpg|b.jpg" where b.jpg was deleted, only a.jpg is shown. An empty entry
            // leaves the grid empty.
            if (!ss.equals("")) {
                var kkk = ss.split("|")
                var fffff = arrayListOf<String>()
                for (index in 0..kkk.size - 1) {
                    var fff = File(kkk[index])
                    if (fff.exists()) {
                        fffff.add(kkk[index])
                    }
                }
                adapter_nine.setList(functionClass.str2localmedia(fffff))
            }
        }
        // Sets the publish button's state for whatever text ended up in the box, including when
        // neither branch restored anything.
        flag_null()
    }

    /**
     * Enables publish, with the yellow background, only when the edit box holds at least one
     * character. Otherwise it is disabled and gray, so images alone cannot be published from this
     * button.
     */
    fun flag_null() {
        if (id_edit_content.text.toString().length == 0) {

            id_click_publish.background =
                resources.getDrawable(R.drawable.back_cir_soldgray_gray)

            id_click_publish.setEnabled(false)

        } else {

            id_click_publish.background =
                resources.getDrawable(R.drawable.back_cir_soldgray_yellow)


            id_click_publish.setEnabled(true)


        }


    }

    /**
     * Every read is wrapped in try/catch because getStringExtra returns null for a missing extra.
     * Assigning that null to a non-null String property throws, and the property keeps its default
     * "".
     */
    override fun init_intent() {
        super.init_intent()
        try {
            id = intent.getIntExtra("id", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // content_text is assigned before content_imgs. If only content_imgs is missing,
            // content_text keeps its value and content_imgs stays "", and flag_flag is set either
            // way.
            content_text = intent.getStringExtra("content_text")
            content_imgs = intent.getStringExtra("content_imgs")
        } catch (e: Exception) {
            e.printStackTrace()
            flag_flag = true
        }
        try {
            // These four are read in order, so the first missing one leaves itself and all later
            // ones at "".
            intent_title = intent.getStringExtra("intent_title")
            intent_end_time = intent.getStringExtra("intent_end_time")
            intent_content = intent.getStringExtra("intent_content")
            intent_img = intent.getStringExtra("intent_img")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the detail area, publish button and back arrow to onClick. The edit box and grid get
     * their own listeners in init_view and init_refre.
     */
    override fun init_click() {
        super.init_click()
        id_wenti_detail_big.setOnClickListener(this)
        id_click_publish.setOnClickListener(this)
        id_back.setOnClickListener(this)


    }

    /**
     * Task details passed through the intent, used only to build the detail dialog in onClick.
     */
    var intent_title = ""
    var intent_end_time = ""
    var intent_content = ""
    var intent_img = ""
    // Activity already declares getTitle(), so the getter gets its own JVM name
    @get:JvmName("getTitle_2")
    var title = "作业内容"
    var newquest = ""


    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.id_back -> {
                // Goes through onBackPressed, so the back arrow gets the same draft prompt as the
                // system back key.
                onBackPressed()
            }

            R.id.id_click_publish -> {
                // Disabling the button at once blocks a second tap from starting a parallel upload
                // chain that would share img_index and list_str. Every failure path re-enables it.
                list_str?.clear()
                //点击发布
                id_click_publish.setEnabled(false)
                val isFind = adapter_nine.getData()
                img_index = 0
                // A publish with no images and no text is refused with a toast, and the button is
                // re-enabled because no chain starts.
                if (isFind.size == 0) {
                    if (id_edit_content?.text.toString() == "") {
                        Show_toast.showText(this@publish_group_homework, "发布内容不能为空")
                        id_click_publish.setEnabled(true)
                        return
                    }
                }
                // The modal dialog is shown before the first request, so it covers the whole image
                // chain and the final submit.
                showdialog()
                if (isFind.size != 0) {
                    // With images, the chain begins at index 0 and ends in gotoupload after the
                    // last image. Without images, the text is submitted directly with an empty
                    // image string.
                    uploadimage(isFind as ArrayList<LocalMedia>)
                } else {
                    gotoupload()
                }

            }
            R.id.id_wenti_detail_big -> {
                // Combines the intent's task details with the two texts from init_top. If that
                // response has not arrived yet, the texts are still "".
                var zidingyi_dialog = Myzidingyi_dialog_look_group_info(
                    this,
                    intent_title,
                    intent_end_time,
                    intent_content,
                    intent_img
                )
                zidingyi_dialog.settet(unsubmit_shock_text, bad_shock_text)
                zidingyi_dialog.show()

            }

        }
    }


    fun showdialog() {
        // A new Dialog is created on each call and replaces the field, so later dismiss calls
        // reach the dialog of the current publish.
        dialog = Dialog(this, R.style.dialog);
        dialog?.setContentView(R.layout.layout_dialog); //添加自己定制的布局文件
        // Not cancelable, so the back key cannot close it while uploads run. It is dismissed when
        // an authorisation, upload or submit request fails.
        dialog?.setCancelable(false);
        dialog?.show()
    }

    /**
     * Handles the image at img_index, then moves on by calling itself or by the callbacks of the
     * asynchronous upload. The chain ends either in gotoupload after the last image or, on a
     * failure, with the dialog dismissed. Each call appends exactly one URL to list_str before any
     * upload starts, so URL order matches grid order.
     */
    fun uploadimage(isFind: ArrayList<LocalMedia>) {
        // Entries whose path already starts with "http" are used as they stand. They are not
        // uploaded, and recursion to the next image happens at once on the same thread.
        if (isFind[img_index].realPath.startsWith("http")) {
            list_str.add(isFind[img_index].getRealPath())
            img_index++
            if (img_index >= isFind.size) {
                gotoupload()
                return
            }
            uploadimage(isFind)

        } else {
            println("发表第" + img_index)
            var newFile = File(isFind[img_index].realPath)
            println("newFile" + newFile.length())
            // The remote name is derived from the [0] login value, the current time in seconds and
            // the one-based image position, passed through MyMD5Util.encrypt. Including the
            // position keeps names apart when several images are handled within the same second.
            val timeMillis = System.currentTimeMillis() / 1000
            val filename = MyMD5Util.encrypt(
                loginUpdata.getUser(functionClass.user_id)[0] + timeMillis + (img_index + 1) + ""
            )
            // The folder part is the upload day as yyyy-MM-dd, built from the same seconds value
            // as the file name.
            val format = functionClass.getTime(timeMillis.toString(), "yyyy-MM-dd")

            var filename_real = ""

            // 需要知道MIME_TYPE,才好做接下来的判断
            val filePath = newFile.path
            // With inJustDecodeBounds set, decodeFile reads only the image header to fill
            // outMimeType and allocates no bitmap pixels.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val mimeType = options.outMimeType
            //根据不同的类型添加后缀
            if ((mimeType ?: "").toLowerCase().indexOf("gif") != -1) {
                filename_real = "/DT/" + format + "/" + filename + ".gif"
            } else {
                filename_real = "/DT/" + format + "/" + filename + ".jpg"
            }

            // The public URL is recorded before the upload is attempted. A failed upload stops the
            // chain, and the next publish tap clears list_str again.
            list_str.add(UrlConstant.wanxiang_pingjie + filename_real)
            // Luban skips files of 100 KB or less, and the filter below excludes empty paths and
            // .gif paths, so those files are not recompressed.
            Luban.with(this@publish_group_homework)
                .load(newFile)     //传人要压缩的图片
                .ignoreBy(100)
                .filter(object : CompressionPredicate {
                    @Override
                    override fun apply(path: String?): Boolean {
                        return if (TextUtils.isEmpty(path)) false else !path?.toLowerCase()!!.endsWith(".gif")
                    }
                })
                .setCompressListener(object : OnCompressListener {
                    @Override
                    override fun onStart() {
                        // TODO 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    // Compression succeeded. The compressed file is uploaded under the name and
                    // path already chosen from the original file's type.
                    @Override
                    override fun onSuccess(file: File?) {

                        println("==============" + file?.path)
                        //获取上传之前的信息
                        antModel.GetAuthorization(
                            loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            filename_real
                        ).enqueue(object : Callback<Result<uploadImage_getinfo>> {
                            override fun onFailure(
                                call: Call<Result<uploadImage_getinfo>>,
                                t: Throwable?
                            ) {
                                //失败
                                try {
                                    // Same cast pattern as in init_top: only a ResultException
                                    // reaches totalfunction.
                                    t as ResultException
                                    functionClass.totalfunction(this@publish_group_homework, t.ret, t.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                dialog?.dismiss()
                                functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)
                            }

                            override fun onResponse(
                                call: Call<Result<uploadImage_getinfo>>,
                                response: Response<Result<uploadImage_getinfo>>?
                            ) {

                                functionClass.MyPrintln(
                                    "获取上传之前成功",
                                    response?.body()?.ret.toString()
                                )
                                // On ret 200, the returned authorization and token are sent with
                                // the file to the storage host.
                                if (response?.body()?.ret == 200) {

                                    val authorization = response?.body()?.data?.Authorization  //必须传的参数
                                    val xCosSecurityToken =
                                        response?.body()?.data?.XCosSecurityToken     //必须传的参数
                                    // A separate client and Retrofit instance is built for every
                                    // image, with the storage host as base URL instead of the
                                    // app's API host.
                                    val client = OkHttpClient.Builder().build()

                                    val retrofit = Retrofit.Builder()
                                        .baseUrl(UrlConstant.data_wanxiang)//设置远程地址
                                        .addConverterFactory(GsonDConverterFactory.create())
                                        .client(client)
                                        .build()
                                    //当前存储的远程路径
                                    val remote_path = UrlConstant.data_wanxiang + filename_real   //必须传的参数
                                    // The body carries the compressed file's bytes. The remote
                                    // path given to uploadimg is the storage host plus the same
                                    // filename_real that is recorded in list_str.
                                    val requestBody =
                                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file!!)


                                    val apiService = retrofit.create(ApiService::class.java)
                                    apiService.uploadimg(
                                        remote_path,
                                        authorization!!,
                                        xCosSecurityToken!!,
                                        "image/jpeg",
                                        requestBody
                                    )
                                        .enqueue(object : Callback<AliInfo> {
                                            override fun onResponse(
                                                call: Call<AliInfo>,
                                                response: Response<AliInfo>?
                                            ) {
                                                //成功
                                                functionClass.MyPrintln("成功", response.toString())
                                                // A refusal from the store stops the chain; the
                                                // publish can be tapped again.
                                                if (response?.isSuccessful != true) {
                                                    id_click_publish.setEnabled(true)
                                                    dialog?.dismiss()
                                                    return
                                                }
                                                // A successful response moves the cursor on. The
                                                // last image goes to gotoupload; otherwise the next
                                                // image is handled by a new uploadimage call.
                                                img_index++
                                                if (img_index >= isFind.size) {
                                                    gotoupload()
                                                    return
                                                }
                                                uploadimage(isFind)
                                            }

                                            override fun onFailure(call: Call<AliInfo>, t: Throwable?) {
                                                //失败
                                                functionClass.MyPrintln("失败", call.toString() + "," + t)
                                                // The store answers a stored image with an empty
                                                // body, which the converter fails on, so only an
                                                // I/O error means the image was not stored; then
                                                // the chain stops and the publish can be tapped
                                                // again.
                                                if (t is IOException) {
                                                    id_click_publish.setEnabled(true)
                                                    dialog?.dismiss()
                                                    return
                                                }
                                                img_index++
                                                if (img_index >= isFind.size) {
                                                    gotoupload()
                                                    return
                                                }
                                                uploadimage(isFind)
                                            }
                                        })

                                } else {
                                    // A non-200 authorization answer shows the server message and
                                    // stops the chain, leaving publish available again.
                                    Show_toast.showText(this@publish_group_homework, response?.body()?.msg)
                                    id_click_publish.setEnabled(true)
                                    dialog?.dismiss()
                                }
                            }

                        })
                        // TODO 压缩成功后调用，返回压缩后的图片文件
                    }

                    // Compression failed. The flow is the same as onSuccess, but the original,
                    // uncompressed file is uploaded instead.
                    override fun onError(e: Throwable?) {

                        //获取上传之前的信息
                        antModel.GetAuthorization(
                            loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1],
                            filename_real
                        ).enqueue(object : Callback<Result<uploadImage_getinfo>> {
                            override fun onFailure(
                                call: Call<Result<uploadImage_getinfo>>,
                                t: Throwable?
                            ) {
                                //失败
                                try {
                                    t as ResultException
                                    functionClass.totalfunction(this@publish_group_homework, t.ret, t.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                dialog?.dismiss()
                                functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)
                            }

                            override fun onResponse(
                                call: Call<Result<uploadImage_getinfo>>,
                                response: Response<Result<uploadImage_getinfo>>?
                            ) {

                                functionClass.MyPrintln(
                                    "获取上传之前成功",
                                    response?.body()?.ret.toString()
                                )
                                if (response?.body()?.ret == 200) {
                                    val authorization = response?.body()?.data?.Authorization  //必须传的参数
                                    val xCosSecurityToken =
                                        response?.body()?.data?.XCosSecurityToken     //必须传的参数
                                    val client = OkHttpClient.Builder().build()
                                    val retrofit = Retrofit.Builder()
                                        .baseUrl(UrlConstant.data_wanxiang)//设置远程地址
                                        .addConverterFactory(GsonDConverterFactory.create())
                                        .client(client)
                                        .build()
                                    //当前存储的远程路径
                                    val remote_path = UrlConstant.data_wanxiang + filename_real   //必须传的参数
                                    // This branch sends newFile, the original picked image,
                                    // because no compressed file exists.
                                    val b = newFile!!     //必须传的参数

                                    val requestBody =
                                        RequestBody.create(
                                            MediaType.parse("application/json; charset=utf-8"),
                                            b
                                        )


                                    val apiService = retrofit.create(ApiService::class.java)
                                    apiService.uploadimg(
                                        remote_path,
                                        authorization!!,
                                        xCosSecurityToken!!,
                                        "image/jpeg",
                                        requestBody
                                    )
                                        .enqueue(object : Callback<AliInfo> {
                                            override fun onResponse(
                                                call: Call<AliInfo>,
                                                response: Response<AliInfo>?
                                            ) {
                                                //成功
                                                functionClass.MyPrintln("成功", response.toString())
                                                if (response?.isSuccessful != true) {
                                                    id_click_publish.setEnabled(true)
                                                    dialog?.dismiss()
                                                    return
                                                }
                                                // Same advance rule as the compressed branch: the
                                                // last image leads to gotoupload, any other to the
                                                // next uploadimage call.
                                                img_index++
                                                if (img_index >= isFind.size) {
                                                    gotoupload()
                                                    return
                                                }
                                                uploadimage(isFind)
                                            }

                                            override fun onFailure(call: Call<AliInfo>, t: Throwable?) {
                                                //失败
                                                functionClass.MyPrintln("失败", call.toString() + "," + t)
                                                // As in the compressed branch: only an I/O error
                                                // stops the chain.
                                                if (t is IOException) {
                                                    id_click_publish.setEnabled(true)
                                                    dialog?.dismiss()
                                                    return
                                                }
                                                img_index++
                                                if (img_index >= isFind.size) {
                                                    gotoupload()
                                                    return
                                                }
                                                uploadimage(isFind)
                                            }
                                        })

                                } else {
                                    Show_toast.showText(this@publish_group_homework, response?.body()?.msg)
                                    id_click_publish.setEnabled(true)
                                    dialog?.dismiss()
                                }


                            }

                        })
                        // TODO 当压缩过去出现问题时调用
                    }
                }).launch()

        }
    }

    /**
     * Sends the final answer: the current edit box text plus all collected image URLs. It runs
     * after the image chain, or directly when the grid is empty.
     */
    fun gotoupload() {
        var img_url = ""
        // URLs are joined with "," and no trailing comma, e.g. ["u1", "u2"] gives "u1,u2". An
        // empty list gives "".
        if (list_str.size != 0) {
            for (index in 0..list_str.size - 1) {
                if (index != 0) {
                    img_url = img_url + ","
                }
                img_url = img_url + list_str[index]
            }
        }
        val content = id_edit_content.text.toString()
        groupModel.Camp_TasksSubmit(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            id,
            content,
            img_url
        ).enqueue(object : Callback<Result<AliInfo>> {
            override fun onResponse(
                call: Call<Result<AliInfo>>,
                response: Response<Result<AliInfo>>?
            ) {
                functionClass.MyPrintln(
                    "最终上传成功",
                    response?.body().toString()
                )
                // On ret 200, the saved draft is cleared, Sp.usersubmit is broadcast, and the two
                // related screens are closed through their static intance references before this
                // one finishes.
                if (response?.body()?.ret == 200) {

                    Show_toast.showText(this@publish_group_homework, "提交成功")
                    zhikong_cache()
                    val intent = Intent(Sp.usersubmit)
                    sendBroadcast(intent)
                    group_look_master_homework.intance?.finish()
                    group_homework_status.intance?.finish()
                    finish()

                } else {
                    Show_toast.showText(this@publish_group_homework, response?.body()?.msg)
                    id_click_publish.setEnabled(true)
                    dialog?.dismiss()

                }
            }

            // Same cast pattern as above, then publish is re-enabled and the dialog dismissed so
            // the user can retry.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                //失败
                try {
                    t as ResultException
                    functionClass.totalfunction(this@publish_group_homework, t.ret, t.msg)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The UI calls are wrapped separately so that an exception there does not escape
                // the callback.
                try {
                    id_click_publish.setEnabled(true)
                    dialog?.dismiss()
                    functionClass.MyPrintln("最终上传失败", call.toString() + "," + t)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        })
    }

    /**
     * Opens the picker through functionClass.selectMatisse with the cap and the images already in
     * the grid. The result arrives in onActivityResult.
     */
    private fun chooseImage() {
        functionClass.selectMatisse(this, maxSelectNum, adapter_nine.getData() as ArrayList<LocalMedia>)

    }

    /**
     * Request code 188 is the picker's result. The returned path list replaces the whole grid
     * rather than being appended to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            //相册的回调
            if (requestCode == 188) {
                val selectItems = data?.getStringArrayListExtra("selectItems")
                val selectNineList = functionClass.str2localmedia(selectItems!!)
                adapter_nine.setList(selectNineList)
                adapter_nine.notifyDataSetChanged()
            }
        }
        // Runs on every result, including a cancelled pick, so the button state is recomputed
        // after returning.
        flag_null()
    }

    /**
     * The receiver's when has no branches, so a received broadcast causes no action.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {

            }

        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. These must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        //注册广播
        this.registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }


    /**
     * Closes at once when there is nothing to lose: no text and no images. It also closes without
     * a prompt when content_imgs came from the intent. Any other case asks whether to save a
     * draft.
     */
    override fun onBackPressed() {
        if (id_edit_content.getText().toString() == "" && adapter_nine.getData().size == 0) {
            finish()
            return
        }
        if (!content_imgs.equals("")) {
            finish()
            return
        }
        var dialog: Myzidingyi_dialog_guifan? = null
        // The dialog's two buttons are looked up after show(), and each one ends by dismissing it
        // and finishing the activity.
        dialog = Myzidingyi_dialog_guifan(this, "提示", "是否保存草稿", "是", "否")
        dialog.show()

        var txt_content_serve2 = dialog?.id_modify_ok2
        txt_content_serve2?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val isFind = adapter_nine.getData()
                var ccc = id_edit_content.text.toString()
                // Image paths are saved joined by "|", the format init_view splits on when
                // restoring. The image entry is emptied when the grid holds no images; the text
                // entry is always written.
                if (isFind.size != 0) {
                    // Example: grid paths "a.jpg" and "b.jpg" are saved as "a.jpg|b.jpg", with no
                    // separator after the last path.
                    var urls = ""
                    for (index in 0..isFind.size - 1) {
                        val media: LocalMedia = isFind[index]
                        urls += media.getRealPath()
                        if (index != isFind.size - 1) {
                            urls += "|"
                        }
                    }
                    Database_camp_homework_save.setcamp_home_list_img(
                        urls, loginUpdata.getUser(functionClass.user_id)[0], id.toString()
                    )
                } else {
                    Database_camp_homework_save.setcamp_home_list_img(
                        "", loginUpdata.getUser(functionClass.user_id)[0], id.toString()
                    )
                }
                Database_camp_homework_save.setcamp_home_string(
                    ccc,
                    loginUpdata.getUser(functionClass.user_id)[0], id.toString()
                )
                dialog?.dismiss()
                finish()
            }
        })
        // Declining the draft leaves any earlier stored draft untouched and just closes the
        // screen.
        var txt_content_serve1 = dialog?.id_modify_cancal2
        txt_content_serve1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
                finish()
            }
        })

    }

    /**
     * Clears both draft entries for this user and task by writing "". It runs only after a
     * successful submit, so the next visit starts with an empty editor.
     */
    fun zhikong_cache() {
        Database_camp_homework_save.setcamp_home_list_img(
            "", loginUpdata.getUser(
                functionClass.user_id
            )[0], id.toString()
        )
        Database_camp_homework_save.setcamp_home_string(
            "", loginUpdata.getUser(
                functionClass.user_id
            )[0], id.toString()
        )
    }

}
