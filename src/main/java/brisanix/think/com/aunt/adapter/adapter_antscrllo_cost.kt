/*
 * Binds a list of feed items into RecyclerView rows, each inflated from
 * layout_ant_adapter_item_ant. onBindViewHolder fills the author header, summary, counters, a
 * freshly inflated image grid, up to two comment previews and all click handlers. It then hands
 * the same holder and item to bookzl, which fills the embedded recommendation card chosen by the
 * item's types string. Like and collect taps only flip flags on the item held in mData and call
 * notifyItemChanged, so the next bind redraws the row from that changed item. Login-gated taps and
 * sharing cast the constructor's context to BaseActivity, so that context must be one.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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

/**
 * The init block below copies the constructor arguments into the mutable fields. mData keeps a
 * reference to the caller's list itself, so the caller's later changes to it appear only after a
 * notify call.
 */
class adapter_antscrllo_cost(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>, orderby: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts as "1", but init always replaces it with the constructor's orderby argument.
     */
    var orderby: String = "1"
    /**
     * getItemCount and every bind read this list directly, and the like and collect handlers
     * change its elements in place.
     */
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Holds the most recently created share sheet; each share tap replaces it with a new instance.
     */
    var share_bottom: share_ant_bottom? = null
    val antModel: AntModel by lazy {
        AntModel()
    }

    /**
     * Non-null after init, because mData is assigned from the non-null constructor list.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Runs top to bottom on every bind: tags, summary, counters, image grid, avatar, handlers,
     * comment previews, share, then bookzl. Each view it touches is set in both branches of its
     * condition. A holder bound again, for example after notifyItemChanged, therefore shows no
     * leftover state from earlier data.
     */
    public override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The handlers created below capture this same bean object, so a tap changes the item
        // stored in mData, not a copy.
        val bean = mData?.get(position)
        // The cast holds because onCreateViewHolder returns only ItemViewHolder.
        val holder = viewHolder as ItemViewHolder
        functionClass.set_bz(mContext!!, holder.layout_user_tags_big!!, bean?.user?.user_tags) //背章展示
        // Only a summary that is exactly empty hides the text view; any other value shows it.
        if (bean?.summary == "") {  //内容
            holder.id_content?.setVisibility(View.GONE)
        } else {
            holder.id_content?.setVisibility(View.VISIBLE)
            // For question-and-answer items, setpartcolor styles the summary with
            // default_textColor25, from index 0 up to the start of the marker text.
            if (bean?.types == "qanda") {
                try {
                    // i is where the marker starts, or -1 when the marker is missing, and it is
                    // passed on unchanged. For example, for the summary "ab 问：\nxyz", i is 2.
                    var i = bean?.summary.toString().indexOf(" 问：\n")
                    if (holder.id_content != null) {
                        holder.id_content!!.setText(functionClass.setpartcolor(bean?.summary.toString(), R.color.default_textColor25, 0, i, mContext!!))
                    }
                } catch (e: Exception) {
                    if (holder.id_content != null) {
                        holder.id_content!!.setText(bean?.summary.toString())
                    }
                }
            } else {
                holder.id_content?.setText(bean?.summary.toString())
            }
            holder.id_content?.post(Runnable {
            })
        }
        holder.id_user_nickname?.setText(bean?.user?.nickname)
        holder.id_user_time?.setText(bean?.moment)
        // Counts arrive as strings. Exactly "0" becomes an empty label, so only non-zero counts
        // are printed; "12" shows as 12. The comment and like counts below follow the same rule.
        if ("0" == bean?.collection_num) {
            holder.id_collection_num_text?.setText("")
        } else {
            holder.id_collection_num_text?.setText(bean?.collection_num)
        }
        // iscollection must be non-null here. It sets both the button's selected state and the
        // count color: color_origin3 when set, color_select_uint otherwise.
        if (bean?.iscollection!!) {
            holder.id_collection_num_btn?.setSelected(true)
            holder.id_collection_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_origin3)!!)
        } else {
            holder.id_collection_num_btn?.setSelected(false)
            holder.id_collection_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_select_uint)!!)
        }
        // The like button and its count use the same rule for selected state and color as the
        // collect button.
        if (bean?.iszan!!) {
            holder.id_zan_num_btn?.setSelected(true)
            holder.id_zan_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_origin3)!!)
        } else {
            holder.id_zan_num_btn?.setSelected(false)
            holder.id_zan_num_text?.setTextColor(mContext?.getResources()?.getColor(R.color.color_select_uint)!!)
        }
        if ("0" == bean?.comment_num) {
            holder.id_comment_num_text?.setText("")
        } else {
            holder.id_comment_num_text?.setText(bean?.comment_num)
        }
        if ("0" == bean?.zan_num) {
            holder.id_zan_num_text?.setText("")
        } else {
            holder.id_zan_num_text?.setText(bean?.zan_num)
        }
        System.out.println("-=-=f1dapter" + holder.id_zan_num_btn?.isSelected() + "," + holder.id_collection_num_btn?.isSelected() + "," + holder.id_zan_num_text?.getText() + "," + holder.id_collection_num_text?.getText())
        // imgs must be non-null for the loop below. Its size, from 0 to 9, decides which cells of
        // the nine-cell layout are used.
        val imgs = bean?.imgs
        //图片
//0：没图片
//1：是一张图片
//4：2.4
//9：3.5.6.7.8.9
        val view: View? = LayoutInflater.from(mContext)?.inflate(R.layout.layout_ant_9img, null)
        // The grid view inflated just above is new on every bind and has no parent, so nothing
        // carries over from the previous bind. imageViews and gifs are filled in the same order,
        // so imgs[i], imageViews[i] and gifs[i] always refer to the same cell.
        val imageViews: MutableList<ImageView> = ArrayList()
        val gifs: MutableList<View> = ArrayList()
        // One image uses cell 1. Two or four images use cells 1, 2, 4 and 5, skipping 3. Three and
        // five to nine images list all nine cells. The loop below loads only as many cells as imgs
        // has entries; for two images, that is cells 1 and 2.
        when (imgs?.size) {
            0 -> {
            }
            1 -> {
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view1)!!)
            }
            2, 4 -> {
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view1)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view2)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view4)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view5)!!)
            }
            3, 5, 6, 7, 8, 9 -> {
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image3)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image6)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image7)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image8)!!)
                imageViews.add(view?.findViewById<ImageView>(R.id.id_image9)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view1)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view2)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view3)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view4)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view5)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view6)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view7)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view8)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view9)!!)
            }
        }
        // Collects the full-size address of every image, in order, for the click listeners. Each
        // entry is the image URL with Sp.DT_full_size appended.
        var ref1 = java.util.ArrayList<String>()

        // Runs once per image. For every i here, gifs[i] and imageViews[i] exist, because the
        // selection above lists at least imgs.size cells for sizes 1 to 9.
        for (i in imgs!!.indices) {
            var findIndexOf = imgs.get(i).toLowerCase()
            // The URL is lowercased first, so ".gif" anywhere in it matches regardless of case. A
            // match shows the badge inside that cell's gif container; otherwise the badge is
            // hidden explicitly, which matters when the row is bound again.
            if (findIndexOf.indexOf(".gif") != -1) {
                gifs[i].findViewById<View>(R.id.id_gif_view_jiaob).setVisibility(View.VISIBLE)
            } else {
                gifs[i].findViewById<View>(R.id.id_gif_view_jiaob).setVisibility(View.GONE)

            }
            ref1.add(imgs.get(i) + Sp.DT_full_size)
            // The image count picks the thumbnail variant and the cell factor. One image loads
            // /DTthumb_big_size at 0.5733333, two or four load medium at 0.34666666, and the rest
            // load small at 0.26666668.
            when (imgs.size) {
                0 -> {
                }
                1 -> {
                    ImageLoader.getInstance().displayImage(imgs.get(i) + "/DTthumb_big_size", imageViews[i])
                    // wh is the value pxtodp returns for the screen width, times the factor. It is
                    // converted back to pixels as dip and used for both width and height. If
                    // pxtodp returned 360, a single image would be about 206.4 dip square.
                    var wh = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.5733333f
                    imageViews[i].getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    imageViews[i].getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    // The gif container is sized from the image's pixel size times Sp.gif_xishu,
                    // truncated to an int.
                    gifs[i].getLayoutParams().width = (imageViews[i].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gifs[i].getLayoutParams().height = (imageViews[i].getLayoutParams().height * Sp.gif_xishu).toInt()

                }
                2, 4 -> {
                    ImageLoader.getInstance().displayImage(imgs.get(i) + "/DTthumb_medium_size", imageViews[i])
                    // If pxtodp returned 360, each cell here would be about 124.8 dip square.
                    var wh = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.34666666f
                    imageViews[i].getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    imageViews[i].getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    gifs[i].getLayoutParams().width = (imageViews[i].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gifs[i].getLayoutParams().height = (imageViews[i].getLayoutParams().height * Sp.gif_xishu).toInt()

                }
                3, 5, 6, 7, 8, 9 -> {
                    ImageLoader.getInstance().displayImage(imgs.get(i) + "/DTthumb_small_size", imageViews[i])
                    // If pxtodp returned 360, each cell here would be about 96 dip square.
                    var wh = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.26666668f
                    imageViews[i].getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    imageViews[i].getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, wh, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    gifs[i].getLayoutParams().width = (imageViews[i].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gifs[i].getLayoutParams().height = (imageViews[i].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
            }
        }
        // With images, every listed cell gets a click listener and the new grid replaces the
        // container's content. With no images, the container is hidden.
        if (imgs.size != 0) {
            for ((i, itemImageView) in imageViews.withIndex()) {
                // Each listener gets this adapter, the item, the cell's index and the shared
                // full-size list, and the index matches the position in ref1.
                itemImageView.setOnClickListener(ImageClickListener(this, bean, i, ref1))
            }
            // The old grid is removed before the new one is added, so binding again never stacks
            // grids.
            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(view)
            holder.id_big_parent?.setVisibility(View.VISIBLE)
        } else {
            holder.id_big_parent?.setVisibility(View.GONE)
        }

        ImageLoader.getInstance().displayImage(bean?.user?.avatar, holder.id_user_image)
        //收藏
        val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // Login is checked at tap time. When the user is not logged in, the context is
                // cast to BaseActivity for ifHasrecord and the flag stays unchanged.
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // Only the local flag flips; the count string is not changed here.
                // notifyItemChanged then binds this row again, which reads iscollection to set the
                // button state and color.
                bean?.iscollection = !bean?.iscollection!!
                // adapterPosition is read at tap time, not taken from the bind-time position, so
                // it follows the row if items shift.
                notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        // The button and the larger click area share one handler, so either one toggles the same
        // flag.
        holder.id_collection_num_btn?.setOnClickListener(listener)
        holder.id_collection_num_click?.setOnClickListener(listener)
        //点赞
        val listener1 = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // Same pattern as collect: flip iszan, then bind the row again to redraw the
                // button and the count color.
                bean?.iszan = !bean?.iszan!!
                notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        holder.id_zan_num_btn?.setOnClickListener(listener1)
        holder.id_zan_num_click?.setOnClickListener(listener1)
        holder.id_jinghua?.setVisibility(View.GONE) //精华不显示,不做区分
        //点击背景
        holder.id_click_big?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_cir15_write))
        // A tap on the card opens wenda_item_details for question-and-answer items and
        // ant_item_details otherwise. Both get the item id and "ant" under the key "ant"; only the
        // second also gets free = true.
        holder.id_click_big?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (bean?.types == "qanda") {
                    val intent = Intent(mContext, wenda_item_details::class.java)
                    intent.putExtra("id", bean?.id)
                    intent.putExtra("ant", "ant")
                    mContext?.startActivity(intent)
                } else {
                    val intent = Intent(mContext, ant_item_details::class.java)
                    intent.putExtra("free", true)
                    intent.putExtra("id", bean?.id)
                    intent.putExtra("ant", "ant")
                    mContext?.startActivity(intent)
                }
            }
        })
        //评论
        if (bean?.comments?.list?.size == 0) {
            // An empty comment list hides the reply count. Otherwise the label is comment_num
            // followed by the reply suffix, so "3" shows as 3条回复.
            holder.id_coment_num?.setVisibility(View.GONE)
        } else {
            holder.id_coment_num?.setVisibility(View.VISIBLE)
            holder.id_coment_num_text?.setText(bean?.comment_num + "条回复")
        }
        // Shows at most two comment previews: a list of 5 gives 2, a list of 1 gives 1. comments
        // and its list must be non-null here.
        val commentmax = if (bean?.comments?.list?.size!! >= 2) 2 else bean!!.comments?.list?.size!!
        // Previous preview rows are cleared first, so binding again does not add duplicates.
        holder.id_comment_line?.removeAllViews()
        for (i in 0 until commentmax) {
            // Each preview is inflated from layout_comment_view_item. Its text is built in order:
            // the nickname, whatever setwz_zz adds, a full-width colon, then the content.
            val view: View? = mInflater?.inflate(R.layout.layout_comment_view_item, null)
            val textView: TextView? = view?.findViewById(R.id.id_coment_text)
            // The nickname gets default_textColor5 and size 15. Because AbsoluteSizeSpan's second
            // argument is true, the 15 is in dip, not px.
            val string: SpannableString = SpannableString(bean!!.comments?.list?.get(i)?.user?.nickname)
            val colorSpan = ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor5)!!)
            string.setSpan(colorSpan, 0, string.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val sizeSpan = AbsoluteSizeSpan(15, true)
            string.setSpan(sizeSpan, 0, string.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            textView?.setText(string)
            // setwz_zz receives the text view after the nickname is set and before the colon is
            // appended. isAntMaster and isNewsAuthor must both be non-null.
            functionClass.setwz_zz(mContext!!, bean.comments?.list?.get(i)?.user?.isAntMaster!!, bean.comments?.list?.get(i)?.user?.isNewsAuthor!!, textView!!)
            textView.append("：")

            //加颜色
            val contents: SpannableString = SpannableString(bean.comments?.list?.get(i)?.content)
            // The content gets its own spans, default_textColor and the same 15 dip size, and is
            // appended after the colon.
            val colorSpan1 = ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor)!!)
            contents.setSpan(colorSpan1, 0, contents.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            val sizeSpan1 = AbsoluteSizeSpan(15, true)
            contents.setSpan(sizeSpan1, 0, contents.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            textView.append(contents)
            holder.id_comment_line?.addView(view)
        }

        //头像
        holder.id_click_user?.setOnClickListener(object : View.OnClickListener {
            // The avatar area opens ant_fangkezhongx with the author's uid under "uid" and needs
            // no login.
            override fun onClick(v: View) {
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.user?.uid)
                mContext?.startActivity(intent)
            }
        })
        //分享
        holder.id_share_click?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Sharing requires login, with the same BaseActivity fallback as like and collect.
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // A new share sheet is created on each tap and stored in share_bottom, replacing
                // any earlier one.
                share_bottom = share_ant_bottom()
                // The bundle carries item and author details under fixed keys. isfollow and shield
                // must be non-null. The ant id, uid and avatar go through toString(), so a null
                // value arrives as the string "null".
                val bundle = Bundle()
                bundle.putString("my_ant_identify", bean!!.ant_identify)
                bundle.putString("current_uid", bean.user?.uid.toString())
                bundle.putString("ta_ant_identify", bean.user?.ant_identify)
                bundle.putBoolean("isfollow", bean.user?.isfollow!!)
                bundle.putString("istop", bean.istop)
                bundle.putString("current_id", bean.id)
                bundle.putBoolean("shield", bean.user?.shield!!)

                bundle.putString("ant_id", bean.ant?.id.toString())
                bundle.putString("ta_nickname", bean.user?.nickname)
                bundle.putString("ant_forbidden", bean.user?.ant_forbidden)
                // The "antnews" marker and pay_type = true are set the same way for every item.
                bundle.putString("antnews", "antnews")
                bundle.putString("ta_head_avatar", bean.user?.avatar.toString())
                bundle.putString("ta_summary", bean.summary)
                bundle.putBoolean("pay_type", true)
                bundle.putString("now_types", bean.types)
                bundle.putString("qanda_id", bean.qanda_id)
                // setpanduan receives the bundle before show is called on the activity's
                // supportFragmentManager.
                share_bottom?.setpanduan(bundle)
                if (share_bottom != null) {
                    share_bottom!!.show((mContext as BaseActivity).supportFragmentManager, "")
                }
            }
        })
        // bean must be non-null here. bookzl reuses the same holder to fill the recommendation
        // area.
        bookzl(viewHolder, bean!!)
    }

    /**
     * Clears id_big_view_tuijian, then fills it with at most one card chosen by bean.types:
     * bookshelf, camp, antnews, ant, book, zl or teacherbook. A types value that matches none of
     * these leaves the container empty. Each card's click either starts an activity or calls
     * tiaozhuan_toother_all.
     */
    fun bookzl(viewHolder: RecyclerView.ViewHolder, bean: ant_newsgetlist.ant_newsgetlist_item) {
        val holder = viewHolder as ItemViewHolder
        holder.id_big_view_tuijian?.removeAllViews()
        if (bean.types == "bookshelf") {
            // Bookshelf cards open Bookcase_detail with the shelf's id, and bean.bookshelf must be
            // non-null.
            functionClass.setbooktypelist4(mContext!!, holder.id_big_view_tuijian!!, bean.bookshelf, View.OnClickListener {
                val intent = Intent(mContext, Bookcase_detail::class.java)
                intent.putExtra("id", bean.bookshelf.id)
                mContext?.startActivity(intent)
            })
        }

        //推荐训练营
        if ("camp" == bean.types) {
            // Camp cards pass the ant's title, avatar, summary, master nickname, paycont_type and
            // member count. On tap, the click passes the ant id twice and camp_status last, and
            // each of these fields must be non-null.
            functionClass.setAnt_listitem_main(
                    mContext!!, holder.id_big_view_tuijian!!, bean.types_ant?.title.toString(), //主题
                    bean.types_ant?.avatar.toString(),
                    bean.types_ant?.summary.toString(),
                    bean.types_ant?.master?.nickname.toString(),
                    View.OnClickListener {
                        functionClass.tiaozhuan_toother_all(mContext!!,
                                bean.types_ant?.pay_type!!,
                                bean.types_ant?.inHome!!,
                                bean.types_ant?.paycont_type!!,
                                bean.types_ant?.id!!,
                                bean.types_ant?.id!!,
                                bean.types_ant?.camp_status!!)
                    }, bean.types_ant?.paycont_type,
                    bean.types_ant?.member_num.toString()
            )
        }
        if (bean.types == "antnews") {
            // These cards receive the whole item; a tap opens ant_item_details with antnews.id and
            // the "ant" marker.
            functionClass.setdogtai_zhuafa(mContext!!, holder.id_big_view_tuijian!!, View.OnClickListener {
                val intent = Intent(mContext, ant_item_details::class.java)
                intent.putExtra("ant", "ant")
                intent.putExtra("id", bean.antnews?.id)
                mContext?.startActivity(intent)
            }, bean)
        }
        if (bean.types == "ant") {
            // Same card as camp, but the click passes the literal 1 where camp passes camp_status.
            functionClass.setAnt_listitem_main(
                    mContext!!, holder.id_big_view_tuijian!!,
                    bean.types_ant?.title.toString(), //主题
                    bean.types_ant?.avatar.toString(),
                    bean.types_ant?.summary.toString(),
                    bean.types_ant?.master?.nickname.toString(),
                    View.OnClickListener {
                        functionClass.tiaozhuan_toother_all(mContext!!,
                                bean.types_ant?.pay_type!!,
                                bean.types_ant?.inHome!!,
                                bean.types_ant?.paycont_type!!,
                                bean.types_ant?.id!!,
                                bean.types_ant?.id!!,
                                1)
                    }, bean.types_ant?.paycont_type,
                    bean.types_ant?.member_num.toString()
            )
        }
        if (bean.types == "book") {
            // Book fields are passed through toString(), so a null field arrives as "null". The
            // click opens book_introduce with book_id, not book.id.
            functionClass.setBookView_tuijian(mContext!!, holder.id_big_view_tuijian!!,
                    bean.book?.booktitle.toString(),
                    bean.book?.teacher_name.toString(),
                    bean.book?.summary.toString(),
                    bean.book?.list_img.toString(),
                    bean.book?.clicks.toString(),
                    bean.book?.textsuffix.toString(),
                    bean.book?.bookfrom_msg.toString(),
                    View.OnClickListener {
                        val intent = Intent(mContext, book_introduce::class.java)
                        intent.putExtra("id", bean.book_id)
                        mContext?.startActivity(intent)
                    })
        }

        if (bean.types == "zl") {
            // zl cards open goodbook_introduce with specialcolumn_id. booktitle is passed without
            // toString(), so it can arrive as null.
            functionClass.setGoodView_tuijian(mContext!!, holder.id_big_view_tuijian!!,
                    bean.specialcolumn?.booktitle,
                    bean.specialcolumn?.summary.toString(),
                    bean.specialcolumn?.clicks.toString(),
                    bean.specialcolumn?.textsuffix.toString(),
                    bean.specialcolumn?.list_img.toString(),
                    View.OnClickListener {
                        val intent = Intent(mContext, goodbook_introduce::class.java)
                        intent.putExtra("id", bean.specialcolumn_id)
                        mContext?.startActivity(intent)
                    })
        }

        if (bean.types == "teacherbook") {
            // teacherbook cards pass the name, summary, avatar and the two count-and-message
            // pairs. The click opens Book_dakazhuanlan with types_teacher_id.
            functionClass.setBookzlView_tuijian(mContext!!, holder.id_big_view_tuijian!!,
                    bean.teacherbook?.name.toString(),
                    bean.teacherbook?.summary.toString(),
                    bean.teacherbook?.avatar.toString(),
                    bean.teacherbook?.studynum.toString(),
                    bean.teacherbook?.studynum_msg.toString(),
                    bean.teacherbook?.booknum.toString(),
                    bean.teacherbook?.booknum_msg.toString(),
                    View.OnClickListener {
                        val intent = Intent(mContext, Book_dakazhuanlan::class.java)
                        intent.putExtra("id", bean.types_teacher_id)
                        mContext?.startActivity(intent)
                    })
        }
    }

    /**
     * Every row uses the same item layout. It is inflated against the parent without being
     * attached, and the RecyclerView adds it itself.
     */
    public override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
                mInflater!!.inflate(R.layout.layout_ant_adapter_item_ant, viewGroup, false)
        return ItemViewHolder(view)
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView pools recycled
     * holders by type, so a holder is reused only for the same position, and onCreateViewHolder
     * runs for each position not yet in the pool.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Runs after the property initializers above, so orderby's default is overwritten and
     * mInflater is set before any onCreateViewHolder call.
     */
    init {
        mData = list
        mContext = context
        this.orderby = orderby
        mInflater = LayoutInflater.from(context)
    }

    /**
     * Looks up each child view once, when the holder is created. An id missing from the layout
     * leaves its field null. layout_user_tags_big and id_big_view_tuijian must exist, because the
     * adapter dereferences them with !!.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bit_view1: View? = null
        var bit_view2: View? = null
        var bit_view3: View? = null
        var id_newbookrecommentbean_summary3: TextView? = null
        var id_newbookrecommentbean_title3: TextView? = null
        var img_layout_newbook3: ImageView? = null
        var id_big_view_tuijian: LinearLayout?
        var layout_user_tags_big: LinearLayout?
        var id_class_house_item_countuser_last: TextView?
        var id_class_house_item_countuser: TextView?
        var id_class_house_item_summery: TextView?
        var id_class_house_item_title: TextView?
        var id_class_house_item_img: ImageView?
        var img_layout_newbook: ImageView?
        var id_newbookrecommentbean_title: TextView?
        var id_newbookrecommentbean_summary: TextView?
        var id_newbookrecommentbean_teachername: TextView?
        var id_bookfrom_msg: TextView?
        var id_comment_line: LinearLayout?
        var id_jinghua: View?
        var id_coment_num_text: TextView?
        var id_coment_num: View?
        var id_comment_num_text: TextView?
        var id_wozhu_name: TextView?

        var tag = -1

        /**
         * tag starts at -1 and changes only through settag.
         */
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        var id_big_parent: LinearLayout?
        var id_share_click: View?
        var id_user_image: RoundImageView?
        var id_user_nickname: TextView?
        var id_user_time: TextView?
        var id_collection_num_text: TextView?
        var id_zan_num_text: TextView?
        var id_collection_num_btn: Button?
        var id_zan_num_btn: Button?
        var id_chakanquanwen: View?
        var id_title: TextView?
        var id_content: TextView?
        var id_collection_num_click: View?
        var id_zan_num_click: View?
        var id_click_user: View?
        var id_click_big: View?

        init {
            id_big_view_tuijian = itemView.findViewById(R.id.id_big_view_tuijian)
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
            id_wozhu_name = itemView.findViewById(R.id.id_wozhu_name)
            id_class_house_item_countuser_last = itemView.findViewById(R.id.id_class_house_item_countuser_last)
            id_class_house_item_countuser = itemView.findViewById(R.id.id_class_house_item_countuser)
            id_class_house_item_summery = itemView.findViewById(R.id.id_class_house_item_summery)
            id_class_house_item_title = itemView.findViewById(R.id.id_class_house_item_title)
            id_class_house_item_img = itemView.findViewById(R.id.id_class_house_item_img)
            img_layout_newbook = itemView.findViewById(R.id.img_layout_newbook)
            id_newbookrecommentbean_title = itemView.findViewById(R.id.id_newbookrecommentbean_title)
            id_newbookrecommentbean_summary = itemView.findViewById(R.id.id_newbookrecommentbean_summary)
            id_newbookrecommentbean_teachername = itemView.findViewById(R.id.id_newbookrecommentbean_teachername)
            id_bookfrom_msg = itemView.findViewById(R.id.id_bookfrom_msg)
            id_share_click = itemView.findViewById(R.id.id_share_click)
            id_chakanquanwen = itemView.findViewById(R.id.id_chakanquanwen)
            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text);
            id_coment_num = itemView.findViewById(R.id.id_coment_num);
            id_jinghua = itemView.findViewById(R.id.id_jinghua)
            id_click_user = itemView.findViewById(R.id.id_click_user)
            id_comment_line = itemView.findViewById(R.id.id_comment_line);

            id_title = itemView.findViewById(R.id.id_title)
            id_big_parent = itemView.findViewById(R.id.id_big_parent)
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            id_collection_num_btn = itemView.findViewById(R.id.id_collection_num_btn)
            id_content = itemView.findViewById(R.id.id_content)
            id_click_big = itemView.findViewById(R.id.id_click_big)
            id_user_image = itemView.findViewById(R.id.id_user_image)
            id_user_nickname = itemView.findViewById(R.id.id_user_nickname)
            id_user_time = itemView.findViewById(R.id.id_user_time)
            id_collection_num_text = itemView.findViewById(R.id.id_collection_num_text)
            id_comment_num_text = itemView.findViewById(R.id.id_comment_num_text)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)
            id_collection_num_click = itemView.findViewById(R.id.id_collection_num_click)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
        }
    }
}
