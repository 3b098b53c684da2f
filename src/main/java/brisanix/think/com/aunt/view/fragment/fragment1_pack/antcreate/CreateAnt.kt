/*
 * Runs the first screen for creating an ant nest, where the user enters a nickname and picks a
 * cropped avatar before moving on. The text watcher and the gallery crop callback each set a flag,
 * and checknextOk enables the next button only while both flags are true. Pressing next sends the
 * typed title, with the first two entries returned by loginUpdata.getUser, to a name-check call.
 * Only a 200 response whose data msg is "OK" opens CreateAnt_step2_new, carrying the title and the
 * compressed image. On creation, init_data also fetches how many nests the user has built and the
 * allowed limit.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antcheckname
import brisanix.think.com.aunt.bean.bean_yiwonumber
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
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
import kotlinx.android.synthetic.main.layout_createant.*
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateAnt : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
         * destroying an older screen never wipes the reference to a newer one.
         */
        var intance: CreateAnt? = null
    }

    //图片布尔值
    var boolen_image = false

    //文本布尔值
    var boolen_text = false

    /**
     * Compressed avatar file, null until a crop callback compresses an image; it is passed to the
     * next step as a Serializable extra.
     */
    var newFile2: File? = null

    /**
     * Created on first access, so no model exists until the first request is sent.
     */
    val antModel: AntModel by lazy { AntModel() }

    override fun onClick(v: View?) {
        when (v?.id) {
            //返回按钮
            R.id.id_back -> {
                this.onBackPressed()
            }
            //上传图片按钮
            R.id.id_uploadImage -> {
                requestcamera()
            }
            //下一步
            R.id.id_next_step -> {
                //核对昵称后进入下一步
                antModel.AntHomeCheckTitle(loginUpdata.getUser(functionClass.user_id)[0]
                        , loginUpdata.getUser(functionClass.user_id)[1], title)
                        .enqueue(object : Callback<Result<antcheckname>> {
                            override fun onFailure(call: Call<Result<antcheckname>>?, t: Throwable?) {
                                try {
                                    // A Throwable that is not a ResultException makes this cast
                                    // throw; the catch prints it, so only server-side errors reach
                                    // totalfunction, while the log line below runs either way.
                                    val ret = t as ResultException
                                    functionClass.totalfunction(this@CreateAnt, ret.ret, ret.msg)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                functionClass.MyPrintln("核对昵称失败", call.toString() + "," + t.toString())
                            }

                            override fun onResponse(call: Call<Result<antcheckname>>?, response: Response<Result<antcheckname>>?) {
                                functionClass.MyPrintln("核对昵称成功", response?.body().toString())
                                // A missing body gives a null ret, which also differs from 200, so
                                // that case shows the (possibly null) message too.
                                if (response?.body()?.ret != 200) {
                                    Show_toast.showText(this@CreateAnt, response?.body()?.msg)
                                } else {
                                    // Case-sensitive match; a null msg compares as not equal, so
                                    // it falls through to the invalid-nickname toast.
                                    if (response?.body()?.data?.msg.equals("OK", false)) {
                                        val intent = Intent(this@CreateAnt, CreateAnt_step2_new::class.java)
                                        intent.putExtra("title", title)
                                        // If the user has not yet picked an image, newFile2 is
                                        // still null when it is put into the intent.
                                        intent.putExtra("avatar", newFile2)

                                        startActivity(intent)
                                    } else {
                                        Show_toast.showText(this@CreateAnt, "输入昵称不合法")
                                    }
                                }
                            }
                        })


            }
        }
    }

    /**
     * Routes all three buttons to onClick above; it must run after setContentView, because the
     * synthetic view references need the inflated layout.
     */
    override fun init_click() {
        super.init_click()
        id_uploadImage.setOnClickListener(this)
        id_next_step.setOnClickListener(this)
        id_back.setOnClickListener(this)
    }

    /**
     * Activity already has a getTitle() returning CharSequence, so this String property's JVM
     * getter is renamed to avoid a signature clash; inside this class, title means this property.
     */
    @get:JvmName("getTitle_2")
    var title = ""
    /**
     * Path of the last cropped image as passed to cropAfter.
     */
    var avatar = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be inflated before the init steps below touch its views.
        setContentView(R.layout.layout_createant)
        intance = this
        //View初始化
        init_view()
        //Click初始化
        init_click()
        //Data初始化
        init_data()
    }

    override fun onDestroy() {
        // Detaches this screen's crop callback from the shared gallery listener singleton so that
        // it no longer refers to this activity.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(null)
        if (intance === this) {
            intance = null
        }
        super.onDestroy()
    }

    private fun init_data() {
        antModel.AntHome_AntHomeGetMyAntNumber(loginUpdata.getUser(functionClass.user_id)[0]
                , loginUpdata.getUser(functionClass.user_id)[1]).enqueue(object : Callback<Result<bean_yiwonumber>> {
            override fun onResponse(call: Call<Result<bean_yiwonumber>>?, response: Response<Result<bean_yiwonumber>>?) {
                // The counts are filled in only on ret 200; any other code shows the server
                // message instead.
                if (response?.body()?.ret == 200) {
                    //本人建立蚁窝数量
                    id_number_num.text = response.body()?.data?.count

                    //目前账号可以建立蚁窝上限
                    id_number_total.text = response.body()?.data?.antHomeNum

                } else {
                    Show_toast.showText(this@CreateAnt, response?.body()?.msg)
                }
            }

            // Network failures are ignored, so both count fields keep whatever text the layout
            // gives them.
            override fun onFailure(call: Call<Result<bean_yiwonumber>>?, t: Throwable?) {

            }

        })
    }

    private fun init_view() {
        id_edit_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text, including spaces only, counts as entered; for example,
                // typing "a" sets the flag, and deleting back to empty clears it and disables next
                // again.
                if (s.toString() != "") {
                    boolen_text = true
                } else {
                    boolen_text = false
                }
                title = s.toString()
                checknextOk()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * 请求存储权限
     */
    private fun requestcamera() {
        // Runtime permissions exist from API 23; below that, storage access is granted at install
        // time, so the gallery opens straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // When access is not yet granted, this call only shows the permission request,
                // with request code 200, and does not open the gallery.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                opImag()
            }
        } else {
            opImag()
        }
    }


    /**
     * 打开相册选择图片并裁剪
     */
    private fun opImag() {
        // Single-image picker followed by a crop fixed at a 1:1 ratio, 750 by 750. The
        // subscriber's onEvent does nothing, so the cropped result arrives through the listener
        // registered below.
        RxGalleryFinal.with(this)
                .image()
                .radio()
                .crop()
                .cropAspectRatioOptions(0, AspectRatio("1:1", 750f, 750f))
                .imageLoader(ImageLoaderType.UNIVERSAL)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    protected override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                    }
                })
                .openGallery()



        // Registered on the shared singleton each time the gallery opens, replacing any earlier
        // listener; onDestroy clears it.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun cropAfter(t: Any) {
                try {
                    // The prefix is joined to the cropped path to form the file-scheme URI that
                    // the image loader reads.
                    ImageLoader.getInstance().displayImage("file:/" + t.toString(), id_uploadImage_img)
                    // The flag is set before compression; the catch below clears it again if
                    // compression then throws.
                    boolen_image = true
                    checknextOk()

                    avatar = t.toString()
                    var file = File(t.toString())
                    //压缩
                    newFile2 = CompressHelper.Builder(this@CreateAnt)
                            .setQuality(90)
                            .build()
                            .compressToFile(file)
                    // The uncompressed crop is removed after compression, leaving newFile2 as the
                    // only copy; a failed delete is only printed and does not clear the image
                    // flag.
                    try {
                        if (file.exists()) {
                            file.delete()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }catch (e:Exception){
                    // Any failure in display or compression resets the flag and disables next,
                    // even though an earlier call may already have set it.
                    boolen_image = false
                    checknextOk()
                    Show_toast.showText(this@CreateAnt,"图片不存在，请选择其他图片")
                }


            }

            override fun isActivityFinish(): Boolean {
                //裁剪完成自动关闭gallery
                return true
            }
        })
    }


    /**
     * 检测下一步按钮是否可点击
     */
    fun checknextOk() {
        // Both conditions must hold; for example, text entered with no image leaves the button
        // disabled and in the unselected colour.
        if (boolen_image && boolen_text) {
            id_next_step.setEnabled(true)
            id_next_step.setTextColor(resources.getColor(R.color.color_origin14))
        } else {
            id_next_step.setEnabled(false)
            id_next_step.setTextColor(resources.getColor(R.color.color_select_uint))
        }
    }
}
