/*
 * Runnable that shows id_chakanquanwen when the content TextView's last line is cut with an
 * ellipsis, and hides it otherwise.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EllipsisCheck(private val holder: RecyclerView.ViewHolder) : Runnable {
    override fun run() {
        //获取文本内容的布局，判断最后一行是否被省略
        val itemViewHolder = holder as adapter_antscrllo_ant.ItemViewHolder
        val layout = itemViewHolder.id_content?.layout
        // Before the text is laid out, layout is null and the view stays visible; once laid out,
        // any ellipsis count above zero on the last line keeps it shown.
        if (layout != null) {
            val ellipsisCount = layout.getEllipsisCount(itemViewHolder.id_content?.lineCount!! - 1)
            if (ellipsisCount > 0) {
                itemViewHolder.id_chakanquanwen?.visibility = View.VISIBLE
            } else {
                itemViewHolder.id_chakanquanwen?.visibility = View.GONE
            }
        } else {
            itemViewHolder.id_chakanquanwen?.visibility = View.VISIBLE
        }


    }

}
