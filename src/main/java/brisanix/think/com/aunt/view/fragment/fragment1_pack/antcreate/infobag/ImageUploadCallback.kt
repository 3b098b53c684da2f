/*
 * Handles the reply that must come before an image upload. On ret 200 it reads the Authorization
 * and XCosSecurityToken values from the body and uploads the file to UrlConstant.data_wanxiang
 * plus filename, passing the outcome to ImageSendCallback. filename and str are Ref.ObjectRef
 * holders read only when the callback runs. detail and str stay public so that ImageSendCallback
 * can reach them.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import java.io.File

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ImageUploadCallback(detail: private_letter_detail, filename: Ref.ObjectRef<String>, file: File, str: Ref.ObjectRef<String>) :Callback<Result<uploadImage_getinfo>>{
    val detail = detail
    private val filename = filename
    private val file = file
    val str = str
    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
        try {
            detail.getDialog()?.dismiss()
            // Only a ResultException carries the ret and msg that functionClass.totalfunction
            // needs. Any other throwable fails this cast and is printed by the catch, after the
            // dialog has already been dismissed.
            val retexception = t as ResultException
            functionClass.totalfunction(detail, retexception.ret, retexception.msg)
        }
        catch (e: Exception){
            e.printStackTrace()
        }
        functionClass.MyPrintln("获取上传之前失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
        functionClass.MyPrintln("获取上传之前成功", "${response?.body()}")
        val ret = response?.body()?.ret
        // Any other ret, or a missing body, takes no further step here.
        if (ret == 200) {
            val authorization = response?.body()?.data?.Authorization
            val token = response?.body()?.data?.XCosSecurityToken
            // Each upload builds its own Retrofit instance with a fresh OkHttpClient.
            val retrofit = Retrofit.Builder().baseUrl(UrlConstant.data_wanxiang)
                    .addConverterFactory(GsonDConverterFactory.create())
                    .client(OkHttpClient.Builder().build())
                    .build()
            val url = UrlConstant.data_wanxiang+filename.element
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file)
            val mac = retrofit.create(ApiService::class.java)
            // These assertions throw if the body lacks either credential.
            val call = mac.uploadimg(url, authorization!!, token!!, "image/jpeg", requestBody)
            call.enqueue(ImageSendCallback(this))
        }
    }
}
