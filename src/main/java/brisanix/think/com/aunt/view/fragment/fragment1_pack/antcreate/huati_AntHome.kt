/*
 * Runs a scrolling screen with a back button, a publish button, a two-label tab row and a
 * ViewPager. After layout, a scroll listener moves can_move_view between the inline container
 * id_parent1 and the pinned container id_parent2. The same listener toggles my_scrllview's
 * setNeedScroll, swaps the back icon and fades in id_top_line. The pager, adapter and tab
 * indicator work as in huatiList, with larger label sizes, and the pages are whatever mFragments
 * holds.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.ScrllViewTranspael
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.layout_anthomeview_huati.*

class huati_AntHome : BaseActivity(), View.OnClickListener {
    var mFragments = ArrayList<Fragment>()
    var mheight = 0
    var rvNewHeight = 0
    // Handles both clicks registered in init_click: id_back goes back and id_click_publish opens
    // ant_publish; any other id is ignored.
    var currentIndex = 0; var mAdapter: FragmentPagerAdapter? = null; override fun onClick(view: View?) {
        when (view?.id) {
            R.id.id_back -> {
                onBackPressed()
            }
            R.id.id_click_publish -> {
                startActivity(Intent(this, ant_publish::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_anthomeview_huati)
        init_view()
    }

    private fun init_view() {
        init_click()
        init_mohu()
        // Makes the status bar icons dark, then gives mybarheight and mybarheight2 the status bar
        // height.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        mybarheight.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        mybarheight2.layoutParams.height = ImmersionBar.getStatusBarHeight(this)
        // The work is posted so it runs after layout, when top, bottom and height hold measured
        // values rather than 0.
        id_top_tab.post {
            // This is the scroll offset at which id_parent1 meets the bottom of id_top_line. For
            // example, a top of 900 and a bottom of 150 give mheight 750.
            mheight = id_parent1.top - id_top_line.bottom//测量中间线顶部时候开始粘贴tab
            var height = 0
            height = id_top_tab.height
            my_scrllview.setScrollViewListener(object : ScrllViewTranspael.ScrollViewListener {
                override fun onScrollChanged(scrollView: ScrllViewTranspael?, x: Int, y: Int, oldx: Int, oldy: Int) {
                    if (y >= mheight) {
                        // The parent check stops the view from being moved again on every scroll
                        // event. addView throws for a view that already has a parent, so the view
                        // is removed from the old container before it is added.
                        if (can_move_view.parent != id_parent2) {
                            id_parent1.removeView(can_move_view)
                            id_parent2.addView(can_move_view)
                            id_parent2?.visibility = View.VISIBLE
                        }
                        System.out.println("大于")
                        // Past the threshold my_scrllview gets setNeedScroll(false); below it, the
                        // else branch sets it back to true.
                        my_scrllview.setNeedScroll(false)

                    } else {
                        if (can_move_view.parent != id_parent1) {
                            id_parent2.removeView(can_move_view)
                            id_parent1.addView(can_move_view)
                            id_parent2?.visibility = View.GONE
                        }
                        System.out.println("小于")
                        my_scrllview.setNeedScroll(true)

                    }
                    // height is id_top_tab's height, captured once in the post block, so the icon
                    // and title switch at half of it: y > 200 for a 400 px tab.
                    if (y > height / 2) {
                        id_back_img.setImageResource(R.mipmap.icon_left)
                        top_text?.visibility = View.VISIBLE
                    } else {
                        id_back_img.setImageResource(R.mipmap.icon_left_back_mywallet)
                        top_text?.visibility = View.GONE
                    }
                    if (y in 0..height) {
                        // Alpha rises linearly with scroll. For a 400 px tab, y = 100 gives
                        // 255*0.25 = 63.75, which becomes 63; once y passes height, the next check
                        // makes the line fully opaque.
                        val f =255*(1f * y / id_top_tab.height)
                        id_top_line.setBackgroundColor(Color.argb(f.toInt(), 255, 255, 255))
                    }
                    if (y > height) {
                        id_top_line.setBackgroundColor(Color.argb(255, 255, 255, 255))
                    }
                }
            })
        }
        init_viewpage()
    }

    override fun init_click() {
        super.init_click()
        id_back.setOnClickListener(this)
        id_click_publish.setOnClickListener(this)
    }

    private fun init_mohu() {

    }

    private fun init_viewpage() {
        // The pager's height is set from functionClass.getScreenHeight before the adapter is
        // attached.
        var height = functionClass.getScreenHeight(this)
        view_pager.layoutParams.height = height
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
                // Uses the same indicator math as huatiList: the margin follows positionOffset
                // times half of can_move_view's width, plus half of id_line1's width, minus 14.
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

    // Both labels are reset to 16sp plain, then the label for index 0 or 1 grows to 18sp bold;
    // other indexes leave both plain.
    fun chagetext(index: Int) {
        id_line1.textSize = 16f
        id_line1.typeface = Typeface.DEFAULT
        id_line2.textSize = 16f
        id_line2.typeface = Typeface.DEFAULT
        when (index) {
            0 -> {
                id_line1.textSize = 18f
                id_line1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1 -> {
                id_line2.textSize = 18f
                id_line2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

            }
        }

    }

    // Adds no pages, so the adapter's count is whatever mFragments holds when the pager asks.
    private fun getfragment() {
    }

}
