/*
 * Binds a RecyclerView feed of ant_newsgetlist items, with one row per item, each inflated from
 * layout_ant_adapter_item_main and held by an ItemViewHolder that looks up its child views once.
 * onBindViewHolder reads one item from the shared mData list and fills texts, counts, a
 * one-to-nine image grid, member avatars, a recommendation block and up to two comments. It then
 * attaches click listeners that open other screens, hand off to collection and like listeners, or
 * send requests through the lazily created AntModel. bookzl fills the recommendation container for
 * task rows, and addAnt and yichu update mData and notify the adapter from their network
 * callbacks. finishdialog closes the share sheet opened last from any row.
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

import android.widget.Button
import android.widget.LinearLayout
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.utils.Show_toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * The list passed in is assigned to mData without copying. Removals made by the delete click or by
 * yichu therefore also change the caller's list.
 */
class adapter_antscrllo_main(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced each time a share click builds a new sheet, so finishdialog can only dismiss the
     * sheet that was stored last.
     */
    var share_bottom: share_ant_bottom? = null
    /**
     * Built on first use by addAnt or yichu, then reused for every later request from this
     * adapter.
     */
    val antModel: AntModel by lazy { AntModel() }

    /**
     * Declared nullable but set in init, and read with !! in getItemCount and elsewhere, so it is
     * expected to be non-null for the adapter's whole life.
     */
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    /**
     * Used by onCreateViewHolder and for comment rows. The image grid instead inflates through a
     * fresh LayoutInflater.from call on each bind.
     */
    var mInflater: LayoutInflater? = null
    /**
     * Several click handlers cast this to BaseActivity for ifHasrecord and the fragment manager,
     * so those paths need an activity of that class here.
     */
    var mContext: Context? = null

    /**
     * Copies the constructor arguments into the nullable fields above. The inflater is built from
     * the same context, so inflated rows take that context's theme.
     */
    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    /**
     * Counts rows straight from mData, so a removal made in a click handler or a network callback
     * changes the count before the matching notify call runs.
     */
    override fun getItemCount(): Int {
        return mData!!.size

    }


    /**
     * Rebuilds the whole row for the item at position. Most view states are set in both branches
     * (shown and gone, selected and not), so a rebind after notifyItemChanged or
     * notifyItemRangeChanged does not carry over state from the earlier bind. The position
     * captured here is also what the delete, join and share handlers use later.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Nullable here. From the collection check on, the code uses bean without ?. because the
        // !! there smart-casts it to non-null.
        var bean = mData?.get(position)
        // A need_v of exactly 0 hides the badge. Any other value, null included, shows it.
        if (bean?.ant?.need_v == 0) {
            (viewHolder as ItemViewHolder).id_ant_addv?.visibility = View.GONE
        } else {
            (viewHolder as ItemViewHolder).id_ant_addv?.visibility = View.VISIBLE
        }
        // The tag container is passed with !!, so the row layout must contain layout_user_tags_big
        // or the bind throws.
        functionClass.set_bz(mContext!!, (viewHolder as ItemViewHolder).layout_user_tags_big!!, bean?.user?.user_tags)
        // Only an exact empty string hides the summary. A null summary takes the shown branch,
        // where toString turns it into the text null.
        if (bean?.summary == "") {
            (viewHolder as ItemViewHolder).id_content?.visibility = View.GONE
        } else {
            (viewHolder as ItemViewHolder).id_content?.visibility = View.VISIBLE
            // Question-and-answer posts get part of the summary coloured by setpartcolor. Every
            // other types value shows the summary as plain text.
            if (  bean?.types== "qanda"  ) {

                // If setpartcolor throws for any reason, the catch shows the whole summary
                // uncoloured, so the row still gets its text.
                try {
                    // num is the index of the first occurrence of the marker string, and -1 when
                    // the marker is missing. For a summary whose marker starts at character 12,
                    // the values 0 and 12 are passed to setpartcolor as the range to colour.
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
                // Runs after the pending layout pass, when lineCount reflects the newly set text.
                // Reading it right after setting the text would not give the laid-out count.
                override fun run() {
                    var linecount=  (viewHolder as ItemViewHolder).id_content?.lineCount
                    // Three lines or fewer hides the read-all control. A null count, which happens
                    // when id_content is missing, shows it.
                    if(linecount!=null&&linecount<=3){
                        (viewHolder as ItemViewHolder).id_chakanquanwen?.visibility = View.GONE
                    }
                    else{
                        (viewHolder as ItemViewHolder).id_chakanquanwen?.visibility = View.VISIBLE
                    }
                }

            })
        }

        (viewHolder as ItemViewHolder).id_user_nickname?.text = bean?.user?.nickname
        (viewHolder as ItemViewHolder).id_ant_title?.text = bean?.ant?.title

        (viewHolder as ItemViewHolder).id_user_time?.text = bean?.moment

        (viewHolder as ItemViewHolder).id_collection_num_text?.text = bean?.collection_num
        // The exact string "0" is shown as an empty label. Any other string, null included, is
        // written as-is, overwriting the text set just above.
        if("0"==bean?.collection_num){
            (viewHolder as ItemViewHolder).id_collection_num_text?.text =""
        }
        else{
            (viewHolder as ItemViewHolder). id_collection_num_text?.text = bean?.collection_num
        }
        // Selection state and text colour both follow iscollection. A null item or a null flag
        // throws here because of !!.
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

        // Likes follow the same rule using iszan: selected and origin colour when true, unselected
        // and the default colour when false, and a throw when null.
        if (bean.iszan!!) {
            (viewHolder as ItemViewHolder).id_zan_num_btn?.isSelected = true
            (viewHolder as ItemViewHolder).id_zan_num_text?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3)!!)
        }
        else {
            (viewHolder as ItemViewHolder).id_zan_num_btn?.isSelected = false
            (viewHolder as ItemViewHolder).id_zan_num_text?.setTextColor( mContext?.resources?.getColor(R.color.color_select_uint)!!)
        }

        // Comment and like counts follow the same rule as collections: "0" becomes an empty label,
        // and any other value is shown unchanged.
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
        // Prints the bound like and collection state to standard output on every bind.
        println("-=-=mainadapter" + viewHolder.id_zan_num_btn?.isSelected + "," + viewHolder.id_collection_num_btn?.isSelected + "," + viewHolder.id_zan_num_text + "," + viewHolder.id_comment_num_text?.text)
        // imgs may be null. The later loop then throws inside its try, and the grid container
        // stays visible but empty.
        var imgs = bean.imgs


        // A new nine-cell layout is inflated on every bind with no parent. It is later put into
        // id_big_parent in place of any earlier grid, so no image view is reused between binds.
        var inflate = LayoutInflater.from(mContext)?.inflate(R.layout.layout_ant_9img, null)
        var imgViews = ArrayList<ImageView?>()
        // Each gif overlay belongs to the image view at the same index, so both lists are always
        // filled in the same order and to the same length.
        var imgviewsgif = ArrayList<View?>()

        // count chooses which cells of the nine-cell layout are used. A count of 1 uses cell 1. A
        // count of 2 or 4 uses cells 1, 2, 4 and 5 as a two-by-two block. A count of 3 or 5 to 9
        // uses all nine. For 0, null or more than 9, both lists stay empty.
        var count = imgs?.size
        if (count == 1) {
            // Every lookup ends in !!, so layout_ant_9img must contain each image and gif id used
            // for the given count, or the bind throws outside any try.
            imgViews.add(inflate?.findViewById<ImageView>(R.id.id_image1)!!)
            imgviewsgif.add(inflate?.findViewById<View>(R.id.gif_view1)!!)
        } else if (count == 2 || count == 4) {
            // With only 2 images, four cells are still collected. The two unfilled cells get no
            // image, but they do get click listeners below.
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

        // One full-size address per image, in the same order as imgs. It is handed to each cell's
        // click listener together with the cell index.
        var imgUrls = java.util.ArrayList<String>()
        // An exception anywhere in this loop is printed and stops it, leaving the remaining images
        // unloaded. Examples are a null imgs, or more than nine images when no slots were
        // collected.
        try {
            for (e in imgs!!.indices) {
                val s = imgs[e].toLowerCase()
                // The corner gif mark shows whenever the lowercased address contains .gif
                // anywhere, not only as its ending.
                val flaggif = s.indexOf(".gif") != -1
                val jiaob = imgviewsgif[e]!!.findViewById<View>(R.id.id_gif_view_jiaob)
                jiaob.visibility = if (flaggif) View.VISIBLE else View.GONE
                // The full-size suffix is appended to the raw address. The thumbnail suffixes
                // below are appended as separate path parts instead.
                imgUrls.add(imgs[e] + Sp.DT_full_size)
                // The thumbnail size and the cell size depend on the total image count, not on the
                // index, so every cell in one grid gets the same size.
                when (imgs.size) {
                    1 -> {
                        ImageLoader.getInstance().displayImage(imgs[e] + "/DTthumb_big_size", imgViews[e])
                        // The value from pxtodp is treated as dp by applyDimension. If it is 360,
                        // the side is 360 × 0.5733333 ≈ 206.4 dp, converted back to pixels and
                        // truncated by toInt.
                        val v = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.5733333f
                        // Width and height get the same value, so each cell is square. The layout
                        // params are changed in place on the freshly inflated view, before it is
                        // attached.
                        imgViews[e]!!.getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgViews[e]!!.getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        // The gif overlay is sized from the image's pixel size just set, times
                        // Sp.gif_xishu, and truncated to an integer.
                        imgviewsgif[e]!!.getLayoutParams().width = (imgViews[e]!!.getLayoutParams().width * Sp.gif_xishu).toInt()
                        imgviewsgif[e]!!.getLayoutParams().height = (imgViews[e]!!.getLayoutParams().height * Sp.gif_xishu).toInt()
                    }
                    2, 4 -> {
                        ImageLoader.getInstance().displayImage(imgs[e] + "/DTthumb_medium_size", imgViews[e])
                        // With a screen value of 360, 360 × 0.34666666 ≈ 124.8 dp per cell for the
                        // two-by-two block.
                        val v = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.34666666f
                        imgViews[e]!!.getLayoutParams().width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgViews[e]!!.getLayoutParams().height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext?.getResources()?.getDisplayMetrics()).toInt()
                        imgviewsgif[e]!!.getLayoutParams().width = (imgViews[e]!!.getLayoutParams().width * Sp.gif_xishu).toInt()
                        imgviewsgif[e]!!.getLayoutParams().height = (imgViews[e]!!.getLayoutParams().height * Sp.gif_xishu).toInt()
                    }
                    3, 5, 6, 7, 8, 9 -> {
                        ImageLoader.getInstance().displayImage(imgs[e] + "/DTthumb_small_size", imgViews[e])
                        // With a screen value of 360, 360 × 0.26666668 ≈ 96 dp per cell, so three
                        // cells fill about 288 dp of each row.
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
        // Only a non-null, empty imgs hides the grid. A null imgs reaches the else branch and
        // shows the inflated layout with no images loaded.
        if (imgs!=null&&imgs.size == 0) {
            (viewHolder as ItemViewHolder).id_big_parent?.visibility = View.GONE
        } else {
            // The item and the address list are wrapped in Ref.ObjectRef holders, the form
            // ItemClickListenerMain takes. Each listener gets the same two holders plus its own
            // cell index.
            val beanRef = Ref.ObjectRef<Any>()
            beanRef.element = bean
            val imgUrlsRef = Ref.ObjectRef<Any>()
            imgUrlsRef.element = imgUrls
            // One listener is attached per collected cell, indexed from 0 in the same order the
            // cells were collected.
            for (e in 0..imgViews.size - 1) {
                imgViews[e]!!.setOnClickListener(ItemClickListenerMain(this, beanRef, e, imgUrlsRef))
            }
            (viewHolder as ItemViewHolder).id_big_parent?.removeAllViews()
            (viewHolder as ItemViewHolder).id_big_parent?.addView(inflate)
            (viewHolder as ItemViewHolder).id_big_parent?.visibility = View.VISIBLE
        }
        // The poster's avatar is loaded into the round image view. A null address is passed to
        // ImageLoader unchanged.
        ImageLoader.getInstance().displayImage(bean.user?.avatar, (viewHolder as ItemViewHolder).id_user_image)
        // One listener serves both the collection button and its wider click area, so either view
        // triggers the same request.
        val soucang_listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When loginYesorNo returns false, the activity's ifHasrecord runs and the click
                // ends without building SoucangClickListener.
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // the collection request and its answer go through SoucangClickListener
                SoucangClickListener(this@adapter_antscrllo_main, Ref.ObjectRef<Any>().apply { element = bean }, viewHolder).onClick(v)
            }
        }
        (viewHolder as ItemViewHolder).id_collection_num_btn?.setOnClickListener(soucang_listener)
        (viewHolder as ItemViewHolder).id_collection_num_click?.setOnClickListener(soucang_listener)
        // Likes use the same login gate. Only after that does ZanClickListenerMain get the item,
        // wrapped in Ref.ObjectRef, together with this holder.
        val zan_listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!functionClass.loginYesorNo()) {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // the like request and its answer go through ZanClickListenerMain
                ZanClickListenerMain(this@adapter_antscrllo_main, Ref.ObjectRef<Any>().apply { element = bean }, viewHolder).onClick(v)
            }
        }
        (viewHolder as ItemViewHolder).id_zan_num_btn?.setOnClickListener(zan_listener)
        (viewHolder as ItemViewHolder).id_zan_num_click?.setOnClickListener(zan_listener)
        // The ant avatar address gets the Sp.yiwotouxianglist suffix. A null avatar becomes the
        // text null in front of that suffix through string concatenation.
        ImageLoader.getInstance().displayImage(bean.ant?.avatar + Sp.yiwotouxianglist, (viewHolder as ItemViewHolder).id_homeer_img)
        (viewHolder as ItemViewHolder).id_howmany_p?.text = (  bean.ant?.member_num ?: "null") + "人在此集结"
        // Only the exact string "0" hides the member area. A null member_num shows it, next to a
        // label that begins with the text null from the line above.
        if( "0" == bean.ant?.member_num  ) {
            (viewHolder as ItemViewHolder).id_left_3?.visibility = View.GONE
        } else {
            (viewHolder as ItemViewHolder).id_left_3?.visibility = View.VISIBLE
        }
        // Each flag records whether memberInfo had an entry at that index. At most three member
        // avatars are shown, and the rest are hidden after the loop.
        var flag1 = false
        var flag2 = false
        var flag3 = false
        try {
            // A null memberInfo throws at !! and is caught, leaving all three flags false. An
            // empty list gives the range 0..-1, which runs no iterations. Entries past index 2 are
            // visited but ignored.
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
                // Opens ant_fangkezhongx with the poster's uid under the key uid. No login check
                // is made on this path.
                var intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean.user?.uid)
                mContext?.startActivity(intent)
            }
        })
        // For pay_type 1, a logged-out user gets ifHasrecord. A logged-in user with inHome 0 goes
        // to addAntHomepage with ant_id; otherwise the detail screen is chosen by types. Any other
        // pay_type opens the detail screen with no login check.
        var click_big_listener1 = object : View.OnClickListener {
            override fun onClick(v: View?) {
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
                            // Question-and-answer posts open wenda_item_details and every other
                            // type opens ant_item_details. Both screens receive the item id under
                            // the key id.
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
        // Hands navigation to tiaozhuan_toother_all with pay_type and ant.inHome, both forced with
        // !!, then ant_id twice and 1 as the last argument. A null in either forced value throws
        // on click.
        var click_big_listener2 = object : View.OnClickListener {
            override fun onClick(v: View) {

                functionClass.tiaozhuan_toother_all(mContext!!, bean.pay_type!!, bean.ant?.inHome!!,
                        bean.paycont_type, bean.ant_id, bean.ant_id, 1)
            }
        }
        (viewHolder as ItemViewHolder).id_click_big?.setOnClickListener(click_big_listener1)
        (viewHolder as ItemViewHolder).id_click_big_top?.setOnClickListener(click_big_listener2)

        // Items not marked isCommend show the joined marker and the news block. Recommended items
        // choose their block by reCommendType. A null isCommend throws here.
        if (!bean.isCommend!!) {
            (viewHolder as ItemViewHolder).id_yijjiar?.visibility = View.VISIBLE

            (viewHolder as ItemViewHolder).id_want_jiaru?.visibility = View.GONE
            (viewHolder as ItemViewHolder).id_antnews?.visibility = View.VISIBLE
            (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.GONE

        } else {

            // A reCommendType not listed below leaves id_antnews, id_bookzlant and both join
            // markers as the layout or an earlier bind set them. Only the antnews case also
            // switches the join markers.
            when (bean.reCommendType) {

                "antnews" -> {
                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.VISIBLE

                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_yijjiar?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_want_jiaru?.visibility = View.VISIBLE
                }
                "zl" -> {
                    // Requires login, then opens goodbook_introduce with only the item id.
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
                    // booktitle is forced with !!, so a recommended zl item without a title throws
                    // during bind. The two empty strings are passed in fixed argument slots.
                    functionClass.setBookView(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!, bean.booktitle!!, bean.teacher_name
                            , bean.summary, bean.list_img, bean.clicks, bean.textsuffix, "", "", bean.price_msg, bean.bookfrom_msg, click_big_listener, bean.freetype, bean.reCommendType)

                }
                "camp" -> {

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE

                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    // Navigation gets the item's own pay_type and inHome, both forced with !!, the
                    // id twice and 1 as the last argument.
                    var clickxiaobe = object : View.OnClickListener {
                        override fun onClick(v: View?) {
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
                    // Built the same way as the camp case: same fields, same navigation call and
                    // same last argument.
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
                    // Requires login, then opens changtingbao_class with no extras. Only the
                    // item's avatar is used to build the block.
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
                    // Unlike the zl case, opening book_introduce here needs no login check.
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
                            // The id is parsed to an Int at click time, so a non-numeric id makes
                            // parseInt throw when the row is tapped rather than during bind.
                            intent.putExtra("id", Integer.parseInt(bean.id))//只传入id就行
                            mContext?.startActivity(intent)
                        }
                    }

                    (viewHolder as ItemViewHolder).id_antnews?.visibility = View.GONE
                    (viewHolder as ItemViewHolder).id_bookzlant?.visibility = View.VISIBLE
                    // Only these four fields are copied from the item into a new bookcase item.
                    // Every other field keeps the default from its constructor.
                    var bookcase_item = bean_bookcase_type_item.bean_bookcase_type_item_item()
                    bookcase_item.book_image = bean.book_image
                    bookcase_item.book_name = bean.book_name
                    bookcase_item.book_like_num = bean.book_like_num
                    bookcase_item.press_info = bean.press_info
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
                    // toString is applied to each nullable field, so a null field is shown as the
                    // text null rather than being left empty.
                    functionClass.setBookzlView_tuijian(mContext!!, (viewHolder as ItemViewHolder).id_bookzlant!!
                            , bean.title.toString(), bean.summary.toString(), bean.avatar.toString(), bean.studynum.toString(), bean.studynum_msg.toString(), bean.booknum.toString(), bean.booknum_msg.toString(), click_big_listener);

                }
            }

        }
        // Any exception in the comment preview is printed and hides the reply count. Rows appended
        // before the failure stay in id_comment_line.
        try {
            // An empty list hides the reply count. A null list gives null here, which is not equal
            // to 0, so the count is shown first and then hidden again by the catch after the !!
            // below throws.
            if (bean.comments?.list?.size == 0) {
                (viewHolder as ItemViewHolder).id_coment_num?.visibility = View.GONE
            } else {
                (viewHolder as ItemViewHolder).id_coment_num?.visibility = View.VISIBLE
                (viewHolder as ItemViewHolder).id_coment_num_text?.text = bean.comment_num + "条回复"
            }
            // At most two comments are previewed: a list of 5 gives size 2, a list of 1 gives size
            // 1, and an empty list adds no rows.
            var size = 0;
            if (bean.comments?.list!!.size >= 2) {
                size = 2
            } else {
                size = bean.comments!!.list!!.size
            }
            (viewHolder as ItemViewHolder).id_comment_line?.removeAllViews()

            for (i in 0..size - 1) {
                // Each previewed comment gets a freshly inflated row, appended to id_comment_line,
                // which was emptied just before the loop.
                var commentview = mInflater?.inflate(R.layout.layout_comment_view_item, null)
                var id_coment_text: TextView? = commentview?.findViewById(R.id.id_coment_text)
                var str: SpannableString? = null;
                str = SpannableString(bean.comments?.list?.get(i)?.user?.nickname)
                // The nickname span covers its whole length in one colour. The content below gets
                // a different colour but the same 15 dp size.
                var style1 = ForegroundColorSpan(mContext?.resources?.getColor(R.color.default_textColor5)!!)
                str!!.setSpan(style1, 0, str!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The true argument makes AbsoluteSizeSpan read 15 as a size in dip rather than in
                // pixels.
                val style3 = AbsoluteSizeSpan(15, true)
                str.setSpan(style3, 0, str!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                id_coment_text?.setText(str)
                // Both flags are forced with !!, so a previewed comment whose user lacks either
                // flag throws and the catch hides the reply count.
                var isMaster = bean.comments?.list?.get(i)?.user?.isAntMaster!!
                var isAuthor = bean.comments?.list?.get(i)?.user?.isNewsAuthor!!
                functionClass.setwz_zz(mContext!!, isMaster, isAuthor, id_coment_text!!)
                // The separator is appended after the nickname and after whatever setwz_zz added,
                // and the coloured content follows it, so the order in the row is name, marks,
                // separator, content.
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

                // Removes the entry at the position captured when this row was last bound.
                // notifyItemRemoved then animates that row out.
                mData?.removeAt(position)
                notifyItemRemoved(position)
                if (position != mData?.size) {  // 如果移除的是最后一个，忽略
                    // For a list of 5 with index 2 removed, mData then has 4 entries and rows 2
                    // and 3 are rebound. Their listeners then capture the new positions.
                    notifyItemRangeChanged(position, mData!!.size - position)
                }
            }

        })
        (viewHolder as ItemViewHolder).id_add_but?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Joining needs login. Without it, ifHasrecord runs and no request is sent.
                if (functionClass.loginYesorNo()) {
                } else {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // For pay_type 1 when the user is not yet in the home, the click opens
                // addAntHomepage with ant_id instead of joining directly.
                if (bean.pay_type == 1) {
                    if (bean.ant?.inHome == 0) {  //部落有没有加入
                        var intent = Intent(mContext, addAntHomepage::class.java)
                        intent.putExtra("id", bean.ant_id)
                        mContext?.startActivity(intent)
                        return
                    }
                }
                // The button stays disabled while the request is in flight. Both callbacks in
                // addAnt enable it again.
                v?.isEnabled = false
                //判断有没有加入集结圈
                var ant = mData?.get(position)?.ant?.id
                // The ant id is read from mData at the bound position rather than from bean. A
                // null id throws at !!.
                addAnt(ant!!, position, v)
            }

        })
        // The share listener captures this variable itself, not its current value. When the task
        // branch below sets it to true, the share sheet receives true.
        var flagZuoyeFlag = false;
        (viewHolder as ItemViewHolder).id_share_click?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (functionClass.loginYesorNo()) {
                } else {
                    (mContext as BaseActivity).ifHasrecord()
                    return
                }
                // A new sheet is built on every click and stored in share_bottom, replacing the
                // reference to any earlier sheet.
                share_bottom = share_ant_bottom()
                var bundle = Bundle()
                bundle.putString("my_ant_identify", bean.ant_identify)
                bundle.putString("current_uid", bean.user?.uid.toString())
                bundle.putString("ta_ant_identify", bean.user?.ant_identify)
                // isfollow and shield are forced with !!, so a user missing either flag throws
                // before the sheet is shown.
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
                // pay_type is passed as a boolean that is true only for the value 1. Null and
                // every other value give false.
                bundle.putBoolean("pay_type", bean.pay_type == 1)


                // setpanduan receives the bundle before show, so the sheet has its arguments when
                // it is displayed.
                share_bottom?.setpanduan(bundle)
                if (share_bottom != null) {
                    // Shown through the activity's supportFragmentManager with an empty tag, so
                    // mContext must be a BaseActivity on this path.
                    share_bottom!!.show((mContext as BaseActivity).supportFragmentManager, "")
                }

            }

        })
        // usertask_id chooses the task layout. today_tasks and "0" both fill the recommendation
        // block through bookzl and differ only in which bottom lines show. Any other value, null
        // included, shows the book title header and sets flagZuoyeFlag.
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
            // Status 0, 1, 2 and -3 each set their own icon. For -9, null or any other value, the
            // image keeps whatever the layout or an earlier bind gave it.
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
            // Only an exact empty content hides the top text. Null content takes the shown branch.
            if ("" == bean.camptasks?.content) {
                (viewHolder as ItemViewHolder).id_content_top?.visibility = View.GONE
            } else {
                (viewHolder as ItemViewHolder).id_content_top?.visibility = View.VISIBLE
                (viewHolder as ItemViewHolder).id_content_top?.text = bean.camptasks?.content

            }
            (viewHolder as ItemViewHolder).id_zuoye_item?.visibility = View.VISIBLE

        }

    }

    /*图书专栏*/
    // Fills the row's container for the item's type and attaches the matching click handler.
    fun bookzl(viewHolder: RecyclerView.ViewHolder, bean: ant_newsgetlist.ant_newsgetlist_item) {
        // Only ItemViewHolder instances are accepted; any other holder class fails this cast.
        val holder = viewHolder as ItemViewHolder
        // Emptied first, so each call leaves only the block for the current type. A types value
        // not matched below leaves the container empty.
        holder.id_big_view_tuijian?.removeAllViews()

        // The checks are separate ifs, but types holds a single string, so at most one block is
        // added per call.
        if ("camp".equals(bean.types)) {
            var onClick_camp=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // camp passes the nested camp_status as the last argument, where the ant
                    // branch passes 1. Every types_ant field used here is forced with !!, so a
                    // null field throws at click time.
                    functionClass.tiaozhuan_toother_all(mContext!!, bean.types_ant?.pay_type!!, bean.types_ant?.inHome!!, bean.types_ant?.paycont_type!!, bean.types_ant?.id!!, bean.types_ant?.id!!, bean.types_ant?.camp_status!! )
                }
            }
            functionClass.setAnt_listitem_main(mContext!!,holder.id_big_view_tuijian!!,bean.types_ant?.title.toString(),bean.types_ant?.avatar.toString(),bean.types_ant?.summary.toString(),bean.types_ant?.master?.nickname.toString(),onClick_camp,bean.types_ant?.paycont_type,bean.types_ant?.member_num.toString())
        }
        if ("ant".equals(bean.types)) {
            var onClick_camp=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    functionClass.tiaozhuan_toother_all(mContext!!, bean.types_ant?.pay_type!!, bean.types_ant?.inHome!!, bean.types_ant?.paycont_type!!, bean.types_ant?.id!!, bean.types_ant?.id!!, 1 )
                }
            }
            functionClass.setAnt_listitem_main(mContext!!,holder.id_big_view_tuijian!!,bean.types_ant?.title.toString(),bean.types_ant?.avatar.toString(),bean.types_ant?.summary.toString(),bean.types_ant?.master?.nickname.toString(),onClick_camp,bean.types_ant?.paycont_type,bean.types_ant?.member_num.toString())
        }
        /*返回书本*/
        if ("book".equals(bean.types)) {
            var onClick_book=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent = Intent(mContext, book_introduce::class.java)
                    // Opens book_introduce with book_id, not the item's own id.
                    var id=bean.book_id
                    intent.putExtra("id", id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setBookView_tuijian(mContext!!,holder.id_big_view_tuijian!!,bean.book?.booktitle.toString(),bean.book?.teacher_name.toString(),bean.book?.summary.toString(),bean.book?.list_img.toString(),bean.book?.clicks.toString(),bean.book?.textsuffix.toString(),bean.book?.bookfrom_msg.toString(),onClick_book)
        }
        if ("antnews".equals(bean.types)) {
            var  onclick=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens ant_item_details with an extra ant set to the string ant, plus the
                    // nested antnews id under the key id.
                    var i= Intent(mContext,ant_item_details::class.java)
                    i.putExtra("ant","ant")
                    var id = bean.antnews?.id
                    i.putExtra("id",id)
                    mContext?.startActivity(i)
                }
            }
            functionClass.setdogtai_zhuafa(mContext!!,holder.id_big_view_tuijian!!, onclick,bean)
        }
        /*返回专栏*/
        if ("zl".equals(bean.types)) {
            var onzldetails=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent= Intent(mContext,goodbook_introduce::class.java)
                    // The column screen gets specialcolumn_id, not the nested specialcolumn's own
                    // id.
                    var id = bean.specialcolumn_id
                    intent.putExtra("id",id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setGoodView_tuijian(mContext!!,holder.id_big_view_tuijian!!,bean.specialcolumn?.booktitle,bean.specialcolumn?.summary.toString(),bean.specialcolumn?.clicks.toString(),bean.specialcolumn?.textsuffix.toString(),bean.specialcolumn?.list_img.toString(),onzldetails)
        }

        if ("teacherbook".equals(bean.types)) {

            var onTeacher=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var i= Intent(mContext,Book_dakazhuanlan::class.java)
                    // The teacher screen gets types_teacher_id, while the block is built from the
                    // nested teacherbook fields.
                    var id = bean.types_teacher_id
                    i.putExtra("id",id)
                    mContext?.startActivity(i)
                }
            }
            functionClass.setBookzlView_tuijian(mContext!!,holder.id_big_view_tuijian!!,bean?.teacherbook?.name.toString(),bean.teacherbook?.summary.toString()
                ,bean.teacherbook?.avatar.toString(),bean.teacherbook?.studynum.toString(),bean.teacherbook?.studynum_msg.toString(),bean.teacherbook?.booknum.toString(),bean.teacherbook?.booknum_msg.toString(),onTeacher)
        }
        /*返回图书集*/
        if ("bookshelf".equals(bean.types)) {
            var onclick_bookzl=object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var intent= Intent(mContext,Bookcase_detail::class.java)
                    // bookshelf is forced only at click time. During bind it is passed to
                    // setbooktypelist4 as it stands.
                    var  id=bean.bookshelf!!.id
                    intent.putExtra("id",id)
                    mContext?.startActivity(intent)
                }
            }
            functionClass.setbooktypelist4(mContext!!,holder.id_big_view_tuijian!!,bean.bookshelf,onclick_bookzl)
        }
    }

    //屏蔽蚁窝，成功后从列表移除
    fun yichu(ant_id: String, position: Int) {
        // The target item is captured before the request. The callback then finds it again by
        // identity, even if rows were removed from mData in the meantime.
        val target = mData?.getOrNull(position)

        // getUser is called twice with the same user id, and its first two elements are passed as
        // the first two request arguments.
        antModel.AntHome_ShieldShield(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], ant_id)
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("解除屏蔽成功", response?.body().toString())
                        // Only ret 200 counts as success. Any other value shows the server's msg
                        // in a toast and leaves mData unchanged.
                        if (response?.body()?.ret == 200) {
                            // The item that was at the given index when the request was sent is
                            // looked up again. notifyDataSetChanged then redraws every row.
                            val index = mData?.indexOfFirst { it === target } ?: -1
                            // If the captured item is no longer in mData, nothing is removed, but
                            // notifyDataSetChanged still redraws every row.
                            if (target != null && index >= 0) {
                                mData?.removeAt(index)
                            }
                            notifyDataSetChanged()
                            Show_toast.showText(mContext,"屏蔽蚁窝成功")
                        } else {
                            Show_toast.showText(mContext,response?.body()?.msg)
                        }
                    }

                    // Network failures are only logged. No toast is shown and the list is not
                    // changed.
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("解除屏蔽失败", call.toString() + "," + t)
                    }
                })
    }

    /**
     * viewType is ignored, so every row uses the same layout. The parent supplies layout params
     * while attachment is left to RecyclerView through the false argument. A null inflater or a
     * null result throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView: View? = mInflater?.inflate(R.layout.layout_ant_adapter_item_main, parent, false)
        return if (mView == null) {
            throw  NullPointerException()
        } else {
            ItemViewHolder(mView)
        }
    }

    /**
     * Sends a join request for the ant id. On success with a status other than "0", it clears
     * isCommend on the captured item, redraws that row and sends a broadcast whose action is
     * Sp.add_lasted_bor.
     */
    private fun addAnt(id: String, position: Int, v: View?) {
        // Captured before the request so the callback can find the same item by identity, even
        // after the list has changed.
        val target = mData?.getOrNull(position)

        antModel.AntHome_AntMemberadd(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1], id, "")
                .enqueue(object : Callback<Result<AliInfo>> {
                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                        functionClass.MyPrintln("点击加入蚁窝成功", response?.body()?.toString().toString())

                        if (response?.body()?.ret == 200) {
                            // A ret of 200 with data status "0" shows nothing and leaves the row
                            // as it was. A null status counts as different from "0".
                            if (response?.body()?.data?.status != "0") {
                                Show_toast.showText(mContext, "加入成功")
                                // With isCommend false, the next bind takes the branch that shows
                                // the joined marker and the news block.
                                target?.isCommend = false
                                val index = mData?.indexOfFirst { it === target } ?: -1
                                if (target != null && index >= 0) {
                                    // Only the row that still holds the captured item is redrawn.
                                    // If the item has been removed, no notify call is made.
                                    notifyItemChanged(index)
                                }
                                //发送加入蚁窝的广播
                                try {
                                    val intent = Intent(Sp.add_lasted_bor)
                                    mContext?.sendBroadcast(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }
                            }
                        } else {
                            Show_toast.showText(mContext, response?.body()?.msg)
                        }
                        // Runs for every response, success or not, so the join button is usable
                        // again after any answer.
                        v?.isEnabled=true
                    }

                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        v?.isEnabled=true
                        try {
                            // Only ResultException failures reach totalfunction with their ret and
                            // msg. Any other throwable fails the cast, and the exception is
                            // printed.
                            val e = t as ResultException
                            functionClass.totalfunction(mContext!!,e.ret,e.msg)
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                        functionClass.MyPrintln("点击加入蚁窝失败", call.toString() + "," + t)
                    }
                })
    }

    fun finishdialog() {
        // Dismisses only the sheet stored by the most recent share click. Does nothing if no share
        // click has happened yet.
        share_bottom?.dismiss()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type, so a holder made for one position is never bound
        // to another.
        return position
    }

    // define RecyclerView Item ViewHolder
    class ItemViewHolder(itemView : View): RecyclerView.ViewHolder(itemView)
    {
        /**
         * Starts at -1 and changes only through settag. Nothing in this adapter reads it.
         */
        var tag=-1
        /**
         * Every view field is nullable. An id missing from the inflated layout leaves its field
         * null, and the ?. uses in onBindViewHolder then skip it.
         */
        var id_ant_addv: View? = null
        var id_big_view_tuijian: LinearLayout? = null
        var id_content_top: TextView? = null
        var id_homework_title: TextView? = null
        var id_status_img: ImageView? = null
        var id_zuoye_item: View? = null
        var layout_user_tags_big: LinearLayout? = null
        var id_antnews: LinearLayout? = null
        var id_bookzlant: LinearLayout? = null
        var id_wozhu_name: TextView? = null
        var id_coment_num_text: TextView? = null
        var id_coment_num: View? = null
        var id_comment_line: LinearLayout? = null
        var id_book_title: TextView? = null
        var id_bottom_open_line_top: View? = null
        var id_bottom_open_line: View? = null
        var id_tasks_today: View? = null
        var id_tasks_top: View? = null
        var id_class_house_item_countuser_last: TextView? = null
        var id_class_house_item_countuser: TextView? = null
        var id_class_house_item_summery: TextView? = null
        var id_class_house_item_title: TextView? = null
        var id_class_house_item_img: ImageView? = null
        var img_layout_newbook: ImageView? = null
        var id_newbookrecommentbean_title: TextView? = null
        var id_newbookrecommentbean_summary: TextView? = null
        var id_newbookrecommentbean_teachername: TextView? = null
        var id_bookfrom_msg: TextView? = null
        var id_share_click: View? = null
        var id_chakanquanwen: View? = null
        var id_left_3: View? = null
        var id_add_but: View? = null
        var id_deletet_click: View? = null
        var id_yijjiar: View? = null
        var id_want_jiaru: View? = null
        var id_ant_title: TextView? = null
        var id_click_big_top: View? = null
        var id_click_user: View? = null
        var id_howmany_p: TextView? = null
        var id_image3: ImageView? = null
        var id_image2: ImageView? = null
        var id_image1: ImageView? = null
        var id_homeer_img: ImageView? = null
        var id_big_parent: LinearLayout? = null
        var id_zan_num_btn: Button? = null
        var id_collection_num_btn: Button? = null
        var id_content: TextView? = null
        var id_click_big: View? = null
        var id_user_image: RoundImageView? = null
        var id_user_nickname: TextView? = null
        var id_user_time: TextView? = null
        var id_collection_num_text: TextView? = null
        var id_comment_num_text: TextView? = null
        var id_zan_num_text: TextView? = null
        var id_collection_num_click: View? = null
        var id_zan_num_click: View? = null

        /**
         * All view lookups happen once, when the holder is created, so later binds reuse these
         * references instead of searching the view tree again.
         */
        init {
            id_ant_addv = itemView.findViewById(R.id.id_ant_addv)
            id_big_view_tuijian = itemView.findViewById(R.id.id_big_view_tuijian)
            id_content_top = itemView.findViewById(R.id.id_content_top)
            id_homework_title = itemView.findViewById(R.id.id_homework_title)
            id_status_img = itemView.findViewById(R.id.id_status_img)
            id_zuoye_item = itemView.findViewById(R.id.id_zuoye_item)
            layout_user_tags_big = itemView.findViewById(R.id.layout_user_tags_big)
            id_antnews = itemView.findViewById(R.id.id_antnews)
            id_bookzlant = itemView.findViewById(R.id.id_bookzlant)
            id_wozhu_name = itemView.findViewById(R.id.id_wozhu_name)
            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text)
            id_coment_num = itemView.findViewById(R.id.id_coment_num)
            id_comment_line = itemView.findViewById(R.id.id_comment_line)
            id_book_title = itemView.findViewById(R.id.id_book_title)
            id_bottom_open_line_top = itemView.findViewById(R.id.id_bottom_open_line_top)
            id_bottom_open_line = itemView.findViewById(R.id.id_bottom_open_line)
            id_tasks_today = itemView.findViewById(R.id.id_tasks_today)
            id_tasks_top = itemView.findViewById(R.id.id_tasks_top)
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
            id_left_3 = itemView.findViewById(R.id.id_left_3)
            id_add_but = itemView.findViewById(R.id.id_add_but)
            id_deletet_click = itemView.findViewById(R.id.id_deletet_click)
            id_yijjiar = itemView.findViewById(R.id.id_yijjiar)
            id_want_jiaru = itemView.findViewById(R.id.id_want_jiaru)
            id_ant_title = itemView.findViewById(R.id.id_ant_title)
            id_click_big_top = itemView.findViewById(R.id.id_click_big_top)
            id_click_user = itemView.findViewById(R.id.id_click_user)
            id_howmany_p = itemView.findViewById(R.id.id_howmany_p)
            id_image3 = itemView.findViewById(R.id.id_image3)
            id_image2 = itemView.findViewById(R.id.id_image2)
            id_image1 = itemView.findViewById(R.id.id_image1)
            id_homeer_img = itemView.findViewById(R.id.id_homeer_img)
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

        /**
         * Stores any integer, negative values included, for gettag to return later.
         */
        fun settag(ita: Int, ) {
            tag = ita
        }

        fun gettag(): Int {
            return tag
        }
    }
}
