/*
 * Sets the layout-params height of recyclerView_big to the screen height minus title_top's height
 * and 10 more. For example, a 1920 screen with a 150 title gives 1920 - (150 + 10) = 1760.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.widget.FrameLayout
import android.widget.RelativeLayout
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.functionClass

internal class ScreenHeightRunnable(private val callback: MyselfViewInitDataCallback) : Runnable {
    override fun run() {
        val params = callback.myself.findViewById<FrameLayout>(R.id.recyclerView_big).layoutParams
        val height = functionClass.getScreenHeight(callback.myself)
        params.height = (height - (callback.myself.findViewById<RelativeLayout>(R.id.title_top).height + 10))

    }
}
