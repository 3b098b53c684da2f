/*
 * Binds a list of feed items to rows of one RecyclerView layout, taking one of two paths per item.
 * Recommended items (isCommend) draw a card into id_bookzlant through functionClass helpers and
 * return early. Every other item is bound in full: author, text, an image grid, like and collect
 * counters, up to two comment previews and click handlers. After that, a camp-task item shows a
 * homework block, and any other item gets an embedded recommendation card from bookzlant. The
 * constructor sets the context, inflater and list that every bind relies on, while share_bottom is
 * replaced on each share tap.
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.fragment.groupcreat.nowfragment.group_item_details
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader
import kotlin.jvm.internal.Ref

import java.io.Serializable

/**
 * Every row uses layout_ant_adapter_item_group, and onBindViewHolder decides which of its
 * containers are shown and filled for the bound item.
 */
class adapter_antscrllo_group : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the share sheet from the most recent share tap; each tap replaces it with a new
     * instance.
     */
    var share_bottom: share_ant_bottom? = null
    var orderby = "1"
    val antModel by lazy { AntModel() }
    /**
     * The caller's list object itself is stored, so changes the caller makes appear here once the
     * adapter is notified. getItemCount and onBindViewHolder both dereference it with !!, which
     * the constructor makes hold.
     */
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    /**
     * Used to start every activity in this adapter. The login and share paths also cast it to
     * BaseActivity, so those taps need the adapter to be created with a BaseActivity.
     */
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null

    /**
     * Sets every field the bind methods assert non-null; the inflater is made once here and reused
     * for each row and each comment line.
     */
    constructor(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>, orderby: String) {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        this.orderby = orderby
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Each branch sets both the visible and the gone state of the two top-level containers, so a
     * holder bound again for its position does not keep the previous layout.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, positions: Int) {
        val bean = mData?.get(positions)
        val holder = viewHolder as ItemViewHolder

        // isCommend is asserted non-null. For book, zl and ant the card container is shown, and
        // for antnews the post container is shown. Any other reCommendType changes neither
        // container, and every recommended item returns before the post fields below are bound.
        if (bean!!.isCommend!!) {
            val typestemp = bean.reCommendType
            when (typestemp) {

                "book" -> {
                    holder.id_click_big?.setVisibility(View.GONE)
                    holder.id_bookzlant?.setVisibility(View.VISIBLE)

                    /*点击整体事件*/
                    val listener = View.OnClickListener {
                        val intent = Intent(mContext, book_introduce::class.java)
                        intent.putExtra("id", bean?.id)
                        if (mContext != null) {
                            mContext?.startActivity(intent)
                        }
                    }

                    // sethome_tuijian draws the card into id_bookzlant. Book items pass booktitle
                    // as the title argument, while zl items pass title.
                    functionClass.sethome_tuijian(mContext!!,
                            holder.id_bookzlant!!,
                            bean?.list_img.toString(),
                            bean?.booktitle,
                            bean?.summary.toString(),
                            bean?.teacher_name.toString(),
                            "",
                            bean?.reCommendType,
                            listener,
                            bean?.bookfrom_msg)

                }
                "zl" -> {
                    holder.id_click_big?.setVisibility(View.GONE)
                    holder.id_bookzlant?.setVisibility(View.VISIBLE)

                    val listener = View.OnClickListener {
                        // When the user is not logged in, ifHasrecord is called on the
                        // BaseActivity and the tap ends without opening goodbook_introduce.
                        if (!functionClass.loginYesorNo()) {
                            (mContext as BaseActivity).ifHasrecord()
                            return@OnClickListener
                        }

                        val intent = Intent(mContext, goodbook_introduce::class.java)
                        intent.putExtra("id", bean?.id)
                        if (mContext != null) {
                            mContext?.startActivity(intent)
                        }
                    }

                    functionClass.sethome_tuijian(mContext!!,
                            holder.id_bookzlant!!,
                            bean?.list_img.toString(),
                            bean?.title.toString(),
                            bean?.summary.toString(),
                            bean?.teacher_name.toString(),
                            "",
                            bean?.reCommendType,
                            listener,
                            bean?.bookfrom_msg)

                }
                "ant" -> {
                    holder.id_click_big?.setVisibility(View.GONE)
                    holder.id_bookzlant?.setVisibility(View.VISIBLE)

                    val listener = View.OnClickListener {
                        // The item id is passed in two argument positions. pay_type, inHome and
                        // paycont_type are asserted non-null when the card is tapped, not when it
                        // is bound.
                        functionClass.tiaozhuan_toother_all(mContext!!,
                                bean?.pay_type!!,
                                bean?.inHome!!,
                                bean?.paycont_type!!,
                                bean.id,
                                bean.id, bean?.camp_status)

                    }

                    // member_num goes through toString, so a null count reaches the helper as the
                    // text "null".
                    functionClass.setAnt_listitem_main(mContext!!,
                            holder.id_bookzlant!!,
                            bean?.title,
                            bean?.avatar,
                            bean?.summary,
                            bean?.master_nickname,
                            listener,
                            bean?.paycont_type,
                            bean?.member_num.toString())


                }
                "antnews" -> {
                    // antnews shows the post container but binds none of its fields before
                    // returning at the next return statement.
                    holder.id_click_big?.setVisibility(View.VISIBLE)
                    holder.id_bookzlant?.setVisibility(View.GONE)
                }
            }

            return
        }
        // Regular posts show the post container and hide the recommendation card.
        holder.id_click_big?.setVisibility(View.VISIBLE)
        holder.id_bookzlant?.setVisibility(View.GONE)
        // 头像下面的标签部分
        val id_ant01 = holder.layout_user_tags_big!!
        // set_bz fills the tag row under the avatar from the author's user_tags.
        functionClass.set_bz(mContext!!, id_ant01, bean?.user?.user_tags)

        // Only an exactly empty summary hides the text. A null summary is not equal to "", so the
        // view stays visible and, through toString, shows "null".
        if (bean?.summary == "") {
            holder.id_content?.setVisibility(View.GONE)
        } else {
            holder.id_content?.setVisibility(View.VISIBLE)
            if (bean?.types == "qanda") {
                try {
                    // For question-and-answer posts, the marker's index and 0 are passed to
                    // setpartcolor as the range bounds. If the marker is absent, indexOf gives -1,
                    // and if the call throws for any reason, the plain summary is shown instead.
                    val indexs = bean?.summary.toString().indexOf(" 问：\n")
                    (viewHolder as ItemViewHolder).id_content?.setText(functionClass.setpartcolor(bean?.summary.toString(), R.color.default_textColor25, 0, indexs, mContext!!))
                } catch (e: Exception) {
                    holder.id_content?.setText(bean?.summary.toString())
                }

            } else {

                holder.id_content?.setText(bean?.summary.toString())
            }
            val usertask_id = bean?.usertask_id
            // An item whose usertask_id is today_tasks shows its whole text with no line limit and
            // always hides the read-all view.
            if ("today_tasks".equals(usertask_id)) {
                holder.id_content?.setMaxLines(Integer.MAX_VALUE)
                holder.id_chakanquanwen?.setVisibility(View.GONE)
            } else {
                // Posted so it runs after layout, when the content's text layout exists; read
                // earlier, it would be null.
                holder.id_content?.post(Runnable {
                    // Any exception here is swallowed, leaving the read-all view with the
                    // visibility it already had.
                    try {
                        val textview = holder.id_content
                        // show the "read all" view when the last line of the text is cut off
                        if (textview!!.layout.getEllipsisCount(textview.lineCount - 1) > 0) {
                            holder.id_chakanquanwen?.setVisibility(View.VISIBLE)
                        } else {
                            holder.id_chakanquanwen?.setVisibility(View.GONE)
                        }
                    } catch (e: Exception) {

                    }
                })
            }
        }

        holder.id_user_nickname?.setText(bean?.user?.nickname)
        holder.id_user_time?.setText(bean?.moment)
        // A count of "0" is shown as empty text rather than a zero; any other string is shown as
        // it is.
        if (bean?.collection_num == "0") {
            holder.id_collection_num_text?.setText("")
        } else {
            holder.id_collection_num_text?.setText(bean?.collection_num)
        }
        // iscollection is asserted non-null. It sets the button's selected state and the counter
        // color: color_origin3 when collected, color_select_uint otherwise.
        if (bean?.iscollection!!) {
            holder.id_collection_num_btn?.setSelected(true)
            holder.id_collection_num_text?.setTextColor(mContext!!.getResources().getColor(R.color.color_origin3))
        } else {
            holder.id_collection_num_btn?.setSelected(false)
            holder.id_collection_num_text?.setTextColor(mContext!!.getResources().getColor(R.color.color_select_uint))
        }

        // Likes follow the same rule using iszan, also asserted non-null.
        if (bean?.iszan!!) {
            holder.id_zan_num_btn?.setSelected(true)
            holder.id_zan_num_text?.setTextColor(mContext!!.getResources().getColor(R.color.color_origin3))
        } else {
            holder.id_zan_num_btn?.setSelected(false)
            holder.id_zan_num_text?.setTextColor(mContext!!.getResources().getColor(R.color.color_select_uint))
        }
        if (bean?.comment_num == "0") {
            holder.id_comment_num_text?.setText("")
        } else {
            holder.id_comment_num_text?.setText(bean?.comment_num)
        }
        if (bean?.zan_num == "0") {
            holder.id_zan_num_text?.setText("")
        } else {
            holder.id_zan_num_text?.setText(bean?.zan_num)
        }
        // Writes the bound selection states and counter texts to standard output on every bind.
        System.out.println("-=-=f1dapter" + holder.id_zan_num_btn?.isSelected() + "," +
                holder.id_collection_num_btn?.isSelected() + "," +
                holder.id_zan_num_text?.getText() + "," +
                holder.id_collection_num_text?.getText())
        // imgs must be non-null, because the loop below asserts it.
        val imags_ant = bean?.imgs

        val inflater = LayoutInflater.from(mContext)
        // A fresh nine-slot grid is inflated on every bind without a parent. Only the layout
        // params of its child views are changed below, and the grid then replaces whatever
        // id_big_parent held.
        val group_gv = inflater.inflate(R.layout.layout_ant_9img, null)
        val imgs = ArrayList<ImageView>()
        val gif_views = ArrayList<View>()
        // Picks the grid slots to use. One image uses slot 1. Two or four images use slots 1, 2, 4
        // and 5 in that order, so the third of four images lands in slot 4. Three and five to nine
        // images use all nine slots in order. Zero leaves both lists empty.
        when (imags_ant?.size) {

            0 -> {
            }
            1 -> {
                imgs.add(group_gv.findViewById(R.id.id_image1))
                gif_views.add(group_gv.findViewById(R.id.gif_view1))
            }
            2, 4 -> {
                imgs.add(group_gv.findViewById(R.id.id_image1))
                imgs.add(group_gv.findViewById(R.id.id_image2))
                imgs.add(group_gv.findViewById(R.id.id_image4))
                imgs.add(group_gv.findViewById(R.id.id_image5))

                gif_views.add(group_gv.findViewById(R.id.gif_view1))
                gif_views.add(group_gv.findViewById(R.id.gif_view2))
                gif_views.add(group_gv.findViewById(R.id.gif_view4))
                gif_views.add(group_gv.findViewById(R.id.gif_view5))
            }

            3, 5, 6, 7, 8, 9 -> {

                imgs.add(group_gv.findViewById(R.id.id_image1))
                imgs.add(group_gv.findViewById(R.id.id_image2))
                imgs.add(group_gv.findViewById(R.id.id_image3))
                imgs.add(group_gv.findViewById(R.id.id_image4))
                imgs.add(group_gv.findViewById(R.id.id_image5))
                imgs.add(group_gv.findViewById(R.id.id_image6))
                imgs.add(group_gv.findViewById(R.id.id_image7))
                imgs.add(group_gv.findViewById(R.id.id_image8))
                imgs.add(group_gv.findViewById(R.id.id_image9))
                gif_views.add(group_gv.findViewById(R.id.gif_view1))
                gif_views.add(group_gv.findViewById(R.id.gif_view2))
                gif_views.add(group_gv.findViewById(R.id.gif_view3))
                gif_views.add(group_gv.findViewById(R.id.gif_view4))
                gif_views.add(group_gv.findViewById(R.id.gif_view5))
                gif_views.add(group_gv.findViewById(R.id.gif_view6))
                gif_views.add(group_gv.findViewById(R.id.gif_view7))
                gif_views.add(group_gv.findViewById(R.id.gif_view8))
                gif_views.add(group_gv.findViewById(R.id.gif_view9))

            }
        }


        val original_imags = ArrayList<String>()
        // For each image, the corner marker id_gif_view_jiaob in the matching overlay is shown
        // when the URL contains ".gif" in any letter case. The URL plus Sp.DT_full_size is then
        // collected for the preview, and the thumbnail is loaded and sized according to the image
        // count.
        for (imagesuffix in 0 until imags_ant!!.size) {
            if ((imags_ant.get(imagesuffix) as String).toLowerCase().indexOf(".gif") != -1) {
                gif_views[imagesuffix].findViewById<View>(R.id.id_gif_view_jiaob).setVisibility(View.VISIBLE)
            } else {
                gif_views[imagesuffix].findViewById<View>(R.id.id_gif_view_jiaob).setVisibility(View.GONE)
            }
            original_imags.add(imags_ant.get(imagesuffix) as String + Sp.DT_full_size)
            when (imags_ant.size) {
                1 -> {

                    // The appended suffix picks the thumbnail size: big for one image, medium for
                    // two or four, small for the grid counts.
                    ImageLoader.getInstance().displayImage((imags_ant.get(imagesuffix) as String) + "/DTthumb_big_size", imgs.get(imagesuffix))
                    val screenWinth = functionClass.getScreenWidth(mContext!!)
                    val pxtodp = functionClass.pxtodp(screenWinth, mContext!!)
                    // The square side in dp is pxtodp of the screen width times a factor for the
                    // image count, and it is converted back to pixels for the params. If pxtodp
                    // returned 360, one image would get 360 × 0.5733333 ≈ 206.4 dp, two or four
                    // would get 124.8 dp, and the grid counts 96 dp.
                    val width = pxtodp * 0.5733333f
                    imgs[imagesuffix].getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    imgs[imagesuffix].getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext?.getResources()?.getDisplayMetrics()).toInt()

                    // The overlay is scaled from the image's pixel size by Sp.gif_xishu and
                    // truncated to an int.
                    gif_views[imagesuffix].getLayoutParams().width = (imgs[imagesuffix].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gif_views[imagesuffix].getLayoutParams().height = (imgs[imagesuffix].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
                2, 4 -> {
                    ImageLoader.getInstance().displayImage((imags_ant.get(imagesuffix) as String) + "/DTthumb_medium_size", imgs.get(imagesuffix))
                    val screenWinth = functionClass.getScreenWidth(mContext!!)
                    val pxtodp = functionClass.pxtodp(screenWinth, mContext!!)
                    val width = pxtodp * 0.34666666f
                    imgs[imagesuffix].getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    imgs[imagesuffix].getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext?.getResources()?.getDisplayMetrics()).toInt()

                    gif_views[imagesuffix].getLayoutParams().width = (imgs[imagesuffix].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gif_views[imagesuffix].getLayoutParams().height = (imgs[imagesuffix].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
                3, 5, 6, 7, 8, 9 -> {
                    ImageLoader.getInstance().displayImage((imags_ant.get(imagesuffix) as String) + "/DTthumb_small_size", imgs.get(imagesuffix))
                    val screenWinth = functionClass.getScreenWidth(mContext!!)
                    val pxtodp = functionClass.pxtodp(screenWinth, mContext!!)
                    val width = pxtodp * 0.26666668f
                    imgs[imagesuffix].getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    imgs[imagesuffix].getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, mContext?.getResources()?.getDisplayMetrics()).toInt()

                    gif_views[imagesuffix].getLayoutParams().width = (imgs[imagesuffix].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gif_views[imagesuffix].getLayoutParams().height = (imgs[imagesuffix].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
            }
        }
        // The collected full-size URLs are wrapped once in a Ref.ObjectRef and shared by the
        // ImagePreviewClick of every slot.
        val original_ref = Ref.ObjectRef<ArrayList<String>>()
        original_ref.element = original_imags
        // For an empty image list, no listeners are set and the image container is hidden.
        if (bean?.imgs?.size != 0) {
            for (imagesuffix in 0 until imgs.size) {
                // The tapped slot's index is passed so the preview opens on that image of
                // original_imags.
                imgs[imagesuffix].setOnClickListener(ImagePreviewClick(this, imagesuffix, original_ref))
            }
            // Clearing first leaves only the freshly inflated grid in the container when the row
            // is bound again.
            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(group_gv)
            holder.id_big_parent?.setVisibility(View.VISIBLE)
        } else {
            holder.id_big_parent?.setVisibility(View.GONE)
        }

        // Loads the author's avatar into the round image view.
        ImageLoader.getInstance().displayImage(bean?.user?.avatar, holder.id_user_image)
        // The bean is wrapped in a Ref.ObjectRef and handed, together with this adapter and the
        // holder, to one collect listener and one like listener. Each listener is attached to both
        // its button and its wider click area, so either tap runs the same code.
        val beanRef = Ref.ObjectRef<ant_newsgetlist.ant_newsgetlist_item?>()
        beanRef.element = bean
        val pisoucangamnd_zanlistener = CollectionClickListenerGroup(this, viewHolder, beanRef)
        holder.id_collection_num_btn?.setOnClickListener(pisoucangamnd_zanlistener)
        holder.id_collection_num_click?.setOnClickListener(pisoucangamnd_zanlistener)

        val zan_listener = ZanClickListenerGroup(this, beanRef, viewHolder)
        holder.id_zan_num_btn?.setOnClickListener(zan_listener)
        holder.id_zan_num_click?.setOnClickListener(zan_listener)

        // An istop of "1" shows id_jinghua and uses the back_cir15_origin background; any other
        // value, including null, uses back_cir15_write.
        if (bean?.istop == "1") {
            holder.id_jinghua?.setVisibility(View.VISIBLE)
            holder.id_click_big?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_cir15_origin))
        } else {
            holder.id_jinghua?.setVisibility(View.GONE)
            holder.id_click_big?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_cir15_write))
        }

        // 详情点击事件
        holder.id_click_big?.setOnClickListener(object : View.OnClickListener {
            // Picks the detail screen by types: camptasks opens group_item_details, qanda opens
            // wenda_item_details, and anything else opens ant_item_details. All three get the
            // extra "ant" and the item id.
            override fun onClick(v: View) {


                if (bean.types == "camptasks") {
                    val intent = Intent(mContext, group_item_details::class.java)
                    intent.putExtra("ant", "ant")
                    intent.putExtra("id", bean?.id)
                    if (mContext != null) {
                        mContext?.startActivity(intent)
                    }
                } else if (bean.types == "qanda") {
                    val intent = Intent(mContext, wenda_item_details::class.java)
                    intent.putExtra("ant", "ant")
                    intent.putExtra("id", bean?.id)
                    if (mContext != null) {
                        mContext?.startActivity(intent)
                    }
                } else {
                    val intent = Intent(mContext, ant_item_details::class.java)
                    intent.putExtra("ant", "ant")
                    intent.putExtra("id", bean?.id)
                    if (mContext != null) {
                        mContext?.startActivity(intent)
                    }
                }
            }
        })

        val comments = bean?.comments
        val comment_list_items = comments?.list

        // The reply-count row is hidden only when the comment list exists and is empty; otherwise
        // it shows comment_num followed by a fixed suffix.
        if (comment_list_items?.size == 0) {
            holder.id_coment_num?.setVisibility(View.GONE)
        } else {
            holder.id_coment_num?.setVisibility(View.VISIBLE)
            holder.id_coment_num_text?.setText(bean?.comment_num + "条回复")

        }
        // At most two comments are previewed: five comments give endsizes 2, and one comment gives
        // 1. The list must be non-null here because of the assertions.
        val endsizes: Int
        if (bean?.comments?.list?.size!! >= 2) {
            endsizes = 2
        } else {
            endsizes = bean?.comments?.list?.size!!
        }
        // Old comment rows are removed before the new ones are inflated, so a rebind does not
        // stack previews.
        holder.id_comment_line?.removeAllViews()
        for (endposition in 0 until endsizes) {
            // Each row is a single TextView built by appending, in order: the nickname in
            // default_textColor5 at 15dp, whatever setwz_zz adds, a full-width colon, and then the
            // content in default_textColor at 15dp.
            val views = mInflater!!.inflate(R.layout.layout_comment_view_item, null)
            val id_coment_text = views.findViewById<TextView>(R.id.id_coment_text)

            val s = SpannableString(bean?.comments?.list?.get(endposition)?.user?.nickname)
            s.setSpan(ForegroundColorSpan(mContext?.getResources()?.getColor(R.color.default_textColor5)!!), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            s.setSpan(AbsoluteSizeSpan(15, true), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            id_coment_text?.setText(s)
            // Both role flags of each previewed comment's user are asserted non-null and passed to
            // setwz_zz, which writes into the same TextView before the colon is appended.
            functionClass.setwz_zz(mContext!!, bean?.comments?.list?.get(endposition)?.user?.isAntMaster!!, bean?.comments?.list?.get(endposition)?.user?.isNewsAuthor!!, id_coment_text!!)
            id_coment_text?.append("：")


            val s2 = SpannableString(bean?.comments?.list?.get(endposition)?.content)
            s2.setSpan(ForegroundColorSpan(mContext?.getResources()?.getColor(R.color.default_textColor)!!), 0, s2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            s2.setSpan(AbsoluteSizeSpan(15, true), 0, s2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            id_coment_text?.append(s2)
            holder.id_comment_line?.addView(views)
        }

        holder.id_click_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens ant_fangkezhongx with the author's uid as a Serializable extra.
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.user?.uid as Serializable?)
                if (mContext != null) {
                    mContext?.startActivity(intent)
                }
            }
        })

        holder.id_share_click?.setOnClickListener(object : View.OnClickListener {
            // When the user is logged out, ifHasrecord is called on the BaseActivity instead of
            // opening the share sheet.
            override fun onClick(v: View) {
                //判断是否已经登录
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                } else {
                    // The bundle is given to the sheet through setpanduan before show. isfollow
                    // and shield are asserted non-null at tap time, and uid and avatar go through
                    // toString, so a null value becomes the text "null".
                    val bundle = Bundle()
                    bundle.putString("my_ant_identify", bean?.ant_identify)
                    bundle.putString("current_uid", bean?.user?.uid.toString() + "")
                    bundle.putString("ta_ant_identify", bean?.user?.ant_identify)
                    bundle.putBoolean("isfollow", bean?.user?.isfollow!!)
                    bundle.putString("istop", bean?.istop)
                    bundle.putString("current_id", bean?.id)
                    bundle.putBoolean("shield", bean?.user?.shield!!)
                    bundle.putString("ant_id", bean?.ant?.id.toString())
                    bundle.putString("ta_nickname", bean?.user?.nickname)
                    bundle.putString("ant_forbidden", bean?.user?.ant_forbidden)
                    //是否动态的推荐
                    bundle.putString("antnews", "antnews")
                    bundle.putString("ta_head_avatar", bean?.user?.avatar.toString() + "")
                    bundle.putString("ta_summary", bean?.summary)
                    // A pay_type of exactly 1 maps to true; any other value, including null, maps
                    // to false.
                    if (bean?.pay_type == 1) {
                        bundle.putBoolean("pay_type", true)
                    } else {
                        bundle.putBoolean("pay_type", false)
                    }
                    share_bottom = share_ant_bottom()
                    share_bottom?.setpanduan(bundle)
                    // The sheet is shown through the BaseActivity's support fragment manager with
                    // an empty tag.
                    share_bottom?.show((mContext as BaseActivity).getSupportFragmentManager(), "")
                }
            }
        })


        // Camp-task posts show the homework block and never get an embedded recommendation; all
        // other posts hide the block and go through bookzlant.
        if ("camptasks".equals(bean?.types)) {

            // homework status icon; -9 keeps the current image
            val status = bean?.camptasks?.status
            // Only -3, 0, 1 and 2 set an icon. Any other status, or a null camptasks, leaves the
            // image the view already had.
            if (status == -3) {
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status4)
            } else if (status == 0) {
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status3)
            } else if (status == 1) {
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status2)
            } else if (status == 2) {
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status1)
            }
            // The title is followed by a full-width colon, so a null title shows as "null"
            // followed by the colon.
            holder.id_homework_title?.setText(bean.camptasks?.title + "：")
            // Only exactly empty content hides the line; null content keeps it visible.
            if ("" == (bean.camptasks?.content)) {
                holder.id_content_top?.setVisibility(View.GONE)
            } else {
                holder.id_content_top?.setVisibility(View.VISIBLE)
                holder.id_content_top?.setText(bean.camptasks?.content)
            }
            holder.id_zuoye_item.setVisibility(View.VISIBLE)

        } else {
            holder.id_zuoye_item.setVisibility(View.GONE)
            bookzlant(viewHolder, bean)
        }

    }

    /**
     * Clears id_big_view_tuijian, then fills it with a card for the post's attached item, chosen
     * by types: camp and ant build an ant card from types_ant, book uses book, zl uses
     * specialcolumn, and teacherbook uses teacherbook. Any other type leaves the container empty.
     * The type checks are separate ifs on one string, so at most one of them matches.
     */
    fun bookzlant(viewHolder: RecyclerView.ViewHolder, bean: ant_newsgetlist.ant_newsgetlist_item) {
        val holder = viewHolder as ItemViewHolder
        holder.id_big_view_tuijian?.removeAllViews()

        if ("camp".equals(bean.types)) {
            val listener = View.OnClickListener {
                // camp passes types_ant.camp_status as the last argument. Every types_ant field
                // used here is asserted non-null when the card is tapped.
                functionClass.tiaozhuan_toother_all(mContext!!,
                        bean.types_ant?.pay_type!!,
                        bean.types_ant?.inHome!!,
                        bean.types_ant?.paycont_type!!,
                        bean.types_ant?.id!!,
                        bean.types_ant?.id!!,
                        bean.types_ant?.camp_status!!)

            }
            functionClass.setAnt_listitem_main(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.types_ant?.title.toString(),
                    bean.types_ant?.avatar.toString(),
                    bean.types_ant?.summary.toString(),
                    bean.types_ant?.master?.nickname.toString(),
                    listener,
                    bean.types_ant?.paycont_type,
                    bean.types_ant?.member_num.toString())
        }

        if ("ant" == bean.types) {

            val listener = View.OnClickListener {
                // Unlike camp, this passes the constant 1 as the last argument instead of
                // camp_status.
                functionClass.tiaozhuan_toother_all(mContext!!,
                        bean.types_ant?.pay_type!!,
                        bean.types_ant?.inHome!!,
                        bean.types_ant?.paycont_type!!,
                        bean.types_ant?.id!!,
                        bean.types_ant?.id!!, 1)

            }
            functionClass.setAnt_listitem_main(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.types_ant?.title.toString(),
                    bean.types_ant?.avatar.toString(),
                    bean.types_ant?.summary.toString(),
                    bean.types_ant?.master?.nickname.toString(),
                    listener,
                    bean.types_ant?.paycont_type,
                    bean.types_ant?.member_num.toString())

        }
        if ("book" == bean.types) {

            /*点击整体事件*/
            val listener = View.OnClickListener {
                val intent = Intent(mContext, book_introduce::class.java)
                // The book card opens book_introduce with book_id, not the post id.
                intent.putExtra("id", bean?.book_id)
                if (mContext != null) {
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
                    bean.book?.bookfrom_msg.toString(),
                    listener)

        }
        if ("zl" == bean.types) {
            /*点击整体事件*/
            val listener = View.OnClickListener {
                val intent = Intent(mContext, goodbook_introduce::class.java)
                // The special-column card opens goodbook_introduce with specialcolumn_id.
                intent.putExtra("id", bean?.specialcolumn_id)
                if (mContext != null) {
                    mContext?.startActivity(intent)
                }
            }

            functionClass.setGoodView_tuijian(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean?.specialcolumn?.booktitle,
                    bean?.specialcolumn?.summary.toString(),
                    bean?.specialcolumn?.clicks.toString(),
                    bean?.specialcolumn?.textsuffix.toString(),
                    bean?.specialcolumn?.list_img.toString(),
                    listener)
        }

        if ("teacherbook" == bean.types) {
            /*点击整体事件*/
            val listener = View.OnClickListener {

                val intent = Intent(mContext, Book_dakazhuanlan::class.java)
                // The teacher card opens Book_dakazhuanlan with types_teacher_id.
                intent.putExtra("id", bean?.types_teacher_id)
                if (mContext != null) {
                    mContext?.startActivity(intent)
                }
            }

            // Counts and their message texts are passed as strings, so any null field arrives as
            // "null".
            functionClass.setBookzlView_tuijian(mContext!!,
                    holder.id_big_view_tuijian!!,
                    bean.teacherbook?.name.toString(),
                    bean.teacherbook?.summary.toString(),
                    bean.teacherbook?.avatar.toString(),
                    bean.teacherbook?.studynum.toString(),
                    bean.teacherbook?.studynum_msg.toString(),
                    bean.teacherbook?.booknum.toString(),
                    bean.teacherbook?.booknum_msg.toString(),
                    listener)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with the parent's layout params but not attached; RecyclerView attaches the row
        // itself.
        return ItemViewHolder(mInflater!!.inflate(R.layout.layout_ant_adapter_item_group, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the position it was created for and creates new holders for all other
        // positions.
        return position
    }


    /**
     * Looks up each child view once, when the holder is created. Nullable fields tolerate a layout
     * that lacks their id, but id_zuoye_item is non-null and must exist in the layout, or
     * construction fails.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts at -1 until settag assigns a value; gettag returns the current one.
         */
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        var id_big_view_tuijian: LinearLayout? = itemView.findViewById(R.id.id_big_view_tuijian)

        // 作业的内容
        var id_content_top: TextView? = itemView.findViewById(R.id.id_content_top)
        // 作业的标题
        var id_homework_title: TextView? = itemView.findViewById(R.id.id_homework_title)

        // 图标
        var id_status_img: ImageView? = itemView.findViewById(R.id.id_status_img)

        // 作业item是否显示
        var id_zuoye_item: View = itemView.findViewById(R.id.id_zuoye_item)

        var id_bookzlant: LinearLayout? = itemView.findViewById(R.id.id_bookzlant)

        var layout_user_tags_big: LinearLayout? = itemView.findViewById(R.id.layout_user_tags_big)

        var id_wozhu_name: TextView? = itemView.findViewById(R.id.id_wozhu_name)

        var id_book_title: TextView? = itemView.findViewById(R.id.id_book_title)

        var id_bottom_open_line_top: View? = itemView.findViewById(R.id.id_bottom_open_line_top)
        var id_bottom_open_line: View? = itemView.findViewById(R.id.id_bottom_open_line)

        var id_tasks_today: View? = itemView.findViewById(R.id.id_tasks_today)
        var id_tasks_top: View? = itemView.findViewById(R.id.id_tasks_top)
        /**
         * bit_view1 to bit_view3 and the fields ending in 3 are not looked up from the layout and
         * stay null unless assigned.
         */
        var bit_view1: View? = null
        var bit_view2: View? = null
        var bit_view3: View? = null
        // 推荐开班的
        var id_class_house_item_countuser_last: TextView? = itemView.findViewById(R.id.id_class_house_item_countuser_last)

        var id_class_house_item_countuser: TextView? = itemView.findViewById(R.id.id_class_house_item_countuser)

        var id_class_house_item_summery: TextView? = itemView.findViewById(R.id.id_class_house_item_summery)

        var id_class_house_item_title: TextView? = itemView.findViewById(R.id.id_class_house_item_title)

        var id_class_house_item_img: ImageView? = itemView.findViewById(R.id.id_class_house_item_img)

        // 新推荐图书
        //底图
        var img_layout_newbook: ImageView? = itemView.findViewById(R.id.img_layout_newbook)

        var id_newbookrecommentbean_title: TextView? = itemView.findViewById(R.id.id_newbookrecommentbean_title)

        var id_newbookrecommentbean_summary: TextView? = itemView.findViewById(R.id.id_newbookrecommentbean_summary)

        var id_newbookrecommentbean_teachername: TextView? = itemView.findViewById(R.id.id_newbookrecommentbean_teachername)

        // 新推荐精品课
        var id_newbookrecommentbean_title3: TextView? = null

        var id_newbookrecommentbean_summary3: TextView? = null

        var img_layout_newbook3: ImageView? = null

        var id_bookfrom_msg: TextView? = itemView.findViewById(R.id.id_bookfrom_msg)

        // 分享
        var id_share_click: View? = itemView.findViewById(R.id.id_share_click)

        var id_chakanquanwen: View? = itemView.findViewById(R.id.id_chakanquanwen)

        var id_coment_num_text: TextView? = itemView.findViewById(R.id.id_coment_num_text)

        var id_coment_num: View? = itemView.findViewById(R.id.id_coment_num)

        var id_jinghua: View? = itemView.findViewById(R.id.id_jinghua)

        var id_click_user: View? = itemView.findViewById(R.id.id_click_user)

        var id_comment_line: LinearLayout? = itemView.findViewById(R.id.id_comment_line)

        var id_title: TextView? = itemView.findViewById(R.id.id_title)

        var id_big_parent: LinearLayout? = itemView.findViewById(R.id.id_big_parent)

        var id_zan_num_btn: Button? = itemView.findViewById(R.id.id_zan_num_btn)

        var id_collection_num_btn: Button? = itemView.findViewById(R.id.id_collection_num_btn)

        var id_content: TextView? = itemView.findViewById(R.id.id_content)

        var id_click_big: View? = itemView.findViewById(R.id.id_click_big)

        var id_user_image: RoundImageView? = itemView.findViewById(R.id.id_user_image)

        var id_user_nickname: TextView? = itemView.findViewById(R.id.id_user_nickname)

        var id_user_time: TextView? = itemView.findViewById(R.id.id_user_time)

        var id_collection_num_text: TextView? = itemView.findViewById(R.id.id_collection_num_text)

        var id_comment_num_text: TextView? = itemView.findViewById(R.id.id_comment_num_text)

        var id_zan_num_text: TextView? = itemView.findViewById(R.id.id_zan_num_text)

        var id_collection_num_click: View? = itemView.findViewById(R.id.id_collection_num_click)

        var id_zan_num_click: View? = itemView.findViewById(R.id.id_zan_num_click)
    }
}
