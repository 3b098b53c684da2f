/*
 * Handles the server's reply to a create-training-camp request for MainActivity. A ret other than
 * 200 shows the server message as a toast. A data status of 0 shows a one-button notice with the
 * server's message. Any other outcome opens the CreateGroup_big screen. A network failure shows a
 * fixed toast through the given context.
 */
package brisanix.think.com.aunt

import android.content.Context
import android.content.Intent
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.isok_createcamp
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan_onebut
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.groupcreat.CreateGroup_big
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateCampCallback(private val activity: MainActivity, private val context: Context) : Callback<Result<isok_createcamp>> {
    override fun onFailure(call: Call<Result<isok_createcamp>>?, t: Throwable?) {
        Show_toast.showText(context, "不能创建训练营")
    }

    override fun onResponse(call: Call<Result<isok_createcamp>>?, response: Response<Result<isok_createcamp>>) {
        functionClass.MyPrintln("创建训练营", response.body().toString())
        val ret = response.body()?.ret
        // A missing body gives a null ret, which also counts as not 200.
        if (ret!=200) {
            Show_toast.showText(activity , response.body()?.msg)
        }else if (response.body()?.data!=null && response.body()?.data!!.status == 0) {
            // The dialog is boxed in a Ref so that OneButtonDialogDismissListener can reach it
            // later and dismiss it.
            val dialog_guifan_onebutton = Ref.ObjectRef<Myzidingyi_dialog_guifan_onebut?>()
            dialog_guifan_onebutton.element = Myzidingyi_dialog_guifan_onebut(

                activity, "温馨提示", response.body()?.data?.msg.toString(), "确定"
            )
            dialog_guifan_onebutton.element!!.show()
            dialog_guifan_onebutton.element?.id_modify_ok2?.setOnClickListener(
                OneButtonDialogDismissListener(
                    dialog_guifan_onebutton
                )
            )
        }else{
            // Reached with ret 200 when data is null or its status is not 0.
            val intent = Intent((activity), CreateGroup_big::class.java)
            activity.startActivity(intent)
        }
    }
}
