/*
 * The request goes out asynchronously, and both result handlers are empty. Neither a reply nor a
 * failure changes the screen, logs anything or tells the user; the click only sends the call.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.learningopenbean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * On click, sends LearningOpen for the current user through the model that callback.myself
 * holds.
 */
class LearningOpenListener(private val callback: MyselfViewInitDataCallback) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback.myself.fragment3Model.run {
            LearningOpen(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]
            ).enqueue(object : Callback<Result<learningopenbean>> {
                // Every reply is ignored here, whatever its ret value.
                override fun onResponse(
                    call: Call<Result<learningopenbean>>,
                    response: Response<Result<learningopenbean>>?
                ) {

                }

                // Network and conversion errors end here and are dropped without a trace.
                override fun onFailure(
                    call: Call<Result<learningopenbean>>,
                    t: Throwable
                ) {

                }

            })
        }
    }
}
