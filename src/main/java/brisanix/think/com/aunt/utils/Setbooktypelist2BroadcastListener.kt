/*
 * After functionClass.loginYesorNo() returns true, a click sends a Sp.bookcase_soucang broadcast.
 * The broadcast carries the item's collection status and id, plus the position and sendI given at
 * construction.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class Setbooktypelist2BroadcastListener(private val context: Context?, private val bean: bean_bookcase_type_item.bean_bookcase_type_item_item?, private val position: Int, private val sendI: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // On a false result the context is cast to BaseActivity for ifHasrecord(), and nothing is
        // broadcast.
        if (!functionClass.loginYesorNo()) {
            (context as BaseActivity).ifHasrecord()
            return
        }
        val intent = Intent(Sp.bookcase_soucang)
        intent.putExtra("collection_status", bean!!.collection_status)
        intent.putExtra("id", bean.id)
        // The extra "p1" carries position and "int" carries sendI, and the receiver must read
        // these exact keys.
        intent.putExtra("p1", position)
        intent.putExtra("int", sendI)
        // Both bean and context are asserted non-null, so either being null throws instead of
        // sending.
        context!!.sendBroadcast(intent)
    }
}
