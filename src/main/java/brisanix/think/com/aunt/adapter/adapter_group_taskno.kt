/*
 * Binds group homework entries to rows of a RecyclerView. For each entry it builds either a plain
 * "usertask" card or a status card with text and an image grid. onCreateViewHolder inflates
 * layout_group_taskno_item, and ItemViewHolder looks up its child views once. onBindViewHolder
 * then resets every status badge and the image container before filling them, because a holder can
 * be bound more than once. Taps on the user area, the card and the images start other activities
 * or an ImagePreview, each using the entry captured for that bind.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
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
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_leader
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.group_homework_status
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.group_look_master_homework
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable

/**
 * Holds the caller's list by reference, so items the owner adds or removes are seen by
 * getItemCount and onBindViewHolder once the owner notifies the adapter.
 */
class adapter_group_taskno(context: Context,list: ArrayList<bean_group_homework_item.bean_group_homework_item_item>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var share_bottom: share_ant_bottom? = null
    var orderby = "1"
    /**
     * Created on first access and then reused for the life of this adapter.
     */
    val antModel: AntModel by lazy {
        AntModel()
    }

    init {
        this.orderby = orderby
    }

    /**
     * These three are set in the init block below. They are declared nullable, so every read goes
     * through !! or ?.
     */
    var mData: ArrayList<bean_group_homework_item.bean_group_homework_item_item>? = null
    var mInflater: LayoutInflater? = null
    var mContext: Context? = null

    /**
     * Runs after the property initializers above, so mData, mContext and mInflater are set before
     * any RecyclerView callback reaches them. The !! in getItemCount and onCreateViewHolder
     * depends on this.
     */
    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Fills one row in three stages. First come the shared fields and the user click. Then comes
     * either the usertask branch, which returns early, or the status branch with text and images.
     * Last is the card click, which only the status branch reaches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        val viewholder = holder as ItemViewHolder

        viewholder.id_camp_name?.setText(bean?.ant?.title)
        viewholder.id_camp_time?.setText(bean?.moment)

        //初始化显示状态text
        viewholder.id_status_guoqi?.visibility = View.GONE
        // All five badges start hidden, so at most one of them, chosen below, is shown. Without
        // this, a rebound holder could keep a badge from an earlier bind.
        viewholder.id_status_nopigai?.visibility = View.GONE
        viewholder.id_status_yichehui?.visibility = View.GONE
        viewholder.id_status_nogood?.visibility = View.GONE
        viewholder.id_status_nocommit?.visibility = View.GONE

        // Stays hidden unless the status branch has at least one image to show, so a usertask row
        // never shows the grid.
        viewholder.id_big_parent?.visibility = View.GONE
        // The uid goes through the Serializable overload of putExtra. When user or uid is null,
        // the extra is stored as null.
        viewholder.id_click_user?.setOnClickListener { view ->
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid", bean?.user?.uid as Serializable?)
            mContext?.startActivity(intent)
        }

        // A "usertask" row shows the book title inside 《》 in bold black, followed by the task
        // content, and always shows the id_status_nocommit badge. It returns before the status
        // logic and the later card listener, so its card tap opens AntHome_leader with ant.id.
        if (bean?.types == "usertask") {
            viewholder.id_content?.visibility = View.VISIBLE
            // The text is cleared first because append adds to whatever an earlier bind left in
            // the view.
            viewholder.id_content?.setText("")
            // When book or booktitle is null, Kotlin string concatenation puts the text "null"
            // between the brackets.
            var ss = SpannableString("《" + bean?.ant_tasks?.book?.booktitle + "》：")
            val blackColorSpan = ForegroundColorSpan(mContext!!.resources.getColor(R.color.black))
            val bss = StyleSpan(Typeface.BOLD)
            // Both spans cover only the prefix, so the content appended after it keeps the
            // TextView's default color and weight.
            ss.setSpan(blackColorSpan, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(bss, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            viewholder.id_content?.append(ss)
            viewholder.id_content?.append(bean?.ant_tasks?.content ?: "")
            viewholder.id_status_nocommit?.visibility = View.VISIBLE
            // This listener replaces any listener that an earlier bind set on the same holder.
            viewholder.id_click_big?.setOnClickListener { view ->
                val intent = Intent(mContext, AntHome_leader::class.java)
                intent.putExtra("id", bean?.ant?.id)
                mContext?.startActivity(intent)
            }
            return
        } else {
            // Each listed status code shows exactly one badge. Any other value, including null,
            // leaves all five hidden.
            when (bean?.status) {
                -10 -> viewholder.id_status_guoqi?.visibility = View.VISIBLE
                -9 -> viewholder.id_status_nocommit?.visibility = View.VISIBLE
                -8 -> viewholder.id_status_yichehui?.visibility = View.VISIBLE
                -3 -> viewholder.id_status_nogood?.visibility = View.VISIBLE
                0 -> viewholder.id_status_nopigai?.visibility = View.VISIBLE
            }


            // Only an exact empty string hides the text. A null content, or a null ant_tasks,
            // fails this test and shows the title line with nothing after it.
            if (bean?.ant_tasks?.content == "") {
                viewholder.id_content?.visibility = View.GONE
            } else {
                viewholder.id_content?.visibility = View.VISIBLE
                viewholder.id_content?.setText("")
                // For example, title "Essay" and content "abc" give a bold black "Essay：", a line
                // break, and then "abc" in the default style.
                var ss = SpannableString((bean?.ant_tasks?.title ?: "") + "：")
                val blackColorSpan = ForegroundColorSpan(mContext!!.resources.getColor(R.color.black))
                val bss = StyleSpan(Typeface.BOLD)  //加粗
                ss.setSpan(blackColorSpan, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ss.setSpan(bss, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                viewholder.id_content?.append(ss)
                viewholder.id_content?.append("\n")
                viewholder.id_content?.append(bean?.ant_tasks?.content ?: "")

                // The line count is only known after layout, so the check runs in a posted
                // Runnable. More than 6 lines shows id_chakanquanwen and 6 or fewer hides it. A
                // layout that is still null shows it. The empty-content path above leaves
                // id_chakanquanwen as it was.
                viewholder.id_content?.post {
                    if (viewholder.id_content?.getLayout() != null) {
                        val lineCount = viewholder.id_content?.getLineCount()!!
                        if (lineCount > 6) {
                            viewholder.id_chakanquanwen?.visibility = View.VISIBLE
                        } else {
                            viewholder.id_chakanquanwen?.visibility = View.GONE
                        }
                    } else {
                        viewholder.id_chakanquanwen?.visibility = View.VISIBLE
                    }
                }
            }
            val imglist = ArrayList<String>()
            // The list receives at most the single img value. It is added only when img is
            // non-null and its string form is not empty; with no image, the grid is hidden further
            // down.
            if (bean?.ant_tasks?.img != null && bean?.ant_tasks?.img.toString() != "") {
                imglist.add(bean?.ant_tasks?.img.toString())
            }
            val inflater2 = LayoutInflater.from(mContext)
            // A fresh grid is inflated on every bind with no parent. The container is cleared
            // before this grid is added to it.
            val layout = inflater2?.inflate(R.layout.layout_ant_9img, null)
            val imgviewlist = ArrayList<ImageView>()
            val gif_viewlist = ArrayList<View>()

            // Picks which cells of the nine-cell layout get images. A single image uses cell 1,
            // two or four use cells 1, 2, 4 and 5, and three or five to nine use all nine.
            // imgviewlist and gif_viewlist are filled in the same order so their indices match.
            when (imglist.size) {
                1 -> {
                    imgviewlist.add(layout!!.findViewById(R.id.id_image1))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view1))
                }
                2,4 -> {
                    imgviewlist.add(layout!!.findViewById(R.id.id_image1))
                    imgviewlist.add(layout.findViewById(R.id.id_image2))
                    imgviewlist.add(layout.findViewById(R.id.id_image4))
                    imgviewlist.add(layout.findViewById(R.id.id_image5))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view1))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view2))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view4))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view5))

                }
                3,8,9,5,6,7 -> {
                    imgviewlist.add(layout!!.findViewById(R.id.id_image1))
                    imgviewlist.add(layout.findViewById(R.id.id_image2))
                    imgviewlist.add(layout.findViewById(R.id.id_image3))
                    imgviewlist.add(layout.findViewById(R.id.id_image4))
                    imgviewlist.add(layout.findViewById(R.id.id_image5))
                    imgviewlist.add(layout.findViewById(R.id.id_image6))
                    imgviewlist.add(layout.findViewById(R.id.id_image7))
                    imgviewlist.add(layout.findViewById(R.id.id_image8))
                    imgviewlist.add(layout.findViewById(R.id.id_image9))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view1))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view2))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view3))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view4))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view5))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view6))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view7))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view8))
                    gif_viewlist.add(layout.findViewById(R.id.gif_view9))
                }
            }


            val bigimglist = ArrayList<String>()

            // Index i addresses imglist, imgviewlist and gif_viewlist together, so image i always
            // lands in the i-th chosen cell and its GIF marker.
            for (i in imglist.indices) {

                // A URL containing ".gif" anywhere, in any letter case, shows the
                // id_gif_view_jiaob marker in its cell. Every other URL hides it.
                if (imglist.get(i).toLowerCase().indexOf(".gif")!=-1){
                    gif_viewlist.get(i).findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.VISIBLE
                }else{
                    gif_viewlist.get(i).findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.GONE
                }

                // The preview list uses the Sp.DT_full_size suffix. The cells below load a
                // thumbnail suffix that depends on how many images there are.
                bigimglist.add(imglist.get(i) + Sp.DT_full_size)
                when (imglist.size) {
                    3,8,9,5,6,7 -> {
                        ImageLoader.getInstance().displayImage(imglist.get(i) + "/DTthumb_small_size", imgviewlist.get(i))
                        //设置图片的大小
                        val dp = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!)
                        // The cell side is a fraction of the value pxtodp returns for the screen
                        // width, and applyDimension treats that result as dp. For a value of 375
                        // this gives 100 dp, which is 300 px at density 3.
                        val longdimen = dp * 0.26666668f
                        imgviewlist.get(i).getLayoutParams().width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, longdimen, mContext!!.getResources().getDisplayMetrics()).toInt()
                        imgviewlist.get(i).getLayoutParams().height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, longdimen, mContext!!.getResources().getDisplayMetrics()).toInt()
                        // The GIF overlay gets the cell's pixel size times Sp.gif_xishu, truncated
                        // by toInt. It must come after the cell size is set, because it reads that
                        // size.
                        gif_viewlist.get(i).getLayoutParams().width=(imgviewlist.get(i).getLayoutParams().width*Sp.gif_xishu).toInt()
                        gif_viewlist.get(i).getLayoutParams().height=(imgviewlist.get(i).getLayoutParams().height*Sp.gif_xishu).toInt()
                    }
                    1 -> {
                        ImageLoader.getInstance().displayImage(imglist.get(i) + "/DTthumb_big_size", imgviewlist.get(i))
                        //设置图片的大小
                        val dp = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!)
                        // With a width value of 375 this gives about 215 dp. toInt truncates that
                        // to 644 px at density 3, one pixel under the exact product.
                        val longdimen = dp * 0.5733333f
                        imgviewlist.get(i).getLayoutParams().width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, longdimen, mContext!!.getResources().getDisplayMetrics()).toInt()
                        imgviewlist.get(i).getLayoutParams().height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, longdimen, mContext!!.getResources().getDisplayMetrics()).toInt()
                        gif_viewlist.get(i).getLayoutParams().width=(imgviewlist.get(i).getLayoutParams().width*Sp.gif_xishu).toInt()
                        gif_viewlist.get(i).getLayoutParams().height=(imgviewlist.get(i).getLayoutParams().height*Sp.gif_xishu).toInt()
                    }
                    2,4 -> {
                        ImageLoader.getInstance().displayImage(imglist.get(i) + "/DTthumb_medium_size", imgviewlist.get(i))
                        //设置图片的大小
                        val dp = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!)
                        // With a width value of 375 this gives 129.99999 dp, which truncates to
                        // 389 px at density 3.
                        val longdimen = dp * 0.34666666f
                        imgviewlist.get(i).getLayoutParams().width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, longdimen, mContext!!.getResources().getDisplayMetrics()).toInt()
                        imgviewlist.get(i).getLayoutParams().height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, longdimen, mContext!!.getResources().getDisplayMetrics()).toInt()
                        gif_viewlist.get(i).getLayoutParams().width=(imgviewlist.get(i).getLayoutParams().width*Sp.gif_xishu).toInt()
                        gif_viewlist.get(i).getLayoutParams().height=(imgviewlist.get(i).getLayoutParams().height*Sp.gif_xishu).toInt()
                    }


                }
            }

            // The preview listeners and the grid are attached only when at least one image exists.
            // Otherwise the container stays hidden.
            if (imglist.size != 0) {
                for (y in imgviewlist.indices) {
                    // y is copied so that each listener opens the preview at its own cell's index.
                    var finalY = y
                    imgviewlist.get(y).setOnClickListener {
                        // Opens the full-size list at the tapped index. The preview can be closed
                        // by dragging up or down, always loads originals and shows no download
                        // button.
                        ImagePreview
                                .getInstance()
                                // 上下文
                                .setContext(mContext!!)
                                // 开始的index
                                .setIndex(finalY)
                                // 图片url
                                .setImageList(bigimglist)
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                                .setShowDownButton(false)
                                .setBigImageLongClickListener { activity, view, position ->
                                    val savepicture_bottomclick = brisanix.think.com.aunt.customview.savepicture_bottomclick()
                                    // A long press in the preview opens savepicture_bottomclick
                                    // for the URL at the preview's current position. mContext must
                                    // be a BaseActivity here, because it is cast to reach the
                                    // fragment manager. Returning true marks the long press as
                                    // handled.
                                    savepicture_bottomclick.setcontext(view!!.context)
                                    savepicture_bottomclick.setimagesrc(bigimglist.get(position))
                                    savepicture_bottomclick.show((mContext as BaseActivity).getSupportFragmentManager(), "")

                                    true
                                }
                                .start()
                    }
                }

                // removeAllViews drops the grid from an earlier bind, so only the grid built in
                // this bind is shown.
                viewholder.id_big_parent?.removeAllViews()
                viewholder.id_big_parent?.addView(layout)
                viewholder.id_big_parent?.visibility = View.VISIBLE
            } else {
                viewholder.id_big_parent?.visibility = View.GONE
            }



        }

        // Only non-usertask rows reach this listener. Status -9 or -10 opens
        // group_look_master_homework with id asserted non-null, which throws if id is null. Every
        // other status opens group_homework_status with id passed as Serializable.
        viewholder.id_click_big?.setOnClickListener { view ->
            if (bean?.status == -9 || bean?.status == -10){//未提交、过期
                val intent = Intent(mContext, group_look_master_homework::class.java)
                intent.putExtra("id", bean?.id!!)
                mContext?.startActivity(intent)
            }else{
                val intent = Intent(mContext, group_homework_status::class.java)
                intent.putExtra("id", bean?.id as Serializable?)
                mContext?.startActivity(intent)

            }
        }


    }

    /**
     * attachToRoot is false because RecyclerView adds the returned view itself. Passing parent
     * still gives the root view its layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.layout_group_taskno_item, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Returning the position makes each row its own view type. RecyclerView then reuses a holder
     * only for the same position and calls onCreateViewHolder for each new one.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Looks up each child view once, when the holder is created. A field stays null when the row
     * layout has no view with that id, and the adapter's ?. calls then skip it.
     */
    class ItemViewHolder: RecyclerView.ViewHolder {
        var id_camp_name: TextView? = null
        var id_camp_time: TextView? = null
        var id_status_nocommit: View? = null
        var id_status_nogood: View? = null
        var id_status_yichehui: View? = null
        var id_status_nopigai: View?= null
        var id_status_guoqi:View?=null
        /**
         * Starts at -1 and changes only through settag.
         */
        var tag = -1
        var id_share_click: View? = null
        var id_chakanquanwen: View? = null
        var id_coment_num_text: TextView? = null
        var id_coment_num: View? = null
        var id_title: TextView? = null
        var id_big_parent: LinearLayout? = null
        var id_zan_num_text: TextView?=null
        var id_zan_num_btn:Button?=null
        var id_zan_num_click: View?=null
        var id_comment_num_text: TextView?=null
        var id_collection_num_text: TextView?=null
        var id_collection_num_btn:Button?=null
        var id_collection_num_click: View?=null
        var id_content: TextView? = null
        var id_jinghua: View? = null
        var id_click_user:View?=null
        var id_click_big: View? = null
        var id_comment_line: LinearLayout? = null
        // Constructor
        constructor(itemView: View) : super(itemView) {
            id_camp_name = itemView.findViewById(R.id.id_camp_name)
            id_share_click = itemView.findViewById(R.id.id_share_click)
            id_comment_line = itemView.findViewById(R.id.id_comment_line)
            id_status_nogood=itemView.findViewById(R.id.id_status_nogood)
            id_status_guoqi = itemView.findViewById(R.id.id_status_guoqi)
            id_status_nopigai=itemView.findViewById(R.id.id_status_nopigai)
            id_status_yichehui = itemView.findViewById(R.id.id_status_yichehui)
            id_camp_time = itemView.findViewById(R.id.id_camp_time)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)
            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
            id_comment_num_text = itemView.findViewById(R.id.id_comment_num_text)
            id_collection_num_text = itemView.findViewById(R.id.id_collection_num_text)
            id_collection_num_btn = itemView.findViewById(R.id.id_collection_num_btn)
            id_collection_num_click = itemView.findViewById(R.id.id_collection_num_click)
            id_content = itemView.findViewById(R.id.id_content)
            id_big_parent = itemView.findViewById(R.id.id_big_parent)
            id_status_nocommit = itemView.findViewById(R.id.id_status_nocommit)
            id_click_user = itemView.findViewById(R.id.id_click_user)
            id_chakanquanwen = itemView.findViewById(R.id.id_chakanquanwen)
            id_click_big = itemView.findViewById(R.id.id_click_big)
            id_title = itemView.findViewById(R.id.id_title)
            id_jinghua = itemView.findViewById(R.id.id_jinghua)
            id_coment_num = itemView.findViewById(R.id.id_coment_num)
            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text)
        }


        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }
    }









}
