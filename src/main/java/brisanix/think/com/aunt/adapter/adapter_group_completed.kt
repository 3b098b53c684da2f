/*
 * Binds a list of completed group homework entries to RecyclerView rows. Each row shows a status
 * badge, the task title and content, the answer text, the author, up to nine images and at most
 * two comments. onCreateViewHolder inflates layout_group_completed into an ItemViewHolder that
 * looks up its child views once, and onBindViewHolder fills those views from the item at that
 * position in mData. Images go into a freshly inflated nine-slot grid whose slots and thumbnail
 * size depend on the image count; tapping a slot opens ImagePreview over the full-size URLs. Taps
 * on the row or on the author start other activities with the item id or the user uid.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.text.Spanned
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
import brisanix.think.com.aunt.bean.bean_group_homework_item
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.groupcreat.homework.group_homework_status
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

/**
 * Adapter for completed homework items; the caller's list is held directly, not copied, so changes
 * to it show only after the usual notify calls.
 */
class adapter_group_completed   //注意Bean 和 Holder 的类，要匹配
    (context: Context,list: ArrayList<bean_group_homework_item.bean_group_homework_item_item>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Backing list read by getItemCount and onBindViewHolder; it is set once in init and never
    // reassigned in this class.
    var mData: ArrayList<bean_group_homework_item.bean_group_homework_item_item>?
    var mContext: Context?=null
    // Inflater built from the constructor context and reused for row layouts and comment rows.
    var mInflater: LayoutInflater? =null
    var share_bottom: share_ant_bottom?=null
    var orderby:String="1"
    val antModel:AntModel by lazy { AntModel() }
    init {
        mData=list
        mContext=context
        mInflater = LayoutInflater.from(context)
        this.orderby=orderby

    }
    //在Adapter中实现3个方法
    //1、getItemCount 返回的item 的数量
    override fun getItemCount(): Int {
        // The !! holds as long as mData keeps the non-null list set in init.
        return mData!!.size
    }
    //2、onBindViewHolder 数据的绑定
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder , position: Int) {
        // The element type is non-null, so bean is null only when mData itself is null; later ?.
        // chains guard against that.
        val bean= mData?.get(position);
        // The cast is always valid because onCreateViewHolder returns only ItemViewHolder.
        var holder= holder as ItemViewHolder
        // Maps the item status to a badge: 0 gives group_homework_status3, 1 gives status2, 2
        // gives status1 and -3 gives status4; any other value leaves whatever image the view
        // already had.
        when(bean?.status)
        {
            0->{
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status3)
            }
            1->{
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status2)
            }
            2->{
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status1)
            }
            -3->{
                holder.id_status_img?.setImageResource(R.mipmap.group_homework_status4)
            }
        }
        // Hands the tag container and the author's tags to functionClass.set_bz; the !! requires
        // layout_user_tags_big to exist in layout_group_completed.
        functionClass.set_bz(mContext!!,holder.layout_user_tags_big!!,bean?.user?.user_tags)
        // A null task or title gives just the full-width colon, for example "：".
        holder.id_homework_title?.text="${bean?.ant_tasks?.title ?: ""}："
        //如果没有任务内容就不显示
        if(""==bean?.ant_tasks?.content)
        {
            // The content view is hidden only when the content is exactly the empty string; a null
            // content takes the else branch and sets null text.
            holder.id_content?.visibility=View.GONE
        }
        else
        {
            holder.id_content?.visibility=View.VISIBLE
            holder.id_content?.text=bean?.ant_tasks?.content
        }
        if(""==bean?.content)
        {
            holder.id_content_answer?.visibility=View.GONE
        }
        else
        {
            holder.id_content_answer?.visibility=View.VISIBLE
            holder.id_content_answer?.text=bean?.content
            // The text layout exists only after a layout pass, so the check for truncation is
            // posted to run after the view has been measured.
            holder.id_content_answer?.post(Runnable {
                //返回用于显示文本的布局对象，如果文本尚未排列则可能为空（这是异步发生的）
                val layout = holder.id_content_answer?.layout
                // When the text has not been laid out yet, the "read full text" view is shown by
                // default.
                if (null != layout) {
                    //返回文本中的行数。
                    val lines = holder.id_content_answer?.lineCount
                    //获取特定行的文本行中省略的字符数。
                    if(layout!!.getEllipsisCount (lines!!-1)>0)
                    {
                        //是否有省略号
                        holder.id_chakanquanwen?.visibility=View.VISIBLE
                    }
                    else
                    {
                        // No characters were elided on the last line, so the whole answer fits and
                        // the full-text link is hidden.
                        holder.id_chakanquanwen?.visibility=View.GONE
                    }
                }
                else
                {
                    holder.id_chakanquanwen?.visibility=View.VISIBLE
                }
            })
        }
        holder.id_user_nickname?.text=bean?.user?.nickname
        holder.id_user_time?.text=bean?.moment
        // Loads the avatar URL into the round image view through the Universal Image Loader
        // singleton.
        ImageLoader.getInstance().displayImage(bean?.user?.avatar,holder.id_user_image)
        // Tapping the main area opens group_homework_status with this item's id under the "id"
        // extra.
        holder.id_click_big?.setOnClickListener {
            val intent = Intent(mContext , group_homework_status::class.java)
            intent.putExtra("id" ,bean?.id)
            mContext?.startActivity(intent )
        }
        // Tapping the author area opens ant_fangkezhongx with the author's uid under the "uid"
        // extra.
        holder.id_click_user?.setOnClickListener {
            val intent = Intent(mContext , ant_fangkezhongx::class.java)
            intent.putExtra("uid" ,bean?.user?.uid)
            mContext?.startActivity(intent )
        }
        val imgs=bean?.imgs
        val layoutInflater = LayoutInflater.from(mContext)
        // A new nine-slot grid is inflated on every bind with no parent, so no state carries over
        // from earlier binds; it is attached to the row only when there are images.
        val view= layoutInflater.inflate(R.layout.layout_ant_9img,null)
        // list_img and list_img_viewgif are filled in the same order, so index i in one matches
        // slot i in the other.
        val list_img:ArrayList<ImageView> =ArrayList()
        val list_img_viewgif:ArrayList<View> =ArrayList()
        // Chooses which grid slots are used: one image uses slot 1, two or four images use slots
        // 1, 2, 4 and 5, and three or five to nine images use all nine. Any other count, including
        // zero or more than nine, leaves both lists empty.
        when(imgs?.size)
        {
            1->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
            }
            2->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
            }
            3->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image3) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image6) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image7) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image8) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image9) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view3))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view6))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view7))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view8))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view9))
            }
            4->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
            }
            5->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image3) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image6) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image7) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image8) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image9) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view3))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view6))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view7))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view8))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view9))
            }
            6->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image3) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image6) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image7) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image8) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image9) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view3))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view6))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view7))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view8))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view9))
            }
            7->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image3) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image6) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image7) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image8) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image9) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view3))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view6))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view7))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view8))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view9))
            }
            8->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image3) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image6) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image7) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image8) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image9) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view3))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view6))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view7))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view8))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view9))
            }
            9->{
                list_img.add(view.findViewById<View>(R.id.id_image1) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image2) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image3) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image4) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image5) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image6) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image7) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image8) as ImageView)
                list_img.add(view.findViewById<View>(R.id.id_image9) as ImageView)
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view1))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view2))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view3))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view4))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view5))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view6))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view7))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view8))
                list_img_viewgif.add(view.findViewById<View>(R.id.gif_view9))
            }
        }
        // Full-size URLs for the preview, one per image and in the same order as imgs.
        val list_img_big:ArrayList<String> = ArrayList()
        // imgs must be non-null here or the !! throws, and its size must not exceed the slot lists
        // chosen above, because list_img_viewgif[i] is indexed directly.
        for(i in 0..imgs!!.size-1)
        {
            val s=imgs[i]
            // A URL containing ".gif" in any letter case shows the id_gif_view_jiaob marker in
            // that slot's overlay; every other URL hides it.
            if(s.toLowerCase().contains(".gif"))
            {
                list_img_viewgif[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.VISIBLE
            }
            else
            {
                list_img_viewgif[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility=View.GONE
            }
            // Appending Sp.DT_full_size gives the URL the preview loads, while the thumbnails
            // below use their own size suffixes.
            list_img_big.add(imgs[i]+Sp.DT_full_size)
            // The thumbnail suffix and the square size follow the image count: one image uses the
            // big thumbnail, two or four use medium, and the rest use small.
            when(imgs?.size)
            {
                1->{
                    ImageLoader.getInstance().displayImage(imgs[i]+"/DTthumb_big_size",list_img[i])
                    // Side length in dp is a share of the screen width value returned by pxtodp;
                    // for example, if pxtodp returns 360, w = 360 × 0.5733333 = 206.4, which
                    // applyDimension turns into about 619 px at density 3.
                    var w= functionClass.pxtodp(functionClass.getScreenWidth(mContext!!),mContext!!)*0.5733333f
                    list_img[i].layoutParams.width= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,w,mContext!!.resources.displayMetrics).toInt()
                    list_img[i].layoutParams.height= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,w,mContext!!.resources.displayMetrics).toInt()
                    // The overlay for the same slot is the image size scaled by Sp.gif_xishu, so
                    // the marker area follows the thumbnail size.
                    list_img_viewgif[i].layoutParams.width=(list_img[i].layoutParams.width* Sp.gif_xishu).toInt()
                    list_img_viewgif[i].layoutParams.height=(list_img[i].layoutParams.height* Sp.gif_xishu).toInt()
                }
                2,4->{
                    ImageLoader.getInstance().displayImage(imgs[i]+"/DTthumb_medium_size",list_img[i])
                    // Worked example: with pxtodp returning 360, w = 360 × 0.34666666 ≈ 124.8 dp,
                    // or about 374 px at density 3.
                    var w= functionClass.pxtodp(functionClass.getScreenWidth(mContext!!),mContext!!)*0.34666666f
                    list_img[i].layoutParams.width= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,w,mContext!!.resources.displayMetrics).toInt()
                    list_img[i].layoutParams.height= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,w,mContext!!.resources.displayMetrics).toInt()
                    list_img_viewgif[i].layoutParams.width=(list_img[i].layoutParams.width* Sp.gif_xishu).toInt()
                    list_img_viewgif[i].layoutParams.height=(list_img[i].layoutParams.height* Sp.gif_xishu).toInt()
                }
                3,5,6,7,8,9->{
                    ImageLoader.getInstance().displayImage(imgs[i]+"/DTthumb_small_size",list_img[i])
                    // Worked example: with pxtodp returning 360, w = 360 × 0.26666668 = 96 dp, or
                    // 288 px at density 3.
                    var w= functionClass.pxtodp(functionClass.getScreenWidth(mContext!!),mContext!!)*0.26666668f
                    list_img[i].layoutParams.width= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,w,mContext!!.resources.displayMetrics).toInt()
                    list_img[i].layoutParams.height= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,w,mContext!!.resources.displayMetrics).toInt()
                    list_img_viewgif[i].layoutParams.width=(list_img[i].layoutParams.width* Sp.gif_xishu).toInt()
                    list_img_viewgif[i].layoutParams.height=(list_img[i].layoutParams.height* Sp.gif_xishu).toInt()
                }
            }
        }
        // With no images the grid is never attached and the container is hidden; with images,
        // every chosen slot gets a preview listener.
        if(imgs.size!=0)
        {
            for(i in 0..list_img.size-1)
            {
                // Each listener captures its own i, so the preview opens at the tapped slot's
                // index within list_img_big.
                list_img[i].setOnClickListener(View.OnClickListener {
                    ImagePreview.getInstance()
                        // 上下文
                        .setContext(mContext!!)
                        // 设置从第几张开始看（索引从0开始）
                        .setIndex(i)
                        //批量添加图片地址
                        .setImageList(list_img_big)
                        //开启下拉关闭
                        .setEnableDragClose(true)
                        //开启上拉关闭
                        .setEnableUpDragClose(true)
                        //总是加载原图
                        .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                        //是否显示下载按钮
                        .setShowDownButton(false)
                        //长按弹出保存图片
                        .setBigImageLongClickListener(OnBigImageLongClickListener { context, v, position ->
                            val dialog = savepicture_bottomclick()
                            // A long press in the preview opens a save-picture bottom dialog for
                            // the URL at the shown position.
                            dialog.setcontext(v!!.context)
                            dialog. setimagesrc(list_img_big.get(position))
                            // mContext must be a BaseActivity, because the dialog needs its
                            // support fragment manager; any other context makes this cast throw.
                            dialog.show((mContext as BaseActivity).getSupportFragmentManager(), "")
                            true
                        })
                        //开始
                        .start()
                })
            }
            // Clears the grid left from an earlier bind before adding the new one, so grids never
            // stack.
            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(view)
            holder.id_big_parent?.visibility= View.VISIBLE
        }
        else
        {
            holder.id_big_parent?.visibility= View.GONE
        }
        // The count row is hidden only when the comment list exists and is empty; a null comments
        // object or list keeps it visible.
        if(null!=bean&&null!=bean.comments&&null!=bean.comments!!.list&&bean.comments!!.list!!.size==0)
        {
            holder.id_coment_num?.visibility=View.GONE
        }
        else
        {
            holder.id_coment_num?.visibility=View.VISIBLE
            // Shows the count field from the server, not the size of the list, followed by the
            // suffix 条点评.
            holder.id_coment_num_text?.text="${bean?.comments?.count}条点评"
        }
        // bean must be non-null here, or the !! throws; a null comments or list draws no rows. At
        // most two comments are drawn; for example, a list of five gives num = 2.
        val num=if((bean!!.comments?.list?.size ?: 0)>=2)
        {
            2
        }
        else
        {
            bean.comments?.list?.size ?: 0
        }
        // Clears the comment rows left from an earlier bind before adding up to num new ones.
        holder.id_comment_line?.removeAllViews()
        for(i in 0..num-1)
        {
            // Each comment gets its own inflated row, so the loop adds exactly num children to
            // id_comment_line.
            val comment_view=mInflater?.inflate(R.layout.layout_comment_view_item,null)
            val id_coment_text=comment_view?.findViewById<TextView>(R.id.id_coment_text)
            //昵称
            val sp=SpannableString(bean.comments?.list?.get(i)?.user?.nickname)
            val color_nickname: Int = mContext!!.getResources().getColor(R.color.default_textColor5)
            sp.setSpan(ForegroundColorSpan(color_nickname), 0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(AbsoluteSizeSpan(15, true), 0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            id_coment_text?.text=sp
            // Builds rows in the form nickname, full-width colon, content; for example, a nickname
            // of A and content of hi give "A：hi".
            id_coment_text?.append("：")
            val sp1=SpannableString(bean.comments?.list?.get(i)?.content)
            val color_content: Int = mContext!!.getResources().getColor(R.color.default_textColor)
            // The content uses default_textColor at the same 15 dp, so the two parts differ only
            // in color.
            sp1.setSpan(ForegroundColorSpan(color_content), 0, sp1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp1.setSpan(AbsoluteSizeSpan(15, true), 0, sp1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            id_coment_text?.append(sp1)
            holder.id_comment_line?.addView(comment_view)
        }
    }

    //3、onCreateViewHolder 设置将data数据与layout的绑定
    override fun onCreateViewHolder(parent: ViewGroup, view: Int): RecyclerView.ViewHolder {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it yet; RecyclerView adds it itself.
        val itemView = mInflater?.inflate( R.layout.layout_group_completed,parent, false)
        // The !! relies on mInflater, which init always sets.
        return ItemViewHolder(itemView!!)
    }



    // Returning the position makes every row its own view type, so RecyclerView reuses a holder
    // only for the position it was made for; position 3, for example, only ever gets holders of
    // type 3.
    override fun getItemViewType(position: Int): Int {
        return position
    }


    // Holds the child views of one layout_group_completed row so that binding does not repeat the
    // lookups.
    class ItemViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout_user_tags_big:LinearLayout?=null
        var id_status_img:ImageView?=null
        var id_content_answer:TextView?=null
        var id_chakanquanwen:View?=null
        var id_homework_title:TextView?=null
        var id_title:TextView?=null
        var id_content:TextView?=null
        var id_user_image:RoundImageView?=null
        var id_user_nickname:TextView?=null
        var id_share_click:View?=null
        var id_user_time:TextView?=null
        var id_comment_num_text:TextView?=null
        var id_collection_num_text:TextView?=null
        var id_zan_num_text:TextView?=null
        var id_collection_num_click:View?=null
        var id_coment_num_text:TextView?=null
        var id_coment_num:View?=null
        var id_jinghua:View?=null
        var id_big_parent:LinearLayout?=null
        var id_collection_num_btn:Button?=null
        var id_zan_num_btn:Button?=null
        var id_comment_line:LinearLayout?=null
        var id_click_big:View?=null
        var id_click_user:View?=null
        var id_zan_num_click:View?=null
        /**
         * All lookups run once, when the holder is created; findViewById returns null for any id
         * missing from the layout, which is why every field is nullable and is read with ?.
         */
        init {
            id_status_img=itemView.findViewById(R.id.id_status_img)
            id_big_parent=itemView.findViewById(R.id.id_big_parent)
            id_homework_title=itemView.findViewById(R.id.id_homework_title)
            id_title=itemView.findViewById(R.id.id_title)
            layout_user_tags_big=itemView.findViewById(R.id.layout_user_tags_big)
            id_chakanquanwen=itemView.findViewById(R.id.id_chakanquanwen)
            id_content=itemView.findViewById(R.id.id_content)
            id_content_answer=itemView.findViewById(R.id.id_content_answer)
            id_share_click=itemView.findViewById(R.id.id_share_click)
            id_user_image=itemView.findViewById(R.id.id_user_image)
            id_user_nickname=itemView.findViewById(R.id.id_user_nickname)
            id_user_time=itemView.findViewById(R.id.id_user_time)
            id_comment_num_text=itemView.findViewById(R.id.id_comment_num_text)
            id_collection_num_text=itemView.findViewById(R.id.id_collection_num_text)
            id_zan_num_text=itemView.findViewById(R.id.id_zan_num_text)
            id_collection_num_click=itemView.findViewById(R.id.id_collection_num_click)
            id_comment_line=itemView.findViewById(R.id.id_comment_line)
            id_coment_num_text=itemView.findViewById(R.id.id_coment_num_text)
            id_coment_num=itemView.findViewById(R.id.id_coment_num)
            id_jinghua=itemView.findViewById(R.id.id_jinghua)
            id_collection_num_btn=itemView.findViewById(R.id.id_collection_num_btn)
            id_zan_num_btn=itemView.findViewById(R.id.id_zan_num_btn)
            id_click_big=itemView.findViewById(R.id.id_click_big)
            id_click_user=itemView.findViewById(R.id.id_click_user)
            id_zan_num_click=itemView.findViewById(R.id.id_zan_num_click)
        }

        //用于存一个 tag 值
        var tag:Int=-1
        /**
         * Stores a caller-chosen integer that gettag returns unchanged.
         */
        fun settag(tag:Int)
        {
            this.tag=tag
        }
        fun gettag(): Int {
            return tag
        }
    }

}
