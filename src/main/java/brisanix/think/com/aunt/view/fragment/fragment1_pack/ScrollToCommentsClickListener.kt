/*
 * On click, scrolls the owner screen's sv_contentView to x 0, y pinlun_h, both read from
 * initData.owner at click time; any exception from the lookup or the scroll is printed and
 * swallowed.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.ObservableScrollView

internal class ScrollToCommentsClickListener(private val initData: InitDataCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            initData.owner.findViewById<ObservableScrollView>(R.id.sv_contentView)
                .scrollTo(0, initData.owner.pinlun_h)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
