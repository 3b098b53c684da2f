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
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.bean.bean_bookcase_type_item
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.bookcasebag.Bookcase_detail
import brisanix.think.com.aunt.view.fragment.fragment1_pack.Book_dakazhuanlan
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.changtingbao.changtingbao_class
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.book_introduce
import brisanix.think.com.aunt.view.fragment.fragment1_pack.goodbook_introduce
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * Binds feed items into ItemViewHolder. Every holder passed in must be an ItemViewHolder, or the
 * casts throw ClassCastException.
 */
class adapter_antscrllo_main(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var share_bottom: share_ant_bottom? = null
    /**
     * Built only on first access.
     */
    private val antModel: AntModel by lazy { AntModel() }

    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = null

    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        // This throws if mData is set to null after construction.
        return mData!!.size

    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var bean = mData?.get(position)
        // Only need_v 0 hides the badge. A null bean or need_v shows it.
        if (bean?.ant?.need_v == 0) {
            (viewHolder as ItemViewHolder).id_ant_addv?.visibility = View.GONE
        } else {
            (viewHolder as ItemViewHolder).id_ant_addv?.visibility = View.VISIBLE
        }
        functionClass.set_bz(mContext!!, (viewHolder as ItemViewHolder).layout_user_tags_big!!, bean?.user?.user_tags)
        // Only an empty summary hides the content. A null summary stays visible and shows the text
        // "null" from toString().
        if (bean?.summary == "") {
            (viewHolder as ItemViewHolder).id_content?.visibility = View.GONE
        } else {
            (viewHolder as ItemViewHolder).id_content?.visibility = View.VISIBLE
            if (  bean?.types== "qanda"  ) {

                try {
                    // num is -1 when the marker is missing. Any exception from setpartcolor falls
                    // back to the plain summary.
                    val num = bean?.summary.toString().indexOf(" 问：\n")
                    (viewHolder as ItemViewHolder).id_content?.let {
                        it.text = functionClass.setpartcolor(bean?.summary.toString(), R.color.default_textColor25, 0, num, mContext!!)
                    }
                } catch (e: Exception) {
                    (viewHolder as ItemViewHolder).id_content?.text = bean?.summary.toString()
                }
            } else {
                (viewHolder as ItemViewHolder).id_content?.text = bean?.summary.toString()
            }
            (viewHolder as ItemViewHolder).id_content?.post(object :Runnable{
                override fun run() {
                    // This runs after layout, because lineCount is 0 until the text has been laid
                    // out. The expand control appears only past three lines, and a null count also
                    // shows it.
                    var linecount=  (viewHolder as ItemViewHolder).id_content?.lineCount
                    if(linecount!=null&&linecount<=3){
                        (viewHolder as ItemViewHolder).id_content_click?.visibility = View.GONE
                    }
                    else{
                        (viewHolder as ItemViewHolder).id_content_click?.visibility = View.VISIBLE
                    }
                }

            })
        }

        (viewHolder as ItemViewHolder).id_user_nickname?.text = bean?.user?.nickname
        (viewHolder as ItemViewHolder).id_ant_title?.text = bean?.ant?.title

        (viewHolder as ItemViewHolder).id_user_time?.text = bean?.moment

        (viewHolder as ItemViewHolder).id_collection_num_text?.text = bean?.collection_num
        // "0" is shown as an empty label instead of a zero.
        if("0"==bean?.collection_num){
            (viewHolder as ItemViewHolder).id_collection_num_text?.text =""
        }
        else{
            (viewHolder as ItemViewHolder). id_collection_num_text?.text = bean?.collection_num
        }
        // If bean is null, the !! throws here. Past this line bean is smart-cast to non-null,
        // which is why later lines use bean. without ?.
        if (bean?.iscollection!!) {
            (viewHolder as ItemViewHolder).id_collection_num_btn?.isSelected = true
            (viewHolder as ItemViewHolder).id_collection_num_text?.
                    setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
        }
        else {
            (viewHolder as ItemViewHolder).id_collection_num_btn?.isSelected = false
            (viewHolder as ItemViewHolder).id_collection_num_text?.
                    setTextColor(mContext?.resources?.getColor(R.color.color_select_uint)!!)
        }

        if (bean.iszan!!) {
            (viewHolder as ItemViewHolder).id_zan_num_btn?.isSelected = true
            (viewHolder as ItemViewHolder).id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
        }
        else {
            (viewHolder as ItemViewHolder).id_zan_num_btn?.isSelected = false
            (viewHolder as ItemViewHolder).id_zan_num_text?.setTextColor( mContext?.resources?.getColor(R.color.color_select_uint)!!)
        }

        if("0"==bean.comment_num){
            (viewHolder as ItemViewHolder).id_comment_num_text?.text =""
        }
        else{
            (viewHolder as ItemViewHolder).id_comment_num_text?.text = bean.comment_num
        }



        if("0"==bean.zan_num){
            (viewHolder as ItemViewHolder).id_zan_num_text?.text =""
        }
        else{
            (viewHolder as ItemViewHolder).id_zan_num_text?.text = bean.zan_num
        }
        println("-=-=mainadapter" + viewHolder.id_zan_num_btn?.isSelected + "," + viewHolder.id_collection_num_btn?.isSelected + "," + viewHolder.id_zan_num_text + "," + viewHolder.id_comment_num_text?.text)
        var imgs = bean.imgs


        // A new image layout is inflated on every bind and replaces whatever the image container
        // held before.
        var inflate = LayoutInflater.from(mContext)?.inflate(R.layout.layout_ant_9img, null)
        var imgViews = ArrayList<ImageView?>()
        var imgviewsgif = ArrayList<View?>()

        // The count picks which cells of the nine-image layout are used. 1 uses cell 1. 2 or 4 use
        // cells 1, 2, 4 and 5. 3 and 5 through 9 use all nine. A null count or one above nine
        // leaves both lists empty, so the first index in the loop below throws and the catch ends
        // image loading.
        var count = imgs?.size
        if (count == 1) {
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image1)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view1)!!)
        } else if (count == 2 || count == 4) {
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image1)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image2)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image4)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image5)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view1)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view2)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view4)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view5)!!)

        } else if (count == 3 || count == 5 || count == 6 || count == 7 || count == 8 || count == 9) {
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image1)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image2)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image3)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image4)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image5)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image6)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image7)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image8)!!)
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image9)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view1)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view2)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view3)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view4)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view5)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view6)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view7)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view8)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view9)!!)

        }

        var imgUrls = java.util.ArrayList<String>()
        try {
            for (e in imgs!!.indices) {
                val s = imgs[e].toLowerCase()
                val flaggif = s.indexOf(".gif") != -1
                val jiaob = imgviewsgif[e]!!.findViewById<View>(R.id.id_gif_view_jiaob)
                jiaob.visibility = if (flaggif) View.VISIBLE else View.GONE
                // Full-size URLs are collected in thumbnail order, so tapping cell e opens the
                // browser at image e.
                imgUrls.add(imgs[e] + Sp.DT_full_size)
                when (imgs.size) {
                    1 -> {
                        ImageLoader.getInstance().displayImage(imgs[e] + "/DTthumb_big_size", imgViews[e])
                        // The cell side is the screen width in dp times a fraction, converted back
                        // to px. On a 375dp-wide screen: one image gives 215dp, two or four give
                        // 130dp, three or more give 100dp. The gif badge view is scaled from that
                        // size by Sp.gif_xishu.
                        val v = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.5733333f
                        imgViews[e]!!.getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgViews[e]!!.getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgviewsgif[e]!!.getLayoutParams().width = (imgViews[e]!!.getLayoutParams().width * Sp.gif_xishu).toInt()
                        imgviewsgif[e]!!.getLayoutParams().height = (imgViews[e]!!.getLayoutParams().height * Sp.gif_xishu).toInt()
                    }
                    2, 4 -> {
                        ImageLoader.getInstance().displayImage(imgs[e] + "/DTthumb_medium_size", imgViews[e])
                        val v = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.34666666f
                        imgViews[e]!!.getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgViews[e]!!.getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgviewsgif[e]!!.getLayoutParams().width = (imgViews[e]!!.getLayoutParams().width * Sp.gif_xishu).toInt()
                        imgviewsgif[e]!!.getLayoutParams().height = (imgViews[e]!!.getLayoutParams().height * Sp.gif_xishu).toInt()
                    }
                    3, 5, 6, 7, 8, 9 -> {
                        ImageLoader.getInstance().displayImage(imgs[e] + "/DTthumb_small_size", imgViews[e])
                        val v = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.26666668f
                        imgViews[e]!!.getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgViews[e]!!.getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgviewsgif[e]!!.getLayoutParams().width = (imgViews[e]!!.getLayoutParams().width * Sp.gif_xishu).toInt()
                        imgviewsgif[e]!!.getLayoutParams().height = (imgViews[e]!!.getLayoutParams().height * Sp.gif_xishu).toInt()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only an empty list hides the image area. A null list falls to the else branch and shows
        // the freshly inflated layout with no images loaded.
        if (imgs!=null&&imgs.size == 0) {
            (viewHolder as ItemViewHolder).id_big_parent?.visibility = View.GONE
        } else {
            // Each pass gets its own e, so every cell's listener opens its own index. With two or
            // four images all four cells get listeners, including the empty ones.
            for (e in 0..imgViews.size - 1) {
                imgViews[e]!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var intent = Intent(mContext, ImageBrower::class.java)
                        intent.putStringArrayListExtra("data", imgUrls)
                        intent.putExtra(ImageBrower.EXTRA_IMAGE_INDEX, e)
                        mContext?.startActivity(intent)
                    }

                })
            }
            (viewHolder as ItemViewHolder).id_big_parent?.removeAllViews()
            (viewHolder as ItemViewHolder).id_big_parent?.addView(inflate)
            (viewHolder as ItemViewHolder).id_big_parent?.visibility = View.VISIBLE
        }
        ImageLoader.getInstance().displayImage(bean.user?.avatar, (viewHolder as ItemViewHolder).id_user_image)
        val soucang_listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // flip the collected state of this item
                bean.iscollection = !bean.iscollection!!
                notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        (viewHolder as ItemViewHolder).id_collection_num_btn?.setOnClickListener(soucang_listener)
        (viewHolder as ItemViewHolder).id_collection_num_click?.setOnClickListener(soucang_listener)
        val zan_listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // flip the liked state of this item
                bean.iszan = !bean.iszan!!
                notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        (viewHolder as ItemViewHolder).id_zan_num_btn?.setOnClickListener(zan_listener)
        (viewHolder as ItemViewHolder).id_zan_num_click?.setOnClickListener(zan_listener)
        ImageLoader.getInstance().displayImage(bean.ant?.avatar + Sp.yiwotouxianglist, (viewHolder as ItemViewHolder).id_homeer_img)
        (viewHolder as ItemViewHolder).id_howmany_p?.text = (  bean.ant?.member_num ?: "null") + "人在此集结"
        if( "0" == bean.ant?.member_num  ) {
            (viewHolder as ItemViewHolder).id_left_3?.visibility = View.GONE
        } else {
            (viewHolder as ItemViewHolder).id_left_3?.visibility = View.VISIBLE
        }
        // Only the first three members get avatar slots. Slots without a member are hidden. A null
        // memberInfo makes the !! throw, so all three flags stay false and every slot is hidden.
        var flag1 = false
        var flag2 = false
        var flag3 = false
        try {
            for (l in  0..((bean.ant?.memberInfo?.size)!!-1)) {
                if (l == 0) {
                    var memberInfo = bean.ant?.memberInfo?.get(l)
                    ImageLoader.getInstance().displayImage(memberInfo?.avatar, (viewHolder as ItemViewHolder).id_image1)
                    flag1 = true
                }
                if (l == 1) {
                    var memberInfo = bean.ant?.memberInfo?.get(l)
                    ImageLoader.getInstance().displayImage(memberInfo?.avatar, (viewHolder as ItemViewHolder).id_image2)
                    flag2 = true
                }
                if (l == 2) {
                    var memberInfo = bean.ant?.memberInfo?.get(l)
                    ImageLoader.getInstance().displayImage(memberInfo?.avatar, (viewHolder as ItemViewHolder).id_image3)

                    flag3 = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (viewHolder as ItemViewHolder).id_image1?.visibility = if (flag1) View.VISIBLE else View.GONE
        (viewHolder as ItemViewHolder).id_image2?.visibility = if (flag2) View.VISIBLE else View.GONE
        (viewHolder as ItemViewHolder).id_image3?.visibility = if (flag3) View.VISIBLE else View.GONE

        (viewHolder as ItemViewHolder).id_click_user?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean.user?.uid)
                mContext?.startActivity(intent)
            }
        })
        var click_big_listener1 = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // For pay_type 1 the user must be logged in. A user who has not joined (inHome 0)
                // goes to the join page with ant_id. Every other pay_type opens the detail page
                // without a login check.
                if (bean.pay_type == 1) {
                    if (functionClass.loginYesorNo()) {
                        //部落有没有加入
                        if (bean.ant?.inHome == 0) {
                            var intent = Intent(mContext, addAntHomepage::class.java)
                            intent.putExtra("id", bean.ant_id
                            )
                            mContext?.startActivity(intent)
                        } else {
                            var intentant: Intent
                            if (bean.types == "qanda") {
                                intentant = Intent(mContext, wenda_item_details::class.java)
                            } else {
                                intentant = Intent(mContext, ant_item_details::class.java)
                            }
                            intentant.putExtra("id", bean.id)
                            mContext?.startActivity(intentant)

                        }
                    } else {

                        (mContext as BaseActivity).ifHasrecord()
                        return
                    }

                } else {
                    var intentant: Intent

                    if (bean.types == "qanda") {
                        intentant = Intent(mContext, wenda_item_details::class.java)
                        intentant.putExtra("id", bean.id)
                        mContext?.startActivity(intentant)
                    } else {
                        intentant = Intent(mContext, ant_item_details::class.java)
                        intentant.putExtra("id", bean.id)
                        mContext?.startActivity(intentant)
                    }

                }
            }
        }
        var click_big_listener2 = object : View.OnClickListener {
            override fun onClick(v: View) {

                // This throws if ant or ant.inHome is null, because of the !!.
                functionClass.tiaozhuan_toother_all(mContext!!, bean.pay_type!!, bean.ant?.inHome!!,
                        bean.paycont_type, bean.ant_id, bean.ant_id, 1)
            }
        }
        (viewHolder as ItemViewHolder).id_click_big?.setOnClickListener(click_big_listener1)
        (viewHolder as ItemViewHolder).id_click_big_top?.setOnClickListener(click_big_listener2)

        // Plain feed posts show the post block. Recommended items show a card inside id_bookzlant
        // chosen by reCommendType. A type not listed keeps the visibility left by the holder's
        // previous bind.
        if (!bean.isCommend!!) {
            (viewHolder as ItemViewHolder).id_yijjiar?.visibility = View.VISIBLE

            (viewHolder as ItemViewHolder).id_want_jiaru?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_antnews?.visibility = View.VISIBLE
            (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.GONE

        } else {

            when (bean.reCommendType) {

                "antnews" -> {
                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.VISIBLE

                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_yijjiar?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_want_jiaru?.visibility = View.VISIBLE
                }
                "zl" -> {
                    var click_big_listener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (functionClass.loginYesorNo()) {
                            } else {
                                (mContext as BaseActivity).ifHasrecord()
                                return
                            }
                            var intent = Intent(mContext, goodbook_introduce::class.java)
                            intent.putExtra("id", bean.id)//只传入id就行
                            mContext?.startActivity(intent)
                        }
                    }

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE

                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    functionClass.setBookView(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!, bean.booktitle!!, bean.teacher_name
                            , bean.summary, bean.list_img, bean.clicks, bean.textsuffix, "", "", bean.price_msg, bean.bookfrom_msg, click_big_listener, bean.freetype, bean.reCommendType)

                }
                "camp" -> {

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE

                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    var clickxiaobe = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // For camp and ant cards the item itself is the target, so bean.id and
                            // bean.inHome are passed, not ant_id and ant.inHome.
                            functionClass.tiaozhuan_toother_all(mContext!!, bean.pay_type!!, bean.inHome!!,
                                    bean.paycont_type, bean.id, bean.id, 1)
                        }
                    }
                    functionClass.setAnt_listitem_main(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!, bean.title, bean.avatar, bean.summary
                            , bean.master_nickname, clickxiaobe, bean.paycont_type, bean.member_num)

                }
                "ant" -> {

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE

                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    var clickxiaobe = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            functionClass.tiaozhuan_toother_all(mContext!!, bean.pay_type!!, bean.inHome!!,
                                    bean.paycont_type, bean.id, bean.id, 1)
                        }
                    }
                    functionClass.setAnt_listitem_main(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!, bean.title, bean.avatar, bean.summary
                            , bean.master_nickname, clickxiaobe, bean.paycont_type, bean.member_num)

                }
                "enjoy" -> {
                    var click_big_listener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (functionClass.loginYesorNo()) {
                            } else {
                                (mContext as BaseActivity).ifHasrecord()
                                return
                            }
                            var intent = Intent(mContext, changtingbao_class::class.java)
                            mContext?.startActivity(intent)
                        }
                    }

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE

                    functionClass.setchangtingbaoview(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!
                            , bean.avatar, click_big_listener)


                }
                "book" -> {
                    var click_big_listener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var intent = Intent(mContext, book_introduce::class.java)
                            intent.putExtra("id", bean.id)//只传入id就行
                            mContext?.startActivity(intent)
                        }
                    }

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    functionClass.setBookView(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!, bean.booktitle!!, bean.teacher_name
                            , bean.summary, bean.list_img, bean.clicks, bean.textsuffix, "", "", bean.price_msg, bean.bookfrom_msg, click_big_listener, bean.freetype, bean.reCommendType)

                }
                "bookshelf" -> {
                    var click_big_listener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var intent = Intent(mContext, Bookcase_detail::class.java)
                            // parseInt throws NumberFormatException at click time if the id is not
                            // numeric.
                            intent.putExtra("id", Integer.parseInt(bean.id))//只传入id就行
                            mContext?.startActivity(intent)
                        }
                    }

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    var bookcase_item = bean_bookcase_type_item.bean_bookcase_type_item_item()
                    bookcase_item.setBook_image(bean.book_image)
                    bookcase_item.setBook_name(bean.book_name)
                    bookcase_item.setBook_like_num(bean.book_like_num)
                    bookcase_item.setPress_info(bean.press_info)
                    functionClass.setbooktypelist4(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!, bookcase_item, click_big_listener)

                }
                "teacherbook" -> {
                    var click_big_listener = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            var intent = Intent(mContext, Book_dakazhuanlan::class.java)
                            intent.putExtra("id", bean.id)//只传入id就行
                            mContext?.startActivity(intent)
                        }
                    }

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    functionClass.setBookzlView_tuijian(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!
                            , bean.title.toString(), bean.summary.toString(), bean.avatar.toString(), bean.studynum.toString(), bean.studynum_msg.toString(), bean.booknum.toString(), bean.booknum_msg.toString(), click_big_listener);

                }
            }

        }
        try {
            // A null comment list is not treated as empty here. The !! below throws, and the catch
            // hides the reply count. At most two comments are shown: with 5 comments, two rows
            // appear under the text "5条回复", which comes from comment_num.
            if (bean.comments?.list?.size == 0) {
                (viewHolder as ItemViewHolder).id_coment_num?.visibility = View.GONE
            } else {
                (viewHolder as ItemViewHolder).id_coment_num?.visibility = View.VISIBLE
                (viewHolder as ItemViewHolder).id_coment_num_text?.text = bean.comment_num + "条回复"
            }
            var size = 0;
            if (bean.comments?.list!!.size >= 2) {
                size = 2
            } else {
                size = bean.comments!!.list!!.size
            }
            (viewHolder as ItemViewHolder).id_comment_line?.removeAllViews()

            for (i in 0..size - 1) {
                var commentview = mInflater?.inflate(R.layout.layout_comment_view_item, null)
                var id_coment_text: TextView? = commentview?.findViewById(R.id.id_coment_text)
                var str: SpannableString? = null;
                str = SpannableString(bean.comments?.list?.get(i)?.user?.nickname)
                var style1 = ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor5)!!)
                str!!.setSpan(style1, 0, str!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val style3 = AbsoluteSizeSpan(15, true)
                str.setSpan(style3, 0, str!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                id_coment_text?.setText(str)
                // A null master or author flag throws here. The catch then hides the count, but
                // rows already added stay.
                var isMaster = bean.comments?.list?.get(i)?.user?.isAntMaster!!
                var isAuthor = bean.comments?.list?.get(i)?.user?.isNewsAuthor!!
                // The order matters: nickname first, then the badges from setwz_zz, then the
                // colon, then the content. Both spans are 15dp because the second argument is
                // true.
                functionClass.setwz_zz(mContext!!, isMaster, isAuthor, id_coment_text!!)
                id_coment_text?.append("：")
                var str2: SpannableString? = null;
                str2 = SpannableString(bean.comments?.list?.get(i)?.content)
                var style2 = ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor)!!)
                str2!!.setSpan(style2, 0, str2!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                str2.setSpan(AbsoluteSizeSpan(15, true), 0, str2!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                id_coment_text.append(str2)
                (viewHolder as ItemViewHolder).id_comment_line?.addView(commentview)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            (viewHolder as ItemViewHolder).id_coment_num?.visibility = View.GONE
        }
        (viewHolder as ItemViewHolder).id_deletet_click?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The position captured at bind time is used here, so later rows still hold the
                // old index in their click listeners. The range rebind below refreshes them.
                // Example: removing index 2 from six items leaves five, and indices 2..4 (a count
                // of 3) are rebound. When the removed row was the last one, position equals the
                // new size and no rows follow.
                mData?.removeAt(position)
                notifyItemRemoved(position)
                if (position != mData?.size) {  // 如果移除的是最后一个，忽略
                    notifyItemRangeChanged(position, mData!!.size - position)
                }
            }

        })
        (viewHolder as ItemViewHolder).id_add_but?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (functionClass.loginYesorNo()) {
                } else {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                if (bean.pay_type == 1) {
                    if (bean.ant?.inHome == 0) {  //部落有没有加入
                        var intent = Intent(mContext, addAntHomepage::class.java)
                        intent.putExtra("id", bean.ant_id)
                        mContext?.startActivity(intent)
                        return
                    }
                }
                // The button is disabled before addAnt so repeated taps cannot send more than one
                // join.
                v?.isEnabled = false
                //判断有没有加入集结圈
                var ant = mData?.get(position)?.ant?.id
                addAnt(ant!!, position, v)
            }

        })
        // This is read at click time, not at bind time. The branch further down sets it to true
        // after the listener is created, so task posts still pass true to the share sheet.
        var flagZuoyeFlag = false;
        (viewHolder as ItemViewHolder).id_share_click?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (functionClass.loginYesorNo()) {
                } else {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // A new sheet is built on every tap, and share_bottom keeps the last one.
                share_bottom = share_ant_bottom()
                var bundle = Bundle()
                bundle.putString("my_ant_identify", bean.ant_identify)
                bundle.putString("current_uid", bean.user?.uid.toString())
                bundle.putString("ta_ant_identify", bean.user?.ant_identify)
                // The !! here and on shield throw if the user or either flag is null.
                bundle.putBoolean("isfollow", bean.user?.isfollow!!)
                bundle.putString("istop", bean.istop)
                bundle.putString("current_id", bean.id)
                bundle.putBoolean("shield", bean.user?.shield!!)
                bundle.putString("ant_id", bean.ant?.id.toString())
                bundle.putString("ta_nickname", bean.user?.nickname)
                bundle.putString("ant_forbidden", bean.user?.ant_forbidden)
                bundle.putString("antnews", "antnews")
                bundle.putString("ta_head_avatar", bean.user?.avatar.toString())
                bundle.putString("ta_summary", bean.summary)
                bundle.putBoolean("flag_zuoye_flag", flagZuoyeFlag)
                bundle.putBoolean("pay_type", bean.pay_type == 1)


                share_bottom?.setpanduan(bundle)
                if (share_bottom != null) {
                    share_bottom!!.show((mContext as BaseActivity).supportFragmentManager, "")
                }

            }

        })
        // "today_tasks" shows the today banner. "0" shows a plain post with the bottom lines. Any
        // other value is a task post and shows its book title.
        if ("today_tasks" == bean.usertask_id) {
            (viewHolder as ItemViewHolder).id_tasks_today?.visibility = View.VISIBLE
            (viewHolder as ItemViewHolder).id_tasks_top?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_bottom_open_line?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_bottom_open_line_top?.visibility = View.GONE
            bookzl(viewHolder, bean)

        } else if ("0" == bean.usertask_id) {
            (viewHolder as ItemViewHolder).id_tasks_today?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_tasks_top?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_bottom_open_line?.visibility = View.VISIBLE
            (viewHolder as ItemViewHolder).id_bottom_open_line_top?.visibility = View.VISIBLE
            bookzl(viewHolder, bean)


        } else {//填入书名
            flagZuoyeFlag = true
            (viewHolder as ItemViewHolder).id_tasks_today?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_tasks_top?.visibility = View.VISIBLE
            (viewHolder as ItemViewHolder).id_bottom_open_line?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_bottom_open_line_top?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_book_title?.text=bean.book?.booktitle

        }
        //打卡部分
        if ("camptasks" == bean.types) {
            // -9 and unlisted statuses leave the image as the previous bind set it.
            when (bean.camptasks?.status) {
                0 -> {
                    (viewHolder as ItemViewHolder).id_status_img?.setImageResource(R.mipmap.group_homework_status3)
                }
                1 -> {
                    (viewHolder as ItemViewHolder).id_status_img?.setImageResource(R.mipmap.group_homework_status2)
                }
                2 -> {
                    (viewHolder as ItemViewHolder).id_status_img?.setImageResource(R.mipmap.group_homework_status1)
                }
                -9 -> {

                }
                -3 -> {
                    (viewHolder as ItemViewHolder).id_status_img?.setImageResource(R.mipmap.group_homework_status4)
                }
            }
            (viewHolder as ItemViewHolder).id_homework_title?.text = bean.camptasks?.title + "："
            if ("" == bean.camptasks?.content) {
                (viewHolder as ItemViewHolder).id_content_top?.visibility = View.GONE
            } else {
                (viewHolder as ItemViewHolder).id_content_top?.visibility = View.VISIBLE
                (viewHolder as ItemViewHolder).id_content_top?.text = bean.camptasks?.content

            }
            (viewHolder as ItemViewHolder).id_zuoye_item?.visibility = View.VISIBLE

        }

    }
}
