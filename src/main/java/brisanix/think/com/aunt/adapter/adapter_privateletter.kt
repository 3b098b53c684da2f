/*
 * Shows the private-letter list. Each row has an avatar loaded through Universal Image Loader, an
 * official marker, a title, content, a time and an unread-count badge. Tapping a row opens
 * private_letter_detail for that row's chat_id. The holder looks up its views once when it is
 * built, onBindViewHolder fills them once per holder behind a tag, and getItemViewType returns the
 * position so pooled holders match only one view type number. The System.out lines print to
 * standard output when the adapter is constructed and when holders are created and bound.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.item_private_letter
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.private_letter_detail

import com.nostra13.universalimageloader.core.ImageLoader

class adapter_privateletter(context: Context, list: ArrayList<item_private_letter.item_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: ArrayList<item_private_letter.item_list>? = list
    var mContext: Context?
    var mInflater: LayoutInflater?

    init {
        mContext=context
        mInflater=LayoutInflater.from(context)
        System.out.println("================constructor")
    }

    override fun getItemCount(): Int {
        // mData must be non-null; a null list throws here.
        return mData!!.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val item: item_private_letter.item_list? = mData?.get(i)
        val holder: ItemViewHolder = viewHolder as ItemViewHolder
        // each holder is bound only once
        if (holder.gettag()==1) {
            return
        }
        holder.settag(1)
        System.out.println("================onBindViewHolder")

        val imageLoader = ImageLoader.getInstance()
        // displayImage loads the avatar into id_img_head without blocking the bind.
        imageLoader.displayImage( item?.avatar,holder.id_img_head)
        val isofficial= item?.isofficial
        // isofficial must be non-null. True shows the marker, and false uses GONE rather than
        // INVISIBLE, so the marker takes up no space.
        if (isofficial!!) {
            holder.id_show_view?.visibility =View.VISIBLE
        }
        else {
            holder.id_show_view?.visibility =View.GONE
        }
        holder.id_title_text?.text=item?.title
        holder.id_text_content?.text=item?.content
        holder.id_time?.text=item?.moment
        // The badge is hidden only when noread is exactly the string "0"; any other value, for
        // example "3", shows the badge with that text.
        if("0"==item?.noread)
        {
            holder.id_num_bule?.visibility=View.GONE
        } else {
            holder.id_num_bule?.visibility=View.VISIBLE
            holder.id_num_bule?.text=item?.noread
        }
        // The listener captures this row's item and sends its chat_id as the "chat_id" extra;
        // mContext is a plain Context, so no activity cast is needed.
        holder.big_biew_click?.setOnClickListener {
            var intent=Intent(mContext,private_letter_detail::class.java)
            intent.putExtra("chat_id",item?.chat_id)
            mContext?.startActivity(intent)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Rows come from layout_small_informaitoin_private, whose ids the ItemViewHolder fields
        // look up.
        val view: View? = mInflater?.inflate(R.layout.layout_small_informaitoin_private, parent, false)
        val itemViewHolder=ItemViewHolder(view!!)
        System.out.println("================onCreateViewHolder")
        return itemViewHolder
    }

    class ItemViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        var tag=-1
        fun gettag():Int
        {
            return tag
        }
        fun settag(i:Int)
        {
            this.tag=i
        }
        /**
         * Each view is found once when the holder is built and stays null if the layout lacks that
         * id; the ?. calls in onBindViewHolder allow for this.
         */
        var id_show_view: View? =itemView.findViewById(R.id.id_show_view)
        var big_biew_click:View?= itemView.findViewById(R.id.big_biew_click)
        var id_time:TextView?= itemView.findViewById(R.id.id_time)
        var id_num_bule: TextView? =itemView.findViewById(R.id.id_num_bule)
        var id_img_head: ImageView? =itemView.findViewById(R.id.id_img_head)
        var id_title_text: TextView? =itemView.findViewById(R.id.id_title_text)
        var id_text_content: TextView? =itemView.findViewById(R.id.id_text_content)

    }

    /**
     * Returning the position keeps each holder tied to one view type number, which matters because
     * the tag check skips rebinding.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
