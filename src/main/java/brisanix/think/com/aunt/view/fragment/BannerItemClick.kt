/*
 * Opens the book_introduce screen for a tapped banner item, passing that item's dyid as the "id"
 * extra. It takes both its activity and the fragment that starts the screen from outer.fragment.
 */
package brisanix.think.com.aunt.view.fragment

import android.content.Intent
import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.customview.Banner_fastread
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import retrofit2.Response

class BannerItemClick(val outer:fragment1BannerCallback,val response: Response<Result<recommentlistBean>>?): Banner_fastread.OnBannerItemClickListener {
    override fun onItemClick(v: View, position: Int) {
        val intent= Intent(outer.fragment.activity, book_introduce::class.java)
        // The tap position indexes the same list the response carries. A null at any step leaves
        // dyid null, and that null is still put as the extra.
        var dyid=response?.body()?.data?.list?.get(position)?.dyid
        intent.putExtra("id",dyid)
        outer.fragment.startActivity(intent)
    }

}
