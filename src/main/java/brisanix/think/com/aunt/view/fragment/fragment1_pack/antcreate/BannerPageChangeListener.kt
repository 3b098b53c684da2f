/*
 * Keeps the banner's views in step with the ViewPager page. It stores the raw position on the
 * banner, shows a one-based page number, switches the indicator, and shows or hides a view
 * depending on whether the current image string contains ".gif". Every view is looked up by id on
 * owner.detail on each call.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.BannerLayout_2
import java.util.Locale

//banner翻页监听
class BannerPageChangeListener(
    private val owner: ItemDetailsInitTopCallback,
    private val imgs: ArrayList<String>?
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The raw position is stored as is, while the later steps reduce it modulo itemCount.
        owner.detail.findViewById<BannerLayout_2>(R.id.bannerId2).currentPosition = position
        System.out.println("currentPosition+" + position % owner.detail.findViewById<BannerLayout_2>(R.id.bannerId2).itemCount)
        // Example: with itemCount 4, position 9 gives index 1, so the text reads 2.
        owner.detail.findViewById<TextView>(R.id.id_num_text).text =
            (position % owner.detail.findViewById<BannerLayout_2>(R.id.bannerId2).itemCount + 1).toString()
        owner.detail.findViewById<BannerLayout_2>(R.id.bannerId2)
            .switchIndicator(position % owner.detail.findViewById<BannerLayout_2>(R.id.bannerId2).itemCount)
        // The match is indexOf on the lowercased string, so ".gif" anywhere in it counts, not only
        // at the end.
        val endwith = imgs?.get(position % owner.detail.findViewById<BannerLayout_2>(R.id.bannerId2).itemCount)
            ?.lowercase(Locale.getDefault())
            ?.indexOf(".gif")
        if (endwith!! != -1) {
            owner.detail.findViewById<View>(R.id.gif_view1)
                .findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.VISIBLE
        } else {
            owner.detail.findViewById<View>(R.id.gif_view1)
                .findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.GONE
        }
    }
}
