/*
 * Click handler that closes the AntHome_cost screen by calling its finish().
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

internal class FinishClickListener(private val outer: AntHome_cost) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.finish()
    }
}
