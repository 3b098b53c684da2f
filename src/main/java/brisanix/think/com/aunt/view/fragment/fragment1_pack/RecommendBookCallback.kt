/*
 * Receives the recommended-book list and rebuilds the second free-area row from it. The container
 * is cleared, then one inflated item view is added for each entry. Each item view opens its book
 * through RecommendCourseClickListener. An empty list hides the enclosing book area.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View
import android.widget.LinearLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.recommentlistBean
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendBookCallback(val activity: book_introduce) : Callback<Result<recommentlistBean>> {
    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
        try {
            // Only a ResultException is forwarded with its ret and msg. Any other failure ends in
            // the empty catch, leaving just the log line below.
            functionClass.totalfunction(activity.application, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {

        }
        functionClass.MyPrintln("获取推荐书籍2失败", "$call,$t")
    }

    override fun onResponse(call: Call<Result<recommentlistBean>>?, response: Response<Result<recommentlistBean>>?) {
        functionClass.MyPrintln("获取推荐书籍2成功", "${response?.body()}")
        if (response?.body()?.ret == 200) {
            val mdata = response?.body()?.data?.list
            // Clearing first keeps a repeated response from stacking duplicate items in the row.
            activity.findViewById<LinearLayout>(R.id.id_main_freeArea_lin2).removeAllViews()
            if (mdata != null && mdata.size == 0) {
                val xizhanglin = activity.findViewById<LinearLayout>(R.id.id_bookArea2)
                xizhanglin?.visibility = View.GONE
            }
            // For an empty list the range is 0..-1, so no item is added and only the hidden area
            // remains.
            for (index in 0..mdata?.size!! - 1) {
                val bookInfo = response?.body()?.data?.list?.get(index)?.bookInfo
                val id = response?.body()?.data?.list?.get(index)?.bookInfo?.id
                val v = View.inflate(activity, R.layout.layout_freearea2, null)

                functionClass.setFreeView(activity, v.findViewById<LinearLayout>(R.id.id_father_view), bookInfo?.list_img!!, bookInfo?.booktitle, bookInfo?.freetype)
                // Each listener holds this callback and that item's book id.
                v.setOnClickListener(RecommendCourseClickListener(this, id))
                activity.findViewById<LinearLayout>(R.id.id_main_freeArea_lin2).addView(v)
            }
        }
    }

}
