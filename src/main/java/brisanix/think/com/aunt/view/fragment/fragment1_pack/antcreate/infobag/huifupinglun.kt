/*
 * Runs a screen for writing a reply with text and one optional image, and picks one of three local
 * draft stores from the intent's hfid and pid values. onCreate reads the intent, builds the image
 * grid and restores any saved draft. The fields flag, comment_img, adapter_nine and dialog carry
 * state into every later step. Publishing with no image posts the comment at once. With an image,
 * uploadimg compresses it, asks the server for upload credentials, puts the file to object storage
 * and then calls gotoupload with the image address. Leaving with text in the box offers to save
 * the draft or to blank it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.bean.Comment_bean
import brisanix.think.com.aunt.db.bean.Comment_bean2
import brisanix.think.com.aunt.db.bean.Comment_bean3
import brisanix.think.com.aunt.db.donefun.Comment2_updata
import brisanix.think.com.aunt.db.donefun.Comment3_updata
import brisanix.think.com.aunt.db.donefun.Comment_updata
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.MyMD5Util
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.utils.nineimageutil.FullyGridLayoutManager
import brisanix.think.com.aunt.utils.nineimageutil.GridImageAdapter
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import cc.shinichi.library.ImagePreview

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnItemClickListener
import com.nostra13.universalimageloader.core.ImageLoader

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.huifupinglun_view.*

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * The activity handles its own back and publish clicks. The intent strings, the draft kind in flag
 * and the chosen image path in comment_img are held as fields so that the asynchronous upload and
 * post callbacks can read them after onClick has returned.
 */
class huifupinglun : BaseActivity(), View.OnClickListener {


    /**
     * Publishing splits on comment_img. When it is empty, the comment is posted directly with an
     * empty image address. Otherwise uploadimg runs first and calls gotoupload itself once the
     * image is stored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {


            R.id.id_back -> {
                onBackPressed()
            }

            R.id.id_click_publish -> {

                var mpublish = findViewById<TextView>(R.id.id_click_publish)
                // The button is disabled before anything else so repeated taps cannot start a
                // second upload or post. The authorization and upload failure paths and the
                // post's onFailure turn it back on.
                mpublish.setEnabled(false)
                var editText = findViewById<EditText>(R.id.id_huifu_content)
                var text = editText.text.toString()
                // Within this class, comment_img is filled only from a restored draft or from the
                // picker result. An empty value therefore means that no image was chosen.
                if ("" == comment_img) {
                    gotoupload(text, "")
                } else {
                    //先上传图片 再 发布信息
                    uploadimg(text)
                }
            }
        }
    }

    /**
     * The order of these calls matters. init_intent must fill news_id, pid, hfid and the other
     * fields before init_view uses them as draft keys. init_refre must create the lateinit
     * adapter_nine before init_view calls setList on it, or a draft with an image would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.huifupinglun_view)
        init_click()
        init_intent()
        init_refre()
        init_view()


    }



    /**
     * Lays out the picked images in a three-column grid whose adapter accepts at most maxSelectNum
     * items. The add tile opens the picker. Tapping an image opens a full-screen preview of all
     * picked images, starting at the tapped one.
     */
    private fun init_refre() {
        val manager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        snpl_moment_add_photos.setLayoutManager(manager)

        adapter_nine = GridImageAdapter(this, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                chooseImage()
            }

        })
        adapter_nine.setSelectMax(maxSelectNum)
        snpl_moment_add_photos.setAdapter(adapter_nine)
        adapter_nine.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                val selectList = adapter_nine.getData()
                // An empty list is skipped so that the preview is never started with no images.
                // Each LocalMedia is turned into its real file path, because the preview takes
                // plain path strings.
                if (selectList.size > 0) {
                    val asList = ArrayList<String>()
                    for (i in selectList.indices) {
                        asList.add(selectList.get(i).getRealPath())
                    }

                    ImagePreview
                            .getInstance()
                            .setContext(this@huifupinglun)

                            // 设置从第几张开始看；
                            .setIndex(position)
                            .setImageList(asList)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            // 永远读原图
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)

                            .setShowDownButton(false)
                            .start()
                }

            }
        })

    }


    /**
     * Wires the back and publish buttons to onClick above, after the base class has done its own
     * setup.
     */
    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_publish.setOnClickListener(this)
    }

    /**
     * The watcher is added before any draft text is restored. Because of that, setText below also
     * fires onTextChanged, and the counter and publish button then reflect the restored text.
     */
    private fun init_view() {
        id_huifu_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // The counter shows the current character count. flag_null then re-evaluates
                // whether publishing is allowed.
                id_right_view.setText(id_huifu_content.length().toString())
                flag_null()
            }
        })

        // The header shows the avatar, nickname, time and content taken from the intent. The hint
        // puts the nickname into the reply prompt.
        ImageLoader.getInstance().displayImage(user_avatar, id_head_img)
        id_name_text.setText(user_nickname)
        id_time_text.setText(moment)
        id_content_text.setText(content)
        id_huifu_content.setHint("回复 "+user_nickname+"："+"")

        // hfid is checked before pid, so any hfid other than "0" selects flag 3 whatever pid
        // holds. For example, hfid "0" with pid "0" gives flag 1, and hfid "0" with pid "5" gives
        // flag 2.
        if(hfid!="0"){
            //回复评论的下评论
            flag = 3
            // The flag 3 draft is looked up by element 0 of loginUpdata.getUser together with
            // news_id, pid, hfid and hfuid. These are the same keys that onBackPressed writes for
            // flag 3.
            var mcomment = Comment3_updata.getComment_bean(loginUpdata.getUser(functionClass.user_id)[0], news_id, pid,hfid,hfuid)
            if("" != mcomment.dynamic_content){
                id_huifu_content.setText(mcomment.dynamic_content)
                id_huifu_content.setSelection(mcomment.dynamic_content.length)
            }
            if("" != mcomment.img){
                var mimgs = ArrayList<String>()
                mimgs.add(mcomment.img)

                // A draft stores a single image path. It is wrapped in a list and converted to
                // LocalMedia so that the grid can show it. comment_img is set as well, so that
                // publishing uploads it.
                adapter_nine.setList(functionClass.str2localmedia(mimgs))
                comment_img = mcomment.img
            }
        } else if(pid=="0"){
            //从动态回复评论
            flag = 1
            // The flag 1 draft is keyed only by user and news_id.
            var mcomment = Comment_updata.getComment_bean(loginUpdata.getUser(functionClass.user_id)[0], news_id)
            if("" != mcomment.dynamic_content){
                id_huifu_content.setText(mcomment.dynamic_content)
                id_huifu_content.setSelection(mcomment.dynamic_content.length)
            }
            if("" != mcomment.img){
                var mimgs = ArrayList<String>()
                mimgs.add(mcomment.img)

                adapter_nine.setList(functionClass.str2localmedia(mimgs))
                comment_img = mcomment.img
            }
        }else{
            //从评论下面回复 回复给子评论的
            flag = 2
            // The flag 2 draft adds pid to the user and news_id keys.
            var mcomment = Comment2_updata.getComment_bean(loginUpdata.getUser(functionClass.user_id)[0], news_id, pid)
            if("" != mcomment.dynamic_content){
                id_huifu_content.setText(mcomment.dynamic_content)
                id_huifu_content.setSelection(mcomment.dynamic_content.length)
            }
            if("" != mcomment.img){
                var mimgs = ArrayList<String>()
                mimgs.add(mcomment.img)

                adapter_nine.setList(functionClass.str2localmedia(mimgs))
                comment_img = mcomment.img
            }
        }
    }

    /**
     * Copies nine strings out of the "bundle" extra. Calling toString on a null String? yields the
     * text "null", not the "0" defaults. So when a key or the whole bundle is missing, the field
     * becomes "null". For hfid, that value is not "0", so init_view selects flag 3.
     */
    override fun init_intent() {
        super.init_intent()
        try {
            var bundle = intent.getBundleExtra("bundle")


            content = bundle?.getString("content").toString()
            user_avatar = bundle?.getString("user_avatar").toString()
            user_nickname = bundle?.getString("user_nickname").toString()
            moment = bundle?.getString("moment").toString()


            hfid = bundle?.getString("hfid").toString()
            hfuid = bundle?.getString("hfuid").toString()
            pid = bundle?.getString("pid").toString()
            ant_id = bundle?.getString("ant_id").toString()
            news_id = bundle?.getString("news_id").toString()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Publishing is blocked, with a gray background, only when the text is empty and the grid
     * holds no image. Any text or any picked image turns the button yellow and enables it. The
     * text watcher, onActivityResult and the post response all call this.
     */
    fun flag_null() {
        var mcontent = id_huifu_content.text.toString().length
        if (mcontent==0){
            if (adapter_nine.getData().size==0){
                //图片为空并且文字为空
                id_click_publish.setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_gray))
                id_click_publish.setEnabled(false)
                return
            }
        }
        //有文字或有图片
        id_click_publish.setBackground(resources.getDrawable(R.drawable.back_cir_soldgray_yellow))
        id_click_publish.setEnabled(true)

    }



    /**
     * With empty text, the activity finishes at once and leaves any stored draft untouched, even
     * if an image is picked. Otherwise the dialog decides: "yes" saves the text and comment_img,
     * "no" blanks the draft. Both then finish.
     */
    override fun onBackPressed() {
        var text = id_huifu_content.text.toString()
        if ("" != text) {
            var myzidingyi_dialog = Myzidingyi_dialog_guifan(this, "提示", "是否保存草稿", "是", "否")
            myzidingyi_dialog.show()//显示弹窗
            myzidingyi_dialog.id_modify_ok2?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Each flag writes the same key fields that init_view reads back for it. flag
                    // 1 uses user and news_id. flag 2 adds pid as pinglun_id. flag 3 adds hfid and
                    // hfuid as well.
                    when(flag){
                        1->{
                            //从动态回复评论
                            var mcomment_bean = Comment_bean()
                            mcomment_bean.dynamic_content = text
                            mcomment_bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                            mcomment_bean.dynamic_id = news_id
                            mcomment_bean.img = comment_img
                            Comment_updata.modifier(mcomment_bean)
                        }
                        2->{
                            //回复给子评论的
                            var mcomment_bean = Comment_bean2()
                            mcomment_bean.dynamic_content = text
                            mcomment_bean.dynamic_id = news_id
                            mcomment_bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                            mcomment_bean.pinglun_id = pid
                            mcomment_bean.img = comment_img
                            Comment2_updata.modifier(mcomment_bean)
                        }
                        3->{
                            //回复子评论的子评论
                            var mcomment_bean = Comment_bean3()
                            mcomment_bean.dynamic_content = text
                            mcomment_bean.dynamic_id = news_id
                            mcomment_bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                            mcomment_bean.pinglun_id = pid
                            mcomment_bean.hfid = hfid
                            mcomment_bean.hfuid = hfuid
                            mcomment_bean.img = comment_img
                            Comment3_updata.modifier(mcomment_bean)
                        }
                    }

                    finish()

                }
            })

            // Declining overwrites the draft with empty content and image rather than removing it.
            // On the next open, the empty-string checks in init_view then skip restoring anything.
            myzidingyi_dialog.id_modify_cancal2?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    when(flag){
                        1->{
                            //从动态回复评论
                            var mcomment_bean = Comment_bean()
                            mcomment_bean.dynamic_content = ""
                            mcomment_bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                            mcomment_bean.dynamic_id = news_id
                            mcomment_bean.img = ""
                            Comment_updata.modifier(mcomment_bean)
                        }
                        2->{
                            //回复给子评论的
                            var mcomment_bean = Comment_bean2()
                            mcomment_bean.dynamic_content = ""
                            mcomment_bean.dynamic_id = news_id
                            mcomment_bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                            mcomment_bean.pinglun_id = pid
                            mcomment_bean.img = ""
                            Comment2_updata.modifier(mcomment_bean)
                        }
                        3->{
                            //回复子评论的子评论
                            var mcomment_bean = Comment_bean3()
                            mcomment_bean.dynamic_content = ""
                            mcomment_bean.dynamic_id = news_id
                            mcomment_bean.user_id = loginUpdata.getUser(functionClass.user_id)[0]
                            mcomment_bean.pinglun_id = pid
                            mcomment_bean.hfid = hfid
                            mcomment_bean.hfuid = hfuid
                            mcomment_bean.img = ""
                            Comment3_updata.modifier(mcomment_bean)
                        }
                    }
                    finish()

                }
            })


        } else {
            finish()
        }
    }

    //图片文字所需变量
    lateinit var adapter_nine: GridImageAdapter
    /**
     * This value sets both the grid adapter's limit and the picker's limit, so changing it changes
     * both.
     */
    var maxSelectNum = 1 //最大图片个数

    /**
     * The current selection is passed along so that the picker can start from what is already in
     * the grid.
     */
    private fun chooseImage() {
        functionClass.selectMatisse(this, maxSelectNum, adapter_nine.getData() as ArrayList<LocalMedia>)
    }

    /**
     * Only request code 188 with RESULT_OK is read, and the "selectItems" extra must be present,
     * because of the !! below. The first returned path becomes comment_img, the only image that
     * uploadimg sends. flag_null runs on every result, including a cancelled pick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            var mSelected = data?.getStringArrayListExtra("selectItems")
            val mMedias = functionClass.str2localmedia(mSelected!!)
            comment_img = mMedias[0].getRealPath() //单张上传，只取第一张图片即可
            adapter_nine.setList(mMedias)
            adapter_nine.notifyDataSetChanged()

        }
        flag_null()//刷新发布按钮状态

    }

    /**
     * A single progress dialog is shared by uploadimg and gotoupload. Each path that ends an
     * upload or post dismisses it.
     */
    var dialog: Dialog? = null

    /**
     * The dialog cannot be cancelled, so the user cannot close it while an upload or post is in
     * flight. Each call replaces the stored reference.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog?.setContentView(R.layout.layout_dialog)

        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * Created on first use, which is the first credential request or comment post.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    var content = ""
    var user_avatar = ""
    var user_nickname = ""
    var moment = ""

    /**
     * The defaults below apply only when init_intent does not overwrite them. init_view compares
     * hfid and pid against "0" to choose flag.
     */
    var hfid = "0"//动态回复评论  都是0
    var hfuid = "0"//动态回复评论  都是0

    var pid = "0"//表示动态回复评论的
    var ant_id = "0"//蚂蚁id
    var news_id = "0"//动态id

    /**
     * Holds the local file path of the chosen image, or an empty string when there is none. It is
     * also what gets saved into a draft.
     */
    var comment_img = ""
    var comment_img1 = ""
    var comment_img2 = ""

    /**
     * Set only by init_view and read only by onBackPressed to choose the draft store.
     */
    var flag = 1
    /*
    1-> 从动态回复的评论
    2-> 回复给子评论的
    3-> 回复子评论的子评论
     */

    fun uploadimg(text: String) {
        // Starts the upload by showing the blocking dialog, building the remote object key and
        // compressing the image. Both the compression success and error callbacks then request
        // credentials and upload. Only a stored image leads to gotoupload with murl.
        showdialog()
        var mfile_upload = File(comment_img)
        System.out.println("文件信息" + mfile_upload.getPath() + "," + mfile_upload.length())

        //文件名
        var mtime = System.currentTimeMillis() / 1000
        var mpath = functionClass.getTime(mtime.toString(), "yyyy-MM-dd")
        var mserviceId = MyMD5Util.encrypt(loginUpdata.getUser(functionClass.user_id)[0] + mtime + 1)
        var mfile = ""
        var options = BitmapFactory.Options()
        // Only the header is read, so no pixel buffer is allocated; outMimeType is the only value
        // used. It stays null for a file BitmapFactory cannot decode, and such a file is then
        // treated as a non-GIF.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(mfile_upload.getPath(), options)
        var mmimetype = options.outMimeType?.toLowerCase() ?: ""
        // The extension follows the decoded content type rather than the file name. A GIF header
        // gives ".gif", and anything else, including an undecodable file, gives ".jpg".
        if (mmimetype.indexOf("gif") != -1) {
            mfile = "/DT/" + "$mpath/" + mserviceId + ".gif"
        } else {
            mfile = "/DT/" + "$mpath/" + mserviceId + ".jpg"
        }
        // murl is the address sent with the comment. The upload itself goes to data_wanxiang plus
        // the same mfile, so both addresses point at one key.
        var murl = UrlConstant.wanxiang_pingjie + mfile

        // Luban compresses on its own thread and reports through the listener. ignoreBy(100)
        // leaves small images, measured in kilobytes, uncompressed. The filter rejects empty paths
        // and names ending in ".gif", so GIFs are not re-encoded.
        Luban.with(this)
                .load(mfile_upload)                                   // 传入要压缩的图片
                .ignoreBy(100)                                // 忽略不压缩图片的大小
                .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) }// 设置压缩过滤
                .setCompressListener(object : OnCompressListener {


                    // 异步压缩启动
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File?) {
                        System.out.println("文件信息" + file?.getPath() + "," + file?.length())
                        //压缩成功后调用，返回压缩后的图片文件


                        //先拿到上传图片的权限

                        antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1],
                                mfile)
                                .enqueue(object : Callback<Result<uploadImage_getinfo>> {
                                    override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
                                        functionClass.MyPrintln("获取上传之前成功", response?.body()?.getRet().toString())
                                        var ret = response?.body()?.getRet()
                                        // A missing body gives a null ret. That case and any ret
                                        // other than 200 show the server message, re-enable
                                        // publishing and close the dialog without uploading.
                                        if (ret == null || ret != 200) {
                                            Show_toast.showText(this@huifupinglun, response?.body()?.getMsg())
                                            //失败后恢复按钮点击
                                            var mpublish = findViewById<TextView>(R.id.id_click_publish)
                                            mpublish.setEnabled(true)
                                            dialog?.dismiss()
                                        } else {

                                            var mauthorization = response?.body()?.data?.Authorization
                                            var mxCosSecurityToken = response?.body()?.data?.XCosSecurityToken
                                            // The upload uses its own Retrofit instance with a
                                            // plain OkHttpClient, separate from AntModel. The full
                                            // mfile_url is passed as the first argument of
                                            // uploadimg.
                                            var mRetrofit = Retrofit.Builder()
                                                    .baseUrl(UrlConstant.data_wanxiang)
                                                    .addConverterFactory(GsonDConverterFactory.create())
                                                    .client(OkHttpClient.Builder().build())
                                                    .build()
                                            var mfile_url = UrlConstant.data_wanxiang + mfile

                                            // The compressed file, or the original when Luban
                                            // skipped it, becomes the request body. "image/jpeg"
                                            // is passed to uploadimg for every image, GIFs
                                            // included.
                                            val requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file)
                                            var uploadCall = mRetrofit.create(ApiService::class.java).uploadimg(mfile_url, mauthorization!!, mxCosSecurityToken!!, "image/jpeg", requestFile)
                                            uploadCall.enqueue(object : Callback<AliInfo> {
                                                override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {

                                                    functionClass.MyPrintln("成功", response.toString())
                                                    // The comment is posted with murl once the store
                                                    // has the image; a refused upload stops it.
                                                    if (response?.isSuccessful != true) {
                                                        findViewById<TextView>(R.id.id_click_publish)?.setEnabled(true)
                                                        dialog?.dismiss()
                                                        return
                                                    }
                                                    // The dialog stays up here, and gotoupload dismisses
                                                    // it when the post returns.
                                                    gotoupload(text, murl)

                                                }

                                                override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
                                                    functionClass.MyPrintln("失败", call.toString() + "," + t)
                                                    // The store answers a stored image with an empty
                                                    // body, which the converter fails on, so only an I/O
                                                    // error means the image was not stored.
                                                    if (t !is IOException) {
                                                        gotoupload(text, murl)
                                                        return
                                                    }
                                                    findViewById<TextView>(R.id.id_click_publish)?.setEnabled(true)
                                                    dialog?.dismiss()

                                                }

                                            })


                                        }

                                    }

                                    // The cast throws ClassCastException for any failure that is
                                    // not a ResultException, such as a network error. It sits in
                                    // its own try so that the button restore below still runs.
                                    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
                                        try {
                                            functionClass.totalfunction(this@huifupinglun, (t as ResultException).getRet(), t.getMsg())
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        try {
                                            functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)
                                            //失败后恢复按钮点击
                                            var mpublish = findViewById<TextView>(R.id.id_click_publish)
                                            mpublish?.setEnabled(true)
                                            dialog?.dismiss()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                })

                    }

                    //当压缩过程出现问题时调用
                    override fun onError(e: Throwable?) {
                        //先拿到上传图片的权限

                        antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1],
                                mfile)
                                .enqueue(object : Callback<Result<uploadImage_getinfo>> {
                                    // If compression fails, the same credential request and upload
                                    // run as in onSuccess. The only difference is that the
                                    // original file is sent, still under the key built from mfile.
                                    override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
                                        functionClass.MyPrintln("获取上传之前成功", response?.body()?.getRet().toString())
                                        var ret = response?.body()?.getRet()
                                        if (ret == null || ret != 200) {
                                            Show_toast.showText(this@huifupinglun, response?.body()?.getMsg())
                                            //失败后恢复按钮点击
                                            var mpublish = findViewById<TextView>(R.id.id_click_publish)
                                            mpublish.setEnabled(true)
                                            dialog?.dismiss()
                                        } else {

                                            var mauthorization = response?.body()?.data?.Authorization
                                            var mxCosSecurityToken = response?.body()?.data?.XCosSecurityToken
                                            var mRetrofit = Retrofit.Builder()
                                                    .baseUrl(UrlConstant.data_wanxiang)
                                                    .addConverterFactory(GsonDConverterFactory.create())
                                                    .client(OkHttpClient.Builder().build())
                                                    .build()
                                            var mfile_url = UrlConstant.data_wanxiang + mfile

                                            //压缩失败时上传原图
                                            val requestFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mfile_upload)
                                            var uploadCall = mRetrofit.create(ApiService::class.java).uploadimg(mfile_url, mauthorization!!, mxCosSecurityToken!!, "image/jpeg", requestFile)
                                            uploadCall.enqueue(object : Callback<AliInfo> {
                                                override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {

                                                    functionClass.MyPrintln("成功", response.toString())
                                                    // The same success and failure rules as the
                                                    // compressed path apply: only a successful response
                                                    // posts the comment.
                                                    if (response?.isSuccessful != true) {
                                                        findViewById<TextView>(R.id.id_click_publish)?.setEnabled(true)
                                                        dialog?.dismiss()
                                                        return
                                                    }
                                                    gotoupload(text, murl)

                                                }

                                                override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
                                                    functionClass.MyPrintln("失败", call.toString() + "," + t)
                                                    if (t !is IOException) {
                                                        gotoupload(text, murl)
                                                        return
                                                    }
                                                    findViewById<TextView>(R.id.id_click_publish)?.setEnabled(true)
                                                    dialog?.dismiss()

                                                }

                                            })


                                        }

                                    }

                                    // Here the button and dialog are restored outside any try,
                                    // after the guarded cast.
                                    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
                                        try {
                                            functionClass.totalfunction(this@huifupinglun, (t as ResultException).getRet(), t.getMsg())
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        //失败后恢复按钮点击
                                        var mpublish = findViewById<TextView>(R.id.id_click_publish)
                                        mpublish?.setEnabled(true)
                                        dialog?.dismiss()
                                        functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)
                                    }

                                })

                    }
                }).launch()


    }

    /**
     * Posts the reply with element 0 and element 1 of loginUpdata.getUser, followed by ant_id,
     * news_id, pid, the text, "2", hfid, hfuid and the image address, which is empty for a
     * text-only reply. Success needs ret 200 and a data status other than "0".
     */
    fun gotoupload(text:String,img:String) {
        //提交回复评论
        antModel.AppAntNews_CommentAdd(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                ant_id , news_id, pid, text, "2", hfid, hfuid,img)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("评论成功", response?.body()?.toString().toString())
                        var ret = response?.body()?.getRet()
                        if (ret == null || ret != 200) {
                            Show_toast.showText(this@huifupinglun, response?.body()?.getMsg())
                        } else {

                            var mstatus = response?.body()?.getData()?.status
                            // For example, status "1" counts as a success and finishes the
                            // activity. Status "0" shows a failure message and stays open. A
                            // missing data object gives null, which is not "0", and so also counts
                            // as a success.
                            if (mstatus!="0"){
                                Show_toast.showText(this@huifupinglun, "评论成功")
                                // Clearing the box fires the text watcher, which updates the
                                // counter and the button before finish.
                                id_huifu_content.setText("")
                                finish()
                            }else{
                                Show_toast.showText(this@huifupinglun, "评论失败")
                            }
                        }
                        // This runs on every response, so the dialog never stays up. The input is
                        // kept when the post was rejected.
                        dialog?.dismiss()

                        // flag_null recomputes the publish button so a rejected post can be
                        // retried.
                        flag_null()
                        id_huifu_content.isEnabled = true
                    }

                    // As in the upload callbacks, the cast is guarded so that a
                    // non-ResultException failure still reaches the restore steps. Here the button
                    // is re-enabled directly rather than through flag_null.
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@huifupinglun, (t as ResultException).getRet(), t.getMsg())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        //失败后恢复按钮点击
                        dialog?.dismiss()
                        findViewById<TextView>(R.id.id_click_publish)?.setEnabled(true)
                        id_huifu_content.isEnabled = true
                    }

                })
    }

}
