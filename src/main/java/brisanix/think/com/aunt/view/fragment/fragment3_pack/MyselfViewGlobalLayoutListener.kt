/*
 * After layout, stores the id_image height and a scroll threshold on the MyselfView, then attaches
 * the scroll listener that reads both, so they are set before it first runs.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.ObservableScrollView

class MyselfViewGlobalLayoutListener(val myself: MyselfView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        myself.height = (myself.findViewById<ImageView>(R.id.id_image)).height
        // For example, a center_tap top of 600 plus an id_guodutop top of 50, minus an
        // id_zuijingxuexi height of 100, gives 550.
        myself.mHeight = (myself.findViewById<RelativeLayout>(R.id.center_tap)).top + (myself.findViewById<RelativeLayout>(R.id.id_guodutop)).top - (myself.findViewById<RelativeLayout>(R.id.id_zuijingxuexi)).height
        (myself.findViewById<ObservableScrollView>(R.id.my_scrllview)).setScrollViewListener(MyselfViewScrollListener(this))
    }

}
