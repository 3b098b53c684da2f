/*
 * Retrofit callback that fills the goodbook_introduce screen's id_main_freeArea_lin row with
 * recommended books from a recommentlistBean response. A body with ret 200 clears the row and
 * hides id_bookArea when the list is empty. It then inflates one layout_freearea view per entry,
 * fills it through functionClass.setFreeView, and makes a click open book_introduce with that
 * entry's bookInfo id. Failures are logged, and for a ResultException its ret and msg are passed
 * to functionClass.totalfunction.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.Intent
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

class GoodbookRecommendBookCallback(private val goodbookIntroduce:goodbook_introduce) :Callback<Result<recommentlistBean>> {
    override fun onFailure(call: Call<Result<recommentlistBean>>?, t: Throwable?) {
        try {
            // A Throwable that is not a ResultException makes this cast throw, and the empty catch
            // then skips totalfunction, so only the log below runs.
            t as ResultException
            functionClass.totalfunction(goodbookIntroduce, t.ret, t.msg)
        } catch (e: Exception) {
        }
        functionClass.MyPrintln("获取推荐书籍2失败", "$call,$t")
    }

    override fun onResponse(
        call: Call<Result<recommentlistBean>>?,
        response: Response<Result<recommentlistBean>>?
    ) {
        functionClass.MyPrintln("获取推荐书籍2成功", "${response?.body().toString()}")
        val ret = response?.body()?.ret
        // Any other ret, or a missing body, leaves the row's existing views in place.
        if (ret == 200) {
            val m = response?.body()?.data?.list
            //先清空
            goodbookIntroduce.findViewById<LinearLayout>(R.id.id_main_freeArea_lin).removeAllViews()
            if (m != null && m.size == 0) {
                //隐藏整个推荐标题
                goodbookIntroduce.findViewById<LinearLayout>(R.id.id_bookArea)?.visibility=View.GONE
            }
            for (i in 0..m?.size!!-1){
                val id = response?.body()?.data?.list?.get(i)?.bookInfo
                // Read here rather than inside onClick, so each view's listener keeps its own
                // entry's id.
                val id1 = response?.body()?.data?.list?.get(i)?.bookInfo?.id
                val view = View.inflate(goodbookIntroduce, R.layout.layout_freearea, null)
                val id_layout= view.findViewById<LinearLayout>(R.id.id_father_view)
                functionClass.setFreeView(goodbookIntroduce,id_layout,id?.list_img!!,
                    id?.booktitle, id?.freetype)
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(goodbookIntroduce, book_introduce::class.java)

                        //开启新的intent并传递参数
                        intent.putExtra("id",id1)

                        //执行启动新页
                        goodbookIntroduce?.startActivity(intent)
                    }
                })
                goodbookIntroduce.findViewById<LinearLayout>(R.id.id_main_freeArea_lin).addView(view)
            }

        }
    }
}
