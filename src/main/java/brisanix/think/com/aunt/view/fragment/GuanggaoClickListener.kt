/*
 * Handles a tap on the advertisement at index i: copies its fields into the hosting MainActivity's
 * laun_* fields and needuserinfo, then passes them to functionClass.init_guanggao_dianji.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View

import brisanix.think.com.aunt.MainActivity
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.utils.functionClass

import java.util.ArrayList

import retrofit2.Response

class GuanggaoClickListener(
    private val callback: GuanggaoCallback,
    private val list: ArrayList<advertisementbeaan>,
    private val i: Int,
    private val response: Response<Result<ArrayList<advertisementbeaan>>>?
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The cast throws ClassCastException unless the fragment is hosted by MainActivity.
        val activity = (callback.fragment.activity) as MainActivity
        activity.laun_type = list[i].types
        activity.laun_param = list[i].param
        activity.laun_title = list[i].title
        // A null needuserinfo throws here, outside the try, so the tap does nothing further.
        activity.needuserinfo = list[i].needuserinfo!!
        // A missing antInfo field throws inside the try; fields assigned before it keep their new
        // values, later ones keep values from an earlier tap.
        try {
            activity.laun_id = response?.body()?.data?.get(i)?.antInfo?.id!!
            activity.laun_inHome = response?.body()?.data?.get(i)?.antInfo?.inHome!!
            activity.laun_pay_type = response?.body()?.data?.get(i)?.antInfo?.pay_type!!
            activity.laun_paycont_type = response?.body()?.data?.get(i)?.antInfo?.paycont_type!!
            activity.laun_camp_status = response?.body()?.data?.get(i)?.antInfo?.camp_status!!
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The id string fills two arguments.
        functionClass.init_guanggao_dianji(
            activity.laun_type,
            callback.fragment.activity!!, activity.laun_param, activity.laun_title,
            activity.laun_pay_type, activity.laun_inHome, activity.laun_paycont_type,
            activity.laun_id.toString(), activity.laun_id.toString(), activity.laun_camp_status,
            activity.needuserinfo, true
        )
    }

}
