/*
 * Fills a list of book-list rows by passing each row's container view and data bean to
 * functionClass.setsishushudan, together with a click listener. The click opens Bookcase_detail
 * and passes the item's id as an extra. The view type equals the position, and each holder marks
 * itself with tag 1 after its first bind. Because of this, a row's content is built once and later
 * binds are skipped.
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
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail

import java.io.Serializable
import java.util.ArrayList

class adapter_sishushudan : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    var mData: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>? = null
    var context: Context? = null
    var mInflater: LayoutInflater? = null

    constructor(context: Context, list: ArrayList<bean_bookcase_type_item.bean_bookcase_type_item_item>) : super() {
        this.context = context
        this.mData = list
        this.mInflater = LayoutInflater.from(context)
    }


    /**
     * Every position is its own view type, so a holder is recycled only for the same position, and
     * the bind-once tag in onBindViewHolder relies on that.
     */
    override fun getItemViewType(position :Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_shop_sishushudan_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holders = holder as ItemViewHolder

        // The tag starts at -1 and becomes 1 after the first bind, so later binds of the same
        // holder return early without rebuilding the row.
        if (holders.gettag()==1){
            return
        }else{
            holders.settag(1);
        }

        val bean = mData?.get(position)

        // The listener captures this row's bean, so a click passes the id that was bound on the
        // first bind.
        functionClass.setsishushudan(context!!,holders.id_big_view!!,bean,View.OnClickListener {
            val intent = Intent(context, Bookcase_detail::class.java)
            // The cast to Serializable? selects the Serializable overload of putExtra, and a null
            // bean or id puts null under "id".
            intent.putExtra("id",bean?.id as Serializable?)
            context?.startActivity(intent)
        })
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_big_view: LinearLayout? = null
        /**
         * Stays -1 until the holder is first bound, then becomes 1.
         */
        var tag = -1

        init {
            id_big_view = itemView.findViewById(R.id.id_big_view)
        }

        fun settag(int: Int) {
            tag = int
        }

        fun gettag(): Int {
            return tag
        }
    }

}
