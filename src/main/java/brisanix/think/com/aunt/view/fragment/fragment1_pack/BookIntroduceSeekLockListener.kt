/*
 * Returns true for every touch, consuming it so the attached view never reacts to taps or drags.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.MotionEvent
import android.view.View

internal class BookIntroduceSeekLockListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
