/*
 * Shows or hides holder's id_chakanquanwen view depending on whether id_content's text is
 * truncated. An ellipsis count above zero on the last line shows it; otherwise it is hidden.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.adapter.adapter_antscrllo.ItemViewHolder

internal class ContentEllipsisCheckRunnable(private val holder: RecyclerView.ViewHolder) : Runnable {
    override fun run() {
            if ((holder as ItemViewHolder).id_content?.layout != null) {
                if (holder.id_content?.layout?.getEllipsisCount(holder.id_content?.lineCount!! - 1)!! > 0) {
                    holder.id_chakanquanwen?.visibility = View.VISIBLE
                } else {
                    holder.id_chakanquanwen?.visibility = View.GONE
                }
            } else {
                // With no layout yet, truncation can't be measured, so the view is shown.
                holder.id_chakanquanwen?.visibility = View.VISIBLE
            }
        }

}
