/*
 * Binds a list of group comments into RecyclerView rows, each showing the author's avatar, name,
 * tag badges, time, text and an optional image. The constructor takes the list, the context and an
 * identity string. onCreateViewHolder inflates one layout into an ItemViewHolder, and
 * onBindViewHolder fills it from the comment at that position and wires the click handlers.
 * Tapping the avatar opens ant_fangkezhongx with the user id. Tapping the image opens a full-size
 * preview whose long press offers saving, and tapping the row opens a copy/delete sheet for
 * identities "1" and "2".
 */
package brisanix.think.com.aunt.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import brisanix.think.com.aunt.customview.finally_Bottom_push_group
import brisanix.think.com.aunt.customview.savepicture_bottomclick
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.view.listener.OnBigImageLongClickListener

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

/**
 * The list is stored by reference, so deleteitem also removes the item from the caller's list.
 */
class adapter_group_comments_item(context: Context, list: ArrayList<bean_group_homework_item.bean_group_homework_item_item.bean_group_homework_item_item_comments.ant_comments_list>, id: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val antModel by lazy { AntModel() }
    var author: Int = 0
    var thisfree: Boolean = false
    var mData: ArrayList<bean_group_homework_item.bean_group_homework_item_item.bean_group_homework_item_item_comments.ant_comments_list>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    /**
     * Defaults to "0" and is replaced by the constructor id; only "1" or "2" enable the row menu
     * in onBindViewHolder.
     */
    var my_identify: String = "0"//身份确认
    /**
     * Every position gets its own view type, so RecyclerView reuses a holder only for the row it
     * was created for; onCreateViewHolder ignores the type and always inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        my_identify = id
    }
    override fun getItemCount(): Int {
        return mData!!.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var layout_user_tags_big: LinearLayout? = itemView.findViewById(R.id.layout_user_tags_big)
        //view 成员列表****
        var gif_view1: View? = itemView.findViewById(R.id.gif_view1)
        var id_image_display: ImageView? = itemView.findViewById(R.id.id_image_display) //图片
        var id_more_text: TextView? = itemView.findViewById(R.id.id_more_text)
        var id_top_big: View? = itemView.findViewById(R.id.id_top_big)
        var id_more_big: View? = itemView.findViewById(R.id.id_more_big)
        var RecyclerViewId_in: RecyclerView? = itemView.findViewById(R.id.RecyclerViewId_in)//二级recyclerview

        var id_zan_num_btn: Button? = itemView.findViewById(R.id.id_zan_num_btn)//赞nice
        var id_zan_num_click: View? = itemView.findViewById(R.id.id_zan_num_click)

        var id_head_img: ImageView? = itemView.findViewById(R.id.id_head_img)
        var id_name: TextView? = itemView.findViewById(R.id.id_name)
        var id_zan_num_text: TextView? = itemView.findViewById(R.id.id_zan_num_text)
        var id_time: TextView? = itemView.findViewById(R.id.id_time)
        var id_content: TextView? = itemView.findViewById(R.id.id_content)
        //view 标记****
        var tag = -1

        fun settag(tag_num: Int) {
            tag = tag_num
        }

        fun gettag(): Int {
            return tag
        }
    }

    /**
     * Removes the item from mData and notifies only that position, so RecyclerView animates it out
     * and shifts the later rows up.
     */
    fun deleteitem(position: Int) {
        mData?.removeAt(position)
        notifyItemRemoved(position)
    }
    fun setfree(free:Boolean){
        thisfree=free
    }
    /**
     * The listeners set here capture this row's bean and position at bind time.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = mData?.get(position)
        var holder: ItemViewHolder = viewHolder as ItemViewHolder
        functionClass.set_bz(mContext!!, holder.layout_user_tags_big!!, bean?.user?.user_tags)
        //加载图片
        ImageLoader.getInstance().displayImage(bean?.user?.avatar, holder.id_head_img)
        //跳转到放课中心
        holder.id_head_img?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(mContext@ this@adapter_group_comments_item.mContext, ant_fangkezhongx::class.java);
                intent.putExtra("uid", bean?.user?.uid?.toInt());
                mContext@ this@adapter_group_comments_item.mContext?.startActivity(intent);
            }
        })
        holder.id_name?.text = bean?.user?.nickname
        // Passes the user's isAntMaster and isNewsAuthor flags with the name view to
        // functionClass.setwz_zz; a null user or flag throws here.
        functionClass.setwz_zz(mContext!!, bean!!.user!!.isAntMaster!!, bean!!.user!!.isNewsAuthor!!, holder.id_name!!)
        // Only an empty img hides the image view; any other value is shown.
        if ("" == bean?.img) {
            holder.id_image_display?.visibility = View.GONE
        } else {
            holder.id_image_display?.visibility = View.VISIBLE
            // The check is case-insensitive and matches ".gif" anywhere in the URL, so
            // "pic/A.GIF?v=1" shows the GIF badge inside gif_view1.
            if (bean?.img!!.toLowerCase().indexOf(".gif") != -1) {
                if (holder.gif_view1 != null) {
                    holder.gif_view1?.findViewById<View>(R.id.id_gif_view_jiaob)?.visibility = View.VISIBLE
                }
                // The badge box is 0.3 of a third of the screen width, e.g. a 1080 px screen gives
                // 1080 / 3 = 360, times 0.3 = 108 px for both sides.
                holder.gif_view1?.layoutParams?.width = (functionClass.getScreenWidth(mContext!!) / 3 * 0.3).toInt()
                holder.gif_view1?.layoutParams?.height = (functionClass.getScreenWidth(mContext!!) / 3 * 0.3).toInt()
            } else {
                // Resets the badge so that a holder bound earlier to a GIF does not keep showing
                // it.
                if (holder.gif_view1 != null) {
                    holder.gif_view1?.findViewById<View>(R.id.id_gif_view_jiaob)?.visibility = View.GONE
                }
            }
            // The row loads the URL with the Sp.DTthumb_big_size suffix, while the preview and the
            // save sheet use Sp.DT_full_size.
            ImageLoader.getInstance().displayImage(bean?.img + Sp.DTthumb_big_size, holder.id_image_display)
            holder.id_image_display?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens a preview of the single full-size image at index 0. It can be closed
                    // by dragging up or down and always loads the original. The download button is
                    // hidden, so saving goes through the long press.
                    ImagePreview
                            .getInstance()
                            .setContext(mContext@ this@adapter_group_comments_item.mContext!!)
                            .setIndex(0)
                            .setImage(bean?.img + Sp.DT_full_size)
                            .setEnableDragClose(true)
                            .setEnableUpDragClose(true)
                            .setLoadStrategy(ImagePreview.LoadStrategy.AlwaysOrigin)
                            .setShowDownButton(false)
                            .setBigImageLongClickListener(object : OnBigImageLongClickListener {
                                // Shows savepicture_bottomclick for the full-size URL and returns
                                // true to consume the long press; mContext must be a BaseActivity
                                // to supply the fragment manager.
                                override fun onLongClick(activity: Activity?, view: View?, position: Int): Boolean {
                                    var savepicture_bottomclick1 = savepicture_bottomclick();
                                    savepicture_bottomclick1.setcontext(view?.getContext()!!)
                                    savepicture_bottomclick1.setimagesrc(bean?.img + Sp.DT_full_size)
                                    savepicture_bottomclick1.show((mContext@ this@adapter_group_comments_item.mContext as BaseActivity).supportFragmentManager, "")
                                    return true
                                }
                            })
                            .start()
                }
            })
        }
        holder.id_time?.text = bean?.moment
        holder.id_content?.text = bean?.content

        holder.id_top_big?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Debug print of the identity and author; author stays 0 unless it is set from
                // outside.
                println("my_identify:" + mContext@ this@adapter_group_comments_item.my_identify + "," + mContext@ this@adapter_group_comments_item.author)
                // Other identities return without any feedback, so the row tap does nothing for
                // them.
                if (mContext@ this@adapter_group_comments_item.my_identify == "1" || mContext@ this@adapter_group_comments_item.my_identify == "2") {

                    var list = ArrayList<String>()
                    list.add("复制")
                    list.add("删除")

                    var bottom_push_group = finally_Bottom_push_group()

                    bottom_push_group.setListstr(list)
                    //将评论数据传进去
                    bottom_push_group.setaboutdata(bean!!.id, bean.content, mContext@ this@adapter_group_comments_item, position, bean.ant_id, bean.user!!.uid.toInt(), bean.user!!.nickname, bean.user?.avatar.toString())


                    // As with the save sheet, this cast fails unless the adapter was built with a
                    // BaseActivity context.
                    bottom_push_group.show((mContext@ this@adapter_group_comments_item.mContext as BaseActivity).supportFragmentManager, "")

                } else {
                    return

                }


            }
        })
    }


    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent is passed only so
     * the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var view: View = mInflater!!.inflate(R.layout.layout_group_detail_item, parent, false);
        return ItemViewHolder(view);
    }


}
