/*
 * Click listener whose onClick body is empty, so taps do nothing.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

class GroupPage1NoOpClickListener internal constructor() : View.OnClickListener {
    override fun onClick(v: View?) {

    }

}
