/*
 * Shows a community's members on two swipeable pages, the full member list and the muted-member
 * list, both built from the "ant_id" Int extra of the launching intent. onCreate registers the
 * broadcast receiver, reads the intent, binds clicks and then builds the pager. The intent must be
 * read before the pages are built, because ant_id goes into their arguments. Page scrolling moves
 * an indicator image under the two tab labels and restyles the labels, while currentIndex, set on
 * page selection, decides which page the search box queries. Member actions arriving as broadcasts
 * are forwarded to the fragments held in framgent1 and framgent2, and the receiver is removed in
 * onDestroy.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat.erjibag

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.my_viewpage
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

/*
社群成员列表与禁言成员列表的页面

 */
class group_memberList :BaseActivity(), View.OnClickListener {
    /**
     * Page order is fixed by insertion order in getfragment: position 0 is the member list and
     * position 1 the muted list.
     */
    var mFragments: ArrayList<Fragment> = ArrayList<Fragment>()
    var mAdapter: FragmentPagerAdapter? = null
    /**
     * Starts at 0 and changes only in onPageSelected, so during a drag it still names the page the
     * drag began on.
     */
    var currentIndex = 0
    /**
     * Search and broadcasts go through these references, and the adapter replaces them with the
     * instances it actually attaches.
     */
    var framgent1: group_memberlist_fragment?=null
    var framgent2: group_memberbannedlist_fragment?=null//禁言人员列表的fragment
    var ant_id = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_memberlist)
        // Registered before the pager exists, so a broadcast arriving that early finds both
        // fragment fields null and is dropped by the safe calls.
        registerBoradcastReceiver()
        init_intent()
        init_click()
        init_view()

    }

    override fun init_intent() {
        super.init_intent()
        ant_id =intent.getIntExtra("ant_id", 0)
    }
    private fun init_view() {
        init_viewpage()
    }

    private fun init_viewpage() {
        getfragment()
        init_adapter()
    }

    private fun getfragment() {
        framgent1 = group_memberlist_fragment()
        var bundle = Bundle()
        bundle.putInt("ant_id", ant_id)
        // The two bundles differ only in "flag": true here and false for the muted list below.
        bundle.putBoolean("flag",true)
        framgent1?.arguments = bundle

        framgent2 = group_memberbannedlist_fragment()
        bundle = Bundle()
        bundle.putInt("ant_id", ant_id)
        bundle.putBoolean("flag",false)
        framgent2?.arguments = bundle
        mFragments.add(framgent1!!)
        mFragments.add(framgent2!!)
    }

    private fun init_adapter() {
        var my_viewpage: my_viewpage = findViewById(R.id.view_pager)
        // Keeps both pages' views alive once created, so switching tabs does not rebuild them.
        my_viewpage.setOffscreenPageLimit(2)
        mAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // After the activity is recreated, the fragment manager can return a restored
                // fragment instead of the one in mFragments. Reassigning the fields here keeps
                // search and broadcast calls pointed at the fragment really shown.
                val f = super.instantiateItem(container, position)
                if (position == 0 && f is group_memberlist_fragment) framgent1 = f
                if (position == 1 && f is group_memberbannedlist_fragment) framgent2 = f
                return f
            }
        }
        var viewpage: my_viewpage = findViewById(R.id.view_pager)
        viewpage.adapter = mAdapter
        // Tapping a label only changes the page; currentIndex and the label styling follow from
        // the page-change callbacks below.
        findViewById<TextView>(R.id.id_line1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<my_viewpage>(R.id.view_pager).setCurrentItem(0)
            }
        })
        findViewById<TextView>(R.id.id_line2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<my_viewpage>(R.id.view_pager).setCurrentItem(1)
            }
        })
        var mViewPage: my_viewpage = findViewById(R.id.view_pager)
        mViewPage?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

                // Each branch picks the drag direction from the page the drag began on
                // (currentIndex) and the left page of the visible pair (position). positionOffset
                // runs from 0 to 1 toward the right, and the indicator moves by half the center
                // view's width per page.
                if (currentIndex === 0 && position === 0) //0->1
                {
                    chagetext(0)
                    var lp: RelativeLayout.LayoutParams=findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                    // The margin is the slide distance plus half the first label's width minus
                    // half the image's width, which centers the image under the first label at
                    // offset 0. With center width 400, label width 200 and image width 40, an
                    // offset of 0.5 gives 0.5*200 + 0 = 100, and 100 + 100 - 20 = 180.
                    lp.leftMargin=(positionOffset * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2) + currentIndex * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2)).toInt() + findViewById<TextView>(R.id.id_line1).width/2-findViewById<ImageView>(R.id.myImgtag).width/2
                    findViewById<ImageView>(R.id.myImgtag).layoutParams=lp

                } else if (currentIndex === 1 && position === 0) // 1->0
                {
                    chagetext(1)
                    var lp: RelativeLayout.LayoutParams=findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                    // Going back, -(1 - offset) counts down from the current page. With
                    // currentIndex 1, offset 0.25 and the same widths, -0.75*200 + 200 = 50, so
                    // the margin is 50 + 100 - 20 = 130.
                    lp.leftMargin=(-(1 - positionOffset) * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2) + currentIndex * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2)).toInt() + findViewById<TextView>(R.id.id_line1).width/2-findViewById<ImageView>(R.id.myImgtag).width/2
                    findViewById<ImageView>(R.id.myImgtag).layoutParams=lp

                } else if (currentIndex === 1 && position === 1) // 1->2
                {
                    chagetext(1)
                    var lp: RelativeLayout.LayoutParams=findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                    lp.leftMargin=(positionOffset * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2) + currentIndex * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2)).toInt() + findViewById<TextView>(R.id.id_line1).width/2-findViewById<ImageView>(R.id.myImgtag).width/2
                    findViewById<ImageView>(R.id.myImgtag).layoutParams=lp

                } else if (currentIndex === 2 && position === 1) // 2->1
                {
                    chagetext(2)
                    var lp: RelativeLayout.LayoutParams=findViewById<ImageView>(R.id.myImgtag).layoutParams as RelativeLayout.LayoutParams
                    lp.leftMargin=(-(1 - positionOffset) * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2) + currentIndex * (findViewById<LinearLayout>(R.id.id_scrll_center_view).width/2)).toInt() + findViewById<TextView>(R.id.id_line1).width/2-findViewById<ImageView>(R.id.myImgtag).width/2
                    findViewById<ImageView>(R.id.myImgtag).layoutParams=lp
                }
            }

            // Updating the index here changes which scroll branch runs, which label is highlighted
            // and which fragment receives searches.
            override fun onPageSelected(position: Int) {
                currentIndex = position
            }
        })
    }
    /**
     * The parameter shadows the field. Both labels are reset to 14 plain before the chosen one is
     * set to 15 bold, so exactly one label is highlighted for 0 or 1 and none for any other value.
     */
    fun chagetext(currentIndex: Int) {
        findViewById<TextView>(R.id.id_line1).textSize=14f
        findViewById<TextView>(R.id.id_line1).typeface=Typeface.DEFAULT
        findViewById<TextView>(R.id.id_line2).textSize=14f
        findViewById<TextView>(R.id.id_line2).typeface=Typeface.DEFAULT
        when (currentIndex) {
            0 ->{
                findViewById<TextView>(R.id.id_line1).textSize=15f
                findViewById<TextView>(R.id.id_line1).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
            }
            1 ->{
                findViewById<TextView>(R.id.id_line2).textSize=15f
                findViewById<TextView>(R.id.id_line2).typeface= Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
    }
    override fun init_click() {
        super.init_click()
        findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.right_but).setOnClickListener(this)//搜索框
        findViewById<ImageView>(R.id.id_delete).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_back ->{
                onBackPressed()
            }
            R.id.right_but ->{//搜索
                // Index 0 searches the member list, and any other value searches the muted list.
                if (currentIndex == 0) {
                    // The text is stored on the fragment before init_data, which reloads that
                    // fragment's list.
                    framgent1?.search_info = findViewById<EditText>(R.id.id_search_edittext).text.toString()
                    framgent1?.init_data()
                } else {
                    framgent2?.search_info = findViewById<EditText>(R.id.id_search_edittext).text.toString()
                    framgent2?.init_data()
                }
            }
            R.id.id_delete ->{//删除搜索框内容
                // Clearing the box does not rerun the search, so the list keeps its last results
                // until the search button is pressed again.
                findViewById<EditText>(R.id.id_search_edittext).setText("")
            }
        }
    }
    /**
     * 处理成员操作（禁言、关注、踢出、设置助理）的广播
     */
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Every extra is read as a String, so a missing extra reaches the fragment as null.
            // The local ant_id here is the broadcast's string, not the Int field.
            if (action == Sp.group_cancel_jinyan) {//取消禁言
                var id = intent.getStringExtra("id")
                var uid = intent.getStringExtra("uid")
                var ant_id = intent.getStringExtra("ant_id")
                // Muting and unmuting go only to the member-list fragment.
                framgent1?.canceljinyan(uid,ant_id,id)
            } else if (action == Sp.group_jinyan) {//禁言
                var id = intent.getStringExtra("id")
                var uid = intent.getStringExtra("uid")
                var ant_id = intent.getStringExtra("ant_id")
                framgent1?.jinyan(uid,ant_id,id)

            } else if (action == Sp.group_cancelattion) {//取消关注
                var id = intent.getStringExtra("id")
                var uid = intent.getStringExtra("uid")
                framgent1?.cancelattion(uid,id)
                framgent2?.cancelattion(uid,id)
            } else if (action == Sp.group_attionTo) {//关注
                var id = intent.getStringExtra("id")
                var uid = intent.getStringExtra("uid")
                framgent1?.gotoattion(uid,id)
                framgent2?.gotoattion(uid,id)
            } else if (action == Sp.group_tichumember_goto) {
                var mmid = intent.getStringExtra("id")
                var uid = intent.getStringExtra("uid")
                var ant_id = intent.getStringExtra("ant_id")
                var nickName = intent.getStringExtra("nickname")
                framgent1?.tichuyiwo(nickName, uid, ant_id, mmid)
            } else if (action == Sp.group_setmanager_goto) {//设置助理
                var mmid = intent.getStringExtra("id")
                var uid = intent.getStringExtra("uid")
                var ant_id = intent.getStringExtra("ant_id")
                var s = intent.getStringExtra("s")
                framgent1?.setzhuli(uid,ant_id,mmid,s)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; without this call the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(mBroadcastReceiver)
    }
    fun registerBoradcastReceiver() {
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.group_cancelattion)
        myIntentFilter.addAction(Sp.group_attionTo)
        myIntentFilter.addAction(Sp.group_tichumember_goto)
        myIntentFilter.addAction(Sp.group_setmanager_goto)
        myIntentFilter.addAction(Sp.group_jinyan)
        myIntentFilter.addAction(Sp.group_cancel_jinyan)
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching this receiver, and only
        // the six actions added above are delivered.
        this.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED)
    }
}
