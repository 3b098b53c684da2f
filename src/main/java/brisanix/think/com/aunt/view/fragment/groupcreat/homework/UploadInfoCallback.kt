/*
 * Handles the reply to the request for upload credentials, then sends the compressed image file to
 * UrlConstant.data_wanxiang using the returned Authorization and XCosSecurityToken. A stored image
 * hands control back to the fragment through gotoupload with outer.text and outer.str.element.
 * Every failure path shows or logs the error, re-enables the id_edit_send view and dismisses the
 * fragment's dialog so the user can retry. outer.filename, outer.newFile and outer.str are read
 * only when the replies arrive, so they must already hold this upload's values.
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

class UploadInfoCallback(
        private val outer: HomeworkCompressListener
) : Callback<Result<uploadImage_getinfo>> {
    override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {

        try {
            // A failure that is not a ResultException fails the cast and is caught, and the button
            // and dialog reset below still run.
            functionClass.totalfunction(outer.fragment, (t as ResultException).ret, (t as ResultException).msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        outer.fragment.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
        outer.fragment.dialog?.dismiss()
        functionClass.MyPrintln("获取上传之前失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
        functionClass.MyPrintln("获取上传之前成功", response?.body()?.toString().toString())
        // Only ret 200 goes on to the upload; any other value shows the server's msg and resets
        // the send view and dialog.
        if (response?.body()?.ret == 200) {
            val authorization = response?.body()?.data?.Authorization
            val token = response?.body()?.data?.XCosSecurityToken
            //创建retrofit对象
            val retrofit1 = Retrofit.Builder()
                    .baseUrl(UrlConstant.data_wanxiang)
                    .addConverterFactory(GsonDConverterFactory.create())
                    .client(OkHttpClient.Builder().build())
                    .build()

            // The object key is appended to the base URL, so a filename such as x.jpg targets
            // data_wanxiang followed by x.jpg, and uploadimg receives this full URL.
            val url = UrlConstant.data_wanxiang + outer.filename.element
            // The file's bytes form the body, while image/jpeg is handed to uploadimg as its own
            // argument.
            val resultBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), outer.newFile.element as File?)
            val apiService1 = retrofit1.create(ApiService::class.java)
            // Both credentials are required: a reply without either one makes !! throw inside this
            // callback before any upload starts.
            val call = apiService1.uploadimg(url, authorization!!, token!!, "image/jpeg", resultBody)
            call.enqueue(object : Callback<AliInfo> {
                override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
                    functionClass.MyPrintln("失败", "$call,$t")
                    // The store answers a stored image with an empty body, which the converter
                    // fails on, so only an I/O error means the image was not stored.
                    if (t !is IOException) {
                        outer.fragment.gotoupload(outer.text, outer.str.element)
                        return
                    }
                    Show_toast.showText(outer.fragment, "上传失败")
                    outer.fragment.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
                    outer.fragment.dialog?.dismiss()
                }

                override fun onResponse(call: Call<AliInfo>?, response: Response<AliInfo>?) {
                    functionClass.MyPrintln("成功", response.toString())
                    // Any 2xx status counts as stored, whatever the body holds.
                    if (response?.isSuccessful == true) {
                        outer.fragment.gotoupload(outer.text, outer.str.element)
                    } else {
                        Show_toast.showText(outer.fragment, "上传失败")
                        outer.fragment.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
                        outer.fragment.dialog?.dismiss()
                    }
                }
            })
        } else {
            Show_toast.showText(outer.fragment, response?.body()?.msg)
            val sendView = outer.fragment.findViewById<TextView>(R.id.id_edit_send)
            sendView.isEnabled = true
            outer.fragment.dialog?.dismiss()
        }
    }
}
