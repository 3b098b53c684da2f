/*
 * Handles the reply to the request for upload credentials, then uploads the cover image and
 * creates the training camp. On ret 200 it sends groupBig.newFile2 to data_wanxiang plus filename,
 * using the returned Authorization and XCosSecurityToken. The camp is created only from the upload
 * callback's onFailure branch, when the error is not an IOException. That step builds free_options
 * from three line pairs and calls groupModel, and on ret 200 it opens Group_page1 with the new
 * ant_id. filename and str are Refs, so their values are read when each callback runs, not when
 * this object is built.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.content.Intent

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.AliInfo_ant_id
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.uploadImage_getinfo
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.net.GsonDConverterFactory
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.mynettest.net.ApiService
import brisanix.think.com.mynettest.net.UrlConstant

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.IOException

import kotlin.jvm.internal.Ref

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 1.获取上传凭证并上传图片
 * 2.创建训练营
 *
 * **/
class CreateGroupUploadCallback(private val groupBig: CreateGroup_big,
                               private val filename: Ref.ObjectRef<String>,
                               private val str: Ref.ObjectRef<String>) : Callback<Result<uploadImage_getinfo>> {
    override fun onFailure(call: Call<Result<uploadImage_getinfo>>, t: Throwable?) {
        try {
            groupBig.dialog?.dismiss()
            // The dialog is closed before this cast. A Throwable of another type throws on the
            // cast, and a null one throws at the !! below. The catch only prints the trace, so no
            // message reaches the user.
            val resultException = t as ResultException?
            functionClass.totalfunction(groupBig,
                    resultException!!.ret, resultException.msg)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This log runs whether or not the catch was taken.
        functionClass.MyPrintln("获取上传之前失败", "" + call + "," + t)
    }

    override fun onResponse(call: Call<Result<uploadImage_getinfo>>, response: Response<Result<uploadImage_getinfo>>?) {
        functionClass.MyPrintln("获取上传之前成功", "" + response?.body()?.toString())
        // Only ret 200 goes on to the upload; any other or missing ret closes the dialog and shows the server's msg.
        if (response?.body()?.ret != null && response?.body()?.ret!! == 200) {
            // Both credentials come from data and are force-unwrapped at the upload call, so a
            // reply missing either throws there.
            val authorization = response?.body()?.data?.Authorization
            var xCosSecurityToken: String? = null
            xCosSecurityToken = response?.body()?.data?.XCosSecurityToken
            // A separate Retrofit with a plain OkHttpClient is built for each upload. Its
            // GsonDConverterFactory is what parses the store's reply.
            val retrofit = Retrofit.Builder()
                    .baseUrl(UrlConstant.data_wanxiang)
                    .addConverterFactory(GsonDConverterFactory.create())
                    .client(OkHttpClient.Builder().build())
                    .build()
            // The object URL is data_wanxiang with filename.element appended directly. Retrofit
            // requires a base URL ending in "/", so the name must not start with one.
            val fileuri = UrlConstant.data_wanxiang + filename.element
            // The uploaded bytes come from groupBig.newFile2, which must already be set when this
            // reply arrives.
            val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), groupBig.newFile2)
            val apiService = retrofit.create(ApiService::class.java)
            // The upload passes "image/jpeg" as an argument and force-unwraps the returned Call
            // before enqueueing it.
            apiService.uploadimg(fileuri,
                    authorization!!, xCosSecurityToken!!, "image/jpeg", requestBody)!!
                    .enqueue(object : Callback<AliInfo> {
                        override fun onFailure(call: Call<AliInfo>?, t: Throwable?) {
                            groupBig.dialog?.dismiss()
                            functionClass.MyPrintln("失败", "" + call + "," + t)
                            // The store answers a stored image with an empty body, which the
                            // converter fails on, so only an I/O error means the cover was not
                            // stored; then no camp is created.
                            if (t is IOException) {
                                functionClass.upload_onfailure_msg(groupBig)
                                return
                            }
                            // 组装免费选项并创建训练营
                            val array_line = JsonArray()
                            // A row is added only when both its category and its dyid are
                            // non-empty, and allow_watch is added only for category "3". Example:
                            // line1 = ("3", "12") with pangguan_booble_one true and the other rows
                            // empty gives [{"category":"3","dyid":"12","allow_watch":1}].
                            if (groupBig.line1_1 != "" && groupBig.line1_2 != "") {
                                val object_line = JsonObject()
                                object_line.addProperty("category", groupBig.line1_1)
                                object_line.addProperty("dyid", groupBig.line1_2)
                                if (groupBig.line1_1 == "3") {
                                    if (groupBig.pangguan_booble_one) {
                                        object_line.addProperty("allow_watch", 1)
                                    } else {
                                        object_line.addProperty("allow_watch", 0)
                                    }
                                }
                                array_line.add(object_line)
                            }
                            // Second row, with the same rule driven by pangguan_booble_two.
                            if (groupBig.line2_1 != "" && groupBig.line2_2 != "") {
                                val object_line = JsonObject()
                                object_line.addProperty("category", groupBig.line2_1)
                                object_line.addProperty("dyid", groupBig.line2_2)
                                if (groupBig.line2_1 == "3") {
                                    if (groupBig.pangguan_booble_two) {
                                        object_line.addProperty("allow_watch", 1)
                                    } else {
                                        object_line.addProperty("allow_watch", 0)
                                    }
                                }
                                array_line.add(object_line)
                            }
                            // Third row, with the same rule driven by pangguan_booble_three.
                            if (groupBig.line3_1 != "" && groupBig.line3_2 != "") {
                                val object_line = JsonObject()
                                object_line.addProperty("category", groupBig.line3_1)
                                object_line.addProperty("dyid", groupBig.line3_2)
                                if (groupBig.line3_1 == "3") {
                                    if (groupBig.pangguan_booble_three) {
                                        object_line.addProperty("allow_watch", 1)
                                    } else {
                                        object_line.addProperty("allow_watch", 0)
                                    }
                                }
                                array_line.add(object_line)
                            }
                            // When no row qualifies, this stores "[]". The value is kept on the
                            // activity and then passed to the request below.
                            groupBig.free_options = array_line.toString()
                            // User fields 0 and 1 come from loginUpdata, and str.element is passed
                            // after the title. number must parse as an Int, or toInt throws
                            // NumberFormatException. The other force-unwrapped fields must be
                            // non-null, and nothing here catches either failure.
                            groupBig.groupModel.AppAntHome_AntHomeAddCamp(loginUpdata.getUser(functionClass.user_id)[0],
                                    loginUpdata.getUser(functionClass.user_id)[1], groupBig.title, str.element, groupBig.number!!.toInt(),
                                    groupBig.price!!, groupBig.refund_type!!, groupBig.id_start_time_str!!,
                                    groupBig.id_end_time_str!!, groupBig.free_optionnum!!, groupBig.free_options!!, groupBig.id_input_yajin_str!!)!!
                                    .enqueue(object : Callback<Result<AliInfo_ant_id>> {
                                        override fun onFailure(call: Call<Result<AliInfo_ant_id>>, t: Throwable?) {
                                            try {
                                                // The dialog is closed before the cast, so it closes
                                                // even when the catch below runs.
                                                groupBig.dialog?.dismiss()
                                                // A Throwable that is not a ResultException throws
                                                // on the cast. It lands in the catch, which shows a
                                                // failure message.
                                                val resultException = t as ResultException?
                                                functionClass.totalfunction(groupBig,
                                                        resultException!!.ret, resultException.msg)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                Show_toast.showText(groupBig, "创建训练营失败")
                                            }
                                            // This log runs after either branch.
                                            functionClass.MyPrintln("创建训练营失败", "" + call + "," + t)
                                        }

                                        override fun onResponse(call: Call<Result<AliInfo_ant_id>>, response: Response<Result<AliInfo_ant_id>>?) {
                                            functionClass.MyPrintln("创建训练营成功", "" + response?.body()?.toString())
                                            // A missing ret or any ret other than 200 shows the
                                            // server's msg and stays on this screen.
                                            if (response?.body()?.ret == null || response?.body()?.ret != 200) {
                                                Show_toast.showText(groupBig, response?.body()?.msg)
                                            } else {
                                                try {
                                                    // Group_page1 receives the new ant_id and
                                                    // create_success "1". The activity is started before
                                                    // finish, so the new page replaces the form.
                                                    val intent_to_title_text = Intent(groupBig, Group_page1::class.java)
                                                    intent_to_title_text.putExtra("ant_id", response?.body()?.data?.ant_id)
                                                    intent_to_title_text.putExtra("create_success", "1")
                                                    groupBig.startActivity(intent_to_title_text)
                                                    Show_toast.showText(groupBig, "创建训练营成功")
                                                    // finish runs last, so any exception from the steps
                                                    // above skips it and shows the failure toast
                                                    // instead.
                                                    groupBig.finish()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    Show_toast.showText(groupBig, "创建训练营失败")
                                                }
                                            }
                                            // This runs after both branches, including after
                                            // finish.
                                            groupBig.dialog?.dismiss()
                                        }
                                    })
                        }

                        // When the store's reply converts, this path only logs and closes the
                        // dialog, and no camp is created.
                        override fun onResponse(call: Call<AliInfo>, response: Response<AliInfo>?) {
                            functionClass.MyPrintln("成功", "" + response?.toString())
                            groupBig.dialog?.dismiss()
                        }
                    })
        } else {
            // A credential reply without ret 200 stops here, and no upload is attempted.
            groupBig.dialog?.dismiss()
            Show_toast.showText(groupBig, response?.body()?.msg)
        }
    }
}
