/*
 * Fills RecyclerView rows with course items through functionClass.setGoodView. Each row gets one
 * click listener, which opens goodbook_introduce for the item's id, or hands off to the hosting
 * BaseActivity's ifHasrecord when loginYesorNo is false. A holder tag stores the identity hash of
 * the item it was last filled with. Rebinding the same position therefore skips the work unless a
 * different object now sits there.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.learn_house_itembean
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import java.util.ArrayList

class adapter_class_house(context: Context, list: ArrayList<learn_house_itembean.learn_house_itembean_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mInflater: LayoutInflater? = null

    var mycontent: Context? = null

    var mData: ArrayList<learn_house_itembean.learn_house_itembean_item>? = null

    init {
        this.mInflater = LayoutInflater.from(context)
        this.mycontent = context
        this.mData = list
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_class_house_item, parent, false)
        val holder = ItemViewHolder(view)
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        // A holder is filled again only when the item at its position changes
        val bean = mData?.get(position)
        val tagg = holder.gettag()
        // Compares object identity, not content: replacing the element at a position with a new
        // object, even one with equal fields, normally gives a new hash and a refill, while
        // changing the same object in place does not.
        if (tagg == System.identityHashCode(bean)) {
            return
        }
        holder.settag(System.identityHashCode(bean))


        // Logged-in users open the detail page, others go through the login check
        val onclick = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val yes = functionClass.loginYesorNo()
                if (yes) {
                    val intent = Intent(mycontent, goodbook_introduce::class.java)
                    // Reads the list at click time rather than the bound bean, so the id comes
                    // from whatever item is at this position when the row is tapped.
                    intent.putExtra("id", mData?.get(position)?.id)
                    if (mycontent != null) {
                        mycontent!!.startActivity(intent)
                    }
                } else {
                    (mycontent as BaseActivity).ifHasrecord()
                }

            }


        }

        if (holder.big_view != null) {
            holder.big_view!!.setOnClickListener(onclick)
        }





        // bean, its title and big_view must be non-null here, or the !! operators throw during
        // binding; the same onclick is handed to setGoodView as well.
        functionClass.setGoodView(mycontent!!, holder.big_view!!, bean?.title!!, bean!!.summary, bean!!.priceshow, bean!!.topic_text, bean!!.clicks, bean!!.clicks_msg, bean?.list_img, bean!!.linepriceshow, bean?.price_msg, bean?.booktypesArr
                ?: null, onclick)

    }


    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var big_view: LinearLayout? = null
        var tag: Int = -1
        fun settag(tagg: Int) {
            this.tag = tagg
        }

        fun gettag(): Int {
            return tag
        }

        init {
            big_view = itemView!!.findViewById(R.id.big_view)
        }

    }
}
