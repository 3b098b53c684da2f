/*
 * Tells the server that the current book's trial listening has ended each time it gets a message,
 * and ignores what the message holds. It reads the user's two stored values from loginUpdata and
 * the screen's id, then calls TopicStudyed on the screen's goodbook_introduceModel. The Retrofit
 * call runs asynchronously, and if the model is null nothing is sent. A success only logs the
 * body.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.os.Handler
import android.os.Message
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.topicstudy_bean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChagegoodTopicStudiedHandler(private val book_detail_chagegood: book_detail_chagegood):Handler() {
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        book_detail_chagegood.goodbook_introduceModel?.TopicStudyed(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], book_detail_chagegood.id)?.enqueue(object :
            retrofit2.Callback<Result<topicstudy_bean>> {
            override fun onResponse(call: Call<Result<topicstudy_bean>>?, response: Response<Result<topicstudy_bean>>?) {
                functionClass.MyPrintln("获取试听结束成功","${response?.body()}")

            }

            override fun onFailure(call: Call<Result<topicstudy_bean>>?, t: Throwable?) {
                try {
                    // A ResultException passes its ret and msg to totalfunction. Any other
                    // throwable fails this cast, and the catch skips it, so only the log runs.
                    val s = t as ResultException
                    functionClass.totalfunction(book_detail_chagegood, t.ret, t.msg)

                } catch (e: Exception) {
                }

                functionClass.MyPrintln("获取试听结束失败","$call,$t")

            }
        })

    }

}
