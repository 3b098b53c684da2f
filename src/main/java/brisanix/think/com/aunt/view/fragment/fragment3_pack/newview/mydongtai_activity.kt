/*
 * Hosts fragment1 under a top navigation bar whose left image works as the back button.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.newview

import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.customview.Topnavigationbar
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.myself_threeview.fragment1
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class mydongtai_activity : BaseActivity() ,View.OnClickListener{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_mydongtai_activity)
        // Adds fragment1 into fragment_container on first creation; a recreated activity
        // keeps its restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment1()).commit()
        }
        init_click()
    }

    override fun init_click() {
        super.init_click()
        // The back image is looked up inside the Topnavigationbar with id topTab; onClick sends
        // its id to onBackPressed.
        findViewById<Topnavigationbar>(R.id.topTab).findViewById<View>(R.id.id_leftimg).setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_leftimg->{
                onBackPressed()
            }
        }
    }
}
