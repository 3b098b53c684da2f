package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_bag.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Row holder with chainable setters for the views of the row, looked up by id.
 */
class SmartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun visible(id: Int): SmartViewHolder = show(id, View.VISIBLE)

    fun invisible(id: Int): SmartViewHolder = show(id, View.INVISIBLE)

    fun gone(id: Int): SmartViewHolder = show(id, View.GONE)

    private fun show(id: Int, visibility: Int): SmartViewHolder {
        itemView.findViewById<View>(id).visibility = visibility
        return this
    }

    fun text(id: Int, text: CharSequence?): SmartViewHolder {
        itemView.findViewById<TextView>(id).text = text
        return this
    }

    /** Loads the image at url into the ImageView id. */
    fun image2(id: Int, url: String?): SmartViewHolder {
        ImageLoader.getInstance().displayImage(url, itemView.findViewById<ImageView>(id))
        return this
    }
}
