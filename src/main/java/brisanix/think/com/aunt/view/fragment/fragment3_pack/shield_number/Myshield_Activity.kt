/*
 * Shows a two-page pager holding the shield_userlist and shield_anthomelist fragments, with two
 * tab labels above it. onCreate registers the back button, fills mFragments, then builds the
 * adapter and listeners. The list must be filled before the adapter is set, because getCount reads
 * its size. Tapping a label jumps the pager to its page; while the pager scrolls, an indicator
 * image slides under the labels and one label is enlarged and bolded. currentIndex, updated when a
 * page is selected, chooses which scroll case moves the indicator.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.shield_number

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.customview.my_viewpage
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

class Myshield_Activity:BaseActivity(),View.OnClickListener{

    /**
     * Last selected page. It is written only by onPageSelected and read in onPageScrolled to
     * choose the slide direction.
     */
    var currentIndex:Int=0
    var framgent1: Fragment?=null
    var framgent2: Fragment?=null

    /**
     * List order is the page order: index 0 pairs with label id_line1, index 1 with id_line2.
     */
    var mFragments:ArrayList<Fragment> = ArrayList<Fragment>()
    var mAdapter:FragmentPagerAdapter?=null


    /**
     * Only the top bar's back icon is registered with this listener, in init_click.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back_icon_top_navigate -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //布局
        setContentView(R.layout.layout_shield_view)
        init_click()
        init_viewpage()



    }

    private fun init_viewpage() {

        getfragment()
        init_adapter()
    }

    //添加碎片
    private fun getfragment() {

        framgent1= shield_userlist()
        framgent2 = shield_anthomelist()


        mFragments.add(framgent1 as shield_userlist)
        mFragments.add(framgent2 as shield_anthomelist)



    }

    private fun init_adapter() {


        val view_pager=findViewById<my_viewpage>(R.id.view_pager)

        // With only two pages, a limit of one keeps both fragments alive while either is shown.
        view_pager.setOffscreenPageLimit(1)

        mAdapter = object : FragmentPagerAdapter(getSupportFragmentManager()){

            // Returns the instance built in getfragment; the adapter never creates fragments
            // itself.
            override fun getItem(i:Int):Fragment {

                return mFragments.get(i)

            }

            override fun getCount():Int {

                return mFragments.size

            }


        }

        findViewById<my_viewpage>(R.id.view_pager).setAdapter(mAdapter as PagerAdapter)

        findViewById<TextView>(R.id.id_line1).setOnClickListener(object:View.OnClickListener {

            override fun onClick(v:View?) {

                findViewById<my_viewpage>(R.id.view_pager).setCurrentItem(0)

            }

        })

        findViewById<TextView>(R.id.id_line2).setOnClickListener(object:View.OnClickListener {

            override fun onClick(v:View?) {

                findViewById<my_viewpage>(R.id.view_pager).setCurrentItem(1)

            }

        })

        findViewById<my_viewpage>(R.id.view_pager).addOnPageChangeListener(object:ViewPager.OnPageChangeListener {


            override fun onPageScrolled(position:Int, positionOffset:Float, positionOffsetPixels:Int) {


                // Swiping from page 0 towards page 1: the offset runs from 0 to 1, so the
                // indicator moves right by up to half the track width (integer-divided, so 601 px
                // gives 300).
                if (currentIndex==0 && position==0){

                    chagetext(0)


                    var params=findViewById<ImageView>(R.id.myImgtag).getLayoutParams() as RelativeLayout.LayoutParams

                    var it:Int=(positionOffset * (findViewById<RelativeLayout>(R.id.can_move_view).width/2) +
                            currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width/2)) .toInt()



                    // Centres the indicator under the first label. Example: a 600 px track, offset
                    // 0.5, a 300 px label and a 40 px image give 150 + 150 - 20 = 280.
                    params.leftMargin=it+findViewById<TextView>(R.id.id_line1).width/2 -(findViewById<ImageView>(R.id.myImgtag).width/2)
                    findViewById<ImageView>(R.id.myImgtag).setLayoutParams(params)

                }else if (currentIndex==1 && position==0){

                    // Returning from page 1: -(1 - offset) * half + half reduces to offset * half,
                    // so the same position results. For example, offset 0.25 on a 600 px track
                    // gives 75.
                    chagetext(1)
                    var params=findViewById<ImageView>(R.id.myImgtag).getLayoutParams() as RelativeLayout.LayoutParams

                    var it:Int=((-(1 - positionOffset)) * (findViewById<RelativeLayout>(R.id.can_move_view).width/2) +
                            currentIndex * (findViewById<RelativeLayout>(R.id.can_move_view).width/2)) .toInt()

                    params.leftMargin=it+findViewById<TextView>(R.id.id_line1).width/2 -(findViewById<ImageView>(R.id.myImgtag).width/2)
                    findViewById<ImageView>(R.id.myImgtag).setLayoutParams(params)

                }
            }

            // Updating the index here changes which branch onPageScrolled takes on the next swipe.
            override fun onPageSelected(position:Int) {

                currentIndex=position

            }


            override fun onPageScrollStateChanged(state:Int) {

            }

        })
    }


    /**
     * Resets both labels to 16 sp regular, then makes the label for index 0 or 1 18 sp bold. Any
     * other value leaves both labels plain.
     */
    fun chagetext(it:Int){

        findViewById<TextView>(R.id.id_line1).setTextSize(16F)
        findViewById<TextView>(R.id.id_line1).setTypeface(Typeface.DEFAULT)

        findViewById<TextView>(R.id.id_line2).setTextSize(16F)
        findViewById<TextView>(R.id.id_line2).setTypeface(Typeface.DEFAULT)

        when(it){
            0 ->{
                findViewById<TextView>(R.id.id_line1).setTextSize(18F)
                findViewById<TextView>(R.id.id_line1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            }
            1 ->{
                findViewById<TextView>(R.id.id_line2).setTextSize(18F)
                findViewById<TextView>(R.id.id_line2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            }

        }
    }


    /**
     * Runs the base setup first, then routes the back icon to onClick.
     */
    override fun init_click() {
        super.init_click()
        findViewById<Topnavigationbar>(R.id.title_top).findViewById<View>(R.id.back_icon_top_navigate).setOnClickListener(this)
    }

}
