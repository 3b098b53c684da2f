package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

import brisanix.think.com.aunt.utils.functionClass

internal class AntHomeCostPublishClickListener(private val outer: AntHomeCostTopCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        // Users who are not logged in go to ifHasrecord, and judge runs only for logged-in users.
        if (!functionClass.loginYesorNo()) {
            outer.homeCost.ifHasrecord()
            return
        }
        outer.homeCost.judge()
    }
}
