/*
 * Click listener that shows the host's gotopaydialog_1 dialog, which it reaches through the
 * callback's homeCost.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

internal class AntHome_costInitTop1OnResponse10(private val outer: AntHomeCostTopCallback) : View.OnClickListener {
    override fun onClick(p0: View?) {
        outer.homeCost.gotopaydialog_1.show()
    }
}
