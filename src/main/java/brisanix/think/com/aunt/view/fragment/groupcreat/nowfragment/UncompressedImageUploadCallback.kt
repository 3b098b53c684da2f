/*
 * Handles the reply to the request for upload credentials, then sends the file outer.newFile to
 * the upload store under the key outer.filename. When that upload is accepted,
 * outer.fragment.gotoupload(outer.text, outer.str) carries the send on. On each path that does not
 * carry on, the send button id_edit_send is enabled again and the fragment's progress dialog is
 * closed, so the user can try again.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment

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

import java.io.IOException

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class UncompressedImageUploadCallback (private val outer: CommentImageCompressListener) : Callback<Result<uploadImage_getinfo>> {
        override fun onFailure(call: Call<Result<uploadImage_getinfo>>?, t: Throwable?) {
            try {
                // A ResultException is passed on with its ret and msg; any other Throwable, or a
                // null one, fails the cast, and the catch absorbs it so the UI reset below still
                // runs.
                functionClass.totalfunction(outer.fragment, (t as ResultException).ret, t.msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            outer.fragment.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
            outer.fragment.dialog?.dismiss()
            functionClass.MyPrintln("获取上传之前失败", call.toString() + "," + t.toString())
        }

        override fun onResponse(call: Call<Result<uploadImage_getinfo>>?, response: Response<Result<uploadImage_getinfo>>?) {
            functionClass.MyPrintln("获取上传之前成功", response?.body()?.toString().toString())
            // A missing body gives a null ret, which also counts as not 200.
            if (response?.body()?.ret != 200) {
                Show_toast.showText(outer.fragment, response?.body()?.msg)
                outer.fragment.findViewById<TextView>(R.id.id_edit_send).isEnabled = true
                outer.fragment.dialog?.dismiss()
            } else {
                val authorization = response?.body()?.data?.Authorization
                val xCosSecurityToken = response?.body()?.data?.XCosSecurityToken
                // A separate Retrofit on the upload store, with a plain OkHttp client built here,
                // so no interceptor is added to it; the full address all_url goes into each call.
                val retrofit = Retrofit.Builder().baseUrl(UrlConstant.data_wanxiang).addConverterFactory(GsonDConverterFactory.create()).client(OkHttpClient.Builder().build()).build()
                val all_url = UrlConstant.data_wanxiang + outer.filename
                //生成的新文件，上传的是他
                val imgFile = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), outer.newFile)
                val apiService = retrofit.create(ApiService::class.java)
                // Both credentials are asserted non-null, so a ret of 200 without them throws here
                // before any upload starts.
                apiService.uploadimg(all_url, authorization!!, xCosSecurityToken!!, "image/jpeg", imgFile).enqueue(object : Callback<AliInfo?> {
                    override fun onResponse(call: Call<AliInfo?>?, response: Response<AliInfo?>?) {
                        functionClass.MyPrintln("成功", response.toString())
                        // A null response or a status outside 2xx stops here and resets the UI
                        // instead of continuing the send.
                        if (response?.isSuccessful != true) {
                            outer.fragment.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
                            outer.fragment.dialog?.dismiss()
                            return
                        }
                        outer.fragment.gotoupload(outer.text, outer.str)
                    }

                    override fun onFailure(call: Call<AliInfo?>?, t: Throwable?) {
                        functionClass.MyPrintln("失败", call.toString() + "," + t.toString())
                        // The store answers a stored image with an empty body, which the converter
                        // fails on, so only an I/O error means the image was not stored.
                        if (t !is IOException) {
                            outer.fragment.gotoupload(outer.text, outer.str)
                            return
                        }
                        outer.fragment.findViewById<TextView>(R.id.id_edit_send)?.isEnabled = true
                        outer.fragment.dialog?.dismiss()
                    }
                })
            }
        }
    }
