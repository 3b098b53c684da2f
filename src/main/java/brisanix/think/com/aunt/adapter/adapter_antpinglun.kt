/*
 * Shows a list of comment and reply notifications, one row per item, each with an avatar,
 * nickname, unread marker, message text, optional quoted comment, news summary and time. The list
 * passed in is held in mData, onCreateViewHolder inflates layout_pinglun_view into an
 * ItemViewHolder that looks up its views once, and onBindViewHolder reads one bean and sets every
 * view and click listener from it. The bean's totypes string ("ant_news", "ant_newscomment",
 * "bookcomment", "topiccomment") decides how the message text looks and which screen each tap
 * opens. Because getItemViewType returns the position, a holder is only ever rebound to the row it
 * was created for.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Antzan_bean
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.infobag.huifupinglun
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_detail_chagegood
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable
import java.util.ArrayList

/**
 * The list is stored by reference, so changes made to it by the caller show up once the adapter is
 * notified.
 */
class adapter_antpinglun( context: Context, list: ArrayList<Antzan_bean.Antzan_bean_list>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Created once from the given context and used only by onCreateViewHolder.
     */
    var mInflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Declared nullable, but getItemCount and onCreateViewHolder use !!, so it must stay non-null
     * while the adapter is attached.
     */
    var mData: ArrayList<Antzan_bean.Antzan_bean_list>? = list;
    var mContext: Context? = context;
    /**
     * Built on first access only.
     */
    val antModel: AntModel by lazy { AntModel() }

    override fun getItemCount(): Int {
        // Throws NullPointerException if mData has been set to null; an empty list gives 0 rows.
        return mData!!.size;
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list throws from get; many fields below are read with !!, so a
        // bean lacking message, isdel or nickname throws during binding.
        val bean = mData?.get(position);
        // Safe only because onCreateViewHolder always builds an ItemViewHolder.
        var holder = viewHolder as ItemViewHolder;
        // The tag marks a holder that has been bound at least once. Every bind, including a rebind
        // after a data change, sets the row's values again.
        if (holder.gettag() != 1) {
            holder.settag(1);
        }
        val imgloader = ImageLoader.getInstance();
        // Uses the Universal Image Loader singleton, which has to be initialised before
        // displayImage is called.
        imgloader.displayImage(bean?.message?.user?.avatar, holder.head_Img)
        // Only the exact string "0" shows the unread marker; any other value, null included, hides
        // it.
        if("0"==bean?.status){
            holder.id_noread_status?.visibility=View.VISIBLE
        }else{
            holder.id_noread_status?.visibility=View.GONE
        }
        // The listener captures this bind's bean, so the uid it sends matches the row; a null uid
        // is passed as a null extra.
        holder.head_Img?.setOnClickListener {
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            val uid = bean?.message?.user?.uid
            intent.putExtra("uid", uid as Serializable?)
            mContext?.startActivity(intent)
        }
        holder.text_name?.setText(bean?.message?.user?.nickname)
        // A null or unknown totypes leaves id_content as the layout (or an earlier bind) left it.
        when (bean?.totypes) {
            "ant_news" -> {
                // A deleted message is centred and drawn in color_select_uint; the empty listener
                // replaces any earlier one, so tapping does nothing.
                if (bean?.message?.isdel!!) {
                    holder.id_content?.setText(bean?.message?.content)
                    holder.id_content?.gravity = Gravity.CENTER or Gravity.CENTER_HORIZONTAL;
                    holder.id_content?.setTextColor(
                        mContext!!.resources.getColor(
                            R.color.color_select_uint
                        )
                    )
                    holder.id_content?.setOnClickListener {

                    }
                } else {
                    holder.id_content?.setText(bean?.message?.content)
                    holder.id_content?.gravity = Gravity.LEFT;
                    holder.id_content?.setTextColor(
                        mContext!!.resources.getColor(
                            R.color.default_textColor
                        )
                    )
                    // The reply screen gets all its data as strings inside one Bundle under the
                    // key "bundle"; missing values are stored as null.
                    holder.id_content?.setOnClickListener {
                        val intent = Intent(mContext, huifupinglun::class.java)
                        val bundle = Bundle()
                        bundle.putString("content", bean?.message?.content)
                        bundle.putString("user_avatar", bean?.message?.user?.avatar)
                        bundle.putString("user_nickname", bean?.message?.user?.nickname)
                        bundle.putString("moment", bean?.moment)
                        bundle.putString("hfid", bean?.message?.reply?.hfid)
                        bundle.putString("hfuid", bean?.message?.reply?.hfuid)
                        bundle.putString("pid", bean?.message?.reply?.pid)
                        bundle.putString("ant_id", bean?.message?.reply?.ant_id)
                        bundle.putString("news_id", bean?.message?.reply?.news_id)
                        intent.putExtra("bundle", bundle)
                        mContext?.startActivity(intent)
                    }
                }
            }
            "ant_newscomment" -> {
                // Kotlin renders a null title or content as "null" here, so title null and content
                // "hi" show "nullhi". Unlike "ant_news", these branches set neither gravity nor
                // colour.
                holder.id_content?.setText(bean?.message?.title + bean?.message?.content)
                if (bean?.message?.isdel!!) {
                    holder.id_content?.setOnClickListener {

                    }
                } else {
                    holder.id_content?.setOnClickListener {
                        val intent = Intent(mContext, huifupinglun::class.java)
                        val bundle = Bundle()
                        bundle.putString("content", bean?.message?.content)
                        bundle.putString("user_avatar", bean?.message?.user?.avatar)
                        bundle.putString("user_nickname", bean?.message?.user?.nickname)
                        bundle.putString("moment", bean?.moment)
                        bundle.putString("hfid", bean?.message?.reply?.hfid)
                        bundle.putString("hfuid", bean?.message?.reply?.hfuid)
                        bundle.putString("pid", bean?.message?.reply?.pid)
                        bundle.putString("ant_id", bean?.message?.reply?.ant_id)
                        bundle.putString("news_id", bean?.message?.reply?.news_id)
                        intent.putExtra("bundle", bundle)
                        mContext?.startActivity(intent)
                    }
                }
            }
            "bookcomment" -> {
                holder.id_content?.setText(bean?.message?.title + bean?.message?.content)
                if (bean?.message?.isdel!!) {
                    holder.id_content?.setOnClickListener {

                    }
                } else {
                    holder.id_content?.setOnClickListener {
                        // Book comments open the book screen keyed by book_id under "id".
                        val intent = Intent(mContext, book_introduce::class.java)
                        intent.putExtra("id", bean?.book_id)
                        mContext?.startActivity(intent)
                    }
                }
            }
            "topiccomment" -> {
                holder.id_content?.setText(bean?.message?.title + bean?.message?.content)
                if (bean?.message?.isdel!!) {
                    holder.id_content?.setOnClickListener {

                    }
                } else {
                    holder.id_content?.setOnClickListener {
                        // Topic comments open book_detail_chagegood keyed by topic_id under "id".
                        val intent = Intent(mContext, book_detail_chagegood::class.java)
                        intent.putExtra("id", bean?.topic_id)
                        mContext?.startActivity(intent)
                    }
                }
            }
            else -> {
            }
        }
        // Only an exact empty string hides the comment and its divider; a null comment falls to
        // the else branch, where isdel!! throws NullPointerException.
        if (bean?.comment?.content == "") {
            holder.id_coment_text?.visibility = View.GONE;
            holder.id_line_bottom1?.visibility = View.GONE;
        } else {
            if (bean?.comment?.isdel!!) {
                holder.id_coment_text?.setText(bean?.comment?.content)
                holder.id_coment_text?.gravity = Gravity.CENTER or Gravity.CENTER_HORIZONTAL;
                holder.id_coment_text?.setTextColor(
                    mContext!!.resources.getColor(
                        R.color.color_select_uint
                    )
                )
                holder.id_coment_text?.setOnClickListener {

                }
            } else {
                // The fullwidth colon counts as one character, so for nickname "abc" and content
                // "ok" the text is "abc：ok" and the span covers indices 0 to 4, "abc：".
                var contentreply = bean?.comment?.user?.nickname + "：" + bean?.comment?.content;
                val spannableString = SpannableString(contentreply)
                // highlights the nickname and the colon after it
                val colorSpan = ForegroundColorSpan(mContext!!.resources.getColor(R.color.default_textColor5))
                spannableString.setSpan(
                    colorSpan, 0, bean?.comment?.user?.nickname!!.length + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                holder.id_coment_text?.setText(spannableString)
                holder.id_coment_text?.gravity = Gravity.LEFT;
                // This sets the colour of the unspanned part; the span above still colours the
                // nickname prefix.
                holder.id_coment_text?.setTextColor(
                    mContext!!.resources.getColor(
                        R.color.default_textColor
                    )
                )
                holder.id_coment_text?.setOnClickListener {
                    // For the ant types the reply screen gets the quoted comment's own fields
                    // rather than the message's; an unknown type makes the tap do nothing.
                    when (bean?.totypes) {
                        "ant_news", "ant_newscomment" -> {
                            val intent = Intent(mContext, huifupinglun::class.java)
                            val bundle = Bundle()
                            bundle.putString("content", bean?.comment?.content)
                            bundle.putString("user_avatar", bean?.comment?.user?.avatar)
                            bundle.putString("user_nickname", bean?.comment?.user?.nickname)
                            bundle.putString("moment", bean?.moment)
                            bundle.putString("hfid", bean?.comment?.reply?.hfid)
                            bundle.putString("hfuid", bean?.comment?.reply?.hfuid)
                            bundle.putString("pid", bean?.comment?.reply?.pid)
                            bundle.putString("ant_id", bean?.comment?.reply?.ant_id)
                            bundle.putString("news_id", bean?.comment?.reply?.news_id)
                            intent.putExtra("bundle", bundle)
                            mContext?.startActivity(intent)
                        }
                        "bookcomment" -> {
                            val intent = Intent(mContext, book_introduce::class.java)
                            intent.putExtra("id", bean?.book_id)
                            mContext?.startActivity(intent)
                        }
                        "topiccomment" -> {
                            val intent = Intent(mContext, book_detail_chagegood::class.java)
                            intent.putExtra("id", bean?.topic_id)
                            mContext?.startActivity(intent)
                        }
                    }
                }

            }
            // Set after either branch so a row with a comment always shows it and its divider.
            holder.id_coment_text?.visibility = View.VISIBLE;
            holder.id_line_bottom1?.visibility = View.VISIBLE;
        }
        // Only an exact empty summary shows id_noimg; a null summary takes the else branch and the
        // text reads with "null" in it.
        if(bean?.news?.summary==""){
            holder.id_hasimg?.visibility=View.GONE
            holder.id_noimg?.visibility=View.VISIBLE
        }else{
            holder.id_hasimg?.visibility=View.VISIBLE
            holder.id_noimg?.visibility=View.GONE
            holder.id_hasimg?.setText(bean?.news?.user?.nickname+"："+bean?.news?.summary)
        }
        // The time is shown exactly as the moment string arrives.
        holder.id_time_text?.setText(bean?.moment);
        holder.id_big_view?.setOnClickListener {
            // A tap anywhere on the row opens the parent item: news details by news_id for both
            // ant types, the book or topic screen otherwise; an unknown totypes makes the tap do
            // nothing.
            when (bean?.totypes) {
                "ant_news", "ant_newscomment" -> {
                    val intent = Intent(mContext, ant_item_details::class.java)
                    intent.putExtra("id", bean?.news_id)
                    mContext?.startActivity(intent)
                }
                "bookcomment" -> {
                    val intent = Intent(mContext, book_introduce::class.java)
                    intent.putExtra("id", bean?.book_id)
                    mContext?.startActivity(intent)
                }
                "topiccomment" -> {
                    val intent = Intent(mContext, book_detail_chagegood::class.java)
                    intent.putExtra("id", bean?.topic_id)
                    mContext?.startActivity(intent)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout params are resolved.
        val view = mInflater!!.inflate(R.layout.layout_pinglun_view, parent, false)
        var holder = ItemViewHolder(view);
        return holder;
    }


    /**
     * Each position is its own view type, so a holder is never reused for another position.
     * A rebind of the same position still refreshes the row in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no findViewById
     * calls; each field is null if the layout lacks that id.
     */
    class ItemViewHolder(itemView: View):    RecyclerView.ViewHolder(itemView) {
        // 1 once the holder has been bound
        var tag = -1
        /**
         * Called by onBindViewHolder to mark the holder as bound.
         */
        fun settag(tag: Int){
            this.tag=tag
        }
        /**
         * Read by onBindViewHolder to check whether the holder was bound before.
         */
        fun gettag():Int{
            return this.tag
        }
        var id_noread_status: View? =  itemView.findViewById(R.id.id_noread_status)
        var id_big_view: View? = itemView.findViewById(R.id.id_big_view)
        var id_time_text: TextView? = itemView.findViewById(R.id.id_time_text)
        var text_name: TextView? = itemView.findViewById(R.id.text_name)
        var head_Img: ImageView? =itemView.findViewById(R.id.head_Img)
        var id_content: TextView? = itemView.findViewById(R.id.id_content)
        var id_coment_text: TextView? = itemView.findViewById(R.id.id_coment_text)
        var id_line_bottom1: View? = itemView.findViewById(R.id.id_line_bottom1)
        var id_hasimg: TextView? = itemView.findViewById(R.id.id_hasimg)
        var id_noimg: TextView? =itemView.findViewById(R.id.id_noimg)
    }
}
