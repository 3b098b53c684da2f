/*
 * Screen for creating a group: the user types a name, picks a square-cropped image and ticks an
 * agreement checkbox before the next-step button turns on. Three flags (image chosen, text
 * non-empty, checkbox ticked) feed checknextOk, which every input change calls to enable or grey
 * out that button. Tapping next sends the typed title to AntModel for checking; if the check
 * passes, CreateGroup_big starts with the title and the compressed image file. Image picking first
 * makes sure storage permission is granted, then opens the gallery; a global listener receives the
 * cropped path, shows it, compresses it and deletes the cropped source.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antcheckname
import brisanix.think.com.aunt.customview.Mywebview_view
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.nanchen.compresshelper.CompressHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.yalantis.ucrop.model.AspectRatio

import java.io.File

import kotlinx.android.synthetic.main.layout_creategroup.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateGroup : BaseActivity(),View.OnClickListener {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points at that same
         * activity, so an older instance being destroyed cannot null out a newer one.
         */
        var intance:CreateGroup?=null
    }


    override fun onClick(v: View?) {
        when(v?.id){
           R.id.id_check_select ->{

               // select_flag starts true, so the first tap unchecks the box; each tap flips the
               // flag, mirrors it into the checkbox and re-runs the button check.
               if(select_flag){
                   select_flag=false
                   id_check_select.setChecked(false)
                   checknextOk()
               }else{
                   select_flag=true
                   id_check_select.setChecked(true)
                   checknextOk()

               }


           }
            R.id.id_back ->{

                onBackPressed()
            }
            R.id.id_uploadImage -> {
                requestcamera()
            }

            R.id.id_next_step -> {
                // Items 0 and 1 of the stored user record are passed as the first two arguments;
                // title holds whatever the text watcher last saw.
                antModel.AntHomeCheckTitle(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],title)
                        .enqueue(object : Callback<Result<antcheckname>> {
                            override fun onFailure(call: Call<Result<antcheckname>>?, t: Throwable?) {
                                try {
                                    // The cast throws if t is null or not a ResultException; that
                                    // exception is caught and only printed, and the log line below
                                    // still runs.
                                    functionClass.totalfunction(this@CreateGroup, (t as ResultException).ret, (t as ResultException).msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                functionClass.MyPrintln("核对昵称失败", call.toString()+","+t)

                            }

                            override fun onResponse(call: Call<Result<antcheckname>>?, response: Response<Result<antcheckname>>?) {
                                val result = response?.body()
                                functionClass.MyPrintln("核对昵称成功", result.toString())

                                // A missing body makes result null, and null matches no branch, so
                                // it falls through to the else toast.
                                when (result?.ret) {
                                    200 -> {
                                        // The nullable equals returns false when data or msg is
                                        // null, so a missing message counts as an invalid name.
                                        if(result?.data?.msg.equals("OK")){
                                            val intent= Intent(this@CreateGroup,CreateGroup_big::class.java)
                                            intent.putExtra("title",title)
                                            // File is Serializable, so it goes in as a
                                            // serializable extra; the button is enabled only after
                                            // cropAfter has assigned newFile2.
                                            intent.putExtra("avatar",newFile2)

                                            startActivity(intent)
                                        }else{
                                           Show_toast.showText(this@CreateGroup,"输入昵称不合法")
                                        }

                                    }
                                    else -> {
                                        Show_toast.showText(this@CreateGroup, result?.msg)
                            }
                        }
                    }
                })



            }

            R.id.id_click_gotohtml -> {
                val intent = Intent(this, Mywebview_view::class.java)
                intent.putExtra("param", Sp.campmaster_xieix)//营主协议

                intent.putExtra("title", "训练营营主协议")
                startActivity(intent)
            }
        }
    }


    /**
     * Built on first use, which is the first next-step tap.
     */
    val antModel by lazy {
        AntModel()
    }
    var newFile2: File?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_creategroup)
        intance=this
        init_view()
        init_click()
    }

    override fun onDestroy() {
        // The gallery listener is a process-wide singleton holding this activity, so it is cleared
        // together with the static reference.
        if (intance === this) {
            intance = null
            RxGalleryListener.getInstance().setRadioImageCheckedListener(null)
        }
        super.onDestroy()
    }
    var boolen_image=false
    var boolen_text=false
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title=""
    var avatar=""


    var  select_flag=true

    private fun init_view() {
        id_edit_content.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val mySearch = s.toString()

                // Only the truly empty string clears the flag; a name made of spaces still counts
                // as entered text.
                if(mySearch.equals("")){
                    boolen_text=false
                }else{
                    boolen_text=true
                }
                // Kept in step with every keystroke so the next-step request always sends the
                // current text.
                title=mySearch
                checknextOk()

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {


            }
        })


    }


    override fun init_click() {
        super.init_click()

        id_click_gotohtml.setOnClickListener(this)

        id_next_step.setOnClickListener(this)
        id_back.setOnClickListener(this)
        id_uploadImage.setOnClickListener(this)
        id_check_select.setOnClickListener(this)

    }


    /**
     * 请求存储权限，已授权则打开相册
     */
    private fun requestcamera(){
        // Runtime permission checks apply only from Android 6.0 (M); on older versions the
        // permission comes from install time, so the gallery opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 200. When permission is missing this method returns without opening
                // the gallery; the picker opens here only if permission was already granted.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
                return
            }else{
                opImag()
            }
        } else {
            opImag()
        }
    }


    /*
    * 调用相册进行选择
    * */
    private fun opImag() {

        // The ratio is 750 by 750, i.e. 1, so the crop is forced square; index 0 makes it the
        // first crop option.
        val options = AspectRatio("1:1", 750.0f, 750.0f)

        RxGalleryFinal
                .with(this)
                .image()
                .radio()
                .crop()
                .cropAspectRatioOptions(0, options)
                .imageLoader(ImageLoaderType.UNIVERSAL)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    // Left empty: the cropped result is handled by the listener registered below,
                    // not through this event.
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent?) {
                    }
                })
                .openGallery()

        // Registered again on every gallery open, replacing any earlier listener; onDestroy
        // removes it.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun cropAfter(t: Any) {
                try {
                    val id_divmsg_avater_new = "file://" + t.toString()
                    ImageLoader.getInstance().displayImage(id_divmsg_avater_new, id_uploadImage_img)
                    avatar=t.toString()

                    val file= File(t.toString())
                    //压缩后的图片文件流

                    newFile2 = CompressHelper.Builder(this@CreateGroup)
                            .setQuality(90)
                            .build()
                            .compressToFile(file)
                    // Set only after compression returns, so if compression throws, the catch
                    // shows the toast and the image flag keeps its earlier value.
                    boolen_image=true
                    checknextOk()
                    try {
                        if (file.exists()) {
                            // The cropped file is removed once the compressed copy exists;
                            // newFile2, not this file, is what is passed on.
                            file.delete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: Exception) {
                    // Any failure in reading, showing or compressing the image ends up here;
                    // avatar may already hold the new path.
                    Show_toast.showText(this@CreateGroup, "图片不存在，请选择其他图片")

                }
            }

            override fun isActivityFinish(): Boolean {
                return true
            }
        })

    }


    fun checknextOk(){

        // All three must hold: for example with an image chosen and "abc" typed but the box
        // unchecked, the button is disabled and greyed.
        if(boolen_image && boolen_text && select_flag){
            id_next_step.setEnabled(true)
            id_next_step.setTextColor(resources.getColor(R.color.color_origin14))
        }else{
            id_next_step.setEnabled(false)
            id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))

        }

    }
}
