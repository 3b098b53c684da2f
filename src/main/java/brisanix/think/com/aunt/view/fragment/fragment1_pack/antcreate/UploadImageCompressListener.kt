/*
 * Compresses and uploads one image of the owner's batch. Luban calls onSuccess with the compressed
 * file, or onError, in which case newFile.element is uploaded instead. Both paths first ask
 * owner.antModel.GetAuthorization for an Authorization header and security token for
 * filename.element. They then send the file with those headers to UrlConstant.data_wanxiang plus
 * that name, through a separately built Retrofit client. Progress is kept in owner.img_index:
 * after each stored image it is advanced, and either owner.uploadimage compresses the next image
 * or owner.gotoupload runs once the index reaches image.size.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.IOException

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import top.zibin.luban.OnCompressListener

/**
 * filename and newFile are read through Ref.ObjectRef holders when the callbacks fire, not when
 * the listener is built, so any holder of the same Ref can still change them. Only the size of
 * image is used here, plus passing it back to owner.uploadimage.
 */
class UploadImageCompressListener(private var owner:ant_publish_modify,
                                  private var filename: Ref.ObjectRef<String>,
                                  private val image: ArrayList<LocalMedia>,
                                  private var newFile: Ref.ObjectRef<File>):OnCompressListener {
    /**
     * file is the compressed output that is uploaded below; the println only logs its path and
     * length, and both are null-safe.
     */
    override fun onSuccess(file: File?) {
        println("文件信息" + file?.path + "," + file?.length())
        // The first two elements of the stored user record are the first two arguments, and
        // filename.element is the object name the credentials are requested for; the upload URL
        // below must use the same name.
        owner.antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], filename.element)
                .enqueue(object : Callback<Result<uploadImage_getinfo>> {
                    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
                        try {
                            // Any throwable other than ResultException, such as a network error,
                            // fails this cast and is caught below, so only server-reported errors
                            // reach totalfunction; the dialog is dismissed in both cases.
                            val resultException = t as ResultException
                            functionClass.totalfunction(owner, resultException.ret, resultException.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        owner.dialog?.dismiss()
                        functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)

                    }

                    override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
                        functionClass.MyPrintln("获取上传之前成功", response?.body().toString())
                        // Only a body with ret 200 goes on to the upload; a null response, a null
                        // body or any other ret ends here.
                        if (response?.body()?.ret == 200) {
                            val Authorization = response.body()?.data?.Authorization
                            val X_Cos_Security_Token = response.body()?.data?.XCosSecurityToken

                            // This client targets the storage host directly rather than the
                            // service behind antModel, with a plain OkHttpClient and no shared
                            // configuration.
                            val retrofit = Retrofit.Builder()
                                    .baseUrl(UrlConstant.data_wanxiang)
                                    .addConverterFactory(GsonDConverterFactory.create())
                                    .client(OkHttpClient.Builder().build())
                                    .build()
                            // If filename.element is "a/1.jpg", the request goes to data_wanxiang
                            // followed by "a/1.jpg", which matches the name the authorization was
                            // issued for.
                            val url = UrlConstant.data_wanxiang+filename.element

                            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file)
                            val create = retrofit.create(ApiService::class.java)
                            // The !! operators throw NullPointerException if data lacks either
                            // credential; "image/jpeg" is passed to uploadimg alongside the two
                            // credentials.
                            create.uploadimg(url, Authorization!!, X_Cos_Security_Token!!, "image/jpeg", requestBody).enqueue(object : Callback<AliInfo>{
                                override fun onResponse(call: Call<AliInfo>?, response: Response<AliInfo>?) {
                                    functionClass.MyPrintln("成功",response?.toString().toString())
                                    // A non-2xx status stops the batch and re-enables the publish
                                    // button; progress to the next image is handled in onFailure.
                                    if (response?.isSuccessful != true) {
                                        owner.dialog?.dismiss()
                                        owner.findViewById<TextView>(R.id.id_click_publish)?.isEnabled = true
                                    }
                                }

                                override fun onFailure(call: Call<AliInfo>?, t: Throwable) {
                                    functionClass.MyPrintln("失败",call.toString()+","+t)
                                    // The store answers a stored image with an empty body, which
                                    // the converter fails on, so only an I/O error means the image
                                    // was not stored; that ends the chain.
                                    if (t is IOException) {
                                        owner.dialog?.dismiss()
                                        owner.findViewById<TextView>(R.id.id_click_publish)?.isEnabled = true
                                        return
                                    }
                                    // Non-I/O failures count as a stored image. With three images,
                                    // the index goes 0→1 and 1→2, each calling uploadimage, then
                                    // 2→3, which reaches image.size and calls gotoupload.
                                    owner.img_index++
                                    if (owner.img_index>=image.size){
                                        owner.gotoupload()
                                    }else{
                                        owner.uploadimage(image)
                                    }
                                }
                            })
                        }


                    }

                })


    }

    /**
     * Nothing is done on start; the dialog shown during upload is managed by owner.
     */
    override fun onStart() {
    }

    /**
     * The same authorize-then-upload chain as onSuccess, so a compression failure does not stop
     * the batch; only the file sent differs.
     */
    override fun onError(e: Throwable?) {
        owner.antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1], filename.element)
                .enqueue(object : Callback<Result<uploadImage_getinfo>> {
                    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
                        try {
                            val resultException = t as ResultException
                            functionClass.totalfunction(owner,resultException.ret, resultException.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        owner.dialog?.dismiss()
                        functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t)

                    }

                    override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
                        functionClass.MyPrintln("获取上传之前成功", response?.body().toString())
                        if (response?.body()?.ret == 200) {
                            val Authorization = response.body()?.data?.Authorization
                            val X_Cos_Security_Token = response.body()?.data?.XCosSecurityToken

                            val retrofit = Retrofit.Builder()
                                    .baseUrl(UrlConstant.data_wanxiang)
                                    .addConverterFactory(GsonDConverterFactory.create())
                                    .client(OkHttpClient.Builder().build())
                                    .build()
                            val url = UrlConstant.data_wanxiang+filename.element

                            // newFile.element is read at this point, after the authorization
                            // reply, so it is the file held in the Ref then.
                            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newFile.element)
                            val create = retrofit.create(ApiService::class.java)
                            create.uploadimg(url, Authorization!!, X_Cos_Security_Token!!, "image/jpeg", requestBody).enqueue(object : Callback<AliInfo>{
                                override fun onResponse(call: Call<AliInfo>?, response: Response<AliInfo>?) {
                                    functionClass.MyPrintln("成功",response?.toString().toString())
                                    if (response?.isSuccessful != true) {
                                        owner.dialog?.dismiss()
                                        owner.findViewById<TextView>(R.id.id_click_publish)?.isEnabled = true
                                    }
                                }

                                override fun onFailure(call: Call<AliInfo>?, t: Throwable) {
                                    functionClass.MyPrintln("失败",call.toString()+","+t)
                                    // The same rule as in onSuccess applies: an IOException ends
                                    // the batch, and any other throwable advances it.
                                    if (t is IOException) {
                                        owner.dialog?.dismiss()
                                        owner.findViewById<TextView>(R.id.id_click_publish)?.isEnabled = true
                                        return
                                    }
                                    owner.img_index++
                                    if (owner.img_index>=image.size){
                                        owner.gotoupload()
                                    }else{
                                        owner.uploadimage(image)
                                    }
                                }
                            })
                        }


                    }

                })
    }

}
