/*
 * Shows three collection pages in a swipeable pager under a row of three tab labels, with a small
 * image indicator that slides beneath them. onCreate sets the layout, wires the back button
 * through init_click, then fills the fragment list before the adapter reads it. Tapping a label
 * sets the pager page. Scroll callbacks move the indicator by its left margin and restyle the
 * labels. onPageSelected records currentIndex, which the scroll branches read to tell the drag
 * direction.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.customview.my_viewpage
import brisanix.think.com.aunt.view.fragment.fragment3_pack.collection_bag.book_fragment_collect
import brisanix.think.com.aunt.view.fragment.fragment3_pack.collection_bag.fragment1
import brisanix.think.com.aunt.view.fragment.fragment3_pack.collection_bag.zl_fragment_collect
import brisanix.think.com.aunt.view.originalpack.BaseActivity
import kotlinx.android.synthetic.main.layout_collect_view.*

class Mycollect_Activity_newant : BaseActivity(),View.OnClickListener {

    // Only leftlayout in the title bar is registered with this listener, so any other id does
    // nothing.
    override fun onClick(view: View?) {
        when (view?.id)  {
            R.id.leftlayout -> this.onBackPressed()
        }
    }

    // These hold the same three instances that go into mFragments, and the pager reads only the
    // list.
    var framgent1 :Fragment?=null
    var framgent2 : Fragment?=null
    var framgent3 : Fragment?=null

    var currentIndex: Int = 0
    var mAdapter: FragmentPagerAdapter? = null
    // List order fixes each page's position: index 0 goes with id_line1, 1 with id_line2 and 2
    // with id_line3.
    var mFragments: ArrayList<Fragment> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init_click and init_viewpage, because both look up views
        // from it.
        setContentView(R.layout.layout_collect_view)
        init_click()
        init_viewpage()
    }
    private fun init_viewpage(){
        // Fragments are added first so that getCount returns three when the adapter is attached.
        getfragment()
        init_adapter()
    }

    private fun getfragment(){
        framgent1 = book_fragment_collect()
        framgent2 = zl_fragment_collect()
        framgent3 = fragment1()

        mFragments.add(framgent1 as book_fragment_collect)
        mFragments.add(framgent2 as zl_fragment_collect)
        mFragments.add(framgent3 as fragment1)
    }

    /**
     * sets up the pager adapter, the tab clicks and the sliding indicator
     */
    private fun init_adapter() {
        // With three pages, a limit of two keeps every page alive from any position.
        view_pager.offscreenPageLimit = 2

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
            view_pager.setCurrentItem(0)
        }
        id_line2.setOnClickListener { view_pager.setCurrentItem(1) }


        id_line3.setOnClickListener { view_pager.setCurrentItem(2) }


        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {




            override fun onPageSelected(position: Int) {
                // This changes only when a page becomes selected, so during a drag it still names
                // the page the drag started from.
                currentIndex = position

            }


            override fun onPageScrollStateChanged(state: Int) {


            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // Dragging right adds a third of the strip times the offset, and dragging left
                // subtracts a third times (1 - offset). Adding half a label width and taking off
                // half the indicator width centres it under the label. For a 900 px strip, 300 px
                // labels and a 40 px indicator, dragging from page 0 at offset 0.5 gives 0 + 150 +
                // 150 - 20 = 280 px.
                if (currentIndex == 0 && position == 0) {
                    //0,1
                    chagetext(0)

                    val params = myImgtag.getLayoutParams() as RelativeLayout.LayoutParams
                    val  leftMargin = (currentIndex * (can_move_view.getWidth() / 3) + can_move_view.getWidth() / 3 * positionOffset)
                        .toInt() + id_line1.getWidth() / 2 - myImgtag.getWidth() / 2
                    params.leftMargin = leftMargin
                    myImgtag.setLayoutParams(params)

                }


                else if (currentIndex == 1 && position == 0 ) {
                    //1,0
                    chagetext(1)

                    val params = myImgtag.getLayoutParams() as RelativeLayout.LayoutParams
                    // With the same sizes, dragging back from page 1 at offset 0.25 gives 300 -
                    // 225 + 130 = 205 px.
                    val  leftMargin = (currentIndex * (can_move_view.getWidth() / 3) - can_move_view.getWidth() / 3 * (1 - positionOffset))
                        .toInt() + id_line1.getWidth() / 2 - myImgtag.getWidth() / 2
                    params.leftMargin = leftMargin
                    myImgtag.setLayoutParams(params)
                }

                else if (currentIndex == 1 && position == 1) {
                    //1,2
                    chagetext(1)

                    val params = myImgtag.getLayoutParams() as RelativeLayout.LayoutParams
                    val  leftMargin = (currentIndex * (can_move_view.getWidth() / 3) + can_move_view.getWidth() / 3 * positionOffset)
                        .toInt() + id_line1.getWidth() / 2 - myImgtag.getWidth() / 2
                    params.leftMargin = leftMargin
                    myImgtag.setLayoutParams(params)
                }

                else if (currentIndex == 2 && position == 1) {
                    //2,1
                    chagetext(2)

                    val params = myImgtag.getLayoutParams() as RelativeLayout.LayoutParams
                    val  leftMargin = (currentIndex * (can_move_view.getWidth() / 3) - can_move_view.getWidth() / 3 * (1 - positionOffset))
                        .toInt() + id_line1.getWidth() / 2 - myImgtag.getWidth() / 2
                    params.leftMargin = leftMargin
                    myImgtag.setLayoutParams(params)
                }

            }

        })
    }


    // All three labels are first reset to 16sp regular, then the label at index i becomes 18sp
    // bold. Any i outside 0 to 2 leaves all three plain.
    fun chagetext(i: Int){

        id_line1.setTextSize(16f)
        id_line1.typeface = Typeface.DEFAULT

        id_line2.setTextSize(16f)
        id_line2.typeface = Typeface.DEFAULT

        id_line3.setTextSize(16f)
        id_line3.typeface = Typeface.DEFAULT



        when(i){
            0->{
                id_line1.setTextSize(18f)
                id_line1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1->{
                id_line2.setTextSize(18f)
                id_line2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            2->{
                id_line3.setTextSize(18f)
                id_line3.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }



    // This runs after setContentView because the back button is looked up inside title_top.
    override fun init_click() {
        super.init_click()
        title_top.findViewById<View>(R.id.leftlayout).setOnClickListener(this)

    }
}
