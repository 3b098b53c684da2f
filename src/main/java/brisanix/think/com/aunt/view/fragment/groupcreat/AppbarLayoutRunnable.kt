/*
 * When run, reads the total scroll range of the page's app bar and registers an
 * AppbarOffsetListener with it, so that listener's fade thresholds stay fixed at the range
 * measured at that moment.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import brisanix.think.com.aunt.R

import com.google.android.material.appbar.AppBarLayout

class AppbarLayoutRunnable(private val page: Group_page2) : Runnable {

    override fun run() {
        val height = page.findViewById<AppBarLayout>(R.id.id_appbarlayout).totalScrollRange.toFloat()
        page.findViewById<AppBarLayout>(R.id.id_appbarlayout).addOnOffsetChangedListener(
            AppbarOffsetListener(
                page,
                height
            )
        )
    }
}
