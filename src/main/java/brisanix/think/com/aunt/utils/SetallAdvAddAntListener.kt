/*
 * Opens the add-ant page for the clicked bookcase item, but only when functionClass.loginYesorNo()
 * returns true. Otherwise it calls ifHasrecord() on the context and starts nothing.
 */
package brisanix.think.com.aunt.utils

import android.content.Context
import android.content.Intent
import android.view.View

import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.originalpack.BaseActivity

class SetallAdvAddAntListener(private val context: Context?, private val bean: bean_bookcase_type_item.bean_bookcase_type_item_item?) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!functionClass.loginYesorNo()) {
            (context as BaseActivity).ifHasrecord()
            return
        }
        val intent = Intent(context, addAntHomepage::class.java)
        // The id is sent as a String, and a null bean or a null id throws before the activity
        // starts.
        intent.putExtra("id", bean?.id!!.toString())
        context?.startActivity(intent)
    }
}
