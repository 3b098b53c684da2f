/*
 * Shows a list of feed posts as cards and handles the actions on each card. Only onBindViewHolder
 * adds behaviour to a holder, so each bind replaces the previous one's content and listeners. Each
 * bind fills in the text, a fresh grid of one to nine images with a full-screen preview, the
 * author avatar and links to other screens. Long-pressing a card opens the longclicksaixuan_bottom
 * sheet. The select button asks for confirmation, calls AntModel.AntNews_NewsOpen, and on success
 * flips the button, sends a broadcast and refreshes the host activity's top area. The host must be
 * an AntHome_cost or an AntHome_leader.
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
import brisanix.think.com.aunt.bean.ant_newsgetlist
import brisanix.think.com.aunt.customview.Myzidingyi_dialog_guifan
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.longclicksaixuan_bottom
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_cost
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.AntHome_leader
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_item_details
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview

import com.nostra13.universalimageloader.core.ImageLoader

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Binds every row with ItemViewHolder, and getItemViewType gives each position its own view type.
 */
class adapter_antscrllo_saixuan : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter works on this list in place. getItemCount and onBindViewHolder read it through
     * !!, so it must be non-null, and the constructor always sets it.
     */
    var mData: ArrayList<ant_newsgetlist.ant_newsgetlist_item>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var orderby = "1"
    /**
     * Built on first use, then shared by the open/close requests of all rows.
     */
    val antModel: AntModel by lazy { AntModel() }
    var share_bottom: share_ant_bottom? = null

    /**
     * All four fields are set here, so mContext and mInflater can be read with !! anywhere after
     * construction.
     */
    constructor(context: Context, list: ArrayList<ant_newsgetlist.ant_newsgetlist_item>, orderby: String) : super() {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        this.orderby = orderby
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Every call replaces the content and listeners of the row, because the image grid is inflated
     * fresh and every setOnClickListener overwrites the previous one.
     */
    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        val itemBean: ant_newsgetlist.ant_newsgetlist_item? = mData?.get(position)
        val holder = holder1 as ItemViewHolder
        // Selection state lives in this bind's closures. It starts from the button's current
        // selected state and changes only after a successful open/close request.
        var ischeck = holder.id_select_good?.isSelected ?: false
        //正文为空时隐藏
        if (itemBean?.summary == "") {

            holder.id_content?.visibility = View.GONE
        } else {
            // A null summary also ends up here, because null is not equal to "", and the text view
            // is then set to null.
            holder.id_content?.visibility = View.VISIBLE
            holder.id_content?.text = itemBean?.summary

            // The ellipsis check waits for the next frame, because getLayout is only ready after
            // the new text has been measured.
            holder.id_content?.post({
                val layout = holder.id_content?.getLayout()
                if (layout != null) {
                    //计算被隐藏的内容
                    val lines = layout.getEllipsisCount(holder.id_content?.getLineCount()!! - 1)
                    // A count above zero on the last line means the summary was cut off, so the
                    // view-full-text marker is shown.
                    if (lines > 0) {
                        holder.id_chakanquanwen?.visibility = View.VISIBLE
                    } else {
                        holder.id_chakanquanwen?.visibility = View.GONE
                    }
                } else {
                    //layout为null时显示查看全文
                    holder.id_chakanquanwen?.visibility = View.VISIBLE

                }

            })
        }
        //用户名和发布时间

        holder.id_user_nickname?.text = itemBean?.user?.nickname

        holder.id_user_time?.text = itemBean?.moment

        // The code below needs imgs to be non-null: the loop reads imgs!!.size.
        val imgs = itemBean?.imgs
        val inflateview = LayoutInflater.from(mContext)
        // A new grid view is made on every bind and later added to id_big_parent in place of the
        // old one.
        val view = inflateview?.inflate(R.layout.layout_ant_9img, null)
        val id_imgs = ArrayList<ImageView>()
        val gif_img = ArrayList<View>()
        // Builds id_imgs and gif_img in the order the images are read, so element i of both lists
        // belongs to imgs[i].
        when (imgs?.size) {

            1 -> {
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view1)!!)

            }
            // Two or four images use slots 1, 2, 4 and 5. For example, with four images imgs[2]
            // lands in id_image4 and imgs[3] in id_image5, and with two images only slots 1 and 2
            // are filled.
            2, 4 -> {
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view1)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view2)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view4)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view5)!!)
            }
            // From three images up, imgs[i] goes into slot i+1, so seven images fill slots 1 to 7
            // and slots 8 and 9 stay untouched.
            3, 5, 6, 7, 8, 9 -> {
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image1)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image2)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image3)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image4)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image5)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image6)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image7)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image8)!!)
                id_imgs.add(view?.findViewById<ImageView>(R.id.id_image9)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view1)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view2)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view3)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view4)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view5)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view6)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view7)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view8)!!)
                gif_img.add(view?.findViewById<View>(R.id.gif_view9)!!)
            }
        }

        // Holds the full-size URLs passed to the preview, in the same order as the thumbnails, so
        // preview index i shows image i.
        val id_imagelist: ArrayList<String> = arrayListOf()
        // For each image, the loop sets the GIF badge, records the full-size URL, loads the
        // thumbnail and sizes its slot and overlay.
        for (i in 0..(imgs!!.size - 1)) {
            val lower = imgs.get(i).toLowerCase()
            // The ".gif" match ignores case and may be anywhere in the URL, not only at its end.
            if (lower.indexOf(".gif") != -1) {
                gif_img.get(i).findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.VISIBLE
            } else {
                gif_img.get(i).findViewById<View>(R.id.id_gif_view_jiaob).visibility = View.GONE
            }

            // The preview gets the URL plus Sp.DT_full_size, while the grid below loads a
            // thumbnail suffix chosen by the image count.
            id_imagelist.add(imgs.get(i) + Sp.DT_full_size)
            // Fewer images get a larger square and a larger thumbnail: big for one, medium for two
            // or four, small for the rest.
            when (imgs.size) {
                1 -> {
                    ImageLoader.getInstance().displayImage(imgs.get(i) + "/DTthumb_big_size", id_imgs.get(i))
                    val scr = functionClass.getScreenWidth(mContext!!)
                    val pxtodp = functionClass.pxtodp(scr, mContext!!)
                    // The side length is the value from pxtodp times a fixed factor, then turned
                    // into pixels by applyDimension. For example, if pxtodp returns 360, the side
                    // is 360 × 0.5733333 ≈ 206.4 dp, which becomes about 619 px at density 3.
                    val pictrue_scr = pxtodp * 0.5733333f
                    id_imgs.get(i).layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pictrue_scr, mContext?.resources?.displayMetrics).toInt()
                    id_imgs.get(i).layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pictrue_scr, mContext?.resources?.displayMetrics).toInt()
                    // The overlay for image i is the slot size scaled by Sp.gif_xishu, so it
                    // follows whichever of the three sizes was chosen.
                    gif_img.get(i).layoutParams.width = (id_imgs.get(i).layoutParams.width * Sp.gif_xishu).toInt()
                    gif_img.get(i).layoutParams.height = (id_imgs.get(i).layoutParams.height * Sp.gif_xishu).toInt()
                }
                2, 4 -> {
                    ImageLoader.getInstance().displayImage(imgs.get(i) + "/DTthumb_medium_size", id_imgs.get(i))
                    val scr = functionClass.getScreenWidth(mContext!!)
                    val pxtodp = functionClass.pxtodp(scr, mContext!!)
                    // The same calculation with a smaller factor: a pxtodp result of 360 gives 360
                    // × 0.34666666 ≈ 124.8 dp per side.
                    val pictrue_scr = pxtodp * 0.34666666f
                    id_imgs.get(i).layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pictrue_scr, mContext?.resources?.displayMetrics).toInt()
                    id_imgs.get(i).layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pictrue_scr, mContext?.resources?.displayMetrics).toInt()
                    gif_img.get(i).layoutParams.width = (id_imgs.get(i).layoutParams.width * Sp.gif_xishu).toInt()
                    gif_img.get(i).layoutParams.height = (id_imgs.get(i).layoutParams.height * Sp.gif_xishu).toInt()
                }
                3, 5, 6, 7, 8, 9 -> {
                    ImageLoader.getInstance().displayImage(imgs.get(i) + "/DTthumb_small_size", id_imgs.get(i))
                    val scr = functionClass.getScreenWidth(mContext!!)
                    val pxtodp = functionClass.pxtodp(scr, mContext!!)
                    // With a pxtodp result of 360 this gives 360 × 0.26666668 ≈ 96 dp, or 288 px
                    // at density 3.
                    val pictrue_scr = pxtodp * 0.26666668f
                    id_imgs.get(i).layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pictrue_scr, mContext?.resources?.displayMetrics).toInt()
                    id_imgs.get(i).layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pictrue_scr, mContext?.resources?.displayMetrics).toInt()
                    gif_img.get(i).layoutParams.width = (id_imgs.get(i).layoutParams.width * Sp.gif_xishu).toInt()
                    gif_img.get(i).layoutParams.height = (id_imgs.get(i).layoutParams.height * Sp.gif_xishu).toInt()
                }
            }


        }

        //预览图片

        if (imgs.size != 0) {
            // Each slot in id_imgs opens the preview at its own index, i, and all of them share
            // id_imagelist.
            for (i in 0..id_imgs.size - 1) {
                // The preview is built again on every tap. It can be closed by dragging up or
                // down, always loads the original image and has no download button.
                id_imgs.get(i).setOnClickListener({
                    ImagePreview
                            .getInstance()
                            // 上下文
                            .setContext(mContext!!)
                            //设置从第几张开始看（索引从0开始）
                            .setIndex(i)
                            .setImageList(id_imagelist as List<String>)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setShowDownButton(false)
                            .setBigImageLongClickListener({ context, view, position ->
                                //长按大图点击下载

                                val fragment_savepicture = savepicture_bottomclick()
                                // The sheet gets the context of the long-pressed view and the
                                // full-size URL at the position shown in the preview.
                                fragment_savepicture.setcontext(view?.getContext()!!)
                                fragment_savepicture.setimagesrc(id_imagelist[position])
                                // The sheet goes on the preview screen when it can hold one;
                                // otherwise mContext must be a BaseActivity, or the cast throws.
                                fragment_savepicture.show(((context as? FragmentActivity) ?: (mContext as BaseActivity)).getSupportFragmentManager(), "")
                                true
                            })
                            .start();
                })

            }

            // The grid inflated in this bind takes the place of whatever the recycled row held
            // before.
            holder.id_big_parent?.removeAllViews()
            holder.id_big_parent?.addView(view)
            holder.id_big_parent?.visibility = View.VISIBLE

        } else {
            // With no images the container is hidden, and no grid is attached or wired.
            holder.id_big_parent?.visibility = View.GONE

        }

        //设置头像
        ImageLoader.getInstance().displayImage(itemBean?.user?.avatar, holder.id_user_image)


        // Opens the author's page and passes the uid under the key "uid". If itemBean is null, the
        // extra is null.
        holder.id_click_user?.setOnClickListener({
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid", itemBean?.user?.uid)
            mContext?.startActivity(intent)
        })

        // Both detail screens get the post id under "id" and the marker "ant" under "ant".
        holder.id_click_big?.setOnClickListener({

            // A null types value gives false for equals, so the post opens in ant_item_details.
            if (itemBean?.types.equals("qanda")) {
                val intent = Intent(mContext, wenda_item_details::class.java)
                intent.putExtra("id", itemBean?.id)
                intent.putExtra("ant", "ant")
                mContext?.startActivity(intent)
            } else {
                val intent = Intent(mContext, ant_item_details::class.java)
                intent.putExtra("id", itemBean?.id)
                intent.putExtra("ant", "ant")
                mContext?.startActivity(intent)
            }

        })

        holder.id_click_big?.setOnLongClickListener({
            //长按时显示是置为精华，还是取消
            val fragment_longclicksaixuan_bottom = longclicksaixuan_bottom()
            // The id is passed as text, so a null item passes the string "null".
            fragment_longclicksaixuan_bottom.setmyid(itemBean?.id.toString())
            // Long-press works when mContext is an AntHome_cost or an AntHome_leader. Any other
            // activity makes the cast throw.
            val fm = if (mContext is AntHome_leader) (mContext as AntHome_leader).getSupportFragmentManager() else (mContext as AntHome_cost).getSupportFragmentManager()
            fragment_longclicksaixuan_bottom.show(fm, "");
            true
        })


        // v is the button that was clicked, so the result of the request changes that same
        // button's selected state.
        holder.id_select_good?.setOnClickListener({ v ->

            //弹出对话框

            val str = if (!ischeck) "确定要公开此动态吗？" else "确定要取消公开此动态？"

            // The prompt depends on ischeck: it asks to make the post public when the post is not
            // selected, and to undo that when it is.
            val mydialog = Myzidingyi_dialog_guifan(mContext!!, "提示", str, "确定", "取消")

            // The request below is sent only from the confirm button. Cancel just closes the
            // dialog.
            mydialog.show()
            //选中之后，变色，再来就再次取消选中
            mydialog.id_modify_ok2?.setOnClickListener({

                //发起网络请求
                antModel.AntNews_NewsOpen(
                        loginUpdata.getUser(functionClass.user_id).get(0),
                        loginUpdata.getUser(functionClass.user_id).get(1),
                        itemBean?.id.toString()
                ).enqueue(object : Callback<Result<AliInfo>> {
                    // On a network failure the error is only logged, and neither ischeck nor the
                    // button changes.
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        functionClass.MyPrintln("设置为动态失败", call.toString() + "," + t.toString())

                    }

                    // The user sees a result only when the server replies with ret 200 and a
                    // status other than "0".
                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {

                        functionClass.MyPrintln("设置为动态成功", response?.body()?.toString().toString())
                        // A missing body or any ret other than 200 shows the server's msg as a
                        // toast and leaves the selection as it was.
                        val ret = response?.body()?.ret
                        if (ret == null || ret != 200) {
                            val msg = response?.body()?.msg
                            Show_toast.showText(mContext, msg)
                        } else {
                            // A null status also gets past the check below, because
                            // null.equals("0") is false.
                            val status = response?.body()?.data?.status
                            // Only here do the broadcast and the toggle happen, so a status of "0"
                            // leaves the button in its earlier state.
                            if (!status.equals("0")) {
                                //发广播刷新列表
                                val sendBroadcast1 = (Intent(Sp.shaixuanTodongtai_success))  //发给列表
                                mContext?.sendBroadcast(sendBroadcast1)
                                // Flips the captured flag and the button together, so the next
                                // confirm shows the opposite prompt.
                                if (!ischeck) {
                                    ischeck = true
                                    v?.setSelected(true)
                                } else {
                                    ischeck = false
                                    v?.setSelected(false)
                                }

                            }
                            // Runs after every ret 200 reply, whatever the status. It tries
                            // AntHome_cost first, then AntHome_leader, and any other host leaves
                            // the top area as it is.
                            try {
                                (mContext as AntHome_cost).init_top()
                            } catch (e: Exception) {
                                try {
                                    (mContext as AntHome_leader).init_top()
                                } catch (e: Exception) {

                                }
                            }
                        }

                    }
                })


                // The dialog closes as soon as the request is queued, so the result is shown
                // later, by toast or by the button changing.
                mydialog.dismiss()
            })
            mydialog.id_modify_cancal2?.setOnClickListener({
                mydialog.dismiss()
            })
        })

    }

    /**
     * Every row uses the same layout, and the holder looks up its views once here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater?.inflate(R.layout.layout_ant_adapter_item_saixuan, parent, false)
        return ItemViewHolder(view!!)
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Keeps references to the row's views so a bind does not have to look them up again.
     */
    class ItemViewHolder : RecyclerView.ViewHolder {
        /**
         * -1 means settag has not been called.
         */
        var tag = -1
        var id_select_good: Button? = null
        var id_collection_num_text: TextView? = null //收藏
        var id_collection_num_btn: Button? = null //收藏
        var id_collection_num_click: View? = null //收藏
        var id_big_parent: LinearLayout? = null


        var id_click_big: View? = null

        var id_zan_num_text: TextView? = null //赞文字
        var id_zan_num_click: View? = null //赞点击
        var id_zan_num_btn: Button? = null//赞的数量//赞

        var id_coment_num_text: TextView? = null //评论文字显示
        var id_coment_num: View? = null //评论
        var id_comment_num_text: TextView? = null //评论数字
        var id_user_image: RoundImageView? = null//头像
        var id_user_nickname: TextView? = null//昵称
        var id_user_time: TextView? = null //发布时间
        var id_title: TextView? = null //标题
        var id_content: TextView? = null //正文
        var id_chakanquanwen: View? = null //查看全文

        var id_comment_line: LinearLayout? = null  //这里放评论

        var id_share_click: View? = null //分享

        var id_jinghua: View? = null //精华点击

        var id_click_user: View? = null //点击用户

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return tag
        }

        /**
         * Each field gets its view from the row layout once. The fields are nullable, so the
         * binder uses ?. to reach them.
         */
        constructor(itemView: View) : super(itemView) {

            id_select_good = itemView.findViewById(R.id.id_select_good)
            id_share_click = itemView.findViewById(R.id.id_share_click)//分享点击处
            id_chakanquanwen = itemView.findViewById(R.id.id_chakanquanwen) //查看全文

            id_coment_num_text = itemView.findViewById(R.id.id_coment_num_text)
            id_coment_num = itemView.findViewById(R.id.id_coment_num)
            id_jinghua = itemView.findViewById(R.id.id_jinghua)
            id_click_user = itemView.findViewById(R.id.id_click_user)  //点击用户


            id_comment_line = itemView.findViewById(R.id.id_comment_line)
            id_title = itemView.findViewById(R.id.id_title)
            id_big_parent = itemView.findViewById(R.id.id_big_parent)

            id_zan_num_btn = itemView.findViewById(R.id.id_zan_num_btn)//赞的数量是赞

            id_collection_num_btn = itemView.findViewById(R.id.id_collection_num_btn)//收藏的个数收藏

            id_content = itemView.findViewById(R.id.id_content)
            id_click_big = itemView.findViewById(R.id.id_click_big)

            id_user_image = itemView.findViewById(R.id.id_user_image)
            id_user_nickname = itemView.findViewById(R.id.id_user_nickname)
            id_user_time = itemView.findViewById(R.id.id_user_time)

//收藏数量
            id_collection_num_text = itemView.findViewById(R.id.id_collection_num_text)
            //评论数量
            id_comment_num_text = itemView.findViewById(R.id.id_comment_num_text)
            id_zan_num_text = itemView.findViewById(R.id.id_zan_num_text)

            id_collection_num_click = itemView.findViewById(R.id.id_collection_num_click) //点击收藏
            id_zan_num_click = itemView.findViewById(R.id.id_zan_num_click) //点击赞

        }


    }
}
