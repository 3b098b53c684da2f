/*
 * Shows the given bean_country items as a vertical RecyclerView list in a sheet docked at the
 * bottom of the screen, bound through adapter_country. onCreate inflates layout_country_view,
 * finds the list, gives it a layout manager, attaches an adapter built from the constructor's
 * list, and then sizes the window.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_country
import brisanix.think.com.aunt.bean.bean_country

class My_country_new(var mycontext: Context, var list: ArrayList<bean_country>) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {

    /**
     * Stays null until onCreate finds id_recycler; the safe calls below skip their work if the
     * lookup returns nothing.
     */
    var recyclerView: RecyclerView? = null
    var adapter: adapter_country? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_country_view)
        recyclerView = findViewById(R.id.id_recycler)
        init_refre()
        adapter = adapter_country(mycontext, list)
        recyclerView?.adapter = adapter
        init_thing()
    }

    private fun init_refre() {
        // Without a layout manager the RecyclerView lays out no rows. clipToPadding false lets
        // rows scroll into the list's padding area.
        recyclerView?.layoutManager = LinearLayoutManager(mycontext)
        recyclerView?.clipToPadding = false
    }

    private fun init_thing() {
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }
}
