/*
 * Fills the id_banner2 imagebanner from the ad list reply and shows or hides its container,
 * id_banner_big2. A ret other than 200 or an empty data list hides the container. Otherwise each
 * ad's img goes into a URL list in server order, and taps go to MiddleBannerItemClickListener with
 * the same list, so a banner position indexes the matching ad.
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
 * 获取书城顶部广告
 */
class TopBanner2Callback(val shop: BookShop) : Callback<Result<ArrayList<advertisementbeaan>>> {
    override fun onResponse(call: Call<Result<ArrayList<advertisementbeaan>>>?, response: Response<Result<ArrayList<advertisementbeaan>>>?) {
        functionClass.MyPrintln("获取书城广告成功",
                response?.body().toString())
        // Returns early when the fragment's view is gone, since requireView below would throw.
        if (shop.view == null) return
        if (response?.body()?.ret != 200) {
            shop.requireView().findViewById<RelativeLayout>(R.id.id_banner_big2).visibility = View.GONE
        } else {
            if (response?.body()?.data?.size == 0) {
                shop.requireView().findViewById<RelativeLayout>(R.id.id_banner_big2).visibility = View.GONE
            } else {
                shop.requireView().findViewById<RelativeLayout>(R.id.id_banner_big2).visibility = View.VISIBLE
                //设置广告
                val urls = response?.body()?.data
                val url_list = ArrayList<String?>()
                for (i in 0 until urls!!.size) {
                    url_list.add(urls[i].img)
                }
                val banner = shop.requireView().findViewById<imagebanner>(R.id.id_banner2)
                banner.removeAllViews()
                // With one ad, autoplay is turned off and stopped; two or more ads start automatic
                // cycling.
                if (urls.size == 1) {
                    banner.isAutoPlay = false
                    banner.stopdonghua()
                } else {
                    banner.isAutoPlay = true
                    banner.startAutoPlay()
                }
                banner.setViewUrls(shop.activity, url_list, null)
                banner.setOnBannerItemClickListener(MiddleBannerItemClickListener(shop, urls))
            }
        }
    }

    override fun onFailure(call: Call<Result<ArrayList<advertisementbeaan>>>?, t: Throwable?) {
        // A network failure hides the container, using safe calls because the view may already be
        // gone.
        shop.view?.findViewById<RelativeLayout>(R.id.id_banner_big2)?.visibility = View.GONE
    }

}
