/*
 * Binds a list of homework posts to RecyclerView rows, each showing the author, time, book title,
 * text, an image grid and a review-status badge. onBindViewHolder reads one item from mData and
 * inflates a fresh image grid into id_big_parent. It then wires click handlers that open the
 * detail screen, the author's page, a full-screen image preview, or a share sheet built from a
 * Bundle. Rows with status 0 also get a delete button. After confirmation it calls AntModel
 * through Retrofit, and on success it removes the item, refreshes the list and broadcasts
 * Sp.publish_success.
 */
package brisanix.think.com.aunt.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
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
import brisanix.think.com.aunt.bean.bean_myhomework_item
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
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.leaderHome.chengyuan.anthomework_item_details
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.Serializable
import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds its list, context and inflater in mutable fields that the single constructor fills;
 * ItemViewHolder is the only holder type this adapter creates.
 */
class adapter_anthomework : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Defaults to "1" and is overwritten by the constructor argument.
     */
    var orderby: String = "1"

    /**
     * Replaced by a new share_ant_bottom on every permitted share click, so it refers to the most
     * recently opened sheet.
     */
    var share_bottom: share_ant_bottom? = null

    //数据
    var mData: ArrayList<bean_myhomework_item.bean_myhomework_item_class>? = null

    //上下文
    var mContext: Context? = null

    /**
     * Created on first use, which is the first confirmed delete; later deletes reuse the same
     * instance.
     */
    val antModel by lazy { AntModel() }

    /**
     * Built from the constructor context and used only for row inflation; the image grid is
     * inflated through a fresh LayoutInflater from mContext instead.
     */
    var mInflater: LayoutInflater? = null

    /**
     * mData and mContext are set here and the bind code dereferences them with !!, so they must
     * stay non-null after construction.
     */
    constructor(context: Context, list: ArrayList<bean_myhomework_item.bean_myhomework_item_class>,orderby:String) : super() {
        mData = list
        mContext = context
        this.orderby = orderby
        mInflater = LayoutInflater.from(context)
    }

    //创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating against viewGroup with attachToRoot false gives the row layout params that fit
        // the RecyclerView without adding it to the parent; RecyclerView attaches it itself.
        val view =
            mInflater?.inflate(R.layout.layout_anthomework_adapter_item_, viewGroup, false)

        // mInflater is set in the constructor, so this !! fails only if the field was cleared
        // afterwards.
        return ItemViewHolder(view!!)
    }

    /**
     * Returning the position makes every row its own view type, so a recycled holder is only
     * rebound at the same position, at the cost of one holder per position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    //将数据与界面进行绑定的操作
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder_: RecyclerView.ViewHolder, position: Int) {


        // position comes from RecyclerView and stays below getItemCount, so the lookup is in range
        // while mData matches the adapter's count.
        val data = mData?.get(position)!!

        // onCreateViewHolder creates nothing but ItemViewHolder, so this cast holds for every row.
        val viewHolder = viewHolder_ as ItemViewHolder



        // A null content throws here. An empty string hides the content view and the "view
        // full text" link.
        if (data.content!!.equals("")) {
            viewHolder.id_content?.visibility = View.GONE
            viewHolder.id_chakanquanwen?.visibility = View.GONE
        } else {
            viewHolder.id_content?.visibility = View.VISIBLE
            viewHolder.id_content?.setText(data.content)
            // post defers the check until the TextView has laid out the new text, because layout
            // and lineCount are not current right after setText.
            viewHolder.id_content?.post {
                val layout = viewHolder.id_content?.layout
                if (layout != null) {
                    val lines = viewHolder.id_content?.lineCount
                    // A non-zero ellipsis count on the last shown line means the text was cut off,
                    // so the full-text link appears; for example a view limited to three lines
                    // holding text that needs five reports ellipsized characters on line index 2.
                    if (layout.getEllipsisCount(lines!! - 1) > 0) {
                        viewHolder.id_chakanquanwen?.visibility = View.VISIBLE
                    } else {
                        viewHolder.id_chakanquanwen?.visibility = View.GONE
                    }
                } else {
                    // With no layout yet, truncation cannot be measured, so the link is shown
                    // rather than hidden.
                    viewHolder.id_chakanquanwen?.visibility = View.VISIBLE
                }
            }
        }

        // TextView.setText with a null nickname or moment shows empty text.
        viewHolder.id_user_nickname?.setText(data.user?.nickname)
        viewHolder.id_user_time?.setText(data.moment)

        viewHolder.id_book_title?.text = data.ant_tasks?.book?.booktitle



        // The !! on imgs below throws for a post without an image list; an empty list is allowed
        // and hides the grid.
        val imgs = data.imgs

        // A new grid is inflated on every bind without a parent and swapped into id_big_parent
        // later, so image views and listeners from an earlier bind are dropped.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_ant_9img, null)

        var listview: ArrayList<ImageView> = arrayListOf()

        // Chooses the grid slots to fill: one slot for a single image, slots 1, 2, 4 and 5 for two
        // or four images, and all nine for three or five to nine. With two images only slots 1 and
        // 2 get pictures; a count of 0 matches no branch and leaves listview empty.
        when (imgs!!.size) {
            1 -> {
                listview.add(view.findViewById(R.id.id_image1))
            }

            2, 4 -> {
                listview.add(view.findViewById(R.id.id_image1))
                listview.add(view.findViewById(R.id.id_image2))
                listview.add(view.findViewById(R.id.id_image4))
                listview.add(view.findViewById(R.id.id_image5))
            }

            3, 5, 6, 7, 8, 9 -> {
                listview.add(view.findViewById(R.id.id_image1))
                listview.add(view.findViewById(R.id.id_image2))
                listview.add(view.findViewById(R.id.id_image3))
                listview.add(view.findViewById(R.id.id_image4))
                listview.add(view.findViewById(R.id.id_image5))
                listview.add(view.findViewById(R.id.id_image6))
                listview.add(view.findViewById(R.id.id_image7))
                listview.add(view.findViewById(R.id.id_image8))
                listview.add(view.findViewById(R.id.id_image9))
            }

        }

        // Full-size URLs are built in the same order as imgs, so preview index j matches thumbnail
        // j.
        val listImgBig = ArrayList<String>()

        // Thumbnail suffix and side length depend only on the image count: big thumbnails at
        // factor 0.5733333 for one image, medium at 0.34666666 for two or four, small at
        // 0.26666666 otherwise.
        for (j in 0..imgs.size - 1) {
            listImgBig.add(imgs[j] + Sp.DT_full_size)

            when {
                imgs.size === 1 -> {
                    ImageLoader.getInstance()
                        .displayImage(imgs[j] + "/DTthumb_big_size", listview[j])
                    // Worked number: if pxtodp returns 375 for the screen width, the side is 375 ×
                    // 0.5733333 ≈ 215, which applyDimension converts from dip to pixels for both
                    // width and height, giving a square.
                    val width = functionClass.getScreenWidth(mContext!!).toFloat()
                    val size =
                        functionClass.pxtodp(width, mContext!!) * 0.5733333F
                    // These are the params of the ImageView inside the freshly inflated grid,
                    // changed in place before the grid is added to id_big_parent, so the size
                    // holds from the first layout.
                    val params = listview[j]!!.layoutParams
                    params.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.toFloat(), mContext?.resources?.displayMetrics
                    ).toInt()
                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.toFloat(), mContext?.resources?.displayMetrics
                    ).toInt()

                }

                imgs.size === 2 || imgs.size === 4 -> {
                    ImageLoader.getInstance()
                        .displayImage(imgs[j] + "/DTthumb_medium_size", listview[j])
                    val width = functionClass.getScreenWidth(mContext!!).toFloat()
                    // Same conversion with a smaller factor: a pxtodp result of 375 gives about
                    // 130 per side.
                    val size = functionClass.pxtodp(width, mContext!!) * 0.34666666666667F

                    val params = listview[j]!!.layoutParams
                    params.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.toFloat(), mContext?.resources?.displayMetrics
                    ).toInt()
                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.toFloat(), mContext?.resources?.displayMetrics
                    ).toInt()
                }

                imgs.size === 3 || imgs.size === 5 || imgs.size === 6 || imgs.size === 7 || imgs.size === 8 || imgs.size === 9 -> {
                    ImageLoader.getInstance()
                        .displayImage(imgs[j] + "/DTthumb_small_size", listview[j])
                    val width = functionClass.getScreenWidth(mContext!!).toFloat()
                    // With a pxtodp result of 375 this gives 100 per side.
                    val size =
                        functionClass.pxtodp(width, mContext!!) * 0.26666666666667F

                    val params = listview[j]!!.layoutParams
                    params.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.toFloat(), mContext?.resources?.displayMetrics
                    ).toInt()
                    params.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.toFloat(), mContext?.resources?.displayMetrics
                    ).toInt()
                }
            }

        }



        // Only a post with images gets click handlers and a visible grid; otherwise the container
        // is hidden without clearing its old children.
        if(imgs.size!=0){
            for (i in 0..imgs.size - 1) {
                // Each listener captures its own i, so tapping thumbnail i opens the preview at
                // index i of listImgBig.
                listview[i].setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        ImagePreview.getInstance()
                            .setContext(mContext!!)
                            .setIndex(i)
                            .setImageList(listImgBig)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setShowDownButton(false)

                            .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                override fun onLongClick(
                                    activity: Activity,
                                    view: View?,
                                    position: Int
                                ): Boolean {
                                    // A long press inside the preview opens a save sheet for the
                                    // full-size URL at the preview's current position in
                                    // listImgBig.
                                    var savepicture_bottomclick = savepicture_bottomclick()
                                    savepicture_bottomclick.setcontext(view?.context!!)
                                    savepicture_bottomclick.setimagesrc(listImgBig[position])
                                    // The sheet uses the preview's own activity when it is a
                                    // FragmentActivity; otherwise mContext must be a BaseActivity
                                    // or the cast throws.
                                    savepicture_bottomclick.show(
                                        ((activity as? FragmentActivity) ?: (mContext as BaseActivity)).supportFragmentManager,
                                        ""
                                    )
                                    return true //返回false或则不设置就表示不拦截长按动作，会继续向下传递事件。返回true表示拦截长按动作，不会向下传递事件。
                                }
                            })


                            .start()
                    }
                })
            }

            // Clearing first leaves only this bind's grid inside the container.
            viewHolder.id_big_parent?.removeAllViews()
            viewHolder.id_big_parent?.addView(view)
            viewHolder.id_big_parent?.visibility = View.VISIBLE
        }else{
            viewHolder.id_big_parent?.visibility = View.GONE
        }

        ImageLoader.getInstance().displayImage(data.user?.avatar, viewHolder.id_user_image)


        // Opens the detail screen for this post: "id" carries the post id and "ant" is a fixed
        // marker extra.
        viewHolder.id_click_big?.setOnClickListener {
            //跳转到详情
            val intent = Intent(mContext, anthomework_item_details::class.java)
            intent.putExtra("ant","ant")
            intent.putExtra("id", data.id)
            mContext?.startActivity(intent)
        }

        viewHolder.id_click_user?.setOnClickListener {
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            // The uid is stored under "uid" as a Serializable extra.
            intent.putExtra("uid", data.user?.uid as Serializable?)
            mContext?.startActivity(intent)
        }

        viewHolder.id_share_click?.setOnClickListener {
            // Without a login the click only calls ifHasrecord on the hosting BaseActivity and
            // returns, so no sheet is created.
            if(!functionClass.loginYesorNo()){
                (mContext as BaseActivity).ifHasrecord()
                return@setOnClickListener
            }
            // Packs the post and its author into string and boolean entries for share_ant_bottom;
            // the !! on isfollow and shield throws when the user or those flags are null, and
            // "antnews" is a fixed marker value.
            val bundle = Bundle()
            bundle.putString("my_ant_identify", data.ant_identify)
            bundle.putString("current_uid", data.user?.uid.toString())
            bundle.putString("ta_ant_identify", data.user?.ant_identify)
            bundle.putBoolean("isfollow", data.user?.isfollow!!)
            bundle.putString("istop", data.istop)
            bundle.putString("current_id", data.id)
            bundle.putBoolean("shield", data.user?.shield!!)
            bundle.putString("ant_id", data.ant?.id.toString())
            bundle.putString("ta_nickname", data.user?.nickname)
            bundle.putString("ant_forbidden", data.user?.ant_forbidden)
            bundle.putString("antnews", "antnews")
            bundle.putString( "ta_head_avatar", data.user?.avatar.toString())
            bundle.putString("ta_summary", data.summary)
            // Only a pay_type of exactly 1 maps to true; every other value maps to false.
            if(data.pay_type==1){
                bundle.putBoolean("pay_type",true)
            }else{
                bundle.putBoolean("pay_type",false)
            }


            share_bottom = share_ant_bottom()
            share_bottom?.setpanduan(bundle)
            // mContext must be a BaseActivity both here and in the login branch, or the cast
            // throws.
            share_bottom?.show((mContext as BaseActivity).supportFragmentManager, "")
        }

        //当前用户审核状态
        when(data.status){
         -3->{
             // Only status 0 shows the delete button and its divider; -3, 1, 2 and every other
             // value hide both, so a delete button from an earlier bind does not stay visible.
             viewHolder.id_status_text?.text = "不合格"
             viewHolder.id_status_text?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_5cir_ed1c24))
             mContext?.getResources()?.getColor(R.color.red3)?.let { viewHolder.id_status_text?.setTextColor(it) }
             viewHolder.id_click_delete?.visibility = View.GONE
             viewHolder.id_click_delete_line?.visibility = View.GONE
         }
            0->{
                viewHolder.id_status_text?.text = "待批改"
                viewHolder.id_status_text?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_5cir_kuang_cccccc))
                mContext?.getResources()?.getColor(R.color.color_select_uint)?.let { viewHolder.id_status_text?.setTextColor(it) }
                viewHolder.id_click_delete?.visibility = View.VISIBLE
                viewHolder.id_click_delete_line?.visibility = View.VISIBLE
                // The listener closes over data, so the delete targets the post bound when this
                // listener was set.
                viewHolder.id_click_delete?.setOnClickListener {
                    val mydialog =
                        Myzidingyi_dialog_guifan(
                            mContext!!,
                            "提示",
                            "确定要删除此作业吗？",
                            "确定", "取消"
                        )
                    mydialog.show()
                    mydialog.id_modify_ok2?.setOnClickListener {
                        // Element 0 of the stored user record is sent as the user id and element 1
                        // as the token.
                        val userid = loginUpdata.getUser(functionClass.user_id)[0]
                        val token = loginUpdata.getUser(functionClass.user_id)[1]
                        // The request runs asynchronously; the callback runs later, after the
                        // dialog has already been dismissed.
                        antModel.AppAntTasks_UserTasksDel(userid, token, data.id.toString())
                            .enqueue(object : Callback<Result<AliInfo>>{
                                override fun onFailure(
                                    call: Call<Result<AliInfo>>,
                                    t: Throwable
                                ) {
                                    // A network or conversion failure only shows a toast; the list
                                    // stays unchanged.
                                    Show_toast.showText(mContext,"删除失败")
                                }

                                override fun onResponse(
                                    call: Call<Result<AliInfo>>,
                                    response: Response<Result<AliInfo>>
                                ) {
                                    // A missing body gives a null ret, which also takes the
                                    // failure branch and shows the body's message.
                                    val ret = response.body()?.getRet()
                                    if(ret!=200){
                                        Show_toast.showText(mContext,response.body()?.getMsg())
                                        return
                                    }else{
                                        // The item bound to this row is removed by reference.
                                        // notifyDataSetChanged rebinds every row, so the remaining
                                        // rows capture their new indices. mData is the caller's
                                        // list, so the caller's list also loses the item.
                                        mData?.remove(data)
                                        notifyDataSetChanged()
                                        Show_toast.showText(mContext,"删除成功")
                                        // Sends the action from Sp.publish_success, so
                                        // receivers registered for it also run after a delete.
                                        var intent1 = Intent(Sp.publish_success)
                                        mContext?.sendBroadcast(intent1)
                                    }

                                }
                            })
                        // Dismissed right after enqueue, so the dialog closes whether or not the
                        // request later succeeds.
                        mydialog.dismiss()
                    }
                    // Cancel only closes the dialog; no request is sent.
                    mydialog.id_modify_cancal2?.setOnClickListener {
                        mydialog.dismiss()
                    }
                }
            }
            1->{
                viewHolder.id_status_text?.text = "已合格"
                viewHolder.id_status_text?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_5cir_ccc))
                mContext?.getResources()?.getColor(R.color.white)?.let { viewHolder.id_status_text?.setTextColor(it) }
                viewHolder.id_click_delete?.visibility = View.GONE
                viewHolder.id_click_delete_line?.visibility = View.GONE
            }
            2->{
                viewHolder.id_status_text?.text = "优秀作业"
                viewHolder.id_status_text?.setBackground(mContext?.getResources()?.getDrawable(R.drawable.back_5cir_8dc6c9))
                mContext?.getResources()?.getColor(R.color.white)?.let { viewHolder.id_status_text?.setTextColor(it) }
                viewHolder.id_click_delete?.visibility = View.GONE
                viewHolder.id_click_delete_line?.visibility = View.GONE
            }
            else->{
                // Unknown statuses leave the badge text and colours as the layout or an earlier
                // bind set them, and only hide the delete controls.
                viewHolder.id_click_delete?.visibility = View.GONE
                viewHolder.id_click_delete_line?.visibility = View.GONE
            }
        }





    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows; the !! throws if mData was set to null after
        // construction.
        return mData!!.size
    }


    /**
     * Looks up every child view once when the holder is built; findViewById returns null for ids
     * absent from the row layout, hence the nullable fields and the ?. calls in binding.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Starts at -1; settag and gettag write and read it.
         */
        var tag = -1

        var id_click_delete_line: View? = null//删除线条
        var id_click_delete: View? = null//删除
        var id_status_text: TextView? = null

        var id_book_title: TextView? = null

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

        var bit_view2: View? = null
        var bit_view1: View? = null
        var id_share_click: View? = null
        var id_chakanquanwen: View? = null
        var id_jinghua: View? = null
        var id_click_user: View? = null

        var id_title: TextView? = null
        var id_big_parent: LinearLayout? = null
        var id_content: TextView? = null
        var id_click_big: View? = null
        var id_user_image: RoundImageView? = null
        var id_user_nickname: TextView? = null
        var id_user_time: TextView? = null

        fun settag(tag: Int) {
            this.tag = tag
        }

        fun gettag(): Int {
            return this.tag
        }


        /**
         * Runs once per holder, and with one view type per position that is at most once per
         * position unless holders are discarded.
         */
        init {

            //当前用户审核状态
            id_status_text = view.findViewById(R.id.id_status_text)
            id_click_delete_line = view.findViewById(R.id.id_click_delete_line)
            id_click_delete = view.findViewById(R.id.id_click_delete)


            id_book_title = view.findViewById(R.id.id_book_title)

            id_class_house_item_countuser_last =
                view.findViewById(R.id.id_class_house_item_countuser_last)
            id_class_house_item_countuser = view.findViewById(R.id.id_class_house_item_countuser)
            id_class_house_item_summery = view.findViewById(R.id.id_class_house_item_summery)
            id_class_house_item_title = view.findViewById(R.id.id_class_house_item_title)
            id_class_house_item_img = view.findViewById(R.id.id_class_house_item_img)

            img_layout_newbook = view.findViewById(R.id.img_layout_newbook)
            id_newbookrecommentbean_title = view.findViewById(R.id.id_newbookrecommentbean_title)
            id_newbookrecommentbean_summary = view.findViewById(R.id.id_newbookrecommentbean_summary)
            id_newbookrecommentbean_teachername =
                view.findViewById(R.id.id_newbookrecommentbean_teachername)
            id_bookfrom_msg = view.findViewById(R.id.id_bookfrom_msg)

            bit_view2 = view.findViewById(R.id.bit_view2)
            bit_view1 = view.findViewById(R.id.bit_view1)
            id_share_click = view.findViewById(R.id.id_share_click)
            id_chakanquanwen = view.findViewById(R.id.id_chakanquanwen)
            id_jinghua = view.findViewById(R.id.id_jinghua)
            id_click_user = view.findViewById(R.id.id_click_user)

            id_title = view.findViewById(R.id.id_title)
            id_big_parent = view.findViewById(R.id.id_big_parent)
            id_content = view.findViewById(R.id.id_content)
            id_click_big = view.findViewById(R.id.id_click_big)
            id_user_image = view.findViewById(R.id.id_user_image)
            id_user_nickname = view.findViewById(R.id.id_user_nickname)
            id_user_time = view.findViewById(R.id.id_user_time)
        }
    }


}
