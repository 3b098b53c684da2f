/*
 * Works the same way as My_country_new over the same layout_country_view, but binds the list
 * through adapter_country2. onCreate inflates the layout, finds id_recycler, sets a vertical
 * layout manager, and wraps the constructor's list in the adapter. It then stretches the window to
 * full width at the bottom.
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
import brisanix.think.com.aunt.adapter.adapter_country2
import brisanix.think.com.aunt.bean.bean_country

class My_country_new2(var mycontext: Context, var list: ArrayList<bean_country>) : Dialog(mycontext, R.style.ActionSheetDialogStyle) {

    var recyclerView: RecyclerView? = null
    var adapter: adapter_country2? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_country_view)
        // setContentView must run first, or this lookup finds no view and every later recyclerView
        // call is skipped.
        recyclerView = findViewById(R.id.id_recycler)
        init_refre()
        adapter = adapter_country2(mycontext, list)
        recyclerView?.adapter = adapter
        init_thing()
    }

    private fun init_refre() {
        recyclerView?.layoutManager = LinearLayoutManager(mycontext)
        recyclerView?.clipToPadding = false
    }

    private fun init_thing() {
        val window = window!!
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height docks the sheet along the
        // lower edge at the height of its content.
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }
}
