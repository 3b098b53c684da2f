/*
 * A click handler that disables the view to block repeat taps. It then requests the user's coins
 * with the first two values from loginUpdata.getUser, and the callback re-enables the view.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.functionClass

class AntHomeLeaderFuhuoClickListener(val homeLeader: AntHome_leader) : View.OnClickListener{
    override fun onClick(v: View?) {
        v?.isEnabled = false
        homeLeader.antModel.
            UserExtGetCoinsPoints(
                loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1]
            ).
            enqueue(AntHomeLeaderFuhuoCallback(this, v))
    }
}
