/*
 * Sends the no-renewal request for outer.id_2 and closes AntHome_cost on any outcome.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NoRenewalClickListener(private val outer: AntHome_cost) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Passes entries 0 and 1 of the stored user, then outer.id_2.
        outer.antModel.AntHome_AntMemberNoRenewal(
            loginUpdata.getUser(functionClass.user_id)[0],
            loginUpdata.getUser(functionClass.user_id)[1],
            outer.id_2
        ).enqueue(object : Callback<Result<String>> {
            // The body is not inspected, so an error result also finishes the screen.
            override fun onResponse(call: Call<Result<String>>, response: Response<Result<String>>) {
                outer.finish()
            }

            // A failure closes the screen as well.
            override fun onFailure(call: Call<Result<String>>, t: Throwable) {
                outer.finish()
            }
        })
    }
}
