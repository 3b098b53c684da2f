package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import android.widget.TextView

import brisanix.think.com.aunt.R

import com.google.android.material.appbar.AppBarLayout

//设置setOnOffsetChangedListener：控制 top_text 的显示/隐藏
internal class AntHomeCostAppBarRunnable(private val homeCost: AntHome_cost) : Runnable {
    override fun run() {
        // Read once when run, so the halfway threshold below keeps this value even if the scroll
        // range changes later.
        val totalScrollRange = homeCost.findViewById<AppBarLayout>(R.id.id_appbarlayout).totalScrollRange.toFloat() //折叠限制的高度
        // Example: with a range of 200, an offset of -101 shows top_text, while -100, exactly
        // half, hides it.
        homeCost.findViewById<AppBarLayout>(R.id.id_appbarlayout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            //verticalOffset：非正
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // verticalOffset的绝对值大小为已折叠的距离
                // 如果已折叠距离大于折叠高度的一半，则显示 top_text，否则隐藏
                if (verticalOffset * (-1) > totalScrollRange / 2) {
                    homeCost.findViewById<TextView>(R.id.top_text)?.visibility = View.VISIBLE
                } else {
                    homeCost.findViewById<TextView>(R.id.top_text)?.visibility = View.GONE
                }
            }
        })
    }
}
