/*
 * Lets a user write a priced post with text and up to nine images, choose a target through a
 * broadcast, and publish it. On publish, the inputs are checked and a blocking dialog is shown.
 * The images are then uploaded one at a time: each is compressed with Luban, an upload
 * authorization is fetched from the backend, and the file is sent to the storage address. Each
 * image's last callback starts the next one, so img_index and list_str are shared state that
 * advance in step. After the last image, gotoupload sends the comma-joined image addresses, the
 * text, the chosen id and the price to the backend. Unsent text and image paths can be kept as a
 * per-user draft on back press, and init_view restores them.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.db.bean.Dynamic_data_bean
import brisanix.think.com.aunt.db.donefun.Dynamic_dataupdata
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
 * Holds the screen's state: the chosen target (title, id_2, paycont_type), the upload cursor
 * img_index, the collected addresses list_str and the progress dialog. Each failure path handled
 * in the callbacks dismisses dialog and re-enables the publish button. The successful path
 * finishes the activity instead and leaves the dismiss to onDestroy.
 */
class ant_publish_fufei :BaseActivity(),View.OnClickListener {
    var dialog: Dialog?=null
    /**
     * Index of the image now being uploaded. It is reset to 0 on each publish click and advanced
     * only from the upload callbacks, so images are sent strictly one after another.
     */
    var img_index = 0
    /**
     * Set from the select broadcast; the value 4 switches the type icon to group_detail_icon.
     */
    var paycont_type = 0
    lateinit var adapter_nine: GridImageAdapter
    /**
     * Remote addresses of the images, one per image in upload order; gotoupload joins them with
     * commas.
     */
    var list_str = arrayListOf<String>()
    /**
     * Created on first use and shared by the authorization requests and the final publish request.
     */
    val antModel by lazy {
        AntModel()
    }
    /**
     * The same limit is given to the grid adapter and to the picker.
     */
    var maxSelectNum=9
    /**
     * The JVM getter is renamed so that this String property does not clash with
     * Activity.getTitle().
     */
    @get:JvmName("getTitle_2")
    var title = ""
    /**
     * Its JVM accessors are named getId and setId. It holds the chosen target id, and both "" and
     * "0" block publishing.
     */
    @get:JvmName("getId")
    @set:JvmName("setId")
    var id_2 = ""
    /**
     * Read from the launch intent; only the exact value "camp" changes the type icon.
     */
    var camp=""
    /**
     * Registered in onCreate and unregistered in onDestroy. A Sp.select_ant broadcast replaces
     * title, id_2 and paycont_type and gives the select area its chosen background.
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action  //广播发送的内容过滤器
            if (action == Sp.select_ant) {
                // The sender must include the "title" and "id" string extras; a missing one comes
                // back as null, which these non-null properties cannot hold.
                title= intent!!.getStringExtra("title")
                id_2= intent!!.getStringExtra("id")
                paycont_type= intent!!.getIntExtra("paycont_type", 0)
                findViewById<TextView>(R.id.id_title_huati).setText(title)
                findViewById<LinearLayout>(R.id.id_click_select).setBackground((resources.getDrawable(R.drawable.back_90cir_add_2)));
                // A paycont_type of 4 shows group_detail_icon; any other value, including the
                // default 0 for a missing extra, shows icon_huati_img.
                if(paycont_type==4){
                    findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.group_detail_icon)
                }else{
                    findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.icon_huati_img)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                 onBackPressed()
            }
            R.id.id_click_publish->{
                // The button is disabled first so that repeated taps cannot start a second
                // publish; each early return below turns it back on.
                findViewById<TextView>(R.id.id_click_publish).isEnabled = false
                list_str.clear()
                val data=adapter_nine.data
                img_index=0
                // Text may be empty when at least one image is chosen; only a post with neither
                // images nor text is refused.
                if(data.size==0){
                    if(findViewById<EditText>(R.id.id_edit_content).text.toString()==""){
                        findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        Show_toast.showText(this,"发布内容不能为空")
                        return
                    }
                }
                // Both "" and "0" count as no target chosen.
                if(id_2=="0"||id_2==""){
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    Show_toast.showText(this,"请选择蚁窝")
                    return
                }
                // The price is kept as the typed string. Example: "0.00" parses to 0.0 and is
                // refused, while "0.5" passes.
                val price=findViewById<EditText>(R.id.id_edit_price).text.toString()
                // An empty price or one whose value is zero is rejected here.
                if(price==""||price.toDoubleOrNull()==0.0){
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    Show_toast.showText(this,"价格必须大于0才能提交")
                    return
                }
                // The non-cancelable dialog blocks the screen until a callback dismisses it or the
                // activity is destroyed. With images, the chain starts at img_index 0 and reaches
                // gotoupload after the last one; with no images, the post is sent directly.
                showdialog()
                if (data.size != 0){
                    uploadimage(data as ArrayList<LocalMedia>)
                }else{
                    gotoupload()
                }
            }
            R.id.id_click_select->{

            }
        }
    }
    /**
     * Creates a new dialog on each call and keeps it in dialog, which every later dismiss call
     * refers to.
     */
    fun showdialog() {
        dialog = Dialog(this, R.style.dialog)
        dialog!!.setContentView(R.layout.layout_dialog)
        dialog!!.setCancelable(false)
        dialog!!.show()
    }
    /**
     * Uploads the image at img_index, and its final callback either calls this method again for
     * the next index or calls gotoupload. The remote path is built and its address appended to
     * list_str before any network step, so list_str grows by one on each call.
     */
    fun uploadimage(image: ArrayList<LocalMedia>){
        val select = File(image.get(img_index).realPath)
        System.out.println("文件信息"+select.path+","+select.length());
        // The first element of the stored user record serves as the user id in the file name; the
        // first two elements also go with each backend request.
        val user_id=loginUpdata.getUser(functionClass.user_id)[0]
        // Seconds since the epoch. This value dates the folder and, together with the user id and
        // the 1-based image number, seeds the MD5 name. Two images of one publish therefore get
        // different names even within the same second.
        val time=System.currentTimeMillis()/1000
        val strImgPath = select.path
        val filename: String
        val options = BitmapFactory.Options()
        // inJustDecodeBounds reads only the image header, which is enough to fill outMimeType
        // without decoding any pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(strImgPath, options)// 此时返回的bitmap为null
        val picturegif = options.outMimeType
        // A MIME type containing "gif" keeps the .gif extension; any other type, or an unreadable
        // one, gets .jpg. Example: the second image (img_index 1) at time t becomes /DT/<t
        // formatted as yyyy-MM-dd>/<MD5 of user id, t and 2>.jpg.
        if (picturegif != null && picturegif.toLowerCase().indexOf("gif") != -1) {
            filename =
                "/DT/" + functionClass.getTime(time.toString(), "yyyy-MM-dd") + "/" + MyMD5Util.encrypt(user_id + time+(img_index+1)) + ".gif"
        } else {
            filename =
                "/DT/" + functionClass.getTime(time.toString(), "yyyy-MM-dd") + "/" + MyMD5Util.encrypt(user_id + time+(img_index+1)) + ".jpg"
        }
        // The post records the address under UrlConstant.wanxiang_pingjie, while the file is sent
        // under UrlConstant.data_wanxiang; both end in the same filename.
        list_str.add(UrlConstant.wanxiang_pingjie+filename)
        // Luban's ignoreBy(100) leaves files under its 100 KB threshold as they are, and the
        // predicate keeps empty paths and .gif paths out of compression.
        Luban.with(this)
            .load(select)
            .ignoreBy(100)
            .filter(object : CompressionPredicate {
                override fun apply(path: String?): Boolean {
                    return !TextUtils.isEmpty(path) && !path!!.toLowerCase().endsWith(".gif")
                }
            })
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // Uploads the compressed result file. An authorization for this filename is
                // requested first, and only a ret of 200 goes on to the storage upload.
                override fun onSuccess(file: File?) {
                    System.out.println("文件信息" + file?.path + "," + file?.length());
                    antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],filename).enqueue(object :
                        Callback<Result<uploadImage_getinfo>> {
                        override fun onFailure(call: Call<Result<uploadImage_getinfo>>, t: Throwable?) {
                            try {
                                // Only a ResultException carries ret and msg for totalfunction.
                                // Any other Throwable fails the cast and is printed, and the
                                // dialog is still dismissed below.
                                val e = t as ResultException
                                functionClass.totalfunction(this@ant_publish_fufei,e.ret,e.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            dialog?.dismiss()
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                            functionClass.MyPrintln("获取上传之前失败",call.toString()+","+t.toString())
                        }
                        override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
                            functionClass.MyPrintln("获取上传之前成功",response?.body().toString())
                            if(response?.body()?.ret == 200){
                                val Authorization=response?.body()?.data?.Authorization
                                val XCosSecurityToken=response?.body()?.data?.XCosSecurityToken
                                // A separate Retrofit instance with a plain OkHttpClient is built
                                // for each image, with the storage address as its base.
                                val retrofit = Retrofit.Builder()
                                    .baseUrl(UrlConstant.data_wanxiang)
                                    .addConverterFactory(GsonDConverterFactory.create())
                                    .client(OkHttpClient.Builder().build())
                                    .build()
                                // The full URL is passed to uploadimg, so the object is stored at
                                // the same filename that list_str recorded.
                                val url=UrlConstant.data_wanxiang+filename
                                // The body is the bytes of the compressed file; the Authorization
                                // and XCosSecurityToken values returned by the backend go along as
                                // arguments.
                                val requestBody = RequestBody.create(
                                    MediaType.parse("application/json; charset=utf-8"), file!!
                                )
                                val apiService = retrofit.create(ApiService::class.java)
                                apiService.uploadimg(url, Authorization!!, XCosSecurityToken!!, "image/jpeg", requestBody).enqueue(object :
                                    Callback<AliInfo> {
                                    override fun onFailure(call: Call<AliInfo>, t: Throwable) {
                                        functionClass.MyPrintln("失败",call.toString()+","+t.toString())
                                        // The store answers a stored image with an empty body, which
                                        // the converter fails on, so only an I/O error or a refused
                                        // upload (onResponse below) means the image was not stored
                                        // and ends the chain. Otherwise the next image, or the final
                                        // publish once the last index is passed, is started.
                                        if (t is IOException) {
                                            dialog?.dismiss()
                                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                                            return
                                        }
                                        img_index+=1
                                        if (img_index >= image.size) {
                                            gotoupload()
                                        } else {
                                            uploadimage(image)
                                        }
                                    }
                                    override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {
                                        functionClass.MyPrintln("成功",response.toString())
                                        if (response?.isSuccessful != true) {
                                            dialog?.dismiss()
                                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                                            return
                                        }
                                        // A successful response advances the cursor in the same
                                        // way as a tolerated failure above. Example: with 3
                                        // images, img_index goes 0, 1, 2, 3, and reaching 3 ==
                                        // image.size triggers gotoupload.
                                        img_index+=1
                                        if (img_index >= image.size) {
                                            gotoupload()
                                        } else {
                                            uploadimage(image)
                                        }
                                    }
                                })

                            }else{
                                dialog?.dismiss()
                                findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                            }
                        }

                    })

                }

                // When compression fails, the same authorization and upload steps run with the
                // original file select instead of a compressed copy, and the same rules end or
                // continue the chain.
                override fun onError(e: Throwable?) {
                    antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],
                        loginUpdata.getUser(functionClass.user_id)[1],filename).enqueue(object :
                        Callback<Result<uploadImage_getinfo>> {
                        override fun onFailure(call: Call<Result<uploadImage_getinfo>>, t: Throwable?) {
                            try {
                                val e = t as ResultException
                                functionClass.totalfunction(this@ant_publish_fufei,e.ret,e.msg)
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                            dialog?.dismiss()
                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                            functionClass.MyPrintln("获取上传之前失败",call.toString()+","+t.toString())
                        }
                        override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
                            functionClass.MyPrintln("获取上传之前成功",response?.body().toString())
                            if(response?.body()?.ret == 200){
                                val Authorization=response?.body()?.data?.Authorization
                                val XCosSecurityToken=response?.body()?.data?.XCosSecurityToken
                                val retrofit = Retrofit.Builder()
                                    .baseUrl(UrlConstant.data_wanxiang)
                                    .addConverterFactory(GsonDConverterFactory.create())
                                    .client(OkHttpClient.Builder().build())
                                    .build()
                                val url=UrlConstant.data_wanxiang+filename
                                // select is the uncompressed source file here.
                                val requestBody = RequestBody.create(
                                    MediaType.parse("application/json; charset=utf-8"), select!!
                                )
                                val apiService = retrofit.create(ApiService::class.java)
                                apiService.uploadimg(url, Authorization!!, XCosSecurityToken!!, "image/jpeg", requestBody).enqueue(object :
                                    Callback<AliInfo> {
                                    override fun onFailure(call: Call<AliInfo>, t: Throwable) {
                                        functionClass.MyPrintln("失败",call.toString()+","+t.toString())
                                        if (t is IOException) {
                                            dialog?.dismiss()
                                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                                            return
                                        }
                                        img_index+=1
                                        if (img_index >= image.size) {
                                            gotoupload()
                                        } else {
                                            uploadimage(image)
                                        }
                                    }
                                    override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {
                                        functionClass.MyPrintln("成功",response.toString())
                                        if (response?.isSuccessful != true) {
                                            dialog?.dismiss()
                                            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                                            return
                                        }
                                        img_index+=1
                                        if (img_index >= image.size) {
                                            gotoupload()
                                        } else {
                                            uploadimage(image)
                                        }
                                    }
                                })

                            }else{
                                dialog?.dismiss()
                                findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                            }
                        }

                    })
                }
            }).launch();
    }
    /**
     * Sends the post itself once every image is stored. The addresses are joined in upload order
     * with commas, e.g. [a, b, c] becomes "a,b,c"; with no images the string stays empty.
     */
    fun gotoupload(){
        var str=""
        if(list_str.size!=0){
            for (i in 0..list_str.size-1){
                if (i != 0) {
                    str += ","
                }
                str += list_str.get(i)
            }
        }
        val dynamic_String=findViewById<EditText>(R.id.id_edit_content).text.toString()
        val price=findViewById<EditText>(R.id.id_edit_price).text.toString()
        // Sends the first two user-record elements, the joined addresses, the target id_2, the
        // text and the price string exactly as typed.
        antModel.AntNews_NewsAdd2(loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],str,id_2,dynamic_String,price).enqueue(object :Callback<Result<AliInfo>>{
            // Each step is wrapped separately, so an exception in one is printed and does not
            // prevent the other.
            override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable?) {
                try {
                    val e = t as ResultException
                    functionClass.totalfunction(this@ant_publish_fufei,e.ret,e.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                try {
                    dialog?.dismiss()
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    functionClass.MyPrintln("最终上传失败",call.toString()+","+t.toString())
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                functionClass.MyPrintln("最终上传成功",response?.body().toString())
                // Success needs ret 200 and a data.status other than "0". A missing data or status
                // also counts as success, because null is not equal to "0".
                if(response?.body()?.ret == 200){
                    if (response?.body()?.data?.status != "0") {
                        Show_toast.showText(this@ant_publish_fufei,"发布成功")
                        //提醒刷新列表
                        val intent = Intent(Sp.publish_success)
                        sendBroadcast(intent)
                        //清空本地动态
                        val dy = Dynamic_data_bean()
                        dy.user_id=(loginUpdata.getUser(functionClass.user_id)[0])
                        dy.Dynamic_String=("")
                        dy.list_img=("")
                        // Writing empty text and image fields for this user clears the saved
                        // draft, so the next visit starts blank.
                        Dynamic_dataupdata.modifier(dy)
                        // The dialog stays open here; onDestroy dismisses it.
                        finish()
                    } else {
                        Show_toast.showText(this@ant_publish_fufei,"发布失败")
                        findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                        dialog?.dismiss()
                    }

                }else{
                    // Any other ret shows the message from the body; with no body, msg is null.
                    val msg=response?.body()?.msg
                    Show_toast.showText(this@ant_publish_fufei,msg)
                    findViewById<TextView>(R.id.id_click_publish).isEnabled = true
                    dialog?.dismiss()
                }
            }
        })

    }
    /**
     * Order matters here. init_intent fills title before init_view shows it. init_refre must
     * create adapter_nine before init_view, because the restored text fires the watcher, which
     * reads adapter_nine in flag_null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_publish_fufei);
        registerBoradcastReceiver()
        init_intent()
        init_refre()
        init_view()
        init_click()
    }
    /**
     * Sets up the three-column image grid. Tapping the add cell opens the picker. Tapping an image
     * opens a full-screen preview of all chosen paths, starting at the tapped position, with
     * drag-to-close and no download button.
     */
    private fun init_refre() {
        val manager = FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.snpl_moment_add_photos).setLayoutManager(manager)
        adapter_nine = GridImageAdapter(this, object : GridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                chooseImage()
            }
        })
        adapter_nine.setSelectMax(maxSelectNum)
        findViewById<RecyclerView>(R.id.snpl_moment_add_photos).setAdapter(adapter_nine)
        adapter_nine.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(v: View?, position: Int) {
                val selectList = adapter_nine!!.data
                if (selectList.size > 0) {
                    val img_str = java.util.ArrayList<String>()
                    for (i in 0..selectList.size-1){
                        img_str.add(selectList.get(i).realPath)
                    }
                    ImagePreview
                        .getInstance()
                        .setContext(this@ant_publish_fufei)
                        .setIndex(position)
                        .setImageList(img_str)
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
     * Shows the title passed in, keeps a character count beside the text, and restores this user's
     * draft.
     */
    private fun init_view(){
        if(""!=title){
            findViewById<TextView>(R.id.id_title_huati).setText(title)
        }
        findViewById<EditText>(R.id.id_edit_content).addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the chars of the whole text, e.g. "你好" shows 2个字, and re-evaluates the
                // publish button on every change.
                findViewById<TextView>(R.id.id_right_view).setText(s.toString().length.toString()+"个字")
                flag_null()
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        val user_id=loginUpdata.getUser(functionClass.user_id)[0]
        val dy=Dynamic_dataupdata.getDynamic(user_id)
        if(""!=dy.Dynamic_String){
            findViewById<EditText>(R.id.id_edit_content).setText(dy.Dynamic_String)
            findViewById<EditText>(R.id.id_edit_content).setSelection(dy.Dynamic_String.length)
        }
        if(""!=dy.list_img){
            // Draft images are stored as local paths joined by "|" (written in onBackPressed).
            // Paths whose files no longer exist are dropped, e.g. "a|b" with b deleted restores
            // only a.
            val str_arr= dy.list_img.split("|")
            var str_arr2= ArrayList<String>()
            for (i in 0..str_arr.size-1){
                val img_file=File(str_arr[i])
                if(img_file.exists()){
                    str_arr2.add(str_arr[i])
                }
            }
            val list= functionClass.str2localmedia(str_arr2)
            adapter_nine.setList(list)
            // Called here because restoring images alone, with no text, does not fire the text
            // watcher.
            flag_null()
        }
    }
    /**
     * Enables the publish button with the yellow background as soon as there is text or at least
     * one image, and disables it with the gray background when both are empty. The publish click
     * still checks the target and the price separately.
     */
    fun flag_null(){
        val info1=adapter_nine.data
        val info2=findViewById<EditText>(R.id.id_edit_content).text.toString()
        if(info1.size==0&&info2.length==0){
            findViewById<TextView>(R.id.id_click_publish).setBackground((resources.getDrawable(R.drawable.back_cir_soldgray_gray)))
            findViewById<TextView>(R.id.id_click_publish).isEnabled = false

        }else{
            findViewById<TextView>(R.id.id_click_publish).setBackground((resources.getDrawable(R.drawable.back_cir_soldgray_yellow)))
            findViewById<TextView>(R.id.id_click_publish).isEnabled = true
        }
    }
    /**
     * Each extra is read in its own try. A missing extra comes back as null, storing it in a
     * non-null property throws, and the field keeps its default "". A launch without "id"
     * therefore leaves id_2 empty, which grays the select area.
     */
    override fun init_intent() {
        super.init_intent()
        try{
            camp = intent!!.getStringExtra("camp")
        }catch (e:Exception){
            e.printStackTrace()
        }

        try{
            title = intent!!.getStringExtra("title")
        }catch (e:Exception){
            e.printStackTrace()
        }
        try{
            id_2 = intent!!.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
        if(id_2==""){
            findViewById<LinearLayout>(R.id.id_click_select).setBackground((resources.getDrawable(R.drawable.back_90cir_yz_gray)));
        }
        if(camp=="camp"){
            findViewById<ImageView>(R.id.id_type_image).setImageResource(R.mipmap.group_detail_icon)
        }

    }
    /**
     * The activity itself handles all three clicks in onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<TextView>(R.id.id_click_publish).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.id_click_select).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
    }
    private fun chooseImage(){
        // Passes the current grid items and the maxSelectNum limit to the picker.
        functionClass.selectMatisse(this@ant_publish_fufei,maxSelectNum, adapter_nine.data as ArrayList<LocalMedia>)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 188 is handled, loading the paths in the "selectItems"
        // extra into the grid through setList.
        if(resultCode== Activity.RESULT_OK&&requestCode==188){
            val list= functionClass.str2localmedia(data?.getStringArrayListExtra("selectItems")!!)
            adapter_nine.setList(list)
            adapter_nine.notifyDataSetChanged()
        }
        // Runs for every result, including a canceled pick, so the button state follows the grid.
        flag_null()
    }

    /**
     * Listens only for Sp.select_ant, which updates the chosen target.
     */
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.select_ant)

        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    /**
     * Unregistering pairs with registerBoradcastReceiver in onCreate. The dialog is dismissed here
     * because the successful publish finishes without dismissing it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
        try {
            dialog?.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        // Only a screen with text or images asks about a draft; an empty screen just finishes.
        if(findViewById<EditText>(R.id.id_edit_content).text.toString()!="" || adapter_nine.data.size != 0) {
            val myzidingyi_dialog_guifan = Myzidingyi_dialog_guifan(
                this@ant_publish_fufei, "提示"
                , "是否保存草稿", "是", "否"

            )
            myzidingyi_dialog_guifan.show()
            myzidingyi_dialog_guifan?.id_modify_ok2
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //更新本地动态数据
                        val dy = Dynamic_data_bean()
                        dy.user_id= (loginUpdata.getUser(functionClass.user_id)[0])
                        dy.Dynamic_String=(findViewById<EditText>(R.id.id_edit_content).text.toString())
                        // Saving stores the text and the local image paths joined by "|", e.g. two
                        // images give "/p/1.jpg|/p/2.jpg", which init_view splits on the next
                        // visit.
                        var str=""
                        val list=adapter_nine.data
                        for (i in 0..list.size - 1) {
                            str+=list.get(i).realPath
                            if (i != list.size - 1) {
                                str += "|"
                            }
                        }
                        dy.list_img=(str)
                        Dynamic_dataupdata.modifier(dy)
                        //跳转页面
                        myzidingyi_dialog_guifan.dismiss()
                        finish()
                    }
                })
            myzidingyi_dialog_guifan?.id_modify_cancal2
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //清空本地动态数据
                        val dy = Dynamic_data_bean()
                        // Declining clears this user's stored draft before closing, so nothing is
                        // restored next time.
                        dy.user_id= (loginUpdata.getUser(functionClass.user_id)[0])
                        dy.Dynamic_String=("")
                        dy.list_img=("")
                        Dynamic_dataupdata.modifier(dy)

                        myzidingyi_dialog_guifan.dismiss()
                        finish()
                    }
                })
        }else{
           finish()
        }
    }

}
