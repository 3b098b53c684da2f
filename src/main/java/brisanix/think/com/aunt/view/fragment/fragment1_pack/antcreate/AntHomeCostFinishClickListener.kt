package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

internal class AntHomeCostFinishClickListener(private val outer: AntHomeCostTopCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Closes homeCost itself, which ends the whole screen and not just a dialog.
        outer.homeCost.finish()
    }
}
