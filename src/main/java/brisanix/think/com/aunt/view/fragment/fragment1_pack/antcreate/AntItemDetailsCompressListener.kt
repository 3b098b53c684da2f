/*
 * Uploads one image picked for an ant item to a storage server after Luban compression, then hands
 * the post on to the fragment. Both compression outcomes run the same chain. First it asks
 * itemDetails.antModel for upload credentials. Then it sends the file through a separate Retrofit
 * client with the returned Authorization and XCosSecurityToken, and finally calls
 * itemDetails.gotoupload(text, str.element). When the chain stops early, it re-enables the
 * id_edit_send view and dismisses itemDetails.dialog. Those two are the shared UI state each early
 * exit must restore.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.widget.TextView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant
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
 * Luban callback for one picked image. Either way it asks for upload authorization, uploads a file
 * under filename, then calls gotoupload once the store has it. The Ref holders are read when each
 * callback runs, so it sees values set after construction.
 */
class AntItemDetailsCompressListener(private val itemDetails: ant_item_details, private val filename: Ref.ObjectRef<String>, private val text: String, private val str: Ref.ObjectRef<String>, private val newFile: Ref.ObjectRef<File>) :OnCompressListener {

    override fun onStart() {
        // 压缩开始前调用
    }

    /**
     * Luban has produced a compressed file, so this branch uploads that file. The original in
     * newFile is not used here.
     */
    override fun onSuccess(file: File?) {
        System.out.println("文件信息" + file?.path + "," + file?.length()
        );

        // The stored user row for functionClass.user_id is read twice, and its first two entries
        // become the first two arguments. filename.element is read now, so a name set after
        // construction is used.
        itemDetails.antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(
            functionClass.user_id
        )[1], filename.element).enqueue(object :
            Callback<Result<uploadImage_getinfo>> {
            override fun onFailure(
                call: Call<Result<uploadImage_getinfo>>,
                t: Throwable?
            ) {
                try {
                // The cast succeeds only for a ResultException. Any other Throwable, including
                // null, throws here and is only printed, so the UI restore in the next block still
                // runs.
                functionClass.totalfunction(itemDetails, (t as ResultException).ret,t.msg)

                }catch (e:Exception){
                    e.printStackTrace()
                }

                try {
                    functionClass.MyPrintln(
                        "获取上传之前失败", call.toString() + "," + t
                    )
                    // This is wrapped in its own try so that a failure in the logging or the view
                    // lookup cannot escape the Retrofit callback.
                    if (itemDetails.findViewById<TextView>(R.id.id_edit_send) != null) {
                        itemDetails.findViewById<TextView>(R.id.id_edit_send).isEnabled=true
                    }
                    if (itemDetails.dialog != null) {
                        itemDetails.dialog!!.dismiss()
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onResponse(
                call: Call<Result<uploadImage_getinfo>>,
                response: Response<Result<uploadImage_getinfo>>?
            ) {
                functionClass.MyPrintln(
                        "获取上传之前成功", response?.body().toString()
                    )

                    // Only a body whose ret converts to 200 goes on to the upload. A missing body
                    // or ret compares as null and takes the else branch.
                    if (response?.body()?.ret?.toInt() == 200) {
                        val authorization = response?.body()?.data?.Authorization
                        val xCosSecurityToken = response?.body()?.data?.XCosSecurityToken
                        // A new client is built for every upload, with base URL
                        // UrlConstant.data_wanxiang. It does not share the configuration of the
                        // client behind antModel.
                        val build = Retrofit.Builder().baseUrl(UrlConstant.data_wanxiang)
                            .addConverterFactory(GsonDConverterFactory.create())
                            .client(OkHttpClient.Builder().build()).build()
                        // The full target address is the base URL followed by the object name. For
                        // filename "a.jpg", the address is data_wanxiang followed by "a.jpg", and
                        // the same name was sent in the authorization request.
                        val temp = UrlConstant.data_wanxiang + filename.element
                        // 上传压缩后的图片
                        val body =
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file)
                        val service = build.create(ApiService::class.java)
                        val call1 = service.uploadimg(
                            temp,
                            authorization!!,
                            xCosSecurityToken!!,
                            "image/jpeg",
                            body
                        )
                        // The store answers a stored image with an empty body, which the converter
                        // fails on, so only a refused upload or an I/O error stops the post.
                        call1.enqueue(object : Callback<AliInfo> {
                            override fun onResponse(
                                call: Call<AliInfo>,
                                response: Response<AliInfo>?
                            ) {
                                functionClass.MyPrintln(
                                    "成功", response?.toString().toString()
                                )
                                // A null response or any non-2xx code counts as refused. The form
                                // is handed back and gotoupload is not called.
                                if (response?.isSuccessful != true) {
                                    itemDetails.findViewById<TextView>(R.id.id_edit_send)?.isEnabled=true
                                    itemDetails.dialog?.dismiss()
                                    return
                                }
                                itemDetails.gotoupload(text, str.element)
                            }

                            override fun onFailure(call: Call<AliInfo>, t: Throwable) {
                                functionClass.MyPrintln(
                                    "失败", call.toString() + "," + t
                                )
                                // An IOException means the request did not complete, so the form
                                // is restored. Any other failure is handled as a stored image.
                                if (t !is IOException) {
                                    itemDetails.gotoupload(text, str.element)
                                    return
                                }
                                itemDetails.findViewById<TextView>(R.id.id_edit_send)?.isEnabled=true
                                itemDetails.dialog?.dismiss()
                            }
                        })
                    } else {
                        // The server's msg is shown as is and may be null. Unlike the failure
                        // path, the send view is not null-checked here before it is re-enabled.
                        Show_toast.showText(itemDetails, response?.body()?.msg)
                        itemDetails.findViewById<TextView>(R.id.id_edit_send).isEnabled=true

                        if (itemDetails.dialog != null) {
                            itemDetails.dialog!!.dismiss()
                        }

                    }

            }

        })

    }

    /**
     * Compression failed, so the chain below uploads newFile.element instead of a Luban result.
     * The Throwable e is not used.
     */
    override fun onError(e: Throwable) {
        // This is the same credential request as in onSuccess, with the same user entries and the
        // current filename.element.
        itemDetails.antModel.GetAuthorization(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(
            functionClass.user_id
        )[1], filename.element).enqueue(object :
            Callback<Result<uploadImage_getinfo>> {
            override fun onFailure(
                call: Call<Result<uploadImage_getinfo>>,
                t: Throwable?
            ) {
                try {
                    // As in onSuccess, a Throwable that is not a ResultException makes this cast
                    // throw. The catch swallows it so the restore below still runs.
                    functionClass.totalfunction(itemDetails, (t as ResultException).ret,t.msg)

                }catch (e:Exception){
                    e.printStackTrace()
                }
                if (itemDetails.findViewById<TextView>(R.id.id_edit_send) != null) {
                    itemDetails.findViewById<TextView>(R.id.id_edit_send).isEnabled=true

                }
                // Without braces, this condition guards only the dismiss call. The log call that
                // follows always runs.
                if ( itemDetails.dialog != null)
                    itemDetails.dialog!!.dismiss()
                functionClass.MyPrintln(
                    "获取上传之前失败", call.toString() + "," + t
                )
            }

            override fun onResponse(
                call: Call<Result<uploadImage_getinfo>>,
                response: Response<Result<uploadImage_getinfo>>?
            ) {
                functionClass.MyPrintln(
                    "获取上传之前成功", response?.body().toString()
                )

                // This applies the same ret == 200 gate as onSuccess. Any other value shows the
                // server's message and restores the form.
                if (response?.body()?.ret?.toInt() == 200) {
                    val authorization = response?.body()?.data?.Authorization
                    val xCosSecurityToken = response?.body()?.data?.XCosSecurityToken
                    val build = Retrofit.Builder().baseUrl(UrlConstant.data_wanxiang)
                        .addConverterFactory(GsonDConverterFactory.create())
                        .client(OkHttpClient.Builder().build()).build()
                    // The address is built from the same object name as the authorization request,
                    // so credentials and target match.
                    val temp = UrlConstant.data_wanxiang + filename.element
                    // 压缩失败时上传未压缩的图片
                    val body =
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newFile.element)
                    val service = build.create(ApiService::class.java)
                    val call1 = service.uploadimg(
                        temp,
                        authorization!!,
                        xCosSecurityToken!!,
                        "image/jpeg",
                        body
                    )
                    // As in onSuccess, only a stored image goes on to gotoupload with the same text
                    // and str.
                    call1.enqueue(object : Callback<AliInfo> {
                        override fun onResponse(
                            call: Call<AliInfo>,
                            response: Response<AliInfo>?
                        ) {
                            functionClass.MyPrintln(
                                "成功", response?.toString().toString()
                            )
                            // A null response or a non-2xx reply stops the post and gives the send
                            // control back.
                            if (response?.isSuccessful != true) {
                                itemDetails.findViewById<TextView>(R.id.id_edit_send)?.isEnabled=true
                                itemDetails.dialog?.dismiss()
                                return
                            }
                            itemDetails.gotoupload(text, str.element)
                        }

                        override fun onFailure(call: Call<AliInfo>, t: Throwable) {
                            functionClass.MyPrintln(
                                "失败", call.toString() + "," + t
                            )
                            // Non-I/O failures lead to gotoupload just like a successful store.
                            // Only I/O errors restore the form.
                            if (t !is IOException) {
                                itemDetails.gotoupload(text, str.element)
                                return
                            }
                            itemDetails.findViewById<TextView>(R.id.id_edit_send)?.isEnabled=true
                            itemDetails.dialog?.dismiss()
                        }
                    })
                } else {
                    // The toast text comes straight from the authorization reply. The send view is
                    // re-enabled without a null check before the dialog is dismissed.
                    Show_toast.showText(itemDetails, response?.body()?.msg)
                    itemDetails.findViewById<TextView>(R.id.id_edit_send).isEnabled=true
                    if (itemDetails.dialog != null) {
                        itemDetails.dialog!!.dismiss()
                    }

                }

            }

        })
    }
}
