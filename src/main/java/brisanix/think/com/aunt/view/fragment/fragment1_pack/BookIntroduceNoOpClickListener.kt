/*
 * Stateless singleton listener whose onClick ignores every click.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.view.View

object BookIntroduceNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
