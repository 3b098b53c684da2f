/*
 * Click listener that shows a renewal dialog filled from an earlier response's renewInfo, then on
 * confirm sends a renew request through the host's antModel. The confirm handler reads the chosen
 * valid_type and the typed price. If the price is empty it shows a toast and stops. Otherwise it
 * enqueues the call with the first two entries of loginUpdata.getUser for functionClass.user_id
 * and the host's id_2. A reply whose body has ret 200 dismisses the dialog and reloads the host
 * via init_data; any other reply shows the body's msg as a toast.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xufei_dialog
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*续费按钮：弹出续费对话框，确认后提交续费请求*/
internal class AntHome_costInitTop1OnResponse13(private val outer: AntHomeCostTopCallback,private val response: Response<*>?) : View.OnClickListener{
    override fun onClick(v: View) {
        // A missing diffDay becomes the string "null", because toString is called on the nullable
        // result.
        val gotopaydialog = Myzidingyi_dialog_xufei_dialog(
            outer.homeCost,
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.price,
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.open_month,
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.diffDay.toString()
        )
        gotopaydialog.show()
        gotopaydialog.id_modify_ok2_big?.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                val valid_type = gotopaydialog.valid_type
                val s = gotopaydialog.id_edit_text?.text.toString()
                if (s == ""){

                    Show_toast.showText(outer.homeCost, "请输入价格")
                    return
                }
                // id_2 must hold an integer string: Integer.parseInt throws NumberFormatException
                // otherwise, and no request is sent.
                outer.homeCost.antModel.AppAntHome_AntHomeRenewAnt(
                    loginUpdata.getUser(functionClass.user_id)[0],
                    loginUpdata.getUser(functionClass.user_id)[1], Integer.parseInt(outer.homeCost.id_2),
                    valid_type,
                    s
                ).enqueue(object :
                    Callback<Result<AliInfo>> {
                    override fun onResponse(
                        call: Call<Result<AliInfo>>,
                        response: Response<Result<AliInfo>>
                    ) {
                        if (response.body() != null && response.body()!!.ret==200) {
                            Show_toast.showText(outer.homeCost, "开启续费成功")
                            gotopaydialog.dismiss()
                            outer.homeCost.init_data()
                        } else {
                            Show_toast.showText(outer.homeCost, response.body()?.msg)
                        }
                    }

                    // Network failures give no message, and the dialog stays open.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {}
                })
            }
        })
    }
}
