/*
 * RecyclerView adapter that shows a list of strings, one TextView row each. Each row gets a
 * BottomPushOnClickListener that receives this adapter and the row's text. Alongside the list, the
 * adapter keeps reply context in public fields: comment ids, the target user, nickname, avatar,
 * the dialog and the comment-list adapter. setdata and setliuyanid fill these fields, and until
 * they run the ids keep their "0"/0 defaults.
 */
package brisanix.think.com.aunt.adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.model.AntModel

/**
 * flag_nei is stored as-is. list becomes mData by reference, so later changes to that list show up
 * here.
 */
class adapter_finally_bottom_push(context: Context, list: ArrayList<String>, flag_nei: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var huifu_id: String = "0"//回复那条评论的id
    var chuxian_dialog: Dialog? = null
    var text_content = ""
    var adapter: adapter_ant_detail_item? = null
    var number = 0
    var ant_id = "0";//内部评论还是外部回复里面第一条评论传的id
    var ta_uid = 0;//回复评论的用户是谁(点击内部评论回复的评论的内容li_type=2那条)
    var nickname = ""
    var pid = "0"//回复人的id(头一条incle)  别人评论我(这个蚁巢什么的个人信息)---(自己---点击li_type=2回复那条评论的id)
    var avatar = ""
    var type = "1"//   2是外部评论的第一条 1是除了第一条的其他内容
    var pid_new = "0"//评论人的id

    /**
     * Created on first use, then reused for this adapter's requests.
     */
    val antModel by lazy {
        AntModel()//数据源
    }
    fun setdata(huifu_id: String, dialog: Dialog?, textContent: String, adapter: adapter_ant_detail_item?, number: Int, antId: String, taUid: Int, nickname: String, pid: String, avatar: String) {
        this.huifu_id = huifu_id//回复那条评论的id
        this.chuxian_dialog = dialog
        this.text_content = textContent
        this.adapter = adapter//    评论列表的adapter
        this.number = number//有多少条评论
        this.ant_id = antId;//内部评论是那条评论的id
        this.ta_uid = taUid;//回复评论的用户是谁(点击评论的内容li_type=2那条)
        this.nickname = nickname
        this.pid = pid//回复人的id(头一条incle)  别人评论我(这个蚁巢什么的个人信息)---(自己---点击li_type=2回复那条评论的id)
        this.avatar = avatar
    }

    var liiuyanid = 0//点击哪个内部评论item 传过来的id
    fun setliuyanid(item: Int, type: String, pidNew: String) {
        this.liiuyanid = item
        //    type=2外部评论list第一条，type=1内部评论list其余内容
        this.type = type
        this.pid_new = pidNew
    }

    var flag_nei = false//该adapter既有外部评论又有内部评论    默认点击外部回复
    var mData: ArrayList<String>? = null
    var mContext: Context? = null
    var mInflater: LayoutInflater? = null

    init {
        mData = list
        this.mContext = context
        mInflater = LayoutInflater.from(context)
        this.flag_nei = flag_nei
    }

    //实现创建和绑定ViewHolder的方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mInflater!!.inflate(R.layout.adapter_finally_bottom_push_item, parent, false);
        return ItemViewHolder(view);
    }

    /**
     * A new click listener is set on every bind, so a rebound holder's listener always matches its
     * current item.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder

        val item = mData?.get(position)
        holder.id_content_text?.text = item
        holder.id_big_view?.setOnClickListener(BottomPushOnClickListener(this, item))
    }

    // 决定元素的总数
    override fun getItemCount(): Int {
        // init always assigns mData from the constructor list, so this is non-null unless mData is
        // later set to null.
        return mData!!.size
    }


    /**
     * Returning the position gives each row its own view type, so RecyclerView never reuses a
     * holder across positions. onCreateViewHolder ignores the type and inflates the same layout
     * every time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var id_content_text: TextView? = null
        var id_big_view: View? = null
        var tag = -1//标记刻度条
        fun settag(item: Int) {
            this.tag = item

        }

        fun gettag(): Int {
            return tag

        }

        /**
         * Looks up both views once per holder, so binding doesn't repeat findViewById.
         */
        init {
            id_big_view = itemView.findViewById(R.id.id_big_view_adapter_finally_bottom_item)
            id_content_text = itemView.findViewById(R.id.id_content_text_adapter_finally_bottom_item)

        }
    }


}
