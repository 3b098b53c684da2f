/*
 * Handles the contest section header reply and then starts the request for its entries. On ret 200
 * it stores the show title on the fragment and sets the title text. It also shows or hides the
 * "more" link. Only then does it enqueue the "readmatch" list request for page 1 with showlimit
 * items, passing itself so the content callback reaches the same fragment. A failed or rejected
 * title reply never loads the entries.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_daisaijiedu_title
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class fragment1DasaiTitleCallback(val fragment :fragment1): Callback<Result<bean_daisaijiedu_title>> {
    override fun onResponse(call: Call<Result<bean_daisaijiedu_title>>, response: Response<Result<bean_daisaijiedu_title>>?) {
        functionClass.MyPrintln("解读大赛成功", response?.body().toString())
        if(response?.body()?.ret != 200){
            return
        }
        try{
            // toString on a nullable value gives the text "null" when data or its title is
            // missing, so the field always gets a string.
            fragment.title_jiedudasai = response?.body()?.data?.getShowtitle().toString()
            fragment.requireView().findViewById<TextView>(R.id.id_main_jiedudasai_title)?.text  = response?.body()?.data?.getShowtitle()
            if(response?.body()?.data?.getMoretitle() == ""){
                fragment.requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai_more).visibility = View.GONE
            }else{
                fragment.requireView().findViewById<LinearLayout>(R.id.id_main_jiedudasai_more).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.id_main_jiedudasai_more_text)?.text  = response?.body()?.data?.getMoretitle()
            }

            // Load the contest entries, limited to the count given by the title response
            var showlimit :Int? = response?.body()?.data?.getShowlimit()


            // Any exception thrown while building this call, including from showlimit!!, is caught
            // below, and no entry request is sent.
            fragment.fragment1Model.Pubfile_RecommendGetList(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],"readmatch", 1, showlimit!!, "")
                    .enqueue(fragment1DasaiContentCallback(this))
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onFailure(call: Call<Result<bean_daisaijiedu_title>>, t: Throwable) {
        functionClass.MyPrintln("解读大赛失败", "$call,$t")
    }
}
