package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over myList whose rows all inflate layoutId; subclasses bind one item to
 * a SmartViewHolder. The list is used as given, so changes made to it by the owner show after a
 * notify call.
 */
abstract class BaseRecyclerAdapter<T>(var myList: ArrayList<T>, private val layoutId: Int) : RecyclerView.Adapter<SmartViewHolder>() {

    abstract fun onBindViewHolder(holder: SmartViewHolder, model: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartViewHolder {
        return SmartViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: SmartViewHolder, position: Int) {
        onBindViewHolder(holder, myList[position], position)
    }

    override fun getItemCount(): Int = myList.size

    /** Puts older items in front of the list. */
    fun insert(list: List<T>?) {
        if (list == null) return
        myList.addAll(0, list)
        notifyItemRangeInserted(0, list.size)
    }

    /** Adds one item at the end of the list. */
    fun insertone(item: T) {
        myList.add(item)
        notifyItemInserted(myList.size - 1)
    }
}
