/*
 * A click requests an update check for the app's version name and dismisses the holding dialog
 * without waiting for the reply. A reply with ret 200 shows a cancelable MyupdataDialog built from
 * the reply's android fields. It then calls setnendred(true) and broadcasts Sp.updata_nendred.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UpdataBean
import brisanix.think.com.aunt.customview.MyupdataDialog
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan

import kotlin.jvm.internal.Ref

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TotalfunctionUpdateListener(private val context: Context?, val dialog: Ref.ObjectRef<Myzidingyi_dialog_guifan?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // enqueue is asynchronous, so onClick goes on to the dismiss at the end before either
        // callback runs.
        functionClass.updatamodel.checkUpdata(functionClass.getAppVersionName(context)).enqueue(object : Callback<Result<UpdataBean>> {
            override fun onFailure(call: Call<Result<UpdataBean>>?, t: Throwable?) {
                functionClass.MyPrintln("检测更新错误", call.toString() + "," + t)
                // Sp.error_457 is reset on failure, on a non-200 reply, on an exception while
                // handling the reply and on cancel. It is not reset after the update dialog is shown.
                Sp.error_457 = false
            }

            override fun onResponse(call: Call<Result<UpdataBean>>?, response: Response<Result<UpdataBean>>?) {
                functionClass.MyPrintln("检测更新成功", response?.body().toString())
                // A null response or a null body yields a null ret, which fails this test just as
                // ret 404 would and goes to the else branch.
                if (response?.body()?.ret == 200) {
                    // Any exception in this block is caught, printed and resets Sp.error_457,
                    // including a null context at the broadcast.
                    try {
                        val version = functionClass.getAppVersionName(context)
                        // Every read is null-tolerant, so a missing data or android block passes
                        // nulls to the dialog rather than throwing. max and min feed only the
                        // printed string.
                        val max = response.body()?.data?.android?.max
                        val min = response.body()?.data?.android?.min
                        val downurl = response.body()?.data?.android?.downurl
                        val filename = response.body()?.data?.android?.filename
                        val maxdesc = response.body()?.data?.android?.maxdesc
                        val string = "版本检测：$version,$max,$min"
                        println(string)
                        // A null context makes context!! throw here, and the catch below handles
                        // it.
                        val myupdataDialog = MyupdataDialog(context!!, downurl, filename, true, maxdesc)
                        myupdataDialog.setCancelable(true)
                        myupdataDialog.show()
                        // This runs only after show() returns, so a failure in show() skips both
                        // setnendred and the broadcast.
                        functionClass.setnendred(true)
                        val broad = Intent(Sp.updata_nendred)
                        context!!.sendBroadcast(broad)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Sp.error_457 = false
                    }
                } else {
                    Sp.error_457 = false
                }
            }
        })
        // A null element is skipped, and the dismissal happens whatever the later reply is.
        dialog.element?.dismiss()
    }
}
