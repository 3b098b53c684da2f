/*
 * Binds a scrolling feed of posts to RecyclerView rows, and opens detail, profile and share
 * screens when those rows are tapped. For each row, onBindViewHolder picks one of two paths. Rows
 * with isCommend set fill a single recommendation card chosen by reCommendType. All other rows
 * build a full post: text, counters, an image grid, up to two comment previews, and a block
 * underneath that bookzlant fills according to usertask_id and types. The adapter's Context is
 * read throughout and is cast to BaseActivity for the login prompt and the share sheet, so it must
 * be a BaseActivity.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader
import kotlin.jvm.internal.Ref

import java.util.ArrayList

/**
 * Adapter over a list of ant_newsgetlist_item; every row uses the layout_ant_adapter_item_ant
 * layout, inflated in onCreateViewHolder.
 */
class adapter_antscrllo_ant(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>, orderby: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Counts the list given to the constructor; the adapter keeps that same ArrayList, so changes
     * the caller makes show up once the adapter is notified.
     */
    override fun getItemCount(): Int {
        return mData?.size!!

    }

    /**
     * Holds the most recently opened share sheet; each tap on a share button replaces it with a
     * new instance.
     */
    var share_bottom: share_ant_bottom? = null
    /**
     * Backing rows for getItemCount and onBindViewHolder, indexed directly by adapter position.
     */
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var orderby: String = "1"

    /**
     * Copies the constructor arguments into the fields and builds the inflater once, for use when
     * rows and comment lines are created.
     */
    init {
        this.mData = list
        this.mContext = context
        this.mInflater = LayoutInflater.from(context)
        this.orderby = orderby
    }


    /**
     * Fills one row. Every listener set here captures this position's bean, so it must be set
     * again on each bind.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        // onCreateViewHolder only ever returns ItemViewHolder, so this cast always holds for this
        // adapter.
        val holder = viewHolder as adapter_antscrllo_ant.ItemViewHolder
        // Recommended items show only the id_bookzlant card, or the id_click_big body for
        // "antnews"; the post-building path below runs only when isCommend is false.
        if (bean?.isCommend!!) {
            // A reCommendType that matches none of these strings changes nothing in the row.
            when (bean?.reCommendType) {
                "ant" -> {
                    holder.id_click_big?.visibility = View.GONE
                    holder.id_bookzlant?.visibility = View.VISIBLE
                    // Fills the card from top-level fields. The click handler passes bean.id as
                    // both id arguments and a fixed final argument of 1.
                    functionClass.setAnt_listitem_main(mContext!!, holder.id_bookzlant!!, bean?.title, bean?.avatar, bean?.summary
                            , bean?.master_nickname, View.OnClickListener {
                        functionClass.tiaozhuan_toother_all(mContext!!, bean?.pay_type!!, bean?.inHome!!, bean?.paycont_type!!, bean?.id, bean?.id!!, 1)
                    }, bean?.types_ant?.paycont_type, bean?.types_ant?.member_num.toString())
                }
                "zl" -> {
                    // Logged-out users get the activity's ifHasrecord prompt instead of
                    // goodbook_introduce.
                    var listener = View.OnClickListener {
                        if (!functionClass.loginYesorNo()) {
                            (mContext as BaseActivity).ifHasrecord()
                        } else {
                            val intent = Intent(mContext, goodbook_introduce::class.java)
                            intent.putExtra("id", bean?.id)
                            mContext?.startActivity(intent)
                        }
                    }
                    holder.id_click_big?.visibility = View.GONE
                    holder.id_bookzlant?.visibility = View.VISIBLE
                    functionClass.sethome_tuijian(mContext!!, holder.id_bookzlant!!, bean?.list_img.toString(), bean?.title.toString(), bean?.summary.toString()
                            , bean?.teacher_name.toString(), "", bean?.reCommendType, listener, bean?.bookfrom_msg
                    )
                }
                "book" -> {
                    holder.id_click_big?.visibility = View.GONE
                    holder.id_bookzlant?.visibility = View.VISIBLE
                    var listener = View.OnClickListener {
                        val intent = Intent(mContext, book_introduce::class.java)
                        intent.putExtra("id", bean?.id)
                        mContext?.startActivity(intent)
                    }
                    // The "book" card takes its title from booktitle, while the "zl" card uses
                    // title; there is no login check here, unlike "zl".
                    functionClass.sethome_tuijian(mContext!!, holder.id_bookzlant!!, bean?.list_img.toString(), bean?.booktitle, bean?.summary.toString()
                            , bean?.teacher_name.toString(), "", bean?.reCommendType, listener, bean?.bookfrom_msg
                    )
                }
                "antnews" -> {
                    // For this type no data is bound; the main body is only made visible and the
                    // card is hidden.
                    holder.id_click_big?.visibility = View.VISIBLE
                    holder.id_bookzlant?.visibility = View.GONE
                }
                "bookshelf" -> {
                    holder.id_click_big?.visibility = View.GONE
                    holder.id_bookzlant?.visibility = View.VISIBLE
                    // The detail screen gets the nested bookshelf id, not the item id.
                    val listener = View.OnClickListener {
                        val intent = Intent(mContext, Bookcase_detail::class.java)
                        intent.putExtra("id", bean?.bookshelf?.id)
                        mContext?.startActivity(intent)
                    }
                    functionClass.setbooktypelist4(mContext!!, holder.id_bookzlant!!, bean?.bookshelf, listener)
                }
            }
        } else {
            // Normal post path. User tags are rendered into layout_user_tags_big first.
            functionClass.set_bz(mContext!!, holder.layout_user_tags_big!!, bean?.user?.user_tags)
            // An empty summary hides the text view; any other value, including null, takes the
            // else branch.
            if ((bean?.summary).equals("")) {
                holder.id_content?.visibility = View.GONE
            } else {
                holder.id_content?.visibility = View.VISIBLE
                holder.id_content?.text = bean?.summary
                // "today_tasks" posts always show their full text and never get the expand
                // control.
                if ("today_tasks".equals(bean?.usertask_id)) {
                    holder.id_content?.maxLines = Integer.MAX_VALUE
                    holder.id_chakanquanwen?.visibility = View.GONE
                } else {
                    // lineCount is only known after layout, so the check is posted to run once the
                    // text has been measured.
                    holder.id_content?.post(Runnable {
                        val holder1 = viewHolder as adapter_antscrllo_ant.ItemViewHolder
                        // More than 6 lines collapse to 5, and the control appears to expand them.
                        // For example, 7 lines show 5 plus the control, and exactly 6 lines show
                        // in full with no control.
                        if (holder1.id_content?.lineCount!! > 6) {
                            holder1.id_content?.maxLines = 5
                            holder1.id_chakanquanwen?.visibility = View.VISIBLE
                            holder1.id_chakanquanwen?.setOnClickListener(View.OnClickListener {
                                holder1.id_content?.maxLines = Integer.MAX_VALUE
                                holder1.id_chakanquanwen?.visibility = View.GONE
                            })
                        } else {
                            holder1.id_chakanquanwen?.visibility = View.GONE
                        }
                    })
                }
            }
            holder.id_user_nickname?.text = bean?.user?.nickname
            holder.id_user_time?.text = bean?.moment
            // A count of "0" is shown as blank text rather than a zero; the same rule applies to
            // comment and zan counts below.
            if ("0".equals(bean?.collection_num)) {
                holder.id_collection_num_text?.text = ""
            } else {
                holder.id_collection_num_text?.text = bean?.collection_num
            }
            // The collection button's selected state and the count color follow iscollection; the
            // zan block below does the same with iszan.
            if (bean?.iscollection!!) {
                holder.id_collection_num_btn?.isSelected = true
                holder.id_collection_num_text?.setTextColor(mContext?.getResources()!!.getColor(R.color.color_origin3))
            } else {
                holder.id_collection_num_btn?.isSelected = false
                holder.id_collection_num_text?.setTextColor(mContext?.getResources()!!.getColor(R.color.color_select_uint))
            }

            if (bean?.iszan!!) {
                holder.id_zan_num_btn?.isSelected = true
                holder.id_zan_num_text?.setTextColor(mContext?.getResources()!!.getColor(R.color.color_origin3))

            } else {
                holder.id_zan_num_btn?.isSelected = false
                holder.id_zan_num_text?.setTextColor(mContext?.getResources()!!.getColor(R.color.color_select_uint))

            }
            if ("0".equals(bean?.comment_num)) {
                holder.id_comment_num_text?.text = ""
            } else {
                holder.id_comment_num_text?.text = bean?.comment_num
            }

            if ("0".equals(bean?.zan_num)) {
                holder.id_zan_num_text?.text = ""
            } else {
                holder.id_zan_num_text?.text = bean?.zan_num
            }

            // A fresh nine-slot grid is inflated on every bind and attached below only when there
            // are images.
            var imgs = bean?.imgs!!
            var inflate = LayoutInflater.from(mContext)
            val imgview = inflate?.inflate(R.layout.layout_ant_9img, null) as View
            var mimgview = ArrayList<ImageView>()
            var gifgview = ArrayList<View>()
            // Picks which grid slots get used: 1 image uses slot 1, 2 or 4 images use slots 1, 2,
            // 4 and 5, and 3 or 5 to 9 images use all nine. With zero images both lists stay
            // empty.
            when (imgs.size) {
                1 -> {
                    mimgview.add(imgview?.findViewById(R.id.id_image1)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view1)!!)
                }
                2, 4 -> {
                    mimgview.add(imgview?.findViewById(R.id.id_image1)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image2)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image4)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image5)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view1)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view2)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view4)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view5)!!)
                }
                3, 5, 6, 7, 8, 9 -> {
                    mimgview.add(imgview?.findViewById(R.id.id_image1)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image2)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image3)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image4)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image5)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image6)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image7)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image8)!!)
                    mimgview.add(imgview?.findViewById(R.id.id_image9)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view1)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view2)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view3)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view4)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view5)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view6)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view7)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view8)!!)
                    gifgview.add(imgview?.findViewById<View>(R.id.gif_view9)!!)
                }
            }
            var list_url = ArrayList<String>()
            // Slot i shows image i. For 2 images, list index 1 is slot 2; for 4 images, indexes 2
            // and 3 are slots 4 and 5.
            for (i in 0..imgs.size - 1) {
                // URLs containing ".gif", ignoring case, show the badge inside that slot's
                // overlay; others hide it.
                if (imgs[i].toLowerCase()?.indexOf(".gif")!! !== -1) {
                    gifgview.get(i)?.findViewById<View>(R.id.id_gif_view_jiaob)?.visibility = View.VISIBLE


                } else {
                    gifgview.get(i)?.findViewById<View>(R.id.id_gif_view_jiaob)?.visibility = View.GONE

                }
                // Full-size URLs collected in image order feed the viewer opened from the click
                // listeners below.
                list_url?.add(imgs[i] + Sp.DT_full_size)
                // The thumbnail suffix and the tile size both depend on the image count, so one
                // image is drawn largest and grids smaller.
                when (imgs.size) {
                    1 -> {
                        ImageLoader.getInstance()?.displayImage(imgs[i] + "/DTthumb_big_size", mimgview[i])
                        val width3 = functionClass.getScreenWidth(mContext!!)
                        val width4 = functionClass.pxtodp(width3, mContext!!)
                        // The screen width, passed through pxtodp, is scaled and then converted
                        // back to pixels as dp, giving a square tile. For example, a value of 360
                        // gives 206.4 dp, which is 619 px at density 3.
                        val dp_width3 = width4 * 0.5733333f
                        mimgview[i]?.layoutParams?.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dp_width3, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        mimgview[i]?.layoutParams?.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dp_width3, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        // The overlay is sized as the image tile's pixel size multiplied by
                        // Sp.gif_xishu.
                        gifgview[i]?.layoutParams?.width = (mimgview[i]?.layoutParams?.width!! * Sp.gif_xishu).toInt()
                        gifgview[i]?.layoutParams?.height = (mimgview[i]?.layoutParams?.height!! * Sp.gif_xishu).toInt()

                    }
                    2, 4 -> {
                        ImageLoader.getInstance()?.displayImage(imgs[i] + "/DTthumb_medium_size", mimgview[i])
                        val width3 = functionClass.getScreenWidth(mContext!!)
                        val width4 = functionClass.pxtodp(width3, mContext!!)
                        // For example, a value of 360 gives 124.8 dp per tile, which is 374 px at
                        // density 3.
                        val dp_width3 = width4 * 0.34666666f
                        mimgview[i]?.layoutParams?.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dp_width3, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        mimgview[i]?.layoutParams?.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dp_width3, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        gifgview[i]?.layoutParams?.width = (mimgview[i]?.layoutParams?.width!! * Sp.gif_xishu).toInt()
                        gifgview[i]?.layoutParams?.height = (mimgview[i]?.layoutParams?.height!! * Sp.gif_xishu).toInt()
                    }
                    3, 5, 6, 7, 8, 9 -> {
                        ImageLoader.getInstance()?.displayImage(imgs[i] + "/DTthumb_small_size", mimgview[i])
                        val width3 = functionClass.getScreenWidth(mContext!!)
                        val width4 = functionClass.pxtodp(width3, mContext!!)
                        // For example, a value of 360 gives 96 dp per tile, which is 288 px at
                        // density 3.
                        val dp_width3 = width4 * 0.26666668f
                        mimgview[i]?.layoutParams?.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dp_width3, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        mimgview[i]?.layoutParams?.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dp_width3, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        gifgview[i]?.layoutParams?.width = (mimgview[i]?.layoutParams?.width!! * Sp.gif_xishu).toInt()
                        gifgview[i]?.layoutParams?.height = (mimgview[i]?.layoutParams?.height!! * Sp.gif_xishu).toInt()
                    }
                }
            }
            // Each slot in mimgview gets a listener that passes its own index, the bean and the
            // full-size URL list.
            if (imgs?.size!! !== 0) {
                for (i in 0..mimgview.size - 1) {
                    mimgview[i]!!.setOnClickListener {
                        functionClass.PerfectGifAndImg(mContext, bean, i, list_url)
                    }
                }
                // Old children are removed first so a rebind does not stack a second grid under
                // the first.
                holder.id_big_parent?.removeAllViews()
                holder.id_big_parent?.addView(imgview)
                holder.id_big_parent?.visibility = View.VISIBLE
            } else {
                holder.id_big_parent?.visibility = View.GONE
            }
            ImageLoader.getInstance().displayImage(bean.user?.avatar, holder.id_user_image)

            // The bean is wrapped in a Ref.ObjectRef box; the same box instance is handed to both
            // the collect and zan listeners below.
            val beanRef = Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>()
            beanRef.element = bean
            // A single listener instance serves both the collection button and its larger click
            // area, so the two behave the same.
            val soucang_listener = CollectClickListener(this, viewHolder, beanRef)
            holder?.id_collection_num_btn?.setOnClickListener(soucang_listener)
            holder?.id_collection_num_click?.setOnClickListener(soucang_listener)

            // Like the collect listener, one instance is shared by the zan button and its click
            // area.
            val zan_listener = ZanListener(this, beanRef, viewHolder)
            holder?.id_zan_num_btn?.setOnClickListener(zan_listener)
            holder?.id_zan_num_click?.setOnClickListener(zan_listener)
            // Only istop equal to "1" shows the marker and the alternate background; any other
            // value, null included, gets the default background.
            if (bean?.istop=="1") {
                holder.id_jinghua?.visibility = View.VISIBLE
                holder.id_click_big?.background=mContext?.resources?.getDrawable(R.drawable.back_cir15_origin)

            } else {
                holder.id_jinghua?.visibility = View.GONE
                holder.id_click_big?.background=mContext?.resources?.getDrawable(R.drawable.back_cir15_write)

            }
            // A types value of "qanda" opens wenda_item_details; every other type opens
            // ant_item_details. Both receive the "ant" flag and the item id.
            holder.id_click_big?.setOnClickListener {
                if (bean?.types=="qanda"){
                    val intent = Intent(mContext, wenda_item_details::class.java)
                    intent.putExtra("ant", "ant")
                    intent.putExtra("id", bean?.id)
                    mContext?.startActivity(intent)
                }else{
                    val intent = Intent(mContext, ant_item_details::class.java)
                    intent.putExtra("ant", "ant")
                    intent.putExtra("id", bean?.id)
                    mContext?.startActivity(intent)
                }

            }
            // The reply count row is hidden only when the comment list has exactly zero entries.
            if (bean?.comments?.list?.size == 0) {
                holder.id_coment_num?.visibility = View.GONE
            } else {
                holder.id_coment_num?.visibility = View.VISIBLE
                // The row text is comment_num followed by a fixed suffix, so it shows the server
                // count, not the number of previews.
                holder.id_coment_num_text?.text = bean?.comment_num + "条回复"
            }

            // At most two comment previews are shown; for example, 5 comments give 2 rows, and 1
            // comment gives 1.
            val size = if ((bean?.comments?.list?.size!!) >= 2) 2 else (bean?.comments?.list?.size!!)
            // Clears previews from the last bind before adding new ones.
            holder.id_comment_line?.removeAllViews()
            for (i in 0..size - 1) {
                val inflate = mInflater?.inflate(R.layout.layout_comment_view_item, null)
                var id_coment_text = inflate?.findViewById<TextView>(R.id.id_coment_text)
                // Each preview line reads: styled nickname, badges added by setwz_zz, a full-width
                // colon, then the styled content.
                var lightSpan: SpannableString =SpannableString(bean.comments?.list?.get(i)?.user?.nickname)
                val colorSpan = ForegroundColorSpan(mContext!!.resources!!.getColor(R.color.default_textColor5))
                lightSpan.setSpan(colorSpan, 0, lightSpan?.length!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The true flag makes 15 a dip size rather than pixels, so the text scales with
                // screen density.
                val sizeSpan = AbsoluteSizeSpan(15, true)
                lightSpan.setSpan(sizeSpan, 0, lightSpan?.length!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                id_coment_text?.text = lightSpan
                // Receives the commenter's isAntMaster and isNewsAuthor flags along with the text
                // view that already holds the nickname.
                functionClass.setwz_zz(mContext!!, bean?.comments?.list!!.get(i).user?.isAntMaster!!,bean?.comments?.list!!.get(i).user?.isNewsAuthor!!, id_coment_text!!)
                id_coment_text?.append("：")
                lightSpan = SpannableString(bean.comments?.list?.get(i)?.content)
                val colorSpan1 = ForegroundColorSpan(mContext!!.resources!!.getColor(R.color.default_textColor))
                lightSpan.setSpan(colorSpan1, 0, lightSpan?.length!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val sizeSpan1 = AbsoluteSizeSpan(15, true)
                lightSpan.setSpan(sizeSpan1, 0, lightSpan?.length!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                id_coment_text?.append(lightSpan)
                holder.id_comment_line?.addView(inflate)
            }
            // Opens ant_fangkezhongx for the post author's uid.
            holder.id_click_user?.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.user?.uid)
                mContext?.startActivity(intent)
            })

            // Logged-out users see the login prompt; logged-in users get a share sheet set up with
            // the post and author fields.
            holder.id_share_click?.setOnClickListener {
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                } else {
                    val bundle = Bundle()
                    bundle?.putString("my_ant_identify", bean?.ant_identify)
                    bundle?.putString("current_uid", bean?.user?.uid.toString())
                    bundle?.putString("ta_ant_identify", bean?.user?.ant_identify)
                    bundle?.putBoolean("isfollow", bean?.user?.isfollow!!)
                    bundle?.putString("istop", bean?.istop)
                    bundle?.putString("current_id", bean?.id)
                    bundle?.putBoolean("shield", bean?.user?.shield!!)
                    bundle?.putString("ant_id", bean?.ant?.id.toString())
                    bundle?.putString("ta_nickname", bean?.user?.nickname)
                    bundle?.putString("ant_forbidden", bean?.user?.ant_forbidden)
                    bundle?.putString("antnews", "antnews")
                    bundle?.putString("ta_head_avatar", bean?.user?.avatar.toString())
                    bundle?.putString("ta_summary", bean?.summary)

                    // A pay_type of 1 is passed as true; any other value, null included, is passed
                    // as false.
                    if (bean?.pay_type == 1) {
                        bundle?.putBoolean("pay_type", true)
                    } else {
                        bundle?.putBoolean("pay_type", false)
                    }
                    // A new sheet is built on each tap and receives the bundle before it is shown.
                    share_bottom = share_ant_bottom()
                    share_bottom?.setpanduan(bundle)
                    if (share_bottom != null) {
                        share_bottom?.show((mContext as BaseActivity).supportFragmentManager, "")
                    }
                }
            }

            // Today's task posts hide both separators and the top tag, fill the block below, and
            // then replace the earlier id_click_big listener with one that does nothing. This step
            // must stay after the listener set above.
            if ("today_tasks".equals(bean?.usertask_id)){//今日推文
                holder.id_tasks_today?.visibility=View.VISIBLE
                holder.id_tasks_top?.visibility=View.GONE
                holder.id_bottom_open_line?.visibility=View.GONE
                holder.id_bottom_open_line_top?.visibility=View.GONE
                bookzlant(viewHolder,bean)
                holder.id_click_big?.setOnClickListener(View.OnClickListener { })

            }else if ("0".equals(bean?.usertask_id)){//普通推文
                // A usertask_id of "0" marks a normal post: it shows both separators and fills the
                // block below with bookzlant.
                holder.id_tasks_today?.visibility=View.GONE
                holder.id_tasks_top?.visibility=View.GONE
                holder.id_bottom_open_line?.visibility=View.VISIBLE
                holder.id_bottom_open_line_top?.visibility=View.VISIBLE
                bookzlant(viewHolder,bean)
            }else{//作业
                // Any other usertask_id shows the task tag and the book title instead of calling
                // bookzlant.
                holder.id_tasks_today?.visibility=View.GONE
                holder.id_tasks_top?.visibility=View.VISIBLE
                holder.id_bottom_open_line?.visibility=View.VISIBLE
                holder.id_bottom_open_line_top?.visibility=View.VISIBLE
                // bit_view1 and bit_view2 are never assigned in ItemViewHolder, so these calls
                // leave the row unchanged.
                holder.bit_view1?.visibility=View.GONE
                holder.bit_view2?.visibility=View.GONE
                holder.id_book_title?.text=bean?.book?.booktitle
            }
        }


    }


    /**
     * Fills id_big_view_tuijian from the nested object that matches bean.types. The seven type
     * strings differ from each other, so at most one block runs; an unmatched type leaves the
     * container empty.
     */
    fun bookzlant(viewHolder: RecyclerView.ViewHolder, bean: ant_newsgetlist.ant_newsgetlist_item) {
        val holder = viewHolder as adapter_antscrllo_ant.ItemViewHolder
        // Clears the container first, so rows with an unmatched type show nothing left over from
        // before.
        holder.id_big_view_tuijian?.removeAllViews()
        if ("bookshelf".equals(bean?.types)) {
            val listener = View.OnClickListener {
                val intent = Intent(mContext, Bookcase_detail::class.java)
                intent.putExtra("id", bean?.bookshelf?.id)
                mContext?.startActivity(intent)
            }
            functionClass.setbooktypelist4(mContext!!, holder.id_big_view_tuijian!!, bean?.bookshelf, listener)
        }
        if ("camp".equals(bean?.types)) {
            val listener = View.OnClickListener {
                // Unlike the "ant" block, which passes a fixed 1, this one passes camp_status as
                // the final argument; both take their values from types_ant.
                functionClass.tiaozhuan_toother_all(mContext!!, bean?.types_ant?.pay_type!!,
                        bean?.types_ant?.inHome!!, bean?.types_ant?.paycont_type!!, bean?.types_ant?.id!!, bean?.types_ant?.id!!
                        , bean?.types_ant?.camp_status!!)
            }
            functionClass.setAnt_listitem_main(mContext!!, holder.id_big_view_tuijian!!, bean?.types_ant?.title.toString(),
                    bean?.types_ant?.avatar.toString(), bean?.types_ant?.summary.toString()
                    , bean?.types_ant?.master?.nickname.toString(), listener, bean?.types_ant?.paycont_type, bean?.types_ant?.member_num.toString())
        }

        // The repost opens the nested antnews id, not the id of the outer item.
        if ("antnews".equals(bean?.types)){
            var listener = View.OnClickListener {
                val intent = Intent(mContext, ant_item_details::class.java)
                intent.putExtra("ant", "ant")
                intent.putExtra("id", bean?.antnews?.id)
                mContext?.startActivity(intent)
            }
            functionClass.setdogtai_zhuafa(mContext!!,holder.id_big_view_tuijian!!,listener,bean)
        }
        if ("ant".equals(bean?.types)) {
            val listener = View.OnClickListener {
                functionClass.tiaozhuan_toother_all(mContext!!, bean?.types_ant?.pay_type!!,
                        bean?.types_ant?.inHome!!, bean?.types_ant?.paycont_type!!, bean?.types_ant?.id!!, bean?.types_ant?.id!!, 1)
            }
            functionClass.setAnt_listitem_main(mContext!!, holder.id_big_view_tuijian!!, bean?.types_ant?.title.toString(),
                    bean?.types_ant?.avatar.toString(), bean?.types_ant?.summary.toString()
                    , bean?.types_ant?.master?.nickname.toString(), listener, bean?.types_ant?.paycont_type, bean?.types_ant?.member_num.toString())
        }

        // The book screen receives bean.book_id, while the displayed fields come from bean.book.
        if ("book".equals(bean?.types)) {
            val listener = View.OnClickListener {
                val intent = Intent(mContext, book_introduce::class.java)
                intent.putExtra("id", bean?.book_id)
                mContext?.startActivity(intent)
            }
            functionClass.setBookView_tuijian(mContext!!, holder.id_big_view_tuijian!!, bean?.book?.booktitle.toString(), bean?.book?.teacher_name.toString()
                    , bean?.book?.summary.toString(), bean?.book?.list_img.toString(),
                    bean?.book?.clicks.toString(), bean?.book?.textsuffix.toString(), bean?.book?.bookfrom_msg.toString(), listener)
        }
        // The column screen receives specialcolumn_id; the card is drawn from the specialcolumn
        // object.
        if ("zl".equals(bean?.types)) {
            val listener = View.OnClickListener {
                val intent = Intent(mContext, goodbook_introduce::class.java)
                intent.putExtra("id", bean?.specialcolumn_id)
                mContext?.startActivity(intent)
            }
            functionClass.setGoodView_tuijian(mContext!!, holder.id_big_view_tuijian!!, bean?.specialcolumn?.booktitle,
                    bean?.specialcolumn?.summary.toString(), bean?.specialcolumn?.clicks.toString()
                    , bean?.specialcolumn?.textsuffix.toString(), bean?.specialcolumn?.list_img.toString(), listener)
        }

        // Book_dakazhuanlan receives types_teacher_id; the card shows name, summary, avatar and
        // the study and book counts from teacherbook.
        if ("teacherbook".equals(bean?.types)) {
            val listener = View.OnClickListener {
                val intent = Intent(mContext, Book_dakazhuanlan::class.java)
                intent.putExtra("id", bean?.types_teacher_id)
                mContext?.startActivity(intent)
            }
            functionClass.setBookzlView_tuijian(mContext!!, holder.id_big_view_tuijian!!, bean?.teacherbook?.name.toString(), bean?.teacherbook?.summary.toString(), bean?.teacherbook?.avatar.toString(),
                    bean?.teacherbook?.studynum.toString(), bean?.teacherbook?.studynum_msg.toString(), bean?.teacherbook?.booknum.toString(),
                    bean?.teacherbook?.booknum_msg.toString(), listener)
        }
    }

    /**
     * Inflates against the parent for correct layout params but does not attach, since
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = mInflater?.inflate(R.layout.layout_ant_adapter_item_ant, parent, false)
        return ItemViewHolder(inflate!!)

    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {

        return position
    }

    /**
     * Looks up every child view once, when the holder is created, so binds reuse these references
     * instead of searching again.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var bit_view1: View? = null
        var bit_view2: View? = null
        var bit_view3: View? = null
        /**
         * Starts at -1 and changes only through settag.
         */
        var tag = -1
        fun settag(tag1: Int) {
            tag = tag1
        }

        fun gettag(): Int {
            return tag
        }

        var id_big_view_tuijian = itemView.findViewById<LinearLayout>(R.id.id_big_view_tuijian)
        //推荐vew
        var id_bookzlant = itemView.findViewById<LinearLayout>(R.id.id_bookzlant)
        //标签
        var layout_user_tags_big = itemView.findViewById<LinearLayout>(R.id.layout_user_tags_big)
        //我主名字
        var id_wozhu_name = itemView.findViewById<TextView>(R.id.id_wozhu_name)
        var id_book_title = itemView.findViewById<TextView>(R.id.id_book_title)
        /**
         * These three fields start as null and are not looked up from the layout.
         */
        var img_layout_newbook3: ImageView? = null
        var id_newbookrecommentbean_title3: TextView? = null
        var id_newbookrecommentbean_summary3: TextView? = null
        var id_bottom_open_line_top = itemView.findViewById<View>(R.id.id_bottom_open_line_top)
        //底部开放细线
        var id_bottom_open_line = itemView.findViewById<View>(R.id.id_bottom_open_line)
        //今日推文top标签
        var id_tasks_today = itemView.findViewById<View>(R.id.id_tasks_today)
        var id_tasks_top = itemView.findViewById<View>(R.id.id_tasks_top)
        //教室相关
        var id_class_house_item_countuser_last = itemView.findViewById<TextView>(R.id.id_class_house_item_countuser_last)
        var id_class_house_item_countuser = itemView.findViewById<TextView>(R.id.id_class_house_item_countuser)
        var id_class_house_item_summery = itemView.findViewById<TextView>(R.id.id_class_house_item_summery)
        var id_class_house_item_title = itemView.findViewById<TextView>(R.id.id_class_house_item_title)
        var id_class_house_item_img = itemView.findViewById<ImageView>(R.id.id_class_house_item_img)
        //专栏
        var img_layout_newbook = itemView.findViewById<ImageView>(R.id.img_layout_newbook)
        var id_newbookrecommentbean_title = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_title)
        var id_newbookrecommentbean_summary = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_summary)
        var id_newbookrecommentbean_teachername = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_teachername)
        var id_bookfrom_msg = itemView.findViewById<TextView>(R.id.id_bookfrom_msg)
        //分享按钮
        var id_share_click = itemView.findViewById<View>(R.id.id_share_click)
        //查看全文
        var id_chakanquanwen = itemView.findViewById<View>(R.id.id_chakanquanwen)
        var id_coment_num_text = itemView.findViewById<TextView>(R.id.id_coment_num_text)
        var id_coment_num = itemView.findViewById<View>(R.id.id_coment_num)
        //精华标识
        var id_jinghua = itemView.findViewById<View>(R.id.id_jinghua)
        //点击用户   头像  昵称，跳转
        var id_click_user = itemView.findViewById<View>(R.id.id_click_user)
        //二级评论区
        var id_comment_line = itemView.findViewById<LinearLayout>(R.id.id_comment_line)
        //墙头标题
        var id_title = itemView.findViewById<TextView>(R.id.id_title)
        //父布局
        var id_big_parent = itemView.findViewById<LinearLayout>(R.id.id_big_parent)
        //赞
        var id_zan_num_btn = itemView.findViewById<Button>(R.id.id_zan_num_btn)
        //收藏
        var id_collection_num_btn = itemView.findViewById<Button>(R.id.id_collection_num_btn)
        //内容
        var id_content = itemView.findViewById<TextView>(R.id.id_content)
        var id_click_big = itemView.findViewById<View>(R.id.id_click_big)
        //头像
        var id_user_image = itemView.findViewById<RoundImageView>(R.id.id_user_image)
        //昵称
        var id_user_nickname = itemView.findViewById<TextView>(R.id.id_user_nickname)
        var id_user_time = itemView.findViewById<TextView>(R.id.id_user_time)
        //收藏
        var id_collection_num_text = itemView.findViewById<TextView>(R.id.id_collection_num_text)
        var id_comment_num_text = itemView.findViewById<TextView>(R.id.id_comment_num_text)
        var id_zan_num_text = itemView.findViewById<TextView>(R.id.id_zan_num_text)
        var id_collection_num_click = itemView.findViewById<View>(R.id.id_collection_num_click)
        var id_zan_num_click = itemView.findViewById<View>(R.id.id_zan_num_click)
    }


    /**
     * Built on first access and then kept for the life of this adapter.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

}
