/*
 * Handles a tap on the home-screen advert image. It copies the first advert entry's fields from
 * the Retrofit response into the MainActivity held by the AdvertCallback, then closes the advert
 * dialog. Finally it passes those fields to functionClass.init_guanggao_dianji. AdvertCallback
 * builds this listener and attaches it to the dialog's image.
 */
package brisanix.think.com.aunt

import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Response

class AdClickListener(
    private val callback: AdvertCallback,
    private val response: Response<Result<ArrayList<advertisementbeaan>>>?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.activity.apply {
            // Only entry 0 is read. On a null chain, toString() stores the text "null" rather than
            // failing.
            laun_type = response?.body()?.data?.get(0)?.types.toString()
            laun_param = response?.body()?.data?.get(0)?.param.toString()
            laun_title = response?.body()?.data?.get(0)?.title.toString()
            response?.body()?.data?.get(0)?.needuserinfo?.let { needuserinfo = it }
             // If any antInfo field is null, the !! throws. Fields assigned before that keep their
             // new values, and the rest keep the activity's previous values.
             try {
                laun_id = response?.body()?.data?.get(0)?.antInfo?.id!!
                laun_inHome = response?.body()?.data?.get(0)?.antInfo?.inHome!!
                laun_pay_type = response?.body()?.data?.get(0)?.antInfo?.pay_type!!
                laun_paycont_type = response?.body()?.data?.get(0)?.antInfo?.paycont_type!!
                laun_camp_status = response?.body()?.data?.get(0)?.antInfo?.camp_status!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
             dialog_MyImageDialog?.dismiss()
            // laun_id is passed as text in two argument positions.
            functionClass.init_guanggao_dianji(
                laun_type, this, laun_param, laun_title, laun_pay_type,
                laun_inHome, laun_paycont_type, laun_id.toString(),
                laun_id.toString(), laun_camp_status, needuserinfo, true
            )
        }
    }
}
