/*
 * Handles the reply to the upload-authorization request. When ret is 200, it sends the compressed
 * file to UrlConstant.data_wanxiang followed by the file name, using the returned Authorization
 * and XCosSecurityToken. When the store accepts the file, it calls the fragment's gotoupload with
 * the listener's text and str. Every other outcome re-enables the id_edit_send view and dismisses
 * the fragment's dialog.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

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

class HomeworkUploadCallback(val listener: HomeworkCompressListener, val file: File?) :Callback<Result<uploadImage_getinfo>> {
    // 上传没有返回
    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
        // If t is not a ResultException, the cast throws. The exception is caught here, so the
        // second block still runs.
        try {
            functionClass.totalfunction(listener.fragment,(t as ResultException).ret,(t as ResultException).msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs however the first block ended, so the send view is re-enabled and the dialog is
        // dismissed on any failure.
        try {
            functionClass.MyPrintln("获取上传之前失败",call.toString()+","+t.toString())
            listener.fragment.findViewById<TextView>(R.id.id_edit_send)?.setEnabled(true)
            listener.fragment.dialog?.dismiss()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
        functionClass.MyPrintln("获取上传之前成功",response?.body()?.toString().toString())
        // A missing response or body gives a null ret, which falls to the else branch like any
        // code other than 200.
        var  ret = response?.body()?.ret
        when(ret){
            200 ->{

                // Both values are asserted non-null at the upload call, so a 200 reply must carry
                // them.
                val Authorization=response?.body()?.data?.Authorization
                var X_Cos_Security_Token=response?.body()?.data?.XCosSecurityToken

                // A new Retrofit with a plain OkHttpClient is built for each upload.
                var retrofit = Retrofit.Builder()
                    .baseUrl(UrlConstant.data_wanxiang)//接口地址
                    .addConverterFactory(GsonDConverterFactory.create())//添加一个Gson工厂类，将json数据转换成Javabean对象
                    .client(
                        OkHttpClient.Builder()
                            .build()).build()

                // The name is appended with no separator added. For example, with a name of a.jpg
                // the url is data_wanxiang followed directly by a.jpg.
                val url=UrlConstant.data_wanxiang+listener.filename.element

                // 这里上传的文件类型为 image/jpeg
                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file)
                val service = retrofit.create(ApiService::class.java)
                service.uploadimg(url,Authorization!!,X_Cos_Security_Token!!,"image/jpeg",body).enqueue(object : Callback<AliInfo> {
                    override fun onResponse(call: Call<AliInfo>?, response: Response<AliInfo>?) {
                        functionClass.MyPrintln("成功", response?.toString().toString())
                        // Submission proceeds only once the store has the file.
                        if (response?.isSuccessful != true) {
                            listener.fragment.findViewById<TextView>(R.id.id_edit_send)?.setEnabled(true)
                            listener.fragment.dialog?.dismiss()
                            return
                        }
                        listener.fragment.gotoupload(listener.text,listener.str.element)
                    }

                    // The store answers a stored image with an empty body, which the converter
                    // fails on, so only an I/O error means the image was not stored.
                    override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
                        functionClass.MyPrintln("失败",call.toString()+","+t)
                        // A failure of any type other than IOException counts as stored, so
                        // submission goes ahead.
                        if (t !is IOException) {
                            listener.fragment.gotoupload(listener.text,listener.str.element)
                            return
                        }
                        listener.fragment.findViewById<TextView>(R.id.id_edit_send)?.setEnabled(true)
                        listener.fragment.dialog?.dismiss()
                    }

                })



            }
            else ->{
                // Shows the body's msg, which may be null when there is no body.
                Show_toast.showText(listener.fragment,response?.body()?.msg)
                listener.fragment.findViewById<TextView>(R.id.id_edit_send).setEnabled(true)
                listener.fragment.dialog?.dismiss()

            }

        }

    }



}
