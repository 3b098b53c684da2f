/*
 * Handles a click on the unfollow control of the profile screen held by callback.myself: it asks
 * fragment3Model to remove the logged-in user's follow of callback.myself.uid, sent asynchronously
 * through Retrofit. The screen changes only when the reply body has ret 200 and a positive data
 * status. In that case the clicked view is hidden, the id_want_attition layout is shown,
 * updata_attion gets false, and Sp.login_info_updata is broadcast so other listeners can refresh.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.UserFollowsaddbean
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnfollowListener(private val callback: MyselfViewInitDataCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
//        取消关注方法
        callback.myself.fragment3Model.run {
            // The arguments are built the same way as in FollowListener's add call.
            UserFollowsDel(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                callback.myself.uid.toString()
            ).enqueue(object :
                Callback<Result<UserFollowsaddbean>> {


                override fun onResponse(
                    call: Call<Result<UserFollowsaddbean>>?,
                    response: Response<Result<UserFollowsaddbean>>?
                ) {
                    functionClass.MyPrintln("取消关注成功", response?.body().toString())
                    if (200 == response?.body()?.ret) {
                        // The reply reuses UserFollowsaddbean. A status of zero or below leaves
                        // both views as they are, and a failed call is only logged.
                        if (response?.body()?.data?.status!! > 0) {
                            v?.visibility = View.GONE
                            callback.myself.findViewById<LinearLayout>(R.id.id_want_attition)?.visibility =
                                View.VISIBLE
                            callback.myself.updata_attion(false, callback.myself.uid.toString())
                            //发送广播，让其他控件更新
                            callback.myself.run {
                                sendBroadcast(Intent(Sp.login_info_updata))
                            }

                        }
                    }
                }

                override fun onFailure(call: Call<Result<UserFollowsaddbean>>?, t: Throwable) {
                    functionClass.MyPrintln("取消关注失败", call.toString() + "," + t)
                }


            })
        }
    }
}
