/*
 * Click listener that builds a renewal dialog from the renewInfo of an earlier response body and
 * shows it. Its confirm button opens the host's payment choice through show_pay_way, then
 * dismisses the dialog.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_anthomebyid
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_xufei_member_dialog

import retrofit2.Response

internal class AntHome_costInitTop1OnResponse11(private val outer: AntHomeCostTopCallback,private val response: Response<*>?) : View.OnClickListener{
    override fun onClick(v: View) {
        // Each field comes from casting the stored body again. If the response, body, data or
        // renewInfo is null, the field is null, and diffDay and endtime then become the string
        // "null".
        val gotopaydialog = Myzidingyi_dialog_xufei_member_dialog(
            outer.homeCost,
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.price,
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.open_month,
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.diffDay.toString(),
            (response?.body() as Result<bean_anthomebyid>?)?.data?.renewInfo?.endtime.toString(),
            outer.homeCost.id_2
        )
        gotopaydialog.show()
        gotopaydialog.id_modify_ok2_big?.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View) {
                outer.homeCost.show_pay_way()
                gotopaydialog.dismiss()
            }
        })
    }
}
