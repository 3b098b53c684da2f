/*
 * Binds a list of question items into RecyclerView rows built from layout_ant_adapter_item_wenda.
 * For each row, onBindViewHolder fills the author tags, question text, nickname and time. It also
 * builds a fresh image grid sized by picture count. It wires taps to the answer page, the author's
 * profile, a full-screen image preview and, where allowed, a delete dialog. The list passed to the
 * constructor is held by reference in mData, so a successful delete shrinks the caller's list too.
 * The adapter then refreshes every row and sends the Sp.publish_success broadcast.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.bean_wenda_item
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.huidapage
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class adapter_antscrllo_wendacost(context: Context, list: ArrayList<bean_wenda_item.bean_wenda_item_list>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created on first use, which is the first confirmed delete; it supplies the delete calls that
     * the dialog enqueues.
     */
    val antModel by lazy { AntModel() }

    var share_bottom: share_ant_bottom? = null
    var orderby: String = "1"
    /**
     * Holds the constructor's list itself, not a copy; onBindViewHolder reads from it by position
     * and the delete callbacks remove from it.
     */
    var mData: ArrayList<bean_wenda_item.bean_wenda_item_list>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null


    init {
        this.orderby = orderby
        this.mData = list
        this.mContext = context
        // This inflater serves onCreateViewHolder only, while the image grids are inflated through
        // a new LayoutInflater on each bind.
        this.mInflater = LayoutInflater.from(context)

    }
    override fun getItemCount(): Int {
        // Counts rows straight from mData, which is set from the non-null constructor list, so the
        // throw only happens if mData is later set to null.
        return mData?.size ?: throw NullPointerException()
    }
    /**
     * item显示类型
     *
     * @param position
     * @return
     */
    override fun getItemViewType(position: Int): Int {
        // Every position gets a distinct type, so RecyclerView creates a holder per position it
        // shows and only recycles a holder back into the same position; with 20 items, up to 20
        // types exist.
        return position
    }
    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Fails with IndexOutOfBoundsException when position is past the end of mData, which can
        // only happen if the list changes without a notify call.
        val gson = mData?.get(position)
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val contentHolder = holder as ItemViewHolder

        //用户标签
        functionClass.set_bz(mContext ?: throw NullPointerException(), contentHolder.layout_user_tags_big
                ?: throw NullPointerException(), gson?.user?.user_tags)

        //=====================正文==================================
        if ("" == gson?.question) {
            contentHolder.id_content?.setVisibility(View.GONE)
        } else {
            // A null question is not equal to the empty string, so it also takes this branch and
            // sets null text.
            contentHolder.id_content?.setVisibility(View.VISIBLE)
            contentHolder.id_content?.setText(gson?.question)
            // Ellipsis can only be measured after the TextView has laid out the new text, so the
            // check is posted to run after the next layout pass.
            contentHolder.id_content?.post(Runnable {
                val temp = contentHolder.id_content?.getLayout()
                temp?.let {
                    // An ellipsis count above zero on the last shown line means the text was cut,
                    // so the view-all button appears; otherwise it is hidden.
                    if (temp.getEllipsisCount((contentHolder.id_content?.getLineCount()
                                    ?: throw NullPointerException()) - 1) > 0) {
                        //显示查看全文按钮
                        contentHolder.id_chakanquanwen?.setVisibility(View.VISIBLE)

                    } else {
                        contentHolder.id_chakanquanwen?.setVisibility(View.GONE)

                    }
                } ?: {
                    // If the TextView still has no layout when the posted check runs, the button
                    // is shown rather than hidden.
                    contentHolder.id_chakanquanwen?.setVisibility(View.VISIBLE)

                }()
            })
        }

        //=====================用户信息==============================
        contentHolder.id_user_nickname?.setText(gson?.user?.nickname)
        contentHolder.id_user_time?.setText(gson?.moment)


        //=====================图片==================================
        val thum_pic = gson?.imgs
        val from = LayoutInflater.from(mContext)
        val adapter_12_layout: View?
        adapter_12_layout = from?.inflate(R.layout.layout_ant_9img, null)
        val adapter_9_layout = adapter_12_layout
        val images = java.util.ArrayList<ImageView>()
        val gif_view = java.util.ArrayList<View>()
        // Chooses which slots of the grid hold pictures: one picture uses slot 1, two or four use
        // slots 1, 2, 4 and 5, and three or five to nine use all nine. Any other count adds no
        // slots.
        when (thum_pic?.size) {
            1 -> {
                // 有一张图片时
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image1)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view1)!!)
            }
            2,4 -> {
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image1)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image2)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image4)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image5)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view1)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view2)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view4)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view5)!!)
            }
            3,5,6,7,8,9 -> {
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image1)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image2)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image3)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image4)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image5)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image6)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image7)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image8)!!)
                images.add(adapter_9_layout?.findViewById<ImageView>(R.id.id_image9)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view1)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view2)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view3)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view4)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view5)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view6)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view7)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view8)!!)
                gif_view.add(adapter_9_layout?.findViewById<View>(R.id.gif_view9)!!)
            }
        }
        val imgList = ArrayList<String>()

        // A row without an imgs list stops the bind with NullPointerException; an empty list
        // passes and ends up with no grid shown.
        if (thum_pic == null)
            throw  NullPointerException()
        // images and gif_view are indexed by the same i as thum_pic, so the picture count must not
        // exceed the number of slots chosen above.
        for (i in 0..(thum_pic.size-1)) {//原图集合

                // The marker check is case-insensitive and matches .gif anywhere in the URL, not
                // only at its end.
                thum_pic[i].toLowerCase().indexOf(".gif")
                        .takeIf { it != -1 }?.let {
                            gif_view[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.VISIBLE
                        } ?: run {
                    gif_view[i].findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.GONE
                }//显示gif标


            // The preview list holds full-size URLs in the same order as the thumbnails, so slot i
            // previews entry i.
            imgList.add(thum_pic[i] + Sp.DT_full_size)
            when (thum_pic.size) {
                3, 5, 6, 7, 8, 9 -> {
                    // Three or more pictures: small thumbnail with a square side of 0.26666668 of
                    // the screen width in dp; a 360dp screen gives 96dp, which becomes 288px at
                    // density 3.
                    ImageLoader.getInstance().displayImage(thum_pic[i] + "/DTthumb_small_size", images[i])
                    // 加载图片
                    val widthdp = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.26666668f
                    // applyDimension turns the dp width back into pixels with the context's
                    // display metrics, so the square keeps the same share of the screen on any
                    // density.
                    images[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    images[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    // The gif frame is the image's pixel size scaled by Sp.gif_xishu and truncated
                    // to an int.
                    gif_view[i].layoutParams.width = ((images[i].layoutParams.width * Sp.gif_xishu).toInt())
                    gif_view[i].layoutParams.height = ((images[i].layoutParams.height * Sp.gif_xishu).toInt())


                }
                2, 4 -> {
                    // Two or four pictures: medium thumbnail with a side of 0.34666666 of the
                    // screen width, about 124.8dp on a 360dp screen.
                    ImageLoader.getInstance().displayImage(thum_pic[i] + "/DTthumb_medium_size", images[i])
                    // 加载图片
                    val widthdp = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.34666666f
                    images[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    images[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    gif_view[i].layoutParams.width = ((images[i].layoutParams.width * Sp.gif_xishu).toInt())
                    gif_view[i].layoutParams.height = ((images[i].layoutParams.height * Sp.gif_xishu).toInt())

                }
                1 -> {
                    // A single picture: big thumbnail with a side of 0.5733333 of the screen
                    // width, about 206.4dp on a 360dp screen.
                    ImageLoader.getInstance().displayImage(thum_pic[i] + "/DTthumb_big_size", images[i])
                    val widthdp = functionClass.pxtodp(functionClass.getScreenWidth(mContext!!), mContext!!) * 0.5733333f
                    images[i].layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    images[i].layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthdp, mContext?.getResources()?.getDisplayMetrics()).toInt()
                    gif_view[i].layoutParams.width = ((images[i].layoutParams.width * Sp.gif_xishu).toInt())
                    gif_view[i].layoutParams.height = ((images[i].layoutParams.height * Sp.gif_xishu).toInt())


                }
            }

        }
        // Only an empty imgs list reaches the else branch, since a null list already threw above.
        if (thum_pic?.size != 0) {

            //点击图片预览大图
            for (i in images.indices) {
                // Listeners go on every chosen slot, and i is passed as the start index into
                // imgList for the preview.
                images[i]?.setOnClickListener(View.OnClickListener { it ->
                    ImagePreview
                            .getInstance()
                            .setContext(mContext!!)
                            .setIndex(i)
                            .setImageList(imgList)// 图片数据源
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)// 是否开启上拉关闭功能
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setShowDownButton(false)//不显示下载字样
                            .setBigImageLongClickListener { activity, view, position ->
                                val savepicture_bottomclick = savepicture_bottomclick()
                                // The sheet is built with the long-pressed view's context, which
                                // belongs to the preview screen.
                                savepicture_bottomclick.setcontext(view?.context ?: throw  NullPointerException())
                                savepicture_bottomclick.setimagesrc(imgList[position])
                                // The save sheet goes on the preview screen when it can hold one.
                                // Otherwise the adapter's context is cast to BaseActivity, and any
                                // other context type throws here.
                                savepicture_bottomclick.show((((activity as? FragmentActivity) ?: (mContext as BaseActivity)).supportFragmentManager), "")
                                true
                            }

                            .start()
                })
            }



            // Clearing first keeps a rebind from stacking a second grid under the first one.
            contentHolder.id_big_parent?.removeAllViews()
            contentHolder.id_big_parent?.addView(adapter_9_layout)
            contentHolder.id_big_parent?.visibility = View.VISIBLE
        } else {
            // Hiding the container when there are no pictures also hides any grid left from an
            // earlier bind of this holder.
            contentHolder.id_big_parent?.visibility = View.GONE
        }
        //=====================图片==================================

        //加载头像
        ImageLoader.getInstance()
                .displayImage(gson?.user?.avatar, contentHolder.id_user_image)


        //点击去回答页面
        contentHolder.id_click_big?.setOnClickListener { v ->
            val intent = Intent(mContext, huidapage::class.java)
            // Passes the question id to the answer page; a null id is put as a null extra.
            intent.putExtra("id", gson?.id)
            // Decided at tap time: self is me when the question's quser uid equals the first entry
            // of loginUpdata.getUser, else it, and a null quser or uid throws here.
            if (gson?.quser?.uid?.equals(loginUpdata.getUser(functionClass.user_id)[0]) ?: throw NullPointerException()) {
                intent.putExtra("self", "me")
            } else {
                intent.putExtra("self", "it")
            }
            mContext?.startActivity(intent)
        }

        //点击用户名或者图像，去好友空间页面
        contentHolder.id_click_user?.setOnClickListener { v ->
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            // The profile page receives the row's user uid converted with toInt, not the
            // question's quser.
            intent.putExtra("uid", gson?.user?.uid?.toInt())
            mContext?.startActivity(intent)
        }

        // Rows with ant_identify equal to 1 get the delete button with its own background and call
        // AntNews_QandaShieldAnswer; all other rows fall through to the author check below.
        if ("1" == gson?.ant_identify) {//ant_identify为1时显示删除按钮
            contentHolder.id_click_delete?.visibility = View.VISIBLE
            contentHolder.id_click_delete?.background = mContext?.getResources()?.getDrawable(R.mipmap.icon_wenda_deletewozhu)

            contentHolder.id_click_delete?.setOnClickListener { v ->
                val dialog = Myzidingyi_dialog_guifan(mContext!!, "提示",
                        "确定要删除此提问吗？", "确定", "取消")
                dialog.show()
                // Sends the first two entries from loginUpdata.getUser and the question id as text
                // (a null id becomes the text null). The call is only enqueued here, and the
                // dialog closes right away while the result arrives later in the callback.
                dialog.id_modify_ok2?.setOnClickListener { v1 ->
                    antModel.AntNews_QandaShieldAnswer(loginUpdata.getUser(functionClass.user_id)[0],
                            loginUpdata.getUser(functionClass.user_id)[1], gson?.id.toString())
                            .enqueue(object : Callback<Result<AliInfo>> {
                                // A network failure is only logged; the row stays and no message
                                // is shown.
                                override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                    functionClass.MyPrintln("删除失败", "$call,$t")
                                }

                                override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                    functionClass.MyPrintln("删除成功", response?.body()?.toString().toString())
                                    // Any ret other than 200, including a missing body, shows the
                                    // server msg as a toast and keeps the row.
                                    if (response?.body()?.ret != 200) {
                                        Show_toast.showText(mContext, response?.body()?.msg)
                                    }else{
                                        // The question bound to this row is removed by reference.
                                        // notifyDataSetChanged then rebinds every row.
                                        gson?.let { mData?.remove(it) }
                                        // The full refresh after the removal rebinds all rows, and
                                        // because view types equal positions, every row after the
                                        // removed one changes type.
                                        this@adapter_antscrllo_wendacost.notifyDataSetChanged()
                                        // Broadcasts Sp.publish_success after each successful
                                        // delete so any receiver registered for that action hears
                                        // of the change.
                                        val intent=Intent(Sp.publish_success)
                                        mContext?.sendBroadcast(intent)
                                    }
                                }
                            })
                    dialog.dismiss()

                }
                dialog.id_modify_cancal2?.setOnClickListener { v1 -> dialog.dismiss() }
            }
        }else{
            // Checked while binding: the delete button shows only when quser's uid equals the
            // first entry of loginUpdata.getUser, and a null quser or uid throws during bind.
            if(gson?.quser?.uid?.equals(loginUpdata.getUser(functionClass.user_id)[0]) ?: throw NullPointerException()){
                //检查是否显示删除按钮  只有是自己的问题才能删除
                contentHolder.id_click_delete?.visibility = View.VISIBLE


                contentHolder.id_click_delete?.setOnClickListener { v ->
                    val dialog = Myzidingyi_dialog_guifan(mContext!!, "提示",
                            "确定要删除此提问吗？", "确定", "取消")
                    dialog.show()
                    // Same flow as the branch above but calls AntNews_QandaDelByAuthor; the
                    // special background from that branch is not applied here.
                    dialog.id_modify_ok2?.setOnClickListener { v1 ->
                        antModel.AntNews_QandaDelByAuthor(loginUpdata.getUser(functionClass.user_id)[0],
                                loginUpdata.getUser(functionClass.user_id)[1], gson?.id.toString())
                                .enqueue(object : Callback<Result<AliInfo>> {
                                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                                        functionClass.MyPrintln("删除失败", "$call,$t")
                                    }

                                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                                        functionClass.MyPrintln("删除成功", response?.body()?.toString().toString())
                                        if (response?.body()?.ret != 200) {
                                            Show_toast.showText(mContext, response?.body()?.msg)
                                        }else{
                                            // Removes the first element of mData equal to the
                                            // bound bean, which also shrinks the caller's list.
                                            gson?.let { mData?.remove(it) }
                                            this@adapter_antscrllo_wendacost.notifyDataSetChanged()

                                            val intent=Intent(Sp.publish_success)
                                            mContext?.sendBroadcast(intent)

                                        }
                                    }
                                })
                        dialog.dismiss()

                    }
                    dialog.id_modify_cancal2?.setOnClickListener { v1 -> dialog.dismiss() }
                }
            }else{
                // Visibility is set in every branch so a rebound holder never keeps a delete
                // button from an earlier bind.
                contentHolder.id_click_delete?.visibility = View.GONE
            }

        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false so RecyclerView adds the view itself while parent still supplies
        // the layout params; viewType is not used since every type shares one layout.
        val itemView = mInflater?.inflate(R.layout.layout_ant_adapter_item_wenda, parent, false) ?: throw NullPointerException()
        val viewHolder = ItemViewHolder(itemView)
        return viewHolder
    }

    /**
     * Looks up all row views once when the holder is created; each field is nullable because
     * findViewById returns null when an id is missing from the layout.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Starts at -1 until settag is called.
         */
        var tag = -1//作为ViewHolder的标签对应列表中的每一个Item
        var layout_user_tags_big: LinearLayout? = itemView.findViewById(R.id.layout_user_tags_big)
        var id_click_delete: View? = itemView.findViewById(R.id.id_click_delete)//删除
        var id_share_click: View? = itemView.findViewById(R.id.id_share_click)//分享
        var id_chakanquanwen: View? = itemView.findViewById(R.id.id_chakanquanwen)//查看全文
        var id_coment_num_text: TextView? = itemView.findViewById(R.id.id_coment_num_text)//评论的数量
        var id_coment_num: View? = itemView.findViewById(R.id.id_coment_num)//评论按钮
        var id_jinghua: View? = itemView.findViewById(R.id.id_jinghua)//精华标志
        var id_click_user: View? = itemView.findViewById(R.id.id_click_user)//点击用户
        var id_comment_line: LinearLayout? = itemView.findViewById(R.id.id_comment_line)
        var id_title: TextView? = itemView.findViewById(R.id.id_title)
        var id_big_parent: LinearLayout? = itemView.findViewById(R.id.id_big_parent)

        var id_zan_num_btn: Button? = itemView.findViewById(R.id.id_zan_num_btn) //赞的数量
        var id_collection_num_btn: Button? = itemView.findViewById(R.id.id_collection_num_btn)//收藏的数量
        var id_content: TextView? = itemView.findViewById(R.id.id_content)// 正文
        var id_click_big: View? = itemView.findViewById(R.id.id_click_big)//点击整个item
        var id_user_image: RoundImageView? = itemView.findViewById(R.id.id_user_image)
        var id_user_nickname: TextView? = itemView.findViewById(R.id.id_user_nickname)// 用户名
        var id_user_time: TextView? = itemView.findViewById(R.id.id_user_time)// 时间
        var id_collection_num_text: TextView? = itemView.findViewById(R.id.id_collection_num_text)// 收藏的数量
        var id_comment_num_text: TextView? = itemView.findViewById(R.id.id_comment_num_text)//  评论的数量
        var id_zan_num_text: TextView? = itemView.findViewById(R.id.id_zan_num_text)// 赞的数量
        var id_collection_num_click: View? = itemView.findViewById(R.id.id_collection_num_click)// 点击收藏的区域
        var id_zan_num_click: View? = itemView.findViewById(R.id.id_zan_num_click)//点击赞的区域

        fun settag(tag: Int) {
            this.tag = tag;
        }

        fun gettag(): Int {
            return this.tag
        }

    }
}
