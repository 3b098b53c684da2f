/*
 * Handles the Retrofit reply for a book's comment list on Bookcase_detail. A ret of 200 toggles
 * the no-data view and rebuilds the comment adapter. After any reply it honours the pinglun flag
 * by scrolling to the comments. Both paths end the SmartRefreshLayout refresh.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_bookcase_detail_comment
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_bookping_detail_item
import brisanix.think.com.aunt.utils.functionClass

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookCommentCallback(private val bookcaseDetail: Bookcase_detail) : Callback<Result<bean_bookping_detail_item>> {
    override fun onFailure(call: Call<Result<bean_bookping_detail_item>>, t: Throwable) {
        // Only logs and ends the refresh; the shown list, adapter and no-data view stay as they
        // were.
        functionClass.MyPrintln("获取书籍评论失败", "${call.toString()},${t.toString()}")
        //结束刷新
        bookcaseDetail . findViewById < SmartRefreshLayout >(R . id .refreshLayout).finishRefresh(true)
    }

    override fun onResponse(call: Call<Result<bean_bookping_detail_item>>, response: Response<Result<bean_bookping_detail_item>>) {
        functionClass.MyPrintln("获取书籍评论分类", "${response.body().toString()}")
        var list: ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item>? = null
        // Any other ret, or a missing body, skips the list update but still falls through to the
        // scroll and finishRefresh steps.
        if (response.body()?.ret == 200) {
            list = response.body()?.data?.list
            //判断是否没有数据
            if (list != null && list.size == 0) {
                //显示无数据布局
                val view = bookcaseDetail.findViewById<NestedScrollView>(R.id.id_nodata_view)
                // Shown only for a non-null empty list; a null list takes the else branch and
                // hides it.
                view?.visibility = View.VISIBLE

            } else {
                //隐藏无数据布局
                val view = bookcaseDetail.findViewById<NestedScrollView>(R.id.id_nodata_view)
                view?.visibility = View.GONE

            }

            // A null list leaves the adapter as it is; the scroll and finishRefresh below still
            // run.
            if (list != null) {
                bookcaseDetail.list_detail_comment = list
                // The adapter is replaced rather than updated, so each reply swaps in the whole
                // comment list; the cast makes the element type nullable for the adapter
                // constructor.
                bookcaseDetail.adapter_comment = adapter_bookcase_detail_comment(bookcaseDetail, list as ArrayList<bean_bookping_detail_item.bean_bookping_detail_item_item?>)
                val view = bookcaseDetail.findViewById<RecyclerView>(R.id.id_book_pinglun_list)
                view . adapter = bookcaseDetail.adapter_comment
            }
        }
        //跳转到评论部分
        if (bookcaseDetail.pinglun) {
            // Cleared first so only the request that set the flag scrolls, not later refreshes.
            bookcaseDetail.pinglun = false

            //滚动scrollview到评论部分
            bookcaseDetail.findViewById<ScrollView>(R.id.id_main_scrollview).post {
                bookcaseDetail.findViewById<LinearLayout>(R.id.id_book_pinglun).post {
                    val view = bookcaseDetail.findViewById<ScrollView>(R.id.id_main_scrollview)
                    val layout  = bookcaseDetail.findViewById<LinearLayout>(R.id.id_book_pinglun)
                    view.scrollTo(0, layout.top)
                }
            }
        }
        //结束刷新
        bookcaseDetail . findViewById < SmartRefreshLayout >(R . id .refreshLayout).finishRefresh(true)

    }
}
