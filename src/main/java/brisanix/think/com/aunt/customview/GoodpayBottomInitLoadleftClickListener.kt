/*
 * A click listener that does nothing when clicked.
 */
package brisanix.think.com.aunt.customview

import android.view.View

class GoodpayBottomInitLoadleftClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
