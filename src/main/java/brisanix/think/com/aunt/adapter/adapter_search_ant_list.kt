/*
 * Shows search results as rows, handing both the row's content and its tap action to functionClass
 * helpers. onBindViewHolder builds a click listener that calls functionClass.tiaozhuan_toother_all
 * with the item's payment and status fields. It then passes that listener, the text fields and a
 * "camp" or "ant" label to functionClass.setAnt_listitem, which receives only the holder's outer
 * id_big_view. The view type equals the position and each holder is filled once, tracked by its
 * tag.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.mainyiwo_item.mayiwo_item_
import brisanix.think.com.aunt.utils.functionClass

import java.util.ArrayList

class adapter_search_ant_list : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var mContext: Context? = null
    var mData: ArrayList<mayiwo_item_>? = null
    var mInflater: LayoutInflater? = null

    constructor(context: Context, list: ArrayList<mayiwo_item_>) : super() {
        mContext = context
        mInflater = LayoutInflater.from(context)
        mData = list
    }

    override fun getItemCount(): Int {
        val size = mData!!.size
        return size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder1: ItemViewHolder = viewHolder as ItemViewHolder
        // Each position has its own view type, so a holder is filled only once
        if (viewHolder1.gettag() == 1) {
            return
        }
        viewHolder1.settag(1)
        val mayiwo_item_ = if (mData != null) mData!![i] else null
        // The null checks inside this lambda run on tap, not on bind: a row whose pay_type, inHome
        // or paycont_type is null shows normally but throws NullPointerException when clicked. The
        // item id is passed twice, once for each of two separate parameters.
        val o = View.OnClickListener {
            functionClass.tiaozhuan_toother_all(
                mContext!!,
                mayiwo_item_?.pay_type ?: throw NullPointerException(),
                mayiwo_item_?.inHome ?: throw NullPointerException(),
                mayiwo_item_?.paycont_type!!,
                mayiwo_item_!!.id,
                mayiwo_item_.id, mayiwo_item_?.camp_status
            )
        }
        // Binding fails at once if mContext or id_big_view is null. Calling toString on a null
        // field yields the text "null", so a missing title or summary is shown as that word. The
        // label is "camp" only when paycont_type is 4; any other value, null included, gives
        // "ant".
        functionClass.setAnt_listitem(
            mContext ?: throw NullPointerException(),
            viewHolder1.id_big_view ?: throw NullPointerException(),
            mayiwo_item_?.title.toString() + "",
            mayiwo_item_?.avatar.toString() + "",
            mayiwo_item_?.summary.toString() + "",
            mayiwo_item_?.master_nickname.toString() + "",
            o,
            if (mayiwo_item_?.paycont_type == 4) "camp" else "ant", mayiwo_item_?.need_v
        )
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            mInflater!!.inflate(
                R.layout.layout_select_yiwo_view_item_tuijian,
                viewGroup, false
            ) ?: throw NullPointerException()
        )
    }

    override fun getItemViewType(i: Int): Int {
        return i
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var id_big_view: LinearLayout? = null
        var id_image_head: ImageView? = null
        var id_menber_number: TextView? = null
        var id_name_: TextView? = null
        var id_title: TextView? = null
        var id_type_text: TextView? = null
        var tag = -1

        fun settag(i: Int) {
            tag = i
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * Each lookup returns null if the inflated layout has no view with that id.
         */
        init {
            id_title = view.findViewById<TextView>(R.id.id_title)
            id_type_text = view.findViewById<TextView>(R.id.id_type_text)
            id_menber_number = view.findViewById<TextView>(R.id.id_menber_number)
            id_big_view = view.findViewById<LinearLayout>(R.id.id_big_view)
            id_name_ = view.findViewById<TextView>(R.id.id_name_)
            id_image_head = view.findViewById<ImageView>(R.id.id_image_head)
        }
    }
}
