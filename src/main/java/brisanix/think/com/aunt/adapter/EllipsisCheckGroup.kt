/*
 * A Runnable for an adapter_antscrllo_group holder that sets the "view full text" control to
 * visible when the last line of id_content is ellipsized and to gone otherwise. The TextView's
 * layout is null until the view has been laid out; in that case the control is shown.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.adapter.adapter_antscrllo_group.ItemViewHolder

internal class EllipsisCheckGroup(private val holder: RecyclerView.ViewHolder) :
    Runnable {

    override fun run() {
        val item = holder as ItemViewHolder

        if (item.id_content?.layout != null){
            // The last line is lineCount - 1. A count above zero means characters were cut from
            // that line.
            val ellipsisCount = item.id_content?.layout!!.getEllipsisCount(item.id_content?.lineCount!!-1)
            if (ellipsisCount > 0) {
                item.id_chakanquanwen?.visibility = View.VISIBLE
            }else{
                item.id_chakanquanwen?.visibility = View.GONE
            }
        }else{
            item.id_chakanquanwen?.visibility = View.VISIBLE
        }
    }
}
