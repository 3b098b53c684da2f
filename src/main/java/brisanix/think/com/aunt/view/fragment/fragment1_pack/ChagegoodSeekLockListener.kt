/*
 * Returns true from onTouch, consuming every touch so the view itself never handles it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.MotionEvent
import android.view.View

class ChagegoodSeekLockListener:View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        return true
    }
}
