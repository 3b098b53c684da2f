/*
 * A click handler for the top area. When the user is not logged in it calls the leader's
 * ifHasrecord; otherwise it opens the changtingbao_class activity.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class

class AntHomeLeaderTopClickListener(private val listener: InitTopCallback) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (!functionClass.loginYesorNo()) {//没登陆
            listener.leader.ifHasrecord()
        } else {
            val intent = Intent(listener.leader, changtingbao_class::class.java)
            listener.leader.startActivity(intent)
        }
    }
}
