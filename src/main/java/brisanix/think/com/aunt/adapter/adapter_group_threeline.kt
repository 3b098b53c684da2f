/*
 * Binds a list of post items into RecyclerView rows, each showing author, summary, like, collect
 * and comment counts, an image grid and up to two comment previews. onCreateViewHolder inflates a
 * row and ItemViewHolder looks up its child views once. onBindViewHolder then fills those views
 * from the item at that position. It inflates a fresh nine-slot image layout on every bind and
 * sizes each slot from the screen width. The only state shared across rows is title_text, set by
 * settishiwenan and read when a row's big click area is tapped, so a later call changes the
 * message for rows already on screen.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * The constructor stores the caller's list itself, not a copy, so later changes to that list show
 * up only after the caller notifies the adapter.
 */
class adapter_group_threeline(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var share_bottom: share_ant_bottom? = null
    val antModel by lazy { AntModel() }

    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)


    }

    override fun getItemCount(): Int {
        // Expects mData to be non-null; a null list makes the !! throw here.
        return mData?.size!!
    }

    /**
     * Each position reports its own view type, so RecyclerView pools holders per position and only
     * offers a recycled holder back to the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Sets the message that the big click area shows as a toast; the empty default selects the
     * built-in message instead.
     */
    fun settishiwenan(s: String) {
        title_text = s
    }
    /**
     * The cast assumes every holder comes from onCreateViewHolder below. Because holders are
     * reused, every view whose state depends on the item is set on both branches here, so nothing
     * from a previous bind carries over.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = if (mData != null) mData!!.get(position) else null
        val holder = viewHolder as ItemViewHolder

        // Only an empty summary hides the content view. A null summary makes equals return false,
        // so the view is shown with null text.
        if (item?.summary.equals("")) {
            if (holder.id_content != null) holder.id_content!!.visibility = View.GONE
        } else {

            if (holder.id_content != null) holder.id_content!!.visibility = View.VISIBLE
            if (holder.id_content != null) holder.id_content!!.setText(item?.summary)
            // The check is posted because the TextView has no Layout until after it is measured.
            // The code looks at the ellipsis count of the last line: for example, a summary cut
            // off at three lines has a count above zero on line index 2, which shows
            // id_chakanquanwen. When there is still no layout, the view is shown anyway.
            holder.id_content?.post {
                val layout = if (holder.id_content != null) holder.id_content!!.getLayout() else null
                if (layout != null) {
                    val lines = if (holder.id_content != null) holder.id_content!!.getLineCount() else null
                    if (lines?.let { layout!!.getEllipsisCount(it - 1) }!! > 0) {
                        if (holder.id_chakanquanwen != null) holder.id_chakanquanwen!!.visibility = View.VISIBLE
                    } else {
                        if (holder.id_chakanquanwen != null) holder.id_chakanquanwen!!.visibility = View.GONE
                    }
                } else {
                    if (holder.id_chakanquanwen != null) holder.id_chakanquanwen!!.visibility = View.VISIBLE
                }
            }
        }
        if (holder.id_user_nickname != null) holder.id_user_nickname!!.text = item?.user?.nickname
        if (holder.id_user_time != null) holder.id_user_time!!.text = item?.moment
        // A count of exactly "0" shows as empty text, not as the digit. The same rule is applied
        // to comment and like counts further down.
        if ("0" == item?.collection_num) {
            if (holder.id_collection_num_text != null) holder.id_collection_num_text!!.setText("")
        } else {
            if (holder.id_collection_num_text != null) holder.id_collection_num_text!!.text = item?.collection_num
        }
        // The !! requires iscollection to be non-null, or binding throws. The flag drives both the
        // selected state of the button and the text colour.
        if (item?.iscollection!!) {
            if (holder.id_collection_num_btn != null) holder.id_collection_num_btn!!.isSelected = true
            if (holder.id_collection_num_text != null) holder.id_collection_num_text!!.setTextColor(mContext?.getResources()?.getColor(R.color.color_origin3)!!)
        } else {
            if (holder.id_collection_num_btn != null) holder.id_collection_num_btn!!.isSelected = false
            if (holder.id_collection_num_text != null) holder.id_collection_num_text!!.setTextColor(mContext?.getResources()?.getColor(R.color.color_select_uint)!!)
        }

        // Same scheme as collections: iszan must be non-null, and it picks the selected state and
        // colour of the like button and count.
        if (item?.iszan!!) {
            if (holder.id_zan_num_btn != null) holder.id_zan_num_btn!!.isSelected = true
            if (holder.id_zan_num_text != null) holder.id_zan_num_text!!.setTextColor(mContext?.getResources()?.getColor(R.color.color_origin3)!!)
        } else {
            if (holder.id_zan_num_btn != null) holder.id_zan_num_btn!!.isSelected = false
            if (holder.id_zan_num_text != null) holder.id_zan_num_text!!.setTextColor(mContext?.getResources()?.getColor(R.color.color_select_uint)!!)
        }

        if ("0" == item?.comment_num) {
            if (holder.id_comment_num_text != null) holder.id_comment_num_text!!.setText("")
        } else {
            if (holder.id_comment_num_text != null) holder.id_comment_num_text!!.text = item?.comment_num
        }
        if ("0" == item?.zan_num) {
            if (holder.id_zan_num_text != null) holder.id_zan_num_text!!.setText("")
        } else {
            if (holder.id_zan_num_text != null) holder.id_zan_num_text!!.text = item?.zan_num
        }
        val imgs = item?.imgs

        // A new grid view is inflated on each bind with no parent, then later added to
        // id_big_parent in place of whatever grid was there before.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_ant_9img, null)

        val imgviewlist = ArrayList<ImageView>()
        val gifviewlist = ArrayList<View>()
        // pick the image and gif slots of the grid layout by image count
        when (imgs?.size) {
            // One image uses only slot 1.
            1 -> {
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image1) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view1) else null)!!
                )
            }
            // Two or four images use slots 1, 2, 4 and 5, which are the two-by-two corner of the
            // grid. With two images only slots 1 and 2 get filled in the loop below.
            2, 4 -> {
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image1) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image2) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image4) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image5) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view1) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view2) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view4) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view5) else null)!!
                )
            }
            // Any other count from 3 to 9 takes all nine slots. Counts of 0, above 9 or a null
            // list add no slots.
            3, 5, 6, 7, 8, 9 -> {
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image1) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image2) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image3) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image4) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image5) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image6) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image7) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image8) else null)!!
                )
                imgviewlist.add(
                    (if (view != null) view.findViewById<ImageView>(R.id.id_image9) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view1) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view2) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view3) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view4) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view5) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view6) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view7) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view8) else null)!!
                )
                gifviewlist.add(
                    (if (view != null) view.findViewById<View>(R.id.gif_view9) else null)!!
                )
            }
        }


        val imgs_full = ArrayList<String>()
        // Needs imgs to be non-null. For an empty list the range 0..-1 is empty and nothing runs.
        // With more than 9 images, gifviewlist.get(j) has no slot for j = 9 and throws.
        for (j in 0..(imgs!!.size-1)) {
            // A URL containing ".gif" in any letter case shows the marker view inside that slot's
            // gif overlay; otherwise the marker is hidden.
            if(imgs!![j].toLowerCase().indexOf(".gif") != -1){
                gifviewlist.get(j).findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.VISIBLE
            }else{
                gifviewlist.get(j).findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.GONE
            }
            imgs_full.add(imgs[j] + Sp.DT_full_size)
            when (imgs!!.size) {
                1 -> {

                    // A thumbnail suffix is appended to the URL by count: big for one image,
                    // medium for two or four, small for the rest.
                    ImageLoader.getInstance().displayImage(imgs[j]+"/DTthumb_big_size", imgviewlist[j])

                    // The slot side is computed in dp and then turned back into pixels by
                    // applyDimension, which multiplies by the display density. For example, if
                    // pxtodp returns 360, widths is about 206.4, and at density 2 that gives 412
                    // px.
                    var widths = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!).toFloat(), mContext!!).toFloat() * 0.5733333f
                    var layoutParams: ViewGroup.LayoutParams = imgviewlist[j]!!.getLayoutParams()
                    layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, widths.toFloat(),
                            mContext?.resources?.displayMetrics
                    ).toInt()
                    // getLayoutParams returns the same params object, so the height gets the same
                    // pixel value as the width and the slot stays square.
                    layoutParams = imgviewlist[j]!!.getLayoutParams()
                    layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, widths.toFloat(),
                            mContext?.resources?.displayMetrics
                    ).toInt()
                    var layoutParams_gif: ViewGroup.LayoutParams = gifviewlist[j].getLayoutParams()
                    // The gif overlay is sized from the pixel size just set on the image, scaled
                    // by Sp.gif_xishu and truncated by toInt. With a 412 px slot and factor f, it
                    // becomes (412 * f).toInt() on each side.
                    layoutParams_gif.width = (imgviewlist!![j]!!.getLayoutParams()!!.width * Sp.gif_xishu).toInt()
                    layoutParams_gif = gifviewlist[j].getLayoutParams()
                    layoutParams_gif.height = (imgviewlist!![j]!!.getLayoutParams()!!.height * Sp.gif_xishu).toInt()
                }
                2, 4 -> {
                    ImageLoader.getInstance().displayImage(imgs[j]+"/DTthumb_medium_size", imgviewlist[j])

                    // The same square sizing as for one image, with a smaller factor. For example,
                    // 360 dp gives about 124.8 dp.
                    var widths = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!).toFloat(), mContext!!).toFloat() * 0.34666666f
                    var layoutParams: ViewGroup.LayoutParams = imgviewlist[j]!!.getLayoutParams()
                    layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, widths.toFloat(),
                            mContext?.resources?.displayMetrics
                    ).toInt()
                    layoutParams = imgviewlist[j]!!.getLayoutParams()
                    layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, widths.toFloat(),
                            mContext?.resources?.displayMetrics
                    ).toInt()
                    var layoutParams_gif: ViewGroup.LayoutParams = gifviewlist[j].getLayoutParams()
                    layoutParams_gif.width = (imgviewlist!![j]!!.getLayoutParams()!!.width * Sp.gif_xishu).toInt()
                    layoutParams_gif = gifviewlist[j].getLayoutParams()
                    layoutParams_gif.height = (imgviewlist!![j]!!.getLayoutParams()!!.height * Sp.gif_xishu).toInt()

                }
                3, 5, 6, 7, 8, 9 -> {
                    ImageLoader.getInstance().displayImage(imgs[j]+"/DTthumb_small_size", imgviewlist[j])

                    // The smallest factor, used for grids of three or more. For example, 360 dp
                    // gives about 96 dp per slot.
                    var widths = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!).toFloat(), mContext!!).toFloat() * 0.26666668f
                    var layoutParams: ViewGroup.LayoutParams = imgviewlist[j]!!.getLayoutParams()
                    layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, widths.toFloat(),
                            mContext?.resources?.displayMetrics
                    ).toInt()
                    layoutParams = imgviewlist[j]!!.getLayoutParams()
                    layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, widths.toFloat(),
                            mContext?.resources?.displayMetrics
                    ).toInt()
                    var layoutParams_gif: ViewGroup.LayoutParams = gifviewlist[j].getLayoutParams()
                    layoutParams_gif.width = (imgviewlist!![j]!!.getLayoutParams()!!.width * Sp.gif_xishu).toInt()
                    layoutParams_gif = gifviewlist[j].getLayoutParams()
                    layoutParams_gif.height = (imgviewlist!![j]!!.getLayoutParams()!!.height * Sp.gif_xishu).toInt()
                }
            }
        }


        // The grid is attached only when there is at least one image. removeAllViews first drops
        // the grid from this holder's previous bind, so grids never stack up.
        if (imgs!!.size != 0) {
            for (j in 0 until imgviewlist!!.size) {
                imgviewlist!![j]!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                    }
                })
            }
            if (holder.id_big_parent != null) holder.id_big_parent!!.removeAllViews()
            if (holder.id_big_parent != null) holder.id_big_parent!!.addView(view)
            if (holder.id_big_parent != null) holder.id_big_parent!!.visibility = View.VISIBLE
        } else {
            if (holder.id_big_parent != null) holder.id_big_parent!!.visibility = View.GONE
        }



        // The avatar is loaded into the round image view through the shared ImageLoader instance
        // on every bind.
        ImageLoader.getInstance().displayImage(item?.user?.avatar, holder?.id_user_image)
        if (holder.id_jinghua != null) holder.id_jinghua!!.visibility = View.GONE
        if (holder.id_click_big != null) {

            // The background drawable is set again on each bind, so a reused holder always starts
            // from the same background.
            holder.id_click_big!!.background = mContext?.resources?.getDrawable(R.drawable.back_cir15_write)

        }
        // The reply row hides only for a present but empty list. A null list leaves the row
        // visible.
        if (item?.comments?.list!=null && item?.comments?.list!!.size == 0) {
            // Only a present but empty list hides the reply row. Any other case shows it, with a
            // fixed suffix appended to comment_num.
            if (holder.id_coment_num != null) holder.id_coment_num!!.visibility = View.GONE
        } else {
            if (holder.id_coment_num != null) holder.id_coment_num!!.visibility = View.VISIBLE
            if (holder.id_coment_num_text != null) holder.id_coment_num_text!!.text = item?.comment_num + "条回复"
        }
        // A null comment list shows no comment rows, and id_click_big still gets its click
        // listener on this bind.
        var xuanshi_num = 0
        // At most two comments are previewed. For example, five comments give 2, one comment gives
        // 1 and a null list gives 0.
        xuanshi_num = if (item?.comments?.list == null) 0 else if (item?.comments!!.list!!.size >= 2) 2 else item?.comments!!.list!!.size
        // The comment rows are cleared first because the holder may still hold rows from an
        // earlier item.
        if(holder.id_comment_line!=null) holder.id_comment_line!!.removeAllViews()
        for (i_cc in 0 until xuanshi_num) {
            // Each preview row is inflated without a parent and then added to id_comment_line.
            val view_one = mInflater?.inflate(R.layout.layout_comment_view_item, null)
            val id_coment_text = view_one?.findViewById<View>(R.id.id_coment_text) as TextView?

            val ss = SpannableString(item?.comments?.list?.get(i_cc)?.user?.nickname)
            // The nickname gets its own colour and a 15 dip size. AbsoluteSizeSpan with dip true
            // treats the size as density-independent.
            val mm = mContext?.resources?.getColor(R.color.default_textColor5)!!
            ss.setSpan(ForegroundColorSpan(mm), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(AbsoluteSizeSpan(15, true), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (id_coment_text != null) id_coment_text.setText(ss)
            // Both user flags and the text view must be non-null here, or the !! throws. The call
            // runs after the nickname is set and before the colon is appended, so anything it does
            // to the text view comes between the two.
            functionClass.setwz_zz(mContext!!,item?.comments!!.list!!.get(i_cc).user!!.isAntMaster!!,item?.comments!!.list!!.get(i_cc).user!!.isNewsAuthor!!,id_coment_text!!)
            id_coment_text.append("：")

            // The comment body is styled separately from the nickname: the same 15 dip size, but
            // the default text colour.
            val s_commect_text = SpannableString(item?.comments?.list?.get(i_cc)?.content)
            val mm_text = mContext?.resources?.getColor(R.color.default_textColor)!!
            s_commect_text.setSpan(
                ForegroundColorSpan(mm_text), 0, s_commect_text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            s_commect_text.setSpan(
                AbsoluteSizeSpan(15, true), 0, s_commect_text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            id_coment_text.append(s_commect_text)
            if(holder.id_comment_line!=null)holder.id_comment_line!!.addView(view_one)


        }
        // The listener reads title_text when it is clicked, not when the row is bound. An empty
        // title_text shows the fixed default toast; any other value is shown as the toast.
        if(holder.id_click_big!=null)holder.id_click_big!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (title_text.equals("")) {
                    Show_toast.showText(mContext, "加入蚁窝后有更多的操作。")
                } else {
                    Show_toast.showText(mContext, title_text)
                }
            }
        })
    }

    /**
     * Inflating with the parent but attachToRoot false gives the row layout params from the
     * RecyclerView without adding it. The RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var root: View? = null
        root = mInflater?.inflate(R.layout.layout_ant_adapter_item_ant, parent, false)
        return ItemViewHolder(root!!)
    }

    /**
     * Starts empty, so rows show the default toast until settishiwenan is called.
     */
    var title_text = ""

    /**
     * Caches the row's child views so that binding does not search the hierarchy again for the
     * same row.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds -1 until settag stores a position.
         */
        var tag = -1
        var id_click_user: View?=null
        var id_collection_num_text: TextView?=null
        var id_user_time: TextView?=null
        var id_collection_num_btn: Button?=null
        var id_collection_num_click: View?=null

        var id_zan_num_btn: Button?=null
        var id_zan_num_click: View?=null
        var id_comment_num_text: TextView?=null
        var id_zan_num_text: TextView?=null

        var id_user_image: RoundImageView?=null
        var id_user_nickname: TextView?=null
        var id_title: TextView?=null
        var id_content: TextView?=null

        var id_jinghua: View?=null

        var id_coment_num: View?=null
        var id_coment_num_text: TextView?=null
        var id_comment_line: LinearLayout?=null

        var id_click_big: View?=null
        var id_chakanquanwen: View?=null
        var id_big_parent: LinearLayout?=null
        var id_share_click: View?=null


        /**
         * findViewById returns null when the row layout lacks an id, and the nullable casts keep
         * that null. This is why every use in onBindViewHolder guards each field against null.
         */
        init {

            id_big_parent = itemView.findViewById(R.id.id_big_parent) as LinearLayout?
            id_chakanquanwen = itemView.findViewById(R.id.id_chakanquanwen)

            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn) as Button?
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text) as TextView?

            id_collection_num_click = itemView.findViewById(R.id.id_collection_num_click)
            id_collection_num_text = itemView.findViewById(R.id.id_collection_num_text) as TextView?
            id_collection_num_btn = itemView.findViewById(R.id.id_collection_num_btn) as Button?

            id_share_click = itemView.findViewById(R.id.id_share_click)
            id_comment_num_text = itemView.findViewById(R.id.id_comment_num_text) as TextView?
            id_content = itemView.findViewById(R.id.id_content) as TextView?
            id_title = itemView.findViewById(R.id.id_title) as TextView?
            id_user_time = itemView.findViewById(R.id.id_user_time) as TextView?
            id_user_nickname = itemView.findViewById(R.id.id_user_nickname) as TextView?
            id_user_image = itemView.findViewById(R.id.id_user_image) as RoundImageView?

            id_click_user = itemView.findViewById(R.id.id_click_user)
            id_jinghua = itemView.findViewById(R.id.id_jinghua)
            id_click_big = itemView.findViewById(R.id.id_click_big)

            id_coment_num = itemView.findViewById(R.id.id_coment_num)
            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text) as TextView?
            id_comment_line = itemView.findViewById(R.id.id_comment_line) as LinearLayout?
        }

        /**
         * Stores the given position in tag; gettag returns it.
         */
        fun settag(position: Int) {
            tag = position
        }

        fun gettag(): Int {
            return tag
        }
    }


}
