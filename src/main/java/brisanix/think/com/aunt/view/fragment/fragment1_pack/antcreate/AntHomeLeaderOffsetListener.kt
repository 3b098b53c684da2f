/*
 * An offset listener that shows top_text once the app bar has scrolled past half its range, and
 * hides it otherwise.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R

import com.google.android.material.appbar.AppBarLayout

class AntHomeLeaderOffsetListener(private val outer: AntHomeLeaderAppBarRunnable, private val mOffsetDistance: Float) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is zero or negative, so it is negated; with a range of 200, an offset of
        // -101 gives 101 > 100 and shows the text.
        if (verticalOffset * -1 > mOffsetDistance / 2) {
            outer.homeLeader.findViewById<TextView>(R.id.top_text)?.visibility = View.VISIBLE//顶部任务条可见
        } else {
            outer.homeLeader.findViewById<TextView>(R.id.top_text)?.visibility = View.GONE//顶部任务条隐藏
        }
    }


}
