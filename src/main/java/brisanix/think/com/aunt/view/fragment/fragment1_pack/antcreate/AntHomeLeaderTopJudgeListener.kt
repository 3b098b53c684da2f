/*
 * A click handler that calls the leader's ifHasrecord when the user is not logged in, and judge
 * when logged in.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.utils.functionClass

class AntHomeLeaderTopJudgeListener(private val listener: InitTopCallback) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (!functionClass.loginYesorNo()) {
            listener.leader.ifHasrecord()
        } else {
            listener.leader.judge()
        }
    }
}
