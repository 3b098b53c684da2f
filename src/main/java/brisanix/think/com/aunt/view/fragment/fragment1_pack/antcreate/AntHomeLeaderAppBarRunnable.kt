/*
 * A Runnable that reads the app bar's total scroll range and attaches an offset listener, which
 * uses half that range as its threshold for showing the top text.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import com.google.android.material.appbar.AppBarLayout

import brisanix.think.com.aunt.R

class  AntHomeLeaderAppBarRunnable(val homeLeader: AntHome_leader) : Runnable {
    override fun run() {
        val mOffsetDistance = homeLeader.findViewById<AppBarLayout>(R.id.id_appbarlayout).totalScrollRange.toFloat()
        homeLeader.findViewById<AppBarLayout>(R.id.id_appbarlayout).addOnOffsetChangedListener(AntHomeLeaderOffsetListener(this, mOffsetDistance))
    }
}
