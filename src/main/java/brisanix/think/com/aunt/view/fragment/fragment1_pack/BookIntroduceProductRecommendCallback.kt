/*
 * Receives the Retrofit result for the recommended-books request and rebuilds the free-book area
 * of the given book_introduce screen from it. On a 200 response, the callback clears the
 * container, hides the whole book area when the list is empty, and inflates one layout_freearea
 * row per item. Each row opens another book_introduce for its book id when the user is logged in;
 * otherwise it calls ifHasrecord on the screen. Failures are only reported through functionClass
 * and logged, and the view is left as it was.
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

internal class BookIntroduceProductRecommendCallback(private val bookIntroduce: book_introduce) : Callback<Result<recommentlistBean>> {

    override fun onFailure(call: Call<Result<recommentlistBean>>, t: Throwable) {
        try {
            // Only a ResultException carries ret and msg; any other throwable fails the cast, the
            // exception is swallowed, and only the log line below still runs.
            functionClass.totalfunction(bookIntroduce, (t as ResultException).ret, t.msg)
        } catch (e: Exception) {
        }

        functionClass.MyPrintln("获取推荐书籍1失败", call.toString() + "," + t.toString())
    }

    override fun onResponse(call: Call<Result<recommentlistBean>>, response: Response<Result<recommentlistBean>>?) {
        functionClass.MyPrintln("获取推荐书籍1成功", response?.body().toString())
        // Any ret other than 200, or a null body or response, leaves the current rows untouched.
        val code = response?.body()?.ret
        if (code == 200) {
            val pageBean = response?.body()?.data
            val list = pageBean?.list.orEmpty()
            // Clearing first keeps a repeated response from stacking duplicate rows under the old
            // ones.
            bookIntroduce.findViewById<LinearLayout>(R.id.id_main_freeArea_lin).removeAllViews()
            // An empty list hides id_bookArea, and the loop below then adds nothing; nothing here
            // makes the area visible again on a later non-empty response.
            if (list?.size == 0) {//如果booklist的长度为0了 则整个图书的那个区域直接隐藏掉
                val id_book_area = bookIntroduce.findViewById<LinearLayout>(R.id.id_bookArea)
                id_book_area?.visibility = View.GONE
            }
            // orEmpty above guarantees a non-null list, so this cannot throw.
            val len = list!!.size
            for (i in 0..len - 1) {
                val infobook_City = list[i]
                val bookInfo = infobook_City?.bookInfo
                // The id is read once per item before the listener is built, so each row's click
                // opens its own book rather than the last one in the list.
                val id = bookInfo?.id
                val view = View.inflate(bookIntroduce, R.layout.layout_freearea, null)
                val father = view.findViewById<LinearLayout>(R.id.id_father_view)
                // Each bookInfo must have a non-null list_img; a missing bookInfo or image throws
                // here and aborts building the remaining rows.
                functionClass.setFreeView(bookIntroduce, father, bookInfo?.list_img!!, bookInfo?.booktitle, bookInfo?.freetype)
                view.setOnClickListener {
                    println("------------1>")
                    if (functionClass.loginYesorNo()) {
                        println("------------2>")
                        // flag_tiaozhuan is set on the current screen before the new
                        // book_introduce starts, so the current screen can tell that the user left
                        // through this jump.
                        bookIntroduce?.flag_tiaozhuan = true
                        val intent = Intent(bookIntroduce, book_introduce::class.java)
                        intent.putExtra("id", id)
                        bookIntroduce.startActivity(intent)
                    } else {
                        println("------------3>")
                        bookIntroduce?.ifHasrecord()
                    }
                }
                bookIntroduce.findViewById<LinearLayout>(R.id.id_main_freeArea_lin).addView(view)
            }
        }

    }

}
