/*
 * Returns false for every touch, so no event is consumed and the view still handles it itself.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.MotionEvent
import android.view.View

class BookIntroduceSeekTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
