/*
 * Shows a two-page swipeable screen with a pair of tab labels above it. onCreate sets the layout,
 * fills mFragments with two fragment1 instances and wraps them in a FragmentPagerAdapter. Tapping
 * a label jumps the pager to that page. While a page is dragged, the scroll callback slides the
 * myImgtag indicator and bolds one label. currentIndex changes only when a page is selected, and
 * it decides which drag formula runs.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.graphics.Typeface
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.twohuati.fragment1
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_huatilist.*

class huatiList : BaseActivity() {
    // The adapter reads this list on each getItem and getCount call, so list order is page order:
    // index 0 belongs to id_line1 and index 1 to id_line2.
    var mFragments = ArrayList<Fragment>()
    var currentIndex = 0
    var mAdapter: FragmentPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_huatilist)
        init_viewpage()
    }

    private fun init_viewpage() {
        // The list is filled before the adapter is attached, so the pager sees two pages when it
        // first asks for a count.
        getfragment()
        init_adapter()
    }

    private fun init_adapter() {
        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }
            override fun getCount(): Int {
                return mFragments.size
            }
        }
        view_pager.adapter = mAdapter
        id_line1.setOnClickListener {
            view_pager.currentItem = 0
        }
        id_line2.setOnClickListener {
            view_pager.currentItem = 1
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(currentPage: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Dragging away from page 0 moves the indicator right by positionOffset times half
                // of can_move_view's width. For example, a width of 720 and an offset of 0.5 give
                // left = 0.5*360 = 180. With id_line1 200 wide, the margin is 180 + 100 - 14 =
                // 266.
                if (currentIndex == 0 && currentPage == 0) {
                    //第一页to第二页
                    chagetext(0)
                    val params = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    val left = positionOffset * (can_move_view.width / 2) + currentIndex * (can_move_view.width / 2)
                    params.leftMargin = left.toInt() + id_line1.width / 2 - 14
                    myImgtag.layoutParams = params
                } else if (currentIndex == 1 && currentPage == 0) {
                    //第二页to第一页
                    chagetext(1)
                    val params = myImgtag.layoutParams as RelativeLayout.LayoutParams
                    // Dragging back from page 1, the callback reports page 0 with an offset that
                    // falls from 1 to 0. With the same 720 width, left runs from 360 down to 0; an
                    // offset of 0.25 gives -0.75*360 + 360 = 90.
                    val left = -(1 - positionOffset) * (can_move_view.width / 2) + currentIndex * (can_move_view.width / 2)
                    params.leftMargin = left.toInt() + id_line1.width / 2 - 14
                    myImgtag.layoutParams = params
                }
            }
            override fun onPageSelected(position: Int) {
                // 常态下的跳转
                currentIndex = position
            }

        })
    }

    private fun getfragment() {
        mFragments.add(fragment1())
        mFragments.add(fragment1())
    }
    // Both labels are reset to 14sp plain, then only the label for index 0 or 1 becomes 15sp bold;
    // any other index leaves both plain.
    fun chagetext(index: Int) {
        id_line1.textSize = 14f
        id_line1.typeface = Typeface.DEFAULT
        id_line2.textSize = 14f
        id_line2.typeface = Typeface.DEFAULT
        when (index) {
            0 -> {
                id_line1.textSize = 15f
                id_line1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1 -> {
                id_line2.textSize = 15f
                id_line2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            }
        }

    }

}
