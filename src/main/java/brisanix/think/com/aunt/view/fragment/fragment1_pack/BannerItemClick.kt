/*
 * Opens the book_introduce screen when a banner item is tapped. The item's dyid is passed as the
 * "id" extra and the screen is started from the callback's owner.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.Banner_fastread
import retrofit2.Response

//第1页中的轮播点击
internal class BannerItemClick(private val bannerCallback: BannerResponseCallback, private val response: Response<Result<recommentlistBean>>?): Banner_fastread.OnBannerItemClickListener {
        override fun onItemClick(v: View, position: Int) {
                val intent = Intent(bannerCallback.owner, book_introduce::class.java)
                // position indexes the response's list directly, so a position outside it throws.
                // A null body or list gives a null id extra.
                val dyid = response?.body()?.data?.list?.get(position)?.dyid
                intent.putExtra("id",dyid)
                bannerCallback.owner.startActivity(intent)
        }
}
