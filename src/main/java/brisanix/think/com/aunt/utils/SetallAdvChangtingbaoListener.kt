/*
 * When functionClass.loginYesorNo() returns true, a click starts changtingbao_class with no
 * extras; otherwise it calls ifHasrecord() on the context.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class SetallAdvChangtingbaoListener(private val context: Context?) : View.OnClickListener {
    override fun onClick(v: View) {
        // The failure branch casts context to BaseActivity, so a null or other context throws
        // there.
        if (!functionClass.loginYesorNo()) {
            (context as BaseActivity).ifHasrecord()
            return
        }
        val intent = Intent(context, changtingbao_class::class.java)
        context?.startActivity(intent)
    }
}
