/*
 * Runs the same check as EllipsisCheckGroup, but for the ItemViewHolder of adapter_antscrllo_main.
 * A missing layout, meaning the view is not yet measured, leaves id_chakanquanwen visible.
 */
package brisanix.think.com.aunt.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.adapter.adapter_antscrllo_main.ItemViewHolder

// 根据内容末行是否被省略来决定"查看全文"的显示
 class EllipsisCheckMain : Runnable {

    /**
     * Set only by the constructor. It is nullable only by its declaration.
     */
    private var holder : RecyclerView.ViewHolder? = null

     internal constructor(holder:RecyclerView.ViewHolder) {
         this.holder = holder
     }

     override fun run() {

             // Each access casts to the main adapter's ItemViewHolder, so the runnable works only
             // with holders of that type.
             var layout = (holder as ItemViewHolder).id_content?.layout
             // The lines and ellipsis count are read only once a layout exists.
             if (layout !=null){
                 var lines = (holder as ItemViewHolder).id_content!!.lineCount
                 if (layout!!.getEllipsisCount(lines - 1) > 0) {
                     //最后一行有被省略的文字
                     (holder as ItemViewHolder).id_chakanquanwen?.visibility=View.VISIBLE
                 }else{

                     (holder as ItemViewHolder).id_chakanquanwen?.visibility=View.GONE
                 }
             }else{
                 (holder as ItemViewHolder).id_chakanquanwen?.visibility=View.VISIBLE
             }
     }


}
