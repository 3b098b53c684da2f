/*
 * Click handler that, for a logged-in user, disables the clicked view and calls addAnt with
 * owner.detail's ant_id.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.view.View
import brisanix.think.com.aunt.utils.functionClass

class AddAntClickListener(private val owner: ItemDetailsInitTopCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When not logged in, ifHasrecord runs instead and the view stays enabled.
        if (!functionClass.loginYesorNo()) {
            owner.detail.ifHasrecord()
            return
        }
        //防双击
        v?.isEnabled = false
        owner.detail.addAnt(owner.detail.ant_id, v)
    }
}
