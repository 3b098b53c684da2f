/*
 * Click listener whose onClick ignores every click and changes no state.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View

internal object ChagegoodNoOpClickListener:View.OnClickListener {
    override fun onClick(v: View?) {
    }

}
