/*
 * Handles the authorization reply when compression failed and then uploads the original image held
 * in newFile.element. A reply with ret 200 supplies the Authorization and XCosSecurityToken
 * values, which are sent with the file through ApiService.uploadimg to UrlConstant.data_wanxiang
 * plus filename.element. A stored image leads to owner.gotoupload with the listener's text and
 * str.element. The paths that end the attempt re-enable the id_edit_send view and dismiss
 * owner.dialog. Unlike the compressed path, the upload failures also show a toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost

import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Only the listener is kept; the file to upload is read from listener.newFile when the
 * authorization reply arrives.
 */
class UncompressedUploadCallback(private val listener: CompressThenUploadListener) : Callback<Result<uploadImage_getinfo>> {
    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
        try {
            // A failure that is not a ResultException makes the cast throw; the catch prints it
            // and the UI reset below runs anyway.
            functionClass.totalfunction(listener.owner,(t as ResultException).ret,t.msg )
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }


        // This reset is outside any try, so it runs after every failure of the authorization
        // request.
        listener.owner.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
        listener.owner.dialog?.dismiss()

        functionClass.MyPrintln("获取上传之前失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
        functionClass.MyPrintln("获取上传之前成功", response?.body()?.toString())


        // A missing body gives a null ret, which differs from 200 and leads here with a null toast
        // message.
        if (response?.body()?.ret != 200) {
            Show_toast.showText(listener.owner, response?.body()?.msg)
            listener.owner.findViewById<TextView>(R.id.id_edit_send).isEnabled = true
            listener.owner.dialog?.dismiss()
        } else {
            val Authorization = response?.body()?.data?.Authorization
            val XCosSecurityToken = response?.body()?.data?.XCosSecurityToken

            val retrofit = Retrofit.Builder().baseUrl(UrlConstant.data_wanxiang).addConverterFactory(GsonDConverterFactory.create()).client(OkHttpClient.Builder().build()).build()
            // The full URL is the base plus filename.element as it stands at this moment; for
            // "a.jpg" that is data_wanxiang + "a.jpg".
            val data_url = UrlConstant.data_wanxiang + listener.filename.element
            // newFile.element is cast to File before it becomes the request body, so a null
            // element throws at this point.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), listener.newFile.element as File)
            val service = retrofit.create(ApiService::class.java)
            service.uploadimg(data_url, Authorization!!, XCosSecurityToken!!, "image/jpeg", body)
                    .enqueue(object : Callback<AliInfo> {
                        override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {


                            functionClass.MyPrintln("失败", "$call,$t")
                            // The store answers a stored image with an empty body, which the converter
                            // fails on, so only an I/O error means the image was not stored.
                            if (t !is IOException) {
                                listener.owner.gotoupload(listener.text, listener.str.element)
                                return
                            }
                            // A failed image upload stops the post and lets the user try again.
                            Show_toast.showText(listener.owner, t?.message)
                            listener.owner.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
                            listener.owner.dialog?.dismiss()

                        }

                        override fun onResponse(call: Call<AliInfo>?, response: Response<AliInfo>?) {



                            functionClass.MyPrintln("成功", "${response?.toString()}")
                            // isSuccessful holds only for HTTP codes 200 to 299; any other code
                            // takes the else branch.
                            if (response?.isSuccessful == true) {
                                listener.owner.gotoupload(listener.text, listener.str.element)
                            } else {
                                // response.message() is the HTTP status message of the reply,
                                // shown as the toast text before the UI is reset.
                                Show_toast.showText(listener.owner, response?.message())
                                listener.owner.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
                                listener.owner.dialog?.dismiss()
                            }

                        }
                    })


        }
    }
}
