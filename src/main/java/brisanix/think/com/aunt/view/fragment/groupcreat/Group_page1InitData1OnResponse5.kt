package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

/**
 * Holds no state, and a click on this listener has no effect.
 */
class Group_page1InitData1OnResponse5 internal constructor() : View.OnClickListener {
    override fun onClick(p0: View?) {

    }

}
