/*
 * Binds a list of feed items to RecyclerView rows. Each row shows the author, a text summary,
 * counters, a grid of up to nine image thumbnails and, for some items, a type-specific card.
 * Because getItemViewType returns the position, each holder is created for one position, and the
 * tag on ItemViewHolder lets onBindViewHolder fill it once and return early afterwards.
 * onBindViewHolder fills the shared parts, builds the image grid, wires click listeners that read
 * the item through a shared Ref holder, then calls bookzl for the card when usertask_id is
 * "today_tasks" or "0". Clicks either start detail activities through Intents from the adapter's
 * context or pass the item's fields to functionClass helpers.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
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
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment.group_item_details

import com.nostra13.universalimageloader.core.ImageLoader
import kotlin.jvm.internal.Ref


/**
 * Adapter over the caller's list of feed items; the list reference is stored as is, so later
 * changes to that list are seen by getItemCount and onBindViewHolder.
 */
public class adapter_antscrllo(
        context: Context,
        list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built on first read through lazy, not when the adapter is constructed.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    /**
     * Nullable but always set in init, which is why the !! reads of mContext, mInflater and mData
     * below do not throw for an adapter built through this constructor.
     */
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null

    /**
     * Runs at construction and fills the three fields from the constructor arguments; the inflater
     * is taken from the same context that later starts activities.
     */
    init {
        this.mContext = context
        this.mInflater = LayoutInflater.from(context)
        this.mData = list
    }

    /**
     * Counts the stored list directly, so an item added to the caller's list is counted after the
     * next notify call.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Fills one row. The steps run in this order: text and counters, the image grid, click
     * listeners, then the header and type-specific card chosen from usertask_id. A later bind of
     * the same holder returns before touching any view.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        var holder = viewHolder as ItemViewHolder
        // a holder is bound only once
        if (holder.gettag() == 1) {
            // Returning here also keeps id_big_parent from receiving a second image grid, since
            // the grid below is added with addView and never removed.
            return
        } else {
            // Marks the holder as filled; ItemViewHolder.tag starts at -1, so the first bind
            // always passes the check.
            holder.settag(1)
        }
        // Wraps the item in a Ref.ObjectRef so the collection, like and image listeners below all
        // receive one shared holder for it.
        val beanRef = Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>()
        beanRef.element = bean
        // Throws if the row layout has no layout_user_tags_big view, because of the !!; the user's
        // tag list may be null and is passed on as it is.
        functionClass.set_bz(mContext!!, holder.layout_user_tags_big!!, bean?.user?.user_tags)
        holder.id_title?.setText(bean?.ant?.title)
        // Only type 4 swaps in the group icon; for any other type the icon stays as the layout
        // defines it.
        if (bean?.ant?.paycont_type == 4) {
            holder.id_list_icon?.setImageResource(R.mipmap.group_list_icon)
        }
        // Only an exactly empty summary hides the text view; every other value makes it visible
        // and fills it below.
        if (bean?.summary == "") {
            holder.id_content?.visibility = View.GONE
        } else {
            holder.id_content?.visibility = View.VISIBLE
            // For items whose types is "qanda", the text is split at the first occurrence of the
            // literal marker. For example, with the marker starting at index 12, setpartcolor
            // receives start 0 and end 12 along with the colour resource.
            if (bean?.types == "qanda") {
                var a: Int? = null
                try {
                    // colour the part in front of the question marker
                    a = bean?.summary.toString().indexOf(" 问：\n")
                    // If the marker is absent, indexOf gives -1 and that value is passed on as the
                    // end; any exception thrown while building the text lands in the catch, which
                    // shows the summary uncoloured.
                    if (holder.id_content != null) {
                        holder.id_content!!.text = functionClass.setpartcolor(bean?.summary.toString(), R.color.default_textColor25, 0, a, mContext!!)
                    }
                } catch(e: Exception) {
                    if (holder.id_content != null) {
                        holder.id_content!!.text = bean?.summary.toString()
                    }
                }

            } else {
                holder!!.id_content?.text = bean?.summary.toString()
            }

            // View.post queues the runnable on the UI thread, so it runs after this bind has
            // returned and the text set above is already on the view.
            holder!!.id_content?.post(ContentEllipsisCheckRunnable(holder))
        }
        holder!!.id_user_nickname?.text = bean?.user?.nickname
        holder!!.id_user_time?.text = bean?.moment
        holder!!.id_collection_num_text?.text = bean?.collection_num
        // A count of exactly "0" shows an empty label instead of a zero; the comment and like
        // counters below follow the same rule, and any other string is shown as sent.
        if ("0" == bean?.collection_num) {
            holder!!.id_collection_num_text?.text = ""
        } else {
            holder!!.id_collection_num_text?.text = bean?.collection_num
        }
        // The !! throws if iscollection is null. The button's selected flag and the counter colour
        // both follow it: color_origin3 when collected, color_select_uint otherwise.
        if (bean?.iscollection!!) {
            holder!!.id_collection_num_btn?.setSelected(true)
            holder!!.id_collection_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
        } else {
            holder!!.id_collection_num_btn?.setSelected(false)
            holder!!.id_collection_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
        }
        // Same pattern for likes, driven by iszan, which must also be non-null.
        if (bean?.iszan!!) {
            holder!!.id_zan_num_btn?.setSelected(true)
            holder!!.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
        } else {
            holder!!.id_zan_num_btn?.setSelected(false)
            holder!!.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
        }
        if ("0" == bean?.comment_num) {
            holder!!.id_comment_num_text?.text = ""
        } else {
            holder!!.id_comment_num_text?.text = bean?.comment_num
        }
        if ("0" == bean?.zan_num) {
            holder!!.id_zan_num_text?.text = ""
        } else {
            holder!!.id_zan_num_text?.text = bean?.zan_num
        }
        // imgs must be non-null, because of the imgs!! below, and hold at most nine URLs; a size
        // outside 1..9 matches no branch of the when and leaves both view lists empty.
        val imgs: ArrayList<String>? = bean?.imgs
        // Inflated fresh on every bind with a null root, so the grid layout's root layout
        // attributes are dropped and addView gives it the container's default params.
        var big_item_view = LayoutInflater.from(mContext!!).inflate(R.layout.layout_ant_9img, null)
        var viewlist = ArrayList<ImageView>()
        var gif_view_list = ArrayList<View>()
        // the grid cells used depend on the number of images
        when (imgs?.size) {
            1 -> {
                viewlist.add(big_item_view.findViewById(R.id.id_image1))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view1))
            }
            // Two and four images both use cells 1, 2, 4 and 5; with two images only the first two
            // entries of each list are filled and the other two cells keep their state from the
            // layout.
            2, 4 -> {
                viewlist.add(big_item_view.findViewById(R.id.id_image1))
                viewlist.add(big_item_view.findViewById(R.id.id_image2))
                viewlist.add(big_item_view.findViewById(R.id.id_image4))
                viewlist.add(big_item_view.findViewById(R.id.id_image5))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view1))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view2))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view4))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view5))
            }
            // Three to nine images use all nine cells in order, so image i goes to cell i + 1, and
            // cells past the image count keep their state from the layout.
            3, 5, 6, 7, 8, 9 -> {
                viewlist.add(big_item_view.findViewById(R.id.id_image1))
                viewlist.add(big_item_view.findViewById(R.id.id_image2))
                viewlist.add(big_item_view.findViewById(R.id.id_image3))
                viewlist.add(big_item_view.findViewById(R.id.id_image4))
                viewlist.add(big_item_view.findViewById(R.id.id_image5))
                viewlist.add(big_item_view.findViewById(R.id.id_image6))
                viewlist.add(big_item_view.findViewById(R.id.id_image7))
                viewlist.add(big_item_view.findViewById(R.id.id_image8))
                viewlist.add(big_item_view.findViewById(R.id.id_image9))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view1))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view2))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view3))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view4))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view5))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view6))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view7))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view8))
                gif_view_list.add(big_item_view.findViewById(R.id.gif_view9))
            }
        }
        var bigList = ArrayList<String>()
        // Walks the URLs by index, which matches the cell order built above; with more than nine
        // entries the first get(index) on the empty gif list throws IndexOutOfBoundsException.
        imgs!!.forEachIndexed { index: Int, s: String ->
            var s_index = s.toLowerCase();
            // mark gif images
            if (s_index.indexOf(".gif") != -1) {
                // The check is a substring test on the lowercased URL, so ".GIF" matches too, as
                // does ".gif" anywhere in the path or query.
                gif_view_list.get(index).findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.VISIBLE
            } else {
                gif_view_list.get(index).findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.GONE
            }
            // bigList keeps the images in their original order with Sp.DT_full_size appended, and
            // is handed to each image's click listener along with that image's index.
            bigList.add(imgs.get(index) + Sp.DT_full_size)

            when (imgs.size) {
                1 -> {
                    // Single images load the "/DTthumb_big_size" variant into cell 1; the when
                    // repeats the size split above to pick a thumbnail suffix and a square side.
                    ImageLoader.getInstance().displayImage(imgs.get(index) + "/DTthumb_big_size", viewlist.get(index))
                    var screenWidth = functionClass.getScreenWidth(mContext!!)
                    var toPxWidth = functionClass.pxtodp(screenWidth, mContext!!)
                    // The side in dp is a fixed fraction of the value functionClass.pxtodp returns
                    // for the screen width. Worked example: if that value is 360, one image gives
                    // 0.5733333 × 360 ≈ 206.4 dp.
                    var toDpWidth = 0.5733333f * toPxWidth
                    // applyDimension turns dp into pixels through the display density and toInt
                    // truncates; at density 2.0 the 206.4 dp above become 412 px, and the same
                    // value is used for the height, so the cell is square.
                    viewlist.get(index).layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toDpWidth, mContext?.getResources()?.getDisplayMetrics()
                    ).toInt()
                    viewlist.get(index).layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toDpWidth, mContext?.getResources()?.getDisplayMetrics()
                    ).toInt()
                    // The gif badge view is sized from the cell's pixel size times Sp.gif_xishu,
                    // truncated again, so it follows whichever size branch ran.
                    gif_view_list.get(index).layoutParams.width = (viewlist.get(index).layoutParams.width * Sp.gif_xishu).toInt()
                    gif_view_list.get(index).layoutParams.height = (viewlist.get(index).layoutParams.height * Sp.gif_xishu).toInt()
                }
                2, 4 -> {
                    // Two or four images use the "/DTthumb_medium_size" variant.
                    ImageLoader.getInstance().displayImage(imgs.get(index) + "/DTthumb_medium_size", viewlist.get(index))

                    var screenWidth = functionClass.getScreenWidth(mContext!!)
                    var toPxWidth = functionClass.pxtodp(screenWidth, mContext!!)
                    // With the same value of 360, 0.34666666 × 360 = 124.8 dp, which is 249 px at
                    // density 2.0.
                    var toDpWidth = 0.34666666f * toPxWidth
                    viewlist.get(index).layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toDpWidth, mContext?.getResources()?.getDisplayMetrics()
                    ).toInt()
                    viewlist.get(index).layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toDpWidth, mContext?.getResources()?.getDisplayMetrics()
                    ).toInt()
                    gif_view_list.get(index).layoutParams.width = (viewlist.get(index).layoutParams.width * Sp.gif_xishu).toInt()
                    gif_view_list.get(index).layoutParams.height = (viewlist.get(index).layoutParams.height * Sp.gif_xishu).toInt()
                }
                3, 5, 6, 7, 8, 9 -> {
                    // Three or more images use the "/DTthumb_small_size" variant.
                    ImageLoader.getInstance().displayImage(imgs.get(index) + "/DTthumb_small_size", viewlist.get(index))
                    var screenWidth = functionClass.getScreenWidth(mContext!!)
                    var toPxWidth = functionClass.pxtodp(screenWidth, mContext!!)
                    // With 360, 0.26666668 × 360 = 96 dp, which is 192 px at density 2.0, so a
                    // cell in this branch is the smallest of the three branches.
                    var toDpWidth = 0.26666668f * toPxWidth
                    viewlist.get(index).layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toDpWidth, mContext?.getResources()?.getDisplayMetrics()
                    ).toInt()
                    viewlist.get(index).layoutParams.height = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toDpWidth, mContext?.getResources()?.getDisplayMetrics()
                    ).toInt()
                    gif_view_list.get(index).layoutParams.width = (viewlist.get(index).layoutParams.width * Sp.gif_xishu).toInt()
                    gif_view_list.get(index).layoutParams.height = (viewlist.get(index).layoutParams.height * Sp.gif_xishu).toInt()
                }
            }
        }

        // The URL list is wrapped the same way as the item, so every image listener shares one
        // list.
        val bigListRef = Ref.ObjectRef<ArrayList<String>>()
        bigListRef.element = bigList
        // Both !! checks on imgs have passed by now, so only the empty case matters: with no
        // images the loops did nothing and the parent is hidden.
        if (imgs!!.size != 0) {
            // Listeners go on every cell gathered above, which can be more than imgs.size, for
            // example nine cells for three images; items whose types is "qanda" get no image
            // listeners at all.
            viewlist.forEachIndexed { index: Int, imageView: ImageView ->
                if (bean?.types != "qanda") {
                    imageView.setOnClickListener(adapter_antscrllo_onBindViewHolder2(this, beanRef, index, bigListRef))
                }
            }


            // The grid becomes a child of id_big_parent only when there is at least one image.
            holder!!.id_big_parent?.addView(big_item_view)
            holder!!.id_big_parent?.visibility = View.VISIBLE
        } else {
            holder!!.id_big_parent?.visibility = View.GONE
        }

        // The avatar URL goes to Universal Image Loader, which loads it asynchronously into the
        // round image view.
        ImageLoader.getInstance().displayImage(bean?.user?.avatar, holder!!.id_user_image)

        // toggles the collection state of the item
        var soucang_listener = CollectionToggleClickListener(this, holder, beanRef)
        // One listener instance serves both the button and its larger click area, so both act on
        // the same holder and item.
        holder!!.id_collection_num_btn?.setOnClickListener(soucang_listener)
        holder!!.id_collection_num_click?.setOnClickListener(soucang_listener)

        // toggles the like state of the item
        var zan_listener = ZanClickListener(this, beanRef, holder)
        // Likes use the same two-view arrangement as collection.
        holder!!.id_zan_num_btn?.setOnClickListener(zan_listener)
        holder!!.id_zan_num_click?.setOnClickListener(zan_listener)


        // The target screen depends on types: "qanda" and "camptasks" each have their own detail
        // activity and every other value opens ant_item_details, each given the item id under the
        // "id" key. mContext must be an Activity context here, since these Intents carry no
        // FLAG_ACTIVITY_NEW_TASK.
        holder!!.id_click_big?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bean?.types == "qanda") {
                    var intent = Intent(mContext, wenda_item_details::class.java)
                    intent.putExtra("id", bean?.id)
                    mContext?.startActivity(intent)
                } else if (bean?.types == "camptasks") {
                    var intent = Intent(mContext, group_item_details::class.java)
                    intent.putExtra("id", bean?.id)
                    mContext?.startActivity(intent)
                } else {
                    var intent = Intent(mContext, ant_item_details::class.java)
                    intent.putExtra("id", bean?.id)
                    mContext?.startActivity(intent)
                }
            }
        })


        // The arguments are read when the click happens, not when the row is bound; bean, pay_type
        // and inHome must be non-null then, or the !! throws. ant_id is passed twice and the last
        // argument is fixed at 1.
        holder!!.id_click_goto_yiwo?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                functionClass.tiaozhuan_toother_all(
                        mContext!!,
                        bean?.pay_type!!,
                        bean?.ant?.inHome!!,
                        bean?.paycont_type,
                        bean!!.ant_id,
                        bean!!.ant_id,
                        1
                )
            }
        })
        // usertask_id picks the header. "today_tasks" shows the today header and hides both
        // separator lines, "0" shows no header but both lines, and any other value shows the top
        // header with the book title. Only the first two cases fill the type-specific card through
        // bookzl.
        if (bean?.usertask_id == "today_tasks") {
            holder.id_tasks_today?.visibility = View.VISIBLE
            holder.id_tasks_top?.visibility = View.GONE
            holder.id_bottom_open_line_top?.visibility = View.GONE
            holder.id_bottom_open_line?.visibility = View.GONE
            bookzl(viewHolder, bean!!)
        } else if (bean?.usertask_id == "0") {
            holder.id_tasks_today?.visibility = View.GONE
            holder.id_tasks_top?.visibility = View.GONE
            holder.id_bottom_open_line_top?.visibility = View.VISIBLE
            holder.id_bottom_open_line?.visibility = View.VISIBLE
            bookzl(viewHolder, bean!!)
        } else {
            holder.id_tasks_today?.visibility = View.GONE
            holder.id_tasks_top?.visibility = View.VISIBLE
            holder.id_bottom_open_line_top?.visibility = View.VISIBLE
            holder.id_bottom_open_line?.visibility = View.VISIBLE
            // For all other usertask_id values bookzl is not called, so id_big_view_tuijian keeps
            // what the layout holds.
            holder.id_book_title?.text = bean?.book?.booktitle
        }

    }

    /**
     * Fills the type-specific area of a row from bean.types. The tested values are distinct
     * literals, so at most one block runs, and an unknown types leaves the card container empty.
     * Most blocks build a click listener and pass it, with fields turned into strings, to a
     * functionClass helper that fills id_big_view_tuijian; the "camptasks" block instead sets
     * views of the row itself.
     */
    fun bookzl(viewholder: RecyclerView.ViewHolder, bean: ant_newsgetlist.ant_newsgetlist_item) {
        var holder = viewholder as  ItemViewHolder
        // Clearing first keeps the container from holding more than one card if this method runs
        // more than once for a holder.
        holder.id_big_view_tuijian?.removeAllViews()
        if ("camp" == bean.types) {
            var camp_toggle = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The !! reads inside the listener run at click time, so a null field in
                    // types_ant throws then rather than during binding; the last argument is
                    // camp_status here, where the "ant" block passes 1.
                    functionClass.tiaozhuan_toother_all(
                            mContext!!,
                            bean.types_ant?.pay_type!!,
                            bean.types_ant?.inHome!!,
                            bean.types_ant?.paycont_type!!,
                            bean.types_ant?.id!!,
                            bean.types_ant?.id!!,
                            bean.types_ant?.camp_status!!
                    )
                }
            }
            functionClass.setAnt_listitem_main(
                    mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.types_ant?.title.toString(),
                    bean.types_ant?.avatar.toString(),
                    bean.types_ant?.summary.toString(),
                    bean.types_ant?.master?.nickname.toString(),
                    camp_toggle, bean.types_ant?.paycont_type, bean.types_ant?.member_num.toString()
            )
        }
        if ("antnews" == bean.types) {
            var antnews_go = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, ant_item_details::class.java)
                    // Besides the id, this Intent carries an extra "ant" with the value "ant",
                    // which the row's own click in onBindViewHolder does not add.
                    intent.putExtra("ant", "ant")
                    var id: String? = bean?.antnews?.id
                    intent.putExtra("id", id)
                    mContext?.startActivity(intent)
                }
            }
            // This helper receives the whole item rather than single fields.
            functionClass.setdogtai_zhuafa(mContext!!, holder.id_big_view_tuijian!!, antnews_go, bean)
        }
        // Same as the "camp" block except that the last jump argument is fixed at 1.
        if ("ant" == bean.types) {
            var ant_toggle = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    functionClass.tiaozhuan_toother_all(
                            mContext!!,
                            bean.types_ant?.pay_type!!,
                            bean.types_ant?.inHome!!,
                            bean.types_ant?.paycont_type!!,
                            bean.types_ant?.id!!,
                            bean.types_ant?.id!!,
                            1
                    )
                }
            }
            functionClass.setAnt_listitem_main(
                    mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.types_ant?.title.toString(),
                    bean.types_ant?.avatar.toString(),
                    bean.types_ant?.summary.toString(),
                    bean.types_ant?.master?.nickname.toString(),
                    ant_toggle, bean.types_ant?.paycont_type, bean.types_ant?.member_num.toString()
            )
        }
        if ("book" == bean.types) {
            var book_go = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, book_introduce::class.java)
                    // The id sent is book_id from the item itself, while the card text comes from
                    // the nested book object.
                    intent.putExtra("id", bean.book_id)
                    mContext?.startActivity(intent)
                }
            }

            functionClass.setBookView_tuijian(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.book?.booktitle.toString(),
                    bean.book?.teacher_name.toString(),
                    bean.book?.summary.toString(),
                    bean.book?.list_img.toString(),
                    bean.book?.clicks.toString(),
                    bean.book?.textsuffix.toString(),
                    bean.book?.bookfrom_msg.toString(), book_go)
        }
        // The id comes from specialcolumn_id on the item while the card text comes from
        // specialcolumn; booktitle is passed without toString(), so it can reach the helper as
        // null.
        if ("zl" == bean.types) {
            var bookzl_go = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, goodbook_introduce::class.java)
                    intent.putExtra("id", bean.specialcolumn_id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setGoodView_tuijian(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.specialcolumn?.booktitle,
                    bean.specialcolumn?.summary.toString(),
                    bean.specialcolumn?.clicks.toString(),
                    bean.specialcolumn?.textsuffix.toString(),
                    bean.specialcolumn?.list_img.toString(),
                    bookzl_go
            )
        }
        // The id sent is types_teacher_id, a field of the item rather than of teacherbook.
        if ("teacherbook" == bean.types) {
            var tecaherbook_go = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, Book_dakazhuanlan::class.java)
                    intent.putExtra("id", bean.types_teacher_id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setBookzlView_tuijian(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.teacherbook?.name.toString(),
                    bean.teacherbook?.summary.toString(),
                    bean.teacherbook?.avatar.toString(),
                    bean.teacherbook?.studynum.toString(),
                    bean.teacherbook?.studynum_msg.toString(),
                    bean.teacherbook?.booknum.toString(),
                    bean.teacherbook?.booknum_msg.toString(),
                    tecaherbook_go)
        }
        if ("camptasks" == bean.types) {
            // status -9 keeps the current image
            when (bean.camptasks?.status) {
                2 -> holder.id_status_img?.setImageResource(R.mipmap.group_homework_status1)
                1 -> holder.id_status_img?.setImageResource(R.mipmap.group_homework_status2)
                0 -> holder.id_status_img?.setImageResource(R.mipmap.group_homework_status3)
                -3 -> holder.id_status_img?.setImageResource(R.mipmap.group_homework_status4)
            }

            // The title gets a full-width colon appended before display.
            holder.id_homework_title?.text = (bean.camptasks?.title + "：")
            // Only an exactly empty content string hides the line; any other value makes it
            // visible.
            if ("" == bean.camptasks?.content) {
                holder.id_content_top?.visibility = View.GONE
            } else {
                holder.id_content_top?.visibility = View.VISIBLE
                holder.id_content_top?.text = (bean.camptasks?.content)
            }
            // The homework block is only ever made visible, never hidden, by this adapter, which
            // holds up because each holder serves a single position.
            holder.id_zuoye_item?.visibility = View.VISIBLE
        }
        if ("bookshelf" == bean.types) {
            var bookshelf_go = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, Bookcase_detail::class.java)
                    // bookshelf is dereferenced with !! only at click time; the helper call below
                    // receives it as it is.
                    intent.putExtra("id", bean.bookshelf!!.id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setbooktypelist4(
                    mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.bookshelf,
                    bookshelf_go
            )
        }
    }

    /**
     * Inflating against the parent with attachToRoot false gives the row the parent's layout
     * params while leaving the attach itself to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = mInflater!!.inflate(R.layout.layout_ant_adapter_item, parent, false)
        return ItemViewHolder(view)
    }

    // every position gets its own view type
    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each position its own slot in RecyclerView's recycled pool,
        // so a holder filled for one item is never handed another; the bind-once tag relies on
        // this.
        return position
    }

    /**
     * Looks up each row view once at construction; findViewById returns null for an id absent from
     * the inflated layout, and most uses in the adapter go through ?. and skip such a view.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The adapter stores 1 here after the first bind; gettag returns it for the check at the
         * start of onBindViewHolder.
         */
        fun settag(id: Int) {
            this.tag = id
        }

        fun gettag(): Int {
            return tag
        }

        var id_newbookrecommentbean_summary3: TextView? = null
        var id_newbookrecommentbean_title3: TextView? = null
        var img_layout_newbook3: ImageView? = null
        /**
         * -1 means the holder has not been bound yet.
         */
        var tag: Int = -1
        var id_big_view_tuijian = itemView.findViewById<LinearLayout>(R.id.id_big_view_tuijian)
        var id_list_icon = itemView.findViewById<ImageView>(R.id.id_list_icon)
        var id_content_top = itemView.findViewById<TextView>(R.id.id_content_top)
        var id_homework_title = itemView.findViewById<TextView>(R.id.id_homework_title)
        var id_status_img = itemView.findViewById<ImageView>(R.id.id_status_img)
        var id_zuoye_item = itemView.findViewById<View>(R.id.id_zuoye_item)
        var layout_user_tags_big = itemView.findViewById<LinearLayout>(R.id.layout_user_tags_big)
        var id_wozhu_name = itemView.findViewById<TextView>(R.id.id_wozhu_name)
        var id_book_title = itemView.findViewById<TextView>(R.id.id_book_title)
        var id_bottom_open_line_top = itemView.findViewById<View>(R.id.id_bottom_open_line_top)
        var id_bottom_open_line = itemView.findViewById<View>(R.id.id_bottom_open_line)
        var id_tasks_today = itemView.findViewById<View>(R.id.id_tasks_today)
        var id_tasks_top = itemView.findViewById<View>(R.id.id_tasks_top)

        var id_class_house_item_countuser_last = itemView.findViewById<TextView>(R.id.id_class_house_item_countuser_last)
        var id_class_house_item_countuser = itemView.findViewById<TextView>(R.id.id_class_house_item_countuser)
        var id_class_house_item_summery = itemView.findViewById<TextView>(R.id.id_class_house_item_summery)
        var id_class_house_item_title = itemView.findViewById<TextView>(R.id.id_class_house_item_title)
        var id_class_house_item_img = itemView.findViewById<ImageView>(R.id.id_class_house_item_img)

        var img_layout_newbook = itemView.findViewById<ImageView>(R.id.img_layout_newbook)
        var id_newbookrecommentbean_title = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_title)
        var id_newbookrecommentbean_summary = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_summary)
        var id_newbookrecommentbean_teachername = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_teachername)
        var id_bookfrom_msg = itemView.findViewById<TextView>(R.id.id_bookfrom_msg)
        var id_click_goto_yiwo = itemView.findViewById<View>(R.id.id_click_goto_yiwo)
        var id_chakanquanwen = itemView.findViewById<View>(R.id.id_chakanquanwen)

        var id_click_user = itemView.findViewById<View>(R.id.id_click_user)
        var id_title = itemView.findViewById<TextView>(R.id.id_title)
        var id_big_parent = itemView.findViewById<LinearLayout>(R.id.id_big_parent)
        var id_zan_num_btn = itemView.findViewById<Button>(R.id.id_zan_num_btn)
        var id_collection_num_btn = itemView.findViewById<Button>(R.id.id_collection_num_btn)
        var id_content = itemView.findViewById<TextView>(R.id.id_content)
        var id_click_big = itemView.findViewById<View>(R.id.id_click_big)


        var id_user_image = itemView.findViewById<RoundImageView>(R.id.id_user_image)
        var id_user_nickname = itemView.findViewById<TextView>(R.id.id_user_nickname)
        var id_user_time = itemView.findViewById<TextView>(R.id.id_user_time)
        var id_collection_num_text = itemView.findViewById<TextView>(R.id.id_collection_num_text)
        var id_comment_num_text = itemView.findViewById<TextView>(R.id.id_comment_num_text)
        var id_zan_num_text = itemView.findViewById<TextView>(R.id.id_zan_num_text)
        var id_collection_num_click = itemView.findViewById<View>(R.id.id_collection_num_click)
        var id_zan_num_click = itemView.findViewById<View>(R.id.id_zan_num_click)
    }
}
