/*
 * Drives the profile's scroll effects from the scroll offset y. The white background of title_top
 * fades from transparent to opaque as y approaches the image height recorded by the layout
 * listener. The xiaoneiye bar moves into center_tap_top once y passes mHeight, and back into
 * center_tap at or below it.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.ObservableScrollView
import brisanix.think.com.aunt.utils.functionClass

class MyselfViewScrollListener(private val globalLayout: MyselfViewGlobalLayoutListener) : ObservableScrollView.ScrollViewListener {
    override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        if (y <= functionClass.dip2px(40f, globalLayout.myself)) {//滑动距离小于40dp
            (globalLayout.myself.findViewById<RelativeLayout>(R.id.title_top)).setBackgroundColor(Color.argb(0, 255, 255, 255));
        }
        // Between 20dp and the image height, alpha is 255·y/height: a height of 600 and y of 300
        // give 127. This runs after the 40dp check, so for y from 20dp to 40dp the fade value
        // replaces the transparent one.
        if (y > functionClass.dip2px(20f, globalLayout.myself) && y <= globalLayout.myself.height) {
            val scale = y.toFloat() / globalLayout.myself.height
            val alpha = 255 * scale

            (globalLayout.myself.findViewById<RelativeLayout>(R.id.title_top)).setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
        }
        if (y > functionClass.dip2px(20f, globalLayout.myself) && y >= globalLayout.myself.height) {
            (globalLayout.myself.findViewById<RelativeLayout>(R.id.title_top)).setBackgroundColor(Color.argb(255, 255, 255, 255))
        }
        if (y > globalLayout.myself.mHeight) {
            println("=-=-超过" + globalLayout.myself.mHeight);
            // Removal comes before the add because a view that has a parent cannot be added to
            // another. The parent check makes repeated scroll events on the same side of the
            // threshold do nothing.
            if ((globalLayout.myself.findViewById<RelativeLayout>(R.id.xiaoneiye)).parent !== (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap_top))) {
                (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap)).removeView(globalLayout.myself.findViewById<RelativeLayout>(R.id.xiaoneiye));
                (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap_top)).addView(globalLayout.myself.findViewById<RelativeLayout>(R.id.xiaoneiye));
                (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap_top))?.visibility= View.VISIBLE
            }
        } else {
            println("=-=-小" + globalLayout.myself.mHeight);
            if ((globalLayout.myself.findViewById<RelativeLayout>(R.id.xiaoneiye)).parent !== (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap))) {
                (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap_top)).removeView(globalLayout.myself.findViewById<RelativeLayout>(R.id.xiaoneiye));
                (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap_top))?.visibility= View.INVISIBLE
                (globalLayout.myself.findViewById<RelativeLayout>(R.id.center_tap)).addView(globalLayout.myself.findViewById<RelativeLayout>(R.id.xiaoneiye));
            }
        }
    }
}
