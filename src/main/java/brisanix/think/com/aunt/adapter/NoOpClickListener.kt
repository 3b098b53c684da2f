/*
 * Click listener whose onClick does nothing at all.
 */
package brisanix.think.com.aunt.adapter

import android.view.View

internal class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 不执行任何操作
    }
}
