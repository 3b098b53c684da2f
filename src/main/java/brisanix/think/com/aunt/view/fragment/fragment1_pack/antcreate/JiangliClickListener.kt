/*
 * Click listener that calls getjiangli on the leader held by its MemberInfoCallback.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

class JiangliClickListener(val owner: MemberInfoCallback) :View.OnClickListener{
    override fun onClick(v: View?) {

        owner.leader.getjiangli()

    }

}
