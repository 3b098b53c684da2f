/*
 * Shows a row's full-text control when id_content's last line is ellipsized or its layout is not
 * built yet, and hides it otherwise.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemEllipsisCheck(val holder:RecyclerView.ViewHolder):Runnable {

    override fun run() {
        val layout = (holder as adapter_antscrllo_cost.ItemViewHolder).id_content?.layout
        if(layout != null){
            val lines = holder.id_content?.lineCount!!

            if (layout.getEllipsisCount(lines-1) > 0) {
                holder.id_chakanquanwen?.visibility= View.VISIBLE

            }else{
                holder.id_chakanquanwen?.visibility= View.GONE

            }
        }else{
            holder.id_chakanquanwen?.visibility= View.VISIBLE
        }


    }
}
