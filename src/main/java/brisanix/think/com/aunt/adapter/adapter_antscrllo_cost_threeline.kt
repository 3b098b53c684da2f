/*
 * Binds a RecyclerView list of feed posts, each row showing author, summary text, counters, up to
 * nine thumbnails, at most two comment lines and a nested card chosen by the post's type. The
 * constructor stores the context and list and builds an inflater; onCreateViewHolder inflates one
 * row layout, and ItemViewHolder finds its child views once. Every call to onBindViewHolder
 * rebuilds the row's dynamic parts from scratch: a new image grid, new comment views and, through
 * bookzl, a new nested card. Layout and click wiring for the nested cards is delegated to
 * functionClass helpers. Tapping the row only shows a toast.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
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
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * The adapter holds the caller's list, so the caller must call the adapter's notify methods after
 * changing that list.
 */
class adapter_antscrllo_cost_threeline (context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item?>? = null
    var share_bottom: share_ant_bottom? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Built on first access only, so an adapter that never touches it never creates an AntModel.
     */
    val antModel by lazy {
        AntModel()
    }
    override fun getItemCount(): Int {
        // mData is set in init and never cleared here, so the non-null assertion holds for the
        // adapter's whole life.
        return mData!!.size
    }

    /**
     * 构造函数
     */
    init {
        // Both mContext and mInflater come from the constructor's context; every later resource
        // lookup and inflation depends on them.
        mContext = context
        mData = list
        mInflater = LayoutInflater.from(mContext)


    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A null entry in the list passes this line, but the non-null assertions at the
        // iscollection check throw for it.
        val item = mData?.get(position)

        var holder = viewHolder as ItemViewHolder
        // An empty summary hides the text view; any other value, null included, shows it.
        if(item?.summary =="")
        {
            holder.id_content?.visibility = View.GONE
        }else{
            holder.id_content?.visibility = View.VISIBLE
            holder.id_content?.text = item?.summary
            // The TextView has no Layout until it has been measured. The posted Runnable runs
            // after the layout pass, so the ellipsis count of the last line can be read then.
            holder.id_content?.post(Runnable {
                val layout = holder.id_content?.layout
                if (layout != null) {
                    val lines = holder.id_content?.lineCount
                    // A positive ellipsis count on the last visible line means text was cut off,
                    // so id_chakanquanwen is shown. For example, with a 3-line limit and 5 lines
                    // of text, line index 2 reports ellipsized characters.
                    if (layout.getEllipsisCount(lines!! - 1) > 0) {

                        holder.id_chakanquanwen?.visibility = View.VISIBLE
                    } else {

                        holder.id_chakanquanwen?.visibility = View.GONE
                    }
                } else {

                    // If the layout is still unavailable when the Runnable runs, the view is shown
                    // rather than risk hiding it for text that was cut off.
                    holder.id_chakanquanwen?.visibility = View.VISIBLE
                }
            })
        }

        holder.id_user_nickname?.text = item?.user?.nickname

        holder.id_user_time?.text = item?.moment

        // A count of exactly "0" is shown as blank text; any other string is shown as it is,
        // unparsed.
        if (item?.collection_num == "0") {
            holder.id_collection_num_text?.text = ""
        } else {
            holder.id_collection_num_text?.text = item?.collection_num
        }
        // Both iscollection and iszan must be non-null here. Each selected state picks the
        // color_origin3 text color, otherwise color_select_uint.
        if (item?.iscollection!!) {
            holder.id_collection_num_btn?.isSelected = true
            holder.id_collection_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
        } else {
            holder.id_collection_num_btn?.isSelected = false
            holder.id_collection_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
        }
        if (item?.iszan!!) {
            holder.id_zan_num_btn?.isSelected = true
            holder.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_origin3))
        } else {
            holder.id_zan_num_btn?.isSelected = false
            holder.id_zan_num_text?.setTextColor(mContext!!.resources.getColor(R.color.color_select_uint))
        }
        if (item?.comment_num == "0") {
            holder.id_comment_num_text?.text = ""
        } else {
            holder.id_comment_num_text?.text = item?.comment_num
        }
        if (item?.zan_num == "0") {
            holder.id_zan_num_text?.text = ""
        } else {
            holder.id_zan_num_text?.text = item?.zan_num
        }





       val imgs:ArrayList<String>? = item?.imgs

        // A fresh copy of layout_ant_9img is inflated on every bind and later replaces whatever
        // id_big_parent held, so no grid state carries over between binds.
        val view_big = LayoutInflater.from(mContext)
        val view = view_big?.inflate(R.layout.layout_ant_9img,null)
        var images = ArrayList<ImageView>()
        var gifs =ArrayList<View>()
        // The image count picks which grid slots receive images. One image uses slot 1; two or
        // four use slots 1, 2, 4 and 5; three and five to nine use all nine slots in order. Any
        // other count adds no slots, so both lists stay empty.
        when(imgs?.size){
            1->{
                images.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view1)!!)
            }
            3,5,6,7,8,9->{
                images.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image3)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image6)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image7)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image8)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image9)!!)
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
            2,4->{
                images.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                images.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view1)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view2)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view4)!!)
                gifs.add(view?.findViewById<View>(R.id.gif_view5)!!)
            }
        }
        var imgtextpath =ArrayList<String>()
        // Index a addresses the same position in imgs, images and gifs, so each URL drives the
        // slot and gif badge added at the same index above.
        for(a in 0..(imgs!!.size-1))
        {
            // The check is case-insensitive and matches ".gif" anywhere in the URL. A match shows
            // the id_gif_view_jiaob child of that slot's gif view; anything else hides it.
            if (imgs?.get(a)!!.toLowerCase().indexOf(".gif", 0) != -1) {

                gifs!!.get(a).findViewById<View>(R.id.id_gif_view_jiaob).visibility =
                    View.VISIBLE
            } else {

                gifs!!.get(a).findViewById<View>(R.id.id_gif_view_jiaob).visibility =
                    View.GONE
            }
            // Collects a full-size URL for each image by appending Sp.DT_full_size.
            imgtextpath.add(imgs?.get(a) + Sp.DT_full_size)
            when(imgs!!.size){
                1->{
                    // A single image loads the big thumbnail variant; the URL gets a path suffix
                    // per size class.
                    ImageLoader.getInstance().displayImage(
                        imgs.get(a) + "/DTthumb_big_size",
                        images!!.get(a)
                    )
                    // The screen width is first turned into dp, scaled, then turned back into
                    // pixels with applyDimension. For example, a 360dp screen gives 360 ×
                    // 0.5733333 ≈ 206.4dp for both width and height, so the image is square.
                    val width = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!).toFloat(), mContext!!)
                    val widthhei =width*0.5733333f
                    var party = images!!.get(a).getLayoutParams()
                    party.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, widthhei.toFloat(),mContext!!.resources.displayMetrics
                    ).toInt()
                    party.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, widthhei.toFloat(),mContext!!.resources.displayMetrics
                    ).toInt()

                    // The gif overlay is sized as the image's pixel size times Sp.gif_xishu, so it
                    // tracks the square computed just above.
                    gifs.get(a).getLayoutParams().width = (images!!.get(a).getLayoutParams().width*Sp.gif_xishu).toInt()
                    gifs.get(a).getLayoutParams().height = (images!!.get(a).getLayoutParams().height*Sp.gif_xishu).toInt()
                }
                2,4->{
                    // Two or four images load the medium thumbnail; on a 360dp screen the factor
                    // 0.34666666 gives about 124.8dp per side.
                    ImageLoader.getInstance().displayImage(
                        imgs.get(a) + "/DTthumb_medium_size",
                        images!!.get(a)
                    )
                    val width = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!).toFloat(), mContext!!)
                    val widthhei =width*0.34666666f
                    var party = images!!.get(a).getLayoutParams()
                    party.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, widthhei.toFloat(),mContext!!.resources.displayMetrics
                    ).toInt()
                    party.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, widthhei.toFloat(),mContext!!.resources.displayMetrics
                    ).toInt()

                    gifs.get(a).getLayoutParams().width = (images!!.get(a).getLayoutParams().width*Sp.gif_xishu).toInt()
                    gifs.get(a).getLayoutParams().height = (images!!.get(a).getLayoutParams().height*Sp.gif_xishu).toInt()

                }
                3,5,6,7,8,9->{
                    // Three or more images load the small thumbnail; on a 360dp screen the factor
                    // 0.26666668 gives 96dp per side.
                    ImageLoader.getInstance().displayImage(
                        imgs.get(a) + "/DTthumb_small_size",
                        images!!.get(a)
                    )
                    val width = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!).toFloat(), mContext!!)
                    val widthhei =width*0.26666668f
                    var party = images!!.get(a).getLayoutParams()
                    party.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, widthhei.toFloat(),mContext!!.resources.displayMetrics
                    ).toInt()
                    party.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, widthhei.toFloat(),mContext!!.resources.displayMetrics
                    ).toInt()

                    gifs.get(a).getLayoutParams().width = (images!!.get(a).getLayoutParams().width*Sp.gif_xishu).toInt()
                    gifs.get(a).getLayoutParams().height = (images!!.get(a).getLayoutParams().height*Sp.gif_xishu).toInt()

                }
            }

        }
        // A non-empty image list replaces the container's old grid with the new one and shows it;
        // an empty list hides the container.
        if(imgs?.size!=0){
            for(a in 0..(images!!.size-1))
            {
                images!!.get(a).setOnClickListener({ v ->
                })
            }

            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(view)
            holder.id_big_parent?.visibility = View.VISIBLE
        }else{
            holder.id_big_parent?.visibility = View.GONE
        }
        // The avatar is loaded through the same ImageLoader singleton used for the thumbnails.
        ImageLoader.getInstance().displayImage(item?.user?.avatar,holder.id_user_image)



        holder.id_jinghua?.visibility = View.GONE
        // The card background is reset on every bind, so a holder always shows back_cir15_write
        // whatever was set before.
        holder.id_click_big?.background =  mContext?.resources?.getDrawable(R.drawable.back_cir15_write)

        //----评论开始----
        if(item?.comments?.list?.size==0)
        {
            // A null comments object or list gives a null size here, which is not 0, so the
            // reply-count row stays visible in that case.
            holder.id_coment_num?.visibility = View.GONE
        }else{
            holder.id_coment_num?.visibility = View.VISIBLE
            // The label is the post's comment_num string with a fixed suffix, not the size of the
            // comment list shown below.
            holder.id_coment_num_text?.text = item?.comment_num+"条回复"

        }

        // When the comments or their list is null the count is 0, so that row gets no comment
        // lines.
        var numtype = item?.comments?.list?.size ?: 0
        // num is capped at two, so the row shows at most two comment lines. For example, 5
        // comments give 2 lines, 1 gives 1, and 0 gives none.
        var num = 2
        if(numtype>=2)
        {
            num =  2
        }else{
            num =  numtype
        }

        //清空所有view
        holder.id_comment_line?.removeAllViews()
        // When num is 0 the range 0..-1 is empty, so the comment area is left cleared.
        for(a in 0..(num-1)){
            //用代码逐个添加
            var view = mInflater?.inflate(R.layout.layout_comment_view_item,null)
            var textview = view?.findViewById<TextView>(R.id.id_coment_text)
            // The commenter's nickname must be non-null. It is colored default_textColor5 and
            // sized 15dp; the true flag makes AbsoluteSizeSpan use dip units.
            val spannableString = SpannableString(item?.comments?.list?.get(a)!!.user!!.nickname)
            spannableString.setSpan(
                ForegroundColorSpan(
                    mContext!!.resources.getColor(
                        R.color.default_textColor5
                    )
                ),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(
                    15,
                    true
                ),
                0,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            textview?.text = spannableString

            // Both author flags must be non-null. They are passed to functionClass.setwz_zz after
            // the nickname is set and before the colon is appended.
            var isAnt = item!!.comments!!.list!!.get(a).user!!.isAntMaster!!

            var isNewwin = item!!.comments!!.list!!.get(a).user!!.isNewsAuthor!!
            functionClass.setwz_zz(mContext!!, isAnt, isNewwin, textview!!)

            textview.append("：")

            // The comment body is appended after the colon in default_textColor at the same 15dp,
            // so one TextView holds "nickname：content" with two styles.
            val spannableString2 = SpannableString(item?.comments?.list?.get(a)!!.content)
            spannableString2.setSpan(
                ForegroundColorSpan(
                    mContext!!.resources.getColor(
                        R.color.default_textColor
                    )
                ),
                0,
                spannableString2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString2.setSpan(
                AbsoluteSizeSpan(
                    15,true
                ),
                0,
                spannableString2.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textview.append(spannableString2)

            // Each comment line gets its own freshly inflated view, added in list order under the
            // cleared container.
            holder.id_comment_line?.addView(view)
        }
        //----评论结束----



        holder.id_click_big?.setOnClickListener(View.OnClickListener {
            // Clicking anywhere on the card only shows a fixed toast message; no navigation
            // happens from the row itself.
            Show_toast.showText(mContext,"加入蚁窝后有更多的操作。")
        })
        //添加书籍我知道更多
        bookzl(viewHolder,item!!)



    }


    /**
     *
     *
     * 推荐
     */



    fun bookzl(
        viewHolder: RecyclerView.ViewHolder,
        bean : ant_newsgetlist.ant_newsgetlist_item
    )
    {
        // Clears the nested-card container first, then fills it by comparing bean.types with each
        // known literal. A type matching none of them leaves the container empty. String templates
        // turn null fields into the text "null" before they reach the helpers.
        var holder = viewHolder as ItemViewHolder
        holder.id_big_view_tuijian?.removeAllViews()
        if ("camp" == bean.types) {
            //训练营
            var click = View.OnClickListener {
                // The ant id is passed twice. The camp branch passes camp_status as the last
                // argument, and each non-null assertion throws at click time, not bind time, if a
                // field is missing.
                functionClass.tiaozhuan_toother_all(mContext!!,bean?.types_ant?.pay_type!!,bean?.types_ant?.inHome!!,bean?.types_ant?.paycont_type!!,bean?.types_ant?.id!!,bean?.types_ant?.id!!, bean?.types_ant?.camp_status!!)
            }
            functionClass.setAnt_listitem_main(mContext!!,holder.id_big_view_tuijian!!,
                "${bean?.types_ant?.title}","${bean?.types_ant?.avatar}","${bean?.types_ant?.summary}","${bean?.types_ant?.master?.nickname}",click,bean?.types_ant?.paycont_type,"${bean?.types_ant?.member_num}")
        }

        if ("antnews" == bean.types) {
            //动态
            var click = View.OnClickListener {
                // Opens ant_item_details with a fixed "ant" extra and the nested post's id; a null
                // id is put as a null extra.
                var intent = Intent(mContext, ant_item_details::class.java)
                intent.putExtra("ant","ant")
                intent.putExtra("id",bean?.antnews?.id)
                this.mContext?.startActivity(intent)
            }
            functionClass.setdogtai_zhuafa(mContext!!,holder.id_big_view_tuijian!!,click,bean)
        }

        if ("ant" == bean.types) {
            //蚁窝

            var click = View.OnClickListener {
                // Same navigation helper as the camp branch, but with a fixed 1 in place of
                // camp_status.
                functionClass.tiaozhuan_toother_all(mContext!!,bean?.types_ant?.pay_type!!,bean?.types_ant?.inHome!!,bean?.types_ant?.paycont_type!!,bean?.types_ant?.id!!,bean?.types_ant?.id!!,1)
            }
            functionClass.setAnt_listitem_main(mContext!!,holder.id_big_view_tuijian!!,
                "${bean?.types_ant?.title}","${bean?.types_ant?.avatar}","${bean?.types_ant?.summary}","${bean?.types_ant?.master?.nickname}",click,bean?.types_ant?.paycont_type,"${bean?.types_ant?.member_num}")

        }
        if ("book" == bean.types) {
            //书籍
            var click = View.OnClickListener {
                // Opens book_introduce with the item's book_id, not an id from the nested book
                // object.
                var intent = Intent(mContext, book_introduce::class.java)
                intent.putExtra("id", bean?.book_id)
                this.mContext?.startActivity(intent)
            }
            functionClass.setBookView_tuijian(mContext!!,holder.id_big_view_tuijian!!,
                "${bean?.book?.booktitle}","${bean?.book?.teacher_name}","${bean?.book?.summary}","${bean?.book?.list_img}","${bean?.book?.clicks}","${bean?.book?.textsuffix}","${bean?.book?.bookfrom_msg}",click)
        }

        if ("zl" == bean.types) {
            //精品创作
            var click = View.OnClickListener {
                // Opens goodbook_introduce with specialcolumn_id. The title is passed without a
                // template, so it can reach the helper as null, unlike the other fields.
                var intent = Intent(mContext, goodbook_introduce::class.java)
                intent.putExtra("id", bean?.specialcolumn_id)
                this.mContext?.startActivity(intent)
            }
            functionClass.setGoodView_tuijian(mContext!!,holder.id_big_view_tuijian!!,
                bean?.specialcolumn?.booktitle,"${bean?.specialcolumn?.summary}","${bean?.specialcolumn?.clicks}","${bean?.specialcolumn?.textsuffix}","${bean?.specialcolumn?.list_img}",click)

        }

        if ("teacherbook" == bean.types) {
            //大咖专栏
            var click = View.OnClickListener {
                // Opens Book_dakazhuanlan with types_teacher_id as the id extra.
                var intent = Intent(mContext, Book_dakazhuanlan::class.java)
                intent.putExtra("id", bean?.types_teacher_id)
                this.mContext?.startActivity(intent)
            }
            functionClass.setBookzlView_tuijian(mContext!!,holder.id_big_view_tuijian!!,
                "${bean?.teacherbook?.name}","${bean?.teacherbook?.summary}","${bean?.teacherbook?.avatar}","${bean?.teacherbook?.studynum}","${bean?.teacherbook?.studynum_msg}","${bean?.teacherbook?.booknum}","${bean?.teacherbook?.booknum_msg}",click)

        }
    }

    //创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated with the parent but not attached, so RecyclerView can add the row itself while
        // the parent's layout params still apply.
        val view =
            mInflater?.inflate(R.layout.layout_ant_adapter_item_ant, parent, false)
        return ItemViewHolder(view!!)
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the same
     * position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * All child views are looked up once when the holder is built. An id missing from the layout
     * gives null, and every use in the adapter goes through safe calls.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * -1 is the starting tag value until settag is called.
         */
        var tag = -1
        var id_big_view_tuijian: LinearLayout? = this.itemView.findViewById(R.id.id_big_view_tuijian)
        var id_share_click: View? = this.itemView.findViewById<View>(R.id.id_share_click)
        var id_chakanquanwen: View? = this.itemView.findViewById<View>(R.id.id_chakanquanwen)
        var id_coment_num_text: TextView? = this.itemView.findViewById<TextView>(R.id.id_coment_num_text)
        var id_coment_num: View? = this.itemView.findViewById<View>(R.id.id_coment_num)
        var id_jinghua: View? = this.itemView.findViewById<View>(R.id.id_jinghua)
        var id_click_user: View? = this.itemView.findViewById<View>(R.id.id_click_user)
        var id_comment_line: LinearLayout? = this.itemView.findViewById<LinearLayout>(R.id.id_comment_line)
        var id_title: TextView? = this.itemView.findViewById<TextView>(R.id.id_title)
        var id_big_parent: LinearLayout? =
            this.itemView.findViewById<LinearLayout>(R.id.id_big_parent)
        var id_zan_num_btn: Button? = this.itemView.findViewById<Button>(R.id.id_zan_num_btn)
        var id_collection_num_btn: Button? = this.itemView.findViewById<Button>(R.id.id_collection_num_btn)
        var id_content: TextView? = this.itemView.findViewById<TextView>(R.id.id_content)
        var id_click_big: View? = itemView.findViewById<View>(R.id.id_click_big)
        var id_user_image: RoundImageView? = this.itemView.findViewById<RoundImageView>(R.id.id_user_image)
        var id_user_nickname: TextView? = this.itemView.findViewById<TextView>(R.id.id_user_nickname)
        var id_user_time: TextView? = this.itemView.findViewById<TextView>(R.id.id_user_time)

        var id_collection_num_text: TextView? = this.itemView.findViewById<TextView>(R.id.id_collection_num_text)
        var id_comment_num_text: TextView? = this.itemView.findViewById(R.id.id_comment_num_text)
        var id_zan_num_text: TextView? = this.itemView.findViewById(R.id.id_zan_num_text)
        var id_collection_num_click: View? = this.itemView.findViewById<View>(R.id.id_collection_num_click)
        var id_zan_num_click: View? = this.itemView.findViewById<View>(R.id.id_zan_num_click)
        /**
         * Only stores the value; gettag returns whatever was last set, or -1 if nothing was.
         */
        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }



    }
}
