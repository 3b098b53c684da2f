/*
 * Returns false from onTouch, leaving every touch to the view's own handling.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.MotionEvent
import android.view.View

class ChagegoodSeekTouchListener:View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        return false
    }

}
