/*
 * Click listener with an empty onClick; clicks on its view do nothing.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View

class NoCommentsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
