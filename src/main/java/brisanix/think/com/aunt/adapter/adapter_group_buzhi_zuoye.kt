/*
 * Binds a list of homework-assignment items into RecyclerView rows: each row shows a status badge,
 * the poster's tags, name, time and avatar, a bold title followed by the body text, and an
 * optional image grid. onCreateViewHolder inflates the row layout, and ItemViewHolder looks up its
 * child views once. onBindViewHolder then resets and refills those views from the item at each
 * position, so a rebound holder does not keep the previous item's badges or grid. Images are
 * loaded through ImageLoader with a thumbnail suffix chosen by image count, and tapping one opens
 * ImagePreview over full-size URLs, where a long press offers saving. Tapping the row or the user
 * area starts the detail or visitor screen, passing ids as intent extras.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
import android.app.Activity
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
import brisanix.think.com.aunt.bean.bean_master_buzhihomework_item
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.groupcreat.master_homework.group_buzhi_info
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import com.nostra13.universalimageloader.core.ImageLoader

/**
 * Adapter over a caller-supplied list; it holds the list by reference, so changes the caller makes
 * show up only after the usual notify calls.
 */
class adapter_group_buzhi_zuoye:RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data, set once in the constructor; getItemCount and onBindViewHolder both read it with
     * non-null assertions.
     */
    var mData: ArrayList<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>? = null
    /**
     * Used for inflation, resources, screen size and starting activities; image previewing and the
     * save sheet also need it to be an Activity, specifically a BaseActivity.
     */
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null

    var share_bottom: share_ant_bottom? = null
    val antModel by lazy { AntModel() }

    /**
     * Sort field with a default of "1"; within this class only the constructor touches it.
     */
    var orderby="1"//排序字段

    /**
     * Stores the list and context and caches one LayoutInflater, which onCreateViewHolder reuses
     * for every row.
     */
    constructor(context: Context, list: java.util.ArrayList<bean_master_buzhihomework_item.bean_master_buzhihomework_item_2>){

        mData=list
        mContext=context
        mInflater= LayoutInflater.from(context)
        this.orderby=orderby
    }
    override fun getItemCount(): Int {
        // The list is assigned in the constructor, so the assertion holds as long as mData is not
        // later set to null from outside.
        return mData!!.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var bean= mData?.get(position)
        val holder:ItemViewHolder=viewHolder as ItemViewHolder
        // Hide all four status badges first, so a rebound holder does not keep the badge of the
        // item it showed before.
        holder.id_has_end?.visibility=View.GONE//已结束
        holder.id_status_nostart?.visibility=View.GONE//未做
        holder.id_has_chehui?.visibility=View.GONE//已撤回
        holder.id_status_ongoing?.visibility=View.GONE//进行中
        // Exactly one badge is shown for status 9, 0, -1 or 1; any other value, or a null item,
        // leaves all four hidden.
        when(bean?.status){
            9->{
                holder.id_has_end?.visibility=View.VISIBLE//已结束
            }
            0->{
                holder.id_status_nostart?.visibility=View.VISIBLE//未做
            }
            -1->{
                holder.id_has_chehui?.visibility=View.VISIBLE//已撤回
            }
            1->{
                holder.id_status_ongoing?.visibility=View.VISIBLE//进行中
            }
        }
        // Hands the poster's tag list to the shared helper, which fills the large tag container.
        functionClass.set_bz(mContext!!,holder.layout_user_tags_big!!,bean?.user?.user_tags)//布置用户标签


        // Only an empty string hides the text; otherwise the text is cleared and rebuilt as title,
        // newline, body.
        if(""==bean?.content){
            holder.id_content?.visibility=View.GONE
        }else{
            holder.id_content?.visibility=View.VISIBLE
            holder.id_content?.text=""

            // The title gets a trailing full-width colon and is styled as one span run across its
            // whole length.
            val content = "${bean?.title}：" //要显示的内容
            val colorfulText = SpannableString(content)
            // Despite the variable name, the colour read here is R.color.black.
            val blueColor: Int = mContext?.getResources()?.getColor(R.color.black)!!
            val highlightSpan = ForegroundColorSpan(blueColor)
            val highlightSpan2 = StyleSpan(Typeface.BOLD)//字体加粗
            colorfulText.setSpan(highlightSpan, 0, colorfulText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//改颜色
            colorfulText.setSpan(highlightSpan2, 0, colorfulText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)//加粗
            holder.id_content?.append(colorfulText)
            holder.id_content?.append("\n")
            holder.id_content?.append(bean?.content)
            // Line count is only known after layout, so the check runs in a posted Runnable once
            // the TextView has been measured.
            holder.id_content?.post {
                if (holder.id_content?.layout!=null){
                    // More than six lines shows the "read full text" control: seven lines shows
                    // it, six hides it. If the layout is still null, the control is shown by
                    // default.
                    if (holder.id_content?.lineCount!!>6){
                        holder.id_chakanquanwen?.visibility = View.VISIBLE
                    }else{
                        holder.id_chakanquanwen?.visibility = View.GONE
                    }
                }else{
                    holder.id_chakanquanwen?.visibility = View.VISIBLE
                }
            }
        }

        // Nickname and moment text come straight from the bean with no formatting.
        holder.id_user_nickname?.text=bean?.user?.nickname
        holder.id_user_time?.text=bean?.moment


        //解析并显示9宫格图标start
        val listImg= ArrayList<String>()//图标
        //保存img到listImg
        if(bean?.img!=null && ""!="${bean?.img}"){
            listImg.add("${bean?.img}")
        }
        // A fresh grid layout is inflated on every bind with no parent; it is attached to the row
        // further down.
        var ant_9img_ll=LayoutInflater.from(mContext)?.inflate(R.layout.layout_ant_9img,null)
        val listImageView= ArrayList<ImageView>()
        val listImageView_gif_view= ArrayList<View>()
        // The image count decides which cells of the nine-cell layout receive images. Each
        // ImageView is paired by index with its GIF-badge container, so both lists must be filled
        // in the same order.
        when(listImg.size){
            0->{
            }
            1->{
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image1)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view1)!!)
            }
            // Two or four images use cells 1, 2, 4 and 5, matched with badge containers 1, 2, 4
            // and 5.
            2,4->{
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image1)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image2)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image4)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image5)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view1)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view2)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view4)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view5)!!)
            }
            // Three images, or five through nine, use all nine cells in order.
            3,5,6,7,8,9->{
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image1)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image2)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image3)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image4)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image5)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image6)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image7)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image8)!!)
                listImageView.add(ant_9img_ll?.findViewById<ImageView>(R.id.id_image9)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view1)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view2)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view3)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view4)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view5)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view6)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view7)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view8)!!)
                listImageView_gif_view.add(ant_9img_ll?.findViewById<View>(R.id.gif_view9)!!)
            }
        }


        //--------查看大图照片列表数组start----------

        val listImgBig= ArrayList<String>()
        // For each image, the badge container at the same index is used, and a full-size URL is
        // built for the preview list.
        for(index in (0 until listImg.size)){
            //如果是gif，就显示标识，否则隐藏
            if (listImg[index].toLowerCase().indexOf(".gif")!=-1){
                listImageView_gif_view[index].findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.VISIBLE

            }else{
                listImageView_gif_view[index].findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.GONE
            }
            // listImgBig keeps the same order as listImg, so a tapped cell index points at the
            // matching full-size URL.
            listImgBig.add("${listImg[index]}${Sp.DT_full_size}")

            when(listImg.size){


                // The thumbnail size and the cell width both depend on the image count; a single
                // image gets the largest thumbnail and 0.5733333 of the screen width.
                1->{
                    //显示图片start
                    ImageLoader.getInstance().displayImage("${listImg[index]}/DTthumb_big_size",listImageView[index])
                    //显示图片end
                    //设置gif标签,长宽start

                    var width=functionClass.pxtodp(functionClass.getScreenWidth(mContext!!),mContext!!)*0.5733333f
                    // The width is turned into dp and scaled, then converted back to pixels and
                    // used for both sides, giving a square cell; for example, a 360 dp screen
                    // gives 206.4 dp, which is 619 px at density 3.
                    listImageView[index].getLayoutParams().width=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width,mContext?.getResources()?.getDisplayMetrics()).toInt()
                    listImageView[index].getLayoutParams().height=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width,mContext?.getResources()?.getDisplayMetrics()).toInt()
                    // The GIF badge container is sized as the factor Sp.gif_xishu times the image
                    // cell's pixel size, so it scales with the cell.
                    listImageView_gif_view[index].getLayoutParams().width=((listImageView[index].getLayoutParams()).width*Sp.gif_xishu).toInt()
                    listImageView_gif_view[index].getLayoutParams().height=((listImageView[index].getLayoutParams()).height*Sp.gif_xishu).toInt()
                    //设置gif标签,长宽end

                }
                // Medium thumbnails, with each square cell 0.34666666 of the screen width; a 360
                // dp screen gives about 124.8 dp.
                2,4->{
                    //显示图片start
                    ImageLoader.getInstance().displayImage("${listImg[index]}/DTthumb_medium_size",listImageView[index])
                    //显示图片end
                    //设置gif标签,长宽start

                    var width=functionClass.pxtodp(functionClass.getScreenWidth(mContext!!),mContext!!)*0.34666666f
                    listImageView[index].getLayoutParams().width=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width,mContext?.getResources()?.getDisplayMetrics()).toInt()
                    listImageView[index].getLayoutParams().height=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width,mContext?.getResources()?.getDisplayMetrics()).toInt()
                    listImageView_gif_view[index].getLayoutParams().width=((listImageView[index].getLayoutParams()).width*Sp.gif_xishu).toInt()
                    listImageView_gif_view[index].getLayoutParams().height=((listImageView[index].getLayoutParams()).height*Sp.gif_xishu).toInt()
                    //设置gif标签,长宽end

                }
                // Small thumbnails, with each square cell 0.26666668 of the screen width; a 360 dp
                // screen gives 96 dp.
                3,5,6,7,8,9->{
                    //显示图片start
                    ImageLoader.getInstance().displayImage("${listImg[index]}/DTthumb_small_size",listImageView[index])
                    //显示图片end
                    //设置gif标签,长宽start

                    var width=functionClass.pxtodp(functionClass.getScreenWidth(mContext!!),mContext!!)*0.26666668f
                    listImageView[index].getLayoutParams().width=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width,mContext?.getResources()?.getDisplayMetrics()).toInt()
                    listImageView[index].getLayoutParams().height=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,width,mContext?.getResources()?.getDisplayMetrics()).toInt()
                    listImageView_gif_view[index].getLayoutParams().width=((listImageView[index].getLayoutParams()).width*Sp.gif_xishu).toInt()
                    listImageView_gif_view[index].getLayoutParams().height=((listImageView[index].getLayoutParams()).height*Sp.gif_xishu).toInt()
                    //设置gif标签,长宽end

                }
            }

        }
        //--------查看大图照片列表数组end----------


        if(listImg.size!=0){
            // Each cell's listener captures its own index, so the preview opens on the tapped
            // image within the full-size list.
            for(index in (0 until listImageView.size)){
                listImageView[index].setOnClickListener {
                    ImagePreview
                            .getInstance()
                            .setContext(mContext!!) //  上下文，必须是activity，不需要担心内存泄漏，本框架已经处理好；
                            .setIndex(index) //  当前占位的图片的索引；
                            .setImageList(listImgBig) //  要展示的图片的url集合；
                            .setEnableDragClose(true) // 是否启用上拉/下拉关闭。默认不启用。
                            .setEnableUpDragClose(true) //  是否启用上拉关闭。默认不启用。
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin) // 加载策略：始终加载原图
                            .setShowDownButton(false) //是否展示下载按钮，默认展示。

                            .setBigImageLongClickListener { activity: Activity?, view: View?, position: Int ->
                                var savepicture= savepicture_bottomclick()
                                // The long-press sheet takes its context from the preview's view
                                // and the URL at the position currently shown in the preview.
                                savepicture.setcontext(view?.context!!)
                                savepicture.setimagesrc(listImgBig.get(position))
                                // This cast requires the adapter's context to be a BaseActivity;
                                // any other context throws ClassCastException when a previewed
                                // image is long-pressed.
                                savepicture.show((mContext as BaseActivity).supportFragmentManager, "")
                                true
                            }
                            .start()
                }
            }
            // Old grids are removed first, because every bind inflates a new grid; without this a
            // rebound row would stack grids.
            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(ant_9img_ll)
            holder.id_big_parent?.visibility=View.VISIBLE
        }else{
            holder.id_big_parent?.visibility=View.GONE
        }


        //解析并显示9宫格图标end
        //显示用户图标
        ImageLoader.getInstance().displayImage(bean?.user?.avatar,holder.id_user_image)





        //跳转到详情
        holder.id_click_big?.setOnClickListener {
            // The detail screen receives the item's id and ant_id; either extra may be null if the
            // bean is null.
            val intent = Intent(mContext, group_buzhi_info::class.java)
            intent.putExtra("id",bean?.id)
            intent.putExtra("ant_id",bean?.ant_id)
            mContext?.startActivity(intent)
        }

        //跳转到访客
        holder.id_click_user?.setOnClickListener {
            // The visitor screen receives the poster's uid under the key "uid".
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid",bean?.user?.uid)
            mContext?.startActivity(intent)
        }
    }
    /**
     * The layout is inflated against the parent without attaching it, as RecyclerView requires, so
     * the parent's layout params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view=mInflater!!.inflate(R.layout.layout_group_buzhizuoye_item,parent,false)
        return ItemViewHolder(view)
    }
    override fun getItemViewType(position: Int): Int {
        // Returning the position makes each row its own view type, so RecyclerView only reuses a
        // holder for the same position and onCreateViewHolder runs once per distinct position.
        return position
    }
    /**
     * Looks up every child view once when the holder is created; fields whose ids are missing from
     * the layout stay null, which is why the binder uses safe calls.
     */
    class ItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        //设置标签
        var tag=-1
        /**
         * Integer tag that starts at -1 and is read back through gettag; this adapter neither sets
         * nor reads it.
         */
        fun settag(tag:Int){
            this.tag=tag
        }
        fun gettag():Int{
            return this.tag
        }
        //--
        var id_has_end=itemView.findViewById<View>(R.id.id_has_end)//已结束
        /**
         * The four badges driven by status in onBindViewHolder are id_has_end, id_status_nostart,
         * id_has_chehui and id_status_ongoing; the other status views are found here but left
         * alone by the binder.
         */
        var id_status_nostart=itemView.findViewById<View>(R.id.id_status_nostart)//未做
        var id_has_chehui=itemView.findViewById<View>(R.id.id_has_chehui)//已撤回
        var id_status_ongoing=itemView.findViewById<View>(R.id.id_status_ongoing)//进行中
        var id_status_nocommit=itemView.findViewById<View>(R.id.id_status_nocommit)//待完成
        var id_status_nogood=itemView.findViewById<View>(R.id.id_status_nogood)//待完善
        var id_status_yichehui=itemView.findViewById<View>(R.id.id_status_yichehui)//已撤回
        var id_status_nopigai=itemView.findViewById<View>(R.id.id_status_nopigai)//待批改
        var id_status_guoqi=itemView.findViewById<View>(R.id.id_status_guoqi)//已逾期
        /**
         * Container that the shared tag helper fills with the poster's tags on each bind.
         */
        var layout_user_tags_big=itemView.findViewById<LinearLayout>(R.id.layout_user_tags_big)//用户标签，大号标签

        var id_share_click=itemView.findViewById<View>(R.id.id_share_click)//分享
        var id_chakanquanwen=itemView.findViewById<View>(R.id.id_chakanquanwen)//查看全文
        var id_coment_num_text=itemView.findViewById<TextView>(R.id.id_coment_num_text)//评论数量
        var id_coment_num    =itemView.findViewById<View>(R.id.id_coment_num)//去评论
        var id_jinghua=itemView.findViewById<View>(R.id.id_jinghua)//精华标签
        var id_click_user=itemView.findViewById<View>(R.id.id_click_user)//点击用户

        var id_comment_line=itemView.findViewById<LinearLayout>(R.id.id_comment_line)//评论
        var id_title=itemView.findViewById<TextView>(R.id.id_title)//布置原标题
        /**
         * Holds the image grid inflated per bind; it is emptied before each new grid is added and
         * hidden when there are no images.
         */
        var id_big_parent=itemView.findViewById<LinearLayout>(R.id.id_big_parent)//九宫格

        var id_zan_num_btn=itemView.findViewById<Button>(R.id.id_zan_num_btn)//点赞图标
        var id_collection_num_btn=itemView.findViewById<Button>(R.id.id_collection_num_btn)//收藏图标
        /**
         * Receives the styled title, a newline and the body; its line count decides whether the
         * full-text control shows.
         */
        var id_content=itemView.findViewById<TextView>(R.id.id_content)//内容
        /**
         * Tapping this area opens the detail screen for the bound item.
         */
        var id_click_big=itemView.findViewById<View>(R.id.id_click_big)//点击进入详情
        /**
         * The avatar is loaded into this view from the user's avatar URL through ImageLoader.
         */
        var id_user_image=itemView.findViewById<RoundImageView>(R.id.id_user_image)//头像
        var id_user_nickname=itemView.findViewById<TextView>(R.id.id_user_nickname)//用户昵称
        var id_user_time=itemView.findViewById<TextView>(R.id.id_user_time)//时间
        var id_collection_num_text=itemView.findViewById<TextView>(R.id.id_collection_num_text)//收藏数量
        var id_comment_num_text=itemView.findViewById<TextView>(R.id.id_comment_num_text)//评论数量
        var id_zan_num_text=itemView.findViewById<TextView>(R.id.id_zan_num_text)//点赞数量
        var id_collection_num_click=itemView.findViewById<View>(R.id.id_collection_num_click)//点击收藏
        /**
         * Found here but given no listener by this adapter, like the other like, collect and
         * comment views.
         */
        var id_zan_num_click=itemView.findViewById<View>(R.id.id_zan_num_click)//点击点赞

    }


}
