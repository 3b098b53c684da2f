/*
 * Edits an existing post: it loads the post's details by the "id" extra, fills the text box and
 * either an image grid or one attached-item card, and sends the edited post back to the server.
 * The detail request in init_top sets two pieces of shared state, types and dyid.
 * mBroadcastReceiver can replace both when the user picks a different item. On publish, an empty
 * types takes the plain path: init_putong_modify checks the input, uploadimage walks the images
 * one at a time, and gotoupload sends the comma-joined URLs. Any other types goes through
 * init_publish_antbookzl, which sends types and dyid without images. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_ant_deatil
import brisanix.think.com.aunt.customview.roundimage15
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp.bianji_dongtai
import brisanix.think.com.aunt.utils.Sp.select_book
import brisanix.think.com.aunt.utils.Sp.select_book_ant
import brisanix.think.com.aunt.utils.Sp.select_bookzl
import brisanix.think.com.aunt.utils.Sp.yiwotouxianglist
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.getTime
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.utils.functionClass.user_id
import brisanix.think.com.aunt.utils.nineimageutil.FullyGridLayoutManager
import brisanix.think.com.aunt.utils.nineimageutil.GridImageAdapter
import brisanix.think.com.aunt.view.fragment.fragment1_pack.selectbookzlActivity
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.UrlConstant

import cc.shinichi.library.ImagePreview

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.nostra13.universalimageloader.core.ImageLoader

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.layout_ant_publish_modify.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Call
import retrofit2.Response

import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as its own click listener and its own EasyPermissions callback, so the permission results
 * forwarded from onRequestPermissionsResult come back into this activity.
 */
class ant_publish_modify : BaseActivity(), EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Empty: a grant reported through EasyPermissions triggers no action here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }
    /**
     * Assigned in init_refre during onCreate, and any read before that throws. Its data is the
     * image list being edited; uploadimage, flag_null and the picker all read it from here.
     */
    lateinit var adapter_nine: GridImageAdapter
    /**
     * Replaced by every showdialog call; each ending path of a publish attempt dismisses whatever
     * instance it currently holds.
     */
    var dialog: Dialog? = null
    /**
     * Cursor into the image list during the upload chain. init_putong_modify resets it to 0, and
     * each finished image advances it by one.
     */
    var img_index: Int = 0
    /**
     * Final image URLs, in the same order as the grid. uploadimage appends to it and gotoupload
     * joins it with commas.
     */
    var list_str: ArrayList<String> = ArrayList()
    val antModel: AntModel by lazy {
        AntModel()
    }
    /**
     * Upper limit used both by the grid adapter and by the picker opened in chooseImage.
     */
    var maxSelectNum: Int = 9
    /**
     * "" means a plain post with images; any other value means a post with an attached item. It is
     * set from the server in init_top and replaced by mBroadcastReceiver.
     */
    var types: String = ""

    /**
     * The post being edited, read from the "id" intent extra. It stays "" when the extra is
     * missing, because init_intent swallows the exception.
     */
    var id: String = ""
    /**
     * All three clickable views registered in init_click land here; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //返回
            R.id.id_back -> {
                onBackPressed()
            }
            //发布
            R.id.id_click_publish -> {

                // Disabling the button first stops a second tap from starting a second request.
                // Every failure path re-enables it, and success finishes the activity.
                var bt: TextView = findViewById(R.id.id_click_publish)
                bt.isEnabled = false
                // The choice depends only on the current types. A post loaded as plain keeps the
                // image path even if a broadcast later changed dyid, unless that broadcast also
                // changed types.
                when (types) {
                //普通
                    "" -> {
                        //直接接口
                        init_putong_modify()
                    }
                    else -> {
                        //带推荐内容的接口
                        init_publish_antbookzl()
                    }
                }
            }
//跳转添加推荐
            R.id.id_click_toaddtuijian -> {
                // The chosen item does not return through onActivityResult; it arrives as one of
                // the three broadcasts handled by mBroadcastReceiver.
                startActivity(Intent(this, selectbookzlActivity::class.java))
            }
        }
    }

    /**
     * Sends the edit with an empty image string, the current text, types and dyid, so no upload
     * happens on this path. The response handling matches gotoupload.
     */
    private fun init_publish_antbookzl() {
        showdialog()

        //修改动态接口
        antModel.AntNews_NewsUpdate(
            loginUpdata.getUser(
                user_id
            )[0]!!, loginUpdata.getUser(
                user_id
            )[1]!!,
            id,
            "",
            findViewById<EditText>(R.id.id_edit_content).text.toString(),
            types,dyid
        )
            .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                override fun onResponse(
                    call: Call<Result<AliInfo>>?,
                    response: Response<Result<AliInfo>>?
                ) {
                    MyPrintln("修改成功", response?.body().toString())
                    // ret 200 only means the call was accepted; the outcome is then decided by
                    // data.status. Only "0" counts as failure, so a 200 with null data takes the
                    // success branch, since null != "0".
                    when (response?.body()?.ret) {
                        200 -> {

                            var user: AliInfo? = response?.body()?.data
                            if (user?.status != "0") {

                                Show_toast.showText(
                                    this@ant_publish_modify,
                                    "修改成功"
                                )
                                //刷新动态界面
                                var intent_ping = Intent(bianji_dongtai)
                                // The intent carries no extras; listeners only learn that
                                // something changed. It is sent before finish so it goes out while
                                // the activity is still alive.
                                sendBroadcast(intent_ping)
                                dialog?.dismiss()
                                finish()
                            } else {
                                Show_toast.showText(
                                    this@ant_publish_modify,
                                    "修改失败"
                                )
                                findViewById<TextView>(R.id.id_click_publish).isEnabled = true

                                dialog?.dismiss()
                            }
                        }
                        else -> {
                            // Any ret other than 200, including a null body, lands here and shows
                            // the server's msg.
                            Show_toast.showText(
                                this@ant_publish_modify,
                                response?.body()?.msg
                            )
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true

                            dialog?.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    // The cast throws ClassCastException for any throwable that is not a
                    // ResultException, such as a network error. That exception is caught, so
                    // totalfunction only runs for server-side results.
                    try {
                        totalfunction(
                            this@ant_publish_modify,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {

                        e.printStackTrace()
                    }


                    // Kept in its own try so the dialog is dismissed and the button re-enabled
                    // whatever happened in the block above.
                    try {
                        dialog?.dismiss()
                        findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        MyPrintln("最终上传失败", call.toString() + "," + t)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })
    }
    /**
     * Id of the attached item, sent only by init_publish_antbookzl. It is set per type in init_top
     * and replaced by mBroadcastReceiver; the "teacherbook" branch of init_top leaves it
     * unchanged.
     */
    var dyid: String = ""
    /**
     * Not cancelable, so the back key cannot close it while a request runs. Each call creates a
     * new Dialog and drops the previous reference.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)
        dialog?.setCancelable(false)
        dialog?.show()


    }

    private fun init_putong_modify() {
        //普通上传

        list_str.clear()
        var selectList: List<LocalMedia> = adapter_nine!!.getData()
        img_index = 0;
        // Rejects only the case where both the image list and the text are empty. Text made only
        // of spaces still passes.
        if (selectList.size == 0) {
            var Et_eidt: EditText = findViewById(R.id.id_edit_content)
            if (Et_eidt.text.toString() == "") {
                var bt: TextView = findViewById(R.id.id_click_publish)
                bt.isEnabled = true

                Show_toast.showText(this, "发布内容不能为空")
                return
            }
        }
        // With an id of "" or "0" nothing is sent and no dialog is shown; only the button is
        // re-enabled.
        if (id == "0" || id == "") {
            var bt: TextView = findViewById(R.id.id_click_publish)
            bt.isEnabled = true
            Show_toast.showText(this, "请选择蚁窝")
        } else {
            //有id可以上传
            showdialog()

            // With images the chain starts at index 0 and calls gotoupload itself when it ends;
            // without images the update is sent at once.
            if (selectList.size != 0) {
                //上传图片到服务器
                uploadimage(selectList as ArrayList<LocalMedia>)
            } else {
                gotoupload()
            }

        }
    }


    /**
     * Processes image[img_index] and then moves on, either by direct recursion or from an async
     * callback. Precondition: img_index < image.size, which holds because init_putong_modify only
     * calls it with a non-empty list. Example: with [http A, local B, http C], A is appended and
     * img_index becomes 1. B gets its URL, is compressed and sent, and its success callback moves
     * img_index to 2. C is appended, img_index becomes 3 and gotoupload runs.
     */
    fun uploadimage(image: ArrayList<LocalMedia>) {


        // Paths starting with "http" already point to the server, such as images loaded by
        // init_top. They are reused as they are, without upload.
        if (image.get(img_index).realPath.startsWith("http")) {
            //表示是http的，已经在服务器上

            list_str.add(image.get(img_index).realPath)
            img_index++

            if (img_index >= image.size) {

                gotoupload()
            } else {
                uploadimage(image)


            }
        } else {
            //需要上传
            var file: File = File(image.get(img_index).realPath)
            System.out.println("文件信息" + file.getPath() + "," + file.length())

            // getUser(user_id)[0] is part of the hash input, and the upload time is taken in whole
            // seconds.
            var page: String = loginUpdata.getUser(user_id)[0]!!
            var time: String = (System.currentTimeMillis() / 1000).toString()

            // The 1-based position makes the hash differ between images sent in the same second.
            // For example, the third image hashes page + time + "3".
            var id3: Int = img_index + 1

            // The key is "/DT/" plus the formatted date, then "/" plus the MD5 of page + time +
            // id3, then an extension chosen below.
            var on2 = "/DT/" + getTime(time, "yyyy-MM-dd")
            var on3 = "/" + MyMD5Util.encrypt(page + time + id3)


            var fileName = file.path
            var type = ""
            //通过mimeType去判断
            var options = BitmapFactory.Options()
            // Decoding bounds only reads the header without allocating pixels. outMimeType is null
            // when the file cannot be decoded, and that falls back to "" and so to ".jpg".
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(fileName, options)
            type = options.outMimeType ?: ""
            type = type.toLowerCase()

            // A mime type such as "image/gif" contains "gif" and gets ".gif"; every other type,
            // including an unknown one, gets ".jpg".
            when {
            //如果是gif
                type.indexOf("gif") != -1 -> {
                    on3 += ".gif"
                }
                else -> {
                    //jpg
                    on3 += ".jpg"
                }
            }

            // on_2 is the relative key passed to accessOSS, and on is the same key prefixed with
            // UrlConstant.wanxiang_pingjie. on is the form stored in list_str.
            var on_2 = on2 + on3


            //拼接完整地址
            var on = UrlConstant.wanxiang_pingjie + on_2;
            // Appended before the async work starts so list_str keeps grid order. If this image
            // then fails, the chain stops, and the next attempt clears the list anyway.
            list_str.add(on)


            // ignoreBy(100) leaves files of 100 KB or less uncompressed. The filter returns false
            // for null paths and for paths ending in ".gif", so those files are not compressed.
            Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .filter(object : CompressionPredicate {
                    override fun apply(path: String?): Boolean {
                        return !(path == null || path.toLowerCase().endsWith(".gif"))
                    }
                })
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    // The compressed image is stored under on_2, and the next image is started
                    // only once it is stored, so images are processed strictly one after another,
                    // never in parallel. A failed upload ends the chain like a failed compression.
                    override fun onSuccess(compressFile: File?) {
                        // The inner OnCompressListener only signals completion: its onSuccess
                        // advances the cursor, and its onError ends the attempt. The file passed
                        // in is the compressed result, not the original.
                        functionClass.accessOSS(this@ant_publish_modify, on_2, null, on, object : OnCompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File?) {
                                //处理下一张
                                img_index++
                                if (img_index >= image.size) {
                                    gotoupload()
                                } else {
                                    uploadimage(image)
                                }
                            }

                            // img_index is left where it stopped. A new publish tap restarts from
                            // index 0, so images that already succeeded are uploaded again under a
                            // new time-based key.
                            override fun onError(e: Throwable?) {
                                dialog?.dismiss()
                                findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                            }
                        }, compressFile!!, true)
                    }

                    // A compression failure ends the attempt just like an upload failure: the
                    // dialog closes and the button can be tapped again.
                    override fun onError(e: Throwable?) {
                        dialog?.dismiss()
                        findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    }
                })
                .launch();

        }

    }

    /**
     * Joins list_str in order with commas; for example ["u1","u2"] becomes "u1,u2", and an empty
     * list becomes "". types and dyid are sent as "", so the post stays plain.
     */
    fun gotoupload() {
        var images = ""
        if (list_str.size != 0) {

            for (item in 0..list_str.size - 1) {
                if (item != 0) {
                    images += ","
                }
                images += list_str.get(item)
            }
        }

        antModel.AntNews_NewsUpdate(
            loginUpdata.getUser(
                user_id
            )[0]!!, loginUpdata.getUser(
                user_id
            )[1]!!,
            id,
            images,
            findViewById<EditText>(R.id.id_edit_content).text.toString(),
            "",""
        )
            .enqueue(object : retrofit2.Callback<Result<AliInfo>> {
                override fun onResponse(
                    call: Call<Result<AliInfo>>?,
                    response: Response<Result<AliInfo>>?
                ) {
                    MyPrintln("修改成功", response?.body().toString())
                    // Same outcome rules as init_publish_antbookzl: ret 200 with any status other
                    // than "0" is success, which broadcasts and finishes; everything else
                    // re-enables the button.
                    when (response?.body()?.ret) {
                        200 -> {

                            var user: AliInfo? = response?.body()?.data
                            if (user?.status != "0") {

                                Show_toast.showText(
                                    this@ant_publish_modify,
                                    "修改成功"
                                )
                                //刷新动态界面
                                var intent_ping = Intent(bianji_dongtai)
                                sendBroadcast(intent_ping)
                                dialog?.dismiss()
                                finish()
                            } else {
                                Show_toast.showText(
                                    this@ant_publish_modify,
                                    "修改失败"
                                )
                                findViewById<TextView>(R.id.id_click_publish).isEnabled = true

                                dialog?.dismiss()
                            }
                        }
                        else -> {
                            Show_toast.showText(
                                this@ant_publish_modify,
                                response?.body()?.msg
                            )

                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true

                            dialog?.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                    // Non-ResultException failures make the cast throw, which is caught here, so
                    // only the block below runs for them.
                    try {
                        totalfunction(
                            this@ant_publish_modify,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {

                        e.printStackTrace()
                    }


                    try {

                        dialog?.dismiss()
                        findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        MyPrintln("最终上传失败", call.toString() + "," + t)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Only request code 1, the one on choicePhotoWrapper's annotation, shows the settings hint;
     * denials for any other code are ignored.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        //缺少其中一个权限
        when (requestCode) {
            1 -> {
                Toast.makeText(this, "您拒绝了所需要的相关权限，请在设置中打开!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions. It then calls onPermissionsGranted or
        // onPermissionsDenied on this activity and reruns any @AfterPermissionGranted method whose
        // code matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Order matters: init_intent must set id before init_top sends it, and init_refre must create
     * adapter_nine before init_top's response fills it. The receiver registered here is released
     * in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_publish_modify)
        registerBoradcastReceiver()
        //1.初始化intent
        init_intent()
        //2.初始化刷新器
        init_refre()
        //初始化视图
        init_view();
        //3.绑定监听点击事件
        init_click()


        //4.获取具体数据
        init_top()
    }

    /**
     * Sets up a 3-column grid of picked images. Its add cell opens the picker directly through
     * chooseImage, and tapping an image opens a full-screen preview.
     */
    private fun init_refre() {


        var manager: FullyGridLayoutManager =
            FullyGridLayoutManager(
                this,
                3, GridLayoutManager.VERTICAL, false
            );


        snpl_moment_add_photos.setLayoutManager(manager)




        adapter_nine = GridImageAdapter(this,
            object : GridImageAdapter.onAddPicClickListener {
                override fun onAddPicClick() {
                    chooseImage()

                }

            });

        adapter_nine.setSelectMax(maxSelectNum);
        snpl_moment_add_photos.setAdapter(adapter_nine);
        adapter_nine.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // The preview takes each entry's realPath, either a server URL or a local file,
                // and opens at the tapped position.
                var selectList: List<LocalMedia> = adapter_nine.getData()
                if (selectList.size > 0) {
                    //查看大图
                    var item_zw: ArrayList<String> = ArrayList<String>()
                    for (i in 0..selectList.size - 1) {
                        item_zw.add(selectList.get(i).getRealPath())
                    }
                    ImagePreview
                        .getInstance()
                        // 上下文
                        .setContext(this@ant_publish_modify)
                        // 设置从第几张开始看（索引）
                        .setIndex(position)
                        .setImageList(
                            item_zw
                        )
                        // 开启下拉关闭
                        .setEnableDragClose(true)
                        // 开启上拉关闭
                        .setEnableUpDragClose(true)
                        // 始终加载原图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        // 设置是否显示下载按钮
                        .setShowDownButton(false)
                        // 开启预览
                        .start()

                }

            }
        });

    }

    /**
     * Fetches the post by id, puts its summary in the text box with the cursor at the end, and
     * sets the title and type icon. It then shows either the image grid or exactly one of the four
     * item cards. A non-200 ret only shows the server message.
     */
    override fun init_top() {
        antModel.AntNews_NewsGetInfo(
            loginUpdata.getUser(
                user_id
            )[0]!!, loginUpdata.getUser(
                user_id
            )[1]!!,
            id
        )
            .enqueue(object : retrofit2.Callback<Result<bean_ant_deatil>> {
                override fun onResponse(
                    call: Call<Result<bean_ant_deatil>>?,
                    response: Response<Result<bean_ant_deatil>>?
                ) {
                    MyPrintln("获取详情top成功", response?.body().toString())
                    when (response?.body()?.ret) {
                        200 -> {

                            //更新简介
                            var user: bean_ant_deatil? = response?.body()?.data

                            var summary: String? = user?.summary

                            findViewById<EditText>(R.id.id_edit_content)
                                .setText(summary.toString())
                            var bt: EditText = findViewById(R.id.id_edit_content)
                            //光标移到末尾
                            bt.setSelection(summary!!.length)

                            //更新标题
                            var title: String? = user?.ant?.title
                            findViewById<TextView>(R.id.id_title_huati).setText(title)
                            //更新前方的标记
                            if (user?.ant != null && user?.ant!!.paycont_type == 4) {
                                findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.group_detail_icon)

                            }
                            // A null data or null types becomes the string "null". That matches
                            // none of the branches below and, not being "", sends a later publish
                            // through init_publish_antbookzl.
                            types = user?.types.toString()
                            //根据不同类型更新上方视图
                            when (types) {
                                "" -> {
                                    //普通
                                    snpl_moment_add_photos.visibility = View.VISIBLE
                                    id_click_toaddtuijian.visibility = View.GONE
                                    // The server's image URLs become the grid's entries. If they
                                    // start with "http", uploadimage later reuses them without
                                    // uploading them again.
                                    var list_img_1: ArrayList<String> = user?.imgs!!
                                    adapter_nine!!.setList(
                                        functionClass.str2localmedia(
                                            list_img_1!!
                                        )
                                    )


                                }
                                "zl" -> {
                                    //专栏
                                    snpl_moment_add_photos.visibility = View.GONE
                                    id_click_toaddtuijian.visibility = View.VISIBLE
                                    book_view.visibility = View.GONE
                                    good_view.visibility = View.VISIBLE
                                    ant_view.visibility = View.GONE
                                    bookzl_view.visibility = View.GONE

                                    var booktitle: String? = user?.specialcolumn?.booktitle
                                    // toString() on a null id gives the string "null", which is
                                    // then what init_publish_antbookzl sends as dyid.
                                    dyid = user?.specialcolumn_id.toString()
                                    var summary: String? = user?.specialcolumn?.summary
                                    var list_img: String? = user?.specialcolumn?.list_img
                                    var textsuffix: String? = user?.specialcolumn?.textsuffix
                                    var clicks: String? = user?.specialcolumn?.clicks


                                    ImageLoader.getInstance().displayImage(
                                        list_img,
                                        findViewById<roundimage15>(R.id.id_class_house_item_img)
                                    )

                                    findViewById<TextView>(R.id.id_class_house_item_title).text =
                                        booktitle;
                                    findViewById<TextView>(R.id.id_class_house_item_summery).text =
                                        summary;

                                    findViewById<TextView>(R.id.id_class_house_item_countuser).text =
                                        clicks;
                                    findViewById<TextView>(R.id.id_class_house_item_countuser_last).text =
                                        textsuffix;


                                }
                                "ant", "camp" -> {
                                    snpl_moment_add_photos.visibility = View.GONE
                                    id_click_toaddtuijian.visibility = View.VISIBLE
                                    book_view.visibility = View.GONE
                                    good_view.visibility = View.GONE
                                    ant_view.visibility = View.VISIBLE
                                    bookzl_view.visibility = View.GONE
                                    //营主的图标
                                    if (types.equals("ant")) {
                                        findViewById<TextView>(R.id.id_xunly_bottom_title).text =
                                            "窝主"
                                        findViewById<ImageView>(R.id.id_xunly_bottom_image).setImageResource(
                                            R.mipmap.icon_ant_item_img
                                        )
                                    } else {
                                        findViewById<TextView>(R.id.id_xunly_bottom_title).text =
                                            "营主"

                                        //营长icon
                                        findViewById<ImageView>(R.id.id_xunly_bottom_image).setImageResource(
                                            R.mipmap.group_big_list_icon
                                        )
                                    }

                                    var antclub: bean_ant_deatil.bean_ant_deatil_types_ant? = user?.types_ant
                                    var title = antclub?.title
                                    var summary = antclub?.summary
                                    dyid = user?.types_ant_id.toString()
                                    var master_nickname = antclub?.master_nickname
                                    var avatar: String? = antclub?.avatar


                                    // yiwotouxianglist is appended to the avatar URL. The same
                                    // suffix is added when an item arrives through
                                    // select_book_ant.
                                    ImageLoader.getInstance().displayImage(
                                        avatar + yiwotouxianglist,
                                        findViewById<roundimage15>(R.id.img_layout_ant_img)
                                    )

                                    findViewById<TextView>(R.id.id_layout_ant_hor_title).text =
                                        title
                                    findViewById<TextView>(R.id.id_layout_ant_hor_summary).text =
                                        summary
                                    findViewById<TextView>(R.id.id_layout_ant_hor_wizhu_name).text =
                                        master_nickname



                                }
                                "book" -> {
                                    //书籍
                                    snpl_moment_add_photos.visibility = View.GONE
                                    id_click_toaddtuijian.visibility = View.VISIBLE
                                    book_view.visibility = View.VISIBLE
                                    good_view.visibility = View.GONE
                                    ant_view.visibility = View.GONE
                                    bookzl_view.visibility = View.GONE

                                    //更新图片等等
                                    //更新简介
                                    var booktitle = user?.book?.booktitle
                                    dyid = user?.book_id.toString()
                                    var summary = user?.book?.summary
                                    var teacher_name = user?.book?.teacher_name
                                    var list_img = user?.book?.list_img

                                    ImageLoader.getInstance().displayImage(
                                        list_img,
                                        (findViewById<roundimage15>(R.id.img_layout_newbook))
                                    )


                                    (findViewById<TextView>(R.id.id_newbookrecommentbean_title)).setText(
                                        booktitle
                                    )
                                    (findViewById<TextView>(R.id.id_newbookrecommentbean_summary)).setText(
                                        summary
                                    )
                                    (findViewById<TextView>(R.id.id_newbookrecommentbean_teachername)).setText(
                                        teacher_name
                                    )
                                }
                                "teacherbook" -> {
                                    //微助
                                    snpl_moment_add_photos.visibility = View.GONE
                                    id_click_toaddtuijian.visibility = View.VISIBLE
                                    book_view.visibility = View.GONE
                                    good_view.visibility = View.GONE
                                    ant_view.visibility = View.GONE
                                    bookzl_view.visibility = View.VISIBLE



                                    ImageLoader.getInstance().displayImage(
                                        user?.teacherbook?.avatar,
                                        (findViewById<roundimage15>(R.id.img_layout_bookzl))
                                    )
                                    (findViewById<TextView>(R.id.id_bookzl_title)).setText(
                                        user?.teacherbook?.name
                                    )
                                    (findViewById<TextView>(R.id.id_bookzl_summary)).setText(
                                        user?.teacherbook?.summary
                                    )
                                    (findViewById<TextView>(R.id.id_studynum)).setText(user?.teacherbook?.studynum)
                                    (findViewById<TextView>(R.id.id_studynum_msg)).setText(user?.teacherbook?.studynum_msg)
                                    (findViewById<TextView>(R.id.id_booknum)).setText(user?.teacherbook?.booknum)
                                    (findViewById<TextView>(R.id.id_booknum_msg)).setText(user?.teacherbook?.booknum_msg)
                                }


                            }

                        }
                        else -> {
                            Show_toast.showText(
                                this@ant_publish_modify,
                                response?.body()?.msg
                            )
                        }
                    }
                }

                // Only logs; no dialog was shown and the button was not disabled for this request,
                // so nothing needs restoring.
                override fun onFailure(call: Call<Result<bean_ant_deatil>>?, t: Throwable?) {
                    try {
                        totalfunction(
                            this@ant_publish_modify,
                            (t as ResultException).ret,
                            t.msg
                        )
                    } catch (e: Exception) {

                        e.printStackTrace()
                    }


                    MyPrintln("获取详情top失败", call.toString() + "," + t)
                }
            })
    }

    /**
     * Adds a live counter: "你好" gives a length of 2. Each change, including the setText from
     * init_top, then re-evaluates the publish button through flag_null.
     */
    private fun init_view() {


        findViewById<EditText>(R.id.id_edit_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                (findViewById<TextView>(R.id.id_right_view)).setText(s.toString().length.toString() + "个字")
                flag_null()
            }

        })


    }

    /**
     * Disabled and gray only when both the image list and the text are empty; any image or any
     * character turns the button yellow and enabled. Runs after text changes and picker results.
     */
    fun flag_null() {
        if (adapter_nine!!.getData()
                .size == 0 && (findViewById<EditText>(R.id.id_edit_content)).text.toString().length == 0
        ) {

            findViewById<TextView>(R.id.id_click_publish).setBackground(
                resources.getDrawable(R.drawable.back_cir_soldgray_gray)
            )

            findViewById<TextView>(R.id.id_click_publish).isEnabled = false
        } else {

            findViewById<TextView>(R.id.id_click_publish).setBackground(
                resources.getDrawable(R.drawable.back_cir_soldgray_yellow)
            )
            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
        }
    }


    /**
     * A missing "id" extra makes the !! throw NullPointerException, which is caught here, so id
     * stays "" and init_top sends "".
     */
    override fun init_intent() {
        super.init_intent()

        try {

            id = intent.getStringExtra("id")!!


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun init_click() {
        super.init_click()

        findViewById<TextView>(R.id.id_click_publish).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.id_click_toaddtuijian).setOnClickListener(this)
    }



    //上传多图
    @AfterPermissionGranted(1)
    private fun choicePhotoWrapper() {
        val perms = arrayOf<String>(

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )

        if (Build.VERSION.SDK_INT >= 23) {


            //读写权限
            val hasWritePermission =
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )


            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {

                //没有权限，申请权限。
                val perms = arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
                ActivityCompat.requestPermissions(
                    this, perms,
                    200
                )
                return

            } else {
                chooseImage();
            }

        } else {
            chooseImage();
        }
        flag_null()

    }

    /**
     * 选择图片
     */
    private fun chooseImage() {
        // Passes the current list so the picker opens with those images already selected, and
        // maxSelectNum caps the total. The picked paths come back in onActivityResult.
        functionClass.selectMatisse(this, maxSelectNum, adapter_nine!!.getData() as ArrayList<LocalMedia>);

    }

    /**
     * Result code 188 with RESULT_OK replaces the whole grid with the returned paths; nothing is
     * appended. flag_null runs for every result, canceled ones included.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            //选择图片上传


            var list = data?.getStringArrayListExtra("selectItems")

            adapter_nine!!.setList(functionClass.str2localmedia(list!!));

            adapter_nine!!.notifyDataSetChanged();


        }

        flag_null()
    }


    /**
     * Holds the bundle of the last received broadcast; it is only read inside mBroadcastReceiver.
     */
    var bundle: Bundle = Bundle()
    /**
     * Listens for the three pick actions sent after selectbookzlActivity; onDestroy releases this
     * registration.
     */
    fun registerBoradcastReceiver() {
        //注册广播
        val intentFilter = IntentFilter()
        intentFilter.addAction(select_book)
        intentFilter.addAction(select_book_ant)
        intentFilter.addAction(select_bookzl)
        registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * Each action fills the matching card and replaces dyid with the bundle's "id". select_bookzl
     * fixes types to "teacherbook", while the other two take types from the bundle's "type". None
     * of them touch the grid or add-button visibility set by init_top.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            var action = intent?.action
            if (action == select_bookzl) {

                //选择微助
                bundle = intent?.getBundleExtra("bundle")!!;
                types = "teacherbook"
                var title: String = bundle.getString("title", "")
                // This local id shadows the activity's field, so the post being edited keeps its
                // id; only dyid changes.
                var id: String = bundle.getString("id", "")
                dyid =id
                var subtitle: String = bundle.getString("summary", "")
                var imgs: String = bundle.getString("list_img", "")
                var studynum: String = bundle.getString("studynum", "")
                var studynum_msg: String = bundle.getString("studynum_msg", "")
                var chapterid: String = bundle.getString("booknum", "")
                var chapterid_msg: String = bundle.getString("booknum_msg", "")
                findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.VISIBLE


                ImageLoader.getInstance().displayImage(
                    imgs,
                    (findViewById<roundimage15>(R.id.img_layout_bookzl))
                )
                (findViewById<TextView>(R.id.id_bookzl_title)).setText(title)
                (findViewById<TextView>(R.id.id_bookzl_summary)).setText(
                    subtitle
                )
                (findViewById<TextView>(R.id.id_studynum)).setText(studynum)
                (findViewById<TextView>(R.id.id_studynum_msg)).setText(studynum_msg)
                (findViewById<TextView>(R.id.id_booknum)).setText(chapterid)
                (findViewById<TextView>(R.id.id_booknum_msg)).setText(chapterid_msg)
            } else if (action == select_book_ant) {
                //选择窝
                bundle = intent?.getBundleExtra("bundle")!!
                var title: String = bundle.getString("title", "")
                var id: String = bundle.getString("id", "")
                dyid =id
                // Read before the label choice below: "ant" shows the ant-owner label and icon,
                // and any other value, including "", shows the camp-owner ones.
                types = bundle.getString("type", "")

                var summary: String = bundle.getString("summary", "")
                var master_nickname: String = bundle.getString("master_nickname", "")
                var list_img: String = bundle.getString("list_img", "")


                findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.good_view).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ant_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE

                ImageLoader.getInstance().displayImage(
                    list_img + yiwotouxianglist,
                    findViewById<roundimage15>(R.id.img_layout_ant_img)
                )

                findViewById<TextView>(R.id.id_layout_ant_hor_title).text =
                    title
                findViewById<TextView>(R.id.id_layout_ant_hor_summary).text =
                    summary
                findViewById<TextView>(R.id.id_layout_ant_hor_wizhu_name).text =
                    master_nickname


                if (types.equals("ant")) {
                    findViewById<TextView>(R.id.id_xunly_bottom_title).text =
                        "窝主"
                    findViewById<ImageView>(R.id.id_xunly_bottom_image).setImageResource(
                        R.mipmap.icon_ant_item_img
                    )
                } else {
                    findViewById<TextView>(R.id.id_xunly_bottom_title).text =
                        "营主"

                    //营长icon
                    findViewById<ImageView>(R.id.id_xunly_bottom_image).setImageResource(
                        R.mipmap.group_big_list_icon
                    )
                }


            } else if (action == select_book) {
                //选择书籍
                bundle = intent?.getBundleExtra("bundle")!!
                var title: String = bundle.getString("booktitle", "")
                var id: String = bundle.getString("id", "")
                dyid =id
                // Only "book" fills book_view. Any other value, including "", fills good_view, the
                // same card init_top uses for "zl".
                types = bundle.getString("type", "")

                var summary: String = bundle.getString("summary", "")
                var teacher_name: String = bundle.getString("teacher_name", "")
                var list_img: String = bundle.getString("list_img", "")
                var textsuffix: String = bundle.getString("textsuffix", "")
                var clicks: String = bundle.getString("clicks", "")

                if ("book" == types) {
                    book_view.visibility = View.VISIBLE
                    ant_view.visibility = View.GONE
                    good_view.visibility = View.GONE
                    bookzl_view.visibility = View.GONE

                    //更新图片等等
                    //更新简介
                    ImageLoader.getInstance().displayImage(
                        list_img,
                        (findViewById<roundimage15>(R.id.img_layout_newbook))
                    )


                    (findViewById<TextView>(R.id.id_newbookrecommentbean_title)).setText(title)
                    (findViewById<TextView>(R.id.id_newbookrecommentbean_summary)).setText(summary)
                    (findViewById<TextView>(R.id.id_newbookrecommentbean_teachername)).setText(
                        teacher_name
                    )
                } else {

                    findViewById<LinearLayout>(R.id.book_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.good_view).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ant_view).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.bookzl_view).visibility = View.GONE

                    ImageLoader.getInstance().displayImage(
                        list_img,
                        findViewById<roundimage15>(R.id.id_class_house_item_img)
                    )

                    findViewById<TextView>(R.id.id_class_house_item_title).text =
                        title;
                    findViewById<TextView>(R.id.id_class_house_item_summery).text =
                        summary;

                    findViewById<TextView>(R.id.id_class_house_item_countuser).text =
                        clicks;
                    findViewById<TextView>(R.id.id_class_house_item_countuser_last).text =
                        textsuffix;


                }

            }
        }


    }

    /**
     * Balances the registration from onCreate; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)

    }

}
