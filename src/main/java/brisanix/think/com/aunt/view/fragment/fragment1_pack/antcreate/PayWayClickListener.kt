/*
 * Click handler that forwards to AntHome_cost.show_pay_way() and does nothing else.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View

internal class PayWayClickListener(private val outer: AntHome_cost) : View.OnClickListener {
    override fun onClick(view: View?) {
        outer.show_pay_way()
    }
}
