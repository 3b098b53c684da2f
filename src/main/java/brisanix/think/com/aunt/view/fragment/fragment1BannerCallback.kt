/*
 * Fills the fast-read banner section of the given fragment1 from the recommendation list reply.
 * The section is shown only when ret is 200, typesInfo.status is "1" and the list has entries. Any
 * failed check hides it, or shows the server message as a toast when ret is wrong. The title and
 * "more" label come from typesInfo. The list goes to the Banner_fastread view with a
 * BannerItemClick built from this callback and the response.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.Banner_fastread
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fragment1BannerCallback(val fragment :fragment1): Callback<Result<recommentlistBean>> {
    override fun onResponse(
        call: Call<Result<recommentlistBean>>,
        response: Response<Result<recommentlistBean>>?
    ) {
        functionClass.MyPrintln("解读速递成功", response?.body().toString())
        // A missing body also leaves ret null, so it takes this branch too.
        if(response?.body()?.ret != 200){
            Show_toast.showText(fragment.activity, response?.body()?.msg)
            return
        }
        // requireView throws when the fragment has no view, for example when the reply arrives
        // after the view was destroyed; the catch below turns that into a logged stack trace.
        try{
            val typesInfo = response?.body()?.data?.typesInfo
            // Any value other than the exact string "1", including a missing typesInfo, hides the
            // whole section before anything else is filled.
            if("1" != typesInfo?.status){
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.visibility = View.GONE
                return
            }
            fragment.requireView().findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.id_main_jiedusudi_title).text = typesInfo?.showtitle

            // Only an empty string hides the "more" link; any other value is shown as its text.
            if(typesInfo?.moretitle == ""){
                fragment.requireView().findViewById<LinearLayout>(R.id.id_jiedusudi_more)?.visibility = View.GONE
            }else{
                fragment.requireView().findViewById<LinearLayout>(R.id.id_jiedusudi_more)?.visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.id_jiedusudi_more_text).text = typesInfo?.moretitle
            }

            // Hide the section when the list came back empty
            val listsize = response?.body()?.data?.list
            // A null list hides the section as well.
            if(listsize == null || listsize.size == 0){
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.visibility = View.GONE
                return
            }else{
                fragment.requireView().findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.visibility = View.VISIBLE
            }

            // This runs only after the checks above, so the banner never receives an empty list.
            fragment.requireView().findViewById<Banner_fastread>(R.id.id_banner_fastread).setViewUrls( response?.body()?.data?.list)
            fragment.requireView().findViewById<Banner_fastread>(R.id.id_banner_fastread).setOnBannerItemClickListener(BannerItemClick(this,response))
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
        functionClass.MyPrintln("解读速递失败", "$call,$t")
    }


}
