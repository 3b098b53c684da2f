/*
 * Shows a ranking list in a RecyclerView, where each row has a medal image for the first three
 * places or a place number otherwise, plus the avatar, nickname and points from the bean at that
 * position. getItemViewType returns the position, so each row has its own view type and a holder
 * made for one position is only ever bound to that position. onBindViewHolder relies on this and
 * fills each holder just once, using the holder's tag as the marker.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_ranklist_item
import brisanix.think.com.aunt.customview.RoundImageView
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.ArrayList

class adapter_group_rank(context: Context, list: ArrayList<bean_ranklist_item.bean_ranklist_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<bean_ranklist_item.bean_ranklist_item_item>? = null
    var context: Context? = null

    init {
        mData = list
        this.context = context
        mInflater = LayoutInflater.from(context)
    }


    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.group_rank_list_item, viewGroup, false);
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        val bean = mData?.get(position)

        // A new holder's tag is -1. The first bind sets it to 1, and later binds of the same
        // holder return here, so the row keeps the content from its first bind.
        if (holder.gettag() == 1)
            return
        else
            holder.settag(1)


        // Places are shown 1-based. Positions 0 to 2 swap the text for a medal image, and any
        // other position hides the image and shows position + 1, so position 3 shows "4".
        when (position) {
            0 -> {    //冠军
                holder.rank_image?.visibility = View.VISIBLE
                holder.id_rank_text?.visibility = View.GONE
                holder.rank_image?.setImageResource(R.mipmap.ic_group_rank_image3)
            }
            1 -> {     //亚军
                holder.rank_image?.visibility = View.VISIBLE
                holder.id_rank_text?.visibility = View.GONE
                holder.rank_image?.setImageResource(R.mipmap.ic_group_rank_image4)
            }
            2 -> {     //季军
                holder.rank_image?.visibility = View.VISIBLE
                holder.id_rank_text?.visibility = View.GONE
                holder.rank_image?.setImageResource(R.mipmap.ic_group_rank_image5)
            }
            else -> {
                // INVISIBLE keeps the image's space in the layout, while the rank text in the
                // medal rows is GONE and takes no space.
                holder.rank_image?.visibility = View.INVISIBLE
                holder.id_rank_text?.visibility = View.VISIBLE
                holder.id_rank_text?.text = (position + 1).toString()
            }
        }
        // ImageLoader fills the round avatar view asynchronously. If the bean or its points are
        // null, the score text is set to null.
        ImageLoader.getInstance().displayImage(bean?.avatar, holder.id_user_image)
        holder.id_rank_center_text?.text = bean?.nickname
        holder.id_rank_score?.text = bean?.points?.toString()
    }

    /**
     * Every row gets a distinct view type, so RecyclerView reuses a holder only for the same
     * position. The bind-once tag check above depends on this.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {      //item视图

        var id_user_image: RoundImageView? = null         //用户头像
        var rank_image: ImageView? = null                //排名图片
        var id_rank_text: TextView? = null                //排名文字
        var id_rank_center_text: TextView? = null         //用户名
        var id_rank_score: TextView? = null               //积分

        /**
         * Starts at -1 and is set to 1 after the holder's first bind.
         */
        var tag: Int = -1


        init {
            id_user_image = itemView.findViewById(R.id.id_user_image)
            rank_image = itemView.findViewById(R.id.id_rank_image)
            id_rank_text = itemView.findViewById(R.id.id_rank_text)
            id_rank_center_text = itemView.findViewById(R.id.id_rank_center_text)
            id_rank_score = itemView.findViewById(R.id.id_rank_score)
        }

        fun settag(i: Int) {
            tag = i
        }

        fun gettag(): Int {
            return tag
        }
    }
}
