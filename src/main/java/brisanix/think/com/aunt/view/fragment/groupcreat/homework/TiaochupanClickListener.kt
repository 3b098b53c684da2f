/*
 * Forwards every click to the hosting activity's tiaochupan method and adds no other behaviour.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.homework

import android.view.View

class TiaochupanClickListener(
    private val initTop: TopInfoCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        initTop.activity.tiaochupan()
    }
}
