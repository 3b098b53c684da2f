/*
 * A RecyclerView adapter that shows homework items, each with its text, a grid of thumbnail images
 * and three grading buttons. onBindViewHolder fills each row from mData: it shows or hides the
 * text and its "see full text" control, inflates a fresh image grid sized by the image count, and
 * opens a full-screen preview when an image is tapped. It also sets the grading buttons from the
 * item's status. A tap on an enabled grading button goes to caozuo, which asks for confirmation,
 * sends the grade through AntModel and, on success, removes the matching item from mData and
 * refreshes the list. The context, list and inflater are set once in the init block and shared by
 * every bind.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_myhomework_item.bean_myhomework_item_class
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan.anthomework_item_details
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor arguments are copied into fields by the init block. mData keeps the same
 * ArrayList object that was passed in, so a removal in caozuo also changes the caller's list.
 */
class adapter_anthomework_open(context: Context, list: ArrayList<bean_myhomework_item_class>,orderby:String) : RecyclerView.Adapter<RecyclerView
.ViewHolder>() {

    // The init block runs after this initializer and overwrites it with the constructor argument,
    // so the "1" default is never seen once construction ends.
    var orderby = "1"
    // Created on first use, which is the first confirmed grading in caozuo.
    val antModel by lazy {
        AntModel()
    }

    // Null only until init assigns the constructor list. getItemCount and onBindViewHolder both
    // throw NullPointerException if it is null.
    var mData: ArrayList<bean_myhomework_item_class>? = null
    var mContext: Context? = null

    // Built from the constructor context in init, not from the parent passed to
    // onCreateViewHolder.
    var mInflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same item layout, whatever view type getItemViewType returns.
        val view = mInflater!!.inflate(R.layout.layout_anthomework_open_adapter_item, parent, false)
        return ItemViewHolder(view)
    }


    override fun getItemCount(): Int {
        // Returns the current list size, so rows removed in caozuo stop being counted after the
        // next refresh.
        return mData?.size ?: throw NullPointerException()
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item at this position; the list can shrink after a successful grading in
        // caozuo.
        val bean = mData!![position]
        val holder = viewholder as ItemViewHolder
        // An empty content string hides the text view, and the post block that decides on the "see
        // full text" control is skipped.
        if(bean.content==""){
            holder.id_content?.visibility=View.GONE
        }else{
            holder.id_content?.visibility=View.VISIBLE
            holder.id_content?.text=bean.content
            // post waits until the TextView has been laid out, because layout and lineCount are
            // not ready during bind. If the last line has ellipsized characters, the text is cut
            // off and the "see full text" control is shown.
            holder.id_content?.post {
                // 利用 Layout 来获取文字的行数
                val layout = holder.id_content?.layout
                if (layout != null) {
                    val lines = holder.id_content?.lineCount?:throw NullPointerException()
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        holder.id_chakanquanwen?.visibility = View.VISIBLE;
                    } else {
                        holder.id_chakanquanwen?.visibility = View.GONE
                    }
                }else{
                    // With no layout yet, the code cannot tell whether the text is cut off, so the
                    // control is shown anyway.
                    holder.id_chakanquanwen?.visibility = View.VISIBLE
                }

            }
        }
        val imgs: ArrayList<String>? = bean.imgs
        // A new grid is inflated on every bind with no parent. It is attached to id_big_parent
        // only when there are images.
        val view = LayoutInflater.from(mContext)?.inflate(R.layout.layout_ant_9img, null)
        val views = ArrayList<ImageView>()

        // Picks which of the nine slots receive images. One image uses slot 1. Two or four images
        // use slots 1, 2, 4 and 5. Three images, or five to nine, use all nine slots in order.
        // With a null list no case matches and views stays empty.
        when (imgs?.size) {
            1 -> {
                views.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
            }
            2, 4 -> {
                views.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image5)!!)

            }
            3, 5, 6, 7, 8, 9 -> {
                views.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image3)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image6)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image7)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image8)!!)
                views.add(view?.findViewById<ImageView>(R.id.id_image9)!!)
            }
        }
        // Full-size addresses for the preview are built here, one per image and in the same order
        // as the thumbnails.
        val photos = ArrayList<String>()//进行图片的全屏预览查看 图片的地址集合
        // imgs!! throws if the item has no image list. Image i goes into views[i], so the slot
        // order chosen above decides where each image appears.
        for (i in 0..(imgs!!.size - 1)) {
            photos.add(imgs[i] + Sp.DT_full_size);
            when (imgs.size) {
                1 -> {
                    // The thumbnail suffix and the size factor below both follow the image count:
                    // one image gets the big thumbnail, two or four get the medium one, and the
                    // rest get the small one.
                    ImageLoader.getInstance().displayImage(imgs[i] + "/DTthumb_big_size", views.get(i))
                    val width_pixies = functionClass.getScreenWidth(mContext!!)
                    // The screen width is converted to dp, scaled, and turned back into pixels for
                    // a square slot. On a 360dp-wide screen, one image gives 360 × 0.5733333 ≈
                    // 206dp per side.
                    val width_dips = functionClass.pxtodp(width_pixies,mContext!!) * 0.5733333f//设置的宽度
                    views[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dips, mContext?.resources?.displayMetrics).toInt()
                    views[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dips, mContext?.resources?.displayMetrics).toInt()
                }
                2, 4 -> {
                    ImageLoader.getInstance().displayImage(imgs[i] + "/DTthumb_medium_size", views.get(i))
                    val width_pixies = functionClass.getScreenWidth(mContext!!)
                    // On a 360dp-wide screen, two or four images give 360 × 0.34666666 ≈ 125dp
                    // square slots.
                    val width_dips = functionClass.pxtodp(width_pixies,mContext!!) * 0.34666666f//设置的宽度
                    views[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dips, mContext?.resources?.displayMetrics).toInt()
                    views[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dips, mContext?.resources?.displayMetrics).toInt()
                }
                3, 5, 6, 7, 8, 9 -> {
                    ImageLoader.getInstance().displayImage(imgs[i] + "/DTthumb_small_size", views.get(i))
                    val width_pixies = functionClass.getScreenWidth(mContext!!)
                    // On a 360dp-wide screen, three or more images give 360 × 0.26666668 ≈ 96dp
                    // square slots.
                    val width_dips = functionClass.pxtodp(width_pixies,mContext!!) * 0.26666668f//设置的宽度
                    views[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dips, mContext?.resources?.displayMetrics).toInt()
                    views[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dips, mContext?.resources?.displayMetrics).toInt()
                }

            }
        }
        //注册点击事件 ImagePreview 进行图片的切换
        if (imgs!!.size != 0) {
            // Only slots that received an image get a listener. Each listener keeps its own y, so
            // the preview opens on the tapped image within photos.
            for (y in 0..(views.size - 1)) {
                views.get(y).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ImagePreview
                                .getInstance()
                                .setContext(mContext!!)
                                .setIndex(y) // 打开预览的index
                                .setImageList(photos) // 路径集合
                                .setEnableDragClose(true)//下拉关闭动画
                                .setEnableUpDragClose(true)//上拉关闭动画
                                .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)//总是加载原图
                                .setShowDownButton(false)//是否需要下载图片按钮

                                .setBigImageLongClickListener(object : OnBigImageLongClickListener{
                                    // A long press on the full-size image opens the save-picture
                                    // sheet for the image at that preview position.
                                    override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                        //带弹窗的
                                        val savepicture_bottomclick = savepicture_bottomclick()
                                        savepicture_bottomclick.setcontext(view!!.context)
                                        savepicture_bottomclick.setimagesrc(photos[position])
                                        // The save sheet goes on the preview screen when it can
                                        // hold one. Otherwise mContext must be a BaseActivity, or
                                        // the cast throws ClassCastException.
                                        savepicture_bottomclick.show(((activity as? FragmentActivity) ?: (mContext as BaseActivity)).supportFragmentManager,"")
                                        return true;
                                    }
                                })
                                .start()
                    }
                })
            }
            // Old grids are cleared first, so binding the same holder again does not stack a
            // second grid.
            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(view)
            holder.id_big_parent?.visibility = View.VISIBLE
        } else {
            // Rows with an empty image list hide the container and do not attach the grid inflated
            // above.
            holder.id_big_parent?.visibility = View.GONE
        }

        // A tap on the row body opens the details screen and passes the item id.
        holder?.id_click_big?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val intent = Intent(mContext,anthomework_item_details::class.java)
                intent.putExtra("ant","ant")
                intent.putExtra("id",bean.id)
                mContext?.startActivity(intent)
            }

        })

        // Status 0 means not yet graded. All three buttons are enabled, no option is highlighted,
        // and taps send "-3", "1" or "2" through caozuo. Statuses 1, 2 and -3 disable the buttons
        // and highlight yes, good or no, the same values that were sent. Any other status leaves
        // the buttons as they were.
        when(bean.status){
            0->{
                holder.id_click_no?.isEnabled = true
                holder.id_click_yes?.isEnabled = true
                holder.id_click_good?.isEnabled = true
                holder.homework_no_id1?.setImageResource(R.mipmap.homework_no_2)
                holder.homework_yes_id1?.setImageResource(R.mipmap.homework_yes2)
                holder.homework_good_id1?.setImageResource(R.mipmap.homework_good2)
                holder.homework_no_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
                holder.homework_yes_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
                holder.homework_good_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
                holder.id_click_no?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The id picks which item caozuo grades and later removes.
                        caozuo(bean.id,"-3",position)
                    }

                })
                holder.id_click_yes?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        caozuo(bean.id,"1",position)
                    }

                })
                holder.id_click_good?.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        caozuo(bean.id,"2",position)
                    }

                })

            }
            1->{
                holder.id_click_no?.isEnabled = false
                holder.id_click_yes?.isEnabled = false
                holder.id_click_good?.isEnabled = false
                // Highlights yes in green; the other two options use the default color.
                settwobut(holder)
            }
            2->{
                holder.id_click_no?.isEnabled = false
                holder.id_click_yes?.isEnabled = false
                holder.id_click_good?.isEnabled = false
                // Highlights good with color_origin3; the other two options use the default color.
                setthreebut(holder)
            }
            -3->{
                holder.id_click_no?.isEnabled = false
                holder.id_click_yes?.isEnabled = false
                holder.id_click_good?.isEnabled = false
                // Highlights no in red; the other two options use the default color.
                setonebut(holder)
            }
            else->{

            }
        }
    }



    // Looks up each child view once per inflated row, so binds reuse the references. findViewById
    // returns null for an id that the item layout lacks, which is why bind reaches these fields
    // through ?.
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tag = -1
        fun settag(tag:Int){
            this.tag = tag
        }
        fun gettag():Int{
           return this.tag
        }
        var id_click_no = itemView?.findViewById<View>(R.id.id_click_no)
        var id_click_yes = itemView?.findViewById<View>(R.id.id_click_yes)
        var id_click_good = itemView?.findViewById<View>(R.id.id_click_good)
        var id_class_house_item_countuser_last = itemView.findViewById<TextView>(R.id.id_class_house_item_countuser_last)
        var id_class_house_item_countuser = itemView.findViewById<TextView>(R.id.id_class_house_item_countuser)
        var id_class_house_item_summery = itemView.findViewById<TextView>(R.id.id_class_house_item_summery)
        var id_class_house_item_title = itemView.findViewById<TextView>(R.id.id_class_house_item_title)
        var id_class_house_item_img = itemView.findViewById<ImageView>(R.id.id_class_house_item_img)
        var img_layout_newbook = itemView.findViewById<ImageView>(R.id.img_layout_newbook)
        var id_newbookrecommentbean_title = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_title)
        var id_newbookrecommentbean_summary = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_summary)
        var id_newbookrecommentbean_teachername = itemView.findViewById<TextView>(R.id.id_newbookrecommentbean_teachername)
        var id_bookfrom_msg = itemView.findViewById<TextView>(R.id.id_bookfrom_msg)
        var id_share_click = itemView.findViewById<View>(R.id.id_share_click)
        var id_chakanquanwen = itemView.findViewById<View>(R.id.id_chakanquanwen)
        var id_jinghua = itemView.findViewById<View>(R.id.id_jinghua)
        var id_click_user = itemView.findViewById<View>(R.id.id_click_user)
        var id_title = itemView.findViewById<TextView>(R.id.id_title)
        var id_big_parent = itemView.findViewById<LinearLayout>(R.id.id_big_parent)
        var id_content = itemView.findViewById<TextView>(R.id.id_content)
        var id_click_big = itemView.findViewById<View>(R.id.id_click_big)

        //作业机型的三个textview
        var homework_no_text_id1 = itemView.findViewById<TextView>(R.id.homework_no_text_id1)
        var homework_yes_text_id1 = itemView.findViewById<TextView>(R.id.homework_yes_text_id1)
        var homework_good_text_id1 = itemView.findViewById<TextView>(R.id.homework_good_text_id1)
        var homework_no_id1 = itemView.findViewById<ImageView>(R.id.homework_no_id1)
        var homework_yes_id1 = itemView.findViewById<ImageView>(R.id.homework_yes_id1)
        var homework_good_id1 = itemView.findViewById<ImageView>(R.id.homework_good_id1)


        /**
         * Read nowhere in this adapter.
         */
        var id_status_text = itemView.findViewById<TextView>(R.id.id_status_text)

    }

    // Runs after the field initializers above it, so these assignments replace the default values
    // of mData, mContext, mInflater and orderby.
    init {
        this.mData = list
        this.mContext = context
        mInflater = LayoutInflater.from(context)
        this.orderby = orderby
    }

    // The "3" icon and a colored text mark the chosen option. The other two get the "2" icon and
    // default_textColor10, which is the same look as the ungraded state.
    fun setonebut(holder: ItemViewHolder){
        holder.homework_no_id1?.setImageResource(R.mipmap.homework_no_3)
        holder.homework_yes_id1?.setImageResource(R.mipmap.homework_yes2)
        holder.homework_good_id1?.setImageResource(R.mipmap.homework_good2)
        holder.homework_no_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.red3) ?: throw NullPointerException())
        holder.homework_yes_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
        holder.homework_good_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
    }

    fun settwobut(holder: ItemViewHolder){
        holder.homework_no_id1?.setImageResource(R.mipmap.homework_no_2)
        holder.homework_yes_id1?.setImageResource(R.mipmap.homework_yes3)
        holder.homework_good_id1?.setImageResource(R.mipmap.homework_good2)
        holder.homework_no_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
        holder.homework_yes_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.green2) ?: throw NullPointerException())
        holder.homework_good_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())

    }

    fun setthreebut(holder: ItemViewHolder){
        holder.homework_no_id1?.setImageResource(R.mipmap.homework_no_2)
        holder.homework_yes_id1?.setImageResource(R.mipmap.homework_yes2)
        holder.homework_good_id1?.setImageResource(R.mipmap.homework_good3)
        holder.homework_no_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
        holder.homework_yes_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.default_textColor10) ?: throw NullPointerException())
        holder.homework_good_text_id1?.setTextColor(mContext?.resources?.getColor(R.color.color_origin3) ?: throw NullPointerException())
    }

    var share_bottom: share_ant_bottom? = null

    // Nothing is sent until the user confirms in the dialog. Cancel only closes it, and the row
    // stays as it is.
    fun caozuo(id:String,status:String,position:Int){
        val dialog = Myzidingyi_dialog_guifan(mContext!!, "提示", "确定要操作吗？", "确定", "取消")
        dialog.show()

        dialog.id_modify_ok2?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
                // The first two entries of the stored user record are sent with the item id and
                // the chosen status. getUser is called once for each entry.
                antModel.AppAntTasks_UserTasksCorrection(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,status).enqueue(object :
                        Callback<Result<AliInfo>> {
                    // A network failure keeps the row and shows a message.
                    override fun onFailure(call: Call<Result<AliInfo>>, t: Throwable) {
                        Show_toast.showText(mContext, "网络错误，请稍后重试")
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>, response: Response<Result<AliInfo>>) {
                        // A missing body or any ret other than 200 counts as a failure, and the
                        // server's msg is shown. The row is not changed.
                        if (response.body()?.ret != 200) {
                            Show_toast.showText(mContext, response.body()?.msg)
                        } else {
                            Show_toast.showText(mContext, "操作成功")
                            // Removes the row whose id matches, looked up at answer time.
                            // notifyDataSetChanged then rebinds every row, so later clicks capture
                            // the shifted positions.
                            val index = mData?.indexOfFirst { it.id == id } ?: -1
                            if (index >= 0) {
                                mData?.removeAt(index)
                                this@adapter_anthomework_open?.notifyDataSetChanged()
                            }
                        }
                    }
                })

            }

        })

        dialog.id_modify_cancal2?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
    }

    // Each position is its own view type. RecyclerView then reuses a holder only for a row with
    // the same type, so rows with different positions do not share holders. After a removal, the
    // rows after it get new positions and so new types.
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
