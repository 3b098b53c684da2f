/*
 * Fills the BookShop fragment's middle advertisement banner from a Retrofit response. The
 * container is shown only when a 200 result carries at least one ad. Image URLs are taken from
 * each ad's img field in list order. Autoplay runs only when there are two or more pages, and taps
 * go to a MiddleBannerItemClickListener built from the same ad list.
 */
package brisanix.think.com.aunt.view.fragment

import android.view.View
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.advertisementbeaan
import brisanix.think.com.aunt.customview.imagebanner
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for the book shop's middle advertisement banner. A request failure or a non-200
 * result hides the whole banner container.
 */
class BookShopMiddleBannerCallback(private val shop: BookShop) : Callback<Result<ArrayList<advertisementbeaan>>> {

    /**
     * Safe calls make this do nothing if the fragment's view no longer exists.
     */
    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {

        shop.view?.findViewById<RelativeLayout>(R.id.id_banner_big)?.visibility = View.GONE
    }

    override fun onResponse(

            call: Call<Result<ArrayList<advertisementbeaan>>>?,

            response: Response<Result<ArrayList<advertisementbeaan>>>?
    ) {
        functionClass.MyPrintln("获取书城广告成功",response?.body().toString())
        // The response can arrive after the fragment's view is gone; this early return is what
        // makes the view!! calls below safe.
        if (shop.view == null) return

        // The check is on the ret field in the body, not the HTTP status; a null body also lands
        // in the hiding branch.
        if (response?.body()?.ret==200) {
           val list = response?.body()?.data
                    if (list == null || list.size == 0) {
                            shop.view!!.findViewById<RelativeLayout>(R.id.id_banner_big).visibility = View.GONE
                            } else {
                            shop.view!!.findViewById<RelativeLayout>(R.id.id_banner_big).visibility = View.VISIBLE
                // The URLs keep the order of the ads, so page n shows list[n].img.
                val list_banner = ArrayList<String>()
                for (i in 0..list!!.size - 1) {
                        list_banner.add(list[i].img)
                     }
                    // Old pages are removed first, so a repeated load does not pile new pages onto
                    // the previous ones.
                    shop.view!!.findViewById<imagebanner>(R.id.id_banner).removeAllViews()
                            // With one ad, autoplay is turned off and the animation stopped so the
                            // single page stays still; two or more ads cycle.
                            if (list.size == 1) {
                            shop.view!!.findViewById<imagebanner>(R.id.id_banner).isAutoPlay = false
                            shop.view!!.findViewById<imagebanner>(R.id.id_banner).stopdonghua()
                                } else {
                            shop.view!!.findViewById<imagebanner>(R.id.id_banner).isAutoPlay = true
                            shop.view!!.findViewById<imagebanner>(R.id.id_banner).startAutoPlay()
                                   }
                            shop.view!!.findViewById<imagebanner>(R.id.id_banner).setViewUrls(shop.activity, list_banner, null)
                            // The listener gets the full ad list, the same one whose img values
                            // built the pages.
                            shop.view!!.findViewById<imagebanner>(R.id.id_banner).setOnBannerItemClickListener(MiddleBannerItemClickListener(shop,list))
                     }
        } else {
            shop.view!!.findViewById<RelativeLayout>(R.id.id_banner_big).visibility = View.GONE
                    }
    }

}
