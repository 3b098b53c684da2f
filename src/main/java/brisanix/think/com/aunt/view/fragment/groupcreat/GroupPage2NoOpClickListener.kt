/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package brisanix.think.com.aunt.view.fragment.groupcreat

import android.view.View

class GroupPage2NoOpClickListener : View.OnClickListener {

    override fun onClick(view: View?) {

    }
}
