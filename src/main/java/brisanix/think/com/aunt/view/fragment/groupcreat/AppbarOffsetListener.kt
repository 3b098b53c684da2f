/*
 * Maps how far the page's app bar has collapsed onto the toolbar and status bar look. Each offset
 * change derives a white toolbar background whose alpha follows the scrolled distance. Past a
 * third of the range it also swaps the four header icons to their dark set, shows the title text
 * and switches the status bar to dark font; below that it restores the light icons and hides the
 * title. The height comes from AppbarLayoutRunnable and is never updated here.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import brisanix.think.com.aunt.R

import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar

class AppbarOffsetListener(private val page: Group_page2, private val height: Float) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses, so
        // negating gives the scrolled distance as a non-negative number.
        val offset3 = verticalOffset * -1
        // Toolbar becomes fully opaque after scrolling a third of the range
        val z = offset3.toFloat() / (height / 3f)
        var alpha = z
        // Only the upper bound needs a clamp, since the distance is never negative. With height
        // 300: offset -50 gives 0.5, and offset -150 gives 1.5, which is clamped to 1.
        if (alpha > 1)
            alpha = 1f
        // The comparison is strict, so at exactly a third of the range the light icons stay.
        if (offset3.toFloat() > height / 3f) {
            page.findViewById<ImageView>(R.id.id_back_img).setImageResource(R.mipmap.icon_left)
            page.findViewById<ImageView>(R.id.id_ant_search).setImageResource(R.mipmap.icon_learn_class_search)
            page.findViewById<ImageView>(R.id.id_ant_reply).setImageResource(R.mipmap.icon_main_message_big)
            page.findViewById<ImageView>(R.id.id_click_more).setImageResource(R.mipmap.icon_ant_4img_black)
            page.findViewById<TextView>(R.id.top_text)?.visibility = View.VISIBLE
            // ImmersionBar failures are printed and swallowed, so the toolbar colour below is
            // still applied.
            try {
                ImmersionBar.with(page).statusBarDarkFont(true).init()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            page.findViewById<ImageView>(R.id.id_back_img).setImageResource(R.mipmap.baise_back)
            page.findViewById<ImageView>(R.id.id_ant_search).setImageResource(R.mipmap.icon_learn_class_search2)
            page.findViewById<ImageView>(R.id.id_ant_reply).setImageResource(R.mipmap.baise_info)
            page.findViewById<ImageView>(R.id.id_click_more).setImageResource(R.mipmap.baise_more)
            page.findViewById<TextView>(R.id.top_text)?.visibility = View.GONE
            try {
                ImmersionBar.with(page).statusBarDarkFont(false).init()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // An alpha of 0.5 gives 127 out of 255. With a zero height, 0/0 is NaN, which toInt turns
        // into 0, leaving the toolbar transparent.
        page.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.argb((alpha * 255).toInt(), 255, 255, 255))
    }
}
