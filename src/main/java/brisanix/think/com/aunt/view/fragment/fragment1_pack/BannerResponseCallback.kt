/*
 * Shows or hides the fast-read banner section of a Book_dakazhuanlan screen from a Retrofit
 * response, filling its title and banner items when the server allows it. A ret other than 200
 * only shows the server message, a status other than "1" or an empty list hides the section, and
 * otherwise the banner gets the list and a click listener built from this callback and the same
 * response. Any exception while binding views is caught and printed.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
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

/**
 * Binds the fast-read banner section of Book_dakazhuanlan from a Retrofit response and wires item
 * clicks to book_introduce.
 */
internal class BannerResponseCallback(owner: Book_dakazhuanlan) : Callback<Result<recommentlistBean>> {
    /**
     * Screen whose views are looked up and updated, and the context passed to the toast helper.
     */
    val owner: Book_dakazhuanlan

    init {
        this.owner=owner
    }
    /**
     * A null response or body fails the ret check, since null is not 200, so it leads to the toast
     * branch with a null message.
     */
    public override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
        functionClass.MyPrintln("解读速递成功",response?.body().toString())
        if (response?.body()?.ret != 200){
            Show_toast.showText(owner,response?.body()?.msg)
        }else{
            try {
                val typesInfo:recommentlistBean.TypesInfo ?=response?.body()?.data?.typesInfo
                // A missing typesInfo also gives a status that is not "1", so the section is
                // hidden and nothing else is bound.
                if(typesInfo?.status!="1"){
                    owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.setVisibility(View.GONE)
                    return
                }else{
                    owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.setVisibility(View.VISIBLE)
                }
                owner.findViewById<TextView>(R.id.id_main_jiedusudi_title).setText(typesInfo?.showtitle)
                // Only an empty list hides the section here; the title has already been set by
                // then.
                if (response?.body()?.data?.list?.size==0){
                    owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.setVisibility(View.GONE)
                    return
                }else{
                    owner.findViewById<RelativeLayout>(R.id.id_main_jiedusudi)?.setVisibility(View.VISIBLE)
                }
                //实现点击进入阅读速递详情页
                owner.findViewById<Banner_fastread>(R.id.id_banner_fastread).setViewUrls(response?.body()?.data?.list)
                // A new listener is attached on each successful response, carrying the response it
                // came with.
                owner.findViewById<Banner_fastread>(R.id.id_banner_fastread).setOnBannerItemClickListener(BannerItemClick(this, response))

            }catch (e:Exception){
                // Exceptions from any of the view lookups above end up here, and the section keeps
                // whatever visibility was last set.
                e.printStackTrace()
            }

        }
    }

    /**
     * A failed request only logs and leaves the banner views as they were.
     */
    public override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
        functionClass.MyPrintln("解读速递失败",call.toString()+","+t.toString())
    }
}
