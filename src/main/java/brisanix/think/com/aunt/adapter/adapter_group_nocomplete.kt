/*
 * Binds a list of group homework items into RecyclerView rows, each showing the author's avatar,
 * nickname, tags and time, a status badge, the task title and content, and an optional picture
 * grid. onCreateViewHolder inflates layout_group_nocomplete, and ItemViewHolder looks up that
 * row's child views once. onBindViewHolder then resets and fills those views from the item at the
 * given position. The adapter keeps the list, context and inflater it was given when built, and
 * uses that context to start activities and the ImagePreview viewer. Taps on the row, the avatar
 * and each picture open other screens or the viewer.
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
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.group_homework_status
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.group_look_master_homework
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import cc.shinichi.library.ImagePreview

import java.util.ArrayList

/**
 * The list passed in is kept by reference in mData, so later changes to it reach the rows only
 * after the caller notifies the adapter.
 */
class adapter_group_nocomplete(context:Context,list: java.util.ArrayList<brisanix.think.com.aunt.bean.bean_group_homework_item.bean_group_homework_item_item>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var share_bottom: share_ant_bottom? = null
    var orderby="1"
    /**
     * Created on first access, not when the adapter is built.
     */
    val antModel: AntModel by lazy{
        AntModel()
    }

    var mData: java.util.ArrayList<bean_group_homework_item.bean_group_homework_item_item>? = list
    var mContext:Context?=context
     var mInflater: LayoutInflater? = null

    init {
        // The inflater comes from the constructor context, so rows are inflated with that
        // context's theme.
        this.mInflater = LayoutInflater.from(mContext)
    }

    /**
     * mData must not be null here; the !! throws if it was set to null after construction.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself; parent is passed only so the
        // row gets layout params from it.
        val view = mInflater!!.inflate(R.layout.layout_group_nocomplete, parent, false)
        return ItemViewHolder(view!!)

    }
    /**
     * Using the position as the view type gives every row its own type, so a holder is handed back
     * only to the position it was built for; onCreateViewHolder ignores viewType and inflates the
     * same layout for all.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Fills one row in a fixed order: status badge, user tags, titled content, nickname and time,
     * picture grid, avatar, then the two click handlers. The badges, the content text and the
     * picture area are each set to a known state first, so a holder that is bound again does not
     * keep badges, text or pictures from an earlier bind.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        val holder = viewHolder as ItemViewHolder
        // All five badges start hidden and the when below turns on at most one; for example -8
        // shows only id_status_yichehui, while a null bean or an unlisted status such as 1 leaves
        // all five hidden.
        holder.id_status_guoqi?.visibility=(View.GONE)
        holder?.id_status_nopigai?.visibility=(View.GONE)
        holder?.id_status_yichehui?.visibility=(View.GONE)
        holder?.id_status_nogood?.visibility=(View.GONE)
        holder?.id_status_nocommit?.visibility=(View.GONE)
        when(bean?.status){
            -10->{
                holder.id_status_guoqi?.visibility=(View.VISIBLE)
            }
             -9->{
                 holder?.id_status_nocommit?.visibility=(View.VISIBLE)
             }
            -8->{//显示为已撤回
                holder?.id_status_yichehui?.visibility=(View.VISIBLE)
            }
            0->{
                holder?.id_status_nopigai?.visibility=(View.VISIBLE)
            }
            -3->{
                holder?.id_status_nogood?.visibility=(View.VISIBLE)
            }
        }
        // The tags argument may be null when bean or its user is null.
        functionClass.set_bz(mContext!!,holder.layout_user_tags_big!!,bean?.user?.user_tags)

        // A null or empty content hides the content.
        if(null==bean?.ant_tasks?.content || ""==bean?.ant_tasks?.content){
            holder.id_content?.visibility=(View.GONE)
        }else{
            holder.id_content?.visibility=(View.VISIBLE)
            // Cleared before appending, because append adds to whatever text the view already
            // holds.
            holder.id_content?.text=""
            // A missing title falls back to an empty string, so the line is still built: title
            // "Math" gives "Math：", and no title gives just "：".
            var s1 =(bean?.ant_tasks?.title ?: "")+"："
            var ss1 = SpannableString(s1)
            // The color is forced non-null with !!, so a null context fails here.
            val color = mContext?.getResources()?.getColor(R.color.black)
            val span = ForegroundColorSpan(color!!)
            val span1 = StyleSpan(Typeface.BOLD)
            // Both spans cover only the title part, e.g. indices 0 to 5 for the five characters of
            // "Math："; EXCLUSIVE_EXCLUSIVE keeps them from spreading onto the newline and content
            // appended next.
            ss1.setSpan(span, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss1.setSpan(span1, 0, ss1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.id_content?.append(ss1)
            holder.id_content?.append("\n")
            holder.id_content?.append(bean?.ant_tasks?.content)
            // The line count is only known after layout, so the check runs in a posted runnable
            // once the TextView has been laid out; more than six lines shows id_chakanquanwen, six
            // or fewer hides it.
            holder.id_content?.post{
                if(holder.id_content?.getLayout()!=null){
                    var counts = holder.id_content?.getLineCount()!!
                    if(counts > 6){
                        holder.id_chakanquanwen?.visibility=(View.VISIBLE)
                    }else{
                        holder.id_chakanquanwen?.visibility=(View.GONE)
                    }
                }else{
                    // If there is still no layout when the runnable runs, the link is shown rather
                    // than hidden.
                    holder.id_chakanquanwen?.visibility=(View.VISIBLE)
                }

            }

        }
        holder.id_user_nickname?.text=bean?.user?.nickname
        holder.id_user_time?.text=bean?.moment
        // imgs gets at most one URL here, taken from ant_tasks.img when it is not null and its
        // string form is not empty.
        val imgs = ArrayList<String>()
        val tuijian_picurl=bean?.ant_tasks?.img
        if(null!=tuijian_picurl && ""!=tuijian_picurl.toString()){
            imgs.add(tuijian_picurl.toString())
        }
        //根据图片数量生成图片布局
        val view_ant_goodlife_pics: View? = LayoutInflater.from(mContext)?.inflate(R.layout.layout_ant_9img, null)
        // image_views[m] and gif_views[m] come from the same cell, so index m of imgs addresses
        // both.
        val image_views = java.util.ArrayList<ImageView>()
        val gif_views = java.util.ArrayList<View>()
        // One URL uses cell 1; two or four use cells 1, 2, 4 and 5; three or five to nine use all
        // nine cells; any other size, including zero, collects no views.
        when(imgs.size){
            1->{//一张图片
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image1))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view1))
            }
            2,4->{//四张图片
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image1))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image2))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image4))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image5))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view1))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view2))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view4))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view5))
            }
            3,5,6,7,8,9->{//九张图片
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image1))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image2))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image3))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image4))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image5))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image6))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image7))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image8))
                image_views.add(view_ant_goodlife_pics!!.findViewById<ImageView>(R.id.id_image9))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view1))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view2))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view3))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view4))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view5))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view6))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view7))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view8))
                gif_views.add(view_ant_goodlife_pics!!.findViewById<View>(R.id.gif_view9))
            }
        }//#end 动态添加图片

        var imgBig=ArrayList<String>()//大图列表
        // Needs image_views and gif_views to hold at least imgs.size entries, which the cell sets
        // above give for one to nine URLs.
        for(m in imgs.indices){
            // Any ".gif" in the lowercased URL, not only at its end, shows the id_gif_view_jiaob
            // marker inside that cell.
            var gifindex = imgs[m].toLowerCase().indexOf(".gif")
            if(gifindex != -1) {
                gif_views[m].findViewById<View>(R.id.id_gif_view_jiaob)?.visibility = View.VISIBLE
            }else{
                gif_views[m].findViewById<View>(R.id.id_gif_view_jiaob)?.visibility = View.GONE
            }
            // The viewer gets the URL plus Sp.DT_full_size, while the grid cells below load
            // thumbnails chosen by grid size.
            imgBig.add(imgs[m]+ Sp.DT_full_size)
            when (imgs.size) {
                1 -> {//一张图片
                    ImageLoader.getInstance().displayImage(imgs[m] + "/DTthumb_big_size", image_views[m])
                    var screenwidth = functionClass.getScreenWidth(mContext!!)
                    // functionClass.pxtodp of the screen width is scaled and then read back as dp
                    // by applyDimension; if pxtodp returns 360, dp_img is about 206.4, which at
                    // display density 3 becomes a width of 619 px.
                    var dp_img = functionClass.pxtodp(screenwidth, mContext!!) * 0.5733333f
                    image_views[m].getLayoutParams().width =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_img, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    // Width and height get the same value, so each cell is square.
                    image_views[m].getLayoutParams().height =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_img, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    // The gif overlay is sized from the cell size just set, scaled by
                    // Sp.gif_xishu.
                    gif_views[m].getLayoutParams().width =
                            (image_views[m].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gif_views[m].getLayoutParams().height =
                            (image_views[m].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
                2, 4 -> {//四张图片
                    ImageLoader.getInstance().displayImage(imgs[m] + "/DTthumb_medium_size", image_views[m])
                    var screenwidth = functionClass.getScreenWidth(mContext!!)
                    // With the same 360 input, this gives about 124.8 dp per cell.
                    var dp_img = functionClass.pxtodp(screenwidth, mContext!!) * 0.34666666f//26/75
                    image_views[m].getLayoutParams().width =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_img, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    image_views[m].getLayoutParams().height =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_img, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    gif_views[m].getLayoutParams().width =
                            (image_views[m].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gif_views[m].getLayoutParams().height =
                            (image_views[m].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
                3, 5, 6, 7, 8, 9 -> {//九张图片
                    ImageLoader.getInstance().displayImage(imgs[m] + "/DTthumb_small_size", image_views[m])
                    var screenwidth = functionClass.getScreenWidth(mContext!!)
                    // With the same 360 input, this gives 96 dp per cell.
                    var dp_img = functionClass.pxtodp(screenwidth, mContext!!) * 0.26666668f//20/75
                    image_views[m].getLayoutParams().width =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_img, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    image_views[m].getLayoutParams().height =
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_img, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    gif_views[m].getLayoutParams().width =
                            (image_views[m].getLayoutParams().width * Sp.gif_xishu).toInt()
                    gif_views[m].getLayoutParams().height =
                            (image_views[m].getLayoutParams().height * Sp.gif_xishu).toInt()
                }
            }

        }
        // Click listeners and the grid are only attached when at least one URL was found.
        if(imgs.size!=0){//判断是否有图片，没有图片就隐藏图片区域
            //点击查看大图
            for(m in image_views.indices){
                // Each cell opens the viewer at its own index m over the full-size list imgBig,
                // always loading the original image, with drag-to-close up and down and no
                // download button.
                image_views[m].setOnClickListener{
                    var previewBuilder = ImagePreview.getInstance()
                    previewBuilder.setContext(mContext!!)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(m)
                            .setImageList(imgBig)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setShowDownButton(false)
                            // 长按大图弹出保存图片菜单
                            .setBigImageLongClickListener { activity, view, position ->
                                var savepicture_dialog = savepicture_bottomclick()
                                // A long press in the viewer opens savepicture_bottomclick for
                                // imgBig at the viewer's current position; returning true consumes
                                // the press.
                                savepicture_dialog.setcontext(view!!.context)
                                savepicture_dialog.setimagesrc(imgBig[position])
                                // mContext is cast to BaseActivity to reach its fragment manager,
                                // so a context of any other type throws when this runs.
                                savepicture_dialog.show((mContext as BaseActivity).supportFragmentManager, "")
                                true
                            }.start()
                }
            }//#end setOnClickListener
            //添加图片视图
            holder.id_big_parent?.removeAllViews()//清除旧的图片视图
            // Added after removeAllViews, so id_big_parent holds only the grid built in this bind.
            holder.id_big_parent?.addView(view_ant_goodlife_pics)
            holder.id_big_parent?.visibility=(View.VISIBLE)
        }else{
            // Without pictures the whole area is hidden; a grid left from an earlier bind stays
            // inside it but is not visible.
            holder.id_big_parent?.visibility=(View.GONE)
        }
        ImageLoader.getInstance().displayImage(bean?.user?.avatar,holder.id_user_image)
        holder.id_click_big?.setOnClickListener (object: View.OnClickListener {//点击作业事件
            override fun onClick(v:View) {
                // Statuses -9 and -10 open group_look_master_homework and any other status opens
                // group_homework_status; both receive the item id under the extra key "id".
                if (null != bean && (bean.status == -9 || bean.status == -10)) {
                    val intent = Intent(mContext, group_look_master_homework::class.java)
                    intent.putExtra("id", bean!!.id)
                    mContext?.startActivity(intent)
                } else {
                    val intent = Intent(mContext, group_homework_status::class.java)
                    intent.putExtra("id", bean?.id)
                    mContext?.startActivity(intent)
                }
            }
        })
        holder.id_click_user?.setOnClickListener(object:View.OnClickListener{//点击头像事件
            override fun onClick(v: View?) {
                // Opens ant_fangkezhongx with the author's uid under "uid"; the listener keeps the
                // bean from this bind, so it stays correct only until the holder is bound again.
                val intent = Intent(mContext, ant_fangkezhongx::class.java)
                intent.putExtra("uid", bean?.user?.uid)
                mContext?.startActivity(intent)
            }
        })

    }

    /**
     * Looks up the row's child views once when the holder is created, so binding reads fields
     * instead of searching the view tree each time.
     */
    class ItemViewHolder : RecyclerView.ViewHolder {
        /**
         * Separate from View.setTag; it starts at -1, and settag and gettag only write and read
         * it.
         */
        var tag = -1
        fun settag(tag: Int) {
            this.tag = tag
        }
        fun gettag(): Int {
            return tag
        }
        //零碎备用
        var id_user_image: RoundImageView? = null//头像
        var id_chakanquanwen:View?=null//查看全文
        var id_click_user: View? = null
        var id_click_big: View? = null
        var id_user_nickname: TextView? = null
        var id_user_time: TextView? = null
        var id_status_nocommit:View?=null
        var id_status_nogood:View?=null
        var id_status_yichehui:View?=null
        var id_status_nopigai:View?=null
        var id_status_guoqi:View?=null
        var layout_user_tags_big:LinearLayout?=null
        var id_share_click:View?=null
        //互动设置
        var id_collection_num_btn: Button? = null
        var id_coment_num_text:TextView?=null
        var id_comment_num_text:TextView?=null
        var id_coment_num:View?=null
        var id_jinghua:View?=null
        var id_zan_num_btn: Button? = null
        //点赞收藏评论区域
        var id_collection_num_text:TextView?=null
        var id_zan_num_text:TextView?=null
        var id_collection_num_click:View?=null
        var id_zan_num_click:View?=null
        var id_comment_line: LinearLayout? = null//总的评论区域
        //通告区域
        var id_big_parent:LinearLayout?=null//大图组装区域
        var id_content:TextView?=null//内容区
        var id_title: TextView? = null

        /**
         * Lookups followed by an as cast (id_title, id_big_parent, id_content, id_user_image and
         * others) throw if the view is missing, while the other lookups store null in that case.
         */
        constructor(itemView: View) : super(itemView) {
            id_status_nocommit=itemView.findViewById(R.id.id_status_nocommit)
            id_status_nogood=itemView.findViewById(R.id.id_status_nogood)
            id_status_yichehui=itemView.findViewById(R.id.id_status_yichehui)
            id_status_nopigai=itemView.findViewById(R.id.id_status_nopigai)
            id_status_guoqi=itemView.findViewById(R.id.id_status_guoqi)
            layout_user_tags_big=itemView.findViewById<LinearLayout>(R.id.layout_user_tags_big)
            id_share_click=itemView.findViewById<View>(R.id.id_share_click)
            id_chakanquanwen=itemView.findViewById<View>(R.id.id_chakanquanwen)
            id_coment_num_text=itemView.findViewById<TextView>(R.id.id_coment_num_text)
            id_coment_num=itemView.findViewById<View>(R.id.id_coment_num)
            id_jinghua=itemView.findViewById<View>(R.id.id_jinghua)
            id_click_user = itemView.findViewById<View>(R.id.id_click_user)
            id_comment_line = itemView.findViewById<LinearLayout>(R.id.id_comment_line)
            id_title = itemView.findViewById<View>(R.id.id_title) as TextView
            id_big_parent = itemView.findViewById<View>(R.id.id_big_parent) as LinearLayout
            id_zan_num_btn = itemView.findViewById<View>(R.id.id_zan_num_btn) as Button
            id_collection_num_btn = itemView.findViewById<View>(R.id.id_collection_num_btn) as Button
            id_content = itemView.findViewById<View>(R.id.id_content) as TextView
            id_click_big = itemView.findViewById(R.id.id_click_big)
            id_user_image = itemView.findViewById<View>(R.id.id_user_image) as RoundImageView
            id_user_nickname = itemView.findViewById<View>(R.id.id_user_nickname) as TextView
            id_user_time = itemView.findViewById<View>(R.id.id_user_time) as TextView
            id_collection_num_text = itemView.findViewById<TextView>(R.id.id_collection_num_text)
            id_comment_num_text = itemView.findViewById<TextView>(R.id.id_comment_num_text)
            id_zan_num_text = itemView.findViewById<TextView>(R.id.id_zan_num_text)
            id_collection_num_click = itemView.findViewById(R.id.id_collection_num_click)
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click)
        }
    }
}
