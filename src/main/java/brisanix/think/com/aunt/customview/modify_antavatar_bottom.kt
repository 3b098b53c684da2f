/*
 * Lets the user replace an avatar from a bottom sheet: pick one image, crop it square, compress
 * it, upload it, then register the new URL with the backend. Tapping the edit row runs
 * requestcamera, which may ask for storage permission (request code 200) before opImag opens the
 * gallery. The cropAfter callback compresses the image into newFile2 and calls textload. textload
 * then chains three calls: fetch upload credentials for a path built from myid, upload the file,
 * and send the avatar URL. A positive status sends two broadcasts and closes both dialogs. setmyid
 * and settitle_text should be called before the dialog is created, because init_view and textload
 * read the values they set.
 */
package brisanix.think.com.aunt.customview

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener

import com.nanchen.compresshelper.CompressHelper
import com.yalantis.ucrop.model.AspectRatio

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import java.io.File
import java.io.IOException

/**
 * Bottom-sheet DialogFragment that runs the whole avatar flow; it is configured only through its
 * two setters before it is shown.
 */
class modify_antavatar_bottom : DialogFragment(){

    /**
     * Compressed copy of the cropped image, written in cropAfter and sent as the upload body in
     * textload, so it is set only after a crop completes.
     */
    var newFile2: File? = null
    /**
     * Non-cancelable loading dialog shown for the whole request chain; the callbacks below dismiss
     * it when the chain ends.
     */
    var dialogzz: Dialog? = null
    /**
     * Goes into both the uploaded object name and the avatar update request; stays "0" if setmyid
     * is never called.
     */
    var myid: String = "0"
    fun setmyid(id: String) {
        myid = id
    }

    var id_edit_head: View? = null
    var id_cancel: View? = null
    var id_xiugaitext: TextView? = null
    /**
     * Optional label for id_xiugaitext, applied in init_view only when non-empty, so it must be
     * set before onCreateDialog runs.
     */
    var xunly_img: String = ""
    var imagepath: String = ""

    fun settitle_text(img: String) {
        xunly_img = img
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The gallery listener lives on a shared singleton and the anonymous listener refers to
        // this fragment, so clearing it here stops cropAfter from running against a destroyed
        // fragment.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(null)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 matches the code passed in requestcamera; only index 0 is checked because exactly
        // one permission is requested there.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            opImag()
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached, since activity is force-unwrapped; BottomDialog is
        // the frame style for the sheet.
        val dialog = Dialog(activity!!, R.style.BottomDialog)
        // 设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_antavatar_dialog)

        dialog.setCanceledOnTouchOutside(true) // 外部点击取消

        // 设置宽度为屏宽, 靠近屏幕底部。
        val window = dialog.window!!
        window.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM // 紧贴底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // View lookups go through the dialog's own content view, so this call has to come after
        // setContentView.
        init_view(dialog)

        return dialog
    }

    /**
     * The dialog is the only source of views here, and each lookup is null-safe, so a missing id
     * leaves that field null and its listener unset.
     */
    private fun init_view(dialog: Dialog?) {
        id_edit_head = dialog?.findViewById(R.id.id_edit_head)
        id_xiugaitext = dialog?.findViewById(R.id.id_xiugaitext)
        if (xunly_img != "") {
            id_xiugaitext?.setText(xunly_img)
        }
        id_cancel = dialog?.findViewById(R.id.id_cancel)
        id_cancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Cancel only closes the sheet; no gallery, compression or upload has started at
                // this point.
                dialog?.dismiss()
            }
        })
        id_edit_head?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                requestcamera()
            }
        })
    }

    private fun requestcamera() {
        // Below API 23, permissions are granted at install time, so the gallery opens directly
        // with no runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The result comes to this fragment's onRequestPermissionsResult, which opens the
                // gallery after a grant.
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            } else {
                opImag()
            }
        } else {
            opImag()
        }
    }

    /**
     * Opens the gallery in single-image mode with cropping forced to one 1:1 option (750 by 750);
     * the result is handled by cropAfter, registered below, not by the empty onEvent.
     */
    private fun opImag() {
        RxGalleryFinal
                .with(activity!!)
                .image()
                .radio()
                .crop()
                .cropAspectRatioOptions(0, AspectRatio("1:1", 750f, 750f))
                .imageLoader(ImageLoaderType.UNIVERSAL)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
                    }
                })
                .openGallery()

        // Registered on the shared RxGalleryListener right after the gallery opens; onDestroy
        // clears it again.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun cropAfter(t: Any) {
                try {
                    imagepath = "file:/" + t.toString()
                    // t is taken as the cropped file's path; the same string also goes into
                    // imagepath with a file scheme prefix.
                    val file = File(t.toString())
                    // CompressHelper writes a quality-90 copy to a new file, and the cropped
                    // source is then deleted so only newFile2 is kept. Any exception on the way,
                    // such as an unreadable file, shows a toast and skips the upload.
                    newFile2 = CompressHelper.Builder(activity!!)
                            .setQuality(90)
                            .build()
                            .compressToFile(file)
                    if (file.exists()) {
                        file.delete()
                    }
                    textload()
                } catch (e: Exception) {
                    Show_toast.showText(getContext(), "图片不存在，请选择其他图片")
                }
            }

            override fun isActivityFinish(): Boolean {
                return true
            }

        })
    }

    /**
     * Created on first use in textload and reused for both backend calls.
     */
    val antModel by lazy { AntModel() }

    private fun textload() {
        // Shown before any request and not cancelable, so the user cannot interact until a
        // callback dismisses it.
        dialogzz = Dialog(activity!!, R.style.dialog)
        dialogzz?.setContentView(R.layout.layout_dialog)
        dialogzz?.setCancelable(false)
        dialogzz?.show()
        // Epoch seconds keep each upload's name distinct per user. For example, myid "42" at
        // 1700000000 gives "/Files/Ant_Headimgs/42_1700000000_headimg.jpg".
        var net_url = System.currentTimeMillis() / 1000
        var Bucket_obj_name: String = "/Files/Ant_Headimgs/" + myid + "_" + net_url + "_headimg.jpg"
        // The URL saved on the backend is the wanxiang_pingjie host plus the same object path that
        // the upload at 229 writes under data_wanxiang.
        var res_url = UrlConstant.wanxiang_pingjie + Bucket_obj_name

        // Step one: ask the backend for upload credentials scoped to this object name; indexes 0
        // and 1 of the stored user record are sent as the identifying pair.
        antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0]!!,
                loginUpdata.getUser(functionClass.user_id)[1]!!, Bucket_obj_name)
                .enqueue(object : Callback<Result<uploadImage_getinfo>> {
                    override fun onFailure(call: Call<Result<uploadImage_getinfo>>, t: Throwable) {
                        try {
                            dialogzz?.dismiss()
                            // Any other Throwable, such as a network error, shows a toast.
                            if (t is ResultException) {
                                // ResultException carries the backend's ret and msg, which
                                // totalfunction handles for the current activity.
                                functionClass.totalfunction(activity!!, t.ret, t.msg)
                            } else {
                                Show_toast.showText(activity, "修改失败")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Logged after the try block, so the failure is recorded even if showing
                        // the toast threw.
                        functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t.toString())

                    }

                    override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
                        functionClass.MyPrintln("获取上传之前成功", response?.body()?.toString().toString())
                        // Only ret 200 continues the chain; the credentials needed for the upload
                        // come from this response's data.
                        if (response?.body()?.ret == 200) {
                            val Authorization: String? = response?.body()!!.data.Authorization
                            val XCosSecurityToken: String? = response?.body()!!.data.XCosSecurityToken
                            // Step two uses its own Retrofit instance with a plain OkHttpClient;
                            // the builder needs a base URL, but the call below passes the full
                            // path.
                            val retrofit = Retrofit.Builder()
                                    .baseUrl(UrlConstant.data_wanxiang)
                                    .addConverterFactory(GsonDConverterFactory.create())
                                    .client(OkHttpClient.Builder()
                                            .build())
                                    .build()

                            // The upload target is the data_wanxiang host plus Bucket_obj_name,
                            // the same name the credentials were issued for.
                            val path: String = UrlConstant.data_wanxiang + Bucket_obj_name
                            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newFile2)
                            val service = retrofit.create(ApiService::class.java)

                            // Both credential headers are force-unwrapped, and "image/jpeg" goes
                            // to the service as a separate argument next to the body.
                            val uploadimg = service.uploadimg(path, Authorization!!, XCosSecurityToken!!, "image/jpeg", body)

                            uploadimg.enqueue(object : Callback<AliInfo> {
                                override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {
                                    functionClass.MyPrintln("成功", response.toString())
                                    // Any non-2xx upload response ends the chain here with a
                                    // failure toast, and no avatar update is sent.
                                    if (response?.isSuccessful != true) {
                                        dialogzz?.dismiss()
                                        Show_toast.showText(activity, "修改失败")
                                        return
                                    }
                                    // Step three: record res_url as the avatar for myid; this only
                                    // runs after the file is stored.
                                    antModel.AntHome_AntHomeUpdateAvatar(loginUpdata.getUser(functionClass.user_id)[0]!!,
                                            loginUpdata.getUser(functionClass.user_id)[1]!!, myid, res_url)
                                            .enqueue(object : Callback<Result<AliInfo>> {
                                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                                    try {
                                                        dialogzz?.dismiss()
                                                        // A failure that is not a ResultException makes this
                                                        // cast throw; the catch logs it, so the dialog is
                                                        // already closed but no message appears.
                                                        val e: ResultException = t as ResultException
                                                        functionClass.totalfunction(activity!!, e.ret, e.msg)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }

                                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                                    if (response?.body()?.ret == 200) {
                                                        val status = response?.body()?.data?.status
                                                        try {
                                                            // status must parse to an integer; a null or
                                                            // non-numeric value lands in the catch with no
                                                            // toast, though both dialogs still close below.
                                                            val status_num = Integer.parseInt(status)
                                                            if (status_num > 0) {
                                                                // A positive status sends edited_anthead first, then
                                                                // add_lasted_bor through sendbor.
                                                                var ituent: Intent = Intent(Sp.edited_anthead)
                                                                activity?.sendBroadcast(ituent)
                                                                sendbor()
                                                            } else {
                                                                Show_toast.showText(activity!!, "修改失败")
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    } else {
                                                        Show_toast.showText(activity, response?.body()?.msg)
                                                    }
                                                    dialogzz?.dismiss()
                                                    // Closes the bottom sheet on every response, success
                                                    // or not, after the loading dialog.
                                                    this@modify_antavatar_bottom.dismiss()
                                                }

                                            })

                                }

                                // The store answers a stored image with an empty body, which the
                                // converter fails on, so only an I/O error means the image was not
                                // stored; otherwise the same avatar update as the success branch.
                                override fun onFailure(call: Call<AliInfo>, t: Throwable) {
                                    functionClass.MyPrintln("失败", call.toString() + "," + t.toString())
                                    // Only a transport-level IOException counts as a failed
                                    // upload; any other failure falls through to the same avatar
                                    // update as onResponse.
                                    if (t is IOException) {
                                        dialogzz?.dismiss()
                                        Show_toast.showText(activity, "修改失败")
                                        return
                                    }

                                    // Same request as the success branch, with res_url built from
                                    // the name the upload just used.
                                    antModel.AntHome_AntHomeUpdateAvatar(loginUpdata.getUser(functionClass.user_id)[0]!!,
                                            loginUpdata.getUser(functionClass.user_id)[1]!!, myid,
                                            res_url)
                                            .enqueue(object : Callback<Result<AliInfo>> {
                                                override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                                                    try {
                                                        dialogzz?.dismiss()
                                                        // Same cast as the other branch: a
                                                        // non-ResultException is caught and logged after the
                                                        // loading dialog closes.
                                                        val e: ResultException = t as ResultException
                                                        functionClass.totalfunction(activity!!, e.ret, e.msg)
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }

                                                override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>?) {
                                                    if (response?.body()?.ret == 200) {
                                                        val status = response?.body()?.data?.status
                                                        try {
                                                            // Same status rule: positive means the avatar
                                                            // changed, zero or below shows the failure toast.
                                                            val status_num = Integer.parseInt(status)
                                                            if (status_num > 0) {
                                                                var ituent: Intent = Intent(Sp.edited_anthead)
                                                                activity?.sendBroadcast(ituent)
                                                                sendbor()
                                                            } else {
                                                                Show_toast.showText(activity!!, "修改失败")
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    } else {
                                                        Show_toast.showText(activity, response?.body()?.msg)
                                                    }
                                                    dialogzz?.dismiss()
                                                    // Ends the flow by closing the sheet, matching the
                                                    // success branch.
                                                    this@modify_antavatar_bottom.dismiss()
                                                }

                                            })
                                }
                            })

                        } else {
                            // the loading dialog is not cancelable, so close it here
                            dialogzz?.dismiss()
                        }
                    }

                })
    }

    /**
     * Sends the add_lasted_bor broadcast; it does nothing if the fragment is already detached,
     * since activity is used null-safely.
     */
    fun sendbor() {
        var ituent: Intent = Intent(Sp.add_lasted_bor)
        activity?.sendBroadcast(ituent)
    }

}
