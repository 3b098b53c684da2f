/*
 * Shows 21 placeholder strings in a RecyclerView: once the view exists, onViewCreated sets up a
 * vertical LinearLayoutManager, then builds the list and attaches an adapter_huatiitem over it.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.twohuati

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.adapter.adapter_huatiitem

class fragment1 : Fragment() {
    var list:ArrayList<String>?=null
    var adapter:adapter_huatiitem?=null
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_ant_fragment1,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init_view()

    }
    private fun init_view(){
        init_refre()
        init_data()
    }
    private fun init_data(){
        list= ArrayList<String>()
        // The range 0..20 is inclusive, so 21 strings are added, numbered 0 through 20.
        for (ii in 0..20){
            list!!.add("测试"+ii)
        }
        // activity!! and view!! throw if the fragment is detached or has no view; running from
        // onViewCreated means the view exists.
        adapter= adapter_huatiitem(activity!!,list!!)
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).adapter=adapter
    }
    private fun init_refre(){
        //vertical scrolling is controlled by this flag
        var bo=true
        // canScrollVertically reads bo through the closure on each call, so a later change to bo
        // takes effect without replacing the layout manager.
        val mLinearLayoutManager:LinearLayoutManager=object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return bo
            }}
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).layoutManager=mLinearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.RecyclerViewId).setClipToPadding(false)
    }
}
