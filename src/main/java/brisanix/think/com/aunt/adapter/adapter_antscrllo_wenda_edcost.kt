/*
 * Feeds a RecyclerView with question-and-answer entries, one row per element of the constructor
 * list. The init block stores that list, the context and an inflater built from it.
 * onCreateViewHolder inflates one row layout and wraps it in ItemViewHolder, which looks up the
 * child views once. onBindViewHolder fills the question, answer, nickname, time and avatar from
 * the entry at that position, and wires two taps that start other screens through the stored
 * context. The delete control in each row is always hidden.
 */
package brisanix.think.com.aunt.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.bean_wenda_item
import brisanix.think.com.aunt.customview.RoundImageView
import brisanix.think.com.aunt.customview.share_ant_bottom
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_fangkezhongx
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.fourview_cost.wenda_item_details_wenda

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

class adapter_antscrllo_wenda_edcost(context: Context, list: ArrayList<bean_wenda_item.bean_wenda_item_list>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built only on first access, through the lazy delegate.
     */
    val antModel: AntModel by lazy { AntModel() }
    /**
     * Assigned from the non-null constructor list in init, so the !! reads below hold unless
     * something later sets it to null.
     */
    var mData: ArrayList<bean_wenda_item.bean_wenda_item_list>?
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null
    var share_bottom: share_ant_bottom? = null

    var orderby = "1"

    /**
     * Counts rows straight from the backing list, so changes to that list show only after the
     * adapter is notified.
     */
    override fun getItemCount(): Int {
        return mData!!.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // mData?.get(i) still throws for an index outside the list; only a null list yields a null
        // bean.
        val bean: bean_wenda_item.bean_wenda_item_list? = mData?.get(i)
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val itemViewHolder = viewHolder as ItemViewHolder
        // Hands the user's tag data and the tag container to functionClass.set_bz to render.
        functionClass.set_bz(mContext!!, itemViewHolder.layout_user_tags_big!!, bean?.user?.user_tags)
        // Only an exact empty string hides the question. A null question or null bean is not equal
        // to "", so the view is shown with null text.
        if ("" == bean?.question) {
            itemViewHolder.id_content?.visibility = View.GONE
        } else {
            itemViewHolder.id_content?.visibility = View.VISIBLE
            itemViewHolder.id_content?.text = bean?.question
        }
        // Same rule as the question: "" hides the answer, and null shows an empty view.
        if ("" == bean?.answer) {
            itemViewHolder.id_content_answer?.visibility = View.GONE
        } else {
            itemViewHolder.id_content_answer?.visibility = View.VISIBLE
            itemViewHolder.id_content_answer?.text = bean?.answer
        }

        itemViewHolder.id_user_nickname?.text = bean?.user?.nickname
        itemViewHolder.id_user_time?.text = bean?.moment
        // The avatar goes through the shared ImageLoader singleton, whose configuration is not set
        // here.
        val imageLoader = ImageLoader.getInstance()
        imageLoader.displayImage(bean?.user?.avatar, itemViewHolder.id_user_image)

        // The listener captures this position's bean, and each bind replaces it, so a rebound row
        // opens its own entry.
        itemViewHolder.id_click_big?.setOnClickListener {
            // Opens the detail screen with the entry id under "id" and the fixed extra "ant" =
            // "ant".
            val intent = Intent(mContext, wenda_item_details_wenda::class.java)
            intent.putExtra("id", bean?.id)
            intent.putExtra("ant", "ant")
            mContext?.startActivity(intent)
        }
        itemViewHolder.id_click_user?.setOnClickListener {
            // Opens ant_fangkezhongx for the author, passing the user's uid under "uid".
            val intent = Intent(mContext, ant_fangkezhongx::class.java)
            intent.putExtra("uid", bean?.user?.uid)
            mContext?.startActivity(intent)
        }
        //隐藏删除按钮
        itemViewHolder.id_click_delete?.visibility = View.GONE
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. mInflater is set in
        // init, so the !! holds.
        val inflater = mInflater!!.inflate(R.layout.layout_ant_adapter_item_wenda_ed, viewGroup, false)
        return ItemViewHolder(inflater)
    }

    override fun getItemViewType(position: Int): Int {//相当于重写这个方法，让父类知道每一个类型的对应的类型都是什么
        // Returning the position makes every row its own view type; for example, rows 0 and 7 get
        // types 0 and 7. A holder is therefore reused only for the same position index, and a new
        // position always goes through onCreateViewHolder.
        return position
    }

    /**
     * Holds the row's child views, all found once in init; a field stays null if the inflated
     * layout lacks that id.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layout_user_tags_big: LinearLayout? = null
        var id_click_delete: View? = null
        var id_share_click: View? = null
        var id_chakanquanwen: View? = null
        var id_comment_line: LinearLayout?
        var id_collection_num_click: View?//收藏
        var id_zan_num_click: View?//点赞
        var id_user_image: RoundImageView?
        var id_user_nickname: TextView?
        var id_user_time: TextView?
        var id_title: TextView?
        var id_content: TextView?
        var id_comment_num_text: TextView?//评论数字
        var id_collection_num_text: TextView?//收藏
        var id_zan_num_text: TextView?//点赞
        var id_zan_num_btn: Button?//点赞btn
        var id_collection_num_btn: Button?//收藏 btn
        var id_coment_num: View? = null
        var id_coment_num_text: TextView? = null
        var id_jinghua: View? = null
        var id_content_answer: TextView? = null//回答内容
        var id_click_big: View? = null//点击进入详情
        var id_click_user: View? = null//点击用户
        /**
         * Free-form marker, -1 until settag is called.
         */
        var tag = -1
        fun settag(i: Int) {
            tag = i
        }

        fun gettag(): Int {
            return tag
        }

        init {
            layout_user_tags_big = view.findViewById(R.id.layout_user_tags_big)
            id_content_answer = view.findViewById(R.id.id_content_answer)
            id_share_click = view.findViewById(R.id.id_share_click)
            id_jinghua = view.findViewById(R.id.id_jinghua)
            id_content = view.findViewById(R.id.id_content)
            id_title = view.findViewById(R.id.id_title)
            id_user_image = view.findViewById(R.id.id_user_image)
            id_click_user = view.findViewById(R.id.id_click_user)
            id_user_nickname = view.findViewById(R.id.id_user_nickname)
            id_user_time = view.findViewById(R.id.id_user_time)
            id_comment_num_text = view.findViewById(R.id.id_comment_num_text)
            id_collection_num_text = view.findViewById(R.id.id_collection_num_text)
            id_zan_num_text = view.findViewById(R.id.id_zan_num_text)
            id_collection_num_btn = view.findViewById(R.id.id_collection_num_btn)
            id_zan_num_btn = view.findViewById(R.id.id_zan_num_btn)
            id_coment_num = view.findViewById(R.id.id_coment_num)
            id_coment_num_text = view.findViewById(R.id.id_coment_num_text)
            id_collection_num_click = view.findViewById(R.id.id_collection_num_click)
            id_zan_num_click = view.findViewById(R.id.id_zan_num_click)
            id_chakanquanwen = view.findViewById(R.id.id_chakanquanwen)
            id_comment_line = view.findViewById(R.id.id_comment_line)
            id_click_big = view.findViewById(R.id.id_click_big)
            id_click_delete = view.findViewById(R.id.id_click_delete)
        }
    }

    /**
     * Runs after the property initializers, so mData and mInflater are ready before RecyclerView
     * calls any override.
     */
    init {
        mData = list
        mContext = context
        mInflater = LayoutInflater.from(context)
        this.orderby = orderby
    }
}
