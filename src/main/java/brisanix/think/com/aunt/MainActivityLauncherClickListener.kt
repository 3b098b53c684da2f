/*
 * Handles a click on the launcher ad. It copies the fields of the first advertisementbeaan in the
 * response data into MainActivity's laun_* fields and needuserinfo, then calls tiaozhuan() so the
 * activity acts on them.
 */
package brisanix.think.com.aunt

import android.view.View

import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan

import retrofit2.Response

internal class MainActivityLauncherClickListener(private val activity: MainActivity, private val response: Response<Result<*>>?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null response or null field makes toString() give the text "null", so laun_type
        // becomes "null" instead of null.
        activity.laun_type = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.types.toString()
        activity.laun_param = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.param.toString()
        activity.laun_title = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.title.toString()
        activity.needuserinfo = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.needuserinfo!!

        // antInfo values use !!, so a missing antInfo throws inside this try. Fields set before
        // the throw keep their new values, later ones keep their old values, and tiaozhuan() still
        // runs.
        try {
            activity.laun_id = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.antInfo?.id!!
            activity.laun_inHome = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.antInfo?.inHome!!
            activity.laun_pay_type = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.antInfo?.pay_type!!

            activity.laun_paycont_type = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.antInfo?.paycont_type!!

            activity.laun_camp_status = (response?.body()?.data as ArrayList<advertisementbeaan>?)?.get(0)?.antInfo?.camp_status!!
        } catch (e: Exception) {
            e.printStackTrace()
        }

        activity.tiaozhuan()
    }
}
