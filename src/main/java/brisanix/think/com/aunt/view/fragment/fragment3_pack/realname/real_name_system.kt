/*
 * An activity for a user to pick two ID card photos, crop them to 3:2 and compress them. It then
 * uploads both photos and submits them for recognition. Each crop result is compressed into
 * newFile1 or newFile2, and checkenable turns on the next button once both exist. Pressing next
 * runs a chain of calls: uploadimage("_FRONT") gets an authorization and uploads the front image,
 * then calls uploadimage("_BACK") for the back image, and that call ends in gotonext. The
 * pricture1 and pricture2 URLs set along the way are submitted for appraisal, and a success opens
 * real_name_system2. Every path that ends the chain posts the delayed handler_zhezhao message that
 * hides the overlay.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.realname

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.bean_realname
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.gyf.immersionbar.ImmersionBar
import com.nanchen.compresshelper.CompressHelper
import com.nostra13.universalimageloader.core.ImageLoader
import com.yalantis.ucrop.model.AspectRatio

import java.io.File
import java.io.IOException

import kotlinx.android.synthetic.main.layout_real_name_system_view.*

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class real_name_system : BaseActivity(), View.OnClickListener {
    /**
     * Compressed front image, set when a crop finishes for slot 1. It is the body sent by the
     * "_FRONT" upload. newFile2 plays the same role for the back.
     */
    var newFile1: File?=null
    var newFile2: File?=null
    /**
     * Full URL of the front image, built as UrlConstant.real_name plus the storage path before the
     * upload is authorized. gotonext sends it together with pricture2.
     */
    var pricture1: String=""
    var pricture2: String=""
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.title_barback -> onBackPressed()
            // Slot 1 (id_face_it) feeds newFile1 and slot 2 (id_guohui_it) feeds newFile2.
            R.id.id_face_it -> requestcamera(1)
            R.id.id_guohui_it -> requestcamera(2)
            R.id.id_click_next_to ->{
                // The overlay shown here is hidden only by the delayed handler_zhezhao message once
                // the chain ends.
                dialog_zhezhao?.show()
                uploadimage("_FRONT")
            }
        }
    }

    companion object {
        /**
         * Holds the running activity. onCreate sets it, and onDestroy clears it only while it
         * still points to that same activity, so destroying an older activity cannot wipe out a
         * newer one.
         */
        var intance: real_name_system? = null
    }


    /**
     * Created on first use and shared by the authorization request and the appraisal call.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_real_name_system_view)
        intance = this
        init_view()
        init_click()
    }

    override fun onDestroy() {
        if (intance === this) {
            intance = null
        }
        super.onDestroy()
    }


    override fun init_click() {
        super.init_click()
        id_face_it.setOnClickListener(this)
        id_guohui_it.setOnClickListener(this)
        id_click_next_to.setOnClickListener(this)
        title_top.findViewById<View>(R.id.title_barback).setOnClickListener(this)
    }

    private fun init_view() {
        // 修改状态栏颜色
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.color_origin2).init()
        // Sizes the spacer view to the status bar height that functionClass reports.
        mybarheight.layoutParams.height = functionClass.getbarHight(this)
        /**
         * 高宽比2/3
         */
        id_guohui_it.post {
            // Runs after layout so the width is known. A width of 900 gives a height of 900 / 3 *
            // 2 = 600, which matches the 3:2 crop.
            id_guohui_it.layoutParams.height = (id_guohui_it.width / 3f * 2).toInt()
        }
        id_face_it.post {
            id_face_it.layoutParams.height = (id_face_it.width / 3f * 2).toInt()
        }
    }
    /**
     * `which` is the slot number, 1 or 2, passed through to opImag.
     */
    private fun requestcamera(which:Int){
        // 大于23版本 获取读写内存权限
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // 查看权限 没有处理
            if (ContextCompat.checkSelfPermission(
                    this@real_name_system,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // When permission is missing, this branch only asks for it with request code 200
                // and does not call opImag.
                ActivityCompat.requestPermissions(
                    this@real_name_system,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    200
                )
            } else {
                opImag(which)
            }

        } else {
            opImag(which)
        }
    }
    private fun opImag(which:Int) {
        // Opens the gallery in single-image mode with cropping, offering one 3:2 aspect option
        // sized 750 by 500. The subscriber's onEvent does nothing; the cropped result arrives
        // through the listener set below.
        RxGalleryFinal
            .with(this).image().radio()
            .crop()
            .cropAspectRatioOptions(
                0,
                AspectRatio(
                    "3:2",
                    750f,
                    500f
                )
            )
            .imageLoader(ImageLoaderType.UNIVERSAL)
            .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                }
            })
            .openGallery()
        // The listener is set on the shared RxGalleryListener instance and captures `which`, so
        // this call decides which slot the next crop result fills.
        RxGalleryListener.getInstance()
            .setRadioImageCheckedListener(object : IRadioImageCheckedListener {
                override fun cropAfter(t: Any) {
                    try {
                        System.out.println("--1--"+t.toString())
                        // The crop result's text form is used as the file path of the cropped
                        // image.
                        var file = File(t.toString())
                        if(which==1){
                            // Prefixes the path with "file:/" so ImageLoader can show the local
                            // file in the tapped slot.
                            ImageLoader.getInstance().displayImage("file:/"+t.toString(),id_face_it)
                            // Scales the image down to at most 750 on each side. The compressed
                            // file is the one that gets uploaded.
                            newFile1 = CompressHelper.Builder(this@real_name_system)
                                .setMaxWidth(750F)
                                .setMaxHeight(750F)
                                .build().compressToFile(file)
                        }else if(which==2){
                            ImageLoader.getInstance().displayImage("file:/"+t.toString(),id_guohui_it)
                            newFile2 = CompressHelper.Builder(this@real_name_system)
                                .setMaxWidth(750F)
                                .setMaxHeight(750F)
                                .build().compressToFile(file)
                        }
                        // The cropped source is deleted once the compressed copy is made.
                        if (file.exists()) {
                            file.delete()
                        }
                        checkenable()
                    } catch (e: Exception) {
                        // Any exception while displaying or compressing shows a toast asking the
                        // user to choose another image, and that slot's file stays as it was.
                        Show_toast.showText(this@real_name_system, "图片不存在，请选择其他图片")
                    }
                }

                // Always returns true.
                override fun isActivityFinish(): Boolean {
                    return true
                }

            })
    }
    /**
     * Enables the next button and gives it the highlighted background only when both compressed
     * images are present. Otherwise the button is disabled and greyed out.
     */
    private fun checkenable(){
        if(newFile1!=null&&newFile2!=null){
            id_click_next_to.setEnabled(true)
            id_click_next_to.setBackground(resources.getDrawable(R.drawable.back_90cir_originffdc00))
            id_click_next_to.setTextColor(resources.getColor(R.color.black))
        }else{
            id_click_next_to.setEnabled(false)
            id_click_next_to.setBackground(resources.getDrawable(R.drawable.back_90cir_gerenziliao_cancel))
            id_click_next_to.setTextColor(resources.getColor(R.color.default_textColor5))
        }
    }

    /**
     * Uploads one side. `type` is "_FRONT" or "_BACK", picks the file, and is the suffix of the
     * stored name.
     */
    internal fun uploadimage(type:String){
        val shea = loginUpdata.getUser(
            functionClass.user_id)[0]
        // The timestamp is in seconds. The front and back uploads can share it, but the suffix
        // still keeps their paths apart.
        var timestamp = System.currentTimeMillis()/1000
        // With user field 0 equal to u1 and a timestamp of 1000, the path is
        // /Files/IDCards/u1/1000_FRONT.jpg.
        var str = "/Files/IDCards/${shea}/${timestamp}$type.jpg"
        if(type=="_FRONT"){
            pricture1 = UrlConstant.real_name+str
        }else{
            pricture2 = UrlConstant.real_name+str
        }
        // Asks for an upload authorization for exactly this path, using user fields 0 and 1.
        antModel.GetAuthorization(loginUpdata.getUser(
            functionClass.user_id)[0],loginUpdata.getUser(
            functionClass.user_id)[1],str).enqueue(object :
            Callback<Result<uploadImage_getinfo>> {
            override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
                try {
                    // The failure is cast to ResultException to pass on its ret and msg. Any other
                    // kind of Throwable makes the cast throw, so only the stack trace is printed.
                    functionClass.totalfunction(this@real_name_system,(t as ResultException).ret,t.msg)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取上传之前失败","$call,$t")
                handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
            }

            override fun onResponse(
                call: Call<Result<uploadImage_getinfo>>?,
                response: Response<Result<uploadImage_getinfo>>?
            ) {
                functionClass.MyPrintln("获取上传之前成功","${response?.body()?.toString()}")
                // Only ret 200 goes on to the upload, and any other code ends the chain with a message.
                when (response?.body()?.ret) {
                    200 -> {
                        var Authorization = response?.body()?.data?.Authorization
                        var XCosSecurityToken = response?.body()?.data?.XCosSecurityToken
                        // A separate Retrofit with its own new OkHttpClient is built for each
                        // upload, pointed at UrlConstant.data_wanxiang.
                        val retrofit = Retrofit.Builder()
                            .baseUrl(UrlConstant.data_wanxiang)
                            .addConverterFactory(GsonDConverterFactory.create())
                            .client(OkHttpClient.Builder().build())
                            .build()
                        // The upload URL reuses the authorized path, so the stored object lands
                        // where the authorization was granted.
                        var faturl = UrlConstant.data_wanxiang+str
                        // The body is the compressed file for this side. The Content-Type is
                        // passed separately as "image/jpeg" in the upload call.
                        val logoBody = if(type=="_FRONT") {
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newFile1)
                        }else{
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newFile2)
                        }
                        val service = retrofit.create(ApiService::class.java)
                        service.uploadimg(
                            faturl,
                            Authorization!!,
                            XCosSecurityToken!!,
                            "image/jpeg",
                            logoBody!!
                        ).enqueue(object :
                            Callback<AliInfo> {
                            override fun onResponse(
                                call: Call<AliInfo>?,
                                response: Response<AliInfo>?
                            ) {
                                functionClass.MyPrintln("成功","${response?.toString()}")
                                // A response outside the 2xx range stops the chain and hides the
                                // overlay.
                                if (response?.isSuccessful != true) {
                                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                                    return
                                }
                                // After the front is stored, the back starts with a fresh
                                // authorization, and after the back is stored the appraisal runs.
                                // This order means pricture1 and pricture2 are both set before
                                // gotonext.
                                if(type=="_FRONT"){
                                    uploadimage("_BACK")
                                }else{
                                    gotonext()
                                }
                            }

                            // The store answers a stored image with an empty body, which the
                            // converter fails on, so only an I/O error means it was not stored.
                            override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
                                functionClass.MyPrintln("失败","$call,$t")
                                if (t is IOException) {
                                    handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                                    return
                                }
                                if(type=="_FRONT"){
                                    uploadimage("_BACK")
                                }else{
                                    gotonext()
                                }

                            }
                        })

                    }
                    else -> {
                        Show_toast.showText(this@real_name_system, response?.body()?.msg)
                        handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }
                }
            }
        })
    }

    /**
     * Sends both image URLs with user fields 0 and 1 for ID card appraisal. This is the last step
     * of the chain.
     */
    internal fun gotonext(){
        if(antModel!=null){
            var call = antModel.TencentCloud_IDCardOCRAppraisal(loginUpdata.getUser(
                functionClass.user_id)[0],loginUpdata.getUser(
                functionClass.user_id)[1],pricture1,pricture2)
            if(call!=null){
                call.enqueue(object :
                    Callback<Result<bean_realname>> {
                    // A network failure is only logged before the overlay is hidden.
                    override fun onFailure(call: Call<Result<bean_realname>>?, t: Throwable?) {
                        functionClass.MyPrintln("提交失败","$call,$t")
                        handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }

                    override fun onResponse(
                        call: Call<Result<bean_realname>>?,
                        response: Response<Result<bean_realname>>?
                    ) {
                        functionClass.MyPrintln("提交成功","${response?.body()?.toString()}")

                        // ret 200 opens real_name_system2 and passes the recognized fields. Any
                        // other code shows the server message, and this activity stays open.
                        when(response?.body()?.ret){
                            200->{
                                //认证成功跳转到下一个
                                this@real_name_system.startActivity(
                                    Intent(
                                        this@real_name_system,
                                        real_name_system2::class.java
                                    ).putExtra("bundle", Bundle().apply {
                                        // name, idnum, authority, validdate and id go into a
                                        // Bundle stored under the extra key "bundle".
                                        this.putString("name",response?.body()?.data?.name)
                                        this.putString("idnum",response?.body()?.data?.idnum)
                                        this.putString("authority",response?.body()?.data?.authority)
                                        this.putString("validdate",response?.body()?.data?.validdate)
                                        this.putString("id",response?.body()?.data?.id)
                                    }))
                            }
                            else->{
                                Show_toast.showText(this@real_name_system,response?.body()?.msg)
                            }
                        }

                        // Runs for both outcomes, so the overlay is hidden after a success as well
                        // as after an error message.
                        handler_zhezhao.sendEmptyMessageDelayed(0, Sp.zhezhao_timedurtion)
                    }
                })
            }
        }
    }
}
